/*
 * Maps fullscreen ad failures to fixed numeric codes; toHasteCode returns the number, for example
 * 3001 for OMSDK.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal;

import androidx.annotation.IntRange;

/**
 * フルスクリーン広告の失敗に関するエラーコード。
 */
public enum LorlevikFullscreenErrorCode {
    /**
     * OpenMeasurementSDKのWrapperの初期化に失敗した場合のエラーコード
     */
    OMSDK(3001);

    private final int errorCode;

    LorlevikFullscreenErrorCode(@IntRange(from = 1, to = 9999) final int error) {
        errorCode = error;
    }

    public int toHasteCode() {
        return errorCode;
    }
}
