/*
 * Exposes a stored string value and class lookup to a script-style caller through a handler table
 * keyed by method name. registerHandlers builds the table from createHandlerMap and adds three
 * handlers: one stores its first argument as the last value and returns it, one reports whether a
 * value is stored, and one resolves a class from a name. call looks up the handler by method name,
 * logs when none exists or when it throws, and returns null in those cases. Class resolution maps
 * primitive type names to their class objects and passes any other name to a reflection loader or
 * to the subclass's findClassFallback. registerHandlers must run before call, because handlers
 * stays null until then.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the id computation, the fallback class lookup and the map that holds the
 * handlers.
 */
public abstract class BridgeBase extends ArgumentReader implements Invocable {

  /**
   * Mixed into every char by decodeXor; only its low 16 bits reach the char result.
   */
  private static long decryptKey = -7441894875472354277L;
  /**
   * These four chars are the round keys that decodeBlocks feeds into each 16-round pass.
   */
  private static char cipherKeyB = '\u4cef';
  private static char cipherKeyC = '\u878d';
  private static char cipherKeyD = '\uc239';
  private static char cipherKeyE = '\ub15a';
  /**
   * Static, so every instance and every handler reads and updates the same pair of counters.
   */
  private static int counterA = 0;
  private static int counterB = 1;
  /**
   * Stays null until registerHandlers runs, so call made before that throws NullPointerException.
   */
  private Map handlers;
  /**
   * Set through setLastValue or the first handler; getLastValue falls back to the cached id while
   * this is null.
   */
  private String lastValue;
  /**
   * Filled lazily by getCachedId from computeId.
   */
  private String cachedId;
  private String tag;

  public BridgeBase(final String tag) {
    this.tag = tag;
  }

  abstract String computeId();

  abstract Class findClassFallback(final String className);

  abstract Map createHandlerMap();

  /**
   * Each entry of the handler map gets the raw argument list and the caller's context, and returns
   * the call result.
   */
  interface CallHandler {
    Object handle(final List<Object> args, final CallContext context);
  }

