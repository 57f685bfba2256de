package ads.reward;

/// 広告表示に失敗した際の通知を受け取るインターフェース。
public interface ShowFailureListener {
    /// 表示に失敗したことを通知する。
    ///@param unitId 広告ユニットID
    ///@param errorCode エラーコード（{@link AdErrorCode} 列挙型を使用）
    void onFailedToShow(String unitId, AdErrorCode errorCode);

    /// 広告が表示されたことを通知する。
    void onOpened(String unitId);

    /// 広告が閉じられたことを通知する。
    ///@param clicked 広告がクリックされたかどうか
    void onClosed(String unitId, boolean clicked);

    /// 広告の有効期限が切れたことを通知する。
    void onExpired(String unitId);

    /// 動画の再生が完了したことを通知する。
    void onCompleted(String unitId);
}
