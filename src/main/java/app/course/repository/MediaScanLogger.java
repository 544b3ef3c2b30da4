/*
 * Receives media scanner completion callbacks and logs the scanned path and resulting Uri at
 * verbose level. One shared INSTANCE serves every caller.
 */
package app.course.repository;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanLogger INSTANCE = new MediaScanLogger();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.v("CourseRepoRepo", "file " + path + " was scanned " +
                "successfully: "
                + uri);
    }
}
