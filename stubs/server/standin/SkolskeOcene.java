/* Part of the school-server stand-in (see SchoolServer): school grades of traditional study, and their statistics. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

public final class SkolskeOcene {
    private SkolskeOcene() {
    }

    /**
     * The signed-in user's subjects with their marks: {"ObjectInfoCollection":{"ObjectInfos":{"ObjectInfo":[…]},
     * "MarkTypeCodeBook":…,"SchoolYearParts":…}}. A user without a school record (no subject) is refused.
     */
    public static JsonObject getSkolskeOcene(Call call) {
        JsonObject infos = new JsonObject();
        infos.add("ObjectInfo", subjects(call));
        JsonObject collection = new JsonObject();
        collection.add("ObjectInfos", infos);
        collection.add("MarkTypeCodeBook", list("MarkTypeInfo"));
        collection.add("SchoolYearParts", list("SchoolYearPartInfo"));
        JsonObject result = new JsonObject();
        result.add("ObjectInfoCollection", collection);
        return result;
    }

    /**
     * The averages of the user's marks by month (Month 1-12, in that order), beside the class's (every student's
     * marks in the same subjects and month): one series over all subjects (IdCourse 0), then one per subject.
     */
    public static JsonObject getSkolskeOceneStatistika(Call call) {
        JsonArray subjects = subjects(call);
        JsonArray statistics = new JsonArray();
        add(statistics, 0, subjects);
        for (JsonElement subject : subjects) {
            JsonArray one = new JsonArray();
            one.add(subject);
            add(statistics, subject.getAsJsonObject().get("IdCourse").getAsInt(), one);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("SchoolMarkStatistic", statistics);
        JsonObject result = new JsonObject();
        result.add("Statistics", wrapper);
        return result;
    }

    private static JsonArray subjects(Call call) {
        JsonArray subjects = OnlineServiceServis.userItems("schoolGrades", call.user());
        if (subjects.size() == 0) {
            throw new Fault(3, "No school record for this student");
        }
        return subjects;
    }

    /** One entry a month for the given subjects: the student's average and the class's, over their marks' Value. */
    private static void add(JsonArray statistics, int courseId, JsonArray subjects) {
        Map<Integer, double[]> student = new TreeMap<>();
        Map<Integer, double[]> all = new TreeMap<>();
        for (JsonElement element : Data.list("schoolGrades")) {
            JsonObject grade = element.getAsJsonObject();
            boolean own = subjects.contains(grade);
            boolean sameSubject = false;
            for (JsonElement subject : subjects) {
                sameSubject |= subject.getAsJsonObject().get("ObjectCode").equals(grade.get("ObjectCode"));
            }
            if (!sameSubject) {
                continue;
            }
            for (JsonElement markElement : grade.getAsJsonObject("Details").getAsJsonObject("Marks").getAsJsonArray("MarkInfo")) {
                JsonObject mark = markElement.getAsJsonObject();
                int month = Integer.parseInt(mark.get("Date").getAsString().substring(5, 7));
                sum(all, month, mark.get("Value").getAsInt());
                if (own) {
                    sum(student, month, mark.get("Value").getAsInt());
                }
            }
        }
        for (Map.Entry<Integer, double[]> month : student.entrySet()) {
            double[] classSum = all.get(month.getKey());
            JsonObject entry = new JsonObject();
            entry.addProperty("IdCourse", courseId);
            entry.addProperty("Month", month.getKey());
            entry.addProperty("Ordinal", statistics.size() + 1);
            entry.addProperty("StudentAvg", month.getValue()[0] / month.getValue()[1]);
            entry.addProperty("ClassAvg", classSum[0] / classSum[1]);
            statistics.add(entry);
        }
    }

    private static void sum(Map<Integer, double[]> sums, int month, int value) {
        double[] sum = sums.computeIfAbsent(month, m -> new double[2]);
        sum[0] += value;
        sum[1]++;
    }

    private static JsonObject list(String name) {
        JsonObject list = new JsonObject();
        list.add(name, new JsonArray());
        return list;
    }
}
