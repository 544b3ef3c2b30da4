package standin;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host as a device with Google Play services, for a test that casts: the app's cast code runs against the Cast
 * SDK's stand-in (stubs/lib). Use with {@code @Config(shadows = PlayServices.class, instrumentedPackages = PlayServices.CLASS)}.
 */
@Implements(GoogleApiAvailability.class)
public class PlayServices {
    public static final String CLASS = "com.google.android.gms.common.GoogleApiAvailability";

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
