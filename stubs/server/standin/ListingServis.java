/* Part of the school-server stand-in (see SchoolServer): the listing of passed exams that a user may request. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ListingServis {
    private ListingServis() {
    }

    /** The request the signed-in user has sent and the school has not yet issued, or null. */
    static JsonObject pending(JsonObject user) {
        for (JsonElement element : Data.list("listingRequests")) {
            if (element.getAsJsonObject().get("IDKorisnik").equals(user.get("ID"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The kinds of listing ("listingServices") the user may request, or, while a request is pending, the reason not. */
    public static JsonObject getListing(Call call) {
        JsonObject request = pending(call.user());
        JsonObject listing = new JsonObject();
        listing.addProperty("canIssue", request == null);
        listing.add("country", call.user().get("country"));
        if (request == null) {
            listing.add("data", Data.list("listingServices"));
        } else {
            listing.addProperty("forbiddenReason", "Your request (" + request.get("name").getAsString() + ") is being processed.");
        }
        return listing;
    }

    /** Form field uidService: keeps the user's request for that listing; {"isSaved":1,"paymentAllowed":the listing's own}, or isSaved 0. */
    public static JsonObject sendListing(Call call) {
        JsonObject user = call.user();
        JsonObject service = Data.find("listingServices", "uid", call.field("uidService"));
        JsonObject status = new JsonObject();
        status.addProperty("isSaved", service == null || pending(user) != null ? 0 : 1);
        status.addProperty("paymentAllowed", service == null ? 0 : service.get("paymentAllowed").getAsInt());
        if (status.get("isSaved").getAsInt() == 1) {
            JsonObject request = service.deepCopy();
            request.add("IDKorisnik", user.get("ID"));
            Data.list("listingRequests").add(request);
        }
        return status;
    }
}
