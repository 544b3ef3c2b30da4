/* Part of the school-server stand-in (see SchoolServer): the study materials sent to a study track. */
package standin;

public final class SlanjeMaterijalaServis {
    private SlanjeMaterijalaServis() {
    }

    /** Whether the material links item is active for the signed-in user: a page exists for the user's track. */
    public static boolean StavkaAktivna(Call call) {
        return Data.find("materialPages", "IDSmer", call.user().get("IDSmer").getAsString()) != null;
    }
}
