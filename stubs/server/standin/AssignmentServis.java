/* Part of the school-server stand-in (see SchoolServer): an assignment of the signed-in user, its answer, its file and its sending. */
package standin;

import com.google.gson.JsonObject;

public final class AssignmentServis {
    private AssignmentServis() {
    }

    static JsonObject assignment(Call call) {
        return ObavezeServis.find(call, "assignment", call.field("data[params][0][IDIstorijaAssignment]"));
    }

    /** {"istorija_assignment": {"nazivAssignmenta", "pitanje", "odgovor", "status": its points, 0 once sent, "prihvacen", "fajlNaziv", "fajlVelicina"}}. */
    public static JsonObject vratiAssignment(Call call) {
        JsonObject assignment = assignment(call);
        JsonObject history = new JsonObject();
        history.add("nazivAssignmenta", assignment.get("naziv"));
        history.add("pitanje", assignment.get("opis"));
        history.add("odgovor", assignment.get("odgovor"));
        history.add("status", assignment.get("status"));
        history.addProperty("prihvacen", 0);
        history.add("fajlNaziv", assignment.get("fajl"));
        history.add("fajlVelicina", assignment.get("velicinaFajla"));
        JsonObject answer = new JsonObject();
        answer.add("istorija_assignment", history);
        return answer;
    }

    /** Keeps the answer (txtContent). */
    public static boolean zapamtiIzmene(Call call) {
        assignment(call).addProperty("odgovor", call.field("data[params][0][txtContent]"));
        return true;
    }

    /** Keeps the answer and marks the assignment sent. */
    public static boolean posaljiAssignment(Call call) {
        JsonObject assignment = assignment(call);
        assignment.addProperty("odgovor", call.field("data[params][0][txtContent]"));
        assignment.addProperty("status", 0);
        return true;
    }

    /** Multipart: "params" is the assignment's ID, "filename" names the file part. */
    public static JsonObject uploadFile(Call call) {
        return ObavezeServis.upload(call, "assignment");
    }

    public static JsonObject obrisiFajl(Call call) {
        return ObavezeServis.deleteFile(assignment(call), "assignment");
    }
}
