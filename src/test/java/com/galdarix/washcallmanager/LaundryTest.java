/*
 * Exercises the laundry-point module screen by screen under Robolectric. Each test checks what the
 * screens show and what the in-process server's laundries table holds after an add, edit, batch
 * update or delete. Every test enters through openList, which logs in and waits for the seeded
 * point to be listed. Extra fixture points are written straight into server.store() with addPoint
 * before that, or the table is cleared after it. Later screens are reached with next(...), and
 * their activity results are handed back by hand with receiveResult. Picker rows ignore quick
 * repeat taps, so guardedClick and picker wait over a second before clicking. idle lets posted UI
 * work finish before the next read.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.AddLaundryActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.BatchLaundryActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.LaundryManagMapActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.LaundryManagParticularsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.LaundryManagemenSearchingtActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.LaundryManagementActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.LaundryManagementUpdataActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.NotLaundryActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.SelectLaundryListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.create_laundry.SelectUniversitiesActivity;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Laundry points: list, search, details, add, edit, batch settings, delete. */
@RunWith(RobolectricTestRunner.class)
public class LaundryTest extends AppTestBase {

    @Test
    public void listShowsPointsWithDeviceCountsAndPagesOn() {
        // Ten added points plus the two seeded ones make twelve. The counter reads 12, but the
        // first page lists only ten rows.
        for (int i = 1; i <= 10; i++) addPoint("测试洗衣房" + i, "测试路" + i + "号");
        LaundryManagementActivity list = openList();
        ListView lv = list.findViewById(R.id.laundry_xlist);
        // rows counts the wrapped adapter, so the footer view added to the list is not part of the
        // ten.
        assertEquals(10, rows(lv));
        assertEquals("当前洗衣点数量为12个", ((TextView) list.findViewById(R.id.tv_refresh)).getText().toString());
        List<String> t = texts(list);
        assertTrue(t.contains("#   海淀大学1号楼洗衣房"));
        // The expected device count is computed from the devices table, so the check follows
        // whatever devices point 1 has in the fixtures.
        assertTrue(t.contains(devicesOf("1") + "台"));

        ListAdapter a = lv.getAdapter();
        // The last position of the outer adapter is the footer. Its view is built directly to find
        // the load-more text and click it, after which the other two points arrive and the count
        // reaches 12.
        View footer = a.getView(a.getCount() - 1, null, lv);
        assertTrue(texts(footer).contains("查看更多"));
        footer.performClick();
        waitFor(() -> rows(lv) == 12);
    }

    @Test
    public void searchByNameListsOnlyMatchesAndNoMatchShowsEmpty() {
        LaundryManagementActivity list = openList();
        clickToolbarImage(list);
        LaundryManagemenSearchingtActivity search = next(list, LaundryManagemenSearchingtActivity.class);
        ((EditText) search.findViewById(R.id.et_search_class)).setText("朝阳");
        ListView lv = search.findViewById(R.id.xlv);
        waitFor(() -> rows(lv) == 1);
        assertTrue(texts(search).contains("#   朝阳花园社区洗衣房"));
        assertFalse(texts(search).contains("#   海淀大学1号楼洗衣房"));

        ((EditText) search.findViewById(R.id.et_search_class)).setText("无此洗衣房");
        // A query with no match must show the empty-state view and its message, not just an empty
        // list.
        waitFor(() -> search.findViewById(R.id.utiles_temporarily_no_data).getVisibility() == View.VISIBLE);
        assertTrue(texts(search).contains("暂无相关洗衣点"));
    }

