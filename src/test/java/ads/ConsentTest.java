/*
 * Robolectric tests of user consent as the game sets it through CommonFunction. A consent set
 * before initUserConsent never reaches ConsentManager, and one set afterwards does. The consent
 * dialog's Yes and No buttons come back to the game as onCommonCallback calls, which
 * ShadowCommonFunction.calls records as text.
 */
package ads;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.gameengine.ShadowCommonFunction;
import com.dorsatro.witchatelier.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private CommonFunction game;

    @Before
    public void setUp() {
        AppLauncher.start();
        game = CommonFunction.getInstance();
    }

    @Test
    public void consentIsIgnoredBeforeInitAndHeldAfter() {
        // initUserConsent has not run yet, so this true is dropped and isConsentGiven stays false.
        game.setUserConsent(true);
        assertFalse(ConsentManager.getInstance().isConsentGiven());

        game.initUserConsent();
        game.setUserConsent(false);
        // Each check follows idle(0), so any work the call left pending has run before the state
        // is read.
        idle(0);
        assertFalse(ConsentManager.getInstance().isConsentGiven());
        game.setUserConsent(true);
        idle(0);
        assertTrue(ConsentManager.getInstance().isConsentGiven());
    }

    /**
     * Shows the dialog and asserts that it is showing, cannot be cancelled and carries the given
     * message, then returns it so a test can press a button.
     */
    private AlertDialog showConsentDialog() {
        game.showUserConsentDialog("Your data", "May we personalise ads?", "Yes", "No");
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("May we personalise ads?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void consentDialogAnswersYesOrNo() {
        showConsentDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Yes reaches the game as the value "1".
        assertEquals(List.of("onCommonCallback(\"UserConsent\", \"1\")"), ShadowCommonFunction.calls);

        // Clearing the recorded calls lets the No answer's "0" be checked on its own.
        ShadowCommonFunction.reset();
        showConsentDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(List.of("onCommonCallback(\"UserConsent\", \"0\")"), ShadowCommonFunction.calls);
    }
}
