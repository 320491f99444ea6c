// Stand-in for AMap's location fix (com.amap.api.location.AMapLocation): a framework Location plus the address fields.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode, gpsAccuracyStatus = -1;
    String errorInfo = "success", province = "", city = "", district = "", address = "", poiName = "";

    /**
     * Fixed provider, package-private; AMap's public constructors take a provider name or a
     * Location.
     */
    AMapLocation() {
        super("lbs");
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAddress() { return address; }
    public String getPoiName() { return poiName; }
    public int getGpsAccuracyStatus() { return gpsAccuracyStatus; }
}
