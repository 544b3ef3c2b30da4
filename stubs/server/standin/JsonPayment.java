/* Part of the school-server stand-in (see SchoolServer): online payment, which no one can make here: an order stays unpaid. */
package standin;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class JsonPayment {
    private JsonPayment() {
    }

    /** Opens an unpaid order of the user for a product (form fields product_name, price) and gives its payment page. */
    public static JsonObject GetPaymentUrl(Call call) {
        JsonObject order = new JsonObject();
        order.add("IDKorisnik", call.user().get("ID"));
        order.addProperty("product_name", call.field("product_name"));
        order.addProperty("price", Integer.parseInt(call.field("price")));
        order.addProperty("placeno", false);
        Data.list("paymentOrders").add(order);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", "https://www.campushost.example/school/payment/?order=" + Data.list("paymentOrders").size()
                + "&product=" + URLEncoder.encode(call.field("product_name"), StandardCharsets.UTF_8) + "&price=" + call.field("price"));
        return answer;
    }
}
