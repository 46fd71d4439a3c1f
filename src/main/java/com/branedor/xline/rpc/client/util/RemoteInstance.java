/*
 * Caches one OpenxServiceFactory and hands out service proxies from it for a given interface. The
 * URL is read from remote_url in system.properties when the class loads, and setRemoteUrl and
 * setHost replace it and drop the cached factory. Each getRemoteServices call runs the
 * constructor, which either builds the factory with an HTTP connector, a FastJSON codec and
 * deviceCode/userToken headers, or pushes changed headers to the existing connector.
 */
package com.branedor.xline.rpc.client.util;

import com.talkyun.openx.client.OpenxServiceFactory;
import com.talkyun.openx.client.SafetyCertificationConfig;
import com.talkyun.openx.client.impl.CodecFactory;
import com.talkyun.openx.client.impl.FastjsonCodecFactory;
import com.talkyun.openx.client.impl.HttpConnectorFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 远程服务的url初始化，从system.properties中获取url的值
 */
public class RemoteInstance {
    /**
     * Null before the first lookup and after any URL change; otherwise it is reused with the URL
     * and thread count it was built with.
     */
    private static OpenxServiceFactory openxServiceFactory = null;
    private static String REMOTE_URL = "";
    private static int maxThreadNum = 5;
    static {
        REMOTE_URL = PropertyUtil.getProperty("system.properties", "remote_url");
        
    }

    public static String getRemoteUrl() {
        return REMOTE_URL;
    }

    public static synchronized void setRemoteUrl(String url) {
        if(url == null || "".equals(url)) {
            throw new RuntimeException("url can't empty!");
        }
        REMOTE_URL = url;
        // Dropping the factory is what makes the new URL take effect, because a cached connector
        // keeps the URL it was built with.
        openxServiceFactory = null;
    }

    public static synchronized void setHost(String host) {
        if(host == null || "".equals(host)) {
            throw new RuntimeException("host can't empty!");
        }
        REMOTE_URL = "http://" + host + "/xline/mtd.opx";
        setRemoteUrl(REMOTE_URL);
    }

    /**
     * Read only when a factory is built, so a new value applies before the first lookup or after
     * the next URL change.
     */
    public static void setMaxThreadNum(int num) {
        maxThreadNum = num;
    }

    public RemoteInstance() {
        System.out.println("RemoteInstance=====");
        if (openxServiceFactory != null) {
            // Headers are rebuilt from SafetyCertificationConfig on every lookup, so a changed
            // device code or user token reaches the cached connector without rebuilding it.
            if(!openxServiceFactory.getConnectorFactory().getHeaderMap().equals(getHeader())) {
                openxServiceFactory.getConnectorFactory().setHeaderMap(getHeader());
            }
            return;
        }

        // 创建一个ServiceFactory，所有service共享一个ServiceFactory
        openxServiceFactory = new OpenxServiceFactory();
        openxServiceFactory.setMaxThreadNum(maxThreadNum);
        // 创建一个Http方式连接工厂
        HttpConnectorFactory httpConnectorFactory = makeHttpConnectorFactory();
        openxServiceFactory.setConnectorFactory(httpConnectorFactory);
    }

    /**
     * 创建HttpConnectorFactory
     */
    private HttpConnectorFactory makeHttpConnectorFactory() {
        // 创建一个CodecFactory,用于编解码
        CodecFactory codecFactory = new FastjsonCodecFactory();

        // 创建一个Http方式连接工厂
        HttpConnectorFactory httpConnectorFactory = new HttpConnectorFactory();

        httpConnectorFactory.setConnectionUrl(REMOTE_URL);
        httpConnectorFactory.setTimeout(30000);
        httpConnectorFactory.setCodecFactory(codecFactory);
        httpConnectorFactory.setHeaderMap(getHeader());
        return httpConnectorFactory;
    }

    /**
     * Synchronized so that two threads calling this method cannot both see a null factory and each
     * build one.
     */
    public static synchronized <T> T getRemoteServices(final Class<T> interfaceClass) {
        RemoteInstance instance = new RemoteInstance();
        T object = instance.getService(interfaceClass);
        return object;
    }

    private <T> T getService(final Class<T> interfaceClass) {
        return openxServiceFactory.getService(interfaceClass);
    }
    
    private Map<String, String> getHeader() {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("deviceCode", SafetyCertificationConfig.getInstance().getDeviceCode());
        headerMap.put("userToken", SafetyCertificationConfig.getInstance().getUserToken());
        return headerMap;
    }

}
