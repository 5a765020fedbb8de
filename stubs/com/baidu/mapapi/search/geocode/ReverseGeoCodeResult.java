// Stand-in for Baidu Map SDK's ReverseGeoCodeResult: the address parts of the place nearest a point; Parcelable.
package com.baidu.mapapi.search.geocode;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult implements Parcelable {

    /**
     * Only the city is kept; the real component also has province, district, street and more, and
     * the real result also carries a full address string.
     */
    public static class AddressComponent {
        public String city;
    }

    AddressComponent addressDetail;

    ReverseGeoCodeResult() {
    }

    protected ReverseGeoCodeResult(Parcel in) {
        error = ERRORNO.values()[in.readInt()];
        if (in.readInt() == 1) {
            addressDetail = new AddressComponent();
            addressDetail.city = in.readString();
        }
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public static final Creator<ReverseGeoCodeResult> CREATOR = new Creator<ReverseGeoCodeResult>() {
        @Override
        public ReverseGeoCodeResult createFromParcel(Parcel in) {
            return new ReverseGeoCodeResult(in);
        }

        @Override
        public ReverseGeoCodeResult[] newArray(int size) {
            return new ReverseGeoCodeResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error.ordinal());
        dest.writeInt(addressDetail == null ? 0 : 1);
        if (addressDetail != null) {
            dest.writeString(addressDetail.city);
        }
    }
}
