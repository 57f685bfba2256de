/*
 * Exposes a fixed set of com.verizon.ads SDK getters and one setter to the bridge layer, and maps
 * class-name strings to SDK classes. createHandlerMap registers one CallHandler per operation
 * under a name produced by decodeString. Each handler unpacks its positional argument list and
 * calls a package-private wrapper, which calls a private reader that makes the SDK call.
 * findClassFallback hashes a name, confirms it with equals against a decoded name, and turns the
 * chosen index into a Class. computeId reads a BuildConfig string reflectively, and every wrapper
 * and reader updates two static tick fields whose parity steers several branches.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.verizon.ads.AdContent;
import com.verizon.ads.AdSession;
import com.verizon.ads.CreativeInfo;
import com.verizon.ads.DataStore;
import com.verizon.ads.VASAds;
import com.verizon.ads.Waterfall;
import com.verizon.ads.WaterfallResult;
import com.verizon.ads.edition.BuildConfig;
import com.verizon.ads.inlineplacement.InlineAdAdapter;
import com.verizon.ads.inlineplacement.InlineAdView;
import com.verizon.ads.interstitialplacement.InterstitialAd;
import com.verizon.ads.interstitialplacement.InterstitialAdAdapter;
import com.verizon.ads.interstitialvastadapter.InterstitialVASTAdapter;
import com.verizon.ads.interstitialvastadapter.VASTActivity;
import com.verizon.ads.interstitialwebadapter.InterstitialWebAdapter;
import com.verizon.ads.interstitialwebadapter.WebViewActivity;
import com.verizon.ads.support.VASActivity;
import com.verizon.ads.support.VASPlacement;
import com.verizon.ads.vastcontroller.VASTController;
import com.verizon.ads.vastcontroller.VASTVideoView;
import com.verizon.ads.webcontroller.WebController;
import com.verizon.ads.webview.MRAIDExpandedActivity;
import com.verizon.ads.webview.VASAdsMRAIDWebView;
import com.verizon.ads.webview.VASAdsWebView;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge subclass whose handler table and class lookup are supplied through the BridgeBase
 * overrides below; it has no instance fields, so all the state it keeps is static and shared by
 * every instance.
 */
public final class VerizonAdBridge extends BridgeBase {
    /**
     * One of two shared counters. Each method writes one of the pair as (other + constant) % 128,
     * so with the non-negative starting values both stay in 0..127 and the additions never
     * overflow an int.
     */
    private static int tickOffset;
    /**
     * Starts at 1 while tickOffset starts at 0. Branches test the parity of the newly computed
     * tick, not the stored field. Example: tickOffset 10 in inlineAdSessionOf gives tick 87,
     * stored as 87 % 128 = 87, which is odd.
     */
    private static int tickCounter = 1;
    /**
     * Filled once by the static initializer with 1001 chars. decodeString reads a window of it
     * starting at its offset argument, so offset + length must stay within 1001 or the read throws
     * ArrayIndexOutOfBoundsException.
     */
    private static char[] decodeTable;
    /**
     * Multiplied by each output char's index and XORed in during decodeString; the product is a
     * long, so only its low 16 bits survive the final char cast.
     */
    private static long decodeKey;

    static {
        // Runs once when the class loads. Any failure, checked or not, is rethrown through
        // sneakyThrow, so class initialization fails and no decode ever runs against a partly
        // filled table.
        try {
            char[] table = new char[1001];
            // The bytes are read as ISO-8859-1 and then viewed as a big-endian CharBuffer, so each
            // pair of bytes becomes one table char.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1001);
            // Assigned only after the bulk get completes, so decodeTable never points at a partly
            // copied array.
            decodeTable = table;
            decodeKey = -152336075771555326L;
        } catch (Throwable error) {
            // sneakyThrow never returns normally; the throw keyword here only satisfies the
            // compiler's flow analysis.
            throw sneakyThrow(error);
        }
    }

    /**
     * The name string goes unchanged to BridgeBase; nothing in this class reads it afterward.
     */
    public VerizonAdBridge(String paramString) {
        super(paramString);
    }

    /**
     * Returns the AdSession of an inline ad view by way of readInlineAdSession, rewriting
     * tickCounter before and after that call.
     */
    static AdSession inlineAdSessionOf(InlineAdView view) {
        int tick = tickOffset + 77;
        tickCounter = tick % 128;
        int branch = tick % 2;
        AdSession session = readInlineAdSession(view);
        int nextTick = tickOffset + 17;
        tickCounter = nextTick % 128;
        int nextBranch = nextTick % 2;
        return session;
    }

    /**
     * Delegates to readCreativeInfo for the placement's CreativeInfo and writes tickOffset twice;
     * the second write is the value later callers see.
     */
    static CreativeInfo creativeInfoOf(VASPlacement placement) {
        int tick = tickCounter + 99;
        tickOffset = tick % 128;
        int branch = tick % 2;
        CreativeInfo info = readCreativeInfo(placement);
        int nextTick = tickCounter + 73;
        tickOffset = nextTick % 128;
        if ((nextTick % 2 != 0 ? 0 : 1) != 1) {
            throw null;
        }
        return info;
    }

