// Server replacement, part: the payment gateway (stands for the Gripay mobile gateway that
// com.bradeno.mfsp.other.http.HttpClientHelper posts to at https://mobile.service.example/mfspmobilejson/...).
// It answers the calls the code makes, on its own state:
//   json/genkey!serchkeyonly.action          -> {"retkey": DES(control_encrypt_key) of {"prikey","pubkey","orderid"}},
//                                               a fresh RSA key pair per call (pubkey: Base64 X.509) and a random key;
//   json/safecenter!sendcscardmoile.action    -> checks amount, card number and holder, issues a 6-digit SMS code
//                                               (logged on stdout, kept with its order id) and answers rescode "00".
//                                               The code also goes to the system property mfsp.gateway.sms.<card number>.
//   json/safecenter!cscardcharge.action       -> the charge: a wrong SMS code for its order id is refused (rescode "05");
// It is a billing service: a charge with the right code, and anything else (a transfer, ...), is answered unpaid
// (rescode "96").
// The code's URLs are https, so this part serves them over TLS from its own HttpsServer (one per JVM, on
// 127.0.0.1) with a self-signed certificate for mobile.service.example, localhost and 127.0.0.1 (key store below; the
// app's trust store is src/main/assets/gripay_trust.p12). Its port is the system property mfsp.gateway.port
// (set here to the port taken when it was not given). The app reaches it through its gateway host setting:
// the system property mfsp.client.url=127.0.0.1:<that port> (Constants.ClientURL), set before that class loads.
package localserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

class PayGateway {

    /** The app's string resource control_encrypt_key: the DES key of the genkey answer. */
    static final String CONTROL_ENCRYPT_KEY = "gwKey#20";
    static final String PORT_PROPERTY = "mfsp.gateway.port";

    /** PKCS12 key store (password "localserver"): EC key and self-signed certificate (see above). */
    private static final String SERVER_KEY_STORE =
            "MIIEQgIBAzCCA+wGCSqGSIb3DQEHAaCCA90EggPZMIID1TCCASwGCSqGSIb3DQEHAaCCAR0EggEZMIIBFTCCAREGCyqGSIb3"
            + "DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBQGpEo8WYBjYmoGVJ1y6olUh1O+gQICJxACASAw"
            + "DAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEEyqYtZfnbpoqSeb64Nb2GwEUEyoSaLz/S6BeHcf1yjvG8v9yRlIOhKishCE"
            + "v84FipbTfO6Zj1vnyPuAYffI9llY6JqO33WX0oQbF7e07GbvzCR9ZUlad7OYQ1zEkCxMugDeMUIwHQYJKoZIhvcNAQkUMRAe"
            + "DgBnAGEAdABlAHcAYQB5MCEGCSqGSIb3DQEJFTEUBBJUaW1lIDE3OTc0NTA3NDIxMzYwggKhBgkqhkiG9w0BBwagggKSMIIC"
            + "jgIBADCCAocGCSqGSIb3DQEHATBmBgkqhkiG9w0BBQ0wWTA4BgkqhkiG9w0BBQwwKwQUhQwrX4Kvue8hvU334lXrUPeGcesC"
            + "AicQAgEgMAwGCCqGSIb3DQIJBQAwHQYJYIZIAWUDBAEqBBAXAMsfoeXsilwqLThOJGnxgIICEEKIXatrUlODJuhXtKJlCZoK"
            + "gtfpxakPpHhC1DPNE8bQhlsc6Nsd+T2Jd6e/0ZbCDLoj6/GT9QfZ/hC9vwnmRQ/cODIrD/qnXV8cfhgjgZLcG09nlqbS61Hz"
            + "k4GqMHcDvimvhaajiYgZdzIf1N5b0GhVoQbzTLcCFo9QeDb5jyRh6MlZeNVhGLTGBTtmQWN+Sejyu+QPCC+Sw8TZjYCel6QB"
            + "3/hWV+xqAkZCGNwnR+TWJZh0e4N6fxrujjZlprbcUhxm+paKM8efsqPkVwQXcKaHsEL8PE5O5ny04IA8LrVcZWhN9lZL/mgo"
            + "5XL5eK22VAWXPpRjnQMaP41SlNpf1ULOKkvtY7uehTsYNV77D3Ss9+JOouYGVxnSD//OdAnBMyu4ICHQEjc/9c0nYwgWDkV6"
            + "rZaz0LwOFeU3EWXgP5NQFKnTtgkk2Ya1ZBqtRc1C/N+ILm7JZ+eNsoTscWNX38waGqM6bGu3peObu0V8uxUBDMoLtZSTLlSN"
            + "DbLoENhinfgUrW+IYLbO1M0j2lmNiKHtfu7WBV6Wx5+5S8KvkVg3o4GfUQdQjBcwc5nDKootFHXqrFQumUSVQ0oCl5U5dUry"
            + "gEDLuadlbKxNBdOGscXFEmaeZL+AmG9FW1OCc1YLZHLWqIuDu3Jt32Q7GR0ii6jRnrIKEDwdb6WdGRZWPut64y3AvcL3z41l"
            + "zPVNIccRLjBNMDEwDQYJYIZIAWUDBAIBBQAEIP49NQ5KCdLTFv98JcyUlyKqlKPbWIqIWAi4WXeif2vRBBS6pwme870GI5YP"
            + "n2IfzDsBjq/+ngICJxA=";

