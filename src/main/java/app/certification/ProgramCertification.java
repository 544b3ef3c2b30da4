/*
 * Models a program certificate offer, with languages, messages and a canRequest flag mapped by
 * Gson, and makes it Parcelable so it can travel in a Bundle. writeToParcel writes the language
 * count, then each ProgramLanguage through its own writeToParcel, then the messages list, then the
 * flag as 1 or 0. ProgramCertificationCreator reads the same values back in that order, so a
 * change to one side must be mirrored on the other.
 */
package app.certification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramCertification implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<ProgramCertification> CREATOR = new ProgramCertificationCreator();

    @SerializedName("availableLanguages")
    private final List<ProgramLanguage> languages;

    @SerializedName("messages")
    private final List<String> messages;

    @SerializedName("canRequest")
    private final boolean canRequest;

    public static final class ProgramCertificationCreator implements Parcelable.Creator {
        @Override
        public ProgramCertification createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // The first int is the language count written by writeToParcel. A count of 2 makes the
            // loop read two languages while counting down to 0; a count of 0 leaves the list
            // empty.
            int readInt = parcel.readInt();
            ArrayList arrayList = new ArrayList(readInt);
            while (readInt != 0) {
                arrayList.add(ProgramLanguage.CREATOR.createFromParcel(parcel));
                readInt--;
            }

            // The messages list and the flag follow the languages; any nonzero int reads as true.
            return new ProgramCertification(arrayList, parcel.createStringArrayList(), parcel.readInt() != 0);
        }

        @Override
        public ProgramCertification[] newArray(int i2) {
            return new ProgramCertification[i2];
        }
    }

    /**
     * A language entry that is both Gson-mapped and parcelable, written as id, uid and name.
     */
    public static final class ProgramLanguage implements Parcelable {
        @SerializedName("id")
        private final int id;

        @SerializedName("uid")
        private final String uid;

        @SerializedName("name")
        private final String name;

        public static final Parcelable.Creator<ProgramLanguage> CREATOR = new ProgramLanguageCreator();

        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ProgramLanguage) {
                    ProgramLanguage programLanguage = (ProgramLanguage) obj;
                    if (this.id != programLanguage.id || !Intrinsics.areEqual(this.uid, programLanguage.uid) || !Intrinsics.areEqual(this.name, programLanguage.name)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public final int getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        @Override
        public int hashCode() {
            // For id=3, uid hash u and name hash n, the result is (93 + u) * 31 + n.
            int i2 = this.id * 31;
            String str = this.uid;
            int i3 = 0;
            int hashCode = (i2 + (str != null ? str.hashCode() : 0)) * 31;
            String str2 = this.name;
            if (str2 != null) {
                i3 = str2.hashCode();
            }
            return hashCode + i3;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Language(id=");
            sb.append(this.id);
            sb.append(", uid=");
            sb.append(this.uid);
            sb.append(", name=");
            sb.append(this.name);
            sb.append(")");
            return sb.toString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i2) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The write order id, uid, name must match the read order in ProgramLanguageCreator.
            parcel.writeInt(this.id);
            parcel.writeString(this.uid);
            parcel.writeString(this.name);
        }

        public ProgramLanguage(int i2, String str, String str2) {
            // uid and name must be non-null, including when they are rebuilt from a parcel.
            Intrinsics.checkNotNullParameter(str, "uid");
            Intrinsics.checkNotNullParameter(str2, "name");
            this.id = i2;
            this.uid = str;
            this.name = str2;
        }

        public static final class ProgramLanguageCreator implements Parcelable.Creator {
            @Override
            public ProgramLanguage createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "in");
                // Java evaluates arguments left to right, so the reads happen in the written order
                // id, uid, name.
                return new ProgramLanguage(parcel.readInt(), parcel.readString(), parcel.readString());
            }

            @Override
            public ProgramLanguage[] newArray(int i2) {
                return new ProgramLanguage[i2];
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProgramCertification) {
                ProgramCertification programCertification = (ProgramCertification) obj;
                // Languages and messages are compared element by element in order, then the flag.
                if (!Intrinsics.areEqual(this.languages, programCertification.languages) || !Intrinsics.areEqual(this.messages, programCertification.messages) || this.canRequest != programCertification.canRequest) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public final boolean getCanRequest() {
        return this.canRequest;
    }

    public final List<ProgramLanguage> getLanguages() {
        return this.languages;
    }

    @Override
    public int hashCode() {
        // Combines languages, messages and canRequest in that order. With two empty lists, each
        // hashing to 1, and canRequest true: ((1 * 31 + 1) * 31) + 1 = 993.
        List<ProgramLanguage> list = this.languages;
        int i2 = 0;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        List<String> list2 = this.messages;
        if (list2 != null) {
            i2 = list2.hashCode();
        }
        int i3 = (hashCode + i2) * 31;
        return i3 + (this.canRequest ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProgramCertification(languages=");
        sb.append(this.languages);
        sb.append(", messages=");
        sb.append(this.messages);
        sb.append(", canRequest=");
        sb.append(this.canRequest);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i2) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Collection<ProgramLanguage> collection = this.languages;
        // The size goes first so createFromParcel knows how many languages to read; each element
        // is written with flags 0.
        parcel.writeInt(collection.size());
        for (ProgramLanguage programLanguage : collection) {
            programLanguage.writeToParcel(parcel, 0);
        }
        parcel.writeStringList(this.messages);
        // The boolean is stored as an int, which createFromParcel reads back as nonzero for true.
        parcel.writeInt(this.canRequest ? 1 : 0);
    }

    public ProgramCertification(List<ProgramLanguage> list, List<String> list2, boolean z) {
        // Both lists must be non-null; writeToParcel calls size() on languages.
        Intrinsics.checkNotNullParameter(list, "languages");
        Intrinsics.checkNotNullParameter(list2, "messages");
        this.languages = list;
        this.messages = list2;
        this.canRequest = z;
    }
}