    // Decodes a string from the static table, masking each char with its index and the key
    private static String decodeString(char paramChar, int paramInt1, int paramInt2) {
        // DecodeState.index is shared static state used as the loop cursor, so the lock keeps
        // concurrent decodes from moving each other's position.
        synchronized (DecodeState.lock) {
            // paramInt1 is the output length. Zero yields an empty string, and a negative value
            // throws NegativeArraySizeException here.
            char[] chars = new char[paramInt1];
            // Reset on every call because the cursor is shared, and the previous decode leaves it
            // at its own length.
            DecodeState.index = 0;
            while (true) {
                int index = DecodeState.index;
                if (index >= paramInt1) {
                    return new String(chars);
                }
                // Char i is table[paramInt2 + i] XOR (i * decodeKey) XOR paramChar, evaluated as a
                // long and cut to 16 bits. For i = 0 the key term is zero, so the first char is
                // just the table entry XORed with paramChar.
                chars[index] = (char) (int) (decodeTable[paramInt2 + index] ^ index * decodeKey ^ paramChar);
                index++;
                // Written back before the next pass, so the loop test re-reads the stored cursor
                // rather than a local copy.
                DecodeState.index = index;
            }
        }
    }

    /**
     * Returns the content string of an AdContent through readContent; the content handler in
     * createHandlerMap calls it.
     */
    static String contentOf(AdContent content) {
        int tick = tickOffset + 15;
        tickCounter = tick % 128;
        int branch = tick % 2 == 0 ? 53 : 51;
        int zero = 0;
        String text = readContent(content);
        if (branch == 53) {
            int trap = 19 / 0;
        }
        int nextTick = tickCounter + 121;
        tickOffset = nextTick % 128;
        if ((nextTick % 2 != 0 ? 1 : zero) != 0) {
            throw null;
        }
        return text;
    }

    /**
     * Reads the creative id straight from CreativeInfo. A null info throws NullPointerException to
     * the caller, creativeIdOf.
     */
    private static String readCreativeId(CreativeInfo info) {
        int tick = tickOffset + 25;
        tickCounter = tick % 128;
        int branch = tick % 2;
        String creativeId = info.getCreativeId();
        int nextTick = tickCounter + 57;
        tickOffset = nextTick % 128;
        int nextBranch = nextTick % 2;
        return creativeId;
    }

    /**
     * Calls getPlacementId on the interstitial ad and returns that string to
     * interstitialPlacementIdOf.
     */
    private static String readInterstitialPlacementId(InterstitialAd ad) {
        int tick = tickOffset + 23;
        tickCounter = tick % 128;
        if ((tick % 2 == 0 ? 0 : 1) == 0) {
            ad.getPlacementId();
            throw null;
        }
        return ad.getPlacementId();
    }

    /**
     * Gets the AdContent of a VAST interstitial adapter through readVastAdContent; its caller is
     * the handler that takes an InterstitialVASTAdapter as its first argument.
     */
    static AdContent vastAdContentOf(InterstitialVASTAdapter adapter) {
        int tick = tickCounter + 75;
        tickOffset = tick % 128;
        int branch = tick % 2 != 0 ? 53 : 54;
        AdContent content = readVastAdContent(adapter);
        if (branch != 54) {
            int trap = 74 / 0;
        }
        int nextTick = tickCounter + 77;
        tickOffset = nextTick % 128;
        int nextBranch = nextTick % 2;
        return content;
    }

    /**
     * Private reader behind webAdContentOf. It returns the web adapter's AdContent and leaves
     * tickOffset at (tickCounter + 57) % 128.
     */
    private static AdContent readWebAdContent(InterstitialWebAdapter adapter) {
        int tick = tickCounter + 45;
        tickOffset = tick % 128;
        int branch = tick % 2;
        AdContent adContent = adapter.getAdContent();
        int nextTick = tickCounter + 57;
        tickOffset = nextTick % 128;
        int nextBranch = nextTick % 2;
        return adContent;
    }

    /**
     * Private reader behind inlineAdSessionOf that calls getAdSession on the view. It writes
     * tickCounter first and then tickOffset, so the second update sees the first.
     */
    private static AdSession readInlineAdSession(InlineAdView view) {
        int tick = tickOffset + 31;
        tickCounter = tick % 128;
        int branch = tick % 2;
        AdSession adSession = view.getAdSession();
        int nextTick = tickCounter + 21;
        tickOffset = nextTick % 128;
        if ((nextTick % 2 != 0 ? 58 : 96) != 96) {
            throw null;
        }
        return adSession;
    }

    /**
     * Returns the AdContent metadata as a raw Map through readMetadata; this method makes no copy
     * of it.
     */
    static Map metadataOf(AdContent content) {
        int tick = tickCounter + 95;
        tickOffset = tick % 128;
        int branch = tick % 2;
        Map map = readMetadata(content);
        int nextTick = tickOffset + 87;
        tickCounter = nextTick % 128;
        if ((nextTick % 2 == 0 ? 15 : 96) != 96) {
            throw null;
        }
        return map;
    }

    /**
     * Sets the listener on the VAST controller. It is reached only through setVastListener, which
     * the two-argument handler calls.
     */
    private static void applyVastListener(VASTController controller, VASTController.VASTControllerListener listener) {
        int tick = tickOffset + 25;
        tickCounter = tick % 128;
        int branch = tick % 2;
        controller.setListener(listener);
        int nextTick = tickCounter + 33;
        tickOffset = nextTick % 128;
        int nextBranch = nextTick % 2;
    }

    /**
     * Returns the interstitial's AdSession from readInterstitialAdSession. The reader is called on
     * both sides of the parity test, so it runs and updates the counters either way.
     */
    static AdSession interstitialAdSessionOf(InterstitialAd ad) {
        int tick = tickCounter + 43;
        tickOffset = tick % 128;
        if ((tick % 2 != 0 ? 1 : 0) == 1) {
            readInterstitialAdSession(ad);
            throw null;
        }
        return readInterstitialAdSession(ad);
    }

