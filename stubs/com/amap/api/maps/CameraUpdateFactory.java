// Stand-in for AMap's camera moves (com.amap.api.maps.CameraUpdateFactory); the padding (pixels) only matters on screen.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds);
    }
}
