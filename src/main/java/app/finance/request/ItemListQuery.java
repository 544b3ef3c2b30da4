/*
 * Carries a list of order items. The message constructor does not store its argument and leaves
 * items null.
 */
package app.finance.request;

import app.finance.model.OrderItem;

import java.util.List;

public class ItemListQuery {

    public List<OrderItem> items;

    public ItemListQuery(String message) {
        items = null;
    }

    public ItemListQuery(List<OrderItem> items) {
        this.items = items;
    }
}
