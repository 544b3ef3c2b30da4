/*
 * Gson-mapped model of the thesis and exam data in a server response. It holds an attempt count, a
 * defended exam title and flag, account details and current exams kept as untyped objects, and a
 * list of ExamHistory entries. Each ExamHistory entry may carry a RegistrationDetails. Gson fills
 * the fields through their SerializedName keys, and only some of them have getters. At each of the
 * three levels, equals, hashCode and toString cover every field, and nested objects are compared
 * with their own equals.
 */
package app.exams.ui;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class Thesis {

    /**
     * Has no getter; it is read only by equals, hashCode and toString.
     */
    @SerializedName("attempts")
    private int attempts;

    @SerializedName("defendedExamTitle")
    private String defendedExamTitle;

    @SerializedName("isExamDefended")
    private boolean isExamDefended;

    /**
     * Declared as Object, so Gson fills it with its generic maps, lists, strings or numbers, and
     * equality depends on those structures.
     */
    @SerializedName("accountDetails")
    private Object accountDetails;

    @SerializedName("currentExams")
    private Object currentExams;

    /**
     * Stays null when the key is absent from the JSON.
     */
    @SerializedName("examsHistory")
    private ArrayList<ExamHistory> examsHistory;

    public final Object getCurrentExams() {
        return currentExams;
    }

    public final String getDefendedExamTitle() {
        return defendedExamTitle;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object and its
     * hashCode.
     */
    public final ArrayList<ExamHistory> getExamsHistory() {
        return examsHistory;
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first value.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Thesis)) return false;

        Thesis thesis = (Thesis) other;

        if (attempts != thesis.attempts) return false;
        if (!Intrinsics.areEqual(defendedExamTitle, thesis.defendedExamTitle)) return false;
        if (isExamDefended != thesis.isExamDefended) return false;
        if (!Intrinsics.areEqual(accountDetails, thesis.accountDetails)) return false;
        if (!Intrinsics.areEqual(currentExams, thesis.currentExams)) return false;
        if (!Intrinsics.areEqual(examsHistory, thesis.examsHistory)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with 0 for null and 1 or 0
        // for a boolean. For example, attempts 2 with every other field null or false gives 2
        // times 31 to the fifth power, which is 57258302.
        int result = attempts;
        result = 31 * result + (defendedExamTitle != null ? defendedExamTitle.hashCode() : 0);
        result = 31 * result + (isExamDefended ? 1 : 0);
        result = 31 * result + (accountDetails != null ? accountDetails.hashCode() : 0);
        result = 31 * result + (currentExams != null ? currentExams.hashCode() : 0);
        result = 31 * result + (examsHistory != null ? examsHistory.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Thesis(" +
                "attempts=" + attempts + ", " +
                "defendedExamTitle=" + defendedExamTitle + ", " +
                "isExamDefended=" + isExamDefended + ", " +
                "accountDetails=" + accountDetails + ", " +
                "currentExams=" + currentExams + ", " +
                "examsHistory=" + examsHistory + ")";
    }

    /**
     * One exam entry from the history list. The period bounds are kept as the strings received and
     * are not parsed here.
     */
    public static final class ExamHistory {

        @SerializedName("uid")
        private String uid;

        @SerializedName("title")
        private String title;

        /**
         * Untyped like the account details, so its equality also follows Gson's generic values.
         */
        @SerializedName("price")
        private Object price;

        @SerializedName("examinationPeriodFrom")
        private String examinationPeriodFrom;

        @SerializedName("examinationPeriodTo")
        private String examinationPeriodTo;

        @SerializedName("registrationPeriodFrom")
        private String registrationPeriodFrom;

        @SerializedName("registrationPeriodTo")
        private String registrationPeriodTo;

        @SerializedName("allowRegistration")
        private boolean allowRegistration;

        @SerializedName("isExtraordinary")
        private boolean isExtraordinary;

        /**
         * Null when the JSON has no registration details for this exam.
         */
        @SerializedName("registrationDetails")
        private RegistrationDetails registrationDetails;

        public final String getExaminationPeriodFrom() {
            return examinationPeriodFrom;
        }

        public final String getExaminationPeriodTo() {
            return examinationPeriodTo;
        }

        public final boolean isExtraordinary() {
            return isExtraordinary;
        }

        public final RegistrationDetails getRegistrationDetails() {
            return registrationDetails;
        }

        public final String getTitle() {
            return title;
        }

        /**
         * Registration record for one exam entry; its date and status are kept as received
         * strings.
         */
        public static final class RegistrationDetails {

            @SerializedName("uid")
            private String uid;

            @SerializedName("registrationDate")
            private String registrationDate;

            @SerializedName("status")
            private String status;

            @SerializedName("isApproved")
            private boolean isApproved;

            public final String getRegistrationDate() {
                return registrationDate;
            }

            public final String getStatus() {
                return status;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof RegistrationDetails)) return false;

                RegistrationDetails details = (RegistrationDetails) other;

                if (!Intrinsics.areEqual(uid, details.uid)) return false;
                if (!Intrinsics.areEqual(registrationDate, details.registrationDate)) return false;
                if (!Intrinsics.areEqual(status, details.status)) return false;
                if (isApproved != details.isApproved) return false;

                return true;
            }

            @Override
            public int hashCode() {
                // Same scheme as the outer hashCode, starting from the uid's hash or 0 when uid is
                // null.
                int result = uid != null ? uid.hashCode() : 0;
                result = 31 * result + (registrationDate != null ? registrationDate.hashCode() : 0);
                result = 31 * result + (status != null ? status.hashCode() : 0);
                result = 31 * result + (isApproved ? 1 : 0);
                return result;
            }

            @Override
            public String toString() {
                // The label "approved" differs from the JSON key "isApproved"; it only affects log
                // text.
                return "RegistrationDetails(" +
                        "uid=" + uid + ", " +
                        "registrationDate=" + registrationDate + ", " +
                        "status=" + status + ", " +
                        "approved=" + isApproved + ")";
            }
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ExamHistory)) return false;

            ExamHistory history = (ExamHistory) other;

            if (!Intrinsics.areEqual(uid, history.uid)) return false;
            if (!Intrinsics.areEqual(title, history.title)) return false;
            if (!Intrinsics.areEqual(price, history.price)) return false;
            if (!Intrinsics.areEqual(examinationPeriodFrom, history.examinationPeriodFrom)) return false;
            if (!Intrinsics.areEqual(examinationPeriodTo, history.examinationPeriodTo)) return false;
            if (!Intrinsics.areEqual(registrationPeriodFrom, history.registrationPeriodFrom)) return false;
            if (!Intrinsics.areEqual(registrationPeriodTo, history.registrationPeriodTo)) return false;
            if (allowRegistration != history.allowRegistration) return false;
            if (isExtraordinary != history.isExtraordinary) return false;
            // Compared with RegistrationDetails.equals, so two entries match only when their
            // registrations match field by field.
            if (!Intrinsics.areEqual(registrationDetails, history.registrationDetails)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = uid != null ? uid.hashCode() : 0;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (price != null ? price.hashCode() : 0);
            result = 31 * result + (examinationPeriodFrom != null ? examinationPeriodFrom.hashCode() : 0);
            result = 31 * result + (examinationPeriodTo != null ? examinationPeriodTo.hashCode() : 0);
            result = 31 * result + (registrationPeriodFrom != null ? registrationPeriodFrom.hashCode() : 0);
            result = 31 * result + (registrationPeriodTo != null ? registrationPeriodTo.hashCode() : 0);
            result = 31 * result + (allowRegistration ? 1 : 0);
            result = 31 * result + (isExtraordinary ? 1 : 0);
            // Includes the nested registration hash, which keeps hashCode consistent with the
            // nested comparison in equals.
            result = 31 * result + (registrationDetails != null ? registrationDetails.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // The labels "registrationAllowed" and "extraordinary" differ from the JSON keys; they
            // only affect log text.
            return "ExamHistory(" +
                    "uid=" + uid + ", " +
                    "title=" + title + ", " +
                    "price=" + price + ", " +
                    "examinationPeriodFrom=" + examinationPeriodFrom + ", " +
                    "examinationPeriodTo=" + examinationPeriodTo + ", " +
                    "registrationPeriodFrom=" + registrationPeriodFrom + ", " +
                    "registrationPeriodTo=" + registrationPeriodTo + ", " +
                    "registrationAllowed=" + allowRegistration + ", " +
                    "extraordinary=" + isExtraordinary + ", " +
                    "registrationDetails=" + registrationDetails + ")";
        }
    }
}
