/*
 * Serializable course category node. The children list holds nested categories, so categories form
 * a tree, and owner points to an Article.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Model for course Category.
 *
 */
public class Category implements Serializable {

    public int id;
    public String name;
    public String iconPath;
    public int level;
    public int position;
    public String slug;
    public Article owner;
    public List<Category> children;

}
