/*
 * Holds the counters Gson reads from the obavezni, engleski and bonus objects of the statistics
 * response and formats each category as two counts separated by a slash. Obavezni carries two
 * pairs, which feed getFormatRequired and getFormatElectives, while Engleski and Bonus carry one
 * pair each. Every part is an immutable value object with field-by-field equals, hashCode and
 * toString.
 */
package app.schedule;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ScheduleStatistic {

    @SerializedName("obavezni")
    private final Obavezni obavezni;

    @SerializedName("engleski")
    private final Engleski engleski;

    @SerializedName("bonus")
    private final Bonus bonus;

    public ScheduleStatistic(Obavezni obavezni, Engleski engleski, Bonus bonus) {
        this.obavezni = obavezni;
        this.engleski = engleski;
        this.bonus = bonus;
    }

    /**
     * Fills every part with zero counts, so each format method gives "0/0" instead of failing on a
     * null part. Gson uses a no-argument constructor when one exists, so a part absent from the
     * JSON keeps these zeros.
     */
    public ScheduleStatistic() {
        this(new Obavezni(), new Engleski(), new Bonus());
    }

    /**
     * The zavrseni_ value goes before the slash and the broj_ value after it: zavrseni_bonus 3 and
     * broj_bonus 5 give "3/5".
     */
    public final String getFormatBonus() {
        return bonus.getZavrseni_bonus() + "/" + bonus.getBroj_bonus();
    }

    public final String getFormatEnglish() {
        return engleski.getZavrseni_engleski() + "/" + engleski.getBroj_engleski();
    }

    /**
     * Reads the izborni pair stored inside Obavezni; there is no separate object for this
     * category.
     */
    public final String getFormatElectives() {
        return obavezni.getZavrseni_izborni() + "/" + obavezni.getBroj_izborni();
    }

    /**
     * Reads the obavezni pair of the same Obavezni object that getFormatElectives uses.
     */
    public final String getFormatRequired() {
        return obavezni.getZavrseni_obavezni() + "/" + obavezni.getBroj_obavezni();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScheduleStatistic)) {
            return false;
        }
        ScheduleStatistic other = (ScheduleStatistic) o;
        return Objects.equals(obavezni, other.obavezni) && Objects.equals(engleski, other.engleski)
                && Objects.equals(bonus, other.bonus);
    }

    @Override
    public int hashCode() {
        // Null parts hash as 0, matching Objects.equals in equals, so instances with the same null
        // parts stay equal and share a hash.
        int result = obavezni != null ? obavezni.hashCode() : 0;
        result = result * 31 + (engleski != null ? engleski.hashCode() : 0);
        return result * 31 + (bonus != null ? bonus.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ScheduleStatistic(obavezni=" + obavezni + ", engleski=" + engleski + ", bonus=" + bonus + ")";
    }

    /**
     * Carries two count pairs in one JSON object, each field named exactly as its JSON key.
     */
    public static final class Obavezni {
        @SerializedName("broj_obavezni")
        private final int broj_obavezni;
        @SerializedName("broj_izborni")
        private final int broj_izborni;
        @SerializedName("zavrseni_obavezni")
        private final int zavrseni_obavezni;
        @SerializedName("zavrseni_izborni")
        private final int zavrseni_izborni;

        /**
         * The arguments follow field order: broj_obavezni, broj_izborni, zavrseni_obavezni,
         * zavrseni_izborni. Swapping two of these ints still compiles but shows the wrong pairs.
         */
        public Obavezni(int broj_obavezni, int broj_izborni, int zavrseni_obavezni, int zavrseni_izborni) {
            this.broj_obavezni = broj_obavezni;
            this.broj_izborni = broj_izborni;
            this.zavrseni_obavezni = zavrseni_obavezni;
            this.zavrseni_izborni = zavrseni_izborni;
        }

        public Obavezni() {
            this(0, 0, 0, 0);
        }

        public final int getBroj_izborni() {
            return broj_izborni;
        }

        public final int getBroj_obavezni() {
            return broj_obavezni;
        }

        public final int getZavrseni_izborni() {
            return zavrseni_izborni;
        }

        public final int getZavrseni_obavezni() {
            return zavrseni_obavezni;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Obavezni)) {
                return false;
            }
            Obavezni other = (Obavezni) o;
            return broj_obavezni == other.broj_obavezni && broj_izborni == other.broj_izborni
                    && zavrseni_obavezni == other.zavrseni_obavezni && zavrseni_izborni == other.zavrseni_izborni;
        }

        @Override
        public int hashCode() {
            // Combines the four ints with multiplier 31 in field order; for example (1, 2, 3, 4)
            // gives ((1*31+2)*31+3)*31+4 = 31810.
            return ((broj_obavezni * 31 + broj_izborni) * 31 + zavrseni_obavezni) * 31 + zavrseni_izborni;
        }

        @Override
        public String toString() {
            return "Obavezni(broj_obavezni=" + broj_obavezni + ", broj_izborni=" + broj_izborni
                    + ", zavrseni_obavezni=" + zavrseni_obavezni + ", zavrseni_izborni=" + zavrseni_izborni + ")";
        }
    }

    public static final class Engleski {
        @SerializedName("broj_engleski")
        private final int broj_engleski;
        @SerializedName("zavrseni_engleski")
        private final int zavrseni_engleski;

        public Engleski(int broj_engleski, int zavrseni_engleski) {
            this.broj_engleski = broj_engleski;
            this.zavrseni_engleski = zavrseni_engleski;
        }

        /**
         * This zero pair is what ScheduleStatistic's no-argument constructor installs for
         * engleski.
         */
        public Engleski() {
            this(0, 0);
        }

        public final int getBroj_engleski() {
            return broj_engleski;
        }

        public final int getZavrseni_engleski() {
            return zavrseni_engleski;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Engleski)) {
                return false;
            }
            Engleski other = (Engleski) o;
            return broj_engleski == other.broj_engleski && zavrseni_engleski == other.zavrseni_engleski;
        }

        @Override
        public int hashCode() {
            // Engleski(2, 1) hashes to 2*31+1 = 63.
            return broj_engleski * 31 + zavrseni_engleski;
        }

        @Override
        public String toString() {
            return "Engleski(broj_engleski=" + broj_engleski + ", zavrseni_engleski=" + zavrseni_engleski + ")";
        }
    }

    public static final class Bonus {
        @SerializedName("broj_bonus")
        private final int broj_bonus;
        @SerializedName("zavrseni_bonus")
        private final int zavrseni_bonus;

        /**
         * broj_bonus comes first here, but getFormatBonus prints it after the slash.
         */
        public Bonus(int broj_bonus, int zavrseni_bonus) {
            this.broj_bonus = broj_bonus;
            this.zavrseni_bonus = zavrseni_bonus;
        }

        public Bonus() {
            this(0, 0);
        }

        public final int getBroj_bonus() {
            return broj_bonus;
        }

        public final int getZavrseni_bonus() {
            return zavrseni_bonus;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Bonus)) {
                return false;
            }
            Bonus other = (Bonus) o;
            return broj_bonus == other.broj_bonus && zavrseni_bonus == other.zavrseni_bonus;
        }

        @Override
        public int hashCode() {
            // Same scheme as Engleski: Bonus(5, 3) hashes to 5*31+3 = 158.
            return broj_bonus * 31 + zavrseni_bonus;
        }

        @Override
        public String toString() {
            return "Bonus(broj_bonus=" + broj_bonus + ", zavrseni_bonus=" + zavrseni_bonus + ")";
        }
    }
}
