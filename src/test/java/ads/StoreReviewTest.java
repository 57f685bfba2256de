/*
 * Tests of store review through CommonFunction. Requesting an in-app review without the Play Store
 * reports failures carrying -1. Opening the store page starts a VIEW intent for the Play Store
 * page of the given package and reports onStoreReviewed. When no activity can handle that intent,
 * the game gets onStoreReviewFailed("Review failed.").
 */
package ads;

import android.content.Intent;
import android.net.Uri;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.gameengine.ShadowCommonFunction;
import com.dorsatro.witchatelier.AppActivity;
import com.dorsatro.witchatelier.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreReviewTest {
    private CommonFunction game;
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = AppLauncher.start().get();
        game = CommonFunction.getInstance();
    }

    @Test
    public void reviewRequestWithoutPlayStoreReportsFailure() {
        game.requestStoreReview();
        idle(0);
        // The number of failure calls is not fixed, so each one is checked for the failure name
        // and -1.
        List<String> calls = List.copyOf(ShadowCommonFunction.calls);
        assertFalse(calls.isEmpty());
        for (String call : calls) {
            assertTrue(call, call.startsWith("onStoreReviewFailed(\"") && call.contains("-1"));
        }
    }

    @Test
    public void storePageOfTheGivenPackageOpensAndCountsAsReviewed() {
        game.initStoreReview("com.dorsatro.witchatelier");
        // No idle step follows, so the intent is started and the callback recorded before
        // openStoreReview returns.
        game.openStoreReview();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.dorsatro.witchatelier"), view.getData());
        assertEquals(List.of("onStoreReviewed()"), ShadowCommonFunction.calls);
    }

    @Test
    public void storePageWithNoAppToOpenItReportsFailure() {
        // With activity checking on, starting an intent that nothing resolves fails, which drives
        // the failure callback.
        shadowOf(activity.getApplication()).checkActivities(true);
        game.initStoreReview("com.dorsatro.witchatelier");
        game.openStoreReview();
        assertEquals(List.of("onStoreReviewFailed(\"Review failed.\")"), ShadowCommonFunction.calls);
    }
}
