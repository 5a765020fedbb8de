/*
 * Wraps the invoice endpoints: listing bills that can be invoiced, totalling a selection,
 * submitting an invoice request, managing invoice title templates and browsing invoice history.
 * Read methods use getXCList with a result class, so RequestNetWork parses the reply into BaseData
 * or BaseListDate before the callback sees it. Write methods use PostXCList with a JSONObject
 * result and build a raw BaseData themselves from the JSON text with a null type. Optional fields
 * are added only when StringUtil.strIsNotNull accepts them, and some values go out under keys that
 * differ from their parameter names. No state is kept between calls.
 */
package com.galdarix.washcallmanager.mvp.presenter.invoice_manager;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.DefaultTem;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.InvoiceBillSresult;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.InvoiceBillsTotalAmount;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.InvoicetemplateApply;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LookUpInvoicePresenter extends BasePresenter {
    public static String CHARGE_TYPE_ID = "chargeTypeId";
    public static String IS_ALL = "isAll";
    public static String bILL_IDS = "billIds";
    public static String INVOICE_BILLS = "invoiceBillsTotalAmount";
    public static String TYPE = "type";
    public static String INVO = "invoiceTemPlate";
    public static String INVO_ID = "invoiceApplyId";

    /***********
     * @describe 可开发票列表
     */
    public void getInvoiceBillsList(String chargeTypeId, int pageNumber, BaseNetWorkInterface<BaseData<InvoiceBillSresult>> baseNetWorkInterface) {
        Map<String, String> parmers = new HashMap<>();
        // chargeTypeId is put without a check; HashMap accepts null values, so a null id is stored
        // as null and passed on to RequestNetWork.
        parmers.put("chargeTypeId", chargeTypeId);
        parmers.put("pageNumber", pageNumber + "");
        new RequestNetWork<BaseData<InvoiceBillSresult>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseData<InvoiceBillSresult> succeedResult) {
                baseNetWorkInterface.success(succeedResult);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.INVOICE_INVOIVE_BILLS_LIST, parmers, InvoiceBillSresult.class, 1);
    }

    /***********
     * @describe 开发票提交
     */
    public void postSubmitInvoiceApply(String chargeTypeId, String billIds, String isAll, String invoiceTemplateId, String isPersonal,
                                       String invoiceName, String email, String smsPhone, String isDefault, String taxNumber,
                                       String bankName, String accountNumber, String phone, String address, BaseNetWorkInterface<BaseData> baseNetWorkInterface) {
        // No field is required at this level: each one goes into the map only if
        // StringUtil.strIsNotNull accepts it, so rejected values are left out rather than sent
        // blank.
        Map<String, String> parmers = new HashMap<>();
        if (StringUtil.strIsNotNull(chargeTypeId))
            parmers.put("chargeTypeId", chargeTypeId);
        if (StringUtil.strIsNotNull(isPersonal))
            parmers.put("isPersonal", isPersonal);
        if (StringUtil.strIsNotNull(billIds))
            parmers.put("billIds", billIds);
        if (StringUtil.strIsNotNull(isAll))
            parmers.put("isAll", isAll);
        // Unlike addInvoiceTemplate and updateInvoiceTemplate, the name is sent here under
        // invoiceName, not rise.
        if (StringUtil.strIsNotNull(invoiceName))
            parmers.put("invoiceName", invoiceName);
        if (StringUtil.strIsNotNull(invoiceTemplateId))
            parmers.put("invoiceTemplateId", invoiceTemplateId);
        if (StringUtil.strIsNotNull(email))
            parmers.put("email", email);
        if (StringUtil.strIsNotNull(smsPhone))
            parmers.put("smsPhone", smsPhone);
        if (StringUtil.strIsNotNull(isDefault))
            parmers.put("isDefault", isDefault);
        if (StringUtil.strIsNotNull(taxNumber))
            parmers.put("taxNumber", taxNumber);
        if (StringUtil.strIsNotNull(bankName))
            parmers.put("bankName", bankName);
        // accountNumber is the same key that the template methods use for their bankAccount
        // argument.
        if (StringUtil.strIsNotNull(accountNumber))
            parmers.put("accountNumber", accountNumber);
        if (StringUtil.strIsNotNull(phone))
            parmers.put("phone", phone);
        if (StringUtil.strIsNotNull(address))
            parmers.put("address", address);
        // A post yields the raw JSONObject rather than a parsed class, so success_ builds the
        // BaseData itself.
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(JSONObject succeedResult) {
                // fromJson gets the JSON text and a null type, which gives an untyped BaseData
                // whose envelope can be read but whose data is not mapped to any class.
                BaseData baseData = (new BaseData<>().fromJson(succeedResult.toString(), null));
                baseNetWorkInterface.success(baseData);
            }
        }.PostXCList(LoadUtil.LOAD_ONE, baseActivity, ApiConstant.SUBMIT_INVOICE_BILLS_TOTAL, parmers);
    }

    /**
     * 查询选中的总金额
     */
    public void getInvoiceBillsTotalAmount(String chargeTypeId, String billIds, String isAll, BaseNetWorkInterface<BaseData<InvoiceBillsTotalAmount>> baseNetWorkInterface) {
        Map<String, String> parmers = new HashMap<>();
        // chargeTypeId is put unchecked here, while billIds and isAll are optional.
        parmers.put("chargeTypeId", chargeTypeId);
        if (StringUtil.strIsNotNull(billIds))
            parmers.put("billIds", billIds);
        if (StringUtil.strIsNotNull(isAll))
            parmers.put("isAll", isAll);
        new RequestNetWork<BaseData<InvoiceBillsTotalAmount>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseData<InvoiceBillsTotalAmount> succeedResult) {
                baseNetWorkInterface.success(succeedResult);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.INVOICE_INVOIVE_BILLS_TOTAL, parmers, InvoiceBillsTotalAmount.class, 1);
    }


    /***********
     * @describe 发票抬头删除
     */
    public void deleteInvoiceTemplate(String invoiceApplyId, BaseNetWorkInterface<BaseData> baseNetWorkInterface) {
        Map<String, String> parmers = new HashMap<>();
        // The apply id argument is sent under the key templateId; if strIsNotNull rejects it, the
        // post goes out with an empty map.
        if (StringUtil.strIsNotNull(invoiceApplyId))
            parmers.put("templateId", invoiceApplyId);
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(JSONObject succeedResult) {
                // This is converted the same way as in postSubmitInvoiceApply: the JSON text is
                // parsed into an untyped BaseData.
                BaseData baseData = (new BaseData<>().fromJson(succeedResult.toString(), null));
                baseNetWorkInterface.success(baseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.DDLETE_INVOICE_TITLE_LIST, parmers);
    }

    /***********
     * @describe 发票抬头修改提交
     */
    public void updateInvoiceTemplate(String templateId, String isPersonal, String invoiceName,
                                      String email, String smsPhone, String isDefault,
                                      String taxNumber, String bankName, String bankAccount,
                                      String phone, String address, BaseNetWorkInterface<BaseData> baseNetWorkInterface) {
        Map<String, String> parmers = new HashMap<>();
        // templateId selects which template is changed, but like every other field it is dropped
        // when strIsNotNull rejects it, so the server receives only the fields that were given.
        if (StringUtil.strIsNotNull(templateId))
            parmers.put("templateId", templateId);
        if (StringUtil.strIsNotNull(isPersonal))
            parmers.put("isPersonal", isPersonal);
        // The display name goes out under the key rise, and bankAccount below goes out as
        // accountNumber; addInvoiceTemplate uses the same keys.
        if (StringUtil.strIsNotNull(invoiceName))
            parmers.put("rise", invoiceName);
        if (StringUtil.strIsNotNull(email))
            parmers.put("email", email);
        if (StringUtil.strIsNotNull(smsPhone))
            parmers.put("smsPhone", smsPhone);
        if (StringUtil.strIsNotNull(isDefault))
            parmers.put("isDefault", isDefault);
        if (StringUtil.strIsNotNull(taxNumber))
            parmers.put("taxNumber", taxNumber);
        if (StringUtil.strIsNotNull(bankName))
            parmers.put("bankName", bankName);
        if (StringUtil.strIsNotNull(bankAccount))
            parmers.put("accountNumber", bankAccount);
        if (StringUtil.strIsNotNull(phone))
            parmers.put("phone", phone);
        if (StringUtil.strIsNotNull(address))
            parmers.put("address", address);
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(JSONObject succeedResult) {
                // The reply becomes an untyped BaseData, as in the other posts.
                BaseData baseData = (new BaseData<>().fromJson(succeedResult.toString(), null));
                baseNetWorkInterface.success(baseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.UPDATE_INVOICE_TITLE_LIST, parmers);
    }

    /***********
     * @describe 发票抬头添加
     */
    public void addInvoiceTemplate(String isPersonal, String invoiceName,
                                   String email, String smsPhone, String isDefault,
                                   String taxNumber, String bankName, String bankAccount,
                                   String phone, String address, BaseNetWorkInterface<BaseData> baseNetWorkInterface) {
        Map<String, String> parmers = new HashMap<>();
        // This uses the same fields and key names as updateInvoiceTemplate, without templateId.
        if (StringUtil.strIsNotNull(isPersonal))
            parmers.put("isPersonal", isPersonal);
        if (StringUtil.strIsNotNull(invoiceName))
            parmers.put("rise", invoiceName);
        if (StringUtil.strIsNotNull(email))
            parmers.put("email", email);
        if (StringUtil.strIsNotNull(smsPhone))
            parmers.put("smsPhone", smsPhone);
        if (StringUtil.strIsNotNull(isDefault))
            parmers.put("isDefault", isDefault);
        if (StringUtil.strIsNotNull(taxNumber))
            parmers.put("taxNumber", taxNumber);
        if (StringUtil.strIsNotNull(bankName))
            parmers.put("bankName", bankName);
        if (StringUtil.strIsNotNull(bankAccount))
            parmers.put("accountNumber", bankAccount);
        if (StringUtil.strIsNotNull(phone))
            parmers.put("phone", phone);
        if (StringUtil.strIsNotNull(address))
            parmers.put("address", address);
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(JSONObject succeedResult) {
                // As in the other posts, the JSON text is parsed into an untyped BaseData before
                // the callback sees it.
                BaseData baseData = (new BaseData<>().fromJson(succeedResult.toString(), null));
                baseNetWorkInterface.success(baseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.ADD_INVOICE_TITLE_LIST, parmers);
    }


    /***********
     * @describe 发票抬头列表
     */
    public void getTitleList(int pageNumber, int noPage, BaseNetWorkInterface<BaseListDate<DefaultTem>> baseNetWorkInterface) {
        Map<String, String> parmers = new HashMap<>();
        parmers.put("pageNumber", pageNumber + "");
        // noPage is forwarded only when it equals 1; any other value, such as 0, leaves it out, so
        // the request carries pageNumber alone.
        if (noPage == 1)
            parmers.put("noPage", noPage + "");
        RequestNetWork<BaseListDate<DefaultTem>> requestNetWork = new RequestNetWork<BaseListDate<DefaultTem>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseListDate<DefaultTem> succeedResult) {
                baseNetWorkInterface.success(succeedResult);
            }
        };
        // The titles come back as a list of DefaultTem, which is why the callback expects
        // BaseListDate and the final argument is 2.
        requestNetWork.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.INVOICE_TITLE_LIST, parmers, DefaultTem.class, 2);
    }

    /***********
     * @describe 发票历史账单列表
     */
    public void getInvoiceHistoryBills(String invoiceApplyId, int pageNumber, BaseNetWorkInterface<BaseData<InvoiceBillSresult>> baseNetWorkInterface) {
        Map<String, String> parmers = new HashMap<>();
        // invoiceApplyId is put unchecked, so the bills for one application are requested by id
        // and page.
        parmers.put("invoiceApplyId", invoiceApplyId);
        parmers.put("pageNumber", pageNumber + "");
        new RequestNetWork<BaseData<InvoiceBillSresult>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseData<InvoiceBillSresult> succeedResult) {
                baseNetWorkInterface.success(succeedResult);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.INVOICE_HISTORY_BILLS_LIST, parmers, InvoiceBillSresult.class, 1);
    }


    /***********
     * @describe 发票历史列表
     */
    public void getInvoiceHistory(int pageNumber, BaseNetWorkInterface<BaseListDate<InvoicetemplateApply>> baseNetWorkInterface) {
        Map<String, String> parmers = new HashMap<>();
        // Only the page is sent, and the history comes back as a list of InvoicetemplateApply.
        parmers.put("pageNumber", pageNumber + "");
        RequestNetWork<BaseListDate<InvoicetemplateApply>> requestNetWork = new RequestNetWork<BaseListDate<InvoicetemplateApply>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseListDate<InvoicetemplateApply> succeedResult) {
                baseNetWorkInterface.success(succeedResult);
            }
        };
        requestNetWork.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.INVOICE_HISTORY_LIST, parmers, InvoicetemplateApply.class, 2);
    }

    /***********
     * @describe 发票历史详情
     */
    public void getInvoiceHistoryDetail(String invoiceApplyId, BaseNetWorkInterface<BaseData<InvoicetemplateApply>> baseNetWorkInterface) {
        Map<String, String> parmers = new HashMap<>();
        // invoiceApplyId is put unchecked, as in getInvoiceHistoryBills.
        parmers.put("invoiceApplyId", invoiceApplyId);
        RequestNetWork<BaseData<InvoicetemplateApply>> requestNetWork = new RequestNetWork<BaseData<InvoicetemplateApply>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseData<InvoicetemplateApply> succeedResult) {
                baseNetWorkInterface.success(succeedResult);
            }
        };
        // Unlike the history list, the detail is a single InvoicetemplateApply inside BaseData and
        // uses the default loading mode.
        requestNetWork.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.INVOICE_HISTORY_DETAIL_LIST, parmers, InvoicetemplateApply.class, 1);

    }


}
