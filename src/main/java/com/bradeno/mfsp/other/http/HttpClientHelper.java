/*
 * Sends form-encoded POST requests and returns either the response body as a string or the raw
 * entity, giving null for any status other than 200. post, pay and getAdMessageForService share
 * one static DefaultHttpClient, and post and pay replace its timeout params on each call.
 * getServerStream, http_post and getFileStream instead get a fresh client from HttpClientUtil on
 * each call. post always adds keymd5, clientversion and clienttype from Constants, and
 * getServerStream and http_post add them when needExtra is true. paybank and payReqType add
 * reqtype and delegate to http_post.
 */
package com.bradeno.mfsp.other.http;

import android.content.Context;

import com.bradeno.mfsp.other.help.KeyStoreHelper;
import com.bradeno.mfsp.other.util.FileMD5;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpClientHelper{
	private final static String TAG  = "HttpsClient";
	/**
	 * Created eagerly; the null checks in post, pay and getAdMessageForService only matter if this
	 * field is ever set to null.
	 */
	private static DefaultHttpClient httpclient =new DefaultHttpClient();  
	/**
	 * The value is 60000 ms (60 s), used for both connect and read timeouts, but only post and pay
	 * apply it.
	 */
	private final static int timeoutConnection = 60000; 
	private final static int timeoutSocket = 60000;
	
	/**
	 * 描述：POST请求服务器 -不带密钥
	 * @param Url
	 * @param postValues
	 * @return
	 * @throws Exception
	 */
	public static String post(String Url,Map<String, String> postValues) throws Exception{
		try{
			if(httpclient == null){
				httpclient = new DefaultHttpClient();
			}
			HttpParams httpParameters = new BasicHttpParams();
	        // 设置连接超时和 Socket 超时
	        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			// Replaces the shared client's params on every call, so whatever params another caller
			// set are lost here.
			httpclient.setParams(httpParameters);  
			HttpPost httppost = new HttpPost(Url); 
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			// A null map is swapped for an empty one so the put calls below work. A non-null map
			// from the caller is changed in place, so the caller sees the added keys afterwards.
			if(postValues == null){
				 postValues = new HashMap<String, String>();
			}
			/*MD5校验值放在报文传送*/
			if(!postValues.containsKey("keymd5")){
				String keymd5 = "";
				try {
					if(Constants.KeyMd5 != null && !Constants.KeyMd5.equals("")&& !Constants.KeyMd5.equals("null")){		
						keymd5 = Constants.KeyMd5;
					}else{
						// Hashes appPath with the token and caches the result in KeyMd5 so later
						// calls skip the work. If this throws, keymd5 stays "" and nothing is
						// cached, so the next call tries again.
						keymd5 = new FileMD5().getFileMD5(Constants.appPath,Constants.localinfo.getToken());
						Constants.KeyMd5 = keymd5;
					}
				} catch (Exception e) {
				}
				postValues.put("keymd5",keymd5);
			}
			/*版本号放在报文传送*/
			if(!postValues.containsKey("clientversion")){
				postValues.put("clientversion",Constants.AppVersion);
			}
			if(!postValues.containsKey("clienttype")){
				postValues.put("clienttype","1");
			}
			// HashMap iteration order is not fixed, so the order of fields in the body can vary
			// between requests.
			for (Map.Entry<String, String> entry : postValues.entrySet()) {
				nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        	}
			httppost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			// Only a 200 response is read; toString decodes it with the charset the entity
			// declares, or with the library default if none is declared.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String buffer = EntityUtils.toString(response.getEntity());	
				return buffer;
			}else{//非200访问，直接返回空！
				// Any other status, such as a redirect or an error, yields null, so every caller
				// has to check for null.
				return null;
			}
		} catch (Exception e){
			// Rethrows unchanged, so timeouts and I/O errors from execute reach the caller.
			throw e;
		}
	}
	
	/**
	 * 描述：POST请求服务器 -不附加其它参数
	 * @param Url
	 * @param postValues
	 * @return
	 * @throws Exception
	 */
	public static String pay(String Url,Map<String, String> postValues) throws Exception{
		// Same flow as post, but the body carries only the caller's fields, with no keymd5,
		// clientversion or clienttype added.
		try{
			if(httpclient == null){
				httpclient = new DefaultHttpClient();
			}
			HttpParams httpParameters = new BasicHttpParams();
	        // 设置连接超时和 Socket 超时
	        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httpclient.setParams(httpParameters);  
			HttpPost httppost = new HttpPost(Url); 
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			if(postValues == null){
				 postValues = new HashMap<String, String>();
			}
			for (Map.Entry<String, String> entry : postValues.entrySet()) {
				nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        	}
			httppost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String buffer = EntityUtils.toString(response.getEntity());	
				return buffer;
			}else{//非200访问，直接返回空！
				return null;
			}
		} catch (Exception e){
			throw e;
		}
	}
	
	/**
	 * 描述：POST请求服务器 -包括密钥的获取
	 * @param Url
	 * @param postValues
	 * @param needExtra -是否需要带出其它参数MD5和版本号等
	 * @param keyStream
	 * @return
	 * @throws Exception
	 */
	 public static HttpEntity getServerStream(String Url,Map<String, String> postValues,boolean needExtra,InputStream keyStream) throws Exception{
			try{
				// Builds a new client for each call from the caller's key store stream.
				HttpClient httpclient = HttpClientUtil.getHttpClient(keyStream,"YOUR_KEYSTORE_PASSWORD");
				HttpPost httppost = new HttpPost(Url); 
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				if(postValues == null){
					 postValues = new HashMap<String, String>();
				}
				// Unlike http_post, this block overwrites keymd5, clientversion and clienttype
				// even when the caller has supplied them. It also never stores a freshly computed
				// MD5 in Constants.KeyMd5, so it hashes again each time the cache is empty.
				if(needExtra){
					/*MD5校验值放在报文传送*/
					String keymd5 = "";
					try {
						if(Constants.KeyMd5 != null && !Constants.KeyMd5.equals("")&& !Constants.KeyMd5.equals("null")){		
							keymd5 = Constants.KeyMd5;
						}else{
							keymd5 = new FileMD5().getFileMD5(Constants.appPath,Constants.localinfo.getToken());
						}
					} catch (Exception e) {
					}
					postValues.put("keymd5",keymd5);
					postValues.put("clientversion",Constants.AppVersion);
					postValues.put("clienttype","1");
				}
				for (Map.Entry<String, String> entry : postValues.entrySet()) {
					nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
	        	}
				httppost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
				HttpResponse response = httpclient.execute(httppost);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// The entity is returned without being read, so the caller has to consume or
					// close it.
					return response.getEntity();
				}else{//非200访问，直接返回空！
					return null;
				}
			} catch (Exception e){
				throw e;
			}
	}
	
	/*获取图片请求*/
	public static HttpEntity getFileStream(String Url) throws Exception{
		HttpEntity httpentity = null ;
		try{
			// Passes a null key store stream to HttpClientUtil and posts an empty form body; a
			// non-200 status returns httpentity, which is still null.
			HttpClient httpclient = HttpClientUtil.getDefaultHttpClient(null,"YOUR_KEYSTORE_PASSWORD");
			HttpPost httppost = new HttpPost(Url); 
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			httppost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return response.getEntity();
			}else{//非200访问，直接返回空！
				return httpentity;
			}
		} catch (Exception e){
			throw e;
		}
	}

	/**
	 * 描述：POST请求服务器 -包括密钥的获取
	 * @param Url
	 * @param postValues
	 * @param needExtra
	 * @param keyStream
	 * @return
	 * @throws Exception
	 */
	 public static String http_post(String Url,Map<String, String> postValues,boolean needExtra,InputStream keyStream) throws Exception{
			try{
				HttpClient httpclient = HttpClientUtil.getHttpClient(keyStream,"YOUR_KEYSTORE_PASSWORD");
				HttpPost httppost = new HttpPost(Url); 
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				if(postValues == null){
					 postValues = new HashMap<String, String>();
				}
				// When needExtra is false the map is sent exactly as given, apart from a null map
				// becoming an empty body.
				if(needExtra){
					if(!postValues.containsKey("keymd5")){
						/*MD5校验值放在报文传送*/
						String keymd5 = "";
						try {
							if(Constants.KeyMd5 != null && !Constants.KeyMd5.equals("")&& !Constants.KeyMd5.equals("null")){		
								keymd5 = Constants.KeyMd5;
							}else{
								keymd5 = new FileMD5().getFileMD5(Constants.appPath,Constants.localinfo.getToken());
								Constants.KeyMd5 = keymd5;
							}
						} catch (Exception e) {
						}
						postValues.put("keymd5",keymd5);
					}
					if(!postValues.containsKey("clientversion")){
						/*版本号放在报文传送*/
						postValues.put("clientversion",Constants.AppVersion);
					}
					if(!postValues.containsKey("clienttype")){
						postValues.put("clienttype","1");
					}
				}
				for (Map.Entry<String, String> entry : postValues.entrySet()) {
					nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
	        	}
				httppost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
				HttpResponse response = httpclient.execute(httppost);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String buffer = EntityUtils.toString(response.getEntity());
					return buffer;
				}else{//非200访问，直接返回空！
					return null;
				}
			} catch (Exception e){
				throw e;
			}
	}
	 
	/**
	 * 代付封装方法
	 */	
	public static String paybank(int reqType,Map<String, String> postValues,boolean needExtra,Context ctx)throws Exception{		
		// Reads ClientURL when called, so unlike the static URL constants this URL follows any
		// later change to ClientURL.
		String Url= "https://" + Constants.ClientURL + "/mfspmobilejson/channalbussiness/merchanttransfar!counttobank.action";  //代付
		// postValues must not be null here, because reqtype is put before http_post can replace a
		// null map.
		postValues.put("reqtype", String.valueOf(reqType));
		// The key store stream comes from KeyStoreHelper for ctx, and http_post uses it to build
		// its client.
		String request = HttpClientHelper.http_post(Url, postValues, needExtra, KeyStoreHelper.getKeyStore(ctx));		
		return request;			
	}
	
	/**
	 * 转账封装方法
	 */	
	public static String payReqType(int reqType,Map<String, String> postValues,boolean needExtra,Context ctx)throws Exception{		
		String Url= "https://" + Constants.ClientURL + "/mfspmobilejson/channalbussiness/merchanttransfar.action";  
		// As in paybank, postValues must not be null; reqtype is added before the request goes to
		// the plain transfer endpoint.
		postValues.put("reqtype", String.valueOf(reqType));
		String request = HttpClientHelper.http_post(Url, postValues, needExtra, KeyStoreHelper.getKeyStore(ctx));		
		return request;			
	}
	
	/**广告列表请求 **/
	public static String getAdMessageForService(String Url) throws Exception {
		try {
			// Posts with no body on the shared client and sets no timeouts of its own, so it uses
			// whatever params post or pay last applied, or the client defaults if neither has run.
			if (httpclient == null) {
				httpclient = new DefaultHttpClient();
			}
			HttpPost httppost = new HttpPost(Url);
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String buffer = EntityUtils.toString(response.getEntity());
				return buffer;
			} else {
				return null;
			}
		} catch (Exception e) {
			throw e;
		}
	}
}
