/* Part of the school-server stand-in (see SchoolServer): the user's statistics, totalled from courseResults, chatConsultations and liveClasses. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class StatistikaNoviServis {
    private StatistikaNoviServis() {
    }

    /** The new statistics: credits by kind of course, the totals, and the courses by kind. */
    public static JsonObject getStatistikaObjedinjeno(Call call) {
        JsonObject user = call.user();
        List<JsonObject> courses = Results.coursesOf(user);
        JsonObject totals = new JsonObject();
        JsonObject byKind = new JsonObject();
        for (String kind : new String[] {"obavezni", "izborni", "engleski", "bonus"}) {
            int total = 0;
            int won = 0;
            JsonArray list = new JsonArray();
            for (JsonObject course : courses) {
                if (course.get("vrsta").getAsString().equals(kind)) {
                    total += (int) Results.sum(course, "vredi_kredita");
                    won += (int) Results.sum(course, "osvojenoKredita");
                    JsonObject item = new JsonObject();
                    item.addProperty("IstorijaKursID", course.get("IDIstorijaKurs").getAsString());
                    item.add("NazivKursa", course.get("NazivKursa"));
                    item.addProperty("ProcenatPredjenogGradiva", Results.curriculumPercent(course));
                    item.addProperty("OsvojenoKredita", Results.creditsPercent(course));
                    list.add(item);
                }
            }
            JsonObject credits = new JsonObject();
            credits.addProperty("ukupno", total);
            credits.addProperty("zavrseno", won);
            totals.add(kind, credits);
            if (!kind.equals("engleski")) {
                byKind.add(kind, list);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("BrojOtvaranja", sum(courses, "BrojOtvaranja"));
        data.add("ProvedenoVreme", time(sum(courses, "ProvedenoVreme"), false));
        data.addProperty("OsvojenoKredita", totals.getAsJsonObject("obavezni").get("zavrseno").getAsInt()
                + totals.getAsJsonObject("izborni").get("zavrseno").getAsInt() + totals.getAsJsonObject("engleski").get("zavrseno").getAsInt());
        data.addProperty("MaxKredita", totals.getAsJsonObject("obavezni").get("ukupno").getAsInt()
                + totals.getAsJsonObject("izborni").get("ukupno").getAsInt() + totals.getAsJsonObject("engleski").get("ukupno").getAsInt());
        data.addProperty("BrojZakazanihKonsultacija", String.valueOf(chats(user, false, null)));
        data.addProperty("BrojPosecenihKonsultacija", String.valueOf(chats(user, true, null)));
        data.addProperty("BrojPoslatihPoruka", String.valueOf(sum(courses, "BrojPoslatihPoruka")));
        data.addProperty("ProcenatPredjenogGradiva", curriculum(courses));
        data.add("LiveClass", liveClasses(user));
        data.addProperty("OsvojenoKreditaBonusKurs", totals.getAsJsonObject("bonus").get("zavrseno").getAsString());
        data.addProperty("MaxKreditaBonus", totals.getAsJsonObject("bonus").get("ukupno").getAsString());
        data.addProperty("ProcenatPredjenogGradivaRaspored", (float) curriculum(courses));
        JsonObject answer = new JsonObject();
        answer.add("UkupnaStatistika", totals);
        answer.add("StatistikaPodaci", data);
        answer.add("Kursevi", byKind);
        return answer;
    }

    /** One course history's statistics (data[params][][IstorijaKursID]): its totals, results and modules. */
    public static JsonObject getStatistikuZaKurs(Call call) {
        JsonObject course = Results.course(call, call.field("data[params][][IstorijaKursID]"));
        JsonObject data = new JsonObject();
        data.add("naziv_kursa", course.get("NazivKursa"));
        data.add("broj_otvaranja", course.get("BrojOtvaranja"));
        data.add("ukupno_vreme", time(course.get("ProvedenoVreme").getAsInt(), false));
        data.addProperty("osvojeno_kredita", (int) Results.sum(course, "osvojenoKredita"));
        data.addProperty("procenat_osvojenih", Results.creditsPercent(course));
        data.addProperty("procenat_predjenog_gradiva", Results.curriculumPercent(course));
        data.add("broj_poslatih_poruka", course.get("BrojPoslatihPoruka"));
        data.addProperty("broj_dolazaka_na_chat", chats(call.user(), true, course.get("IDKurs")));
        data.addProperty("ukupan_broj_zakazanih_sesija", chats(call.user(), false, course.get("IDKurs")));
        data.addProperty("stream_napredak", streams(call.user(), course.get("IDKurs")));
        JsonArray tests = new JsonArray();
        for (JsonElement element : course.getAsJsonArray("testovi")) {
            JsonObject test = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("naziv_testa", test.get("naziv"));
            item.add("osvojeno_poena", test.get("osvojeno_poena"));
            item.add("maksimum_poena", test.get("maksimum_poena"));
            item.addProperty("procenat_osvojenih_poena", percent(test));
            item.add("ects_osvojeno_poena", test.get("ects"));
            tests.add(item);
        }
        data.add("modul_testovi", tests);
        data.add("modul_assignmenti", marks(course, "assignmenti", "naziv_assignmenta", "ocena"));
        data.add("modul_taskovi", marks(course, "taskovi", "naziv_taska", "ocena"));
        JsonArray modules = new JsonArray();
        for (JsonElement element : course.getAsJsonArray("moduli")) {
            JsonObject module = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("naziv_modula", module.get("Modul"));
            item.add("osvojeno_kredita", module.get("osvojenoKredita"));
            item.add("vredi_kredita", module.get("vredi_kredita"));
            item.addProperty("procenat_osvojeno_kredita", 100 * module.get("osvojenoKredita").getAsFloat() / module.get("vredi_kredita").getAsFloat());
            item.add("procenat_predjenog_gradiva", module.get("procenatPredjenogGradiva"));
            // a module's test, assignment and task results, each only once it has one
            if (module.get("testovi").getAsDouble() > 0) {
                JsonObject test = new JsonObject();
                test.add("procenat_osvojeno_za_test", module.get("testovi"));
                test.add("broj_bodova_za_test", module.get("osvojeno_poena"));
                item.add("Testovi", test);
            }
            if (module.get("assignmenti").getAsDouble() > 0) {
                JsonObject assignment = new JsonObject();
                assignment.addProperty("ocena_za_assignment", Math.round(module.get("assignmenti").getAsDouble()));
                assignment.add("broj_bodova_za_assignment", module.get("aktivnost"));
                item.add("Assignmenti", assignment);
            }
            if (module.get("ocena_taskovi").getAsDouble() > 0) {
                JsonObject task = new JsonObject();
                task.addProperty("ocena_za_task", Math.round(module.get("ocena_taskovi").getAsDouble()));
                task.add("broj_bodova_za_task", module.get("aktivnost"));
                item.add("Taskovi", task);
            }
            modules.add(item);
        }
        JsonObject moduleData = new JsonObject();
        moduleData.add("ListaModula", modules);
        JsonObject answer = new JsonObject();
        answer.add("PodaciZaStatistiku", data);
        answer.add("PodaciZaModule", moduleData);
        return answer;
    }

    /** The older statistics: the totals, and each course with its tests, assignments and tasks. */
    public static JsonObject getUkupnaStatistika(Call call) {
        JsonObject user = call.user();
        List<JsonObject> courses = Results.coursesOf(user);
        JsonObject answer = new JsonObject();
        answer.addProperty("kurs_broj_otvaranja", sum(courses, "BrojOtvaranja"));
        answer.add("provedeno_vreme_na_sistemu", time(sum(courses, "ProvedenoVreme"), true));
        double won = 0;
        double total = 0;
        double bonusWon = 0;
        double bonusTotal = 0;
        JsonArray list = new JsonArray();
        for (JsonObject course : courses) {
            boolean bonus = course.get("vrsta").getAsString().equals("bonus");
            won += bonus ? 0 : Results.sum(course, "osvojenoKredita");
            total += bonus ? 0 : Results.sum(course, "vredi_kredita");
            bonusWon += bonus ? Results.sum(course, "osvojenoKredita") : 0;
            bonusTotal += bonus ? Results.sum(course, "vredi_kredita") : 0;
            JsonObject item = new JsonObject();
            item.add("KursNaziv", course.get("NazivKursa"));
            item.add("BrojOtvaranja", course.get("BrojOtvaranja"));
            item.add("provedenoVreme", time(course.get("ProvedenoVreme").getAsInt(), true));
            item.addProperty("procenatKrediti", Results.creditsPercent(course));
            item.addProperty("procenatGradivo", Results.curriculumPercent(course));
            item.add("broj_poruka", course.get("BrojPoslatihPoruka"));
            item.addProperty("prosecne_chat_konsultacije", chats(user, true, course.get("IDKurs")));
            item.addProperty("zakazane_chat_konsultacije", chats(user, false, course.get("IDKurs")));
            JsonArray tests = new JsonArray();
            for (JsonElement element : course.getAsJsonArray("testovi")) {
                JsonObject test = element.getAsJsonObject();
                JsonObject points = new JsonObject();
                points.addProperty("procenat_osvojenih_poena", percent(test));
                points.add("maksimum_bodova", test.get("maksimum_poena"));
                JsonObject result = new JsonObject();
                result.add("naziv", test.get("naziv"));
                result.add("istorija_testovi_modul", points);
                tests.add(result);
            }
            item.add("testovi_po_modulu", tests);
            item.add("rezultati_assignmenta_po_modulu", marks(course, "assignmenti", "Naziv", "Ocena"));
            item.add("rezultati_taskova_po_modulu", marks(course, "taskovi", "naziv", "ocena"));
            item.addProperty("bonus", bonus);
            list.add(item);
        }
        answer.addProperty("osvojenoKredita", (int) won);
        answer.addProperty("UkupnoKredita", (int) total);
        answer.addProperty("osvojeno_kredita_bonus", (int) bonusWon);
        answer.addProperty("max_kredita_bonus", (int) bonusTotal);
        answer.addProperty("procenatGradivo", curriculum(courses));
        answer.addProperty("broj_posecenih_chat_konsultacija", chats(user, true, null));
        answer.addProperty("broj_zakazanih_chat_konsultacija", chats(user, false, null));
        answer.add("live_class", liveClasses(user));
        answer.addProperty("broj_poslatih_poruka", sum(courses, "BrojPoslatihPoruka"));
        answer.add("kurs", list);
        return answer;
    }

    static int sum(List<JsonObject> courses, String field) {
        int sum = 0;
        for (JsonObject course : courses) {
            sum += course.get(field).getAsInt();
        }
        return sum;
    }

    /** The material passed over all the courses. */
    static int curriculum(List<JsonObject> courses) {
        int sum = 0;
        for (JsonObject course : courses) {
            sum += Results.curriculumPercent(course);
        }
        return courses.isEmpty() ? 0 : sum / courses.size();
    }

    /** Seconds as {"days","hours","minutes","seconds"}; the older screens read the seconds as two digits. */
    static JsonObject time(int seconds, boolean secondsAsText) {
        JsonObject time = new JsonObject();
        time.addProperty("days", seconds / 86400);
        time.addProperty("hours", seconds % 86400 / 3600);
        time.addProperty("minutes", seconds % 3600 / 60);
        if (secondsAsText) {
            time.addProperty("seconds", String.format("%02d", seconds % 60));
        } else {
            time.addProperty("seconds", seconds % 60);
        }
        return time;
    }

    static double percent(JsonObject test) {
        return 100.0 * test.get("osvojeno_poena").getAsInt() / test.get("maksimum_poena").getAsInt();
    }

    /** The course's assignments or tasks under the names the app reads. */
    static JsonArray marks(JsonObject course, String list, String name, String mark) {
        JsonArray marks = new JsonArray();
        for (JsonElement element : course.getAsJsonArray(list)) {
            JsonObject item = new JsonObject();
            item.add(name, element.getAsJsonObject().get("naziv"));
            item.add(mark, element.getAsJsonObject().get("ocena"));
            marks.add(item);
        }
        return marks;
    }

    /** The user's chat consultations of that course (null: of all): all booked ones, or those already held. */
    static int chats(JsonObject user, boolean held, JsonElement course) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int count = 0;
        for (JsonElement element : Data.list("chatConsultations")) {
            JsonObject chat = element.getAsJsonObject();
            if (chat.get("IDKorisnik").equals(user.get("ID")) && (!held || chat.get("Datum").getAsString().compareTo(now) < 0)
                    && (course == null || chat.get("IDKurs").equals(course))) {
                count++;
            }
        }
        return count;
    }

    /** The user's live classes of that course (null: of all). */
    static int streams(JsonObject user, JsonElement course) {
        int count = 0;
        for (JsonElement element : Data.list("liveClasses")) {
            JsonObject live = element.getAsJsonObject();
            if (live.get("IDKorisnik").equals(user.get("ID")) && (course == null || live.get("IDKurs").equals(course))) {
                count++;
            }
        }
        return count;
    }

    /** The user's live classes: those of a required course, and the others (a live class of no course among them). */
    static JsonObject liveClasses(JsonObject user) {
        int required = 0;
        for (JsonObject course : Results.coursesOf(user)) {
            required += course.get("vrsta").getAsString().equals("obavezni") ? streams(user, course.get("IDKurs")) : 0;
        }
        JsonObject live = new JsonObject();
        live.addProperty("Obavezni", required);
        live.addProperty("Neobavezni", streams(user, null) - required);
        return live;
    }
}
