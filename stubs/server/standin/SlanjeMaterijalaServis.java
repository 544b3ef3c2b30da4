/* Part of the school-server stand-in (see SchoolServer): the study materials sent to a study track. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class SlanjeMaterijalaServis {
    private SlanjeMaterijalaServis() {
    }

    /** Whether the material links item is active for the signed-in user: a page exists for the user's track. */
    public static boolean StavkaAktivna(Call call) {
        return Data.find("materialPages", "IDSmer", call.user().get("IDSmer").getAsString()) != null;
    }

    /** The page of the signed-in user's study track, as HTML: its title and a link to each of its materials ("Linkovi"). */
    public static String GetStranicaBySmer(Call call) {
        JsonObject page = Data.find("materialPages", "IDSmer", call.user().get("IDSmer").getAsString());
        if (page == null) {
            throw new Fault(2, "No materials page for your study track");
        }
        StringBuilder html = new StringBuilder("<h1>").append(page.get("Naziv").getAsString()).append("</h1><ul>");
        for (JsonElement link : page.getAsJsonArray("Linkovi")) {
            html.append("<li><a href=\"").append(link.getAsJsonObject().get("URL").getAsString()).append("\">")
                    .append(link.getAsJsonObject().get("Naziv").getAsString()).append("</a></li>");
        }
        return html.append("</ul>").toString();
    }
}
