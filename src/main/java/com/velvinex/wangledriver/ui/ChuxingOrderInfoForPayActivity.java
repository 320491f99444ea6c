/*
 * Shows an order's fare for collection and polls the server until the order's status moves into
 * the 6 to 9 range. onCreate reads order_id from the launching intent, binds views, loads the
 * order once through GetOrderinfo and starts a Timer. Every three seconds task0 posts message 1 to
 * handler0, which runs getOrderStatus on the thread that created the handler, and a status from 6
 * up to 9 closes the screen. The two server buttons send requests with the same order_id and
 * report the reply by toast and by MainActivity's SpeechText. Polling is stopped only in
 * onDestroy.
 */
package com.velvinex.wangledriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.WaitDialog;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.ChuxingOrder;
import com.velvinex.wangledriver.model.ChuxingOrderStatus;
import com.velvinex.wangledriver.ui.view.LoaderTextView;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.velvinex.wangledriver.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class ChuxingOrderInfoForPayActivity extends BaseNewActivity {
    /**
     * Filled by the ViewBinding when ButterKnife.bind runs and null before that; GetOrderinfo
     * writes into them from its callback.
     */
    LoaderTextView passenger_name, biz_type_text, reservationtime, start_address, end_address, order_sn, xingcheng_amount, ewai_amount, total_amount;
    TextView yingfu_amount;
    LinearLayout jiage_box;
    /**
     * Formats amounts with exactly two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private final DecimalFormat decimalFormat_2 = new DecimalFormat("0.00");
    /**
     * Set only by a successful GetOrderinfo reply, so it stays null until that reply arrives.
     */
    private ChuxingOrder mChuxingOrder;
    /**
     * Defaults to 0 when the intent carries no "order_id" extra; every request and both menu pages
     * use this value.
     */
    private int order_id;
    /**
     * Null until onCreate schedules it and again after onDestroy cancels it.
     */
    private Timer timer0;
    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there and getOrderStatus starts from the main thread rather than from the Timer's own
     * thread.
     */
    Handler handler0 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getOrderStatus();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Runs on the Timer's background thread and only posts a message, leaving the request to
     * handler0; a TimerTask can be scheduled only once, which the null check on timer0 respects.
     */
    TimerTask task0 = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler0.sendMessage(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        initTopBar("订单收款");
        order_id = getIntent().getIntExtra("order_id", 0);
        // setContentView must precede ButterKnife.bind, which looks the views up in the inflated
        // layout, and binding must precede GetOrderinfo so its callback finds the fields set.
        setContentView(R.layout.activity_chuxing_order_pay_info);
        ButterKnife.bind(this);
        GetOrderinfo();
        if (null == timer0) {
            timer0 = new Timer();
            // The first check comes after 3000 ms and then repeats every 3000 ms, e.g. at 3 s, 6 s
            // and 9 s, until onDestroy cancels the timer.
            timer0.schedule(task0, 3000, 3000);
        }

    }

    private void getOrderStatus() {
        // Errors are ignored here; the next tick three seconds later asks again.
        NetworkController.getOrderStatus(this, order_id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, final int id) {
                Type type = new TypeToken<BaseResponse<ChuxingOrderStatus>>() {
                }.getType();
                BaseResponse<ChuxingOrderStatus> baseResponse = JsonUtils.fromJson(response, type);
                if (baseResponse != null && baseResponse.isResult()) {
                    ChuxingOrderStatus orderStatus = baseResponse.getData();
                    // For example status 6 speaks the message and closes the screen, while 5 or 10
                    // leaves it open and the next tick asks again.
                    if (orderStatus.getStatus() >= 6 && orderStatus.getStatus() < 10) {
                        MainActivity.getInstance().SpeechText("订单已付款");
                        finish();
                    }
                }
            }
        });
    }

    private void GetOrderinfo() {
        // The dialog is dismissed on both the error and the response path, so it does not stay up
        // after the request ends.
        WaitDialog.show(this, getString(R.string.loading));
        NetworkController.getCurrentOrderInfo(this, order_id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WaitDialog.dismiss();
            }

            @Override
            public void onResponse(String response, final int id) {
                WaitDialog.dismiss();
                Type type = new TypeToken<BaseResponse<ChuxingOrder>>() {
                }.getType();
                BaseResponse<ChuxingOrder> baseResponse = JsonUtils.fromJson(response, type);
                // When the reply cannot be parsed or reports failure, the views keep whatever the
                // layout gave them and no retry is made.
                if (baseResponse != null && baseResponse.isResult()) {
                    mChuxingOrder = baseResponse.getData();
                    biz_type_text.setText(String.format("%s", mChuxingOrder.getBiz_type_text()));
                    reservationtime.setText(String.format("%s", mChuxingOrder.getReservationtime()));
                    passenger_name.setText(String.format("乘客：%s（共%s人）", mChuxingOrder.getPassenger_name(), mChuxingOrder.getPassenger_count()));
                    order_sn.setText(String.format("单号：%s", mChuxingOrder.getSn()));
                    start_address.setText(mChuxingOrder.getSaddress());
                    end_address.setText(mChuxingOrder.getEaddress());
                    xingcheng_amount.setText(String.format("行程费用：¥%s", decimalFormat_2.format(mChuxingOrder.getXingchengamount())));
                    total_amount.setText(String.format("订单总额：¥%s", decimalFormat_2.format(mChuxingOrder.getAmount())));
                    // yingfu_amount and total_amount both show getAmount, so the payable figure
                    // always equals the order total.
                    yingfu_amount.setText(String.format("¥%s", decimalFormat_2.format(mChuxingOrder.getAmount())));
                    // The extra fee row appears only for a positive amount: 0 or a negative value
                    // hides it, and the else branch sets GONE explicitly so the row never depends
                    // on the layout's default.
                    if (mChuxingOrder.getEwaiamount() > 0) {
                        ewai_amount.setText(String.format("额外费用：¥%s", decimalFormat_2.format(mChuxingOrder.getEwaiamount())));
                        ewai_amount.setVisibility(View.VISIBLE);
                    } else {
                        ewai_amount.setVisibility(View.GONE);
                    }
                    // The price box is shown only when getJifeifangshi returns exactly 1; any
                    // other value hides it.
                    if (mChuxingOrder.getJifeifangshi() == 1) {
                        jiage_box.setVisibility(View.VISIBLE);
                    } else {
                        jiage_box.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Bound to btn_fasongfukuantongzhi by the ViewBinding; it sends a request for order_id and
     * reports the server's reply.
     */
    public void btn_fasongfukuantongzhi_click() {
        WaitDialog.showWait(this, getString(R.string.loading));
        NetworkController.OrderFukuantixing(this, order_id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WaitDialog.dismiss();
                ToastUtil.error(ChuxingOrderInfoForPayActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, final int id) {
                WaitDialog.dismiss();
                Type type = new TypeToken<BaseResponse<String>>() {
                }.getType();
                BaseResponse<String> baseResponse = JsonUtils.fromJson(response, type);
                // A reply that cannot be parsed only closes the dialog. A parsed reply is spoken
                // through MainActivity whether it succeeded or not, then shown as a success or an
                // error toast.
                if (null != baseResponse) {
                    MainActivity.getInstance().SpeechText(baseResponse.getMessage());
                    if (baseResponse.isResult()) {
                        ToastUtil.success(ChuxingOrderInfoForPayActivity.this, baseResponse.getMessage());
                    } else {
                        ToastUtil.error(ChuxingOrderInfoForPayActivity.this, baseResponse.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Cash payment: on success the screen closes, and on failure it stays open and shows the
     * server message, or the network error when the reply cannot be read.
     */
    public void btn_xianjinzhifu_click() {
        WaitDialog.show(this, getString(R.string.submitting));
        NetworkController.Xianjinzhifu(this, order_id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WaitDialog.dismiss();
                ToastUtil.error(ChuxingOrderInfoForPayActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, final int id) {
                WaitDialog.dismiss();
                Type type = new TypeToken<BaseResponse<String>>() {
                }.getType();
                BaseResponse<String> baseResponse = JsonUtils.fromJson(response, type);
                if (baseResponse == null) {
                    ToastUtil.error(ChuxingOrderInfoForPayActivity.this, getString(R.string.network_error));
                } else if (baseResponse.isResult()) {
                    // Closing here does not stop polling by itself; the timer is cancelled in
                    // onDestroy.
                    finish();
                } else {
                    ToastUtil.error(ChuxingOrderInfoForPayActivity.this, baseResponse.getMessage());
                }
            }
        });
    }

    /**
     * Closes the screen without any server call.
     */
    public void btn_jixujiedan_click() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chuxing_order_pay, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both menu entries open WebViewActivity with sharing off, on a page whose path ends with
        // order_id formatted by %d, e.g. order_id 42 ends the path in "/order_id/42".
        if (id == R.id.action_order_info) {
            Intent intent = new Intent(ChuxingOrderInfoForPayActivity.this, WebViewActivity.class);
            intent.putExtra("title", "订单详情");
            String orderDetailUrl = String.format("https://api.example/user/chuxing/orderinfofordriver/order_id/%d", order_id);
            intent.putExtra("url", orderDetailUrl);
            intent.putExtra("canShare",false);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        } else if (id == R.id.action_order_payinfo) {

            Intent intent = new Intent(ChuxingOrderInfoForPayActivity.this, WebViewActivity.class);
            intent.putExtra("title", "费用信息");
            String orderDetailUrl = String.format("https://api.example/user/chuxing/orderfee/order_id/%d", order_id);
            intent.putExtra("url", orderDetailUrl);
            intent.putExtra("canShare",false);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both the task and the timer stops further ticks, and clearing timer0 puts the
        // field back in the state that onCreate's null check expects.
        if (null != task0) {
            task0.cancel();
        }
        if (null != timer0) {
            timer0.cancel();
            timer0 = null;
        }
    }
}
