/*
 * Gson model for a received push notification. The JSON keys are mapped to English field names.
 * getLabel picks a display label from kind, and getType and getKind both return that same field.
 * equals, hashCode and toString cover all six fields. The constructor follows the same mask
 * pattern as the request models, where chosen bits replace three of the strings with "".
 */
package app.push;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Model za primljene obavijesti
 *
 */
public final class Notification implements Serializable {

    @SerializedName("naslov_poruke")
    private final String messageTitle;
    @SerializedName("putanja_do_slike")
    private final String bigPicturePath;
    @SerializedName("link")
    private final String link;
    @SerializedName("korisnik")
    private final String userUid;
    /**
     * Both getType and getKind return this field.
     */
    @SerializedName("tip")
    private final int kind;
    @SerializedName("text_poruke")
    private final String message;

    public final int getType() {
        return kind;
    }

    public final String getBigPicturePath() {
        return bigPicturePath;
    }

    public final int getKind() {
        return kind;
    }

    public final String getLink() {
        return link;
    }

    public final String getMessage() {
        return message;
    }

    /**
     * Kind 2 gives "Live Chat", kind 3 gives "Live Class" and kind 5 gives messageTitle. Any other
     * kind, such as 1, gives "".
     */
    public final String getLabel() {
        int i = kind;
        if (i == 2) return "Live Chat";
        if (i == 3) return "Live Class";
        if (i != 5) return "";
        return messageTitle;
    }

    public final String getUserUid() {
        return userUid;
    }

    /**
     * Identity is checked first. Otherwise the result is true only for another Notification whose
     * six fields are all equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Notification) {
                Notification notification = (Notification) obj;
                if (Intrinsics.areEqual(userUid, notification.userUid) && kind == notification.kind && Intrinsics.areEqual(message, notification.message) && Intrinsics.areEqual(messageTitle, notification.messageTitle) && Intrinsics.areEqual(link, notification.link) && Intrinsics.areEqual(bigPicturePath, notification.bigPicturePath))
                    return true;
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Hashes userUid, kind, message, messageTitle, link and bigPicturePath in that order with a
     * factor of 31, counting null as 0. These are the same fields equals uses.
     */
    public int hashCode() {
        String str = userUid;
        int i = 0;
        int hashCode = (((str != null ? str.hashCode() : 0) * 31) + kind) * 31;
        String str2 = message;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = messageTitle;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = link;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = bigPicturePath;
        if (str5 != null) {
            i = str5.hashCode();
        }
        return hashCode4 + i;
    }

    public String toString() {
        StringBuilder r = new StringBuilder("Notification(userUid=");
        r.append(userUid);
        // kind is printed under the label "id".
        r.append(", id=");
        r.append(kind);
        r.append(", message=");
        r.append(message);
        r.append(", messageTitle=");
        r.append(messageTitle);
        r.append(", link=");
        r.append(link);
        r.append(", bigPicturePath=");
        r.append(bigPicturePath);
        r.append(")");
        return r.toString();
    }

    /**
     * messageTitle, link and bigPicturePath each become "" if their mask bit (8, 0x10, 0x20) is
     * set, else keep the passed value. A mask of 0x38 sets
     * all three.
     */
    public Notification(String str, int i, String str2, String str3, String str4,
                        String str5, int i2) {
        str3 = (i2 & 8) != 0 ? "" : str3;
        str4 = (i2 & 0x10) != 0 ? "" : str4;
        str5 = (i2 & 0x20) != 0 ? "" : str5;
        // userUid and message have no mask default, so they must always be passed non-null. The
        // three masked strings must be non-null too unless their bit is set.
        Intrinsics.checkNotNullParameter(str, "userUid");
        Intrinsics.checkNotNullParameter(str2, "message");
        Intrinsics.checkNotNullParameter(str3, "messageTitle");
        Intrinsics.checkNotNullParameter(str4, "link");
        Intrinsics.checkNotNullParameter(str5, "bigPicturePath");
        userUid = str;
        kind = i;
        message = str2;
        messageTitle = str3;
        link = str4;
        bigPicturePath = str5;
    }

}