    @Test
    public void detailsShowAddressOnMapHoursPhoneAndPhoto() {
        // A photo entry pointing at the server's files endpoint is attached to seeded point 1
        // before the list loads. This gives the detail screen an image, so business_image must be
        // visible.
        JsonObject p = point("1");
        JsonArray files = new JsonArray();
        JsonObject f = new JsonObject();
        f.addProperty("id", "7");
        f.addProperty("url", server.getUrl() + "/files/7");
        files.add(f);
        p.add("files", files);
        LaundryManagementActivity list = openList();
        // These rows react to touches rather than clicks, hence touchRow.
        touchRow(list, "#   海淀大学1号楼洗衣房");
        LaundryManagParticularsActivity d = next(list, LaundryManagParticularsActivity.class);
        waitFor(() -> texts(d).contains("海淀大学1号楼洗衣房"));
        List<String> t = texts(d);
        assertTrue(t.toString(), t.contains("北京市、北京市、海淀区"));
        assertTrue(t.contains("海淀大学1号楼一层"));
        assertTrue(t.contains("海淀大学"));
        assertTrue(t.contains("周一至周五：\n00:00-24:00"));
        assertTrue(t.contains("13800000000"));
        assertTrue(t.contains("5分钟"));
        assertTrue(t.contains(devicesOf("1") + "台"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.business_image).getVisibility());
        TextureMapView map = d.findViewById(R.id.particul_mapview);
        // The map centre is set asynchronously. The test polls until the target has the seeded
        // latitude 39.98, then checks the longitude 116.31 with a tolerance of 1e-9.
        waitFor(() -> map.getMap().getMapStatus().target != null && map.getMap().getMapStatus().target.latitude == 39.98);
        assertEquals(116.31, map.getMap().getMapStatus().target.longitude, 1e-9);
    }

