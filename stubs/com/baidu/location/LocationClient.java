// Stand-in for Baidu Location SDK's LocationClient: no positioning hardware; start()/restart() deliver one fix at the
// first place of the local table (LocalPlaces) to every registered listener on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final float RADIUS = 30f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(LocalPlaces.ALL.get(0), RADIUS, option.isNeedAddress);
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * The scan span in the option is ignored and each start posts exactly one fix, whereas the
     * real client repeats fixes at that interval when it is 1000 ms or more.
     */
    public void start() {
        started = true;
        mainHandler.post(deliver);
    }

    public void restart() {
        mainHandler.removeCallbacks(deliver);
        start();
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }
}
