package ads.reward;

/// 広告操作時にエラーが発生した際の通知を受け取るインターフェース。
public interface ErrorListener {
    ///エラーを通知する。
    ///@param errorCode エラーコード

    void onError(AdErrorCode errorCode);
    void onFailure(AdErrorCode errorCode);
}
