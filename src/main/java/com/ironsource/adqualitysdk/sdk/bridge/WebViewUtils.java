/*
 * Finds the WebViewClient and WebChromeClient attached to a WebView, and also loads a script into
 * a WebView and launches intent URLs. On API 26 and later, the platform getters are used when the
 * settings allow them and a one-time probe shows that the getter returns the exact wrapper set on
 * a scratch WebView. Otherwise, ensureInit runs once. It puts wrapper clients on a scratch
 * WebView, searches that WebView's fields with reflection, and records in a CryptoStateA whether
 * the wrapper was a direct field value or sat inside another object. Later lookups on real
 * WebViews repeat the same search and use that record to decide whether to descend one level
 * deeper. All of this shared state lives in static fields, and failures go to ErrorReporter.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Utility class.
 * Reads the WebViewClient and WebChromeClient currently set on a WebView, using the platform
 * getters where they can be trusted and reflection on the WebView's fields otherwise.
 */
public final class WebViewUtils {

    /**
     * Counter that is reassigned as a sum modulo 128 throughout the class, so it stays within 0 to
     * 127, as does stateB.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * Subkeys that decipher copies for each call. initStatics assigns them from the static
     * initializer before any method can run.
     */
    private static int[] keys;
    /**
     * Amount subtracted from every character produced by unscramble.
     */
    private static int offset;
    /**
     * ensureInit does its work only while this is true, and it clears the flag before trying, so a
     * failed initialization is never retried.
     */
    private static boolean initPending = true;

    /* The below objects hold the results of the one-time checks that decide how the
     * WebView clients are fetched.
     */
    private static boolean webClientChecked = true,
            chromeClientChecked = true,
            webClientSupported = false,
            chromeClientSupported = false;
    // Holds per-client state flags.
    private static CryptoStateA webClientState = new CryptoStateA();
    /**
     * Until ensureInit replaces them, both states have no flag set, so findClientTarget returns
     * null and the reflective getters throw.
     */
    private static CryptoStateA chromeClientState = new CryptoStateA();

    /**
     * Learns where a WebView keeps its clients by setting known wrapper instances on a throwaway
     * WebView and searching for them. The results in webClientState and chromeClientState drive
     * every later reflective lookup.
     */
    private static void ensureInit(Context context) {
        int step = stateA + 41;
        stateB = step % 128;
        if (initPending) {
            // The flag is cleared before the try, so a throw in the probe leaves both states empty
            // instead of retrying on every call.
            initPending = false;
            try {
                // Init clients.
                WebView webView = new WebView(context);
                // WebViewClient.
                WebViewClient webViewClient = new WebViewClient() {
                };
                WebViewClientWrapper webViewClientWrapper = new WebViewClientWrapper(null, webViewClient);
                webView.setWebViewClient(webViewClientWrapper);
                // ChromeWebClient.
                WebChromeClient webChromeClient = new WebChromeClient() {
                };
                WebChromeClientWrapper webChromeClientWrapper = new WebChromeClientWrapper(null, webChromeClient);
                webView.setWebChromeClient(webChromeClientWrapper);
                // State initialisation.
                webClientState = initState(webView, webViewClientWrapper, webViewClientMatcher());
                chromeClientState = initState(webView, webChromeClientWrapper, chromeClientMatcher());
                return;
            } catch (Throwable error) {
                // A failure is only reported. Callers then go on with the empty default states.
                ErrorReporter.report(decipher(new int[]{}, 12 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), unscramble(true, (android.os.Process.myPid() >> 22) + 32, "", (KeyEvent.getMaxKeyCode() >> 16) + 27, 282 - AndroidCharacter.getMirror('0')).intern(), error, false);
            }
        }
        int next = stateA + 49;
        stateB = next % 128;

    }

    /**
     * Returns true when the client now on the view is an instance of WebViewClientWrapper. Any
     * exception from getWebViewClient, such as the RuntimeException it throws when no field is
     * found, reaches the caller.
     */
    public static boolean isWebViewClientWrapped(WebView view) {
        int step = stateA + 23;
        stateB = step % 128;
        boolean even = step % 2 == 0;
        boolean wrapped = getWebViewClient(view) instanceof WebViewClientWrapper;
        if (even) {
            throw null;
        } else {
            int next = stateA + 23;
            stateB = next % 128;
            return wrapped;
        }
    }

