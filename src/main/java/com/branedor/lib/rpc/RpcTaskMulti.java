package com.branedor.lib.rpc;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 同时多个任务执行
 */
public class RpcTaskMulti extends RpcTaskManager {
    private final List<RpcOperation<?>> pending = new ArrayList<RpcOperation<?>>();
    private final List<RpcTask> running = new ArrayList<RpcTask>();
    private Object[] nextParams;

    @Override
    public RpcTaskManager addOperation(RpcOperation<?> operation) {
        pending.add(operation);
        return this;
    }

    @Override
    public void setNextParamsToNextTask(Object... params) {
        nextParams = params;
    }

    @Override
    public boolean hasTaskRunning() {
        return !running.isEmpty();
    }

    @Override
    protected void onTaskEnd(RpcTask task) {
        running.remove(task);
        if (running.isEmpty()) {
            hideProgress();
        }
    }

    @Override
    protected void onTaskFinished(RpcTask task, boolean succeed) {
    }

    @Override
    protected void onTaskPreExecute(RpcTask task) {
        if (running.size() == 1) {
            showProgress();
        }
    }

    @Override
    public int getMode() {
        return MODE_MULTI_TASK;
    }

    @Override
    public void execute() {
        while (!pending.isEmpty()) {
            RpcOperation<?> operation = pending.remove(0);
            Object[] params = nextParams != null ? nextParams : operation.getParams();
            nextParams = null;
            RpcTask task = new RpcTask(operation);
            running.add(task);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }

    @Override
    public void cancelAll() {
        pending.clear();
        for (RpcTask task : new ArrayList<RpcTask>(running)) {
            task.cancel(true);
        }
    }
}
