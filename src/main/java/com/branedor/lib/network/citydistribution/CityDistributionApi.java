/*
 * Client for the city-delivery HTTP API. Each public call method picks an action id, which is its
 * index into PATHS, and passes name/value pairs to request. request queues a TaskManager task
 * whose background step runs call: call checks connectivity, posts the pairs plus the stored token
 * through post, then decodes the JSON envelope into a ResponseResult. The task's post step sends
 * that result to the listener according to its state. host, port and mode are shared static state,
 * and the URLs are rebuilt from host and port on every request.
 */
package com.branedor.lib.network.citydistribution;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.branedor.app.ZxrApp;
import com.branedor.lib.network.model.AccountAward;
import com.branedor.lib.network.model.AccountRecord;
import com.branedor.lib.network.model.BankInfo;
import com.branedor.lib.network.model.Car;
import com.branedor.lib.network.model.CommonModel;
import com.branedor.lib.network.model.GroupRedPacket;
import com.branedor.lib.network.model.ImGroup;
import com.branedor.lib.network.model.ImUser;
import com.branedor.lib.network.model.IndexInfo;
import com.branedor.lib.network.model.ListDataMode;
import com.branedor.lib.network.model.OrderEvaluateOutput;
import com.branedor.lib.network.model.Paginator;
import com.branedor.lib.network.model.PassCard;
import com.branedor.lib.network.model.RedPacket;
import com.branedor.lib.network.model.RouteLocation;
import com.branedor.lib.network.model.SignPayInfo;
import com.branedor.lib.network.model.UserAuthInfo;
import com.branedor.lib.network.model.UserCarInfo;
import com.branedor.lib.network.model.UserInfo;
import com.branedor.lib.network.task.TaskManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

/**
 * The city-delivery API. Every request method posts its arguments (with the stored token) to
 * {@code getApiUrls()[action]} on a TaskManager thread; the server answers
 * {@code {"state":..,"message":..,"data":..}} and the listener gets the data decoded into the model
 * type the caller casts to. States: see {@link ResponseResult}.
 */
public class CityDistributionApi {

	/** Server host and port (":port", appended to the host); they point at this machine. */
	public static String host = "127.0.0.1";
	/**
	 * Holds the leading colon because getApiBaseUrl joins host and port with nothing between them;
	 * an empty string would leave the scheme's default port.
	 */
	public static String port = ":8080";

	/** 1 external test, 2 internal, 3 release. */
	private static int mode = 3;

	/** The URL of each call and page, relative to the base URL; the index is the call's action id. */
	private static final String[] PATHS = {
			"/api/user/login", // 0
			"/api/user/register/sms",
			"/api/user/register",
			"/api/user/info",
			"/api/user/car/save",
			"/api/user/auth/list", // 5
			"/api/user/auth/upload",
			"/api/car/types",
			"/api/car/passcards",
			"/api/user/forget/sms",
			"/api/user/forget/reset", // 10
			"/api/account/bank",
			"/api/account/bank/save",
			"/api/user/car",
			"/api/user/evaluation/rank",
			"/api/order/index/info", // 15
			"/api/order/ing",
			"/api/order/finish",
			"/api/order/cancel",
			"/api/order/evaluate",
			"/api/order/grab", // 20
			"/api/order/route",
			"/api/road/situation",
			"/api/order/load",
			"/api/order/sign",
			"/api/order/sign/pay", // 25
			"/rush/order/detail.html?orderCode={0}",
			"/api/user/password/change",
			"/api/order/sign/info",
			"/api/order/pay/status",
			"/api/income/today", // 30
			"/api/income/detail",
			"/api/account/records",
			"/api/account/award",
			"/api/account/withdraw",
			"/api/order/total", // 35
			"/api/user/head",
			"/api/user/evaluations",
			"/api/location/report",
			"/api/location/track",
			"/api/im/group", // 40
			"/api/im/group/members",
			"/rush/order/evaluate.html?orderCode={0}",
			"/api/im/redpacket/create",
			"/api/im/redpacket/grab",
			"/api/im/redpacket/open", // 45
			"/api/im/redpacket/detail",
			"/page/about.html",
			"/page/agreement.html",
			"/page/notice.html",
			"/rush/order/index.html", // 50
			"/rush/order/collect/page?orderCode={0}",
			"/rush/order/evaluate/submit",
			"/rush/order/collect/submit",
			"/upload/",
			"/page/rule.html", // 55
	};

