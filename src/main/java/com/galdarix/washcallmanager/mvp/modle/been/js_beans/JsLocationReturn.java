/*
 * Collects one located address field by field through setters. There are no getters, so its values
 * are read only by serializing the object. Any setter left uncalled keeps its field null.
 */
package com.galdarix.washcallmanager.mvp.modle.been.js_beans;

/**
 * Location handed back to the web page as the data of the answer; Gson writes the field names.
 */
public class JsLocationReturn {

    private String address;
    /**
     * adCode is text as well, so any leading zeros the caller passes are kept.
     */
    private String adCode;
    private String city;
    private String country;
    private String district;
    /**
     * Latitude and longitude are strings, so the caller chooses their format and precision, and
     * they reach the page as JSON text rather than numbers.
     */
    private String latitude;
    private String longitude;
    private String province;
    private String streetName;
    private String streetNumber;
    private String town;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
