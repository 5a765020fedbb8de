/*
 * Robolectric tests of the order screens, water bills, monthly statements and fault orders, all
 * reached after LoginTest.logIn. Each check compares what the screens show with counts or sums
 * computed from the same server store the app reads, so the expected numbers follow the seeded
 * data instead of being fixed. The private helpers locate an OrderListFragment by its orderStatus
 * argument, count or scroll to its ListView rows, and open details from a row. Actions such as
 * cancel, refund, reset and restart are confirmed in a dialog. The tests then poll both the server
 * store and the visible texts, because each request completes asynchronously.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galdarix.washcallmanager.mvp.modle.been.OrderDetailBean;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.ContrastivesBillActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.HuntBillActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.OrderDetailActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.WaterBillsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager.SendCouponActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.order.HuntOrderActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.order.OrderManageActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.order.OrderProcessActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.shortcutmodel.FaultOrderActivity;
import com.galdarix.washcallmanager.mvp.view.fragment.OrderListFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;
import java.util.stream.Collectors;

/** Orders, water bills, the monthly statement (对账单) and fault orders, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends AppTestBase {

    private JsonObject order(String code) {
        // Scans every stored order for an exact orderCode match and fails the test, instead of
        // returning null, when none matches.
        for (JsonObject o : server.store().t("orders")) if (code.equals(o.get("orderCode").getAsString())) return o;
        throw new AssertionError("no order " + code);
    }

    /**
     * Counts the stored orders that match the predicate, giving the expected row count for a list
     * tab.
     */
    private long ordersWhere(java.util.function.Predicate<JsonObject> p) {
        return server.store().t("orders").stream().filter(p).count();
    }

    /** The view of the order list page of one tab (1 all, 2 in progress, 3 fault, 4 refunded). */
    private static View tab(Activity a, int type) {
        // Tabs are told apart only by the int under "orderStatus" in each fragment's arguments; a
        // fragment that is not yet attached is skipped.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof OrderListFragment && f.getArguments().getInt("orderStatus") == type) return f.getView();
        throw new AssertionError("no tab " + type);
    }

    /** Rows of an order list page (the list shows as many of them as fit). */
    private static int rows(View page) {
        ListView list = page.findViewById(R.id.xlv);
        // Header and footer views are counted by the adapter, so they are subtracted. For example,
        // an adapter count of 7 with one header and one footer gives 5 order rows. A page whose
        // adapter is not set yet counts as 0, so the callers' waits keep polling.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row an order list page shows for an order (as scrolling to it would show it). */
    private static View row(View page, String code) {
        ListView list = page.findViewById(R.id.xlv);
        // Walks adapter positions, which include any header; non-order items such as headers fail
        // the instanceof check and are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof OrderDetailBean && code.equals(((OrderDetailBean) list.getAdapter().getItem(i)).getOrderCode())) {
                // setSelection scrolls the row into view, and idle lets the layout pass create its
                // child view.
                list.setSelection(i);
                idle();
                // ListView children are indexed from the first visible position. If the row is at
                // adapter position 12 and position 10 is the first shown, the child is number 2.
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                // The adapter position is kept on the row under the list's own id so that
                // tapOrderRow can pass it to performItemClick without searching again.
                row.setTag(R.id.xlv, i);
                return row;
            }
        throw new AssertionError("no row " + code);
    }

    /** Taps an order's row in a list page. */
    private static void tapOrderRow(View page, String code) {
        ListView list = page.findViewById(R.id.xlv);
        View row = row(page, code);
        int i = (Integer) row.getTag(R.id.xlv);
        // The position passed is the full adapter index including headers, as ListView's item
        // click expects.
        list.performItemClick(row, i, list.getItemIdAtPosition(i));
        idle();
    }

    /** Waits until the screen shows the text. */
    private static void waitShows(Activity a, String text) {
        waitShows(a, text::equals);
    }

    private static void waitShows(Activity a, java.util.function.Predicate<String> text) {
        try {
            // Waits until any visible text passes the predicate.
            waitFor(() -> texts(a).stream().anyMatch(text));
        } catch (AssertionError e) {
            // On timeout the assertion is rethrown with every text currently on screen, so a
            // failure shows what was displayed instead.
            throw new AssertionError("not in " + texts(a));
        }
    }

    private static void confirm() {
        clickText(latestDialog().getWindow().getDecorView(), "确定");
    }

    /** The order list from its tile, waiting for the first tab's rows. */
    private OrderManageActivity orders(MainActivity main) {
        openModule(main, "订单管理");
        OrderManageActivity a = next(main, OrderManageActivity.class);
        // The activity opens on the first (all) tab; its rows arrive asynchronously, so callers
        // get the screen only after at least one row is listed.
        waitFor(() -> rows(tab(a, 1)) > 0);
        return a;
    }

    /** Opens an order's details from its row in a list page. */
    private OrderDetailActivity detail(Activity list, View page, String code) {
        tapOrderRow(page, code);
        OrderDetailActivity d = next(list, OrderDetailActivity.class);
        // The order code appearing as a text marks the details as loaded.
        waitFor(() -> texts(d).contains(code));
        return d;
    }

    @Test
    public void listsOrdersByStateWithDetailsAndProcessRecord() {
        // the list and the details both carry the device's category, here one the app does not know
        server.store().byId("devices", 4).addProperty("deviceCategoryId", 900);
        OrderManageActivity a = orders(LoginTest.logIn());
        assertTrue(texts(a).containsAll(List.of("订单管理", "全部", "进行中", "故障", "已退款")));
        tapEntry(a.getWindow().getDecorView(), "故障");
        tapEntry(a.getWindow().getDecorView(), "已退款");
        // The fault and refunded tabs are opened first, so that their pages exist before being
        // counted.
        waitFor(() -> rows(tab(a, 3)) > 0 && rows(tab(a, 4)) > 0);
        // The fault tab must list exactly the stored orders whose status is "107" or "110".
        assertEquals(ordersWhere(o -> List.of("107", "110").contains(o.get("orderStatus").getAsString())), rows(tab(a, 3)));
        assertTrue(texts(row(tab(a, 3), "OD0006")).contains("故障已支付"));
        assertTrue(texts(row(tab(a, 4), "OD0008")).contains("已退款"));

        OrderDetailActivity d = detail(a, tab(a, 3), "OD0006");
        assertTrue(texts(d).toString(), texts(d).containsAll(List.of("订单详情", "故障已支付", "1号洗鞋机", "进水超时", "¥ 6.00", "未知类型", "复位")));
        // rows without a value are hidden, each on its own
        assertFalse(texts(d).contains("取消时间"));
        clickText(d.getWindow().getDecorView(), "复制");
        // The copy button puts the order's user phone onto the system clipboard as its first clip
        // item.
        assertEquals("13700000006", ((android.content.ClipboardManager) d.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        click(d.getWindow().getDecorView(), R.id.tv_order_process);
        OrderProcessActivity p = next(d, OrderProcessActivity.class);
        // Process-record lines carry a two-space prefix, so they are matched by substring and
        // suffix instead of equality.
        waitShows(p, t -> t.contains("  故障已支付，"));
        assertTrue(texts(p).contains("订单号：OD0006"));
        assertTrue(texts(p).stream().anyMatch(t -> t.endsWith("  已支付，执行人：13700000006")));
    }

    @Test
    public void todaysOrdersTileShowsOnlyTodaysOrders() {
        MainActivity main = LoginTest.logIn();
        waitFor(() -> texts(main).contains("今日订单(笔)"));
        tapEntry(main.getWindow().getDecorView(), "今日订单(笔)");
        OrderManageActivity a = next(main, OrderManageActivity.class);
        waitFor(() -> rows(tab(a, 1)) > 0);
        assertTrue(texts(a).contains("今日订单"));
        String today = LocalDate.now().toString();
        // The tile filters by orderTime starting with today's ISO date, so the expected count is
        // every stored order placed today.
        assertEquals(ordersWhere(o -> o.get("orderTime").getAsString().startsWith(today)), rows(tab(a, 1)));
    }

    @Test
    public void searchesOrdersByPhoneAndDate() {
        OrderManageActivity a = orders(LoginTest.logIn());
        tapIcon(a.getWindow().getDecorView(), R.drawable.cion_sousuio);
        HuntOrderActivity h = next(a, HuntOrderActivity.class);
        click(h.getWindow().getDecorView(), R.id.tv_query);
        // With no phone or date entered, the query is refused with a toast and no screen is
        // opened.
        assertEquals("请输入至少一个值", ShadowToast.getTextOfLatestToast());

        ((EditText) h.findViewById(R.id.et_phone)).setText("13700000001");
        click(h.getWindow().getDecorView(), R.id.tv_order_time);
        // Confirming the date dialog without turning it selects its default, which the next
        // assertion requires to be today's date.
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        String today = LocalDate.now().toString();
        assertTrue(texts(h).contains(today));
        click(h.getWindow().getDecorView(), R.id.tv_query);
        OrderManageActivity found = next(h, OrderManageActivity.class);
        waitFor(() -> rows(tab(found, 1)) > 0);
        assertTrue(texts(found).contains("搜索结果"));
        assertEquals(ordersWhere(o -> o.get("userPhone").getAsString().equals("13700000001") && o.get("orderTime").getAsString().startsWith(today)),
                rows(tab(found, 1)));
        // The row masks the middle four digits of the phone: 13700000001 is shown as 137****0001.
        assertTrue(texts(row(tab(found, 1), "OD0001")).contains("137****0001"));
    }

    @Test
    public void closesAnUnpaidOrder() {
        OrderManageActivity a = orders(LoginTest.logIn());
        OrderDetailActivity d = detail(a, tab(a, 1), "OD0004");
        clickText(d.getWindow().getDecorView(), "取消订单");
        confirm();
        waitFor(() -> "105".equals(order("OD0004").get("orderStatus").getAsString()));
        waitFor(() -> "订单已经取消".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> texts(d).contains("已取消"));
    }

    @Test
    public void givesTheUserACompensationCoupon() {
        OrderManageActivity a = orders(LoginTest.logIn());
        OrderDetailActivity d = detail(a, tab(a, 1), "OD0001");
        clickText(d.getWindow().getDecorView(), "补偿券");
        SendCouponActivity s = next(d, SendCouponActivity.class);
        assertTrue(texts(s).contains("13700000001"));
        int before = server.store().t("coupons").size();
        click(s.getWindow().getDecorView(), R.id.tv_send);
        waitFor(() -> "洗衣券发放成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, server.store().t("coupons").size());
        // The new coupon is expected at index 0, ahead of the coupons seeded before it.
        assertEquals("13700000001", server.store().t("coupons").get(0).get("phoneNumb").getAsString());
        // Sending the coupon also sets isSendCoupun to 1 on the order itself.
        assertEquals(1, order("OD0001").get("isSendCoupun").getAsInt());
    }

    @Test
    public void refundsAFinishedOrderFromTheList() {
        OrderManageActivity a = orders(LoginTest.logIn());
        OrderDetailActivity d = detail(a, tab(a, 1), "OD0003");
        clickText(d.getWindow().getDecorView(), "退款");
        confirm();
        waitFor(() -> "114".equals(order("OD0003").get("orderStatus").getAsString()));
        assertTrue(server.store().t("refunds").stream().anyMatch(r -> "OD0003".equals(r.get("orderCode").getAsString())));
        waitFor(() -> texts(d).contains("已退款"));
        // Because contains matches whole strings, the refunded-status text does not count here;
        // this checks that the refund button itself is gone.
        assertFalse(texts(d).contains("退款"));
    }

    @Test
    public void resetsAndRestartsTheDeviceOfARunningOrder() {
        OrderManageActivity a = orders(LoginTest.logIn());
        OrderDetailActivity d = detail(a, tab(a, 1), "OD0002");
        clickText(d.getWindow().getDecorView(), "复位");
        confirm();
        waitFor(() -> "已开始复位".equals(ShadowToast.getTextOfLatestToast()));
        clickText(d.getWindow().getDecorView(), "强启");
        confirm();
        waitFor(() -> "正在启动。。。".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> cmds = server.deviceCommands();
        // deviceCommands lists the newest first, so the earlier reset is at index 1 and the later
        // start at index 0.
        assertEquals("reset", cmds.get(1).get("command").getAsString());
        assertEquals("start", cmds.get(0).get("command").getAsString());
        assertEquals("860000000000102", cmds.get(0).get("deviceCode").getAsString());
    }

    @Test
    public void restartingAnOfflineDeviceShowsTheServerMessage() {
        OrderManageActivity a = orders(LoginTest.logIn());
        OrderDetailActivity d = detail(a, tab(a, 1), "OD0004");
        // The stored status is changed behind the open screen and pageRefresh makes the details
        // reload it, which brings up the restart button.
        order("OD0004").addProperty("orderStatus", "103");
        d.pageRefresh();
        waitFor(() -> texts(d).contains("强启"));
        clickText(d.getWindow().getDecorView(), "强启");
        confirm();
        waitFor(() -> "设备已掉线，无法启动".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal comes back as a server message, and no command is recorded for the offline
        // device.
        assertTrue(server.deviceCommands().isEmpty());
    }

    @Test
    public void todaysWaterBillsSumTodaysPaidOrders() {
        MainActivity main = LoginTest.logIn();
        waitFor(() -> texts(main).contains("今日流水(元)"));
        tapEntry(main.getWindow().getDecorView(), "今日流水(元)");
        WaterBillsActivity w = next(main, WaterBillsActivity.class);
        waitFor(() -> texts(w).contains("OD0001"));
        // Today's water bill for the seeded data totals 12.00; OD0004 is today's order left out of
        // the sum.
        assertTrue(texts(w).toString(), texts(w).contains("日流水：12.00元"));
        assertTrue(texts(w).containsAll(List.of("今日流水", "OD0002", "OD0003")));
        assertFalse(texts(w).contains("OD0004"));
    }

    @Test
    public void allWaterBillsByMonthOpenTheMonthsDailySums() {
        MainActivity main = LoginTest.logIn();
        waitFor(() -> texts(main).contains("总流水(元)"));
        tapEntry(main.getWindow().getDecorView(), "总流水(元)");
        WaterBillsActivity w = next(main, WaterBillsActivity.class);
        // YearMonth and LocalDate print as year-month and year-month-day ISO strings, the same
        // prefixes the stored orderTime values start with.
        String month = YearMonth.now().toString(), today = LocalDate.now().toString();
        waitShows(w, month);
        assertTrue(texts(w).contains("总流水"));
        click(w.getWindow().getDecorView(), R.id.tv_time);
        // The year popup is only checked for existence; the second tap on the time field comes
        // before the month row is tapped.
        assertNotNull(DeviceTest.popupWith(YearMonth.now().getYear() + "年"));
        click(w.getWindow().getDecorView(), R.id.tv_time);
        tapRow(w.getWindow().getDecorView(), month);
        WaterBillsActivity m = next(w, WaterBillsActivity.class);
        waitShows(m, today);
        // Both sums take actualPrice over orders with status 103, 104, 108 or 110, for the month
        // and for today respectively.
        double monthSum = server.store().t("orders").stream().filter(o -> o.get("orderTime").getAsString().startsWith(month)
                && List.of("103", "104", "108", "110").contains(o.get("orderStatus").getAsString())).mapToDouble(o -> o.get("actualPrice").getAsDouble()).sum();
        double todaySum = server.store().t("orders").stream().filter(o -> o.get("orderTime").getAsString().startsWith(today)
                && List.of("103", "104", "108", "110").contains(o.get("orderStatus").getAsString())).mapToDouble(o -> o.get("actualPrice").getAsDouble()).sum();
        List<String> t = texts(m);
        // The monthly total uses "#,##0.##", so 1234.5 is shown as "1,234.5" and 12.0 as "12".
        assertTrue(t.toString(), t.contains("月流水：" + new java.text.DecimalFormat("#,##0.##").format(monthSum) + "元"));
        // Each daily sum is formatted to two decimals and shown as the text just before its date,
        // so 12 is expected as "12.00" right before today's date.
        assertEquals(String.format("%.2f", todaySum), t.get(t.indexOf(today) - 1));
    }

    @Test
    public void monthlyStatementTotalsTheMonthsBillsAndSearchesAMonth() {
        // A bill created today at 02:00 is put at the head of the bills list, so that the current
        // month always has at least one bill to total.
        JsonObject bill = JsonParser.parseString("{\"id\": 98, \"merchantId\": 1, \"billNO\": \"BL0098\", \"closingStatus\": 0, \"orderCount\": 10,"
                + " \"checkoutAmount\": 55.5, \"serviceCharge\": 0.33, \"realIncome\": \"55.17\", \"deductionAmount\": \"0\", \"refundAmount\": \"0\"}").getAsJsonObject();
        bill.addProperty("createDate", LocalDate.now() + " 02:00:00");
        server.store().t("bills").add(0, bill);
        String ym = YearMonth.now().toString();
        List<JsonObject> month = server.store().t("bills").stream().filter(b -> b.get("createDate").getAsString().startsWith(ym)).collect(Collectors.toList());
        // The expected total adds checkoutAmount over every bill whose createDate falls in the
        // current month, including the one just added.
        double total = month.stream().mapToDouble(b -> b.get("checkoutAmount").getAsDouble()).sum();

        MainActivity main = LoginTest.logIn();
        openModule(main, "对账单");
        ContrastivesBillActivity c = next(main, ContrastivesBillActivity.class);
        waitFor(() -> texts(c).contains("对账单：BL0098"));
        // The year-month string splits on "-" into the year and the two-digit month, which the
        // heading joins around its own characters.
        String[] p = ym.split("-");
        assertTrue(texts(c).toString(), texts(c).contains(p[0] + "年" + p[1] + "月对账总额¥" + new java.text.DecimalFormat("#,##0.###").format(total) + "元"));

        tapIcon(c.getWindow().getDecorView(), R.drawable.cion_sousuio);
        HuntBillActivity h = next(c, HuntBillActivity.class);
        clickText(h.getWindow().getDecorView(), "搜索");
        assertEquals("请输入时间", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(h).contains("请选择对账月份"));
        // Pulling to refresh before a month is chosen must not load any bills.
        h.onRefresh(); // a pull on the list before a month is picked
        settle();
        assertFalse(texts(h).toString(), texts(h).contains("对账单：BL0098"));
        click(h.getWindow().getDecorView(), R.id.tv_time);
        // The month dialog is confirmed with its default selection, which must be the current
        // month for BL0098 to be found.
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        clickText(h.getWindow().getDecorView(), "搜索");
        waitFor(() -> texts(h).contains("对账单：BL0098"));
        // The amount is rounded to cents and printed with Java's double formatting. 55.505 becomes
        // 5550.5, rounds to 5551 and is shown as 55.51, while 55.5 stays "55.5".
        assertTrue(texts(h).toString(), texts(h).containsAll(List.of("金额：" + Math.round(total * 100) / 100.0,
                "订单量：" + month.stream().mapToInt(b -> b.get("orderCount").getAsInt()).sum())));
    }

    @Test
    public void faultOrdersSearchedByPhoneAreHandled() {
        MainActivity main = LoginTest.logIn();
        openModule(main, "故障订单处理");
        FaultOrderActivity f = next(main, FaultOrderActivity.class);
        ((EditText) f.findViewById(R.id.et_search_class)).setText("13700000006");
        click(f.getWindow().getDecorView(), R.id.iv_search);
        OrderManageActivity a = next(f, OrderManageActivity.class);
        waitFor(() -> rows(tab(a, 3)) > 0);
        // The search is by the user's phone, so the all tab must hold every order with that phone,
        // and the fault tab exactly one of them.
        assertEquals(ordersWhere(o -> o.get("userPhone").getAsString().equals("13700000006")), rows(tab(a, 1)));
        assertEquals(1, rows(tab(a, 3)));

        // The refund button is tapped inside the fault row itself, without opening the details.
        clickText(row(tab(a, 3), "OD0006"), "退款");
        confirm();
        waitFor(() -> "114".equals(order("OD0006").get("orderStatus").getAsString()));
    }
}
