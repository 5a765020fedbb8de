// Stand-in for Baidu Map SDK's PoiSearch: searches the local place table (LocalPlaces) and answers on the main thread.
// Nearby = places within the radius whose name/address contain the keyword, nearest first; city = matches in that city.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.LocalPlaces;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers come from the local place table rather than a network request: a nearby search with no
 * location yields RESULT_NOT_FOUND, a city search stops at 10 places, and destroy() silences any
 * answer still waiting in the main-thread queue.
 */
public class PoiSearch {
    private static final int CITY_PAGE_CAPACITY = 10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchNearby(PoiNearbySearchOption option) {
        List<LocalPlaces.Place> found = new ArrayList<>();
        final LatLng c = option.location;
        if (c != null) {
            for (LocalPlaces.Place p : LocalPlaces.search(null, option.keyword)) {
                if (LocalPlaces.distance(c.latitude, c.longitude, p.latitude, p.longitude) <= option.radius) {
                    found.add(p);
                }
            }
            Collections.sort(found, new Comparator<LocalPlaces.Place>() {
                @Override
                public int compare(LocalPlaces.Place a, LocalPlaces.Place b) {
                    return Double.compare(LocalPlaces.distance(c.latitude, c.longitude, a.latitude, a.longitude),
                            LocalPlaces.distance(c.latitude, c.longitude, b.latitude, b.longitude));
                }
            });
        }
        deliver(found, option.pageCapacity);
    }

    public void searchInCity(PoiCitySearchOption option) {
        deliver(LocalPlaces.search(option.city, option.keyword), CITY_PAGE_CAPACITY);
    }

    public void destroy() {
        listener = null;
    }

    private void deliver(List<LocalPlaces.Place> places, int capacity) {
        List<PoiInfo> infos = new ArrayList<>();
        for (LocalPlaces.Place p : places.subList(0, Math.min(places.size(), Math.max(capacity, 0)))) {
            PoiInfo info = new PoiInfo();
            info.name = p.name;
            info.address = p.address();
            info.location = new LatLng(p.latitude, p.longitude);
            infos.add(info);
        }
        final PoiResult result = new PoiResult(infos);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}
