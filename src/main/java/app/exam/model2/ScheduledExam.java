/*
 * A scheduled exam within an exam period, with its id, due date, name, classroom and terms.
 */
package app.exam.model2;

import com.google.gson.annotations.SerializedName;

import app.exam.model.response.ExamTermList;

public class ScheduledExam {

    @SerializedName("Id")
    public int id;

    @SerializedName("DueDate")
    public String dueDate;

    @SerializedName("Name")
    public String name;

    @SerializedName("Classroom")
    public String classroom;

    @SerializedName("IdExamPeriod")
    public int idExamPeriod;

    @SerializedName("ExamTerms")
    private ExamTermList examTerms;

    /**
     * Delegates to ExamTermList.getFirstExamTerm, so it yields the first term, or null when that
     * list is empty.
     */
    public ExamTerm getExamTerm() {
        return examTerms.getFirstExamTerm();
    }

}
