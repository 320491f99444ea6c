/*
 * Shows a finished ride order for viewing only: the passenger, the addresses, the fares and the
 * driven route on a map. onCreate reads order_id and hides the navigation, price, locate and
 * bottom controls. init then sets up the map once and calls GetOrderinfo. When the order loads,
 * its fields fill the views, and the phone button is bound to the passenger or the service line
 * depending on the order status. The fee bar opens a web page for this order, and Planningpath
 * asks for a driving route that onDriveRouteSearched draws in a single colour.
 */
package com.velvinex.wangledriver.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.ChuxingOrder;
import com.velvinex.wangledriver.ui.view.DriveRouteColorfulOverLay;
import com.velvinex.wangledriver.ui.view.LoaderTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 行程完成
 */
public class ChuxingOrderInfoForwanchengActivity extends BaseNewActivity implements RouteSearch.OnRouteSearchListener {

    private MapView mapView;
    private AMap aMap;

    /**
     * Order id from the launching intent, 0 if the extra is absent; it is used for the order
     * request and for the fee page address.
     */
    private int order_id;
    /**
     * Set only after GetOrderinfo succeeds; the phone listeners read the passenger data from it
     * when tapped.
     */
    private ChuxingOrder mChuxingOrder;

    private RouteSearch mRouteSearch;

    private Timer timer0;     //定时器

    private LoaderTextView xingming;      //乘客名字
    private LoaderTextView kaishidizhi;   //上车地址
    private LoaderTextView jieshudizhi;   //下车地址
    private ImageView daohanganniu;   //导航按钮
    private ImageView telbtn;         //电话
    private TextView dingdanjiage;    //订单价格
    private ImageView mylocaltionbtn; //定位我的位置按钮
    private TextView sijicaozuoanniu; //司机操作按钮
    private RelativeLayout bottom_bar;  //底部按钮布局
    private LinearLayout feiyongxinxilan;           //费用信息栏
    private TextView lichengfeiyong;  //里程费用
    private TextView zongjine;        //总金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar("行程信息");

        order_id = getIntent().getIntExtra("order_id", 0);

        setContentView(R.layout.activity_chuxing_order_info);

        //地图
        mapView = findViewById(R.id.map);
        // The map view needs onCreate with the saved state before getMap is called in init.
        mapView.onCreate(savedInstanceState);

        //乘客姓名
        xingming = findViewById(R.id.xingming);

        //开始位置
        kaishidizhi = findViewById(R.id.kaishidizhi);

        //结束位置
        jieshudizhi = findViewById(R.id.jieshudizhi);

        //导航按钮
        daohanganniu = findViewById(R.id.daohanganniu);
        // Navigation, price, locate and bottom controls are hidden on this page; only the info
        // fields and the fee bar stay in use.
        daohanganniu.setVisibility(View.GONE);

        //拨号
        telbtn = findViewById(R.id.telbtn);

        //订单价格
        dingdanjiage = findViewById(R.id.dingdanjiage);
        dingdanjiage.setVisibility(View.GONE);

        //定位我的位置按钮
        mylocaltionbtn = findViewById(R.id.mylocaltionbtn);
        mylocaltionbtn.setVisibility(View.GONE);

        //操作按钮
        sijicaozuoanniu = findViewById(R.id.sijicaozuoanniu);
        sijicaozuoanniu.setText("");//不显示文字

        //底部按钮布局
        bottom_bar = findViewById(R.id.bottom_bar);
        bottom_bar.setVisibility(View.GONE);

        feiyongxinxilan = findViewById(R.id.feiyongxinxilan);

        //里程费用
        lichengfeiyong = findViewById(R.id.lichengfeiyong);

        //总金额
        zongjine = findViewById(R.id.zongjine);

        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // Because of the null check, map setup and the order request happen only once per map
        // controller.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setMyLocationEnabled(false);
        //不显示自定义定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        //不显示指南针
        aMap.getUiSettings().setCompassEnabled(false);

        //不显示缩放控件
        aMap.getUiSettings().setZoomControlsEnabled(false);

        //启用所有手势
        aMap.getUiSettings().setAllGesturesEnabled(true);

        //不显示比例尺
        aMap.getUiSettings().setScaleControlsEnabled(false);

        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

