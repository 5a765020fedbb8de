/*
 * Bundles what one row of a device list needs: display texts, a state code, and links to the
 * device's DeviceBean, LaundryData and DeviceClearRecodeDataBeen. Its identity is the id string,
 * since equals and hashCode both key on it. Equals also accepts a DeviceBean, so a list of these
 * beans can be searched with a device object. When id is null, both methods fall back to object
 * identity.
 */
package com.galdarix.washcallmanager.mvp.modle.been.device.device_list_show;

import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryData;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceClearRecodeDataBeen;

/**
 * 描述: 用于列表显示
 */
public class DeviceListShowBeen {

    /**
     * 标题
     */
    private String titleName;
    /**
     * 设备告警次数
     */
    private String deviceFaultTimes;
    /**
     * 内容
     */
    private String content1;
    /**
     *设备告警 <3 的次数
     */
    private String content2;
    /**
     * 设备告警>=3
     */
    private String content3;


    private String singnal;

    /**
     * id
     */
    private String id;


    private String deviceType;


    /**
     * 状态  开始 空闲(点火中) 空闲 离线 运行中 工作状态
     */
    private int state;

    /**
     * 设备clearData
     */
    private DeviceClearRecodeDataBeen deviceClearRecodeDataBeen;
    /**
     * 模型数据
     */
    private LaundryData laundryData;

    /**
     * 设备信息
     */
    private DeviceBean deviceBean;


    /**
     * Returns true when this id equals the id taken from another DeviceListShowBeen or from a
     * DeviceBean; for example, a row with id "A1" equals a DeviceBean whose id is "A1". The
     * reverse call on the DeviceBean is decided by that class.
     */
    @Override
    public boolean equals(Object o) {
        String deviceId = null;
        if (o instanceof DeviceListShowBeen) {
            DeviceListShowBeen bean = (DeviceListShowBeen) o;
            deviceId = bean.getId();
        } else if (o instanceof DeviceBean) {
            DeviceBean deviceBean = (DeviceBean) o;
            deviceId = deviceBean.getId();
        }
        // Any other argument, including null, leaves deviceId null, so the result is false
        // whenever this id is set.
        if (getId() != null) {
            return getId().equals(deviceId);
        } else {
            // Without an id, only the same instance counts as equal, even if another bean also
            // lacks an id.
            return super.equals(o);
        }
    }

    /**
     * Hashes the id, so beans with equal ids land in the same bucket. Because id has a setter, set
     * it before putting the bean in a HashSet or using it as a HashMap key; changing it afterwards
     * changes the hash and later lookups may miss the entry.
     */
    @Override
    public int hashCode() {
        if (getId() != null) {
            return getId().hashCode();
        } else {
            return super.hashCode();
        }
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent3() {
        return content3;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public DeviceClearRecodeDataBeen getDeviceClearRecodeDataBeen() {
        return deviceClearRecodeDataBeen;
    }

    public String getDeviceFaultTimes() {
        return deviceFaultTimes;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getId() {
        return id;
    }

    public LaundryData getLaundryData() {
        return laundryData;
    }

    public String getSingnal() {
        return singnal;
    }

    public int getState() {
        return state;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setDeviceClearRecodeDataBeen(DeviceClearRecodeDataBeen deviceClearRecodeDataBeen) {
        this.deviceClearRecodeDataBeen = deviceClearRecodeDataBeen;
    }

    public void setDeviceFaultTimes(String deviceFaultTimes) {
        this.deviceFaultTimes = deviceFaultTimes;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLaundryData(LaundryData laundryData) {
        this.laundryData = laundryData;
    }

    public void setSingnal(String singnal) {
        this.singnal = singnal;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
