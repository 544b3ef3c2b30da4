// Stand-in for the Cast SDK's framework (see CastContext): told each state of the CastContext (CastState).
package com.google.android.gms.cast.framework;

public interface CastStateListener {

    void onCastStateChanged(int state);
}
