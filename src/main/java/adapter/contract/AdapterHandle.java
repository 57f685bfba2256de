package adapter.contract;

import eb.Handle;

import ub.AdapterRequest;

public interface AdapterHandle extends Handle {
    ///アダプタリクエストを取得する。
    ///@return AdapterRequest オブジェクト

    AdapterRequest getRequest();
}
