/*
 * Robolectric tests of the statistics module: daily figures over a period, the laundry and device
 * lists of one day, and a device's fault records. Each test first logs in, opens the module and
 * waits until all three tab pages have rows. It then checks on-screen texts against figures it
 * recomputes from the orders in the test server's store, using the same day and device filters and
 * the same four paid statuses. The laundry list, device list and fault record screens are reached
 * in that order, each from a row tapped on the screen before it.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical.DeviceStatisticListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical.FaultRecordListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical.LaundryStatisticListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical.ScreenStatisticActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical.SelectDeviceActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical.StatisticPageActivity;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.WheelView;
import com.galdarix.washcallmanager.mvp.view.fragment.statistic.StatisticMainPageFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

/** Statistics: daily figures of a period, the laundry and device lists of a day, a device's fault records. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends AppTestBase {
    /**
     * The ISO form of yesterday, for example "2024-05-09". Both the lists' day rows and the
     * orderTime prefixes use this form, so one string serves both.
     */
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    /**
     * Keeps the orders whose orderTime starts with the given ISO day. When deviceIds is non-null,
     * it also keeps only those whose deviceId is in that comma-separated list. For example, "4,5"
     * keeps devices 4 and 5, and null keeps every device.
     */
    private List<JsonObject> ordersOn(String day, String deviceIds) {
        // Matching by prefix works because orderTime starts with the date, as in "2024-05-09
        // 10:00:00".
        return server.store().t("orders").stream().filter(o -> o.get("orderTime").getAsString().startsWith(day)
                && (deviceIds == null || List.of(deviceIds.split(",")).contains(o.get("deviceId").getAsString()))).collect(Collectors.toList());
    }

    /**
     * Counts an order as paid only for these four status codes. The income count, the amount and
     * the run hours below are all computed from paid orders only.
     */
    private static boolean paid(JsonObject o) {
        return List.of("103", "104", "108", "110").contains(o.get("orderStatus").getAsString());
    }

    /** Lays a list out tall enough for all its rows, as scrolling through it would show them. */
    private static ListView all(View root, int listId) {
        // The 480x4000 exact size makes the ListView create a view for every row at once.
        // Otherwise it builds views only for the rows that fit, and texts further down would be
        // missing.
        ListView l = root.findViewById(listId);
        l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 480, 4000);
        idle();
        return l;
    }

    /**
     * Counts only the data rows of a list. Headers and footers are subtracted, since a wrapping
     * adapter includes them in its count. A list that has no adapter yet counts as 0.
     */
    private static int rows(View root, int listId) {
        ListView l = root.findViewById(listId);
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** The page of one tab: 1 use rate, 2 income, 3 failure rate. */
    private static View page(Activity a, String type) {
        // Picks the StatisticMainPageFragment whose "pageType" argument matches. It returns that
        // fragment's root view, so callers can search inside one tab even though all three tabs
        // use the same list id.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof StatisticMainPageFragment && type.equals(f.getArguments().getString("pageType"))) return f.getView();
        // Fails the test, rather than returning null, when no tab of that type is attached.
        throw new AssertionError("no page " + type);
    }

    private StatisticPageActivity statistics() {
        MainActivity main = LoginTest.logIn();
        openModule(main, "统计分析");
        StatisticPageActivity s = next(main, StatisticPageActivity.class);
        // The loads of all three tabs must have finished before any test reads figures or picks
        // dates.
        waitFor(() -> rows(page(s, "1"), R.id.mlv_bill_water) > 0 && rows(page(s, "2"), R.id.mlv_bill_water) > 0
                && rows(page(s, "3"), R.id.mlv_bill_water) > 0);
        return s;
    }

    /** From a tab's day row to that day's laundry list. */
    private LaundryStatisticListActivity laundries(StatisticPageActivity s, String type) {
        View p = page(s, type);
        // The tab's list is laid out first so that the row for yesterday exists as a view and can
        // be tapped.
        all(p, R.id.mlv_bill_water);
        tapEntry(p, YESTERDAY);
        LaundryStatisticListActivity l = next(s, LaundryStatisticListActivity.class);
        // The laundry list is filled after its request returns, so it is laid out again only once
        // it has rows.
        waitFor(() -> rows(l.getWindow().getDecorView(), R.id.xlv_list) > 0);
        all(l.getWindow().getDecorView(), R.id.xlv_list);
        return l;
    }

    @Test
    public void mainPageShowsDailyIncomeOrdersUseAndFailureOfTheLastWeek() {
        StatisticPageActivity s = statistics();
        assertTrue(texts(s).containsAll(List.of("设备使用率", "设备营收", "设备故障率")));
        View income = page(s, "2");
        // With no period chosen, each tab shows seven day rows.
        assertEquals(7, rows(income, R.id.mlv_bill_water));
        all(income, R.id.mlv_bill_water);
        List<JsonObject> paidYesterday = ordersOn(YESTERDAY, null).stream().filter(StatisticsTest::paid).collect(Collectors.toList());
        double amount = paidYesterday.stream().mapToDouble(o -> o.get("actualPrice").getAsDouble()).sum();
        List<String> t = texts(income);
        int row = t.indexOf(YESTERDAY);
        // The income row reads: day, order count, amount. For example, two paid orders of 3.0 and
        // 4.5 must show as "2" and "7.5", because String.valueOf formats the double sum.
        assertEquals(List.of(String.valueOf(paidYesterday.size()), String.valueOf(amount)), t.subList(row + 1, row + 3));

        View failure = page(s, "3");
        all(failure, R.id.mlv_bill_water);
        t = texts(failure);
        row = t.indexOf(YESTERDAY);
        long faults = ordersOn(YESTERDAY, null).stream().filter(o -> o.has("faultName")).count();
        assertEquals(String.valueOf((int) faults), t.get(row + 1));
        // The failure row reads: day, fault count, another cell, then a rate in the fourth cell.
        // The rate is faults*100/orders over all of the day's orders, paid or not. For example, 1
        // fault out of 4 orders gives "25.0", and a day with no orders gives "0.0".
        assertEquals(String.valueOf(ordersOn(YESTERDAY, null).size() > 0 ? faults * 100.0 / ordersOn(YESTERDAY, null).size() : 0.0), t.get(row + 3));

        View use = page(s, "1");
        all(use, R.id.mlv_bill_water);
        t = texts(use);
        row = t.indexOf(YESTERDAY);
        // Run minutes of paid orders are turned into hours and rounded to two decimals. For
        // example, 210 minutes gives 3.5.
        double hours = Math.round(paidYesterday.stream().mapToDouble(o -> o.get("runTime").getAsDouble()).sum() / 60 * 100) / 100.0;
        // The rate divides hours by 24 times the number in the row's third cell, and is shown as a
        // percentage with two decimals. For example, 3.5 hours with "2" in that cell gives 350/48
        // = 7.2916…, which rounds to 7.29.
        double rate = Math.round(hours * 100 / (Integer.parseInt(t.get(row + 2)) * 24.0) * 100) / 100.0;
        assertEquals(List.of(String.valueOf(hours), String.valueOf(rate)), List.of(t.get(row + 1), t.get(row + 3)));
    }

    /** Hands an activity's result back to the one that started it for a result. */
    private static void deliver(Activity to, Intent started, Activity from) {
        // The result code and intent set by the finishing activity are passed to the one that
        // started it. The started intent must be the one that was peeked before that activity was
        // built, so Robolectric can match the request.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    @Test
    public void filteringByLaundryPointRecomputesTheFigures() {
        StatisticPageActivity s = statistics();
        click(page(s, "2"), R.id.lly_screen);
        // The intent is peeked before the screen is built, so it is still available when the
        // result is delivered back to s.
        Intent toScreen = shadowOf(s).peekNextStartedActivityForResult().intent;
        ScreenStatisticActivity screen = next(s, ScreenStatisticActivity.class);
        waitFor(() -> rows(screen.getWindow().getDecorView(), R.id.xlv_laundry_point_list) > 0);
        tapIcon(screen.findViewById(R.id.toolbar), R.drawable.cion_sousuio);
        type(screen, R.id.et_search_class, "朝阳");
        click(screen.getWindow().getDecorView(), R.id.iv_search);
        // The search for the name must narrow the laundry point list to exactly one row before
        // that row is tapped.
        waitFor(() -> rows(screen.getWindow().getDecorView(), R.id.xlv_laundry_point_list) == 1);
        tapRow(screen.getWindow().getDecorView(), "朝阳花园社区洗衣房");
        click(screen.getWindow().getDecorView(), R.id.tv_commint);
        Intent toSelect = shadowOf(screen).peekNextStartedActivityForResult().intent;
        SelectDeviceActivity devices = next(screen, SelectDeviceActivity.class);
        waitFor(() -> rows(devices.getWindow().getDecorView(), R.id.xlv_devices) > 0);
        // The chosen laundry point is expected to list two devices.
        assertEquals(2, rows(devices.getWindow().getDecorView(), R.id.xlv_devices));

        // The first tap on select-all leaves no device chosen, so confirming must be refused with
        // the toast. The second tap chooses all of them again, and confirming then finishes the
        // screen.
        click(devices.getWindow().getDecorView(), R.id.cb_all_select);
        click(devices.getWindow().getDecorView(), R.id.tv_commint);
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        click(devices.getWindow().getDecorView(), R.id.cb_all_select);
        click(devices.getWindow().getDecorView(), R.id.tv_commint);
        assertTrue(devices.isFinishing());
        // Results travel back one step at a time, from devices to screen and then from screen to
        // the main page. Each step must happen before the next: the screen finishes only once it
        // has received the device choice.
        deliver(screen, toSelect, devices);
        assertTrue(screen.isFinishing());
        deliver(s, toScreen, screen);

        // Orders of the two devices, 4 and 5, under the chosen point. The income tab must show
        // only these once the filter is applied.
        List<JsonObject> paidThere = ordersOn(YESTERDAY, "4,5").stream().filter(StatisticsTest::paid).collect(Collectors.toList());
        View income = page(s, "2");
        waitFor(() -> {
            // The list is laid out again on every try, because the rows are replaced when the
            // filtered figures arrive.
            all(income, R.id.mlv_bill_water);
            List<String> t = texts(income);
            int row = t.indexOf(YESTERDAY);
            return row >= 0 && t.get(row + 1).equals(String.valueOf(paidThere.size()))
                    && t.get(row + 2).equals(String.valueOf(paidThere.stream().mapToDouble(o -> o.get("actualPrice").getAsDouble()).sum()));
        });
    }

    @Test
    public void aDaysLaundryListLeadsToItsDevicesFigures() {
        LaundryStatisticListActivity l = laundries(statistics(), "2");
        // The list shows laundry names cut short with "...". The tap below uses that shortened
        // text.
        assertTrue(texts(l).toString(), texts(l).containsAll(List.of("洗衣点数据", "海淀大学...", "朝阳花园...")));
        tapEntry(l.getWindow().getDecorView(), "朝阳花园...");
        DeviceStatisticListActivity d = next(l, DeviceStatisticListActivity.class);
        waitFor(() -> rows(d.getWindow().getDecorView(), R.id.xlv_list) > 0);
        all(d.getWindow().getDecorView(), R.id.xlv_list);
        List<String> t = texts(d);
        // Only the devices of the tapped point are listed: 104 and 105 appear, and 101 does not.
        assertTrue(t.toString(), t.containsAll(List.of("860000000000104", "860000000000105")));
        assertFalse(t.contains("860000000000101"));
        // The paid amount of device 4 alone must appear among the device list's texts.
        double amount = ordersOn(YESTERDAY, "4").stream().filter(StatisticsTest::paid).mapToDouble(o -> o.get("actualPrice").getAsDouble()).sum();
        assertTrue(t.contains(String.valueOf(amount)));
    }

    @Test
    public void searchesALaundryByNameAndADeviceByCode() {
        LaundryStatisticListActivity l = laundries(statistics(), "1");
        View root = l.getWindow().getDecorView();
        tapIcon(root, R.drawable.icon_search_coupon);
        EditText search = l.findViewById(R.id.et_search_class);
        // A name that matches nothing must switch the list to its empty-state text.
        search.setText("不存在的洗衣点");
        assertTrue(texts(l).contains("暂无数据"));
        search.setText("朝阳");
        all(root, R.id.xlv_list);
        // A partial name keeps only the one matching laundry point.
        assertEquals(1, rows(root, R.id.xlv_list));
        assertTrue(texts(l).contains("朝阳花园..."));
        assertFalse(texts(l).contains("海淀大学..."));

        tapEntry(root, "朝阳花园...");
        DeviceStatisticListActivity d = next(l, DeviceStatisticListActivity.class);
        View droot = d.getWindow().getDecorView();
        // Both devices of the point must be listed before filtering.
        waitFor(() -> rows(droot, R.id.xlv_list) == 2);
        tapIcon(droot, R.drawable.icon_search_coupon);
        ((EditText) d.findViewById(R.id.et_search_class)).setText("0105");
        // The code search matches part of a device code: "0105" keeps only 860000000000105.
        all(droot, R.id.xlv_list);
        assertEquals(1, rows(droot, R.id.xlv_list));
        assertTrue(texts(d).contains("860000000000105"));
    }

    @Test
    public void aDevicesFaultRecordsOfTheDay() {
        LaundryStatisticListActivity l = laundries(statistics(), "3");
        tapEntry(l.getWindow().getDecorView(), "朝阳花园...");
        DeviceStatisticListActivity d = next(l, DeviceStatisticListActivity.class);
        waitFor(() -> rows(d.getWindow().getDecorView(), R.id.xlv_list) > 0);
        all(d.getWindow().getDecorView(), R.id.xlv_list);
        tapEntry(d.getWindow().getDecorView(), "860000000000104");
        FaultRecordListActivity f = next(d, FaultRecordListActivity.class);
        // The records arrive after a request, so the test waits for the fault name before checking
        // its code and its day.
        waitFor(() -> texts(f).contains("进水超时"));
        assertTrue(texts(f).containsAll(List.of("E1", YESTERDAY)));
    }

    /**
     * The format in which the page header shows the ends of the period.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    /** Taps a period end, turns the picker's year, month and day wheels to the date and confirms. */
    private static void pickDate(View page, int field, LocalDate d) {
        click(page, field);
        View dialog = latestDialog().getWindow().getDecorView();
        List<WheelView> w = viewsOf(dialog, WheelView.class);
        // Hidden wheels are dropped, so the first three left are year, month and day in that
        // order.
        w.removeIf(wheel -> wheel.getVisibility() != View.VISIBLE);
        // the picker offers ten years back to yesterday: its year wheel starts ten years ago, month and day at 1
        w.get(0).setCurrentItem(d.getYear() - (LocalDate.now().getYear() - 10));
        // Months and days are zero-based items. For example, March 2 is month item 2 and day item
        // 1.
        w.get(1).setCurrentItem(d.getMonthValue() - 1);
        w.get(2).setCurrentItem(d.getDayOfMonth() - 1);
        clickText(dialog, "确定");
    }

    private static boolean shows(View page, int rows, LocalDate day) {
        all(page, R.id.mlv_bill_water);
        // A tab counts as showing the period only when its row count matches and the given day is
        // among its texts. The list is laid out first so the texts of every row exist.
        return rows(page, R.id.mlv_bill_water) == rows && texts(page).contains(day.toString());
    }

    private void addOrder(int copyOf, int id, LocalDate day) {
        // A deep copy is taken so the stored order being copied stays unchanged. Only the id and
        // orderTime are replaced, and every other field, such as status, price and fault, is kept.
        JsonObject o = server.store().byId("orders", copyOf).deepCopy();
        o.addProperty("id", id);
        o.addProperty("orderTime", day + " 10:00:00");
        server.store().t("orders").add(o);
    }

    @Test
    public void aChosenPeriodShowsItsDaysFiguresOnly() {
        // The period runs from 20 to 14 days ago, which is seven days including both ends.
        LocalDate from = LocalDate.now().minusDays(20), to = LocalDate.now().minusDays(14);
        addOrder(6, 901, from.plusDays(4)); // paid, with a fault
        addOrder(1, 902, to);
        addOrder(1, 903, to.plusDays(1));
        // Orders on the day before the start and the day after the end check that neither boundary
        // day leaks into the period.
        addOrder(1, 904, from.minusDays(1));
        // The orders are added before the module opens, so every later load of figures includes
        // them.
        StatisticPageActivity s = statistics();
        View income = page(s, "2");
        pickDate(income, R.id.tv_start_statistics_time, from);
        // With only the start moved, the list runs from 20 days ago to yesterday, which is 20
        // rows, on every tab.
        waitFor(() -> shows(page(s, "2"), 20, from) && shows(page(s, "1"), 20, from) && shows(page(s, "3"), 20, from));
        pickDate(income, R.id.tv_end_statistics_time, to);
        // With the end set as well, each tab shows 7 rows ending on the chosen end day.
        waitFor(() -> shows(page(s, "2"), 7, to) && shows(page(s, "1"), 7, to) && shows(page(s, "3"), 7, to));
        // The header shows the chosen start, "至", then the end, in the SHOWN format.
        assertEquals(List.of(from.format(SHOWN), "至", to.format(SHOWN)), texts(income).subList(0, 3));

        List<String> t = texts(income), f = texts(page(s, "3"));
        assertFalse(t.contains(from.minusDays(1).toString()) || t.contains(to.plusDays(1).toString()));
        // Each day of the period is checked against its own recomputed paid count, paid amount and
        // fault count.
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            List<JsonObject> paid = ordersOn(d.toString(), null).stream().filter(StatisticsTest::paid).collect(Collectors.toList());
            int row = t.indexOf(d.toString());
            assertEquals(List.of(String.valueOf(paid.size()), String.valueOf(paid.stream().mapToDouble(o -> o.get("actualPrice").getAsDouble()).sum())),
                    t.subList(row + 1, row + 3));
            assertEquals(String.valueOf(ordersOn(d.toString(), null).stream().filter(o -> o.has("faultName")).count()),
                    f.get(f.indexOf(d.toString()) + 1));
        }
        // The copy of order 6 placed four days after the start must show exactly one fault on that
        // day.
        assertEquals("1", f.get(f.indexOf(from.plusDays(4).toString()) + 1));
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        StatisticPageActivity s = statistics();
        // The end is moved to 14 days ago, earlier than the default seven-day period's start. The
        // refusal toast below is expected.
        pickDate(page(s, "2"), R.id.tv_end_statistics_time, LocalDate.now().minusDays(14));
        assertEquals("时间范围不能小于3天，请重新选择", ShadowToast.getTextOfLatestToast());
        idle();
        // After the refusal, the tab still shows the default seven days ending yesterday.
        assertEquals(7, rows(page(s, "2"), R.id.mlv_bill_water));
        assertTrue(texts(page(s, "2")).contains(YESTERDAY));
    }
}
