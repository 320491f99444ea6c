// Stand-in for AMap's geocoding service (com.amap.api.services.geocoder.GeocodeSearch): reverse geocoding from the
// stand-in place table, answered on the main thread: the region and address of the nearest place, and as pois the
// places within the query's radius, nearest first; code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(() -> {
            List<PoiItem> near = Places.nearest(query.point);
            List<PoiItem> pois = new ArrayList<>();
            for (PoiItem p : near) {
                if (Places.distance(query.point, p.getLatLonPoint()) <= query.radius) {
                    pois.add(p);
                }
            }
            PoiItem first = near.get(0);
            RegeocodeAddress address = new RegeocodeAddress(Places.formatAddress(first), first.getProvinceName(),
                    first.getCityName(), first.getAdName(), pois);
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(address), 1000);
            }
        });
    }
}
