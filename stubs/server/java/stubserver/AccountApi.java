// Stand-in for the app's backend: sign-in (login QR, SMS code), tokens, user info, children,
// devices, settings, and a pay stand-in whose orders never become paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Catalogue.i;
import static stubserver.Catalogue.o;
import static stubserver.Catalogue.s;
import static stubserver.StubServer.all;
import static stubserver.StubServer.err;
import static stubserver.StubServer.msg;
import static stubserver.StubServer.ok;

final class AccountApi {
    static final class User {
        String mobile, userId, nickName;
        int vip, svip, svipType, giftDays;
        String vipEnd = "", svipEnd = "";
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        String primary = "";
        /** Devices that confirmed the account's primary device (pd/confirm) while another one is it. */
        final java.util.Set<String> confirmed = new java.util.HashSet<>();
        boolean blocked;
    }

    static final class Session {
        String token, refresh, mobile, udid;
    }

    private final StubServer srv;
    private final Catalogue cat;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    /** Login QR codes: code -> mobile that scanned it ("" while unscanned). */
    private final Map<String, String> qr = new HashMap<>();
    private final Map<String, String> settings = new HashMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Map<String, String> shortUrls = new ConcurrentHashMap<>();

    AccountApi(StubServer srv) {
        this.srv = srv;
        this.cat = srv.cat;
        srv.route(r -> qrCode(), "/ucapp/mpQrcode");
        srv.route(this::poolLogin, "/ucapp/poolLogin");
        srv.route(this::sendSms, "/ucapp/sms");
        srv.route(this::mobileLogin, "/ucapp/mobileLogin");
        srv.route(this::refresh, "/ucapp/refreshToken");
        srv.route(r -> ok(bindUser(user(need(r)))), "/ucapp/getUser");
        srv.route(this::sync, "/ucapp/sync");
        srv.route(r -> {
            Session s = session(r);
            List<JsonObject> kids = new ArrayList<>();
            for (int n = 0; s != null && n < cat.objs("children").size(); n++) kids.add(child(user(s), s, n));
            return all(kids);
        }, "/ucapp/children");
        srv.route(r -> {
            Session s = session(r);
            return ok(s == null ? 0 : user(s).svip);
        }, "/ucapp/getUserSVip");
        srv.route(this::giveVip, "/ucapp/giveVip");
        srv.route(r -> ok(o("giveDays", 0, "svipEnd", user(need(r)).svipEnd, "toast", "暂无可领取的会员")), "/ucapp/giveSvip");
        srv.route(r -> ok(o("restTime", 0)), "/ucapp/obtainRestTime");
        srv.route(r -> all(cat.objs("discounts")), "/ucapp/discounts");
        // settings, kept per user (or per device for guests)
        srv.route(r -> ok(settingEntity(r)), "/ucapp/setting/get");
        srv.route(r -> {
            JsonObject body = r.jo();
            String info = body.has("settingInfo") ? s(body, "settingInfo") : "";
            synchronized (this) {
                settings.put(owner(r), info);
            }
            srv.log("setting saved for " + owner(r) + ": " + info);
            return msg("保存成功");
        }, "/ucapp/setting/save");
        // devices
        srv.route(this::udInfo, "/ucapp/user/ud/info");
        srv.route(r -> ok(o("list", devices(need(r)))), "/ucapp/queryUdInfo");
        srv.route(this::udLogout, "/ucapp/udLogout");
        srv.route(r -> {
            Session s = need(r);
            checkCode(user(s).mobile, s(r.jo(), "verifyCode"));
            synchronized (this) {
                user(s).primary = s.udid;
                user(s).confirmed.clear();
            }
            srv.log("primary device of " + s.mobile + " is now " + s.udid);
            return msg("主设备已更新");
        }, "/ucapp/user/pd/modify");
        srv.route(r -> {
            Session s = need(r);
            checkCode(user(s).mobile, s(r.jo(), "verifyCode"));
            synchronized (this) {
                user(s).blocked = false;
            }
            srv.log("devices of " + s.mobile + " unblocked");
            return msg("设备限制已解除");
        }, "/ucapp/user/ud/unblock");
        srv.route(r -> {
            Session s = need(r);
            synchronized (this) {
                user(s).confirmed.add(s.udid);
            }
            srv.log("device " + s.udid + " confirmed the primary device of " + s.mobile);
            return msg("已确认");
        }, "/ucapp/user/pd/confirm");
        srv.route(r -> {
            need(r);
            return msg("已上报");
        }, "/ucapp/user/ud/auth/report");
        srv.route(r -> {
            need(r);
            return ok(o("rst", false, "retry", false, "msg", "未发现同一网络下的主设备"));
        }, "/ucapp/user/ud/auth/pool");
        // pay stand-in
        srv.route(r -> ok(cat.obj("saleCard")), "/saleapp/vipcardForOtt/all");
        srv.route(r -> order(r, "vips"), "/saleapp/vipOrderCreate");
        srv.route(r -> order(r, "svips"), "/saleapp/vipOrderCreateSvip");
        srv.route(this::codeForPay, "/ucapp/ott/codeForPay");
        srv.route(this::pollPay, "/saleapp/pollPay");
        srv.route(r -> {
            JsonObject ord = orders.get(s(r.jo(), "orderId"));
            if (ord == null) return err(300404, "订单不存在");
            ord.addProperty("status", -1);
            srv.log("order " + s(r.jo(), "orderId") + " cancelled");
            return msg("订单已取消");
        }, "/saleapp/orderCancel");
        srv.route(r -> ok(o("url", srv.baseUrl() + "stub/redeem?code=R" + code(8), "loginReqId", newQr())), "/ucapp/ott/codeForRedeem");
        srv.route(r -> ok(o("url", srv.baseUrl() + "stub/bind?code=B" + code(8), "loginReqId", newQr())), "/ucapp/ott/codeForBind");
        // short links
        srv.route(r -> {
            String id;
            synchronized (this) {
                id = String.valueOf(shortUrls.size() + 1);
                shortUrls.put(id, s(r.jo(), "longUrl"));
            }
            return ok(o("shortUrl", srv.baseUrl() + "s/" + id));
        }, "/ucapp/longToShort");
        srv.prefix("/s/", r -> {
            String target = shortUrls.get(r.path.substring(3));
            if (target == null) return null;
            StubServer.Reply rep = StubServer.Reply.text(302, target);
            rep.headers.put("Location", target);
            return rep;
        });
        // what a phone would open after scanning a QR
        srv.route(this::scan, "/stub/scan");
        srv.route(this::payPage, "/stub/pay");
        srv.route(r -> {
            srv.log("redemption code " + r.q("code") + " refused");
            return StubServer.Reply.text(200, "兑换码无效：" + r.q("code"));
        }, "/stub/redeem");
        srv.route(r -> {
            srv.log("bind code " + r.q("code") + " opened; binding is not available");
            return StubServer.Reply.text(200, "绑定不可用");
        }, "/stub/bind");
    }

