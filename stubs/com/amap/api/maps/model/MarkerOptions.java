// Stand-in for AMap's marker description (com.amap.api.maps.model.MarkerOptions).
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    boolean visible = true;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
}
