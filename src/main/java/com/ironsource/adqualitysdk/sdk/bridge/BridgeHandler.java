/*
 * Connects an abstract bridge to WebViews and relays what their pages report back to the base
 * bridge. attach gives each view a WebViewMonitor kept in a weak map, subscribes a listener made
 * by createCallback, and registers for layout changes. trackPage starts the PageLoader once a view
 * reports attached, and layout changes retry it. The listener turns URL changes, log lines and
 * "name?payload" page messages into JSON objects that go to the base bridge's dispatch, emit,
 * respond, forward or publish paths. init must run before attach, and release undoes attach for
 * every tracked view.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BridgeHandler <T> extends BaseBridge implements View.OnLayoutChangeListener {
    /**
     * Static counters shared by every instance and by the listener code; most methods advance them
     * modulo 128, and in several methods the parity of a sum picks the branch that runs.
     */
    private static int modCounter = 0, seed = 1;
    /**
     * Holds one listener per attached view, created by attach; release removes each of them from
     * every tracked monitor before clearing the list.
     */
    private List callbacks = new ArrayList();
    /**
     * Set by init; when non-null and non-empty, onUrlChanged reports only URLs that start with one
     * of these prefixes.
     */
    private List urlPrefixes;

    private PageLoader pageLoader;

    private String bridgeName;
    /**
     * The monitor of the first view attached; getWebView and getClientHolder read it, and release
     * resets it so the next attach sets it again.
     */
    private WebViewMonitor currentTracker;
    /**
     * Keyed by WebView in a WeakHashMap, so an entry can vanish once the view is no longer
     * strongly held elsewhere; attach checks it to skip views already tracked.
     */
    private Map trackers = new WeakHashMap();
    /**
     * Set by init: checkVisibility gates trackPage, trackLoads is passed to each new
     * WebViewMonitor, and enabled gates onUrlChanged.
     */
    private boolean trackLoads, checkVisibility, enabled;

    /**
     * XOR key applied to every character in decrypt.
     */
    private static long key = -821123999674679818L;

    // Decodes an obfuscated string constant.
    private static String decrypt(String str, int lol) {
        // Each output character is the input character XOR (shift times its index) XOR key,
        // truncated to a char; the shift and index live in DecodeContext under its lock, so
        // concurrent calls cannot interleave their positions.
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (DecodeContext.lock) {
            DecodeContext.shift = lol;
            char[] cArr = new char[charArray.length];
            DecodeContext.index = 0;
            while (DecodeContext.index < charArray.length) {
                cArr[DecodeContext.index] = (char) ((int) ((((long) (((DecodeContext.shift * DecodeContext.index) ^ charArray[DecodeContext.index]) ^ key)))));
                DecodeContext.index++;
            }
            return new String(cArr);
        }
    }

    // Starts loading into the web view once its tracker reports it as attached.
    private void trackPage(WebView webView) {
        // Does nothing unless init set checkVisibility. When the monitor reports the view
        // attached, it first wraps the view's client through attachClient if WebViewUtils finds it
        // unwrapped, then loads through the PageLoader; repeated calls from layout, page-change
        // and message events can therefore load again.
        WebViewMonitor tracker = (WebViewMonitor) this.trackers.get(webView);
        if (checkVisibility) {
            int counter = seed + 15;
            modCounter = counter % 128;
            if (counter % 2 != 0) {
                tracker.isAttached();
                throw null;
            }
            if (tracker.isAttached()) {
                if (!WebViewUtils.isWebViewClientWrapped(webView)) {
                    int next = seed + 83;
                    modCounter = next % 128;
                    if (next % 2 != 0) {
                        tracker.attachClient();
                        throw null;
                    }
                    tracker.attachClient();
                }
                startLoad(webView);
                seed = (modCounter + 17) % 128;
            }
        }
    }

    private static JSONObject parseJson(String str) {
        seed = (modCounter + 37) % 128;
        try {
            // URL-decodes the payload using the charset name from decrypt, then parses it as JSON;
            // a payload that decodes to empty text yields an empty object, so callers never
            // receive null.
            String decoded = URLDecoder.decode(str, decrypt("", TextUtils.getOffsetBefore("", 0) + 52321).intern());
            if (!TextUtils.isEmpty(decoded)) {
                return new JSONObject(decoded);
            }
        } catch (Exception e) {
            // Any decoding or JSON error is logged and replaced by an empty object instead of
            // propagating to the listener.
            AdQualityLogger.logException(decrypt("", 21991 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(),
                    decrypt("", TextUtils.getCapsMode("", 0, 0) + 23909).intern(), e);
            return new JSONObject();
        }
        modCounter = (seed + 19) % 128;
        return new JSONObject();
    }

    /**
     * Records true when the view has a window token and false otherwise; a null view leaves the
     * object untouched, and a failed put is ignored.
     */
    private static void putAttachedState(JSONObject jSONObject, WebView webView) {
        seed = (modCounter + 49) % 128;
        if (webView != null) {
            boolean attached = false;
            if (webView.getWindowToken() != null) {
                attached = true;
            } else {
                seed = (modCounter + 47) % 128;
            }
            try {
                jSONObject.put(SettingsKeys.attached, attached);
            } catch (JSONException e) {
                // the attached state is optional
            }
        }
    }

    private void sendStripped(JSONObject jSONObject, WebView webView, Object obj) {
        seed = (modCounter + 109) % 128;
        // Removing this key first means it is never passed on through the base send.
        jSONObject.remove(SettingsKeys.internalFlag);
        super.send(jSONObject, webView, (T) obj);
        int counter = seed + 51;
        modCounter = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
    }

    /**
     * Yields the listener held by the first tracked monitor, or null when no view has been
     * attached yet or release has run.
     */
    private ClientHolder getClientHolder() {
        int counter = modCounter + 71;
        seed = counter % 128;
        if (counter % 2 != 0) {
            if (currentTracker == null) {
                return null;
            }
        } else {
            WebViewMonitor tracker = currentTracker;
            int unused = 18 / 0;
            if (tracker == null) {
                return null;
            }
        }
        ClientHolder holder = currentTracker.getListener();
        seed = (modCounter + 75) % 128;
        return holder;
    }

    /**
     * Delegates to the PageLoader built in init; until init runs, pageLoader is null.
     */
    private void startLoad(WebView webView) {
        seed = (modCounter + 67) % 128;
        pageLoader.load(webView);
        int counter = seed + 111;
        modCounter = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
    }

    /**
     * Stores the configuration: str and z4 build the PageLoader, z sets checkVisibility, z2
     * trackLoads, z3 enabled, and the list reference is kept as given for prefix matching.
     */
    final void init(String str, List list, boolean z, boolean z2, boolean z3, boolean z4) {
        this.checkVisibility = z;
        this.trackLoads = z2;
        this.pageLoader = new PageLoader(str, z4);
        this.enabled = z3;
        this.urlPrefixes = list;
        modCounter = (seed + 119) % 128;
    }

    public final void attach(WebView webView) {
        modCounter = (seed + 115) % 128;
        // Null views and views already in the map are ignored, so each view gets exactly one
        // monitor, listener and layout registration.
        if (webView != null && !this.trackers.containsKey(webView)) {
            int counter = modCounter + 7;
            seed = counter % 128;
            WebViewMonitor instance;
            if (counter % 2 != 0) {
                // Both branches obtain the monitor with the trackLoads flag and keep the first one
                // created as currentTracker.
                instance = WebViewMonitor.getInstance(webView, decrypt("", (android.os.Process.myPid() >> 22) + 31069).intern(), this.trackLoads);
                if (this.currentTracker == null) {
                    this.currentTracker = instance;
                }
            } else {
                instance = WebViewMonitor.getInstance(webView, decrypt("", 28643 >>> android.os.Process.myPid() + 71).intern(), this.trackLoads);
                if (this.currentTracker == null) {
                    this.currentTracker = instance;
                }
            }
            this.trackers.put(webView, instance);
            // A fresh listener per view is kept in callbacks so that release can later detach it.
            WebViewListener listener = createCallback();
            this.callbacks.add(listener);
            instance.addListener(listener);
            // Tries to load immediately; if the view is not attached yet, the layout listener
            // added next retries through trackPage.
            trackPage(webView);
            webView.addOnLayoutChangeListener(this);
        }
    }

    public final void attachAll(List<WebView> list) {
        int counter = seed + 89;
        modCounter = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        // A null list is ignored; each element goes through attach, so null entries and repeats
        // are skipped there.
        if (list != null) {
            Iterator<WebView> iterator = list.iterator();
            while (iterator.hasNext()) {
                modCounter = (seed + 37) % 128;
                attach(iterator.next());
            }
        }
    }

    /**
     * The subclass supplies the per-view value passed as the T argument to every dispatch, emit,
     * respond, forward and publish call the listener makes.
     */
    abstract Object getViewData(WebView webView);

    @Override
    public final void dispatch(JSONObject jSONObject, Object obj, Object obj2) {
        int counter = seed + 47;
        modCounter = counter % 128;
        // Entry point from the base bridge; obj is cast to WebView, so any other type fails with
        // ClassCastException.
        dispatchForView(jSONObject, (WebView) obj, (T) obj2);
        if (counter % 2 != 0) {
            throw null;
        }
    }

    public final void dispatchForView(JSONObject jSONObject, WebView webView, T t) {
        seed = (modCounter + 73) % 128;
        // Adds the view's attached state to the message before the base dispatch sees it.
        putAttachedState(jSONObject, webView);
        super.dispatch(jSONObject, webView, t);
        int counter = modCounter + 29;
        seed = counter % 128;
        if (counter % 2 == 0) {
            int unused = 23 / 0;
        }
    }

    private WebViewListener createCallback() {
        // The listener reaches bridge state through abVar; its static fields are shared by every
        // listener this method creates.
        final BridgeHandler abVar = this;
        WebViewListener r1 = new WebViewListener() {
            private static long mixKey;
            private static int mixSalt = 408199759;
            private static char mixChar;
            private static int tableOffset = 241;
            private static boolean useCharInput = true;
            private static boolean useByteInput = true;
            private static int callbackCounter;
            private static int callbackSeed = 1;
            private static char[] table = {};

            // Decodes an obfuscated string constant.
            private static String decodeMixed(String seedText, char firstChar, String input, int shift, String keyText) {
                // Copies the key and seed arrays, mixes firstChar into state[0] and adds shift to
                // carry[2], then for each position derives a value from a four-slot state with
                // multiplier 32718 modulo 65535, carries the quotient into the next slot, and XORs
                // the result with the input character and the static mixKey, mixSalt and mixChar.
                char[] keyChars = keyText != null ? keyText.toCharArray() : null;
                char[] inputChars = input != null ? input.toCharArray() : null;
                char[] seedChars = seedText != null ? seedText.toCharArray() : null;
                synchronized (CryptoState.lock) {
                    char[] state = keyChars.clone();
                    char[] carry = seedChars.clone();
                    state[0] = (char) (firstChar ^ state[0]);
                    carry[2] += (char) shift;
                    int length = inputChars.length;
                    char[] result = new char[length];
                    CryptoState.pos = 0;
                    while (true) {
                        int pos = CryptoState.pos;
                        if (pos >= length) {
                            return new String(result);
                        }
                        int carryIndex = (pos + 2) % 4;
                        int stateIndex = (pos + 3) % 4;
                        int product = state[pos % 4] * 32718;
                        char carried = carry[carryIndex];
                        char current = (char) ((product + carried) % 65535);
                        CryptoState.cur = current;
                        carry[stateIndex] = (char) ((state[stateIndex] * 32718 + carried) / 65535);
                        state[stateIndex] = current;
                        int index = CryptoState.pos;
                        result[index] = (char) (int) (current ^ inputChars[index] ^ mixKey ^ mixSalt ^ mixChar);
                        CryptoState.pos = index + 1;
                    }
                }
            }

            // Decodes an obfuscated string constant through the lookup table.
            private static String decodeTable(String chars, int[] codes, int offset, String bytesText) {
                // Picks one input by flag: the byte text when useByteInput is set, else the chars
                // when useCharInput is set, else the codes. Each path reads its input from last to
                // first, looks up table at the value offset (plus for bytes, minus otherwise), and
                // subtracts tableOffset, so output order is the reverse of input order.
                byte[] bytes;
                try {
                    bytes = bytesText != null ? bytesText.getBytes("") : null;
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
                char[] charInput = chars != null ? chars.toCharArray() : null;
                String decoded;
                synchronized (TableDecodeState.lock) {
                    char[] lookup = table;
                    int base = tableOffset;
                    if (useByteInput) {
                        char[] result = new char[TableDecodeState.length = bytes.length];
                        TableDecodeState.index = 0;
                        while (TableDecodeState.index < TableDecodeState.length) {
                            int index = TableDecodeState.index;
                            result[index] = (char) (lookup[bytes[TableDecodeState.length - 1 - index] + offset] - base);
                            TableDecodeState.index = index + 1;
                        }
                        return new String(result);
                    }
                    if (useCharInput) {
                        char[] result = new char[TableDecodeState.length = charInput.length];
                        TableDecodeState.index = 0;
                        while (TableDecodeState.index < TableDecodeState.length) {
                            int index = TableDecodeState.index;
                            result[index] = (char) (lookup[charInput[TableDecodeState.length - 1 - index] - offset] - base);
                            TableDecodeState.index = index + 1;
                        }
                        return new String(result);
                    }
                    char[] result = new char[TableDecodeState.length = codes.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        int index = TableDecodeState.index;
                        result[index] = (char) (lookup[codes[TableDecodeState.length - 1 - index] - offset] - base);
                        TableDecodeState.index = index + 1;
                    }
                    decoded = new String(result);
                }
                return decoded;
            }

            @Override
            public final void onUrlChanged(WebView webView, String str, boolean z) {
                // Does nothing unless init enabled reporting. A null or empty prefix list reports
                // every URL; otherwise the first matching prefix reports the URL once and returns,
                // and a URL matching none is dropped. For example, with prefixes ["ab"], "abc" is
                // reported and "xyz" is not.
                if (abVar.enabled) {
                    callbackSeed = (callbackCounter + 83) % 128;
                    if (abVar.urlPrefixes != null) {
                        int counter = callbackSeed + 117;
                        callbackCounter = counter % 128;
                        if (counter % 2 != 0) {
                            abVar.urlPrefixes.isEmpty();
                            throw null;
                        }
                        if (!abVar.urlPrefixes.isEmpty()) {
                            Iterator it = abVar.urlPrefixes.iterator();
                            while (it.hasNext()) {
                                if (str.startsWith((String) it.next())) {
                                    int next = callbackSeed + 11;
                                    callbackCounter = next % 128;
                                    trackUrl(webView, str, z);
                                    if (next % 2 != 0) {
                                        throw null;
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                    }
                    trackUrl(webView, str, z);
                }
            }

            private void trackUrl(WebView webView, String str, boolean z) {
                // Builds the report from the URL, a fixed source label and the view's original
                // URL, and adds the navigation flag only when z is true.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(SettingsKeys.url, str);
                    jSONObject.put(SettingsKeys.source, decodeTable(null, null, 127 - TextUtils.indexOf("", "", 0, 0), "").intern());
                    jSONObject.put(SettingsKeys.originUrl, webView.getOriginalUrl());
                    if (z) {
                        callbackSeed = (callbackCounter + 35) % 128;
                        jSONObject.put(SettingsKeys.navigationFlag, true);
                    }
                } catch (JSONException e) {
                    // If a put fails, a warning is logged and the partly filled object is still
                    // emitted, so a URL change is never silently lost.
                    AdQualityLogger.warnWithThrowable(decodeTable(null, null, View.resolveSizeAndState(0, 0, 0) + 127, "").intern(),
                            new StringBuilder()
                                    .append(decodeMixed("", (char) (51481 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), "",
                                            Color.argb(0, 0, 0, 0) - 623456830, "").intern())
                                    .append(e.getLocalizedMessage()).toString());
                    abVar.emit(jSONObject, webView, abVar.getClientHolder(), abVar.getViewData(webView));
                    return;
                }
                callbackCounter = (callbackSeed + 5) % 128;
                // emit receives the client holder, which is null before any attach, along with the
                // subclass's view data.
                abVar.emit(jSONObject, webView, abVar.getClientHolder(), abVar.getViewData(webView));
            }

            @Override
            public final void onPageChanged(WebView webView) {
                // A page change re-runs the attachment check so the new page can be loaded.
                int counter = callbackCounter + 103;
                callbackSeed = counter % 128;
                if (counter % 2 == 0) {
                    abVar.trackPage(webView);
                    throw null;
                }
                abVar.trackPage(webView);
                int next = callbackCounter + 21;
                callbackSeed = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }

            @Override
            public final void onLog(WebView webView, String str) {
                try {
                    // Wraps the message and the event type in an inner object under the envelope
                    // key and forwards it with this listener as the third argument; any failure is
                    // reported and swallowed.
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put(SettingsKeys.message, str);
                    jSONObject.put(SettingsKeys.eventType, SettingsKeys.eventValue);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(SettingsKeys.envelope, jSONObject);
                    abVar.forward(jSONObject2, webView, this, abVar.getViewData(webView));
                } catch (Exception e) {
                    ErrorReporter.report(decodeTable(null, null, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127, "").intern(),
                            decodeTable(null, null, View.getDefaultSize(0, 0) + 127, "").intern(), e, false);
                    return;
                }
                int counter = callbackCounter + 115;
                callbackSeed = counter % 128;
                if (counter % 2 == 0) {
                    int unused = 51 / 0;
                }
            }

            @Override
            public final void onMessage(WebView webView, String str, String str2) {
                // Splits str2 at the first '?' into a name and a payload; for "name?x=1" the name
                // is "name" and the payload "x=1". Without '?', indexOf returns -1 and substring
                // throws. The name is compared against constants in order, and the first match
                // handles the message; an unmatched name is ignored.
                String substring = str2.substring(0, str2.indexOf(63));
                int indexOf = str2.indexOf(63);
                String substring2 = str2.substring(indexOf + 1);
                char firstChar = (char) (KeyEvent.getDeadChar(0, 0) + 60385);
                long uptimeMillis = SystemClock.uptimeMillis();
                // This name only re-runs trackPage and ignores the payload.
                if (substring.equals(decodeMixed("", firstChar, "",
                        (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1, "").intern())) {
                    callbackCounter = (callbackSeed + 17) % 128;
                    abVar.trackPage(webView);
                    return;
                }
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                // This name parses the payload and dispatches it with the attached state added.
                if (substring.equals(decodeTable(null, null,
                        128 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), "").intern())) {
                    callbackSeed = (callbackCounter + 91) % 128;
                    JSONObject jSONObject = parseJson(substring2);
                    abVar.dispatchForView(jSONObject, webView, abVar.getViewData(webView));
                    return;
                }
                // This name sends the parsed payload back through respond with the current client
                // holder.
                if (substring.equals(decodeMixed("", (char) (TextUtils.indexOf("", "", 0, 0) + 30424), "",
                        ViewConfiguration.getEdgeSlop() >> 16, "").intern())) {
                    JSONObject jSONObject = parseJson(substring2);
                    abVar.respond(jSONObject, webView, abVar.getClientHolder(), abVar.getViewData(webView));
                    return;
                }
                char secondChar = (char) (21231 - MotionEvent.axisFromString(""));
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (substring.equals(decodeMixed("", secondChar, "",
                        complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1, "").intern())) {
                    // The internal flag key is removed before the payload is published.
                    JSONObject jSONObject = parseJson(substring2);
                    jSONObject.remove(SettingsKeys.internalFlag);
                    abVar.publishResponse(jSONObject, webView, abVar.getViewData(webView));
                    return;
                }
                // This name reads four string fields from the payload, with optString giving empty
                // text for absent keys, and passes them to ErrorReporter.send.
                if (substring.equals(decodeMixed("", (char) (View.combineMeasuredStates(0, 0) + 28732), "",
                        -1 - TextUtils.lastIndexOf("", '0', 0), "").intern())) {
                    callbackCounter = (callbackSeed + 3) % 128;
                    JSONObject jSONObject = parseJson(substring2);
                    String first = jSONObject.optString(decodeMixed("",
                            (char) (20943 - (ViewConfiguration.getFadingEdgeLength() >> 16)), "",
                            View.resolveSizeAndState(0, 0, 0) + 139924886, "").intern());
                    char thirdChar = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 48799);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    String second = jSONObject.optString(decodeMixed("", thirdChar, "",
                            -557686675 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), "").intern());
                    String third = jSONObject.optString(decodeMixed("", (char) (Gravity.getAbsoluteGravity(0, 0) + 20029), "",
                            TextUtils.indexOf("", "", 0, 0), "").intern());
                    char fourthChar = (char) (4186 - (ViewConfiguration.getTapTimeout() >> 16));
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    ErrorReporter.send(first, second, third,
                            jSONObject.optString(decodeMixed("", fourthChar, "",
                                    -2122804838 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                    "").intern()));
                    callbackSeed = (callbackCounter + 125) % 128;
                }
            }
        };
        int counter = seed + 31;
        modCounter = counter % 128;
        if (counter % 2 != 0) {
            int unused = 16 / 0;
        }
        return r1;
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        modCounter = (seed + 109) % 128;
        try {
            if (view instanceof WebView) {
                WebView webView = (WebView) view;
                if (this.trackers.containsKey(webView)) {
                    modCounter = (seed + 93) % 128;
                    trackPage(webView);
                }
            }
        } catch (Throwable th) {
            ErrorReporter.report(decrypt("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 21991).intern(),
                    decrypt("", 43313 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), th, false);
        }
    }

    /**
     * Returns the view of the first tracked monitor, or null before any attach and after release.
     */
    public final WebView getWebView() {
        WebViewMonitor tracker = this.currentTracker;
        if (tracker == null) {
            int counter = seed + 95;
            modCounter = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
            return null;
        }
        modCounter = (seed + 67) % 128;
        return tracker.getView();
    }

    @Override
    public final String getBridgeName(Object obj) {
        seed = (modCounter + 43) % 128;
        String name = this.bridgeName;
        modCounter = (seed + 93) % 128;
        return name;
    }

    @Override
    public final void send(JSONObject jSONObject, Object obj, Object obj2) {
        seed = (modCounter + 29) % 128;
        // Routes through sendStripped so the internal flag key is removed before the base send.
        sendStripped(jSONObject, (WebView) obj, obj2);
        seed = (modCounter + 15) % 128;
    }

    public final void setBridgeName(String str) {
        modCounter = (seed + 21) % 128;
        this.bridgeName = str;
        modCounter = (seed + 67) % 128;
    }

    public final void release() {
        // For each tracked view, removes the layout listener and every listener this bridge
        // created from that view's monitor. Afterwards the listener list, current tracker and map
        // are cleared, so getClientHolder returns null and the same views can be attached again.
        Iterator iterator = this.trackers.keySet().iterator();
        while (iterator.hasNext()) {
            int counter = seed + 103;
            modCounter = counter % 128;
            WebView webView = (WebView) iterator.next();
            webView.removeOnLayoutChangeListener(this);
            WebViewMonitor tracker = (WebViewMonitor) this.trackers.get(webView);
            Iterator callbackIterator = this.callbacks.iterator();
            if (counter % 2 != 0) {
                int unused = 57 / 0;
            }
            seed = (modCounter + 119) % 128;
            while (callbackIterator.hasNext()) {
                tracker.removeListener((WebViewListener) callbackIterator.next());
                seed = (modCounter + 81) % 128;
            }
        }
        this.callbacks.clear();
        this.currentTracker = null;
        this.trackers.clear();
    }
}
