// Replacement for OpenxServiceFactory of the openx RPC client library (com.talkyun.openx.client, not
// served by any registry). getService(interface) gives a java.lang.reflect.Proxy of the interface
// (one per interface) whose every method call is one HTTP call to the server; Object's own methods
// (equals, hashCode, toString) are answered locally. At most maxThreadNum calls run at once.
//
// Wire format (the server side, localserver.XlineRpc, answers the same):
//   Request:  POST <connectionUrl>
//             Content-Type: application/json; charset=UTF-8
//             one header per entry of the connector's header map, read at each call (RemoteInstance
//             sends deviceCode and userToken); entries with a null value are left out.
//             Connect and read timeout: the connector's timeout (ms).
//             Body (fastjson, UTF-8):
//               {"service":"<interface's fully qualified name>","method":"<method name>","params":[...]}
//             params are the call's arguments in declared order (none: []): numbers as JSON numbers,
//             enums by name, java.util.Date as epoch milliseconds, beans as objects (null fields left
//             out), null as null.
//   Answer:   HTTP 200, JSON body (UTF-8), either
//               {"success":true,"result":<JSON of the return value, or null>}
//             or
//               {"success":false,"code":"<error code>","errorMsg":"<message>"}
//   Client:   success -> result decoded with fastjson into the method's generic return type
//             (e.g. Paginator<AccountHistory>, List<DictValue>); void -> null; a null result for a
//             primitive return type -> RpcException("NULL_RESULT", ...).
//             failure -> throws RpcException(code, errorMsg).
//             no connection, I/O error, a status other than 200 or a body that is not such JSON ->
//             throws RpcException("RuntimeException", "java.lang.RuntimeException: ...").
package com.talkyun.openx.client;

import com.talkyun.openx.client.impl.HttpConnectorFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

public class OpenxServiceFactory {

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private volatile Semaphore calls = new Semaphore(5);
    private volatile HttpConnectorFactory connectorFactory;

    public void setMaxThreadNum(int maxThreadNum) {
        this.calls = new Semaphore(Math.max(1, maxThreadNum));
    }

    public void setConnectorFactory(HttpConnectorFactory connectorFactory) {
        this.connectorFactory = connectorFactory;
    }

    public HttpConnectorFactory getConnectorFactory() {
        return connectorFactory;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(final Class<T> interfaceClass) {
        Object service = services.get(interfaceClass);
        if (service == null) {
            service = Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class<?>[]{interfaceClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getDeclaringClass() == Object.class) {
                                return local(proxy, method, args, interfaceClass);
                            }
                            return call(interfaceClass, method, args);
                        }
                    });
            services.put(interfaceClass, service);
        }
        return (T) service;
    }

    private Object call(Class<?> interfaceClass, Method method, Object[] args) {
        HttpConnectorFactory connector = connectorFactory;
        byte[] request = connector.getCodecFactory().encodeRequest(interfaceClass.getName(), method.getName(), args);
        Semaphore permits = calls;
        permits.acquireUninterruptibly();
        byte[] answer;
        try {
            answer = connector.post(request);
        } finally {
            permits.release();
        }
        return connector.getCodecFactory().decodeResponse(answer, method.getGenericReturnType());
    }

    private static Object local(Object proxy, Method method, Object[] args, Class<?> interfaceClass) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return interfaceClass.getName() + "@openx";
        }
    }
}
