package com.branedor.lib.rpc;

/**
 * 同时只有一个任务执行，新任务执行时中断当前任务
 */
public class RpcTaskSingleInterrupt extends RpcTaskSingle {

    @Override
    protected void onTaskEnd(RpcTask task) {
        // An interrupted task ends after its successor started: only the current one hides the progress.
        if (task == current) {
            hideProgress();
        }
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
            startPending();
        }
    }
}
