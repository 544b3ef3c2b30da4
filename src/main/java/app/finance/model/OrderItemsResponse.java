/*
 * A Gson-mapped wrapper holding the order-item list from a response.
 */
package app.finance.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderItemsResponse {
    @SerializedName("OrderItemInfo")
    public List<OrderItem> orderItems;
}
