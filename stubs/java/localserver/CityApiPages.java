// Server replacement, part of CityApi: request parsing and the plain HTML pages the app's WebViews
// load (order hall with the calls into the app's "android" bridge, order detail, evaluate shipper,
// collect payment, about, agreement, notice, rules) and the uploaded photos.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class CityApiPages {

	/**
	 * Query, url-encoded or multipart form fields (text as String, files as byte[]; a repeated
	 * field joins its values with commas), and the token from the cookie when no field carries it.
	 */
	static Map<String, Object> params(HttpExchange ex) throws IOException {
		Map<String, Object> p = new HashMap<String, Object>();
		addEncoded(p, ex.getRequestURI().getRawQuery());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		byte[] body = readAll(ex.getRequestBody());
		if (type.startsWith("multipart/form-data")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				if (head < 0) {
					continue;
				}
				String headers = part.substring(0, head);
				String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
				String name = attribute(headers, "name");
				byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
				if (attribute(headers, "filename") != null) {
					p.put(name, bytes);
				} else if (name != null) {
					p.put(name, new String(bytes, StandardCharsets.UTF_8));
				}
			}
		} else {
			addEncoded(p, new String(body, StandardCharsets.UTF_8));
		}
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (!p.containsKey("token") && cookie != null) {
			for (String c : cookie.split(";\\s*")) {
				if (c.startsWith("token=")) {
					p.put("token", c.substring(6));
				}
			}
		}
		return p;
	}

	private static void addEncoded(Map<String, Object> p, String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			Object old = p.get(name);
			p.put(name, old instanceof String && !((String) old).isEmpty() ? old + "," + value : value);
		}
	}

	private static String attribute(String headers, String name) {
		int i = headers.indexOf(" " + name + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + name + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int start = i + name.length() + 3;
		return headers.substring(start, headers.indexOf('"', start));
	}

	static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	// ------------------------------------------------------------------ pages

	static void page(CityApi api, HttpExchange ex, String path, Map<String, Object> p) throws IOException {
		if (path.startsWith("/upload/")) {
			byte[] file = api.uploads.get(path.substring(8));
			if (file == null) {
				send(ex, 404, "text/plain", "not found");
			} else {
				send(ex, 200, "image/jpeg", file);
			}
			return;
		}
		CityApi.Order o = api.orders.get(CityApi.str(p, "orderCode"));
		String html;
		if (path.equals("/rush/order/index.html")) {
			html = hall(api, api.tokens.get(CityApi.str(p, "token")));
		} else if (path.equals("/page/about.html")) {
			html = page("关于我们", "<p>城配司机端为同城配送司机提供抢单、路线导航、签收收款和收入管理。</p>"
					+ "<p>客服电话见“我的”页面。</p>");
		} else if (path.equals("/page/agreement.html")) {
			html = page("用户协议", "<p>1. 司机注册时须提供真实的身份、驾驶证和车辆资料。</p>"
					+ "<p>2. 抢单后须按约定时间装货，并在每个收货地点拍照签收。</p>"
					+ "<p>3. 运费在订单全部签收且付款后计入账户，可提现至绑定的银行卡。</p>");
		} else if (path.equals("/page/notice.html")) {
			html = page("用户须知", "<p>请保持定位开启，配送中每 10 秒上报一次位置，空闲时每 30 秒一次。</p>"
					+ "<p>货到付款的订单请在最后一个地点签收时选择现金或支付宝收款。</p>");
		} else if (path.equals("/page/rule.html")) {
			html = page("关于规则", "<p>订单状态：待装货 → 配送中 → 部分签收 → 已签收。</p>"
					+ "<p>每个途经点和终点都须上传签收照片；全部签收后订单完成。</p>"
					+ "<p>在线付款和支付宝收款的运费计入可提现金额，现金收款不计入。</p>");
		} else if (o == null) {
			html = page("订单不存在", "<p>订单不存在</p>");
		} else if (path.equals("/rush/order/detail.html")) {
			html = detail(o);
		} else if (path.equals("/rush/order/evaluate.html")) {
			html = page("评价货主", "<h4>" + esc(o.shipper) + "</h4>"
					+ "<form method='post' action='/rush/order/evaluate/submit'>"
					+ "<input type='hidden' name='orderCode' value='" + esc(o.code) + "'/>"
					+ "<p>评分：" + radios() + "</p><p>"
					+ "<label><input type='checkbox' name='tags' value='货物准备充分'/>货物准备充分</label> "
					+ "<label><input type='checkbox' name='tags' value='装货及时'/>装货及时</label> "
					+ "<label><input type='checkbox' name='tags' value='态度友好'/>态度友好</label></p>"
					+ "<p><textarea name='detail' placeholder='说点什么'></textarea></p>"
					+ "<button type='submit'>提交评价</button></form>");
		} else if (path.equals("/rush/order/evaluate/submit")) {
			String err = o.state != 6 ? "订单未完成" : o.evaluated ? "已评价过了" : null;
			if (err == null) {
				long rank = Math.max(1, Math.min(5, CityApi.num(p, "rank", 5)));
				o.evaluated = true;
				api.shipperEvaluations.put(o.code, CityApi.map("rank", rank * 20, "tags", CityApi.str(p, "tags"),
						"detail", CityApi.str(p, "detail"), "driver", o.driver.phone));
			}
			html = page("评价货主", "<p>" + (err == null ? "评价成功" : err) + "</p>");
		} else if (path.equals("/rush/order/collect/page")) {
			html = page("付款", o.paid ? "<p>订单已付款</p>"
					: "<p>订单 " + esc(o.code) + " 应付 ¥" + CityApi.yuan(o.price) + "</p>"
							+ "<p>请收货人使用支付宝扫码付款，付款后点击确认。</p>"
							+ "<form method='post' action='/rush/order/collect/submit'>"
							+ "<input type='hidden' name='orderCode' value='" + esc(o.code) + "'/>"
							+ "<button type='submit'>已付款</button></form>");
		} else if (path.equals("/rush/order/collect/submit")) {
			if (!o.paid) {
				o.paid = true;
				o.payType = 5;
				api.credit(o);
			}
			html = page("付款", "<p>付款成功</p>");
		} else {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		send(ex, 200, "text/html; charset=UTF-8", html);
	}

	/** The order hall: open orders, each with its route and the grab page, through the app's bridge. */
	static String hall(CityApi api, CityApi.Driver d) {
		StringBuilder sb = new StringBuilder();
		if (d == null) {
			sb.append("<script>if (window.android) android.androidJumpLogin();</script>");
		}
		sb.append("<div id='newest'></div><div id='orders'>");
		int n = 0;
		for (CityApi.Order o : api.orders.values()) {
			if (o.state != 1) {
				continue;
			}
			n++;
			String code = esc(o.code);
			String contact = esc("[{\"name\":\"" + o.shipper + "\",\"phone\":\"" + o.shipperPhone + "\"}]");
			sb.append("<div class='order' id='o").append(code).append("'><h4>¥").append(CityApi.yuan(o.price))
					.append(" ").append(o.prepaid ? "已付款" : "货到付款").append("</h4><p>装：")
					.append(esc(o.start.address)).append("</p>");
			for (CityApi.Stop s : o.stops) {
				sb.append("<p>卸：").append(esc(s.address)).append("</p>");
			}
			sb.append("<button onclick=\"android.androidJumpOnlyRoutePlan('").append(code).append("')\">看路线</button> ")
					.append("<button onclick=\"android.callAndroidphone('").append(contact).append("')\">联系货主</button> ")
					.append("<button onclick=\"android.androidJumpRoutePlan('").append(code).append("')\">抢单</button>")
					.append("</div>");
		}
		if (n == 0) {
			sb.append("<p>暂无可抢订单</p>");
		}
		sb.append("</div><script>\n"
				+ "function sendData(key, value) { location.reload(); }\n"
				+ "function rushedOrder(code) { var e = document.getElementById('o' + code);"
				+ " if (e) { e.parentNode.removeChild(e); } }\n"
				+ "function showNewest(data) { document.getElementById('newest').innerText = '新订单：' + data;"
				+ " if (window.android) { android.androidNotifySound(); } setTimeout(function () { location.reload(); }, 3000); }\n"
				+ "</script>");
		return page("抢单大厅", sb.toString());
	}

	static String detail(CityApi.Order o) {
		StringBuilder sb = new StringBuilder("<p>订单号：").append(esc(o.code)).append("</p><p>货主：")
				.append(esc(o.shipper)).append(" ").append(esc(o.shipperPhone)).append("</p><p>运费：¥")
				.append(CityApi.yuan(o.price)).append(o.paid ? "（已付款）" : "（未付款）").append("</p><p>状态：")
				.append(STATES[o.state]).append("</p><p>装货：").append(esc(o.start.address)).append(" ")
				.append(esc(o.start.contactsName)).append("</p>");
		for (int i = 0; i < o.stops.size(); i++) {
			CityApi.Stop s = o.stops.get(i);
			sb.append("<p>").append(i == o.stops.size() - 1 ? "终点" : "途经").append("：").append(esc(s.address))
					.append(" ").append(esc(s.contactsName)).append(" ").append(esc(s.phone))
					.append(s.signImg.isEmpty() ? " 未签收" : " 已签收 <img width='60' src='" + esc(s.signImg) + "'/>")
					.append("</p>");
		}
		return page("订单详情", sb.toString());
	}

	static final String[] STATES = { "", "待抢单", "待装货", "配送中", "", "部分签收", "已签收", "已取消" };

	static String radios() {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= 5; i++) {
			sb.append("<label><input type='radio' name='rank' value='").append(i).append("'")
					.append(i == 5 ? " checked" : "").append("/>").append(i).append("星</label> ");
		}
		return sb.toString();
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset='UTF-8'/>"
				+ "<meta name='viewport' content='width=device-width, initial-scale=1'/><title>" + esc(title)
				+ "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&#39;").replace("\"", "&quot;");
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IOException | IllegalArgumentException e) {
			return s;
		}
	}
}
