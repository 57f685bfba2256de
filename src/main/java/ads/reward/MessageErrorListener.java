package ads.reward;

/// エラーに加えてメッセージ文字列も受け取る拡張インターフェース。
public interface MessageErrorListener extends ErrorListener {
    ///メッセージを受け取る。
    ///@param message エラーメッセージ

    void onMessage(String message);
}
