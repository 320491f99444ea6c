/*
 * Shows the order through CarpoolingOrderCodeActivity.showOrder and polls its verify status every
 * 3 seconds. Each run of poll sends a request and reschedules itself. The first successful reply
 * removes the pending run, speaks the server's message and finishes the screen. onDestroy removes
 * the pending run, so the loop stops when the screen goes away.
 */
package com.velvinex.wangledriver.ui;

import android.os.Bundle;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Shows the verified order ("order_id") and asks every 3 s whether its passenger has confirmed;
 * then speaks the server's message and closes.
 */
public class CarpoolingOrderCodeForVerifyActivity extends BaseNewActivity {

    /**
     * Built during construction on the main thread, so it uses the main looper and both poll and
     * the callbacks run on the UI thread.
     */
    private final Handler handler = new Handler();
    private int order_id;

    private final StringCallback statusCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            BaseResponse<Object> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<Object>>() {
            }.getType());
            // Replies from earlier polls can still arrive after finish(). isFinishing stops them
            // from speaking or finishing a second time.
            if (baseResponse != null && baseResponse.isResult() && !isFinishing()) {
                handler.removeCallbacks(poll);
                PlayText(baseResponse.getMessage());
                finish();
            }
        }
    };

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            NetworkController.getUserVerifyStatus(CarpoolingOrderCodeForVerifyActivity.this, order_id, statusCallback);
            // Reschedules whether or not a reply has come, so a reply slower than 3 s can overlap
            // the next request.
            handler.postDelayed(this, 3000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpooling_order_code);
        initTopBar("等待乘客确认");
        order_id = getIntent().getIntExtra("order_id", 0);

        CarpoolingOrderCodeActivity.showOrder(this, order_id);
        // The first check happens 3 s after opening, not at once.
        handler.postDelayed(poll, 3000);
    }

    @Override
    protected void onDestroy() {
        // Without this, the self-rescheduling poll would keep running after the screen is gone.
        handler.removeCallbacks(poll);
        super.onDestroy();
    }
}