	/**
	 * Only changes what isRealHost reports; the URLs come from host and port alone.
	 */
	public static void init(int mode) {
		CityDistributionApi.mode = mode;
	}

	/**
	 * True for mode 3 only; modes 1 and 2, and any other number, give false.
	 */
	public static boolean isRealHost() {
		return mode == 3;
	}

	public static String getApiBaseUrl() {
		return "http://" + host + port;
	}

	public static String[] getApiUrls() {
		String base = getApiBaseUrl();
		String[] urls = new String[PATHS.length];
		for (int i = 0; i < PATHS.length; i++) {
			urls[i] = base + PATHS[i];
		}
		return urls;
	}

	/**
	 * Index 47 is "/page/about.html".
	 */
	public static String getUrlAbout() {
		return getApiUrls()[47];
	}

	/**
	 * Index 48 is "/page/agreement.html".
	 */
	public static String getUrlAuthLicences() {
		return getApiUrls()[48];
	}

	/**
	 * Index 49 is "/page/notice.html".
	 */
	public static String getUrlRule() {
		return getApiUrls()[49];
	}

	// ---------------------------------------------------------------- account

	public static void login(TaskManager tm, ZxrApp app, String phone, String pwd, IApiListener l) {
		// Because the type is String.class, the listener's data arrives as a String.
		request(tm, app, 0, String.class, l, "phone", phone, "pwd", pwd);
	}

	public static void registerSms(TaskManager tm, ZxrApp app, String phone, IApiListener l) {
		// A null type leaves data as fastjson parsed it, for example a JSONObject, a JSONArray or
		// a plain number or string.
		request(tm, app, 1, null, l, "phone", phone);
	}

	public static void register(TaskManager tm, ZxrApp app, String username, String pwd, String smsCode,
			String phone, String inviteCode, IApiListener l) {
		request(tm, app, 2, null, l, "username", username, "pwd", pwd, "smsCode", smsCode, "phone", phone,
				"inviteCode", inviteCode);
	}

	public static void getForgetSmscode(TaskManager tm, ZxrApp app, String phone, IApiListener l) {
		request(tm, app, 9, null, l, "phone", phone);
	}

	public static void setForgetPwd(TaskManager tm, ZxrApp app, String phone, String pwd, String smsCode,
			IApiListener l) {
		request(tm, app, 10, null, l, "phone", phone, "pwd", pwd, "smsCode", smsCode);
	}

	public static void changePwd(TaskManager tm, ZxrApp app, String mobile, String oldPwd, String newPwd,
			IApiListener l) {
		request(tm, app, 27, null, l, "mobile", mobile, "oldPwd", oldPwd, "newPwd", newPwd);
	}

	public static void getUserInfo(TaskManager tm, ZxrApp app, IApiListener l) {
		request(tm, app, 3, UserInfo.class, l);
	}

	public static void setUserHead(TaskManager tm, ZxrApp app, File img, IApiListener l) {
		request(tm, app, 36, null, l, "img", img);
	}

	public static void getUserCarInfo(TaskManager tm, ZxrApp app, IApiListener l) {
		request(tm, app, 13, UserCarInfo.class, l);
	}

	public static void getCarType(TaskManager tm, ZxrApp app, IApiListener l) {
		// The empty anonymous TypeReference subclass keeps the generic type ArrayList<Car>, so
		// fastjson builds Car elements instead of JSONObjects.
		request(tm, app, 7, new TypeReference<ArrayList<Car>>() {
		}.getType(), l);
	}

	public static void getPassCard(TaskManager tm, ZxrApp app, IApiListener l) {
		request(tm, app, 8, new TypeReference<ArrayList<PassCard>>() {
		}.getType(), l);
	}

