/*
 * Manages Nend ads as a singleton that, once initialize has run, keeps lists of rewarded-video
 * slots and full-board slots looked up by spot id, and also loads and shows plain interstitials
 * through the SDK's static calls. Each slot starts loading its ad on the activity's UI thread when
 * it is created. It tracks that ad with loading, loaded and showing flags, and reloads after a
 * close or a play failure. Game code asks for readiness and shows ads by spot id. Results go back
 * through CommonFunction's static callbacks, each sent only when getInterstitialCallback is true,
 * and a session lock is held from the start of a show until its close or play failure.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.witchatelier.SmartApplication;

import java.util.ArrayList;
import java.util.List;

import net.nend.android.NendAdFullBoard;
import net.nend.android.NendAdFullBoardLoader;
import net.nend.android.NendAdInterstitial;
import net.nend.android.NendAdInterstitialVideo;
import net.nend.android.NendAdLogger;
import net.nend.android.NendAdVideo;
import net.nend.android.NendAdVideoListener;

public class NendManager {

	/**
	 * Guards slot adding, interstitial loading and showing, and releaseAll; the slot lists stay
	 * null until initialize sets this.
	 */
	private boolean                     initialized     = false;

	/**
	 * Raw lists holding VideoAdSlot and FullBoardAdSlot objects, which the lookups cast back; they
	 * stay null before initialize, and the ready and show lookups check for that.
	 */
	private List videoSlots = null;
	private List fullBoardSlots = null;

	private static NendManager instance = null;
	private NendManager() {}
	public static synchronized NendManager getInstance() {
		if (instance==null) {
			instance = new NendManager();
		}
		return instance;
	}

	/**
	 * Does nothing before initialize. A second slot with a spot id already in the list is kept,
	 * but lookups by spot id never reach it because they stop at the first match.
	 */
	public void addVideoSlot(String apiKey, int spotId, String fallbackApiKey, int fallbackSpotId, boolean rewardOnLoaded) {
		if (!initialized) return;
		final VideoAdSlot adSlot = new VideoAdSlot(apiKey, spotId, fallbackApiKey, fallbackSpotId, rewardOnLoaded);
		videoSlots.add(adSlot);
	}

	public void addFullBoardSlot(String apiKey, int spotId, boolean rewardOnLoaded) {
		if (!initialized) return;
		final FullBoardAdSlot adSlot = new FullBoardAdSlot(apiKey, spotId, rewardOnLoaded);
		fullBoardSlots.add(adSlot);
	}

	/**
	 * One rewarded-video spot with a fallback full board. requestLoad starts a load only when
	 * loading, loaded and showing are all false; onLoaded sets loaded, onShown switches to
	 * showing, and a close or a play failure returns the slot to idle and reloads.
	 */
	class VideoAdSlot implements NendAdVideoListener {
		private String      apiKey;
		private int         spotId;
		private String      fallbackApiKey;
		private int         fallbackSpotId;
		private boolean     rewardOnLoaded;
		private boolean     loading;
		private boolean     loaded;
		private boolean     showing;

		NendAdInterstitialVideo videoAd;

		VideoAdSlot(String apiKey, int spotId, String fallbackApiKey, int fallbackSpotId, boolean rewardOnLoaded) {
			this.rewardOnLoaded = rewardOnLoaded;
			loading = false;
			loaded  = false;
			showing = false;

			this.apiKey = apiKey;
			this.spotId = spotId;

			this.fallbackApiKey = fallbackApiKey;
			this.fallbackSpotId = fallbackSpotId;

			final Activity activity = SmartApplication.getInstance().getActivity();
			// With no activity the ad object is never created, so videoAd stays null and isReady
			// returns false for this slot from then on.
			if (activity == null) return;

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadVideoAd();
				}
			});
		}

		private void loadVideoAd() {
			videoAd = new NendAdInterstitialVideo(SmartApplication.getInstance(), spotId, apiKey);
			// The fallback and the listener are set before loadAd, so the load's onLoaded or
			// onFailedToLoad reaches this slot.
			videoAd.addFallbackFullboard(fallbackSpotId, fallbackApiKey);
			videoAd.setAdListener(this);
			loading = true;
			videoAd.loadAd();
		}

		private void startShowTimer(Activity activity) {
			new VideoShowTimer(this, 100, 1000, activity).start();
		}

		/**
		 * Skips loading while a load is in flight, an ad is already held or one is on screen.
		 * After a load failure, loading stays true for 60 seconds, so this also spaces out
		 * retries.
		 */
		private void requestLoad() {
			if (videoAd==null) return;
			if (loading) return;
			if (loaded) return;
			if (showing) return;
			loading = true;
			videoAd.loadAd();
		}

		public int getSpotId() { return spotId; }

		/**
		 * Each call may start a load as a side effect, so polling readiness is what retries
		 * loading once a failure's wait has ended.
		 */
		public boolean isReady() {
			if (videoAd==null) return false;
			requestLoad();
			if (!loaded) return false;
			if (showing) return false;
			return true;
		}

		public void release() {
			videoAd.releaseAd();
			videoAd = null;
		}

		/**
		 * The flag passed here replaces the one given at creation and decides both the reward
		 * callback on close and the ready callback of later loads. When the slot isn't ready, the
		 * caller gets onAdsInterstitialFailed and nothing is locked.
		 */
		public void show(final boolean rewardOnLoaded) {
			this.rewardOnLoaded = rewardOnLoaded;
			if (!isReady()) {
				if (CommonFunction.getInstance().getInterstitialCallback()) {
					CommonFunction.onAdsInterstitialFailed();
				}
				return;
			}

			final Activity activity = SmartApplication.getInstance().getActivity();
			// With no activity it returns without sending any callback.
			if (activity == null) return;

			// The lock is set before the show starts; onClosed and onFailedToPlay clear it.
			CommonFunction.getInstance().setAppSessionLock(true);
			if (CommonFunction.getInstance().getInterstitialCallback()) {
				CommonFunction.onAdsInterstitialWillStart();
			}
			activity.runOnUiThread(() -> startShowTimer(activity));
		}

		@Override
		public void onAdClicked(NendAdVideo nendAdVideo) {
		}

		@Override
		public void onClosed(NendAdVideo nendAdVideo) {
			// The reward is granted on close, not on onCompleted, whenever the last show asked for
			// it.
			if (this.rewardOnLoaded) {
				if (CommonFunction.getInstance().getInterstitialCallback()) {
					CommonFunction.onAdsInterstitialReward();
				}
			}
			if (CommonFunction.getInstance().getInterstitialCallback()) {
				CommonFunction.onAdsInterstitialDidClose();
			}
			showing = false;
			CommonFunction.getInstance().setAppSessionLock(false);
			// Starts the next load at once, so the slot gets ready again without waiting for a
			// readiness check.
			requestLoad();
		}

		@Override
		public void onCompleted(NendAdVideo nendAdVideo) {
			// 動画再生完了
		}

		@Override
		public void onFailedToLoad(NendAdVideo nendAdVideo, int i) {
			// 60秒後に再読み込みを許可する
			loaded = false;
			// loading is left true, so requestLoad refuses until this timer finishes. Example:
			// after a failure at 0 s, isReady returns false without loading for 60 s, and the
			// first isReady after that starts a new load.
			new CountDownTimer(60000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}
				@Override
				public void onFinish() {
					loading = false;
				}
			}.start();
		}

		@Override
		public void onFailedToPlay(NendAdVideo nendAdVideo) {
			// 再生に失敗
			if (CommonFunction.getInstance().getInterstitialCallback()) {
				CommonFunction.onAdsInterstitialFailed();
			}
			// Clearing loaded keeps the failed ad from being offered again and lets requestLoad
			// fetch a new one.
			loaded = false;
			showing = false;
			CommonFunction.getInstance().setAppSessionLock(false);
			requestLoad();
		}

		@Override
		public void onInformationClicked(NendAdVideo nendAdVideo) {
		}

		@Override
		public void onLoaded(NendAdVideo nendAdVideo) {
			loading = false;
			loaded = true;
			// Ready is announced only for slots set to reward; other slots load without a
			// callback.
			if (this.rewardOnLoaded) {
				if (CommonFunction.getInstance().getInterstitialCallback()) {
					CommonFunction.onAdsInterstitialReady();
				}
			}
		}

		@Override
		public void onShown(NendAdVideo nendAdVideo) {
			// loaded is cleared as soon as the ad appears, so isReady stays false until the load
			// started after the close finishes.
			loaded = false;
			showing = true;
		}

		@Override
		public void onStarted(NendAdVideo nendAdVideo) {
			// 動画再生開始
		}

		@Override
		public void onStopped(NendAdVideo nendAdVideo) {
			// 動画一時停止（バックグラウンド・他の画面に移動した時など）
		}
	}

	/**
	 * Uses the same state flags as VideoAdSlot, but here a loader delivers a separate
	 * NendAdFullBoard object on success, and that object is what gets shown.
	 */
	class FullBoardAdSlot implements NendAdFullBoardLoader.Callback, NendAdFullBoard.FullBoardAdListener {
		private String      apiKey;
		private int         spotId;
		private boolean     rewardOnLoaded;
		private boolean     loading;
		private boolean     loaded;
		private boolean     showing;

		private NendAdFullBoardLoader  loader;
		NendAdFullBoard                fullBoard;

		FullBoardAdSlot(String apiKey, int spotId, boolean rewardOnLoaded) {
			this.rewardOnLoaded = rewardOnLoaded;
			loading = false;
			loaded  = false;
			showing = false;

			this.apiKey = apiKey;
			this.spotId = spotId;
			this.fullBoard = null;

			final Activity activity = SmartApplication.getInstance().getActivity();
			if (activity == null) return;

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadFullBoard();
				}
			});
		}

		private void loadFullBoard() {
			loader = new NendAdFullBoardLoader(SmartApplication.getInstance(), spotId, apiKey);
			loading = true;
			loader.loadAd(this);
		}

		private void startShowTimer(Activity activity) {
			new FullBoardShowTimer(this, 100, 1000, activity).start();
		}

		private void requestLoad() {
			if (loader==null) return;
			if (loading) return;
			if (loaded) return;
			if (showing) return;
			loading = true;
			loader.loadAd(this);
		}

		public int getSpotId() { return spotId; }

		public boolean isReady() {
			if (loader==null)    return false;
			requestLoad();
			// loaded alone isn't enough: the full board object delivered by onSuccess must also be
			// held.
			if (fullBoard==null) return false;
			if (!loaded) return false;
			if (showing) return false;
			return true;
		}

		/**
		 * With the loader gone, requestLoad never loads again and isReady returns false for this
		 * slot.
		 */
		public void release() {
			loader = null;
			fullBoard = null;
		}

		public void show(final boolean rewardOnLoaded) {
			this.rewardOnLoaded = rewardOnLoaded;
			if (!isReady()) {
				if (CommonFunction.getInstance().getInterstitialCallback()) {
					CommonFunction.onAdsInterstitialFailed();
				}
				return;
			}

			final Activity activity = SmartApplication.getInstance().getActivity();
			if (activity == null) return;

			CommonFunction.getInstance().setAppSessionLock(true);
			if (CommonFunction.getInstance().getInterstitialCallback()) {
				CommonFunction.onAdsInterstitialWillStart();
			}
			activity.runOnUiThread(() -> startShowTimer(activity));
		}

		@Override
		public void onSuccess(NendAdFullBoard nendAdFullBoard) {
			fullBoard = nendAdFullBoard;
			// The listener is attached to each new full board, so onShowAd and onDismissAd reach
			// this slot.
			fullBoard.setAdListener(this);
			loading = false;
			loaded = true;
			if (this.rewardOnLoaded) {
				if (CommonFunction.getInstance().getInterstitialCallback()) {
					CommonFunction.onAdsInterstitialReady();
				}
			}
		}

		@Override
		public void onFailure(NendAdFullBoardLoader.FullBoardAdError fullBoardAdError) {
			// Every error kind is handled the same way.
			switch (fullBoardAdError) {
				default:
					break;
			}

			// 60秒後に再読み込みを許可する
			loaded = false;
			// As with video, loading stays true for 60 seconds, so load requests are refused until
			// then.
			new CountDownTimer(60000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}
				@Override
				public void onFinish() {
					loading = false;
				}
			}.start();
		}

		@Override
		public void onShowAd(NendAdFullBoard nendAdFullBoard) {
			loaded = false;
			showing = true;
		}

		@Override
		public void onDismissAd(NendAdFullBoard nendAdFullBoard) {
			if (this.rewardOnLoaded) {
				if (CommonFunction.getInstance().getInterstitialCallback()) {
					CommonFunction.onAdsInterstitialReward();
				}
			}
			if (CommonFunction.getInstance().getInterstitialCallback()) {
				CommonFunction.onAdsInterstitialDidClose();
			}
			showing = false;
			CommonFunction.getInstance().setAppSessionLock(false);
			requestLoad();
		}

		@Override
		public void onClickAd(NendAdFullBoard nendAdFullBoard) {
			// タップ時のイベント
		}
	}

	/**
	 * Queues the SDK's static interstitial load on the UI thread and reports no result back.
	 */
	public void loadInterstitial(final String apiKey, final int spotId) {
		if (!initialized) return;

		final Activity activity = SmartApplication.getInstance().getActivity();
		if (activity == null) return;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				NendAdInterstitial.loadAd(SmartApplication.getInstance(), apiKey, spotId);
			}
		});

	}

	public void showInterstitial(final boolean rewardOnLoaded) {
		if (!initialized) return;

		final Activity activity = SmartApplication.getInstance().getActivity();
		if (activity == null) return;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				final NendAdInterstitial.NendAdInterstitialShowResult showResult;
				showResult = NendAdInterstitial.showAd(activity);

				// Only AD_SHOW_SUCCESS acts, and its reward callback fires as soon as the ad shows
				// rather than on close. Other results send no failure callback.
				switch (showResult) {

					case AD_SHOW_SUCCESS : {
						if (rewardOnLoaded) {
							if (CommonFunction.getInstance().getInterstitialCallback()) {
								CommonFunction.onAdsInterstitialReward();
							}
						}
					}
					break;

					default :
						break;
				}
			}
		});


	}

	/**
	 * A spotId of -1 asks whether any slot is ready, polling slots in order until one is, and each
	 * poll may start a load. Otherwise only the first slot with that id is asked. Example: with
	 * slots 10 and 20, spotId 30 returns false.
	 */
	public boolean isVideoReady(final int spotId) {
		if (videoSlots==null) return false;

		if (spotId == -1) {
			for (VideoAdSlot adSlot: (List<VideoAdSlot>)videoSlots) {
				if (adSlot.isReady()) return true;
			}
			return false;
		}
		boolean isReady = false;
		for (VideoAdSlot adSlot: (List<VideoAdSlot>)videoSlots) {
			if (adSlot.getSpotId() != spotId) continue;
			isReady = adSlot.isReady();
			break;
		}
		return isReady;
	}

	/**
	 * Shows the first slot with this id; an unknown id does nothing and sends no callback. Unlike
	 * in isVideoReady, -1 has no special meaning here.
	 */
	public void showVideo(final int spotId, final boolean rewardOnLoaded) {
		if (videoSlots==null) return;

		for (VideoAdSlot adSlot: (List<VideoAdSlot>)videoSlots) {
			if (adSlot.getSpotId() != spotId) continue;
			adSlot.show(rewardOnLoaded);
			break;
		}
	}

	/**
	 * Same lookup as isVideoReady, with -1 meaning any full-board slot.
	 */
	public boolean isFullBoardReady(final int spotId) {
		if (fullBoardSlots==null) return false;

		if (spotId == -1) {
			for (FullBoardAdSlot adSlot: (List<FullBoardAdSlot>)fullBoardSlots) {
				if (adSlot.isReady()) return true;
			}
			return false;
		}
		boolean isReady = false;
		for (FullBoardAdSlot adSlot: (List<FullBoardAdSlot>)fullBoardSlots) {
			if (adSlot.getSpotId() != spotId) continue;
			isReady = adSlot.isReady();
			break;
		}
		return isReady;
	}

	public void showFullBoard(final int spotId, final boolean rewardOnLoaded) {
		if (fullBoardSlots==null) return;

		for (FullBoardAdSlot adSlot: (List<FullBoardAdSlot>)fullBoardSlots) {
			if (adSlot.getSpotId() != spotId) continue;
			adSlot.show(rewardOnLoaded);
			break;
		}
	}

	/**
	 * Reads debug_build from the application's manifest metadata; a NameNotFoundException leaves
	 * debug false. Only debug builds get the SDK's DEBUG log level.
	 */
	public synchronized void initialize() {
		if (initialized) return;

		boolean debug = false;

		try {
			final Context      context = SmartApplication.getInstance();
			final ApplicationInfo ai      = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			debug = ai.metaData.getBoolean("debug_build", false);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (debug) {
			NendAdLogger.setLogLevel(NendAdLogger.LogLevel.DEBUG);
		}

		videoSlots     = new ArrayList();
		fullBoardSlots = new ArrayList();

		initialized = true;
	}

	/**
	 * Releases each slot's ad and empties both lists but leaves initialized true, so slots can be
	 * added again without calling initialize.
	 */
	public void releaseAll() {
		if (!initialized) return;

		for (VideoAdSlot adSlot: (List<VideoAdSlot>)videoSlots) {
			adSlot.release();
		}
		videoSlots.clear();

		for (FullBoardAdSlot adSlot: (List<FullBoardAdSlot>)fullBoardSlots) {
			adSlot.release();
		}
		fullBoardSlots.clear();
	}

}
