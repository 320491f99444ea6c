// Stand-in for a line drawn on the AMap map (com.amap.api.maps.model.Polyline).
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> owner;

    /** Made by AMap.addPolyline; owner is the map's list of lines. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.options = options;
        this.owner = owner;
    }

    public List<LatLng> getPoints() { return options.getPoints(); }
    public int getColor() { return options.getColor(); }
    public float getWidth() { return options.getWidth(); }
    /** Stand-in getter: the colours per segment of a colourful line, else empty. */
    public List<Integer> getColorValues() { return options.getColorValues(); }
    public void remove() { owner.remove(this); }
}
