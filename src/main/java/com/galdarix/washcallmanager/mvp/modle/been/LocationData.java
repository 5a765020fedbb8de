/*
 * Bundles one chosen Baidu map point, its PoiInfo, with the ReverseGeoCodeResult that goes with
 * it, so both can be passed as a single Parcelable. writeToParcel writes poiInfo and then
 * reverseGeoCodeResult, and the Parcel constructor reads them back in that same order.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 *   desc   :  地址数据
 */
public class LocationData implements Parcelable{
    /**
     *  地址信息
     */
    private PoiInfo poiInfo;

    /**
     *  反向地理编码结果
     */
    private ReverseGeoCodeResult reverseGeoCodeResult;

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public ReverseGeoCodeResult getReverseGeoCodeResult() {
        return reverseGeoCodeResult;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public void setReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        this.reverseGeoCodeResult = reverseGeoCodeResult;
    }

    public LocationData(Parcel in) {
        // These reads must mirror writeToParcel exactly. Swapping them, or adding a field on only
        // one side, misreads the Parcel. Each read passes the class loader of its own type so the
        // map SDK classes can be found.
        this.poiInfo=in.readParcelable(PoiInfo.class.getClassLoader());
        this.reverseGeoCodeResult=in.readParcelable(ReverseGeoCodeResult.class.getClassLoader());
    }

    public LocationData() {
    }

    public static final Creator<LocationData> CREATOR = new Creator<LocationData>() {
        @Override
        public LocationData createFromParcel(Parcel in) {
            return new LocationData(in);
        }

        @Override
        public LocationData[] newArray(int size) {
            return new LocationData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.poiInfo,flags);
        dest.writeParcelable(this.reverseGeoCodeResult,flags);
    }
}
