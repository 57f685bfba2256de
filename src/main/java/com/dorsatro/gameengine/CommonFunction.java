/*
 * Bridges the game engine's native code and the Android platform through one shared singleton.
 * Native code calls its instance methods to set up, show and query ads through the per-network ad
 * manager singletons, and to reach billing, game services, notifications, sharing, dialogs and
 * device facts. Results go back through the static native methods at the end of the class.
 * initInstance must run before getADID is useful: it restores the cached advertising ID, then
 * refreshes it off the main thread and writes it back on the main thread. The activity lifecycle
 * methods forward pause, resume and destroy to the managers, and onStop clears the session flag
 * unless setAppSessionLock has locked it.
 */
package com.dorsatro.gameengine;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.dorsatro.witchatelier.SmartApplication;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ironsource.sdk.mediation.R;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.AdGenerationManager;
import ads.AdManager;
import ads.AdmobManager;
import ads.ConsentManager;
import ads.LorlevikManager;
import ads.GamesService;
import ads.ImobileManager;
import ads.IronSourceManager;
import ads.MintegralManager;
import ads.NendManager;
import ads.NetworkTools;
import ads.NotificationScheduler;
import ads.StoreReviewManager;

import share.GameShareManager;

import org.axmol.lib.AxmolEngine;
import org.json.JSONObject;

/**
 * One process-wide instance, reached only through getInstance because the constructor is private.
 * Most methods hold no state of their own and only pass their arguments unchanged to a manager
 * singleton, so their behaviour on bad input depends on that manager.
 */
public class CommonFunction {
    private static final String TAG = CommonFunction.class.getSimpleName();
    /**
     * Request code that grantPermissionReadExternal sends with its storage permission request, so
     * Android's permission result for that request carries this value.
     */
    private final int REQUEST_READ_EXTERNAL_STORAGE = 1001;
    /**
     * Created lazily on the first getInstance call and never replaced afterwards.
     */
    private static CommonFunction _instance;
    /**
     * Makes the body of initInstance run once. It is set only after the async lookup has started,
     * and because initInstance is synchronized, a second concurrent caller waits and then returns
     * at once.
     */
    private boolean _inited = false;
    /**
     * Default shared preferences key under which the advertising ID is kept across launches.
     */
    private final String KEY_ADID = "ADID";
    /**
     * While this is true, setAppSession ignores every call, including the one made by onStop.
     */
    private boolean _appSessionLock = false;
    /**
     * Starts true and is cleared by onStop through setAppSession(false), unless the lock is set.
     * In this class only setAppSession changes it.
     */
    private boolean _appSession = true;
    /**
     * These flags are written only by their setters. _commonCallback decides whether the alert and
     * consent dialogs call onCommonCallback. The rest are only stored here and returned by their
     * getters.
     */
    private boolean _commonCallback = false;
    private boolean _networkCallback = false;
    private boolean _interstitialCallback = false;
    private boolean _videoCallback = false;
    private boolean _storePurchaseCallback = false;
    private boolean _gamePlayCallback = false;
    private boolean _storeReviewCallback = false;
    /**
     * Empty until initInstance restores the cached value or the background lookup posts a new one,
     * so getADID can return an empty string early in a run.
     */
    private String _adid = "";

    /**
     * Order matters. Notification registration is loaded first, then the cached ID is read so
     * getADID answers at once with the last known value, and only then does the background refresh
     * start. On a first launch there is no cached value, so _adid is "" until the lookup finishes.
     */
    public synchronized void initInstance() {
        if (_inited) {
            return;
        }
        NotificationScheduler.getInstance().loadRegistration();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SmartApplication.getInstance());
        // The default value "" is what getADID returns when nothing was ever stored.
        _adid = sharedPreferences.getString(KEY_ADID, "");
        // Returns at once. The ID and the preference write arrive later on the main thread.
        loadAdInfo();
        _inited = true;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private CommonFunction() {
    }

    /**
     * Synchronized on the class so that two threads calling for the first time can't create two
     * instances.
     */
    public static synchronized CommonFunction getInstance() {
        if (_instance == null) {
            _instance = new CommonFunction();
        }
        return _instance;
    }