    /**
     * Does nothing for a null view, or for a view with neither a handler nor a root view.
     * Otherwise it passes loadUrl a string made of a fixed prefix, the encoded script and a fixed
     * suffix.
     */
    public static void loadScript(WebView view, String script) {
        int step = stateB + 31;
        stateA = step % 128;

        if (view != null) {
            if (view.getHandler() == null) {
                int next = stateA + 71;
                stateB = next % 128;

                if (view.getRootView() == null) {
                    return;
                }
            }

            StringBuilder url = new StringBuilder();
            url.append(decipher(new int[]{}, AndroidCharacter.getMirror('0') - 26).intern());
            // getBytes uses the platform default charset, which is UTF-8 on Android. A null script
            // throws NullPointerException here.
            url.append(ByteEncoder.encode(script.getBytes()));
            url.append(decipher(new int[]{}, (ViewConfiguration.getJumpTapTimeout() >> 16) + 4).intern());
            view.loadUrl(url.toString());
        }

    }

    /**
     * Returns true only when startActivity succeeds. It returns false when the URL cannot be
     * parsed as an intent URI, when no activity handles the intent, or when anything else throws,
     * and only that last case is reported.
     */
    public static boolean openIntentUrl(WebView view, String url) {
        int step = stateB + 15;
        stateA = step % 128;
        Throwable failure;
        try {
            Context context = view.getContext();
            Intent intent;
            try {
                // URI_INTENT_SCHEME parses the intent: form, including action, data, extras and an
                // optional selector.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (Exception parseError) {
                return false;
            }
            int next = stateB + 117;
            stateA = next % 128;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int categoryLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 32;
            int categoryShift = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 14;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            intent.addCategory(unscramble(true, categoryLength, "", categoryShift, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 229).intern());
            // Clearing the component means the system resolves the target from the intent's other
            // fields, not from a class named in the URI.
            intent.setComponent(null);
            Intent selector = intent.getSelector();
            // The selector gets the same category and also has its component cleared, because the
            // system resolves through the selector when one is present.
            if (selector != null) {
                selector.addCategory(unscramble(true, 33 - TextUtils.indexOf("", "", 0, 0), "", Color.argb(0, 0, 0, 0) + 14, 229 - TextUtils.lastIndexOf("", '0', 0, 0)).intern());
                selector.setComponent(null);
            }

            // Adds the app's own package name as a string extra under a fixed key.
            intent.putExtra(decipher(new int[]{}, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 34).intern(), context.getPackageName());

            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException notFound) {
                return false;
            }
        } catch (Throwable error) {
            failure = error;
        }
        int[] data = {};
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        String tag = decipher(data, (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 13).intern();
        String message = unscramble(false, 32 - TextUtils.indexOf("", '0'), "", 13 - KeyEvent.normalizeMetaState(0), 238 - Gravity.getAbsoluteGravity(0, 0)).intern();
        // Reached only through the outer catch, which is why failure is always assigned here.
        ErrorReporter.report(tag, message, failure, false);
        return false;
    }

    /**
     * Returns the client currently set on the view. The platform getter is used only on API 26 or
     * later, when the settings enable it and the one-time probe confirmed it. Otherwise the value
     * comes from the reflectively found field.
     */
    public static WebViewClient getWebViewClient(WebView view) {
        int step = stateB + 103;
        stateA = step % 128;
        WebViewClient client;
        // The settings are checked before checkWebViewClient, so the probe WebView is built only
        // when the getter is enabled.
        if (Build.VERSION.SDK_INT >= 26 && getSettings().isWebViewClientGetterEnabled() && checkWebViewClient(view.getContext())) {
            client = view.getWebViewClient();
        } else {
            // This path runs ensureInit with the view's context when needed.
            TargetHolder holder = getWebViewClientTarget(view);
            if (holder == null) {
                // A null holder means initialization found no field of this client type, so no
                // client can be read.
                RuntimeException missing = new RuntimeException(decipher(new int[]{}, 32 - ExpandableListView.getPackedPositionChild(0L)).intern());
                throw missing;
            }

            client = (WebViewClient) holder.getValue();
        }

        int next = stateA + 57;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return client;
    }

