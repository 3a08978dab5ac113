// Stands in for the app backend's business logic and storage, in memory: users keyed by phone number,
// sign-in (one-key, SMS code), user info, friends and friend requests, position records, emergency
// contacts and SOS, version check, open-app reports, WeChat binding, feedback, membership plans,
// unpaid orders (billing is a stand-in that never completes a payment) and refund applications.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

final class Backend {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String DEMO = "yanshi";
    private static final String LOGIN = "请先登录";
    private static final String NOT_FRIEND = "对方不是您的好友";
    private static final String[][] DEMO_ROUTE = {
            {"广东省深圳市南山区深圳湾安达仕酒店", "22.5228", "113.9448"},
            {"广东省深圳市南山区深圳湾公园", "22.5166", "113.9515"},
            {"广东省深圳市南山区海岸城购物中心", "22.5175", "113.9367"},
            {"广东省深圳市南山区深圳大学", "22.5336", "113.9346"},
            {"广东省深圳市南山区科技园", "22.5405", "113.9530"},
            {"广东省深圳市南山区世界之窗", "22.5355", "113.9736"},
            {"广东省深圳市南山区华侨城创意文化园", "22.5418", "113.9878"},
            {"广东省深圳市南山区欢乐谷", "22.5459", "113.9808"}};

    private static final class User {
        final String id, phone, regTime;
        String nickname, dueTime, wechat;
        int vtype;
        final Set<String> friends = new LinkedHashSet<>();
        final Map<String, String> remarks = new HashMap<>();
        final List<Rec> records = new ArrayList<>();
        final List<Contact> contacts = new ArrayList<>();

        User(String id, String phone, String nickname) {
            this.id = id;
            this.phone = phone;
            this.nickname = nickname;
            this.regTime = now();
        }
    }

    private record Rec(String longitude, String latitude, String placeName, String addTime, String positionway, String ip) {
    }

    private record Contact(String contactid, String contactName, String beinvitedPhone) {
    }

    private static final class Msg {
        final String id, from, to, content;
        String state = "3";

