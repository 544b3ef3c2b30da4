/*
 * Starts a test on the server and fills the given Test with the returned questions. doInBackground
 * builds the startTest request from the test's id and kind, adding a kind-specific id parameter.
 * It then stores result.IDTestIstorijaTemp in moduleId2 and converts each element of result.zadaci
 * through one of five parse methods, chosen by its "tip" value. The Test object passed in is
 * returned on every path. Its question list is cleared before the request and again on a JSON
 * error, so callers get either the parsed questions or an empty list. Each parse method sets the
 * common Question fields the same way, then fills its own type's collections.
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

public abstract class TestStartTask extends ApiTask {

	public static final String TAG = TestStartTask.class.getSimpleName();

    /**
     * Builds a QuestionForm with id 5. Given answers (dati_odgovori) go through addQuestion, and
     * their value defaults to true when vrednost_datog_odgovora is absent. Offered answers go
     * through addOption together with their tmp_id. Any missing required key throws JSONException
     * to the caller.
     */
    public final Question parseTypeFiveItem(JSONObject questionJson)
            throws JSONException {
        QuestionForm questionForm = new QuestionForm();
        questionForm.id = 5;
        // getInt throws when id is missing or not numeric, so a question without a valid id is
        // rejected here even though the value is not stored.
        questionJson.getInt("id");
        // type holds the image value ("" when absent), and order comes from tempID rather than id.
        questionForm.type = questionJson.optString("slika");
        questionForm.order = questionJson.getInt("tempID");
        questionForm.text = questionJson.getString("tekst");
        questionForm.points = questionJson.getInt("vredi_poena");
        questionForm.state = questionJson.optInt("jeFormula");
        // dati_odgovori is required, because getJSONArray throws without it, whereas
        // ponudjeni_odgovori below may be missing or null.
        JSONArray datiOdgovori = questionJson.getJSONArray("dati_odgovori");
        int i;
        if (datiOdgovori != null) {
            for (i = 0; i < datiOdgovori.length(); ++i) {
                JSONObject datiOdgovor = datiOdgovori.getJSONObject(i);
                String tekst = datiOdgovor.getString("tekst");
                int idOdgovora = datiOdgovor.getInt("id");
                boolean vrednostDatogOdgovora = datiOdgovor.optBoolean("vrednost_datog_odgovora", true);
                questionForm.addQuestion(idOdgovora, tekst, vrednostDatogOdgovora);
            }
        }
        // A missing or null ponudjeni_odgovori leaves the form without offered options.
        if (!questionJson.isNull("ponudjeni_odgovori")) {
            JSONArray ponudjeniArray = questionJson.getJSONArray("ponudjeni_odgovori");
            if (ponudjeniArray != null) {
                for (i = 0; i < ponudjeniArray.length(); ++i) {
                    JSONObject ponudjeniOdgovori = ponudjeniArray.getJSONObject(i);
                    String tekst = ponudjeniOdgovori.getString("tekst");
                    int idOdgovora = ponudjeniOdgovori.getInt("id");
                    int tmpId = ponudjeniOdgovori.getInt("tmp_id");
                    questionForm.addOption(idOdgovora, tekst, tmpId);
                }
            }
        }
        return questionForm;
    }

    /**
     * Builds a RadioQuestion with id 1. Each odgovor entry is added across three parallel lists:
     * its id to optionValues, its text to labels and its image ("" when absent) to optionTexts.
     */
    public final Question parseTypeOneItem(JSONObject zadatakJSONObject)
            throws JSONException {
        RadioQuestion radioQuestion = new RadioQuestion();
        radioQuestion.id = 1;
        zadatakJSONObject.getInt("id");
        radioQuestion.type = zadatakJSONObject.optString("slika");
        radioQuestion.order = zadatakJSONObject.getInt("tempID");
        radioQuestion.text = zadatakJSONObject.getString("tekst");
        radioQuestion.points = zadatakJSONObject.getInt("vredi_poena");
        radioQuestion.state = zadatakJSONObject.optInt("jeFormula");
        JSONArray radioArray = zadatakJSONObject.getJSONArray("odgovor");
        if (radioArray != null) {
            for (int i = 0; i < radioArray.length(); ++i) {
                JSONObject option = radioArray.getJSONObject(i);
                String optionText = option.getString("tekst");
                int optionId = option.getInt("id");
                String optionImage = option.optString("slika");
                // Index i in all three lists describes the same option, so the lists must grow
                // together.
                radioQuestion.optionValues.add(Integer.valueOf(optionId));
                radioQuestion.labels.add(optionText);
                radioQuestion.optionTexts.add(optionImage);
            }
        }
        return radioQuestion;
    }

    /**
     * Builds a ConnectQuestion with id 4. Offered answers fill rightOrders and rightTexts in
     * parallel, and given answers become pairs through addPair keyed by their id. Both arrays are
     * required.
     */
    public final Question parseTypeFourItem(JSONObject questionJson)
            throws JSONException {
        ConnectQuestion connectQuestion = new ConnectQuestion();
        connectQuestion.id = 4;
        questionJson.getInt("id");
        connectQuestion.type = questionJson.optString("slika");
        connectQuestion.order = questionJson.getInt("tempID");
        connectQuestion.text = questionJson.getString("tekst");
        connectQuestion.points = questionJson.getInt("vredi_poena");
        connectQuestion.state = questionJson.optInt("jeFormula");
        JSONArray arrPonudjeniOdgovori = questionJson.getJSONArray("ponudjeni_odgovori");
        int idOdgovora;
        String tekstOdgovora;
        if (arrPonudjeniOdgovori != null) {
            for (int i = 0; i < arrPonudjeniOdgovori.length(); ++i) {
                JSONObject ponudjeniOdgovori = arrPonudjeniOdgovori.getJSONObject(i);
                tekstOdgovora = ponudjeniOdgovori.getString("tekst");
                // The right column is ordered by redni_broj, not by the answer's id.
                idOdgovora = ponudjeniOdgovori.getInt("redni_broj");
                connectQuestion.rightOrders.add(Integer.valueOf(idOdgovora));
                connectQuestion.rightTexts.add(tekstOdgovora);
            }
        }
        JSONArray datiOdgovori = questionJson.getJSONArray("dati_odgovori");
        if (datiOdgovori != null) {
            for (int i = 0; i < datiOdgovori.length(); ++i) {
                JSONObject datiOdgovor = datiOdgovori.getJSONObject(i);
                tekstOdgovora = datiOdgovor.getString("tekst");
                idOdgovora = datiOdgovor.getInt("id");
                connectQuestion.addPair(idOdgovora, tekstOdgovora);
            }
        }
        return connectQuestion;
    }

    /**
     * Builds a MultipleChoiceQuestion with id 8. Each odgovor entry becomes an option with its id,
     * text and image, which is "" when absent.
     */
    public final Question parseTypeEightItem(JSONObject questionJson)
            throws JSONException {
        MultipleChoiceQuestion multipleChoiceQuestion = new MultipleChoiceQuestion();
        multipleChoiceQuestion.id = 8;
        questionJson.getInt("id");
        multipleChoiceQuestion.type = questionJson.optString("slika");
        multipleChoiceQuestion.order = questionJson.getInt("tempID");
        multipleChoiceQuestion.text = questionJson.getString("tekst");
        multipleChoiceQuestion.points = questionJson.getInt("vredi_poena");
        multipleChoiceQuestion.state = questionJson.optInt("jeFormula");
        JSONArray odgovoriArray = questionJson.getJSONArray("odgovor");
        if (odgovoriArray != null) {
            for (int i = 0; i < odgovoriArray.length(); ++i) {
                JSONObject odgovori = odgovoriArray.getJSONObject(i);
                String tekst = odgovori.getString("tekst");
                int idOdgovora = odgovori.getInt("id");
                String slika = odgovori.optString("slika");
                multipleChoiceQuestion.addOption(idOdgovora, tekst, slika);
            }
        }
        return multipleChoiceQuestion;
    }

    /**
     * Builds a FillInQuestion with id 3. Each odgovor entry becomes a blank with its own point
     * value, separate from the question's total points.
     */
    public final Question parseTypeThreeItem(JSONObject questionJson)
            throws JSONException {
        FillInQuestion fillInQuestion = new FillInQuestion();
        fillInQuestion.id = 3;
        questionJson.getInt("id");
        fillInQuestion.type = questionJson.optString("slika");
        fillInQuestion.order = questionJson.getInt("tempID");
        fillInQuestion.text = questionJson.getString("tekst");
        fillInQuestion.points = questionJson.getInt("vredi_poena");
        fillInQuestion.state = questionJson.optInt("jeFormula");
        JSONArray arrOdgovori = questionJson.getJSONArray("odgovor");
        if (arrOdgovori != null) {
            for (int i = 0; i < arrOdgovori.length(); ++i) {
                JSONObject odgovor = arrOdgovori.getJSONObject(i);
                String tekst = odgovor.getString("tekst");
                int idOdgovora = odgovor.getInt("id");
                int vrediPoena = odgovor.getInt("vredi_poena");
                fillInQuestion.addBlank(idOdgovora, tekst, vrediPoena);
            }
        }
        return fillInQuestion;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // The cast needs a Test array with at least one element.
        Test[] params2 = (Test[]) params;
        Test test = params2[0];
        // Clearing here means a null body returns the test with no questions.
        test.multipleChoiceQuestions.clear();
        StringBuilder builder = new StringBuilder("https://www.course-portal.example/dl/service/RPCHandler.php");
        builder.append("?data[method]=JsonTls.startTest");
        builder.append("&data[licence][]=");
        builder.append("&data[licence][]=");
        builder.append(getPreferenceKey());
        builder.append("&data[id][]=");
        builder.append(nextRequestId());
        builder.append("&data[params][parametri][testID]=");
        builder.append(test.id);
        builder.append("&data[params][parametri][vrstaTesta]=");
        builder.append(test.kind);
        // Only kinds 6, 5, 2 and 1 add an extra parameter. Kinds 6, 2 and 1 send moduleId under
        // different names, and kind 5 sends finishedTime as IDIKST. Any other kind sends only
        // testID and vrstaTesta.
        if (test.kind == 6) {
            builder.append("&data[params][parametri][idIstorijaTest]=");
            builder.append(test.moduleId);
        } else if (test.kind == 5) {
            builder.append("&data[params][parametri][IDIKST]=");
            builder.append(test.finishedTime);
        } else if (test.kind == 2) {
            builder.append("&data[params][parametri][IDIstorijaElement]=");
            builder.append(test.moduleId);
        } else if (test.kind == 1) {
            builder.append("&data[params][parametri][IDIstorijaTestoviModul]=");
            builder.append(test.moduleId);
        }
        String responseBody = fetchBody(builder.toString());
        if (responseBody != null) {
            // image values are shortened in a copy only; the unmodified response is parsed below
            String shortened = responseBody;
            int idx = 0;
            String str = "\"slika\":\"";
            while (true) {
                idx = shortened.indexOf(str, idx);
                if (idx == -1) {
                    break;
                }
                // 9 is the length of the prefix "slika":" including its quotes, so idx points at
                // the first character of the value. For "slika":"abc" the closing quote is found
                // after c, and the copy becomes "slika":"...".
                idx += 9;
                int idx2 = shortened.indexOf("\"", idx + 1);
                if (idx2 == -1) {
                    break;
                }
                shortened = shortened.substring(0, idx) + "..." + shortened.substring(idx2);
            }
            try {
                // A missing result throws into the catch, so the test comes back with no
                // questions.
                JSONObject resultJson = new JSONObject(responseBody).getJSONObject("result");
                if (resultJson != null) {
                    // moduleId2 is set before the questions are parsed, so it keeps its value even
                    // if a later question fails and the list is cleared.
                    test.moduleId2 = JsonUtil.getInt(resultJson, "IDTestIstorijaTemp");
                    JSONArray arrayZadaci = resultJson.getJSONArray("zadaci");
                    if (arrayZadaci != null) {
                        test.multipleChoiceQuestions.clear();
                        for (int i = 0; i < arrayZadaci.length(); ++i) {
                            JSONObject questionJson = arrayZadaci.getJSONObject(i);
                            // getInt throws when tip is missing, which discards the whole question
                            // list.
                            int tip = questionJson.getInt("tip");
                            Question object = null;
                            // url_slika is read before dispatch and defaults to "" when absent.
                            String hint = JsonUtil.getStringOrDefault(questionJson, "url_slika", "");
                            if (tip == 1) {
                                object = parseTypeOneItem(questionJson);
                            } else if (tip == 8) {
                                object = parseTypeEightItem(questionJson);
                            } else if (tip == 3) {
                                object = parseTypeThreeItem(questionJson);
                            } else if (tip == 4) {
                                object = parseTypeFourItem(questionJson);
                            } else if (tip == 5) {
                                object = parseTypeFiveItem(questionJson);
                            } else {
                                // unknown question types are skipped
                                continue;
                            }
                            // The hint is assigned here because none of the parse methods set it.
                            object.hint = hint;
                            test.multipleChoiceQuestions.add(object);
                        }
                    }
                }
            } catch (JSONException e) {
                // Any JSONException, even from a single malformed question, discards every
                // question parsed so far.
                Log.e(TAG, "loadItems: ", e);
                test.multipleChoiceQuestions.clear();
                return test;
            }
        }
        return test;
    }
}
