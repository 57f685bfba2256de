/*
 * Stores log events as JSON text in the log_events table and reads them back by endpoint. Every
 * operation is wrapped in a task handed to the LogEventStorage executor, which supplies the
 * SQLiteDatabase and returns either a long or a List. Before writing, insert checks the row count;
 * at 600 or more rows it calls trimToLimit, which looks up an ID and passes it to deleteOldest.
 * Readers call fetchEndpoints to list the distinct endpoints and fetchByEndpoint to pull a bounded
 * batch as StoredEvent rows.
 */
package logevent.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import storage.LogEventStorage;

///ログイベントデータのデータソースとして機能するクラス。
///主な役割は、ログイベントの保存、取得、および管理をデータベースを通じて行う。
public class LogEventDataSource {

    /**
     * Row snapshot returned by fetchByEndpoint: the row ID used later for deletion, the endpoint,
     * and the stored JSON text.
     */
    public static class StoredEvent {
        public final int id;
        public final String endpoint;
        public final String logEvent;// JSONのログイベント

        public StoredEvent(int id, String endpoint, String logEvent) {
            this.id = id;
            this.endpoint = endpoint;
            this.logEvent = logEvent;
        }
    }

    public static final String tag = "";

    public static String getTag() {
        return tag;
    }

    /**
     * Runs every database task, so all methods here go through the same storage.
     */
    public final LogEventStorage executor;

    ///@param executor ログイベントデータベースへの操作を実行するエグゼキュータ
    public LogEventDataSource(LogEventStorage executor) {
        this.executor = executor;
    }

    ///上限に達した場合、新しいイベントを保存する前に`trimToLimit`によって古いイベントを削除する。
    ///@param event 保存するログイベント
    public void insert(final LogEvent event) {
        // The task returns the row ID, but insert is void and drops the executor's result, so
        // callers never see the ID.
        this.executor.executeForLong(new LogEventStorage.LongTask() {
            @Override
            public long runForLong(SQLiteDatabase db) {
                // The count is checked before adding. At 599 rows nothing is trimmed and the table
                // reaches 600; the next insert sees 600 and trims first.
                if (countEvents() >= 600L) {
                    trimToLimit(db);
                }
                ContentValues val = new ContentValues();
                val.put("log_event", event.getJsonString());
                val.put("endpoint", event.getEndpoint());
                val.put("created_at", "datetime()");
                // db.insert returns the new row ID, or -1 when SQLite rejects the row, for example
                // when the JSON or the endpoint is null, since both columns are NOT NULL.
                long id = db.insert("log_events", null, val);
                // Logged after the insert whether or not the row ID is -1.
                LorlevikInternalLog.d(getTag(), LogEventSender.formatInserted(event));
                return id;
            }
        });
    }

    ///@return イベントの総数
    public long countEvents() {
        return executor.executeForLong(new LogEventStorage.LongTask() {
            @Override
            public long runForLong(SQLiteDatabase db) {
                // queryNumEntries counts the whole table, so the rows of every endpoint are
                // included.
                return DatabaseUtils.queryNumEntries(db, "log_events");
            }
        });
    }

    ///指定されたエンドポイントのログイベントを取得する。
    ///@param endpoint 取得対象のエンドポイント
    ///@param limit 取得するイベントの上限数
    ///@return 取得されたイベントリスト
    public List fetchByEndpoint(final String endpoint, final int limit) {
        return this.executor.executeForList(new LogEventStorage.ListTask() {
            @Override
            public List runForList(SQLiteDatabase db) {
                List events = new ArrayList<>();
                // The limit is passed as a string, so 10 returns at most ten rows. The endpoint is
                // bound as a selection argument rather than written into the SQL.
                Cursor cur =
                        db.query(
                                "log_events", new String[] {"", "endpoint", "log_event"},
                                "endpoint = ?", new String[] {endpoint}, null, null, "", String.valueOf(limit));
                // A null cursor yields an empty list rather than an exception.
                if (cur != null) {
                    try {
                        // On an empty result moveToFirst leaves the cursor after the last row, so
                        // the loop body never runs.
                        cur.moveToFirst();
                        while (!cur.isAfterLast()) {
                            // Columns are read by position, so their order must match the
                            // projection array above.
                            int id = cur.getInt(0);
                            String endpoint = cur.getString(1);
                            String logEvent = cur.getString(2);
                            events.add(new StoredEvent(id, endpoint, logEvent));
                            cur.moveToNext();
                        }
                    } finally {
                        // Closed in finally, so a failed read still releases the cursor.
                        cur.close();
                    }
                }
                return events;
            }
        });
    }

    ///@return 保存されているすべてのエンドポイントのリスト
    public List fetchEndpoints() {
        return this.executor.executeForList(new LogEventStorage.ListTask() {
            @Override
            public List runForList(SQLiteDatabase db) {
                List endpoints = new ArrayList<>();
                Cursor cur =
                        db.query("log_events", new String[] {"endpoint"}, null, null, "endpoint", null, null, null);
                if (cur == null) {
                    return endpoints;
                }
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    endpoints.add(cur.getString(0));
                    cur.moveToNext();
                }
                cur.close();
                return endpoints;
            }
        });
    }

    ///データベースに保存されるレコード数のサイズを制限するためのメソッド
    ///@param db データベース
    public void trimToLimit(SQLiteDatabase db) {
        // longForQuery takes the first column of the first row on the db passed in; that value is
        // then treated as a row ID.
        long count = DatabaseUtils.longForQuery(
                db, String.format("SELECT %s FROM %s ORDER BY %s", "", "log_events", ""), null);
        // The value is narrowed to int here, so anything above Integer.MAX_VALUE would wrap.
        deleteOldest((int) count);
    }

    ///指定された ID を条件にログイベントを削除する。
    ///@param oldestID 条件に使うログイベントのID
    ///@return 削除された行の数
    public long deleteOldest(final int oldestID) {
        return this.executor.executeForLong(new LogEventStorage.LongTask() {
            @Override
            public long runForLong(SQLiteDatabase db) {
                // The ID is bound as a selection argument; the returned count is zero when no row
                // matches.
                return db.delete("log_events", "", new String[] {String.valueOf(oldestID)});
            }
        });
    }
}