    /**
     * Works like getWebViewClient for WebChromeClient. Breaking out of the labeled block skips the
     * reflective path after the platform getter is used.
     */
    public static WebChromeClient getWebChromeClient(WebView view) {
        WebChromeClient client;
        lookup:
        {
            if (Build.VERSION.SDK_INT >= 26) {
                int step = stateA + 73;
                stateB = step % 128;
                if (getSettings().isWebChromeClientGetterEnabled() && checkChromeClient(view.getContext())) {
                    int next = stateA + 29;
                    stateB = next % 128;
                    client = view.getWebChromeClient();
                    break lookup;
                }
            }

            // Reached on older API levels, when the getter is disabled or when the probe showed
            // that the getter does not return the client that was set.
            TargetHolder holder = getChromeClientTarget(view);
            if (holder == null) {
                throw new RuntimeException(unscramble(false, 35 - TextUtils.indexOf("", "", 0, 0), "", View.MeasureSpec.getMode(0) + 21, 231 - TextUtils.lastIndexOf("", '0')).intern());
            }
            client = (WebChromeClient) holder.getValue();
        }

        int step = stateA + 31;
        stateB = step % 128;
        if (step % 2 == 0) {
            int unused = 21 / 0;
        }
        return client;
    }

    static {
        // Assigns keys and offset. No static field declares an initializer for them, so this is
        // their first assignment.
        initStatics();
        int step = stateA + 1;
        stateB = step % 128;
        if (step % 2 == 0) {
            int unused = 32 / 0;
        }
    }

    /**
     * Searches the probe view with the WebView field filters and search depth. If the value found
     * is the wrapper, it marks flag A. Otherwise it searches inside that value with the client
     * filters and depth and marks flag B if it finds the wrapper there. If neither search finds
     * the wrapper, it returns a state with no flags.
     */
    private static CryptoStateA initState(WebView view, Object wrapper, TargetMatcher matcher) {
        CryptoStateA state = new CryptoStateA();
        // Find a matching top-level target.
        TargetHolder topTarget = findTargetWith(view, matcher,
                getSettings().getWebViewFieldFilters(),
                getSettings().getWebViewSearchDepth());
        if (topTarget != null) {
            int step = stateB + 33;
            stateA = step % 128;
            if (step % 2 != 0) {
                topTarget.getValue();

                throw null;
            }

            // Check whether the top-level value is the wrapper itself.
            Object topObject = topTarget.getValue();
            // Compared by identity, so only the exact wrapper instance counts, not an equal or
            // copied client.
            if (topObject != wrapper) {
                // See inside top object.
                TargetHolder clientTarget = resolveTarget(topObject, matcher,
                        getSettings().getClientFieldFilters(),
                        getSettings().getClientSearchDepth());
                if (clientTarget != null) {
                    int next = stateB + 7;
                    stateA = next % 128;
                    if (clientTarget.getValue() == wrapper) {
                        state.markB();
                    }

                }
            } else {
                // The wrapper is the top-level field's value, so later lookups can use that holder
                // without descending.
                int next = stateB + 79;
                stateA = next % 128;
                if (next % 2 != 0) {
                    // The wrapper is referenced directly.
                    state.markA();
                    throw null;
                }

                // The wrapper is referenced directly.
                state.markA();
            }
        }

        return state;
    }

    /**
     * The first call sets a wrapper on a new WebView and checks whether getWebViewClient returns
     * that same instance. The result is cached in webClientSupported and returned on every later
     * call.
     */
    private static boolean checkWebViewClient(Context context) {
        if (webClientChecked) {
            boolean supported = false;
            webClientChecked = false;
            WebView webView = new WebView(context);
            WebViewClient webViewClient = new WebViewClient() {
            };
            WebViewClientWrapper wrapper = new WebViewClientWrapper(null, webViewClient);
            webView.setWebViewClient(wrapper);
            // The platform getter is only used when it returns the client that was set.
            if (wrapper == webView.getWebViewClient()) {
                int step = stateA + 41;
                int current = stateB = step % 128;
                int next = current + 117;
                stateA = next % 128;
                supported = true;
            }

            // Stored even when false, so a getter that does not return the set client is not
            // probed again.
            webClientSupported = supported;
            int step = stateA + 89;
            stateB = step % 128;
        }
        return webClientSupported;
    }

