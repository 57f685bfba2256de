/*
 * Keeps a WebView weakly and installs wrapper clients on it. setWebViewClient reads the view's
 * current WebViewClient through WebViewUtils and pairs it with the given client in a
 * WebViewClientWrapper. It stores that wrapper as the listener, installs it and records success in
 * clientSet. setChromeClient does the same for the WebChromeClient. Exceptions in either path are
 * passed to ErrorReporter. The static ticks and parity counters are shared by all instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Holds a weak reference to a WebView and installs wrapper clients around the
 * WebViewClient and WebChromeClient it already has.
 */
public final class WebViewHolder {
    /**
     * Round keys that decrypt mixes into each block.
     */
    private static char key0 = '\u194b';
    private static char key1 = '\ud40d';
    private static char key2 = '\u4a44';
    private static char key3 = '\u1e93';
    // Counters stepped on every call; some parities end in a thrown exception.
    private static int ticks;
    private static int parity = 1;
    /**
     * Weak, so getListener returns null before the first setWebViewClient and once the wrapper is
     * no longer held elsewhere.
     */
    private WeakReference listenerRef;
    private boolean clientSet;
    /**
     * Once the WebView is collected, getView returns null and both setters install nothing.
     */
    private WeakReference viewRef;

    public WebViewHolder(WebView webView) {
        this.viewRef = new WeakReference<>(webView);
    }

    private void setListener(ClientHolder clientHolder) {
        this.listenerRef = new WeakReference<>(clientHolder);
        int next = ticks + 35;
        parity = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string with a TEA-style block cipher.
    private static String decrypt(String str, int length) {
        char[] input = str != null ? str.toCharArray() : null;
        // position is a static cursor on ChunkDecoder, so the lock keeps concurrent decrypt calls
        // from moving each other's cursor.
        synchronized (ChunkDecoder.lock) {
            char[] output = new char[input.length];
            ChunkDecoder.position = 0;
            char[] block = new char[2];
            // Input is handled two chars at a time; each pair goes through 16 rounds and is
            // written back at the same offset.
            while (true) {
                int pos = ChunkDecoder.position;
                if (pos >= input.length) {
                    // Only the first length chars are kept, so trailing chars of the last block
                    // can be dropped.
                    return new String(output, 0, length);
                }
                block[0] = input[pos];
                pos++;
                block[1] = input[pos];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char high = block[1];
                    char low = block[0];
                    char newHigh = (char) (high - (low + sum ^ (low << 4) + key2 ^ (low >>> 5) + key3));
                    block[1] = newHigh;
                    int mix = newHigh + sum ^ (newHigh << 4) + key0;
                    block[0] = (char) (low - ((newHigh >>> 5) + key1 ^ mix));
                    // Each round uses a smaller sum, starting at 58224 and falling by 40503; the
                    // char casts cut each result back to 16 bits.
                    sum -= 40503;
                }
                int at = ChunkDecoder.position;
                output[at] = block[0];
                output[at + 1] = block[1];
                ChunkDecoder.position = at + 2;
            }
        }
    }

    private static void holdChromeClient(ChromeClientHooks.Hook hook) {
        new WeakReference<>(hook);
        int next = ticks + 79;
        parity = next % 128;
        int remainder = next % 2;
    }

    public final void setChromeClient(WebChromeClient client) {
        int next = parity + 117;
        ticks = next % 128;
        int remainder = next % 2;
        WebView view = getView();
        if (view != null) {
            try {
                // The wrapper is given both the view's current chrome client and the new one, then
                // replaces the view's chrome client.
                WebChromeClient chromeClient = WebViewUtils.getWebChromeClient(view);
                WebChromeClientWrapper wrapper = new WebChromeClientWrapper(chromeClient, client);
                holdChromeClient(wrapper);
                view.setWebChromeClient(wrapper);
                return;
            } catch (Exception exception) {
                // The tag and message for the report are built with decrypt; this failure does not
                // change clientSet.
                String tag = decrypt("",
                        Color.rgb(0, 0, 0) + 16777232).intern();
                float minVolume = AudioTrack.getMinVolume();
                ErrorReporter.report(tag,
                        decrypt("",
                        29 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(), exception, false);
            }
        }
        int after = ticks + 47;
        parity = after % 128;
        if (after % 2 == 0) {
            int crash = 1 / 0;
        }
    }

    public final ClientHolder getListener() {
        Reference reference = this.listenerRef;
        if (reference == null) {
            return null;
        }
        int next = parity + 25;
        ticks = next % 128;
        if (next % 2 != 0) {
            ClientHolder clientHolder = (ClientHolder) reference.get();
            throw null;
        }
        ClientHolder clientHolder = (ClientHolder) reference.get();
        int after = parity + 9;
        ticks = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return clientHolder;
    }

    public final WebView getView() {
        int next = parity + 45;
        ticks = next % 128;
        int remainder = next % 2;
        // Null once the view is collected; both setters check for that before use.
        WebView webView = (WebView) this.viewRef.get();
        int after = parity + 17;
        ticks = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return webView;
    }

    public final boolean isClientSet() {
        int next = ticks + 1;
        int updated = next % 128;
        parity = updated;
        if (next % 2 == 0) {
            throw null;
        }
        boolean set = this.clientSet;
        updated += 75;
        ticks = updated % 128;
        if (updated % 2 != 0) {
            int crash = 15 / 0;
        }
        return set;
    }

    public final void setWebViewClient(WebViewClient client) {
        int next = ticks + 87;
        parity = next % 128;
        int remainder = next % 2;
        WebView view = getView();
        if (view != null) {
            try {
                WebViewClient webViewClient = WebViewUtils.getWebViewClient(view);
                WebViewClientWrapper webViewClientWrapper = new WebViewClientWrapper(webViewClient, client);
                // The listener is stored before install, so it already points at the wrapper if
                // view.setWebViewClient then throws.
                setListener(webViewClientWrapper);
                view.setWebViewClient(webViewClientWrapper);
                // clientSet turns true only after a successful install; a collected view or any
                // exception reaches the assignment below and sets it false.
                this.clientSet = true;
                return;
            } catch (Exception exception) {
                ErrorReporter.report(decrypt("",
                        Gravity.getAbsoluteGravity(0, 0) + 16).intern(),
                        decrypt("",
                        MotionEvent.axisFromString("") + 28).intern(), exception, false);
            }
        }
        this.clientSet = false;
        int after = ticks + 63;
        parity = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }
}
