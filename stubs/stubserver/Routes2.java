/*
 * Routes of the stand-in backend server, part 2: flow water and bills (computed from orders),
 * statements and withdrawals, coupons, marketing activities, SIM cards, quota, invoices,
 * statistics, laundry notices, platform notices, messages and class-room articles.
 * Payments never complete here: orders stay unpaid until a test calls StubServer.markPaid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import stubserver.StubServer.Req;

/**
 * Each handler registered through install() reads the request's parameters, reads or changes the
 * shared Store rows of the caller's merchant, and returns JSON built on the spot. Flow water,
 * statistics, SIM refunds and invoiceable bills are worked out from stored orders, SIM fee lines
 * and withdrawals at each call rather than kept as totals. So a change to an order's status or
 * price shows in every later answer. The Alipay routes assemble an unsigned order string locally,
 * and they report a trade as paid only when its stored status is already "1".
 */
final class Routes2 extends Base {
    Routes2(StubServer s) {
        super(s);
    }

    void install() {
        money();
        coupons();
        sim();
        quotaAndInvoices();
        statistics();
        notices();
    }

    List<JsonObject> paid(Req q) {
        return rows("orders", q, o -> PAID.contains(str(o, "orderStatus")));
    }

    List<JsonObject> ordersOf(Req q, String prefix) {
        return paid(q).stream().filter(o -> str(o, "orderTime").startsWith(prefix)).collect(Collectors.toList());
    }

    JsonObject flowRow(JsonObject o) {
        JsonObject d = st.byId("devices", str(o, "deviceId"));
        return obj("id", in(o, "id"), "orderCode", str(o, "orderCode"), "createdDate", str(o, "orderTime"), "orderTime", str(o, "orderTime"),
                "totalPrice", num(o, "actualPrice"), "sumOrderMonthFigure", num(o, "actualPrice"), "orderStatus", str(o, "orderStatus"),
                "status", in(o, "orderStatus"), "orderType", in(o, "orderType"), "userPhone", str(o, "userPhone"),
                "laundryName", d == null ? "" : str(laundryOf(d), "name"));
    }

    // ================================================================ flow water, statements, withdrawals

