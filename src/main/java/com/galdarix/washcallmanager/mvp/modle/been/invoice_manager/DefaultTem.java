/*
 * Holds one invoice header record: buyer names, tax and bank numbers, contact fields, flags and
 * display strings, plus a local selection flag. All record fields are Strings, even those whose
 * sample values are digits, so callers compare them as text. Values are set one at a time through
 * setters and read through getters, and toString prints the first sixteen fields.
 */
package com.galdarix.washcallmanager.mvp.modle.been.invoice_manager;

import java.io.Serializable;

/**
 * 默认抬头
 */
public class DefaultTem implements Serializable {

    /**
     * id : 16453
     * merchantId : 1000000
     * type : 4
     * invoiceName : 个人
     * context : 餐饮服务*餐饮服务
     * taxNumber : 000000000000
     * accountNumber : 000000000000000000
     * bankName : 中国银行
     * phone : 10000000000
     * smsPhone : 10000000000
     * address : 示例地址
     * email : demo@mail.example
     * createdDate : 2018-12-29 21:50:57
     * merchantName : ?
     * merchantPhone : ?
     * isPersonal : 2
     * isDefault : 2
     * rise : null
     */

    private String id;
    /**
     * The sample's merchantName and merchantPhone keys have no matching field here.
     */
    private String merchantId;
    /**
     * type is kept as a string code; the sample shows a digit, and this class maps it to no
     * meaning.
     */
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
    /**
     * createdDate is stored as given with no parsing, so its format is whatever the source sends,
     * such as the date-and-time text in the sample.
     */
    private String createdDate;
    /**
     * isPersonal and isDefault are text flags; compare them with equals on the exact string, for
     * example "2" from the sample, because nothing here converts them to booleans.
     */
    private String isPersonal;
    private String isDefault;
    private String rise;
    /**
     * statusName through failurereason do not appear in the sample header, and toString leaves
     * them out, so its output will not show them.
     */
    private String statusName;
    private String amountStr;
    private String createdBy;
    private String statusColor;
    private String deleteFlag;
    private String failurereason;

    /**
     * isSelect starts false for every new instance and lives only on this object apart from the
     * record data. It is not transient, so Java serialization writes it too, but toString does not
     * print it.
     */
    private boolean isSelect = false;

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

    public String getContext() {
        return context;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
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

    public String getPhone() {
        return phone;
    }

    public String getRise() {
        return rise;
    }

    public String getSmsPhone() {
        return smsPhone;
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

    /**
     * Named isSelect rather than getSelect, following the boolean getter form; setSelect below is
     * its pair.
     */
    public boolean isSelect() {
        return isSelect;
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

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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

    public void setId(String id) {
        this.id = id;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRise(String rise) {
        this.rise = rise;
    }

    /**
     * Writes the selection flag only; no other field changes.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSmsPhone(String smsPhone) {
        this.smsPhone = smsPhone;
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

    /**
     * Builds a one-line summary by string concatenation, where a null field prints as null. Phone,
     * email, tax and bank numbers appear in full in the output.
     */
    @Override
    public String toString() {
        return "DefaultTem{" +
                "id='" + id + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", type='" + type + '\'' +
                ", invoiceName='" + invoiceName + '\'' +
                ", context='" + context + '\'' +
                ", taxNumber='" + taxNumber + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                ", bankName='" + bankName + '\'' +
                ", phone='" + phone + '\'' +
                ", smsPhone='" + smsPhone + '\'' +
                ", address='" + address + '\'' +
                ", email='" + email + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", isPersonal='" + isPersonal + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", rise='" + rise + '\'' +
                '}';
    }

}
