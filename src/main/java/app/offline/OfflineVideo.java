/*
 * Reduces a downloaded video to its uri and display name, compares it by both fields and passes it
 * between Android components as a Parcelable. The Creator rebuilds it from a Parcel in the same
 * field order that writeToParcel uses.
 */
package app.offline;

import app.util.LayoutUtils;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineVideo implements Parcelable {
    public String uri;
    public String name;
    public final static Parcelable.Creator<OfflineVideo> CREATOR = new Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal. Any object that is not an OfflineVideo, null included, is
        // not.
        if (this != o) {
            if (o instanceof OfflineVideo) {
                OfflineVideo other = (OfflineVideo) o;
                if (!Intrinsics.areEqual(this.uri, other.uri) || !Intrinsics.areEqual(this.name, other.name)) {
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
        String uri = this.uri;
        int nameHash = 0;
        // Null fields count as 0. For uri "a" (hash 97) and name "b" (hash 98), the result is 97 *
        // 31 + 98 = 3105.
        int result = (uri != null ? uri.hashCode() : 0) * 31;
        String name = this.name;
        if (name != null) {
            nameHash = name.hashCode();
        }
        return result + nameHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = LayoutUtils.newBuilder("OfflineVideo(uri=").append(this.uri).append(", name=");
        return LayoutUtils.closeWithString(builder, this.name, ")");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // uri is written before name, and createFromParcel reads them back in that order, so the
        // two must change together.
        parcel.writeString(this.uri);
        parcel.writeString(this.name);
    }

    public OfflineVideo(String uri, String name) {
        super();
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(name, "name");
        this.uri = uri;
        this.name = name;
    }

    public static final class Creator implements Parcelable.Creator<OfflineVideo> {

        @Override
        public OfflineVideo createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // A null string read back fails the constructor's non-null check with an exception.
            return new OfflineVideo(in.readString(), in.readString());
        }

        @Override
        public OfflineVideo[] newArray(int size) {
            return new OfflineVideo[size];
        }
    }
}