    // ---- sessions ----

    synchronized Session session(StubServer.Req r) {
        for (String t : r.headers("token")) {
            Session s = sessions.get(t);
            if (s != null) return s;
        }
        return null;
    }

    /** A non-empty token that the server never issued (or has revoked). */
    boolean badToken(StubServer.Req r) {
        if (session(r) != null) return false;
        for (String t : r.headers("token")) if (t != null && !t.trim().isEmpty()) return true;
        return false;
    }

    /** The session a request needs: no token is refused with 102001, an unknown one with HTTP 401. */
    Session need(StubServer.Req r) {
        Session s = session(r);
        if (s != null) return s;
        if (badToken(r)) throw new StubServer.Fail(StubServer.Reply.json(401, err(102003, "登录已失效，请重新登录")));
        throw new StubServer.Fail(err(102001, "请先登录"));
    }

    /** Whose data a request reads and writes: the signed-in user, else the device. */
    String owner(StubServer.Req r) {
        Session s = session(r);
        if (s != null) return "user " + s.mobile;
        String udid = r.header("udid");
        return "device " + (udid.isEmpty() ? "unknown" : udid);
    }

    /** needCfmPd: another device is the account's primary and this one has not confirmed it yet. */
    synchronized boolean needConfirm(StubServer.Req r) {
        Session s = session(r);
        if (s == null) return false;
        User u = user(s);
        return !u.primary.isEmpty() && !u.primary.equals(s.udid) && !u.confirmed.contains(s.udid);
    }

    /** More devices are signed in to the request's account than it allows, and nobody unblocked it. */
    synchronized boolean overDeviceLimit(StubServer.Req r) {
        Session s = session(r);
        return s != null && user(s).blocked;
    }

    /** Whose data a link that a phone opens names: the token's user, else the device. */
    synchronized String owner(String token, String udid) {
        Session s = sessions.get(token);
        return s != null ? "user " + s.mobile : "device " + (udid.isEmpty() ? "unknown" : udid);
    }

    int vipState(StubServer.Req r) {
        Session s = session(r);
        return s == null ? 0 : user(s).vip;
    }

    synchronized User user(Session s) {
        return users.get(s.mobile);
    }

