/*
 * Holds one invoice application record: buyer and bank details, contact fields, status texts,
 * counts, dates, ids and flags, all kept as Strings. It has only getters and setters, with no
 * checks or conversion, so every value reaches callers exactly as it was set. It is Serializable,
 * and since every field is a String the whole record can be written out through Java
 * serialization.
 */
package com.galdarix.washcallmanager.mvp.modle.been.invoice_manager;

import java.io.Serializable;

/**
 * invoicetemplateApply : {"id":"16423","merchantId":"1000000","type":"4","invoiceName":"个人","context":"通信类*通信类","taxNumber":"000000000000000","accountNumber":"00000000000000","bankName":"交通银行","phone":"10000000000","smsPhone":"10000000000","address":"示例地址","email":"demo@mail.example","createdBy":"?","createdDate":"2018年12月01日 11:32","modifiedBy":null,"modifiedDate":null,"deleteFlag":"0","rise":null,"chargeTypeId":"1","bills":[],"statusName":"冻结","amountStr":"0","billCount":0,"chargeTypeName":null,"status":"40","statusColor":"#43454b","createdDateStr":"2018-12-29 21:05:52","invoiceId":"315","invoiceAppCode":"","failurereason":null,"isPersonal":"2","isDefault":"1","singlePrice":""}
 */
public class InvoicetemplateApply implements Serializable{

    /**
     * id : 16423
     * merchantId : 1000000
     * type : 4
     * invoiceName : 个人
     * context : 通信类*通信类
     * taxNumber : 000000000000000
     * accountNumber : 00000000000000
     * bankName : 交通银行
     * phone : 10000000000
     * smsPhone : 10000000000
     * address : 示例地址
     * email : demo@mail.example
     * createdBy : ?
     * createdDate : 2018年12月01日 11:32
     * modifiedBy : null
     * modifiedDate : null
     * deleteFlag : 0
     * rise : null
     * chargeTypeId : 1
     * bills : []
     * statusName : 冻结
     * amountStr : 0
     * billCount : 0
     * chargeTypeName : null
     * status : 40
     * statusColor : #43454b
     * createdDateStr : 2018-12-29 21:05:52
     * invoiceId : 315
     * invoiceAppCode :
     * failurereason : null
     * isPersonal : 2
     * isDefault : 1
     * singlePrice :
     */

    private String id;
    /**
     * The sample keys bills and singlePrice have no field here, so this bean does not hold those
     * values.
     */
    private String merchantId;
    private String type;
    private String invoiceName;
    private String context;
    private String taxNumber;
    private String accountNumber;
    private String bankName;
    private String phone;
    private String smsPhone;
    private String address;
    private String email;
    private String createdBy;
    private String createdDate;
    /**
     * modifiedBy and modifiedDate may be null, as in the sample, and no default replaces null.
     */
    private String modifiedBy;
    private String modifiedDate;
    /**
     * deleteFlag is a text code; compare it with equals on the exact string.
     */
    private String deleteFlag;
    private String rise;
    /**
     * chargeTypeId is text, and InvoiceBillSresult also keeps its chargeTypeId as a String, so the
     * two can be compared with equals.
     */
    private String chargeTypeId;
    /**
     * statusName, status and statusColor arrive as separate texts, and the bean derives none of
     * them from another, so whoever sets them must keep them in step.
     */
    private String statusName;
    /**
     * amountStr is an amount held as text, for example "0"; parse it before summing, since using +
     * on Strings joins them rather than adding.
     */
    private String amountStr;
    /**
     * billCount is a String even though the sample gives the bare number 0. Parse it with
     * Integer.parseInt or similar before doing arithmetic, and expect a NumberFormatException on
     * empty or non-numeric text.
     */
    private String billCount;
    private String chargeTypeName;
    private String status;
    private String statusColor;
    /**
     * createdDate and createdDateStr are separate texts that use different formats in the sample;
     * neither is parsed here, and nothing keeps them in sync.
     */
    private String createdDateStr;
    private String invoiceId;
    /**
     * invoiceAppCode can be an empty string, as in the sample, which is not the same as null;
     * check for both when testing whether it is absent.
     */
    private String invoiceAppCode;
    /**
     * failurereason may be null, as in the sample, so callers that print it should guard against
     * null.
     */
    private String failurereason;
    private String isPersonal;
    /**
     * isDefault and isPersonal are text flags such as "1" or "2" in the sample; compare them with
     * equals on the exact string, not as numbers.
     */
    private String isDefault;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBillCount() {
        return billCount;
    }

    public String getChargeTypeId() {
        return chargeTypeId;
    }

    public String getChargeTypeName() {
        return chargeTypeName;
    }

    public String getContext() {
        return context;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedDateStr() {
        return createdDateStr;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public String getEmail() {
        return email;
    }

    public String getFailurereason() {
        return failurereason;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceAppCode() {
        return invoiceAppCode;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getIsPersonal() {
        return isPersonal;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getPhone() {
        return phone;
    }

    public String getRise() {
        return rise;
    }

    public String getSmsPhone() {
        return smsPhone;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getType() {
        return type;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Accepts any text, so a non-numeric count is stored without complaint and fails only when
     * some caller parses it.
     */
    public void setBillCount(String billCount) {
        this.billCount = billCount;
    }

    public void setChargeTypeId(String chargeTypeId) {
        this.chargeTypeId = chargeTypeId;
    }

    public void setChargeTypeName(String chargeTypeName) {
        this.chargeTypeName = chargeTypeName;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatedDateStr(String createdDateStr) {
        this.createdDateStr = createdDateStr;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFailurereason(String failurereason) {
        this.failurereason = failurereason;
    }

    /**
     * id and invoiceId are distinct fields that hold different values in the sample, so do not use
     * one in place of the other.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceAppCode(String invoiceAppCode) {
        this.invoiceAppCode = invoiceAppCode;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsPersonal(String isPersonal) {
        this.isPersonal = isPersonal;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRise(String rise) {
        this.rise = rise;
    }

    public void setSmsPhone(String smsPhone) {
        this.smsPhone = smsPhone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public void setType(String type) {
        this.type = type;
    }
}
