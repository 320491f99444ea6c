/*
 * Lets a driver either verify an existing order or create a carpooling order. On start it asks for
 * fine location, runs the AMap client until the first successful fix, and fills sOrderAddress and
 * the fromaddress label; when the fix has no POI name, it uses an asynchronous reverse geocode
 * instead. Taps open picker activities, and their results come back through onActivityResult by
 * request code to fill the start, end, verify-address or call-log fields. The submit button then
 * branches on yanzhengfangshi. A value of 1 posts selectOrderAddress to VerifyOrderByAddress. Any
 * other value posts both addresses, the phone, the amount and passenger_count to AddOrder.
 */
package com.velvinex.wangledriver.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.Notification;
import com.kongzue.dialog.v3.WaitDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.CallLog;
import com.velvinex.wangledriver.model.CarpoolingOrderResult;
import com.velvinex.wangledriver.model.ChuxingOrder;
import com.velvinex.wangledriver.model.OrderAddress;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.velvinex.wangledriver.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

/**
 * Implements AMapLocationListener so that activate can register the activity itself as the
 * receiver of location fixes.
 */
public class AddOrderActivity extends BaseNewActivity implements AMapLocationListener {

    @BindView(R.id.add_order)
    Button add_order;
    @BindView(R.id.passenger_count_text)
    TextView passenger_count_text;

    /**
     * Replaced as a whole by each successful location fix and each start-picker result; mode 2
     * submission refuses to send while it is null.
     */
    private OrderAddress sOrderAddress;     //开始位置
    private OrderAddress eOrderAddress;     //终点位置
    /**
     * Set only by request 10093 and read only when yanzhengfangshi is 1.
     */
    private OrderAddress selectOrderAddress;//输入终点关键字进行验单选择的终点位置

    /**
     * Chooses the submit path: 1, the default and the end-list menu choice, verifies by
     * selectOrderAddress; 2, the menu's first item, creates an order from eOrderAddress.
     */
    private int yanzhengfangshi = 1;

    private TextView fromaddress, toaddress;
    private EditText amount_label;
    private ImageView chazhaotonghuajilu;

    /**
     * Non-null only while locating; deactivate destroys and nulls it so that a later activate
     * builds a fresh client.
     */
    private AMapLocationClient mlocationClient;

    /**
     * Filled from amount_label only on the mode 2 path and sent as trimmed text; nothing checks
     * that it is numeric or non-empty.
     */
    private String amount_value;        //订单金额

    /**
     * Stays null until a call-log pick or a typed number; mode 2 submission fills it with an empty
     * number and time when still null.
     */
    private CallLog selectedCallLog = null; //选中的通话记录

    /**
     * Always the menu index plus one, so it ranges from 1 to 6.
     */
    private int passenger_count = 1;    //乘车人数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);

        initTopBar("订单验证");

        ButterKnife.bind(this);

        amount_value = "";
        fromaddress = findViewById(R.id.fromaddress);
        toaddress = findViewById(R.id.toaddress);

