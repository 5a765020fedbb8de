/*
 * Drives the invoice and refund modules end to end under Robolectric. Each test logs in, opens a
 * module tile on the main screen, moves from screen to screen with next(...) and taps views by
 * text or id. It then checks either what the screens show or the rows the in-process server's
 * store holds afterwards. Fixtures are written straight into server.store() tables, so they must
 * be in place before invoiceMenu or refunds starts the first screen. The invoice helpers build on
 * each other: invoiceMenu feeds applicationForm. The refunds helper hands back the list only once
 * the seeded refund RF0001 is shown.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager.AddInvoiceTitleActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager.AddInvoiceTitleSubmitActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager.ComMunicaTionServiceFeesActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager.DetailsMakeAnInvoiceActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager.HistoryInvoiceActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager.InvoiceBillsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager.LookUpInvoiceActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager.OpenInvoiceActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager.BatchOperationOrderActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager.NotActivatedRefundOrderActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager.RefundManageActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager.RefundOrderDetailActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager.SearchRefundOrderActivity;
import com.galdarix.washcallmanager.mvp.view.customView.MyGridView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Invoices (发票管理) and refunds (退款管理). */
@RunWith(RobolectricTestRunner.class)
public class InvoiceRefundTest extends AppTestBase {

    // ------------------------------------------------------------ invoices

    private OpenInvoiceActivity invoiceMenu() {
        // Every flow starts from a fresh login. The menu is whatever activity the main screen
        // starts once the invoice tile is opened.
        MainActivity main = LoginTest.logIn();
        openModule(main, "发票管理");
        return next(main, OpenInvoiceActivity.class);
    }

    /** Two more settled withdrawals whose service charges can be invoiced (chargeTypeId 2). */
    private void addWithdrawals() {
        // Each triple holds the id, the withdrawal number and the service charge. The id is also
        // appended after a fixed prefix to form closingDate, so only one-digit ids keep that field
        // well formed.
        for (String[] w : new String[][]{{"7", "WD0007", "1.50"}, {"8", "WD0008", "2.25"}}) {
            // The rows are inserted at index 0, so they come before the seeded withdrawals.
            // closingStatus 2 and a non-zero serviceCharge are the values the fee list is expected
            // to pick up, since the caller waits for WD0008 to appear there.
            server.store().t("withdrawals").add(0, (JsonObject) JsonParser.parseString("{\"id\":" + w[0] + ",\"merchantId\":1,\"withdrawNO\":\"" + w[1]
                    + "\",\"checkoutAmount\":100,\"serviceCharge\":" + w[2] + ",\"closingStatus\":2,\"closingDate\":\"2026-01-0" + w[0] + " 10:00:00\"}"));
        }
    }