	public static void postCarType(TaskManager tm, ZxrApp app, String carNum, String carTypeId, String passCardId,
			IApiListener l) {
		request(tm, app, 4, null, l, "carNum", carNum, "carTypeId", carTypeId, "passCardId", passCardId);
	}

	public static void getUserAuthInfo(TaskManager tm, ZxrApp app, IApiListener l) {
		request(tm, app, 5, new TypeReference<ArrayList<UserAuthInfo>>() {
		}.getType(), l);
	}

	/** deadtime "yyyy-MM-dd" or ""; remark free text. */
	public static void postUserAuthInfo(TaskManager tm, ZxrApp app, File img, String authType, String deadtime,
			String remark, IApiListener l) {
		request(tm, app, 6, null, l, "img", img, "authType", authType, "deadtime", deadtime, "remark", remark);
	}

	public static void getBankInfo(TaskManager tm, ZxrApp app, IApiListener l) {
		request(tm, app, 11, BankInfo.class, l);
	}

	public static void addBankInfo(TaskManager tm, ZxrApp app, String author, String bankName, String bankPoint,
			String cardNum, IApiListener l) {
		request(tm, app, 12, null, l, "author", author, "bankName", bankName, "bankPoint", bankPoint,
				"cardNum", cardNum);
	}

	public static void updateBankInfo(TaskManager tm, ZxrApp app, long id, String author, String bankName,
			String bankPoint, String cardNum, IApiListener l) {
		// Shares action 12 with addBankInfo; the only difference is the extra "id" pair, which
		// text() sends as a decimal string.
		request(tm, app, 12, null, l, "id", id, "author", author, "bankName", bankName, "bankPoint", bankPoint,
				"cardNum", cardNum);
	}

	/** data: the driver's rating, 0-5. */
	public static void getEvaluationRanke(TaskManager tm, ZxrApp app, IApiListener l) {
		request(tm, app, 14, null, l);
	}

	public static void getMineEvaluationList(TaskManager tm, ZxrApp app, IApiListener l) {
		request(tm, app, 37, new TypeReference<ArrayList<OrderEvaluateOutput>>() {
		}.getType(), l);
	}

	// ---------------------------------------------------------------- orders

	public static void getIndexInfo(TaskManager tm, ZxrApp app, IApiListener l) {
		request(tm, app, 15, IndexInfo.class, l);
	}

	/** data: the number of orders the driver has delivered. */
	public static void getTotalOrderNum(TaskManager tm, ZxrApp app, IApiListener l) {
		request(tm, app, 35, null, l);
	}

	public static void getOrderIng2(TaskManager tm, ZxrApp app, Date start, Date end, IApiListener l) {
		// text() sends each Date as epoch milliseconds, and a null Date as an empty value.
		// ORDER_LIST decodes the data into an ArrayList of CommonModel.
		request(tm, app, 16, ORDER_LIST, l, "start", start, "end", end);
	}

	public static void getOrderFinish2(TaskManager tm, ZxrApp app, Date start, Date end, IApiListener l) {
		request(tm, app, 17, ORDER_LIST, l, "start", start, "end", end);
	}

	public static void getOrderCancel2(TaskManager tm, ZxrApp app, Date start, Date end, IApiListener l) {
		request(tm, app, 18, ORDER_LIST, l, "start", start, "end", end);
	}

	public static void getOrderEvaluate2(TaskManager tm, ZxrApp app, Date start, Date end, IApiListener l) {
		request(tm, app, 19, ORDER_LIST, l, "start", start, "end", end);
	}

	public static void grabOrder(TaskManager tm, ZxrApp app, String orderId, IApiListener l) {
		// The order id goes up under the name "orderCode".
		request(tm, app, 20, null, l, "orderCode", orderId);
	}

	public static void postOrderRoutePlan(TaskManager tm, ZxrApp app, String orderId, IApiListener l) {
		request(tm, app, 21, new TypeReference<ArrayList<RouteLocation>>() {
		}.getType(), l, "orderCode", orderId);
	}

