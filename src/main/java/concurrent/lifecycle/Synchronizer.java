package concurrent.lifecycle;

import kotlin.jvm.functions.Function0;

///スレッド同期を行うためのインターフェース。
public interface Synchronizer {
    ///指定したロックオブジェクトを用いて同期ブロックを実行する。
    ///@param lock ロックオブジェクト
    ///@param action 実行するアクション
    ///@return 実行結果

    Object synchronize(Object lock, Function0 action);
}