        Msg(String id, String from, String to, String content) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.content = content;
        }
    }

    private static final class Order {
        final String number, uid, vtype, amount, day, channel, forPhone;
        String refund;

        Order(String number, String uid, String vtype, String amount, String day, String channel, String forPhone) {
            this.number = number;
            this.uid = uid;
            this.vtype = vtype;
            this.amount = amount;
            this.day = day;
            this.channel = channel;
            this.forPhone = forPhone;
        }
    }

    private interface Handler {
        Object run(User u, Map<String, String> p, String host);
    }

    private final Properties settings;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> phones = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> signedIn = new HashMap<>();
    private int nextId = 100001, nextMsg = 1, nextContact = 1, nextOrder = 1;
    private LocalDate demoDay;
    /** The newest version offered when a test set one; else the setting. */
    volatile String version;

    Backend(Properties settings) {
        this.settings = settings;
        seedDemo();
        open.put("/Publicapi/User/getBeiyongHost", (u, p, host) -> m("code", 1, "info", List.of(m("host", host))));
        open.put("/Publicapi/User/abStatusVest", (u, p, host) -> abStatusVest(p));
        open.put("/Publicapi/User/getVersion", (u, p, host) -> m("code", 1, "info",
                m("versionName", version != null ? version : setting("version.name"), "downloadUrl", url(host, setting("version.downloadUrl")))));
        open.put("/Publicapi/User/addOpenApp", this::addOpenApp);
        open.put("/Newtool/Loginchange/quickLogin", (u, p, host) -> quickLogin(p));
        open.put("/Newtool/Loginchange/sendSmsCode", (u, p, host) -> sendSmsCode(p));
        open.put("/Newtool/Loginchange/smsLogin", (u, p, host) -> smsLogin(p));
        open.put("/Newtool/Wtypro/getPriceSystem", this::getPriceSystem);
        signedIn.put("/Newtool/Loginchange/bindWechat", (u, p, host) -> bindWechat(u, p));
        signedIn.put("/Newtool/Wtypro/obtainUserInfo235", this::obtainUserInfo);
        signedIn.put("/Newtool/Wtypro/maketryOut", (u, p, host) -> m("code", 0, "msg", "暂无免费试用，请开通会员后使用"));
        signedIn.put("/Newtool/Wtypro/maketryOuts", (u, p, host) -> m("code", 0, "msg", "暂无免费试用，请开通会员后使用"));
        signedIn.put("/Newtool/Wtypro/dingweiCancellation", (u, p, host) -> cancel(u));
        signedIn.put("/Newtool/Wtypro/feedback", (u, p, host) -> feedback(u, p));
        signedIn.put("/Newtool/Wtypro/refundList", (u, p, host) -> refundList(u));
        signedIn.put("/Newtool/Wtypro/applyRefund", (u, p, host) -> applyRefund(u));
        signedIn.put("/Newtool/AlipayNeworder/createOrder", (u, p, host) -> createOrder(u, p, false));
        signedIn.put("/Newtool/WxpayNeworder/createOrderDingwei", (u, p, host) -> createOrder(u, p, true));
        signedIn.put("/Newtool/Positioning/requestTwoFriend", (u, p, host) -> requestFriend(u, p));
        signedIn.put("/Newtool/Positioning/getMessageNum", (u, p, host) -> messageNum(u));
        signedIn.put("/Newtool/Positioning/getMessageList", (u, p, host) -> messageList(u));
        signedIn.put("/Newtool/Positioning/agreeApply", (u, p, host) -> agreeApply(u, p));
        signedIn.put("/Newtool/Positioning/deletenews", (u, p, host) -> deleteMessage(u, p));
        signedIn.put("/Newtool/Positioning/friendListTwo", (u, p, host) -> friendList(u, host, false));
        signedIn.put("/Newtool/Positioning/friendListPlace", (u, p, host) -> friendList(u, host, true));
        signedIn.put("/Newtool/Positioning/updateFriend", (u, p, host) -> updateFriend(u, p));
        signedIn.put("/Newtool/Positioning/deleteFriend", (u, p, host) -> deleteFriend(u, p));
        signedIn.put("/Newtool/Positioning/addPositionInfo235", (u, p, host) -> addPosition(u, p));
        signedIn.put("/Newtool/Positioning/moreNewPositionInfo235", (u, p, host) -> addPositions(u, p));
        signedIn.put("/Newtool/Positioning/queryPositionRecord", (u, p, host) -> queryRecords(u, p));
        signedIn.put("/Newtool/Positioning/hotWords", (u, p, host) -> hotWords(u, p));
        signedIn.put("/Newtool/Positioning/contactList", (u, p, host) -> contactList(u));
        signedIn.put("/Newtool/Positioning/addContactTwo", (u, p, host) -> addContact(u, p));
        signedIn.put("/Newtool/Positioning/deleteContact", (u, p, host) -> deleteContact(u, p));
        signedIn.put("/Newtool/Positioning/sendSOS", (u, p, host) -> sendSos(u));
    }

    /** The answer of a request: a JSON-able map, a String (sent as text), or null for an unknown path. */
    synchronized Object handle(String path, Map<String, String> p, String host) {
        String token = p.get("userToken");
        User u = token == null ? null : users.get(tokens.get(token));
        Handler h = open.get(path);
        if (h != null) return h.run(u, p, host);
        h = signedIn.get(path);
        if (h == null) return null;
        if (u == null) {
            // the app reads info.errorMsg of every WeChat order answer
            return path.endsWith("createOrderDingwei") ? m("code", -1, "msg", LOGIN, "info", m("errorMsg", LOGIN)) : m("code", -1, "msg", LOGIN);
        }
        return h.run(u, p, host);
    }

    // ---- Java API for tests ----

    synchronized String signIn(String phone) {
        User u = users.get(phones.get(phone));
        if (u == null) {
            u = new User(String.valueOf(nextId++), phone, "普通用户" + phone.substring(Math.max(0, phone.length() - 4)));
            users.put(u.id, u);
            phones.put(phone, u.id);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized void setDueTime(String phone, String dueTime) {
        if (dueTime != null) LocalDateTime.parse(dueTime, TIME);
        if (!phones.containsKey(phone)) signIn(phone);
        User u = users.get(phones.get(phone));
        u.dueTime = dueTime;
        u.vtype = dueTime == null ? 0 : Math.max(u.vtype, 1);
    }

    synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    synchronized List<String> records(String phone) {
        List<String> out = new ArrayList<>();
        for (Rec r : users.get(phones.get(phone)).records) out.add(r.latitude + "," + r.longitude + "," + r.placeName + "," + r.positionway);
        return out;
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[stubserver] " + line);
    }

    // ---- sign-in and user ----

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private Object quickLogin(Map<String, String> p) {
        // the one-key sign-in stand-in passes the device's own number as access_token
        String phone = p.get("access_token");
        if (!isPhone(phone)) return m("code", 0, "msg", "一键登录失败，请使用验证码登录");
        return m("code", 1, "msg", "登录成功", "info", m("userToken", signIn(phone)));
    }

    private Object sendSmsCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (!isPhone(phone)) return m("code", 0, "msg", "请输入正确的手机号码");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        // The code is only logged and kept for smsLogin and the test method smsCode; unlike a live
        // sign-in service, no text message goes to the phone.
        log("SMS to " + phone + ": 验证码 " + code);
        return m("code", 1, "msg", "验证码已发送");
    }

    private Object smsLogin(Map<String, String> p) {
        String phone = p.get("phone"), code = p.get("smsCode");
        if (!isPhone(phone) || code == null || !code.equals(smsCodes.get(phone))) return m("code", 0, "msg", "验证码错误");
        return m("code", 1, "msg", "登录成功", "info", m("userToken", signIn(phone)));
    }

    private static boolean isMember(User u) {
        LocalDateTime due = parse(u.dueTime);
        return due != null && due.isAfter(LocalDateTime.now());
    }

    private Object obtainUserInfo(User u, Map<String, String> p, String host) {
        // dueTime is sent once the user has had a membership, also after it ran out, so the app sees it end
        return m("code", 1, "msg", "获取成功", "info", m(
                "invitationUrl", url(host, setting("user.invitationUrl")) + u.id,
                "phone", Base64.getEncoder().encodeToString(u.phone.getBytes(UTF_8)),
                "id", u.id, "vtype", isMember(u) ? u.vtype : 0, "dueTime", u.dueTime, "regTime", u.regTime,
                "nickname", u.nickname, "headTmg", url(host, setting("user.headUrl")), "testing", "0", "account", u.id));
    }

    private Object bindWechat(User u, Map<String, String> p) {
        String code = p.get("code");
        if (code == null || code.isEmpty()) return m("code", 0, "msg", "微信授权失败");
        u.wechat = code;
        log("WeChat bound to " + u.phone + ": code " + code);
        return m("code", 1, "msg", "绑定成功");
    }

    private Object addOpenApp(User u, Map<String, String> p, String host) {
        log("open-app " + p.get("event") + " user " + (u == null ? "-" : u.phone) + " joinType " + p.get("joinType")
                + " equip " + p.get("equipNum"));
        return m("code", 1, "msg", "ok");
    }

    private Object abStatusVest(Map<String, String> p) {
        String channel;
        try {
            JsonObject data = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(p.get("data")), UTF_8)).getAsJsonObject();
            JsonElement source = data.get("downloadSource");
            channel = source == null || source.isJsonNull() ? "" : source.getAsString();
        } catch (RuntimeException e) {
            return base64(m("code", 0));
        }
        return base64(m("code", 1, "info", m("quanju", Boolean.parseBoolean(settings.getProperty("quanju." + channel, "false")))));
    }

    private Object cancel(User u) {
        users.remove(u.id);
        phones.remove(u.phone);
        smsCodes.remove(u.phone);
        tokens.values().removeIf(u.id::equals);
        for (User o : users.values()) {
            o.friends.remove(u.id);
            o.remarks.remove(u.id);
        }
        messages.removeIf(x -> x.from.equals(u.id) || x.to.equals(u.id));
        orders.removeIf(x -> x.uid.equals(u.id));
        log("account deleted: " + u.phone);
        return m("code", 1, "msg", "账号已注销");
    }

    // ---- friends and messages ----

    private Object requestFriend(User u, Map<String, String> p) {
        String phone = p.get("beinvitedPhone");
        if (phone == null || phone.isEmpty()) return m("code", 0, "msg", "请输入手机号码");
        if (phone.equals(u.phone)) return m("code", 0, "msg", "不能添加自己为好友");
        User f = users.get(phones.get(phone));
        if (f == null) return m("code", 0, "msg", "该用户还未注册，快去邀请TA吧");
        if (u.friends.contains(f.id)) return m("code", 0, "msg", "你们已经是好友了");
        boolean pending = messages.stream().anyMatch(x -> x.from.equals(u.id) && x.to.equals(f.id) && x.state.equals("3"));
        if (!pending) messages.add(new Msg(String.valueOf(nextMsg++), u.id, f.id, u.phone + "请求添加您为好友"));
        return m("code", 1, "msg", "好友申请已发送，请等待对方同意");
    }

    private Msg message(User u, String id) {
        for (Msg x : messages) if (x.to.equals(u.id) && x.id.equals(id)) return x;
        return null;
    }

    private Object messageNum(User u) {
        Msg newest = null;
        int num = 0;
        for (Msg x : messages) {
            if (x.to.equals(u.id) && x.state.equals("3")) {
                num++;
                newest = x;
            }
        }
        return m("code", 1, "data", m("num", num,
                "messageInfo", newest == null ? null : m("messageid", newest.id, "content", newest.content)));
    }

    private Object messageList(User u) {
        List<Object> data = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg x = messages.get(i);
            if (x.to.equals(u.id)) data.add(m("messageid", x.id, "content", x.content, "state", x.state));
        }
        return m("code", 1, "msg", "获取成功", "data", data);
    }

    private Object agreeApply(User u, Map<String, String> p) {
        Msg x = message(u, p.get("messageid"));
        String mark = p.get("mark");
        if (x == null) return m("code", 0, "msg", "消息不存在");
        if (!x.state.equals("3")) return m("code", 0, "msg", "该申请已处理");
        if ("2".equals(mark)) {
            x.state = "2";
            return m("code", 1, "msg", "已拒绝好友申请");
        }
        if (!"1".equals(mark)) return m("code", 0, "msg", "参数错误");
        u.friends.add(x.from);
        users.get(x.from).friends.add(u.id);
        for (Msg y : messages) {
            boolean pair = (y.from.equals(x.from) && y.to.equals(u.id)) || (y.from.equals(u.id) && y.to.equals(x.from));
            if (pair && y.state.equals("3")) y.state = "1";
        }
        return m("code", 1, "msg", "已同意好友申请");
    }

    private Object deleteMessage(User u, Map<String, String> p) {
        Msg x = message(u, p.get("messageid"));
        if (x == null) return m("code", 0, "msg", "消息不存在");
        messages.remove(x);
        return m("code", 1, "msg", "删除成功");
    }

    private Object friendList(User u, String host, boolean place) {
        List<Object> data = new ArrayList<>();
        for (String id : u.friends) {
            User f = users.get(id);
            Rec last = f.records.isEmpty() ? null : f.records.get(f.records.size() - 1);
            LocalDateTime at = last == null ? null : parse(last.addTime);
            String online = at != null && at.isAfter(LocalDateTime.now().minusMinutes(10)) ? "1" : "0";
            String name = u.remarks.getOrDefault(id, f.nickname), head = url(host, setting("user.headUrl"));
            String time = last == null ? null : last.addTime, placeName = last == null ? null : last.placeName;
            data.add(place
                    ? m("placeName", placeName, "nickname", name, "headUrl", head, "time", time, "isOnline", online,
                    "placeInfo", last == null ? null : m("latitude", last.latitude, "longitude", last.longitude))
                    : m("isOnline", online, "beinvitedUid", id, "nickname", name, "headUrl", head, "time", time,
                    "beinvitedPhone", f.phone, "placeName", placeName));
        }
        return m("code", 1, "msg", "获取成功", "data", data);
    }

    private Object updateFriend(User u, Map<String, String> p) {
        String id = p.get("beinvitedUid"), remark = p.get("remark") == null ? "" : p.get("remark").trim();
        if (!u.friends.contains(id)) return m("code", 0, "msg", NOT_FRIEND);
        if (remark.isEmpty()) u.remarks.remove(id);
        else u.remarks.put(id, remark);
        return m("code", 1, "msg", "修改成功");
    }

    private Object deleteFriend(User u, Map<String, String> p) {
        String id = p.get("beinvitedUid");
        if (!u.friends.remove(id)) return m("code", 0, "msg", NOT_FRIEND);
        u.remarks.remove(id);
        User f = users.get(id);
        f.friends.remove(u.id);
        f.remarks.remove(u.id);
        return m("code", 1, "msg", "删除成功");
    }

    // ---- positions ----

    private static void add(User u, Rec r) {
        int i = u.records.size();
        while (i > 0 && u.records.get(i - 1).addTime.compareTo(r.addTime) > 0) i--;
        u.records.add(i, r);
    }

    /** A record from the fields the app sends, or null when its coordinates are no numbers. */
    private static Rec record(String longitude, String latitude, String placeName, String addTime, String positionway, String ip) {
        try {
            Double.parseDouble(longitude);
            Double.parseDouble(latitude);
        } catch (RuntimeException e) {
            return null;
        }
        String time = parse(addTime) != null ? addTime : now();
        return new Rec(longitude, latitude, placeName == null ? "" : placeName, time, positionway, ip);
    }

    private Object addPosition(User u, Map<String, String> p) {
        Rec r = record(p.get("longitude"), p.get("latitude"), p.get("placeName"), p.get("addTime"), p.get("positionway"), p.get("ip"));
        if (r == null) return m("code", 0, "msg", "位置信息有误");
        add(u, r);
        return m("code", 1, "msg", "上传成功");
    }

    private Object addPositions(User u, Map<String, String> p) {
        List<Rec> list = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(p.get("locationlist")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Rec r = record(str(o, "longitude"), str(o, "latitude"), str(o, "placeName"), str(o, "addTime"), str(o, "positionway"), str(o, "ip"));
                if (r == null) return m("code", 0, "msg", "位置信息有误");
                list.add(r);
            }
        } catch (RuntimeException e) {
            return m("code", 0, "msg", "位置信息有误");
        }
        for (Rec r : list) add(u, r);
        return m("code", 1, "msg", "上传成功");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Whose records a request may read: own, a friend's, or the demo user's; null when not allowed. */
    private User target(User u, String uid) {
        if (uid == null || uid.isEmpty() || uid.equals(u.id)) return u;
        if (uid.equals(DEMO)) {
            if (!LocalDate.now().equals(demoDay)) seedDemo();
            return users.get(DEMO);
        }
        return u.friends.contains(uid) ? users.get(uid) : null;
    }

    private Object queryRecords(User u, Map<String, String> p) {
        User t = target(u, p.get("beinvitedUid"));
        if (t == null) return m("code", 0, "msg", NOT_FRIEND);
        String start = p.get("startTime"), end = p.get("endTime"), keyword = p.get("keyword");
        List<Object> data = new ArrayList<>();
        for (Rec r : t.records) {
            if (start != null && !start.isEmpty() && r.addTime.compareTo(start) < 0) continue;
            if (end != null && !end.isEmpty() && r.addTime.compareTo(end) > 0) continue;
            if (keyword != null && !keyword.isEmpty() && !r.placeName.contains(keyword)) continue;
            data.add(m("addTime", r.addTime, "latitude", r.latitude, "longitude", r.longitude, "placeName", r.placeName));
        }
        // no records: code 1 with an empty list (the app's "no track" path)
        return m("code", 1, "msg", "查询成功", "data", data);
    }

    private Object hotWords(User u, Map<String, String> p) {
        User t = target(u, p.get("beinvitedUid"));
        if (t == null) return m("code", 0, "msg", NOT_FRIEND);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int i = t.records.size() - 1; i >= 0; i--) {
            String name = t.records.get(i).placeName;
            if (!name.isEmpty()) counts.merge(name, 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> info = new ArrayList<>();
        for (int i = 0; i < ranked.size() && i < 8; i++) info.add(m("word", ranked.get(i).getKey()));
        return m("code", 1, "info", info);
    }

    private void seedDemo() {
        User demo = new User(DEMO, "13800000000", "体验账号");
        LocalDateTime now = LocalDateTime.now(), dayStart = now.toLocalDate().atStartOfDay();
        LocalDateTime start = now.minusHours(3).isAfter(dayStart) ? now.minusHours(3) : dayStart;
        long span = java.time.Duration.between(start, now).getSeconds();
        for (int i = 0; i < DEMO_ROUTE.length; i++) {
            String time = start.plusSeconds(span * i / DEMO_ROUTE.length).format(TIME);
            demo.records.add(new Rec(DEMO_ROUTE[i][2], DEMO_ROUTE[i][1], DEMO_ROUTE[i][0], time, "gps", ""));
        }
        users.put(DEMO, demo);
        demoDay = now.toLocalDate();
    }

    // ---- contacts and SOS ----

    private Object contactList(User u) {
        List<Object> data = new ArrayList<>();
        for (Contact c : u.contacts) data.add(m("contactid", c.contactid, "contactName", c.contactName, "beinvitedPhone", c.beinvitedPhone));
        return m("code", 1, "msg", "获取成功", "data", data);
    }

    private Object addContact(User u, Map<String, String> p) {
        String phone = p.get("beinvitedPhone"), name = p.get("contactName");
        if (!isPhone(phone)) return m("code", 0, "msg", "请输入正确的手机号码");
        if (name == null || name.trim().isEmpty()) return m("code", 0, "msg", "请输入昵称");
        for (Contact c : u.contacts) if (c.beinvitedPhone.equals(phone)) return m("code", 0, "msg", "该联系人已添加");
        u.contacts.add(new Contact(String.valueOf(nextContact++), name, phone));
        return m("code", 1, "msg", "添加成功");
    }

    private Object deleteContact(User u, Map<String, String> p) {
        String id = p.get("contactid");
        if (!u.contacts.removeIf(c -> c.contactid.equals(id))) return m("code", 0, "msg", "联系人不存在");
        return m("code", 1, "msg", "删除成功");
    }

    private Object sendSos(User u) {
        if (u.contacts.isEmpty()) return m("code", 0, "msg", "请先添加紧急联系人");
        String where = u.records.isEmpty() ? "未知" : u.records.get(u.records.size() - 1).placeName;
        for (Contact c : u.contacts) {
            // Each alert is only written to the log and reaches no contact, though the answer
            // below reports the messages as sent.
            log("SOS from " + u.phone + " to " + c.contactName + " " + c.beinvitedPhone + ": 最后位置 " + where);
        }
        return m("code", 1, "msg", "已向" + u.contacts.size() + "位紧急联系人发送求救信息");
    }

    // ---- feedback ----

    private Object feedback(User u, Map<String, String> p) {
        String content = p.get("content") == null ? "" : p.get("content").trim();
        if (content.isEmpty()) return m("code", 0, "msg", "请输入反馈内容");
        int images = 0;
        String list = p.get("images");
        if (list != null && !list.isEmpty()) {
            try {
                images = JsonParser.parseString(list).getAsJsonArray().size();
            } catch (RuntimeException e) {
                images = 1;
            }
        }
        log("feedback from " + u.phone + ": " + content + " (" + images + " images)");
        return m("code", 1, "msg", "反馈成功，感谢您的宝贵意见");
    }

    // ---- membership, orders and refunds ----

    private Object getPriceSystem(User u, Map<String, String> p, String host) {
        List<Object> plans = new ArrayList<>(), heads = new ArrayList<>();
        for (int v = 1; v <= 3; v++) {
            String k = "plan." + v + ".";
            plans.add(m("vtype", v, "price", setting(k + "price"), "wxprice", setting(k + "wxprice"),
                    "originalPrice", setting(k + "originalPrice"), "day", Integer.parseInt(setting(k + "day")),
                    "daytitle", setting(k + "daytitle"), "mean", setting(k + "mean")));
            heads.add(m("headUrl", url(host, setting("headUrl." + v))));
        }
        long members = users.values().stream().filter(Backend::isMember).count();
        return m("code", 1, "info", m("personalvip", plans, "wxStatus", Boolean.parseBoolean(setting("pay.wxStatus")),
                "zfbStatus", Boolean.parseBoolean(setting("pay.zfbStatus")), "headUrlList", heads, "pvnum", (int) members));
    }

    /** Stores an unpaid order for the chosen plan; no payment ever completes here. */
    private Object createOrder(User u, Map<String, String> p, boolean wechat) {
        String vtype = p.get("vtype");
        String k = "plan." + vtype + ".";
        if (vtype == null || settings.getProperty(k + "price") == null) {
            return wechat ? m("code", 0, "msg", "请选择会员套餐", "info", m("errorMsg", "请选择会员套餐")) : m("code", 0, "msg", "请选择会员套餐");
        }
        String forPhone = p.get("beinvitedPhone");
        String number = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", nextOrder++);
        Order o = new Order(number, u.id, vtype, setting(k + (wechat ? "wxprice" : "price")), setting(k + "day"),
                wechat ? "wechat" : "alipay", isPhone(forPhone) ? forPhone : u.phone);
        orders.add(o);
        log("order " + o.number + " (" + o.channel + ", unpaid) by " + u.phone + " for " + o.forPhone + ": vtype " + o.vtype
                + ", " + o.day + " days, " + o.amount + " yuan");
        String subject = setting(k + "daytitle") + "会员";
        if (!wechat) {
            String biz = GSON.toJson(m("out_trade_no", o.number, "total_amount", o.amount, "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
            String query = "app_id=" + setting("alipay.appid") + "&biz_content=" + URLEncoder.encode(biz, UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + URLEncoder.encode(now(), UTF_8) + "&version=1.0";
            // The sign is a hex SHA-256 of the URL-encoded query itself, and no sign_type is sent.
            // Alipay's app-pay order string instead carries sign_type=RSA2 and a Base64 RSA
            // signature made with the merchant's private key, so this string has only the Alipay
            // shape.
            return m("code", 1, "msg", "下单成功", "orderString", query + "&sign=" + digest("SHA-256", query));
        }
        String nonce = UUID.randomUUID().toString().replace("-", ""), stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // prepayid is built here from the local order number, while WeChat Pay issues prepay_id
        // from its own unified-order call.
        String appid = setting("wx.appid"), partner = setting("wx.partnerid"), prepay = "wx" + o.number;
        // The fields are joined in the ascending key order WeChat Pay signs in. Unlike WeChat
        // Pay's app signature, no "&key=" with a merchant API key is appended before the MD5.
        String sign = digest("MD5", "appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                + "&prepayid=" + prepay + "&timestamp=" + stamp).toUpperCase();
        return m("code", 1, "msg", "下单成功", "info", m("errorMsg", "success", "responseData", m("app_response",
                m("appid", appid, "partnerid", partner, "prepayid", prepay, "noncestr", nonce, "timestamp", stamp, "sign", sign))));
    }

    private Object refundList(User u) {
        List<Object> data = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.uid.equals(u.id) && o.refund != null) data.add(m("orderNumber", o.number, "stateName", o.refund));
        }
        return m("code", 1, "data", data);
    }

    private Object applyRefund(User u) {
        Order latest = null;
        for (Order o : orders) if (o.uid.equals(u.id)) latest = o;
        if (latest == null) return m("code", 0, "msg", "您还没有可申请退款的订单");
        if (latest.refund != null) return m("code", 0, "msg", "该订单已申请过退款");
        latest.refund = "等待处理";
        log("refund applied by " + u.phone + " for order " + latest.number);
        return m("code", 1, "msg", "退款申请已提交，请等待处理");
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    private String setting(String key) {
        String v = settings.getProperty(key);
        if (v == null) throw new IllegalStateException("settings.properties lacks " + key);
        return v;
    }

    /** A setting that starts with "/" points at this server. */
    private static String url(String host, String value) {
        return value.startsWith("/") ? "https://" + host + value : value;
    }

    private static String base64(Object answer) {
        return Base64.getEncoder().encodeToString(GSON.toJson(answer).getBytes(UTF_8));
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static LocalDateTime parse(String time) {
        try {
            return time == null ? null : LocalDateTime.parse(time, TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
