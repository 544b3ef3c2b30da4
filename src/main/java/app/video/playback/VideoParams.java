/*
 * Carries the data for starting playback between components as a Parcelable: the stream uris,
 * video and stream names and a session id. writeToParcel and CREATOR must stay in step, writing
 * and reading the uri count, each uri, both names and the id in that order. equals, hashCode and
 * toString cover all four fields.
 */
package app.video.playback;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("ParcelCreator")
public final class VideoParams implements Parcelable {
    public final ArrayList<String> uris;
    public final String videoName;
    public final String streamName;
    public final int sessionId;

    public VideoParams(ArrayList<String> uris, String videoName, String streamName, int sessionId) {
        this.uris = uris;
        this.videoName = videoName;
        this.streamName = streamName;
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof VideoParams))
            return false;

        VideoParams other = (VideoParams) o;
        return Objects.equals(uris, other.uris) && Objects.equals(videoName, other.videoName)
                && Objects.equals(streamName, other.streamName) && sessionId == other.sessionId;
    }

    @Override
    public int hashCode() {
        // Builds ((uris × 31 + videoName) × 31 + streamName) × 31 + sessionId from the field
        // hashes, nulls counting 0; with all three null and sessionId 7 the result is 7.
        int result = (uris != null ? uris.hashCode() : 0) * 31;
        result = (result + (videoName != null ? videoName.hashCode() : 0)) * 31;
        result = (result + (streamName != null ? streamName.hashCode() : 0)) * 31;
        return result + sessionId;
    }

    @Override
    public String toString() {
        return "VideoParams(uris=" + uris + ", videoName=" + videoName + ", streamName=" + streamName
                + ", sessionId=" + sessionId + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The count comes first so the reader knows how many strings follow; uris must not be null
        // here, while the names may be.
        parcel.writeInt(uris.size());
        for (String uri : uris) {
            parcel.writeString(uri);
        }

        parcel.writeString(videoName);
        parcel.writeString(streamName);
        parcel.writeInt(sessionId);
    }

    public static final Creator<VideoParams> CREATOR = new Creator<VideoParams>() {
        @Override
        public VideoParams createFromParcel(Parcel parcel) {
            int urisSize = parcel.readInt();

            // Sized to the count read just before, so the list does not regrow while filling.
            ArrayList<String> uris = new ArrayList<>(urisSize);
            for (int i = 0; i < urisSize; i++) {
                uris.add(parcel.readString());
            }

            String videoName = parcel.readString();
            String streamName = parcel.readString();
            int sessionId = parcel.readInt();

            return new VideoParams(uris, videoName, streamName, sessionId);
        }

        @Override
        public VideoParams[] newArray(int i) {
            return new VideoParams[i];
        }
    };
}
