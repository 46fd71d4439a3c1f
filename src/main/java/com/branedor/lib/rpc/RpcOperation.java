/*
 * Contract for one asynchronous operation: parameters in, background work out, then a success,
 * failure or stop callback.
 */
package com.branedor.lib.rpc;

/**
 * {@link RpcTaskManager.RpcTask} 执行的一个异步操作
 */
public interface RpcOperation<E> {

    RpcOperation<E> setParams(Object... params);

    Object[] getParams();

    boolean isSucceed();

    String getFailMsg();

    String getFailKey();

    /*** task 开始时在UI线程运行 ***/
    void getCacheContent();

    /*** 后台任务 ***/
    Object onBackgroundTask(Object... nextParams);

    void onTaskSucceed(E e);

    void onTaskFailure(String failKey, String failMsg);

    void onTaskStopped();
}
