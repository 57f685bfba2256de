/*
 * Tracks how much of a target view is on screen and reports INVIEW/OUTVIEW transitions to a
 * listener. A pre-draw hook on the content view's tree starts a loop once the target has a window
 * token. The loop reposts ViewabilityTask on the Handler every 100 ms and measures the visible
 * area with ViewabilityChecker. Entering and leaving use separate thresholds, inViewRatio and 1
 * minus outViewTolerance. Detachment or an invisible window stops the loop until a later pre-draw
 * restarts it, while clear, or losing the weakly held target, ends it for good.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.LorlevikUtils;

public class ViewabilityObserver {
    public static final String TAG = "c0";

    public enum ViewState {
        INVIEW,
        OUTVIEW,
    }

    @VisibleForTesting
    public enum ObserverState {
        STOP,
        STARTED,
        CLEARED,
    }

    public static class ViewabilityConfig {
        /**
         * Fraction of the view's area that must be visible to switch from OUTVIEW to INVIEW.
         */
        public final float inViewRatio;
        /**
         * Fraction of the area that may be hidden while staying INVIEW; with ratio 0.5 and
         * tolerance 0.6 the view enters at 50% visible and leaves only below 40%.
         */
        public final float outViewTolerance;

        public ViewabilityConfig(final float inViewRatio, final float outViewTolerance) {
            this.inViewRatio = inViewRatio;
            this.outViewTolerance = outViewTolerance;
        }
    }

    /**
     * Held weakly, so the observer does not keep the ad view in memory; once it is collected,
     * onPreDraw or the task calls clear.
     */
    public final WeakReference<View> viewRef;
    public final ViewabilityConfig config;
    public final ViewabilityChecker checker;
    public final ViewabilityTask task;
    public final Handler handler;

    public final ViewStateListener listener;

    /**
     * Records the tree the pre-draw listener was added to, so attachListeners registers at most
     * once per observer.
     */
    @NonNull
    public WeakReference<ViewTreeObserver> treeObserverRef;

    private static final int INTERVAL_VIEWABILITY_CHECK = 100;

    /**
     * STOP until a pre-draw finds a window token, STARTED while the task loops, and CLEARED for
     * good after clear.
     */
    public ObserverState observerState;

    /**
     * Starts as OUTVIEW, so the first report the listener can receive is INVIEW.
     */
    public ViewState viewState = ViewState.OUTVIEW;

    public ViewabilityObserver(final View adTargetView,
                        final ViewabilityConfig config,
                        final ViewStateListener listener) {
        // The Handler is created on the calling thread, so it is bound to that thread's Looper.
        this(adTargetView, config, new ViewabilityChecker(), new Handler(), listener);
    }

    @VisibleForTesting
    public ViewabilityObserver(final View adTargetView,
                        final ViewabilityConfig config,
                        final ViewabilityChecker checker,
                        final Handler handler,
                        final ViewStateListener listener) {
        this.listener = listener;
        this.viewRef = new WeakReference<>(adTargetView);
        this.config = config;
        this.checker = checker;
        this.task = new ViewabilityTask();
        this.handler = handler;

        this.treeObserverRef = new WeakReference<>(null);
        this.observerState = ObserverState.STOP;
        // A null target gets no listeners, so observation never starts.
        if (adTargetView != null) {
            attachListeners(adTargetView.getContext(), adTargetView);
        }
    }

    public ViewState getViewState() {
        return viewState;
    }

    // Registers an OnPreDrawListener on the content view's ViewTreeObserver, which starts observing
    // once the anchor is attached to a window, and an OnAttachStateChangeListener on the anchor,
    // which stops observing when it is detached.
    // Does nothing if a ViewTreeObserver is already registered.
    @VisibleForTesting
    public void attachListeners(final Context context, final View anchor) {
        @Nullable
        final ViewTreeObserver existingObserver = treeObserverRef.get();
        if (existingObserver != null) {
            return;
        }
        // When no content view is found, treeObserverRef stays empty and a later call can try
        // again.
        final View contentView = SdkUtils.findContentView(context, anchor);
        if (contentView == null) {
            return;
        }

        final ViewTreeObserver newObserver = contentView.getViewTreeObserver();
        treeObserverRef = new WeakReference<>(newObserver);

        newObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs on every frame but acts only in the STOP state. A null window token means
                // the view is not yet attached, so it waits for a later frame; returning true
                // never cancels the draw.
                final boolean isViewTreeObserverValid = observerState != ObserverState.CLEARED;
                final boolean viewabilityCheckNotStarted = observerState != ObserverState.STARTED;
                if (isViewTreeObserverValid && viewabilityCheckNotStarted) {
                    final View view = viewRef.get();
                    if (view == null) {
                        ViewabilityObserver.this.clear();
                        return true;
                    }
                    if (view.getWindowToken() == null) {
                        return true;
                    }
                    LorlevikInternalLog.d(TAG, "Start ViewabilityObserver: instance %d", ViewabilityObserver.this.hashCode());

                    // The state is set before posting, so later frames do not post a second task.
                    observerState = ObserverState.STARTED;
                    handler.postDelayed(task, INTERVAL_VIEWABILITY_CHECK);
                }
                return true;
            }
        });

        anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
                LorlevikInternalLog.d(TAG, "Detached from window. Stop ViewabilityObserver: instance %d", ViewabilityObserver.this.hashCode());
                // Only the state changes here; the pending task sees STOP on its next run and
                // stops reposting.
                observerState = ObserverState.STOP;
            }
        });
    }

    /**
     * After this, neither the pre-draw hook nor the task restarts the loop. Dropping the reference
     * does not remove the pre-draw listener from the tree.
     */
    public void clear() {
        LorlevikInternalLog.d(TAG, "Clear ViewabilityObserver: instance %d", this.hashCode());
        observerState = ObserverState.CLEARED;
        treeObserverRef.clear();
        handler.removeCallbacks(task);
    }

    public interface ViewStateListener {
        void onViewStateChanged(ViewState viewState);
    }

    public static class ViewabilityChecker {
        public Rect visibleRect;

        ViewabilityChecker() {
            this.visibleRect = new Rect();
        }

        /**
         * Returns false for a null, non-VISIBLE or detached view, and when getGlobalVisibleRect
         * reports no part on screen.
         */
        public boolean isInView(@Nullable final View view, final float threshold) {
            if (view == null
                    || view.getVisibility() != View.VISIBLE
                    || LorlevikUtils.isDetached(view)) {
                return false;
            }

            if (!view.getGlobalVisibleRect(visibleRect)) {
                return false;
            }

            // The areas are computed as long so that the product cannot overflow int. For example,
            // a 1080x1920 view with 1080x960 visible is 0.5 of its area and passes a threshold of
            // 0.5.
            final long visibleSize = ((long) visibleRect.width()) * visibleRect.height();
            final long dimension = ((long) view.getWidth()) * view.getHeight();
            // A view with zero width or height never counts as in view.
            if (dimension <= 0) {
                return false;
            }
            return visibleSize >= threshold * dimension;
        }
    }

    public class ViewabilityTask implements Runnable {
        @Override
        public void run() {
            LorlevikInternalLog.v(TAG, "ViewabilityObserver running: instance %d", ViewabilityObserver.this.hashCode());
            // A stopped or cleared observer ends the loop by returning without reposting.
            if (observerState == ObserverState.STOP
                    || observerState == ObserverState.CLEARED) {
                return;
            }

            final View adTargetView = viewRef.get();
            if (adTargetView == null) {
                ViewabilityObserver.this.clear();
                return;
            }

            // Viewabilityチェック処理は、windowVisibilityがVISIBLEの状態にある時のみ実行する。
            if (adTargetView.getWindowVisibility() != View.VISIBLE) {
                LorlevikInternalLog.d(TAG, "window became invisible. Stop ViewabilityObserver: instance %d", ViewabilityObserver.this.hashCode());
                observerState = ObserverState.STOP;
                return;
            }

            checkViewability(adTargetView);

            // Reposting only at the end of a full run means each run schedules at most one
            // successor.
            handler.postDelayed(task, INTERVAL_VIEWABILITY_CHECK);
        }

        @VisibleForTesting
        public void checkViewability(final View adTargetView) {
            final float inViewThreshold = config.inViewRatio;
            final float outViewThreshold = 1 - config.outViewTolerance;
            // Only the threshold for the current state is tested, and the listener is called only
            // on a crossing; checks that stay in the same state report nothing.
            if (viewState == ViewState.OUTVIEW
                    && checker.isInView(adTargetView, inViewThreshold)) {
                viewState = ViewState.INVIEW;
                listener.onViewStateChanged(viewState);
            } else if (viewState == ViewState.INVIEW
                    && !checker.isInView(adTargetView, outViewThreshold)) {
                viewState = ViewState.OUTVIEW;
                listener.onViewStateChanged(viewState);
            }
        }
    }
}