        // The order request starts only after the route search listener is set, so Planningpath
        // can safely be called from its callback.
        GetOrderinfo();

    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        if (timer0 != null) {
            timer0.cancel();
            timer0 = null;
        }
    }

    /**
     * 获取订单信息
     */
    private void GetOrderinfo() {
        // The callback dismisses the dialog in every case; on a failed load nothing else changes
        // on screen.
        showProgressDialog("订单信息获取中 ...");
        NetworkController.getCurrentOrderInfo(this, order_id, result -> {
            dismissProgressDialog();
            // A null result or payload leaves the page with no order data and no route.
            if (result != null && result.retObj != null) {
                mChuxingOrder = (ChuxingOrder) result.retObj;

                //根据当前订单状态来决定拨打的电话
                if (mChuxingOrder.getStatus() >= 5 && mChuxingOrder.getStatus() <= 6) {
                    //状态为5到6时拨打乘客电话
                    telbtn.setOnClickListener(view -> {
                        // Status 5 or 6 selects the passenger's number, read from the order when
                        // the button is tapped; a dialog asks for confirmation before anything is
                        // dialled.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChuxingOrderInfoForwanchengActivity.this);
                        builder.setMessage("拨打 " + mChuxingOrder.getUserinfo().getMobile() + "？");
                        builder.setTitle("打电话");

                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确认", (dialog, i) -> {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // driver still places the call.
                            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mChuxingOrder.getUserinfo().getMobile()));
                            startActivity(intent);
                        });
                        builder.show();
                    });


                } else {
                    //其他状态拨打客服电话
                    telbtn.setOnClickListener(view -> {
                        // Any other status, including values below 5 or above 6, gets the fixed
                        // service line instead.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChuxingOrderInfoForwanchengActivity.this);
                        builder.setMessage("拨打客服 0000-55501234？");
                        builder.setTitle("打电话");

                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确认", (dialog, i) -> {
                            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-55501234"));
                            startActivity(intent);
                        });
                        builder.show();
                    });
                }


                // Amounts are inserted as the order gives them, e.g. 35.5 becomes 行程费用：￥35.5元.
                lichengfeiyong.setText(String.format("行程费用：￥%s元", mChuxingOrder.getXingchengamount()));
                zongjine.setText(String.format("订单总额：￥%s元", mChuxingOrder.getTotalamount()));
                // The nickname and the getSmobile value are joined in full-width brackets and
                // passed through Html.fromHtml before display.
                xingming.setText(Html.fromHtml("乘客：" + mChuxingOrder.getUserinfo().getNickname() + "（" + mChuxingOrder.getUserinfo().getSmobile() + "）"));
                kaishidizhi.setText(mChuxingOrder.getSaddress());
                jieshudizhi.setText(mChuxingOrder.getEaddress());

                // The fee bar appears only after a successful load; a tap opens WebViewActivity
                // with the fee page address built by appending this order_id.
                feiyongxinxilan.setVisibility(View.VISIBLE);
                feiyongxinxilan.setOnClickListener(view -> {
                    Intent intent = new Intent(ChuxingOrderInfoForwanchengActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "费用详情");
                    intent.putExtra("url", "http://v5.example/user/chuxing/orderfee/order_id/" + order_id);
                    startActivity(intent);
                });

                //规划路径
                Planningpath();
            }
        });
    }

    /**
     * 规划路径
     */
    private void Planningpath() {
        // No route is requested before the order has loaded.
        if (mChuxingOrder != null) {
            List<LatLonPoint> throughpoints = new ArrayList<>();
            // The start coordinate doubles as the query's single via point.
            throughpoints.add(new LatLonPoint(mChuxingOrder.getSlat(), mChuxingOrder.getSlng()));

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(mChuxingOrder.getSlat(), mChuxingOrder.getSlng()),
                    new LatLonPoint(mChuxingOrder.getElat(), mChuxingOrder.getElng()));

            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    RouteSearch.DRIVING_SINGLE_DEFAULT, throughpoints, null, "");
            // The result arrives asynchronously in onDriveRouteSearched.
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    /**
     * Holds the last successful route result; it is replaced on each success and left unchanged on
     * failure.
     */
    private DriveRouteResult mDriveRouteResult;

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Old overlays are cleared first, so a failed search leaves the map empty.
        aMap.clear();
        // The handler treats 1000 as success; other codes are passed to showToast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DriveRouteColorfulOverLay drivingRouteOverlay = new DriveRouteColorfulOverLay(
                            aMap, drivePath, mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    // Draws the route in one colour, unlike ChuxingJiedanActivity, which turns on
                    // coloured lines.
                    drivingRouteOverlay.setIsColorfulline(false);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Moves the camera so the whole route is visible.
                    drivingRouteOverlay.zoomToSpan();

                } else {
                    showToast("没有规划结果");
                }
            } else {
                showToast("没有规划结果");
            }
        } else {
            showToast(errorCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }
}
