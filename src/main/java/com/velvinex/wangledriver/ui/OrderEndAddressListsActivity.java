/*
 * Opens a list bound to an empty adapter, then requests order addresses with argument 1. When the
 * reply arrives, it adds one row per address, made of the name and the address joined by two
 * spaces. Tapping a row returns the address at that position with RESULT_OK and closes the screen.
 */
package com.velvinex.wangledriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.OrderAddress;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Lists the end addresses of waiting orders; the tapped one goes back as "verifyOrderAddress".
 */
public class OrderEndAddressListsActivity extends BaseNewActivity {

    /**
     * Rows are added in this list's order, so a tapped row's position indexes it directly; it is
     * replaced as a whole when the reply arrives.
     */
    private ArrayList<OrderAddress> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        initTopBar("选择终点");

        ListView list = findViewById(R.id.list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("verifyOrderAddress", addresses.get(position)));
            finish();
        });

        NetworkController.getOrderAddressLists(this, 1, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(R.string.network_error);
            }

            @Override
            public void onResponse(String response, int id) {
                BaseResponse<ArrayList<OrderAddress>> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<ArrayList<OrderAddress>>>() {
                }.getType());
                // A failed, refused or data-less reply leaves the list blank without a message;
                // only a transport error shows the network toast.
                if (baseResponse != null && baseResponse.isResult() && baseResponse.getData() != null) {
                    addresses = baseResponse.getData();
                    for (OrderAddress address : addresses) {
                        adapter.add(address.getName() + "  " + address.getAddress());
                    }
                }
            }
        });
    }
}
