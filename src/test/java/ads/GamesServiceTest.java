/*
 * setUp starts the app, initialises Play Games with CONFIG and clears the calls recorded so far.
 * Each test then drives CommonFunction and reads the game's callbacks back as strings through
 * takeCalls. The tests cover sign-in state, leaderboard scores and ranks, cloud saves, achievement
 * progress, the screens that open, and requests that fail while signed out.
 */
package ads;

import android.content.Intent;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.gameengine.ShadowCommonFunction;
import com.dorsatro.witchatelier.AppActivity;
import com.dorsatro.witchatelier.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Play Games as the native game drives it through CommonFunction, against the Play Games stand-in, which is
 * signed out until signIn.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesServiceTest {
    /**
     * CONFIG maps the game's leaderboard name "high" to id "lb1" and the incremental achievement
     * "first" to "ach1". With autoconnect off, the player starts each test signed out.
     */
    private static final String CONFIG = "{\"debug\":false,\"autoconnect\":false,\"notification\":false,"
            + "\"leaderboards\":{\"high\":{\"id\":\"lb1\"}},"
            + "\"achievements\":{\"first\":{\"id\":\"ach1\",\"incremental\":true}}}";
    private CommonFunction game;
    private ShadowActivity activity;

    @Before
    public void setUp() {
        AppActivity appActivity = AppLauncher.start().get();
        activity = shadowOf(appActivity);
        game = CommonFunction.getInstance();
        game.initGamePlay(CONFIG);
        idle(0);
        // Calls made during initialisation are cleared, so no test's expected list has to include
        // them.
        ShadowCommonFunction.reset();
    }

    /**
     * Copies the calls and then clears them, so each takeCalls returns only what happened since
     * the previous one.
     */
    private static List<String> takeCalls() {
        List<String> calls = new ArrayList<>(ShadowCommonFunction.calls);
        ShadowCommonFunction.reset();
        return calls;
    }

    private void signIn() {
        game.signInGamePlay();
        idle(0);
    }

    /**
     * String.matches needs the whole call to fit the regex, and the call itself becomes the
     * failure message.
     */
    private static void assertCall(String regex, String call) {
        assertTrue(call, call.matches(regex));
    }

    @Test
    public void signInAndOutChangeTheState() {
        assertFalse(game.isGamePlaySignedIn());
        // Signed out, the id is the empty string, not null.
        assertEquals("", game.getGamePlayId());

        signIn();
        assertTrue(game.isGamePlaySignedIn());
        assertEquals("local_player", game.getGamePlayId());

        game.signOutGamePlay();
        assertFalse(game.isGamePlaySignedIn());
        assertEquals("", game.getGamePlayId());
    }

    @Test
    public void submittedScoresReportNewBestsAndTheBestIsRead() {
        signIn();
        // With no score submitted yet, the retrieval fails with "No scores." and its arguments are
        // echoed back.
        game.retrieveGamePlayLeaderboardScore("high", 0, 2, true, 1);
        idle(0);
        assertEquals(Collections.singletonList("onGamePlayScoreRetrieveFailed(\"high\", 0, 2, 0, \"No scores.\")"), takeCalls());

        game.submitGamePlayLeaderboardScore("high", 500);
        idle(0);
        game.submitGamePlayLeaderboardScore("high", 300);
        idle(0);
        // 500 is the first score, so all three flags are true. 300 is below it, so all three are
        // false.
        assertEquals(Arrays.asList("onGamePlayScoreSubmitted(\"high\", 500, true, true, true)",
                "onGamePlayScoreSubmitted(\"high\", 300, false, false, false)"), takeCalls());

        game.retrieveGamePlayLeaderboardRank("high");
        idle(0);
        game.retrieveGamePlayLeaderboardScore("high", 0, 2, true, 1);
        idle(0);
        // A name that is not in CONFIG, such as "low", fails with "Leaderboard not found."
        game.retrieveGamePlayLeaderboardRank("low");
        idle(0);
        assertEquals(Arrays.asList("onGamePlayRankRetrieved(\"high\", 1)",
                "onGamePlayScoreRetrieved(\"high\", 0, 2, 500)",
                "onGamePlayRankRetrieveFailed(\"low\", 0, \"Leaderboard not found.\")"), takeCalls());
    }

    @Test
    public void cloudDataSavedIsLoadedBack() {
        signIn();
        game.saveGamePlayCloudData("slot1", new byte[] {1, 2, 3});
        idle(0);
        assertEquals(Collections.singletonList("onGamePlayDataSaved(\"slot1\")"), takeCalls());

        game.loadGamePlayCloudData("slot1");
        idle(0);
        // An empty name also loads "slot1". Both loads give back the bytes [1, 2, 3] with length
        // 3, while the string and number between them vary, so they are matched by pattern.
        game.loadGamePlayCloudData("");
        idle(0);
        List<String> calls = takeCalls();
        assertEquals(2, calls.size());
        for (String call : calls) {
            assertCall("onGamePlayDataLoaded\\(\"slot1\", \".*\", \\d+, \\[1, 2, 3\\], 3\\)", call);
        }
    }

    @Test
    public void achievementProgressIsSubmittedInWholeStepsAndCompletesAtHundred() {
        signIn();
        // 42.9 is reported as 42.0 (whole steps). The 0 submission produces no callback, and 100
        // reports completion in place of progress.
        game.submitGamePlayAchievementProgress("first", 42.9);
        idle(0);
        game.submitGamePlayAchievementProgress("first", 0);
        idle(0);
        game.submitGamePlayAchievementProgress("first", 100);
        idle(0);
        assertEquals(Arrays.asList("onGamePlayProgressSubmitted(\"first\", 42.0)",
                "onGamePlayProgressCompleted(\"first\")"), takeCalls());
    }

    @Test
    public void leaderboardAndAchievementScreensOpen() {
        signIn();
        game.showGamePlayLeaderboard("high");
        idle(0);
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        // The intent carries the CONFIG id "lb1", not the name "high". Leaderboards use request
        // code 9004 and achievements 9003.
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", started.intent.getAction());
        assertEquals("lb1", started.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        assertEquals(9004, started.requestCode);

        game.showGamePlayLeaderboards();
        idle(0);
        assertEquals("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS",
                activity.getNextStartedActivityForResult().intent.getAction());

        game.showGamePlayAchievements();
        idle(0);
        started = activity.getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", started.intent.getAction());
        assertEquals(9003, started.requestCode);
    }

    @Test
    public void signedOutRequestsFail() {
        // While signed out, each of the four requests fails with a message containing "Sign-in
        // required". The load and save codes may be negative, hence -?\d+.
        game.retrieveGamePlayLeaderboardRank("high");
        idle(0);
        game.retrieveGamePlayLeaderboardScore("high", 0, 2, true, 1);
        idle(0);
        game.loadGamePlayCloudData("slot1");
        idle(0);
        game.saveGamePlayCloudData("slot1", new byte[]{1});
        idle(0);
        List<String> calls = takeCalls();
        assertEquals(4, calls.size());
        assertCall("onGamePlayRankRetrieveFailed\\(\"high\", 0, \".*Sign-in required.*\"\\)", calls.get(0));
        assertCall("onGamePlayScoreRetrieveFailed\\(\"high\", 0, 2, 0, \".*Sign-in required.*\"\\)", calls.get(1));
        assertCall("onGamePlayDataLoadFailed\\(\"slot1\", -?\\d+, \".*Sign-in required.*\"\\)", calls.get(2));
        assertCall("onGamePlayDataSaveFailed\\(\"slot1\", -?\\d+, \".*Sign-in required.*\"\\)", calls.get(3));

        game.showGamePlayLeaderboard("high");
        idle(0);
        // While signed out, showing a leaderboard starts no activity at all.
        Intent started = activity.getNextStartedActivity();
        assertNull(started);
    }
}
