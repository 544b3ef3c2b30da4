/*
 * Holds the user profile returned by the login service, filled by Gson from JSON whose keys come
 * from the SerializedName annotations rather than the field names. Only some fields have getters,
 * and the dates stay as the strings received. toString, hashCode and equals cover all eleven
 * fields, so two instances are equal only when every field matches.
 */
package app.login.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {
    /**
     * Gson sets these private fields by reflection, so the class needs no setters or constructor.
     */
    @SerializedName("ID")
    private int userId;
    @SerializedName("Ime")
    private String firstName;
    @SerializedName("Prezime")
    private String lastName;
    @SerializedName("Email")
    private String email;
    @SerializedName("UID")
    private String uid;
    @SerializedName("DatumPocetkaNastave")
    private String schoolStartDate;
    @SerializedName("DatumIsteka")
    private String schoolEndDate;
    /**
     * Integer flag from the JSON: 0 means not accepted, and any other value counts as accepted.
     */
    @SerializedName("PrihvatioKodeks")
    private int codeOfConductAccepted;
    @SerializedName("IDNivoPristupa")
    private int accessLevelId;
    @SerializedName("lang")
    private String language;
    @SerializedName("pk")
    private String pk;

    public final String getEmail() {
        return this.email;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getSchoolStartDate() {
        return this.schoolStartDate;
    }

    /**
     * True only for exactly 0, so a missing key, which leaves the int at its default 0, also reads
     * as not accepted.
     */
    public final boolean isCodeOfConductNotAccepted() {
        return this.codeOfConductAccepted == 0;
    }

    public final String getPk() {
        return this.pk;
    }

    public final int getCodeOfConductAccepted() {
        return codeOfConductAccepted;
    }

    @Override
    public String toString() {
        // The labels in this string differ from the field names in places; for example, the
        // acceptance flag is printed as medalOfHonor.
        return "UserPart1(id=" + this.userId + ", firstName=" + this.firstName + ", " +
                "lastName=" + this.lastName + ", email=" + this.email + ", uid=" + this.uid + ", " +
                "schoolStartDate=" + this.schoolStartDate + ", schoolEndDate=" + this.schoolEndDate + ", " +
                "medalOfHonor=" + this.codeOfConductAccepted + ", accessLevelId=" + this.accessLevelId + ", " +
                "language=" + this.language + ", pk=" + this.pk + ")";
    }

    @Override
    public int hashCode() {
        // Starts from userId and folds in each field in declaration order with multiplier 31,
        // counting null strings as 0 and adding int fields directly. For example, userId 2 with a
        // null firstName gives 2*31+0 = 62 before lastName is added.
        int result = this.userId;
        String value = this.firstName;
        result = result * 31 + (value != null ? value.hashCode() : 0);
        value = this.lastName;
        result = result * 31 + (value != null ? value.hashCode() : 0);
        value = this.email;
        result = result * 31 + (value != null ? value.hashCode() : 0);
        value = this.uid;
        result = result * 31 + (value != null ? value.hashCode() : 0);
        value = this.schoolStartDate;
        result = result * 31 + (value != null ? value.hashCode() : 0);
        value = this.schoolEndDate;
        result = result * 31 + (value != null ? value.hashCode() : 0);
        result = result * 31 + codeOfConductAccepted;
        result = result * 31 + this.accessLevelId;
        value = this.language;
        result = result * 31 + (value != null ? value.hashCode() : 0);
        value = this.pk;
        result = result * 31 + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UserInfo) {
                UserInfo other = (UserInfo) o;
                // Compares the same fields that hashCode uses, so equal objects always share a
                // hash.
                if (this.userId == other.userId && Intrinsics.areEqual(this.firstName, other.firstName) && Intrinsics.areEqual(this.lastName, other.lastName) && Intrinsics.areEqual(this.email, other.email) && Intrinsics.areEqual(this.uid, other.uid) && Intrinsics.areEqual(this.schoolStartDate, other.schoolStartDate) && Intrinsics.areEqual(this.schoolEndDate, other.schoolEndDate) && this.codeOfConductAccepted == other.codeOfConductAccepted && this.accessLevelId == other.accessLevelId && Intrinsics.areEqual(this.language, other.language) && Intrinsics.areEqual(this.pk, other.pk)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
