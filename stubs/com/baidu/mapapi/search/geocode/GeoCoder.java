// Stand-in for Baidu Map SDK's GeoCoder: answers from the local place table (LocalPlaces) on the main thread.
// Reverse geocode = nearest place; geocode = first place whose name/address matches the address text, preferring the city given.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.LocalPlaces;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Any point, however far from every table entry, gets the nearest place's city and no other
     * address parts; the real service answers for the point itself and can fail.
     */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        LocalPlaces.Place p = option.location == null ? null
                : LocalPlaces.nearest(option.location.latitude, option.location.longitude);
        if (p == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.city = p.city;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    public void geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        LocalPlaces.Place p = find(option.city, option.address);
        if (p == null) {
            p = find(null, option.address);
        }
        if (p == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = new LatLng(p.latitude, p.longitude);
            result.address = p.address();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    /**
     * This only drops the listener, so answers already posted are not delivered; the real coder
     * also frees its search resources.
     */
    public void destroy() {
        listener = null;
    }

    /** First place in the city whose name or address contains the text, or whose name the text contains. */
    private static LocalPlaces.Place find(String city, String address) {
        String text = address == null ? "" : address.replace(" ", "");
        if (text.isEmpty()) {
            return null;
        }
        for (LocalPlaces.Place p : LocalPlaces.ALL) {
            if (LocalPlaces.inCity(p, city) && (LocalPlaces.matches(p, text) || text.contains(p.name))) {
                return p;
            }
        }
        return null;
    }
}