    /**
     * The match is on the field's declared type, not its value, so a field declared as a subclass
     * or as Object does not match.
     */
    private static TargetMatcher webViewClientMatcher() {
        TargetMatcher matcher = new TargetMatcher() {
            @Override
            public final boolean matches(TargetHolder holder) {
                return WebViewClient.class.equals(holder.getField().getType());
            }
        };
        int step = stateB + 85;
        stateA = step % 128;
        if (step % 2 != 0) {
            int unused = 87 / 0;
        }

        return matcher;
    }

    private static TargetMatcher chromeClientMatcher() {
        TargetMatcher matcher = new TargetMatcher() {
            @Override
            public final boolean matches(TargetHolder holder) {
                return WebChromeClient.class.equals(holder.getField().getType());
            }
        };
        int step = stateB + 39;
        stateA = step % 128;
        if (step % 2 != 0) {
            int unused = 55 / 0;
        }

        return matcher;
    }

    /**
     * Probes getWebChromeClient once, the same way checkWebViewClient probes its getter, and
     * caches the result in chromeClientSupported.
     */
    private static boolean checkChromeClient(Context context) {
        if (chromeClientChecked) {
            boolean supported = false;
            chromeClientChecked = false;
            WebView webView = new WebView(context);
            WebChromeClient webChromeClient = new WebChromeClient() {
            };
            WebChromeClientWrapper wrapper = new WebChromeClientWrapper(null, webChromeClient);
            webView.setWebChromeClient(wrapper);
            if (wrapper == webView.getWebChromeClient()) {
                int current = stateB;
                int step = current + 65;
                stateA = step % 128;
                int next = current + 39;
                stateA = next % 128;
                supported = true;
            }

            chromeClientSupported = supported;

        }
        return chromeClientSupported;
    }

    /**
     * Delegates the search to the ReflectionManager's target finder with the given matcher, filter
     * list and depth. The finder gets its fields through a FieldProvider that calls prepare and
     * then collects the fields of each object's runtime class through FieldCollector with the same
     * filter list.
     */
    private static TargetHolder findTarget(Object object, TargetMatcher matcher, List list, int depth) {
        TargetHolder holder = ReflectionManager.getInstance().getTargetFinder().findTarget(object, matcher, new FieldProvider() {
            @Override
            public final Field[] getFields(Object target) {
                ReflectionManager.getInstance().prepare();
                List filters = list;
                // Uses target.getClass(), so the fields come from the object's runtime class, not
                // from the declared type of the field that held it.
                return FieldCollector.collectFields(target.getClass(), true, -1, filters);
            }
        }, list, depth);
        int step = stateB + 53;
        stateA = step % 128;
        if (step % 2 != 0) {
            int unused = 20 / 0;
        }
        return holder;
    }

    private static TargetHolder findTargetWith(WebView view, TargetMatcher matcher, List list, int depth) {
        int step = stateA + 91;
        stateB = step % 128;
        if (step % 2 == 0) {
            findTarget(view, matcher, list, depth);
            throw null;
        }

        return findTarget(view, matcher, list, depth);
    }

    /**
     * Searches inside an object other than a WebView. The callers pass it the client filters and
     * client search depth.
     */
    private static TargetHolder resolveTarget(Object object, TargetMatcher matcher, List list, int depth) {
        int step = stateB + 73;
        stateA = step % 128;
        TargetHolder holder = findTarget(object, matcher, list, depth);
        int next = stateA + 109;
        stateB = next % 128;
        return holder;
    }

