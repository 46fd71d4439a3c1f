/*
 * Reads one key from a properties file on the class path. The file is loaded afresh on every call
 * and its stream is closed afterwards.
 */
package com.branedor.xline.rpc.client.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取类路径下的properties文件
 */
public class PropertyUtil {

    /**
     * @return 属性值，文件或属性不存在时返回null
     */
    public static String getProperty(String file, String key) {
        InputStream in = null;
        try {
            in = PropertyUtil.class.getClassLoader().getResourceAsStream(file);
            // getResourceAsStream yields null for a missing resource, so the method returns before
            // Properties.load is reached.
            if (in == null) {
                return null;
            }
            Properties properties = new Properties();
            properties.load(in);
            return properties.getProperty(key);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    // A failure while closing is swallowed, so it cannot replace the value already
                    // being returned.
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
