// Stand-in for a marker on the AMap map (com.amap.api.maps.model.Marker).
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final List<Marker> owner;
    private boolean visible;

    /** Made by AMap.addMarker; owner is the map's list of markers. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        position = options.position;
        title = options.title;
        visible = options.visible;
        this.owner = owner;
    }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void remove() { owner.remove(this); }
}
