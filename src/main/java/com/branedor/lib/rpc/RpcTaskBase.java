/*
 * Shared base of the task managers. It holds the task that single-task modes track as current and
 * a one-shot parameter override for the next started task. It shows the progress before each task
 * and hides it once none is running.
 */
package com.branedor.lib.rpc;

import android.os.AsyncTask;

/**
 * 各任务模式共用的部分：给下一个任务的参数、任务的启动，以及（一次只执行一个任务的模式用的）当前任务
 */
abstract class RpcTaskBase extends RpcTaskManager {
    RpcTask current;
    private Object[] nextParams;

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
    }

    @Override
    protected void onTaskPreExecute(RpcTask task) {
        showProgress();
    }

    /**
     * 执行任务：参数为给下一个任务设置的参数，没有时为操作本身的参数
     */
    final void start(RpcTask task) {
        // The override is used by the first task started after setNextParamsToNextTask; later
        // tasks get their own operation's parameters again.
        Object[] params = nextParams != null ? nextParams : task.operation.getParams();
        nextParams = null;
        // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of on AsyncTask's serial
        // executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @Override
    public void cancelAll() {
        if (current != null) {
            current.cancel(true);
        }
    }
}
