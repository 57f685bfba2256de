/*
 * Calls CommonFunction's device helpers and alert dialogs as the native game does, on an
 * AppActivity started through AppLauncher, then checks the device state or recorded callbacks they
 * leave. The helpers covered are the clipboard, the model name, package and Google API checks, and
 * a JSON dump of the game's preferences. The alert tests click dialog buttons and check which
 * callback is sent, which link is opened, and how buttons are laid out. idle(0) follows each
 * showAlert and each click, because the dialog and its effects only appear once the main looper
 * runs.
 */
package com.dorsatro.gameengine;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.dorsatro.witchatelier.AppActivity;
import com.dorsatro.witchatelier.AppLauncher;
import com.dorsatro.witchatelier.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CommonFunction's own device helpers and dialogs, called as the native game calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonFunctionTest {
    private AppActivity activity;
    private CommonFunction game;

    @Before
    public void setUp() {
        activity = AppLauncher.start().get();
        game = CommonFunction.getInstance();
    }

    @Test
    public void deviceHelpersAnswerFromTheDevice() throws Exception {
        game.copyToClipboard("gift-code");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ShadowBuild.setModel("A-device-model-name-of-30-char");
        // The 30-character model is cut to its first 25 characters.
        assertEquals("A-device-model-name-of-30", game.getModelName());

        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(activity.getPackageManager()).installPackage(other);
        assertTrue(game.isAppInstalled("com.example.other"));
        assertFalse(game.isAppInstalled("com.example.missing"));
        // Google APIs are reported unavailable in this test environment.
        assertFalse(game.isGoogleApiAvailable());

        // commit writes synchronously, so getSavedDataJsonString sees both values; the int keeps
        // its type in the JSON.
        activity.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putInt("level", 12).putString("name", "Mira").commit();
        JSONObject saved = new JSONObject(game.getSavedDataJsonString());
        assertEquals(12, saved.getInt("level"));
        assertEquals("Mira", saved.getString("name"));
    }

    @Test
    public void alertOpensTheLinkAndReportsOnlySocialMedia() {
        game.showAlert("SocialMedia", "Follow us", "News every week", "Later", "Open", "https://example.com/witch");
        idle(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Only the SocialMedia tag sends onCommonCallback, with "1" for the confirm button, and
        // the link opens as an ACTION_VIEW intent.
        assertEquals(Collections.singletonList("onCommonCallback(\"SocialMedia\", \"1\")"), ShadowCommonFunction.calls);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/witch", opened.getDataString());

        // The recorder is reset so the second alert is judged on its own calls.
        ShadowCommonFunction.reset();
        game.showAlert("Update", "New version", "Update now?", "", "Store", "https://example.com/store");
        idle(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // An Update alert sends no callback but still opens its link.
        assertEquals(Collections.emptyList(), ShadowCommonFunction.calls);
        assertEquals("https://example.com/store", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aConfirmButtonWithoutALinkOnlyCloses() {
        game.showAlert("Info", "Saved", "Your game is saved", "", "OK", null);
        idle(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // A null link opens nothing, so no intent is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void alertWithoutButtonsGetsACancelButton() {
        game.showAlert("Info", "Title", "Message", "", "", "");
        idle(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // With both button labels empty, the dialog gets a negative button labelled with the
        // cancel string and hides the positive one.
        assertEquals(activity.getString(R.string.cancel),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }
}
