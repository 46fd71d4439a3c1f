// Server replacement, part: the xline RPC endpoint /mtd.opx (stands for the logistics server that the
// com.talkyun.openx client posts to). Request: POST JSON {"service":"<interface FQN>","method":"<name>",
// "params":[...]}; answer {"success":true,"result":...} or {"success":false,"code":"...","errorMsg":"..."}.
// It answers the xline methods the code calls, on its own in-memory state: users (sign-in), cash accounts
// and their history, orders (recharge, transfer) and their payment requests, pay types and the recharge
// steps, insurance accounts, truck loadings with their policies, route prices and corrections, Gripay
// accounts, frequent locations. Payment itself happens elsewhere (the payment stand-ins answer unpaid), so
// an order only changes a balance when it is paid from the cash account.
// Seeded: user 1 "张三" 13800000001 / 123456 (balance 500 元, Gripay 200 元, insurance 1000 元, truck loading
// 1001 with a policy, unpaid shop orders 10001 of 100 元 and 10002 of 500 元), user 2 "李四" 13800000002 / 123456.
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.branedor.xline.enums.AccountConsumeType;
import com.branedor.xline.enums.DictValueType;
import com.branedor.xline.model.Account;
import com.branedor.xline.model.AccountHistory;
import com.branedor.xline.model.BuyInsureSearch;
import com.branedor.xline.model.DictValue;
import com.branedor.xline.model.GripayUser;
import com.branedor.xline.model.InsureAccountModel;
import com.branedor.xline.model.InsureModel;
import com.branedor.xline.model.LocationFrequency;
import com.branedor.xline.model.Login;
import com.branedor.xline.model.MyTruck;
import com.branedor.xline.model.Paginator;
import com.branedor.xline.model.Route;
import com.branedor.xline.model.RoutePrice;
import com.branedor.xline.model.ShopPayRequest;
import com.branedor.xline.model.ShopPayType;
import com.branedor.xline.model.TruckLoading;
import com.branedor.xline.model.TruckLoadingInsure;
import com.branedor.xline.model.TruckLoadingTotal;
import com.branedor.xline.model.User;
import com.branedor.xline.model.UserDetail;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class XlineRpc implements HttpHandler {

    private interface Call {
        Object call(Object[] a) throws Fail;
    }

    /** A business error: answered with success false and its code. */
    static class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class UserRec {
        long id;
        String name, phone, password, gripayUserId, companyName;
        long siteId, balance, gripayBalance, insureBalance;
        final List<AccountHistory> history = new ArrayList<>();
    }

    private static class OrderRec {
        long id, userId, amount, toUserId;
        String kind, remark;
        boolean paid;
    }

    private static final long DAY = 24L * 3600 * 1000;
    private static final String SERVICE_PACKAGE = "com.branedor.xline.service.";

    private final String base;
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<Long, UserRec> users = new LinkedHashMap<>();
    private final Map<Long, OrderRec> orders = new HashMap<>();
    private final Map<Long, TruckLoading> truckLoadings = new LinkedHashMap<>();
    private final Map<String, RoutePrice> routePrices = new HashMap<>();
    private final List<RoutePrice> corrections = new ArrayList<>();
    private final Map<String, Map<String, Integer>> locationUse = new HashMap<>();
    private final List<ShopPayType> payTypes = new ArrayList<>();
    private final Map<DictValueType, List<DictValue>> dicts = new HashMap<>();
    private long nextOrderId = 20001;

    static void register(HttpServer server) {
        XlineRpc rpc = new XlineRpc("http://127.0.0.1:" + server.getAddress().getPort());
        server.createContext("/mtd.opx", rpc);
        server.createContext("/xline/insure/policy", rpc::policyPage);
    }

    private XlineRpc(String base) {
        this.base = base;
        seed();
        calls.put("UserService.login", a -> login((Login) a[0]));
        calls.put("AccountService.queryByUserId", a -> {
            Account account = new Account();
            account.setBalance(user(a[0]).balance);
            return account;
        });
        calls.put("AccountService.queryHistory", a -> page(user(a[0]).history, (Long) a[1], (Long) a[2]));
        calls.put("AccountService.rechargeStep", a -> {
            // The caller passes (userId, userId, amount in cents, pay type): the third value is the amount.
            user(a[0]);
            long amount = (Long) a[2];
            if (amount <= 0) {
                throw new Fail("AMOUNT_ERROR", "充值金额必须大于0");
            }
            return newOrder((Long) a[0], "recharge", amount, 0, null).id;
        });
        calls.put("ShopPayService.preparePay", a -> preparePay((Long) a[0], (Long) a[1], (Long) a[2]));
        calls.put("ShopPayService.cashAccountPay", a -> {
            cashAccountPay((Long) a[0], (Long) a[1]);
            return null;
        });
        calls.put("ShopPayService.queryPayTypeList", a -> new ArrayList<>(payTypes));
        calls.put("DictService.queryByType", a -> {
            List<DictValue> values = dicts.get((DictValueType) a[1]);
            return values == null ? new ArrayList<DictValue>() : new ArrayList<>(values);
        });
        calls.put("CustomerService.queryLocationFrequencyListByPhone", a -> locationFrequencies((String) a[1]));
        calls.put("TruckLoadingService.queryTruckLoadingTotal", a -> {
            TruckLoadingTotal total = new TruckLoadingTotal();
            total.setTruckLoading(truckLoading((Long) a[1]));
            return total;
        });
        calls.put("InsureService.downloadInsureHTMLContent", a -> {
            truckLoading((Long) a[1]);
            return base + "/xline/insure/policy?truckLoadingId=" + a[1];
        });
        calls.put("InsureService.queryBuyInsureList", a -> insureList((BuyInsureSearch) a[1], (Long) a[2], (Long) a[3]));
        calls.put("InsureService.queryAccount", a -> {
            InsureAccountModel account = new InsureAccountModel();
            account.setBalance(user(a[0]).insureBalance);
            List<InsureAccountModel> list = new ArrayList<>();
            list.add(account);
            return list;
        });
        calls.put("RoutePriceService.queryByRoute", a -> queryRoutePrice((Route) a[1]));
        calls.put("RoutePriceService.commitPrice", a -> {
            RoutePrice price = (RoutePrice) a[1];
            if (price == null || price.getRoute() == null) {
                throw new Fail("PARAM_ERROR", "线路不能为空");
            }
            corrections.add(price);
            return null;
        });
        calls.put("GripayService.balance", a -> user(a[0]).gripayBalance);
        calls.put("GripayService.queryGripayUser", a -> gripayUser((String) a[0]));
        calls.put("GripayService.transfer", a -> transfer((Long) a[0], (Long) a[1], (Long) a[2], (String) a[3]));
    }

    private void seed() {
        long now = System.currentTimeMillis();
        UserRec u1 = addUser(1, "张三", "13800000001", "GP0000000001", "张三物流");
        u1.balance = 50000;
        u1.gripayBalance = 20000;
        u1.insureBalance = 100000;
        u1.history.add(history(AccountConsumeType.Recharge, 60000, new Date(now - 3 * DAY), "支付宝充值"));
        u1.history.add(history(AccountConsumeType.Consume, -10000, new Date(now - 2 * DAY), "购买保险"));
        Collections.reverse(u1.history);
        addUser(2, "李四", "13800000002", "GP0000000002", "李四货运");
        // Unpaid shop orders of user 1 (100 元 and 500 元), payable from the cash account.
        orders.put(10001L, shopOrder(10001, 1, 10000));
        orders.put(10002L, shopOrder(10002, 1, 50000));

        TruckLoadingInsure insure = new TruckLoadingInsure();
        insure.setInsureCompany("PICC");
        insure.setPolicyNoLong("PYDL201600000001");
        insure.setInsuredAmount(50000000L);
        insure.setPremium(10000L);
        insure.setHolderName("张三物流");
        insure.setRecognizeeName("张三");
        insure.setActionDate(new Date(now - 2 * DAY));
        MyTruck truck = new MyTruck();
        truck.setPlateNumber("粤A12345");
        truck.setBuyDate(new Date(now - 700 * DAY));
        TruckLoading loading = new TruckLoading();
        loading.setId(1001L);
        loading.setTotal(12L);
        loading.setMyTruck(truck);
        loading.setTruckLoadingInsure(insure);
        truckLoadings.put(1001L, loading);

        Route route = new Route();
        // Codes of the app's city table (assets/city.db): 长沙市 00275, 广州市 00290.
        route.setFromCode("00275");
        route.setToCode("00290");
        RoutePrice price = new RoutePrice();
        price.setRoute(route);
        price.setBreakBulkPrice(30000L);
        price.setHeavyPrice(45000L);
        price.setLightPrice(12000L);
        price.setHeavyLightPrice(38000L);
        routePrices.put(routeKey(route), price);

        addPayType(1, "支付宝");
        addPayType(2, "银联");
        addPayType(3, "微信");
        addPayType(22, "现金账户");
        List<DictValue> steps = new ArrayList<>();
        steps.add(dict("10000", "0"));
        steps.add(dict("50000", "2000"));
        steps.add(dict("100000", "5000"));
        dicts.put(DictValueType.RechargeStep, steps);

        Map<String, Integer> used = new HashMap<>();
        used.put("00290", 5);
        used.put("00275", 2);
        locationUse.put("13800000002", used);
    }

    private UserRec addUser(long id, String name, String phone, String gripayUserId, String companyName) {
        UserRec u = new UserRec();
        u.id = id;
        u.name = name;
        u.phone = phone;
        u.password = "123456";
        u.siteId = 100 + id;
        u.gripayUserId = gripayUserId;
        u.companyName = companyName;
        users.put(id, u);
        return u;
    }

    private static OrderRec shopOrder(long id, long userId, long amount) {
        OrderRec o = new OrderRec();
        o.id = id;
        o.userId = userId;
        o.kind = "shop";
        o.amount = amount;
        return o;
    }

    private void addPayType(long id, String name) {
        ShopPayType type = new ShopPayType();
        type.setId(id);
        type.setName(name);
        payTypes.add(type);
    }

    private static DictValue dict(String key, String value) {
        DictValue d = new DictValue();
        d.setKey(key);
        d.setValue(value);
        return d;
    }

    private static AccountHistory history(AccountConsumeType type, long amount, Date date, String description) {
        AccountHistory h = new AccountHistory();
        h.setConsumeType(type);
        h.setAmount(amount);
        h.setConsumeDate(date);
        h.setDescription(description);
        return h;
    }

    // ---- the calls ----

    private UserRec user(Object id) throws Fail {
        UserRec u = id == null ? null : users.get(((Number) id).longValue());
        if (u == null) {
            throw new Fail("SYSTEM_MUST_LOGIN", "请先登录");
        }
        return u;
    }

    private UserDetail login(Login login) throws Fail {
        if (login != null) {
            for (UserRec u : users.values()) {
                if (u.phone.equals(login.getPhone()) && u.password.equals(login.getPassword())) {
                    UserDetail detail = new UserDetail();
                    detail.setId(u.id);
                    detail.setName(u.name);
                    detail.setPhone(u.phone);
                    detail.setSiteId(u.siteId);
                    return detail;
                }
            }
        }
        throw new Fail("LOGIN_ERROR", "手机号或密码错误");
    }

    private static <T> Paginator<T> page(List<T> all, long pageNum, long pageSize) {
        Paginator<T> p = new Paginator<>();
        long from = Math.max(0, (pageNum - 1) * pageSize);
        List<T> records = new ArrayList<>();
        for (long i = from; i < all.size() && i < from + pageSize; i++) {
            records.add(all.get((int) i));
        }
        p.setRecords(records);
        p.setTotalCount((long) all.size());
        return p;
    }

    private OrderRec newOrder(long userId, String kind, long amount, long toUserId, String remark) {
        OrderRec o = new OrderRec();
        o.id = nextOrderId++;
        o.userId = userId;
        o.kind = kind;
        o.amount = amount;
        o.toUserId = toUserId;
        o.remark = remark;
        orders.put(o.id, o);
        return o;
    }

    private OrderRec order(long userId, long orderId) throws Fail {
        OrderRec o = orders.get(orderId);
        if (o == null || o.userId != userId) {
            throw new Fail("ORDER_NOT_EXIST", "订单不存在");
        }
        if (o.paid) {
            throw new Fail("ORDER_PAID", "订单已支付");
        }
        return o;
    }

    private ShopPayRequest preparePay(long userId, long orderId, long payTypeId) throws Fail {
        user(userId);
        OrderRec o = order(userId, orderId);
        ShopPayRequest request = new ShopPayRequest();
        request.setAmount(o.amount);
        request.setShopPayTypeId(payTypeId);
        request.setThirdTradeNumber(String.format("T%d%06d", payTypeId, o.id));
        request.setCallBackUrl(base + "/xline/pay/notify");
        return request;
    }

    private void cashAccountPay(long userId, long orderId) throws Fail {
        UserRec u = user(userId);
        OrderRec o = order(userId, orderId);
        if (u.balance < o.amount) {
            throw new Fail("BALANCE_NOT_ENOUGH", "账户余额不足");
        }
        u.balance -= o.amount;
        o.paid = true;
        u.history.add(0, history(AccountConsumeType.Consume, -o.amount, new Date(), "订单" + o.id + "余额支付"));
    }

    private List<LocationFrequency> locationFrequencies(String phone) {
        Map<String, Integer> used = locationUse.get(phone);
        List<LocationFrequency> list = new ArrayList<>();
        if (used != null) {
            List<Map.Entry<String, Integer>> entries = new ArrayList<>(used.entrySet());
            entries.sort((x, y) -> y.getValue() - x.getValue());
            for (Map.Entry<String, Integer> e : entries) {
                LocationFrequency f = new LocationFrequency();
                f.setLocationCode(e.getKey());
                list.add(f);
            }
        }
        return list;
    }

    private TruckLoading truckLoading(long id) throws Fail {
        TruckLoading loading = truckLoadings.get(id);
        if (loading == null) {
            throw new Fail("TRUCKLOADING_NOT_EXIST", "装车记录不存在");
        }
        return loading;
    }

    private Paginator<InsureModel> insureList(BuyInsureSearch search, long pageNum, long pageSize) {
        List<InsureModel> list = new ArrayList<>();
        for (TruckLoading loading : truckLoadings.values()) {
            TruckLoadingInsure insure = loading.getTruckLoadingInsure();
            if (insure == null) {
                continue;
            }
            Date at = insure.getActionDate();
            if (search != null && search.getStartBuyTime() != null && at.before(search.getStartBuyTime())) {
                continue;
            }
            if (search != null && search.getEndBuyTime() != null && at.after(search.getEndBuyTime())) {
                continue;
            }
            InsureModel m = new InsureModel();
            m.setTruckLoadingId(loading.getId());
            m.setPolicyNoLong(insure.getPolicyNoLong());
            m.setActionDate(at);
            m.setInsuredAmount(insure.getInsuredAmount());
            m.setPremium(insure.getPremium());
            list.add(m);
        }
        list.sort((x, y) -> y.getActionDate().compareTo(x.getActionDate()));
        return page(list, pageNum, pageSize);
    }

    private static String routeKey(Route route) {
        return route.getFromCode() + "-" + route.getToCode();
    }

    private RoutePrice queryRoutePrice(Route route) throws Fail {
        if (route == null || route.getFromCode() == null || route.getToCode() == null) {
            throw new Fail("PARAM_ERROR", "请选择出发地和目的地");
        }
        RoutePrice price = routePrices.get(routeKey(route));
        if (price == null) {
            // No reference price yet for this route: the route with its four prices at 0.
            price = new RoutePrice();
            price.setRoute(route);
            price.setBreakBulkPrice(0L);
            price.setHeavyPrice(0L);
            price.setLightPrice(0L);
            price.setHeavyLightPrice(0L);
        }
        return price;
    }

    private GripayUser gripayUser(String phone) throws Fail {
        for (UserRec u : users.values()) {
            if (u.phone.equals(phone) && u.gripayUserId != null) {
                User user = new User();
                user.setId(u.id);
                user.setName(u.name);
                GripayUser g = new GripayUser();
                g.setUser(user);
                g.setGripayUserId(u.gripayUserId);
                g.setCompanyName(u.companyName);
                return g;
            }
        }
        throw new Fail("GRIPAY_USER_NOT_EXIST", "该手机号未开通掌钱账户");
    }

    private Long transfer(long userId, long toUserId, long amount, String remark) throws Fail {
        UserRec from = user(userId);
        UserRec to = users.get(toUserId);
        if (to == null || to.gripayUserId == null) {
            throw new Fail("GRIPAY_USER_NOT_EXIST", "收款人未开通掌钱账户");
        }
        if (to.id == from.id) {
            throw new Fail("PARAM_ERROR", "不能转账给自己");
        }
        if (amount <= 0) {
            throw new Fail("AMOUNT_ERROR", "转账金额必须大于0");
        }
        if (amount > from.gripayBalance) {
            throw new Fail("BALANCE_NOT_ENOUGH", "掌钱账户余额不足");
        }
        return newOrder(userId, "transfer", amount, toUserId, remark).id;
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                status = 405;
                throw new Fail("METHOD_NOT_ALLOWED", "POST only");
            }
            JSONObject req = JSON.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String service = req.getString("service");
            String methodName = req.getString("method");
            JSONArray params = req.getJSONArray("params");
            if (params == null) {
                params = new JSONArray();
            }
            if (service == null || !service.startsWith(SERVICE_PACKAGE)) {
                throw new Fail("SERVICE_NOT_FOUND", "未知服务 " + service);
            }
            String simple = service.substring(SERVICE_PACKAGE.length());
            Call call = calls.get(simple + "." + methodName);
            Method method = call == null ? null : findMethod(service, methodName, params.size());
            if (method == null) {
                throw new Fail("METHOD_NOT_FOUND", "未知方法 " + simple + "." + methodName);
            }
            Type[] types = method.getGenericParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = params.getObject(i, types[i]);
            }
            Object result;
            synchronized (this) {
                result = call.call(args);
            }
            answer.put("success", true);
            answer.put("result", result);
        } catch (Fail f) {
            answer.put("success", false);
            answer.put("code", f.code);
            answer.put("errorMsg", f.getMessage());
        } catch (RuntimeException e) {
            answer.clear();
            answer.put("success", false);
            answer.put("code", "PARAM_ERROR");
            answer.put("errorMsg", "参数错误: " + e.getMessage());
        }
        byte[] body = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Method findMethod(String service, String name, int argCount) {
        try {
            for (Method m : Class.forName(service).getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == argCount) {
                    return m;
                }
            }
        } catch (ClassNotFoundException e) {
            return null;
        }
        return null;
    }

    /** The electronic policy page that downloadInsureHTMLContent points at. */
    private void policyPage(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        TruckLoading loading = null;
        if (query != null && query.startsWith("truckLoadingId=")) {
            try {
                loading = truckLoadings.get(Long.parseLong(query.substring("truckLoadingId=".length())));
            } catch (NumberFormatException e) {
                loading = null;
            }
        }
        String html;
        int status = 200;
        if (loading == null || loading.getTruckLoadingInsure() == null) {
            status = 404;
            html = "<html><body>保单不存在</body></html>";
        } else {
            TruckLoadingInsure insure = loading.getTruckLoadingInsure();
            html = "<html><head><meta charset=\"utf-8\"><title>电子保单</title></head><body>"
                    + "<h3>电子保单 " + insure.getPolicyNoLong() + "</h3>"
                    + "<p>投保人：" + insure.getHolderName() + "</p>"
                    + "<p>被保险人：" + insure.getRecognizeeName() + "</p>"
                    + "<p>保险金额：" + insure.getInsuredAmount() / 100 + " 元</p>"
                    + "<p>保费：" + insure.getPremium() / 100.0 + " 元</p>"
                    + "</body></html>";
        }
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
