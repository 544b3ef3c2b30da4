package app.offline;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable progress record for one download: name, percentage and state code.
 */
public final class DownloadStatus {
    public String name;
    public int percentage;
    public int state;

    // Bit 1 of defaultsMask gives an empty name,
    // bits 2 and 4 reset percentage and state to zero.
    public DownloadStatus(String name, int percentage, int state, int defaultsMask) {
        super();
        if ((defaultsMask & 1) != 0) {
            name = "";
        }
        // Name, percentage and state keep the passed values when their bits are clear. For example, mask
        // 1 keeps both numbers.
        if ((defaultsMask & 2) != 0) {
            percentage = 0;
        }
        if ((defaultsMask & 4) != 0) {
            state = 0;
        }
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.percentage = percentage;
        this.state = state;
    }
}