    /** Chooses withdrawals WD0007 and WD0008 (3.75 in charges) and opens the application form. */
    private AddInvoiceTitleSubmitActivity applicationForm() {
        addWithdrawals();
        OpenInvoiceActivity menu = invoiceMenu();
        clickText(menu.getWindow().getDecorView(), "提现手续费开票");
        ComMunicaTionServiceFeesActivity fees = next(menu, ComMunicaTionServiceFeesActivity.class);
        // The fee list loads asynchronously, so rows are tapped only after the later-added WD0008
        // is on screen.
        waitFor(() -> texts(fees).contains("WD0008"));
        tapRow(fees.getWindow().getDecorView(), "WD0007");
        tapRow(fees.getWindow().getDecorView(), "WD0008");
        String summary = ((TextView) fees.findViewById(R.id.tv_number)).getText().toString();
        // Two chosen bills at 1.50 + 2.25 make 3.75. The summary must therefore start with the
        // count 2 and end with the total in yuan. The summary itself is the failure message.
        assertTrue(summary, summary.startsWith("2") && summary.endsWith("3.75元"));

        click(fees.getWindow().getDecorView(), R.id.tv_invoice_bt);
        // The invoice button raises a confirmation dialog quoting the same total. Waiting for that
        // text, not just for any dialog, avoids acting on an older dialog.
        waitFor(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).toString().contains("金额￥3.75"));
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        return next(fees, AddInvoiceTitleSubmitActivity.class);
    }

    @Test
    public void chosenBillsAreTotalledAndTheApplicationIsStored() {
        // The seeded invoice template is still present, so the form arrives pre-filled with its
        // title name and the carried-over 3.75.
        AddInvoiceTitleSubmitActivity form = applicationForm();
        assertEquals("示范洗衣服务有限公司", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("￥3.75", ((TextView) form.findViewById(R.id.et_money)).getText().toString());
        click(form.getWindow().getDecorView(), R.id.tv_invoice_title);
        // Submitting goes through a second confirmation dialog. The form finishes only after the
        // request completes, so the store is read only once isFinishing turns true.
        clickText(latestDialog().getWindow().getDecorView(), "确认提交");
        waitFor(() -> form.isFinishing());
        // The first row of invoiceApplies is taken as the application just submitted. Amount and
        // count are stored as strings and compared as text.
        JsonObject apply = server.store().t("invoiceApplies").get(0);
        assertEquals("3.75", apply.get("amountStr").getAsString());
        assertEquals("2", apply.get("billCount").getAsString());
        assertEquals("示范洗衣服务有限公司", apply.get("rise").getAsString());
    }

    @Test
    public void withNoSavedTitleTheTypedFormIsSubmitted() {
        // With every template removed, the form opens with empty fields, so name, phone and email
        // are typed in. The typed name is then stored as the application's rise.
        server.store().t("invoiceTemplates").clear();
        AddInvoiceTitleSubmitActivity form = applicationForm();
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_phone, "13900000001");
        type(form, R.id.et_email, "zhang@example.com");
        click(form.getWindow().getDecorView(), R.id.tv_invoice_title);
        clickText(latestDialog().getWindow().getDecorView(), "确认提交");
        waitFor(() -> form.isFinishing());
        JsonObject apply = server.store().t("invoiceApplies").get(0);
        assertEquals("张三", apply.get("rise").getAsString());
        assertEquals("2", apply.get("billCount").getAsString());
    }


    @Test
    public void invoiceTitlesAreAddedEditedMadeDefaultAndDeleted() {
        OpenInvoiceActivity menu = invoiceMenu();
        clickText(menu.getWindow().getDecorView(), "发票抬头");
        LookUpInvoiceActivity titles = next(menu, LookUpInvoiceActivity.class);
        waitFor(() -> texts(titles).contains("示范洗衣服务有限公司"));

        // The add form saves the new title to invoiceTemplates and then finishes.
        clickText(titles.getWindow().getDecorView(), "添加发票抬头");
        AddInvoiceTitleActivity add = next(titles, AddInvoiceTitleActivity.class);
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_phone, "13900000001");
        type(add, R.id.et_email, "zhang@example.com");
        click(add.getWindow().getDecorView(), R.id.tv_invoice_title);
        waitFor(add::isFinishing);
        // Robolectric does not route the add form's result back to the list by itself. Delivering
        // ADD_INVOICE_RESULT_CODE by hand makes the list reload and show the new title.
        shadowOf(titles).receiveResult(shadowOf(titles).getNextStartedActivityForResult().intent, ApiConstant.ADD_INVOICE_RESULT_CODE, null);
        waitFor(() -> texts(titles).contains("张三"));

        // Tapping the new row reopens the same form in edit mode, pre-filled from the stored
        // template, as the email check shows.
        tapRow(titles.getWindow().getDecorView(), "张三");
        AddInvoiceTitleActivity edit = next(titles, AddInvoiceTitleActivity.class);
        assertEquals("zhang@example.com", ((EditText) edit.findViewById(R.id.et_email)).getText().toString());
        View sw = edit.findViewById(R.id.sb_off_no);
        // The switch is driven by a touch rather than a click. Saving with it toggled makes this
        // title the default and sets the seeded title's isDefault to 0, so only one default
        // remains.
        touch(sw);
        click(edit.getWindow().getDecorView(), R.id.tv_invoice_title);
        waitFor(edit::isFinishing);
        assertEquals("1", title("张三").get("isDefault").getAsString());
        assertEquals("0", title("示范洗衣服务有限公司").get("isDefault").getAsString());

        shadowOf(titles).receiveResult(shadowOf(titles).getNextStartedActivityForResult().intent, ApiConstant.ADD_INVOICE_RESULT_CODE, null);
        waitFor(() -> texts(titles).contains("张三"));
        // The delete link is not inside the text's own parent. The search climbs one more level to
        // the whole row, so only this title's delete is clicked.
        View row = (View) find(titles.getWindow().getDecorView(), "示范洗衣服务有限公司").getParent();
        clickText((View) row.getParent(), "删除");
        waitFor(() -> !texts(titles).contains("示范洗衣服务有限公司"));
        // Of the seeded title and the added one, only the added one is left in the table.
        assertEquals(1, server.store().t("invoiceTemplates").size());
    }

    @Test
    public void titleFormNamesTheMissingField() {
        OpenInvoiceActivity menu = invoiceMenu();
        clickText(menu.getWindow().getDecorView(), "发票抬头");
        LookUpInvoiceActivity titles = next(menu, LookUpInvoiceActivity.class);
        clickText(titles.getWindow().getDecorView(), "添加发票抬头");
        AddInvoiceTitleActivity add = next(titles, AddInvoiceTitleActivity.class);
        // Validation runs before any request. With the email blank the toast names that field
        // first. After the company/unit option is chosen, the tax number becomes required as well.
        // No template is stored at any point, so the count stays at the single seeded one.
        type(add, R.id.et_name, "某公司");
        type(add, R.id.et_phone, "13900000001");
        click(add.getWindow().getDecorView(), R.id.tv_invoice_title);
        assertEquals("电子邮箱不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_email, "a@example.com");
        clickText(add.getWindow().getDecorView(), "企业/单位");
        click(add.getWindow().getDecorView(), R.id.tv_invoice_title);
        assertEquals("纳税人识别号不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().t("invoiceTemplates").size());
    }

    @Test
    public void historyShowsAnApplicationWithItsDetailsAndBills() {
        addWithdrawals();
        // The application is stored directly with status 1, a 3.75 total over two bills and
        // isPersonal 2. The detail screen is expected to render that isPersonal value as 企业/单位.
        JsonObject apply = (JsonObject) JsonParser.parseString("{\"id\":5,\"merchantId\":1,\"chargeTypeId\":\"2\",\"chargeTypeName\":\"提现手续费\",\"status\":\"1\","
                + "\"statusName\":\"开票中\",\"statusColor\":\"#1E70EA\",\"amountStr\":\"3.75\",\"billCount\":\"2\",\"isPersonal\":\"2\",\"rise\":\"某公司\","
                + "\"taxNumber\":\"91110000MA00000009\",\"email\":\"a@example.com\",\"smsPhone\":\"13900000001\",\"createdDate\":\"2026-02-01 10:00:00\"}");
        server.store().t("invoiceApplies").add(apply);
        // Withdrawals 7 and 8 are linked to application 5 through invoiceId, which is what the
        // bills screen is expected to list. Seeded WD0001 stays unlinked and must not appear.
        for (JsonObject w : server.store().t("withdrawals")) if (w.get("id").getAsInt() >= 7) w.addProperty("invoiceId", 5);

        OpenInvoiceActivity menu = invoiceMenu();
        clickText(menu.getWindow().getDecorView(), "开票历史");
        HistoryInvoiceActivity history = next(menu, HistoryInvoiceActivity.class);
        waitFor(() -> texts(history).contains("￥3.75"));
        tapRow(history.getWindow().getDecorView(), "提现手续费");
        DetailsMakeAnInvoiceActivity detail = next(history, DetailsMakeAnInvoiceActivity.class);
        waitFor(() -> texts(detail).contains("某公司"));
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("开票中") && shown.contains("91110000MA00000009") && shown.contains("企业/单位"));
        click(detail.getWindow().getDecorView(), R.id.rly_det_clike);
        InvoiceBillsActivity bills = next(detail, InvoiceBillsActivity.class);
        waitFor(() -> texts(bills).contains("WD0008"));
        assertTrue(texts(bills).toString(), texts(bills).contains("WD0007") && !texts(bills).contains("WD0001"));
    }

    /**
     * Finds a template by its rise text. A missing title fails the test at once instead of
     * returning null.
     */
    private JsonObject title(String rise) {
        for (JsonObject t : server.store().t("invoiceTemplates")) if (rise.equals(t.get("rise").getAsString())) return t;
        throw new AssertionError("no title " + rise);
    }


    // ------------------------------------------------------------ refunds

    private RefundManageActivity refunds() {
        MainActivity main = LoginTest.logIn();
        openModule(main, "退款管理");
        // The tile starts no activity straight away. The test waits until one is started, and then
        // expects the refund list. The last test covers the other screen that can be started here.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        RefundManageActivity list = next(main, RefundManageActivity.class);
        // Returning only once RF0001 is listed lets callers tap rows without waiting again.
        waitFor(() -> texts(list).contains("RF0001"));
        return list;
    }

    /**
     * Reads the stored refundStatus straight from the server's refunds table, so tests can poll it
     * after an action.
     */
    private int refundStatus(int id) {
        return server.store().byId("refunds", id).get("refundStatus").getAsInt();
    }

    @Test
    public void openedRefundShowsOrderReasonPhotosAndDeviceAndIsAgreed() {
        RefundManageActivity list = refunds();
        // rowTexts limits the check to RF0003's own row, so the 已退款 label must sit in that
        // refund's row.
        assertTrue(texts(list).toString(), texts(list).contains("RF0003") && rowTexts(list, "RF0003").contains("已退款"));
        tapRow(list.getWindow().getDecorView(), "RF0001");
        RefundOrderDetailActivity detail = next(list, RefundOrderDetailActivity.class);
        waitFor(() -> texts(detail).contains("设备故障没有洗"));
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("OD0006") && shown.contains("投币后一直不进水") && shown.contains("¥ 6.0"));
        // The first MyGridView on the detail screen holds the refund's photos, and its adapter
        // must report two of them.
        MyGridView photos = viewsOf(detail.getWindow().getDecorView(), MyGridView.class).get(0);
        assertEquals(2, photos.getAdapter().getCount());

        clickText(detail.getWindow().getDecorView(), "同意退款");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        // After agreeing, refund 1 moves to status 103 while refund 2 keeps 101. This shows that
        // only the opened refund was changed.
        waitFor(() -> refundStatus(1) == 103);
        assertEquals(101, refundStatus(2));
    }

    @Test
    public void refusalNeedsAReasonAndTheBroadcastRefreshesTheList() {
        RefundManageActivity list = refunds();
        View row = rowOf(list.getWindow().getDecorView(), "RF0001");
        // The refusal is started from inside RF0001's row, so it applies to that refund alone.
        clickText(row, "拒绝");
        View edit = latestDialog().getWindow().getDecorView();
        // An empty reason is refused with a toast before any request is made. The same dialog
        // therefore stays open and is filled in next.
        clickText(edit, "确定");
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_content)).setText("衣物已洗净");
        clickText(edit, "确定");
        waitFor(() -> refundStatus(1) == 105);
        assertEquals("衣物已洗净", server.store().byId("refunds", 1).get("remarks").getAsString());
        // The list updates after a broadcast, so the row is polled until it shows 已拒绝. The list of
        // texts matches whole entries: once refused, the row holds 已拒绝 but no standalone 拒绝 button
        // label.
        waitFor(() -> rowTexts(list, "RF0001").contains("已拒绝"));
        assertTrue(!rowTexts(list, "RF0001").contains("拒绝"));
    }

    @Test
    public void batchAgreeCoversTheChosenRefundsAndNeedsAChoice() {
        RefundManageActivity list = refunds();
        clickText(list.getWindow().getDecorView(), "批量退款");
        BatchOperationOrderActivity batch = next(list, BatchOperationOrderActivity.class);
        waitFor(() -> texts(batch).contains("RF0002"));
        clickText(batch.getWindow().getDecorView(), "同意退款");
        // With nothing ticked, agreeing is refused with a toast.
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) batch.findViewById(R.id.cb_all_select)).performClick();
        // Select-all ticks the pending refunds. idle lets that change land before the dialog
        // counts them, giving the two orders quoted in its text.
        idle();
        clickText(batch.getWindow().getDecorView(), "同意退款");
        assertTrue(texts(latestDialog().getWindow().getDecorView()).toString().contains("已选中2个订单"));
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        // Confirming the batch moves both refunds 1 and 2 to status 103.
        waitFor(() -> refundStatus(1) == 103 && refundStatus(2) == 103);
    }

    @Test
    public void searchByPhoneShowsOnlyThatUsersRefunds() {
        RefundManageActivity list = refunds();
        // The search screen is reached through the toolbar icon, found by its drawable. idle lets
        // the click start the activity.
        tapIcon(list.getWindow().getDecorView(), R.drawable.cion_sousuio);
        idle();
        SearchRefundOrderActivity search = next(list, SearchRefundOrderActivity.class);
        click(search.getWindow().getDecorView(), R.id.tv_start_search);
        // Searching with every field empty is refused with a toast.
        assertEquals("请填写搜索条件", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_phone)).setText("13700000007");
        click(search.getWindow().getDecorView(), R.id.tv_start_search);
        // The results open in a new refund list screen headed 搜索结果. It holds only RF0002, the
        // refund of that phone, and neither of the others.
        RefundManageActivity found = next(search, RefundManageActivity.class);
        waitFor(() -> texts(found).contains("RF0002"));
        assertTrue(texts(found).contains("搜索结果"));
        assertTrue(!texts(found).contains("RF0001") && !texts(found).contains("RF0003"));
    }

    @Test
    public void withNoPendingRefundTheTileOpensTheNotActivatedNotice() {
        // Setting every refund to 103 before login leaves none pending, so the tile starts the
        // notice screen instead of the list.
        for (JsonObject r : server.store().t("refunds")) r.addProperty("refundStatus", 103);
        MainActivity main = LoginTest.logIn();
        openModule(main, "退款管理");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        NotActivatedRefundOrderActivity notice = next(main, NotActivatedRefundOrderActivity.class);
        assertTrue(texts(notice).contains("退款管理"));
    }

    /**
     * Returns an empty list when the text is not on screen at all, so callers can assert absence
     * without calling rowOf on a missing view.
     */
    private static List<String> rowTexts(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        return v == null ? List.of() : texts(rowOf(a.getWindow().getDecorView(), text));
    }

}
