/*
 * Sends a test's answers to the server and rebuilds the test's evaluated questions from the reply.
 * doInBackground appends the test identifiers and, when saveEnd is set, end-of-test fields chosen
 * by test.kind. It then adds each multiple-choice question's render("&") output and calls
 * fetchBody. Each item in the reply's "zadaci" array is dispatched on "tip" to one of five parse
 * methods, and the results replace test.otherQuestions. The same Test object is returned in every
 * case, changed only as far as parsing got.
 */
package app.elearning.task;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ConnectQuestion;
import app.model.FillInQuestion;
import app.model.MultipleChoiceQuestion;
import app.model.Question;
import app.model.QuestionForm;
import app.model.RadioQuestion;
import app.model.Test;
import app.util.JsonUtil;

public abstract class SaveTestTask extends ApiTask {
    public static final String TAG25 = SaveTestTask.class.getSimpleName();

    /**
     * When true, the request marks the save as final and adds the kind-specific history id. It is
     * read only while the URL is built, so it must be set before the task runs.
     */
    public boolean saveEnd = false;

    @Override
    public Object doInBackground(Object[] params) {
        // params must be a Test array; only the first element is used.
        Test test = ((Test[]) params)[0];

        StringBuilder url = new StringBuilder();
        url.append("https://www.lms.example/service/RPCHandler.php");
        url.append("?data[method]=JsonTls.ajaxSaveTest")
                .append("&data[licence][]=")
                .append("&data[licence][]=").append(getPreferenceKey())
                .append("&data[id][]=").append(nextRequestId())
                .append("&data[params][data][testID]=").append(test.id)
                .append("&data[params][data][vrstaTesta]=").append(test.kind)
                .append("&data[params][data][IDTestIstorijaTemp]=").append(test.moduleId2)
                .append("&data[params][data][sacuvaj_test]=1");

        // Only kinds 5, 6, 1 and 2 add an extra id. Kind 5 sends finishedTime as IDIKST, and kinds
        // 6, 1 and 2 send moduleId under three different names. Any other kind sends saveEnd
        // alone.
        if (saveEnd) {
            url.append("&data[params][data][saveEnd]=1");
            if (test.kind == 5) {
                url.append("&data[params][data][IDIKST]=")
                        .append(test.finishedTime);
            } else if (test.kind == 6)
                url.append("&data[params][data][idIstorijaTest]=")
                        .append(test.moduleId);
            else if (test.kind == 1)
                url.append("&data[params][data][IDIstorijaTestoviModul]=")
                        .append(test.moduleId);
            else if (test.kind == 2)
                url.append("&data[params][data][IDIstorijaElement]=")
                        .append(test.moduleId);
        }
        // Joins the rendered fragments of the questions with "&". If render returns "a=1" and
        // "b=2", the result is "a=1&b=2", appended after a leading "&". With no questions nothing
        // is appended.
        StringBuilder b = new StringBuilder();

        for (int i = 0; i < test.multipleChoiceQuestions.size(); i++) {
            Question q = test.multipleChoiceQuestions.get(i);
            // The separator goes only between fragments, never before the first one.
            if (b.length() > 0)
                b.append("&");
            b.append(q.render("&"));
        }
        String answers = b.toString();
        if (answers.length() > 0) {
            url.append("&");
            url.append(answers);
        }
        String body = fetchBody(url.toString());
        if (body != null) {
            //  SKRATI SLIKE (the shortened copy is not used by the parsing below)
            String shortBody = body;
            int idx = 0;
            while (true) {
                idx = shortBody.indexOf("\"slika\":\"", idx);
                if (idx == -1)
                    break;

                idx += 9; // skip past "slika":"
                int idx2 = shortBody.indexOf("\"", idx + 1);
                if (idx2 == -1)
                    break;

                shortBody = shortBody.substring(0, idx) + "..." + shortBody.substring(idx2);
            }
            try {
                // Parsing uses the full body. getJSONObject throws if "result" is missing or is
                // not an object; the catch then returns the test without the reply applied.
                JSONObject json = new JSONObject(body);
                JSONObject result = json.getJSONObject("result");
                if (result != null) {
                    // The reply's "osvojeno" overwrites timeLimit, and "procenat_osvojeno"
                    // overwrites title.
                    test.timeLimit = JsonUtil.getInt(result, "osvojeno");
                    test.title = JsonUtil.getString(result, "procenat_osvojeno");
                    JSONArray items = result.getJSONArray("zadaci");
                    if (items != null) {
                        // The list is cleared only after "zadaci" has been read. If a later item
                        // throws, the list keeps only the questions parsed before that item.
                        test.otherQuestions.clear();
                        for (int i = 0; i < items.length(); i++) {
                            Question q = null;
                            JSONObject item = items.getJSONObject(i);
                            // getInt throws when "tip" is missing, which abandons the remaining
                            // items.
                            int tip = item.getInt("tip");
                            // Read before the switch so it can be attached to any question type;
                            // it defaults to an empty string.
                            String hint = JsonUtil.getStringOrDefault(item, "url_slika", "");
                            ////////////////////////////////// PARSIRANJE ODGOVORA
                            switch (tip) {
                                case 1:
                                    q = parseSingleChoiceQuestion(item);
                                    break;
                                case 3:
                                    q = parseTrueFalseQuestion(item);
                                    break;
                                case 5:
                                    q = parseFillInQuestion(item);
                                    break;
                                case 4:
                                    q = parseMatchingQuestion(item);
                                    break;
                                case 8:
                                    q = parseImageChoiceQuestion(item);
                                    break;
                            }

                            if (q != null) {
                                // For every parsed type, "slika" goes into q.type and "url_slika"
                                // into q.hint.
                                q.type = JsonUtil.getStringOrDefault(item, "slika", "");
                                q.hint = hint;
                                test.otherQuestions.add(q);
                            }
                        }
                        return test;
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG25, "loadItems: ", e);
            }
        }
        return test;
    }

    /**
     * Builds a MultipleChoiceQuestion with id 8 from an item. tempID, tekst and vredi_poena are
     * required, while jeFormula defaults to 0 through optInt. Each "odgovor" entry adds an option
     * and three per-option flags. The question is marked hidden, and "komentar" and
     * "osvojeno_poena" are copied only when present.
     */
    public final Question parseImageChoiceQuestion(JSONObject item) throws JSONException {
        MultipleChoiceQuestion q = new MultipleChoiceQuestion();
        q.id = 8;
        item.getInt("id");
        q.order = item.getInt("tempID");
        q.text = item.getString("tekst");
        q.points = item.getInt("vredi_poena");
        q.state = item.optInt("jeFormula");

        JSONArray items = item.getJSONArray("odgovor");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject jo = items.getJSONObject(i);
                String text = jo.getString("tekst");
                // optString returns an empty string when "slika" is missing, so options without an
                // image get "".
                q.addOption(jo.getInt("id"), text, jo.optString("slika"));
                // Options are handled in one pass, so index i of selected, visible and
                // required refers to the i-th option. "izabran" counts only when it
                // equals 1, and getBoolean accepts JSON true or the string "true".
                boolean selected = jo.has("izabran") && jo.getInt("izabran") == 1;
                boolean correct = jo.has("je_tacno") && jo.getBoolean("je_tacno");
                boolean correctAnswered = jo.has("odgovoreno_tacno") && jo.getBoolean("odgovoreno_tacno");
                q.selected.set(i, selected);
                q.visible.add(correct);
                q.required.add(correctAnswered);
            }
        }
        q.hidden = true;
        if (item.has("komentar"))
            q.image = item.getString("komentar");
        if (item.has("osvojeno_poena"))
            q.answered = item.getInt("osvojeno_poena");
        return q;
    }

    /**
     * Builds a ConnectQuestion with id 4. "ponudjeni_odgovori" is optional and fills rightOrders
     * and rightTexts from redni_broj and tekst. Each "dati_odgovori" entry adds one pair and one
     * value to each of three lists kept aligned with the pairs.
     */
    public final Question parseMatchingQuestion(JSONObject item) throws JSONException {
        ConnectQuestion q = new ConnectQuestion();
        q.id = 4;
        item.getInt("id");
        q.order = item.getInt("tempID");
        q.text = item.getString("tekst");
        q.points = item.getInt("vredi_poena");
        q.state = item.optInt("jeFormula");

        JSONArray answers;
        if (!item.isNull("ponudjeni_odgovori")) {
            answers = item.getJSONArray("ponudjeni_odgovori");
            if (answers != null) {
                for (int i = 0; i < answers.length(); i++) {
                    JSONObject jo = answers.getJSONObject(i);
                    String text = jo.getString("tekst");
                    int id = jo.getInt("redni_broj");
                    q.rightOrders.add(id);
                    q.rightTexts.add(text);
                }
            }
        }
        // getJSONArray throws when "dati_odgovori" is missing, unlike the optional offered list
        // above.
        answers = item.getJSONArray("dati_odgovori");
        if (answers != null) {
            for (int i = 0; i < answers.length(); i++) {
                JSONObject jo = answers.getJSONObject(i);
                String text = jo.getString("tekst");
                q.addPair(jo.getInt("id"), text);
                // Missing values are recorded as -1 so the lists stay aligned with the pairs. For
                // example, an entry without vrednost_datog_odgovora adds -1 to matchedIndexes.
                int vrednost_datog_odgovora = jo.has("vrednost_datog_odgovora") ? jo.getInt("vrednost_datog_odgovora") : -1;
                int vrednost_tacnog_odgovora = jo.has("vrednost_tacnog_odgovora") ? jo.getInt("vrednost_tacnog_odgovora") : -1;
                // The value's string form is compared ignoring case, so JSON true and "TRUE" both
                // count. Any other value, or a missing key, gives false.
                boolean odgovorenoTacno = jo.has("odgovoreno_tacno") && jo.getString("odgovoreno_tacno").compareToIgnoreCase("true") == 0;
                q.matchedIndexes.add(vrednost_datog_odgovora);
                q.leftOrders.add(vrednost_tacnog_odgovora);
                q.correctFlags.add(odgovorenoTacno);
            }
        }
        q.hidden = true;
        if (item.has("komentar"))
            q.image = item.getString("komentar");
        if (item.has("osvojeno_poena"))
            q.answered = item.getInt("osvojeno_poena");
        return q;
    }

    /**
     * Builds a QuestionForm with id 5. Each "dati_odgovori" entry adds a question plus aligned
     * entries in answerTexts, hints and readOnly. "ponudjeni_odgovori", when present, adds options
     * keyed by id and tmp_id.
     */
    public final Question parseFillInQuestion(JSONObject item) throws JSONException {
        QuestionForm q = new QuestionForm();
        q.id = 5;
        item.getInt("id");
        q.order = item.getInt("tempID");
        q.text = item.getString("tekst");
        q.points = item.getInt("vredi_poena");
        q.state = item.optInt("jeFormula");

        JSONArray answers;
        answers = item.getJSONArray("dati_odgovori");
        if (answers != null) {
            for (int i = 0; i < answers.length(); i++) {
                JSONObject jo = answers.getJSONObject(i);
                String text = jo.getString("tekst");
                q.addQuestion(jo.getInt("id"), text, true);

                String vrednost_tacnog_odgovora = jo.has("vrednost_tacnog_odgovora")
                        ? jo.getString("vrednost_tacnog_odgovora") : "";

                boolean odgovorenoTacno = false;
                String vrednost_datog_odgovora = "";
                // The given answer is read only when "odgovoreno_tacno" exists. If it is "true"
                // and no given value is sent, the correct value is copied instead. For example,
                // correct "Paris" with no given value puts "Paris" into answerTexts.
                if (jo.has("odgovoreno_tacno")) {
                    odgovorenoTacno = jo.getString("odgovoreno_tacno").compareToIgnoreCase("true") == 0;
                    if (jo.has("vrednost_datog_odgovora"))
                        vrednost_datog_odgovora = jo.getString("vrednost_datog_odgovora");
                    else if (odgovorenoTacno)
                        vrednost_datog_odgovora = vrednost_tacnog_odgovora;
                }
                q.answerTexts.add(vrednost_datog_odgovora);
                q.hints.add(vrednost_tacnog_odgovora);
                // readOnly is true exactly for the entries answered correctly.
                q.readOnly.add(odgovorenoTacno);
            }
        }
        if (!item.isNull("ponudjeni_odgovori")) {
            answers = item.getJSONArray("ponudjeni_odgovori");
            if (answers != null) {
                for (int i = 0; i < answers.length(); i++) {
                    JSONObject jo = answers.getJSONObject(i);
                    String text = jo.getString("tekst");
                    q.addOption(jo.getInt("id"), text, jo.getInt("tmp_id"));
                }
            }
        }
        q.hidden = true;
        if (item.has("komentar"))
            q.image = item.getString("komentar");
        if (item.has("osvojeno_poena"))
            q.answered = item.getInt("osvojeno_poena");
        return q;
    }

    /**
     * Builds a RadioQuestion with id 1. Each "odgovor" entry adds its id, text and image to three
     * lists and its selected, correct and correctly-answered flags to three more, all at the same
     * index.
     */
    public final Question parseSingleChoiceQuestion(JSONObject item) throws JSONException {
        RadioQuestion q = new RadioQuestion();
        q.id = 1;
        item.getInt("id");
        q.order = item.getInt("tempID");
        q.text = item.getString("tekst");
        q.points = item.getInt("vredi_poena");
        q.state = item.optInt("jeFormula");

        JSONArray items = item.getJSONArray("odgovor");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject jo = items.getJSONObject(i);
                String text = jo.getString("tekst");
                int id = jo.getInt("id");
                // optString yields an empty string when no image is given.
                String image = jo.optString("slika");
                q.optionValues.add(id);
                q.labels.add(text);
                q.optionTexts.add(image);
                boolean selected = jo.has("izabran") && jo.getInt("izabran") == 1;
                boolean correct = jo.has("je_tacno") && jo.getBoolean("je_tacno");
                boolean correctAnswered = jo.has("odgovoreno_tacno") && jo.getBoolean("odgovoreno_tacno");
                q.enabled.add(selected);
                q.visible.add(correct);
                q.required.add(correctAnswered);
            }
        }
        q.hidden = true;
        if (item.has("komentar"))
            q.image = item.getString("komentar");
        if (item.has("osvojeno_poena"))
            q.answered = item.getInt("osvojeno_poena");
        return q;
    }

    /**
     * Builds a FillInQuestion with id 3 from the "odgovor" entries. Each entry becomes a blank
     * with its own vredi_poena, plus aligned lists of the given value, the correct value and a
     * correctness flag. Missing values become "", and a missing flag becomes false.
     */
    public final Question parseTrueFalseQuestion(JSONObject item) throws JSONException {
        FillInQuestion q = new FillInQuestion();
        q.id = 3;
        item.getInt("id");
        q.order = item.getInt("tempID");
        q.text = item.getString("tekst");
        q.points = item.getInt("vredi_poena");
        q.state = item.optInt("jeFormula");

        JSONArray items = item.getJSONArray("odgovor");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject jo = items.getJSONObject(i);
                String text = jo.getString("tekst");
                q.addBlank(jo.getInt("id"), text, jo.getInt("vredi_poena"));
                String vrednost_datog_odgovora = jo.has("vrednost_datog_odgovora")
                        ? jo.getString("vrednost_datog_odgovora") : "";
                String vrednost_tacnog_odgovora = jo.has("vrednost_tacnog_odgovora")
                        ? jo.getString("vrednost_tacnog_odgovora") : "";
                boolean odgovorenoTacno = jo.has("odgovoreno_tacno") && jo.getString("odgovoreno_tacno").compareToIgnoreCase("true") == 0;
                q.blankLabels.add(vrednost_datog_odgovora);
                q.correctAnswers.add(vrednost_tacnog_odgovora);
                q.correctFlags.add(odgovorenoTacno);
            }
        }
        q.hidden = true;
        if (item.has("komentar"))
            q.image = item.getString("komentar");
        if (item.has("osvojeno_poena"))
            q.answered = item.getInt("osvojeno_poena");
        return q;
    }

}
