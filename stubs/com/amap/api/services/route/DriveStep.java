// Stand-in for one step of an AMap driving path (com.amap.api.services.route.DriveStep).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline;
    private final float distance;

    DriveStep(List<LatLonPoint> polyline, float distance) {
        this.polyline = polyline;
        this.distance = distance;
    }

    public List<LatLonPoint> getPolyline() { return polyline; }
    /** Length in metres. */
    public float getDistance() { return distance; }
}
