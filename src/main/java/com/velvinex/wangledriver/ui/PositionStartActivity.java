/*
 * Runs a keyword place search. Each edit to the keyword box starts a new asynchronous POI search
 * in the current city, and each result replaces both pois and the adapter rows so the two stay in
 * step. Tapping a row packs the chosen place's province, city, district, address, name and
 * coordinates into the result. PositionEndActivity reuses all of this and only changes the title.
 */
package com.velvinex.wangledriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.model.ChuxingLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place by keyword in the current city and returns it as the pos_* extras.
 */
public class PositionStartActivity extends BaseNewActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Kept parallel to the adapter: row i shows pois.get(i), which the tap handler reads back.
     */
    private final List<PoiItem> pois = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        initTopBar("出发位置");

        EditText keyword = findViewById(R.id.keyword);
        keyword.setVisibility(View.VISIBLE);
        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ChuxingLocation location = WangleDriverApplication.getmChuxingLocation();
                // The city comes from the last location fix, or is an empty string when no fix is
                // stored yet.
                PoiSearch poiSearch = new PoiSearch(PositionStartActivity.this,
                        new PoiSearch.Query(s.toString(), "", location == null ? "" : location.getCity()));
                poiSearch.setOnPoiSearchListener(PositionStartActivity.this);
                poiSearch.searchPOIAsyn();
            }
        });

        ListView list = findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            PoiItem poi = pois.get(position);
            Intent data = new Intent();
            data.putExtra("pos_province", poi.getProvinceName());
            data.putExtra("pos_city", poi.getCityName());
            data.putExtra("pos_district", poi.getAdName());
            data.putExtra("pos_address", poi.getSnippet());
            data.putExtra("pos_name", poi.getTitle());
            // The coordinates go back as strings rather than doubles, so the caller has to parse
            // pos_lat and pos_lng.
            data.putExtra("pos_lat", String.valueOf(poi.getLatLonPoint().getLatitude()));
            data.putExtra("pos_lng", String.valueOf(poi.getLatLonPoint().getLongitude()));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Both lists are cleared before the code check, so a failed search also empties the rows.
        pois.clear();
        adapter.clear();
        // Only result code 1000 fills the rows; any other code leaves the list empty.
        if (rCode == 1000) {
            for (PoiItem poi : result.getPois()) {
                pois.add(poi);
                adapter.add(poi.getTitle() + "  " + poi.getSnippet());
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }
}
