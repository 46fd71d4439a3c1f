/*
 * Runs one RPC call, built from a service interface class, a method name and arguments, by
 * reflection on a background thread, and turns the outcome into success or failure state and
 * callbacks. RpcTask calls getCacheContent on the UI thread before the work starts. It then calls
 * onBackgroundTask, which runs invokeRpc and stores a successful result in ACache under a key
 * built from service, method and arguments. Back on the UI thread it reads isSucceed, getFailKey
 * and getFailMsg and forwards to onTaskSucceed or onTaskFailure. The setters must run before the
 * task executes, since every step reads those fields.
 */
package com.branedor.lib.rpc;

import android.text.TextUtils;
import android.util.Log;

import com.talkyun.openx.client.SafetyCertificationConfig;
import com.talkyun.openx.client.model.RpcException;
import com.branedor.app.ZxrApp;
import com.branedor.lib.cache.ACache;
import com.branedor.lib.util.LogUtil;
import com.branedor.lib.util.ReflectUtil;
import com.branedor.xline.model.ServiceDataCache;
import com.branedor.xline.rpc.client.util.RemoteInstance;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

/**
 * {@link RpcTaskManager.RpcTask} 异步线程任务操作：调用 rpc 方法
 * {@link RpcOperation}
 * {@link RpcInvokeOperation#setService(Class)}--API接口
 * {@link RpcInvokeOperation#setMethod(String)}--API方法名称
 * {@link RpcInvokeOperation#setParams(Object...)}--API方法参数
 */
public class RpcInvokeOperation<E> implements RpcOperation<E> {
    protected static final String TAG = "RpcInvokeOperation";

    protected UICallBack<E> callback;
    /** 服务接口 */
    protected Class<?> rpcServiceCls;
    protected String method;
    protected Object[] params;

    /**
     * Written by invokeRpc on the background thread and read by RpcTask.onPostExecute on the UI
     * thread. succeed, failKey and failMsg are reset per call; the defaults show up when no
     * failure branch ran, such as when no service instance was found.
     */
    protected volatile boolean succeed = false;
    private static final String DEFAULT_FAIL_KEY = "本地错误";
    private static final String DEFAULT_FAIL_MSG = "亲，您的网络不太给力喔，请稍后重试";
    protected volatile String failKey = DEFAULT_FAIL_KEY;
    protected volatile String failMsg = DEFAULT_FAIL_MSG;

    /** 缓存 */
    protected ACache cache = ZxrApp.getInstance().getCache();
    /** 缓存时间 */
    protected int cacheSaveTime = 60 * 60 * 24;

    public RpcInvokeOperation() {
    }

    public final RpcInvokeOperation<E> setCallback(UICallBack<E> callback) {
        this.callback = callback;
        return this;
    }

    public final RpcInvokeOperation<E> setService(Class<?> rpcServiceCls) {
        this.rpcServiceCls = rpcServiceCls;
        return this;
    }

    public final RpcInvokeOperation<E> setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * @param params rpc接口方法参数
     * @return this
     */
    @Override
    public final RpcInvokeOperation<E> setParams(Object... params) {
        this.params = params;
        return this;
    }

    public final RpcInvokeOperation<E> setCache(ACache cache) {
        // Uses 60 * 60 * 24 = 86400, the same value the cacheSaveTime field starts with.
        return setCache(cache, 60 * 60 * 24);
    }

    /**
     * Passing a null cache turns off both the read in getCacheContent and the write in
     * onBackgroundTask.
     */
    public final RpcInvokeOperation<E> setCache(ACache cache, int cacheSaveTime) {
        this.cache = cache;
        this.cacheSaveTime = cacheSaveTime;
        return this;
    }

    @Override
    public final Object[] getParams() {
        return params;
    }

    @Override
    public final boolean isSucceed() {
        return succeed;
    }

    @Override
    public String getFailMsg() {
        return failMsg;
    }

    @Override
    public String getFailKey() {
        return failKey;
    }

    /*** task 开始时运行 ***/
    @SuppressWarnings("unchecked")
    @Override
    public void getCacheContent() {
        // 获取缓存
        String key = ReflectUtil.getMethodString(rpcServiceCls, method, params);
        // The key is built from the stored params, while onBackgroundTask builds its key from the
        // nextParams given to the task, so a cache hit needs the two to give the same string.
        Log.d(TAG, "getCacheContent " + key);
        if (cache != null && key != null) {
            Object cache = this.cache.getAsObject(key);
            if (cache != null && callback != null) {
                Log.d(TAG, "缓存回调");
                // A cached value goes out as a success only for services that isCache accepts;
                // otherwise it is handed to onGetCache. Either way the RPC still runs afterwards,
                // so an accepted service can get onTaskSucceed twice, first from cache and then
                // from the fresh result.
                if(isCache()){
                    callback.onTaskSucceed((E) cache);
                }else{
                    callback.onGetCache(cache);
                }

            }
        }
    }

