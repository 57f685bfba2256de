/*
 * Logs messages through x9.Logger after formatting each one with the prefix given at construction;
 * report always passes false as the second argument to Logger.log.
 */
package ads.reward;

import x9.Logger;

///メッセージをログ出力するユーティリティクラス。
public class AdEventReporter {

    private String prefix;

    public AdEventReporter(String prefix) {
        this.prefix = prefix;
    }

    private String formatMessage(String message) {
        return String.format("", this.prefix, message);
    }

    public void report(String message) {
        Logger.log(formatMessage(message), false);
    }
}
