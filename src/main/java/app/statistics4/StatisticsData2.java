/*
 * Holds one statistics record that Gson fills from JSON through the SerializedName keys, and gives
 * it value equality, hashing and a readable dump. The no-argument constructor sets every field to
 * a zero value: "0" for the text counts, 0 for the numbers, and zeroed TimeOnSystem and
 * StatisticsLiveClass objects. When Gson builds the object through this constructor, keys missing
 * from the JSON keep those zero values. Callers read fields only through getters, and equals and
 * hashCode both cover all twelve fields, so two records compare equal exactly when every value
 * matches.
 */
package app.statistics4;

import app.util.LayoutUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class StatisticsData2 {

    /**
     * openingCount, maxChat, chat, messagesCount, bonusCredits and maxBonusCredits are declared as
     * String. Callers get them back as text and must parse them themselves if they need
     * arithmetic.
     */
    @SerializedName("BrojOtvaranja")
    private final String openingCount;

    @SerializedName("ProvedenoVreme")
    private final TimeOnSystem timeOnSystem;

    @SerializedName("OsvojenoKredita")
    private final int credits;

    @SerializedName("MaxKredita")
    private final int maxCredits;

    @SerializedName("BrojZakazanihKonsultacija")
    private final String maxChat;

    @SerializedName("BrojPosecenihKonsultacija")
    private final String chat;

    @SerializedName("BrojPoslatihPoruka")
    private final String messagesCount;

    @SerializedName("ProcenatPredjenogGradiva")
    private final int curriculumPercentage;

    @SerializedName("LiveClass")
    private final StatisticsLiveClass liveClass;

    @SerializedName("OsvojenoKreditaBonusKurs")
    private final String bonusCredits;

    @SerializedName("MaxKreditaBonus")
    private final String maxBonusCredits;

    @SerializedName("ProcenatPredjenogGradivaRaspored")
    private final float passMaterialSchedule;

    /**
     * Gives each field its zero default so that a record built without JSON input, or with keys
     * missing, never holds null in any field.
     */
    public StatisticsData2() {
        // The mask 15 sets bits 1, 2, 4 and 8, so days, hours, minutes and seconds all become 0
        // whatever the first four arguments are.
        TimeOnSystem timeOnSystem = new TimeOnSystem(0, 0, 0, 0, 15);
        // The mask 3 sets bits 1 and 2, so both required and optional become 0.
        StatisticsLiveClass liveClass = new StatisticsLiveClass(0, 0, 3);
        // Each argument checked here is a string literal or an object built just above, so none of
        // these null checks can throw.
        Intrinsics.checkNotNullParameter("0", "openingCount");
        Intrinsics.checkNotNullParameter(timeOnSystem, "timeOnSystem");
        Intrinsics.checkNotNullParameter("0", "maxChat");
        Intrinsics.checkNotNullParameter("0", "chat");
        Intrinsics.checkNotNullParameter("0", "messagesCount");
        Intrinsics.checkNotNullParameter(liveClass, "liveClass");
        Intrinsics.checkNotNullParameter("0", "bonusCredits");
        Intrinsics.checkNotNullParameter("0", "maxBonusCredits");
        this.openingCount = "0";
        this.timeOnSystem = timeOnSystem;
        this.credits = 0;
        this.maxCredits = 0;
        this.maxChat = "0";
        this.chat = "0";
        this.messagesCount = "0";
        this.curriculumPercentage = 0;
        this.liveClass = liveClass;
        this.bonusCredits = "0";
        this.maxBonusCredits = "0";
        this.passMaterialSchedule = 0.0f;
    }

    public final String getBonusCredits() {
        return this.bonusCredits;
    }

    public final String getChat() {
        return this.chat;
    }

    public final int getCredits() {
        return this.credits;
    }

    public final int getCurriculumPercentage() {
        return this.curriculumPercentage;
    }

    public final StatisticsLiveClass getLiveClass() {
        return this.liveClass;
    }

    /**
     * Checks identity first, then type, then compares every field in declaration order. It returns
     * false at the first mismatch or when O is null or another class.
     */
    public boolean equals(Object O) {
        if (this != O) {
            if (O instanceof StatisticsData2) {
                StatisticsData2 StatisticsData = (StatisticsData2) O;
                if (Intrinsics.areEqual(this.openingCount, StatisticsData.openingCount) && Intrinsics.areEqual(this.timeOnSystem, StatisticsData.timeOnSystem)) {
                    if (this.credits == StatisticsData.credits) {
                        if ((this.maxCredits == StatisticsData.maxCredits) && Intrinsics.areEqual(this.maxChat, StatisticsData.maxChat) && Intrinsics.areEqual(this.chat, StatisticsData.chat) && Intrinsics.areEqual(this.messagesCount, StatisticsData.messagesCount)) {
                            // Float.compare treats NaN as equal to NaN and 0.0f as different from
                            // -0.0f, unlike ==. hashCode uses floatToIntBits, which keeps the two
                            // methods consistent.
                            if ((this.curriculumPercentage == StatisticsData.curriculumPercentage) && Intrinsics.areEqual(this.liveClass, StatisticsData.liveClass) && Intrinsics.areEqual(this.bonusCredits, StatisticsData.bonusCredits) && Intrinsics.areEqual(this.maxBonusCredits, StatisticsData.maxBonusCredits) && Float.compare(this.passMaterialSchedule, StatisticsData.passMaterialSchedule) == 0) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final String getMaxChat() {
        return this.maxChat;
    }

    public final String getMessagesCount() {
        return this.messagesCount;
    }

    public final String getOpeningCount() {
        return this.openingCount;
    }

    /**
     * Folds the fields in declaration order with the usual multiply-by-31 scheme, and a null
     * reference contributes 0. For the default record, each "0" string hashes to 48 and both
     * nested objects hash to 0.
     */
    public int hashCode() {
        String openingCountString = this.openingCount;
        // This local starts at 0 and is later reused to hold the maxBonusCredits hash. It stays 0
        // when that field is null.
        int openingCount = 0;
        int _openingCount = (openingCountString != null ? openingCountString.hashCode() : 0) * 31;
        TimeOnSystem timeOnSystem = this.timeOnSystem;
        int time = ((((_openingCount + (timeOnSystem != null ? timeOnSystem.hashCode() : 0)) * 31) + this.credits) * 31) + this.maxCredits;
        String maxChatValue = this.maxChat;
        int maxChat = ((time * 31) + (maxChatValue != null ? maxChatValue.hashCode() : 0)) * 31;
        String chatValue = this.chat;
        int chat = (maxChat + (chatValue != null ? chatValue.hashCode() : 0)) * 31;
        String messagesCountValue = this.messagesCount;
        int curriculum = (((chat + (messagesCountValue != null ? messagesCountValue.hashCode() : 0)) * 31) + this.curriculumPercentage) * 31;
        StatisticsLiveClass liveClass = this.liveClass;
        int credits = (curriculum + (liveClass != null ? liveClass.hashCode() : 0)) * 31;
        String bonusCreditsValue = this.bonusCredits;
        int bonusCredits = (credits + (bonusCreditsValue != null ? bonusCreditsValue.hashCode() : 0)) * 31;
        String maxBonusCreditsValue = this.maxBonusCredits;
        if (maxBonusCreditsValue != null) {
            openingCount = maxBonusCreditsValue.hashCode();
        }
        // Float.floatToIntBits gives the float's bit pattern as an int, so equal floats under
        // Float.compare hash the same.
        return ((bonusCredits + openingCount) * 31) + Float.floatToIntBits(this.passMaterialSchedule);
    }

    public final float getPassMaterialSchedule() {
        return this.passMaterialSchedule;
    }

    public final TimeOnSystem getTimeOnSystem() {
        return this.timeOnSystem;
    }

    /**
     * The labels are fixed text and do not all match the field names. "curriculum=" prints
     * curriculumPercentage and "passMaterialShedule=" prints passMaterialSchedule.
     */
    public String toString() {
        StringBuilder sb = LayoutUtils.startBuilder("StatisticsData(openingCount=");
        sb.append(this.openingCount);
        sb.append(", timeOnSystem=");
        sb.append(this.timeOnSystem);
        sb.append(", credits=");
        sb.append(this.credits);
        sb.append(", maxCredits=");
        sb.append(this.maxCredits);
        sb.append(", maxChat=");
        sb.append(this.maxChat);
        sb.append(", chat=");
        sb.append(this.chat);
        sb.append(", messagesCount=");
        sb.append(this.messagesCount);
        sb.append(", curriculum=");
        sb.append(this.curriculumPercentage);
        sb.append(", liveClass=");
        sb.append(this.liveClass);
        sb.append(", bonusCredits=");
        sb.append(this.bonusCredits);
        sb.append(", maxBonusCredits=");
        sb.append(this.maxBonusCredits);
        sb.append(", passMaterialShedule=");
        sb.append(this.passMaterialSchedule);
        sb.append(")");
        return sb.toString();
    }
}
