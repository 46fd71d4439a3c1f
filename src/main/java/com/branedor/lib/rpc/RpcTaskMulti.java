/*
 * Added operations wait in pending until execute() starts all of them at once. Each started task
 * stays in running until its end hook removes it. The overridden hasTaskRunning checks running, so
 * the base hides the progress only when the list is empty.
 */
package com.branedor.lib.rpc;

import java.util.ArrayList;
import java.util.List;

/**
 * 同时多个任务执行
 */
public class RpcTaskMulti extends RpcTaskBase {
    private final List<RpcOperation<?>> pending = new ArrayList<RpcOperation<?>>();
    private final List<RpcTask> running = new ArrayList<RpcTask>();

    @Override
    public RpcTaskManager addOperation(RpcOperation<?> operation) {
        pending.add(operation);
        return this;
    }

    @Override
    public boolean hasTaskRunning() {
        return !running.isEmpty();
    }

    @Override
    protected void onTaskEnd(RpcTask task) {
        running.remove(task);
        super.onTaskEnd(task);
    }

    @Override
    protected void onTaskPreExecute(RpcTask task) {
        // Each task is added to running before it starts, so only the first of a batch shows the
        // progress.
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
            RpcTask task = new RpcTask(pending.remove(0));
            running.add(task);
            start(task);
        }
    }

    @Override
    public void cancelAll() {
        pending.clear();
        // Copies running first because tasks leave that list through onTaskEnd.
        for (RpcTask task : new ArrayList<RpcTask>(running)) {
            task.cancel(true);
        }
    }
}
