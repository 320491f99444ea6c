/*
 * Logs a driver in. login() checks both fields, shows a progress dialog and sends the credentials,
 * and the callback closes the dialog on every outcome before it parses the reply as
 * BaseResponse<UserInfo>. On success the stored driver is replaced by the returned one and set on
 * the application, then MainActivity opens and this screen finishes. A reply that does not parse
 * reads as a network error, and a refused login shows the server's message.
 */
package com.velvinex.wangledriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.UserInfo;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.velvinex.wangledriver.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.tsz.afinal.FinalDb;

import okhttp3.Call;

/**
 * Driver login with mobile and password. The driver and its token are stored in the
 * "wangledriver" database and in the application.
 */
public class LoginActivity extends BaseNewActivity {

    private EditText mobile_edt;
    private EditText password_edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTopBar("司机登录");
        mobile_edt = findViewById(R.id.mobile_edt);
        password_edt = findViewById(R.id.password_edt);
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
    }

    private void login() {
        // Only the mobile number is trimmed; the password is sent exactly as typed.
        String mobile = mobile_edt.getText().toString().trim();
        String password = password_edt.getText().toString();
        if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(password)) {
            showToast("请输入手机号和密码");
            return;
        }
        showProgressDialog(getString(R.string.submitting));
        NetworkController.UserLogin(this, mobile, password, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                showToast(R.string.network_error);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                BaseResponse<UserInfo> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<UserInfo>>() {
                }.getType());
                if (baseResponse == null) {
                    showToast(R.string.network_error);
                } else if (baseResponse.isResult() && baseResponse.getData() != null) {
                    FinalDb db = FinalDb.create(getApplicationContext(), "wangledriver", false);
                    // Deleting every stored UserInfo before saving leaves only the new driver,
                    // which is the row the splash screen reads back with get(0).
                    db.deleteAll(UserInfo.class);
                    db.save(baseResponse.getData());
                    WangleDriverApplication.setUserInfo(baseResponse.getData());
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing takes the login screen off the back stack, so pressing back from
                    // MainActivity does not return here.
                    finish();
                } else {
                    showToast(baseResponse.getMessage());
                }
            }
        });
    }
}
