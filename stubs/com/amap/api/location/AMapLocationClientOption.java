// Stand-in for AMap's location options (com.amap.api.location.AMapLocationClientOption): the stand-in client reads
// needAddress, onceLocation and interval; the other settings change nothing on it.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    boolean needAddress = true, onceLocation;
    long interval = 2000;

    public AMapLocationClientOption setNeedAddress(boolean b) { needAddress = b; return this; }
    public AMapLocationClientOption setOnceLocation(boolean b) { onceLocation = b; return this; }
    public AMapLocationClientOption setInterval(long ms) { interval = ms; return this; }
    public AMapLocationClientOption setOnceLocationLatest(boolean b) { return this; }
    public AMapLocationClientOption setMockEnable(boolean b) { return this; }
    public AMapLocationClientOption setHttpTimeOut(long ms) { return this; }
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }
}
