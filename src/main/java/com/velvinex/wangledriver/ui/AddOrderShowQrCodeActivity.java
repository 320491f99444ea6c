/*
 * Shows a screen for when no matching order was found. It passes an apology message to
 * MainActivity's SpeechText, then fetches the driver's QR code and loads its image into
 * driver_qr_code. The wait dialog shown before getData is dismissed on both error and response.
 * onDestroy passes null to SpeechText, and both SpeechText calls are skipped when
 * MainActivity.getInstance() is null.
 */
package com.velvinex.wangledriver.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.WaitDialog;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.DriverQrcode;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AddOrderShowQrCodeActivity extends BaseNewActivity {

    private ImageView driver_qr_code;

    private DriverQrcode mDriverQrcode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order_show_qr_code);

        initTopBar("订单验证");

        driver_qr_code = findViewById(R.id.driver_qr_code);

        Button add_order = findViewById(R.id.add_order);
        // The button with the add_order id only closes this screen.
        add_order.setOnClickListener(v -> finish());


        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().SpeechText("抱歉，没有找到匹配的订单，请扫码关注“小程序”重新下单!");
        }

        WaitDialog.show(this, getString(R.string.loading));
        getData();


    }


    private void getData() {
        NetworkController.getDriverQrcode(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WaitDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                WaitDialog.dismiss();
                BaseResponse<DriverQrcode> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<DriverQrcode>>() {
                }.getType());
                // Failed or unparsable responses leave whatever the layout already shows in
                // driver_qr_code.
                if (baseResponse != null && baseResponse.isResult()) {
                    mDriverQrcode = baseResponse.getData();

                    // default_code is shown while loading and again if the image fails. Glide.with
                    // on the activity ties the load to this activity's lifecycle.
                    Glide.with(AddOrderShowQrCodeActivity.this)
                            .load(mDriverQrcode.getQr_code())
                            .placeholder(R.drawable.default_code)
                            .error(R.drawable.default_code)
                            .into(driver_qr_code);


                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().SpeechText(null);
        }
    }
}
