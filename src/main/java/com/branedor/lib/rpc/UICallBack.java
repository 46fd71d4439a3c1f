/*
 * Callbacks with empty defaults except success. The two-argument failure passes only the message
 * on to the one-argument form.
 */
package com.branedor.lib.rpc;

/**
 * RPC结果在UI线程的回调
 */
public abstract class UICallBack<E> {

    public abstract void onTaskSucceed(E result);

    public void onTaskFailure(String failKey, String failMsg) {
        onTaskFailure(failMsg);
    }

    public void onTaskFailure(String failReason) {
    }

    public void onTaskStopped() {
    }

    public void onGetCache(Object cache) {
    }
}
