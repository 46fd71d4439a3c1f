// Replacement for HttpConnectorFactory of the openx RPC client library (com.talkyun.openx.client, not
// served by any registry): where and how calls go over HTTP (URL, timeout, codec, headers), and the
// POST itself. Wire format: see OpenxServiceFactory.
package com.talkyun.openx.client.impl;

import com.talkyun.openx.client.model.RpcException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpConnectorFactory {

    private String connectionUrl;
    private int timeout = 30000;
    private CodecFactory codecFactory = new FastjsonCodecFactory();
    private volatile Map<String, String> headerMap = new HashMap<>();

    public void setConnectionUrl(String connectionUrl) {
        this.connectionUrl = connectionUrl;
    }

    public String getConnectionUrl() {
        return connectionUrl;
    }

    /** Connect and read timeout, in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setCodecFactory(CodecFactory codecFactory) {
        this.codecFactory = codecFactory;
    }

    public CodecFactory getCodecFactory() {
        return codecFactory;
    }

    /** Never null. */
    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap == null ? new HashMap<String, String>() : headerMap;
    }

    /**
     * POSTs body to the connection URL with the current headers (null values left out) and returns the
     * answer's body. A failure to connect or an answer other than 200 is an RpcException with code
     * "RuntimeException".
     */
    public byte[] post(byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(connectionUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            for (Map.Entry<String, String> header : headerMap.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + connectionUrl);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    answer.write(buffer, 0, n);
                }
                return answer.toByteArray();
            }
        } catch (IOException | RuntimeException e) {
            if (e instanceof RpcException) {
                throw (RpcException) e;
            }
            throw new RpcException("RuntimeException", new RuntimeException(e.toString()).toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
