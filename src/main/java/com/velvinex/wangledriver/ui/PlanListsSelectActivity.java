/*
 * Fetches lines for the application's current location and shows each one as its start and end
 * regions joined by an arrow. Tapping a row returns that line with RESULT_OK and closes the
 * screen. A reply that cannot be parsed shows the network-error toast, and a refused one shows the
 * server's message.
 */
package com.velvinex.wangledriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.PlanLine;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 选择行程线路: the lines near the current location; the tapped one goes back as "planLine".
 */
public class PlanListsSelectActivity extends BaseNewActivity {

    /**
     * Starts empty and is replaced by the fetched list; rows are added in the same order, so a row
     * position indexes it directly.
     */
    private ArrayList<PlanLine> planLines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_lists_select);
        initTopBar("选择目的地");

        ListView listView = findViewById(R.id.listView);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("planLine", planLines.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });

        NetworkController.getPlanLines(this, WangleDriverApplication.getmChuxingLocation(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(R.string.network_error);
            }

            @Override
            public void onResponse(String response, int id) {
                BaseResponse<ArrayList<PlanLine>> baseResponse = JsonUtils.fromJson(response,
                        new TypeToken<BaseResponse<ArrayList<PlanLine>>>() {
                        }.getType());
                // A reply that does not parse counts as a network error, while a parsed one with
                // result false shows the message the server sent.
                if (baseResponse == null) {
                    showToast(R.string.network_error);
                } else if (!baseResponse.isResult()) {
                    showToast(baseResponse.getMessage());
                } else {
                    // Each line becomes one row such as "A → B", built from its start and end
                    // regions.
                    planLines = baseResponse.getData();
                    for (PlanLine line : planLines) {
                        adapter.add(String.format("%s → %s", line.getStart_region(), line.getEnd_region()));
                    }
                }
            }
        });
    }
}
