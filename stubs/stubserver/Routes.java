/*
 * Routes of the stand-in backend server, part 1: accounts and sign-in, main screen, laundry
 * points, opening hours, service phones, white list, devices, orders and refunds.
 * Part 2 (Routes2) holds money, coupons, marketing, SIM cards, quota, invoices, statistics,
 * notices and messages.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;

final class Routes extends Base {
    /** The login path (LoginConstant.LOGIN_URL). */
    static final String LOGIN = "/common/user/login.api";

    private Routes(StubServer s) {
        super(s);
    }

    static void install(StubServer s) {
        Routes r = new Routes(s);
        r.accounts();
        r.home();
        r.laundries();
        r.devices();
        r.orders();
        new Routes2(s).install();
    }

    /** Marks a quota or SIM fee order paid (only a test calls this). */
    static boolean markPaid(Store st, String id) {
        for (String kind : new String[]{"quotaOrders", "simPays"})
            for (JsonObject o : st.t(kind))
                if (id.equals(str(o, "id")) || id.equals(str(o, "orderCode")) || id.equals(str(o, "payCode"))) {
                    // No payment takes place: the trade code is made from the clock, where a paid
                    // order would carry the one its payment gave.
                    Store.put(o, "status", "1", "payTime", Store.now(), "tradeCode", "T" + System.currentTimeMillis());
                    if ("simPays".equals(kind))
                        for (JsonObject d : st.t("simDevicePays")) if (str(o, "id").equals(str(d, "payId"))) d.addProperty("status", "1");
                    return true;
                }
        return false;
    }

    JsonObject merchant(Req q) {
        return st.need("merchants", q.mid());
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : st.t("users")) if (phone.equals(str(u, "phone"))) return u;
        return null;
    }

    // ================================================================ accounts

    void accounts() {
        on(LOGIN, q -> {
            String phone = q.rsa("phoneNumber"), pw = q.rsa("password");
            JsonObject u = userByPhone(phone);
            if (u == null) throw err("10002", "账号不存在");
            JsonObject m = st.byId("merchants", str(u, "merchantId"));
            if ("T".equals(str(u, "disabled")) || m == null || "1".equals(str(m, "_unregistered")))
                throw err("10003", "账号已被禁用或注销");
            if (!pw.equals(str(u, "_password"))) {
                u.addProperty("_fails", in(u, "_fails") + 1);
                if (in(u, "_fails") >= 3) u.addProperty("_needSms", true);
                throw err("10004", "账号或密码错误");
            }
            if (u.has("_needSms") && !q.has("timeStamp")) {
                String code = q.rsa("shortMessageCode");
                if (code.isEmpty()) throw err("10225", "请输入验证码");
                st.checkCode(phone, code);
            }
            u.remove("_fails");
            u.remove("_needSms");
            JsonObject data = obj("tokenId", st.login(u), "userId", str(u, "id"), "phoneNumber", phone, "userName", str(u, "userName"),
                    "avatarURL", "", "userType", str(u, "userType"), "roleIds", u.get("roleIds"));
            return ok(data, "登录成功");
        });
        on("/api/user/logout.api", q -> {
            st.tokens.remove(q.s("tokenId"));
            return ok(null, "退出成功");
        });
        on("/api/user/getProfile.api", q -> {
            JsonObject m = merchant(q);
            List<String> names = new ArrayList<>();
            for (JsonElement id : q.user.getAsJsonArray("roleIds")) {
                JsonObject r = find(st.config.getAsJsonArray("roles"), "id", id.getAsString());
                if (r != null) names.add(str(r, "roleName"));
            }
            return obj("hotLine", str(st.config, "hotLine"), "merchantName", str(m, "name"), "roleIds", q.user.get("roleIds"),
                    "roleNames", arr(names), "personalCenterList", st.config.get("personalCenterList"));
        });
        on("/api/merchant/getMerchant.api", q -> merchant(q));
        on("/api/user/updateMerchantInfo.api", q -> {
            JsonObject m = merchant(q);
            if (q.has("verifyCode")) st.checkCode(str(m, "phone"), q.rsa("verifyCode"));
            fill(m, q, "realName! prcNo! phone! address! email! businessNo! alipayRealName! alipay!");
            if (q.has("districtId")) {
                String[] r = region(q.s("districtId"));
                Store.put(m, "province", r[1], "city", r[3], "area", r[5]);
            }
            if (q.has("pictureId")) m.addProperty("businessFileUrl", srv.getUrl() + "/files/" + q.s("pictureId"));
            if (q.has("pictureId2")) m.addProperty("businessbackFileUrl", srv.getUrl() + "/files/" + q.s("pictureId2"));
            return ok(null, "修改成功");
        });
        on("/api/user/updatePwd.api", q -> {
            String pw = q.rsa("newPassword");
            if (pw.length() < 6) throw err("10005", "密码格式不正确");
            q.user.addProperty("_password", pw);
            return ok(obj(), "密码修改成功");
        });
        on("/api/user/updateUserPhone.api", q -> {
            String oldPhone = q.rsa("oldPhone"), newPhone = q.rsa("newPhone");
            if (!oldPhone.equals(str(q.user, "phone"))) throw err("10006", "原手机号不正确");
            if (userByPhone(newPhone) != null) throw err("10007", "该手机号已被使用");
            st.checkCode(oldPhone, q.rsa("oldVerifyCode"));
            st.checkCode(newPhone, q.rsa("newVerifyCode"));
            q.user.addProperty("phone", newPhone);
            return ok(null, "手机号修改成功");
        });
        on("/api/user/setMessageNotification.api", q -> {
            merchant(q).addProperty("acceptSMS", q.s("isReceive"));
            return obj("acceptSMS", q.s("isReceive"));
        });
        on("/api/merchant/merchantUnregisterValidation.api", q -> {
            int bound = rows("devices", q).size();
            if (bound > 0) throw err("10013", "您还有" + bound + "台设备未解绑，请先解绑全部设备后再申请注销");
            return ok(null, "可以注销");
        });
        on("/api/merchant/merchantUnregister.api", q -> {
            merchant(q).addProperty("_unregistered", "1");
            st.tokens.values().removeIf(id -> { JsonObject u = st.byId("users", id); return u == null || in(u, "merchantId") == q.mid(); });
            return ok(null, "账号已注销");
        });
        Handler sms = q -> {
            String phone = q.rsa("phoneNumber");
            if (!phone.matches("1\\d{10}")) throw err("10008", "请输入正确的手机号");
            if (q.path.contains("Register") && userByPhone(phone) != null) throw err("10009", "该手机号已注册");
            st.newCode(phone);
            return ok(obj("phoneNumber", phone), "验证码已发送");
        };
        on("/common/user/requestVerifyCode.api", sms);
        on("/common/user/requestRegisterVerifyCode.api", sms);
        on("/common/user/checkVerifyCode.api", q -> {
            st.checkCode(q.rsa("phoneNumber"), q.rsa("verifyCode"));
            st.codes.put(q.rsa("phoneNumber"), q.rsa("verifyCode")); // still needed by the register / new password step
            return ok(null, "验证成功");
        });
        on("/common/user/retrievePassword.api", q -> {
            String phone = q.rsa("phoneNumber");
            JsonObject u = userByPhone(phone);
            if (u == null) throw err("10002", "账号不存在");
            st.checkCode(phone, q.rsa("verifyCode"));
            u.addProperty("_password", q.rsa("password"));
            return ok(null, "密码重置成功");
        });
        Handler register = q -> {
            String phone = q.rsa("phoneNumber");
            if (userByPhone(phone) != null) throw err("10009", "该手机号已注册");
            st.checkCode(phone, q.rsa("verifyCode"));
            JsonObject m = st.add("merchants", fill(obj("cleanFlag", 0, "acceptSMS", "1", "agreementVersion", in(st.config, "agreementVersion")), q,
                    "merchantName:name! isWashFactory merchantType phoneNumber:phone! address! email! businessNo! alipayName:alipayRealName! alipay! realName! prcNo! remark"));
            String[] r = region(q.s("districtId"));
            Store.put(m, "province", r[1], "city", r[3], "area", r[5]);
            for (StubServer.Blob b : q.files.values()) m.addProperty("businessFileUrl", str(srv.saveBlob(b), "url"));
            st.add("users", obj("merchantId", in(m, "id"), "userName", str(m, "name"), "phone", phone, "_password", q.rsa("password"),
                    "email", str(m, "email"), "userType", 1, "disabled", "F", "roleIds", arr(List.of(2)), "laundryIds", ""));
            return ok(null, "注册成功");
        };
        on("/common/user/register.api", register);
        on("/common/user/registerSaas.api", register);
        on("/common/user/getMerchantTypeNewForRegister.api", q -> filter(list("merchantTypes"), q, "merchantType="));
        on("/common/user/getDeliveryCityList.api", q -> st.config.get("provinces"));
        on("/WashCallMApi/faceVerify/init.api", q -> {
            if (q.rsa("certName").isEmpty() || q.rsa("certNo").isEmpty()) throw err("10010", "请输入姓名和身份证号");
            JsonObject f = st.add("faceVerifies", obj("certifyId", "FV" + System.nanoTime(), "certName", q.rsa("certName")));
            return obj("certifyId", str(f, "certifyId"));
        });
        on("/WashCallMApi/faceVerify/query.api", q -> {
            for (JsonObject f : st.t("faceVerifies"))
                if (q.s("certifyId").equals(str(f, "certifyId"))) return obj("certifyState", "T", "score", "99", "quality", "good");
            throw err("10011", "认证记录不存在");
        });
        // sub-accounts
        on("/api/merchantUser/getMerchantUserList.api", q ->
                page(rows("users", q, u -> !str(u, "id").equals(str(q.user, "id"))).stream().map(this::account).collect(Collectors.toList()), q));
        on("/api/userRole/getRoleList.api", q -> list("roles"));
        on("/api/merchantUser/getMerchantUser.api", q -> account(own("users", q, "userId")));
        on("/api/merchantUser/saveMerchantUser.api", q -> {
            String phone = q.rsa("phone");
            if (!phone.matches("1\\d{10}") || q.s("userName").isEmpty()) throw err("10008", "请输入姓名和正确的手机号");
            if (userByPhone(phone) != null) throw err("10009", "该手机号已存在");
            JsonObject u = fill(mine(q, "userType", 2, "createdByPhone", str(q.user, "phone")), q,
                    "userName phone! email! password:_password! disabled laundryIds");
            u.add("roleIds", ints(q.s("roseIds")));
            st.add("users", u);
            return ok(null, "添加成功");
        });
        on("/api/merchantUser/updateMerchantUser.api", q -> {
            JsonObject u = own("users", q, "userId");
            fill(u, q, "userName phone! email! disabled laundryIds");
            if (!q.rsa("password").isEmpty()) u.addProperty("_password", q.rsa("password"));
            if (q.p.containsKey("roseIds")) u.add("roleIds", ints(q.s("roseIds")));
            return ok(null, "修改成功");
        });
        on("/api/merchantUser/deleteMerchantUser.api", q -> {
            JsonObject u = own("users", q, "userId");
            if (str(u, "id").equals(str(q.user, "id"))) throw err("10012", "不能删除自己");
            st.del("users", str(u, "id"));
            return ok(null, "删除成功");
        });
        on("/api/merchantUser/disableMerchantUser.api", q -> {
            own("users", q, "userId").addProperty("disabled", q.s("disabled"));
            return ok(null, "T".equals(q.s("disabled")) ? "已禁用" : "已启用");
        });
    }

    static JsonArray ints(String csv) {
        JsonArray a = new JsonArray();
        for (String s : csv.split(",")) if (isNum(s.trim())) a.add(Integer.parseInt(s.trim()));
        return a;
    }

    JsonObject account(JsonObject u) {
        JsonObject o = u.deepCopy();
        JsonArray roles = new JsonArray(), laundries = new JsonArray();
        // every role, flagged isSelected when the account has it (the edit screen toggles these)
        List<String> mine = new ArrayList<>();
        for (JsonElement id : u.getAsJsonArray("roleIds")) mine.add(id.getAsString());
        for (JsonObject r : list("roles")) roles.add(Store.put(r.deepCopy(), "isSelected", mine.contains(str(r, "id")) ? 1 : 0));
        for (String id : str(u, "laundryIds").split(",")) {
            JsonObject l = st.byId("laundries", id.trim());
            if (l != null) laundries.add(obj("id", in(l, "id"), "name", str(l, "name")));
        }
        Store.put(o, "userRoles", roles, "laundryInfo", laundries);
        return o;
    }

    List<JsonObject> list(String configKey) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = st.config.getAsJsonArray(configKey);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    // ================================================================ main screen

    void home() {
        on("/api/appModel/getAppModelList.api", q -> st.config.get("appModels"));
        on("/api/appModel/getmodelNumber.api", q -> obj(
                "APP_REFUND", rows("refunds", q, r -> in(r, "refundStatus") == 101).size(),
                "APP_FAULT_ORDER", faultOrders(q).size(),
                "APP_DEVICE_CONTROL", rows("devices", q, d -> in(d, "status") == 4).size()));
        on("/api/common/queryOrderAndjournalAccount.api", q -> {
            List<JsonObject> today = paidOn(q, Store.today());
            return arr(List.of(obj("name", "今日流水(元)", "num", String.format("%.2f", sum(today, "actualPrice")), "type", 1),
                    obj("name", "今日订单(笔)", "num", String.valueOf(today.size()), "type", 2),
                    obj("name", "总流水(元)", "num", String.format("%.2f", sum(rows("orders", q, o -> PAID.contains(str(o, "orderStatus"))), "actualPrice")), "type", 8),
                    obj("name", "设备数量(台)", "num", String.valueOf(rows("devices", q).size()), "type", 9)));
        });
        on("/api/common/queryOrderAndPrice.api", q -> {
            int days = q.i("type", 2) == 1 ? 3 : q.i("type", 2) == 3 ? 30 : 7;
            List<JsonObject> out = new ArrayList<>();
            for (int i = days - 1; i >= 0; i--) {
                String d = LocalDate.now().minusDays(i).toString();
                List<JsonObject> os = paidOn(q, d);
                out.add(obj("createdDate", d, "orderNumb", os.size(), "orderPrice", sum(os, "actualPrice"),
                        "equipNumb", os.stream().map(o -> str(o, "deviceId")).distinct().count()));
            }
            return arr(out);
        });
        on("/api/device/getImageShowDeviceNum.api", q -> {
            String[] cats = {"", "1", "2", "3"}, names = {"allList", "washClothesList", "washShoesList", "dryerList"};
            JsonObject out = new JsonObject();
            for (int i = 0; i < 4; i++) {
                String c = cats[i];
                List<JsonObject> ds = rows("devices", q, d -> str(d, "deviceCategoryId").startsWith(c));
                JsonArray a = new JsonArray();
                for (Object[] s : new Object[][]{{1, "空闲", "#3CC88C"}, {3, "运行", "#3C8CF0"}, {4, "故障", "#F0503C"}, {6, "掉线", "#999999"}})
                    a.add(obj("status", s[0], "name", s[1], "color", s[2],
                            "num", ds.stream().filter(d -> in(d, "status") == (int) s[0]).count()));
                out.add(names[i], a);
            }
            return out;
        });
        on("/api/device/getMerchantDeviceNum.api", q -> obj("freeNum", count(q, 1), "runNum", count(q, 3), "breakNum", count(q, 4), "droppedNum", count(q, 6)));
        on("/api/refundOrder/getRefundOrderNumber.api", q -> rows("refunds", q, r -> in(r, "refundStatus") == 101).size());
        on("/api/refundOrder/getRefundDeviceNumber.api", q ->
                rows("refunds", q, r -> in(r, "refundStatus") == 101).stream().map(r -> str(r, "deviceId")).distinct().count());
        on("/api/indexPage/getNewAgreement.api", q ->
                in(merchant(q), "agreementVersion") < in(st.config, "agreementVersion") ? srv.getUrl() + "/web/agreement.html" : "");
        on("/api/indexPage/updateAgreementVe.api", q -> {
            merchant(q).addProperty("agreementVersion", in(st.config, "agreementVersion"));
            return null;
        });
        on("/common/user/getLatestVersion.api", q -> st.config.get("latestVersion"));
        // focus records: "place" is the slot the app asks for (type 36 splash, 33/34/35/68 home and service
        // slots), "type" the kind of ad (0, 1, 2), "remark" the splash countdown in seconds
        on("/common/focus/queryFocusList.api", q -> filter(st.t("focus"), q, "type:place="));
        on("/common/appAd/setAdStatistics.api", q -> st.add("adClicks", fill(obj(), q, "adId adType sourceType")));
        on("/common/common/queryPromptContent.api", q -> {
            JsonObject p = find(st.config.getAsJsonArray("prompts"), "id", q.s("promptContentId"));
            if (p == null) throw err("10001", "提示内容不存在");
            return p;
        });
        on("/api/deviceRepair/getDeviceRepairCountNumber.api", q -> {
            long n = rows("devices", q, d -> in(d, "status") == 4).size();
            return n > 0 ? obj("message", "您有" + n + "台设备故障待处理", "weburl", srv.getUrl() + "/web/repair.html") : null;
        });
    }

    long count(Req q, int status) {
        return rows("devices", q, d -> in(d, "status") == status).size();
    }

    /** Paid orders of the caller's merchant on a day (yyyy-MM-dd) or month (yyyy-MM) prefix. */
    List<JsonObject> paidOn(Req q, String prefix) {
        return rows("orders", q, o -> PAID.contains(str(o, "orderStatus")) && str(o, "orderTime").startsWith(prefix));
    }

    List<JsonObject> faultOrders(Req q) {
        return rows("orders", q, o -> !str(o, "faultName").isEmpty() && in(o, "isDeviceManage") == 0);
    }

    // ================================================================ laundry points and their settings

    void laundries() {
        on("/api/laundry/getLaundryList.api", q -> {
            List<JsonObject> ls = filter(rows("laundries", q), q, "laundryName:name~ universityId=").stream().map(this::laundry)
                    .filter(l -> str(l, "universityName").contains(q.s("universityName"))).collect(Collectors.toList());
            // every row carries the count of all matching points (the list screen shows it once)
            ls.forEach(l -> l.addProperty("laundryCount", String.valueOf(ls.size())));
            return page(ls, q);
        });
        on("/api/laundry/getLaundryNameList.api", q -> arr(filter(rows("laundries", q), q, "laundryName:name~").stream()
                .map(l -> obj("id", str(l, "id"), "name", str(l, "name"))).collect(Collectors.toList())));
        on("/api/laundry/getLaundry.api", q -> laundry(own("laundries", q, "laundryId")));
        String laundryKeys = "name districtId typeId scope opentimeId servicephoneId paySpaceTime universityId nearbyUse laundryUnit address longitue latitude pictureId";
        on("/api/laundry/batchAddLaundry.api", q -> {
            JsonElement rows = parse(q.s("specificContent"));
            if (!rows.isJsonArray() || rows.getAsJsonArray().size() == 0) throw err("10047", "请填写洗衣点名称和地址");
            for (JsonElement e : rows.getAsJsonArray()) {
                JsonObject l = fill(mine(q, "files", new JsonArray()), q, laundryKeys);
                for (String k : new String[]{"name", "address", "latitude", "longitue", "files"})
                    if (e.isJsonObject() && e.getAsJsonObject().has(k)) l.add(k, e.getAsJsonObject().get(k));
                st.add("laundries", l);
            }
            return ok(null, "添加成功");
        });
        on("/api/laundry/updateLaundry.api", q -> {
            // the app sends 0.0 for a point not picked again on the map (0 counts as not picked), which keeps the stored one
            JsonObject l = fill(own("laundries", q, "laundryId"), q, q.d("latitude") == 0 && q.d("longitue") == 0 ? laundryKeys.replace(" longitue latitude", "") : laundryKeys);
            if (q.has("pictureId")) l.add("files", arr(List.of(obj("id", q.s("pictureId"), "url", srv.getUrl() + "/files/" + q.s("pictureId")))));
            return ok(null, "修改成功");
        });
        on("/api/laundry/updateLaundryBatch.api", q -> {
            for (JsonObject l : chosen(rows("laundries", q), q, "laundryIds", "isAll")) fill(l, q, "opentimeId servicephoneId paySpaceTime nearbyUse");
            return ok(null, "修改成功");
        });
        on("/api/laundry/deleteLaundry.api", q -> {
            JsonObject l = own("laundries", q, "laundryId");
            if (!rows("devices", q, d -> str(d, "laundryId").equals(str(l, "id"))).isEmpty()) throw err("10013", "该洗衣点下还有设备，请先解绑设备");
            st.del("laundries", str(l, "id"));
            return ok(null, "删除成功");
        });
        on("/common/common/getUniversityList.api", q -> filter(list("universities"), q, "districtId="));
        on("/common/laundry/getLaundryTypeList.api", q -> st.config.get("laundryTypes"));
        on("/common/common/getPayTimes.api", q -> st.config.get("payTimes"));
        on("/api/image/uploadImages.api", q -> {
            JsonArray a = new JsonArray();
            for (StubServer.Blob b : q.files.values()) a.add(srv.saveBlob(b));
            if (a.size() == 0) throw err("10014", "请选择图片");
            return ok(a, "上传成功");
        });
        // opening hours
        on("/api/common/queryOpenTimeList.api", q -> arr(rows("openTimes", q)));
        on("/api/common/addOpenTime.api", q -> {
            JsonObject t = q.has("openTimeId") ? own("openTimes", q, "openTimeId") : st.add("openTimes", mine(q));
            fill(t, q, "name type workStr weekStr isDefault");
            for (String k : new String[]{"work", "week"}) {
                String[] spans = str(t, k + "Str").split(",");
                Store.put(t, k + "StartTimeStr", spans[0].split("-")[0], k + "EndTimeStr", spans[spans.length - 1].replaceAll(".*-", ""));
            }
            defaultOnly(q, "openTimes", t);
            return ok(null, "保存成功");
        });
        on("/api/common/deleteOpenTime.api", q -> {
            JsonObject t = own("openTimes", q, "openTimeId");
            if (!rows("laundries", q, l -> str(l, "opentimeId").equals(str(t, "id"))).isEmpty()) throw err("10015", "该营业时间正在被洗衣点使用");
            st.del("openTimes", str(t, "id"));
            return ok(null, "删除成功");
        });
        // service phones
        on("/api/common/queryMerchantPhoneList.api", q -> arr(rows("servicePhones", q)));
        on("/api/common/addServicePhone.api", q -> {
            JsonObject p = q.has("servicePhoneId") ? own("servicePhones", q, "servicePhoneId") : null;
            String phone = q.rsa("phoneNumb");
            if (p == null || !phone.equals(str(p, "phone"))) st.checkCode(phone, q.rsa("verifyCode"));
            if (p == null) p = st.add("servicePhones", mine(q));
            fill(p, q, "phoneNumb:phone! remark");
            p.addProperty("isDefault", q.i("isDefault", in(p, "isDefault")));
            defaultOnly(q, "servicePhones", p);
            return ok(arr(List.of(p)), "保存成功");
        });
        on("/api/common/deleteServicePhone.api", q -> {
            JsonObject p = own("servicePhones", q, "servicePhoneId");
            if (!rows("laundries", q, l -> str(l, "servicephoneId").equals(str(p, "id"))).isEmpty()) throw err("10015", "该电话正在被洗衣点使用");
            st.del("servicePhones", str(p, "id"));
            return ok(null, "删除成功");
        });
        // white list (changed through GET)
        on("/api/common/queryWhiteList.api", q -> arr(rows("whiteList", q)));
        on("/api/common/addWhiteList.api", q -> {
            String phone = q.rsa("phone");
            if (!phone.matches("1\\d{10}")) throw err("10008", "请输入正确的手机号");
            if (!rows("whiteList", q, w -> phone.equals(str(w, "phone"))).isEmpty()) throw err("10016", "该手机号已在白名单中");
            st.add("whiteList", mine(q, "phone", phone, "remark", q.s("remark")));
            return ok(null, "添加成功");
        });
        on("/api/common/updateWhiteList.api", q -> {
            fill(own("whiteList", q, "id"), q, "phone! remark");
            return ok(null, "修改成功");
        });
        on("/api/common/deleteWhiteList.api", q -> {
            st.del("whiteList", str(own("whiteList", q, "id"), "id"));
            return ok(null, "删除成功");
        });
    }

    /** When a record becomes the default (isDefault=1), the others of its kind stop being it. */
    void defaultOnly(Req q, String kind, JsonObject chosen) {
        if (in(chosen, "isDefault") == 1)
            for (JsonObject o : rows(kind, q)) if (o != chosen) o.addProperty("isDefault", 0);
    }

    // ================================================================ devices

    void devices() {
        // monitor tabs: type 1 running, 2 free, 3 faulty, 4 offline
        on("/api/device/getMerchantDeviceList.api", q -> page(deviceList(q, "laundryName~ deviceCode~").stream().filter(d -> !q.has("type")
                || str(d, "status").equals(Map.of("1", "3", "2", "1", "3", "4", "4", "6").get(q.s("type")))).collect(Collectors.toList()), q));
        on("/api/device/getDeviceListWithNums.api", q -> {
            List<JsonObject> all = deviceList(q, "laundryIds:laundryId@ deviceCategoryIds:deviceCategoryId@ deviceModules:moduleType@ enableStatus= deviceCode~ qrCode~ laundryName~");
            all.removeIf(d -> !q.s("deviceTypes").isEmpty() && !q.ids("deviceTypes").contains(str(d, "deviceCategoryId").substring(0, 1)));
            JsonObject nums = obj("totalNum", all.size());
            for (Object[] s : new Object[][]{{"freeNum", 1}, {"runNum", 3}, {"breakNum", 4}, {"droppedNum", 6}})
                nums.addProperty((String) s[0], all.stream().filter(d -> in(d, "status") == (int) s[1]).count());
            return obj("deviceNum", nums, "deviceList", page(filter(all, q, "status="), q));
        });
        on("/api/device/getDevice.api", q -> {
            for (JsonObject d : rows("devices", q))
                if (q.s("deviceId").equals(str(d, "id")) || (q.has("qrCode") && q.s("qrCode").equals(str(d, "qrCode")))
                        || (q.has("deviceCode") && q.s("deviceCode").equals(str(d, "deviceCode")))) return device(d);
            throw err("10001", "设备不存在");
        });
        on("/api/device/getCleanDeviceParam.api", q -> {
            // batch cleaning asks by device category only: the modes of that category's devices
            JsonObject d = device(q.has("deviceId") ? own("devices", q, "deviceId") : rows("devices", q,
                    x -> str(x, "deviceCategoryId").equals(q.s("deviceCategoryId"))).stream().findFirst().orElseThrow(() -> err("10018", "没有符合条件的设备")));
            JsonObject t = type(str(d, "typeId"));
            d.add("deviceRuns", t != null && t.has("cleanRuns") ? t.get("cleanRuns") : new JsonArray());
            return d;
        });
        on("/api/device/startCleanDevice.api", q -> clean(q, own("devices", q, "deviceId")));
        on("/api/device/startCleanDeviceByBatch.api", q -> {
            List<JsonObject> ds = filter(pick(q), q, "laundryId= deviceCategoryId=");
            if ("1".equals(q.s("isWaitClean"))) ds.removeIf(d -> in(d, "cleanState") != 2);
            if (ds.isEmpty()) throw err("10018", "请选择设备");
            for (JsonObject d : ds) clean(q, d);
            return ok(null, "指令下发成功");
        });
        on("/api/device/getStartCleanRecords.api", q -> obj("waitCleanNum", rows("devices", q, d -> in(d, "cleanState") == 2).size(),
                "cleanedDeviceList", page(rows("cleanRecords", q), q)));
        on("/api/device/getStartCleanRecordDetail.api", q -> own("cleanRecords", q, "cleanRecordId"));
        on("/api/merchant/updateMerchantCleanFlag.api", q -> {
            merchant(q).addProperty("cleanFlag", q.i("cleanFlag", 0));
            return ok(null, "设置成功");
        });
        on("/api/device/devicesCanUnbanding.api", q -> page(deviceList(q, "laundryIds:laundryId@"), q));
        on("/api/device/devicesCanstartClean.api", q -> {
            List<JsonObject> ds = deviceList(q, "laundryId= deviceCategoryId=");
            if ("1".equals(q.s("isWaitClean"))) ds.removeIf(d -> in(d, "cleanState") != 2);
            return page(ds, q);
        });
        on("/api/device/editunbinding.api", q -> unbind(own("devices", q, "deviceId")));
        on("/api/device/unbandingDeviceByBatch.api", q -> {
            List<JsonObject> ds = pick(q);
            if (ds.isEmpty()) throw err("10018", "请选择设备");
            ds.forEach(this::unbind);
            return ok(null, "解绑成功");
        });
        on("/common/device/unBindingPaasDevice.api", q -> {
            st.t("devices").stream().filter(d -> q.s("deviceCode").equals(str(d, "deviceCode"))).collect(Collectors.toList()).forEach(this::unbind);
            return null;
        });
        // binding a new device
        on("/common/device/verifyDeviceMachineCode.api", q -> {
            String url = q.s("zjQrCodeUrl");
            try {
                url = new String(java.util.Base64.getDecoder().decode(url.replace(' ', '+')), java.nio.charset.StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
            }
            for (JsonObject m : st.t("modules"))
                if (!str(m, "machineCode").isEmpty() && url.contains(str(m, "machineCode"))) return m.get("serial");
            throw err("10019", "无法识别该设备序列号");
        });
        on("/api/device/getDeviceByCode.api", q -> checkCodeFree(q, null));
        on("/api/device/verifyDeviceBeforeBinding.api", q -> {
            module(q.s("deviceCode"));
            checkCodeFree(q, null);
            if (!q.has("laundryId")) throw err("10020", "请选择洗衣点");
            return ok(null, "校验通过");
        });
        on("/api/device/sendValidateCode.api", q -> {
            module(q.s("deviceCode"));
            st.newCode(q.s("deviceCode"));
            return ok(null, "验证码已下发到设备屏幕");
        });
        on("/api/device/selectValidateCode.api", q -> {
            st.verifyCode(q.s("deviceCode"), q.s("validateCode"));
            return ok(obj(), "验证成功");
        });
        on("/api/device/addDevice.api", q -> {
            JsonObject m = module(q.s("deviceCode"));
            checkCodeFree(q, null);
            if (q.has("validateCode")) st.checkCode(q.s("deviceCode"), q.s("validateCode"));
            JsonObject t = type(q.s("typeId"));
            if (t == null) throw err("10021", "请选择设备类型");
            JsonObject d = mine(q, "status", "1", "enableStatus", 1, "cleanState", 1, "num", 0, "moduleType", str(m, "moduleType"),
                    "bingingTime", Store.now(), "statusUpdateTimeStr", Store.now(), "deviceCategoryId", in(t, "deviceCategoryId"),
                    "deviceCategoryName", str(t, "deviceCategoryName"), "typeName", str(t, "typeName"), "files", new JsonArray());
            st.add("devices", saveDevice(d, q));
            return ok(null, "绑定成功");
        });
        on("/api/device/updateDevice.api", q -> {
            JsonObject d = own("devices", q, "deviceId");
            saveDevice(d, q);
            if (q.has("typeId") && type(q.s("typeId")) != null) d.addProperty("typeName", str(type(q.s("typeId")), "typeName"));
            return ok(null, "修改成功");
        });
        on("/api/device/timepriceconfigsave.api", q -> {
            saveDevice(own("devices", q, "deviceId"), q);
            return ok(null, "保存成功");
        });
        on("/api/device/updateTimePriceconfigByBatch.api", q -> {
            List<JsonObject> ds = filter(chosenByLaundry(q), q, "deviceCategoryId=");
            if (ds.isEmpty()) throw err("10018", "没有符合条件的设备");
            for (JsonObject d : ds) saveDevice(d, q);
            return ok(null, "批量设置成功");
        });
        on("/api/device/updateDeviceAutoCouponByBatch.api", q -> batch(q, "autoCoupon"));
        on("/api/device/updateDeviceAutomaticRefundByBatch.api", q -> batch(q, "refund"));
        on("/api/device/updateDeviceReServeByBatch.api", q -> batch(q, "reserve:reservest"));
        on("/api/device/getDeviceCategoryIds.api", q -> arr(chosenByLaundry(q).stream().map(d -> str(d, "deviceCategoryId")).distinct()
                .map(c -> obj("value", c, "key", str(rows("devices", q, d -> str(d, "deviceCategoryId").equals(c)).get(0), "deviceCategoryName")))
                .collect(Collectors.toList())));
        on("/api/device/getDeviceTimePrices.api", q -> {
            List<JsonObject> ds = filter(chosenByLaundry(q), q, "deviceCategoryId=");
            if (ds.isEmpty()) throw err("10018", "没有符合条件的设备");
            return device(ds.get(0));
        });
        on("/api/device/defaultPrices.api", q -> {
            JsonObject t = type(q.s("typeId"));
            if (t == null) throw err("10021", "设备类型不存在");
            JsonObject o = obj("typeId", str(t, "typeId"), "typeName", str(t, "typeName"), "deviceCategoryId", in(t, "deviceCategoryId"),
                    "deviceCategoryName", str(t, "deviceCategoryName"), "deviceRuns", t.get("deviceRuns"));
            // a bound device's code: its id (its discount settings are asked by it) and, for its own type, its prices
            for (JsonObject d : rows("devices", q, d -> q.s("deviceCode").equals(str(d, "deviceCode"))))
                Store.put(o, "id", in(d, "id"), "deviceRuns", q.s("typeId").equals(str(d, "typeId")) ? d.get("deviceRuns") : t.get("deviceRuns"));
            return o;
        });
        on("/api/device/queryDeviceDiscountModel.api", q -> {
            JsonObject d = own("devices", q, "deviceId");
            return obj("activitySwitch", in(d, "activitySwitch") == 0 ? 1 : in(d, "activitySwitch"), "list", d.has("discounts") ? d.get("discounts") : new JsonArray());
        });
        on("/api/device/getDeviceFilter.api", q -> st.config.get("deviceFilter"));
        on("/common/device/modelInfoList.api", q -> st.config.get("models"));
        on("/common/device/newModelInfoList.api", q -> st.config.get("modelGroups"));
        on("/api/device/getDeviceTypes.api", q -> {
            JsonObject m = module(q.s("deviceCode"));
            JsonArray types = new JsonArray();
            for (JsonObject t : list("deviceTypes"))
                if (str(t, "deviceCategoryId").startsWith(str(m, "category"))) types.add(obj("typeId", str(t, "typeId"), "typeName", str(t, "typeName")));
            JsonObject first = types.size() > 0 ? types.get(0).getAsJsonObject() : new JsonObject();
            return obj("dataList", types, "typeId", str(first, "typeId"), "typeName", str(first, "typeName"));
        });
        on("/api/device/deviceCodeList.api", q -> arr(rows("devices", q).stream().map(d -> str(d, "deviceCode")).collect(Collectors.toList())));
        // replacing / upgrading a module
        on("/api/device/moduleDeviceVerify.api", q -> {
            JsonObject old = deviceByCode(q, q.s("oldDeviceCode"));
            module(q.s("tardeviceCode"));
            if (deviceByCode(null, q.s("tardeviceCode")) != null) throw err("10114", "新模块已被绑定，请联系客服");
            return ok(obj("deviceId", str(old, "id")), "校验通过");
        });
        on("/api/device/editDeviceForUpgrade.api", q -> {
            JsonObject old = deviceByCode(q, q.s("oldDeviceCode"));
            module(q.s("newDeviceCode"));
            if (q.has("validateCode")) st.verifyCode(q.s("newDeviceCode"), q.s("validateCode")); // the replace step checks it again
            // whether: "1" imports the old device's info into the form, "0" keeps only its identity
            JsonObject d = "1".equals(q.s("whether")) ? device(old) : obj("id", in(old, "id"), "deviceCode", str(old, "deviceCode"), "merchantId", in(old, "merchantId"));
            d.addProperty("newDeviceCode", q.s("newDeviceCode"));
            return obj("deviceInfo", d);
        });
        on("/api/device/moduleReplace.api", q -> {
            JsonObject d = deviceByCode(q, q.s("deviceCode"));
            JsonObject m = module(q.s("newDeviceCode"));
            if (deviceByCode(null, q.s("newDeviceCode")) != null) throw err("10114", "新模块已被绑定，请联系客服");
            if (q.has("validateCode")) st.checkCode(q.s("newDeviceCode"), q.s("validateCode"));
            saveDevice(d, q);
            Store.put(d, "deviceCode", q.s("newDeviceCode"), "moduleType", str(m, "moduleType"));
            command(q, "moduleReplace", d, "");
            return ok(null, "更换成功");
        });
    }

    List<JsonObject> deviceList(Req q, String spec) {
        return filter(rows("devices", q).stream().map(this::device).collect(Collectors.toList()), q, spec);
    }

    List<JsonObject> chosenByLaundry(Req q) {
        return chosen(rows("laundries", q), q, "laundryIds", q.p.containsKey("laundryIsAll") ? "laundryIsAll" : "isAll").stream()
                .flatMap(l -> rows("devices", q, d -> str(d, "laundryId").equals(str(l, "id"))).stream()).collect(Collectors.toList());
    }

    /** Devices chosen by deviceIsAll=1 (all of the chosen laundries) or by the deviceIds list. */
    List<JsonObject> pick(Req q) {
        if ("1".equals(q.s("deviceIsAll"))) return q.has("laundryIds") || q.has("laundryIsAll") || q.has("isAll") ? chosenByLaundry(q) : rows("devices", q);
        return chosen(rows("devices", q), q, "deviceIds", "-");
    }

    Object batch(Req q, String param) {
        List<JsonObject> ds = pick(q);
        if (ds.isEmpty()) throw err("10018", "请选择设备");
        for (JsonObject d : ds) fill(d, q, param);
        return ok(null, "批量设置成功");
    }

    JsonObject type(String typeId) {
        return find(st.config.getAsJsonArray("deviceTypes"), "typeId", typeId);
    }

    JsonObject module(String deviceCode) {
        for (JsonObject m : st.t("modules")) if (deviceCode.equals(str(m, "deviceCode"))) return m;
        throw err("10191", "设备识别码不存在，请联系客服");
    }

    JsonObject deviceByCode(Req q, String code) {
        for (JsonObject d : q == null ? st.t("devices") : rows("devices", q)) if (code.equals(str(d, "deviceCode"))) return d;
        if (q == null) return null;
        throw err("10001", "设备不存在");
    }

    /** A device code or QR code already bound to another merchant's device is refused. */
    Object checkCodeFree(Req q, JsonObject self) {
        for (JsonObject d : st.t("devices")) {
            boolean same = (q.has("deviceCode") && q.s("deviceCode").equals(str(d, "deviceCode"))) || (q.has("qrCode") && q.s("qrCode").equals(str(d, "qrCode")));
            if (same && d != self && in(d, "merchantId") != q.mid()) throw err("10231", "该设备已被其他商家绑定，请联系客服");
            if (same && d != self && q.path.contains("Binding")) throw err("10114", "该设备已绑定，请勿重复绑定");
        }
        return ok(obj(), "校验通过");
    }

    /** Applies posted device fields, run modes ({"deviceRuns":[...]}) and discounts (data). */
    JsonObject saveDevice(JsonObject d, Req q) {
        fill(d, q, "name deviceNo deviceCode qrCode laundryId typeId modelCode machineCode haierUniqueCodeUrl qrCodeUrl autoCoupon refund reservest enableStatus activitySwitch");
        if (q.has("deviceRuns") || !d.has("deviceRuns")) {
            JsonObject t = type(str(d, "typeId"));
            JsonArray runs = d.has("deviceRuns") ? d.getAsJsonArray("deviceRuns") : t == null ? new JsonArray() : t.getAsJsonArray("deviceRuns").deepCopy();
            JsonElement sent = parse(q.s("deviceRuns"));
            JsonArray posted = sent.isJsonObject() && sent.getAsJsonObject().has("deviceRuns") ? sent.getAsJsonObject().getAsJsonArray("deviceRuns")
                    : sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray();
            for (JsonElement e : posted) {
                JsonObject p = e.getAsJsonObject(), run = find(runs, "id", str(p, "id"));
                if (run == null) runs.add(run = p.deepCopy());
                for (String k : new String[]{"price", "runTime", "enable"}) if (p.has(k)) run.add(k, p.get(k));
            }
            d.add("deviceRuns", runs);
        }
        if (q.has("data")) d.add("discounts", parse(q.s("data")));
        return d;
    }

    Object unbind(JsonObject d) {
        st.del("devices", str(d, "id"));
        StubServer.log("device unbound " + str(d, "deviceCode"));
        return ok(null, "解绑成功");
    }

    Object clean(Req q, JsonObject d) {
        if (in(d, "status") == 3) throw err("10022", "设备运行中，不能清洁");
        Store.put(d, "cleanState", 1, "num", Math.max(0, in(d, "num") - 1));
        JsonObject run = find(st.config.getAsJsonArray("cleanModes"), "id", q.s("deviceRunModeStr"));
        st.add("cleanRecords", mine(q, "deviceId", in(d, "id"), "deviceCode", str(d, "deviceCode"), "deviceName", str(d, "name"),
                "deviceCategoryId", in(d, "deviceCategoryId"), "deviceCategoryName", str(d, "deviceCategoryName"), "laundryName", str(laundryOf(d), "name"),
                "deviceRunModeName", run == null ? "桶自洁" : str(run, "name"), "cleanTime", q.s("washTime"), "isCleaned", 1,
                "phone", str(q.user, "phone"), "validEndTime", ""));
        return command(q, "clean", d, "");
    }

    // ================================================================ orders and refunds

    void orders() {
        String orderSpec = "phoneNumber:userPhone|orderCode~ orderStatus@ dateTime:orderTime^ time:orderTime^ laundryName~ deviceCode~ orderCode~";
        on("/api/morder/getNewOrderList.api", q -> page(filter(rows("orders", q).stream().map(this::order).collect(Collectors.toList()), tabStates(q), orderSpec), q));
        on("/api/morder/getFaultOrders.api", q -> page(filter(faultOrders(q).stream().map(this::order).collect(Collectors.toList()), q, orderSpec), q));
        on("/api/morder/getOrderDetail.api", q -> order(own("orders", q, "orderId")));
        on("/common/morder/getOperationRecord.api", q -> {
            JsonObject o = st.need("orders", q.s("orderId"));
            List<JsonObject> out = new ArrayList<>();
            if (o.has("listOrderStatusLog")) for (JsonElement e : o.getAsJsonArray("listOrderStatusLog")) {
                JsonObject l = e.getAsJsonObject();
                out.add(obj("createdDate", str(l, "createdDate"), "status", str(l, "status"), "displyName", statusName(str(l, "status")),
                        "operator", l.has("operator") ? str(l, "operator") : str(o, "userPhone")));
            }
            return arr(out);
        });
        on("/api/morder/closeOrder.api", q -> {
            JsonObject o = own("orders", q, "orderId");
            if (!List.of("101", "102", "109", "111").contains(str(o, "orderStatus"))) throw err("10023", "该订单当前状态不能关闭");
            logOrder(o, "105");
            return ok(null, "订单已关闭");
        });
        on("/api/device/startDevice.api", q -> {
            JsonObject o = own("orders", q, "orderId"), d = st.need("devices", q.has("deviceId") ? q.s("deviceId") : str(o, "deviceId"));
            if (in(d, "status") == 6) throw err("10024", "设备已掉线，无法启动");
            o.addProperty("isDeviceManage", 1);
            Store.put(d, "status", "3", "statusUpdateTimeStr", Store.now());
            return command(q, "start", d, str(o, "id"));
        });
        on("/api/device/offlineReset.api", q -> {
            JsonObject o = q.has("orderId") ? own("orders", q, "orderId") : null;
            JsonObject d = own("devices", q.has("deviceId") ? q : reqWith(q, "deviceId", str(o, "deviceId")), "deviceId");
            if (o != null) o.addProperty("isDeviceManage", 1);
            Store.put(d, "status", "1", "statusUpdateTimeStr", Store.now());
            return command(q, "reset", d, o == null ? "" : str(o, "id"));
        });
        on("/api/mcoupon/giveCoupon.api", q -> {
            JsonObject o = own("orders", q, "orderId");
            if (in(o, "isSendCoupun") == 1) throw err("10025", "该订单已赠送过洗衣券");
            o.addProperty("isSendCoupun", 1);
            st.add("coupons", mine(q, "couponName", "补偿券", "couponType", "2", "couponCategory", 104, "amount", num(o, "actualPrice"),
                    "phoneNumb", str(o, "userPhone"), "orderCode", str(o, "orderCode"), "status", 1, "deviceCode", str(order(o), "deviceCode"),
                    "endTime", LocalDate.now().plusDays(in(st.config, "compensateDays")).toString(), "merPhone", str(q.user, "phone")));
            return ok(null, "赠送成功");
        });
        on("/api/refundOrder/merchantIdRefundById.api", q -> {
            JsonObject o = own("orders", q, "orderId");
            if (!PAID.contains(str(o, "orderStatus"))) throw err("10026", "该订单不能退款");
            o.addProperty("isSenndRefund", 1);
            st.add("refunds", mine(q, "orderId", in(o, "id"), "orderCode", str(o, "orderCode"), "orderRefundCode", "RF" + System.currentTimeMillis(), "phone", str(o, "userPhone"),
                    "payAmount", str(o, "actualPrice"), "billrefundAmount", num(o, "actualPrice"), "refundStatus", 103, "refundType", "商家退款",
                    "deviceId", in(o, "deviceId"), "orderCreatedDate", str(o, "orderTime"), "orderPayTime", str(o, "payTime"), "examineTime", Store.now()));
            logOrder(o, "114");
            return ok(null, "退款成功");
        });
        on("/api/refundOrder/getRefundOrderList.api", q ->
                page(filter(rows("refunds", q), q, (q.i("orderStatus", 0) > 0 ? "orderStatus:refundStatus@ " : "") + "phoneNumber:phone|orderCode~ dateTime:createdDate^"), q));
        on("/api/refundOrder/getRefundOrderDetailsById.api", q -> {
            JsonObject r = own("refunds", q, "refundOrderId");
            JsonObject o = st.byId("orders", str(r, "orderId")), d = st.byId("devices", str(r, "deviceId"));
            JsonObject dev = d == null ? new JsonObject() : obj("deviceCode", str(d, "deviceCode"), "deviceName", str(d, "name"),
                    "deviceTypeName", str(d, "deviceCategoryName"), "laundryName", str(laundryOf(d), "name"),
                    "warnTime", str(o, "faultTime"), "warningCode", str(d, "warningCode"));
            return obj("orderDetail", o == null ? null : order(o), "orderRefund", r, "refundDevice", dev);
        });
        on("/api/refundOrder/merchantIdRefundbatch.api", q -> decideRefunds(q, 103));
        on("/api/refundOrder/refuseRefund.api", q -> decideRefunds(q, 105));
    }

    Object decideRefunds(Req q, int status) {
        List<JsonObject> rs = chosen(rows("refunds", q, r -> in(r, "refundStatus") == 101), q, "refundOrderIds", "isall");
        if (rs.isEmpty()) throw err("10027", "请选择待处理的退款订单");
        for (JsonObject r : rs) {
            Store.put(r, "refundStatus", status, "examineTime", Store.now(), "modifiedPhone", str(q.user, "phone"));
            if (status == 105) r.addProperty("remarks", q.s("remarks"));
            JsonObject o = st.byId("orders", str(r, "orderId"));
            if (o != null && status == 103) logOrder(o, "114");
        }
        return ok(null, status == 103 ? "已同意退款" : "已拒绝退款");
    }

    /** The order list's tabs send orderStatus 1 all, 2 in progress, 3 fault, 4 refunded: their order states. */
    static Req tabStates(Req q) {
        String[] tabs = {"", "101,102,103,108,109,111,112", "107,110", "113,114,115"};
        int t = q.i("orderStatus", 0);
        return t >= 1 && t <= 4 ? reqWith(q, "orderStatus", tabs[t - 1]) : q;
    }

    static String statusName(String code) {
        Map<String, String> m = new LinkedHashMap<>();
        String[] names = {"预约中", "待验证", "已支付", "已完成", "已取消", "超时未支付", "故障关闭", "超时已支付", "待支付", "故障已支付",
                "清洁中", "烘干待延长", "退款中", "已退款", "退款失败"};
        for (int i = 0; i < names.length; i++) m.put(String.valueOf(101 + i), names[i]);
        return m.getOrDefault(code, "");
    }

    /** A copy of the request with one more parameter. */
    static Req reqWith(Req q, String k, String v) {
        Req r = new Req(q.server, q.path);
        r.p.putAll(q.p);
        r.p.put(k, v);
        r.user = q.user;
        return r;
    }
}
