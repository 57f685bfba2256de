/*
 * Reads the MRAID script from a raw resource and fills in its config placeholder. The result is
 * the script text that the ad template embeds.
 */
package adview.delegate;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;

import jp.lorlevik.fluctsdk.R;

public class MraidScriptLoader {
    public final Context context;

    public MraidScriptLoader(Context context) {
        this.context = context;
    }

    /**
     * Uses "{}" as the config.
     */
    public String loadDefault() {
        return load("{}");
    }

    /**
     * The resource is read one byte at a time and then decoded as UTF-8. The stream is closed in
     * finally even if a read fails. Any failure, including a missing resource, is rethrown as an
     * unchecked RuntimeException.
     */
    public String load(String config) {
        String script;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BufferedInputStream in = new BufferedInputStream(this.context.getResources().openRawResource(R.raw.fluctsdk_mraid));
            try {
                for (int each = in.read(); each != -1; each = in.read()) {
                    out.write((byte) each);
                }
            } finally {
                in.close();
            }
            script = out.toString("UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The raw script carries a "%@" placeholder for the config.
        return script.replace("%@", config);
    }
}
