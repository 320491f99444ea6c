/*
 * Shows an incoming ride order to the driver for a limited time and lets them take it or turn it
 * down. onCreate reads order_id from the intent and sets up the map and route search. getData then
 * loads the order along with the driver's current position; on success it fills the text views,
 * requests a driving route and starts a one-second countdown. Timer ticks run on a background
 * thread and are handed to handler0, so Timeraction updates the accept button on the main thread.
 * Accepting, refusing or the countdown reaching zero each end with the timer stopped and, in most
 * outcomes, the page closed.
 */
package com.velvinex.wangledriver.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.ChuxingOrder;
import com.velvinex.wangledriver.network.ITaskFinishListener;
import com.velvinex.wangledriver.network.TaskResult;
import com.velvinex.wangledriver.ui.view.DriveRouteColorfulOverLay;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 出行接单
 */
public class ChuxingJiedanActivity extends BaseNewActivity implements RouteSearch.OnRouteSearchListener {

    /**
     * Map view whose lifecycle calls are forwarded from this activity; aMap is the controller
     * taken from it in init.
     */
    private MapView mapView;
    private AMap aMap;
    /**
     * Route planner created in setUpMap; its results come back through onDriveRouteSearched.
     */
    private RouteSearch mRouteSearch;
    /**
     * Order loaded by getData; it stays null until that request succeeds, so Planningpath does
     * nothing before then.
     */
    private ChuxingOrder mChuxingOrder;
    /**
     * Id passed in the launching intent under "order_id"; it is 0 when the extra is missing.
     */
    private int order_id;


    private TextView dingdanleixing;  //订单类型
    private TextView shijian;         //预约时间
    private TextView saddress;        //起点
    private TextView eaddress;        //终点
    private TextView daohangjuli;     //导航距离
    private TextView jujuejiedan;     //拒绝接单
    private TextView jiedan;          //接单


    /**
     * Created once on a successful load and set back to null whenever it is cancelled, so the null
     * checks elsewhere tell whether a countdown is running.
     */
    private Timer timer0;     //定时器
    /**
     * Seconds left to accept; set to 30 in onCreate and lowered by one on each tick.
     */
    private int shengyushijian; //剩余时间

    /**
     * Receives tick messages from task0. It is built with the default constructor while the
     * activity is created, so Timeraction runs on the main thread, where the views may be touched.
     */
    @SuppressLint("HandlerLeak")
    Handler handler0 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what set to 1 are ticks; any other message is just passed to the
            // base handler.
            if (msg.what == 1) {
                Timeraction();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on the Timer's own thread, so it only posts a message instead of touching views
     * directly.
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
        setContentView(R.layout.view_item_jiedan);

        initTopBar("订单详情");

        order_id = getIntent().getIntExtra("order_id", 0);

        dingdanleixing = findViewById(R.id.dingdanleixing);
        shijian = findViewById(R.id.shijian);
        saddress = findViewById(R.id.saddress);
        eaddress = findViewById(R.id.eaddress);
        daohangjuli = findViewById(R.id.daohangjuli);
        jujuejiedan = findViewById(R.id.jujuejiedan);
        jiedan = findViewById(R.id.jiedan);


        //显示地图
        mapView = findViewById(R.id.map);
        // The map view must receive onCreate with the saved state before getMap is used in init.
        mapView.onCreate(savedInstanceState);


        // Gives 30 ticks: the first one shows 29, and the thirtieth reaches 0 and triggers the
        // automatic ignore.
        shengyushijian = 30;

        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // Reuses an existing map controller; setUpMap still runs on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setUpMap();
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
        //定位类型：只定位一次
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        // The listener must be registered before Planningpath runs, or the drive route result
        // would not reach onDriveRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

        // The dialog stays up until getData's callback dismisses it, whether or not the load
        // succeeded.
        showProgressDialog("正在载入订单 ...");

        getData();
    }


