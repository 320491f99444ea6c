// Stand-in for AMap's place (com.amap.api.services.core.PoiItem): one row of the stand-in place table.
package com.amap.api.services.core;

public class PoiItem {
    private final String title, snippet, provinceName, cityName, adName;
    private final LatLonPoint latLonPoint;

    PoiItem(String title, String snippet, String provinceName, String cityName, String adName, LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() { return title; }
    /** The street address. */
    public String getSnippet() { return snippet; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    /** The district. */
    public String getAdName() { return adName; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
}
