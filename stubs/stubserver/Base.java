/*
 * Shared helpers of the stand-in backend server's routes: generic filtering, paging, record
 * creation from posted parameters, and the joins that list answers carry (laundry names on
 * devices, device names on orders ...).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Ok;
import stubserver.StubServer.Req;

abstract class Base {
    /** Order states that count as paid income (paid, done, paid late, paid with fault). */
    static final Set<String> PAID = Set.of("103", "104", "108", "110");
    static final String[] DEVICE_STATE = {"未知", "空闲", "占用", "运行", "故障", "游离", "掉线", "维护"};

    final StubServer srv;
    final Store st;

    Base(StubServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void on(String path, Handler h) {
        srv.on(path, h);
    }

    static Ok ok(Object data, String info) {
        return new Ok(data, info);
    }

    static ApiError err(String code, String info) {
        return new ApiError(code, info);
    }

    static JsonObject obj(Object... kv) {
        return Store.obj(kv);
    }

    static String str(JsonObject o, String k) {
        return Store.str(o, k);
    }

    static double num(JsonObject o, String k) {
        return Store.num(o, k);
    }

    static int in(JsonObject o, String k) {
        return Store.in(o, k);
    }

    static JsonArray arr(Collection<?> items) {
        return Store.arr(new ArrayList<>(items));
    }

    List<JsonObject> rows(String kind, Req q) {
        return st.rows(kind, q.mid());
    }

    List<JsonObject> rows(String kind, Req q, Predicate<JsonObject> p) {
        return st.rows(kind, q.mid(), p);
    }

    /** A record of the caller's merchant, or an error the app shows. */
    JsonObject own(String kind, Req q, String idParam) {
        JsonObject r = st.byId(kind, q.s(idParam));
        if (r == null || (r.has("merchantId") && in(r, "merchantId") != q.mid())) throw err("10001", "记录不存在");
        return r;
    }

    /**
     * Filters rows by request parameters. Spec: space-separated "param[:field|field2]op", op one of
     * = (equal), ~ (contains), ^ (starts with), @ (field value in the parameter's comma list).
     * A row passes when any of the fields matches; empty parameters do not filter.
     */
    static List<JsonObject> filter(List<JsonObject> rows, Req q, String spec) {
        List<JsonObject> out = new ArrayList<>(rows);
        for (String tok : spec.trim().split("\\s+")) {
            if (tok.isEmpty()) continue;
            char op = tok.charAt(tok.length() - 1);
            String[] pf = tok.substring(0, tok.length() - 1).split(":");
            String v = q.s(pf[0]);
            if (v.isEmpty()) continue;
            String[] fields = (pf.length > 1 ? pf[1] : pf[0]).split("\\|");
            List<String> list = q.ids(pf[0]);
            out.removeIf(r -> {
                for (String f : fields) {
                    String x = str(r, f);
                    boolean hit = op == '~' ? x.toLowerCase().contains(v.toLowerCase()) : op == '^' ? x.startsWith(v) : op == '@' ? list.contains(x)
                            : x.equals(v) || (isNum(x) && isNum(v) && Double.parseDouble(x) == Double.parseDouble(v));
                    if (hit) return false;
                }
                return true;
            });
        }
        return out;
    }

    static boolean isNum(String s) {
        return s.matches("-?\\d+(\\.\\d+)?");
    }

    /** One page: pageNumber from 1, size pageCount (else 5); no pageNumber or noPage=1 = all. */
    static JsonArray page(List<JsonObject> rows, Req q) {
        JsonArray a = new JsonArray();
        int size = q.i("pageCount", 5), n = q.i("pageNumber", 0);
        boolean all = n <= 0 || "1".equals(q.s("noPage")) || size <= 0;
        int from = all ? 0 : (n - 1) * size, to = all ? rows.size() : Math.min(rows.size(), from + size);
        for (int i = from; i < to; i++) a.add(rows.get(i));
        return a;
    }

    /** Copies parameters into a record: "param" or "param:field"; keys ending in '!' are RSA-decrypted. */
    static JsonObject fill(JsonObject r, Req q, String keys) {
        for (String k : keys.trim().split("\\s+")) {
            boolean rsa = k.endsWith("!");
            if (rsa) k = k.substring(0, k.length() - 1);
            String[] pf = k.split(":");
            if (!q.p.containsKey(pf[0])) continue;
            String v = rsa ? q.rsa(pf[0]) : q.s(pf[0]), f = pf.length > 1 ? pf[1] : pf[0];
            // an empty value never lands in a new or numeric field (Gson could not read it as a number)
            if (v.isEmpty() && (!r.has(f) || (r.get(f).isJsonPrimitive() && r.get(f).getAsJsonPrimitive().isNumber()))) continue;
            r.addProperty(f, v);
        }
        return r;
    }

    /** A new record of the caller's merchant. */
    static JsonObject mine(Req q, Object... kv) {
        return Store.put(obj("merchantId", q.mid()), kv);
    }

    static JsonElement parse(String s) {
        try {
            return JsonParser.parseString(s);
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    /** Ids chosen by an (ids, isAll) pair: isAll=1/true means every row. */
    static List<JsonObject> chosen(List<JsonObject> rows, Req q, String idsParam, String allParam) {
        String all = q.s(allParam);
        if ("1".equals(all) || "true".equals(all)) return rows;
        List<String> ids = q.ids(idsParam);
        return rows.stream().filter(r -> ids.contains(str(r, "id"))).collect(Collectors.toList());
    }

    static double sum(List<JsonObject> rows, String field) {
        return Store.money(rows.stream().mapToDouble(r -> num(r, field)).sum());
    }

    static String day(JsonObject r, String field) {
        String s = str(r, field);
        return s.length() >= 10 ? s.substring(0, 10) : s;
    }

    // ------------------------------------------------------------ joins

    JsonObject laundryOf(JsonObject device) {
        JsonObject l = st.byId("laundries", str(device, "laundryId"));
        return l == null ? new JsonObject() : l;
    }

    /** A device with its laundry's name/address, its state text and its clean count. */
    JsonObject device(JsonObject d) {
        JsonObject o = d.deepCopy();
        JsonObject l = laundryOf(d);
        Store.put(o, "laundryName", str(l, "name"), "address", str(l, "address"), "paySpaceTime", in(l, "paySpaceTime"));
        int s = in(d, "status");
        o.addProperty("statusExplain", s >= 0 && s < DEVICE_STATE.length ? DEVICE_STATE[s] : "");
        o.addProperty("qrCodeLocation", str(d, "qrCodeUrl")); // the app sends the QR code's address as qrCodeUrl
        if (!o.has("displyName")) o.addProperty("displyName", str(d, "name"));
        if (!o.has("statusUpdateTime")) o.addProperty("statusUpdateTime", str(d, "statusUpdateTimeStr"));
        return o;
    }

    /** An order with its device and laundry names. */
    JsonObject order(JsonObject r) {
        JsonObject o = r.deepCopy();
        JsonObject d = st.byId("devices", str(r, "deviceId"));
        if (d == null) d = new JsonObject();
        Store.put(o, "orderId", str(r, "id"), "deviceName", str(d, "name"), "deviceDisplyName", str(d, "name"),
                "deviceCode", str(d, "deviceCode"), "deviceNo", str(d, "deviceNo"), "devicecategoryId", in(d, "deviceCategoryId"),
                "laundryName", str(laundryOf(d), "name"));
        // 2 = the coupon / refund button may be offered, 1 = already done, 0 = not for this state
        boolean paid = PAID.contains(str(r, "orderStatus"));
        Store.put(o, "isSendCoupun", in(r, "isSendCoupun") == 1 ? 1 : paid ? 2 : 0, "isSenndRefund", in(r, "isSenndRefund") == 1 ? 1 : paid ? 2 : 0);
        return o;
    }

    /** A laundry point with its counts and the texts of its opening hours, phone, type, region. */
    JsonObject laundry(JsonObject r) {
        JsonObject o = r.deepCopy();
        String id = str(r, "id");
        long n = st.t("devices").stream().filter(d -> id.equals(str(d, "laundryId"))).count();
        o.addProperty("deviceNum", String.valueOf(n));
        JsonObject t = st.byId("openTimes", str(r, "opentimeId"));
        if (t != null) for (String k : new String[]{"workStr", "weekStr"}) o.addProperty(k, str(t, k));
        if (t != null) Store.put(o, "workStartTime", str(t, "workStartTimeStr"), "workEndTime", str(t, "workEndTimeStr"),
                "weekStartTime", str(t, "weekStartTimeStr"), "weekEndTime", str(t, "weekEndTimeStr"), "opentimeType", str(t, "type"));
        JsonObject ph = st.byId("servicePhones", str(r, "servicephoneId"));
        if (ph != null) o.addProperty("phone", str(ph, "phone"));
        JsonObject ty = find(st.config.getAsJsonArray("laundryTypes"), "id", str(r, "typeId"));
        if (ty != null) o.addProperty("typeName", str(ty, "name"));
        JsonObject u = find(st.config.getAsJsonArray("universities"), "id", str(r, "universityId"));
        o.addProperty("universityName", u == null ? str(r, "laundryUnit") : str(u, "name"));
        String[] region = region(str(r, "districtId"));
        Store.put(o, "provinceId", region[0], "provinceName", region[1], "cityId", region[2], "cityName", region[3], "districtName", region[5]);
        return o;
    }

    static JsonObject find(JsonArray a, String field, String value) {
        if (a != null) for (JsonElement e : a) if (value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        return null;
    }

    /** {provinceId, provinceName, cityId, cityName, districtId, districtName} of a district. */
    String[] region(String districtId) {
        JsonArray ps = st.config.getAsJsonArray("provinces");
        if (ps != null) for (JsonElement p : ps)
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cityList"))
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districtList"))
                    if (districtId.equals(str(d.getAsJsonObject(), "districtId")))
                        return new String[]{str(p.getAsJsonObject(), "provinceId"), str(p.getAsJsonObject(), "name"),
                                str(c.getAsJsonObject(), "cityId"), str(c.getAsJsonObject(), "name"), districtId, str(d.getAsJsonObject(), "name")};
        return new String[]{"", "", "", "", districtId, ""};
    }

    /** Records a device command (no machine is driven) and answers it. */
    Ok command(Req q, String name, JsonObject device, String orderId) {
        JsonObject c = obj("command", name, "deviceId", str(device, "id"), "deviceCode", str(device, "deviceCode"),
                "orderId", orderId, "params", Store.json(q.p));
        c.getAsJsonObject("params").remove("tokenId");
        st.add("commands", c);
        StubServer.log("device command " + name + " -> " + str(device, "deviceCode"));
        return ok(null, "指令下发成功");
    }

    /** Appends a state change to an order's log. */
    static void logOrder(JsonObject order, String status) {
        order.addProperty("orderStatus", status);
        if (!order.has("listOrderStatusLog")) order.add("listOrderStatusLog", new JsonArray());
        order.getAsJsonArray("listOrderStatusLog").add(obj("status", Integer.parseInt(status), "createdDate", Store.now()));
    }
}