    /**
     * The advertising ID lookup blocks and must not run on the main thread, so it runs on a new
     * single-thread executor. Its result is posted back to the main looper, so _adid and the
     * stored copy are updated on the main thread.
     */
    private void loadAdInfo() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(() -> {
            // get adid
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(SmartApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed lookup (adInfo stays null after an exception) or limited ad tracking
            // returns early. In both cases _adid and the stored value keep whatever they held
            // before, so an ID cached in an earlier run is not cleared.
            if (adInfo == null || adInfo.isLimitAdTrackingEnabled()) {
                return;
            }

            final String adId = adInfo.getId();
            // Hands the new ID to the main thread. The background thread itself never touches
            // _adid.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                _adid = adId;
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SmartApplication.getInstance());
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // apply writes the preference asynchronously, so the main thread is not held up by
                // disk I/O.
                edit.putString(KEY_ADID, adId).apply();
            });
        });
    }

    /**
     * Does nothing when there is no current activity. The dialog is built inside runOnUiThread
     * because dialogs must be created and shown on the UI thread.
     */
    private void showNoPremissionDialog(@StringRes int messageId) {
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.permission_title);
                builder.setMessage(messageId);
                builder.setPositiveButton(R.string.settings, (dialog, i) -> {
                    Intent intent = new Intent();
                    // Starts the settings screen as a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package" URI naming this app makes the settings action open this app's
                    // details page.
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                });
                AlertDialog alert = builder.create();
                alert.show();
            });
        }
    }

    /**
     * Reports only whether the billing manager is connected. No other check is made on whether
     * purchases are possible.
     */
    public boolean canStoreMakePayments() {
        return BillingManager.getInstance().isConnected();
    }

    public void cancelAllNotifications() {
        NotificationScheduler.getInstance().cancelAll();
    }

    public void cancelNotification(String identifier) {
        NotificationScheduler.getInstance().cancelByTag(identifier);
    }

    public void checkNetworkConnection(String url) {
        NetworkTools.getInstance().checkNetwork(url);
    }

    /**
     * The answer comes entirely from the notification scheduler.
     */
    public boolean checkNotificationPermission() {
        return NotificationScheduler.getInstance().areNotificationsEnabled();
    }

    /**
     * True only for PERMISSION_GRANTED. A denied or never-requested permission gives false.
     */
    public boolean checkPermissionReadExternal() {
        int check = ContextCompat.checkSelfPermission(SmartApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (check == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else return false;
    }

    public void copyToClipboard(String text) {
        // If the clipboard service is not available, nothing is copied and no error is raised.
        ClipboardManager clipboard = (ClipboardManager) SmartApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip has no label, only the plain text.
            ClipData clip = ClipData.newPlainText(null, text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Position, anchor, size and scale values pass through unchanged. The same tag is used later
     * by the show and hide calls to pick this banner.
     */
    public void createAdGenerationBanner(int tag, String apiKey, float x, float y, float anchorX, float anchorY, float width, float height, float scaleX, float scaleY, boolean isForeground) {
        AdGenerationManager.getInstance().createBanner(tag, apiKey, x, y, anchorX, anchorY, width, height, scaleX, scaleY, isForeground);
    }

    public void createAdfurikunInterstitial(String appId, boolean isForeground) {
    }

    public void createAdfurikunNativeVideo(String appId, float x, float y, float offsetX, float offsetY, float scaleX, float scaleY, float width, float height) {
    }

    public void createAdfurikunVideo(String appId) {
    }

    /**
     * tag is the key that showAdmobBanner and hideAdmobBanner later use to find this banner.
     */
    public void createAdmobBanner(int tag, String unitId, float x, float y, float anchorX, float anchorY, float width, float height, float scaleX, float scaleY) {
        AdmobManager.getInstance().addBanner(tag, unitId, x, y, anchorX, anchorY, width, height, scaleX, scaleY);
    }

    public void createAdmobInterstitial(String unitId, boolean isForeground) {
        AdmobManager.getInstance().addInterstitial(unitId, isForeground);
    }

    public void createAdmobNative() {
    }

    public void createAdmobVideo(String unitId) {
        AdmobManager.getInstance().addRewarded(unitId);
    }

    public void createAnyThinkBanner(int tag, String placementId, float x, float y, float anchorX, float anchorY, float width, float height, float scaleX, float scaleY, boolean isForeground) {
        AdManager.getInstance().addAdSlot(tag, placementId, x, y, anchorX, anchorY, width, height, scaleX, scaleY, isForeground);
    }

    public void createAnyThinkInterstitial(String placementId, boolean isForeground) {
        AdManager.getInstance().addInterstitial(placementId, isForeground);
    }

    public void createAnyThinkVideo(String placementId) {
        AdManager.getInstance().createRewardVideo(placementId);
    }

    public void createAppLovinBanner(int tag, float x, float y, float anchorX, float anchorY, float width, float height, float scaleX, float scaleY) {
    }

    public void createAppLovinInterstitial(boolean isForeground) {
    }

    public void createAppLovinVideo() {
    }

    public void createLorlevikInterstitial(String groupId, String unitId, boolean isForeground) {
        LorlevikManager.getInstance().addSlot(groupId, unitId, isForeground);
    }

    public void createLorlevikVideo(String groupId, String unitId) {
        LorlevikManager.getInstance().createLoader(groupId, unitId);
    }

    public void createImobile(String spotId, boolean isForeground) {
        ImobileManager.getInstance().addSlot(spotId, isForeground);
    }

    public void createIronSourceBanner(int tag, String instanceId, String sizeString, float x, float y, float anchorX, float anchorY, float width, float height, float scaleX, float scaleY) {
        IronSourceManager.getInstance().addBanner(tag, instanceId, sizeString, x, y, anchorX, anchorY, width, height, scaleX, scaleY);
    }

    public void createIronSourceInterstitial(String instanceId) {
        IronSourceManager.getInstance().createInterstitial(instanceId);
    }

    public void createIronSourceVideo(String instanceId) {
        IronSourceManager.getInstance().createRewardedAd(instanceId);
    }

    public void createMintegralBanner(int tag, String placementId, String unitId, float x, float y, float anchorX, float anchorY, float width, float height, float scaleX, float scaleY) {
        MintegralManager.getInstance().addBanner(tag, placementId, unitId, x, y, anchorX, anchorY, width, height, scaleX, scaleY);
    }

    public void createMintegralInterstitial(String placementId, String unitId, boolean isForeground) {
        MintegralManager.getInstance().initInterstitial(placementId, unitId, isForeground);
    }

    public void createMintegralVideo(String placementId, String unitId) {
        MintegralManager.getInstance().initRewarded(placementId, unitId);
    }

    /**
     * spotId arrives as text and must parse as a decimal int: "123" becomes 123. If parsing fails,
     * for example "abc", "" or null, the method returns and no slot is created, and no callback
     * reports it.
     */
    public void createNendFullBoard(String apiKey, String spotId, boolean isForeground) {
        int logicSpotId = 0;
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so the catch below covers both.
            logicSpotId = Integer.parseInt(spotId);
        } catch (NumberFormatException e) {
            return;
        }
        NendManager.getInstance().addFullBoardSlot(apiKey, logicSpotId, isForeground);
    }

    public void createNendInterstitial(String apiKey, String spotId) {
        int logicSpotId = 0;
        try {
            logicSpotId = Integer.parseInt(spotId);
        } catch (NumberFormatException e) {
            return;
        }
        NendManager.getInstance().loadInterstitial(apiKey, logicSpotId);
    }

    /**
     * Both spot IDs must parse. If either fails, for example spotId "10" with fallbackSpotId "",
     * the method returns before anything is added.
     */
    public void createNendInterstitialVideo(String apiKey, String spotId, String fallbackApiKey, String fallbackSpotId, boolean isForeground) {
        int logicSpotId = 0;
        int fallbackLogicSpotId = 0;
        try {
            logicSpotId = Integer.parseInt(spotId);
            // Parsed only after spotId has parsed, so a bad spotId returns before this line is
            // reached.
            fallbackLogicSpotId = Integer.parseInt(fallbackSpotId);
        } catch (NumberFormatException e) {
            return;
        }
        NendManager.getInstance().addVideoSlot(apiKey, logicSpotId, fallbackApiKey, fallbackLogicSpotId, isForeground);
    }

    public void createYomobBanner(int tag, String unitId, float x, float y, float anchorX, float anchorY, float width, float height, float scaleX, float scaleY) {
    }

    public void createYomobInterstitial(String unitId, String sceneId, boolean isForeground) {
    }

    public void createYomobVideo(String unitId) {
    }

    /**
     * Returns the cached or freshly looked-up ID, or "" if neither exists yet.
     */
    public String getADID() {
        return _adid;
    }

    /**
     * True from startup until onStop runs while unlocked, or until a caller changes it through
     * setAppSession.
     */
    public boolean getAppSession() {
        return _appSession;
    }

    public boolean getCommonCallback() {
        return _commonCallback;
    }

    /**
     * Uses the default locale's country, which is an empty string when the locale has no country
     * part.
     */
    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Whole seconds since the epoch. Integer division drops the milliseconds, so 1700000000999 ms
     * becomes 1700000000.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    public boolean getGamePlayCallback() {
        return _gamePlayCallback;
    }

    public String getGamePlayId() {
        return GamesService.getInstance().getPlayerId();
    }

    public boolean getInterstitialCallback() {
        return _interstitialCallback;
    }

    /**
     * Total device RAM in whole MiB, or 0 when the activity service is unavailable.
     */
    public int getMemorySize() {
        int totalMemorySize = 0;
        ActivityManager activityManager = (ActivityManager) SmartApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Bytes are divided by 1048576 and the remainder is dropped: 3221225472 bytes gives
            // 3072, and 3221225471 bytes gives 3071.
            totalMemorySize = (int) (memoryInfo.totalMem / (1024 * 1024));
        }
        return totalMemorySize;
    }

    /**
     * Model names of 25 or more characters are cut to their first 25. Shorter names are returned
     * unchanged.
     */
    public String getModelName() {
        String value = Build.MODEL;
        // A name of exactly 25 characters also enters this branch, but substring(0, 25) returns it
        // unchanged.
        if (value.length() >= 25) {
            value = value.substring(0, 25);
        }
        return value;
    }

    public boolean getNetworkCallback() {
        return _networkCallback;
    }

    public List<Pair<String, String>> getNotificationList() {
        return NotificationScheduler.getInstance().getEntries();
    }

    /**
     * The user-visible release string, for example "13", not the numeric API level.
     */
    public String getOSVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    /**
     * Both package name and version come from the engine's helper class, not from this class's
     * context.
     */
    public String getPackageName() {
        return AxmolEngine.getPackageName();
    }

    public String getPackageVersion() {
        return AxmolEngine.getVersion();
    }

    /**
     * Collects every entry from the engine's preferences file and turns it into one JSON object,
     * with one key per stored entry.
     */
    public String getSavedDataJsonString() {
        // Mode 0 is Context.MODE_PRIVATE. The file name is fixed, so this reads the same
        // preferences file the engine writes.
        SharedPreferences pref = SmartApplication.getInstance().getActivity().getSharedPreferences("Cocos2dxPrefsFile", 0);
        Map<String, ?> entries = pref.getAll();
        // The JSON object takes all keys from the map at once. An empty preferences file gives
        // "{}".
        JSONObject obj = new JSONObject(entries);
        return obj.toString();
    }

    public String getScheduledNotifications() {
        return NotificationScheduler.getInstance().dumpEntries();
    }

    public boolean getStorePurchaseCallback() {
        return _storePurchaseCallback;
    }

    public String getStorePurchasePublicKey() {
        return "YOUR_STORE_PUBLIC_KEY";
    }

    public boolean getStoreReviewCallback() {
        return _storeReviewCallback;
    }

    public boolean getVideoCallback() {
        return _videoCallback;
    }

    /**
     * Does nothing when there is no current activity. The request is asynchronous, so the grant
     * state has to be read later through checkPermissionReadExternal.
     */
    public void grantPermissionReadExternal() {
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null) {
            // Only READ_EXTERNAL_STORAGE is requested, tagged with the request code defined above.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    public void hideAdGenerationBanner(int tag) {
        AdGenerationManager.getInstance().hideBanner(tag);
    }

    public void hideAdfurikunNativeVideo() {
    }

    public void hideAdmobBanner(int tag) {
        AdmobManager.getInstance().hideBanner(tag);
    }

    public void hideAnyThinkBanner(int tag) {
        AdManager.getInstance().hideAd(tag);
    }

    public void hideAppLovinBanner(int tag) {
    }

    public void hideIronSourceBanner(int tag) {
        IronSourceManager.getInstance().hideBanner(tag);
    }

    public void hideLoadingIndicator() {
    }

    public void hideMintegralBanner(int tag) {
        MintegralManager.getInstance().hideBanner(tag);
    }

    public void hideYomobBanner(int tag) {
    }

    public void initAdGeneration() {
        AdGenerationManager.getInstance().init();
    }

    public void initAdfurikun() {
    }

    public void initAdmob() {
        AdmobManager.getInstance().initialize();
    }

    /**
     * The ID and key are passed unchanged to the ad manager's init.
     */
    public void initAnyThink(String appId, String appKey) {
        AdManager.getInstance().init(appId, appKey);
    }

    public void initAppLovin() {
    }

    public void initLorlevik() {
        LorlevikManager.getInstance().init();
    }

    public void initGamePlay(String appId) {
        GamesService.getInstance().configure(appId);
    }

    public void initGameShare() {
        GameShareManager.getInstance().init();
    }

    public void initImobile(String mediaId, String spotId) {
        ImobileManager.getInstance().init(mediaId, spotId);
    }

    public void initIronSource(String appId, String userId) {
        IronSourceManager.getInstance().init(appId, userId);
    }

    public void initLoadingIndicator() {
    }

    public void initMintegral(String appId, String appKey) {
        MintegralManager.getInstance().init(appId, appKey);
    }

    public void initNend() {
        NendManager.getInstance().initialize();
    }

    /**
     * Starts the network tools. checkNetworkConnection later asks them to check a given URL.
     */
    public void initNetworkTools() {
        NetworkTools.getInstance().start();
    }

    /**
     * The key given here is passed straight to the billing manager. getStorePurchasePublicKey
     * returns a fixed literal and does not read this value.
     */
    public void initStorePurchase(String iapKey) {
        BillingManager.getInstance().init(iapKey);
    }

    /**
     * The argument is handed to StoreReviewManager as the package name that review and store-page
     * calls use.
     */
    public void initStoreReview(String articleId) {
        StoreReviewManager.getInstance().setPackageName(articleId);
    }

    /**
     * Sets up the consent manager. Consent itself is recorded only through setUserConsent.
     */
    public void initUserConsent() {
        ConsentManager.getInstance().initialize();
    }

    public void initYomob(String appId) {
    }

    public boolean isAdfurikunInterstitialReady(String appId) {
        return false;
    }

    public boolean isAdfurikunVideoReady() {
        return false;
    }

    public boolean isAdmobInterstitialReady(String unitId) {
        return AdmobManager.getInstance().isInterstitialLoaded(unitId);
    }

    public boolean isAdmobVideoReady() {
        return AdmobManager.getInstance().isRewardedLoaded();
    }

    public boolean isAnyThinkInterstitialReady(String placementId) {
        return AdManager.getInstance().isInterstitialReady(placementId);
    }

    public boolean isAnyThinkVideoReady() {
        return AdManager.getInstance().isRewardVideoReady();
    }

    /**
     * Returns true when the package manager can resolve the package name. A missing package throws
     * NameNotFoundException and gives false.
     */
    public boolean isAppInstalled(String packageName) {
        final PackageManager packageManager = SmartApplication.getInstance().getPackageManager();
        boolean installed = false;
        try {
            // API 33 added getApplicationInfo with an ApplicationInfoFlags object, so newer
            // devices use it and older ones use the int-flag overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // a) //TIRAMISU(API level 33)
                installed = packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(0)) != null;
            } else {
                installed = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA) != null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // This is the only path that gives false. A successful lookup always returns an
            // ApplicationInfo.
            installed = false;
        }
        return installed;
    }

    public boolean isAppLovinInterstitialReady() {
        return false;
    }

    public boolean isAppLovinVideoReady() {
        return false;
    }

    /**
     * Reads the boolean "china_build" from this app's manifest meta-data. It returns false when
     * the app has no meta-data, when the key is absent, or when the lookup fails.
     */
    public boolean isChinaRelease() {
        boolean isChinaRelease = false;

        try {
            Context context = SmartApplication.getInstance();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                // The false default also covers a key whose value is not a boolean, because
                // Bundle.getBoolean returns the default on a type mismatch.
                isChinaRelease = metaData.getBoolean("china_build", false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return isChinaRelease;
    }

    public boolean isLorlevikInterstitialReady(String unitId) {
        return LorlevikManager.getInstance().isReady(unitId);
    }

    public boolean isLorlevikVideoReady() {
        return LorlevikManager.getInstance().isLoaded();
    }

    public boolean isGamePlaySignedIn() {
        return GamesService.getInstance().isSignedIn();
    }

    /**
     * True only for ConnectionResult.SUCCESS. Results such as "update required" or "disabled" give
     * false.
     */
    public boolean isGoogleApiAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(SmartApplication.getInstance());
        // No error dialog or repair flow is started here. The caller gets only the boolean.
        return (resultCode == ConnectionResult.SUCCESS);
    }

    public boolean isImobileReady(String spotId) {
        return ImobileManager.getInstance().isReady(spotId);
    }

    public boolean isIronSourceInterstitialReady() {
        return IronSourceManager.getInstance().isInterstitialReady();
    }

    public boolean isIronSourceVideoReady() {
        return IronSourceManager.getInstance().isRewardedReady();
    }

    public boolean isMintegralInterstitialReady() {
        return MintegralManager.getInstance().isInterstitialReady();
    }

    public boolean isMintegralVideoReady() {
        return MintegralManager.getInstance().isRewardedReady();
    }

    /**
     * Unlike the create and show methods for this network, a spotId that does not parse is not a
     * silent return. The manager is asked about spot -1, so the answer for bad text is whatever
     * the manager reports for -1.
     */
    public boolean isNendFullBoardReady(String spotId) {
        int logicSpotId = 0;
        try {
            logicSpotId = Integer.parseInt(spotId);
        } catch (NumberFormatException e) {
            // -1 is the value used for any unparsable spotId, for example "" or "x".
            return NendManager.getInstance().isFullBoardReady(-1);
        }
        return NendManager.getInstance().isFullBoardReady(logicSpotId);
    }

    public boolean isNendInterstitialVideoReady(String spotId) {
        int logicSpotId = 0;
        try {
            logicSpotId = Integer.parseInt(spotId);
        } catch (NumberFormatException e) {
            return NendManager.getInstance().isVideoReady(-1);
        }
        return NendManager.getInstance().isVideoReady(logicSpotId);
    }

    public boolean isNotificationScheduled(String identifier) {
        return NotificationScheduler.getInstance().hasEntry(identifier);
    }

    /**
     * Returns the long from getPurchaseExpiry, not a boolean. What that number means is decided by
     * BillingManager.
     */
    public long isStoreProductActive(String productId) {
        return BillingManager.getInstance().getPurchaseExpiry(productId);
    }

    /**
     * Treats a screen size class of large or above as a tablet.
     */
    public boolean isTablet() {
        SmartApplication activity = SmartApplication.getInstance();
        // The mask keeps only the size bits of screenLayout. The size constants rise from small
        // (1) through normal (2) and large (3) to xlarge (4), so a normal phone gives false and
        // large or xlarge gives true.
        int screenSize = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Same lookup as isChinaRelease, but for the "trial_build" key. Missing meta-data, a missing
     * key or a failed lookup all give false.
     */
    public boolean isTrialRelease() {
        boolean isTrialRelease = false;

        try {
            Context context = SmartApplication.getInstance();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                // Bundle.getBoolean falls back to false for both an absent key and a non-boolean
                // value.
                isTrialRelease = metaData.getBoolean("trial_build", false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return isTrialRelease;
    }

    public boolean isYomobInterstitialReady() {
        return false;
    }

    public boolean isYomobVideoReady() {
        return false;
    }

    public void loadGamePlayCloudData(String snapshotName) {
        GamesService.getInstance().loadSnapshot(snapshotName);
    }

    /**
     * Logs an achieved-level app event with the level text as its parameter. Nothing is logged
     * when there is no current activity.
     */
    public void logAchieveLevelEvent(String level) {
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null) {
            // A new logger is made for each call, bound to the current activity.
            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_LEVEL, level);
            logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params);
        }
    }

    public void logEvent(String event) {
    }

    public void logIAP(String name, String id, String price, float value, String currency) {
    }

    /**
     * Only the share manager receives activity results from this class.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Only the managers listed here are destroyed. AdManager, IronSourceManager and LorlevikManager
     * get no onDestroy call from this class.
     */
    public void onDestroy() {
        // Each manager is torn down through its own method name. The calls do not depend on one
        // another's order.
        AdGenerationManager.getInstance().onDestroy();
        AdmobManager.getInstance().destroyAll();
        ImobileManager.getInstance().destroy();
        MintegralManager.getInstance().destroyBanners();
        NendManager.getInstance().releaseAll();
    }

    /**
     * Pauses the ad managers in the same set that onResume resumes, except that billing has no
     * pause step.
     */
    public void onPause() {
        AdGenerationManager.getInstance().onPause();
        AdmobManager.getInstance().pauseAll();
        AdManager.getInstance().pause();
        ImobileManager.getInstance().stopAll();
        IronSourceManager.getInstance().onPause();
        MintegralManager.getInstance().pause();
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    }

    /**
     * Billing purchases are queried first on every resume, before the ad managers resume.
     */
    public void onResume() {
        // A fresh purchase query on each resume lets purchase state that changed while the app was
        // in the background reach the billing manager.
        BillingManager.getInstance().queryPurchases();
        AdGenerationManager.getInstance().onResume();
        AdmobManager.getInstance().resumeAll();
        AdManager.getInstance().resume();
        ImobileManager.getInstance().startAll();
        IronSourceManager.getInstance().onResume();
        MintegralManager.getInstance().resume();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    /**
     * Goes through setAppSession rather than setting the field, so a set lock keeps _appSession
     * unchanged.
     */
    public void onStop() {
        setAppSession(false);
    }

    public void openStoreReview() {
        StoreReviewManager.getInstance().openStorePage();
    }

    public void purchaseStoreProduct(String productId) {
        BillingManager.getInstance().purchase(productId);
    }

    public void refreshStoreProducts() {
        BillingManager.getInstance().queryProductDetails();
    }

    /**
     * Returns whatever the scheduler's enable reports. This class does not check the permission
     * itself.
     */
    public boolean registerNotification() {
        NotificationScheduler scheduler = NotificationScheduler.getInstance();
        return scheduler.enable();
    }

    public void requestStoreReview() {
        StoreReviewManager.getInstance().requestReview();
    }

    public void resetGamePlayAchievements() {
        GamesService.getInstance().resetAchievements();
    }

    public void restoreStorePurchases() {
        BillingManager.getInstance().restorePurchases();
    }

    public void retrieveGamePlayLeaderboardRank(String leaderboardId) {
        GamesService.getInstance().loadLeaderboardRank(leaderboardId);
    }

    public void retrieveGamePlayLeaderboardScore(String leaderboardId, int collection, int timeSpan, boolean userOnly, int pageSize) {
        GamesService.getInstance().loadLeaderboardScore(leaderboardId, collection, timeSpan, userOnly, pageSize);
    }

    public void saveGamePlayCloudData(String snapshotName, byte[] data) {
        GamesService.getInstance().saveSnapshot(snapshotName, data);
    }

    /**
     * The scheduler takes header before identifier, so the first two arguments are swapped on
     * purpose when passed on. Keep that order if either signature changes.
     */
    public void scheduleNotification(String identifier, String header, int hour, int minute, boolean repeatDaily, int delay) {
        // hour, minute, repeatDaily and delay pass through unchanged.
        NotificationScheduler.getInstance().scheduleNotification(header, identifier, hour, minute, repeatDaily, delay);
    }

    /**
     * Calls are ignored while the lock is set. For example, setAppSessionLock(true) followed by
     * onStop leaves _appSession true, and after setAppSessionLock(false) the next setAppSession
     * call takes effect again.
     */
    public void setAppSession(boolean appSession) {
        if (_appSessionLock) {
            return;
        }
        _appSession = appSession;
    }

    /**
     * Clearing the lock does not undo calls ignored while it was set. It only lets later calls
     * through.
     */
    public void setAppSessionLock(boolean appSessionLock) {
        _appSessionLock = appSessionLock;
    }

    /**
     * Read at the moment a dialog button is tapped, so turning this on after a dialog is shown
     * still enables that dialog's callback.
     */
    public void setCommonCallback(boolean callback) {
        _commonCallback = callback;
    }

    /**
     * The deep link campaign becomes the ad manager's sub-channel, and the source below becomes
     * its channel.
     */
    public void setDeepLinkCampaign(String campaign) {
        AdManager.getInstance().setSubChannel(campaign);
    }

    /**
     * Passed unchanged to setChannel.
     */
    public void setDeepLinkSource(String source) {
        AdManager.getInstance().setChannel(source);
    }

    public void setGamePlayCallback(boolean callback) {
        _gamePlayCallback = callback;
    }

    public void setGameShareInfo(String mainUrl, String contentUrl, String contentText, String contentImage) {
        GameShareManager.getInstance().setShareInfo(mainUrl, contentUrl, contentText, contentImage);
    }

    public void setInterstitialCallback(boolean callback) {
        _interstitialCallback = callback;
    }

    public void setNetworkCallback(boolean callback) {
        _networkCallback = callback;
    }

    public void setStorePurchaseCallback(boolean callback) {
        _storePurchaseCallback = callback;
    }

    public void setStoreReviewCallback(boolean callback) {
        _storeReviewCallback = callback;
    }

    public void setUserConsent(boolean consent) {
        ConsentManager.getInstance().setConsent(consent);
    }

    public void setVideoCallback(boolean callback) {
        _videoCallback = callback;
    }

    public void showAdGenerationBanner(int tag) {
        AdGenerationManager.getInstance().showBanner(tag);
    }

    public void showAdMobTestSuite(String unitId) {
    }

    public void showAdfurikunInterstitial(String appId, boolean isForeground) {
    }

    public void showAdfurikunNativeVideo() {
    }

    public void showAdfurikunVideo() {
    }

    public void showAdmobBanner(int tag) {
        AdmobManager.getInstance().showBanner(tag);
    }

    public void showAdmobInterstitial(String unitId, boolean isForeground) {
        AdmobManager.getInstance().showInterstitial(unitId, isForeground);
    }

    public void showAdmobVideo() {
        AdmobManager.getInstance().showRewarded();
    }

    /**
     * Returns at once when there is no current activity. Otherwise the dialog is built and shown
     * on the UI thread. The cancel button only dismisses the dialog and never calls back.
     */
    public void showAlert(String tag, String title, String message, String cancelTitle, String okayTitle, String okayUrl) {
        final Activity activity = SmartApplication.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        // Every argument is captured by the lambda, so the dialog uses the values from the time of
        // the call.
        activity.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            // Button rule: with both titles empty, a single Cancel button from the resources is
            // shown. Otherwise only the buttons whose titles are non-empty appear. For example,
            // cancelTitle "" with okayTitle "OK" gives just an OK button.
            if (TextUtils.isEmpty(cancelTitle) && TextUtils.isEmpty(okayTitle)) {
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
            } else {
                if (!TextUtils.isEmpty(cancelTitle)) {
                    builder.setNegativeButton(cancelTitle, (dialog, which) -> dialog.cancel());
                }
                if (!TextUtils.isEmpty(okayTitle)) {
                    builder.setPositiveButton(okayTitle, (dialog, which) -> {
                        // The flag is read at tap time through getInstance, not when the dialog
                        // was built.
                        if (CommonFunction.getInstance().getCommonCallback()) {
                            // Only the "SocialMedia" tag reports the tap back to native code, as
                            // category "1". Every other tag opens okayUrl without a callback.
                            if (tag.equals("SocialMedia")) {
                                onCommonCallback(tag, "1");
                            }
                        }

                        // A null or empty okayUrl opens nothing, and a URL with
                        // no app to handle it throws ActivityNotFoundException when the button is
                        // tapped.
                        if (!TextUtils.isEmpty(okayUrl)) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(okayUrl));
                            activity.startActivity(browserIntent);
                        }
                    });
                }
            }
            // Built and shown inside the runOnUiThread lambda, so the dialog is created on the UI
            // thread.
            AlertDialog alert = builder.create();
            alert.show();
        });
    }

    public void showAnyThinkBanner(int tag) {
        AdManager.getInstance().showAd(tag);
    }

    public void showAnyThinkInterstitial(String placementId, boolean isForeground) {
        AdManager.getInstance().showInterstitial(placementId, isForeground);
    }

    public void showAnyThinkVideo() {
        AdManager.getInstance().showRewardVideo();
    }

    public void showAppLovinBanner(int tag) {
    }

    public void showAppLovinInterstitial(boolean isForeground) {
    }

    public void showAppLovinVideo() {
    }

    /**
     * "Show" here is passed to the manager as setSlotEnabled with the unit ID and foreground flag,
     * not as a direct display call.
     */
    public void showLorlevikInterstitial(String unitId, boolean isForeground) {
        LorlevikManager.getInstance().setSlotEnabled(unitId, isForeground);
    }

    public void showLorlevikVideo() {
        LorlevikManager.getInstance().showVideo();
    }

    public void showGameCenterSignInError() {
    }

    public void showGamePlayAchievements() {
        GamesService.getInstance().showAchievements();
    }

    public void showGamePlayLeaderboard(String leaderboardId) {
        GamesService.getInstance().showLeaderboard(leaderboardId);
    }

    public void showGamePlayLeaderboards() {
        GamesService.getInstance().showAllLeaderboards();
    }

    public void showGameShare() {
        GameShareManager.getInstance().show();
    }

    public void showGameShareFacebook() {
    }

    public void showGameShareInstagram() {
    }

    public void showGameShareLine() {
    }

    public void showGameShareMail(String subject, String body, String isHtml) {
        GameShareManager.getInstance().showMail(subject, body, isHtml);
    }

    public void showGameShareTwitter() {
    }

    public void showGameShareWeibo() {
    }

    /**
     * Like the method above, showing is passed to the manager as setSlotEnabled for the given
     * spot.
     */
    public void showImobile(String spotId, boolean isForeground) {
        ImobileManager.getInstance().setSlotEnabled(spotId, isForeground);
    }

    public void showIronSourceBanner(int tag) {
        IronSourceManager.getInstance().showBanner(tag);
    }

    public void showIronSourceInterstitial(String instanceId, boolean isForeground) {
        IronSourceManager.getInstance().showInterstitial(instanceId, isForeground);
    }

    public void showIronSourceVideo(String instanceId) {
        IronSourceManager.getInstance().showRewardedAd(instanceId);
    }

    public void showLoadingIndicator(String message) {
    }

    public void showMintegralBanner(int tag) {
        MintegralManager.getInstance().showBanner(tag);
    }

    public void showMintegralInterstitial(boolean isForeground) {
        MintegralManager.getInstance().showInterstitial(isForeground);
    }

    public void showMintegralVideo() {
        MintegralManager.getInstance().showRewarded();
    }

    /**
     * An unparsable spotId returns without showing anything and sends no failure callback.
     */
    public void showNendFullBoard(String spotId, boolean isForeground) {
        int logicSpotId = 0;
        try {
            logicSpotId = Integer.parseInt(spotId);
        } catch (NumberFormatException e) {
            return;
        }
        NendManager.getInstance().showFullBoard(logicSpotId, isForeground);
    }

    public void showNendInterstitial(boolean isForeground) {
        NendManager.getInstance().showInterstitial(isForeground);
    }

    /**
     * Same parse rule as showNendFullBoard: bad text returns silently before the manager is
     * called.
     */
    public void showNendInterstitialVideo(String spotId, boolean isForeground) {
        int logicSpotId = 0;
        try {
            logicSpotId = Integer.parseInt(spotId);
        } catch (NumberFormatException e) {
            return;
        }
        NendManager.getInstance().showVideo(logicSpotId, isForeground);
    }

    /**
     * Consent dialog that can't be dismissed without a choice. Yes reports "1" and No reports "0"
     * under tag "UserConsent", and only while the common callback flag is on. It doesn't call
     * setUserConsent, so the choice is recorded only where the callback sends it.
     */
    public void showUserConsentDialog(String title, String message, String yesString, String noString) {
        final Activity activity = SmartApplication.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            // The flag is checked when the button is tapped. If it is off, the choice is lost
            // because nothing else records it.
            builder.setPositiveButton(yesString, (dialog, which) -> {
                if (CommonFunction.getInstance().getCommonCallback()) {
                    onCommonCallback("UserConsent", "1");
                }
            });
            builder.setNegativeButton(noString, (dialog, which) -> {
                if (CommonFunction.getInstance().getCommonCallback()) {
                    onCommonCallback("UserConsent", "0");
                }
            });
            AlertDialog dialog = builder.create();
            // Not cancelable, so the back key and taps outside the dialog don't close it, and one
            // of the two buttons must be pressed.
            dialog.setCancelable(false);
            dialog.show();
        });
    }

    public void showYomobBanner(int tag) {
    }

    public void showYomobInterstitial(boolean isForeground) {
    }

    public void showYomobTestView() {
    }

    public void showYomobVideo() {
    }

    public void signInGamePlay() {
        GamesService.getInstance().signIn();
    }

    public void signOutGamePlay() {
        GamesService.getInstance().signOut();
    }

    public void submitGamePlayAchievementProgress(String achievementId, double progress) {
        GamesService.getInstance().setAchievementProgress(achievementId, progress);
    }

    public void submitGamePlayLeaderboardScore(String leaderboardId, long score) {
        GamesService.getInstance().submitScore(leaderboardId, score);
    }

    public void unregisterNotification() {
        NotificationScheduler.getInstance().disable();
    }

    /**
     * Declared native: their bodies come from the engine's native library, which must be loaded
     * before any of them runs, or UnsatisfiedLinkError is thrown. Being static, they can be called
     * without the singleton.
     */
    public static native void onAdsInterstitialDidClose();

    public static native void onAdsInterstitialFailed();

    public static native void onAdsInterstitialReady();

    public static native void onAdsInterstitialReward();

    public static native void onAdsInterstitialWillStart();

    public static native void onAdsVideoDidClose();

    public static native void onAdsVideoFailed();

    public static native void onAdsVideoReady();

    public static native void onAdsVideoReward();

    public static native void onAdsVideoWillStart();

    /**
     * In this class, the alert and consent dialogs call it with a tag and the category "1" or "0".
     */
    public static native void onCommonCallback(String tag, String category);

    public static native void onGamePlayConnectionChanged(int state, String nickName);

    public static native void onGamePlayDataLoadFailed(String snapshotName, int devTime, String errorString);

    public static native void onGamePlayDataLoaded(String snapshotName, String str, long strLong, byte[] data, int dataNumber);

    public static native void onGamePlayDataSaveFailed(String snapshotName, int devTime, String errorString);

    public static native void onGamePlayDataSaved(String snapshotName);

    public static native void onGamePlayProgressCompleted(String achievementId);

    public static native void onGamePlayProgressReset();

    public static native void onGamePlayProgressSubmitted(String achievementId, double percentComplete);

    public static native void onGamePlayRankRetrieveFailed(String leaderboardId, int devTime, String errorString);

    public static native void onGamePlayRankRetrieved(String leaderboardId, long rank);

    public static native void onGamePlayScoreRetrieveFailed(String leaderboardId, int strLong, int collection, int timeSpan, String errorString);

    public static native void onGamePlayScoreRetrieved(String leaderboardId, int strLong, int collection, long timeSpan);

    public static native void onGamePlayScoreSubmitted(String leaderboardId, long score, boolean is_new_best, boolean is_new_personal_best, boolean is_new_score);

    /**
     * Carries the connected state together with the host or IP text back to native code.
     */
    public static native void onNetworkConnection(boolean connected, String hostOrIp);

    public static native void onStoreProductsRefreshFailed(String errorMessage);

    public static native void onStoreProductsRefreshed(String products);

    public static native void onStorePurchaseCanceled(String productId);

    public static native void onStorePurchaseCompleted();

    public static native void onStorePurchaseFailed(String iapId, String errorMessage);

    public static native void onStorePurchaseRestoreCompleted(boolean success, String errorMessage);

    public static native void onStorePurchaseRestored(String productId);

    public static native void onStorePurchased(String productId);

    public static native void onStoreReviewFailed(String errorMessage);

    public static native void onStoreReviewed();
}
