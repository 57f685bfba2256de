package adapter.contract;

import ub.AdapterRequest;

public interface AdapterFactory {

    ///アダプタを生成する。
    ///@param request リクエストオブジェクト
    ///@return 生成されたアダプタのインスタンス

    AdapterHandle createAdapter(AdapterRequest request);
}
