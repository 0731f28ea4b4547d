/*
 * Stand-in for the SMS gateway: the yuYaoApi actions over in-memory accounts (templates, sends,
 * schedules, drafts, replies, statistics, wallet and orders, notices, calls, groups). Outside facts
 * come from gateway/gateway-data.json on the classpath and from the admin routes.
 * Message status: 0 failed, 1 sent, 3 waiting (scheduled), 4 cancelled. Money is kept in 1/1000 yuan.
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

class Gateway {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject data;
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, String> waybills = new HashMap<>();
    final List<JsonObject> systemTemplates = new ArrayList<>(), notices = new ArrayList<>();
    String channel;
    private final Pattern mobileRegex;
    private final SecureRandom rnd = new SecureRandom();
    private long seq = 1000;

    static class Account {
        String mobile, user = "", rtcId, supplyType;
        long wallet;
        int noticeType;
        JsonObject group;
        final List<JsonObject> templates = new ArrayList<>(), msgs = new ArrayList<>(), drafts = new ArrayList<>(),
                orders = new ArrayList<>(), calls = new ArrayList<>(), pending = new ArrayList<>(),
                delivery = new ArrayList<>(), members = new ArrayList<>();
        final Set<String> readNotices = new HashSet<>();
    }

    Gateway() {
        data = JsonParser.parseReader(new InputStreamReader(Gateway.class.getResourceAsStream("/gateway/gateway-data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        channel = s(data, "callChannel");
        for (Map.Entry<String, JsonElement> e : obj(data, "waybills").entrySet()) waybills.put(e.getKey(), e.getValue().getAsString());
        for (JsonObject t : objs(arr(data, "systemTemplates"))) {
            JsonObject c = t.deepCopy();
            c.addProperty("id", id());
            c.addProperty("templateType", "0");
            c.addProperty("auditingStatus", "1");
            systemTemplates.add(c);
        }
        for (JsonObject n : objs(arr(data, "notices"))) addNotice(n);
        String re = "^1\\d{10}$";
        for (JsonObject r : objs(arr(data, "regular"))) if ("手机号正则".equals(s(r, "expressCompany"))) re = s(r, "regular");
        mobileRegex = Pattern.compile(re);
    }

    // ---------------------------------------------------------------- helpers

    static String json(JsonElement e) {
        return GSON.toJson(e);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k, int def) {
        try {
            return Integer.parseInt(s(o, k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : arr(o, k)) if (e.isJsonPrimitive()) l.add(e.getAsString());
        return l;
    }

    /** JSON object from key/value pairs; null values are left out on output. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonObject ok(Object data) {
        return ok(data, "成功");
    }

    static JsonObject ok(Object data, String remark) {
        return o("result", true, "code", "0", "remark", remark, "data", data);
    }

    static JsonObject fail(String remark) {
        return o("result", false, "code", "1", "remark", remark);
    }

    synchronized String id() {
        return String.valueOf(++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long time(String t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    static String day(String t) {
        return t.length() >= 10 ? t.substring(0, 10) : t;
    }

    /** "yyyy-MM" prefix from year/month fields, "" (no filter) without a year. */
    static String ym(JsonObject r) {
        return s(r, "year").isEmpty() ? "" : String.format("%s-%02d", s(r, "year"), n(r, "month", 1));
    }

    long fee(String mode) {
        JsonElement f = obj(data, "fees").get(mode);
        return f == null ? 0 : Math.round(f.getAsDouble() * 1000);
    }

    static String money(long milli) {
        return BigDecimal.valueOf(milli, 3).stripTrailingZeros().toPlainString();
    }

    static double yuan(long milli) {
        return milli / 1000.0;
    }

    static String mask(String m) {
        return m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m;
    }

    static JsonObject find(List<JsonObject> l, String key, String value) {
        for (JsonObject x : l) if (s(x, key).equals(value)) return x;
        return null;
    }

    static boolean like(JsonObject x, String cond, String... keys) {
        if (cond.isEmpty()) return true;
        for (String k : keys) if (s(x, k).contains(cond)) return true;
        return false;
    }

    static <T> List<T> page(List<T> l, JsonObject r) {
        int rows = n(r, "rows", 0), from = Math.max(0, n(r, "page", 1) - 1) * Math.max(rows, 0);
        if (rows <= 0) return l;
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + rows, l.size())));
    }

    static <T> List<T> newest(List<T> l) {
        List<T> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }

    List<String> sensitive(String text) {
        List<String> l = new ArrayList<>();
        for (String w : strs(data, "sensitiveWords")) if (!w.isEmpty() && text.contains(w)) l.add(w);
        return l;
    }

    void addNotice(JsonObject n) {
        JsonObject c = n.deepCopy();
        c.addProperty("id", id());
        if (s(c, "createTime").isEmpty()) c.addProperty("createTime", now());
        if (!c.has("viewType")) c.addProperty("viewType", 0);
        if (!c.has("imgUrl")) c.addProperty("imgUrl", "");
        notices.add(c);
    }

    // ---------------------------------------------------------------- login and dispatch

    synchronized Account login(JsonObject b) {
        String key = s(b, "mobile").isEmpty() ? s(b, "user") : s(b, "mobile");
        if (key.isEmpty()) return null;
        Account a = accounts.get(key);
        if (a == null) {
            a = new Account();
            a.mobile = key;
            a.wallet = Math.round(data.get("startBalance").getAsDouble() * 1000);
            a.noticeType = n(data, "noticeType", 0);
            a.supplyType = s(data, "supplyType");
            accounts.put(key, a);
        }
        a.user = s(b, "user");
        return a;
    }

    /** Answers the body {result, code, remark, data} of an action, or null for an unknown action. */
    synchronized JsonObject call(Account a, String action, JsonObject r) {
        if (!action.startsWith("yuYaoApi.")) return null;
        tick(a);
        switch (action.substring(9)) {
            case "sendSms": return sendSms(a, r);
            case "sendSmsAgain": return sendAgain(a, r);
            case "AIBatchCall": return aiBatch(a, r);
            case "getSmsList": return smsList(a, r);
            case "getDetailedSmsContent": return smsDetail(a, r);
            case "updateDelaySendTime": return updateDelay(a, r);
            case "deleteDelaySms": return deleteDelay(a, r);
            case "dayMsgCount": return ok(tally(a, "", day(now())));
            case "getStatistics": return statistics(a, r);
            case "getStatisticsTotal": {
                JsonObject t = tally(a, "", "");
                long fee = 0;
                for (Object[] c : charges(a)) fee += (Long) c[3];
                t.addProperty("totalFee", yuan(fee));
                return ok(t);
            }
            case "smsReplyList": return replyList(a, r);
            case "replyAllRead":
                for (JsonObject m : a.msgs) m.addProperty("replyStatus", "1");
                return ok(null, "标记成功");
            case "getSmsTemplate": return templates(a, r);
            case "addSmsTemplate": return saveTemplate(a, r, true);
            case "modifySmsTemplate": return saveTemplate(a, r, false);
            case "deleteSmsTemplate": {
                int before = a.templates.size();
                for (String id : strs(r, "ids")) a.templates.remove(find(a.templates, "id", id));
                return a.templates.size() < before ? ok(null, "删除成功") : fail("模板不存在");
            }
            case "modifySequence": {
                for (JsonObject q : objs(arr(r, "req"))) {
                    JsonObject t = find(a.templates, "id", s(q, "id"));
                    if (t != null) t.addProperty("sequence", n(q, "sequence", 0));
                }
                return ok(ownTemplates(a), "排序成功");
            }
            case "getSensitiveWords": {
                List<String> w = sensitive(s(r, "content"));
                return ok(o("isSensitive", !w.isEmpty(), "sensitiveWords", String.join(",", w)));
            }
            case "addSmsDraft": {
                JsonObject d = r.deepCopy();
                d.addProperty("batchId", id());
                d.addProperty("createTime", now());
                d.addProperty("draftCount", String.valueOf(arr(r, "req").size()));
                a.drafts.add(d);
                return ok(null, "保存成功");
            }
            case "getSmsDraft": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject d : newest(a.drafts))
                    l.add(o("batchId", s(d, "batchId"), "batchName", s(d, "batchName"), "createTime", s(d, "createTime"),
                            "draftCount", s(d, "draftCount"), "templateContent", s(d, "templateContent")));
                return ok(o("req", l));
            }
            case "getSmsDraftDetail": {
                JsonObject d = find(a.drafts, "batchId", s(r, "batchId"));
                return d == null ? fail("草稿不存在") : ok(o("templateContent", s(d, "templateContent"), "templateName",
                        s(d, "templateName"), "templateId", s(d, "templateId"), "sendType", d.get("sendType"), "req", arr(d, "req")));
            }
            case "deleteSmsDraft":
                return a.drafts.remove(find(a.drafts, "batchId", s(r, "batchId"))) ? ok(null, "删除成功") : fail("草稿不存在");
            case "getBalance":
                return ok(o("wallet", money(a.wallet), "smsBalance", "0", "smsBalanceToCash", "0", "callBalance", "0",
                        "callBalanceToCash", "0", "callBalanceToMin", "0", "walletToSms", per(a, "0"),
                        "walletToVoiceCall", per(a, "1"), "walletToCall", per(a, "4")));
            case "getRechargeTc": return ok(arr(obj(data, "rechargeTc"), s(r, "rechargeType")));
            case "walletRecharge":
            case "walletRechargeToWx": return order(a, r, true);
            case "tcRecharge": return order(a, r, false);
            case "getOrderRecord": return orderRecord(a, r);
            case "getFeeStatistics": return feeStatistics(a, r);
            case "getFeeStatisticsTotal": {
                TreeMap<String, Long> modes = new TreeMap<>();
                long total = 0;
                for (Object[] c : charges(a)) {
                    if (!((String) c[0]).startsWith(ym(r))) continue;
                    modes.merge((String) c[1], (Long) c[3], Long::sum);
                    total += (Long) c[3];
                }
                List<JsonObject> l = new ArrayList<>();
                for (Map.Entry<String, Long> e : modes.entrySet())
                    l.add(o("sendMode", e.getKey(), "totalFee", yuan(e.getValue()), "totalBill", yuan(e.getValue())));
                return ok(o("grandTotalFee", yuan(total), "grandTotalBill", yuan(total), "detatils", l));
            }
            case "getLastMonthBill": return monthBill(a, r);
            case "getNoticeList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : newest(notices)) {
                    JsonObject c = x.deepCopy();
                    c.addProperty("isRead", a.readNotices.contains(s(x, "id")) ? 1 : 0);
                    c.add("formData", new JsonArray());
                    l.add(c);
                }
                return ok(page(l, r));
            }
            case "readNotice":
                if (n(r, "readAll", 0) == 1) {
                    for (JsonObject x : notices) a.readNotices.add(s(x, "id"));
                } else if (find(notices, "id", s(r, "noticeId")) != null) {
                    a.readNotices.add(s(r, "noticeId"));
                } else return fail("公告不存在");
                return ok(null);
            case "getNotReadNoticeAmount": {
                int unread = 0;
                for (JsonObject x : notices) if (!a.readNotices.contains(s(x, "id"))) unread++;
                return ok(unread);
            }
            case "getDefaultNoticeType": return ok(o("noticeType", a.noticeType, "supplyType", a.supplyType));
            case "saveDefaultNoticeType":
                if (!s(r, "noticeType").matches("[012]")) return fail("通知方式无效");
                a.noticeType = n(r, "noticeType", 0);
                a.supplyType = s(r, "supplyType");
                return ok(null, "保存成功");
            case "querySharingOrg": return ok(o("enabled", n(data, "sharingOrg", 0)));
            case "checkMailNo": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject m : objs(arr(r, "mailNos")))
                    l.add(o("id", s(m, "id"), "mailNo", s(m, "mailNo"), "privately", waybills.getOrDefault(s(m, "mailNo"), "")));
                return ok(o("item", l));
            }
            case "queryMobileByMailNo": {
                String phone = waybills.get(s(r, "mailNo"));
                return phone == null ? o("result", false, "code", "9001", "remark", "未根据单号查询到相关手机号") : ok(phone);
            }
            case "getExpressRegular": return ok(arr(data, "regular"));
            case "getCallChannel": return ok(o("channel", channel));
            case "getCallChannelPlus": {
                String mob = s(r, "receiverMobile");
                if (mob.isEmpty()) mob = waybills.getOrDefault(s(r, "mailNo"), "");
                return ok(o("channel", mob.isEmpty() ? "9001" : channel, "receiverMobile", mob));
            }
            case "sendDirectCall": return startCall(a, r, true);
            case "sendDoubleCall": return startCall(a, r, false);
            case "directRelaseCall": return endCall(a, r);
            case "callSdkFailRecord": {
                JsonObject c = find(a.calls, "requestId", s(r, "requestId"));
                if (c == null) return fail("通话不存在");
                c.addProperty("status", "0");
                c.addProperty("open", false);
                return ok(null);
            }
            case "dayCallCount": {
                int total = 0, success = 0;
                for (JsonObject c : a.calls) {
                    if (!s(c, "sendTime").startsWith(day(now()))) continue;
                    total++;
                    if ("1".equals(s(c, "status"))) success++;
                }
                return ok(o("totalCall", total, "successCall", success, "faillCall", total - success));
            }
            case "getCallRecord": return callRecord(a, r);
            case "getAICallRecord": return aiRecord(a, r);
            case "getCaiNiaoCallRtcId":
                if (a.rtcId == null) a.rtcId = "rtc" + id();
                return ok(o("rtcId", a.rtcId));
            case "getCaiNiaoCallToken":
                if (a.rtcId == null || !a.rtcId.equals(s(r, "rtcId"))) return fail("rtcId无效");
                // Unlike a live token service, the host is the fixed loopback address and
                // tokenData is random hex, so these values name no real broker session.
                return ok(o("rtcId", a.rtcId, "caiNiaoToken", o("host", "127.0.0.1", "port", 1883, "tlsport", 8883,
                        "useTLS", false, "cleansession", true, "username", a.mobile, "clientId", a.rtcId, "serverId", "gw",
                        "tokenData", hex(16), "registerTime", 60, "meetingEventKeepAliveInterval", 30, "reconnectTimeout", 10,
                        "sdkClientPort", 0, "conferenceTopic", "conf/" + a.rtcId, "phoneTopic", "phone/" + a.rtcId,
                        "dataTopic", "data/" + a.rtcId, "sgwServerTopic", "sgw/" + a.rtcId)));
            // group / sub account / pending / delivery: simple lists per account
            case "createGroup":
                if (a.group != null) return fail("已创建分组");
                a.group = o("groupId", id(), "groupName", s(r, "groupName"), "owner", a.mobile);
                a.members.clear();
                a.members.add(o("mobile", a.mobile));
                return ok(a.group);
            case "showGroup": {
                if (a.group == null) return fail("未创建分组");
                JsonObject g = a.group.deepCopy();
                g.add("members", el(a.members));
                return ok(g);
            }
            case "inviteMemberToAccountGroup":
            case "addToAccountGroup": {
                String m = member(r);
                if (m.isEmpty()) return fail("成员为空");
                if (find(a.members, "mobile", m) == null) a.members.add(o("mobile", m));
                return ok(null);
            }
            case "deleteFromAccountGroup":
                return a.members.remove(find(a.members, "mobile", member(r))) ? ok(null) : fail("成员不存在");
            case "quitGroup":
            case "breakGroup":
                if (a.group == null) return fail("未创建分组");
                a.group = null;
                a.members.clear();
                return ok(null);
            case "verifyCode": return s(r, "code").isEmpty() && s(r, "verifyCode").isEmpty() ? fail("验证码为空") : ok(null);
            case "savePendingSms":
            case "saveMobileToDeliveryList": {
                List<JsonObject> to = action.endsWith("savePendingSms") ? a.pending : a.delivery;
                for (JsonObject q : objs(arr(r, "req"))) {
                    JsonObject c = q.deepCopy();
                    c.addProperty("id", id());
                    c.addProperty("createTime", now());
                    if (!c.has("sendStatus")) c.addProperty("sendStatus", "0");
                    to.add(c);
                }
                return ok(to.size());
            }
            case "getPendingSmsList": return ok(page(a.pending, r));
            case "getDeliverySmsList": return ok(page(a.delivery, r));
            case "deletePendingSms": {
                List<String> ids = strs(r, "ids");
                if (ids.isEmpty()) a.pending.clear();
                for (String id : ids) a.pending.remove(find(a.pending, "id", id));
                return ok(null);
            }
            case "updateDeliverySmsSendStatus":
                for (String id : strs(r, "ids")) {
                    JsonObject d = find(a.delivery, "id", id);
                    if (d != null) d.addProperty("sendStatus", s(r, "sendStatus"));
                }
                return ok(null);
            default: return null;
        }
    }

    static String member(JsonObject r) {
        return s(r, "memberMobile").isEmpty() ? s(r, "account") : s(r, "memberMobile");
    }

    String per(Account a, String mode) {
        return String.valueOf(fee(mode) <= 0 ? 0 : a.wallet / fee(mode));
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 255));
        return sb.toString();
    }

    // ---------------------------------------------------------------- messages

    /** Scheduled messages whose time has come are sent. */
    void tick(Account a) {
        long t = System.currentTimeMillis();
        for (JsonObject m : a.msgs) {
            if (n(m, "status", -1) != 3 || time(s(m, "delaySendTime")) > t) continue;
            m.addProperty("status", 1);
            m.addProperty("sendTime", s(m, "delaySendTime"));
            autoReply(m);
        }
    }

    void autoReply(JsonObject m) {
        // Replies come only from the fixed "replies" table in gateway-data.json, keyed by receiver
        // number, or from /admin/reply, not from any recipient's phone.
        JsonElement text = obj(data, "replies").get(s(m, "receiverMobile"));
        if (text != null) addReply(m, text.getAsString());
    }

    static void addReply(JsonObject m, String text) {
        if (!m.has("replies")) m.add("replies", new JsonArray());
        m.getAsJsonArray("replies").add(o("content", text, "time", now()));
        m.addProperty("replyContent", text);
        m.addProperty("replyTime", now());
        m.addProperty("replyStatus", "0");
    }

    /** A message to one recipient; a bad number fails at once and costs nothing. */
    JsonObject msg(JsonObject item, String mode, String batch, String delay, String templateId) {
        String mob = s(item, "receiverMobile"), content = s(item, "content");
        if (mob.isEmpty()) mob = waybills.getOrDefault(s(item, "mailNo"), "");
        boolean valid = mobileRegex.matcher(mob).matches();
        // The status is fixed when the message is built and nothing is handed to a carrier: a
        // number that matches the mobile pattern is marked sent (1), or waiting (3) when
        // scheduled, at once.
        int status = !valid ? 0 : delay != null ? 3 : 1;
        int counts = mode.equals("0") && content.length() > 70 ? (content.length() + 66) / 67 : 1;
        String t = now();
        return o("id", id(), "batchId", batch, "content", content, "mailNo", s(item, "mailNo"), "receiverMobile", mob,
                "secretMobile", mask(mob), "artno", s(item, "artno"), "sendMode", mode, "sendStatus", delay != null ? 1 : 0,
                "delaySendTime", delay, "createTime", t, "sendTime", status == 3 ? null : t, "status", status, "extra1", "",
                "smsCounts", counts, "templateId", templateId, "replyStatus", "1", "replyContent", "",
                "fee", valid ? counts * fee(mode) : 0L, "chargeTime", t);
    }

    /** Charges the whole batch up front; not enough money rejects it all. */
    JsonObject submit(Account a, List<JsonObject> ms, String remark) {
        if (ms.isEmpty()) return fail("发送列表为空");
        long cost = 0;
        for (JsonObject m : ms) cost += m.get("fee").getAsLong();
        if (cost > a.wallet) return fail("余额不足，请充值");
        a.wallet -= cost;
        for (JsonObject m : ms) {
            m.addProperty("batchCount", String.valueOf(ms.size()));
            m.addProperty("isRemind", ms.size() > 1 ? "1" : "0");
            a.msgs.add(m);
            if (n(m, "status", 0) == 1) autoReply(m);
        }
        return ok(null, remark);
    }

    JsonObject sendSms(Account a, JsonObject r) {
        String delay = null;
        if ("1".equals(s(r, "sendStatus"))) {
            delay = s(r, "delaySendTime");
            if (time(delay) <= System.currentTimeMillis()) return fail("定时发送时间无效");
        }
        List<String> modes = strs(r, "sendMode");
        if (modes.isEmpty()) modes.add("0");
        List<JsonObject> ms = new ArrayList<>();
        String batch = id();
        for (String mode : modes)
            for (JsonObject item : objs(arr(r, "req"))) ms.add(msg(item, mode, batch, delay, s(r, "templateId")));
        return submit(a, ms, delay == null ? "发送成功" : "定时发送已提交");
    }

    JsonObject sendAgain(Account a, JsonObject r) {
        List<JsonObject> ms = new ArrayList<>();
        String batch = id();
        for (JsonObject item : objs(arr(r, "req")))
            ms.add(msg(item, s(item, "sendMode").isEmpty() ? "0" : s(item, "sendMode"), batch, null, s(item, "templateId")));
        JsonObject res = submit(a, ms, "重发成功");
        if (res.get("result").getAsBoolean())
            for (JsonObject item : objs(arr(r, "req"))) {
                JsonObject old = find(a.msgs, "id", s(item, "id"));
                if (old != null) old.addProperty("extra1", "2");
            }
        return res;
    }

    /** AI batch call: one voice message per receiver. */
    JsonObject aiBatch(Account a, JsonObject r) {
        List<JsonObject> ms = new ArrayList<>();
        String batch = id();
        for (JsonObject q : objs(arr(r, "req")))
            ms.add(msg(o("receiverMobile", s(q, "receiveMobile"), "mailNo", s(q, "mailNo"), "content", "AI外呼回访"), "1", batch, null, ""));
        return submit(a, ms, "提交成功");
    }

    /** queryCriteria: first digit 1 sms / 2 voice / other all; second digit 0 all, 1 sent, 2 failed, 3 sending or waiting, 4 scheduled. */
    JsonObject smsList(Account a, JsonObject r) {
        String qc = s(r, "queryCriteria");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : newest(a.msgs)) {
            if (qc.startsWith("1") && !"0".equals(s(m, "sendMode")) || qc.startsWith("2") && "0".equals(s(m, "sendMode"))) continue;
            char st = qc.length() > 1 ? qc.charAt(1) : ' ';
            int status = n(m, "status", -1);
            if (st == '4' && n(m, "sendStatus", 0) != 1 || st == '1' && status != 1 || st == '2' && status != 0
                    || st == '3' && status != 2 && status != 3) continue;
            if (like(m, s(r, "condition"), "mailNo", "receiverMobile", "content", "artno")) l.add(m);
        }
        return ok(page(l, r));
    }

    /** The message (sender "0") followed by the recipient's replies (sender "1"); the replies become read. */
    JsonObject smsDetail(Account a, JsonObject r) {
        JsonObject m = find(a.msgs, "id", s(r, "smsId"));
        if (m == null) return fail("短信不存在");
        JsonObject head = m.deepCopy();
        head.remove("replies");
        head.addProperty("sender", "0");
        List<JsonObject> l = new ArrayList<>();
        l.add(head);
        for (JsonObject rep : objs(arr(m, "replies")))
            l.add(o("sender", "1", "id", s(m, "id"), "content", s(rep, "content"), "sendTime", s(rep, "time"),
                    "secretMobile", s(m, "secretMobile"), "receiverMobile", s(m, "receiverMobile"), "mailNo", s(m, "mailNo")));
        m.addProperty("replyStatus", "1");
        return ok(l);
    }

    /** modifyType "1": every waiting message of the batch, else the one smsId. */
    JsonObject updateDelay(Account a, JsonObject r) {
        String t = s(r, "newDelaySendTime");
        if (time(t) <= System.currentTimeMillis()) return fail("发送时间不能早于当前时间");
        boolean batch = "1".equals(s(r, "modifyType"));
        int changed = 0;
        for (JsonObject m : a.msgs) {
            if (n(m, "status", -1) != 3 || !(batch ? s(m, "batchId").equals(s(r, "batchId")) : s(m, "id").equals(s(r, "smsId")))) continue;
            m.addProperty("delaySendTime", t);
            changed++;
        }
        return changed > 0 ? ok(null, "修改成功") : fail("没有可修改的定时短信");
    }

    /** Cancels waiting messages and gives their money back. */
    JsonObject deleteDelay(Account a, JsonObject r) {
        int n = 0;
        for (String id : strs(r, "smsIds")) {
            JsonObject m = find(a.msgs, "id", id);
            if (m == null || n(m, "status", -1) != 3) continue;
            a.wallet += m.get("fee").getAsLong();
            m.addProperty("fee", 0L);
            m.addProperty("status", 4);
            n++;
        }
        return n > 0 ? ok(null, "取消成功") : fail("没有可取消的定时短信");
    }

    /** sendMode "0" sms, anything else voice. */
    JsonObject replyList(Account a, JsonObject r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : a.msgs) {
            if (arr(m, "replies").size() == 0 || "0".equals(s(r, "sendMode")) != "0".equals(s(m, "sendMode"))) continue;
            if (!like(m, s(r, "condition"), "mailNo", "receiverMobile", "content", "artno", "replyContent")) continue;
            l.add(o("id", s(m, "id"), "sendContent", s(m, "content"), "sendTime", s(m, "sendTime"), "artno", s(m, "artno"),
                    "secretMobile", s(m, "secretMobile"), "status", m.get("status"), "receiverMobile", s(m, "receiverMobile"),
                    "mailNo", s(m, "mailNo"), "replyStatus", n(m, "replyStatus", 1), "replyContent", s(m, "replyContent"),
                    "replyTime", s(m, "replyTime")));
        }
        l.sort((x, y) -> s(y, "replyTime").compareTo(s(x, "replyTime")));
        return ok(page(l, r));
    }

    /** Sent (1) and failed (0) messages of a mode ("" all), optionally of one day. */
    JsonObject tally(Account a, String mode, String onDay) {
        int total = 0, success = 0;
        for (JsonObject m : a.msgs) {
            int st = n(m, "status", -1);
            if (st > 1 || !mode.isEmpty() && !mode.equals(s(m, "sendMode")) || !s(m, "sendTime").startsWith(onDay)) continue;
            total++;
            if (st == 1) success++;
        }
        return o("sendTotal", total, "sendSuccessNum", success, "sendFailNum", total - success);
    }

    /** Per day, newest first: sendMode "0"/"1" counts messages of that mode, other modes count calls. */
    JsonObject statistics(Account a, JsonObject r) {
        String mode = s(r, "sendMode");
        boolean calls = !mode.isEmpty() && !mode.equals("0") && !mode.equals("1");
        TreeMap<String, int[]> days = new TreeMap<>(Collections.reverseOrder());
        for (JsonObject x : calls ? a.calls : a.msgs) {
            boolean success = calls ? "1".equals(s(x, "status")) : n(x, "status", -1) == 1;
            if (!calls && (n(x, "status", -1) > 1 || !mode.isEmpty() && !mode.equals(s(x, "sendMode")))) continue;
            int[] c = days.computeIfAbsent(day(s(x, "sendTime")), k -> new int[2]);
            c[0]++;
            if (success) c[1]++;
        }
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, int[]> e : days.entrySet())
            l.add(o("statsDate", e.getKey(), "sendTotal", e.getValue()[0], "sendSuccessNum", e.getValue()[1],
                    "sendFailNum", e.getValue()[0] - e.getValue()[1]));
        return ok(page(l, r));
    }

    // ---------------------------------------------------------------- templates

    List<JsonObject> ownTemplates(Account a) {
        List<JsonObject> l = new ArrayList<>(a.templates);
        l.sort((x, y) -> n(x, "sequence", 0) - n(y, "sequence", 0));
        return l;
    }

    /** templateType "0" system, "1" own, other both. */
    JsonObject templates(Account a, JsonObject r) {
        String t = s(r, "templateType");
        List<JsonObject> l = new ArrayList<>();
        if (!t.equals("1")) l.addAll(systemTemplates);
        if (!t.equals("0")) l.addAll(ownTemplates(a));
        return ok(page(l, r));
    }

    /** Own templates only; a sensitive word fails the audit ("0"), else it passes ("1"). */
    JsonObject saveTemplate(Account a, JsonObject r, boolean add) {
        String name = s(r, "templateName"), content = s(r, "templateContent");
        if (name.isEmpty() || content.isEmpty()) return fail("模板名称和内容不能为空");
        JsonObject t = add ? new JsonObject() : find(a.templates, "id", s(r, "id"));
        if (t == null) return fail("模板不存在或不可修改");
        for (JsonObject x : a.templates) if (x != t && name.equals(s(x, "templateName"))) return fail("模板名称已存在");
        if (add) {
            int seqNo = 0;
            for (JsonObject x : a.templates) seqNo = Math.max(seqNo, n(x, "sequence", 0) + 1);
            t.addProperty("id", id());
            t.addProperty("templateType", "1");
            t.addProperty("sequence", seqNo);
            a.templates.add(t);
        }
        t.addProperty("templateName", name);
        t.addProperty("templateContent", content);
        t.addProperty("auditingStatus", sensitive(content).isEmpty() ? "1" : "0");
        return ok(t, add ? "添加成功" : "修改成功");
    }

    // ---------------------------------------------------------------- money

    /** A new order is unpaid (status "3") until /admin/pay; rechargeType "2" wallet, else the package type. */
    JsonObject order(Account a, JsonObject r, boolean wallet) {
        JsonObject tc = null;
        String type = null;
        for (String t : wallet ? new String[]{"3"} : new String[]{"0", "1"})
            for (JsonObject x : objs(arr(obj(data, "rechargeTc"), t)))
                if (s(x, "id").equals(s(r, "tcId"))) {
                    tc = x;
                    type = t;
                }
        if (tc == null) return fail("套餐不存在");
        String bill = "GW" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id();
        a.orders.add(o("orderId", bill, "billNo", bill, "payMoney", s(tc, "tcMoney"), "paymentTime", now(),
                "paymentType", s(r, "paymentType").isEmpty() ? "1" : s(r, "paymentType"), "status", "3",
                "rechargeType", wallet ? "2" : type, "buyItems", s(tc, "tcItems")));
        JsonObject wx = obj(data, "wechat");
        TreeMap<String, String> p = new TreeMap<>();
        p.put("appid", s(wx, "appid"));
        p.put("partnerid", s(wx, "partnerid"));
        // The prepayid is random hex made here, not one issued by WeChat Pay. The signed
        // parameters only have the app-pay shape and cannot open a real payment.
        p.put("prepayid", "wx" + hex(14));
        p.put("noncestr", hex(16));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.put("package", "Sign=WXPay");
        StringBuilder src = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) src.append(e.getKey()).append('=').append(e.getValue()).append('&');
        JsonObject d = GSON.toJsonTree(p).getAsJsonObject();
        d.addProperty("sign", md5(src + "key=" + s(wx, "key")));
        d.addProperty("billNo", bill);
        return ok(d, "下单成功");
    }

    static String md5(String src) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02X", b & 255));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject orderRecord(Account a, JsonObject r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : newest(a.orders)) if (s(x, "paymentTime").startsWith(ym(r))) l.add(x);
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject x : page(l, r)) days.computeIfAbsent(day(s(x, "paymentTime")), k -> new ArrayList<>()).add(x);
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : days.entrySet()) out.add(o("paymentDate", e.getKey(), "paymentData", e.getValue()));
        return ok(out);
    }

    /** Every charge: {day, sendMode, count, milli}. Messages by their mode, calls as "4" (minutes). */
    List<Object[]> charges(Account a) {
        List<Object[]> l = new ArrayList<>();
        for (JsonObject m : a.msgs)
            if (m.get("fee").getAsLong() > 0) l.add(new Object[]{day(s(m, "chargeTime")), s(m, "sendMode"), n(m, "smsCounts", 1), m.get("fee").getAsLong()});
        for (JsonObject c : a.calls)
            if (c.get("fee").getAsLong() > 0) l.add(new Object[]{day(s(c, "sendTime")), "4", n(c, "minutes", 1), c.get("fee").getAsLong()});
        return l;
    }

    JsonObject feeStatistics(Account a, JsonObject r) {
        TreeMap<String, TreeMap<String, long[]>> days = new TreeMap<>(Collections.reverseOrder());
        for (Object[] c : charges(a)) {
            if (!((String) c[0]).startsWith(ym(r))) continue;
            long[] v = days.computeIfAbsent((String) c[0], k -> new TreeMap<>()).computeIfAbsent((String) c[1], k -> new long[2]);
            v[0] += (Integer) c[2];
            v[1] += (Long) c[3];
        }
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, TreeMap<String, long[]>> d : days.entrySet()) {
            List<JsonObject> items = new ArrayList<>();
            for (Map.Entry<String, long[]> e : d.getValue().entrySet())
                items.add(o("sendMode", e.getKey(), "statsDate", d.getKey(), "mobile", a.mobile, "count", String.valueOf(e.getValue()[0]),
                        "fee", money(e.getValue()[1]), "bill", money(e.getValue()[1])));
            l.add(o("sendDate", d.getKey(), "sendData", items));
        }
        return ok(page(l, r));
    }

    /** The month before the notice's createTime (or before now): per mode, plus "9" for the total. */
    JsonObject monthBill(Account a, JsonObject r) {
        Calendar cal = Calendar.getInstance();
        long t = time(s(r, "createTime"));
        if (t > 0) cal.setTimeInMillis(t);
        cal.add(Calendar.MONTH, -1);
        String month = new SimpleDateFormat("yyyy-MM").format(cal.getTime());
        TreeMap<String, Long> modes = new TreeMap<>();
        long total = 0;
        for (Object[] c : charges(a)) {
            if (!((String) c[0]).startsWith(month)) continue;
            modes.merge((String) c[1], (Long) c[3], Long::sum);
            total += (Long) c[3];
        }
        modes.put("9", total);
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, Long> e : modes.entrySet())
            l.add(o("sendMode", e.getKey(), "totalFee", yuan(e.getValue()), "groupFee", 0.0, "totalBill", yuan(e.getValue())));
        return ok(l);
    }

    // ---------------------------------------------------------------- calls

    /** Direct call: open until directRelaseCall; with neither number nor waybill it is the service line.
     *  Double call: connected by the platform, one minute charged at once. */
    JsonObject startCall(Account a, JsonObject r, boolean direct) {
        String mob = s(r, "receiveMobile");
        if (mob.isEmpty()) mob = waybills.getOrDefault(s(r, "mailNo"), "");
        if (mob.isEmpty() && direct && s(r, "mailNo").isEmpty()) mob = s(obj(data, "call"), "serviceLine");
        if (mob.isEmpty()) return fail("无法获取电话");
        if (a.wallet < fee("4")) return fail("余额不足，请充值");
        String ucid = id(), ch = s(r, "channel").isEmpty() ? channel : s(r, "channel");
        JsonObject c = o("id", ucid, "requestId", "R" + ucid, "callUcid", ucid, "callType", direct ? "1" : "0", "channel", ch,
                "receiverMobile", mob, "secretMobile", mask(mob), "mailNo", s(r, "mailNo"), "orderId", s(r, "orderId"),
                "sendTime", now(), "start", System.currentTimeMillis(), "status", direct ? "0" : "1", "answerTime", "0",
                "open", direct, "minutes", 1, "fee", direct ? 0L : fee("4"));
        a.calls.add(c);
        if (!direct) {
            a.wallet -= fee("4");
            return o("result", true, "code", "0", "remark", "双呼已发起");
        }
        String pwd = hex(6);
        // The domain is the fixed loopback address, and the password is fresh random hex that
        // nothing else checks.
        return ok(o("domain", "127.0.0.1", "agentDn", s(obj(data, "call"), "agentDn"), "pwd", pwd, "pass", pwd, "channelId", ch,
                "requestId", s(c, "requestId"), "userId", a.user.isEmpty() ? a.mobile : a.user, "callUcid", ucid));
    }

    /** Ends the open direct call (by callUcid, else the last one to receiveMobile); charged per started minute. */
    JsonObject endCall(Account a, JsonObject r) {
        JsonObject c = null;
        for (JsonObject x : a.calls)
            if (x.get("open").getAsBoolean() && (s(x, "callUcid").equals(s(r, "callUcid"))
                    || s(r, "callUcid").isEmpty() && s(x, "receiverMobile").equals(s(r, "receiveMobile")))) c = x;
        if (c == null) return fail("通话不存在");
        long sec = (System.currentTimeMillis() - c.get("start").getAsLong()) / 1000;
        int minutes = (int) Math.max(1, (sec + 59) / 60);
        long cost = Math.min(a.wallet, minutes * fee("4"));
        a.wallet -= cost;
        c.addProperty("open", false);
        c.addProperty("status", "1");
        c.addProperty("answerTime", String.valueOf(sec));
        c.addProperty("minutes", minutes);
        c.addProperty("fee", cost);
        return ok(null);
    }

    /** recordType "0" all, "1" direct and double calls (all kept calls are); grouped by day, newest first. */
    JsonObject callRecord(Account a, JsonObject r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : newest(a.calls))
            if (like(c, s(r, "condition"), "receiverMobile", "mailNo") && like(c, s(r, "fuzzySearch"), "receiverMobile", "mailNo")) l.add(c);
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject c : page(l, r)) days.computeIfAbsent(day(s(c, "sendTime")), k -> new ArrayList<>()).add(c);
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : days.entrySet()) out.add(o("sendDate", e.getKey(), "sendData", e.getValue()));
        return ok(out);
    }

    /** Voice messages to the asked waybills/numbers; a reply is the answer. */
    JsonObject aiRecord(Account a, JsonObject r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : newest(a.msgs)) {
            if ("0".equals(s(m, "sendMode"))) continue;
            for (JsonObject q : objs(arr(r, "req")))
                if (!s(q, "mailNo").isEmpty() && s(q, "mailNo").equals(s(m, "mailNo"))
                        || !s(q, "receiverMobile").isEmpty() && s(q, "receiverMobile").equals(s(m, "receiverMobile"))) {
                    l.add(o("answerContent", s(m, "replyContent"), "answerTime", s(m, "replyTime"), "callType", s(m, "sendMode"),
                            "mailNo", s(m, "mailNo"), "orderId", s(m, "id"), "receiverMobile", s(m, "receiverMobile"),
                            "secretMobile", s(m, "secretMobile"), "sendTime", s(m, "sendTime"), "status", s(m, "status")));
                    break;
                }
        }
        return ok(page(l, r));
    }

    // ---------------------------------------------------------------- admin

    /** /admin/reply {smsId | receiverMobile, content}, /admin/notice {noticeTitle, noticeContent, viewType, imgUrl},
     *  /admin/pay {billNo}, /admin/waybill {mailNo, mobile}, /admin/channel {channel}, /admin/sharing {enabled}.
     *  Null for an unknown route. */
    synchronized JsonObject admin(String route, JsonObject r) {
        switch (route) {
            case "reply": {
                JsonObject target = null;
                for (Account a : accounts.values())
                    for (JsonObject m : a.msgs)
                        if (s(m, "id").equals(s(r, "smsId")) || s(r, "smsId").isEmpty() && s(m, "receiverMobile").equals(s(r, "receiverMobile"))
                                && n(m, "status", -1) == 1) target = m;
                if (target == null) return o("ok", false, "msg", "message not found");
                addReply(target, s(r, "content"));
                return o("ok", true, "smsId", s(target, "id"));
            }
            case "notice":
                addNotice(r);
                return o("ok", true, "id", s(notices.get(notices.size() - 1), "id"));
            case "pay":
                for (Account a : accounts.values()) {
                    JsonObject x = find(a.orders, "billNo", s(r, "billNo"));
                    if (x == null || !"3".equals(s(x, "status"))) continue;
                    x.addProperty("status", "1");
                    x.addProperty("paymentTime", now());
                    a.wallet += Math.round(Double.parseDouble(s(x, "payMoney")) * 1000);
                    return o("ok", true, "wallet", money(a.wallet));
                }
                return o("ok", false, "msg", "no unpaid order");
            case "waybill":
                waybills.put(s(r, "mailNo"), s(r, "mobile"));
                return o("ok", true);
            case "channel":
                channel = s(r, "channel");
                return o("ok", true);
            case "sharing":
                data.addProperty("sharingOrg", n(r, "enabled", 0));
                return o("ok", true);
            default: return null;
        }
    }
}