    /**
     * Demand source of a creative, fetched by readDemandSource. The wrapper's two writes bracket
     * the reader's own writes to the same fields.
     */
    static String demandSourceOf(CreativeInfo info) {
        int tick = tickOffset + 125;
        tickCounter = tick % 128;
        int branch = tick % 2 == 0 ? 61 : 40;
        String source = readDemandSource(info);
        if (branch != 40) {
            int trap = 47 / 0;
        }
        int nextTick = tickCounter + 115;
        tickOffset = nextTick % 128;
        int nextBranch = nextTick % 2;
        return source;
    }

    /**
     * Returns the inline view's placement id. As in interstitialAdSessionOf, readInlinePlacementId
     * runs on both sides of the parity test.
     */
    static String inlinePlacementIdOf(InlineAdView view) {
        int tick = tickCounter + 75;
        tickOffset = tick % 128;
        if ((tick % 2 != 0 ? 0 : 1) == 0) {
            readInlinePlacementId(view);
            throw null;
        }
        return readInlinePlacementId(view);
    }

    /**
     * Calls getMetadata on the content. The raw Map type leaves key and value types unchecked for
     * callers.
     */
    private static Map readMetadata(AdContent content) {
        int tick = tickOffset + 35;
        tickCounter = tick % 128;
        int branch = tick % 2 == 0 ? 0 : 1;
        Map metadata = content.getMetadata();
        if (branch != 1) {
            int trap = 65 / 0;
        }
        return metadata;
    }

    /**
     * Private reader for the VAST adapter's AdContent, called only by vastAdContentOf.
     */
    private static AdContent readVastAdContent(InterstitialVASTAdapter adapter) {
        int tick = tickOffset + 39;
        tickCounter = tick % 128;
        int branch = tick % 2 == 0 ? 0 : 1;
        AdContent adContent = adapter.getAdContent();
        if (branch == 0) {
            int trap = 43 / 0;
        }
        return adContent;
    }

    /**
     * Private reader that returns the placement's CreativeInfo for creativeInfoOf.
     */
    private static CreativeInfo readCreativeInfo(VASPlacement placement) {
        int tick = tickCounter + 3;
        tickOffset = tick % 128;
        int branch = tick % 2;
        CreativeInfo creativeInfo = placement.getCreativeInfo();
        int nextTick = tickCounter + 39;
        tickOffset = nextTick % 128;
        int nextBranch = nextTick % 2;
        return creativeInfo;
    }

    /**
     * Reads the site id from the static VASAds accessor, so it needs no argument. Both branches
     * make the same call and differ only in what follows.
     */
    private static String readSiteId() {
        int tick = tickOffset + 67;
        tickCounter = tick % 128;
        String siteId;
        if ((tick % 2 == 0 ? 1 : 0) != 0) {
            siteId = VASAds.getSiteId();
            int trap = 39 / 0;
        } else {
            siteId = VASAds.getSiteId();
        }
        int nextTick = tickCounter + 111;
        tickOffset = nextTick % 128;
        if ((nextTick % 2 != 0 ? 26 : 91) != 91) {
            throw null;
        }
        return siteId;
    }

    /**
     * Reads the ad content string. Both tick writes go to tickOffset, so only the second,
     * (tickCounter + 67) % 128, persists.
     */
    private static String readContent(AdContent content) {
        int tick = tickCounter + 61;
        tickOffset = tick % 128;
        int branch = tick % 2;
        String text = content.getContent();
        int nextTick = tickCounter + 67;
        tickOffset = nextTick % 128;
        if ((nextTick % 2 != 0 ? 0 : 1) == 0) {
            throw null;
        }
        return text;
    }

    /**
     * Returns the creative id through readCreativeId. Its second write derives tickCounter from
     * the tickOffset that the reader has just set.
     */
    static String creativeIdOf(CreativeInfo info) {
        int tick = tickCounter + 125;
        tickOffset = tick % 128;
        int branch = tick % 2;
        String creativeId = readCreativeId(info);
        int nextTick = tickOffset + 51;
        tickCounter = nextTick % 128;
        if ((nextTick % 2 == 0 ? 81 : 29) != 29) {
            throw null;
        }
        return creativeId;
    }

    /**
     * Returns the interstitial placement id through readInterstitialPlacementId, then rewrites
     * tickCounter from the updated tickOffset.
     */
    static String interstitialPlacementIdOf(InterstitialAd ad) {
        int tick = tickOffset + 63;
        tickCounter = tick % 128;
        int branch = tick % 2;
        String placementId = readInterstitialPlacementId(ad);
        int nextTick = tickOffset + 125;
        tickCounter = nextTick % 128;
        if ((nextTick % 2 == 0 ? 37 : 5) == 37) {
            throw null;
        }
        return placementId;
    }

    /**
     * Returns the AdContent of a web interstitial through readWebAdContent.
     */
    static AdContent webAdContentOf(InterstitialWebAdapter adapter) {
        int tick = tickCounter + 53;
        tickOffset = tick % 128;
        int branch = tick % 2 != 0 ? 1 : 0;
        AdContent content = readWebAdContent(adapter);
        if (branch == 1) {
            int trap = 50 / 0;
        }
        return content;
    }

    /**
     * Calls getAdSession on an interstitial ad for interstitialAdSessionOf.
     */
    private static AdSession readInterstitialAdSession(InterstitialAd ad) {
        int tick = tickCounter + 105;
        tickOffset = tick % 128;
        int branch = tick % 2;
        AdSession adSession = ad.getAdSession();
        int nextTick = tickCounter + 59;
        tickOffset = nextTick % 128;
        if ((nextTick % 2 != 0 ? 37 : 10) == 37) {
            throw null;
        }
        return adSession;
    }

