/*
 * Unlike CommonFunction, whose on... methods are native calls into the game, this Robolectric
 * shadow replaces them with Java bodies that print and record each call. Nothing reaches native
 * code, and a callback has no effect beyond its entry in calls.
 */
package com.dorsatro.gameengine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game's side of CommonFunction's JNI callbacks, under Robolectric: each
 * {@code static native on...} call is printed ({@code native> onAdsVideoReward()}) and kept in
 * {@link #calls}, in order. Named in robolectric.properties (shadows=). Robolectric never resets it:
 * tests call {@link #reset()}.
 */
@Implements(CommonFunction.class)
public class ShadowCommonFunction {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void reset() {
        calls.clear();
    }

    private static void record(String call) {
        System.out.println("native> " + call);
        calls.add(call);
    }

    @Implementation
    protected static void onAdsInterstitialDidClose() {
        record("onAdsInterstitialDidClose()");
    }

    @Implementation
    protected static void onAdsInterstitialFailed() {
        record("onAdsInterstitialFailed()");
    }

    @Implementation
    protected static void onAdsInterstitialReady() {
        record("onAdsInterstitialReady()");
    }

    @Implementation
    protected static void onAdsInterstitialReward() {
        record("onAdsInterstitialReward()");
    }

    @Implementation
    protected static void onAdsInterstitialWillStart() {
        record("onAdsInterstitialWillStart()");
    }

    @Implementation
    protected static void onAdsVideoDidClose() {
        record("onAdsVideoDidClose()");
    }

    @Implementation
    protected static void onAdsVideoFailed() {
        record("onAdsVideoFailed()");
    }

    @Implementation
    protected static void onAdsVideoReady() {
        record("onAdsVideoReady()");
    }

    @Implementation
    protected static void onAdsVideoReward() {
        record("onAdsVideoReward()");
    }

    @Implementation
    protected static void onAdsVideoWillStart() {
        record("onAdsVideoWillStart()");
    }

    @Implementation
    protected static void onCommonCallback(String tag, String category) {
        record("onCommonCallback(" + "\"" + tag + "\"" + ", " + "\"" + category + "\"" + ")");
    }

    @Implementation
    protected static void onGamePlayConnectionChanged(int state, String nickName) {
        record("onGamePlayConnectionChanged(" + state + ", " + "\"" + nickName + "\"" + ")");
    }

    @Implementation
    protected static void onGamePlayDataLoadFailed(String snapshotName, int devTime, String errorString) {
        record("onGamePlayDataLoadFailed(" + "\"" + snapshotName + "\"" + ", " + devTime + ", " + "\"" + errorString + "\"" + ")");
    }

    @Implementation
    protected static void onGamePlayDataLoaded(String snapshotName, String str, long strLong, byte[] data, int dataNumber) {
        record("onGamePlayDataLoaded(" + "\"" + snapshotName + "\"" + ", " + "\"" + str + "\"" + ", " + strLong + ", " + java.util.Arrays.toString(data) + ", " + dataNumber + ")");
    }

    @Implementation
    protected static void onGamePlayDataSaveFailed(String snapshotName, int devTime, String errorString) {
        record("onGamePlayDataSaveFailed(" + "\"" + snapshotName + "\"" + ", " + devTime + ", " + "\"" + errorString + "\"" + ")");
    }

    @Implementation
    protected static void onGamePlayDataSaved(String snapshotName) {
        record("onGamePlayDataSaved(" + "\"" + snapshotName + "\"" + ")");
    }

    @Implementation
    protected static void onGamePlayProgressCompleted(String achievementId) {
        record("onGamePlayProgressCompleted(" + "\"" + achievementId + "\"" + ")");
    }

    @Implementation
    protected static void onGamePlayProgressReset() {
        record("onGamePlayProgressReset()");
    }

    @Implementation
    protected static void onGamePlayProgressSubmitted(String achievementId, double percentComplete) {
        record("onGamePlayProgressSubmitted(" + "\"" + achievementId + "\"" + ", " + percentComplete + ")");
    }

    @Implementation
    protected static void onGamePlayRankRetrieveFailed(String leaderboardId, int devTime, String errorString) {
        record("onGamePlayRankRetrieveFailed(" + "\"" + leaderboardId + "\"" + ", " + devTime + ", " + "\"" + errorString + "\"" + ")");
    }

    @Implementation
    protected static void onGamePlayRankRetrieved(String leaderboardId, long rank) {
        record("onGamePlayRankRetrieved(" + "\"" + leaderboardId + "\"" + ", " + rank + ")");
    }

    @Implementation
    protected static void onGamePlayScoreRetrieveFailed(String leaderboardId, int strLong, int collection, int timeSpan, String errorString) {
        record("onGamePlayScoreRetrieveFailed(" + "\"" + leaderboardId + "\"" + ", " + strLong + ", " + collection + ", " + timeSpan + ", " + "\"" + errorString + "\"" + ")");
    }

    @Implementation
    protected static void onGamePlayScoreRetrieved(String leaderboardId, int strLong, int collection, long timeSpan) {
        record("onGamePlayScoreRetrieved(" + "\"" + leaderboardId + "\"" + ", " + strLong + ", " + collection + ", " + timeSpan + ")");
    }

    @Implementation
    protected static void onGamePlayScoreSubmitted(String leaderboardId, long score, boolean is_new_best, boolean is_new_personal_best, boolean is_new_score) {
        record("onGamePlayScoreSubmitted(" + "\"" + leaderboardId + "\"" + ", " + score + ", " + is_new_best + ", " + is_new_personal_best + ", " + is_new_score + ")");
    }

    @Implementation
    protected static void onNetworkConnection(boolean connected, String hostOrIp) {
        record("onNetworkConnection(" + connected + ", " + "\"" + hostOrIp + "\"" + ")");
    }

    @Implementation
    protected static void onStoreProductsRefreshFailed(String errorMessage) {
        record("onStoreProductsRefreshFailed(" + "\"" + errorMessage + "\"" + ")");
    }

    @Implementation
    protected static void onStoreProductsRefreshed(String products) {
        record("onStoreProductsRefreshed(" + "\"" + products + "\"" + ")");
    }

    @Implementation
    protected static void onStorePurchaseCanceled(String productId) {
        record("onStorePurchaseCanceled(" + "\"" + productId + "\"" + ")");
    }

    @Implementation
    protected static void onStorePurchaseCompleted() {
        record("onStorePurchaseCompleted()");
    }

    @Implementation
    protected static void onStorePurchaseFailed(String iapId, String errorMessage) {
        record("onStorePurchaseFailed(" + "\"" + iapId + "\"" + ", " + "\"" + errorMessage + "\"" + ")");
    }

    @Implementation
    protected static void onStorePurchaseRestoreCompleted(boolean success, String errorMessage) {
        record("onStorePurchaseRestoreCompleted(" + success + ", " + "\"" + errorMessage + "\"" + ")");
    }

    @Implementation
    protected static void onStorePurchaseRestored(String productId) {
        record("onStorePurchaseRestored(" + "\"" + productId + "\"" + ")");
    }

    @Implementation
    protected static void onStorePurchased(String productId) {
        record("onStorePurchased(" + "\"" + productId + "\"" + ")");
    }

    @Implementation
    protected static void onStoreReviewFailed(String errorMessage) {
        record("onStoreReviewFailed(" + "\"" + errorMessage + "\"" + ")");
    }

    @Implementation
    protected static void onStoreReviewed() {
        record("onStoreReviewed()");
    }
}