    /*** 后台任务 ***/
    @Override
    public Object onBackgroundTask(Object... nextParams) {
        Log.i(TAG, "--- 异步任务 start ---");
        // nextParams are the arguments given to AsyncTask.execute; only the cache key uses them.
        String key = ReflectUtil.getMethodString(rpcServiceCls, method, nextParams);
        Log.d(TAG, "onBackgroundTask " + key);
        // invokeRpc calls the service with the stored params, not nextParams.
        Object result = invokeRpc();
        // Only a non-null result of a succeeded call is cached. A result that is not Serializable
        // throws ClassCastException at the cast, and the catch below keeps that from failing the
        // task.
        if (cache != null && key != null && result != null
                && succeed) {
            try {
                cache.put(key, (Serializable) result, cacheSaveTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /*** UI 更新 ***/
    @Override
    public void onTaskSucceed(E e) {
        if (callback != null) {
            callback.onTaskSucceed(e);
        }
    }

    @Override
    public final void onTaskFailure(String failKey, String failMsg) {
        if (callback != null) {
            // The callback gets the key and message passed in, including a ClassCastException
            // recorded by RpcTask.onPostExecute.
            callback.onTaskFailure(failKey, failMsg);
        }
    }

    @Override
    public final void onTaskStopped() {
        Log.i(TAG, "--- 异步任务 end ---");
        if (callback != null) {
            callback.onTaskStopped();
        }
    }

    /**
     * 判断该接口是否为缓存接口
     * @return true 该服务在缓存列表中且方法不在黑名单中  false 其他情况
     */
    private boolean isCache(){
        // Returns true when the service's package name plus simple name equals an entry's service
        // path and the method is not on that entry's black list; a null or empty black list
        // accepts every method. The first matching entry decides. Example: entry path
        // "a.b.FooService" with black list ["getA"] gives false for "getA" and true for "getB".
        // Any exception, such as a class with no package, gives false.
        boolean isCache = false;
        try {
            List<ServiceDataCache> cacheList = ZxrApp.getInstance().getCacheClass();
            if(cacheList!= null){
                // For a nested class this is "pkg.Inner", not the "pkg.Outer$Inner" that getName
                // would give, so entries must use that form.
                String pckClass = this.rpcServiceCls.getPackage().getName()
                        + "." + this.rpcServiceCls.getSimpleName();
                String method = this.method;
                for(ServiceDataCache dataCache:cacheList){
                    if(dataCache.getServicePath().equals(pckClass)){
                        List<String> methods = dataCache.getMethodBlackList();
                        if(methods != null && !methods.isEmpty()){
                            for(String blackMethod:methods){
                                if(blackMethod.equals(method)){
                                    // isCache is still false here, so a blacklisted method is not
                                    // treated as cached.
                                    return isCache;
                                }
                            }
                            return true;
                        }else{
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCache;
    }

    /*** 具体执行调用方法 ****/
    protected final Object invokeRpc() {
        // Before each call, a null or empty shared user token is refilled from the app so the RPC
        // goes out with a token.
        if (SafetyCertificationConfig.getInstance().getUserToken() == null
                || SafetyCertificationConfig.getInstance().getUserToken().equals("")) {
            Log.e(TAG, "token从缓存重新获取");
            SafetyCertificationConfig.getInstance().setUserToken(
                    ZxrApp.getInstance().getToken());
        }
        Object result = null;
        // Reset per call so a reused operation does not report the previous call's outcome.
        succeed = false;
        failKey = DEFAULT_FAIL_KEY;
        failMsg = DEFAULT_FAIL_MSG;
        Object rpcService = null;
        try {
            // A lookup exception is logged and leaves rpcService null, which ends the call with
            // the default fail key and message.
            rpcService = RemoteInstance.getRemoteServices(rpcServiceCls);
        } catch (Exception e) {
            LogUtil.sendLog(e);
        }
        if (rpcService == null) {
            Log.e(TAG, "没有找到SDK接口 " + rpcServiceCls.getSimpleName());
        } else {
            String rpcStr = ReflectUtil.getMethodString(rpcServiceCls, method, params);
            try {
                Log.i(TAG, "invokeRpc 执行 " + rpcStr);
                result = ReflectUtil.invokeMethod(rpcService, method, params);
                // Reached only when invokeMethod returns without throwing; a null return still
                // counts as success but is not cached.
                succeed = true;
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "反射调用方法时传参错误，请确认API方法的参数：" + e.getMessage());
                e.printStackTrace();
                failKey = "IllegalArgumentException";
                failMsg = rpcStr + "方法参数错误，" + e.getMessage();
            } catch (IllegalAccessException e) {
                Log.e(TAG, "API方法无法获取：" + e.getMessage());
                e.printStackTrace();
                failKey = "IllegalAccessException";
                failMsg = rpcStr + "反射错误" + e.getMessage();
            } catch (InvocationTargetException e) {
                Throwable t = e.getTargetException();
                Log.e(TAG, "平台API出错：" + t.getMessage());
                t.printStackTrace();
                // A platform RpcException gives its code as failKey and its message behind a
                // prefix. A message that contains "RuntimeException" is replaced by a
                // network-unavailable message under the key "RuntimeException".
                if (t instanceof RpcException) {
                    RpcException temp = (RpcException) t;
                    failKey = temp.getCode();
                    failMsg = "抱歉," + temp.getErrorMsg();
                    if (!TextUtils.isEmpty(failMsg) && failMsg.contains("RuntimeException")) {
                        failKey = "RuntimeException";
                        failMsg = "亲，您的网络连接不可用，请检查！";
                    }
                } else {
                    failKey = "InvocationTargetException";
                    // Any other target exception passes its message through, which may be null.
                    failMsg = t.getMessage();
                }
            }
        }
        return result;
    }

}
