// Stand-in for AMap's map UI settings (com.amap.api.maps.UiSettings): the stand-in map draws no controls, so the switches change nothing.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) { }
    public void setCompassEnabled(boolean enabled) { }
    public void setZoomControlsEnabled(boolean enabled) { }
    public void setAllGesturesEnabled(boolean enabled) { }
    public void setScaleControlsEnabled(boolean enabled) { }
}
