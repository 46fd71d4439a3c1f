/*
 * Base for the scheduling modes that run RpcOperation objects in Android AsyncTasks. getInstance
 * picks the subclass for a mode, and the subclasses fill in the queueing hooks. Progress-dialog
 * and error-toast settings are kept here and shown through RpcInterface. Each RpcTask runs its
 * operation in a fixed order: onPreExecute calls onTaskPreExecute and getCacheContent on the UI
 * thread, and doInBackground calls onBackgroundTask. onPostExecute or onCancelled then call
 * onTaskEnd and onTaskStopped, and onPostExecute alone goes on to success or failure dispatch and
 * onTaskFinished.
 */
package com.branedor.lib.rpc;

import android.os.AsyncTask;
import android.util.Log;

/***
 *
 * RPC异步调用管理类：目前提供了以下5种异步调用方式
 * MODE_SINGLE_TASK_BLOCK             //同时只有一个任务执行，如果有新的执行任务，添加的任务不会执行
 * MODE_SINGLE_TASK_INTERRUPT         //同时只有一个任务执行，如果有新的执行任务，则当前执行任务中断
 * MODE_SINGLE_TASK_END               //同时只有一个任务执行，如果有新的执行任务，添加到当前任务完成后才执行
 * MODE_MULTI_TASK                    //同时多个任务执行
 * MODE_MULTI_TASK_QUEUE             //多个任务将以队列的方式进行执行
 *
 *  这个就是对RPC异步任务的一个统一封装，对参数的保存及回调进行封装。
 */
public abstract class RpcTaskManager {

    /*** 同時只有一个任务执行，如果有新的执行任务，添加的任务不会执行 */
    public static final int MODE_SINGLE_TASK_BLOCK = 0;
    /*** 同時只有一个任务执行，如果有新的执行任务，则当前执行任务中断 */
    public static final int MODE_SINGLE_TASK_INTERRUPT = 1;
    /*** 同時只有一个任务执行，如果有新的执行任务，添加到当前任务完成后才执行 */
    public static final int MODE_SINGLE_TASK_END = 2;
    /*** 同时多个任务执行 */
    public static final int MODE_MULTI_TASK = 3;
    /*** 多个任务将以队列方式一个一个执行 */
    public static final int MODE_MULTI_TASK_QUEUE = 4;

    private String progressMessage = "数据加载中...";
    private String progressTitle;
    private boolean showToast = true;
    private boolean showProgress = false;
    private boolean progressCancelAble = true;
    private RpcInterface rpcTaskInterface;

    /**
     * Any value outside 0 to 4, such as -1 or 7, falls back to block mode.
     */
    public static RpcTaskManager getInstance(int mode) {
        RpcTaskManager rpcTask = null;
        switch (mode) {
            case MODE_SINGLE_TASK_BLOCK:
                rpcTask = new RpcTaskSingleBlock();
                break;
            case MODE_SINGLE_TASK_INTERRUPT:
                rpcTask = new RpcTaskSingleInterrupt();
                break;
            case MODE_SINGLE_TASK_END:
                rpcTask = new RpcTaskSingleEnd();
                break;
            case MODE_MULTI_TASK:
                rpcTask = new RpcTaskMulti();
                break;
            case MODE_MULTI_TASK_QUEUE:
                rpcTask = new RpcTaskMultiQueue();
                break;
            default:
                rpcTask = new RpcTaskSingleBlock();
        }
        return rpcTask;
    }

    /**
     * Package-private, so only classes in this package can extend it; callers get instances from
     * getInstance.
     */
    RpcTaskManager() {
    }

    /**
     * 添加操作
     *
     * @param operation RpcOperation操作
     * @return this
     */
    public abstract RpcTaskManager addOperation(RpcOperation<?> operation);

    /**
     * 给下一个操作任务设置参数
     *
     * @param params
     */
    public abstract void setNextParamsToNextTask(Object... params);

    /**
     * @return true 有任务正在执行 false 没有任务在执行
     */
    public abstract boolean hasTaskRunning();

    /**
     * Runs on the UI thread from onPostExecute and from both onCancelled overloads, before the
     * operation's own callbacks.
     */
    protected abstract void onTaskEnd(RpcTask task);

    /**
     * Runs last in onPostExecute, with succeed already false if delivering the result threw
     * ClassCastException; cancelled tasks never reach it.
     */
    protected abstract void onTaskFinished(RpcTask task, boolean succeed);

