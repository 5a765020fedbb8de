/*
 * Carries one device record with dozens of mostly string fields covering location, merchant,
 * status, fault, QR code and pricing runs, plus two client-side flags, isAllChecked and isSelect.
 * Identity is defined by id: equals and hashCode both key on it, and equals also accepts a
 * DeviceListShowBeen with the same id. This lets records from the two types be matched in
 * collections. A few accessors reshape values rather than passing them through: getName never
 * returns null, and setReservest stores a boolean as the integer 2 or 1.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.galdarix.washcallmanager.mvp.modle.been.device.device_list_show.DeviceListShowBeen;

import java.io.Serializable;
import java.util.ArrayList;

public class DeviceBean implements Serializable {
    private String address;
    private int autoCoupon;

    private String bingingTime;
    private String count;
    private int deviceCategoryId;

    private String deviceCategoryName;
    private String deviceCode;
    private String deviceNo;
    /**
     * List of run modes for this device, stored by reference and returned as-is, so edits through
     * getDeviceRuns change this bean; null until set.
     */
    private ArrayList<DeviceRuns> deviceRuns;
    private String displyName;
    private String durationTimeDisplay;

    private int enableStatus;

    //    故障告警url
    private String faultHelpUrl;

    //    故障名称
    private String faultName;

    //    故障时间
    private String faultStartTime;
    private ArrayList<Files> files;
    private String id;

    //    保存多个设备
    private String ids;

    private String latitude;
    private String laundryId;
    private String laundryName;

    private String longitue;
    private String machineCode;
    private String machineCodeUrl;
    private String merchantId;
    private String merchantName;
    private String moduleType;
    private String name;
    private String newDeviceCode;
    private int num;
    private int operation;
    private int paySpaceTime;
    private String phone;

    private String promptContent;
    private String provinceId;
    private String provinceName;
    private String qrCode;
    private String qrCodeLocation;


    private int refund;
    /**
     * Written only as 2 or 1 by setReservest, so a value of 0 means the setter was never called.
     */
    private int reservest;

    private String resetFlag;

    private String status;

    private String statusExplain;

    private String statusUpdateTime;
    private String statusUpdateTimeStr;

    private String typeId;

    private String typeName;

    private String warningCode;
    /**
     * Starts at 3 and changes only through setAllChecked; there is no getter, so it is seen only
     * through toString.
     */
    private int isAllChecked=3;
    private boolean isSelect = false;

    /**
     * Matches by id across two types. If this id is non-null, the result is true only when obj is
     * a DeviceBean or DeviceListShowBeen whose id is equal. Any other type leaves id1 null and
     * gives false. For example, list.contains(bean) on a list of DeviceListShowBeen finds an
     * element with the same id. With a null id, it falls back to reference identity.
     */
    @Override
    public boolean equals(Object obj) {
        String id1 = null;
        if (obj instanceof DeviceListShowBeen) {
            id1 = ((DeviceListShowBeen) obj).getId();
        } else if (obj instanceof DeviceBean) {
            id1 = ((DeviceBean) obj).getId();
        }
        if (getId() != null) return getId().equals(id1);
        return super.equals(obj);
    }

    /**
     * Kept consistent with equals: two beans with equal non-null ids hash alike, so a HashSet or
     * HashMap keeps one entry per id. A bean with a null id hashes by identity. Changing id after
     * insertion strands the entry under its old hash.
     */
    @Override
    public int hashCode() {
        if (getId() != null) return getId().hashCode();
        return super.hashCode();
    }

    public String getAddress() {
        return address;
    }

    public int getAutoCoupon() {
        return autoCoupon;
    }

    public String getBingingTime() {
        return bingingTime;
    }

    public String getCount() {
        return count;
    }

    public int getDeviceCategoryId() {
        return deviceCategoryId;
    }

    public String getDeviceCategoryName() {
        return deviceCategoryName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public ArrayList<DeviceRuns> getDeviceRuns() {
        return deviceRuns;
    }

    public String getDisplyName() {
        return displyName;
    }

    public String getDurationTimeDisplay() {
        return durationTimeDisplay;
    }

    public int getEnableStatus() {
        return enableStatus;
    }

    public String getFaultHelpUrl() {
        return faultHelpUrl;
    }

    public String getFaultName() {
        return faultName;
    }

    public String getFaultStartTime() {
        return faultStartTime;
    }

    public ArrayList<Files> getFiles() {
        return files;
    }

    public String getId() {
        return id;
    }

    public String getIds() {
        return ids;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLaundryId() {
        return laundryId;
    }

    public String getLaundryName() {
        return laundryName;
    }

    public String getLongitue() {
        return longitue;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public String getMachineCodeUrl() {
        return machineCodeUrl;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getModuleType() {
        return moduleType;
    }

    /**
     * Concatenating with an empty string turns a null name into the four-character text "null", so
     * callers never receive null. Code that tests for a missing name must check that text, not
     * null.
     */
    public String getName() {
        return name + "";
    }

    public String getNewDeviceCode() {
        return newDeviceCode;
    }

    public int getNum() {
        return num;
    }

    public int getOperation() {
        return operation;
    }

    public int getPaySpaceTime() {
        return paySpaceTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getPromptContent() {
        return promptContent;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getQrCodeLocation() {
        return qrCodeLocation;
    }

    public int getRefund() {
        return refund;
    }

    public int getReservest() {
        return reservest;
    }

    public boolean getResetFlag() {
        return true;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusExplain() {
        return statusExplain;
    }

    public String getStatusUpdateTime() {
        return statusUpdateTime;
    }

    public String getStatusUpdateTimeStr() {
        return statusUpdateTimeStr;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getWarningCode() {
        return warningCode;
    }

    public boolean isSelect() {
        return isSelect;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setAllChecked(int allChecked) {
        isAllChecked = allChecked;
    }

    public void setAutoCoupon(int autoCoupon) {
        this.autoCoupon = autoCoupon;
    }

    public void setBingingTime(String bingingTime) {
        this.bingingTime = bingingTime;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDeviceCategoryId(int deviceCategoryId) {
        this.deviceCategoryId = deviceCategoryId;
    }

    public void setDeviceCategoryName(String deviceCategoryName) {
        this.deviceCategoryName = deviceCategoryName;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDeviceRuns(ArrayList<DeviceRuns> deviceRuns) {
        this.deviceRuns = deviceRuns;
    }

    public void setDisplyName(String displyName) {
        this.displyName = displyName;
    }

    public void setDurationTimeDisplay(String durationTimeDisplay) {
        this.durationTimeDisplay = durationTimeDisplay;
    }

    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }

    public void setFaultName(String faultName) {
        this.faultName = faultName;
    }

    public void setFaultStartTime(String faultStartTime) {
        this.faultStartTime = faultStartTime;
    }

    public void setFiles(ArrayList<Files> files) {
        this.files = files;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLaundryId(String laundryId) {
        this.laundryId = laundryId;
    }

    public void setLaundryName(String laundryName) {
        this.laundryName = laundryName;
    }

    public void setLongitue(String longitue) {
        this.longitue = longitue;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewDeviceCode(String newDeviceCode) {
        this.newDeviceCode = newDeviceCode;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setPaySpaceTime(int paySpaceTime) {
        this.paySpaceTime = paySpaceTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setQrCodeLocation(String qrCodeLocation) {
        this.qrCodeLocation = qrCodeLocation;
    }

    /**
     * Maps the flag to an int: true stores 2 and false stores 1. For example, setReservest(true)
     * makes getReservest() return 2.
     */
    public void setReservest(boolean reservest) {
        this.reservest =reservest?2:1;
    }

    public void setResetFlag(String resetFlag) {
        this.resetFlag = resetFlag;
    }

    /**
     * The only way to change isSelect, which defaults to false and is not part of equals or
     * hashCode, so toggling it does not affect collection lookups.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setWarningCode(String warningCode) {
        this.warningCode = warningCode;
    }

    /**
     * Prints most fields by name for logging. Lists are rendered through their own toString, and
     * name is printed raw, so a null shows as null here just as getName would show it.
     */
    @Override
    public String toString() {
        return "DeviceBean{" +
                "id='" + id + '\'' +
                ", deviceCategoryName='" + deviceCategoryName + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", displyName='" + displyName + '\'' +
                ", status='" + status + '\'' +
                ", name='" + name + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", typeName='" + typeName + '\'' +
                ", typeId='" + typeId + '\'' +
                ", files=" + files +
                ", latitude='" + latitude + '\'' +
                ", longitue='" + longitue + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", paySpaceTime=" + paySpaceTime +
                ", phone='" + phone + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", address='" + address + '\'' +
                ", deviceRuns=" + deviceRuns +
                ", laundryName='" + laundryName + '\'' +
                ", laundryId='" + laundryId + '\'' +
                ", faultName='" + faultName + '\'' +
                ", faultStartTime='" + faultStartTime + '\'' +
                ", num=" + num +
                ", machineCode='" + machineCode + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                ", bingingTime='" + bingingTime + '\'' +
                ", qrCodeLocation='" + qrCodeLocation + '\'' +
                ", deviceCategoryId=" + deviceCategoryId +
                ", moduleType='" + moduleType + '\'' +
                ", durationTimeDisplay='" + durationTimeDisplay + '\'' +
                ", resetFlag='" + resetFlag + '\'' +
                ", autoCoupon=" + autoCoupon +
                ", warningCode='" + warningCode + '\'' +
                ", isAllChecked=" + isAllChecked +
                ", isSelect=" + isSelect +
                ", faultHelpUrl='" + faultHelpUrl + '\'' +
                ", ids='" + ids + '\'' +
                ", count='" + count + '\'' +
                ", reservest=" + reservest +
                '}';
    }
}
