/*
 * Media session callback that overrides nothing; its constructor ignores the passed session.
 */
package app.media.session;

import android.support.v4.media.session.MediaSessionCompat;

public class MediaSessionCallback extends MediaSessionCompat.Callback {


    public MediaSessionCallback(MediaSessionCompat mediaSession) {

    }
}
