/*
 * A Gson-mapped order line holding the item name, quantity and price.
 */
package app.finance.model;

import com.google.gson.annotations.SerializedName;

public class OrderItem {
    @SerializedName("Name")
    public String name;
    @SerializedName("Quantity")
    public int quantity;
    @SerializedName("Price")
    public double price;
}
