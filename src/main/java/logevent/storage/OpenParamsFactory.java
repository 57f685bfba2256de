package logevent.storage;

import android.database.sqlite.SQLiteDatabase;

/// {@link SQLiteDatabase.OpenParams.Builder} のインスタンスを生成するファクトリークラス。
///{@link LogEventDatabaseHelper} 向け
public abstract class OpenParamsFactory {

    /// 新しいインスタンスを提供するメソッド。
    ///@return {@link SQLiteDatabase.OpenParams.Builder} の新しいインスタンス
    public static SQLiteDatabase.OpenParams.Builder newBuilder() {
        return new SQLiteDatabase.OpenParams.Builder();
    }
}
