package com.ironsource.adqualitysdk.sdk.i;

import android.util.Log;

/**
 * A task of the view tracker: run() calls ﾒ() and logs what it throws.
 */
abstract class in implements Runnable {

    @Override
    public final void run() {
        try {
            ﾒ();
        } catch (Throwable t) {
            Log.w(getClass().getSimpleName(), t);
        }
    }

    public abstract void ﾒ();
}
