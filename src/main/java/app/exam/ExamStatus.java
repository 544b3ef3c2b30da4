/*
 * Immutable pair of an exam id and whether that exam was accepted.
 */
package app.exam;

public class ExamStatus {
    public final int examId;
    public final boolean accepted;

    public ExamStatus(int examId, boolean accepted) {
        this.examId = examId;
        this.accepted = accepted;
    }
}
