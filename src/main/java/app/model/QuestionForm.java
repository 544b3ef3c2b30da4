/*
 * A question made of several sub-questions that all share one option list. addQuestion appends to
 * the per-question lists questions, questionIds, required and selectedIndexes, keeping them
 * index-aligned. addOption appends to the option lists labels, optionIds and optionValues. Each
 * entry in selectedIndexes is an index into the option lists, or -1 for no choice. render turns
 * the choices into delimited form parameters, and isAnswered checks the same choices.
 */
package app.model;

import android.text.Html;

import java.util.ArrayList;
import java.util.List;

/**
 * Model Question forma.
 */
public class QuestionForm extends Question {

    /**
     * Option labels appended by addOption. getQuestionText also reads this list by flatIndex.
     */
    public List<String> labels = new ArrayList<>();

    public List<Integer> optionIds = new ArrayList<>();

    public List<Integer> optionValues = new ArrayList<>();

    public List<String> questions = new ArrayList<>();

    /**
     * Translates to data[params][data][prevlacenje&lt;id&gt;]=optionId
     */
    public List<Integer> questionIds = new ArrayList<>();

    public List<Boolean> required = new ArrayList<>();

    /**
     * One entry per question, set to -1 by addQuestion until an option is chosen, and used as an
     * index into optionIds.
     */
    public List<Integer> selectedIndexes = new ArrayList<>();

    /**
     * addQuestion and addOption do not fill answerTexts, hints or readOnly. They must be filled
     * elsewhere before isFilled, isBlank, getHint or getAnswerText is called for an index.
     */
    public List<String> answerTexts = new ArrayList<>();

    public List<String> hints = new ArrayList<>();

    public List<Boolean> readOnly = new ArrayList<>();

    @Override
    public String render(String delimiter) {
        int questionIdsSize;
        questionIdsSize = questionIds.size();
        String[] columnOne = new String[questionIdsSize];
        // Parameter names are "prevlacenje" followed by the question id. For example, id 7 gives
        // "prevlacenje7".
        for (int i = 0; i < questionIdsSize; i++) {
            Integer questionId = questionIds.get(i);
            columnOne[i] = String.valueOf("prevlacenje" + questionId);
        }
        String[] columnTwo = new String[questionIds.size()];
        for (int i = 0; i < columnTwo.length; i++) {
            // selectedIndexes needs at least as many entries as questionIds. An index of -1 gives
            // an empty value. For example, optionIds [30,31] with index 1 gives "31".
            Integer optionIndex = selectedIndexes.get(i);
            columnTwo[i] = (optionIndex != -1) ? String.valueOf(optionIds.get(optionIndex)) : "";
        }
        String result = "";
        // Both arrays have the size of questionIds, so this only rules out the empty case, where
        // the result stays "".
        if (questionIdsSize > 0 && columnTwo.length > 0 && questionIdsSize == columnTwo.length) {
            StringBuilder bf = new StringBuilder();
            for (int i = 0; i < questionIdsSize; i++) {
                // Only questions whose required flag is false are emitted. The delimiter follows
                // every emitted entry except the one at the last index.
                if (!required.get(i)) {
                    bf.append("data[params][data][").append(columnOne[i]).append("]=");
                    if (columnTwo[i] != null) {
                        bf.append(columnTwo[i]);
                    }
                    if ((i + 1) < questionIdsSize) {
                        bf.append(delimiter);
                    }
                }
            }
            result = bf.toString();
        }
        return result;
    }

    /**
     * True if user has already written answer.
     */
    public boolean isFilled(int flatIndex) {
        String anwerText = answerTexts.get(flatIndex);
        // True only when the text is non-empty and the entry is not flagged readOnly.
        return anwerText.length() > 0 && !readOnly.get(flatIndex);
    }

    /**
     * True if answer is empty.
     */
    public boolean isBlank(int flatIndex) {
        String answerText = answerTexts.get(flatIndex);
        return answerText.length() == 0;
    }

    @Override
    public boolean isAnswered() {
        for (int i = 0; i < questionIds.size(); i++) {
            // Applies the same required-flag rule as render: only questions flagged false must
            // have a selection. With no questions, the result is true.
            if (!required.get(i) && selectedIndexes.get(i) == -1) {
                return false;
            }
        }
        return true;
    }

    public void addQuestion(int uid, String question, boolean required) {
        questions.add(question);
        questionIds.add(uid);
        this.required.add(required);
        // Every new question starts with no selection (-1).
        selectedIndexes.add(-1);
    }

    public void addOption(int uid, String label, int value) {
        labels.add(label);
        optionIds.add(uid);
        optionValues.add(value);
    }

    public String getHint(int flatIndex) {
        return hints.get(flatIndex);
    }

    /**
     * User provided field answer
     */
    public String getAnswerText(int flatIndex) {
        return answerTexts.get(flatIndex);
    }

    public Integer getSelectedIndex(int flatIndex) {
        Integer result = selectedIndexes.get(flatIndex);
        return result;
    }

    public String getOptionLabel(int optionIndex) {
        // -1 maps to an empty label, matching the "no choice" value in selectedIndexes.
        if (optionIndex == -1) return "";
        return labels.get(optionIndex);
    }

    /**
     * Returns the label, with HTML markup stripped when {@link #isLocked()} is true.
     */
    public String getQuestionText(int flatIndex) {
        return isLocked() ? Html.fromHtml(labels.get(flatIndex)).toString() : labels.get(flatIndex);
    }
}