    /**
     * Calls getDemandSource on the CreativeInfo for demandSourceOf.
     */
    private static String readDemandSource(CreativeInfo info) {
        int tick = tickCounter + 11;
        tickOffset = tick % 128;
        int branch = tick % 2;
        String demandSource = info.getDemandSource();
        int nextTick = tickCounter + 5;
        tickOffset = nextTick % 128;
        if ((nextTick % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
        return demandSource;
    }

    /**
     * Both ticks are tickCounter + 73, and tickCounter is not written in between, so the second
     * test always sees the same parity as the first. Example: tickCounter 5 gives 78 both times.
     */
    private static String readInlinePlacementId(InlineAdView view) {
        int tick = tickCounter + 73;
        tickOffset = tick % 128;
        if ((tick % 2 != 0 ? 1 : 0) == 1) {
            view.getPlacementId();
            throw null;
        }
        String placementId = view.getPlacementId();
        int nextTick = tickCounter + 73;
        tickOffset = nextTick % 128;
        if ((nextTick % 2 != 0 ? 41 : 37) == 41) {
            throw null;
        }
        return placementId;
    }

    /**
     * Installs the listener on the controller through applyVastListener and returns nothing, so
     * its handler answers null.
     */
    static void setVastListener(VASTController controller, VASTController.VASTControllerListener listener) {
        int tick = tickOffset + 11;
        tickCounter = tick % 128;
        int branch = tick % 2 == 0 ? 24 : 36;
        applyVastListener(controller, listener);
        if (branch != 36) {
            throw null;
        }
        int nextTick = tickCounter + 63;
        tickOffset = nextTick % 128;
        if ((nextTick % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
    }

    /**
     * Returns the SDK site id through readSiteId. It takes no argument, so its handler ignores the
     * argument list.
     */
    static String currentSiteId() {
        int tick = tickOffset + 11;
        tickCounter = tick % 128;
        int branch = tick % 2;
        String siteId = readSiteId();
        int nextTick = tickCounter + 25;
        tickOffset = nextTick % 128;
        if ((nextTick % 2 != 0 ? 46 : 44) != 44) {
            throw null;
        }
        return siteId;
    }

    @Override
    final Map createHandlerMap() {
        // A new HashMap on every call, so each caller gets its own table.
        Map map = new HashMap<>();
        VerizonAdBridge self = this;
        // Each key is a decodeString result that is interned, so equal names share one String
        // instance. The key char, length and offset arguments are built from constants plus
        // platform call results, and together they choose the window of the table that is decoded.
        map.put(decodeString((char) (Color.red(0) + 34894), View.resolveSizeAndState(0, 0, 0) + 9,
                756 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Ignores the list and the context, because the site id comes from a static
                // accessor.
                return VerizonAdBridge.currentSiteId();
            }
        });
        map.put(decodeString((char) View.getDefaultSize(0, 0), 26 - TextUtils.getTrimmedLength(""),
                765 - TextUtils.indexOf("", "", 0, 0)).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Casts the first argument to InterstitialAd. A different type throws
                // ClassCastException, and an empty list throws IndexOutOfBoundsException before
                // any SDK call is made.
                return VerizonAdBridge.interstitialPlacementIdOf((InterstitialAd) list.get(0));
            }
        });
        map.put(decodeString((char) View.getDefaultSize(0, 0), (ViewConfiguration.getTapTimeout() >> 16) + 24,
                AndroidCharacter.getMirror('0') + 743).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Same first-argument contract as the placement-id handler, but returns the
                // interstitial's AdSession.
                return VerizonAdBridge.interstitialAdSessionOf((InterstitialAd) list.get(0));
            }
        });
        map.put(decodeString((char) Color.green(0), 19 - TextUtils.lastIndexOf("", '0', 0, 0),
                815 - View.resolveSizeAndState(0, 0, 0)).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Expects an InlineAdView at index 0 and returns its placement id.
                return VerizonAdBridge.inlinePlacementIdOf((InlineAdView) list.get(0));
            }
        });
        // The key char, length and offset are computed into locals before put, so the decode
        // arguments are fixed before the handler object is created.
        char keyChar = (char) (Drawable.resolveOpacity(0, 0) + 22745);
        int keyLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 18;
        // The sign of the thread CPU time, mapped to -1, 0 or 1, moves the table offset by at most
        // one.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        map.put(decodeString(keyChar, keyLength,
                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 834).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Returns the AdSession of the InlineAdView passed first.
                return VerizonAdBridge.inlineAdSessionOf((InlineAdView) list.get(0));
            }
        });
        map.put(decodeString((char) View.MeasureSpec.makeMeasureSpec(0, 0), TextUtils.getOffsetBefore("", 0) + 15,
                853 - Gravity.getAbsoluteGravity(0, 0)).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Takes a VASPlacement and returns its CreativeInfo, the type that the next two
                // handlers accept as input.
                return VerizonAdBridge.creativeInfoOf((VASPlacement) list.get(0));
            }
        });
        char keyChar2 = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
        int keyLength2 = 12 - TextUtils.lastIndexOf("", '0', 0, 0);
        // Compared with zero to get -1, 0 or 1, which is subtracted from the offset constant.
        float maxVolume = AudioTrack.getMaxVolume();
        map.put(decodeString(keyChar2, keyLength2, 869 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Returns the creative id string of the CreativeInfo at index 0.
                return VerizonAdBridge.creativeIdOf((CreativeInfo) list.get(0));
            }
        });
        map.put(decodeString((char) (48850 - View.MeasureSpec.getMode(0)),
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 15,
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 881).intern(), new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Returns the demand source of the CreativeInfo at index 0.
                return VerizonAdBridge.demandSourceOf((CreativeInfo) list.get(0));
            }
        });
        // Two separate friction reads and an uptime read feed the three decode arguments, and each
        // is reduced to a sign of -1, 0 or 1 before being added to its constant.
        float scrollFriction = ViewConfiguration.getScrollFriction();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        float scrollFriction1 = ViewConfiguration.getScrollFriction();
        map.put(decodeString((char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 53675),
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 30,
                (scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) + 895).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Casts to InterstitialWebAdapter. The AdContent it returns can be passed back to
                // the content and metadata handlers below.
                return VerizonAdBridge.webAdContentOf((InterstitialWebAdapter) list.get(0));
            }
        });
        float minVolume = AudioTrack.getMinVolume();
        // The sign of the minimum volume becomes the key char itself.
        map.put(decodeString((char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                TextUtils.indexOf("", '0', 0) + 29, 926 - TextUtils.lastIndexOf("", '0')).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Casts to InterstitialVASTAdapter and returns its AdContent.
                return VerizonAdBridge.vastAdContentOf((InterstitialVASTAdapter) list.get(0));
            }
        });
        // The sign of the process CPU time changes the key char by at most one.
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        map.put(decodeString((char) (50987 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                (ViewConfiguration.getTouchSlop() >> 8) + 10, 955 - View.resolveSizeAndState(0, 0, 0)).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Returns the content string of the AdContent at index 0.
                return VerizonAdBridge.contentOf((AdContent) list.get(0));
            }
        });
        map.put(decodeString((char) (12690 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 11, 965 - Color.blue(0)).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Returns the metadata Map of the AdContent at index 0.
                return VerizonAdBridge.metadataOf((AdContent) list.get(0));
            }
        });
        map.put(decodeString((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                25 - (android.os.Process.myTid() >> 22), TextUtils.lastIndexOf("", '0', 0) + 977).intern(),
                new BridgeBase.CallHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Needs two arguments: the VASTController at index 0 and the listener at index 1.
                // A one-element list throws IndexOutOfBoundsException.
                VerizonAdBridge.setVastListener((VASTController) list.get(0),
                        (VASTController.VASTControllerListener) list.get(1));
                // The wrapped call has no result, so the handler answers null.
                return null;
            }
        });
        // The counter update after the puts does not touch the map; thirteen put calls have been
        // made, one per handler.
        int tick = tickOffset + 25;
        tickCounter = tick % 128;
        int branch = tick % 2;
        return map;
    }

    // Maps a decoded class name to the matching Verizon SDK class, or null if unknown
    @Override
    final Class findClassFallback(String paramString) {
        // A null paramString throws NullPointerException here. Otherwise the hash selects at most
        // one case below.
        int hashCode = paramString.hashCode();
        // Starts at 21, which maps to InlineAdAdapter. Only the 658170611 case can leave it at
        // that value, because every other path either assigns an index or falls through to -1.
        int classIndex = 21;
        int fifteen = 15;
        int one = 1;
        int zero = 0;
        // Breaking out of this labeled block keeps the chosen classIndex. A plain break only
        // leaves the switch and reaches the reset to -1 below, which is how a hash match with a
        // failed equals check is rejected.
        matched: {
            // Different strings can share a hash, so each case rechecks with equals against the
            // decoded, interned name before choosing an index.
            switch (hashCode) {
                case -1985702360:
                    // A name equal to this case's decoded text gets index 2, which the second
                    // switch turns into WebViewActivity.
                    if (paramString.equals(decodeString((char) (AndroidCharacter.getMirror('0') + 53841),
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 15,
                            TextUtils.lastIndexOf("", '0', 0, 0) + 59).intern())) {
                        classIndex = 2;
                        break matched;
                    }
                    break;
                case -1886126167:
                    // The ternary inverts the test: a mismatch yields 1 and falls to the break,
                    // while a match yields zero and enters the branch.
                    if ((!paramString.equals(decodeString((char) ExpandableListView.getPackedPositionGroup(0L),
                            44 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 269).intern()) ? 1 : zero) != 1) {
                        // The shared counter's parity picks index 71 or 9. Only 9 is mapped, to
                        // InlineAdView; 71 reaches the default and returns null. Example:
                        // tickOffset 20 gives 27, which is odd, so 9.
                        int tick = tickOffset + 7;
                        tickCounter = tick % 128;
                        if (tick % 2 == 0) {
                            classIndex = 71;
                            break matched;
                        }
                        classIndex = 9;
                        break matched;
                    }
                    break;
                case -1770293112:
                    if (paramString.equals(decodeString((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 6,
                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 500).intern())) {
                        // Index 18 resolves to VASAds.
                        classIndex = 18;
                        break matched;
                    }
                    break;
                case -1695562663:
                    {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        // A match yields one, which is not 0, so equality selects index 27,
                        // VASActivityConfig.
                        if ((!paramString.equals(decodeString(
                                (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 39323),
                                17 - TextUtils.indexOf("", ""), 632 - Gravity.getAbsoluteGravity(0, 0)).intern()) ? 0
                                : one) != 0) {
                            classIndex = 27;
                            break matched;
                        }
                        break;
                    }
                case -1577933199:
                    {
                        // The decode inputs for this case are computed into locals first; the sign
                        // of the packed position can move the offset by one.
                        char keyChar = (char) (30586 - ImageFormat.getBitsPerPixel(0));
                        int keyLength = Color.argb(0, 0, 0, 0) + 13;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (paramString.equals(decodeString(keyChar, keyLength,
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 374)
                                .intern())) {
                            classIndex = 12;
                            break matched;
                        }
                        break;
                    }
                case -1275452944:
                    if (paramString.equals(decodeString((char) View.resolveSizeAndState(0, 0, 0),
                            13 - (android.os.Process.myTid() >> 22), 685 - Color.blue(0)).intern())) {
                        // Index 30 resolves to WebController; the tick update here does not change
                        // the choice.
                        int tick = tickOffset + 63;
                        tickCounter = tick % 128;
                        int branch = tick % 2;
                        classIndex = 30;
                        break matched;
                    }
                    break;
                case -1247968508:
                    if (paramString.equals(decodeString((char) (57734 - TextUtils.lastIndexOf("", '0', 0)),
                            45 - (android.os.Process.myPid() >> 22), KeyEvent.keyCodeFromString("") + 212).intern())) {
                        // Index 7 resolves to MRAIDExpandedActivity, the same class that index 6
                        // gives for a different name.
                        classIndex = 7;
                        break matched;
                    }
                    break;
                case -1093658057:
                    if (paramString.equals(decodeString((char) (View.resolveSizeAndState(0, 0, 0) + 53077),
                            Gravity.getAbsoluteGravity(0, 0) + 11,
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 12).intern())) {
                        // Index 0 yields VASActivity, which it shares with index 1.
                        classIndex = 0;
                        break matched;
                    }
                    break;
                case -1041559633:
                    if (paramString.equals(decodeString((char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 63117),
                            (ViewConfiguration.getScrollBarSize() >> 8) + 15, ImageFormat.getBitsPerPixel(0) + 729)
                            .intern())) {
                        // Index 33 gives WaterfallResult.
                        classIndex = 33;
                        break matched;
                    }
                    break;
                case -934975289:
                    {
                        char keyChar = (char) (android.os.Process.myTid() >> 22);
                        float length = PointF.length(0.0F, 0.0F);
                        if (paramString.equals(decodeString(keyChar, 23 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                TextUtils.lastIndexOf("", '0', 0) + 523).intern())) {
                            // Index 20 gives InlineAdAdapterListener.
                            classIndex = 20;
                            break matched;
                        }
                        break;
                    }
                case -832601017:
                    if (paramString.equals(decodeString((char) Color.green(0), 54 - Drawable.resolveOpacity(0, 0),
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 73).intern())) {
                        // The parity of tickCounter + 91 picks 5 or 3, which map to VASTActivity
                        // and WebViewActivity, so the class returned depends on earlier counter
                        // updates. Example: tickCounter 0 gives 91, which is odd, so 5.
                        int tick = tickCounter + 91;
                        tickOffset = tick % 128;
                        if (tick % 2 != 0) {
                            classIndex = 5;
                            break matched;
                        }
                        classIndex = 3;
                        break matched;
                    }
                    break;
                case -744650788:
                    {
                        char keyChar = (char) (ExpandableListView.getPackedPositionGroup(0L) + 33616);
                        int keyLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 22;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if (paramString.equals(decodeString(keyChar, keyLength,
                                664 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern())) {
                            // Index 29 gives VASTControllerListener.
                            classIndex = 29;
                            break matched;
                        }
                        break;
                    }
                case -716864842:
                    // A match yields 57, not 15, so a match selects index 22, AdContent.
                    if ((paramString.equals(decodeString((char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 54858),
                            9 - (ViewConfiguration.getPressedStateDuration() >> 16),
                            560 - Gravity.getAbsoluteGravity(0, 0)).intern()) ? 57 : 15) != 15) {
                        classIndex = 22;
                        break matched;
                    }
                    break;
                case -679258090:
                    if (paramString.equals(decodeString((char) (Color.alpha(0) + 35564),
                            TextUtils.getOffsetAfter("", 0) + 37, 386 - TextUtils.getOffsetBefore("", 0)).intern())) {
                        // Index 13 gives VASAdsWebView.
                        classIndex = 13;
                        break matched;
                    }
                    break;
                case -550936197:
                    {
                        float minVolume = AudioTrack.getMinVolume();
                        if (paramString.equals(decodeString(
                                (char) (56941 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                                12 - Color.blue(0), TextUtils.getOffsetBefore("", 0) + 127).intern())) {
                            // Index 4 gives VASTActivity.
                            classIndex = 4;
                            break matched;
                        }
                        break;
                    }
                case -498709917:
                    if (paramString.equals(decodeString((char) TextUtils.indexOf("", "", 0, 0),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 23, MotionEvent.axisFromString("") + 450).intern())) {
                        // Index 16 gives InterstitialAdListener.
                        classIndex = 16;
                        break matched;
                    }
                    break;
                case -127691628:
                    if (paramString.equals(decodeString((char) ExpandableListView.getPackedPositionGroup(0L),
                            TextUtils.getOffsetBefore("", 0) + 29, 471 - ExpandableListView.getPackedPositionType(0L))
                            .intern())) {
                        // Index 17 gives InterstitialAdAdapterListener.
                        classIndex = 17;
                        break matched;
                    }
                    break;
                case 19250561:
                    if (paramString.equals(decodeString((char) (ImageFormat.getBitsPerPixel(0) + 4918),
                            12 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), View.resolveSize(0, 0) + 257)
                            .intern())) {
                        // Index 8 gives InlineAdView.
                        classIndex = 8;
                        break matched;
                    }
                    break;
                case 60535239:
                    if (paramString.equals(decodeString((char) (TextUtils.getOffsetAfter("", 0) + 34826),
                            21 - ExpandableListView.getPackedPositionChild(0L),
                            (android.os.Process.myPid() >> 22) + 587).intern())) {
                        // Index 25 gives InterstitialWebAdapter.
                        classIndex = 25;
                        break matched;
                    }
                    break;
                case 316592339:
                    if (paramString.equals(decodeString((char) (ViewConfiguration.getLongPressTimeout() >> 16),
                            9 - (ViewConfiguration.getScrollDefaultDelay() >> 16), KeyEvent.getDeadChar(0, 0) + 569)
                            .intern())) {
                        int tick = tickOffset + 77;
                        tickCounter = tick % 128;
                        // An odd tick chooses 23, AdSession; an even tick chooses 74, which is
                        // outside the mapped range, so null. Example: tickOffset 4 gives 81, which
                        // is odd, so AdSession.
                        classIndex = tick % 2 == 0 ? 74 : 23;
                        break matched;
                    }
                    break;
                case 320151695:
                    if (paramString.equals(decodeString((char) (52238 - ExpandableListView.getPackedPositionType(0L)),
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 14,
                            ExpandableListView.getPackedPositionType(0L) + 435).intern())) {
                        int tick = tickCounter + 85;
                        tickOffset = tick % 128;
                        // An odd tick gives 30, WebController, and an even tick gives 15,
                        // InterstitialAd, so this name can resolve to two classes depending on
                        // counter state.
                        if (tick % 2 != 0) {
                            classIndex = 30;
                            break matched;
                        }
                        classIndex = 15;
                        break matched;
                    }
                    break;
                case 658170611:
                    {
                        char keyChar = (char) (TextUtils.indexOf("", "", 0, 0) + 22882);
                        int keyLength = 15 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        // A mismatch yields 54 and breaks out to -1. A match keeps classIndex at
                        // 21 unless the odd-tick branch overwrites it with 40, which maps to null.
                        if ((paramString.equals(decodeString(keyChar, keyLength,
                                546 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern())
                                ? 56 : 54) != 56) {
                            break;
                        }
                        int tick = tickCounter + 119;
                        tickOffset = tick % 128;
                        if (tick % 2 != 0) {
                            classIndex = 40;
                        }
                        break matched;
                    }
                case 791823967:
                    if (paramString.equals(decodeString((char) (TextUtils.indexOf("", '0', 0, 0) + 63928),
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 21,
                            TextUtils.getOffsetAfter("", 0) + 191).intern())) {
                        // Index 6 gives MRAIDExpandedActivity.
                        classIndex = 6;
                        break matched;
                    }
                    break;
                case 904737560:
                    {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        if (paramString.equals(decodeString(
                                (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                                53 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                139 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                            // An odd tick gives 4 and an even tick gives 5. Both map to
                            // VASTActivity, so parity does not change the result here.
                            int tick = tickCounter + 65;
                            tickOffset = tick % 128;
                            if (tick % 2 != 0) {
                                classIndex = 4;
                                break matched;
                            }
                            classIndex = 5;
                            break matched;
                        }
                        break;
                    }
                case 1082677956:
                    {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if ((paramString.equals(decodeString((char) ((currentThreadTimeMillis < -1L ? -1
                                : currentThreadTimeMillis == -1L ? 0 : 1) + 57821), 20 - TextUtils.lastIndexOf("", '0'),
                                698 - View.combineMeasuredStates(0, 0)).intern()) ? 29 : 65) != 65) {
                            int tick = tickCounter + 7;
                            tickOffset = tick % 128;
                            int branch = tick % 2;
                            // Index 31 gives WebControllerListener.
                            classIndex = 31;
                            break matched;
                        }
                        break;
                    }
                case 1229221076:
                    if (paramString.equals(decodeString((char) (40931 - View.combineMeasuredStates(0, 0)),
                            13 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), TextUtils.getCapsMode("", 0, 0) + 743)
                            .intern())) {
                        // Index 34 gives VASTVideoView, the highest mapped index.
                        classIndex = 34;
                        break matched;
                    }
                    break;
                case 1327838359:
                    if (paramString.equals(decodeString((char) (View.getDefaultSize(0, 0) + 160), 23 - Color.red(0),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 609).intern())) {
                        // Index 26 gives InterstitialVASTAdapter.
                        classIndex = 26;
                        break matched;
                    }
                    break;
                case 1379339461:
                    {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if (paramString.equals(decodeString((char) (63339
                                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                                42 - (ViewConfiguration.getScrollBarSize() >> 8), 330 - TextUtils.indexOf("", '0', 0))
                                .intern())) {
                            // Index 11 gives VASAdsMRAIDWebView.
                            classIndex = 11;
                            break matched;
                        }
                        break;
                    }
                case 1580628368:
                    // The ternary gives fifteen on a match and 20 on a mismatch, so only a match
                    // enters the branch.
                    if ((!paramString.equals(decodeString((char) View.resolveSizeAndState(0, 0, 0), Color.red(0) + 16,
                            505 - TextUtils.indexOf("", '0')).intern()) ? 20 : fifteen) != 20) {
                        int tick = tickCounter + 115;
                        tickOffset = tick % 128;
                        // An even tick yields 19, InlineAdListener; an odd tick yields 71, which
                        // maps to null.
                        if ((tick % 2 != 0 ? 1 : zero) != 1) {
                            classIndex = 19;
                            break matched;
                        }
                        classIndex = 71;
                        break matched;
                    }
                    break;
                case 1629516599:
                    // A mismatch gives one and breaks; a match skips the break and reaches index
                    // 24, DataStore.
                    if ((paramString.equals(decodeString((char) (TextUtils.indexOf("", '0', 0, 0) + 31082),
                            9 - (KeyEvent.getMaxKeyCode() >> 16), Color.rgb(0, 0, 0) + 16777794).intern()) ? 0 : one)
                            != 0) {
                        break;
                    }
                    classIndex = 24;
                    break matched;
                case 1715070728:
                    {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        // Inverted test as in the earlier cases: a match selects index 28,
                        // VASTController.
                        if ((!paramString.equals(decodeString((char) (1
                                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                                14 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                649 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern()) ? 1 : zero) != 1) {
                            classIndex = 28;
                            break matched;
                        }
                        break;
                    }
                case 1785823050:
                    if (paramString.equals(decodeString((char) (View.combineMeasuredStates(0, 0) + 19851),
                            18 - View.MeasureSpec.makeMeasureSpec(0, 0), -16776903 - Color.rgb(0, 0, 0)).intern())) {
                        // Index 10 gives VASAdsMRAIDWebView.
                        classIndex = 10;
                        break matched;
                    }
                    break;
                case 1790335218:
                    if (paramString.equals(decodeString((char) (36714 - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                            9 - View.combineMeasuredStates(0, 0), (KeyEvent.getMaxKeyCode() >> 16) + 719).intern())) {
                        // Index 32 gives Waterfall.
                        classIndex = 32;
                        break matched;
                    }
                    break;
                case 1942105373:
                    {
                        char keyChar = (char) (TextUtils.indexOf("", '0', 0, 0) + 65039);
                        int keyLength = 11 - (byte) KeyEvent.getModifierMetaStateMask();
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (paramString.equals(decodeString(keyChar, keyLength,
                                422 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1))
                                .intern())) {
                            // An odd tick gives 32, Waterfall; an even tick gives 14,
                            // CreativeInfo.
                            int tick = tickCounter + 103;
                            tickOffset = tick % 128;
                            if (tick % 2 != 0) {
                                classIndex = 32;
                                break matched;
                            }
                            classIndex = 14;
                            break matched;
                        }
                        break;
                    }
                case 2112693234:
                    // A match selects index 1, VASActivity.
                    if ((!paramString.equals(decodeString(
                            (char) (5658 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                            35 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            (ViewConfiguration.getFadingEdgeLength() >> 16) + 23).intern()) ? 1 : zero) != 1) {
                        classIndex = 1;
                        break matched;
                    }
                    break;
                // An unknown hash leaves the switch and is then reset to -1.
                default:
                    break;
            }
            // Reached only by a plain break, so a name that matched no case, or failed its equals
            // check, ends as -1 and returns null.
            classIndex = -1;
        }
        // Translates the index to a Class. Indices 0 to 13 come in pairs that share a class, so
        // two different names can resolve to it, and any index outside 0 to 34 returns null.
        switch (classIndex) {
            case 0:
            case 1:
                return VASActivity.class;
            case 2:
            case 3:
                return WebViewActivity.class;
            case 4:
            case 5:
                return VASTActivity.class;
            case 6:
            case 7:
                return MRAIDExpandedActivity.class;
            case 8:
            case 9:
                return InlineAdView.class;
            case 10:
            case 11:
                return VASAdsMRAIDWebView.class;
            case 12:
            case 13:
                return VASAdsWebView.class;
            case 14:
                return CreativeInfo.class;
            case 15:
                return InterstitialAd.class;
            case 16:
                return InterstitialAd.InterstitialAdListener.class;
            case 17:
                return InterstitialAdAdapter.InterstitialAdAdapterListener.class;
            case 18:
                return VASAds.class;
            case 19:
                return InlineAdView.InlineAdListener.class;
            case 20:
                return InlineAdAdapter.InlineAdAdapterListener.class;
            case 21:
                return InlineAdAdapter.class;
            case 22:
                return AdContent.class;
            case 23:
                return AdSession.class;
            case 24:
                return DataStore.class;
            case 25:
                return InterstitialWebAdapter.class;
            case 26:
                return InterstitialVASTAdapter.class;
            case 27:
                return VASActivity.VASActivityConfig.class;
            case 28:
                return VASTController.class;
            case 29:
                return VASTController.VASTControllerListener.class;
            case 30:
                return WebController.class;
            case 31:
                return WebController.WebControllerListener.class;
            case 32:
                return Waterfall.class;
            case 33:
                return WaterfallResult.class;
            case 34:
                return VASTVideoView.class;
            default:
                return null;
        }
    }

    @Override
    public final String computeId() {
        // Reads a string from the SDK's BuildConfig through ReflectionHelper. Counter parity picks
        // one of two ways to build the field name, each decoded from the table at an offset
        // derived from Color.argb.
        int tick = tickOffset + 99;
        tickCounter = tick % 128;
        int branch = tick % 2 == 0 ? 51 : 5;
        try {
            ReflectionHelper.FieldReader target;
            Class<BuildConfig> configClass;
            String key;
            if (branch != 5) {
                target = ReflectionHelper.getInstance().getFieldReader();
                configClass = BuildConfig.class;
                key = decodeString((char) (View.MeasureSpec.getMode(1) * 44883),
                        11 % android.os.Process.getGidForName(""), Color.argb(1, 1, 1, 1));
            } else {
                target = ReflectionHelper.getInstance().getFieldReader();
                configClass = BuildConfig.class;
                key = decodeString((char) (44883 - View.MeasureSpec.getMode(0)),
                        android.os.Process.getGidForName("") + 13, Color.argb(0, 0, 0, 0));
            }
            // The decoded key is interned and passed with the BuildConfig class to the reader's
            // readString, whose result is returned as the id.
            return target.readString(configClass, key.intern());
        } catch (Throwable localThrowable) {
            return null;
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable propagates
        // unchanged, checked or not. The declared RuntimeException return type lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
