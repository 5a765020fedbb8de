/*
 * Plain mutable holder for one laundry record. It keeps region and university ids, an address and
 * coordinates, an opening time and a service phone (each as an id plus text), a picture id, a
 * name, a type (as a name plus a number), a device code and two integer settings with defaults.
 * Every field is private and reached only through its own getter and setter. There is no
 * validation or derived value, so callers have to keep paired fields consistent themselves.
 */
package com.galdarix.washcallmanager.mvp.modle.shared;

public class SaveLaundryModel
{
    /**
     * Region and identity ids are kept as strings, unlike typeId, which is an int.
     */
    private String laundryId;
    private String provinceId;
    private String cityId;
    private String districtId;
    // 所属高校
    private String universityId;
    private String address;
    // 经度
    private double longitue;
    // 纬度
    private double latitude;
    // 支付空间时间
    private String paySpaceTime;
    // 营业时间
    private String opentimeId;
    /**
     * Text that goes with opentimeId; the setters set each one alone and never change the other.
     */
    private String opentimeStr;
    // 客服电话
    private String servicephoneId;
    /**
     * Text that goes with servicephoneId, set separately in the same way as the opening-time pair.
     */
    private String servicephoneStr;
    private String pictureId;
    //洗衣店名称,洗衣店类型
    private String name;
    private String typeName;
    /**
     * Stored independently of typeName, so setting one leaves the other unchanged; a typeId that
     * was never set reads 0.
     */
    private int typeId;
    // 详细地址
    private String addressNameSub;
    /**
     * Starts at 2 and changes only through setNearbyUse.
     */
    private int nearbyUse=2;
    /**
     * Starts at 1 and changes only through setScope.
     */
    private int scope=1;

    /**
     * Name text kept beside universityId; each is set on its own.
     */
    private String universityName;

    //设备编号
    private String deviceCode;


    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }



    public String getUniversityId()
    {
        return universityId;
    }

    public String getUniversityName()
    {
        return universityName;
    }

    public void setUniversityName(String universityName)
    {
        this.universityName = universityName;
    }

    public int getScope()
    {
        return scope;
    }

    public void setScope(int scope)
    {
        this.scope = scope;
    }

    public void setUniversityId(String universityId)
    {
        this.universityId = universityId;
    }

    public String getLaundryId()
    {
        return laundryId;
    }

    public void setLaundryId(String laundryId)
    {
        this.laundryId = laundryId;
    }

    public String getProvinceId()
    {
        return provinceId;
    }

    public void setProvinceId(String provinceId)
    {
        this.provinceId = provinceId;
    }

    public String getCityId()
    {
        return cityId;
    }

    public void setCityId(String cityId)
    {
        this.cityId = cityId;
    }

    public String getDistrictId()
    {
        return districtId;
    }

    public void setDistrictId(String districtId)
    {
        this.districtId = districtId;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public double getLongitue()
    {
        return longitue;
    }

    public void setLongitue(double longitue)
    {
        // Any double is accepted without a range check, and a longitude that was never set reads
        // back as 0.0, the same as a real zero.
        this.longitue = longitue;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(double latitude)
    {
        // Like setLongitue, this accepts any double; an unset latitude reads back as 0.0.
        this.latitude = latitude;
    }

    public String getPaySpaceTime()
    {
        return paySpaceTime;
    }

    public void setPaySpaceTime(String paySpaceTime)
    {
        this.paySpaceTime = paySpaceTime;
    }

    public String getOpentimeId()
    {
        return opentimeId;
    }

    public void setOpentimeId(String opentimeId)
    {
        this.opentimeId = opentimeId;
    }

    public String getOpentimeStr()
    {
        return opentimeStr;
    }

    public void setOpentimeStr(String opentimeStr)
    {
        this.opentimeStr = opentimeStr;
    }

    public String getServicephoneId()
    {
        return servicephoneId;
    }

    public void setServicephoneId(String servicephoneId)
    {
        this.servicephoneId = servicephoneId;
    }

    public String getServicephoneStr()
    {
        return servicephoneStr;
    }

    public void setServicephoneStr(String servicephoneStr)
    {
        this.servicephoneStr = servicephoneStr;
    }

    public String getPictureId()
    {
        return pictureId;
    }

    public void setPictureId(String pictureId)
    {
        this.pictureId = pictureId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public int getTypeId()
    {
        return typeId;
    }

    public void setTypeId(int typeId)
    {
        this.typeId = typeId;
    }

    public String getAddressNameSub()
    {
        return addressNameSub;
    }

    public void setAddressNameSub(String addressNameSub)
    {
        this.addressNameSub = addressNameSub;
    }

    public int getNearbyUse()
    {
        return nearbyUse;
    }

    /**
     * Replaces the default of 2 with whatever the caller passes, without checking it.
     */
    public void setNearbyUse(int nearbyUse)
    {
        this.nearbyUse = nearbyUse;
    }
}
