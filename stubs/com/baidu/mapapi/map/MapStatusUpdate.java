// Stand-in for Baidu Map SDK's MapStatusUpdate: a change to apply to the map status (null/NaN parts stay unchanged).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        float z = Float.isNaN(zoom) ? current.zoom : Math.max(4f, Math.min(21f, zoom));
        return new MapStatus(target != null ? target : current.target, z);
    }
}
