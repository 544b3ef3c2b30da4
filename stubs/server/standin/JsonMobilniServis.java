/* Part of the school-server stand-in (see SchoolServer): a device token sent before anyone signed in. */
package standin;

import com.google.gson.JsonObject;

public final class JsonMobilniServis {
    private JsonMobilniServis() {
    }

    /** data[params][token], [os], [app]: keeps the device token, with no user. */
    public static boolean SacuvajToken(Call call) {
        String token = call.field("data[params][token]");
        if (token == null || token.isEmpty()) {
            throw new Fault(2, "No token");
        }
        if (Data.find("deviceTokens", "token", token) == null) {
            JsonObject device = new JsonObject();
            device.addProperty("token", token);
            device.addProperty("os", call.field("data[params][os]"));
            device.addProperty("app", call.field("data[params][app]"));
            Data.list("deviceTokens").add(device);
        }
        return true;
    }
}