    void money() {
        on("/api/common/selsectOrderAndjournalAccountList.api", q -> {
            List<JsonObject> today = ordersOf(q, Store.today()).stream().map(this::flowRow).collect(Collectors.toList());
            if ("2".equals(q.s("type"))) return obj("DayTradingOrderNumb", today.size(), "orderDetailsList", page(today, q));
            return obj("time", Store.today(), "dayTradingJournalAccount", sum(today, "totalPrice"), "orderList", page(today, q));
        });
        on("/api/flowwater/queryFlowwaterYears.api", q -> arr(paid(q).stream().map(o -> Integer.parseInt(str(o, "orderTime").substring(0, 4)))
                .distinct().sorted((a, b) -> b - a).collect(Collectors.toList())));
        on("/api/flowwater/queryMonthFlowwater.api", q -> {
            String year = q.has("year") ? q.s("year") : String.valueOf(LocalDate.now().getYear());
            List<JsonObject> months = new ArrayList<>();
            Map<String, List<JsonObject>> by = group(ordersOf(q, year), o -> str(o, "orderTime").substring(0, 7));
            // The TreeMap keeps months in ascending order, and each one is inserted at the front,
            // so the newest month comes first: months 01 and 03 of a year are listed as 03, 01.
            for (Map.Entry<String, List<JsonObject>> e : by.entrySet())
                months.add(0, obj("monthOrderCreateDate", e.getKey(), "createdDate", e.getKey(), "sumOrderMonthFigure", sum(e.getValue(), "actualPrice")));
            double total = sum(ordersOf(q, year), "actualPrice");
            return obj("monthOrderList", arr(months), "theTotalWater", total, "theTotalWaterType", year + "年总流水",
                    "flowAmount", obj("key", year + "年总流水(元)", "value", String.format("%.2f", total)));
        });
        on("/api/common/CheckDailyFlowByMonthList.api", q -> {
            String month = q.has("timeDate") ? q.s("timeDate").substring(0, Math.min(7, q.s("timeDate").length())) : YearMonth.now().toString();
            List<JsonObject> days = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : group(ordersOf(q, month), o -> day(o, "orderTime")).entrySet())
                days.add(0, obj("createdDate", e.getKey(), "startDate", e.getKey(), "endtDate", e.getKey(),
                        "dayTradingJournalAccount", sum(e.getValue(), "actualPrice"), "dayTradingOrderNumb", e.getValue().size(),
                        "TheTotalWater", sum(ordersOf(q, month), "actualPrice")));
            return page(days, q);
        });
        on("/api/merchantBills/getMerchantBillsList.api", q -> {
            List<JsonObject> bills = filter(rows("bills", q), q, "yearMonth:createDate^");
            return obj("yearMonth", q.s("yearMonth"), "orderSum", String.valueOf(bills.stream().mapToInt(b -> in(b, "orderCount")).sum()),
                    "totalSum", sum(bills, "checkoutAmount"), "billSDTOList", page(bills, q));
        });
        on("/api/withdraw/getOutstandingBills.api", q -> page(outstanding(q), q));
        on("/api/withdraw/getWithdrawBillsDetailList.api", q -> page(rows("bills", q, b -> q.has("billId") && q.s("billId").equals(str(b, "withdrawId"))), q));
        on("/api/withdraw/getWithdrawBillsList.api", q -> page(rows("withdrawals", q), q));
        on("/api/withdraw/getWithdrawDetail.api", q -> own("withdrawals", q, "withdrawBillId"));
        on("/api/withdraw/getBillsCount.api", q -> obj("simPayedOrNo", unpaidSim(q).isEmpty(),
                "UnsettledAccount", String.format("%.2f", sum(outstanding(q), "realIncome")),
                "CheckAmount", String.format("%.2f", sum(rows("withdrawals", q), "realIncome"))));
        on("/api/withdraw/getWithdrawInfo.api", q -> {
            JsonObject m = st.need("merchants", q.mid());
            return obj("alipay", str(m, "alipay"), "alipayRealName", str(m, "alipayRealName"), "merchantId", q.mid(),
                    "billCount", outstanding(q).size(), "withdrawAmount", String.format("%.2f", sum(outstanding(q), "realIncome")));
        });
        on("/api/withdraw/generateWithdrawBill.api", q -> {
            List<JsonObject> bills = outstanding(q);
            if (bills.isEmpty()) throw err("10030", "暂无可提现的账单");
            if (!unpaidSim(q).isEmpty()) throw err("10031", "请先缴纳SIM卡通讯服务费");
            JsonObject m = st.need("merchants", q.mid());
            JsonObject w = st.add("withdrawals", mine(q, "withdrawNO", "W" + System.currentTimeMillis(), "billCount", bills.size(),
                    "orderCount", bills.stream().mapToInt(b -> in(b, "orderCount")).sum(), "checkoutAmount", sum(bills, "checkoutAmount"),
                    "realIncome", sum(bills, "realIncome"), "serviceCharge", sum(bills, "serviceCharge"), "deductionAmount", sum(bills, "deductionAmount"),
                    "refundAmount", String.valueOf(sum(bills, "refundAmount")), "closingStatus", 0, "source", 1, "createDate", Store.now(),
                    "alipayInfo", str(m, "alipay"), "statusHistory", arr(List.of(obj("key", "提交申请", "value", Store.now()), obj("key", "提现中", "value", Store.now())))));
            // Setting the bills to closingStatus 3 takes them out of outstanding(), so a second
            // call finds none and fails with 10030. The new withdrawal starts at closingStatus 0,
            // but bills() counts a withdrawal charge as invoiceable only at closingStatus 2.
            for (JsonObject b : bills) Store.put(b, "closingStatus", 3, "withdrawId", in(w, "id"));
            w.addProperty("serviceChargeStr", String.format("%.2f", num(w, "serviceCharge")));
            return ok(null, "提现申请已提交");
        });
    }

    List<JsonObject> outstanding(Req q) {
        return rows("bills", q, b -> in(b, "closingStatus") == 0);
    }

    List<JsonObject> unpaidSim(Req q) {
        return rows("simPays", q, p -> !"1".equals(str(p, "status")));
    }

    static Map<String, List<JsonObject>> group(List<JsonObject> rows, Function<JsonObject, String> key) {
        return rows.stream().collect(Collectors.groupingBy(key, TreeMap::new, Collectors.toList()));
    }

    // ================================================================ coupons and marketing

    void coupons() {
        on("/api/mcoupon/getNewCouponList.api", q -> {
            List<JsonObject> all = rows("coupons", q);
            // The expiry is written into the stored coupons, not into a copy. A coupon still at
            // status 1 whose endTime has passed therefore stays at 4 for every later route,
            // including the void check in updatemcoupon.
            all.forEach(c -> { if (in(c, "status") == 1 && str(c, "endTime").compareTo(Store.today()) < 0) c.addProperty("status", 4); });
            // the tab counts are those of the searched coupons
            List<JsonObject> hit = filter(all, q, "type:couponType@ couponCategory@ phone:phoneNumb~ createdDate^");
            JsonObject numb = obj("couponAll", String.valueOf(hit.size()));
            for (Object[] s : new Object[][]{{"unUsedNumber", 1}, {"haveBeenUsedNumber", 2}, {"expiredNumber", 4}})
                numb.addProperty((String) s[0], String.valueOf(hit.stream().filter(c -> in(c, "status") == (int) s[1]).count()));
            return obj("couponNumb", numb, "couponList", page("0".equals(q.s("status")) ? hit : filter(hit, q, "status@"), q));
        });
        on("/api/mcoupon/getCouponDetails.api", q -> own("coupons", q, "couponId"));
        on("/api/mcoupon/updatemcoupon.api", q -> {
            JsonObject c = own("coupons", q, "id");
            if (in(c, "status") != 1) throw err("10032", "该洗衣券不能作废");
            c.addProperty("status", 3);
            return ok(null, "作废成功");
        });
        on("/api/mcoupon/queryPresellCouponInfo.api", q -> presell(q));
        on("/api/mcoupon/giveForsaleCoupon.api", q -> {
            JsonObject info = presell(q);
            int count = q.i("count", 1);
            double amount = q.d("amount");
            if (!q.s("phone").matches("1\\d{10}")) throw err("10008", "请输入正确的手机号");
            if (count < 1 || count > in(info, "remainNum") || count > in(info, "maxCount")) throw err("10033", "可发送数量不足");
            if (amount <= 0 || amount > num(info, "maxAmount")) throw err("10034", "面额不能超过" + str(info, "maxAmount") + "元");
            for (int i = 0; i < count; i++)
                st.add("coupons", mine(q, "couponName", str(info, "couponName"), "couponType", q.has("couponType") ? q.s("couponType") : str(info, "couponType"),
                        "couponCategory", q.i("couponCategory", 104), "_presell", true, "amount", amount, "phoneNumb", q.s("phone"), "status", 1, "merPhone", str(q.user, "phone"),
                        "endTime", q.has("endDate") ? q.s("endDate") : str(info, "endDate")));
            return ok(null, "发送成功");
        });
        // marketing activities
        on("/api/mActivity/getlaundryactivitylist.api", q -> page(rows("activities", q).stream().map(this::activity).collect(Collectors.toList()), q));
        on("/api/mActivity/queryActivityDetail.api", q -> activity(own("activities", q, "activityId")));
        String keys = "title type discount washNumber couponPrice couponEndDate finite weekDays timeSlot startDate endDate isAll laundryInfo";
        on("/api/mActivity/addSaveWashActivity.api", q -> {
            if (q.s("title").isEmpty()) throw err("10035", "请输入活动标题");
            st.add("activities", fill(mine(q, "merchantName", str(st.need("merchants", q.mid()), "name")), q, keys));
            return ok(null, "活动已创建");
        });
        on("/api/mActivity/editSaveWashActivity.api", q -> {
            JsonObject a = own("activities", q, "activityId");
            if ("3".equals(q.s("status"))) a.addProperty("status", 3);
            fill(a, q, keys);
            return ok(null, "3".equals(q.s("status")) ? "活动已结束" : "修改成功");
        });
    }

    JsonObject presell(Req q) {
        JsonObject info = st.config.getAsJsonObject("presellCoupon").deepCopy();
        long given = rows("coupons", q, c -> c.has("_presell")).size();
        Store.put(info, "givenNum", String.valueOf(given), "remainNum", String.valueOf(Math.max(0, in(info, "totalNum") - given)));
        return info;
    }

    /** An activity with its state from its dates (unless ended) and its laundry list. */
    JsonObject activity(JsonObject a) {
        JsonObject o = a.deepCopy();
        // Unless ended (3), the state comes from comparing today with the dates as ISO strings:
        // before startDate gives 1, up to and including endDate (or with no endDate) gives 2, and
        // after it gives 3. Only the copy changes.
        if (in(a, "status") != 3) o.addProperty("status", Store.today().compareTo(day(a, "startDate")) < 0 ? 1
                : day(a, "endDate").isEmpty() || Store.today().compareTo(day(a, "endDate")) <= 0 ? 2 : 3);
        JsonArray laundries = new JsonArray();
        JsonElement info = parse(str(a, "laundryInfo"));
        if (info.isJsonArray()) for (JsonElement e : info.getAsJsonArray())
            if (e.isJsonObject()) laundries.add(obj("id", str(e.getAsJsonObject(), "id"), "name", str(e.getAsJsonObject(), "name")));
        JsonArray timeItems = new JsonArray();
        for (String t : str(a, "timeSlot").split(",")) if (!t.trim().isEmpty()) timeItems.add(t.trim());
        Store.put(o, "laundryList", laundries, "startDateShow", day(a, "startDate"), "endDateShow", day(a, "endDate"), "timeItems", timeItems);
        return o;
    }

    // ================================================================ SIM cards

    void sim() {
        on("/api/Sim/getmsimServiceList.api", q -> page(rows("simPays", q).stream().map(this::simPay).collect(Collectors.toList()), q));
        on("/api/Sim/getMsimDeviceServiceList.api", q -> page(filter(rows("simDevicePays", q), q, "payId= deviceCode~"), q));
        on("/api/sim/editsaveModule.api", q -> {
            JsonObject d = rows("simDevicePays", q, x -> q.s("payId").equals(str(x, "payId")) && q.s("oldDeviceCode").equals(str(x, "deviceCode")))
                    .stream().findFirst().orElseThrow(() -> err("10001", "设备不存在"));
            if (st.t("modules").stream().noneMatch(m -> q.s("newDeviceCode").equals(str(m, "deviceCode")))) throw err("10191", "新设备码不存在");
            d.addProperty("deviceCode", q.s("newDeviceCode"));
            return ok(null, "更换成功");
        });
        on("/api/order/proceedToPay.api", q -> {
            JsonObject p = own("simPays", q, "payId");
            if ("1".equals(str(p, "status"))) throw err("10036", "该订单已支付");
            return ok(obj("payId", str(p, "id"), "payCode", str(p, "payCode")), "请继续支付");
        });
        on("/common/alipay/getAliPrepay.api", q -> {
            JsonObject p = payOrder(q);
            return obj("body", "app_id=STUB&biz_content={\"out_trade_no\":\"" + str(p, "payCode") + "\",\"total_amount\":\"" + String.format("%.2f", simPay(p).get("owePrice").getAsDouble())
                    + "\"}&method=alipay.trade.app.pay&stub=local", "total_amount", String.format("%.2f", num(simPay(p), "owePrice")));
        });
        on("/common/alipay/alipayTradeQuery.api", q -> {
            JsonObject p = payOrder(q);
            boolean done = "1".equals(str(p, "status"));
            return obj("trade_no", str(p, "tradeCode"), "trade_status", done ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY", "total_amount", String.format("%.2f", num(simPay(p), "owePrice")));
        });
        on("/api/paySuccess/simPaySuccess.api", q -> {
            if (!"1".equals(str(own("simPays", q, "payId"), "status"))) throw err("10037", "支付未完成");
            return ok(null, "支付成功");
        });
        on("/api/simFefund/searchRefundList.api", q -> {
            List<JsonObject> rs = refundable(q);
            return obj("totalCount", rs.size(), "totalAmount", String.format("%.2f", sum(rs, "refundMoney")), "dataList", page(rs, q));
        });
        on("/api/simFefund/totalCountAndAmount.api", q -> {
            List<JsonObject> rs = refundable(q);
            return obj("totalCount", rs.size(), "totalAmount", String.format("%.2f", sum(rs, "refundMoney")));
        });
        on("/api/simFefund/saveRefundList.api", q -> {
            List<JsonObject> rs = refundable(q).stream().filter(r -> q.ids("simDevicePayIds").contains(str(r, "simdevicepayId"))).collect(Collectors.toList());
            if (rs.isEmpty()) throw err("10038", "请选择可退费的设备");
            double amount = sum(rs, "refundMoney");
            JsonObject bill = st.add("simRefundBills", mine(q, "simRefundCode", "SR" + System.currentTimeMillis(), "createDate", Store.now(),
                    "createDateStr", Store.now(), "refundAmount", amount, "refundAmountStr", String.format("%.2f", amount), "simDeviceCount", rs.size(),
                    "status", 1, "statusStr", "审核中", "source", 1));
            for (JsonObject r : rs) st.need("simDevicePays", str(r, "simdevicepayId")).addProperty("refundBillId", in(bill, "id"));
            return ok(arr(List.of(bill)), "退费申请已提交");
        });
        on("/api/simFefund/searchRefundBillList.api", q -> page(rows("simRefundBills", q), q));
        on("/api/simFefund/refundBillDetailList.api", q -> page(rows("simDevicePays", q, d -> q.has("payId") && q.s("payId").equals(str(d, "refundBillId")))
                .stream().map(this::refundRow).collect(Collectors.toList()), q));
        // invalid SIM cards
        on("/api/simcard/invalidCardLaundryList.api", q -> {
            List<JsonObject> cards = invalidCards(q);
            JsonArray ls = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : group(cards, c -> str(c, "laundryId")).entrySet()) {
                JsonObject l = st.byId("laundries", e.getKey());
                ls.add(obj("id", e.getKey(), "laundryId", e.getKey(), "name", str(l, "name"), "address", str(l, "address"), "count", e.getValue().size()));
            }
            return obj("merchantName", str(st.need("merchants", q.mid()), "name"), "laundryCount", ls.size(), "simCardNum", cards.size(), "dataList", ls);
        });
        on("/api/simcard/invalidCardList.api", q -> cardPage(q, invalidCards(q)));
        on("/api/simcard/invalidCardListByLaundryId.api", q -> cardPage(q, filter(invalidCards(q), q, "laundryId@")));
        on("/api/simcard/applySave.api", q -> {
            // type 1 replaces the expired cards of the chosen points; type 2 asks for applyCount spare cards
            boolean spare = q.i("type", 1) == 2;
            List<JsonObject> cards = spare ? new ArrayList<>() : "1".equals(q.s("isAll")) || !q.has("laundrys") ? invalidCards(q) : invalidCards(q).stream()
                    .filter(c -> q.ids("laundrys").contains(str(c, "laundryId"))).collect(Collectors.toList());
            if (spare ? q.i("applyCount", 0) <= 0 : cards.isEmpty()) throw err("10039", spare ? "请输入申请数量" : "没有可申请更换的SIM卡");
            if (q.s("name").isEmpty() || q.s("phone").isEmpty() || q.s("address").isEmpty()) throw err("10040", "请填写收货信息");
            JsonObject a = st.add("simApplies", mine(q, "simInvalCode", "SI" + System.currentTimeMillis(), "code", "SI" + System.currentTimeMillis(),
                    "addres", q.s("address"), "name", q.s("name"), "phone", q.s("phone"), "number", spare ? q.i("applyCount", 0) : cards.size(),
                    "remarkApply", q.s("remarkApply"), "type", q.i("type", 1), "typeStr", q.i("type", 1) == 2 ? "补卡" : "换卡", "status", 1, "statusStr", "待审核",
                    "applyTimeStr", Store.now(), "merchantName", str(st.need("merchants", q.mid()), "name")));
            for (JsonObject c : cards) st.need("simCards", str(c, "id")).addProperty("simInvalId", in(a, "id"));
            return ok(null, "申请已提交");
        });
        on("/api/simcard/simInvalList.api", q -> obj("dataList", page(rows("simApplies", q), q)));
        on("/api/simcard/updateSimCardAddress.api", q -> {
            JsonObject a = own("simApplies", q, "id");
            if (in(a, "status") != 1) throw err("10041", "申请已处理，不能修改地址");
            fill(a, q, "address:addres phone name");
            return ok(null, "修改成功");
        });
    }

    JsonObject payOrder(Req q) {
        for (JsonObject p : st.t("simPays")) if (q.s("payId").equals(str(p, "id")) || q.s("payCode").equals(str(p, "payCode"))) return p;
        throw err("10001", "订单不存在");
    }

    /** A SIM fee order with its device count and amount computed from its device lines. */
    JsonObject simPay(JsonObject p) {
        JsonObject o = p.deepCopy();
        List<JsonObject> ds = st.t("simDevicePays").stream().filter(d -> str(p, "id").equals(str(d, "payId"))).collect(Collectors.toList());
        Store.put(o, "oweDeviceNumber", String.valueOf(ds.size()), "owePrice", String.format("%.2f", sum(ds, "payMoney")));
        return o;
    }

    /** Paid SIM fee lines of devices no longer bound, not yet in a refund bill. */
    List<JsonObject> refundable(Req q) {
        return rows("simDevicePays", q, d -> "1".equals(str(d, "status")) && !d.has("refundBillId")
                && rows("devices", q).stream().noneMatch(x -> str(x, "deviceCode").equals(str(d, "deviceCode"))))
                .stream().map(this::refundRow).collect(Collectors.toList());
    }

    JsonObject refundRow(JsonObject d) {
        // The refund covers the unused part of a 12-month year. For payMoney 120 started 3 full
        // months ago: used 3, surplus 9, refund 120 × 9 / 12 = 90.00. After 12 months or more the
        // refund is 0. startDate must begin with an ISO date, or parsing throws.
        long used = Math.max(0, java.time.temporal.ChronoUnit.MONTHS.between(LocalDate.parse(day(d, "startDate")), LocalDate.now()));
        int surplus = (int) Math.max(0, 12 - used);
        double money = Store.money(num(d, "payMoney") * surplus / 12);
        return obj("simdevicepayId", in(d, "id"), "simpayId", in(d, "payId"), "deviceCode", str(d, "deviceCode"), "startDate", str(d, "startDate"),
                "startDateStr", day(d, "startDate"), "endDate", str(d, "endDate"), "endDateStr", day(d, "endDate"), "payMoney", num(d, "payMoney"),
                "payMoneyStr", String.format("%.2f", num(d, "payMoney")), "used", (int) used, "surplus", surplus, "useMonth", String.valueOf(used),
                "refundMoney", money, "refundMoneyStr", String.format("%.2f", money), "refundAmount", String.valueOf(money),
                "refundAmountStr", String.format("%.2f", money), "status", d.has("refundBillId") ? 2 : 1, "statusStr", d.has("refundBillId") ? "退费中" : "可退费");
    }

    List<JsonObject> invalidCards(Req q) {
        return rows("simCards", q, c -> in(c, "simStatus") == 2).stream().map(c -> {
            JsonObject o = c.deepCopy(), d = st.byId("devices", str(c, "devcieId"));
            Store.put(o, "laundryName", str(d == null ? null : laundryOf(d), "name"), "laundryId", d == null ? "" : str(d, "laundryId"),
                    "devcieName", str(d, "name"), "deviceCode", str(d, "deviceCode"), "deviceNo", str(d, "deviceNo"));
            return o;
        }).collect(Collectors.toList());
    }

    JsonObject cardPage(Req q, List<JsonObject> cards) {
        if (q.has("simInvalId")) cards = filter(cards, q, "simInvalId=");
        return obj("count", cards.size(), "merchantName", str(st.need("merchants", q.mid()), "name"), "dataList", page(cards, q));
    }

    // ================================================================ quota and invoices

    void quotaAndInvoices() {
        on("/api/mQuota/queryQuotaData.api", q -> {
            List<JsonObject> live = rows("quotaOrders", q, o -> "1".equals(str(o, "status")) && day(o, "endTime").compareTo(Store.today()) >= 0);
            int total = live.stream().mapToInt(o -> in(o, "totalquota")).sum(), used = rows("devices", q).size();
            String end = live.stream().map(o -> day(o, "endTime")).min(String::compareTo).orElse(Store.today());
            // dayNum counts the days to the earliest end among live quota orders, or is 0 when
            // none is live. surplusQuota is floored at 0, so the device count can exceed
            // totalQuota without going negative.
            return obj("totalQuota", String.valueOf(total), "useQuota", String.valueOf(used), "surplusQuota", Math.max(0, total - used),
                    "dayNum", (int) java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end)), "deviceNum", used);
        });
        // price list: a device's yearly price and a discount (in tenths, 10 = none) per number of years
        on("/api/mQuota/queryQuotaDeatils.api", q -> {
            JsonObject prices = st.config.getAsJsonObject("quotaPrices").deepCopy();
            for (JsonElement e : prices.getAsJsonArray("discount"))
                e.getAsJsonObject().addProperty("discountedPrice", Store.money(num(prices, "price") * num(e.getAsJsonObject(), "discount") / 10));
            return prices;
        });
        on("/api/mQuota/quaryQuotaOrderList.api", q -> page(rows("quotaOrders", q, o -> "1".equals(str(o, "status"))), q));
        on("/api/mQuota/inserQuotaOrder.api", q -> {
            int number = q.i("quotaNumber", 0), years = q.i("years", 0);
            if (number <= 0) throw err("10042", "请选择购买数量");
            JsonObject prices = st.config.getAsJsonObject("quotaPrices"), option = null;
            for (JsonElement e : prices.getAsJsonArray("discount")) if (in(e.getAsJsonObject(), "number") == years) option = e.getAsJsonObject();
            if (option == null) throw err("10044", "请选择购买年限");
            // The fee is yearly price × discount/10 × years × number. With price 30, discount 8, 2
            // years and 5 devices that is 30 × 0.8 × 2 × 5 = 240. Only a fee of zero or less
            // stores the order as "1", which is the status queryQuotaData counts.
            double unit = num(prices, "price"), fee = Store.money(unit * num(option, "discount") / 10 * years * number);
            boolean free = fee <= 0;
            JsonObject o = st.add("quotaOrders", mine(q, "orderCode", "Q" + System.currentTimeMillis(), "totalquota", number, "surplusquota", number,
                    "price", unit, "salePrice", fee, "totalPrice", fee, "buyYears", String.valueOf(years), "buyMonth", 12 * years, "status", free ? "1" : "0",
                    "payType", "1", "payTypeName", "支付宝", "endTime", LocalDate.now().plusYears(years).toString(), "type", "1"));
            return obj("orderId", str(o, "id"), "status", free ? "0" : "1",
                    "alipayOrder", obj("body", "app_id=STUB&biz_content={\"out_trade_no\":\"" + str(o, "orderCode") + "\",\"total_amount\":\"" + fee + "\"}&stub=local"));
        });
        on("/api/paySuccess/quotaPaySuccess.api", q -> {
            if (!"1".equals(str(own("quotaOrders", q, "payId"), "status"))) throw err("10037", "支付未完成");
            return ok(null, "购买成功");
        });
        // invoice titles
        String titleKeys = "isPersonal rise rise:invoiceName email smsPhone isDefault taxNumber bankName accountNumber phone address";
        on("/api/invoice/titleList.api", q -> page(rows("invoiceTemplates", q), q));
        on("/api/invoice/addInvoiceTemplate.api", q -> {
            if (q.s("rise").isEmpty()) throw err("10043", "请输入发票抬头");
            defaultTitle(q, st.add("invoiceTemplates", fill(mine(q), q, titleKeys)));
            return ok(null, "添加成功");
        });
        on("/api/invoice/updateInvoiceTemplate.api", q -> {
            defaultTitle(q, fill(own("invoiceTemplates", q, "templateId"), q, titleKeys));
            return ok(null, "修改成功");
        });
        on("/api/invoice/deleteInvoiceTemplate.api", q -> {
            st.del("invoiceTemplates", str(own("invoiceTemplates", q, "templateId"), "id"));
            return ok(null, "删除成功");
        });
        // invoice applications over SIM fees (chargeTypeId 1) or withdrawal charges (2)
        on("/api/invoiceBill/invoiceBillsList.api", q -> invoiceBills(q, q.s("chargeTypeId"), invoiceable(q, q.s("chargeTypeId"))));
        on("/api/invoiceBill/invoiceBillsTotalAmount.api", q -> {
            List<JsonObject> bills = chosenBills(q);
            JsonObject def = rows("invoiceTemplates", q, t -> in(t, "isDefault") == 1).stream().findFirst().orElse(null);
            return obj("defaultTem", def, "invoiceTotal", obj("billCount", bills.size(), "amountStr", String.format("%.2f", sum(bills, "amount"))));
        });
        on("/api/invoiceBill/submitInvoiceApply.api", q -> {
            List<JsonObject> bills = chosenBills(q);
            if (bills.isEmpty()) throw err("10044", "请选择要开票的账单");
            String rise = q.has("invoiceName") ? q.s("invoiceName") : q.s("rise");
            if (rise.isEmpty()) throw err("10043", "请输入发票抬头");
            JsonObject a = st.add("invoiceApplies", fill(mine(q, "invoiceAppCode", "IA" + System.currentTimeMillis(), "status", "1", "statusName", "开票中",
                    "statusColor", "#1E70EA", "billCount", String.valueOf(bills.size()), "amountStr", String.format("%.2f", sum(bills, "amount")),
                    "chargeTypeName", "1".equals(q.s("chargeTypeId")) ? "通讯服务费" : "提现手续费", "createdDateStr", Store.now(),
                    "rise", rise, "invoiceName", rise), q, "chargeTypeId isPersonal invoiceTemplateId email smsPhone taxNumber bankName accountNumber phone address"));
            for (JsonObject b : bills) st.need("1".equals(q.s("chargeTypeId")) ? "simPays" : "withdrawals", str(b, "billId")).addProperty("invoiceId", in(a, "id"));
            return ok(null, "开票申请已提交");
        });
        on("/api/invoice/invoiceHistory.api", q -> page(rows("invoiceApplies", q), q));
        on("/api/invoice/invoiceHistoryDetail.api", q -> own("invoiceApplies", q, "invoiceApplyId"));
        on("/api/invoice/invoiceHistoryBills.api", q -> {
            JsonObject a = own("invoiceApplies", q, "invoiceApplyId");
            return invoiceBills(q, str(a, "chargeTypeId"), bills(q, str(a, "chargeTypeId"), b -> str(a, "id").equals(str(b, "invoiceId"))));
        });
    }

    void defaultTitle(Req q, JsonObject t) {
        if ("1".equals(str(t, "isDefault")))
            for (JsonObject o : rows("invoiceTemplates", q)) if (o != t) o.addProperty("isDefault", "0");
    }

    JsonObject invoiceBills(Req q, String chargeType, List<JsonObject> bills) {
        boolean sim = "1".equals(chargeType);
        return obj("chargeTypeId", chargeType, "text1", sim ? "通讯服务费" : "提现手续费", "text2", "合计" + String.format("%.2f", sum(bills, "amount")) + "元",
                "resultList", page(bills, q));
    }

    List<JsonObject> invoiceable(Req q, String chargeType) {
        return bills(q, chargeType, b -> !b.has("invoiceId"));
    }

    List<JsonObject> bills(Req q, String chargeType, java.util.function.Predicate<JsonObject> p) {
        boolean sim = "1".equals(chargeType);
        return rows(sim ? "simPays" : "withdrawals", q, r -> sim ? "1".equals(str(r, "status")) : in(r, "closingStatus") == 2 && num(r, "serviceCharge") > 0)
                .stream().filter(p).map(r -> {
                    double amount = sim ? num(simPay(r), "owePrice") : num(r, "serviceCharge");
                    return obj("billId", str(r, "id"), "billNo", sim ? str(r, "payCode") : str(r, "withdrawNO"), "transactionTime", sim ? str(r, "payTime") : str(r, "closingDate"),
                            "amount", amount, "checkoutAmount", String.format("%.2f", amount), "deviceNum", sim ? str(simPay(r), "oweDeviceNumber") : "");
                }).collect(Collectors.toList());
    }

    List<JsonObject> chosenBills(Req q) {
        List<JsonObject> all = invoiceable(q, q.s("chargeTypeId"));
        if ("1".equals(q.s("isAll"))) return all;
        return all.stream().filter(b -> q.ids("billIds").contains(str(b, "billId"))).collect(Collectors.toList());
    }

    // ================================================================ statistics (computed from orders)

    void statistics() {
        on("/api/statistics/statisticsDate.api", q -> {
            LocalDate from = date(q.s("startTime"), LocalDate.now().minusDays(6)), to = date(q.s("endTime"), LocalDate.now());
            List<JsonObject> devs = statDevices(q);
            List<JsonObject> out = new ArrayList<>();
            for (LocalDate d = to; !d.isBefore(from) && out.size() < 400; d = d.minusDays(1))
                out.add(stat(obj("dayData", d.toString(), "createdDate", d.toString(), "ids", q.s("ids")), ordersFor(q, devs, d.toString()), devs.size()));
            return sums(out);
        });
        on("/api/statistics/deviceDataList.api", q -> sums(filter(statDevices(q), q, "laundryId=").stream()
                .map(d -> stat(obj("deviceId", in(d, "id"), "deviceCode", str(d, "deviceCode"), "deviceName", str(d, "name"), "laundryId", str(d, "laundryId"),
                        "deviceCategoryId", in(d, "deviceCategoryId"), "devicecategoryName", str(d, "deviceCategoryName"), "laundryName", str(laundryOf(d), "name"),
                        "dayData", q.s("dayData")), ordersFor(q, List.of(d), q.s("dayData")), 1)).collect(Collectors.toList())));
        on("/api/statistics/launryDataList.api", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : group(filter(statDevices(q), q, "laundryId="), d -> str(d, "laundryId")).entrySet())
                out.add(stat(obj("laundryId", e.getKey(), "laundryName", str(st.byId("laundries", e.getKey()), "name"), "dayData", q.s("dayData")),
                        ordersFor(q, e.getValue(), q.s("dayData")), e.getValue().size()));
            return sums(out);
        });
        on("/api/statistics/deviceFailureDataList.api", q -> arr(rows("orders", q, o -> q.has("deviceId") && q.s("deviceId").equals(str(o, "deviceId"))
                && !str(o, "faultName").isEmpty() && str(o, "orderTime").startsWith(q.s("dayData"))).stream()
                .map(o -> obj("id", in(o, "id"), "deviceId", in(o, "deviceId"), "dayData", day(o, "orderTime"), "createdDate", str(o, "orderTime"),
                        "failureCode", str(o, "faultCode"), "failureDesc", str(o, "faultName"), "count", 1)).collect(Collectors.toList())));
        on("/api/common/getMerchantLaundryListAndDeviceList.api", q -> {
            if ("1".equals(q.s("type")))
                return page(filter(rows("laundries", q), q, "laundryName:name~").stream().map(l -> obj("id", str(l, "id"), "name", str(l, "name"),
                        "laundryId", str(l, "id"), "laundryName", str(l, "name"), "address", str(l, "address"), "num",
                        rows("devices", q, d -> str(d, "laundryId").equals(str(l, "id"))).size())).collect(Collectors.toList()), q);
            // the statistics device picker sends its search parameters: the devices of the chosen laundries
            JsonElement ids = parse(q.s("ids"));
            List<String> chosen = ids.isJsonObject() && !"1".equals(str(ids.getAsJsonObject(), "laundryPointIsAll"))
                    ? List.of(str(ids.getAsJsonObject(), "laundryIds").split(",")) : null;
            return page(filter(rows("devices", q, d -> chosen == null || chosen.contains(str(d, "laundryId"))).stream().map(this::device)
                    .collect(Collectors.toList()), q, "laundryId@ deviceCode~ laundryName~"), q);
        });
    }

    static LocalDate date(String s, LocalDate def) {
        try {
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (Exception e) {
            return def;
        }
    }

    /** Devices chosen by the statistics search parameters ("ids" JSON: laundryIds / per-laundry device ids). */
    List<JsonObject> statDevices(Req q) {
        List<JsonObject> all = rows("devices", q);
        JsonElement ids = parse(q.s("ids"));
        if (!ids.isJsonObject()) return all;
        JsonObject o = ids.getAsJsonObject();
        List<String> laundries = new ArrayList<>(List.of(str(o, "laundryIds").split(",")));
        List<String> devices = new ArrayList<>();
        if (o.has("laundryPointsData")) for (JsonElement e : o.getAsJsonArray("laundryPointsData")) {
            JsonObject l = e.getAsJsonObject();
            laundries.add(str(l, "laundryPointId"));
            if (!"1".equals(str(l, "deviceIsAll"))) devices.addAll(List.of(str(l, "deviceIds").split(",")));
            else devices.add("L" + str(l, "laundryPointId"));
        }
        // An all-points flag, or no laundry id at all, selects every device. Otherwise a device
        // must be in a chosen laundry. If any device ids were sent, it must also be listed itself
        // or belong to a laundry marked deviceIsAll, which is recorded as "L" plus the laundry id.
        if ("1".equals(str(o, "laundryPointIsAll")) || laundries.stream().allMatch(String::isEmpty)) return all;
        return all.stream().filter(d -> laundries.contains(str(d, "laundryId")) && (devices.isEmpty()
                || devices.contains(str(d, "id")) || devices.contains("L" + str(d, "laundryId")))).collect(Collectors.toList());
    }

    List<JsonObject> ordersFor(Req q, List<JsonObject> devs, String day) {
        List<String> ids = devs.stream().map(d -> str(d, "id")).collect(Collectors.toList());
        return rows("orders", q, o -> ids.contains(str(o, "deviceId")) && str(o, "orderTime").startsWith(day));
    }

    /** Income, use rate and failure rate of some devices' orders. */
    static JsonObject stat(JsonObject row, List<JsonObject> orders, int deviceCount) {
        List<JsonObject> paidOrders = orders.stream().filter(o -> PAID.contains(str(o, "orderStatus"))).collect(Collectors.toList());
        int faults = (int) orders.stream().filter(o -> !str(o, "faultName").isEmpty()).count();
        // runTime is summed over paid orders in minutes and turned into hours. The use rate is
        // those hours over deviceCount × 24, in percent: 720 minutes on 2 devices gives 12 h and
        // 12 × 100 / 48 = 25. The failure rate counts faults over all orders, paid or not.
        double run = Store.money(paidOrders.stream().mapToDouble(o -> num(o, "runTime")).sum() / 60); // minutes to hours
        double use = deviceCount == 0 ? 0 : Store.money(run * 100 / (deviceCount * 24.0));
        return Store.put(row, "amount", sum(paidOrders, "actualPrice"), "orderCount", paidOrders.size(), "count", orders.size(), "deviceCount", deviceCount,
                "runTime", run, "useRate", use, "failureOrderCount", faults, "failureRate", orders.isEmpty() ? 0 : Store.money(faults * 100.0 / orders.size()));
    }

    /** Adds the totals over all rows (sumAmount, sumorderCount ...) to each row. */
    static JsonArray sums(List<JsonObject> rows) {
        double amount = sum(rows, "amount"), run = sum(rows, "runTime");
        int orders = (int) sum(rows, "orderCount"), faults = (int) sum(rows, "failureOrderCount"), all = (int) sum(rows, "count");
        // The device total is the largest deviceCount of any row, not their sum. sumUseRate
        // divides the summed hours by that total × 24 × the number of rows, and sumRunTime is cut
        // to whole hours.
        int devs = rows.stream().mapToInt(r -> in(r, "deviceCount")).max().orElse(0);
        for (JsonObject r : rows)
            Store.put(r, "sumAmount", amount, "sumorderCount", orders, "sumRunTime", (int) run, "sumDeviceCount", devs,
                    "sumUseRate", devs == 0 || rows.isEmpty() ? 0 : Store.money(run * 100 / (devs * 24.0 * rows.size())),
                    "sumfailureOrderCount", faults, "sumfailureRate", all == 0 ? 0 : Store.money(faults * 100.0 / all));
        return arr(rows);
    }

    // ================================================================ notices, messages, class room

    void notices() {
        on("/api/laundry/notice/list.api", q -> page(rows("laundryNotices", q).stream().map(this::notice).collect(Collectors.toList()), q));
        on("/api/laundry/notice/info.api", q -> notice(own("laundryNotices", q, "noticeId")));
        on("/api/laundry/notice/temp.api", q -> st.config.get("noticeTemplates"));
        on("/api/laundry/notice/add.api", q -> {
            if (q.s("content").isEmpty()) throw err("10045", "请输入公告内容");
            if (q.ids("laundryIds").isEmpty()) throw err("10020", "请选择洗衣点");
            if (q.s("endDate").compareTo(q.s("startDate")) < 0) throw err("10046", "结束时间不能早于开始时间");
            st.add("laundryNotices", fill(mine(q, "status", "1"), q, "laundryIds startDate endDate type content"));
            return ok(null, "公告已发布");
        });
        on("/api/laundry/notice/end.api", q -> {
            own("laundryNotices", q, "noticeId").addProperty("status", "3");
            return ok(null, "公告已结束");
        });
        // platform notices to the merchant
        on("/api/message/queryMerchantNotice.api", q -> arr(rows("notices", q, n -> !n.has("_read"))));
        on("/api/message/merchantReadNotice.api", q -> {
            own("notices", q, "noticeId").addProperty("_read", true);
            return null;
        });
        on("/common/common/getPushMessage.api", q -> {
            JsonObject n = rows("notices", q).stream().findFirst().orElse(null);
            return obj("context", str(n, "context"), "id", str(n, "id"));
        });
        // message center
        on("/api/message/getMessageList.api", q -> page(rows("messages", q).stream().map(m -> Store.put(m.deepCopy(), "isRead", m.has("_read") ? 1 : 0))
                .collect(Collectors.toList()), q));
        on("/api/message/queryAppMessageById.api", q -> {
            JsonObject m = own("messages", q, "messageId");
            m.addProperty("_read", true);
            return m;
        });
        on("/api/message/countAPPMessage.api", q -> obj("unreadCount", rows("messages", q, m -> !m.has("_read")).size()));
        on("/api/message/pv.api", q -> {
            JsonObject m = st.byId("messages", q.s("messageId"));
            if (m != null) m.addProperty("_read", true);
            JsonObject c = st.byId("classRoom", q.s("messageId"));
            if (c != null) c.addProperty("pv", in(c, "pv") + 1);
            return null;
        });
        on("/common/common/queryWashClass.api", q -> page(filter(st.t("classRoom"), q, "tittleName:tittle~"), q));
        on("/common/common/queryPushMessage.api", q -> st.need("classRoom", q.s("messageId")));
    }

    /** A laundry notice with its state from its dates (unless ended) and its laundry names. */
    JsonObject notice(JsonObject n) {
        JsonObject o = n.deepCopy();
        // Unless ended ("3"), the state comes from today: before startDate gives "1", after
        // endDate gives "3", and otherwise "2". An empty endDate sorts before any date, so such a
        // notice reads as "3" once it has started.
        if (!"3".equals(str(n, "status")))
            o.addProperty("status", Store.today().compareTo(day(n, "startDate")) < 0 ? "1" : Store.today().compareTo(day(n, "endDate")) > 0 ? "3" : "2");
        JsonObject t = find(st.config.getAsJsonArray("noticeTemplates"), "type", str(n, "type"));
        o.addProperty("typeName", t == null ? "公告" : str(t, "title"));
        JsonArray items = new JsonArray();
        for (String id : str(n, "laundryIds").split(",")) {
            JsonObject l = st.byId("laundries", id.trim());
            if (l != null) items.add(obj("laundryId", str(l, "id"), "laundryName", str(l, "name")));
        }
        o.add("noticeItem", items);
        return o;
    }
}