    /**
     * Runs before the operation reads its cache, with isStarted already true.
     */
    protected abstract void onTaskPreExecute(RpcTask task);

    public RpcTaskManager setRpcTaskInterface(
            RpcInterface rpcTaskInterface) {
        this.rpcTaskInterface = rpcTaskInterface;
        return this;
    }

    public RpcTaskManager enableErrToast(boolean enable) {
        this.showToast = enable;
        return this;
    }

    public RpcTaskManager enableProgress(boolean enable) {
        this.showProgress = enable;
        return this;
    }

    public RpcTaskManager setProgressCancelAble(boolean progressCancelAble) {
        this.progressCancelAble = progressCancelAble;
        return this;
    }

    public RpcTaskManager setProgressTitle(String title) {
        this.progressTitle = title;
        return this;
    }

    public RpcTaskManager setProgressMessage(String message) {
        this.progressMessage = message;
        return this;
    }

    /**
     * Both progress calls do nothing unless enableProgress(true) was set and an RpcInterface is
     * present.
     */
    protected final void showProgress() {
        if (showProgress && rpcTaskInterface != null) {
            rpcTaskInterface.showProgress(progressTitle, progressMessage, progressCancelAble);
        }
    }

    protected final void hideProgress() {
        if (showProgress && rpcTaskInterface != null) {
            rpcTaskInterface.hideProgress();
        }
    }

    /**
     * @param failKey 错误类型
     * @param failMsg 错误描述
     */
    protected final void showErrInfo(String failKey, String failMsg) {
        // Error messages show only while enableErrToast is left on, which is the default, and an
        // RpcInterface is set.
        if (rpcTaskInterface != null && showToast) {
            rpcTaskInterface.showRpcMsg(failKey, failMsg);
        }
    }

    public abstract int getMode();

    /**
     * 执行所有异步任务
     */
    public abstract void execute();

    /**
     * 取消所有异步任务
     */
    public abstract void cancelAll();

    protected class RpcTask extends AsyncTask<Object, Object, Object> {
        final RpcOperation operation;
        /**
         * 当前任务是否执行
         */
        boolean isStarted;
        /**
         * 当前任务执行完成
         */
        boolean isEnded;

        @SuppressWarnings({"rawtypes", "unchecked"})
        public RpcTask(RpcOperation operation) {
            this.operation = operation;
        }

        @Override
        protected void onPreExecute() {
            isStarted = true;
            onTaskPreExecute(this);
            operation.getCacheContent();
        }

        @Override
        protected void onCancelled() {
            isEnded = true;
            onTaskEnd(this);
            operation.onTaskStopped();
        }

        /**
         * This override does not call super, so AsyncTask's default forwarding to onCancelled()
         * does not happen and the end hooks run once per cancellation.
         */
        @Override
        protected void onCancelled(Object o) {
            isEnded = true;
            onTaskEnd(this);
            operation.onTaskStopped();
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        protected Object doInBackground(Object... params) {
            Log.i(RpcTask.class.getSimpleName(), "执行后台任务");
            // The arguments given to execute arrive here and reach the operation as nextParams.
            return operation.onBackgroundTask(params);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            // The manager and the operation learn that the task ended before the result is
            // dispatched.
            isEnded = true;
            onTaskEnd(this);
            operation.onTaskStopped();
            boolean succeed = operation.isSucceed();
            // 获取失败信息
            String failKey = operation.getFailKey();
            String failMsg = operation.getFailMsg();
            if (succeed) {
                // The callback receives the raw result under an unchecked cast, so a mismatched
                // type surfaces as ClassCastException and is turned into a failure.
                try {
                    operation.onTaskSucceed(result);
                } catch (ClassCastException e) {
                    succeed = false;
                    failKey = "ClassCastException";
                    failMsg = e.getMessage();
                    Log.e("Rpc", "RpcTaskManager.task.onPostExecute()时，Class转换出错：" + failMsg);
                    e.printStackTrace();
                }
            }
            // A failure shows the error message and then notifies the operation, in that order.
            if (!succeed) {
                showErrInfo(failKey, failMsg);
                operation.onTaskFailure(failKey, failMsg);
            }
            onTaskFinished(this, succeed);
        }
    }

}
