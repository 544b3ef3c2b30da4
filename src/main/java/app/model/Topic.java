/*
 * Serializable topic with a name plus related-id and tag lists, both of which start null.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Nastavni topic
 *
 */
public class Topic implements Serializable {

    public String name;
    public List<String> relatedIds;
    public List<String> tags;

}
