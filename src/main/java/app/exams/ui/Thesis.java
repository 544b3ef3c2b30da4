package app.exams.ui;

import b.d.c.a0.b_2;
import j.l.c.g_2;

import java.util.ArrayList;

/**
 * Holds one thesis record. All six fields take part in equals, hashCode and toString. A new field
 * must be added to all three, or equal objects may hash differently.
 */
public final class Thesis {

    @b_2("attempts")
    private int attempts;

    @b_2("defendedExamTitle")
    private String defendedExamTitle;

    @b_2("isExamDefended")
    private boolean isExamDefended;

    @b_2("accountDetails")
    private Object accountDetails;

    @b_2("currentExams")
    private Object currentExams;

    @b_2("examsHistory")
    private ArrayList<ExamHistory> examsHistory;

    public final Object getCurrentExams() {
        return currentExams;
    }

    public final String getDefendedExamTitle() {
        return defendedExamTitle;
    }

    public final ArrayList<ExamHistory> getExamsHistory() {
        return examsHistory;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Thesis)) return false;

        Thesis thesis = (Thesis) other;

        // Fields are compared in declaration order, and the first mismatch returns false.
        // Primitives are compared with != directly, and the others go through g_2.a.
        if (attempts != thesis.attempts) return false;
        if (!g_2.a(defendedExamTitle, thesis.defendedExamTitle)) return false;
        if (isExamDefended != thesis.isExamDefended) return false;
        if (!g_2.a(accountDetails, thesis.accountDetails)) return false;
        if (!g_2.a(currentExams, thesis.currentExams)) return false;
        if (!g_2.a(examsHistory, thesis.examsHistory)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from attempts and folds in each field with 31, in declaration order. A null
        // reference adds 0 and a boolean adds 1 or 0. Example: attempts 2 with everything else
        // null or false gives 62, 1922, 59582, 1847042, then 57258302. Larger values wrap silently
        // in int arithmetic.
        int result = attempts;
        result = 31 * result + (defendedExamTitle != null ? defendedExamTitle.hashCode() : 0);
        result = 31 * result + (isExamDefended ? 1 : 0);
        result = 31 * result + (accountDetails != null ? accountDetails.hashCode() : 0);
        result = 31 * result + (currentExams != null ? currentExams.hashCode() : 0);
        // The list's hashCode depends on its contents. Changing examsHistory after a Thesis is put
        // in a hash-based collection changes this value.
        result = 31 * result + (examsHistory != null ? examsHistory.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so every ExamHistory entry in the list
        // is written out in full.
        return "Thesis(" +
                "attempts=" + attempts + ", " +
                "defendedExamTitle=" + defendedExamTitle + ", " +
                "isExamDefended=" + isExamDefended + ", " +
                "accountDetails=" + accountDetails + ", " +
                "currentExams=" + currentExams + ", " +
                "examsHistory=" + examsHistory + ")";
    }

    /**
     * One history entry. The period bounds stay as strings; nothing in this class parses or orders
     * them.
     */
    public static final class ExamHistory {

        @b_2("uid")
        private String uid;

        @b_2("title")
        private String title;

        @b_2("price")
        private Object price;

        @b_2("examinationPeriodFrom")
        private String examinationPeriodFrom;

        @b_2("examinationPeriodTo")
        private String examinationPeriodTo;

        @b_2("registrationPeriodFrom")
        private String registrationPeriodFrom;

        @b_2("registrationPeriodTo")
        private String registrationPeriodTo;

        @b_2("allowRegistration")
        private boolean allowRegistration;

        @b_2("isExtraordinary")
        private boolean isExtraordinary;

        @b_2("registrationDetails")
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
         * May be null inside ExamHistory, and hashCode adds 0 for it in that case.
         */
        public static final class RegistrationDetails {

            @b_2("uid")
            private String uid;

            @b_2("registrationDate")
            private String registrationDate;

            @b_2("status")
            private String status;

            @b_2("isApproved")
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

                if (!g_2.a(uid, details.uid)) return false;
                if (!g_2.a(registrationDate, details.registrationDate)) return false;
                if (!g_2.a(status, details.status)) return false;
                if (isApproved != details.isApproved) return false;

                return true;
            }

            @Override
            public int hashCode() {
                // Uses the same 31-fold as Thesis, seeded with uid's hash. Example: all references
                // null and isApproved true gives 0, 0, 0, then 1.
                int result = uid != null ? uid.hashCode() : 0;
                result = 31 * result + (registrationDate != null ? registrationDate.hashCode() : 0);
                result = 31 * result + (status != null ? status.hashCode() : 0);
                result = 31 * result + (isApproved ? 1 : 0);
                return result;
            }

            @Override
            public String toString() {
                // The label reads "approved", not the field name isApproved.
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

            if (!g_2.a(uid, history.uid)) return false;
            if (!g_2.a(title, history.title)) return false;
            if (!g_2.a(price, history.price)) return false;
            if (!g_2.a(examinationPeriodFrom, history.examinationPeriodFrom)) return false;
            if (!g_2.a(examinationPeriodTo, history.examinationPeriodTo)) return false;
            if (!g_2.a(registrationPeriodFrom, history.registrationPeriodFrom)) return false;
            if (!g_2.a(registrationPeriodTo, history.registrationPeriodTo)) return false;
            if (allowRegistration != history.allowRegistration) return false;
            if (isExtraordinary != history.isExtraordinary) return false;
            if (!g_2.a(registrationDetails, history.registrationDetails)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Field order matches equals. Example: with only allowRegistration true, the result
            // stays 0 up to the booleans, then becomes 1, 31, and finally 961 after
            // registrationDetails.
            int result = uid != null ? uid.hashCode() : 0;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (price != null ? price.hashCode() : 0);
            result = 31 * result + (examinationPeriodFrom != null ? examinationPeriodFrom.hashCode() : 0);
            result = 31 * result + (examinationPeriodTo != null ? examinationPeriodTo.hashCode() : 0);
            result = 31 * result + (registrationPeriodFrom != null ? registrationPeriodFrom.hashCode() : 0);
            result = 31 * result + (registrationPeriodTo != null ? registrationPeriodTo.hashCode() : 0);
            result = 31 * result + (allowRegistration ? 1 : 0);
            result = 31 * result + (isExtraordinary ? 1 : 0);
            result = 31 * result + (registrationDetails != null ? registrationDetails.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // The labels "registrationAllowed" and "extraordinary" differ from the field names
            // allowRegistration and isExtraordinary.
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
