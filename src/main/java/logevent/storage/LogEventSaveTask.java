/*
 * Saves one log event on a background thread. doInBackground casts its first argument to LogEvent,
 * and saveEvent calls loadProvider on it before handing it to LogEventDataSource.insert. Any extra
 * arguments are ignored, and the null result goes to onResult, which does nothing.
 */
package logevent.storage;

import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;

///LogEventをデータベースに保存する非同期タスク。
///データ保存処理をバックグラウンドで行う。
public class LogEventSaveTask extends LorlevikAsyncTask {

    public final LogEventDataSource storage;

    public Void saveEvent(LogEvent... logEvents) {
        logEvents[0].loadProvider();
        storage.insert(logEvents[0]);
        return null;
    }

    public void onResult(Void result) {}

    public LogEventSaveTask(LogEventDataSource storage) {
        super(Feature.LOG_EVENT_RECORD);
        this.storage = storage;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        return saveEvent((LogEvent) objects[0]);
    }

    @Override
    public void onPostExecute(Object result) {
        onResult((Void) result);
    }

    @Override
    public void onCancelled() {}

    @Override
    public void onPreExecute() {}
}
