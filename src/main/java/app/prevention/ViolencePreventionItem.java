/*
 * Holds a titled block of content read by Gson, and compares instances by value over the title and
 * content.
 */
package app.prevention;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ViolencePreventionItem {

    @SerializedName("Naslov")
    private String title;

    @SerializedName("Sadrzaj")
    private String content;

    /**
     * Only the content has a getter. The title appears only in equals, hashCode and toString.
     */
    public final String getContent() {
        return this.content;
    }

    @Override
    public boolean equals(Object id) {
        if (this != id) {
            if (id instanceof ViolencePreventionItem) {
                ViolencePreventionItem other = (ViolencePreventionItem) id;
                if (Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.content, other.content)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A null field counts as 0, so an item whose fields are both null hashes to 0. Otherwise
        // the result is titleHash*31+contentHash, which matches equals' null-safe comparison of
        // both fields.
        String value = this.title;
        int contentHash = 0;
        int titleHash;
        if (value != null) {
            titleHash = value.hashCode();
        } else {
            titleHash = 0;
        }

        value = this.content;
        if (value != null) {
            contentHash = value.hashCode();
        }

        return (titleHash * 31 + contentHash);
    }

    @Override
    public String toString() {
        return "ViolencePrevention(title=" + this.title + ", content=" + this.content + ")";
    }
}
