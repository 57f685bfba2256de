/*
 * Maps string names from a bridge layer onto InMobi SDK classes, enum constants and ad data for
 * the runtime resolution done in BridgeBase. findClassFallback matches a class name by its
 * hashCode, confirms it with equals against a decoded string, and sets an index that a second
 * switch turns into a Class. createHandlerMap registers four call handlers keyed by decoded
 * strings. Each handler unpacks its first argument and calls an access method, which calls a
 * private resolver or extractor. Both decoders and the guard counters are static and shared by
 * every method, and each decoder holds its own lock object while it works.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.inmobi.ads.AdContainer;
import com.inmobi.ads.AdUnit;
import com.inmobi.ads.InMobiAdRequest;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.NativeRecyclerViewAdapter;
import com.inmobi.ads.NativeVideoView;
import com.inmobi.ads.ViewableAd;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.rendering.InMobiAdActivity;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InMobiTypeResolver extends BridgeBase {
	public InMobiTypeResolver(String sdkVersion) {
		super(sdkVersion);
	}

	/**
	 * Two stages give the result: the hash switch picks a candidate and equals confirms it. A
	 * confirmed candidate sets an index, while a hash hit with different text, or an unlisted
	 * hash, sets -1 and returns null.
	 */
	@Override
	final Class findClassFallback(String className) {
		int hashCode = className.hashCode();
		// Starts at 11 because the branch for hash -32161126 breaks without assigning, so a
		// confirmed match there keeps 11 and returns InMobiInterstitial.
		int index = 11;
		switch (hashCode) {
			case -2044438337:
				if (className.equals(decryptStringA("", ExpandableListView.getPackedPositionGroup(0L)).intern())) {
					index = 7;
					break;
				}
				index = -1;
				break;
			case -1769689844: {
				float length = PointF.length(0.0F, 0.0F);
				if (className.equals(decryptStringA("", length > 0.0F ? 1 : length == 0.0F ? 0 : -1).intern())) {
					index = 12;
					break;
				}
				index = -1;
				break;
			}
			case -1716191362:
				if (className.equals(decryptStringB("", 63107 - AndroidCharacter.getMirror('0')).intern())) {
					index = 6;
					break;
				}
				index = -1;
				break;
			case -1405271692:
				if (className.equals(decryptStringA("", ViewConfiguration.getEdgeSlop() >> 16).intern())) {
					index = 16;
					break;
				}
				index = -1;
				break;
			case -1401317165:
				if (className.equals(decryptStringA("", ViewConfiguration.getEdgeSlop() >> 16).intern())) {
					index = 20;
					break;
				}
				index = -1;
				break;
			case -1304544044: {
				long uptimeMillis = SystemClock.uptimeMillis();
				if (className.equals(decryptStringB("", 44258 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern())) {
					index = 19;
					break;
				}
				index = -1;
				break;
			}
			case -1062227179:
				if (className.equals(decryptStringB("", TextUtils.getOffsetBefore("", 0) + 22907).intern())) {
					index = 1;
					break;
				}
				index = -1;
				break;
			case -808014786:
				if (className.equals(decryptStringA("", -1 - TextUtils.indexOf("", '0', 0)).intern())) {
					index = 13;
					break;
				}
				index = -1;
				break;
			case -595852006: {
				long elapsedRealtime = SystemClock.elapsedRealtime();
				if (className.equals(decryptStringA("", 1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern())) {
					index = 10;
					break;
				}
				index = -1;
				break;
			}
			case -560158238:
				if (className.equals(decryptStringB("", MotionEvent.axisFromString("") + 41844).intern())) {
					index = 2;
					break;
				}
				index = -1;
				break;
			case -541364416: {
				float scrollFriction = ViewConfiguration.getScrollFriction();
				if (className.equals(decryptStringB("", (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 19530).intern())) {
					// Advances the shared guard counters. The value is kept modulo 128 and has no
					// effect on the chosen index here.
					int step = guardA + 123;
					guardB = step % 128;
					index = 0;
					break;
				}
				index = -1;
				break;
			}
			case -235933147:
				if (className.equals(decryptStringA("", TextUtils.getOffsetAfter("", 0)).intern())) {
					int step = guardA + 3;
					guardB = step % 128;
					// The parity of the step picks between two targets. With guardA at 0 the step
					// is 3, which is odd, so index 5 returns AdMarkupType; with guardA at 1 the
					// step is 4, giving index 4 and NativeVideoView.
					if (step % 2 == 0) {
						index = 4;
						break;
					}
					index = 5;
					break;
				}
				index = -1;
				break;
			case -204096109:
				if (className.equals(decryptStringA("", -1 - TextUtils.indexOf("", '0')).intern())) {
					index = 3;
					break;
				}
				index = -1;
				break;
			case -93733047: {
				long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
				if (className.equals(decryptStringB("", (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 62818).intern())) {
					index = 4;
					break;
				}
				index = -1;
				break;
			}
			case -32161126:
				if (className.equals(decryptStringA("", ViewConfiguration.getScrollDefaultDelay() >> 16).intern())) {
					break;
				}
				index = -1;
				break;
			case 99044255:
				if (className.equals(decryptStringB("", 2179 - KeyEvent.normalizeMetaState(0)).intern())) {
					int step = guardB + 69;
					guardA = step % 128;
					// With guardB at its initial 1 the step is 70, which is even, so index 8
					// returns PlacementType. An odd step gives 101, which no case in the second
					// switch handles, so the method returns null.
					index = step % 2 != 0 ? 101 : 8;
					break;
				}
				index = -1;
				break;
			case 515339810:
				if (className.equals(decryptStringB("", 64997 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
					index = 14;
					break;
				}
				index = -1;
				break;
			case 957243679:
				if (className.equals(decryptStringA("", ViewConfiguration.getMaximumFlingVelocity() >> 16).intern())) {
					int step = guardA + 11;
					guardB = step % 128;
					index = 18;
					break;
				}
				index = -1;
				break;
			case 1228411167:
				if (className.equals(decryptStringB("", View.MeasureSpec.makeMeasureSpec(0, 0) + 1847).intern())) {
					index = 17;
					break;
				}
				index = -1;
				break;
			case 1955888231:
				if (className.equals(decryptStringA("", ExpandableListView.getPackedPositionChild(0L) + 1).intern())) {
					index = 15;
					break;
				}
				index = -1;
				break;
			case 2035398868: {
				float scrollFriction = ViewConfiguration.getScrollFriction();
				if (className.equals(decryptStringA("", (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1).intern())) {
					index = 9;
					break;
				}
				index = -1;
				break;
			}
			// Any hash not listed above ends as -1 and resolves to null.
			default:
				index = -1;
				break;
		}
		// Indexes 0 and 1 share one result, as do 2 and 3, so two different hash entries resolve
		// to the same class.
		switch (index) {
			case 0:
			case 1:
				return InMobiAdActivity.class;
			// Returns the class with the same simple name from the com.inmobi.ads.rendering
			// package, not the com.inmobi.rendering class imported above.
			case 2:
			case 3:
				return com.inmobi.ads.rendering.InMobiAdActivity.class;
			case 4:
				return NativeVideoView.class;
			case 5:
				return AdUnit.AdMarkupType.class;
			case 6: {
				Class<AdContainer> containerClass = AdContainer.class;
				int step = guardA + 61;
				guardB = step % 128;
				if (step % 2 == 0) {
					int fault = 44 / 0;
				}
				return containerClass;
			}
			case 7:
				return AdContainer.RenderingProperties.class;
			case 8:
				return AdContainer.RenderingProperties.PlacementType.class;
			case 9:
				return AdContainer.EventType.class;
			case 10:
				return InMobiBanner.class;
			case 11:
				return InMobiInterstitial.class;
			case 12:
				return InMobiSdk.class;
			case 13:
				return InMobiAdRequest.class;
			case 14:
				return ViewableAd.class;
			case 15:
				return AdUnit.class;
			case 16:
				return NativeRecyclerViewAdapter.class;
			case 17:
				return InterstitialAdEventListener.class;
			case 18:
				return BannerAdEventListener.class;
			case 19:
				return NativeAdEventListener.class;
			case 20:
				return VideoEventListener.class;
			// Reached for -1, for 101 and for any other index without a case.
			default:
				return null;
		}
	}

	/**
	 * Builds a new map on each call. Each handler takes its input from args.get(0) and ignores the
	 * context, so args must be non-empty and hold the type named in the cast, or the cast or the
	 * get throws.
	 */
	@Override
	final Map createHandlerMap() {
		Map handlerMap = new HashMap();

		float scrollFriction = ViewConfiguration.getScrollFriction();
		// Resolves a placement name to an enum constant; an unrecognised name yields null.
		handlerMap.put(decryptStringA("", 1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern(), new CallHandler() {
			@Override
			public final Object handle(List<Object> args, CallContext context) {
				final String name = (String) args.get(0);
				return accessPlacementType(name);
			}
		});
		// Resolves a markup type name to an AdUnit.AdMarkupType constant, or null.
		handlerMap.put(decryptStringB("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 53087).intern(), new CallHandler() {
			@Override
			public final Object handle(List<Object> args, CallContext context) {
				final String name = (String) args.get(0);
				return accessMarkupType(name);
			}
		});
		// Returns the container's data model; the first argument must be an AdContainer.
		handlerMap.put(decryptStringA("", TextUtils.getCapsMode("", 0, 0)).intern(), new CallHandler() {
			@Override
			public final Object handle(List<Object> args, CallContext context) {
				final AdContainer adContainer = (AdContainer) args.get(0);
				return accessDataModel(adContainer);
			}
		});
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		// Resolves a creative type name to an AdUnit.AdCreativeType constant, or null.
		handlerMap.put(decryptStringA("", (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1).intern(), new CallHandler() {
			@Override
			public final Object handle(List<Object> args, CallContext context) {
				final String name = (String) args.get(0);
				return accessCreativeType(name);
			}
		});

		int step = guardB + 17;
		guardA = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return handlerMap;
	}

	/**
	 * The id reported is the InMobi SDK's own version string, not the sdkVersion given to the
	 * constructor. With the counters at their initial values the steps are 24 and then 79, and 79
	 * is odd, so the version is returned.
	 */
	@Override
	public final String computeId() {
		int step = guardB + 23;
		guardA = step % 128;
		String version = InMobiSdk.getVersion();
		step = guardA + 55;
		guardB = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		return version;
	}

	/**
	 * Steps the guard counters before and after calling resolvePlacementType and passes its result
	 * through unchanged.
	 */
	static Enum accessPlacementType(String name) {
		int step = guardA + 19;
		guardB = step % 128;
		if (step % 2 == 0) {
			resolvePlacementType(name);
			throw null;
		}
		Enum placementType = resolvePlacementType(name);
		step = guardB + 49;
		guardA = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return placementType;
	}

	/**
	 * Steps the counters around resolveMarkupType without any branch, so its result is always
	 * returned.
	 */
	static Enum accessMarkupType(String name) {
		int step = guardA + 91;
		guardB = step % 128;
		Enum markupType = resolveMarkupType(name);
		step = guardB + 87;
		guardA = step % 128;
		return markupType;
	}

	/**
	 * The parity of the step is taken before the data model is read.
	 */
	static Object accessDataModel(AdContainer adContainer) {
		int step = guardA + 101;
		guardB = step % 128;
		boolean even = step % 2 == 0;
		Object dataModel = extractDataModel(adContainer);
		if (even) {
			int fault = 76 / 0;
		}
		return dataModel;
	}

	/**
	 * Steps the counters around resolveCreativeType and returns its enum or null.
	 */
	static Enum accessCreativeType(String name) {
		int step = guardB + 35;
		guardA = step % 128;
		Enum creativeType = resolveCreativeType(name);
		step = guardA + 75;
		guardB = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		return creativeType;
	}

	/**
	 * A null name throws at hashCode. Only two hashes lead to a constant, and each must also pass
	 * equals.
	 */
	private static Enum resolvePlacementType(String name) {
		int step = guardA + 107;
		guardB = step % 128;
		int hashCode = name.hashCode();
		int index;
		if (hashCode != -1097819034) {
			if (hashCode == 1554700484
					&& name.equals(decryptStringB("", (ViewConfiguration.getScrollBarSize() >> 8) + 63647).intern())) {
				step = guardB + 99;
				guardA = step % 128;
				index = 0;
			} else {
				index = -1;
			}
		} else if (name.equals(decryptStringA("", android.os.Process.myPid() >> 22).intern())) {
			index = 1;
		} else {
			index = -1;
		}
		// Index 0 maps to PLACEMENT_TYPE_INLINE, 1 to PLACEMENT_TYPE_FULLSCREEN and anything else
		// to null.
		if (index != 0) {
			if (index != 1) {
				return null;
			}
			return AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_FULLSCREEN;
		}
		return AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_INLINE;
	}

	/**
	 * Index starts at 0, so a branch that confirms a match can leave it untouched and still reach
	 * AD_MARKUP_TYPE_INM_HTML.
	 */
	private static Enum resolveMarkupType(String name) {
		int hashCode = name.hashCode();
		int index = 0;
		if (hashCode != 556003820) {
			if (hashCode != 556062505) {
				if (hashCode == 1382961856) {
					// A mismatch sets index to 1, and the next check turns that into -1. A match
					// leaves 0, which is then rewritten to 2 for AD_MARKUP_TYPE_UNKNOWN.
					if (!name.equals(decryptStringB("", 15013 - Color.alpha(0)).intern())) {
						index = 1;
					}
					if (index == 0) {
						int step = guardA + 115;
						guardB = step % 128;
						index = 2;
					} else {
						index = -1;
					}
				} else {
					index = -1;
				}
			} else {
				long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
				if (name.equals(decryptStringB("", (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 8362).intern())) {
					// With guardA at 0 the step is 109, which is odd, so index 1 gives INM_JSON.
					// With guardA at 1 the step is 110, index stays 0, and the same name gives
					// INM_HTML.
					int step = guardA + 109;
					guardB = step % 128;
					if (step % 2 != 0) {
						index = 1;
					}
				} else {
					index = -1;
				}
			}
		} else if (!name.equals(decryptStringB("", 62633 - Color.red(0)).intern())) {
			index = -1;
		}
		if (index != 0) {
			if (index != 1) {
				if (index != 2) {
					return null;
				}
				return AdUnit.AdMarkupType.AD_MARKUP_TYPE_UNKNOWN;
			}
			return AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_JSON;
		}
		return AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_HTML;
	}

	/**
	 * A match on hash 235669401 leaves index 0 and returns
	 * AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN. An unmatched name returns null.
	 */
	private static Enum resolveCreativeType(String name) {
		int hashCode = name.hashCode();
		int index = 0;
		if (hashCode != -2102692847) {
			if (hashCode != -1357644918) {
				if (hashCode == 235669401
						&& name.equals(decryptStringB("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 25453).intern())) {
					int step = guardA + 119;
					guardB = step % 128;
				} else {
					index = -1;
				}
			} else {
				index = name.equals(decryptStringB("", 8922 - TextUtils.lastIndexOf("", '0', 0)).intern()) ? 1 : -1;
			}
		} else if (name.equals(decryptStringB("", (android.os.Process.myTid() >> 22) + 40577).intern())) {
			int step = guardB + 71;
			guardA = step % 128;
			// With guardB at 1 the step is 72, which is even, so index 2 gives
			// AD_CREATIVE_TYPE_DISPLAY. An odd step gives 5, which falls through to null.
			index = step % 2 != 0 ? 5 : 2;
		} else {
			index = -1;
		}
		if (index != 0) {
			if (index != 1) {
				if (index != 2) {
					return null;
				}
				return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_DISPLAY;
			}
			return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_VIDEO;
		}
		return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN;
	}

	/**
	 * Reads getDataModel from the container, so a null container throws a NullPointerException.
	 */
	private static Object extractDataModel(AdContainer adContainer) {
		int step = guardB + 19;
		guardA = step % 128;
		Object dataModel = adContainer.getDataModel();
		step = guardB + 89;
		guardA = step % 128;
		return dataModel;
	}

	// Keys for the two string decoders
	private static long xorKey = -2784473906225757077L;
	/**
	 * Used only by decryptStringA, both as an argument to CipherState.transform and as a
	 * multiplier on the position.
	 */
	private static long mulKey = 4467824627484836134L;

	// Decodes an obfuscated string by xor with a per-index key
	private static String decryptStringB(String input, int key) {
		// A null input leaves ca null, and ca.length then throws inside the lock.
		char[] ca = input != null ? input.toCharArray() : null;
		// DecodeContext's key and index fields are static, so the lock keeps concurrent callers
		// from overwriting each other's loop state.
		synchronized(DecodeContext.lock) {
			DecodeContext.key = key;
			char[] out = new char[ca.length];
			DecodeContext.index = 0;
			while (DecodeContext.index < ca.length) {
				// Multiplication binds first, so key*index is an int product; the two XORs then
				// widen to long, and the char cast keeps only the low 16 bits.
				out[DecodeContext.index] = (char) (ca[DecodeContext.index] ^ DecodeContext.key * DecodeContext.index ^ xorKey);
				DecodeContext.index++;
			}
			return new String(out);
		}
	}

	// Decodes an obfuscated string; the first four decoded chars act as the rolling key
	private static String decryptStringA(String input, int totalKeyB) {
		char[] ca = input != null ? input.toCharArray() : null;
		synchronized(CipherState.lock) {
			// CipherState.transform runs before the loop and its array replaces ca; the loop and
			// the substring both index into that array.
			ca = CipherState.transform(mulKey, ca, totalKeyB);
			// The loop starts at 4, so the first four chars are never rewritten and stay fixed as
			// key chars for every later position.
			CipherState.index = 4;
			while (CipherState.index < ca.length) {
				CipherState.tmp = CipherState.index - 4;
				// Position 5, for example, is XORed with ca[1] and with 1*mulKey, and the cast
				// keeps the low 16 bits of the long result.
				ca[CipherState.index] = (char) (ca[CipherState.index] ^ ca[CipherState.index % 4] ^ (CipherState.tmp) * mulKey);
				CipherState.index++;
			}
			// Drops the four key chars, so the array needs at least four elements or the String
			// constructor throws.
			return new String(ca, 4, ca.length - 4);
		}
	}

	// Counters stepped by the opaque branch checks
	private static int guardA;
	/**
	 * guardA starts at 0 and guardB at 1. Each step writes its value modulo 128 into the other
	 * counter, so both stay within 0 to 127, and the parity of a step is what the branches test.
	 */
	private static int guardB = 1;
}
