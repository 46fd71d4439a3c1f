package com.branedor.citydistribution.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.modle.MyUser;
import com.branedor.lib.network.citydistribution.CityDistributionApi;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * What the home tests do beside the app: the shipper publishing an order, the driver's session put
 * into the app as the login screen leaves it, and direct looks at the server replacement's answers.
 */
final class HomeServer {

	/** The seeded verified drivers (password 123456). */
	static final String DRIVER_A = "13800000001";
	static final String DRIVER_B = "13800000002";

	private HomeServer() {
	}

	/** Logs the driver in on the server and leaves the app as LoginActivity and Home would. */
	static String signIn(String phone) throws Exception {
		String token = post("/api/user/login", null, "phone", phone, "pwd", "123456").getString("data");
		CityDistributionApplication app = (CityDistributionApplication) RuntimeEnvironment.getApplication();
		app.setToken(token);
		MyUser me = new MyUser();
		me.id = phone;
		me.phome = phone;
		me.name = "师傅";
		app.setMyUser(me);
		return token;
	}

	/** The shipper side publishes an order: start, one via stop and the end; answers its code. */
	static String publish(boolean prepaid) throws Exception {
		String stops = "[{\"address\":\"长沙市芙蓉区五一大道 1 号\",\"contactsName\":\"发货人\",\"phone\":\"13900001111\",\"lat\":28.19,\"lng\":112.98},"
				+ "{\"address\":\"长沙市雨花区韶山路 2 号\",\"contactsName\":\"途经人\",\"phone\":\"13900002222\",\"lat\":28.15,\"lng\":113.00},"
				+ "{\"address\":\"长沙市天心区芙蓉南路 3 号\",\"contactsName\":\"收货人\",\"phone\":\"13900003333\",\"lat\":28.11,\"lng\":112.99}]";
		return post("/api/shipper/order/publish", null, "shipper", "测试货主", "shipperPhone", "0731-80000000",
				"price", "5000", "prepaid", prepaid ? "1" : "0", "stops", stops).getString("data");
	}

	/** One API call with the given token: the whole answer {state, message, data}. */
	static JSONObject post(String path, String token, String... kv) throws Exception {
		StringBuilder body = new StringBuilder("token=").append(token == null ? "" : token);
		for (int i = 0; i + 1 < kv.length; i += 2) {
			body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(CityDistributionApi.getApiBaseUrl() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			bytes.write(buf, 0, n);
		}
		return JSON.parseObject(new String(bytes.toByteArray(), "UTF-8"));
	}

	/** The driver's order with this code from the in-progress or finished list, or null. */
	static JSONObject order(String token, String list, String code) throws Exception {
		for (Object o : post("/api/order/" + list, token).getJSONArray("data")) {
			if (code.equals(((JSONObject) o).getString("orderCode"))) {
				return (JSONObject) o;
			}
		}
		return null;
	}
}