    private String code(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(random.nextInt(10));
        return b.toString();
    }

    private synchronized String newQr() {
        String c = "Q" + code(10);
        qr.put(c, "");
        return c;
    }

    /** Signs a user in on the request's device: creates the user on first sign-in and a session. */
    private synchronized JsonObject signIn(String mobile, StubServer.Req r, String how) {
        boolean isNew = !users.containsKey(mobile);
        User u = users.get(mobile);
        if (u == null) {
            u = new User();
            u.mobile = mobile;
            u.userId = String.valueOf(100000 + users.size() + 1);
            u.nickName = mobile.equals(s(cat.obj("stubUser"), "mobile")) ? s(cat.obj("stubUser"), "nickName") : "用户" + mobile.substring(7);
            for (JsonObject m : cat.objs("members")) {
                if (!mobile.equals(s(m, "mobile"))) continue;
                u.nickName = s(m, "nickName");
                u.vip = i(m, "vip");
                u.vipEnd = s(m, "vipEnd");
                u.svip = i(m, "svip");
                u.svipType = i(m, "svipType");
                u.svipEnd = s(m, "svipEnd");
                u.giftDays = i(m, "giftDays");
            }
            users.put(mobile, u);
        }
        String udid = r.header("udid").isEmpty() ? "unknown" : r.header("udid");
        if (!u.devices.containsKey(udid)) {
            String name = r.header("udNameShow").isEmpty() ? "TV" : decode(r.header("udNameShow"));
            u.devices.put(udid, o("udid", udid, "udName", name, "plat", "TV", "src", 3, "status", 1, "playStatus", 0, "teeDesc", ""));
            if (u.primary.isEmpty()) u.primary = udid;
            if (u.devices.size() > i(cat.root, "deviceLimit")) u.blocked = true;
        }
        u.devices.get(udid).addProperty("lastAct", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        u.devices.get(udid).addProperty("actDesc", "刚刚活跃");
        Session s = newSession(mobile, udid);
        srv.log("signed in " + mobile + " on device " + udid + " by " + how);
        return o("token", token(s, u), "user", bindUser(u), "udInfo", o("list", devices(s)), "hasNew", isNew);
    }

    private static String decode(String s) {
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private synchronized Session newSession(String mobile, String udid) {
        Session s = new Session();
        s.mobile = mobile;
        s.udid = udid;
        s.token = "t" + UUID.randomUUID().toString().replace("-", "");
        s.refresh = "r" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(s.token, s);
        return s;
    }

    private static JsonObject token(Session s, User u) {
        return o("token", s.token, "refreshToken", s.refresh, "utag", u.userId);
    }

    /** A phone account with no WeChat bound: "mine" and "binds" are left out (UserCenterActivity reads null as unbound). */
    private JsonObject bindUser(User u) {
        String avatar = srv.baseUrl() + "cn/img/avatar.png";
        return o("userId", u.userId, "mobile", u.mobile, "nickName", u.nickName, "avatarUrl", avatar, "avatar", avatar,
                "vip", u.vip, "vipEnd", u.vipEnd, "svip", u.svip, "svipEnd", u.svipEnd, "svipType", u.svipType);
    }

    /** The n-th child profile of an account (the catalogue's children, by age; the first is the one sync reports). */
    private JsonObject child(User u, Session s, int n) {
        JsonObject c = cat.objs("children").get(n);
        java.time.LocalDate today = java.time.LocalDate.now(), born = today.minusDays(i(c, "ageDays"));
        return o("chdId", "c" + u.userId + (n == 0 ? "" : "-" + (n + 1)), "nickName", s(c, "nickName"), "gender", i(c, "gender"),
                "birthday", born.toString(), "avatarUrl", srv.baseUrl() + "cn/img/child" + (n + 1) + ".png", "chdAgeDays", i(c, "ageDays"),
                "nowMonths", java.time.temporal.ChronoUnit.MONTHS.between(born, today), "state", 1, "udid", s.udid);
    }

    private synchronized JsonObject settingEntity(StubServer.Req r) {
        Session s = session(r);
        String info = settings.get(owner(r));
        if (info == null || info.isEmpty()) info = cat.obj("settingInfo").toString();
        return o("userId", s == null ? "" : user(s).userId, "settingInfo", info);
    }

    private synchronized JsonArray devices(Session s) {
        User u = users.get(s.mobile);
        JsonArray a = new JsonArray();
        for (JsonObject d : u.devices.values()) {
            JsonObject c = d.deepCopy();
            c.addProperty("current", s(d, "udid").equals(s.udid));
            c.addProperty("pd", s(d, "udid").equals(u.primary));
            a.add(c);
        }
        return a;
    }

    // ---- sign-in ----

    private Object qrCode() {
        String c = newQr();
        srv.log("login QR issued: " + c);
        return ok(o("qrcode", srv.baseUrl() + "stub/scan?code=" + c, "udid", c, "poolDur", 120, "poolInterval", 2, "renderType", 1));
    }

    private Object poolLogin(StubServer.Req r) {
        String c = r.q("udid");
        String mobile;
        synchronized (this) {
            mobile = qr.get(c);
            if (mobile == null) return err(100201, "二维码已失效，请刷新");
            if (mobile.isEmpty()) return ok(new JsonObject());
            qr.remove(c);
        }
        return ok(signIn(mobile, r, "login QR " + c));
    }

    private Object scan(StubServer.Req r) {
        String c = r.q("code");
        String mobile = r.q("mobile").isEmpty() ? s(cat.obj("stubUser"), "mobile") : r.q("mobile");
        synchronized (this) {
            if (!qr.containsKey(c)) return StubServer.Reply.text(404, "二维码已失效");
            qr.put(c, mobile);
        }
        srv.log("login QR " + c + " scanned by " + mobile);
        return StubServer.Reply.text(200, "已扫码，电视端将登录 " + mobile);
    }

    private Object sendSms(StubServer.Req r) {
        String mobile = s(r.jo(), "mobile");
        if (!mobile.matches("1\\d{10}")) return err(100101, "手机号格式不正确");
        String c = code(4);
        synchronized (this) {
            sms.put(mobile, c);
        }
        srv.log("SMS code for " + mobile + " (type " + s(r.jo(), "type") + "): " + c);
        return msg("验证码已发送");
    }

    /** Checks and uses up the last SMS code sent to a phone; a wrong or empty code is refused. */
    private synchronized void checkCode(String mobile, String code) {
        String want = sms.get(mobile);
        if (code == null || code.isEmpty() || want == null || !want.equals(code)) {
            srv.log("SMS code refused for " + mobile);
            throw new StubServer.Fail(err(100102, "验证码错误"));
        }
        sms.remove(mobile);
    }

    private Object mobileLogin(StubServer.Req r) {
        String mobile = s(r.jo(), "mobile");
        checkCode(mobile, s(r.jo(), "verifyCode"));
        return ok(signIn(mobile, r, "SMS code"));
    }

    private Object refresh(StubServer.Req r) {
        String refresh = s(r.jo(), "refreshToken");
        synchronized (this) {
            for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
                Session old = it.next();
                if (old.refresh.equals(refresh)) {
                    it.remove();
                    Session s = newSession(old.mobile, old.udid);
                    srv.log("token refreshed for " + s.mobile);
                    return ok(token(s, users.get(s.mobile)));
                }
            }
        }
        return err(102005, "登录已过期，请重新登录");
    }

    /** A gift the account's catalogue entry holds is granted once (type 2); otherwise nothing is given (type 1). */
    private Object giveVip(StubServer.Req r) {
        User u = user(need(r));
        synchronized (this) {
            if (u.giftDays > 0) {
                u.vip = 1;
                u.vipEnd = java.time.LocalDate.now().plusDays(u.giftDays).toString();
                u.giftDays = 0;
                srv.log("VIP gift granted to " + u.mobile + " until " + u.vipEnd);
                return ok(o("type", 2, "result", u.nickName, "vipEnd", u.vipEnd));
            }
        }
        return ok(o("type", 1, "result", "暂无可领取的会员", "vipEnd", u.vipEnd));
    }

    private Object sync(StubServer.Req r) {
        Session s = need(r);
        User u = user(s);
        return ok(o("user", bindUser(u), "child", child(u, s, 0), "setting", settingEntity(r)));
    }

    // ---- devices ----

    private Object udInfo(StubServer.Req r) {
        Session s = need(r);
        User u = user(s);
        synchronized (this) {
            boolean pd = u.primary.equals(s.udid);
            return ok(o("list", devices(s), "pd", pd, "pdModify", !pd, "pdMt", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7),
                    "pdDesc", pd ? "本机是主设备" : "主设备可修改账号设置", "tip", "", "listDesc", "已登录设备 " + u.devices.size() + " 台",
                    "topLimit", u.devices.size() >= i(cat.root, "deviceLimit"), "blocked", u.blocked, "unblock", u.blocked,
                    "pdQaUrl", srv.baseUrl() + "stub/page/help"));
        }
    }

