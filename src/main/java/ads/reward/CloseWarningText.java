/*
 * Holds the title, the message and the two button labels shown when a user tries to close a reward
 * video early. Instances come only from create, which runs the private constructor.
 */
package ads.reward;

import java.io.Serializable;
import java.util.Locale;

///広告再生中に閉じる際に表示する警告メッセージを管理するクラス。
// ロケールに応じて警告タイトル、メッセージ、ボタンラベルが変わる。
public class CloseWarningText implements Serializable {

    private String title;
    private String message;
    private String closeLabel;
    private String keepWatchingLabel;

    /// インスタンスを構築する。ロケールに応じて警告メッセージ内容が変わる。
    private CloseWarningText() {
        // Only the exact ja_JP locale matches, read when the instance is built; a plain ja locale,
        // or ja with another country, gets the English text.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            title = "動画を終了しますか？";
            message = "報酬は得られなくなります";
            closeLabel = "";
            keepWatchingLabel = "";
        } else {
            title = "Careful!";
            message = "If the video isn't completed you won't get your reward! Are you sure you want to close early?";
            closeLabel = "Close";
            keepWatchingLabel = "Keep Watching";
        }
    }

    /// インスタンスを生成する。
    ///@return 生成された `CloseWarningText` インスタンス
    public static CloseWarningText create() {
        return new CloseWarningText();
    }
}