    /**
     * Repeats on a real WebView the search recorded during initialization. It returns null when
     * initialization found nothing or when anything throws, and reports only the throw.
     */
    private static TargetHolder findClientTarget(WebView view, TargetMatcher matcher, CryptoStateA state) {
        try {
            if (!state.isAnySet()) {
                return null;
            }

            int step = stateA + 79;
            stateB = step % 128;
            if (step % 2 == 0) {
                findTargetWith(view, matcher, getSettings().getWebViewFieldFilters(), getSettings().getWebViewSearchDepth());
                state.isFlagB();
                throw null;
            }

            // The top-level search always uses the WebView filters and depth, matching the first
            // step of initState.
            TargetHolder holder = findTargetWith(view, matcher, getSettings().getWebViewFieldFilters(), getSettings().getWebViewSearchDepth());
            // The client was found nested inside another object during initialization.
            if (state.isFlagB()) {
                // Descends only when initialization found the client nested, when a holder and a
                // non-null value exist, and when the value's runtime class differs from the
                // field's declared type. When the value is exactly the declared client type, it is
                // already the client and is returned as it is.
                int next = stateB + 79;
                int current = next % 128;
                stateA = current;
                if (holder != null) {
                    current += 31;
                    stateB = current % 128;
                    Object holderObject = holder.getValue();
                    if (holderObject != null) {
                        int inner = stateA + 95;
                        stateB = inner % 128;
                        if (!holderObject.getClass().equals(holder.getField().getType())) {
                            // Return final inner target.
                            holder = resolveTarget(holderObject, matcher,
                                    getSettings().getClientFieldFilters(),
                                    getSettings().getClientSearchDepth());
                        }
                    }
                }
            }

            // When only flag A is set, the top-level holder is returned without descending.
            return holder;
        } catch (Throwable error) {
            ErrorReporter.report(decipher(new int[]{}, TextUtils.lastIndexOf("", '0', 0, 0) + 13).intern(), unscramble(true, 26 - TextUtils.indexOf("", ""), "", 17 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 234 - TextUtils.indexOf("", '0', 0, 0)).intern(), error, false);
        }

        return null;
    }

    /**
     * Processes data two ints at a time, splitting each into high and low 16-bit halves. It runs
     * sixteen Feistel rounds over the resulting 64-bit block and writes four chars per pair, then
     * returns the first length chars. Reversing the subkey order before the rounds makes the same
     * round function run in the inverse direction, a standard property of Feistel networks.
     */
    private static String decipher(int[] data, int length) {
        // Cipher.index, left and right are shared static scratch values, so concurrent calls must
        // be serialized on this lock.
        synchronized (Cipher.lock) {
            char[] block = new char[4];
            char[] result = new char[data.length << 1];
            // The work is done on a clone, so reordering the subkeys never changes the shared keys
            // array.
            int[] roundKeys = (int[]) keys.clone();
            Cipher.index = 0;
            while (true) {
                int position = Cipher.index;
                if (position >= data.length) {
                    return new String(result, 0, length);
                }
                int word = data[position];
                char high0 = block[0] = (char) (word >> 16);
                char low0 = block[1] = (char) word;
                char high1 = block[2] = (char) (data[position + 1] >> 16);
                position++;
                char low1 = block[3] = (char) data[position];
                Cipher.left = (high0 << 16) + low0;
                Cipher.right = (high1 << 16) + low1;
                // Reversed again after each block, so every block starts from the same subkey
                // order.
                Cipher.reverseKeys(roundKeys);
                // Sixteen Feistel rounds followed by the final swap and whitening.
                for (int round = 0; round < 16; round++) {
                    Cipher.right = Cipher.feistel(Cipher.left ^= roundKeys[round]) ^ Cipher.right;
                    int swap = Cipher.left;
                    Cipher.left = Cipher.right;
                    Cipher.right = swap;
                }
                // Undoes the swap from the last round, then whitens the halves with the last two
                // subkeys.
                int swap = Cipher.left;
                Cipher.left = Cipher.right;
                Cipher.right = swap;
                Cipher.right = swap ^ roundKeys[16];
                Cipher.left ^= roundKeys[17];
                int left = Cipher.left;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = Cipher.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                Cipher.reverseKeys(roundKeys);
                int target = Cipher.index;
                result[target << 1] = block[0];
                result[(target << 1) + 1] = block[1];
                result[(target << 1) + 2] = block[2];
                result[(target << 1) + 3] = block[3];
                // Advances by two ints, which is one 64-bit block.
                Cipher.index = target + 2;
            }
        }
    }

