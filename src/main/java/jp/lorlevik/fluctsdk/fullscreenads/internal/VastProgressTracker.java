/*
 * Turns playback position into VAST tracking events by polling a VideoPlayer through a Dispatcher.
 * start() clears the stop flag and dispatches the first tick. Each tick schedules the next one,
 * fires every custom offset already reached as one batch, then fires at most one of the five
 * quartile events (start, 25%, 50%, 75%, complete), in order. The loop ends when stop() sets the
 * flag or once all five quartile events have fired.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class VastProgressTracker {
    /**
     * Checked at the top of each tick; once stop() sets it, the tick already scheduled returns
     * without polling or rescheduling.
     */
    private boolean forceStop = false;

    /**
     * 再生イベントリスナ
     */
    interface Listener {
        void videoViewStarted();
        void videoViewReachedFirstQuartile();
        void videoViewReachedMidpoint();
        void videoViewReachedThirdQuartile();
        void videoViewReachedComplete();
        void videoViewReachedProgressOffset(@NonNull List<String> uris);
    }

    interface VideoPlayer {
        long getCurrentPosition();
    }

    interface Dispatcher {
        void dispatch(Runnable runnable);
    }

    @NonNull
    private final Dispatcher dispatcher;

    static class QuartileHolder {
        private final long offset;
        private final Runnable callback;

        public QuartileHolder(long offset, Runnable callback) {
            this.offset = offset;
            this.callback = callback;
        }
    }

    static class CustomProgressHolder {
        private final long offset;
        private final String uri;

        public CustomProgressHolder(long offset, String uri) {
            this.offset = offset;
            this.uri = uri;
        }
    }

    @NonNull
    private final Listener listener;
    @NonNull
    private final VideoPlayer videoPlayer;
    @NonNull
    private final List<QuartileHolder> quartileList;
    @NonNull
    private final List<CustomProgressHolder> customProgressHolderList = new ArrayList<>();

    private void dispatcherUpdate() {
        if (forceStop) {
            return;
        }

        this.dispatcherUpdate(this.videoPlayer.getCurrentPosition());
    }

    /**
     * Takes the position as a parameter so tests can feed positions directly; the private overload
     * reads it from the player.
     */
    @VisibleForTesting
    void dispatcherUpdate(long position) {
        if (forceStop) {
            return;
        }

        // An empty list means complete has fired, so the loop stops here and later custom offsets
        // are no longer checked.
        if (this.quartileList.size() == 0) {
            return;
        }

        // The next tick is scheduled before any events fire, so the loop keeps running as long as
        // the flag stays clear.
        this.dispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                dispatcherUpdate();
            }
        });
        this.handleCustomProgressTracking(position);

        // Only the head is tested, so a jump ahead catches up one event per tick. With duration
        // 20000 and a first tick at 12000, started fires on that tick, first quartile on the next
        // and midpoint on the one after.
        QuartileHolder entry = this.quartileList.get(0);

        // The start event fires only once position is above 0; complete fires at the duration.
        if (entry.offset < position || (position > 0 && entry.offset == position)) {
            this.quartileList.remove(0);

            this.dispatcher.dispatch(entry.callback);
        }
    }

    VastProgressTracker(Listener listener, VideoPlayer videoPlayer, Dispatcher dispatcher, long duration) {
        this.listener = listener;
        this.videoPlayer = videoPlayer;
        this.dispatcher = dispatcher;

        // The long casts truncate the offsets; a 10001 ms duration gives 0, 2500, 5000, 7500 and
        // 10001.
        this.quartileList = new ArrayList<>();

        this.quartileList.add(new QuartileHolder(0, new Runnable() {
            @Override
            public void run() {
                listener.videoViewStarted();
            }
        }));
        this.quartileList.add(new QuartileHolder((long)(0.25 * duration), new Runnable() {
            @Override
            public void run() {
                listener.videoViewReachedFirstQuartile();
            }
        }));
        this.quartileList.add(new QuartileHolder((long)(0.5 * duration), new Runnable() {
            @Override
            public void run() {
                listener.videoViewReachedMidpoint();
            }
        }));
        this.quartileList.add(new QuartileHolder((long)(0.75 * duration), new Runnable() {
            @Override
            public void run() {
                listener.videoViewReachedThirdQuartile();
            }
        }));
        this.quartileList.add(new QuartileHolder(duration, new Runnable() {
            @Override
            public void run() {
                listener.videoViewReachedComplete();
            }
        }));
    }

    private void handleCustomProgressTracking(long position) {
        ListIterator<CustomProgressHolder> iterator = this.customProgressHolderList.listIterator();
        final ArrayList<String> willConsumeUris = new ArrayList<>();

        while(iterator.hasNext()) {
            CustomProgressHolder holder = iterator.next();

            // Every entry at or before the position is gathered, so offsets 3000 and 5000 at
            // position 6000 go out together in one call; an offset of 0 fires even at position 0.
            if (holder.offset <= position) {
                willConsumeUris.add(holder.uri);
                iterator.remove();
            }
        }

        if (willConsumeUris.size() > 0) {
            this.dispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    listener.videoViewReachedProgressOffset(willConsumeUris);
                }
            });
        }
    }

    void addCustomProgress(long offset, String uri) {
        this.customProgressHolderList.add(new CustomProgressHolder(offset, uri));
    }

    void start() {
        // Clearing the flag lets a stopped loop resume from the current position; quartiles that
        // already fired are not repeated.
        forceStop = false;

        this.dispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                dispatcherUpdate();
            }
        });
    }

    void stop() {
        forceStop = true;
    }
}
