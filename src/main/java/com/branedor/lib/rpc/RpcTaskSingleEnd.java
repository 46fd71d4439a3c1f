package com.branedor.lib.rpc;

import android.os.AsyncTask;

/**
 * 同时只有一个任务执行，新任务等当前任务完成后才执行
 */
public class RpcTaskSingleEnd extends RpcTaskManager {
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
        return MODE_SINGLE_TASK_END;
    }

    @Override
    public void execute() {
        if (pending != null && !hasTaskRunning()) {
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
