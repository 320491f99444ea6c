/*
 * Displays one carpool order taken from the "order_id" extra. A static reference points at the
 * newest open screen and is cleared on destroy only if it still points at this one. The static
 * showOrder does the loading and is also used by CarpoolingOrderCodeForVerifyActivity. That screen
 * inflates the same layout, so order_info exists in both.
 */
package com.velvinex.wangledriver.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.ChuxingOrder;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** The carpool order ("order_id") the driver has just taken. */
public class CarpoolingOrderCodeActivity extends BaseNewActivity {

    private static CarpoolingOrderCodeActivity instance;

    public static CarpoolingOrderCodeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every create. A later screen overwrites it, which is why onDestroy checks before
        // clearing.
        instance = this;
        initTopBar("拼车订单");
        setContentView(R.layout.activity_carpooling_order_code);
        // A missing extra yields 0, which is still sent as the order id.
        showOrder(this, getIntent().getIntExtra("order_id", 0));
    }

    /** Loads the carpool order into the screen's order_info. */
    static void showOrder(final BaseNewActivity screen, int order_id) {
        // Looked up before the request, so the callback writes into the view of the screen that
        // asked.
        final TextView order_info = screen.findViewById(R.id.order_info);
        NetworkController.getCarpoolingOneOrderInfo(screen, order_id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                screen.showToast(R.string.network_error);
            }

            @Override
            public void onResponse(String response, int id) {
                BaseResponse<ChuxingOrder> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<ChuxingOrder>>() {
                }.getType());
                if (baseResponse != null && baseResponse.isResult()) {
                    ChuxingOrder order = baseResponse.getData();
                    order_info.setText(String.format("单号：%s\n%s → %s\n%s　乘客%d人　%s元", order.getSn(), order.getSaddress(),
                            order.getEaddress(), order.getReservationtime(), order.getPassenger_count(), order.getAmount()));
                } else {
                    // An unparseable reply (null) shows the network error; a refusal shows the
                    // server's message.
                    screen.showToast(baseResponse == null ? screen.getString(R.string.network_error) : baseResponse.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older screen's destroy from clearing a newer screen's reference.
        if (instance == this) {
            instance = null;
        }
    }
}
