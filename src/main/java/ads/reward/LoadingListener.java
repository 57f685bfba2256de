package ads.reward;

/// 広告のロード開始を検知するインターフェース。
public interface LoadingListener extends LoadFailureListener{

    /// ロードが開始したことを通知する。
    void onStartedLoading(String unitId, String label);
}
