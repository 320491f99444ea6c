/*
 * Shows the order in progress and moves it through its stages. onResume loads the order in the
 * listener form, and showOrder stores it and sets every view from its status. The slide calls the
 * static mainAction, which picks the arrival, start or finish request from the status and disables
 * the button until the reply. It then shows the returned order and opens the pay screen once the
 * status reaches 5. The embedded AMapNaviView receives the activity's lifecycle calls, and a
 * static reference tracks the newest screen.
 */
package com.velvinex.wangledriver.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.view.OverviewButtonView;
import com.google.gson.reflect.TypeToken;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.ChuxingLocation;
import com.velvinex.wangledriver.model.ChuxingOrder;
import com.velvinex.wangledriver.ui.view.ScrollHorizontalRightButton;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The order in progress: next target, places, passenger and amount; the slide moves it on
 * (arrived, started, finished), then payment is collected.
 */
public class ChuxingOrderInfoActivity extends BaseNewActivity {

    /**
     * Lets the static mainAction hand the returned order to whichever screen called it; this
     * screen passes this::showOrder.
     */
    interface OrderShown {
        void show(ChuxingOrder order);
    }

    private static ChuxingOrderInfoActivity instance;

    TextView nav_address, nav_desc, order_remark, wait_pay_txt, pay_notify_content, btn_need_pay, mobile, start_address, end_address, order_amount;
    RelativeLayout action_need_pay, bottom_action_view;
    ScrollHorizontalRightButton btn_main_action;
    OverviewButtonView btn_over_view;
    AMapNaviView mAMapNaviView;
    /**
     * From the "order_id" extra, 0 if absent. Used for every request and for the nav and pay
     * screens.
     */
    private int order_id;
    /**
     * Null until the first load completes; the tel, message and long-press handlers check for
     * that.
     */
    private ChuxingOrder mChuxingOrder;

