/*
 * Models a course certificate offer as mapped by Gson: available languages, addresses, messages, a
 * price and two permission flags. The nested CertAddress and CertLanguage are plain value types,
 * and CertAddress can also format itself as one display line. CertButtonListener reads the price
 * through getPrice and passes it on to the payment dialog. Each class compares and hashes on all
 * of its fields, and a null field or list equals only null.
 */
package app.certification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CourseCertification {
    @SerializedName("availableLanguages")
    private List<CertLanguage> languages;

    @SerializedName("addresses")
    private List<CertAddress> addresses;

    @SerializedName("messages")
    private List<String> messages;

    /**
     * Passed unchanged by CertButtonListener to the confirmation dialog.
     */
    @SerializedName("price")
    private int price;

    @SerializedName("canRequest")
    private boolean canRequest;

    @SerializedName("canOrderCertificate")
    private boolean canOrderCertificate;

    /**
     * One address entry; each field is a nullable String filled by Gson.
     */
    public static final class CertAddress {
        @SerializedName("uid")
        private String uid;

        @SerializedName("street")
        private String street;

        @SerializedName("streetNumber")
        private String streetNumber;

        @SerializedName("postalCode")
        private String postalCode;

        @SerializedName("country")
        private String country;

        @SerializedName("place")
        private String place;

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof CertAddress) {
                    CertAddress certAddress = (CertAddress) obj;
                    // Compares all six fields null-safely in declaration order, returning false at
                    // the first mismatch.
                    if (!Intrinsics.areEqual(this.uid, certAddress.uid) || !Intrinsics.areEqual(this.street, certAddress.street) || !Intrinsics.areEqual(this.streetNumber, certAddress.streetNumber) || !Intrinsics.areEqual(this.postalCode, certAddress.postalCode) || !Intrinsics.areEqual(this.country, certAddress.country) || !Intrinsics.areEqual(this.place, certAddress.place)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public final String getUid() {
            return this.uid;
        }

        @Override
        public int hashCode() {
            // Folds uid, street, streetNumber, postalCode, country and place with multiplier 31,
            // counting null as 0. With only uid set, to hash u, the result is u * 31^5, that is u
            // * 28629151.
            String str = this.uid;
            int i2 = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.street;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.streetNumber;
            int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
            String str4 = this.postalCode;
            int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
            String str5 = this.country;
            int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
            String str6 = this.place;
            if (str6 != null) {
                i2 = str6.hashCode();
            }
            return hashCode5 + i2;
        }

        /**
         * Produces "country, place, postalCode, street streetNumber". A null field appears as the
         * text null, because StringBuilder.append writes it that way.
         */
        public final String toFullAddress() {
            StringBuilder sb = new StringBuilder();
            sb.append(this.country);
            sb.append(", ");
            sb.append(this.place);
            sb.append(", ");
            sb.append(this.postalCode);
            sb.append(", ");
            sb.append(this.street);
            sb.append(" ");
            sb.append(this.streetNumber);
            return sb.toString();
        }

        /**
         * Unlike toFullAddress, this includes uid and labels every field.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Address(uid=");
            sb.append(this.uid);
            sb.append(", street=");
            sb.append(this.street);
            sb.append(", streetNumber=");
            sb.append(this.streetNumber);
            sb.append(", postalCode=");
            sb.append(this.postalCode);
            sb.append(", country=");
            sb.append(this.country);
            sb.append(", place=");
            sb.append(this.place);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * One selectable language entry, mapped by Gson from id, uid and name.
     */
    public static final class CertLanguage {
        @SerializedName("id")
        private int id;

        @SerializedName("uid")
        private String uid;

        @SerializedName("name")
        private String name;

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof CertLanguage) {
                    CertLanguage certLanguage = (CertLanguage) obj;
                    // The int id is compared first, then uid and name null-safely.
                    if (this.id != certLanguage.id || !Intrinsics.areEqual(this.uid, certLanguage.uid) || !Intrinsics.areEqual(this.name, certLanguage.name)) {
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
            // For id=2, uid hash u and name hash n, the result is (62 + u) * 31 + n.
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
    }

    /**
     * The getters return the stored lists themselves, so changes made through them show in this
     * object.
     */
    public final List<CertAddress> getAddresses() {
        return this.addresses;
    }

    public final boolean getCanOrderCertificate() {
        return this.canOrderCertificate;
    }

    public final boolean getCanRequest() {
        return this.canRequest;
    }

    public final List<CertLanguage> getLanguages() {
        return this.languages;
    }

    public final List<String> getMessages() {
        return this.messages;
    }

    public final int getPrice() {
        return this.price;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CourseCertification) {
                CourseCertification courseCertification = (CourseCertification) obj;
                // Lists are compared with List.equals, so element order matters and each element
                // uses its own equals.
                if (!Intrinsics.areEqual(this.languages, courseCertification.languages) || !Intrinsics.areEqual(this.addresses, courseCertification.addresses) || !Intrinsics.areEqual(this.messages, courseCertification.messages) || this.price != courseCertification.price || this.canRequest != courseCertification.canRequest || this.canOrderCertificate != courseCertification.canOrderCertificate) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines languages, addresses, messages, price, canRequest and canOrderCertificate in
        // that order, with null lists as 0. With all lists null, price 10 and both flags true:
        // (((10 * 31) + 1) * 31) + 1 = 9642.
        List<CertLanguage> list = this.languages;
        int i2 = 0;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        List<CertAddress> list2 = this.addresses;
        int hashCode2 = (hashCode + (list2 != null ? list2.hashCode() : 0)) * 31;
        List<String> list3 = this.messages;
        if (list3 != null) {
            i2 = list3.hashCode();
        }
        int i3 = (((hashCode2 + i2) * 31) + this.price) * 31;
        int i7 = (i3 + (this.canRequest ? 1 : 0)) * 31;
        return i7 + (this.canOrderCertificate ? 1 : 0);
    }

    /**
     * Nested lists print through each element's toString, giving Language(...) and Address(...)
     * entries.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CourseCertification(languages=");
        sb.append(this.languages);
        sb.append(", addresses=");
        sb.append(this.addresses);
        sb.append(", messages=");
        sb.append(this.messages);
        sb.append(", price=");
        sb.append(this.price);
        sb.append(", canRequest=");
        sb.append(this.canRequest);
        sb.append(", canOrderCertificate=");
        sb.append(this.canOrderCertificate);
        sb.append(")");
        return sb.toString();
    }
}
