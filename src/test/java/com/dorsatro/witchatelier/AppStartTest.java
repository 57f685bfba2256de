/*
 * Starts the app through AppLauncher and follows CommonFunction and SmartApplication through the
 * launcher activity's lifecycle. A cached advertising id is written before launch, and the test
 * checks it is read back, that the session flag follows start and stop, and that destroying the
 * activity clears the application's activity and ad layout.
 */
package com.dorsatro.witchatelier;

import android.preference.PreferenceManager;

import com.dorsatro.gameengine.CommonFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherInitialisesCommonFunctionAndHandsItTheLifecycle() {
        // initInstance restores the cached advertising id first
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("ADID", "cached-id").commit();
        // The id must be in preferences before the launch, because it is read during startup.
        ActivityController<AppActivity> controller = AppLauncher.start();
        AppActivity activity = controller.get();
        SmartApplication app = SmartApplication.getInstance();

        assertSame(RuntimeEnvironment.getApplication(), app);
        assertSame(activity, app.getActivity());
        // The ad layout is attached to the window by the time setup returns.
        assertTrue(app.getAdsLayout().isAttachedToWindow());
        assertEquals("cached-id", CommonFunction.getInstance().getADID());
        assertTrue(CommonFunction.getInstance().getAppSession());

        controller.pause().stop();
        // Stopping the activity ends the app session.
        assertFalse(CommonFunction.getInstance().getAppSession());

        controller.destroy();
        assertNull(app.getActivity());
        // After destroy, the application holds neither the activity nor its ad layout.
        assertNull(app.getAdsLayout());
    }
}