    /**
     * Builds length chars by adding base to each source char and subtracting offset. It then
     * rotates the result left by shift and reverses it if reverse is set. For example, with length
     * 5 and shift 2, the chars abcde become cdeab, and with reverse set they become baedc.
     */
    private static String unscramble(boolean reverse, int length, String source, int shift, int base) {
        char[] chars = source != null ? source.toCharArray() : null;
        // The index, current char and shift live in shared static DecodeScratch fields, so the
        // lock keeps concurrent calls from interfering.
        synchronized (DecodeScratch.lock) {
            char[] decoded = new char[length];
            DecodeScratch.index = 0;

            while (DecodeScratch.index < length) {
                DecodeScratch.current = chars[DecodeScratch.index];
                // char arithmetic wraps modulo 65536, so adding base and subtracting offset never
                // overflows into an error.
                decoded[DecodeScratch.index] = (char) (DecodeScratch.current + base);
                decoded[DecodeScratch.index] -= offset;
                DecodeScratch.index++;
            }

            // A shift of zero or less leaves the order unchanged.
            if (shift > 0) {
                DecodeScratch.shift = shift;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                // The first shift chars move to the end, and the remaining chars fill the front.
                System.arraycopy(copy, 0, decoded, length - DecodeScratch.shift, DecodeScratch.shift);
                System.arraycopy(copy, DecodeScratch.shift, decoded, 0, length - DecodeScratch.shift);
            }

            if (reverse) {
                char[] reversed = new char[length];

                for (DecodeScratch.index = 0; DecodeScratch.index < length; ++DecodeScratch.index) {
                    reversed[DecodeScratch.index] = decoded[length - DecodeScratch.index - 1];
                }

                decoded = reversed;
            }

            return new String(decoded);
        }

    }

    /**
     * Fetches the WebView settings from the SettingsRegistry singleton on every call, so each
     * lookup reads whatever the registry holds at that moment.
     */
    private static synchronized WebViewSettings getSettings() {
        int step = stateB + 55;
        stateA = step % 128;
        WebViewSettings settings = SettingsRegistry.getInstance().getWebViewSettings();
        int next = stateA + 75;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        } else {
            return settings;
        }
    }

    /**
     * Called from the static initializer. Calling it again would reset keys and offset to the same
     * values.
     */
    static void initStatics() {
        keys = new int[0];
        offset = 138;
    }

    /**
     * ensureInit must run before findClientTarget, because the state it reads is built there.
     */
    private static TargetHolder getWebViewClientTarget(WebView view) {
        int step = stateB + 43;
        stateA = step % 128;
        if (step % 2 != 0) {
            ensureInit(view.getContext());
            findClientTarget(view, webViewClientMatcher(), webClientState);

            throw null;
        }

        ensureInit(view.getContext());
        return findClientTarget(view, webViewClientMatcher(), webClientState);

    }

    /**
     * Works like getWebViewClientTarget for WebChromeClient, using chromeClientState.
     */
    private static TargetHolder getChromeClientTarget(WebView view) {
        TargetHolder targetHolder;
        int step = stateB + 15;
        stateA = step % 128;
        if (step % 2 != 0) {
            ensureInit(view.getContext());
            targetHolder = findClientTarget(view, chromeClientMatcher(), chromeClientState);

            int unused = 99 / 0;
        } else {
            ensureInit(view.getContext());
            targetHolder = findClientTarget(view, chromeClientMatcher(), chromeClientState);
        }

        return targetHolder;
    }

    /**
     * Records where a wrapper client was found on a WebView during initialization.
     */
    static final class CryptoStateA {

        // Whether the client is the value of a field found on the WebView itself.
        private boolean flagA = false;
        // Whether the client is held inside another object referenced by the WebView.
        private boolean flagB = false;

        /**
         * Private because outside the class only the combined isAnySet answer is needed for flag
         * A.
         */
        private boolean isFlagA() {
            return flagA;
        }

        boolean isFlagB() {
            return flagB;
        }

        /**
         * A state with neither flag means initialization could not locate the client, and
         * findClientTarget treats that as not found.
         */
        boolean isAnySet() {
            return isFlagA() || isFlagB();
        }

        /**
         * Flags are only ever set, never cleared, so the state stays as initialization recorded
         * it.
         */
        void markA() {
            flagA = true;
        }

        void markB() {
            flagB = true;
        }

    }
}
