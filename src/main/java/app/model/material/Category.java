/*
 * Gson model of a material category: its name, its description and the materials it groups, each
 * mapped from a JSON key.
 */
package app.model.material;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("naziv")
    public String name;

    @SerializedName("opis")
    public String description;

    @SerializedName("repozitorijumi")
    public List<Material> repositories;
}