	public static void getAboutRoadSituation(TaskManager tm, ZxrApp app, IApiListener l) {
		request(tm, app, 22, null, l);
	}

	public static void postOrderLoad(TaskManager tm, ZxrApp app, String orderCode, IApiListener l) {
		request(tm, app, 23, null, l, "orderCode", orderCode);
	}

	/** Signs the order's end stop with the receipt photo. */
	public static void postSign(TaskManager tm, ZxrApp app, File img, String orderCode, IApiListener l) {
		// Action 24, like the longer overload, but it sends only the photo and the order code. A
		// non-null File makes the whole request multipart.
		request(tm, app, 24, null, l, "img", img, "orderCode", orderCode);
	}

	/** Signs stop {@code index} (via points first, the end last) of a paid order. */
	public static void postSign(TaskManager tm, ZxrApp app, String orderCode, int index, File img, String lat,
			String lng, String locType, IApiListener l) {
		// If img is null no value is a File, so the request goes form-encoded and img is sent as
		// an empty value.
		request(tm, app, 24, null, l, "orderCode", orderCode, "index", index, "img", img, "lat", lat, "lng", lng,
				"locType", locType);
	}

	/** Signs stop {@code index} and records the payment: payType 4 cash, 5 Alipay. */
	public static void postSignPay(TaskManager tm, ZxrApp app, String orderCode, int index, File img, int payType,
			String lat, String lng, String locType, IApiListener l) {
		// Ints such as index and payType are sent as decimal text.
		request(tm, app, 25, null, l, "orderCode", orderCode, "index", index, "img", img, "payType", payType,
				"lat", lat, "lng", lng, "locType", locType);
	}

	public static void getOrderSignPay(TaskManager tm, ZxrApp app, String orderCode, int index, IApiListener l) {
		request(tm, app, 28, SignPayInfo.class, l, "orderCode", orderCode, "index", index);
	}

	/** Succeeds when the order is paid; an unpaid order answers an error. */
	public static void getWebOrderPayStatus(TaskManager tm, ZxrApp app, String orderCode, IApiListener l) {
		request(tm, app, 29, null, l, "orderCode", orderCode);
	}

	// ---------------------------------------------------------------- income and account

	public static void getTodayIncome(TaskManager tm, ZxrApp app, IApiListener l) {
		// Only the token is sent.
		request(tm, app, 30, ORDER_LIST, l);
	}

	public static void getDetailIncom(TaskManager tm, ZxrApp app, Date start, Date end, IApiListener l) {
		request(tm, app, 31, ORDER_LIST, l, "start", start, "end", end);
	}

	public static void getAccountHis2(TaskManager tm, ZxrApp app, Date start, Date end, int pageSize,
			int currentPage, IApiListener l) {
		// The data is decoded as a Paginator of AccountRecord; the page size and page number are
		// sent as decimal text.
		request(tm, app, 32, new TypeReference<Paginator<AccountRecord>>() {
		}.getType(), l, "start", start, "end", end, "pageSize", pageSize, "currentPage", currentPage);
	}

	public static void getAccountAWARD(TaskManager tm, ZxrApp app, IApiListener l) {
		request(tm, app, 33, AccountAward.class, l);
	}

	/** Withdraws everything that can be withdrawn to the bank card. */
	public static void postCash(TaskManager tm, ZxrApp app, IApiListener l) {
		request(tm, app, 34, null, l);
	}

	// ---------------------------------------------------------------- location

	/** data: seconds until the next report. */
	public static void postLocation(TaskManager tm, ZxrApp app, String lat, String lng, String direction,
			String addrStr, String cityCode, String city, IApiListener l) {
		// Integer.class turns the data into an Integer, so a reply with data 30 yields Integer 30.
		request(tm, app, 38, Integer.class, l, "lat", lat, "lng", lng, "direction", direction, "addrStr", addrStr,
				"cityCode", cityCode, "city", city);
	}

