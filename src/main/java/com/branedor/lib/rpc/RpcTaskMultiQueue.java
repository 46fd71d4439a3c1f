package com.branedor.lib.rpc;

import android.os.AsyncTask;

import java.util.LinkedList;

/**
 * 多个任务以队列方式一个一个执行
 */
public class RpcTaskMultiQueue extends RpcTaskManager {
    private final LinkedList<RpcOperation<?>> queue = new LinkedList<RpcOperation<?>>();
    private RpcTask current;
    private Object[] nextParams;

    @Override
    public RpcTaskManager addOperation(RpcOperation<?> operation) {
        queue.add(operation);
        return this;
    }

    @Override
    public void setNextParamsToNextTask(Object... params) {
        nextParams = params;
    }

    @Override
    public boolean hasTaskRunning() {
        return current != null && !current.isEnded;
    }

    @Override
    protected void onTaskEnd(RpcTask task) {
        if (!hasTaskRunning()) {
            hideProgress();
        }
    }

    @Override
    protected void onTaskFinished(RpcTask task, boolean succeed) {
        execute();
    }

    @Override
    protected void onTaskPreExecute(RpcTask task) {
        showProgress();
    }

    @Override
    public int getMode() {
        return MODE_MULTI_TASK_QUEUE;
    }

    @Override
    public void execute() {
        if (!queue.isEmpty() && !hasTaskRunning()) {
            RpcOperation<?> operation = queue.removeFirst();
            Object[] params = nextParams != null ? nextParams : operation.getParams();
            nextParams = null;
            current = new RpcTask(operation);
            current.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }

    @Override
    public void cancelAll() {
        queue.clear();
        if (current != null) {
            current.cancel(true);
        }
    }
}
