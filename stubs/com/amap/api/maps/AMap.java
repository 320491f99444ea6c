// Stand-in for AMap's map controller (com.amap.api.maps.AMap): renders nothing, records what the app draws so it can be read back.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private boolean myLocationEnabled;
    private int myLocationType;
    private LatLngBounds cameraBounds;

    public UiSettings getUiSettings() { return uiSettings; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void setMyLocationType(int type) { myLocationType = type; }
    public int getMyLocationType() { return myLocationType; }
    public void moveCamera(CameraUpdate update) { cameraBounds = update.bounds; }
    public void animateCamera(CameraUpdate update) { cameraBounds = update.bounds; }

    public void clear() {
        polylines.clear();
        markers.clear();
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /** Stand-in getter: the lines on the map now. */
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }
    /** The markers on the map now. */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }
    /** Stand-in getter: the bounds of the last camera move, null before any. */
    public LatLngBounds getCameraBounds() { return cameraBounds; }
}