    public static ChuxingOrderInfoActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initTopBar("订单进行中");
        order_id = getIntent().getIntExtra("order_id", 0);
        setContentView(R.layout.activity_chuxing_order_doing);
        // Binding must follow setContentView, because the views must exist to be found.
        ButterKnife.bind(this);
        // The map view's onCreate, onResume, onPause and onDestroy are all forwarded from this
        // activity.
        mAMapNaviView.onCreate(savedInstanceState);
        // The lambda reads mChuxingOrder at slide time, so the latest loaded order is used; before
        // the first load, mainAction returns without doing anything.
        btn_main_action.setOnScrollRightListener(() -> mainAction(this, mChuxingOrder, btn_main_action, this::showOrder));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
        // Reloads on every resume, so the screen refreshes after returning from the pay or nav
        // screen. retObj is null after a network error.
        NetworkController.getCurrentOrderInfo(this, order_id, result -> {
            if (result.retObj != null) {
                showOrder((ChuxingOrder) result.retObj);
            } else {
                showToast(R.string.network_error);
            }
        });
    }

    private void showOrder(ChuxingOrder order) {
        mChuxingOrder = order;
        // For example, status 3 shows the pickup address, "前往上车点" and "滑动开始行程" with the bottom bar
        // visible. Status 5 shows the destination, hides the bar and shows the pay panel with
        // "等待乘客付款". Status 6 shows "乘客已付款" instead.
        int status = order.getStatus();
        nav_address.setText(status < 4 ? order.getSaddress() : order.getEaddress());
        nav_desc.setText(status < 4 ? "前往上车点" : "前往目的地");
        start_address.setText(order.getSaddress());
        end_address.setText(order.getEaddress());
        mobile.setText(order.getUserinfo().getMobile());
        order_amount.setText(String.format("%s元", order.getAmount()));
        order_remark.setText(order.getUser_beizhu());
        btn_main_action.setText(actionText(status));
        bottom_action_view.setVisibility(status < 5 ? View.VISIBLE : View.GONE);
        action_need_pay.setVisibility(status < 5 ? View.GONE : View.VISIBLE);
        wait_pay_txt.setText(status == 5 ? "等待乘客付款" : "乘客已付款");
    }

    /**
     * Statuses 0 to 2 map to "confirm arrival", 3 to "start trip", 4 to "end trip", and 5 or more
     * to "collect payment".
     */
    static String actionText(int status) {
        return status < 3 ? "滑动确认到达上车点" : status == 3 ? "滑动开始行程" : status == 4 ? "滑动结束行程" : "滑动去收款";
    }

    /**
     * The slide of the order screens: sends the step after the order's status with the current
     * location and shows the order the server returns; a finished order opens the pay screen.
     */
    static void mainAction(final BaseNewActivity screen, ChuxingOrder order, final View button, final OrderShown shown) {
        // Happens when the slide comes before the first load; nothing is sent.
        if (order == null) {
            return;
        }
        final int id = order.getId();
        // From status 5 up, no request is sent; the slide only opens the pay screen.
        if (order.getStatus() >= 5) {
            openPay(screen, id);
            return;
        }
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Re-enabled so the driver can slide again after a failure.
                button.setEnabled(true);
                screen.showToast(R.string.network_error);
            }

            @Override
            public void onResponse(String response, int i) {
                // Re-enabled before parsing, so every reply frees the button whatever its outcome.
                button.setEnabled(true);
                BaseResponse<ChuxingOrder> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<ChuxingOrder>>() {
                }.getType());
                if (baseResponse == null) {
                    screen.showToast(R.string.network_error);
                } else if (!baseResponse.isResult()) {
                    screen.showToast(baseResponse.getMessage());
                } else {
                    screen.PlayText(baseResponse.getMessage());
                    shown.show(baseResponse.getData());
                    // Ending the trip returns status 5 or more, which leads straight into
                    // collecting payment with the same order id.
                    if (baseResponse.getData().getStatus() >= 5) {
                        openPay(screen, id);
                    }
                }
            }
        };
        // Disabled while the request is in flight, so a second slide cannot send the same step
        // twice.
        button.setEnabled(false);
        // Sent as stored. It is null if no fix has been recorded yet.
        ChuxingLocation location = WangleDriverApplication.getmChuxingLocation();
        // Status 4 sends finished and 3 sends start; any lower status sends arrival.
        if (order.getStatus() == 4) {
            NetworkController.ChangeOrderToFinished(screen, id, location, callback);
        } else if (order.getStatus() == 3) {
            NetworkController.ChangeOrderToStart(screen, id, location, callback);
        } else {
            NetworkController.ChangeOrderToArrivals(screen, id, location, callback);
        }
    }

    private static void openPay(Activity screen, int id) {
        screen.startActivity(new Intent(screen, ChuxingOrderInfoForPayActivity.class).putExtra("order_id", id));
    }

    public void btn_need_pay_click() {
        // The server's reply message goes into pay_notify_content whether the call succeeded or
        // was refused. An unparseable reply shows the network error text there.
        NetworkController.OrderNotifyToPay(order_id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(R.string.network_error);
            }

            @Override
            public void onResponse(String response, int id) {
                BaseResponse<String> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<String>>() {
                }.getType());
                pay_notify_content.setText(baseResponse == null ? getString(R.string.network_error) : baseResponse.getMessage());
            }
        });
    }

    public void btn_tel_click() {
        if (mChuxingOrder != null) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mChuxingOrder.getUserinfo().getMobile())));
        }
    }

    public void btn_message_click() {
        if (mChuxingOrder != null) {
            // The smsto: URI opens a message to the passenger's mobile in the messaging app.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mChuxingOrder.getUserinfo().getMobile())));
        }
    }

    public void btn_nav_click() {
        // Passes only the id; the nav screen loads the order itself.
        startActivity(new Intent(this, ChuxingOrderInfoNavActivity.class).putExtra("order_id", order_id));
    }

    public boolean btn_nav_long_click() {
        if (mChuxingOrder != null) {
            // Once the trip has started (status 4 or more), the target is the destination; before
            // that, it is the pickup point.
            boolean started = mChuxingOrder.getStatus() >= 4;
            double lat = started ? mChuxingOrder.getElat() : mChuxingOrder.getSlat();
            double lng = started ? mChuxingOrder.getElng() : mChuxingOrder.getSlng();
            try {
                // Builds a URI such as "geo:30.1,120.2?q=30.1,120.2(label)", with the label taken
                // from nav_address and URL-encoded. startActivity throws ActivityNotFoundException
                // when no app handles the intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng
                        + "(" + Uri.encode(nav_address.getText().toString()) + ")")));
            } catch (ActivityNotFoundException e) {
                showToast("没有可用的地图应用");
            }
        }
        // Returns true in every case, including before the order has loaded.
        return true;
    }

    public void top_view_click() {
        // Opens the order's detail page for this order_id in WebViewActivity, with sharing turned
        // off.
        startActivity(new Intent(this, WebViewActivity.class).putExtra("title", "订单详情")
                .putExtra("url", String.format("https://api.example/user/chuxing/orderinfofordriver/order_id/%d", order_id))
                .putExtra("canShare", false));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the map view after super.onDestroy, then clears the static reference only if no
        // newer screen has replaced it.
        mAMapNaviView.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
