/*
 * Passes a successful list result unchanged to onListResult, which subclasses implement.
 */
package com.branedor.lib.rpc;

import java.util.List;

/**
 * 列表结果回调
 */
public abstract class UIListCallBack<T> extends UICallBack<List<T>> {

    @Override
    public void onTaskSucceed(List<T> result) {
        onListResult(result);
    }

    public abstract void onListResult(List<T> result);
}
