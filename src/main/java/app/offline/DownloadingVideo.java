/*
 * Value holder for a video being downloaded: its uri, name, progress percentage and state, with
 * value equality over all four fields. The five-argument constructor lets callers ask for defaults
 * through a bit mask. DownloadController and DownloadPrepareCallback pass 12 to start both
 * counters at 0, while the four-argument constructor stores the values as given.
 */
package app.offline;

public final class DownloadingVideo {
    public String name;
    /**
     * Not range-checked; the constructors store any int.
     */
    public int percentage;
    public int state;
    public String uri;

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DownloadingVideo(uri=").append(this.uri).append(", name=").append(this.name).append(", percentage=").append(this.percentage).append(", state=").append(this.state).append(")");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String str = this.uri;
        // Null strings hash as 0, matching equals, which treats two null uris as equal.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        str = this.name;
        // Combined as ((h(uri) * 31 + h(name)) * 31 + percentage) * 31 + state, so equal objects
        // give equal hashes.
        return ((((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.percentage) * 31) + this.state;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once; otherwise every field must match.
        if (this != obj) {
            if (obj instanceof DownloadingVideo) {
                DownloadingVideo downloadingVideo = (DownloadingVideo) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.uri, downloadingVideo.uri) && kotlin.jvm.internal.Intrinsics.areEqual(this.name, downloadingVideo.name)) {
                    if (this.percentage == downloadingVideo.percentage) {
                        if (this.state == downloadingVideo.state) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Mask bits other than 4 and 8 are ignored.
     */
    public DownloadingVideo(String uri, String name, int percentage, int state, int defaultsMask) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        // mask bits 4 and 8 select the default 0 for percentage and state
        int percentageValue = (defaultsMask & 4) != 0 ? 0 : percentage;
        // Example: 12 & 4 = 4 and 12 & 8 = 8, so mask 12 forces both fields to 0; mask 4 would
        // force only percentage and keep the given state.
        int stateValue = (defaultsMask & 8) != 0 ? 0 : state;
        this.uri = uri;
        this.name = name;
        this.percentage = percentageValue;
        this.state = stateValue;
    }

    public DownloadingVideo(String uri, String name, int percentage, int state) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.uri = uri;
        this.name = name;
        this.percentage = percentage;
        this.state = state;
    }
}
