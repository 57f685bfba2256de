package storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Runs the log-event database's work on the calling thread, one task at a time; a task may run
 * another from inside itself (the lock is reentrant).
 */
public class LogEventStorage {

    public interface LongTask {
        long runForLong(SQLiteDatabase db);
    }

    public interface ListTask {
        List runForList(SQLiteDatabase db);
    }

    public final SQLiteOpenHelper helper;

    public LogEventStorage(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Synchronized on this object, so tasks from different threads never overlap. Each call
     * fetches the writable database, even for a task that only reads.
     */
    public synchronized long executeForLong(LongTask task) {
        return task.runForLong(helper.getWritableDatabase());
    }

    public synchronized List executeForList(ListTask task) {
        return task.runForList(helper.getWritableDatabase());
    }
}
