package ads.reward;

/// 広告表示に失敗した際の通知を受け取るインターフェース。
public interface ShowFailureListener {
    /// 表示に失敗したことを通知する。
    ///@param unitId 広告ユニットID
    ///@param errorCode エラーコード（{@link AdErrorCode} 列挙型を使用）
    void onFailedToShow(String unitId, AdErrorCode errorCode);
}
