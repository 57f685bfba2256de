package ads.reward;

/// 広告のロード開始を検知するインターフェース。
public interface LoadingListener extends LoadFailureListener{

    /// ロードが開始したことを通知する。
    void onStartedLoading(String unitId, String label);

    /// 広告ネットワークのロード結果を通知する。
    void onLoaded(String unitId, String label, boolean success, String message);

    /// 広告を受信したこと（ロードの成功）を通知する。
    void onReceived(String unitId);
}
