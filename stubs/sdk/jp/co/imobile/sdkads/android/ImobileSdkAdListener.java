package jp.co.imobile.sdkads.android;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Stand-in for the i-mobile SDK's spot listener: a class whose events do nothing until overridden
 * (the misspelled names are the SDK's).
 */
public class ImobileSdkAdListener {
    public ImobileSdkAdListener() {
    }

    public void onAdReadyCompleted() {
    }

    public void onAdShowCompleted() {
    }

    public void onAdCloseCompleted() {
    }

    public void onAdCliclkCompleted() {
    }

    public void onDismissAdScreen() {
    }

    public void onFailed(FailNotificationReason reason) {
    }

    public void onNativeAdDataReciveCompleted(List list) {
    }

    public void onNativeAdImageReciveCompleted(Bitmap bitmap) {
    }
}
