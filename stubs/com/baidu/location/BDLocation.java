// Stand-in for Baidu Location SDK's BDLocation: one fix built by LocationClient from the local place table.
package com.baidu.location;

import com.baidu.mapapi.LocalPlaces;

/**
 * This class has no location type, so a fix cannot report failure; real BDLocation objects carry a
 * location type that tells GPS or network success from errors.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private String addrStr, adCode, city, country, district, province, street, streetNumber, town;

    /** Address fields stay null unless needAddress, as with the real option. */
    BDLocation(LocalPlaces.Place place, float radius, boolean needAddress) {
        this.latitude = place.latitude;
        this.longitude = place.longitude;
        this.radius = radius;
        if (needAddress) {
            country = "中国";
            addrStr = country + place.address();
            adCode = place.adCode;
            city = place.city;
            district = place.district;
            province = place.province;
            street = place.street;
            streetNumber = place.streetNumber;
            town = place.town;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvince() {
        return province;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getTown() {
        return town;
    }
}
