/*
 * Builds Apache HttpClient instances for HTTP on port 80 and HTTPS on port 443, with 60-second
 * connect and read timeouts and UTF-8 content. getHttpClient loads a PKCS12 trust store from the
 * stream and closes it. getDefaultHttpClient uses that path when a stream is given, and otherwise
 * the platform's default SSL factory. Both end in build, which puts the params and the scheme
 * registry into a thread-safe connection manager.
 */
package com.bradeno.mfsp.other.http;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * HTTPS客户端：只信任给定信任库中的网关证书
 */
public class HttpClientUtil {
	/**
	 * Milliseconds, used for both the connection timeout and the socket read timeout.
	 */
	private final static int TIMEOUT = 60000;

	/**
	 * @param keyStream 信任库（PKCS12）
	 * @param password 信任库密码
	 */
	public static HttpClient getHttpClient(InputStream keyStream, String password) throws Exception {
		KeyStore trustStore = KeyStore.getInstance("PKCS12");
		// The finally block closes the stream even when loading fails, e.g. on a wrong password,
		// so the stream cannot be reused afterwards.
		try {
			trustStore.load(keyStream, password.toCharArray());
		} finally {
			if (keyStream != null) {
				keyStream.close();
			}
		}
		// This SSL factory checks server certificates against the entries of the loaded trust
		// store.
		return build(new SSLSocketFactory(trustStore));
	}

	/**
	 * 没有信任库时使用系统信任的证书
	 */
	public static HttpClient getDefaultHttpClient(InputStream keyStream, String password) throws Exception {
		if (keyStream != null) {
			return getHttpClient(keyStream, password);
		}
		return build(SSLSocketFactory.getSocketFactory());
	}

	private static HttpClient build(SSLSocketFactory sslSocketFactory) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", sslSocketFactory, 443));
		// The thread-safe manager lets threads share one client.
		return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}
}
