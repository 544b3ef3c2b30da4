/* Part of the school-server stand-in (see SchoolServer): the school's honour code, and its acceptance by the user. */
package standin;

public final class KodeksCastiServis {
    private KodeksCastiServis() {
    }

    /** The honour code's text (HTML), for a signed-in user. */
    public static String GetTemplate(Call call) {
        call.user();
        return Data.list("honourCode").get(0).getAsJsonObject().get("Tekst").getAsString();
    }

    /** The signed-in user accepts the honour code (PrihvatioKodeks 1), so that the next login does not ask again. */
    public static boolean UpdateKodeks(Call call) {
        call.user().addProperty("PrihvatioKodeks", 1);
        return true;
    }
}
