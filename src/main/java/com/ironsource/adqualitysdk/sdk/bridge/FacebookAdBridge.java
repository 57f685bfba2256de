/*
 * Exposes a fixed set of Audience Network operations to the shared bridge machinery by name, and
 * resolves a fixed set of Audience Network class names to Class objects. createHandlerMap binds
 * each decoded key to an anonymous CallHandler that casts its argument list and calls a static
 * invoke wrapper, which calls a private helper that talks to the ad SDK. findClassFallback narrows
 * a name by its hash code, confirms it with equals against a decoded name, and maps the resulting
 * id to a class. computeId reads the ad SDK version through reflection. TrackingMap stands in for
 * a WeakHashMap of views so that every store is first reported through the owner's dispatch.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.BuildConfig;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.ads.internal.DisplayAdController;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.dynamicloading.DynamicLoader;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.settings.AdSdkVersion;
import com.facebook.ads.internal.view.component.CircularProgressView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FacebookAdBridge extends BridgeBase {
   /**
    * Shift subtracted from each table lookup in decodeString.
    */
   private static int decodeState = 42;
   /**
    * Select decodeString's source: useByteKey is tested first, so with both flags true, as
    * initialized, the byte path is taken.
    */
   private static boolean useCharKey = true, useByteKey = true;
   /**
    * Step counters shared by the static methods; each update reduces them modulo 128, so after the
    * first one they stay in 0..127.
    */
   private static int stateIndex, stateCounter = 1;
   /**
    * Lookup table that decodeString indexes with each source element shifted by its offset
    * argument.
    */
   private static char[] charTable = {};
   /**
    * Mixed into every character by decryptString; because the result is cast to char, only its low
    * 16 bits affect the output.
    */
   private static long xorKey = 7402122419101780645L;

   public FacebookAdBridge(String flavor) {
      super(flavor);
   }

   /**
    * Attaches the listener to the interstitial ad; reached through invokeSetInterstitialListener.
    */
   private static void setInterstitialListener(InterstitialAd interstitialAd, InterstitialAdListener listener) {
      int next = stateCounter + 21;
      // The modulo keeps the counter in 0..127; with stateCounter at its initial 1, next is 22 and
      // stateIndex becomes 22.
      stateIndex = next % 128;
      int parity = next % 2 != 0 ? 1 : 0;
      interstitialAd.setAdListener(listener);
      if (parity != 0) {
         int trap = 67 / 0;
      }
   }

   /**
    * Entry point used by the handler map; returns whatever placementTypeOf reports for the
    * adapter.
    */
   static AdPlacementType invokePlacementTypeOf(AdAdapter adAdapter) {
      int next = stateCounter + 7;
      stateIndex = next % 128;
      int parity = next % 2;
      AdPlacementType type = placementTypeOf(adAdapter);
      int after = stateCounter + 69;
      stateIndex = after % 128;
      int afterParity = after % 2;
      return type;
   }

   /**
    * Attaches an AdListener to a banner view; reached through invokeSetBannerListener.
    */
   private static void setBannerListener(AdView bannerView, AdListener listener) {
      int next = stateCounter + 19;
      stateIndex = next % 128;
      int parity = next % 2 != 0 ? 1 : 0;
      bannerView.setAdListener(listener);
      if (parity != 0) {
         throw null;
      }
      int after = stateIndex + 95;
      stateCounter = after % 128;
      int afterParity = after % 2;
   }

   // XOR-decodes the characters with a position-dependent key
   private static String decryptString(String input, int param) {
      // A null input leaves chars null, so reading its length below throws NullPointerException
      // inside the lock.
      char[] chars = (input != null) ? input.toCharArray() : null;
      // DecodeContext.key and DecodeContext.index are static and shared, so the lock stops two
      // threads from overwriting each other's key or position mid-decode.
      synchronized (DecodeContext.lock) {
         DecodeContext.key = param;
         char[] result = new char[chars.length];
         DecodeContext.index = 0;
         while (true) {
            int index = DecodeContext.index;
            if (index >= chars.length) {
               return new String(result);
            }
            // Multiplication binds tighter than XOR, so each character is XORed with key*index and
            // then with xorKey; at index 0 the key term is zero and only xorKey applies, and from
            // index 1 the key's contribution grows with the position.
            result[index] = (char) (int) (chars[index] ^ DecodeContext.key * index ^ xorKey);
            DecodeContext.index++;
         }
      }
   }

   /**
    * Returns the ad SDK's DynamicLoader as supplied by DynamicLoaderFactory; reached through
    * invokeGetDynamicLoader.
    */
   private static DynamicLoader getDynamicLoader() {
      int next = stateIndex + 41;
      stateCounter = next % 128;
      int parity = next % 2;
      DynamicLoader loader = DynamicLoaderFactory.getDynamicLoader();
      int after = stateCounter + 9;
      stateIndex = after % 128;
      int afterParity = after % 2;
      return loader;
   }

   /**
    * Decodes a key whose decryptString parameter depends on the counter parity and on the sign of
    * the uptime.
    */
   private static String buildUptimeKey() {
      int next = stateCounter + 83;
      stateIndex = next % 128;
      int parity = next % 2 != 0 ? 0 : 1;
      long uptime = SystemClock.uptimeMillis();
      // Uptime is positive on a running device, so its sign term is 1: the shift branch gives
      // 53830 >>> 1 = 26915, and the other branch gives 53830 + 1 = 53831.
      String key = decryptString("",
              parity != 1 ? 53830 >>> (uptime < 1L ? -1 : uptime == 1L ? 0 : 1)
                      : (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 53830).intern();
      int after = stateCounter + 99;
      stateIndex = after % 128;
      if ((after % 2 != 0 ? 4 : 18) != 4) {
         return key;
      }
      int trap = 26 / 0;
      return key;
   }

   private static String buildGravityKey() {
      int next = stateCounter + 7;
      stateIndex = next % 128;
      int parity = next % 2;
      // Gravity.getAbsoluteGravity(0, 0) returns 0 because no relative-direction bits are set, so
      // the parameter is 39541.
      String key = decryptString("", 39541 - Gravity.getAbsoluteGravity(0, 0)).intern();
      int after = stateCounter + 89;
      stateIndex = after % 128;
      if ((after % 2 != 0 ? 0 : 1) != 0) {
         return key;
      }
      int trap = 1 / 0;
      return key;
   }

   // Decodes through the character table, reading the source selected by the key flags in reverse order
   private static String decodeString(String byteParamStr, int[] intParamStr, int xorParam, String byteParamStr2) {
      try {
         byte[] bytes = (byteParamStr2 != null) ? byteParamStr2.getBytes("") : null;
         char[] chars = (byteParamStr != null) ? byteParamStr.toCharArray() : null;
         String decoded;
         // TableDecodeState holds the length and index as static fields, so the whole decode runs
         // under its lock.
         synchronized (TableDecodeState.lock) {
            char[] table = charTable;
            int shift = decodeState;
            if (useByteKey) {
               // The array length is stored into TableDecodeState.length and also used as the
               // result size, so the loop bound and the result size always agree.
               char[] result = new char[TableDecodeState.length = bytes.length];
               TableDecodeState.index = 0;
               while (TableDecodeState.index < TableDecodeState.length) {
                  int position = TableDecodeState.index;
                  int last = TableDecodeState.length - 1;
                  int current = TableDecodeState.index;
                  result[position] = (char) (table[bytes[last - current] + xorParam] - shift);
                  TableDecodeState.index = current + 1;
               }
               return new String(result);
            }
            if (useCharKey) {
               char[] result = new char[TableDecodeState.length = chars.length];
               TableDecodeState.index = 0;
               while (TableDecodeState.index < TableDecodeState.length) {
                  int position = TableDecodeState.index;
                  int last = TableDecodeState.length - 1;
                  int current = TableDecodeState.index;
                  result[position] = (char) (table[chars[last - current] - xorParam] - shift);
                  TableDecodeState.index = current + 1;
               }
               return new String(result);
            }
            char[] result = new char[TableDecodeState.length = intParamStr.length];
            TableDecodeState.index = 0;
            while (TableDecodeState.index < TableDecodeState.length) {
               int position = TableDecodeState.index;
               int last = TableDecodeState.length - 1;
               int current = TableDecodeState.index;
               result[position] = (char) (table[intParamStr[last - current] - xorParam] - shift);
               TableDecodeState.index = current + 1;
            }
            decoded = new String(result);
         }
         return decoded;
      } catch (Throwable thrown) {
         // Any failure, including a checked charset exception from getBytes or an out-of-range
         // table index, propagates unchanged through rethrow instead of being wrapped.
         throw rethrow(thrown);
      }
   }

   /**
    * Builds a TrackingMap that copies the given entries and reports later stores through the
    * callback; the original map is not kept by the wrapper.
    */
   private WeakHashMap wrapMap(WeakHashMap map, CallContext callback) {
      TrackingMap trackingMap = new TrackingMap(map, callback);
      int next = stateCounter + 37;
      stateIndex = next % 128;
      if ((next % 2 != 0 ? 0 : 1) == 0) {
         throw null;
      }
      return trackingMap;
   }

   /**
    * Handler-map entry point for setting a banner listener; returns nothing, so its handler
    * returns null.
    */
   static void invokeSetBannerListener(AdView bannerView, AdListener listener) {
      int next = stateCounter + 59;
      stateIndex = next % 128;
      int parity = next % 2;
      setBannerListener(bannerView, listener);
      int after = stateIndex + 103;
      stateCounter = after % 128;
      int afterParity = after % 2;
   }

   /**
    * Reads the placement type from the adapter, so a null adapter throws NullPointerException
    * here.
    */
   private static AdPlacementType placementTypeOf(AdAdapter adAdapter) {
      int next = stateCounter + 33;
      stateIndex = next % 128;
      if ((next % 2 != 0 ? 0 : 1) == 0) {
         adAdapter.getPlacementType();
         throw null;
      }
      AdPlacementType placementType = adAdapter.getPlacementType();
      int after = stateIndex + 83;
      stateCounter = after % 128;
      int afterParity = after % 2;
      return placementType;
   }

   /**
    * Handler-map entry point that returns the key produced by buildUptimeKey.
    */
   static String invokeBuildUptimeKey() {
      int next = stateIndex + 75;
      stateCounter = next % 128;
      int parity = next % 2;
      String key = buildUptimeKey();
      int after = stateIndex + 75;
      stateCounter = after % 128;
      if ((after % 2 == 0 ? 71 : 67) != 67) {
         int trap = 11 / 0;
      }
      return key;
   }

   /**
    * Reads the placement id straight from the banner view.
    */
   private static String viewPlacementId(AdView view) {
      int next = stateCounter + 31;
      stateIndex = next % 128;
      int parity = next % 2;
      String placementId = view.getPlacementId();
      int after = stateCounter + 31;
      stateIndex = after % 128;
      int afterParity = after % 2;
      return placementId;
   }

   /**
    * Handler-map entry point for setting an interstitial listener.
    */
   static void invokeSetInterstitialListener(InterstitialAd interstitialAd, InterstitialAdListener listener) {
      int next = stateCounter + 79;
      stateIndex = next % 128;
      int parity = next % 2;
      setInterstitialListener(interstitialAd, listener);
      int after = stateCounter + 69;
      stateIndex = after % 128;
      int afterParity = after % 2;
   }

   /**
    * Handler-map entry point that returns the placement id of any Ad.
    */
   static String invokeAdPlacementId(Ad ad) {
      int next = stateIndex + 67;
      stateCounter = next % 128;
      int parity = next % 2;
      String placementId = adPlacementId(ad);
      int after = stateIndex + 71;
      stateCounter = after % 128;
      if ((after % 2 == 0 ? 1 : 0) != 0) {
         throw null;
      }
      return placementId;
   }

   /**
    * Handler-map entry point that returns a banner view's placement id through viewPlacementId.
    */
   static String invokeViewPlacementId(AdView view) {
      int next = stateIndex + 29;
      stateCounter = next % 128;
      if ((next % 2 == 0 ? 89 : 38) == 89) {
         viewPlacementId(view);
         throw null;
      }
      String placementId = viewPlacementId(view);
      int after = stateCounter + 51;
      stateIndex = after % 128;
      int afterParity = after % 2;
      return placementId;
   }

   /**
    * Static entry point that runs wrapMap on the given bridge instance, so the new TrackingMap's
    * owner is that bridge.
    */
   static WeakHashMap invokeWrapMap(FacebookAdBridge bridge, WeakHashMap map, CallContext callContext) {
      int next = stateIndex + 41;
      stateCounter = next % 128;
      if ((next % 2 == 0 ? 3 : 2) != 2) {
         bridge.wrapMap(map, callContext);
         throw null;
      }
      WeakHashMap wrappedMap = bridge.wrapMap(map, callContext);
      int after = stateIndex + 27;
      stateCounter = after % 128;
      if ((after % 2 == 0 ? 12 : 53) != 53) {
         throw null;
      }
      return wrappedMap;
   }

   /**
    * Handler-map entry point for the ad SDK's DynamicLoader.
    */
   static DynamicLoader invokeGetDynamicLoader() {
      int next = stateCounter + 91;
      stateIndex = next % 128;
      int parity = next % 2;
      DynamicLoader loader = getDynamicLoader();
      int after = stateIndex + 123;
      stateCounter = after % 128;
      int afterParity = after % 2;
      return loader;
   }

   /**
    * Uses the Ad interface's getPlacementId, so it serves any ad type, whereas viewPlacementId is
    * for banner views.
    */
   private static String adPlacementId(Ad ad) {
      int next = stateIndex + 29;
      stateCounter = next % 128;
      int parity = next % 2;
      String placementId = ad.getPlacementId();
      int after = stateCounter + 81;
      stateIndex = after % 128;
      if ((after % 2 != 0 ? 33 : 40) == 33) {
         throw null;
      }
      return placementId;
   }

   static String invokeBuildGravityKey() {
      int next = stateCounter + 117;
      stateIndex = next % 128;
      int parity = next % 2;
      String key = buildGravityKey();
      int after = stateIndex + 107;
      stateCounter = after % 128;
      if ((after % 2 == 0 ? 93 : 2) == 93) {
         throw null;
      }
      return key;
   }

   @Override
   final Map createHandlerMap() {
      Map map = new HashMap<>();
      FacebookAdBridge self = this;
      // On a running device elapsedRealtime is positive, so its sign term is 1 and the
      // decryptString parameter is 25621.
      long elapsedRealtime = SystemClock.elapsedRealtime();
      map.put(decryptString("",
              (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 25620).intern(), new CallHandler() {
         @Override
         public final Object handle(List<Object> args, CallContext callContext) {
            return FacebookAdBridge.invokeViewPlacementId((AdView) args.get(0));
         }
      });
      map.put(decodeString(null, null, 127 - Color.red(0), "").intern(), new CallHandler() {
         @Override
         public final Object handle(List<Object> args, CallContext callContext) {
            return FacebookAdBridge.invokeAdPlacementId((Ad) args.get(0));
         }
      });
      // TextUtils.lastIndexOf over an empty string finds nothing and returns -1, so the offset
      // becomes 127.
      map.put(decodeString(null, null, TextUtils.lastIndexOf("", '0', 0, 0) + 128, "").intern(),
              new CallHandler() {
                 @Override
                 public final Object handle(List<Object> args, CallContext callContext) {
                    FacebookAdBridge.invokeSetBannerListener((AdView) args.get(0), (AdListener) args.get(1));
                    return null;
                 }
              });
      // ExpandableListView.getPackedPositionChild(0L) returns -1 because packed position 0 is a
      // group, so the parameter is 47563.
      map.put(decryptString("", 47562 - ExpandableListView.getPackedPositionChild(0L)).intern(), new CallHandler() {
         @Override
         public final Object handle(List<Object> args, CallContext callContext) {
            return FacebookAdBridge.invokeBuildUptimeKey();
         }
      });
      map.put(decodeString(null, null, (byte) KeyEvent.getModifierMetaStateMask() + 128, "").intern(),
              new CallHandler() {
                 @Override
                 public final Object handle(List<Object> args, CallContext callContext) {
                    return FacebookAdBridge.invokeBuildGravityKey();
                 }
              });
      map.put(decodeString(null, null, (ViewConfiguration.getEdgeSlop() >> 16) + 127, "").intern(),
              new CallHandler() {
                 @Override
                 public final Object handle(List<Object> args, CallContext callContext) {
                    FacebookAdBridge.invokeSetInterstitialListener((InterstitialAd) args.get(0), (InterstitialAdListener) args.get(1));
                    return null;
                 }
              });
      // ImageFormat.getBitsPerPixel(0) returns -1 for the unknown format, so the parameter is
      // 43319.
      map.put(decryptString("", 43318 - ImageFormat.getBitsPerPixel(0)).intern(), new CallHandler() {
         @Override
         public final Object handle(List<Object> args, CallContext callContext) {
            return FacebookAdBridge.invokeGetDynamicLoader();
         }
      });
      // KeyEvent.keyCodeFromString("") yields KEYCODE_UNKNOWN, which is 0, so the offset is 127.
      map.put(decodeString(null, null, 127 - KeyEvent.keyCodeFromString(""), "").intern(),
              new CallHandler() {
                 @Override
                 public final Object handle(List<Object> args, CallContext callContext) {
                    return FacebookAdBridge.invokePlacementTypeOf((AdAdapter) args.get(0));
                 }
              });
      map.put(decryptString("", (ViewConfiguration.getScrollBarSize() >> 8) + 22391).intern(), new CallHandler() {
         @Override
         public final Object handle(List<Object> args, CallContext callContext) {
            // The handler uses the captured self, so the wrapping map is always owned by the
            // bridge that built this handler map, and the caller's CallContext is passed on as the
            // map's callback.
            return FacebookAdBridge.invokeWrapMap(self, (WeakHashMap) args.get(0), callContext);
         }
      });
      // Counter update after all entries are registered; it does not affect the returned map.
      int next = stateCounter + 41;
      stateIndex = next % 128;
      int parity = next % 2;
      return map;
   }

   @Override
   final Class findClassFallback(String name) {
      // A null name throws NullPointerException here, before any decoding.
      int hashCode = name.hashCode();
      int id = 6;
      int one = 1;
      int zero = 0;
      switch (hashCode) {
         case -2107186802:
            if (name.equals(decryptString("", 51749 - Color.green(0)).intern())) {
               id = 19;
               break;
            }
            id = -1;
            break;
         case -1585374524:
            if (name.equals(decodeString(null, null, 127 - (ViewConfiguration.getScrollBarSize() >> 8), "").intern())) {
               int next = stateCounter + 73;
               int state = next % 128;
               stateIndex = state;
               id = (next % 2 != 0 ? 0 : one) != 0 ? 10 : 42;
               state += 63;
               stateCounter = state % 128;
               int parity = state % 2;
               break;
            }
            id = -1;
            break;
         case -1513928064:
            if (name.equals(decodeString(null, null, 127 - Color.argb(0, 0, 0, 0), "").intern())) {
               id = 13;
               break;
            }
            id = -1;
            break;
         case -1256969519: {
            if ((name.equals(decodeString(null, null, TextUtils.getOffsetBefore("", 0) + 127, "").intern()) ? 1 : zero) != 1) {
               id = -1;
               break;
            }
            int next = stateIndex + 29;
            stateCounter = next % 128;
            int parity = next % 2;
            id = 20;
            break;
         }
         case -501313640:
            if (name.equals(decryptString("", ExpandableListView.getPackedPositionChild(0L) + 3492).intern())) {
               id = 14;
               break;
            }
            id = -1;
            break;
         case -498709917:
            if ((name.equals(decryptString("", 28907 - AndroidCharacter.getMirror('0')).intern()) ? 1 : zero) != 1) {
               id = -1;
               break;
            }
            id = 8;
            break;
         case -105717264: {
            if ((name.equals(decodeString(null, null, 126 - TextUtils.indexOf("", '0', 0, 0), "").intern()) ? 0 : one) != 0) {
               id = -1;
               break;
            }
            int next = stateIndex + 75;
            stateCounter = next % 128;
            int parity = next % 2;
            id = 11;
            break;
         }
         case 2115:
            if (name.equals(decodeString(null, null, 127 - Drawable.resolveOpacity(0, 0), "").intern())) {
               id = 0;
               break;
            }
            id = -1;
            break;
         case 289409084:
            // Unlike the other cases, a match here only breaks out, so id keeps its initial 6 and
            // resolves to AdPlacementType.
            if ((!name.equals(decryptString("", 11743 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern()) ? 0 : one) != 0) {
               break;
            }
            id = -1;
            break;
         case 320151695:
            // Process.getThreadPriority(0) reads the calling thread's priority; adding 20 and
            // shifting right by 6 gives 0 for the usual range, so the offset is normally 127.
            if (name.equals(decodeString(null, null, 127 - (android.os.Process.getThreadPriority(0) + 20 >> 6), "").intern())) {
               int next = stateCounter + 35;
               stateIndex = next % 128;
               id = next % 2 != 0 ? 52 : 9;
               break;
            }
            id = -1;
            break;
         case 435867927: {
            // The match is negated, so a mismatch sets -1 and only an exact match reaches id 22.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if ((name.equals(decodeString(null, null, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 126, "").intern()) ? 0 : one) != 0) {
               id = -1;
               break;
            }
            id = 22;
            break;
         }
         case 488344453:
            if (name.equals(decodeString(null, null, 127 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "").intern())) {
               id = 2;
               break;
            }
            id = -1;
            break;
         case 535330969:
            if (name.equals(decodeString(null, null, View.getDefaultSize(0, 0) + 127, "").intern())) {
               id = 12;
               break;
            }
            id = -1;
            break;
         case 553704929:
            if ((name.equals(decryptString("", Color.argb(0, 0, 0, 0) + 4721).intern()) ? 0 : one) != 0) {
               id = -1;
               break;
            }
            id = 7;
            break;
         case 1165508119:
            if (name.equals(decodeString(null, null, (ViewConfiguration.getEdgeSlop() >> 16) + 127, "").intern())) {
               id = 3;
               break;
            }
            id = -1;
            break;
         case 1237162638:
            // The ternary maps a match to 56, so only a match skips the -1 branch and sets id 21.
            if ((name.equals(decryptString("", 59692 - TextUtils.lastIndexOf("", '0', 0, 0)).intern()) ? 56 : 93) != 56) {
               id = -1;
               break;
            }
            id = 21;
            break;
         case 1476063628: {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            if ((!name.equals(decodeString(null, null,
                    (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 126, "").intern()) ? 1 : zero) != 0) {
               id = -1;
               break;
            }
            id = 1;
            break;
         }
         case 1838933446:
            if (name.equals(decodeString(null, null, 127 - (ViewConfiguration.getTapTimeout() >> 16), "").intern())) {
               int next = stateCounter + 73;
               stateIndex = next % 128;
               int parity = next % 2;
               id = 16;
               break;
            }
            id = -1;
            break;
         case 1908493505:
            if (name.equals(decodeString(null, null, 127 - Color.red(0), "").intern())) {
               id = 5;
               break;
            }
            id = -1;
            break;
         case 1955913096:
            if (name.equals(decryptString("", KeyEvent.keyCodeFromString("") + 51109).intern())) {
               id = 4;
               break;
            }
            id = -1;
            break;
         case 2035065003:
            if (name.equals(decryptString("", Color.red(0) + 32141).intern())) {
               int next = stateIndex + 105;
               stateCounter = next % 128;
               id = next % 2 == 0 ? 100 : 15;
               break;
            }
            id = -1;
            break;
         case 2035668095: {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            if (name.equals(decryptString("",
                    35052 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern())) {
               int next = stateCounter + 91;
               stateIndex = next % 128;
               id = next % 2 != 0 ? 121 : 18;
               break;
            }
            id = -1;
            break;
         }
         case 2110329530: {
            // AudioTrack.getMinVolume() returns 0.0, so the sign term is 0 and the parameter stays
            // 4217.
            float minVolume = AudioTrack.getMinVolume();
            if (name.equals(decryptString("",
                    4217 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern())) {
               int next = stateCounter + 57;
               stateIndex = next % 128;
               id = next % 2 != 0 ? 70 : 17;
               break;
            }
            id = -1;
            break;
         }
         default:
            id = -1;
            break;
      }

      // Several ids share a class: 4 and 5 both give AdView, and 12 and 13 both give
      // AudienceNetworkActivity, so two different names can resolve to the same class.
      switch (id) {
         case 0:
            return Ad.class;
         case 1:
            return AdAdapter.class;
         case 2:
            return AdError.class;
         case 3:
            return AdListener.class;
         case 4:
         case 5:
            return AdView.class;
         case 6:
            return AdPlacementType.class;
         case 7:
            return DisplayAdController.class;
         case 8:
            return InterstitialAdListener.class;
         case 9:
            return InterstitialAd.class;
         case 10:
            return RewardedVideoAdListener.class;
         case 11:
            return RewardedVideoAd.class;
         case 12:
         case 13:
            return AudienceNetworkActivity.class;
         case 14:
            return DynamicLoaderFactory.class;
         case 15:
            return NativeAdBase.class;
         case 16:
            return NativeBannerAd.class;
         case 17:
            return NativeAd.class;
         case 18:
            return NativeAdView.class;
         case 19:
            return NativeAdListener.class;
         case 20:
            return CircularProgressView.class;
         case 21:
            return TrackingMap.class;
         case 22:
            // Id 22 returns whatever ReceiverReflection.loadTargetClass() returns, rather than a
            // class literal from this file.
            return ReceiverReflection.loadTargetClass();
         default:
            return null;
      }
   }

   @Override
   public final String computeId() {
      int next = stateIndex + 99;
      stateCounter = next % 128;
      int parity = next % 2;
      String sdkVersion;
      try {
         // Finds a String field on AdSdkVersion through the reflection lookup and reads it with a
         // null receiver, so the field has to be static.
         sdkVersion = (String) ReflectionHelper.getInstance().getLookup()
                 .findField(AdSdkVersion.class, String.class).get(null);
      } catch (Throwable e) {
         try {
            return (String) ReflectionHelper.getInstance().getLookup()
                    .findField(AdSdkVersion.class, String.class).get(null);
         } catch (Throwable e1) {
            try {
               // Last fallback: reads a named String field from the ad SDK's BuildConfig through
               // the field reader.
               return ReflectionHelper.getInstance().getFieldReader()
                       .readString(BuildConfig.class,
                               decodeString(null, null, TextUtils.lastIndexOf("", '0') + 128, "").intern());
            } catch (Throwable e2) {
               return null;
            }
         }
      }
      int after = stateCounter + 77;
      stateIndex = after % 128;
      if ((after % 2 != 0 ? 1 : 0) == 1) {
         throw null;
      }
      return sdkVersion;
   }

   /**
    * Casting to the type variable T lets any Throwable, checked ones included, be thrown without
    * being declared or wrapped. The RuntimeException return type lets callers write throw
    * rethrow(x), so the compiler treats that path as ending there.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * A WeakHashMap from views to weak references that reports each store to its owning bridge
    * before keeping it; unwrap hands back this map itself.
    */
   class TrackingMap extends WeakHashMap implements MapWrapper {
      /**
       * Round keys used by decodeChars; mixKeyC and mixKeyD update the second char of each pair,
       * and mixKeyA and mixKeyB update the first.
       */
      private static char mixKeyA = 13438;
      private static char mixKeyB = 62786;
      private static char mixKeyC = 3089;
      private static char mixKeyD = 50818;
      /**
       * Step counters for this class alone, kept in 0..127 by modulo like the outer class's
       * counters.
       */
      private static int indexState;
      private static int indexCounter = 1;
      /**
       * The bridge that receives dispatch calls; set from the enclosing instance.
       */
      private FacebookAdBridge owner;
      private CallContext callback;

      /**
       * owner and callback are assigned before putAll because WeakHashMap.putAll stores each entry
       * through put, which this class overrides to dispatch using both fields. Every copied entry
       * is therefore reported just like a later store.
       */
      public TrackingMap(WeakHashMap<View, WeakReference<Object>> map, CallContext callback) {
         this.owner = FacebookAdBridge.this;
         this.callback = callback;
         putAll(map);
      }

      /**
       * Dispatches first and stores second, so the dispatch runs while the map still holds the
       * previous value for the view; if dispatch throws, the new entry is not stored.
       */
      private WeakReference putReference(View view, WeakReference reference) {
         int indexValue = indexState + 49;
         indexCounter = indexValue % 128;
         int parity = indexValue % 2;

         // AndroidCharacter.getMirror('0') returns '0' (48) because digits have no mirror form, so
         // the length argument is 23.
         String methodName = decodeChars("", 71 - AndroidCharacter.getMirror('0'));

         methodName = methodName.intern();
         owner.dispatch(this, this.callback, methodName, view, reference);

         // Returns the value that was previously mapped to the view, or null, as WeakHashMap.put
         // does.
         WeakReference previous = (WeakReference) super.put(view, reference);

         int after = indexCounter + 63;
         indexState = after % 128;
         if ((after % 2 != 0 ? 1 : 0) != 0) {
            throw null;
         }

         return previous;
      }

      /**
       * Returns this same instance typed as a WeakHashMap.
       */
      private WeakHashMap asMap() {
         int counter = TrackingMap.indexCounter;
         int next = counter + 101;
         indexState = next % 128;
         int parity = next % 2;
         int after = counter + 121;
         indexState = after % 128;
         if ((after % 2 != 0 ? 1 : 0) == 1) {
            throw null;
         }
         return this;
      }

      // Block-decodes character pairs in 16 rounds with the mix keys
      private static String decodeChars(String input, int length) {
         // A null input leaves source null, so reading its length below throws
         // NullPointerException.
         char[] source = (input != null) ? input.toCharArray() : null;

         // ChunkDecoder.index is static and shared, so the lock keeps concurrent decodes from
         // moving each other's position.
         synchronized (ChunkDecoder.lock) {
            char[] result = new char[source.length];
            ChunkDecoder.index = 0;
            char[] block = new char[2];

            while (true) {
               int position = ChunkDecoder.index;
               // The length argument sets how many decoded characters are kept and must not exceed
               // the source length, or the String constructor throws.
               if (position >= source.length) {
                  return new String(result, 0, length);
               }
               block[0] = source[position];
               position++;
               // Characters are read in pairs, so an odd-length source throws
               // ArrayIndexOutOfBoundsException on the last unpaired character.
               block[1] = source[position];
               // sum starts at 58224 and drops by 40503 each round, so after the first round it is
               // 17721 and after the second it is -22782; it is an int, so it goes negative rather
               // than wrapping at 16 bits.
               int sum = 58224;
               for (int round = 0; round < 16; round++) {
                  char high = block[1];
                  char low = block[0];
                  // Each round first rewrites the second char from the first, then rewrites the
                  // first from the new second; the casts to char keep every step modulo 65536.
                  char updated = (char) (high - (low + sum ^ (low << 4) + mixKeyC ^ (low >>> 5) + mixKeyD));
                  block[1] = updated;
                  int mixed = updated + sum ^ (updated << 4) + mixKeyA;
                  block[0] = (char) (low - ((updated >>> 5) + mixKeyB ^ mixed));
                  sum -= 40503;
               }
               int out = ChunkDecoder.index;
               result[out] = block[0];
               result[out + 1] = block[1];
               ChunkDecoder.index = out + 2;
            }
         }
      }

      @Override
      public Object put(Object key, Object value) {
         int next = indexState + 41;
         indexCounter = next % 128;
         int parity = next % 2;
         WeakReference putResult = this.putReference((View) key, (WeakReference) value);
         int after = indexCounter + 63;
         indexState = after % 128;
         if ((after % 2 != 0 ? 0 : 1) != 1) {
            int trap = 71 / 0;
         }
         return putResult;
      }

      @Override
      public final Object unwrap() {
         int next = indexCounter + 83;
         indexState = next % 128;
         WeakHashMap map;
         if ((next % 2 != 0 ? 43 : 18) != 18) {
            map = asMap();
            int trap = 26 / 0;
         } else {
            map = asMap();
         }
         return map;
      }
   }
}
