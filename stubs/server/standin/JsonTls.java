/*
 * Part of the school-server stand-in (see SchoolServer): knowledge tests. A test of data.json's "knowledgeTests"
 * holds its questions with their right answers ("tacno"); startTest hands them out without those, keeps the
 * attempt, and ajaxSaveTest scores the answers sent and gives each question back graded.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.List;

import javax.imageio.ImageIO;

public final class JsonTls {
    private JsonTls() {
    }

    /** The history-id parameter of each test kind, as the app names it (kind 5 sends IDIKST to start and save). */
    private static String historyId(Call call, String prefix, int kind) {
        switch (kind) {
            case 1:
                return call.field(prefix + "[IDIstorijaTestoviModul]");
            case 2:
                return call.field(prefix + "[IDIstorijaElement]");
            case 6:
                return call.field(prefix + "[idIstorijaTest]");
            default:
                String id = call.field(prefix + "[IDIstorijaKursSadrziTest]");
                return id != null ? id : call.field(prefix + "[IDIKST]");
        }
    }

    /** The signed-in user's test of that kind and history id; another user's or an unknown one is refused. */
    private static JsonObject test(Call call, String prefix) {
        String user = call.user().get("ID").getAsString();
        String kind = call.field(prefix + "[vrstaTesta]");
        String history = historyId(call, prefix, kind == null ? 0 : Integer.parseInt(kind));
        for (JsonElement element : Data.list("knowledgeTests")) {
            JsonObject test = element.getAsJsonObject();
            if (test.get("IDKorisnik").getAsString().equals(user) && test.get("vrstaTesta").getAsString().equals(kind)
                    && test.get("IDIstorija").getAsString().equals(history)) {
                return test;
            }
        }
        throw new Fault(404, "No such test");
    }

    private static int points(JsonObject test) {
        int points = 0;
        for (JsonElement question : test.getAsJsonArray("zadaci")) {
            points += question.getAsJsonObject().get("vredi_poena").getAsInt();
        }
        return points;
    }

    /** The test's details: name, time, questions, points, attempts, and whether the user may take it now. */
    public static JsonObject getTestData(Call call) {
        JsonObject test = test(call, "data[params][data]");
        JsonObject details = new JsonObject();
        details.add("testID", test.get("testID"));
        details.add("nazivTesta", test.get("nazivTesta"));
        details.add("predvidjenoVremeTrajanja", test.get("predvidjenoVremeTrajanja"));
        details.addProperty("brojPitanja", test.getAsJsonArray("zadaci").size());
        details.addProperty("vrediPoena", points(test));
        details.add("osvojenoPoena", test.get("osvojenoPoena"));
        details.add("procenatOsvojen", test.get("procenatOsvojen"));
        details.add("brojOtvaranja", test.get("brojOtvaranja"));
        details.add("maxBrojOtvaranja", test.get("maxBrojOtvaranja"));
        details.addProperty("dozvoljenRad", test.get("brojOtvaranja").getAsInt() < test.get("maxBrojOtvaranja").getAsInt());
        details.add("nijeZaTabletUredjaje", test.get("nijeZaTabletUredjaje"));
        details.add("IDIstorijaNastavniModul", test.get("IDIstorija"));
        details.add("IDIstorijaTestoviModul", test.get("IDIstorija"));
        return details;
    }

    /** Opens an attempt (counted against the test's limit) and gives its questions without their right answers. */
    public static JsonObject startTest(Call call) {
        JsonObject test = test(call, "data[params][parametri]");
        int opened = test.get("brojOtvaranja").getAsInt();
        if (opened >= test.get("maxBrojOtvaranja").getAsInt()) {
            throw new Fault(403, "No attempts left");
        }
        test.addProperty("brojOtvaranja", opened + 1);
        JsonArray attempts = Data.list("testAttempts");
        JsonObject attempt = new JsonObject();
        attempt.addProperty("IDTestIstorijaTemp", 9000 + attempts.size());
        attempt.addProperty("key", call.key());
        attempt.add("IDIstorija", test.get("IDIstorija"));
        attempts.add(attempt);
        JsonArray questions = new JsonArray();
        for (JsonElement element : test.getAsJsonArray("zadaci")) {
            JsonObject question = element.getAsJsonObject().deepCopy();
            for (String list : new String[] {"odgovor", "dati_odgovori"}) {
                if (question.has(list)) {
                    for (JsonElement answer : question.getAsJsonArray(list)) {
                        answer.getAsJsonObject().remove("tacno");
                    }
                }
            }
            if (question.has("dati_odgovori") && question.get("tip").getAsInt() == 5) {
                // Every gap is open: the app leaves out of its answer the gaps given as already answered.
                for (JsonElement gap : question.getAsJsonArray("dati_odgovori")) {
                    gap.getAsJsonObject().addProperty("vrednost_datog_odgovora", false);
                }
            }
            if (question.has("url_slika")) {
                picture(question.get("url_slika").getAsString());
            }
            questions.add(question);
        }
        JsonObject started = new JsonObject();
        started.add("IDTestIstorijaTemp", attempt.get("IDTestIstorijaTemp"));
        started.add("zadaci", questions);
        return started;
    }

    /**
     * Scores the answers of the attempt (radio/check/text/spajanje/prevlacenje fields, as each question renders
     * them) and gives each question back graded. With saveEnd the attempt ends and its score is the test's.
     */
    public static JsonObject ajaxSaveTest(Call call) {
        JsonObject test = test(call, "data[params][data]");
        JsonObject attempt = Data.find("testAttempts", "IDTestIstorijaTemp", call.field("data[params][data][IDTestIstorijaTemp]"));
        if (attempt == null || !attempt.get("key").getAsString().equals(call.key()) || attempt.has("zavrsen")) {
            throw new Fault(410, "The test is not open");
        }
        int earned = 0;
        JsonArray graded = new JsonArray();
        for (JsonElement element : test.getAsJsonArray("zadaci")) {
            JsonObject question = element.getAsJsonObject().deepCopy();
            int order = question.get("tempID").getAsInt();
            boolean right;
            switch (question.get("tip").getAsInt()) {
                case 1:
                case 8:
                    List<String> chosen = question.get("tip").getAsInt() == 1
                            ? listOf(call.field("data[params][data][radio" + order + "]"))
                            : call.fields.getOrDefault("data[params][data][check" + order + "][]", List.of());
                    right = true;
                    for (JsonElement option : question.getAsJsonArray("odgovor")) {
                        JsonObject answer = option.getAsJsonObject();
                        boolean picked = chosen.contains(answer.get("id").getAsString());
                        boolean correct = answer.has("tacno");
                        answer.remove("tacno");
                        answer.addProperty("izabran", picked ? 1 : 0);
                        answer.addProperty("je_tacno", correct);
                        answer.addProperty("odgovoreno_tacno", picked && correct);
                        right &= picked == correct;
                    }
                    break;
                case 3:
                    right = true;
                    for (JsonElement blank : question.getAsJsonArray("odgovor")) {
                        JsonObject answer = blank.getAsJsonObject();
                        String correct = answer.remove("tacno").getAsString();
                        String given = call.field("data[params][data][text" + answer.get("id").getAsString() + "]");
                        given = given == null ? "" : given.trim();
                        boolean ok = given.equalsIgnoreCase(correct);
                        answer.addProperty("vrednost_datog_odgovora", given);
                        answer.addProperty("vrednost_tacnog_odgovora", correct);
                        answer.addProperty("odgovoreno_tacno", ok);
                        right &= ok;
                    }
                    break;
                case 4:
                    right = true;
                    for (JsonElement pair : question.getAsJsonArray("dati_odgovori")) {
                        JsonObject answer = pair.getAsJsonObject();
                        int correct = answer.remove("tacno").getAsInt();
                        String given = call.field("data[params][data][spajanje" + answer.get("id").getAsString() + "]");
                        int index = given == null || given.isEmpty() ? -1 : Integer.parseInt(given);
                        answer.addProperty("vrednost_datog_odgovora", index);
                        answer.addProperty("vrednost_tacnog_odgovora", correct);
                        answer.addProperty("odgovoreno_tacno", index == correct);
                        right &= index == correct;
                    }
                    break;
                default:
                    right = true;
                    for (JsonElement gap : question.getAsJsonArray("dati_odgovori")) {
                        JsonObject answer = gap.getAsJsonObject();
                        String correct = answer.remove("tacno").getAsString();
                        String given = call.field("data[params][data][prevlacenje" + answer.get("id").getAsString() + "]");
                        answer.addProperty("vrednost_tacnog_odgovora", optionText(question, correct));
                        answer.addProperty("vrednost_datog_odgovora", given == null || given.isEmpty() ? "" : optionText(question, given));
                        answer.addProperty("odgovoreno_tacno", correct.equals(given));
                        right &= correct.equals(given);
                    }
                    break;
            }
            int points = right ? question.get("vredi_poena").getAsInt() : 0;
            earned += points;
            question.addProperty("osvojeno_poena", points);
            graded.add(question);
        }
        String percent = String.valueOf(Math.round(earned * 100.0 / points(test)));
        if (call.field("data[params][data][saveEnd]") != null) {
            attempt.addProperty("zavrsen", true);
            test.addProperty("osvojenoPoena", earned);
            test.addProperty("procenatOsvojen", Integer.parseInt(percent));
        }
        JsonObject result = new JsonObject();
        result.addProperty("osvojeno", earned);
        result.addProperty("procenat_osvojeno", percent);
        result.add("zadaci", graded);
        return result;
    }

    /** The picture that a question's address names: a plain square, made once and served at that path. */
    private static void picture(String url) {
        String path = URI.create(url).getPath();
        if (!Data.files.containsKey(path)) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(0x1565C0));
            graphics.fillRect(0, 0, 48, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Data.files.put(path, png.toByteArray());
        }
    }

    private static List<String> listOf(String value) {
        return value == null ? List.of() : List.of(value);
    }

    /** The text of a drag-and-drop question's offered option with that id. */
    private static String optionText(JsonObject question, String id) {
        for (JsonElement option : question.getAsJsonArray("ponudjeni_odgovori")) {
            if (option.getAsJsonObject().get("id").getAsString().equals(id)) {
                return option.getAsJsonObject().get("tekst").getAsString();
            }
        }
        return "";
    }
}