    private void getData() {
        // The driver's stored position is sent with the request; the returned distance field is
        // later shown as the distance from the driver.
        double sLat = WangleDriverApplication.getmChuxingLocation().getLat();
        double sLng = WangleDriverApplication.getmChuxingLocation().getLng();

        NetworkController.getOrderInfoWithLocation(ChuxingJiedanActivity.this, order_id, sLat, sLng, new ITaskFinishListener() {
            @Override
            public void onTaskFinished(@SuppressLint("ParcelCreator") TaskResult result) {
                dismissProgressDialog();

                // A null result or payload counts as a failed load and closes the page.
                if (result != null && result.retObj != null) {
                    mChuxingOrder = (ChuxingOrder) result.retObj;

                    // An isreservation value of 0 means a real-time order; any other value is
                    // shown as a reservation.
                    if (mChuxingOrder.getIsreservation() == 0) {
                        dingdanleixing.setText("实时");
                    } else {
                        dingdanleixing.setText("预约");
                    }

                    shijian.setText(mChuxingOrder.getReservationtime());
                    saddress.setText(mChuxingOrder.getSaddress());
                    eaddress.setText(mChuxingOrder.getEaddress());
                    // Both distances are inserted as the order gives them, e.g. 2.5 and 18 produce
                    // 距您2.5公里 / 全程18公里.
                    daohangjuli.setText(String.format("距您%s公里 / 全程%s公里", mChuxingOrder.getDistance(), mChuxingOrder.getExpdistance()));

                    // The route request is asynchronous; the drawing happens later in
                    // onDriveRouteSearched.
                    Planningpath();

                    // The guard keeps a second load from starting another timer with the single
                    // task0 instance.
                    if (timer0 == null) {
                        timer0 = new Timer();
                        // The first tick comes after one second, then one arrives each second.
                        timer0.schedule(task0, 1000, 1000);
                    }

                    //拒绝接单
                    jujuejiedan.setOnClickListener(view -> NetworkController.ChuxingHuluedingdan(ChuxingJiedanActivity.this, String.valueOf(mChuxingOrder.getId()), new ITaskFinishListener() {
                        @Override
                        public void onTaskFinished(@SuppressLint("ParcelCreator") TaskResult result) {
                            // The refuse reply closes the page only when the server reports
                            // success; a negative reply leaves it open.
                            if (result != null && result.retObj != null) {
                                BaseResponse basebean = (BaseResponse) result.retObj;
                                if (basebean.isResult()) {
                                   finish();
                                }
                            } else {
                                showToast(R.string.network_error);
                            }

                            // The countdown is stopped after any reply, so it cannot later fire an
                            // automatic ignore for this order.
                            if (timer0 != null) {
                                timer0.cancel();
                                timer0 = null;
                            }
                        }
                    }));

                    //接单
                    jiedan.setOnClickListener(view -> NetworkController.VieOrder(ChuxingJiedanActivity.this, String.valueOf(order_id), new ITaskFinishListener() {
                        @Override
                        public void onTaskFinished(@SuppressLint("ParcelCreator") TaskResult result) {
                            // On success the driver is taken to the order detail page with the
                            // same order_id, and this page closes.
                            if (result != null && result.retObj != null) {
                                BaseResponse basebean = (BaseResponse) result.retObj;
                                if (basebean.isResult()) {
                                    //接单成功
                                    PlayText("接单成功，请及时与乘客联系");
                                    Intent intent = new Intent(ChuxingJiedanActivity.this, ChuxingOrderInfoActivity.class);
                                    intent.putExtra("order_id", order_id);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // The server message picks the spoken prompt: taken by another
                                    // driver or cancelled. Any other message shows a generic
                                    // toast, and every case closes the page.
                                    switch (basebean.getMessage()) {
                                        case "已被抢单":
                                            PlayText("已被抢单");
                                            finish();
                                            break;
                                        case "已取消":
                                            PlayText("订单已被取消");
                                            finish();
                                            break;
                                        default:
                                            showToast("接单出现错误");
                                            finish();
                                            break;
                                    }

                                }
                            } else {
                                // A failed network call only shows a toast; the page stays open,
                                // but the countdown below is still stopped.
                                showToast(R.string.network_error);
                            }

                            if (timer0 != null) {
                                timer0.cancel();
                                timer0 = null;
                            }
                        }
                    }));


                } else {
                    // Closes the page as soon as the order cannot be loaded.
                    finish();
                    showToast("载入订单信息出错，请检查网络");
                }

            }
        });

    }


    @SuppressLint("DefaultLocale")
    private void Timeraction() {
        // Decrements first, so the number shown is the time left after this tick.
        shengyushijian--;
        if (shengyushijian > 0) {
            // For example, at 12 the button reads 接单（12秒）.
            jiedan.setText(String.format("接单（%d秒）", shengyushijian));
        } else {
            // At zero the countdown stops and the order is ignored using order_id. The page closes
            // whether or not a reply arrives.
            if (timer0 != null) {
                timer0.cancel();
                timer0 = null;
            }
            // Uses order_id from the intent rather than the loaded order's id.
            NetworkController.ChuxingHuluedingdan(ChuxingJiedanActivity.this, String.valueOf(order_id), new ITaskFinishListener() {
                @Override
                public void onTaskFinished(@SuppressLint("ParcelCreator") TaskResult result) {
                    if (result != null && result.retObj != null) {
                        finish();
                    } else {
                        finish();
                    }
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call is passed on to the map view, which needs them to render and to
        // release its resources.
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

        // Cancels a countdown that is still running when the page is destroyed, so the timer
        // schedules no more ticks.
        if (timer0 != null) {
            timer0.cancel();
            timer0 = null;
        }
    }


    //规划路径
    private void Planningpath() {
        // Does nothing until the order has loaded.
        if (mChuxingOrder != null) {
            List<LatLonPoint> throughpoints = new ArrayList<>();
            // The via-point list holds the start coordinate itself, so the start is the query's
            // only via point.
            throughpoints.add(new LatLonPoint(mChuxingOrder.getSlat(), mChuxingOrder.getSlng()));

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(mChuxingOrder.getSlat(), mChuxingOrder.getSlng()),
                    new LatLonPoint(mChuxingOrder.getElat(), mChuxingOrder.getElng()));

            // Uses the default single-route driving strategy with no avoid areas and no avoided
            // road.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    RouteSearch.DRIVING_SINGLE_DEFAULT, throughpoints, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clears earlier overlays before drawing, so only the latest result is shown and a failed
        // search leaves the map empty.
        aMap.clear();
        // The handler treats 1000 as success; any other code is shown through showToast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first returned path is drawn.
                    final DrivePath drivePath = result.getPaths().get(0);
                    DriveRouteColorfulOverLay drivingRouteOverlay = new DriveRouteColorfulOverLay(
                            aMap, drivePath, result.getStartPos(), result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Moves the camera so the whole route fits on screen.
                    drivingRouteOverlay.zoomToSpan();
                    drivingRouteOverlay.setThroughPointIconVisibility(true);

                } else {
                    showToast("路径规划失败");
                }
            } else {
                showToast("路径规划失败");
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