    private static HttpsServer tls;
    /** The state of the server replacement that registered last; the TLS server answers from it. */
    private static volatile PayGateway current;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, KeyPair> keyOrders = new HashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private int nextOrder = 1;

    static void register(HttpServer server) throws IOException {
        current = new PayGateway();
        startTls();
    }

    private static synchronized void startTls() throws IOException {
        if (tls != null) {
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(new ByteArrayInputStream(Base64.getDecoder().decode(SERVER_KEY_STORE)),
                    "localserver".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, "localserver".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    Integer.getInteger(PORT_PROPERTY, 0)), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", ex -> current.handle(ex));
            s.start();
            tls = s;
            System.setProperty(PORT_PROPERTY, String.valueOf(s.getAddress().getPort()));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("pay gateway TLS: " + e, e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = ex.getRequestURI().getPath();
        Map<String, Object> answer;
        synchronized (this) {
            if (path.endsWith("/json/genkey!serchkeyonly.action")) {
                answer = genKey();
            } else if (path.endsWith("/json/safecenter!sendcscardmoile.action")) {
                answer = sendSms(form);
            } else if (path.endsWith("/json/safecenter!cscardcharge.action")
                    && !String.valueOf(smsCodes.get(form.get("csmesssendorderid"))).equals(form.get("sms_code"))) {
                answer = answer("05", "短信验证码错误");
            } else {
                answer = answer("96", "交易未完成：订单未支付");
            }
        }
        byte[] body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> genKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            KeyPair pair = generator.generateKeyPair();
            byte[] cipherKey = new byte[16];
            random.nextBytes(cipherKey);
            String orderId = "K" + (nextOrder++);
            keyOrders.put(orderId, pair);
            Map<String, String> keys = new LinkedHashMap<>();
            keys.put("prikey", hex(cipherKey));
            keys.put("pubkey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
            keys.put("orderid", orderId);
            Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(CONTROL_ENCRYPT_KEY.getBytes(StandardCharsets.UTF_8))));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("retkey", Base64.getEncoder().encodeToString(
                    des.doFinal(JSON.toJSONString(keys).getBytes(StandardCharsets.UTF_8))));
            return answer;
        } catch (Exception e) {
            return answer("99", "密钥生成失败");
        }
    }

    private Map<String, Object> sendSms(Map<String, String> form) {
        String money = form.get("recharge_money");
        String card = form.get("card_no");
        String holder = null;
        try {
            holder = new String(Base64.getDecoder().decode(form.getOrDefault("card_cusname", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            holder = null;
        }
        if (money == null || !money.matches("\\d{12}") || Long.parseLong(money) <= 0) {
            return answer("01", "充值金额有误");
        }
        if (card == null || !card.matches("\\d{12,19}")) {
            return answer("02", "银行卡号有误");
        }
        if (holder == null || holder.isEmpty()) {
            return answer("03", "持卡人姓名有误");
        }
        String orderId = "S" + (nextOrder++);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(orderId, code);
        String line = "[pay gateway] SMS to the holder of card ****" + card.substring(card.length() - 4)
                + ": code " + code + " (order " + orderId + ", amount " + Long.parseLong(money) + " cents)";
        System.out.println(line);
        System.setProperty("mfsp.gateway.sms." + card, code);
        Map<String, Object> answer = answer("00", "短信验证码已发送");
        answer.put("csmesssendorderid", orderId);
        return answer;
    }

    private static Map<String, Object> answer(String code, String desc) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("rescode", code);
        answer.put("resdesc", desc);
        answer.put("csmesssendorderid", "");
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