    @Test
    public void addPointWithUniversityMapAddressHoursPhoneAndPayTime() {
        // Fine location is granted before the add form opens, so the location-using screens run
        // with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LaundryManagementActivity list = openList();
        clickText(list.getWindow().getDecorView(), "添加");
        clickText(popup(), "添加洗衣点");
        AddLaundryActivity add = next(list, AddLaundryActivity.class);

        // region: 北京市 / 北京市 / 海淀区
        Dialog region = picker(add, R.id.updata_province);
        // The third wheel is the district. Index 1 there, with the first two wheels left as they
        // open, gives the 北京市、北京市、海淀区 label checked next.
        wheels(region).get(2).setCurrentItem(1);
        clickText(region.getWindow().getDecorView(), "确定");
        assertEquals("北京市、北京市、海淀区", text(add, R.id.updata_province));
        // type 高校, then the university from the district's list
        clickText(picker(add, R.id.tv_select_type).getWindow().getDecorView(), "确定");
        assertEquals("高校", text(add, R.id.tv_select_type));
        // The school row is reached only after choosing the type 高校. Its screen lists
        // universities, and 北方理工学院 is awaited to know the list has loaded.
        guardedClick(add, R.id.updata_school);
        SelectUniversitiesActivity schools = next(add, SelectUniversitiesActivity.class);
        waitFor(() -> texts(schools).contains("北方理工学院"));
        ((View) find(schools.getWindow().getDecorView(), "海淀大学").getParent()).findViewById(R.id.cb_laundry_select).performClick();
        clickText(schools.getWindow().getDecorView(), "保存");
        // The school screen was not started through a real result flow. Its result code and intent
        // are passed to the add form by hand, which then shows the chosen university.
        shadowOf(add).receiveResult(schools.getIntent(), shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        assertEquals("海淀大学", text(add, R.id.updata_school));

        // name typed, address picked on the map stand-in
        ((EditText) add.findViewById(R.id.et_name)).setText("海淀大学2号楼洗衣房");
        add.findViewById(R.id.et_address).performClick();
        LaundryManagMapActivity map = next(add, LaundryManagMapActivity.class);
        ((EditText) map.findViewById(R.id.map_positioning)).setText("洗衣房");
        // Typing into the map screen's search box lists matching places. Tapping one and saving
        // finishes the screen with that place's address as its result.
        waitFor(() -> texts(map).contains("文三路自助洗衣房"));
        tapEntry(map.getWindow().getDecorView(), "文三路自助洗衣房");
        clickText(map.getWindow().getDecorView(), "保存");
        waitFor(map::isFinishing);
        shadowOf(add).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // idle lets the form apply the returned address before the field is read.
        idle();
        assertEquals("浙江省杭州市西湖区文三路259号", text(add, R.id.et_address));

        // opening hours and phone chosen from the merchant's own
        guardedClick(add, R.id.updata_time);
        ListView hours = viewsOf(popup(), ListView.class).get(0);
        // performItemClick on the popup's second row picks the second opening-hours entry, later
        // stored as opentimeId 2.
        hours.performItemClick(hours.getChildAt(1), 1, 1);
        idle();
        Dialog phones = picker(add, R.id.updata_phone);
        // Index 1 on the phone wheel selects the second service number, stored as servicephoneId
        // 2.
        wheels(phones).get(0).setCurrentItem(1);
        clickText(phones.getWindow().getDecorView(), "确定");
        assertEquals("13900000001", text(add, R.id.updata_phone));

        // saving before the pay time is chosen names the missing field
        clickText(add.getWindow().getDecorView(), "保存");
        // Saving without a pay time is refused with a toast naming that field. No request is sent,
        // so the table still holds its two seeded points.
        assertEquals("支付时长不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store().t("laundries").size());

        Dialog pay = picker(add, R.id.updata_zhi_time);
        // Index 2 on the pay-time wheel shows 15分钟 and is stored as paySpaceTime 15.
        wheels(pay).get(0).setCurrentItem(2);
        clickText(pay.getWindow().getDecorView(), "确定");
        assertEquals("15分钟", text(add, R.id.updata_zhi_time));
        clickText(add.getWindow().getDecorView(), "保存");
        // A successful save starts the list screen anew, and the test waits for that start rather
        // than for the form to finish.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);

        // The table grows from two to three. Each chosen value reaches the stored point:
        // universityId 1, districtId 110108 from the picked district, and the second hours and
        // phone entries.
        assertEquals(3, server.store().t("laundries").size());
        JsonObject p = server.store().t("laundries").stream().filter(l -> "海淀大学2号楼洗衣房".equals(l.get("name").getAsString())).findFirst().get();
        assertEquals("浙江省杭州市西湖区文三路259号", p.get("address").getAsString());
        assertEquals("1", p.get("universityId").getAsString());
        assertEquals("110108", p.get("districtId").getAsString());
        assertEquals("2", p.get("opentimeId").getAsString());
        assertEquals("2", p.get("servicephoneId").getAsString());
        assertEquals("15", p.get("paySpaceTime").getAsString());
        LaundryManagementActivity again = next(add, LaundryManagementActivity.class);
        waitFor(() -> texts(again).contains("#   海淀大学2号楼洗衣房"));
    }

    @Test
    public void editPointFromSwipeMenuShowsNewNameAndPayTime() {
        LaundryManagementActivity list = openList();
        clickText(list.getWindow().getDecorView(), "编辑");
        LaundryManagementUpdataActivity edit = next(list, LaundryManagementUpdataActivity.class);
        // The edit form shows the current name as the field's hint, not its text. The form counts
        // as loaded once the hint matches.
        waitFor(() -> "海淀大学1号楼洗衣房".equals(String.valueOf(((EditText) edit.findViewById(R.id.updata_name)).getHint())));

        // nothing changed yet
        clickText(edit.getWindow().getDecorView(), "保存");
        // Saving with no field changed is refused with a toast and nothing is sent.
        assertEquals("请填写您要修改的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.updata_name)).setText("海淀大学1号楼新洗衣房");
        // Index 1 on the pay-time wheel gives 10 minutes, stored as paySpaceTime 10 on point 1.
        Dialog pay = picker(edit, R.id.updata_zhi_time);
        wheels(pay).get(0).setCurrentItem(1);
        clickText(pay.getWindow().getDecorView(), "确定");
        clickText(edit.getWindow().getDecorView(), "保存");
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals("10", point("1").get("paySpaceTime").getAsString());
        assertNotEquals(0.0, point("1").get("latitude").getAsDouble(), 0); // the address was not picked again: its place stays

        LaundryManagementActivity again = next(edit, LaundryManagementActivity.class);
        waitFor(() -> texts(again).contains("#   海淀大学1号楼新洗衣房"));
        // The renamed point's details screen must report the new 10-minute pay time.
        touchRow(again, "#   海淀大学1号楼新洗衣房");
        LaundryManagParticularsActivity d = next(again, LaundryManagParticularsActivity.class);
        waitFor(() -> texts(d).contains("10分钟"));
    }

    @Test
    public void batchSetsHoursPhoneAndPayTimeOfChosenPoints() {
        LaundryManagementActivity list = openList();
        clickText(list.getWindow().getDecorView(), "添加");
        clickText(popup(), "批量设置");
        BatchLaundryActivity batch = next(list, BatchLaundryActivity.class);

        // nothing chosen yet
        click(batch.getWindow().getDecorView(), R.id.batch_query);
        // Batch save checks first that points are chosen.
        assertEquals("请选择洗衣店", ShadowToast.getTextOfLatestToast());

        click(batch.getWindow().getDecorView(), R.id.batch_laundry);
        SelectLaundryListActivity select = next(batch, SelectLaundryListActivity.class);
        waitFor(() -> texts(select).contains("朝阳花园社区洗衣房"));
        // Clicking tv_remind leaves both seeded points chosen, as the counter shows. tv_query then
        // finishes the screen with that choice as its result.
        click(select.getWindow().getDecorView(), R.id.tv_remind);
        assertEquals("已选洗衣点2个", text(select, R.id.tv_remind_xuan));
        click(select.getWindow().getDecorView(), R.id.tv_query);
        shadowOf(batch).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("已选择2个洗衣点", text(batch, R.id.laundry_points));

        // points chosen but no setting
        click(batch.getWindow().getDecorView(), R.id.batch_query);
        // With points chosen but no setting picked, the toast asks for at least one of the four
        // settings.
        assertEquals("请选择营业时间,客服电话,支付时长,在线时长任意一项", ShadowToast.getTextOfLatestToast());

        guardedClick(batch, R.id.batch_time);
        ListView hours = viewsOf(popup(), ListView.class).get(0);
        hours.performItemClick(hours.getChildAt(1), 1, 1);
        idle();
        // The phone picker is confirmed at its first entry, which shows 13800000000 and is stored
        // as servicephoneId 1.
        clickText(picker(batch, R.id.batch_phone).getWindow().getDecorView(), "确定");
        assertEquals("13800000000", text(batch, R.id.points_phone));
        Dialog pay = picker(batch, R.id.batch_pay);
        wheels(pay).get(0).setCurrentItem(2);
        clickText(pay.getWindow().getDecorView(), "确定");
        click(batch.getWindow().getDecorView(), R.id.batch_query);
        // After the confirmation dialog the batch screen finishes. Points 1 and 2 must then both
        // carry the second hours entry, the first phone and a 15-minute pay time.
        clickText(latestDialog().getWindow().getDecorView(), "确认");
        waitFor(batch::isFinishing);
        for (String id : new String[]{"1", "2"}) {
            assertEquals("2", point(id).get("opentimeId").getAsString());
            assertEquals("15", point(id).get("paySpaceTime").getAsString());
            assertEquals("1", point(id).get("servicephoneId").getAsString());
        }
    }

    @Test
    public void deleteEmptyPointFromDetailsAndPointWithDevicesIsRefused() {
        // The added point has no devices, so deleting it is expected to succeed.
        addPoint("待删除洗衣房", "测试路1号");
        LaundryManagementActivity list = openList();
        touchRow(list, "#   待删除洗衣房");
        LaundryManagParticularsActivity d = next(list, LaundryManagParticularsActivity.class);
        waitFor(() -> texts(d).contains("待删除洗衣房"));
        // div_adapter_id opens the delete dialog on the details screen.
        click(d.getWindow().getDecorView(), R.id.div_adapter_id);
        clickText(latestDialog().getWindow().getDecorView(), "删除");
        waitFor(d::isFinishing);
        // On success the details screen finishes with LAUNDRY_RESULT_CODE. Handing that result to
        // the list, then idle, removes the row, and the table is back to two.
        assertEquals(ApiConstant.LAUNDRY_RESULT_CODE, shadowOf(d).getResultCode());
        assertEquals(2, server.store().t("laundries").size());
        shadowOf(list).receiveResult(d.getIntent(), ApiConstant.LAUNDRY_RESULT_CODE, shadowOf(d).getResultIntent());
        idle();
        assertFalse(texts(list).contains("#   待删除洗衣房"));

        touchRow(list, "#   海淀大学1号楼洗衣房");
        LaundryManagParticularsActivity busy = next(list, LaundryManagParticularsActivity.class);
        waitFor(() -> texts(busy).contains("海淀大学1号楼洗衣房"));
        click(busy.getWindow().getDecorView(), R.id.div_adapter_id);
        clickText(latestDialog().getWindow().getDecorView(), "删除");
        // Seeded point 1 still has devices. The delete is refused with a dialog message, the
        // details screen stays open and the table keeps both points.
        waitFor(() -> texts(latestDialog().getWindow().getDecorView()).contains("该洗衣点下还有设备，请先解绑设备"));
        assertFalse(busy.isFinishing());
        assertEquals(2, server.store().t("laundries").size());
    }

    @Test
    public void leavingAnUnsavedAddFormKeepsADraftThatCanBeRestored() {
        LaundryManagementActivity list = openList();
        clickText(list.getWindow().getDecorView(), "添加");
        clickText(popup(), "添加洗衣点");
        // The add form is built with an explicit ActivityController from the intent the list
        // started. This lets the test pause, stop and destroy it after it finishes, so the draft
        // must outlive that teardown.
        ActivityController<AddLaundryActivity> first = Robolectric.buildActivity(AddLaundryActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        idle();
        ((EditText) first.get().findViewById(R.id.et_name)).setText("草稿洗衣房");
        // Pressing back with a typed name asks whether to save the unsaved input. Choosing 保存
        // finishes the form and keeps the draft.
        first.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("检测到有未保存的信息，请问是否保存？"));
        clickText(latestDialog().getWindow().getDecorView(), "保存");
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        clickText(list.getWindow().getDecorView(), "添加");
        clickText(popup(), "添加洗衣点");
        AddLaundryActivity again = next(list, AddLaundryActivity.class);
        // Opening the form again offers to restore the draft. Restoring puts the typed name back
        // into et_name.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("检测到未保存新增洗衣点信息，是否恢复？"));
        clickText(latestDialog().getWindow().getDecorView(), "恢复");
        assertEquals("草稿洗衣房", text(again, R.id.et_name));
    }

    @Test
    public void choosingPointsWhenNoneExistOffersToCreateOne() {
        LaundryManagementActivity list = openList();
        // The table is cleared only after the list has loaded. The point-selection screen
        // therefore finds no points and forwards to the notice screen, whose button opens the add
        // form.
        server.store().t("laundries").clear();
        clickText(list.getWindow().getDecorView(), "添加");
        clickText(popup(), "批量设置");
        BatchLaundryActivity batch = next(list, BatchLaundryActivity.class);
        click(batch.getWindow().getDecorView(), R.id.batch_laundry);
        SelectLaundryListActivity select = next(batch, SelectLaundryListActivity.class);
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        NotLaundryActivity none = next(select, NotLaundryActivity.class);
        assertTrue(texts(none).contains("暂无洗衣点信息，您至少需要新建1个洗衣点"));
        clickText(none.getWindow().getDecorView(), "新建洗衣点");
        next(none, AddLaundryActivity.class);
    }

    // ------------------------------------------------------------ helpers

    private static LaundryManagementActivity openList() {
        // Logs in, opens the 洗衣点管理 tile and returns the list once the seeded point 1 row is shown.
        MainActivity main = LoginTest.logIn();
        openModule(main, "洗衣点管理");
        LaundryManagementActivity list = next(main, LaundryManagementActivity.class);
        waitFor(() -> texts(list).contains("#   海淀大学1号楼洗衣房"));
        return list;
    }

    /** A point of the seeded merchant stored directly (no devices). */
    private void addPoint(String name, String address) {
        JsonObject p = new JsonObject();
        List<JsonObject> all = server.store().t("laundries");
        // Ids start at 100 plus the current table size, which keeps them apart from the seeded ids
        // and distinct for successive calls while no row is removed.
        p.addProperty("id", 100 + all.size());
        p.addProperty("merchantId", 1);
        p.addProperty("name", name);
        p.addProperty("address", address);
        // The district, hours and phone ids and the coordinates are fixed strings. Every added
        // point therefore shares the same settings and location, and has no files.
        p.addProperty("districtId", "110105");
        p.addProperty("typeId", 2);
        p.addProperty("scope", 1);
        p.addProperty("opentimeId", "1");
        p.addProperty("servicephoneId", "1");
        p.addProperty("paySpaceTime", "5");
        p.addProperty("laundryUnit", "测试社区");
        p.addProperty("latitude", "39.92");
        p.addProperty("longitue", "116.45");
        p.add("files", new JsonArray());
        all.add(p);
    }

    private JsonObject point(String id) {
        for (JsonObject p : server.store().t("laundries")) if (id.equals(p.get("id").getAsString())) return p;
        throw new AssertionError("no point " + id);
    }

    private long devicesOf(String laundryId) {
        // Counts devices whose laundryId equals the given id, compared as strings.
        return server.store().t("devices").stream().filter(d -> laundryId.equals(d.get("laundryId").getAsString())).count();
    }

    private static int rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // Unwraps a HeaderViewListAdapter so header and footer views are not counted. A list
        // without an adapter counts 0.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a == null ? 0 : a.getCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The search icon on the toolbar. */
    private static void clickToolbarImage(Activity a) {
        // Clicks the first ImageView child of the right-hand toolbar area, lets the click's work
        // run, and fails the test if there is none.
        ViewGroup right = a.findViewById(R.id.lly_right_view);
        for (int i = 0; i < right.getChildCount(); i++) {
            if (right.getChildAt(i) instanceof android.widget.ImageView) {
                right.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no toolbar icon");
    }

    /** A finger tap on the row content that shows the text (the rows take touches, not clicks). */
    private static void touchRow(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (v.getId() != R.id.lly_content) v = (View) v.getParent();
        touch(v);
    }

    /** Rows of these screens ignore taps within a second of the last one. */
    private static void guardedClick(Activity a, int id) {
        // Waits until 1100 ms from now, just over the one-second guard, before clicking.
        long end = System.currentTimeMillis() + 1100;
        waitFor(() -> System.currentTimeMillis() > end);
        click(a.getWindow().getDecorView(), id);
    }

    /** Taps a row that opens a picker dialog once its list has arrived. */
    private static Dialog picker(Activity a, int id) {
        // The dialog shown before the tap is remembered. Only a different dialog that is showing
        // counts, which covers pickers that appear only after their list arrives.
        Dialog before = latestDialog();
        guardedClick(a, id);
        waitFor(() -> latestDialog() != before && latestDialog() != null && latestDialog().isShowing());
        return latestDialog();
    }

    private static View popup() {
        // The content view of the last popup window shown in the application, used for the add
        // menu and the hours list.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static List<WheelView> wheels(Dialog d) {
        // All WheelViews inside the dialog. Callers pick a wheel by its index in this list.
        return viewsOf(d.getWindow().getDecorView(), WheelView.class);
    }
}
