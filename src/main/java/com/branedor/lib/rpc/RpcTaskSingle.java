/*
 * Holds at most one pending operation; a newer addOperation replaces it.
 */
package com.branedor.lib.rpc;

/**
 * 同时只有一个任务执行的模式共用的部分：一个待执行的操作，当前没有任务在执行时才开始执行
 */
abstract class RpcTaskSingle extends RpcTaskBase {
    RpcOperation<?> pending;

    @Override
    public RpcTaskManager addOperation(RpcOperation<?> operation) {
        pending = operation;
        return this;
    }

    @Override
    public void execute() {
        if (pending != null && !hasTaskRunning()) {
            startPending();
        }
    }

    /**
     * 把待执行的操作作为当前任务执行
     */
    final void startPending() {
        current = new RpcTask(pending);
        // Clearing pending before the start keeps a later execute() from running the same
        // operation again.
        pending = null;
        start(current);
    }

    @Override
    public void cancelAll() {
        pending = null;
        super.cancelAll();
    }
}
