// Stand-in for AMap's reverse-geocoding query (com.amap.api.services.geocoder.RegeocodeQuery); the stand-in has one coordinate system.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
