/*
 * Screen that binds a phone number to the logged-in user. Tapping the send button checks the
 * number, starts a 120-second countdown and asks the server for a verification code. A Timer
 * thread running MyTask lowers the shared time field each second and posts to the handler, which
 * redraws the button on the UI thread. Confirming the dialog sends the number, the code and the
 * user id. On success the cached user info and its local database row get the new number, and the
 * screen closes.
 */
package com.velvinex.wangledriver.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.network.ITaskFinishListener;
import com.velvinex.wangledriver.network.TaskResult;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalDb;

public class BangdingshoujiActivity extends BaseNewActivity implements View.OnClickListener {
    /**
     * Countdown length in seconds; MyTask runs once every 1000 ms, so each tick removes one
     * second.
     */
    private static final int MAX_RESEND_TIME = 120;
    private static final int HANDLER_TIMER = 100;
    private EditText register_phone_edt, register_verify_code_edt;
    private Button sendcodebtn;
    /**
     * Seconds left before another code may be requested. The Timer thread writes it and
     * reSendVerifyCode reads it on the UI thread; zero or below means idle.
     */
    private int time;
    /**
     * Built while the activity is constructed on the main thread, so messages posted from the
     * Timer thread are handled where views may be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("DefaultLocale")
        @Override
        public boolean handleMessage(Message message) {
            // Shows the remaining seconds; for example, time 87 gives "87秒获取". The button stays
            // gray while the countdown runs.
            sendcodebtn.setText(String.format("%d秒获取", time));
            sendcodebtn.setBackground(getResources().getDrawable(R.color.gray_normal));
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangdingshoujihaoma);
        initTopBar("绑定手机号码");


        TextView wanchengbangding = findViewById(R.id.wanchengbangding);
        wanchengbangding.setOnClickListener(this);
        register_phone_edt = findViewById(R.id.register_phone_edt);
        register_verify_code_edt = findViewById(R.id.register_verify_code_edt);
        sendcodebtn = findViewById(R.id.register_send_code_btn);
        sendcodebtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_send_code_btn:
                reSendVerifyCode();
                break;
            case R.id.wanchengbangding:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("操作提示");
                builder.setMessage("手机号只能设置一次，设置后将不能修改，确定设置？");
                builder.setNegativeButton("取消",null);
                // Binding only runs after the user confirms, because the dialog warns that the
                // number can be set just once.
                builder.setPositiveButton("确认", (di, i)->{
                    DoBangding();
                });
                builder.show();
                break;
        }
    }
    /**
     * Sends whatever is in the two fields without local checks. The user id string goes through
     * Integer.valueOf, which throws NumberFormatException if it is not numeric.
     */
    private void DoBangding(){
        final String mobile = register_phone_edt.getText().toString();
        final String yanzhengma = register_verify_code_edt.getText().toString();
        NetworkController.Bandingshoujihaoma(getApplicationContext(), mobile, yanzhengma,
                Integer.valueOf(WangleDriverApplication.getUserInfo().getUserid()), new ITaskFinishListener() {
                    @Override
                    public void onTaskFinished(TaskResult result) {
                        if (result != null && result.retObj != null) {
                            BaseResponse response = (BaseResponse) result.retObj;
                            if (response.isResult()) {
                                // Updates the in-memory user first, then writes that object to the
                                // local "wangledriver" table for the row with the matching userid,
                                // so later reads from the database see the new number.
                                WangleDriverApplication.getUserInfo().setMobile(mobile);
                                FinalDb db = FinalDb.create(getApplicationContext(), "wangledriver", false);
                                db.update(WangleDriverApplication.getUserInfo(), " userid = " + WangleDriverApplication.getUserInfo().getUserid());
                                showToast(response.getMessage());
                                finish();
                            } else {
                                showToast(response.getMessage());
                            }
                        } else {
                            // A null result or payload is treated as a network failure, and the
                            // screen stays open.
                            showToast(R.string.network_error);
                        }
                    }
                });
    }

    /**
     * Decrements once per tick. When time drops below zero, or the screen is closing, the task
     * cancels itself; at -1 reSendVerifyCode treats time as idle.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            // Decrements before checking. The first run happens at delay 0, so 120 becomes 119 and
            // shows "119秒获取". The tick that reaches 0 still shows "0秒获取", and the next tick
            // reaches -1 and cancels.
            time = time - 1;
            if (time < 0 || isFinishing()) {
                this.cancel();
            } else {
                handler.sendEmptyMessage(HANDLER_TIMER);
            }
        }
    }

    private void reSendVerifyCode() {
        String phone = register_phone_edt.getText().toString();
        // Only the length is checked, so any 11-character input passes on to the request.
        if (phone.length() != 11) {
            showToast("请输入您的手机号");
            return;
        }
        // While a countdown runs, taps are ignored, which limits requests to one per 120 seconds.
        if (time > 0) {
            return;
        }

        // The countdown starts before the request is sent, so it runs even if the request fails.
        sendcodebtn.setBackground(getResources().getDrawable(R.color.colorAccent));
        time = MAX_RESEND_TIME;
        MyTask task = new MyTask();
        // A daemon timer, so its thread does not keep the process alive.
        Timer timer = new Timer(true);
        timer.schedule(task, 0, 1000);
        showProgressDialog("正在获取验证码 ...");


        NetworkController.getYanzhengmaForbangding(BangdingshoujiActivity.this, phone, new ITaskFinishListener() {
            @Override
            public void onTaskFinished(TaskResult result) {
                dismissProgressDialog();
                if (result != null && result.retObj != null) {
                    BaseResponse response = (BaseResponse) result.retObj;
                    // On a refusal the server message is shown and the code field stops taking
                    // focus; the countdown keeps running.
                    if (!response.isResult()) {
                        showToast(response.getMessage());
                        register_verify_code_edt.setFocusable(false);
                    }
                } else {
                    showToast(R.string.network_error);
                }
            }
        });
    }
}
