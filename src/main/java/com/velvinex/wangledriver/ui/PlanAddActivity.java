/*
 * Collects the three inputs for a new trip (a route line, a departure time and a seat count) and
 * posts them to the server. The departure label is filled from the application's stored location,
 * and tapping it calls MainActivity and reads that location again three seconds later. The
 * destination comes back from PlanListsSelectActivity as a PlanLine. The time menu, the seat menu
 * and submit all refuse to run until that PlanLine is set, because the time list is fetched for
 * its id and submit sends it. A successful submit returns RESULT_OK to the caller and closes.
 */
package com.velvinex.wangledriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.PlanLine;
import com.velvinex.wangledriver.model.PlanTime;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.velvinex.wangledriver.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PlanAddActivity extends BaseNewActivity {

    /**
     * Filled in by the view binding when ButterKnife.bind runs; left package-visible so the
     * binding class can assign them.
     */
    TextView start_region;
    TextView end_region;
    TextView start_time;
    TextView seat_number;

    /**
     * The route picked on the selection screen; it stays null until onActivityResult receives one,
     * and each action checks it first.
     */
    private PlanLine planLine;
    /**
     * Departure times last fetched for planLine; the menu only shows their time strings, and the
     * list itself is just kept.
     */
    private ArrayList<PlanTime> planTimes;
    /**
     * Seat count, 1 to 6 once picked; submit reads the default 0 as "not chosen".
     */
    private int number;//可载人数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar("发布行程");
        setContentView(R.layout.activity_plan_add);
        // Must follow setContentView, because the binding looks the views up in the window's
        // content and would not find them earlier.
        ButterKnife.bind(this);

        // The location may not be ready yet; in that case the label keeps whatever the layout
        // gives it.
        if (WangleDriverApplication.getmChuxingLocation() != null) {
            start_region.setText(String.format("%s %s", WangleDriverApplication.getmChuxingLocation().getCity(),
                    WangleDriverApplication.getmChuxingLocation().getDistrict()));
        }
    }

    public void action_start_region_click() {
        //重新定位
        MessageDialog.show(this, "提示信息", "确定重新定位出发地位置？", "确定",
                "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                if (MainActivity.getInstance() != null)
                    MainActivity.getInstance().activate();

                // Waits a fixed 3000 ms instead of for a callback. Whatever location is stored at
                // that moment is shown, and the toast appears only if one exists.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (WangleDriverApplication.getmChuxingLocation() != null) {
                            start_region.setText(String.format("%s %s", WangleDriverApplication.getmChuxingLocation().getCity(),
                                    WangleDriverApplication.getmChuxingLocation().getDistrict()));
                            showToast("位置更新成功");
                        }
                    }
                }, 3 * 1000);

                return false;
            }
        });
    }

    public void action_end_region_click() {
        //目的地
        Intent intent = new Intent(this, PlanListsSelectActivity.class);
        // 20001 is the request code onActivityResult checks to pick up the chosen PlanLine.
        startActivityForResult(intent, 20001);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void action_start_time() {
        //出发时间
        if (planLine == null) {
            showToast("请选择行程目的地");
            return;
        }

        // Both callbacks dismiss the wait dialog first, so it closes on success, on a server-side
        // failure and on a network error alike.
        WaitDialog.show(PlanAddActivity.this, getString(R.string.loading));
        NetworkController.getPlanTimes(this, planLine.getId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WaitDialog.dismiss();
                showToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                WaitDialog.dismiss();
                // A null parse result is treated like a network error, and isResult false shows
                // the server's own message.
                BaseResponse<ArrayList<PlanTime>> baseResponse = JsonUtils.fromJson(response,
                        new TypeToken<BaseResponse<ArrayList<PlanTime>>>() {
                        }.getType());

                if (baseResponse != null) {
                    if (baseResponse.isResult()) {
                        planTimes = baseResponse.getData();

                        // Menu rows follow planTimes order, so row i matches planTimes.get(i),
                        // though only the row text is used.
                        List<CharSequence> list = new ArrayList<>();
                        for (PlanTime e : planTimes) {
                            list.add(e.getTime());
                        }

                        BottomMenu.show(PlanAddActivity.this, list, new OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                // This text is what submit later reads back and sends as the
                                // departure time.
                                start_time.setText(text);
                            }
                        }).setTitle("选择出发时间");
                    } else {
                        showToast(baseResponse.getMessage());
                    }
                } else {
                    showToast(getString(R.string.network_error));
                }
            }
        });
    }

    public void action_seat_number() {
        //座位信息
        if (planLine == null) {
            showToast("请选择行程目的地");
            return;
        }

        List<CharSequence> list = new ArrayList<>();
        // Builds the rows "1人" to "6人". The first row has index 0, so number = index + 1 gives the
        // seat count; picking the third row sets 3.
        for (int i = 1; i < 7; i++) {
            list.add(String.format("%d人", i));
        }
        BottomMenu.show(this, list, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                seat_number.setText(text);
                number = index + 1;
            }
        }).setTitle("行程可提供的座位总数");
    }

    /**
     * Checks destination, then time, then seats, and stops at the first missing one with a toast.
     * Only then does it post the line id, seat count and time text.
     */
    public void submit() {
        //提交
        if (planLine == null) {
            showToast("请选择行程目的地");
            return;
        }

        // The time is read back from the label instead of from a field, so an empty label means no
        // time has been picked.
        if (StringUtils.isEmpty(start_time.getText().toString())) {
            showToast("请选择出发时间");
            return;
        }

        if (number <= 0) {
            showToast("请选择可载人数");
            return;
        }

        WaitDialog.show(PlanAddActivity.this, getString(R.string.submitting));
        NetworkController.addPlan(this, planLine.getId(), number, start_time.getText().toString(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WaitDialog.dismiss();
                showToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                WaitDialog.dismiss();
                BaseResponse<String> baseResponse = JsonUtils.fromJson(response,
                        new TypeToken<BaseResponse<String>>() {
                        }.getType());

                if (baseResponse != null) {
                    if (baseResponse.isResult()) {
                        Intent intent = new Intent();
                        // RESULT_OK is what tells PlanListsActivity to reload its list; the intent
                        // carries no extras.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showToast(baseResponse.getMessage());
                    }
                } else {
                    showToast(getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is read only on RESULT_OK, so a cancelled selection leaves the previous planLine in
        // place.
        if (resultCode == RESULT_OK && requestCode == 20001) {
            planLine = (PlanLine) data.getSerializableExtra("planLine");

            // If the extra is missing, the destination label is left unchanged.
            if (planLine != null) {
                end_region.setText(String.format("%s", planLine.getEnd_region()));
            }
        }
    }
}
