/*
 * Creates RewardedVideoAdapter instances for RewardedVideoLoader, which receives an instance of
 * this class in its constructor. All arguments are passed straight through, and the reflection
 * exceptions thrown while building the adapter's custom event propagate unchanged.
 */
package app.lorlevik.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import creative.Creative;

public class RewardedVideoAdapterFactory {
    public RewardedVideoAdapter createAdapter(
            @NonNull final Creative creative,
            @NonNull final Activity activity,
            @NonNull final Boolean testMode,
            @NonNull final Boolean debugMode,
            @NonNull final RewardedVideoAdapter.AdapterListener listener,
            final LorlevikAdRequestTargeting targeting)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        return new RewardedVideoAdapter(creative, activity, testMode, debugMode, listener, targeting);
    }
}
