package com.dorsatro.witchatelier;

import android.os.Looper;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.gameengine.ShadowCommonFunction;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app for a test as GameHost does, from fresh singletons: Robolectric keeps static
 * fields from one test to the next, so the game's process-wide instances are dropped first.
 */
public final class AppLauncher {
    /**
     * Classes are named as strings. A renamed or removed class fails every test with an
     * AssertionError.
     */
    private static final String[] SINGLETONS = {
            "com.dorsatro.gameengine.CommonFunction", "com.dorsatro.gameengine.BillingManager",
            "ads.AdManager", "ads.AdmobManager", "ads.IronSourceManager", "ads.MintegralManager",
            "ads.NendManager", "ads.ImobileManager", "ads.LorlevikManager", "ads.AdGenerationManager",
            "ads.NetworkTools", "ads.NotificationScheduler", "ads.StoreReviewManager", "ads.ConsentManager",
            "ads.GamesService", "share.GameShareManager"};

    private AppLauncher() {
    }

    /** The launcher activity, created, started and resumed; every callback flag of CommonFunction on. */
    public static ActivityController<AppActivity> start() {
        for (String name : SINGLETONS) {
            try {
                Class<?> type = Class.forName(name);
                for (Field field : type.getDeclaredFields()) {
                    // Only static fields of the class's own type are nulled. Every other static
                    // keeps its value.
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Clears the calls recorded by the previous test.
        ShadowCommonFunction.reset();
        // setup() creates, starts, resumes and shows the activity.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        CommonFunction game = CommonFunction.getInstance();
        game.setCommonCallback(true);
        game.setNetworkCallback(true);
        game.setInterstitialCallback(true);
        game.setVideoCallback(true);
        game.setStorePurchaseCallback(true);
        game.setGamePlayCallback(true);
        game.setStoreReviewCallback(true);
        return controller;
    }

    /** Runs the main looper's due tasks, then lets its clock run for the given milliseconds. */
    public static void idle(long millis) {
        // A zero duration runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
