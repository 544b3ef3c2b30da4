/* Part of the school-server stand-in (see SchoolServer): a task of the signed-in user, its answer, its file and its sending. */
package standin;

import com.google.gson.JsonObject;

public final class TaskServis {
    private TaskServis() {
    }

    static JsonObject task(Call call) {
        return ObavezeServis.find(call, "task", call.field("data[params][0][IDIstorijaTask]"));
    }

    /** {"istorija_task": {"naziv", "opis", "odgovor", "nazivFajla", "velicinaFajla", "status": 1 once sent}}. */
    public static JsonObject vratiTask(Call call) {
        JsonObject task = task(call);
        JsonObject history = new JsonObject();
        history.add("naziv", task.get("naziv"));
        history.add("opis", task.get("opis"));
        history.add("odgovor", task.get("odgovor"));
        history.add("nazivFajla", task.get("fajl"));
        history.add("velicinaFajla", task.get("velicinaFajla"));
        history.add("status", task.get("status"));
        JsonObject answer = new JsonObject();
        answer.add("istorija_task", history);
        return answer;
    }

    /** Keeps the answer (txtContent). */
    public static boolean zapamtiIzmene(Call call) {
        task(call).addProperty("odgovor", call.field("data[params][0][txtContent]"));
        return true;
    }

    /** Keeps the answer and marks the task sent. */
    public static boolean posaljiTask(Call call) {
        JsonObject task = task(call);
        task.addProperty("odgovor", call.field("data[params][0][txtContent]"));
        task.addProperty("status", 1);
        return true;
    }

    /** Multipart: "params" is the task's ID, "filename" names the file part. */
    public static JsonObject uploadFile(Call call) {
        return ObavezeServis.upload(call, "task");
    }

    public static JsonObject obrisiFajl(Call call) {
        return ObavezeServis.deleteFile(task(call), "task");
    }
}
