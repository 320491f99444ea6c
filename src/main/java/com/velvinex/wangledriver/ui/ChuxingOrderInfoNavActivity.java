/*
 * Shows the navigation screen for one order. onCreate reads order_id from the intent, binds the
 * views and fetches the order, and each order it gets is passed to showOrder, which updates the
 * bar title, the amount and the slide label. The slide's callback can also call showOrder. The
 * navigation view is driven by this screen's lifecycle, and the static instance lets other code
 * reach the open screen until it is destroyed.
 */
package com.velvinex.wangledriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.navi.AMapNaviView;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.ChuxingOrder;
import com.velvinex.wangledriver.ui.view.ScrollHorizontalRightButton;

/**
 * Navigation towards the order's next target, with the order screen's slide and its amount, which
 * opens the fee page.
 */
public class ChuxingOrderInfoNavActivity extends BaseNewActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this screen, so
     * tearing down an older screen cannot clear a newer one.
     */
    private static ChuxingOrderInfoNavActivity instance;

    ScrollHorizontalRightButton btn_main_action;
    TextView order_amount;
    AMapNaviView mAMapNaviView;
    private int order_id;
    private ChuxingOrder mChuxingOrder;

    public static ChuxingOrderInfoNavActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initTopBar("导航");
        // An intent without order_id gives 0, and that value is used for both the fetch and the
        // fee page.
        order_id = getIntent().getIntExtra("order_id", 0);
        setContentView(R.layout.activity_chuxing_order_info_nav);
        ButterKnife.bind(this);
        // The navigation view needs the saved state here, and each lifecycle call is forwarded to
        // it below.
        mAMapNaviView.onCreate(savedInstanceState);
        // mChuxingOrder stays null until the fetch below returns, and showOrder is handed to
        // mainAction as the callback it may call with an order.
        btn_main_action.setOnScrollRightListener(() -> ChuxingOrderInfoActivity.mainAction(this, mChuxingOrder, btn_main_action, this::showOrder));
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
        // Statuses below 4 title the bar with the start address and 4 or more with the end
        // address, so status 3 gives 前往上车点 followed by getSaddress().
        initTopBar(order.getStatus() < 4 ? "前往上车点：" + order.getSaddress() : "前往目的地：" + order.getEaddress());
        order_amount.setText(String.format("%s元", order.getAmount()));
        btn_main_action.setText(ChuxingOrderInfoActivity.actionText(order.getStatus()));
    }

    public void order_amount_click() {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("title", "费用信息")
                .putExtra("url", String.format("https://api.example/user/chuxing/orderfee/order_id/%d", order_id))
                .putExtra("canShare", false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
