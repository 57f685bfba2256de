/*
 * Exposes a fixed set of FairBid SDK calls and classes to a caller that only knows them by
 * computed string names. createHandlerMap builds a table from decoded key strings to CallHandler
 * objects; each handler casts at most args.get(0) to the type it expects and passes it to a
 * private static helper that makes one FairBid call or reads one field. findClassFallback turns a
 * name into one of nineteen FairBid classes, and computeId reads a static string field of FairBid
 * by reflection. Every key and name is produced at runtime by decodeString or decodeLookupKey.
 * Those two decoders share the static key fields and take the static locks of ByteDecoder and
 * ChunkDecoder.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Process;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.PlacementType;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides reflection access to FairBid.
 */
public final class FairBidBridge extends BridgeBase {

    /**
     * The version string goes straight to the base constructor, and this class keeps no field of
     * its own for it.
     */
    public FairBidBridge(String sdkVersionString) {
        super(sdkVersionString);
    }

    /**
     * Builds a new HashMap on every call, so callers never share one table. Each key is interned
     * after decoding, so equal keys are one String instance. If two keys decode to the same text,
     * the later put replaces the earlier handler. The handlers ignore the CallContext. A wrong
     * argument type fails with ClassCastException at the cast, and an empty args list fails on
     * get(0) with IndexOutOfBoundsException.
     */
    @Override
    final Map createHandlerMap() {
        Map<String, CallHandler> result = new HashMap<>();
        // Ignores its arguments and returns the process-wide MediationManager from
        // Companion.getInstance. Callers can feed that result to the placements-handler entry
        // further down.
        result.put(decodeLookupKey("", 27 - ExpandableListView.getPackedPositionGroup(0L)).intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                return FairBidBridge.getMediationManager();
            }
        });

        // Converts an AdType to its PlacementType. A null element reaches
        // adType.getPlacementType() and throws NullPointerException.
        result.put(decodeLookupKey("", AndroidCharacter.getMirror('0') - 26).intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                Constants.AdType adType = (Constants.AdType) args.get(0);
                return FairBidBridge.toPlacementType(adType);
            }
        });

        // This entry and the eight after it all take an ImpressionData as the first argument, and
        // each returns a single value read from it.
        result.put(decodeString(null, null, Gravity.getAbsoluteGravity(0, 0) + 127, "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                ImpressionData impressionData = (ImpressionData) args.get(0);
                return FairBidBridge.getPlacementType(impressionData);
            }
        });

        // The nested conditional turns complexToFloat into a sign of -1, 0 or 1, and that sign is
        // added to 127 to form the decoder's length argument.
        float complexToFloat = TypedValue.complexToFloat(0);
        result.put(decodeString(null, null, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 127, "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                ImpressionData impressionData = (ImpressionData) args.get(0);
                return FairBidBridge.getRenderingSdk(impressionData);
            }
        });
        result.put(decodeString(null, null, 127 - ExpandableListView.getPackedPositionGroup(0L), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                ImpressionData impressionData = (ImpressionData) args.get(0);
                return FairBidBridge.getRenderingSdkVersion(impressionData);
            }
        });
        result.put(decodeString(null, null, AndroidCharacter.getMirror('0') + 79, "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                ImpressionData impressionData = (ImpressionData) args.get(0);
                return FairBidBridge.getDemandSource(impressionData);
            }
        });
        // Process.myPid() is shifted right by 22 before it is subtracted, so only the high bits of
        // the pid affect the length argument.
        result.put(decodeString(null, null, 127 - (Process.myPid() >> 22), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                ImpressionData impressionData = (ImpressionData) args.get(0);
                return FairBidBridge.getVariantId(impressionData);
            }
        });

        // getNetPayout returns a primitive double, which is boxed to Double because handle returns
        // Object.
        result.put(decodeLookupKey("", 26 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                ImpressionData impressionData = (ImpressionData) args.get(0);
                return FairBidBridge.getNetPayout(impressionData);
            }
        });
        result.put(decodeLookupKey("", 26 - TextUtils.lastIndexOf("", '0')).intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                ImpressionData impressionData = (ImpressionData) args.get(0);
                return FairBidBridge.getCreativeId(impressionData);
            }
        });
        result.put(decodeLookupKey("", (Process.myTid() >> 22) + 33).intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                ImpressionData impressionData = (ImpressionData) args.get(0);
                return FairBidBridge.getAdvertiserDomain(impressionData);
            }
        });
        result.put(decodeString(null, null, 175 - AndroidCharacter.getMirror('0'), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                ImpressionData impressionData = (ImpressionData) args.get(0);
                return FairBidBridge.getCampaignId(impressionData);
            }
        });

        // The two AdsConfig entries read the public fields appId and store directly rather than
        // calling a getter.
        result.put(decodeString(null, null, 127 - (Process.getThreadPriority(0) + 20 >> 6), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                FairBid.AdsConfig adsConfig = (FairBid.AdsConfig) args.get(0);
                return FairBidBridge.getAppId(adsConfig);
            }
        });
        result.put(decodeLookupKey("", TextUtils.indexOf("", "") + 8).intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                FairBid.AdsConfig adsConfig = (FairBid.AdsConfig) args.get(0);
                return FairBidBridge.getStore(adsConfig);
            }
        });
        float length = PointF.length(0.0F, 0.0F);
        // Returns the adapter configuration list of the given MediationConfig as a raw List,
        // exactly as the config hands it out.
        result.put(decodeLookupKey("", 24 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                MediationConfig mediationConfig = (MediationConfig) args.get(0);
                return FairBidBridge.getAdapterConfigurations(mediationConfig);
            }
        });
        float maxVolume = AudioTrack.getMaxVolume();
        // Gives the AdType of a Placement. The parseAdType entry below goes the other way, from a
        // string to an AdType.
        result.put(decodeLookupKey("", (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 17).intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                Placement p = (Placement) args.get(0);
                return FairBidBridge.getAdType(p);
            }
        });
        result.put(decodeString(null, null, 126 - TextUtils.indexOf("", '0', 0), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                Placement placement = (Placement) args.get(0);
                return FairBidBridge.getPlacementName(placement);
            }
        });
        // Takes a MediationManager, such as the one returned by the first entry, and returns its
        // PlacementsHandler.
        result.put(decodeString(null, null, 127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                MediationManager mediationManager = (MediationManager) args.get(0);
                return FairBidBridge.getPlacementsHandler(mediationManager);
            }
        });

        // Turns a type name into a Constants.AdType. A string that parseAdType does not recognize
        // comes back as null rather than as an exception.
        result.put(decodeLookupKey("", 13 - Color.green(0)).intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                String adType = (String) args.get(0);
                return FairBidBridge.parseAdType(adType);
            }
        });

        // Installs the listener through the static Interstitial setter, so it affects the whole
        // SDK. The handler returns null because the setter produces no value.
        result.put(decodeString(null, null, 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                InterstitialListener listener = (InterstitialListener) args.get(0);
                FairBidBridge.setInterstitialListener(listener);
                return null;
            }
        });
        // Does the same as the interstitial entry, but for rewarded ads through
        // Rewarded.setRewardedListener.
        result.put(decodeString(null, null, -16777089 - Color.rgb(0, 0, 0), "").intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                RewardedListener rewardedListener = (RewardedListener) args.get(0);
                FairBidBridge.setRewardedListener(rewardedListener);
                return null;
            }
        });

        float minVolume = AudioTrack.getMinVolume();
        // Returns FairBid.assertStarted() boxed as a Boolean. The handler takes no arguments.
        result.put(decodeLookupKey("", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 13).intern(), new CallHandler() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                return FairBidBridge.assertStarted();
            }
        });
        return result;
    }

    /**
     * Returns null for any name it does not know. A null className throws NullPointerException at
     * hashCode().
     */
    @Override
    public final Class findClassFallback(String className) {
        // First resolve the name to an index, then the index to the class
        int classIndex;
        // The hash switch only narrows the name down to one candidate, and equals then confirms
        // it. A different string that happens to share a hash gets index -1. For example, a name
        // with hash 578208537 that also equals that branch's decoded string gets index 0 and
        // resolves to FairBid.class.
        switch (className.hashCode()) {
            case -2041833493:
                classIndex = className.equals(decodeString(null, null, 127 - (ViewConfiguration.getWindowTouchSlop() >> 8), "").intern()) ? 16 : -1;
                break;
            case -1598046662:
                classIndex = className.equals(decodeString(null, null, ExpandableListView.getPackedPositionGroup(0L) + 127, "").intern()) ? 4 : -1;
                break;
            case -1115843213:
                classIndex = className.equals(decodeString(null, null, 126 - TextUtils.lastIndexOf("", '0', 0), "").intern()) ? 9 : -1;
                break;
            case -847426041:
                classIndex = className.equals(decodeString(null, null, 127 - TextUtils.getCapsMode("", 0, 0), "").intern()) ? 17 : -1;
                break;
            case -498060603:
                classIndex = className.equals(decodeLookupKey("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 9).intern()) ? 6 : -1;
                break;
            case -368841467:
                classIndex = className.equals(decodeString(null, null, 127 - View.resolveSizeAndState(0, 0, 0), "").intern()) ? 14 : -1;
                break;
            case -174936018:
                classIndex = className.equals(decodeLookupKey("", TextUtils.indexOf("", "") + 8).intern()) ? 12 : -1;
                break;
            case 99044255:
                classIndex = className.equals(decodeString(null, null, (Process.myTid() >> 22) + 127, "").intern()) ? 11 : -1;
                break;
            case 438795617: {
                // The sign of the zoom-controls timeout (-1, 0 or 1) is added to 13 to form the
                // length argument for the decoder.
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                classIndex = className.equals(decodeLookupKey("", (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 13).intern()) ? 15 : -1;
                break;
            }
            case 578208537:
                classIndex = className.equals(decodeString(null, null, View.MeasureSpec.getMode(0) + 127, "").intern()) ? 0 : -1;
                break;
            case 769047372:
                classIndex = className.equals(decodeLookupKey("", 12 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern()) ? 10 : -1;
                break;
            case 806552769: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                classIndex = className.equals(decodeLookupKey("", 12 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern()) ? 13 : -1;
                break;
            }
            case 1062384924:
                classIndex = className.equals(decodeString(null, null, ExpandableListView.getPackedPositionChild(0L) + 128, "").intern()) ? 5 : -1;
                break;
            case 1212533506:
                classIndex = className.equals(decodeString(null, null, 127 - ExpandableListView.getPackedPositionType(0L), "").intern()) ? 8 : -1;
                break;
            case 1297340448:
                classIndex = className.equals(decodeLookupKey("", View.resolveSizeAndState(0, 0, 0) + 20).intern()) ? 7 : -1;
                break;
            case 1775008410:
                classIndex = className.equals(decodeString(null, null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "").intern()) ? 18 : -1;
                break;
            case 1884304309:
                classIndex = className.equals(decodeString(null, null, TextUtils.indexOf("", "", 0, 0) + 127, "").intern()) ? 1 : -1;
                break;
            case 1955869213: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                classIndex = className.equals(decodeString(null, null, 128 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), "").intern()) ? 2 : -1;
                break;
            }
            case 1969669106: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                classIndex = className.equals(decodeLookupKey("", 10 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern()) ? 3 : -1;
                break;
            }
            default:
                classIndex = -1;
                break;
        }
        Class<?> clazz;
        // Maps the index from the first switch to a class literal. Indices 0 to 18 each name one
        // class, and -1 falls through to null.
        switch (classIndex) {
            case 0:
                clazz = FairBid.class;
                break;
            case 1:
                clazz = MediationManager.class;
                break;
            case 2:
                clazz = Constants.AdType.class;
                break;
            case 3:
                clazz = FairBid.AdsConfig.class;
                break;
            case 4:
                clazz = MediationConfig.class;
                break;
            case 5:
                clazz = PlacementsHandler.class;
                break;
            case 6:
                clazz = Placement.class;
                break;
            case 7:
                clazz = InterstitialListener.class;
                break;
            case 8:
                clazz = RewardedListener.class;
                break;
            case 9:
                clazz = ImpressionData.class;
                break;
            case 10:
                clazz = Interstitial.class;
                break;
            case 11:
                clazz = PlacementType.class;
                break;
            case 12:
                clazz = Rewarded.class;
                break;
            case 13:
                clazz = ShowOptions.class;
                break;
            case 14:
                clazz = CachedAd.class;
                break;
            case 15:
                clazz = NetworkAdapter.class;
                break;
            case 16:
                clazz = AdapterPool.class;
                break;
            case 17:
                clazz = AdapterConfiguration.class;
                break;
            case 18:
                clazz = EventStream.class;
                break;
            default:
                clazz = null;
                break;
        }
        return clazz;
    }

    /**
     * Returns null when neither lookup works, so callers must handle a missing id.
     */
    @Override
    public final String computeId() {
        String versionName = null;
        try {
            // getDeclaredField only finds fields declared on FairBid itself, not inherited ones.
            // field.get(null) works only for a static field that is accessible without
            // setAccessible. A missing field, an access error or a non-String value all throw here
            // and send control to the fallback.
            Field field = FairBid.class.getDeclaredField(decodeLookupKey("", 12 + TextUtils.lastIndexOf("", '0', 0)).intern());
            versionName = (String) field.get(null);
        } catch (Exception ex) {
            try {
                // The fallback asks the shared ReflectionHelper field reader for a field under a
                // second decoded name. Any exception from it is swallowed, and versionName stays
                // null.
                versionName = ReflectionHelper.getInstance().getFieldReader().readString(
                        FairBid.class,
                        decodeString(null, null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "").intern());
            } catch (Exception e) {
            }
        }
        return versionName;
    }

    private static void setRewardedListener(RewardedListener listener) {
        Rewarded.setRewardedListener(listener);
    }

    private static Constants.AdType getAdType(Placement p) {
        return p.getAdType();
    }

    /**
     * MediationManager is reached through its Kotlin Companion object, so this calls getInstance
     * on Companion and not on the class itself.
     */
    private static MediationManager getMediationManager() {
        return MediationManager.Companion.getInstance();
    }

    private static PlacementsHandler getPlacementsHandler(MediationManager mediationManager) {
        return mediationManager.getPlacementsHandler();
    }

    private static String getAppId(FairBid.AdsConfig adsConfig) {
        return adsConfig.appId;
    }

    private static void setInterstitialListener(InterstitialListener listener) {
        Interstitial.setInterstitialListener(listener);
    }

    private static String getStore(FairBid.AdsConfig adsConfig) {
        return adsConfig.store;
    }

    private static String getPlacementName(Placement placement) {
        return placement.getName();
    }

    private static PlacementType toPlacementType(Constants.AdType adType) {
        return adType.getPlacementType();
    }

    /**
     * First switches on the hash and then confirms with equals. Four exact strings map to
     * INTERSTITIAL, UNKNOWN, REWARDED or BANNER. Any other text returns null, including text whose
     * hash matches but whose content differs. A null adType throws NullPointerException.
     */
    private static Constants.AdType parseAdType(String adType) {
        switch (adType.hashCode()) {
            case -1372958932:
                if (adType.equals(decodeString(null, null, Color.alpha(0) + 127, "").intern())) {
                    return Constants.AdType.INTERSTITIAL;
                }
                break;
            case 433141802: {
                float maxVolume = AudioTrack.getMaxVolume();
                // The sign of AudioTrack.getMaxVolume() is subtracted from 8 to give the length
                // that decodeLookupKey keeps.
                if (adType.equals(decodeLookupKey("", 8 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern())) {
                    return Constants.AdType.UNKNOWN;
                }
                break;
            }
            case 543046670: {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                // The sign of the packed position for child 0 of group 0 is subtracted from 7 to
                // form this key's length.
                if (adType.equals(decodeLookupKey("", 7 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern())) {
                    return Constants.AdType.REWARDED;
                }
                break;
            }
            case 1951953708:
                if (adType.equals(decodeLookupKey("", KeyEvent.keyCodeFromString("") + 6).intern())) {
                    return Constants.AdType.BANNER;
                }
                break;
            default:
                break;
        }
        return null;
    }

    private static String getCampaignId(ImpressionData impressionData) {
        return impressionData.getCampaignId();
    }

    private static String getCreativeId(ImpressionData impressionData) {
        return impressionData.getCreativeId();
    }

    private static String getAdvertiserDomain(ImpressionData impressionData) {
        return impressionData.getAdvertiserDomain();
    }

    /**
     * Returns a primitive double, so a missing payout cannot show up as null here.
     */
    private static double getNetPayout(ImpressionData impressionData) {
        return impressionData.getNetPayout();
    }

    private static String getVariantId(ImpressionData impressionData) {
        return impressionData.getVariantId();
    }

    private static String getDemandSource(ImpressionData impressionData) {
        return impressionData.getDemandSource();
    }

    private static String getRenderingSdkVersion(ImpressionData impressionData) {
        return impressionData.getRenderingSdkVersion();
    }

    private static String getRenderingSdk(ImpressionData impressionData) {
        return impressionData.getRenderingSdk();
    }

    private static List getAdapterConfigurations(MediationConfig mediationConfig) {
        return mediationConfig.getAdapterConfigurations();
    }

    private static PlacementType getPlacementType(ImpressionData impressionData) {
        return impressionData.getPlacementType();
    }

    private static boolean assertStarted() {
        return FairBid.assertStarted();
    }

    /**
     * decodeString subtracts this from every character it looks up in lookupTable.
     */
    private static int decodeShift = 119;

    /**
     * decodeString indexes this table with each input value shifted by its length parameter. Any
     * index outside the table throws, and that exception is rethrown unchanged.
     */
    private static char[] lookupTable = { };

    /**
     * mixKeyLow and mixKeyHigh are the key words for the temp[1] update in each round of
     * decodeLookupKey.
     */
    private static char mixKeyLow = '\ub64c';

    private static char mixKeyHigh = '\u70a9';

    /**
     * When this is true, decodeString reads byteData and ignores the other two inputs.
     */
    private static boolean useByteInput = true;

    /**
     * rotKey and finalKey are the key words for the temp[0] update in each round of
     * decodeLookupKey.
     */
    private static char rotKey = '\u24e0';

    private static char finalKey = '\uc4d3';

    /**
     * Used only when useByteInput is false. True selects charData, and false selects intData.
     */
    private static boolean useCharInput = true;

    /**
     * The length parameter is an offset and not the output size: the result always has as many
     * chars as the chosen input. Output position i comes from input position n-1-i, so the input
     * is read in reverse. For a three-element input, output[0] comes from element 2 and output[2]
     * from element 0. Each element is shifted by length, looked up in lookupTable, and reduced by
     * decodeShift.
     */
    private static String decodeString(String charData, int[] intData, int length, String byteData) {
        try {
            // Java bytes are signed, so byte values from -128 to 127 are added to length before
            // they index the table.
            final byte[] bytes = byteData != null
                    ? byteData.getBytes("")
                    : (byte[]) null;
            final char[] chars = charData != null
                    ? charData.toCharArray()
                    : (char[]) null;
            final String result;
            // The loop counter and the input length are static fields of ByteDecoder, shared
            // across all calls. The lock keeps two threads from overwriting each other's index
            // partway through a decode.
            synchronized (ByteDecoder.lock) {
                char[] result0 = lookupTable;
                int shift = decodeShift;
                if (useByteInput) {
                    result0 = new char[ByteDecoder.length = bytes.length];
                    for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++) {
                        // In the byte branch the length offset is added, while the char and int
                        // branches below subtract it.
                        result0[ByteDecoder.index] = (char) (lookupTable[bytes[ByteDecoder.length - 1 - ByteDecoder.index] + length] - shift);
                    }
                    // Returns from inside the synchronized block, which releases the lock. It
                    // skips the shared assignment to result further down.
                    return new String(result0);
                } else {
                    if (useCharInput) {
                        result0 = new char[ByteDecoder.length = chars.length];
                        for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++) {
                            result0[ByteDecoder.index] = (char) (lookupTable[chars[ByteDecoder.length - 1 - ByteDecoder.index] - length] - shift);
                        }
                    } else {
                        result0 = new char[ByteDecoder.length = intData.length];
                        for (ByteDecoder.index = 0; ByteDecoder.index < ByteDecoder.length; ByteDecoder.index++) {
                            result0[ByteDecoder.index] = (char) (lookupTable[intData[ByteDecoder.length - 1 - ByteDecoder.index] - length] - shift);
                        }
                    }
                    result = new String(result0);
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves the method as the original Throwable without
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Decrypts the input in blocks of two chars (16 rounds each) and keeps the first length chars
    private static String decodeLookupKey(String input, int length) {
        // A null input throws NullPointerException at chars.length. The input must also have an
        // even length, because every step reads index+1.
        final char[] chars = input != null ? input.toCharArray() : (char[]) null;
        final char[] result;
        // ChunkDecoder.index is a static field shared by every caller, so the loop has to run
        // under ChunkDecoder.lock.
        synchronized (ChunkDecoder.lock) {
            result = new char[chars.length];
            for (ChunkDecoder.index = 0; ChunkDecoder.index < chars.length; ChunkDecoder.index += 2) {
                final char[] temp = new char[] { chars[ChunkDecoder.index], chars[ChunkDecoder.index + 1] };
                int k = 0;
                // sum is an int that starts at 58224 and drops by 40503 after each round: 58224,
                // then 17721, then -22782, and so on for 16 rounds. The two key updates depend on
                // it, so it must stay in step with k.
                int sum = 58224;
                while (k < 16) {
                    // temp[1] is adjusted first, using temp[0], and temp[0] is then adjusted using
                    // the new temp[1]. Swapping the two lines gives different output. The -= on a
                    // char narrows the int result back to 16 bits.
                    temp[1] -= (temp[0] + sum ^ (temp[0] << 4) + mixKeyHigh ^ (temp[0] >>> 5) + mixKeyLow);
                    temp[0] -= ((temp[1] + sum ^ (temp[1] << 4) + finalKey) ^ ((temp[1] >>> 5) + rotKey));
                    k++;
                    sum -= 40503;
                }
                result[ChunkDecoder.index] = temp[0];
                result[ChunkDecoder.index + 1] = temp[1];
            }
        }
        // Keeps only the first length chars of the decrypted buffer. A length larger than the
        // buffer throws StringIndexOutOfBoundsException.
        return new String(result, 0, length);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure removes the cast to T, so the caught Throwable propagates unchanged.
        // Because T is inferred as RuntimeException at the call site, callers need no throws
        // clause. The declared return type lets callers write "throw sneakyThrow(x)" so the
        // compiler sees that the method ends there.
        throw (T) thrown;
    }
}
