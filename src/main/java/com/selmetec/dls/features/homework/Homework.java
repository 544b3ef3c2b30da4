/*
 * Holds one homework as the server describes it, with its dates kept as raw strings. Its helpers
 * turn that data into view values: a localized status label, a comment count, whether the deadline
 * has passed, a display form of the deadline and the first attachment of the question or the
 * answer. Each date helper parses untilDateTime in the form yyyy-MM-dd'T'HH:mm:ss with the default
 * locale. When parsing fails it falls back to a fixed result instead of throwing.
 */
package com.selmetec.dls.features.homework;

import android.content.Context;

import androidx.annotation.Keep;

import com.selmetec.itacademy.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Keep
public class Homework {

    public String uid;
    public boolean isSendAllowed;
    public int numberOfComments;
    public String professorsFullName;
    public String subjectName;
    public String homeworkName;
    public String homeworkDescription;
    public String color;
    public String fromDateTime;
    public String untilDateTime;
    public String lastSavedDateTime;

    public String question;
    public String answer;
    public String mark;
    public String markComment;

    public boolean isCompleted;

    public String semester;
    public String schoolYear;

    public List<Attachment> questionFileAttachments;
    public List<Attachment> answerFileAttachments;

    public List<HomeworkComment> comments;

    /**
     * Chooses the completed label only when isCompleted is true; otherwise it shows the
     * not-completed label, read from the given context's resources.
     */
    public String getStatus(Context context) {
        int stringId = R.string.homework_status_completed;
        if (!isCompleted) {
            stringId = R.string.homework_status_not_completed;
        }
        return context.getString(stringId);
    }

    public int getCommentsCount() {
        // Counts the loaded comments list, not numberOfComments, and treats a missing list as zero
        // comments.
        return comments == null ? 0 : comments.size();
    }

    /**
     * Only an unfinished homework can expire: a completed one returns false even when the deadline
     * has passed. A deadline that cannot be parsed also counts as not expired.
     */
    public boolean hasExpired() {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            Date until = formatter.parse(untilDateTime);
            return ( ! isCompleted) && until.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Converts the stored deadline to day.month.year hours:minutes, which drops the seconds. For
     * example, a time part of 14:30:05 shows as 14:30. Returns an empty string when the value does
     * not match the parsing pattern.
     */
    public String getUntilDateTime() {
        DateFormat parsingFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat displayFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        try {
            Date date = parsingFormatter.parse(untilDateTime);
            return displayFormatter.format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    public boolean hasQuestionAttachment() {
        return questionFileAttachments != null && !questionFileAttachments.isEmpty();
    }

    /**
     * Only the first question attachment is exposed. Returns null when the list is null or empty,
     * because hasQuestionAttachment guards the get(0).
     */
    public Attachment getQuestionAttachment() {
        return hasQuestionAttachment() ? questionFileAttachments.get(0) : null;
    }

    public boolean hasAnswerAttachment() {
        return answerFileAttachments != null && !answerFileAttachments.isEmpty();
    }

    /**
     * Same rule as getQuestionAttachment, applied to the answer list.
     */
    public Attachment getAnswerAttachment() {
        return hasAnswerAttachment() ? answerFileAttachments.get(0) : null;
    }
}
