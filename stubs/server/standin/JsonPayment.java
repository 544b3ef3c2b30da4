/*
 * Part of the school-server stand-in (see SchoolServer): the card payment service is not rebuilt. It opens an
 * order, unpaid, and gives the address of its payment page; nothing here ever marks an order paid.
 */
package standin;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class JsonPayment {
    /** Where the school's payment pages are. */
    static final String PAYMENT_HOST = "https://www.school.example";

    private JsonPayment() {
    }

    /** Form fields product_name, price: a new unpaid order of the signed-in user, {"url": its payment page}. */
    public static JsonObject GetPaymentUrl(Call call) {
        JsonObject user = call.user();
        String product = call.field("product_name");
        int price = Integer.parseInt(call.field("price"));
        if (product == null || product.isEmpty() || price <= 0) {
            throw new Fault(2, "Nothing to pay");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order", Data.list("paymentOrders").size() + 1);
        order.add("IDKorisnik", user.get("ID"));
        order.addProperty("product", product);
        order.addProperty("amount", price);
        order.addProperty("paid", false);
        Data.list("paymentOrders").add(order);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", PAYMENT_HOST + "/payment/pay?order=" + order.get("order").getAsInt()
                + "&product=" + URLEncoder.encode(product, StandardCharsets.UTF_8) + "&amount=" + price);
        return answer;
    }
}
