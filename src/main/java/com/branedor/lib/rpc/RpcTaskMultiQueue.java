/*
 * Runs added operations one after another in the order they were added. execute() starts the head
 * only when no task is running, and every finished task, whether it succeeded or not, calls
 * execute() again for the next one.
 */
package com.branedor.lib.rpc;

import java.util.LinkedList;

/**
 * 多个任务以队列方式一个一个执行
 */
public class RpcTaskMultiQueue extends RpcTaskBase {
    private final LinkedList<RpcOperation<?>> queue = new LinkedList<RpcOperation<?>>();

    @Override
    public RpcTaskManager addOperation(RpcOperation<?> operation) {
        queue.add(operation);
        return this;
    }

    @Override
    protected void onTaskFinished(RpcTask task, boolean succeed) {
        execute();
    }

    @Override
    public int getMode() {
        return MODE_MULTI_TASK_QUEUE;
    }

    @Override
    public void execute() {
        if (!queue.isEmpty() && !hasTaskRunning()) {
            current = new RpcTask(queue.removeFirst());
            start(current);
        }
    }

    @Override
    public void cancelAll() {
        // Clearing the queue first leaves nothing for a later execute() to start.
        queue.clear();
        super.cancelAll();
    }
}
