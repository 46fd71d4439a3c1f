/*
 * An operation added while a task is running is dropped. Only one added while idle becomes
 * pending.
 */
package com.branedor.lib.rpc;

/**
 * 同时只有一个任务执行，任务执行时添加的任务不会执行
 */
public class RpcTaskSingleBlock extends RpcTaskSingle {

    @Override
    public RpcTaskManager addOperation(RpcOperation<?> operation) {
        if (!hasTaskRunning()) {
            pending = operation;
        }
        return this;
    }

    @Override
    public int getMode() {
        return MODE_SINGLE_TASK_BLOCK;
    }
}
