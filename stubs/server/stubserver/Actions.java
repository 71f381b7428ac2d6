/*
 * Replacement of the app's API server (not the real one): the in-memory state (users, history,
 * orders, pay records, the published version, issued storage keys) and every aipicture/ action.
 * Orders are created unpaid; only a test's call of markOrderPaid pays one.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Actions {

    static final List<String> NAMES = Arrays.asList("loginOrRegisterUser", "queryInfoUser", "updateAvatarUser",
            "updateNameUser", "updateGenderUser", "updateVersionUser", "getAliyunOSSUser", "transformSelfieAnime",
            "goTranslate", "addHistory", "deleteHistory", "updatecheckDevice", "checkPay", "createOderPay",
            "querySuccessPay", "getUnExpiredRecordPay", "vipSetPay");
    static final String BUCKET = "aipicture-oss";
    /** The three pay items: VIP type (OrderInfo.TYPE_PAY_SUBJECT_*), days in force, title, remark, price. */
    private static final int[] TYPES = {1, 2, 3}, DAYS = {31, 366, 36500};
    private static final String[] TITLES = {"月度会员", "年度会员", "永久会员"}, REMARKS = {"31天不限次数", "366天不限次数", "永久不限次数"};
    private static final float[] PRICES = {12f, 68f, 128f};

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final ApiServer server;
    private final SecureRandom random = new SecureRandom();
    private final String signKey = hex(16);
    private final Map<String, Account> users = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> histories = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Record> records = new ArrayList<>();
    /** Issued security token -> its access key id. */
    private final Map<String, String> tokens = new HashMap<>();
    /** The published model Version, or null. */
    private Map<String, Object> version;
    private int defaultCount = 3;
    private int seq;

    /** Fields as the app's model User names them; password and platform are never answered. */
    static final class Account {
        String userId, username, email, avatar, phone, openid, registerTime;
        int sex, gender, defaultcount, isverify, paycount;
        transient String password, platform;
    }

    /** Fields as the app's model Order names them. */
    static final class Order {
        int id, payStatus, subjectType;
        String orderNo, userId, channel, createTime, expireTime, subject, payPlatform, tradeNo;
        float price;
    }

    /** A paid order's VIP: payType = the item's VIP type. */
    static final class Record {
        String userid;
        long paytime, expiredtime;
        int payType;
        float payPrice;
    }

    Actions(ApiServer server) {
        this.server = server;
    }

    /** The answer of one action (a name in NAMES). */
    synchronized JsonObject run(String action, Map<String, String> p) {
        String userId = p.get("userId");
        Account a = users.get(userId);
        switch (action) {
            case "loginOrRegisterUser":
                return login(p);
            case "updateAvatarUser":
            case "updateNameUser":
            case "updateGenderUser":
                String key = action.equals("updateAvatarUser") ? "avatar" : action.equals("updateNameUser") ? "username" : "gender";
                String value = p.get(key);
                if (a == null || !has(value) || key.equals("gender") && toInt(value, -1) < 0) {
                    return fail("no such user or no " + key);
                } else if (key.equals("avatar")) {
                    a.avatar = value;
                } else if (key.equals("username")) {
                    a.username = value;
                } else {
                    a.gender = toInt(value, 0);
                }
                return userAnswer(a);
            case "queryInfoUser":
                return userAnswer(a);
            case "updateVersionUser":
                return a == null ? fail("no such user") : ok(true);
            case "getAliyunOSSUser":
                if (!has(userId)) {
                    return fail("no userId");
                }
                String keyId = "STS." + hex(8), token = hex(32);
                tokens.put(token, keyId);
                return ok(map("accessKeyId", keyId, "accessKeySecret", hex(16), "securityToken", token,
                        "bucketName", BUCKET, "endpoint", server.endpoint()));
            case "transformSelfieAnime":
                return transform(p.get("userid"), p.get("imgeurl"), p.get("type"));
            case "goTranslate":
                String word = has(p.get("content")) ? GlossaryStandIn.translate(p.get("content"), p.get("from"), p.get("to")) : null;
                return word == null ? fail("translate failed") : ok(map("from", p.get("from"), "to", p.get("to"), "word", word));
            case "addHistory":
                String historyId = p.get("history_id");
                if (!has(historyId) || !has(p.get("user_id"))) {
                    return fail("no user_id or history_id");
                }
                deleteHistory(p.get("user_id"), historyId);
                list(p.get("user_id")).add(new LinkedHashMap<>(p));
                return ok(true);
            case "deleteHistory":
                return deleteHistory(has(p.get("user_id")) ? p.get("user_id") : userId,
                        has(p.get("history_id")) ? p.get("history_id") : p.get("historyId"));
            case "updatecheckDevice":
                return ok(version);
            case "checkPay":
                Record r = newestUnexpired(userId);
                if (!has(userId) || r != null) {
                    return fail(r != null ? "unexpired:" + r.expiredtime : "no userId");
                }
                List<Object> items = new ArrayList<>();
                for (int i = 0; i < TYPES.length; i++) {
                    items.add(map("type", TYPES[i], "per", TITLES[i], "price", PRICES[i], "remark", REMARKS[i]));
                }
                return ok(map("payTitle", "开通会员，不限次数转换", "payItems", items, "wechatPayShow", 1, "wechatPayVisible", 1,
                        "wechatPayTurn", 0, "showPayDialog", 1, "timeInterval", 0, "showRedNote", 0));
            case "createOderPay":
                return createOrder(userId, p);
            case "querySuccessPay":
                Order o = orders.get(p.get("orderNo"));
                return o == null || !o.userId.equals(userId) ? fail("no such order") : ok(o.payStatus == 1);
            case "getUnExpiredRecordPay":
                r = newestUnexpired(userId);
                return has(userId) ? ok(r == null ? null : recordJson(r)) : fail("no userId");
            default: // vipSetPay
                if (!"1".equals(p.get("isClear"))) {
                    return fail("VIP is given only by payment");
                }
                records.removeIf(x -> x.userid.equals(userId));
                return ok(true);
        }
    }

    JsonObject ok(Object content) {
        return gson.toJsonTree(map("success", true, "content", content, "errorMsg", null)).getAsJsonObject();
    }

    JsonObject fail(String errorMsg) {
        return gson.toJsonTree(map("success", false, "content", null, "errorMsg", errorMsg)).getAsJsonObject();
    }

    /** email: found by email (password must match); guest/qq/wechat: found by openid and platform; else registered. */
    private JsonObject login(Map<String, String> p) {
        String type = p.get("loginType"), email = p.get("email"), password = p.get("password"), openid = p.get("openid");
        boolean byEmail = "email".equals(type);
        if (!byEmail && !Arrays.asList("guest", "qq", "wechat").contains(type) || !has(byEmail ? email : openid)
                || byEmail && !has(password)) {
            return fail("loginType, email, password or openid missing");
        }
        for (Account u : users.values()) {
            if (byEmail && email.equalsIgnoreCase(u.email)) {
                return password.equals(u.password) ? userAnswer(u) : fail("密码错误");
            } else if (!byEmail && openid.equals(u.openid) && type.equals(u.platform)) {
                return userAnswer(u);
            }
        }
        Account a = new Account();
        String userId = p.get("userId");
        a.userId = has(userId) && !users.containsKey(userId) ? userId : hex(4);
        a.registerTime = String.valueOf(System.currentTimeMillis());
        a.platform = type;
        a.openid = openid;
        a.email = byEmail ? email : null;
        a.password = password;
        a.username = has(p.get("username")) ? p.get("username") : a.userId;
        a.avatar = p.get("avatar");
        a.phone = p.get("phone");
        a.gender = a.sex = toInt(p.get("gender"), 0);
        users.put(a.userId, a);
        return userAnswer(a);
    }

    private JsonObject userAnswer(Account a) {
        if (a == null) {
            return fail("no such user");
        }
        Record r = newestUnexpired(a.userId);
        a.isverify = r == null ? 0 : r.payType;
        a.paycount = (int) records.stream().filter(x -> x.userid.equals(a.userId)).count();
        a.defaultcount = defaultCount;
        return ok(a);
    }

    synchronized String keyIdOf(String token) {
        return tokens.get(token);
    }

    private JsonObject transform(String userId, String imageUrl, String type) {
        if (!has(userId) || !"selfieanime".equals(type) && !"portraitCutout".equals(type)) {
            return fail("no userid or unknown type");
        }
        byte[] in = server.objectAt(imageUrl), out = null;
        try {
            out = in == null ? null : ImageStandIn.transform(in, type);
        } catch (Exception e) {
            // unreadable picture
        }
        if (out == null) {
            return fail(in == null ? "image not found" : "image not readable");
        }
        return ok(map("image", server.putObject(BUCKET, "result/" + (++seq) + "_" + type + ".png", out)));
    }

    /** Deletes the user's entry with that history_id, or all of the user's entries when it is absent. */
    private JsonObject deleteHistory(String userId, String historyId) {
        if (!has(userId)) {
            return fail("no user_id");
        }
        list(userId).removeIf(h -> !has(historyId) || historyId.equals(h.get("history_id")));
        return ok(true);
    }

    private List<Map<String, String>> list(String userId) {
        return histories.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private JsonObject createOrder(String userId, Map<String, String> p) {
        String platform = p.get("pay_platform");
        int item = Arrays.binarySearch(TYPES, toInt(p.get("subject_type"), -1));
        if (!has(userId) || item < 0 || !"alipay".equals(platform) && !"wechat".equals(platform)) {
            return fail("userId, subject_type or pay_platform invalid");
        }
        long now = System.currentTimeMillis();
        Order o = new Order();
        o.id = ++seq;
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + String.format("%06d", o.id);
        o.userId = userId;
        o.channel = p.get("channel");
        o.createTime = String.valueOf(now);
        o.expireTime = String.valueOf(now + 30 * 60 * 1000);
        o.price = PRICES[item];
        o.subjectType = TYPES[item];
        o.subject = TITLES[item];
        o.payPlatform = platform;
        orders.put(o.orderNo, o);
        JsonObject part = gson.toJsonTree(o).getAsJsonObject();
        part.addProperty("typePay", toInt(p.get("type_pay"), 1));
        if (platform.equals("alipay")) {
            // Unlike the order string Alipay's payV2 expects, which carries app_id, method,
            // biz_content and a sign, this one is an unsigned list of order number, item type,
            // amount and time.
            part.addProperty("orderInfoString", "out_trade_no=" + o.orderNo + "&subject_type=" + o.subjectType
                    + "&total_amount=" + String.format("%.2f", o.price) + "&timestamp=" + now);
        } else {
            // Signed like WeChat's app pay: MD5 of the sorted fields and this server's key.
            String nonce = hex(16), prepay = "wx" + hex(14), time = String.valueOf(now / 1000);
            part.addProperty("nonceStr", nonce);
            part.addProperty("packageValue", "Sign=WXPay");
            part.addProperty("partnerId", "local-merchant");
            part.addProperty("prepayId", prepay);
            part.addProperty("timeStamp", time);
            // The string signed here leaves out appid, which WeChat's app pay signature includes
            // among its sorted fields.
            part.addProperty("sign", ApiServer.md5(("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=local-merchant&prepayid="
                    + prepay + "&timestamp=" + time + "&key=" + signKey).getBytes(StandardCharsets.UTF_8)));
        }
        JsonObject info = new JsonObject();
        info.addProperty("payPlatform", platform);
        info.add(platform.equals("alipay") ? "alipayOrderInfo" : "wechatPayOrderInfo", part);
        return ok(info);
    }

    synchronized boolean markOrderPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o != null && o.payStatus != 1) {
            o.payStatus = 1;
            o.tradeNo = "T" + o.orderNo;
            Record r = new Record();
            r.userid = o.userId;
            r.paytime = System.currentTimeMillis();
            r.expiredtime = r.paytime + DAYS[Arrays.binarySearch(TYPES, o.subjectType)] * 86400000L;
            r.payType = o.subjectType;
            r.payPrice = o.price;
            records.add(r);
        }
        return o != null;
    }

    private Record newestUnexpired(String userId) {
        Record best = null;
        for (Record r : records) {
            if (r.userid.equals(userId) && r.expiredtime > System.currentTimeMillis() && (best == null || r.paytime >= best.paytime)) {
                best = r;
            }
        }
        return best;
    }

    /** Fields as the app's model PayRecord names them; times in ms as strings. */
    private Map<String, Object> recordJson(Record r) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return map("userid", r.userid, "paytime", String.valueOf(r.paytime), "paydate", f.format(new Date(r.paytime)),
                "expiredtime", String.valueOf(r.expiredtime), "expireddate", f.format(new Date(r.expiredtime)),
                "payType", r.payType, "expired", r.expiredtime > System.currentTimeMillis() ? 0 : 1, "payPrice", r.payPrice);
    }

    synchronized void publishVersion(int versionCode, String versionName, String versionContent, String downloadUrl) {
        version = map("id", ++seq, "versionCode", versionCode, "versionName", versionName,
                "versionContent", versionContent, "downloadUrl", downloadUrl);
    }

    synchronized void setDefaultCount(int count) {
        defaultCount = count;
    }

    synchronized JsonObject user(String userId) {
        JsonObject a = userAnswer(users.get(userId));
        return a.get("success").getAsBoolean() ? a.getAsJsonObject("content") : null;
    }

    synchronized List<Map<String, String>> history(String userId) {
        List<Map<String, String>> copy = new ArrayList<>();
        list(userId).forEach(h -> copy.add(new LinkedHashMap<>(h)));
        return copy;
    }

    synchronized List<JsonObject> orders(String userId) {
        List<JsonObject> list = new ArrayList<>();
        orders.values().stream().filter(o -> o.userId.equals(userId)).forEach(o -> list.add(gson.toJsonTree(o).getAsJsonObject()));
        return list;
    }

    private static boolean has(String s) {
        return s != null && !s.isEmpty();
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new java.math.BigInteger(1, b));
    }
}
