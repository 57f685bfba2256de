/*
 * Shows a held fullscreen VAST ad for one group id and unit id pair and reports its playback.
 * onCreate takes the ad container from the asset holder and the subscriber from the event bus,
 * builds a player view with a hidden close button over it, starts the OM session and prepares a
 * VastPlayer. From then on the player's listener drives everything else: tracker requests, OM
 * notifications, subscriber callbacks and closing. The container and the player are only set when
 * an ad was held, and the lifecycle methods check player for that.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;

/**
 * Plays the SDK's own fullscreen VAST video: takes the ad that FullscreenVideoAssetHolder holds for
 * its group and unit, plays it through VastPlayer, sends the VAST trackers (impression, start,
 * quartiles, progress offsets, error) and tells the OM session and the event bus's subscriber
 * (started, reward on complete, failed to play). At the end it shows a close button; it closes
 * with RESULT_OK on that button, on back, or at once when no ad is held.
 */
public class LorlevikFullscreenVideoActivity extends Activity {
    private static final String TAG = "LorlevikFullscreenVideoActivity";
    private static final String EXTRA_GROUP_ID = "jp.lorlevik.fluctsdk.fullscreenads.internal.LorlevikFullscreenVideoActivity.GROUP_ID";
    private static final String EXTRA_UNIT_ID = "jp.lorlevik.fluctsdk.fullscreenads.internal.LorlevikFullscreenVideoActivity.UNIT_ID";

    /**
     * Builds the intent that starts this activity; onCreate reads both ids back to find the held
     * ad and the subscriber.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull String groupId, @NonNull String unitId) {
        return new Intent(context, LorlevikFullscreenVideoActivity.class)
                .putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_UNIT_ID, unitId);
    }

    private FullscreenVideoAssetHolder.Container container;
    private LorlevikRewardedVideoLorlevikEventBus.Subscriber subscriber;
    private VastPlayer player;
    private TextView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        String unitId = getIntent().getStringExtra(EXTRA_UNIT_ID);
        // The subscriber may be null, so every callback to it below is null-checked.
        subscriber = LorlevikRewardedVideoLorlevikEventBus.getInstance().getSubscriber(groupId, unitId);
        container = FullscreenVideoAssetHolder.getInstance().getAndDelete(groupId, unitId);
        // Without a held ad the activity closes right away with RESULT_OK, before any view or
        // player exists, and makes no subscriber callback.
        if (container == null) {
            LorlevikInternalLog.d(TAG, "No ad held for " + groupId + "_" + unitId);
            close();
            return;
        }
        PlayerView playerView = new PlayerView(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeButton = new TextView(this);
        closeButton.setText("\u00d7");
        closeButton.setTextSize(24);
        // Hidden until vastPlayerEnded, so this button can't close the ad while it plays.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(v -> close());
        root.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        // The OM session is started and the player view registered before the player is prepared,
        // so the loaded and playback events below reach a running session.
        container.getOmSession().start();
        container.getOmSession().registerAdView(playerView);
        player = new VastPlayer(playerView, container.getSimpleExoPlayer(), new Handler(Looper.getMainLooper()), playerListener, container.getVastAd());
        player.prepare();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // player is null when onCreate closed early, so resume, pause and destroy do nothing in
        // that case.
        if (player != null) player.play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.pause();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-null player also means container was set, so the OM session can be finished here;
        // it is finished after the player is released.
        if (player != null) {
            player.release();
            container.getOmSession().finish();
        }
    }

    private void close() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Sends the given tracker URLs with only the basic macros; the error callback builds its own
     * macro set with ERRORCODE added.
     */
    private void track(List<String> urls) {
        MacroKeyValue macro = MacroKeyValue.mergeBasic(new MacroKeyValue());
        container.getAdEventTracker().sendTrackingEvents(urls, macro);
    }

    private final VastPlayer.Listener playerListener = new VastPlayer.Listener() {
        @Override
        public void vastPlayerBecameReady() {
            container.getOmSession().notifyLoaded(container.isSkippable());
        }

        @Override
        public void vastPlayerFailedReady(Exception e) {
            LorlevikInternalLog.d(TAG, "Player not ready: " + e);
            // A readiness failure has no VAST error code, so null is passed as the code, together
            // with the exception's message.
            if (subscriber != null) subscriber.onFailedToPlay(null, e.getMessage());
            close();
        }

        @Override
        public void vastPlayerEnded() {
            closeButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void vastPlayerStarted() {
            VastAd vastAd = container.getVastAd();
            track(vastAd.impressions);
            track(vastAd.getVideoTrackingEventUris("start"));
            container.getOmSession().notifyImpressionOccurred();
            // The OM player-start event reports the volume of VastPlayer's ON_FULL state.
            container.getOmSession().notifyPlayerStarted(VastPlayer.SoundState.ON_FULL.getVolume());
            if (subscriber != null) subscriber.onStarted();
        }

        @Override
        public void vastPlayerReachedFirstQuartile() {
            track(container.getVastAd().getVideoTrackingEventUris("firstQuartile"));
            container.getOmSession().notifyPlayerFirstQuartile();
        }

        @Override
        public void vastPlayerReachedMidpoint() {
            track(container.getVastAd().getVideoTrackingEventUris("midpoint"));
            container.getOmSession().notifyPlayerMidpoint();
        }

        @Override
        public void vastPlayerReachedThirdQuartile() {
            track(container.getVastAd().getVideoTrackingEventUris("thirdQuartile"));
            container.getOmSession().notifyPlayerThirdQuartile();
        }

        @Override
        public void vastPlayerReachedComplete() {
            track(container.getVastAd().getVideoTrackingEventUris("complete"));
            container.getOmSession().notifyPlayerComplete();
            // The reward is signalled only here, on reaching complete, not on vastPlayerEnded or
            // when the activity closes.
            if (subscriber != null) subscriber.onShouldReward();
        }

        @Override
        public void vastPlayerReachedProgressOffset(List<String> uris) {
            track(uris);
        }

        @Override
        public void vastPlayerErrorOccurred(@NonNull ErrorContainer errorContainer, @NonNull List<String> errorUrls) {
            MacroKeyValue macro = MacroKeyValue.mergeBasic(new MacroKeyValue());
            // The error's code goes into the ERRORCODE macro of the error URLs and is also passed
            // to the subscriber, after which the activity closes.
            macro.put("ERRORCODE", errorContainer.errorCode.getValueString());
            container.getAdEventTracker().sendTrackingEvents(errorUrls, macro);
            container.getOmSession().raiseError(com.iab.omid.library.fluctjp.adsession.ErrorType.VIDEO, errorContainer);
            if (subscriber != null) subscriber.onFailedToPlay(errorContainer.errorCode.getValueString(), errorContainer.message);
            close();
        }
    };
}
