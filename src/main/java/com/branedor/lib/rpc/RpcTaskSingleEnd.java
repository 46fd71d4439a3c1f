/*
 * The newest operation added during a task replaces earlier ones and starts when that task
 * finishes.
 */
package com.branedor.lib.rpc;

/**
 * 同时只有一个任务执行，新任务等当前任务完成后才执行
 */
public class RpcTaskSingleEnd extends RpcTaskSingle {

    @Override
    protected void onTaskFinished(RpcTask task, boolean succeed) {
        execute();
    }

    @Override
    public int getMode() {
        return MODE_SINGLE_TASK_END;
    }
}
