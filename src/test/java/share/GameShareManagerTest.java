/*
 * These tests check the game's share calls on CommonFunction against the intents they start from
 * the launched AppActivity. Each intent is read with shadowOf(activity).getNextStartedActivity,
 * which hands out started intents one at a time, in order. showGameShare wraps an ACTION_SEND in a
 * chooser, and the send carries an image only while the saved file exists. showGameShareMail sends
 * an ACTION_SENDTO whose body is rendered from HTML when its last argument is "true".
 */
package share;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.witchatelier.AppActivity;
import com.dorsatro.witchatelier.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameShareManagerTest {
    private CommonFunction game;
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = AppLauncher.start().get();
        game = CommonFunction.getInstance();
        // initGameShare comes before any setGameShareInfo or show call.
        game.initGameShare();
    }

    private Intent sharedIntent() {
        // Each call takes the next intent started and not yet read, so calling sharedIntent twice
        // reads two shares.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void shareSheetCarriesTheTextAndLinks() {
        game.setGameShareInfo("https://witch.example/", "", "I brewed a rainbow potion!", "");
        game.showGameShare();
        Intent send = sharedIntent();
        // The text is the message, a space, then the link. The empty second and fourth arguments
        // add nothing, not even a space.
        assertEquals("I brewed a rainbow potion! https://witch.example/", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());
        // With no image path, the send has no stream and stays text/plain.
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void savedImageIsSharedThroughTheFileProvider() throws Exception {
        File image = new File(activity.getFilesDir(), "potion.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G'};
        Files.write(image.toPath(), bytes);
        game.setGameShareInfo("https://witch.example/", "https://witch.example/potion", "My potion", image.getAbsolutePath());
        game.showGameShare();

        Intent send = sharedIntent();
        // With both links set, the text is the message, then the second link, then the first,
        // separated by spaces.
        assertEquals("My potion https://witch.example/potion https://witch.example/", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", send.getType());
        // The read grant lets the app picked in the chooser open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", stream.getScheme());
        assertEquals("com.dorsatro.witchatelier.provider", stream.getAuthority());
        // Querying through the app's own resolver shows the provider serves the file's name,
        // potion.png, and its size of 4 bytes.
        try (Cursor served = activity.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(served.moveToFirst());
            assertEquals("potion.png", served.getString(served.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, served.getLong(served.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }

        assertTrue(image.delete());
        // The share info is unchanged, but the file is gone, so the share drops back to plain
        // text.
        game.showGameShare();
        send = sharedIntent();
        assertEquals("text/plain", send.getType());
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void mailCarriesSubjectAndPlainOrHtmlBody() {
        // The last argument is the string "false", not a boolean.
        game.showGameShareMail("Witch Atelier", "<b>Come</b> brew with me", "false");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // SENDTO with a bare mailto: names no recipient.
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertEquals("Witch Atelier", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // With "false", the body is passed on as is, tags included.
        assertEquals("<b>Come</b> brew with me", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        game.showGameShareMail("Witch Atelier", "<b>Come</b> brew with me", "true");
        mail = shadowOf(activity).getNextStartedActivity();
        // With "true", the tags are rendered away and only their text remains.
        assertEquals("Come brew with me", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }
}
