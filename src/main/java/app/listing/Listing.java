/*
 * Models the listing response parsed by Gson: a flag saying whether items may be issued, a reason
 * when they may not, the country, and the list of items under "data". Each nested ListingItem
 * holds a uid, a name and an integer price. It is parcelable so it can be passed as a fragment
 * argument, and it builds its own display text. Both classes define value equality over all their
 * fields, and hashCode folds the same fields together with factor 31 so that equal objects hash
 * alike.
 */
package app.listing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import app.support.StringBuilders;

import java.util.ArrayList;

public final class Listing {
    @SerializedName("canIssue")
    private boolean canIssue;
    @SerializedName("forbiddenReason")
    private String forbiddenReason;
    /**
     * Named "data" in the JSON; stays null if the response lacks it, and getItems then returns
     * null.
     */
    @SerializedName("data")
    private ArrayList<ListingItem> items;

    @SerializedName("country")
    private String country;

    public static final class ListingItem implements Parcelable {
        @SerializedName("name")
        private final String name;
        @SerializedName("price")
        private final int price;
        @SerializedName("uid")
        private final String uid;
        /**
         * Used by the platform to rebuild items from a Parcel; it must read fields in the order
         * writeToParcel writes them.
         */
        public static final Creator<ListingItem> CREATOR = new ListingItemCreator();

        public ListingItem(String uid, String name, int price) {
            Intrinsics.checkNotNullParameter(uid, "uid");
            Intrinsics.checkNotNullParameter(name, "name");
            this.uid = uid;
            this.name = name;
            this.price = price;
        }

        public final String getName() {
            return this.name;
        }

        public final int getPrice() {
            return this.price;
        }

        /**
         * Appends the name and a separator, then hands the price and the " EUR" suffix to
         * StringBuilders.finishWithInt to complete the text.
         */
        public final String getDisplayText() {
            StringBuilder builder = new StringBuilder();
            builder.append(this.name);
            builder.append(" - ");
            return StringBuilders.finishWithInt(builder, this.price, " EUR");
        }

        public final String getUid() {
            return this.uid;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ListingItem) {
                    ListingItem other = (ListingItem) obj;
                    // Items match only when uid, name and price all match; the same instance
                    // already returned true above.
                    if (Intrinsics.areEqual(this.uid, other.uid) && Intrinsics.areEqual(this.name, other.name) && this.price == other.price) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            String uidValue = this.uid;
            // Combines uid, then name, then price with factor 31; for example, uid hash 1, name
            // hash 2 and price 5 give (1*31+2)*31+5 = 1028.
            int result = (uidValue != null ? uidValue.hashCode() : 0) * 31;
            String nameValue = this.name;
            return ((result + (nameValue != null ? nameValue.hashCode() : 0)) * 31) + this.price;
        }

        public String toString() {
            StringBuilder builder = StringBuilders.newBuilder("Data(uid=");
            builder.append(this.uid);
            builder.append(", name=");
            builder.append(this.name);
            builder.append(", price=");
            return StringBuilders.finishWithInt(builder, this.price, ")");
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The write order uid, name, price must match the read order in
            // ListingItemCreator.createFromParcel.
            parcel.writeString(this.uid);
            parcel.writeString(this.name);
            parcel.writeInt(this.price);
        }

        public static final class ListingItemCreator implements Creator<ListingItem> {
            @Override // android.os.Parcelable.Creator
            public final ListingItem createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // Reads the values in the order they were written and passes them to the
                // constructor, whose checks reject a null uid or name.
                return new ListingItem(in.readString(), in.readString(), in.readInt());
            }

            @Override // android.os.Parcelable.Creator
            public final ListingItem[] newArray(int size) {
                // Supplies typed arrays of the requested size for unparcelling many items at once.
                return new ListingItem[size];
            }
        }
    }

    public final ArrayList<ListingItem> getItems() {
        return this.items;
    }

    public final String getForbiddenReason() {
        return this.forbiddenReason;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Listing) {
                Listing other = (Listing) obj;
                // Compares all four fields; the item lists are compared element by element through
                // ListingItem.equals.
                if (this.canIssue == other.canIssue && Intrinsics.areEqual(this.items, other.items) && Intrinsics.areEqual(this.forbiddenReason, other.forbiddenReason) && Intrinsics.areEqual(this.country, other.country)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        boolean issue = this.canIssue;
        // The flag contributes 1 or 0 before the remaining fields are folded in with factor 31.
        int issueHash = issue ? 1 : 0;
        if (issue) {
            issueHash = 1;
        }
        int result = issueHash * 31;
        ArrayList<ListingItem> itemList = this.items;
        int itemsHash = (result + (itemList != null ? itemList.hashCode() : 0)) * 31;
        String reason = this.forbiddenReason;
        int reasonHash = (itemsHash + (reason != null ? reason.hashCode() : 0)) * 31;
        String countryValue = this.country;
        return reasonHash + (countryValue != null ? countryValue.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = StringBuilders.newBuilder("Listing(canIssue=");
        builder.append(this.canIssue);
        builder.append(", data=");
        builder.append(this.items);
        builder.append(", forbiddenReason=");
        builder.append(this.forbiddenReason);
        builder.append(", country=");
        // The last field and the closing parenthesis go through StringBuilders.finishWithString.
        return StringBuilders.finishWithString(builder, this.country, ")");
    }

    public final boolean getCanIssue() {
        return this.canIssue;
    }
}