    private Object udLogout(StubServer.Req r) {
        Session s = need(r);
        String udid = s(r.jo(), "udid").isEmpty() ? s.udid : s(r.jo(), "udid");
        synchronized (this) {
            User u = users.get(s.mobile);
            if (u.devices.remove(udid) == null) return err(100301, "设备不存在");
            if (udid.equals(u.primary)) {
                u.primary = u.devices.isEmpty() ? "" : u.devices.keySet().iterator().next();
                u.confirmed.clear();
            }
            if (u.devices.size() <= i(cat.root, "deviceLimit")) u.blocked = false;
            for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
                Session x = it.next();
                if (x.mobile.equals(s.mobile) && x.udid.equals(udid)) it.remove();
            }
        }
        srv.log("device " + udid + " logged out of " + s.mobile);
        return msg("已退出登录");
    }

    // ---- pay stand-in: orders are created and never become paid ----

    private JsonObject card(String group, int id) {
        for (JsonObject c : cat.objs(cat.obj("saleCard").get(group))) if (i(c, "id") == id) return c;
        return null;
    }

    private synchronized JsonObject newOrder(JsonObject card, String loginReqId) {
        String id = "O" + (orders.size() + 1) + code(6);
        JsonObject ord = o("orderId", id, "itemId", i(card, "id"), "title", s(card, "title"), "price", i(card, "realPrice"), "status", 0,
                "loginReqId", loginReqId);
        orders.put(id, ord);
        srv.log("pay order " + id + " created for " + s(card, "title") + " (" + i(card, "realPrice") + "), unpaid");
        return ord;
    }

    private Object order(StubServer.Req r, String group) {
        JsonObject card = card(group, i(r.jo(), "itemId"));
        if (card == null) return err(300101, "商品不存在");
        JsonObject ord = newOrder(card, "");
        String id = s(ord, "orderId"), price = String.valueOf(i(card, "realPrice"));
        JsonObject pay = o("orderNo", id, "tradeId", id, "custOrderId", id, "order", id, "externalOrderId", id, "sellerOrderId", id,
                "productId", String.valueOf(i(card, "id")), "externalProductId", String.valueOf(i(card, "id")), "productName", s(card, "title"),
                "goodsName", s(card, "title"), "orderDesc", s(card, "titleDesc"), "price", price, "amount", price, "goodsPrice", price,
                "productPrice", price, "productCount", "1", "productType", "1", "specialType", "", "currencyCode", "CNY",
                "notifyUrl", srv.baseUrl() + "stub/notify", "noticeUrl", srv.baseUrl() + "stub/notify", "callbackUrl", srv.baseUrl() + "stub/notify",
                "payType", i(r.jo(), "payType"), "appId", "2882303761517000000", "tradeNum", id, "paymentMD5Key", "stub",
                "pid", String.valueOf(i(card, "id")), "pName", s(card, "title"), "pPrice", price, "pDesc", s(card, "titleDesc"),
                "pChannel", "stub", "appCode", "stub", "appSerialNo", id, "appPayKey", "stub", "signType", "MD5");
        return ok(o("orderId", id, "payMap", pay, "url", srv.baseUrl() + "stub/pay?order=" + id));
    }

    private Object codeForPay(StubServer.Req r) {
        JsonObject card = card("vips", r.qi("id", 0));
        if (card == null) card = card("svips", r.qi("id", 0));
        if (card == null) return err(300101, "商品不存在");
        String login = session(r) == null ? newQr() : "";
        JsonObject ord = newOrder(card, login);
        return ok(o("url", srv.baseUrl() + "stub/pay?order=" + s(ord, "orderId"), "orderReqId", s(ord, "orderId"), "loginReqId", login));
    }

    private Object pollPay(StubServer.Req r) {
        JsonObject ord = orders.get(r.q("reqId"));
        if (ord == null) return err(300404, "订单不存在");
        return ok(o("orderReqId", s(ord, "orderId"), "status", i(ord, "status"), "paid", false));
    }

    /** The pay QR page: opening it signs a guest in (as scanning a pay QR does) but never pays. */
    private Object payPage(StubServer.Req r) {
        JsonObject ord = orders.get(r.q("order"));
        if (ord == null) return StubServer.Reply.text(404, "订单不存在");
        String login = s(ord, "loginReqId");
        synchronized (this) {
            if (!login.isEmpty() && "".equals(qr.get(login))) qr.put(login, s(cat.obj("stubUser"), "mobile"));
        }
        srv.log("pay QR of order " + s(ord, "orderId") + " opened; payment is not available, order stays unpaid");
        return StubServer.Reply.text(200, "订单 " + s(ord, "orderId") + " 未支付：测试服务器不能支付");
    }
}
