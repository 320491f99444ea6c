// Stand-in for AMap's POI search (com.amap.api.services.poisearch.PoiSearch): a keyword search of the stand-in place
// table, answered on the main thread: the places whose name or address holds the keyword, in the query's city when
// one is given; code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class PoiSearch {
    public static class Query {
        private final String keyword, city;

        /** type (a POI category) is not used by the stand-in. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        handler.post(() -> {
            String keyword = query.keyword == null ? "" : query.keyword.trim();
            String city = query.city == null ? "" : query.city.trim();
            ArrayList<PoiItem> found = new ArrayList<>();
            for (PoiItem p : Places.all()) {
                if ((p.getTitle().contains(keyword) || p.getSnippet().contains(keyword))
                        && p.getCityName().startsWith(city)) {
                    found.add(p);
                }
            }
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(found), 1000);
            }
        });
    }
}
