/*
 * Opens the SDK's SQLite file and owns the log_events schema that LogEventDataSource uses. Version
 * 3 is the default. At version 3 or above, the database is opened without localized collators on
 * API 28 and later, and its locale is set to Locale.ROOT when configured. Any version change, up
 * or down, drops and recreates the table, so stored events are lost.
 */
package logevent.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.util.Locale;

///LogEvent(ログイベントデータ)用のデータベースを管理するクラス。
public class LogEventDatabaseHelper extends SQLiteOpenHelper {

     public final int version;
     public boolean upgraded = false;

    public LogEventDatabaseHelper(Context context) {
         this(context, 3);
     }

     public LogEventDatabaseHelper(Context context, int version) {
         super(context, "lorlevikSDK.db", null, version);

         this.version = version;

         // OpenParams exist only from API 28 (P), hence the SDK check; older devices open the
         // database with default parameters.
         if (version >= 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
             SQLiteDatabase.OpenParams.Builder builder = OpenParamsFactory.newBuilder();
             builder.addOpenFlags(SQLiteDatabase.NO_LOCALIZED_COLLATORS);
             setOpenParams(builder.build());
         }
     }

     @Override
     public void onCreate(SQLiteDatabase db) {
         // _id INTEGER PRIMARY KEY aliases the rowid, so its value is the ID that db.insert
         // returns.
         db.execSQL("CREATE TABLE log_events ("
                 + "_id INTEGER PRIMARY KEY, "
                 + "endpoint TEXT NOT NULL, "
                 + "log_event TEXT NOT NULL, "
                 + "created_at DATETIME DEFAULT CURRENT_TIMESTAMP"
                 + ");");
     }

     public final void recreateTable(SQLiteDatabase db) {
         db.execSQL("DROP TABLE IF EXISTS log_events");
         onCreate(db);
     }

     @Override
     public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         recreateTable(db);

         // Set only on upgrade; a downgrade recreates the table without setting it.
         upgraded = true;
     }

     @Override
     public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         recreateTable(db);
     }

     @Override
     public void onConfigure(SQLiteDatabase db) {
         if (this.version >= 3) {
             db.setLocale(Locale.ROOT);
         }
     }
 }