        amount_label = findViewById(R.id.amount_label);
        chazhaotonghuajilu = findViewById(R.id.chazhaotonghuajilu);
        // requestEachCombined emits one combined result that is granted only when both the
        // call-log and contacts permissions are granted, and only then is CallLogActivity opened
        // for request 10099.
        chazhaotonghuajilu.setOnClickListener(v -> {
            RxPermissions permissions = new RxPermissions(this);
            permissions.requestEachCombined(
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.READ_CONTACTS)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            Intent intent = new Intent(AddOrderActivity.this, CallLogActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses a CallLogActivity already on the
                            // stack instead of stacking another copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivityForResult(intent, 10099);
                        } else {
                            ToastUtil.error(AddOrderActivity.this, "需要授权读取通话记录才能使用，请重新授权。");
                        }
                    });
        });
        // A long press lets the number be typed instead of picked; returning true consumes the
        // press, so the click listener does not also open the call log.
        chazhaotonghuajilu.setOnLongClickListener(v -> {
            InputDialog.show(AddOrderActivity.this, "联系电话", "乘客电话", "确定", "取消")
                    .setOnOkButtonClickListener((baseDialog, inputText, inputStr) -> {
                        // Only the length is checked, and the input is capped at 11 characters by
                        // MAX_LENGTH. An accepted number gets the current local time in yyyy-MM-dd
                        // HH:mm:ss as its call time. In the Kongzue dialog, returning false lets
                        // the dialog close, while true keeps it open for another try.
                        if (inputStr.length() == 11) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date sysDate = new Date(System.currentTimeMillis());//获取系统时间
                            String _time = formatter.format(sysDate);
                            selectedCallLog = new CallLog();
                            selectedCallLog.setNumber(inputStr);
                            selectedCallLog.setCalltime(_time);
                            return false;

                        } else {
                            ToastUtil.error(AddOrderActivity.this, "请填写11位手机号");
                            return true;
                        }


                    }).setHintText("11位手机号码")
                    .setInputInfo(new InputInfo().setMAX_LENGTH(11).setInputType(InputType.TYPE_CLASS_PHONE).setMultipleLines(false));
            return true;
        });

        fromaddress.setOnClickListener(v -> {
            // Closes the soft keyboard opened for amount_label before leaving for the picker
            // screen.
            HideKeyboard(amount_label);
            startActivityForResult(new Intent(AddOrderActivity.this, PositionStartActivity.class), 10090);

        });

        toaddress.setOnClickListener(v -> {
            HideKeyboard(amount_label);
            // Index 0 is the "-" entry and index 1 is the end-list entry. Each sets
            // yanzhengfangshi before opening its picker, so the last menu choice decides how
            // add_order_click submits.
            BottomMenu.show(AddOrderActivity.this, "订单验证", new String[]{"-", "选择终点"}, (text, index) -> {
                if (index == 1) {
                    yanzhengfangshi = 1;
                    startActivityForResult(new Intent(AddOrderActivity.this, OrderEndAddressListsActivity.class), 10093);
                } else if (index == 0) {
                    yanzhengfangshi = 2;
                    startActivityForResult(new Intent(AddOrderActivity.this, PositionEndActivity.class), 10092);
                }
            }).setTitle("订单验证");
        });

        // Location permission is requested on every creation. A denial only shows a toast and
        // leaves sOrderAddress null until a start point is picked.
        RequestPermission();

    }

    //请求位置权限
    private void RequestPermission() {

        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        activate();
                    } else {
                        ToastUtil.error(this, "需要授权定位权限才能使用，请重新授权。");
                    }
                });


    }

    //激活定位
    public void activate() {
        // The wait dialog is shown even when a client already exists. In that case nothing else
        // happens here, and the running client's next callback dismisses the dialog.
        WaitDialog.show(this, "定位中");
        if (mlocationClient == null) {
            try {
                //初始化定位
                mlocationClient = new AMapLocationClient(this);
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                //设置定位回调监听
                mlocationClient.setLocationListener(this);
                //设置定位参数
                mLocationOption.setNeedAddress(true);//是否返回地址信息

                // Continuous mode with a 10 s interval means a failed fix is retried every 10
                // seconds. onLocationChanged stops the client after the first fix with error code
                // 0, so at most one good fix is used per activation.
                mLocationOption.setOnceLocation(false);//不只定位一次
                mLocationOption.setOnceLocationLatest(false);
                mLocationOption.setMockEnable(false);

                mLocationOption.setInterval(10000);
                mLocationOption.setHttpTimeOut(20000);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式

                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                // 启动定位
                mlocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        //关闭等待框
        WaitDialog.dismiss();
        if (amapLocation != null) {
            // Results with a non-zero error code are ignored, and the client keeps running for the
            // next interval.
            if (amapLocation.getErrorCode() == 0) {

                // A new OrderAddress replaces any start point chosen earlier, including one from
                // the start picker if this fix arrives after it.
                sOrderAddress = new OrderAddress();
                sOrderAddress.setProvince(amapLocation.getProvince());//省
                sOrderAddress.setCity(amapLocation.getCity());//市
                sOrderAddress.setDistrict(amapLocation.getDistrict());//区

                sOrderAddress.setAddress(amapLocation.getAddress());//地址

                sOrderAddress.setLat(amapLocation.getLatitude());
                sOrderAddress.setLng(amapLocation.getLongitude());
                // A non-empty POI name becomes the display name directly; otherwise the name comes
                // from the reverse geocode below.
                if (amapLocation.getPoiName() != null && !amapLocation.getPoiName().equals("")) {
                    sOrderAddress.setName(amapLocation.getPoiName());
                    sOrderAddress.setAddress(amapLocation.getAddress());
                    fromaddress.setText(sOrderAddress.getName());
                } else {
                    try {
                        mGeocodeSearch = new GeocodeSearch(this);
                        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                            @Override
                            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                                // Only code 1000 updates the address. On any other code the name
                                // stays unset and fromaddress keeps its old text, while the lat,
                                // lng, city and district from the fix remain.
                                if (rCode == 1000) {
                                    sOrderAddress.setProvince(result.getRegeocodeAddress().getProvince());
                                    sOrderAddress.setAddress(result.getRegeocodeAddress().getFormatAddress());
                                    // The title of the first nearby POI is preferred as the name.
                                    if (result.getRegeocodeAddress().getPois() != null && result.getRegeocodeAddress().getPois().size() > 0) {
                                        sOrderAddress.setName(result.getRegeocodeAddress().getPois().get(0).getTitle());
                                    } else {
                                        //地址去掉()及省市区
                                        String name = result.getRegeocodeAddress().getFormatAddress().replaceAll("\\(.*?$", "")
                                                .replaceFirst(result.getRegeocodeAddress().getProvince(), "")
                                                .replaceFirst(result.getRegeocodeAddress().getCity(), "")
                                                .replaceFirst(result.getRegeocodeAddress().getDistrict(), "");
                                        // The name is the formatted address with everything from
                                        // its first "(" to the end cut off, then the first
                                        // occurrence of province, city and district removed; for
                                        // example, "P省C市D区X路8号(Y旁)" becomes "X路8号". replaceFirst
                                        // treats each part as a regular expression.
                                        sOrderAddress.setName(name);

                                    }

                                    // Runs inside the geocode callback, after deactivate has
                                    // already stopped location updates.
                                    fromaddress.setText(sOrderAddress.getName());
                                }
                            }

                            @Override
                            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                            }
                        });

                        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), 200,
                                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示坐标系
                        mGeocodeSearch.getFromLocationAsyn(query);// 异步逆地理编码请求
                    } catch (
                            AMapException e) {
                        e.printStackTrace();
                    }
                }


                // Stops location right after the first good fix, without waiting for the reverse
                // geocode to return.
                deactivate();

            }
        }

    }

    /**
     * Holds the reverse geocoder created in onLocationChanged for fixes without a POI name; each
     * such fix replaces it.
     */
    private GeocodeSearch mGeocodeSearch;

    //停止定位
    public void deactivate() {
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulling the field outside the check makes repeated calls harmless and lets activate
        // create a new client afterwards.
        mlocationClient = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so the previous values and labels stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            String pos_province, pos_city, pos_district, pos_address, pos_lat, pos_lng;

            switch (requestCode) {
                //从通话记录中选择联系电话
                case 10099:
                    // Replaces any number typed through the long press.
                    selectedCallLog = (CallLog) data.getSerializableExtra("selectedCallLog");
                    break;

                //选择开始位置
                case 10090:
                    // A start pick overrides the location fix. The picker must return pos_lat and
                    // pos_lng as numeric strings, because both are parsed with Double.parseDouble.
                    sOrderAddress = new OrderAddress();
                    pos_province = data.getStringExtra("pos_province");
                    pos_city = data.getStringExtra("pos_city");
                    pos_district = data.getStringExtra("pos_district");
                    pos_address = data.getStringExtra("pos_address");
                    pos_lat = data.getStringExtra("pos_lat");
                    pos_lng = data.getStringExtra("pos_lng");

                    sOrderAddress.setProvince(pos_province);//省
                    sOrderAddress.setCity(pos_city);
                    sOrderAddress.setDistrict(pos_district);
                    sOrderAddress.setAddress(pos_address);
                    sOrderAddress.setLat(Double.parseDouble(pos_lat));
                    sOrderAddress.setLng(Double.parseDouble(pos_lng));
                    sOrderAddress.setName(data.getStringExtra("pos_name"));
                    fromaddress.setText(sOrderAddress.getName());

                    break;

                //选择结束位置
                case 10092:
                    // Read only on the mode 2 submit path.
                    eOrderAddress = new OrderAddress();
                    pos_province = data.getStringExtra("pos_province");
                    pos_city = data.getStringExtra("pos_city");
                    pos_district = data.getStringExtra("pos_district");
                    pos_address = data.getStringExtra("pos_address");
                    pos_lat = data.getStringExtra("pos_lat");
                    pos_lng = data.getStringExtra("pos_lng");

                    eOrderAddress.setProvince(pos_province);//省
                    eOrderAddress.setCity(pos_city);
                    eOrderAddress.setDistrict(pos_district);
                    eOrderAddress.setAddress(pos_address);
                    eOrderAddress.setLat(Double.parseDouble(pos_lat));
                    eOrderAddress.setLng(Double.parseDouble(pos_lng));
                    eOrderAddress.setName(data.getStringExtra("pos_name"));

                    toaddress.setText(eOrderAddress.getName());

                    break;

                //选择验单终点时的选中的地址
                case 10093:
                    // A null extra clears selectOrderAddress but leaves the label text unchanged.
                    selectOrderAddress = (OrderAddress) data.getSerializableExtra("verifyOrderAddress");
                    if (selectOrderAddress != null) {
                        toaddress.setText(selectOrderAddress.getName());
                    }
                    break;
                default:
                    break;
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the location client if the activity closes while still locating.
        deactivate();
    }


    @OnClick(R.id.add_order)
    public void add_order_click() {
        if (yanzhengfangshi == 1) {
            //按终点地址验单

            if (selectOrderAddress == null) {
                MainActivity.getInstance().SpeechText("请填写订单关键字");
                MessageDialog.show(this, getString(R.string.message_title), "请填写订单关键字", "知道了");
                return;
            }
            // The button is disabled before the request so a second tap cannot send a duplicate
            // verification; the error, null-response and rejection paths all re-enable it.
            add_order.setEnabled(false);
            WaitDialog.show(this, getString(R.string.verifying));

            //请求验证接口
            NetworkController.VerifyOrderByAddress(this, selectOrderAddress, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            WaitDialog.dismiss();
                            add_order.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            WaitDialog.dismiss();
                            // A null parse result is treated as a network error.
                            BaseResponse<ChuxingOrder> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<ChuxingOrder>>() {
                            }.getType());
                            if (baseResponse == null) {
                                add_order.setEnabled(true);
                                showToast(getString(R.string.network_error));
                                return;
                            }
                            // On success the button stays disabled, because the activity finishes
                            // and opens the code screen with the returned order id.
                            if (baseResponse.isResult()) {
                                add_order.setEnabled(false);
                                ChuxingOrder chuxingOrder = baseResponse.getData();

                                MainActivity.getInstance().SpeechText(baseResponse.getMessage());


                                Intent intent = new Intent(AddOrderActivity.this, CarpoolingOrderCodeForVerifyActivity.class);
                                intent.putExtra("order_id", chuxingOrder.getId());
                                startActivity(intent);
                                finish();
                                // Called after finish so that a fade replaces the default
                                // transition.
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                            } else {
                                // A rejected verification only passes the server message to
                                // SpeechText; no dialog or toast is shown.
                                add_order.setEnabled(true);
                                MainActivity.getInstance().SpeechText(baseResponse.getMessage());


                            }


                        }
                    }
            );


        } else {

            // On the mode 2 path, checks run in this order: end label text, call-log default,
            // start location, then end address. The first one that fails returns without sending.
            amount_value = amount_label.getText().toString().trim();


            // This tests the label, which request 10093 can also fill, so eOrderAddress is checked
            // separately below.
            if (toaddress.getText().toString().equals("")) {
                ToastUtil.error(this, "请设置终点位置");
                return;
            }
            // A missing call log becomes an empty number and time, so AddOrder receives empty
            // strings rather than null.
            if (selectedCallLog == null) {
                selectedCallLog = new CallLog();
                selectedCallLog.setCalltime("");
                selectedCallLog.setNumber("");
            }
            // With no start location, the dialog offers a restart; calling deactivate before
            // activate ensures a fresh client even if an old one is still running.
            if (sOrderAddress == null) {
                MessageDialog.show(this, "提示", "尚未定位当前位置，确定重新定位？", "确定", "取消")
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            deactivate();
                            activate();
                            return false;
                        });
                return;
            }
            if (eOrderAddress == null) {
                MainActivity.getInstance().SpeechText("请填写订单关键字");
                Notification.show(AddOrderActivity.this, "提示", "请填写订单关键字", R.drawable.ic_launcher, DialogSettings.STYLE.STYLE_IOS);
                return;
            }

            // Stays disabled until the request fails; on success the activity finishes with it
            // still disabled.
            add_order.setEnabled(false);

            WaitDialog.show(this, getString(R.string.submitting));

            NetworkController.AddOrder(AddOrderActivity.this, sOrderAddress,
                    eOrderAddress, selectedCallLog.getNumber(), amount_value,
                    selectedCallLog.getCalltime(), passenger_count,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            add_order.setEnabled(true);
                            WaitDialog.dismiss();
                            ToastUtil.error(AddOrderActivity.this, getString(R.string.network_error));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            WaitDialog.dismiss();
                            BaseResponse<CarpoolingOrderResult> add_order_response = JsonUtils.fromJson(response, new TypeToken<BaseResponse<CarpoolingOrderResult>>() {
                            }.getType());
                            if (add_order_response != null) {
                                // The server message goes to SpeechText on both success and
                                // rejection.
                                MainActivity.getInstance().SpeechText(add_order_response.getMessage());

                                //订单生成成功
                                if (add_order_response.isResult()) {

                                    //打开拼车订单列表
                                    Intent intent = new Intent(AddOrderActivity.this, CarpoolingOrderListsActivity.class);
                                    // CLEAR_TOP with SINGLE_TOP brings an existing
                                    // CarpoolingOrderListsActivity forward and removes the
                                    // activities above it, instead of stacking a new copy.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                    finish();
                                    return;

                                } else {
                                    add_order.setEnabled(true);
                                }

                            } else {
                                add_order.setEnabled(true);
                                showToast(getString(R.string.network_error));
                            }

                        }


                    });

        }

    }


    @OnClick(R.id.passenger_count_text)
    public void passenger_count_text_click() {
        HideKeyboard(amount_label);

        String[] cc = {"1人", "2人", "3人", "4人", "5人", "6人"};
        BottomMenu.show(this, "乘车人数", cc, (text, index) -> {
            passenger_count_text.setText(text);
            // Picking "3人" at index 2 sets passenger_count to 3, and the label shows the chosen
            // text.
            passenger_count = index + 1;
        });
    }


}
