package ads.reward;

/// 広告ロードの失敗を受け取るインターフェース。
public interface LoadFailureListener {
    /// 広告のロードに失敗したことを通知する。
    ///@param unitId 広告ユニットID
    ///@param errorCode エラーコード（{@link AdErrorCode} 列挙型を使用）
     void onFailedToLoad(String unitId, AdErrorCode errorCode);
}
