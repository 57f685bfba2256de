package share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dorsatro.witchatelier.SmartApplication;

import java.io.File;

/**
 * The game's share sheet and mail. setShareInfo keeps what show() shares: the text with its links
 * and, when the game saved one, an image file from the app's storage, handed on through the app's
 * FileProvider. Without an activity nothing is shown.
 */
public class GameShareManager {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static GameShareManager instance;
    /**
     * Empty rather than null, so show() skips parts that were never set.
     */
    private String mainUrl = "";
    private String contentUrl = "";
    private String contentText = "";
    private String contentImage = "";

    private GameShareManager() {
    }

    public static synchronized GameShareManager getInstance() {
        if (instance == null) {
            instance = new GameShareManager();
        }
        return instance;
    }

    public void init() {
    }

    /**
     * Synchronized with show(), so show never reads a half-set mix of the four values.
     */
    public synchronized void setShareInfo(String mainUrl, String contentUrl, String contentText, String contentImage) {
        this.mainUrl = mainUrl;
        this.contentUrl = contentUrl;
        this.contentText = contentText;
        this.contentImage = contentImage;
    }

    /**
     * Shares "text contentUrl mainUrl", leaving out the empty parts, with the image when its file
     * exists.
     */
    public synchronized void show() {
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // The order is text, content url, main url; e.g. "Hi", "", "u" gives "Hi u".
        for (String part : new String[]{contentText, contentUrl, mainUrl}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.setType("text/plain");
        // The image is attached only if the path names an existing regular file; otherwise plain
        // text is shared.
        if (!TextUtils.isEmpty(contentImage) && new File(contentImage).isFile()) {
            // The authority is the package name plus ".provider"; it must match the manifest's
            // FileProvider, or getUriForFile throws.
            Uri image = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(contentImage));
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.setType("image/*");
            // Lets the chosen app read the content URI without storage access of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Started on the UI thread; the chooser asks the user each time.
        activity.runOnUiThread(() -> activity.startActivity(Intent.createChooser(intent, null)));
    }

    /**
     * Opens a mail app with the subject and body; isHtml "true" sends the body as HTML.
     */
    public void showMail(String subject, String body, String isHtml) {
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Only "true", in any case, sends HTML; null or any other value sends plain text.
        intent.putExtra(Intent.EXTRA_TEXT, "true".equalsIgnoreCase(isHtml) ? Html.fromHtml(body) : body);
        activity.runOnUiThread(() -> {
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sharing starts no activity for a result: there is nothing to handle.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
