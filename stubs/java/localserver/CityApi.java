// Server replacement, part: the city-delivery API (JSON) and the web pages the app's WebViews load.
// Stands for the delivery company's server that CityDistributionApi calls. It keeps drivers, SMS
// codes, tokens, orders with their stops, account records, groups and red packets in memory and
// does the work on them. Every /api/ call answers {"state":200|401|500,"message":..,"data":..};
// 401 means the token is unknown. SMS codes are printed to stdout (and readable through
// smsCode(phone)). Pages: CityApiPages.
package localserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class CityApi {

	static final int OK = 200, TOKEN_FAILURE = 401, ERROR = 500;

	// ------------------------------------------------------------------ state

	static class Driver {
		long id;
		String phone, pwd, name, headPic = "", invitedBy;
		int state; // 0 data incomplete, 10 verified
		String carNum;
		int carTypeId, passCardId;
		final Map<Integer, String[]> auths = new HashMap<Integer, String[]>(); // authType -> {img, deadtime}
		Map<String, Object> bank;
		long orderAward, otherAward, canWithdraw;
		final List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		double lat = -1, lng = -1;
		String addr;
	}

	static class Stop {
		String address, contactsName, phone;
		double lat, lng;
		String signImg = "";

		Stop(String address, String contactsName, String phone, double lat, double lng) {
			this.address = address;
			this.contactsName = contactsName;
			this.phone = phone;
			this.lat = lat;
			this.lng = lng;
		}
	}

	static class Order {
		String code, shipper, shipperPhone;
		long price; // cents
		boolean prepaid, paid, needCarry, receipt, evaluated;
		int payType; // 1 online, 2 on delivery, 4 cash, 5 Alipay
		int state = 1; // 1 open, 2 grabbed, 3 loaded, 5 partly signed, 6 signed, 7 cancelled
		Stop start;
		final List<Stop> stops = new ArrayList<Stop>(); // via points, then the end
		Driver driver;
		long created, activetime, stateTime;
	}

	static class Group {
		String id, name;
		final List<Driver> members = new ArrayList<Driver>();
	}

	static class Packet {
		long id, total, giveTime, endTime;
		Group group;
		Driver giver;
		String remark;
		final List<Long> shares = new ArrayList<Long>(); // not grabbed yet
		final List<Object[]> grabbed = new ArrayList<Object[]>(); // {Driver, money, time, opened}
		int count;
	}

	final Map<String, Driver> drivers = new LinkedHashMap<String, Driver>();
	final Map<String, Driver> tokens = new HashMap<String, Driver>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	final Map<Long, Packet> packets = new HashMap<Long, Packet>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	final List<Map<String, Object>> evaluations = new ArrayList<Map<String, Object>>(); // about drivers
	final Map<String, Map<String, Object>> shipperEvaluations = new HashMap<String, Map<String, Object>>();
	final Random random = new Random();
	long nextId = 1000;

	static final Object[][] CAR_TYPES = { { 1, "小面包车", 2.4, 0.6 }, { 2, "中面包车", 3.2, 1.0 },
			{ 3, "小货车", 5.8, 1.5 }, { 4, "中货车", 11.0, 3.0 } };
	static final String[] PASS_CARDS = { "无通行证", "城区通行证", "全城通行证" };

	String baseUrl;

	static void register(HttpServer server) {
		final CityApi api = new CityApi();
		api.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		api.seed();
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				api.handle(ex);
			}
		};
		for (String context : new String[] { "/api/", "/rush/", "/page/", "/upload/" }) {
			server.createContext(context, handler);
		}
	}

	/** The last SMS code sent to phone (the phone's inbox), or null. */
	public static String smsCode(String phone) {
		return System.getProperty("localserver.sms." + phone);
	}

	// ------------------------------------------------------------------ seed

	/**
	 * Two verified drivers (13800000001 and 13800000002, password 123456) in the city group "1001",
	 * one finished order each (so the first has income, an evaluation and the second the money for
	 * the red packet 1003 it sends to the group), three open orders to grab (CD20000003-5), one order
	 * of the first driver the shipper cancelled (CD20000006) and one it has grabbed (CD20000007).
	 */
	void seed() {
		uploads.put("seed.jpg", java.util.Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
		Group group = new Group();
		group.id = "1001";
		group.name = "城配司机群";
		groups.put(group.id, group);
		Driver a = seedDriver("13800000001", "张师傅", "湘A12345");
		Driver b = seedDriver("13800000002", "李师傅", "湘A67890");
		long now = System.currentTimeMillis();
		Order done1 = newOrder("长沙百货配送中心", "0731-84000001", 4500, true, false, false,
				new Stop("长沙市芙蓉区五一大道 389 号", "王经理", "13900000001", 28.1960, 112.9860),
				new Stop("长沙市雨花区韶山中路 168 号", "陈女士", "13900000002", 28.1350, 113.0050));
		Order done2 = newOrder("湘江水果批发", "0731-84000002", 12000, true, false, false,
				new Stop("长沙市开福区湘江中路 100 号", "刘老板", "13900000003", 28.2250, 112.9700),
				new Stop("长沙市天心区芙蓉南路 200 号", "赵先生", "13900000004", 28.1100, 112.9900));
		for (Object[] run : new Object[][] { { a, done1 }, { b, done2 } }) {
			Driver d = (Driver) run[0];
			Order o = (Order) run[1];
			grab(d, o);
			load(d, o);
			sign(d, o, o.stops.size() - 1, baseUrl + "/upload/seed.jpg", 0);
			o.created = o.activetime = o.stateTime = now - 86400000L;
		}
		Map<String, Object> ev = new LinkedHashMap<String, Object>();
		ev.put("driver", a);
		ev.put("rank", 100);
		ev.put("detail", "准时送达，服务很好");
		ev.put("tags", "准时,礼貌");
		ev.put("created", format(now - 86400000L).substring(0, 10));
		ev.put("user", user("长沙百货配送中心", ""));
		evaluations.add(ev);
		createPacket(b, group, 1000, 5, "大家辛苦了");
		newOrder("岳麓山副食品店", "0731-84000003", 3500, true, false, false,
				new Stop("长沙市岳麓区麓山南路 932 号", "孙店长", "13900000005", 28.1780, 112.9420),
				new Stop("长沙市岳麓区桐梓坡路 88 号", "周女士", "13900000006", 28.2160, 112.9030));
		newOrder("星城建材", "0731-84000004", 8800, false, true, true,
				new Stop("长沙市雨花区万家丽中路 500 号", "吴经理", "13900000007", 28.1650, 113.0400),
				new Stop("长沙市芙蓉区人民东路 66 号", "郑先生", "13900000008", 28.1900, 113.0150),
				new Stop("长沙市长沙县星沙大道 18 号", "冯女士", "13900000009", 28.2450, 113.0800));
		newOrder("河西鲜花坊", "0731-84000005", 2600, false, false, true,
				new Stop("长沙市岳麓区枫林三路 1 号", "许老板", "13900000010", 28.2000, 112.9300),
				new Stop("长沙市开福区芙蓉中路 1 段 478 号", "何小姐", "13900000011", 28.2100, 112.9850));
		Order cancelled = newOrder("城南五金", "0731-84000006", 3000, true, false, false,
				new Stop("长沙市天心区书院路 9 号", "钱老板", "13900000012", 28.1800, 112.9700),
				new Stop("长沙市雨花区劳动西路 300 号", "林先生", "13900000013", 28.1750, 113.0000));
		grab(a, cancelled);
		cancel(cancelled);
		Order ongoing = newOrder("麓谷电子仓", "0731-84000007", 6600, true, false, true,
				new Stop("长沙市岳麓区麓谷大道 627 号", "黄主管", "13900000014", 28.2200, 112.8900),
				new Stop("长沙市岳麓区金星中路 383 号", "罗女士", "13900000015", 28.2050, 112.9250),
				new Stop("长沙市开福区北辰三角洲 E1 区", "马先生", "13900000016", 28.2300, 112.9750));
		grab(a, ongoing);
	}

	Driver seedDriver(String phone, String name, String carNum) {
		Driver d = newDriver(phone, "123456", name, null);
		d.carNum = carNum;
		d.carTypeId = 3;
		d.passCardId = 2;
		for (int type = 1; type <= 6; type++) {
			d.auths.put(type, new String[] { baseUrl + "/upload/seed.jpg", "2030-12-31 00:00:00" });
		}
		d.state = 10;
		return d;
	}

	// ------------------------------------------------------------------ work on the state

	Driver newDriver(String phone, String pwd, String name, String invitedBy) {
		Driver d = new Driver();
		d.id = ++nextId;
		d.phone = phone;
		d.pwd = pwd;
		d.name = name;
		d.invitedBy = invitedBy;
		drivers.put(phone, d);
		groups.get("1001").members.add(d);
		return d;
	}

	Order newOrder(String shipper, String shipperPhone, long price, boolean prepaid, boolean needCarry,
			boolean receipt, Stop start, Stop... stops) {
		Order o = new Order();
		o.code = "CD" + (20000000 + orders.size() + 1);
		o.shipper = shipper;
		o.shipperPhone = shipperPhone;
		o.price = price;
		o.prepaid = o.paid = prepaid;
		o.payType = prepaid ? 1 : 2;
		o.needCarry = needCarry;
		o.receipt = receipt;
		o.start = start;
		o.stops.addAll(Arrays.asList(stops));
		o.created = o.stateTime = System.currentTimeMillis();
		orders.put(o.code, o);
		return o;
	}

	String grab(Driver d, Order o) {
		if (d.state != 10) {
			return "您的资料尚未审核通过，暂不能抢单";
		}
		if (o.state != 1) {
			return "手慢了，订单已被抢";
		}
		o.driver = d;
		setState(o, 2);
		o.activetime = o.stateTime;
		return null;
	}

	String load(Driver d, Order o) {
		if (o.driver != d || o.state != 2) {
			return "订单当前不能装货";
		}
		setState(o, 3);
		return null;
	}

	/** The shipper cancels an order that has not been delivered yet. */
	String cancel(Order o) {
		if (o.state == 6 || o.state == 7) {
			return "订单已完成或已取消";
		}
		setState(o, 7);
		return null;
	}

	/** Signs stop index (via points first, the end last); payType 4/5 records how it is paid. */
	String sign(Driver d, Order o, int index, String img, int payType) {
		if (o.driver != d || (o.state != 3 && o.state != 5)) {
			return "订单当前不能签收";
		}
		if (index < 0 || index >= o.stops.size()) {
			return "签收地点不存在";
		}
		if (img == null) {
			return "请上传签收图片";
		}
		if (!o.stops.get(index).signImg.isEmpty()) {
			return "该地点已签收";
		}
		o.stops.get(index).signImg = img;
		if ((payType == 4 || payType == 5) && !o.paid) {
			o.payType = payType;
			o.paid |= payType == 4;
		}
		boolean all = true;
		for (Stop s : o.stops) {
			all &= !s.signImg.isEmpty();
		}
		setState(o, all ? 6 : 5);
		if (all) {
			credit(o);
		}
		return null;
	}

	/** A finished order paid online (prepaid or collected by Alipay) pays the freight into the account. */
	void credit(Order o) {
		if (o.state == 6 && o.paid && o.payType != 4) {
			o.driver.orderAward += o.price;
			o.driver.canWithdraw += o.price;
			record(o.driver, "运费收入 " + o.code, 1, o.price);
		}
	}

	void setState(Order o, int state) {
		o.state = state;
		o.stateTime = System.currentTimeMillis();
	}

	void record(Driver d, String description, int type, long amount) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("description", description);
		r.put("type", type);
		r.put("amount", amount);
		r.put("createTime", System.currentTimeMillis());
		d.records.add(0, r);
	}

	String createPacket(Driver d, Group g, long amount, int count, String remark) {
		if (g == null || !g.members.contains(d)) {
			return "您不在该群";
		}
		if (count < 1 || count > 100) {
			return "红包个数为1-100个";
		}
		if (amount < count || amount > 20000) {
			return "红包金额不正确";
		}
		if (d.canWithdraw < amount) {
			return "余额不足";
		}
		d.canWithdraw -= amount;
		record(d, "发红包", 2, amount);
		Packet p = new Packet();
		p.id = ++nextId;
		p.group = g;
		p.giver = d;
		p.total = amount;
		p.count = count;
		p.remark = remark;
		p.giveTime = System.currentTimeMillis();
		long left = amount;
		for (int i = count; i > 1; i--) { // random split, at least one cent each
			long share = 1 + (long) (random.nextDouble() * (2 * left / i - 1));
			p.shares.add(share);
			left -= share;
		}
		p.shares.add(left);
		packets.put(p.id, p);
		return null;
	}

	Object[] shareOf(Packet p, Driver d) {
		for (Object[] g : p.grabbed) {
			if (g[0] == d) {
				return g;
			}
		}
		return null;
	}

	void checkReview(Driver d) {
		if (d.state != 10 && d.carNum != null && d.auths.size() == 6) {
			d.state = 10;
		}
	}

	// ------------------------------------------------------------------ HTTP

	synchronized void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, Object> p = CityApiPages.params(ex);
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/api/")) {
				Object[] r = api(path, p);
				Map<String, Object> body = new LinkedHashMap<String, Object>();
				body.put("state", r[0]);
				body.put("message", r[1]);
				body.put("data", r[2]);
				CityApiPages.send(ex, 200, "application/json; charset=UTF-8", JSON.toJSONString(body));
			} else {
				CityApiPages.page(this, ex, path, p);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			CityApiPages.send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e));
		}
	}

	static Object[] ok(Object data) {
		return new Object[] { OK, "成功", data };
	}

	static Object[] error(String message) {
		return new Object[] { ERROR, message, null };
	}

	static Object[] result(String errorOrNull) {
		return errorOrNull == null ? ok(null) : error(errorOrNull);
	}

	static String str(Map<String, Object> p, String name) {
		Object v = p.get(name);
		return v instanceof String ? (String) v : "";
	}

	static long num(Map<String, Object> p, String name, long dflt) {
		try {
			return Long.parseLong(str(p, name).trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** Stores an uploaded file and answers its URL, or null when none came. */
	String upload(Map<String, Object> p, String name) {
		Object v = p.get(name);
		if (!(v instanceof byte[]) || ((byte[]) v).length == 0) {
			return null;
		}
		String file = (++nextId) + ".jpg";
		uploads.put(file, (byte[]) v);
		return baseUrl + "/upload/" + file;
	}

	static boolean pwdOk(String pwd) {
		return pwd.length() >= 6 && pwd.length() <= 18;
	}

	String issueSms(String purpose, String phone) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(purpose + phone, code);
		System.setProperty("localserver.sms." + phone, code);
		System.out.println("[CityApi] SMS to " + phone + ": 验证码 " + code);
		return null;
	}

	Object[] api(String path, Map<String, Object> p) {
		String phone = str(p, "phone");
		// calls without a session
		if (path.equals("/api/user/login")) {
			Driver d = drivers.get(phone);
			if (d == null || !d.pwd.equals(str(p, "pwd"))) {
				return error("手机号或密码错误");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, d);
			return ok(token);
		} else if (path.equals("/api/user/register/sms")) {
			return result(drivers.containsKey(phone) ? "该手机号已注册" : issueSms("reg", phone));
		} else if (path.equals("/api/user/register")) {
			if (drivers.containsKey(phone)) {
				return error("该手机号已注册");
			}
			if (str(p, "smsCode").isEmpty() || !str(p, "smsCode").equals(smsCodes.get("reg" + phone))) {
				return error("短信验证码错误");
			}
			if (!pwdOk(str(p, "pwd"))) {
				return error("密码长度为6-18位");
			}
			smsCodes.remove("reg" + phone);
			newDriver(phone, str(p, "pwd"), str(p, "username"), str(p, "inviteCode"));
			return ok(null);
		} else if (path.equals("/api/user/forget/sms")) {
			return result(drivers.containsKey(phone) ? issueSms("pwd", phone) : "该手机号未注册");
		} else if (path.equals("/api/user/forget/reset")) {
			Driver d = drivers.get(phone);
			if (d == null) {
				return error("该手机号未注册");
			}
			if (str(p, "smsCode").isEmpty() || !str(p, "smsCode").equals(smsCodes.get("pwd" + phone))) {
				return error("短信验证码错误");
			}
			if (!pwdOk(str(p, "pwd"))) {
				return error("密码长度为6-18位");
			}
			smsCodes.remove("pwd" + phone);
			d.pwd = str(p, "pwd");
			tokens.values().removeAll(Collections.singleton(d));
			return ok(null);
		} else if (path.equals("/api/shipper/order/publish")) { // the shipper side: a new open order
			List<com.alibaba.fastjson.JSONObject> list;
			try {
				list = JSON.parseArray(str(p, "stops"), com.alibaba.fastjson.JSONObject.class);
			} catch (RuntimeException e) {
				list = null;
			}
			if (list == null || list.size() < 2 || num(p, "price", 0) <= 0) {
				return error("订单信息不完整");
			}
			List<Stop> stops = new ArrayList<Stop>();
			for (com.alibaba.fastjson.JSONObject j : list) {
				stops.add(new Stop(j.getString("address"), j.getString("contactsName"), j.getString("phone"),
						j.getDoubleValue("lat"), j.getDoubleValue("lng")));
			}
			Order o = newOrder(str(p, "shipper"), str(p, "shipperPhone"), num(p, "price", 0),
					"1".equals(str(p, "prepaid")), "1".equals(str(p, "needCarry")), "1".equals(str(p, "receipt")),
					stops.remove(0), stops.toArray(new Stop[0]));
			return ok(o.code);
		} else if (path.equals("/api/shipper/order/cancel")) {
			Order o = orders.get(str(p, "orderCode"));
			return result(o == null ? "订单不存在" : cancel(o));
		} else if (path.equals("/api/car/types")) {
			List<Object> list = new ArrayList<Object>();
			for (Object[] c : CAR_TYPES) {
				list.add(map("id", c[0], "carName", c[1], "carVolume", c[2], "carLoad", c[3]));
			}
			return ok(list);
		} else if (path.equals("/api/car/passcards")) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < PASS_CARDS.length; i++) {
				list.add(map("id", i + 1, "name", PASS_CARDS[i]));
			}
			return ok(list);
		}
		Driver d = tokens.get(str(p, "token"));
		if (d == null) {
			return new Object[] { TOKEN_FAILURE, "登录信息已失效，请重新登录", null };
		}
		Order o = orders.get(str(p, "orderCode"));
		if (path.matches("/api/order/(grab|route|load|sign|sign/pay|sign/info|pay/status)")
				&& (o == null || (o.state != 1 && o.driver != d && !path.endsWith("grab")))) {
			return error("订单不存在");
		}
		if (path.equals("/api/user/info")) {
			List<Object> groupList = new ArrayList<Object>(); // the chat groups the driver is in
			for (Group g : groups.values()) {
				if (g.members.contains(d)) {
					groupList.add(group(g));
				}
			}
			return ok(map("baseInfo", map("id", d.id, "mobileNum", d.phone, "state", d.state), "extInfo",
					user(d.name, d.headPic), "auths", auths(d), "groups", groupList));
		} else if (path.equals("/api/user/password/change")) {
			if (!d.phone.equals(str(p, "mobile")) || !d.pwd.equals(str(p, "oldPwd"))) {
				return error("原密码错误");
			}
			if (!pwdOk(str(p, "newPwd"))) {
				return error("密码长度为6-18位");
			}
			d.pwd = str(p, "newPwd");
			return ok(null);
		} else if (path.equals("/api/user/head")) {
			String url = upload(p, "img");
			if (url == null) {
				return error("请选择头像");
			}
			d.headPic = url;
			return ok(url);
		} else if (path.equals("/api/user/car")) {
			if (d.carNum == null) {
				return ok(null);
			}
			Object[] c = CAR_TYPES[d.carTypeId - 1];
			return ok(map("carNum", d.carNum, "typeId", d.carTypeId, "typeName", c[1], "carVolume", c[2],
					"carLoad", c[3], "passcardId", String.valueOf(d.passCardId), "passcardName",
					PASS_CARDS[d.passCardId - 1]));
		} else if (path.equals("/api/user/car/save")) {
			long type = num(p, "carTypeId", 0), card = num(p, "passCardId", 0);
			if (str(p, "carNum").length() != 7) {
				return error("请填写正确的车牌号码");
			}
			if (type < 1 || type > CAR_TYPES.length || card < 1 || card > PASS_CARDS.length) {
				return error("请选择车型和通行证");
			}
			d.carNum = str(p, "carNum");
			d.carTypeId = (int) type;
			d.passCardId = (int) card;
			checkReview(d);
			return ok(null);
		} else if (path.equals("/api/user/auth/list")) {
			return ok(auths(d));
		} else if (path.equals("/api/user/auth/upload")) {
			long type = num(p, "authType", 0);
			if (type < 1 || type > 6) {
				return error("证件类型不正确");
			}
			String url = upload(p, "img");
			if (url == null) {
				return error("请上传图片");
			}
			String dead = str(p, "deadtime");
			d.auths.put((int) type, new String[] { url, dead.isEmpty() ? "" : dead + " 00:00:00" });
			checkReview(d);
			return ok(url);
		} else if (path.equals("/api/account/bank")) {
			return ok(d.bank);
		} else if (path.equals("/api/account/bank/save")) {
			for (String f : new String[] { "author", "bankName", "bankPoint", "cardNum" }) {
				if (str(p, f).trim().isEmpty()) {
					return error("请填写完整的银行卡信息");
				}
			}
			if (!str(p, "id").isEmpty() && (d.bank == null || !d.bank.get("id").equals(num(p, "id", -1)))) {
				return error("银行卡不存在");
			}
			d.bank = map("id", d.bank == null ? ++nextId : d.bank.get("id"), "author", str(p, "author"), "bankName",
					str(p, "bankName"), "bankPoint", str(p, "bankPoint"), "cardNum", str(p, "cardNum"));
			return ok(null);
		} else if (path.equals("/api/user/evaluation/rank")) {
			int sum = 0, n = 0;
			for (Map<String, Object> e : evaluations) {
				if (e.get("driver") == d) {
					sum += (Integer) e.get("rank");
					n++;
				}
			}
			return ok(n == 0 ? 5.0 : Math.round(sum / (double) n / 2) / 10.0);
		} else if (path.equals("/api/user/evaluations")) {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> e : evaluations) {
				if (e.get("driver") == d) {
					Map<String, Object> v = new LinkedHashMap<String, Object>(e);
					v.remove("driver");
					list.add(v);
				}
			}
			return ok(list);
		} else if (path.equals("/api/order/index/info")) {
			int today = 0;
			for (Order x : orders.values()) {
				today += x.driver == d && x.state != 7 && sameDay(x.activetime) ? 1 : 0;
			}
			return ok(map("todayOrderNum", today));
		} else if (path.equals("/api/order/total")) {
			int n = 0;
			for (Order x : orders.values()) {
				n += x.driver == d && x.state == 6 ? 1 : 0;
			}
			return ok(n);
		} else if (path.matches("/api/order/(ing|finish|cancel|evaluate)|/api/income/(today|detail)")) {
			long start = num(p, "start", 0), end = num(p, "end", Long.MAX_VALUE);
			if (path.endsWith("today")) {
				start = startOfDay();
			}
			List<Object> list = new ArrayList<Object>();
			for (Order x : orders.values()) {
				boolean match = path.endsWith("ing") ? x.state == 2 || x.state == 3 || x.state == 5
						: path.endsWith("cancel") ? x.state == 7
								: path.endsWith("evaluate") ? x.state == 6 && !x.evaluated : x.state == 6;
				if (x.driver == d && match && x.stateTime >= start && x.stateTime <= end) {
					list.add(0, order(x));
				}
			}
			return ok(list);
		} else if (path.equals("/api/order/grab")) {
			return result(grab(d, o));
		} else if (path.equals("/api/order/load")) {
			return result(load(d, o));
		} else if (path.equals("/api/order/route")) {
			List<Object> list = new ArrayList<Object>();
			list.add(map("lat", String.valueOf(o.start.lat), "lng", String.valueOf(o.start.lng), "contactsName",
					o.start.contactsName, "phone", o.start.phone));
			for (Stop s : o.stops) {
				list.add(map("lat", String.valueOf(s.lat), "lng", String.valueOf(s.lng), "contactsName",
						s.contactsName, "phone", s.phone));
			}
			return ok(list);
		} else if (path.equals("/api/order/sign") || path.equals("/api/order/sign/pay")) {
			int index = (int) num(p, "index", o.stops.size() - 1);
			int payType = path.endsWith("pay") ? (int) num(p, "payType", 0) : 0;
			if (path.endsWith("pay") && payType != 4 && payType != 5) {
				return error("请选择付款方式");
			}
			String img = p.get("img") instanceof byte[] ? upload(p, "img") : null;
			return result(sign(d, o, index, img, payType));
		} else if (path.equals("/api/order/sign/info")) {
			int index = (int) num(p, "index", 0);
			if (index < 0 || index >= o.stops.size()) {
				return error("签收地点不存在");
			}
			Stop s = o.stops.get(index);
			double distance = d.lat == -1 ? 0 : distance(d.lat, d.lng, s.lat, s.lng);
			Object pay = o.paid ? null : map("originalAmount", o.price, "amount", o.price, "discountAmount", 0);
			return ok(map("distance", distance, "contactsName", s.contactsName, "phone", s.phone, "address",
					s.address, "orderSignInfo", map("img", s.signImg), "pay", pay));
		} else if (path.equals("/api/order/pay/status")) {
			return o.paid ? ok(null) : error("订单未付款");
		} else if (path.equals("/api/road/situation")) {
			return ok(d.addr);
		} else if (path.equals("/api/account/records")) {
			long start = num(p, "start", 0), end = num(p, "end", Long.MAX_VALUE);
			int size = (int) Math.max(1, num(p, "pageSize", 20)), page = (int) Math.max(1, num(p, "currentPage", 1));
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> r : d.records) {
				long t = (Long) r.get("createTime");
				if (t >= start && t <= end) {
					list.add(r);
				}
			}
			int from = Math.min(list.size(), (page - 1) * size);
			return ok(map("records", list.subList(from, Math.min(list.size(), from + size)), "totalCount",
					list.size()));
		} else if (path.equals("/api/account/award")) {
			return ok(map("orderAward", d.orderAward, "reputationAward", 0, "inviteAward", 0, "canWithdraw",
					d.canWithdraw, "otherAward", d.otherAward));
		} else if (path.equals("/api/account/withdraw")) {
			if (d.bank == null) {
				return error("请先绑定银行卡");
			}
			if (d.canWithdraw <= 0) {
				return error("您没有可提现金额");
			}
			String card = (String) d.bank.get("cardNum");
			record(d, "提现到" + d.bank.get("bankName") + "(尾号" + card.substring(Math.max(0, card.length() - 4))
					+ ")", 2, d.canWithdraw);
			d.canWithdraw = 0;
			return ok(null);
		} else if (path.equals("/api/location/report") || path.equals("/api/location/track")) {
			try {
				d.lat = Double.parseDouble(str(p, "lat"));
				d.lng = Double.parseDouble(str(p, "lng"));
			} catch (NumberFormatException e) {
				return error("位置不正确");
			}
			d.addr = str(p, "addrStr");
			if (path.endsWith("track")) {
				return ok(1);
			}
			for (Order x : orders.values()) { // report more often while delivering
				if (x.driver == d && (x.state == 2 || x.state == 3 || x.state == 5)) {
					return ok(10);
				}
			}
			return ok(30);
		} else if (path.equals("/api/im/group")) {
			Group g = groups.get(str(p, "groupId"));
			return g == null ? error("群不存在") : ok(group(g));
		} else if (path.equals("/api/im/group/members")) {
			Group g = groups.get(str(p, "groupId"));
			if (g == null) {
				return error("群不存在");
			}
			int size = (int) Math.max(1, num(p, "pageSize", 20)), page = (int) Math.max(1, num(p, "pageIndex", 1));
			List<Object> list = new ArrayList<Object>();
			for (int i = (page - 1) * size; i < Math.min(g.members.size(), page * size); i++) {
				list.add(imUser(g.members.get(i)));
			}
			return ok(map("records", list));
		} else if (path.equals("/api/im/redpacket/create")) {
			String err = createPacket(d, groups.get(str(p, "groupId")), num(p, "amount", 0), (int) num(p, "count", 0),
					str(p, "content"));
			return err != null ? error(err) : ok(nextId);
		}
		Packet packet = packets.get(num(p, "redId", -1));
		if (packet == null || !packet.group.members.contains(d)) {
			return error("红包不存在");
		}
		if (path.equals("/api/im/redpacket/grab")) {
			if (shareOf(packet, d) == null && !packet.shares.isEmpty()) {
				packet.grabbed.add(new Object[] { d, packet.shares.remove(0), System.currentTimeMillis(), false });
				if (packet.shares.isEmpty()) {
					packet.endTime = System.currentTimeMillis();
				}
			}
			return ok(packet(packet, d));
		} else if (path.equals("/api/im/redpacket/open")) {
			Object[] share = shareOf(packet, d);
			if (share == null) {
				return error("您没有抢到该红包");
			}
			if (!(Boolean) share[3]) {
				share[3] = true;
				long money = (Long) share[1];
				d.otherAward += money;
				d.canWithdraw += money;
				record(d, "红包收入", 1, money);
			}
			return ok(redPacket(share));
		} else if (path.equals("/api/im/redpacket/detail")) {
			return ok(packet(packet, d));
		}
		return error("接口不存在");
	}

	// ------------------------------------------------------------------ views (JSON shapes of the app's models)

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> user(String uname, String headPic) {
		return map("uname", uname, "headPic", headPic);
	}

	static List<Object> auths(Driver d) {
		List<Object> auths = new ArrayList<Object>();
		for (Map.Entry<Integer, String[]> a : d.auths.entrySet()) {
			auths.add(map("authType", a.getKey(), "authImg", a.getValue()[0], "deadtime", a.getValue()[1]));
		}
		return auths;
	}

	static Map<String, Object> group(Group g) {
		return map("id", g.id, "groupname", g.name, "affiliationsCount", g.members.size());
	}

	static Map<String, Object> imUser(Driver d) {
		return map("userId", d.id, "nickName", d.name, "avatarUrl", d.headPic);
	}

	static Map<String, Object> kv(boolean on, String k, String v) {
		return map("k", on ? k : "0", "v", v);
	}

	static Map<String, Object> stop(Stop s) {
		return map("address", s.address, "contactsName", s.contactsName, "phone", s.phone);
	}

	static String yuan(long cents) {
		return String.format("%d.%02d", cents / 100, cents % 100);
	}

	static final String[] PAY_TYPES = { "", "在线支付", "货到付款", "", "现金", "支付宝" };

	Map<String, Object> order(Order o) {
		List<Object> via = new ArrayList<Object>(), signs = new ArrayList<Object>();
		for (int i = 0; i < o.stops.size(); i++) {
			if (i < o.stops.size() - 1) {
				via.add(stop(o.stops.get(i)));
			}
			signs.add(map("img", o.stops.get(i).signImg));
		}
		return map("orderCode", o.code, "orderPrice", yuan(o.price), "realPrice", yuan(o.price), "activetime",
				format(o.activetime != 0 ? o.activetime : o.created), "orderState", o.state, "s", stop(o.start), "e",
				stop(o.stops.get(o.stops.size() - 1)), "via", via, "signList", signs, "payType",
				map("k", String.valueOf(o.payType), "v", PAY_TYPES[o.payType]), "payState",
				kv(o.paid, "1", o.paid ? "已付款" : "未付款"), "orderType", map("k", "1", "v", "即时单"),
				"evaluateState", kv(o.evaluated, "1", o.evaluated ? "已评价" : "待评价"), "needCarry",
				kv(o.needCarry, "1", o.needCarry ? "需要搬运" : "无需搬运"), "receiptState",
				kv(o.receipt, "1", o.receipt ? "需要回单" : "无需回单"));
	}

	static Map<String, Object> redPacket(Object[] share) {
		return map("money", share[1], "receiveImUser", imUser((Driver) share[0]), "receiveTime", share[2], "isOpen",
				share[3]);
	}

	Map<String, Object> packet(Packet p, Driver d) {
		List<Object> list = new ArrayList<Object>();
		for (Object[] g : p.grabbed) {
			list.add(redPacket(g));
		}
		return map("giveImUser", imUser(p.giver), "remark", p.remark, "count", p.count, "totalMoney", p.total,
				"isSecKilled", shareOf(p, d) != null, "seckillRedPacketList", list, "giveTime", p.giveTime,
				"seckillEndTime", p.endTime == 0 ? null : p.endTime);
	}

	static String format(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	static long startOfDay() {
		long now = System.currentTimeMillis();
		return now - (now + java.util.TimeZone.getDefault().getOffset(now)) % 86400000L;
	}

	static boolean sameDay(long time) {
		return time >= startOfDay();
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.PI / 180;
		double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
				+ Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}
}