  /**
   * Names that contain a decoded marker go straight to ReflectionUtils.loadClass; otherwise a hash
   * switch picks a primitive index, and the index is then turned into a class.
   */
  private Class resolveClass(final String name, final boolean logIt) {

    Class clazz = null;

    try {
      if (name.contains(decodeXor("", MotionEvent.axisFromString("") + 57638).intern())) {
        return ReflectionUtils.loadClass(name, logIt);
      }

      // index of the matching primitive type in the switch below, -1 if none matches
      int typeIndex = -1;

      // The hash code only narrows the candidates; equals confirms the match, since different
      // strings can share a hash.
      switch (name.hashCode()) {

        case -1325958191: {
          long elapsedRealtime = SystemClock.elapsedRealtime();
          if (name.equals(decodeXor("",
              (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 47458).intern())) {
            counterA = (counterB + 37) % 128;
            typeIndex = 2;
          }
          break;
        }

        case 104431:
          if (name.equals(decodeBlocks("", TextUtils.lastIndexOf("", '0', 0) + 4).intern())) {
            counterB = (counterA + 5) % 128;
            typeIndex = 0;
          }
          break;

        case 3029738: {
          float length = PointF.length(0.0F, 0.0F);
          if (name.equals(decodeBlocks("",
              (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 4).intern())) {
            typeIndex = 4;
          }
          break;
        }

        case 3039496:
          if (name.equals(decodeXor("", TextUtils.indexOf("", '0', 0) + 54438).intern())) {
            typeIndex = 6;
          }
          break;

        case 3052374:
          if (name.equals(decodeBlocks("",
              4 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
            counterB = (counterA + 59) % 128;
            typeIndex = 5;
          }
          break;

        case 3327612:
          if (name.equals(decodeXor("",
              (ViewConfiguration.getTapTimeout() >> 16) + 16981).intern())) {
            counterA = (counterB + 23) % 128;
            typeIndex = 1;
          }
          break;

        case 3625364:
          if (name.equals(decodeBlocks("",
              (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 4).intern())) {
            int next = counterA + 27;
            counterB = next % 128;
            typeIndex = next % 2 == 0 ? 0 : 7;
            counterA = (counterB + 101) % 128;
          }
          break;

        case 97526364: {
          long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
          if (name.equals(decodeBlocks("",
              4 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern())) {
            typeIndex = 3;
          }
          break;
        }

        case 109413500: {
          long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
          if (name.equals(decodeBlocks("",
              5 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern())) {
            typeIndex = 8;
          }
          break;
        }

        default:
          break;
      }

      // Index -1, meaning no primitive name matched, falls through to the subclass's
      // findClassFallback.
      switch (typeIndex) {
        case 0:
          return int.class;
        case 1:
          return long.class;
        case 2:
          return double.class;
        case 3:
          return float.class;
        case 4:
          return boolean.class;
        case 5:
          return char.class;
        case 6:
          clazz = byte.class;
          break;
        case 7:
          return void.class;
        case 8:
          return short.class;
        default:
          return findClassFallback(name);
      }

    } catch (final Throwable e) {
      if (logIt) {
        LogHelper.error(tag, decodeXor("", 20431 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern()
            + name + decodeBlocks("", 10 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), e);
      }
      return null;
    }

    counterB = (counterA + 103) % 128;
    if (counterB % 2 == 0) {
      throw null;
    }

    return clazz;
  }


  /**
   * Sends a callback through the context with the closure placed ahead of the caller's arguments.
   */
  final void dispatch(final MapWrapper closure, final CallContext context,
      final String callbackName, final Object... args) {

    try {
      // The arguments are copied into an ArrayList because the list from Arrays.asList has a fixed
      // size, and add(0, ...) on it would throw.
      final List<Object> callbackArgs = new ArrayList<>(Arrays.asList(args));
      callbackArgs.add(0, closure); // closure is always the first argument
      context.invokeCallback(callbackName, callbackArgs);
    } catch (final Throwable e) {
      LogHelper.error(tag, decodeXor("", 1930 - (byte) KeyEvent.getModifierMetaStateMask()).intern()
          + this, e);
      return;
    }

    counterB = (counterA + 87) % 128;
    if (counterB % 2 == 0) {
      int crash = 0 / 0;
    }
  }


  /**
   * Synchronized so that concurrent callers see one computed id and do not race on the field.
   */
  public final synchronized String getCachedId() {

    // A null or empty id, or one equal to a decoded sentinel, triggers a fresh computeId call; any
    // other value is returned as cached.
    if (!TextUtils.isEmpty(cachedId)) {
      counterB = (counterA + 51) % 128;
      if (!cachedId.equals(decodeBlocks("", Color.blue(0) + 7).intern())) {
        return cachedId;
      }
    }

    cachedId = computeId();
    counterA = (counterB + 117) % 128;

    return cachedId;
  }

  /**
   * Returns the stored value, or the cached id when nothing has been stored; unlike getCachedId,
   * this method is not synchronized.
   */
  public String getLastValue() {

    final int seed = counterB;
    counterA = (seed + 65) % 128;
    if (counterA % 2 != 0) {
      String value = lastValue;
      int crash = 87 / 0;
      if (value == null) {
        return getCachedId();
      }
    } else if (lastValue == null) {
      return getCachedId();
    }

    String value = lastValue;
    counterA = (seed + 63) % 128;
    if (counterA % 2 != 0) {
      throw null;
    }

    return value;
  }

  /**
   * Reports true for any non-null value, including an empty string.
   */
  public final boolean hasLastValue() {

    final int seed = counterB;
    counterA = (seed + 115) % 128;
    if (lastValue != null) {
      counterA = (seed + 11) % 128;
      return true;
    }

    counterA = (seed + 103) % 128;
    if (counterA % 2 != 0) {
      throw null;
    }
    return false;
  }

  /**
   * Each call assigns a new map from createHandlerMap before adding the three entries, and any key
   * that is already present is overwritten by put.
   */
  public final void registerHandlers() {

    final BridgeBase self = this;

    handlers = createHandlerMap();

    handlers.put(decodeXor("", 62459 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), new CallHandler() {
      @Override
      public final Object handle(final List<Object> args, final CallContext context) {
        counterB = (counterA + 83) % 128;
        // The first argument is read as a String through ArgumentReader.readArgument before it is
        // stored.
        final String value = (String) ArgumentReader.readArgument(args, 0, String.class);
        counterB = (counterA + 21) % 128;
        if (counterB % 2 == 0) {
          throw null;
        }
        self.setLastValue(value);

        counterA = (counterB + 53) % 128;
        final String current = self.lastValue;
        if (counterA % 2 != 0) {
          throw null;
        }
        return current;
      }
    });

    // Reports only whether a value is stored; the arguments are ignored.
    handlers.put(decodeXor("", 49843 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(), new CallHandler() {
      @Override
      public final Object handle(final List<Object> args, final CallContext context) {
        return self.hasLastValue();
      }
    });

    // args.get(0) is cast without a check, so an empty list or a non-String value throws inside
    // handle, and call then logs it and returns null.
    handlers.put(decodeBlocks("", 8 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(), new CallHandler() {
      @Override
      public final Object handle(final List<Object> args, final CallContext context) {
        counterB = (counterA + 25) % 128;
        final Class clazz = self.resolveClass((String) args.get(0), false);
        counterA = (counterB + 31) % 128;
        if (counterA % 2 != 0) {
          throw null;
        }
        return clazz;
      }
    });

    counterB = (counterA + 37) % 128;
    if (counterB % 2 == 0) {
      int crash = 57 / 0;
    }
  }

  /**
   * The result depends only on the parity of the shared counters, not on any instance state.
   */
  public boolean isReady() {
    counterA = (counterB + 113) % 128;
    return counterA % 2 != 0;
  }

  /**
   * Whether lookup failures are logged depends on the parity of the counter.
   */
  public final Class findClass(final String name) {
    counterB = (counterA + 35) % 128;
    return resolveClass(name, counterB % 2 != 0);
  }

  /**
   * When Prode.isActive() is true, the primitive mapping is skipped and the subclass fallback is
   * used; any throwable ends as null.
   */
  public final Class findClassSafely(final String name) {

    counterB = (counterA + 55) % 128;
    try {
      if (counterB % 2 == 0) {
        Prode.isActive();
        throw null;
      }
      if (Prode.isActive()) {
        return findClassFallback(name);
      }
    } catch (final Throwable e) {
      return null;
    }

    counterB = (counterA + 35) % 128;
    try {
      return resolveClass(name, false);
    } catch (final Throwable e) {
      return null;
    }
  }

  /**
   * Passing null clears the value, so getLastValue goes back to returning the cached id.
   */
  public final void setLastValue(final String lastValue) {
    final int seed = counterB;
    counterA = (seed + 77) % 128;
    this.lastValue = lastValue;
    counterA = (seed + 65) % 128;
    if (counterA % 2 != 0) {
      throw null;
    }
  }

  /**
   * Unknown method names are logged once with no exception; a handler that throws is logged with
   * its exception; both cases return null.
   */
  @Override
  public final Object call(final String method, final List<Object> args, final CallContext context) {

    counterA = (counterB + 29) % 128;
    final CallHandler handler = (CallHandler) handlers.get(method);

    Exception failure;
    if (handler != null) {
      counterA = (counterB + 99) % 128;
      try {
        return handler.handle(args, context);
      } catch (final Exception e) {
        failure = e;
      }
    } else {
      try {
        LogHelper.error(tag, decodeBlocks("", android.os.Process.getGidForName("") + 32).intern() + method
            + decodeBlocks("", 22 - TextUtils.lastIndexOf("", '0')).intern(), null);
        failure = null;
      } catch (final Exception e) {
        failure = e;
      }
    }

    // failure is null on the missing-handler path unless the logging itself threw.
    if (failure != null) {
      LogHelper.error(tag, decodeBlocks("", (KeyEvent.getMaxKeyCode() >> 16) + 31).intern() + method
          + decodeBlocks("", 1 - KeyEvent.keyCodeFromString("")).intern(), failure);
    }

    counterA = (counterB + 105) % 128;

    return null;
  }

    /**
     * XORs char i with key*i and with decryptKey; at index 0 the key term is 0, so the first char
     * is XORed with decryptKey alone. A null string leaves baseChars null and throws
     * NullPointerException.
     */
    private static String decodeXor(String u, int k) {
        char[] buffer;
        if (u != null) {
            buffer = u.toCharArray();
        } else {
            buffer = null;
        }
        // DecodeContext's key and index are shared static fields, so the lock keeps concurrent
        // decodes from overwriting each other's position.
        synchronized (DecodeContext.lock) {
            DecodeContext.key = k;
            char[] baseChars = buffer;
            char[] baseBuffer = new char[baseChars.length];
            DecodeContext.index = 0;
            while (DecodeContext.index < baseChars.length) {
                baseBuffer[DecodeContext.index] = (char) ((baseChars[DecodeContext.index] ^ DecodeContext.key * DecodeContext.index) ^ decryptKey);
                DecodeContext.index++;
            }
            return new String(baseBuffer);
        }
    }

    // Decrypts the chars pairwise in 16 rounds, then keeps the first k chars
    private static String decodeBlocks(String u, int k) {
        char[] buffer;
        if (u != null) {
            buffer = u.toCharArray();
        } else {
            buffer = null;
        }
        // ChunkDecoder.index is shared static state, so the lock serializes all decodeBlocks
        // calls.
        synchronized (ChunkDecoder.lock) {
            char[] baseChars = buffer;
            char[] baseBuffer = new char[baseChars.length];
            ChunkDecoder.index = 0;
            char[] block = new char[2];
            // Input of odd length makes the read at index + 1 go past the end and throw
            // ArrayIndexOutOfBoundsException.
            while (ChunkDecoder.index < baseChars.length) {
                block[0] = baseChars[ChunkDecoder.index];
                block[1] = baseChars[ChunkDecoder.index + 1];
                int w = 58224;
                // w starts at 58224 and drops by 40503 each round in int arithmetic, so it goes
                // negative after the second round; each round first undoes block[1] using
                // block[0], then undoes block[0] using block[1].
                for (int j = 0; j < 16; j++) {
                    block[1] -= ((block[0] << 4) + cipherKeyD) ^ (w + block[0]) ^ ((block[0] >>> 5) + cipherKeyE);
                    block[0] -= ((block[1] << 4) + cipherKeyB) ^ (w + block[1]) ^ ((block[1] >>> 5) + cipherKeyC);
                    w -= 40503;
                }
                baseBuffer[ChunkDecoder.index] = block[0];
                baseBuffer[ChunkDecoder.index + 1] = block[1];
                ChunkDecoder.index += 2;
            }
            // A k larger than the decoded length makes the String constructor throw.
            return new String(baseBuffer, 0, k);
        }
    }
}
