// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient): a device stand-in that reports, on the
// main thread, the position of the system property amap.location ("lat,lng") with the address of the nearest place of
// the stand-in place table (its name as poiName within 100 m); with no or a bad setting, a fix with error code 13.
// Unless onceLocation, it reports again every interval until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(readFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }
    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation readFix() {
        AMapLocation fix = new AMapLocation();
        fix.setTime(System.currentTimeMillis());
        String setting = System.getProperty("amap.location", "");
        try {
            String[] latLng = setting.split(",");
            fix.setLatitude(Double.parseDouble(latLng[0].trim()));
            fix.setLongitude(Double.parseDouble(latLng[1].trim()));
        } catch (RuntimeException e) {
            fix.errorCode = 13;
            fix.errorInfo = "定位失败，没有位置信息 (amap.location=\"" + setting + "\")";
            return fix;
        }
        fix.setAccuracy(10f);
        fix.gpsAccuracyStatus = 1;
        if (option.needAddress) {
            LatLonPoint here = new LatLonPoint(fix.getLatitude(), fix.getLongitude());
            PoiItem place = Places.nearest(here).get(0);
            fix.province = place.getProvinceName();
            fix.city = place.getCityName();
            fix.district = place.getAdName();
            fix.address = Places.formatAddress(place);
            if (Places.distance(here, place.getLatLonPoint()) <= 100) {
                fix.poiName = place.getTitle();
            }
        }
        return fix;
    }
}
