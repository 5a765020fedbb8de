// Stand-in for Baidu Map SDK's BaiduMap: keeps the status and location of one MapView and redraws it. No tiles.
// animateMapStatus and drags report to the OnMapStatusChangeListener (on the main thread); setMapStatus applies at once, silently.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.LocalPlaces;
import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MapView view;
    private MapStatus status;
    private MyLocationData locationData;
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener listener;
    boolean destroyed;

    BaiduMap(MapView view) {
        this.view = view;
        LocalPlaces.Place start = LocalPlaces.ALL.get(0);
        this.status = new MapStatus(new LatLng(start.latitude, start.longitude), 12f);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            status = update.applyTo(status);
            view.invalidate();
        }
    }

    /**
     * The status changes before this returns, and the listener later gets one start, one change
     * and one finish; the real map moves over an animation and reports changes along the way.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        final MapStatus from = status;
        status = update.applyTo(status);
        view.invalidate();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = listener;
                if (l != null && !destroyed) {
                    l.onMapStatusChangeStart(from);
                    l.onMapStatusChange(status);
                    l.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setMyLocationData(MyLocationData data) {
        this.locationData = data;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        view.invalidate();
    }

    MyLocationData shownLocation() {
        return myLocationEnabled ? locationData : null;
    }

    /** A drag by the user, reported like a gesture: start, each move, finish. */
    void dragStart() {
        if (listener != null && !destroyed) {
            listener.onMapStatusChangeStart(status);
        }
    }

    void dragMove(LatLng target) {
        status = new MapStatus(target, status.zoom);
        view.invalidate();
        if (listener != null && !destroyed) {
            listener.onMapStatusChange(status);
        }
    }

    void dragFinish() {
        if (listener != null && !destroyed) {
            listener.onMapStatusChangeFinish(status);
        }
    }
}
