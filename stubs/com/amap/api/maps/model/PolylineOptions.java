// Stand-in for AMap's line description (com.amap.api.maps.model.PolylineOptions).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private List<Integer> colorValues = new ArrayList<>();
    private int color = 0xFF000000;
    private float width = 10f;

    public PolylineOptions add(LatLng point) { points.add(point); return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions width(float width) { this.width = width; return this; }
    /** One colour per segment, in the order of the points. */
    public PolylineOptions colorValues(List<Integer> colors) { colorValues = new ArrayList<>(colors); return this; }

    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public float getWidth() { return width; }
    public List<Integer> getColorValues() { return colorValues; }
}