	/** A point of a burst of reports the server asked for; data as postLocation. */
	public static void postLocation2(TaskManager tm, ZxrApp app, String lat, String lng, String direction,
			String addrStr, String cityCode, String city, IApiListener l) {
		request(tm, app, 39, Integer.class, l, "lat", lat, "lng", lng, "direction", direction, "addrStr", addrStr,
				"cityCode", cityCode, "city", city);
	}

	// ---------------------------------------------------------------- groups and red packets

	public static void getGroupById(TaskManager tm, ZxrApp app, String groupId, IApiListener l) {
		request(tm, app, 40, ImGroup.class, l, "groupId", groupId);
	}

	public static void getListAccountByGroup(TaskManager tm, ZxrApp app, String groupId, long pageIndex,
			long pageSize, IApiListener l) {
		request(tm, app, 41, new TypeReference<ListDataMode<ImUser>>() {
		}.getType(), l, "groupId", groupId, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	/** amount in cents; data: the new red packet's id. */
	public static void creatRedPackage(TaskManager tm, ZxrApp app, String amount, String count, String groupId,
			String content, IApiListener l) {
		// Long.class turns the data into a Long.
		request(tm, app, 43, Long.class, l, "amount", amount, "count", count, "groupId", groupId, "content",
				content);
	}

	public static void rushGroupRed(TaskManager tm, ZxrApp app, String groupId, String redId, IApiListener l) {
		request(tm, app, 44, GroupRedPacket.class, l, "groupId", groupId, "redId", redId);
	}

	public static void openRedPackage(TaskManager tm, ZxrApp app, String redId, IApiListener l) {
		request(tm, app, 45, RedPacket.class, l, "redId", redId);
	}

	public static void queryRedPackageByid(TaskManager tm, ZxrApp app, String redId, IApiListener l) {
		request(tm, app, 46, GroupRedPacket.class, l, "redId", redId);
	}

	// ---------------------------------------------------------------- transport

	private static final Type ORDER_LIST = new TypeReference<ArrayList<CommonModel>>() {
	}.getType();

	/**
	 * Runs one call: params are name/value pairs; a File value goes up as a multipart file, a Date
	 * as milliseconds. type is what data is decoded into; null keeps the plain JSON value.
	 */
	private static void request(TaskManager tm, final ZxrApp app, final int action, final Type type,
			final IApiListener l, final Object... params) {
		// The anonymous task captures the final arguments, and the network work stays inside
		// doInBackground.
		tm.execute(new TaskManager.Task() {

			// Written by doInBackground and read by onPostExecute. call returns a result on every
			// path, including network and parse failures, so onPostExecute has one to dispatch.
			private ResponseResult result;

			@Override
			protected void onPreExecute() {
				l.onTaskPreExecute(action);
			}

			@Override
			protected void doInBackground() {
				result = call(app, action, type, params);
			}

			@Override
			protected void onPostExecute() {
				// States are compared numerically. Any state other than 200 or 401 goes to
				// onError, including 100, the -1 parse failure and 0 from a missing "state".
				if (result.state == ResponseResult.STATE_OK) {
					// asyncSuccess always runs before onSuccess; the boolean that onSuccess
					// returns is ignored here.
					l.asyncSuccess(result);
					l.onSuccess(result);
				} else if (result.state == ResponseResult.STATE_TOKEN_FAILURE) {
					l.tokenFailure();
				} else {
					l.onError(result);
				}
			}

			@Override
			protected void onCancelled() {
				l.onCancel(action);
			}
		});
	}

	private static ResponseResult call(ZxrApp app, int action, Type type, Object[] params) {
		// Checking first means no connection is opened while offline; the result carries
		// STATE_NO_NETWORK and no data.
		if (!isNetworkAvailable(app)) {
			return new ResponseResult(action, ResponseResult.STATE_NO_NETWORK, "网络不可用，请检查网络设置", null);
		}
		String body;
		try {
			String token = app.getToken();
			// A null token is sent as an empty string, because URLEncoder.encode would throw on
			// null.
			body = post(getApiUrls()[action], token == null ? "" : token, params);
		} catch (IOException e) {
			return new ResponseResult(action, ResponseResult.STATE_NO_NETWORK, "网络连接失败，请稍后重试", null);
		}
		try {
			// A 401 from the server is detected only through the JSON "state" field, not through
			// the HTTP status. An empty body makes parseObject return null, the next line then
			// throws, and the catch below reports -1.
			JSONObject json = JSON.parseObject(body);
			Object data = json.get("data");
			if (data != null && type != null) {
				// Data is written back to JSON text and parsed again into the target type. A null
				// type or null data leaves data unchanged.
				data = JSON.parseObject(JSON.toJSONString(data), type);
			}
			// getIntValue gives 0 when "state" is missing, so such a reply is treated as an error.
			return new ResponseResult(action, json.getIntValue("state"), json.getString("message"), data);
		} catch (RuntimeException e) {
			// -1 matches none of the ResponseResult constants, so the listener receives onError.
			return new ResponseResult(action, -1, "数据解析错误", null);
		}
	}

	private static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no ConnectivityManager or no active network the device counts as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static String post(String url, String token, Object[] params) throws IOException {
		boolean multipart = false;
		// Scans only the value slots (odd indexes). A single File anywhere switches the whole
		// request to multipart.
		for (int i = 1; i < params.length; i += 2) {
			multipart |= params[i] instanceof File;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// The current time makes the boundary differ from one request to the next.
			String boundary = "----CityApi" + System.currentTimeMillis();
			conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
					: "application/x-www-form-urlencoded; charset=UTF-8");
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (multipart) {
				// The token is written first in both encodings, before the caller's pairs.
				writePart(out, boundary, "token", token);
				// The i + 1 < length bound drops a trailing name that has no value.
				for (int i = 0; i + 1 < params.length; i += 2) {
					writePart(out, boundary, (String) params[i], params[i + 1]);
				}
				out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			} else {
				StringBuilder sb = new StringBuilder("token=").append(URLEncoder.encode(token, "UTF-8"));
				for (int i = 0; i + 1 < params.length; i += 2) {
					// Names are appended as they are and only values are URL-encoded, so names
					// must already be safe for a form body.
					sb.append('&').append(params[i]).append('=')
							.append(URLEncoder.encode(text(params[i + 1]), "UTF-8"));
				}
				out.write(sb.toString().getBytes("UTF-8"));
			}
			// Closing the stream finishes the body before getResponseCode sends the request and
			// waits for the reply.
			out.close();
			// For statuses of 400 and above the error body is read. getErrorStream can return
			// null, and readAll then yields an empty body that call reports as a parse error.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			return new String(readAll(in), "UTF-8");
		} finally {
			// Runs even when writing or reading throws, so the connection is always released.
			conn.disconnect();
		}
	}

	/**
	 * Writes one part: a boundary line, a Content-Disposition header (with a filename and
	 * Content-Type for files), a blank line, the value, and a closing CRLF.
	 */
	private static void writePart(OutputStream out, String boundary, String name, Object value) throws IOException {
		StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
				.append("Content-Disposition: form-data; name=\"").append(name).append('"');
		if (value instanceof File) {
			File file = (File) value;
			head.append("; filename=\"").append(file.getName()).append("\"\r\n")
					.append("Content-Type: application/octet-stream\r\n\r\n");
			out.write(head.toString().getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				// The whole file is read into memory before it is written, so very large images
				// cost their full size in memory.
				out.write(readAll(in));
			} finally {
				in.close();
			}
		} else {
			head.append("\r\n\r\n");
			out.write(head.toString().getBytes("UTF-8"));
			out.write(text(value).getBytes("UTF-8"));
		}
		// This CRLF ends the part; the next boundary or the closing "--boundary--" then begins on
		// a new line.
		out.write("\r\n".getBytes("UTF-8"));
	}

	/**
	 * Turns a value into form text: null gives "", a Date gives its epoch milliseconds (one second
	 * after the epoch gives "1000"), and anything else uses String.valueOf.
	 */
	private static String text(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Date) {
			return String.valueOf(((Date) value).getTime());
		}
		return String.valueOf(value);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		// A null stream is read as empty instead of throwing, which covers a missing error stream.
		while (in != null && (n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}
}
