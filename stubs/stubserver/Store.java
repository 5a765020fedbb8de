/*
 * In-memory record store of the stand-in backend server, seeded from one small data file
 * (seed.json: record tables plus a "config" object of lookups). Dates in the seed written as
 * "@<days> <time>" are relative to today ("@0 09:30:00" = today, "@-3 ..." = three days ago).
 * Also holds the RSA private key that matches the app's public key, login tokens and codes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

public final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Lookups and settings that are not records (module tiles, region tree, prompts ...). */
    JsonObject config = new JsonObject();
    /** tokenId -> user id. */
    final Map<String, String> tokens = new HashMap<>();
    /** phone number or device code -> last code made for it. */
    final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private PrivateKey key;

    Store(Path dir) {
        try {
            JsonObject seed = JsonParser.parseString(Files.readString(dir.resolve("seed.json"))).getAsJsonObject();
            resolveDates(seed);
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if ("config".equals(e.getKey())) config = e.getValue().getAsJsonObject();
                else if (e.getValue().isJsonArray()) {
                    List<JsonObject> rows = t(e.getKey());
                    for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + dir.resolve("seed.json"), e);
        }
        try {
            byte[] der = Base64.getMimeDecoder().decode(Files.readString(dir.resolve("rsa_private_key.txt")).trim());
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            StubServer.log("no RSA key (" + e + "): encrypted values are taken as sent");
        }
    }

    /** Replaces "@<days> <rest>" strings by dates relative to today. */
    private static void resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                JsonElement v = c.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("@-?\\d+.*")) {
                    c.setValue(new JsonPrimitive(relDate(v.getAsString())));
                } else resolveDates(v);
            }
        } else if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) resolveDates(c);
    }

    static String relDate(String s) {
        String[] parts = s.substring(1).split(" ", 2);
        String day = LocalDate.now().plusDays(Integer.parseInt(parts[0])).toString();
        return parts.length > 1 ? day + " " + parts[1] : day;
    }

    // ------------------------------------------------------------ records

    public List<JsonObject> t(String kind) {
        return tables.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** Rows of a kind that belong to merchant mid (rows without a merchantId belong to all). */
    List<JsonObject> rows(String kind, int mid) {
        return t(kind).stream().filter(r -> !r.has("merchantId") || in(r, "merchantId") == mid).collect(Collectors.toList());
    }

    List<JsonObject> rows(String kind, int mid, Predicate<JsonObject> p) {
        return rows(kind, mid).stream().filter(p).collect(Collectors.toList());
    }

    public JsonObject byId(String kind, Object id) {
        String s = String.valueOf(id);
        for (JsonObject r : t(kind)) if (s.equals(str(r, "id"))) return r;
        return null;
    }

    JsonObject need(String kind, Object id) {
        JsonObject r = byId(kind, id);
        if (r == null) throw new StubServer.ApiError("10001", "记录不存在");
        return r;
    }

    int nextId(String kind) {
        int max = 0;
        for (JsonObject r : t(kind)) max = Math.max(max, in(r, "id"));
        return max + 1;
    }

    /** Adds a record in front (lists show newest first), giving it an id and a creation time. */
    JsonObject add(String kind, JsonObject r) {
        if (!r.has("id")) r.addProperty("id", nextId(kind));
        if (!r.has("createdDate")) r.addProperty("createdDate", now());
        t(kind).add(0, r);
        return r;
    }

    boolean del(String kind, Object id) {
        return t(kind).removeIf(r -> String.valueOf(id).equals(str(r, "id")));
    }

    // ------------------------------------------------------------ accounts, tokens, codes

    JsonObject userOfToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : byId("users", id);
    }

    String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "id"));
        return token;
    }

    /** Makes a 4-digit code (the app's code fields take 4) for a phone or device, prints it (SMS is a device), returns it. */
    String newCode(String target) {
        String c = String.format("%04d", random.nextInt(10000));
        codes.put(target, c);
        StubServer.log("verification code for " + target + ": " + c);
        return c;
    }

    /** Checks a code; a matching code is used up. */
    void checkCode(String target, String code) {
        verifyCode(target, code);
        codes.remove(target);
    }

    /** Checks a code that a later step of the same job checks again, so it stays valid. */
    void verifyCode(String target, String code) {
        if (code.isEmpty()) throw new StubServer.ApiError("10226", "请输入验证码");
        if (!code.equals(codes.get(target))) throw new StubServer.ApiError("10226", "验证码错误");
    }

    /** Decrypts RSA/ECB/PKCS1 Base64 text; anything that is not such cipher text is kept as is. */
    String rsa(String v) {
        if (key == null || v == null || v.length() < 100) return v;
        try {
            byte[] in = Base64.getDecoder().decode(v.replace(' ', '+').replace("\n", "").replace("\r", ""));
            int block = 128;
            if (in.length % block != 0) return v;
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += block) {
                c.init(Cipher.DECRYPT_MODE, key);
                out.write(c.doFinal(in, i, block));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return v;
        }
    }

    // ------------------------------------------------------------ JSON helpers

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int in(JsonObject o, String k) {
        return (int) num(o, k);
    }

    /** Sets key/value pairs; values may be strings, numbers, booleans, JSON or any Gson-able object. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return StubServer.GSON.toJsonTree(v);
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(json(o));
        return a;
    }

    /** Rounds money to cents. */
    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A deep copy without internal keys (those starting with '_', such as passwords). */
    static JsonElement clean(JsonElement e) {
        if (e == null) return JsonNull.INSTANCE;
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet())
                if (!c.getKey().startsWith("_")) o.add(c.getKey(), clean(c.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement c : e.getAsJsonArray()) a.add(clean(c));
            return a;
        }
        return e;
    }
}
