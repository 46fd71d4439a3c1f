package com.branedor.lib.rpc;

import android.os.AsyncTask;

/**
 * 同时只有一个任务执行，新任务执行时中断当前任务
 */
public class RpcTaskSingleInterrupt extends RpcTaskManager {
    private RpcOperation<?> pending;
    private RpcTask current;
    private Object[] nextParams;

    @Override
    public RpcTaskManager addOperation(RpcOperation<?> operation) {
        pending = operation;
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
        // An interrupted task ends after its successor started: only the current one hides the progress.
        if (task == current) {
            hideProgress();
        }
    }

    @Override
    protected void onTaskFinished(RpcTask task, boolean succeed) {
    }

    @Override
    protected void onTaskPreExecute(RpcTask task) {
        showProgress();
    }

    @Override
    public int getMode() {
        return MODE_SINGLE_TASK_INTERRUPT;
    }

    @Override
    public void execute() {
        if (pending != null) {
            if (hasTaskRunning()) {
                current.cancel(true);
            }
            Object[] params = nextParams != null ? nextParams : pending.getParams();
            nextParams = null;
            current = new RpcTask(pending);
            pending = null;
            current.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }

    @Override
    public void cancelAll() {
        pending = null;
        if (current != null) {
            current.cancel(true);
        }
    }
}
