/*
 * Tracks the app's activities through Android's Application.ActivityLifecycleCallbacks and
 * forwards each lifecycle event to registered listeners. One lazily built instance is registered
 * with the Application by init, which seeds it with an activity that was already running. It keeps
 * a weak reference to the current activity and a weak-keyed map of started activities. It reports
 * the app moving to the foreground when the started count reaches one, and to the background when
 * it falls back to zero, skipping both while a configuration change is in progress. Listener
 * exceptions are caught per callback and passed to ErrorReporter rather than thrown back into the
 * framework.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds the listener set and the singleton; the subclass supplies the actual activity tracking.
 */
public abstract class LifecycleRegistry {

    /**
     * Created on first getInstance and never replaced, so every caller shares one tracker.
     */
    private static LifecycleRegistry instance;

    /**
     * Written by onActivityStopped from Activity.isChangingConfigurations and read by
     * onActivityStarted, so a stop and start caused by a rotation fire neither the background nor
     * the foreground event.
     */
    boolean configChanging = false;

    /**
     * A HashSet, so adding the same listener twice registers it once; every access holds the
     * instance lock.
     */
    private Set<LifecycleListener> listeners = new HashSet<>();

    
    /**
     * Synchronized on the class, so threads racing on the first call still end up with a single
     * instance.
     */
    public static synchronized LifecycleRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityTrackerImpl((byte) 0);
        }
        return instance;
    }

    /**
     * Returns a snapshot so callbacks iterate outside the lock, and a listener may add or remove
     * listeners during dispatch without a ConcurrentModificationException.
     */
    protected final synchronized List<LifecycleListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    
    public final synchronized void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    /**
     * Removing a listener that was never added leaves the set unchanged.
     */
    public final synchronized void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    public abstract boolean hasStartedActivities();

    public abstract Activity getCurrentActivity();

    public abstract void init(Application application, Activity activity);


    final static class ActivityTrackerImpl extends LifecycleRegistry
            implements Application.ActivityLifecycleCallbacks {
        // Opaque-predicate counters: opIndex stays odd and opIndex2 even, so the branches they guard never run.
        private static int opIndex = 1;
        private static int opIndex2;
        // Key material for decode(); placeholder values.
        private static int[] cipherKey = new int[18];
        /**
         * Weak, so holding the current activity does not keep a finished one alive; get() can
         * return null once it has been collected.
         */
        private WeakReference currentActivity;
        /**
         * Set only by the first init call and used as the guard that stops a second registration
         * of the callbacks.
         */
        private WeakReference application;
        /**
         * Used as a set: every value is Boolean.TRUE and only the keys matter. Entries whose
         * activity is garbage collected drop out on their own, so the size can shrink without a
         * stop callback. Guarded by the instance lock.
         */
        private Map startedActivities = new WeakHashMap();

        /**
         * Turns each pair of ints into a 64-bit block, splits it into two 32-bit halves, runs
         * sixteen Feistel rounds over them and writes the result as four chars. It returns the
         * first i chars. The method holds Cipher.lock because the cursor and both halves live in
         * static Cipher fields that other callers share.
         */
        private static String decode(int[] iArr, int i) {
            synchronized (Cipher.lock) {
                char[] cArr = new char[4];
                char[] cArr2 = new char[iArr.length << 1];
                // reverseKeys() gets a copy, never cipherKey itself. Indices 0 to 15 feed the sixteen
                // rounds and 16 and 17 the final step, so the key needs 18 entries.
                int[] iArr2 = (int[]) cipherKey.clone();
                // The shared cursor must start at zero for every call, because it is the loop's
                // only position.
                Cipher.index = 0;
                while (true) {
                    int i2 = Cipher.index;
                    if (i2 >= iArr.length) {
                        return new String(cArr2, 0, i);
                    }
                    // Each int holds two chars, high 16 bits first. Ints i2 and i2+1 give the left
                    // and right halves of one block.
                    int i3 = iArr[i2];
                    char c = (char) (i3 >> 16);
                    cArr[0] = c;
                    char c2 = (char) i3;
                    cArr[1] = c2;
                    char c3 = (char) (iArr[i2 + 1] >> 16);
                    cArr[2] = c3;
                    char c4 = (char) iArr[i2 + 1];
                    cArr[3] = c4;
                    Cipher.left = (c << 16) + c2;
                    Cipher.right = (c3 << 16) + c4;
                    Cipher.reverseKeys(iArr2);
                    // Each round XORs the left half with that round's key, mixes feistel(left)
                    // into the right half, then swaps the halves.
                    for (int i8 = 0; i8 < 16; i8++) {
                        Cipher.left ^= iArr2[i8];
                        Cipher.right = Cipher.feistel(Cipher.left) ^ Cipher.right;
                        int i9 = Cipher.left;
                        Cipher.left = Cipher.right;
                        Cipher.right = i9;
                    }
                    // Undoes the last round's swap, then XORs in key entries 16 and 17 to finish
                    // the block.
                    int i10 = Cipher.left;
                    Cipher.left = Cipher.right;
                    Cipher.right = i10 ^ iArr2[16];
                    Cipher.left ^= iArr2[17];
                    int i12 = Cipher.left;
                    cArr[0] = (char) (i12 >>> 16);
                    cArr[1] = (char) i12;
                    int i14 = Cipher.right;
                    cArr[2] = (char) (i14 >>> 16);
                    cArr[3] = (char) i14;
                    Cipher.reverseKeys(iArr2);
                    int i15 = Cipher.index;
                    // Block k starts at int index 2k and lands at char index 4k, which is why the
                    // int cursor is doubled.
                    cArr2[i15 << 1] = cArr[0];
                    cArr2[(i15 << 1) + 1] = cArr[1];
                    cArr2[(i15 << 1) + 2] = cArr[2];
                    cArr2[(i15 << 1) + 3] = cArr[3];
                    // The cursor moves two ints per block. The input length must therefore be
                    // even, or iArr[i2 + 1] reads past the end.
                    Cipher.index = i15 + 2;
                }
            }
        }

        private ActivityTrackerImpl() {
        }

        /**
         * Called only when the started count drops to zero. Every listener gets onActivityHidden
         * with the activity whose stop caused it.
         */
        private void onAppBackground(Activity activity) {
            Iterator<LifecycleListener> it = getListeners().iterator();
            int i = opIndex2 + 19;
            opIndex = i % 128;
            int i1 = i % 2;
            while (it.hasNext()) {
                int i2 = opIndex2 + 63;
                opIndex = i2 % 128;
                int i3 = i2 % 2;
                it.next().onActivityHidden(activity);
            }
        }

        /**
         * Called only when the first activity starts. Every listener gets onActivityShown with
         * that activity.
         */
        private void onAppForeground(Activity activity) {
            int i = opIndex + 11;
            opIndex2 = i % 128;
            int i1 = i % 2;
            Iterator<LifecycleListener> it = getListeners().iterator();
            int i2 = opIndex + 115;
            opIndex2 = i2 % 128;
            int i3 = i2 % 2;
            while (it.hasNext()) {
                int i4 = opIndex2 + 35;
                opIndex = i4 % 128;
                int i5 = i4 % 2;
                it.next().onActivityShown(activity);
            }
        }

        /**
         * Replaces the weak reference and posts an ActivityNotifyTask, so
         * ActivityHelper.notifyActivity runs through HandlerUtils.postBackground rather than
         * inside the lifecycle callback.
         */
        private void setCurrentActivity(Activity activity) {
            this.currentActivity = new WeakReference(activity);
            HandlerUtils.postBackground(new ActivityNotifyTask(activity));
            int i = opIndex2 + 61;
            opIndex = i % 128;
            if ((i % 2 == 0 ? 46 : 28) == 46) {
                throw null;
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            // Sets the current activity only while none is known, and does so under the class
            // monitor. notifyAll then wakes any thread waiting on LifecycleRegistry.class for the
            // first activity. Listeners are called after the lock is released.
            try {
                synchronized (LifecycleRegistry.class) {
                    if (this.currentActivity == null) {
                        setCurrentActivity(activity);
                        LifecycleRegistry.class.notifyAll();
                    }
                }
                for (LifecycleListener lifecycleListener : getListeners()) {
                    lifecycleListener.onActivityCreated(activity, bundle);
                }
            } catch (Exception e) {
                // As in every callback, a throwing listener stops dispatch of this event to the
                // rest. The exception goes to ErrorReporter with two decoded strings and false,
                // instead of propagating into the framework.
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                ErrorReporter.report(decode(new int[]{1779465226, -1350199923, 527063948, 1746537937, -1600747673, -499976939, -2132296295, -2046946208, -1016384460, -1259909300, -505319287, 1317866608, -857414083, -2093831103, 1332550772, 789031960}, 31 - (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1))).intern(), decode(new int[]{855322266, -2001465287, 1234734402, -771449400, -238517105, 985523938, 11073641, -1829574888, -1835336488, -973481900, 579858123, 515616473, -2119217781, 1582844633}, 26 + TextUtils.getOffsetBefore("", 0)).intern(), e, false);
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityDestroyed(Activity activity) {
            try {
                // Only forwards the event; startedActivities is left alone, since the stop
                // callback has already removed the entry.
                for (LifecycleListener lifecycleListener : getListeners()) {
                    int i = opIndex + 49;
                    opIndex2 = i % 128;
                    int i1 = i % 2;
                    lifecycleListener.onActivityDestroyed(activity);
                    int i2 = opIndex2 + 17;
                    opIndex = i2 % 128;
                    int i3 = i2 % 2;
                }
            } catch (Exception e) {
                float minVolume = AudioTrack.getMinVolume();
                ErrorReporter.report(decode(new int[]{1779465226, -1350199923, 527063948, 1746537937, -1600747673, -499976939, -2132296295, -2046946208, -1016384460, -1259909300, -505319287, 1317866608, -857414083, -2093831103, 1332550772, 789031960}, 30 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1))).intern(), decode(new int[]{855322266, -2001465287, 1234734402, -771449400, -238517105, 985523938, 11073641, -1829574888, 1015603705, 728359954, -1278652742, 49443416, -633300296, 173160125}, 28 + (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), e, false);
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityPaused(Activity activity) {
            int i = opIndex2 + 21;
            opIndex = i % 128;
            int i1 = i % 2;
            try {
                // Forwards only; the current activity is unchanged until another activity resumes.
                Iterator<LifecycleListener> it = getListeners().iterator();
                while (it.hasNext()) {
                    int i2 = opIndex2 + 57;
                    opIndex = i2 % 128;
                    int i3 = i2 % 2;
                    it.next().onActivityPaused(activity);
                }
            } catch (Exception e) {
                ErrorReporter.report(decode(new int[]{1779465226, -1350199923, 527063948, 1746537937, -1600747673, -499976939, -2132296295, -2046946208, -1016384460, -1259909300, -505319287, 1317866608, -857414083, -2093831103, 1332550772, 789031960}, 30 + Drawable.resolveOpacity(0, 0)).intern(), decode(new int[]{855322266, -2001465287, 1234734402, -771449400, -238517105, 985523938, 11073641, -1829574888, -1005390000, 1351668547, -1339212566, 1416870988, -270323544, -1807952123}, 25 - View.MeasureSpec.getMode(0)).intern(), e, false);
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityResumed(Activity activity) {
            try {
                // Every resume makes this activity current, so getCurrentActivity follows the most
                // recently resumed one.
                setCurrentActivity(activity);
                Iterator<LifecycleListener> it = getListeners().iterator();
                int i = opIndex + 59;
                opIndex2 = i % 128;
                int i1 = i % 2;
                while (it.hasNext()) {
                    int i2 = opIndex2 + 123;
                    opIndex = i2 % 128;
                    int i3 = i2 % 2;
                    it.next().onActivityResumed(activity);
                }
            } catch (Exception e) {
                ErrorReporter.report(decode(new int[]{1779465226, -1350199923, 527063948, 1746537937, -1600747673, -499976939, -2132296295, -2046946208, -1016384460, -1259909300, -505319287, 1317866608, -857414083, -2093831103, 1332550772, 789031960}, 31 + ExpandableListView.getPackedPositionChild(0L)).intern(), decode(new int[]{855322266, -2001465287, 1234734402, -771449400, -238517105, 985523938, 11073641, -1829574888, 1465804570, 125972953, -2101775896, -1565693822, -2119217781, 1582844633}, 27 + TextUtils.indexOf("", '0')).intern(), e, false);
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            try {
                for (LifecycleListener lifecycleListener : getListeners()) {
                    int i = opIndex + 57;
                    opIndex2 = i % 128;
                    int i1 = i % 2;
                    lifecycleListener.onActivitySaveInstanceState(activity, bundle);
                    int i2 = opIndex2 + 123;
                    opIndex = i2 % 128;
                    int i3 = i2 % 2;
                }
            } catch (Exception e) {
                String s = decode(new int[]{1779465226, -1350199923, 527063948, 1746537937, -1600747673, -499976939, -2132296295, -2046946208, -1016384460, -1259909300, -505319287, 1317866608, -857414083, -2093831103, 1332550772, 789031960}, Gravity.getAbsoluteGravity(0, 0) + 30).intern();
                float maxVolume = AudioTrack.getMaxVolume();
                ErrorReporter.report(s, decode(new int[]{855322266, -2001465287, 1234734402, -771449400, -238517105, 985523938, 11073641, -1829574888, 1129777022, 603029915, -1721929194, -1059020555, -649707475, 463179151, -1042580060, 438535189, -74718990, -898178690}, 37 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1))).intern(), e, false);
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStarted(Activity activity) {
            try {
                // Only fills the current activity if none has been set yet, for example when a
                // start arrives before any create or resume was seen.
                if (this.currentActivity == null) {
                    setCurrentActivity(activity);
                }
                synchronized (this) {
                    // Recorded before listeners run, so the count checked below includes this
                    // activity.
                    this.startedActivities.put(activity, Boolean.TRUE);
                }
                for (LifecycleListener lifecycleListener : getListeners()) {
                    lifecycleListener.onActivityStarted(activity);
                }
                // Activities with this one local class name are still recorded as started, but the
                // return skips the foreground check for them.
                if (activity.getLocalClassName().equals(decode(new int[]{-2081953490, -1597401962, -1269135091, 1642377685, -1673015055, -423596598, 361602793, 1293452842, 1639669075, -1793398994, 1352791542, -1452176688, 237843171, 614939173, -1546274457, -513929714, 1082993911, -1575352965, 11073641, -1829574888, -1599379820, 398037740}, Color.rgb(0, 0, 0) + 16777259).intern())) {
                    return;
                }
                synchronized (this) {
                    // A size of 1 means this is the only started activity. Example: background,
                    // then A starts, so size is 1 and onAppForeground(A) fires. After a rotation
                    // the previous stop left configChanging true, so the recreated activity's
                    // start fires nothing. The flag stays true until the next stop resets it.
                    if (this.startedActivities.size() == 1) {
                        if (!this.configChanging) {
                            onAppForeground(activity);
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(decode(new int[]{1779465226, -1350199923, 527063948, 1746537937, -1600747673, -499976939, -2132296295, -2046946208, -1016384460, -1259909300, -505319287, 1317866608, -857414083, -2093831103, 1332550772, 789031960}, 30 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), decode(new int[]{855322266, -2001465287, 1234734402, -771449400, -238517105, 985523938, 11073641, -1829574888, 1129777022, 603029915, 1999951203, 470627546, -2119217781, 1582844633}, 26 - (ViewConfiguration.getTouchSlop() >> 8)).intern(), e, false);
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStopped(Activity activity) {
            try {
                for (LifecycleListener lifecycleListener : getListeners()) {
                    lifecycleListener.onActivityStopped(activity);
                }
                // Set before the count check below, which uses it for this same stop.
                this.configChanging = activity.isChangingConfigurations();
                int size;
                synchronized (this) {
                    // An activity that was never recorded, or one with the excluded class name, is
                    // still removed, but size becomes -1 so no background event follows.
                    if (this.startedActivities.containsKey(activity) && !activity.getLocalClassName().equals(decode(new int[]{-2081953490, -1597401962, -1269135091, 1642377685, -1673015055, -423596598, 361602793, 1293452842, 1639669075, -1793398994, 1352791542, -1452176688, 237843171, 614939173, -1546274457, -513929714, 1082993911, -1575352965, 11073641, -1829574888, -1599379820, 398037740}, TextUtils.getOffsetAfter("", 0) + 43).intern())) {
                        this.startedActivities.remove(activity);
                        size = this.startedActivities.size();
                    } else {
                        this.startedActivities.remove(activity);
                        size = -1;
                    }
                }
                // Fires only when the last tracked activity stops outside a configuration change.
                // Example: A and B are started. A stops, leaving 1, so nothing happens. B stops,
                // leaving 0, so onActivityHidden(B) fires.
                if (size >= 0 && size == 0 && !this.configChanging) {
                    onAppBackground(activity);
                }
            } catch (Exception e) {
                float complexToFloat = TypedValue.complexToFloat(0);
                ErrorReporter.report(decode(new int[]{1779465226, -1350199923, 527063948, 1746537937, -1600747673, -499976939, -2132296295, -2046946208, -1016384460, -1259909300, -505319287, 1317866608, -857414083, -2093831103, 1332550772, 789031960}, 30 - (complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1))).intern(), decode(new int[]{855322266, -2001465287, 1234734402, -771449400, -238517105, 985523938, 11073641, -1829574888, 1129777022, 603029915, 1203841025, -628720220, -2119217781, 1582844633}, 26 + (ViewConfiguration.getEdgeSlop() >> 16)).intern(), e, false);
            }
        }

        @Override // com.ironsource.adqualitysdk.sdk.bridge.LifecycleRegistry
        public final Activity getCurrentActivity() {
            // Returns null when no activity has been set yet or when the weakly held one has been
            // collected.
            int i = opIndex + 53;
            opIndex2 = i % 128;
            if ((i % 2 != 0 ? 0 : 1) != 1) {
                WeakReference reference = this.currentActivity;
                int i3 = 84 / 0;
                if ((reference != null ? 43 : 12) == 12) {
                    return null;
                }
            } else if (this.currentActivity == null) {
                return null;
            }
            Activity activity = (Activity) this.currentActivity.get();
            int i1 = opIndex2 + 69;
            opIndex = i1 % 128;
            int i2 = i1 % 2;
            return activity;
        }

        @Override // com.ironsource.adqualitysdk.sdk.bridge.LifecycleRegistry
        public final void init(Application application, Activity activity) {
            // Only the first call has any effect. Later calls are ignored, even with a different
            // Application or activity.
            synchronized (this) {
                if (this.application == null) {
                    this.application = new WeakReference(application);
                    // An activity passed in was already started before the callbacks existed, so
                    // it is seeded as both current and started. No foreground event is sent for
                    // it.
                    if (activity != null) {
                        setCurrentActivity(activity);
                        synchronized (this) {
                            this.startedActivities.put(activity, Boolean.TRUE);
                        }
                    }
                    // Registered last, so callbacks arriving after this see the seeded state.
                    application.registerActivityLifecycleCallbacks(this);
                }
            }
        }

        /**
         * The constructor getInstance uses; its byte argument is ignored.
         */
        ActivityTrackerImpl(byte b) {
            this();
        }

        @Override // com.ironsource.adqualitysdk.sdk.bridge.LifecycleRegistry
        public final synchronized boolean hasStartedActivities() {
            int i = opIndex2 + 59;
            opIndex = i % 128;
            int i1 = i % 2;
            if (this.startedActivities.size() > 0) {
                int i2 = opIndex2 + 95;
                opIndex = i2 % 128;
                int i3 = i2 % 2;
                return true;
            }
            return false;
        }
    }
}
