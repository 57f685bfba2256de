/*
 * Holds an ad timeout in milliseconds and is built only through Builder, which clamps a value in
 * seconds and then converts it to milliseconds.
 */
package ads.reward;

///広告SDKのタイムアウト設定を管理するクラス。
public class TimeoutConfig {

     private final int timeoutMillis;

     //各種警告メッセージを表示するためのインスタンス（！未使用）
    private final CloseWarningText messages;

    /// インスタンスを構築する。
    ///@param timeoutMillis タイムアウト時間（単位: ミリ秒）
     private TimeoutConfig(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        // The warning text is built here, so it follows the default locale at construction time.
        this.messages = CloseWarningText.create();
     }

    /// タイムアウト時間を取得する。
    ///@return タイムアウト時間（単位: ミリ秒）
     public int getTimeoutMillis() {
         return this.timeoutMillis;
     }

    /// `TimeoutConfig` を構築するためのビルダークラス。
     public static class Builder {
         /**
          * Default of 60 seconds, which build turns into 60000 ms.
          */
         private int timeoutSeconds = 60;

        public Builder() {
        }

        public TimeoutConfig build() {

            // 30〜120秒の範囲に制限する
            int seconds = Math.max(30, this.timeoutSeconds);
            // With these two steps, 10 becomes 30 (30000 ms) and 200 becomes 120 (120000 ms).
            seconds = Math.min(120, seconds);

            return new TimeoutConfig(seconds * 1000);
        }
    }
}
