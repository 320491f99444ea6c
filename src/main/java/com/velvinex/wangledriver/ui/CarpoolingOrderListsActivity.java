/*
 * Lists the driver's orders as text rows, one per order. The list is fetched again on every
 * onResume, so returning to the screen refreshes it. Each successful reply replaces the whole
 * list. A failed or unparseable reply leaves the previous rows in place. Only a network error is
 * reported to the user.
 */
package com.velvinex.wangledriver.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.ChuxingOrder;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;

/**
 * The driver's unfinished orders (first page), reloaded each time the screen shows.
 */
public class CarpoolingOrderListsActivity extends BaseNewActivity {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        initTopBar("拼车订单");

        // Created once and reused across resumes; each reply clears it before refilling.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkController.getChuxingOrderList(this, 1, 0, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(R.string.network_error);
            }

            @Override
            public void onResponse(String response, int id) {
                BaseResponse<ArrayList<ChuxingOrder>> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<ArrayList<ChuxingOrder>>>() {
                }.getType());
                // A server refusal or missing data changes nothing and shows no message.
                if (baseResponse != null && baseResponse.isResult() && baseResponse.getData() != null) {
                    // Clearing first keeps repeated resumes from duplicating rows.
                    adapter.clear();
                    for (ChuxingOrder order : baseResponse.getData()) {
                        // Locale.CHINA fixes the number format. For example, 2 passengers and 35.5
                        // give "2人  35.50元", with the passenger's mobile last.
                        adapter.add(String.format(Locale.CHINA, "%s → %s\n%d人  %.2f元  %s", order.getSaddress(), order.getEaddress(),
                                order.getPassenger_count(), order.getAmount(), order.getUserinfo().getMobile()));
                    }
                }
            }
        });
    }
}
