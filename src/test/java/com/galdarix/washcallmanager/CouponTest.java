/*
 * Drives the coupon and marketing-activity screens under Robolectric against the test server,
 * checking both what each screen shows and what the server's store holds afterwards. Each test
 * logs in through LoginTest.logIn and opens a home module by its label. The helpers openCoupons,
 * searchPhone, openSend and openMarketing return the next screen only after its server data is
 * shown, so later steps never read a half-loaded list. Tests that write data read the store back
 * by table and id: voiding a coupon, sending coupons, and adding or ending an activity. The tab
 * counts asserted here come from the store's seeded coupons.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager.CouponDetailActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager.LaundryCouponActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager.SearchCouponActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.shortcutmodel.DistributeToBookingActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.SelectLaundryListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.marketing_activities.AddMarketingActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.marketing_activities.MarketingDetailActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.marketing_activities.MarketingListActivity;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Coupons by state, search, details and voiding; sending presale coupons; marketing activities. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends AppTestBase {

    /**
     * Entry point of every coupon test; it returns the list of the freshly opened coupon module.
     */
    private static LaundryCouponActivity openCoupons(MainActivity main) {
        openModule(main, "洗衣券管理");
        LaundryCouponActivity list = next(main, LaundryCouponActivity.class);
        // The wait passes only on an all-tab label with a count other than zero, so the returned
        // screen already holds the loaded counts rather than an empty tab.
        waitFor(() -> texts(list).stream().anyMatch(t -> t.startsWith("全部(") && !t.equals("全部(0)")));
        return list;
    }

    /** Searches the coupons of one phone from the list's search icon. */
    private static LaundryCouponActivity searchPhone(LaundryCouponActivity list, String phone) {
        tapIcon(list.getWindow().getDecorView(), R.drawable.icon_search_coupon);
        // The search icon opens SearchCouponActivity, and its search button opens a new
        // LaundryCouponActivity holding only the results.
        SearchCouponActivity search = next(list, SearchCouponActivity.class);
        ((EditText) search.findViewById(R.id.et_phone)).setText(phone);
        clickText(search.getWindow().getDecorView(), "搜索");
        LaundryCouponActivity found = next(search, LaundryCouponActivity.class);
        // The list shows phones masked, keeping characters 0 to 2 and 7 onward. For an 11-digit
        // number, 13700000009 becomes 137****0009, and waiting for that text means the results
        // have loaded. A phone shorter than 7 characters makes substring throw.
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        waitFor(() -> texts(found).contains(masked));
        return found;
    }

    private JsonObject coupon(int id) {
        // Reads a coupon row by id from the store's "coupons" table, so tests see the server's
        // current state of that coupon.
        return server.store().byId("coupons", id);
    }

    @Test
    public void tabsCountStoredCouponsAndSearchFindsOnePhone() {
        LaundryCouponActivity list = openCoupons(LoginTest.logIn());
        // The seeded state counts 2 unused, 1 used and 1 expired, which add up to the 4 in the all
        // tab.
        assertTrue(texts(list).containsAll(List.of("全部(4)", "未使用(2)", "已使用(1)", "已过期(1)")));

        // the filter drawer: coupon type 体验券
        click(list.getWindow().getDecorView(), R.id.tv_right_fragment);
        // The filter drawer is a fragment, so its own view is used as the search root. This keeps
        // the taps on "体验券" and "确定" inside the drawer.
        View drawer = list.getSupportFragmentManager().findFragmentById(R.id.fragment_coupon_search).getView();
        tapEntry(drawer, "体验券");
        clickText(drawer, "确定");
        // After filtering by that coupon type, the all tab drops to 1, and the next assertion
        // shows that this single coupon is the used one.
        waitFor(() -> texts(list).contains("全部(1)"));
        assertTrue(texts(list).contains("已使用(1)"));

        // The search result screen shows only that phone's coupon: one presale coupon, and no row
        // with another seeded phone's masked number.
        LaundryCouponActivity found = searchPhone(list, "13700000009");
        assertTrue(texts(found).contains("全部(1)"));
        assertTrue(texts(found).contains("预售券"));
        assertFalse(texts(found).contains("137****0001"));
    }

    @Test
    public void couponDetailsThenVoid() {
        LaundryCouponActivity found = searchPhone(openCoupons(LoginTest.logIn()), "13700000009");
        tapEntry(found.getWindow().getDecorView(), "预售券");
        CouponDetailActivity detail = next(found, CouponDetailActivity.class);
        // Voiding waits until the detail shows the unused state, so the void button acts on loaded
        // details.
        waitFor(() -> texts(detail).contains("未使用"));
        clickText(detail.getWindow().getDecorView(), "作废");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        // The test expects the searched presale coupon to be store row 3, and voiding must leave
        // its status at 3.
        waitFor(() -> coupon(3).get("status").getAsInt() == 3);
    }

    private static DistributeToBookingActivity openSend(MainActivity main) {
        openModule(main, "发送预售券");
        DistributeToBookingActivity send = next(main, DistributeToBookingActivity.class);
        // The send screen counts as ready once it shows the "send 1, 99 left" counter text that
        // comes with its loaded data.
        waitFor(() -> texts(send).contains("发送1张，剩余99张"));
        return send;
    }

    /** Picks the given entry of the picker a tap on the field opens. */
    private static void pick(Activity a, int field, int index) {
        click(a.getWindow().getDecorView(), field);
        View dialog = latestDialog().getWindow().getDecorView();
        // Only the first WheelView of the picker dialog is turned, so each picker these tests use
        // is expected to have a single wheel.
        viewsOf(dialog, WheelView.class).get(0).setCurrentItem(index);
        clickText(dialog, "确定");
    }

    private static void fillSend(DistributeToBookingActivity send, String phone, String count, String amount) {
        ((EditText) send.findViewById(R.id.register_alipay_name)).setText(phone);
        // Entry 2 of the coupon-type picker and entry 1 of the ticket picker give the stored
        // couponType "4" and couponCategory 101 that the send test asserts.
        pick(send, R.id.tv_coupon_type, 2);
        pick(send, R.id.distribute_ticket, 1);
        ((EditText) send.findViewById(R.id.distribute_ticket_num)).setText(count);
        ((EditText) send.findViewById(R.id.distribute_money)).setText(amount);
    }

    @Test
    public void sendPresaleCouponsToPhoneAndTheyAreListed() {
        MainActivity main = LoginTest.logIn();
        DistributeToBookingActivity send = openSend(main);
        fillSend(send, "13700000123", "3", "6");
        clickText(send.getWindow().getDecorView(), "确定发送");
        // The toast and the store are read only after the screen finishes, since finishing follows
        // the server's answer to the send.
        waitFor(send::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Stored coupons are selected by phoneNumb. The count field "3" must yield exactly three
        // rows, all sharing the type and category checked on the first.
        List<JsonObject> sent = server.store().t("coupons").stream()
                .filter(c -> "13700000123".equals(c.get("phoneNumb").getAsString())).collect(Collectors.toList());
        assertEquals(3, sent.size());
        assertEquals("4", sent.get(0).get("couponType").getAsString());
        assertEquals(101, sent.get(0).get("couponCategory").getAsInt());

        // Searching the new phone lists exactly the three coupons just sent.
        LaundryCouponActivity found = searchPhone(openCoupons(main), "13700000123");
        assertTrue(texts(found).contains("全部(3)"));

        // today's coupons by the search's date picker (it opens on today)
        LaundryCouponActivity list = openCoupons(main);
        tapIcon(list.getWindow().getDecorView(), R.drawable.icon_search_coupon);
        SearchCouponActivity search = next(list, SearchCouponActivity.class);
        click(search.getWindow().getDecorView(), R.id.tv_select_date);
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        clickText(search.getWindow().getDecorView(), "搜索");
        LaundryCouponActivity today = next(search, LaundryCouponActivity.class);
        waitFor(() -> texts(today).contains("全部(3)"));
    }

    @Test
    public void sendChecksPhoneAndCount() {
        DistributeToBookingActivity send = openSend(LoginTest.logIn());
        // An empty phone is rejected at once with the "phone cannot be empty" toast, before any
        // request is made.
        fillSend(send, "", "3", "6");
        clickText(send.getWindow().getDecorView(), "确定发送");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) send.findViewById(R.id.register_alipay_name)).setText("1370000");
        clickText(send.getWindow().getDecorView(), "确定发送");
        // The 7-digit number fails the phone check. The test waits for this toast instead of
        // asserting it immediately.
        waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) send.findViewById(R.id.distribute_ticket_num)).setText("12");
        assertEquals("最多只能发送10张", ShadowToast.getTextOfLatestToast());
        assertEquals("10", ((EditText) send.findViewById(R.id.distribute_ticket_num)).getText().toString());
        // None of the invalid inputs let the screen finish, so nothing was sent.
        assertFalse(send.isFinishing());
    }

    // ------------------------------------------------------------ marketing activities

    private static MarketingListActivity openMarketing(MainActivity main) {
        openModule(main, "营销活动");
        MarketingListActivity list = next(main, MarketingListActivity.class);
        // The screen is returned once the seeded activity's title appears in the list.
        waitFor(() -> texts(list).contains("周末洗衣8折"));
        return list;
    }

    /** The add form filled up to its time limits: a 9 discount from today to tomorrow at laundry 1. */
    private static AddMarketingActivity fillDiscount(MarketingListActivity list, String title) {
        tapIcon(list.getWindow().getDecorView(), R.drawable.icon_title_add_device);
        AddMarketingActivity add = next(list, AddMarketingActivity.class);
        View root = add.getWindow().getDecorView();
        ((EditText) add.findViewById(R.id.et_activity_name)).setText(title);
        // Entry 0 of the discount-type picker with "9" typed is stored as discount "9.0" and shown
        // on the detail as "9.0折".
        pick(add, R.id.tv_discount_type, 0);
        ((EditText) add.findViewById(R.id.et_discount)).setText("9");
        // Both time pickers are confirmed without turning, so the start and end keep the pickers'
        // initial values.
        click(root, R.id.tv_activity_start_time);
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        click(root, R.id.tv_activity_end_time);
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        click(root, R.id.tv_select_laundry);
        SelectLaundryListActivity laundries = next(add, SelectLaundryListActivity.class);
        waitFor(() -> texts(laundries).contains("海淀大学1号楼洗衣房"));
        tapRow(laundries.getWindow().getDecorView(), "海淀大学1号楼洗衣房");
        clickText(laundries.getWindow().getDecorView(), "确定");
        // Hands the laundry list's selection back to the add form, as the system would on
        // returning from that screen.
        returnResult(add, laundries);
        // Both tests set days and a time period after this switch is touched, and the
        // limited-activity test expects both of them to be required.
        touch(add.findViewById(R.id.sb_off_on));
        return add;
    }

    /** Sets the wheels of the time-period popup and confirms. */
    private static void addPeriod(AddMarketingActivity add, int from, int to) {
        clickText(add.getWindow().getDecorView(), "添加时间段");
        // The period picker is a popup window, not a dialog, so it is found as the top window.
        View popup = topWindow();
        ((WheelView) popup.findViewById(R.id.wv_start_hour)).setCurrentItem(from);
        ((WheelView) popup.findViewById(R.id.wv_end_hour)).setCurrentItem(to);
        clickText(popup, "确定");
    }

    @Test
    public void addMarketingActivityThenOpenAndEndIt() {
        MarketingListActivity list = openMarketing(LoginTest.logIn());
        AddMarketingActivity add = fillDiscount(list, "新店开业9折");
        // every day starts ticked: untick the weekend
        clickText(add.getWindow().getDecorView(), "周六");
        clickText(add.getWindow().getDecorView(), "周日");
        addPeriod(add, 8, 20);
        clickText(add.getWindow().getDecorView(), "提交");
        waitFor(add::isFinishing);
        // The new activity is expected at index 0 of the "activities" table.
        JsonObject stored = server.store().t("activities").get(0);
        assertEquals("新店开业9折", stored.get("title").getAsString());
        assertEquals("9.0", stored.get("discount").getAsString());
        assertEquals("08:00 - 20:00", stored.get("timeSlot").getAsString());
        assertTrue(stored.get("laundryInfo").getAsString().contains("海淀大学1号楼洗衣房"));

        // Returning the add form's result to the list makes the list show the new title, which is
        // then opened.
        returnResult(list, add);
        waitFor(() -> texts(list).contains("新店开业9折"));
        tapRow(list.getWindow().getDecorView(), "新店开业9折");
        MarketingDetailActivity detail = next(list, MarketingDetailActivity.class);
        waitFor(() -> texts(detail).contains("已选择1个洗衣点"));
        assertTrue(texts(detail).containsAll(List.of("进行中", "9.0折", "周一、二、三、四、五", "08:00至20:00")));

        clickText(detail.getWindow().getDecorView(), "结束活动");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> texts(detail).contains("已结束"));
        // stored is the object fetched before the activity was ended, so this check reads the
        // server's update to that same object: status 3 after ending.
        assertEquals(3, stored.get("status").getAsInt());
    }

    @Test
    public void limitedActivityNeedsDaysAndPeriodEndingAfterStart() {
        AddMarketingActivity add = fillDiscount(openMarketing(LoginTest.logIn()), "夜间特惠");
        // Every day starts ticked, so clicking all seven unticks them. Submitting is then refused
        // with the "choose activity days" toast.
        for (String day : List.of("周一", "周二", "周三", "周四", "周五", "周六", "周日")) clickText(add.getWindow().getDecorView(), day);
        clickText(add.getWindow().getDecorView(), "提交");
        assertEquals("请选择活动日", ShadowToast.getTextOfLatestToast());

        clickText(add.getWindow().getDecorView(), "周一");
        // A period from 20 to 8 is rejected because the end must be after the start. The popup
        // stays open and is cancelled on the next step.
        addPeriod(add, 20, 8);
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        clickText(topWindow(), "取消");
        clickText(add.getWindow().getDecorView(), "提交");
        assertEquals("请选择活动时间段", ShadowToast.getTextOfLatestToast());
        // Each attempt was refused, so the table still holds only its single seeded activity.
        assertEquals(1, server.store().t("activities").size());
    }
}
