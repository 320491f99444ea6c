/*
 * Shows one incoming ride offer to the driver and lets them accept or skip it. onCreate reads the
 * order id from the intent and fetches the offer. A good reply plays a sound and voice line
 * through MainActivity, fills the views in setData, and starts a one-second countdown. Each tick
 * asks the server for the order's status and closes the screen on a true result or when the
 * countdown runs out. Accepting posts a price, closes other order screens and opens the matching
 * order page, while skipping posts a dismissal; onDestroy stops the countdown, may stop speech,
 * and clears the static instance.
 */
package com.velvinex.wangledriver.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.ChuxingOrderIndex;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.velvinex.wangledriver.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class OrderNewActivity extends BaseNewActivity {

    @BindView(R.id.biz_type_text)
    TextView biz_type_text;
    @BindView(R.id.passenger_count)
    TextView passenger_count;
    @BindView(R.id.yuyueshijian)
    TextView yuyueshijian;
    @BindView(R.id.julitext)
    TextView julitext;
    @BindView(R.id.saddress)
    TextView saddress;
    @BindView(R.id.eaddress)
    TextView eaddress;
    @BindView(R.id.jiangli)
    TextView jiangli;
    @BindView(R.id.jiedan_time)
    TextView jiedan_time;
    @BindView(R.id.user_beizhu)
    TextView user_beizhu;
    @BindView(R.id.share_text)
    TextView share_text;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.amount_sys)
    LinearLayout amount_sys;
    @BindView(R.id.amount_txt)
    TextView amount_txt;
    @BindView(R.id.price_type)
    TextView price_type;
    @BindView(R.id.btn_jiedan)
    LinearLayout btn_jiedan;
    @BindView(R.id.btn_hulue)
    TextView btn_hulue;
    /**
     * Filled by getPushOrderInfo and replaced by the accept reply. It stays null until the first
     * fetch succeeds, and both buttons do nothing while it is null.
     */
    private ChuxingOrderIndex chuxingOrderIndex;
    /**
     * Created once by setTimer, whose null check keeps a second setData call from starting a
     * second countdown; cancelled and cleared in onDestroy.
     */
    private Timer timer;
    /**
     * Falls back to 0 when the intent has no "order_id" extra, and the fetch is still sent with
     * that value.
     */
    private int order_id;
    /**
     * Seconds left, decremented before it is checked. Starting from 30, the label shows 29 down to
     * 1 and the 30th tick, about 30 seconds after the timer starts, closes the screen.
     */
    private int order_refresh_timer = 30;

    /**
     * Set in onCreate and cleared in onDestroy of the screen it holds, so getInstance returns null
     * whenever no offer screen is alive.
     */
    private static OrderNewActivity instance;
    /**
     * Set to false once an accept reply has been parsed and its message is being spoken, so
     * onDestroy does not call StopSpeechText and cut that message off.
     */
    private boolean needStopVoice = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the offer is waiting for the driver.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON , WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_order_new);
        // Published before the fetch so other screens can reach this offer through getInstance
        // straight away.
        instance = this;
        ButterKnife.bind(this);
        order_id = getIntent().getIntExtra("order_id", 0);

        getPushOrderInfo();
    }

    /**
     * Returns the id taken from the intent, not the id of the order later loaded from the server.
     */
    public int getOrder_id() {
        return order_id;
    }

    public static OrderNewActivity getInstance() {
        return instance;
    }


    //获取最新的叫车订单信息
    public void getPushOrderInfo() {
        // A thrown exception, a network error or a reply that is null or has a false result all
        // close the screen, so the offer is never shown half filled.
        try {
            NetworkController.getPushOrderInfo(this, WangleDriverApplication.getmChuxingLocation(), order_id, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    finish();
                }

                @Override
                public void onResponse(String response, int id) {
                    BaseResponse<ChuxingOrderIndex> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<ChuxingOrderIndex>>() {
                    }.getType());
                    if (baseResponse != null && baseResponse.isResult()) {
                        chuxingOrderIndex = baseResponse.getData();
                        if (MainActivity.getInstance() != null) {
                            // Plays the ding sound together with the order's voice text, but only
                            // while the main screen exists to speak it.
                            MainActivity.getInstance().SpeechText(R.raw.ding, chuxingOrderIndex.getVoice());
                        }
                        // Filling the views also starts the countdown, so a failed fetch never
                        // starts one.
                        setData();
                    } else {
                        finish();
                    }
                }
            });
        } catch (Exception ex) {
            finish();
        }
    }

    private void setData() {
        // Each field below follows the same rule: an empty or non-positive value hides its view
        // instead of showing a blank or zero label.
        if (chuxingOrderIndex != null) {
            if (StringUtils.isNotEmpty(chuxingOrderIndex.getBiz_type_text())) {
                biz_type_text.setVisibility(View.VISIBLE);
                biz_type_text.setText(chuxingOrderIndex.getBiz_type_text());
            } else {
                biz_type_text.setVisibility(View.GONE);
            }


            if (chuxingOrderIndex.getPassenger_count() > 0) {
                passenger_count.setText(Html.fromHtml(String.format("乘客%d人", chuxingOrderIndex.getPassenger_count())));
                passenger_count.setVisibility(View.VISIBLE);
            }else{
                passenger_count.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(chuxingOrderIndex.getReservationtime())) {
                yuyueshijian.setVisibility(View.VISIBLE);
                yuyueshijian.setText(chuxingOrderIndex.getReservationtime());
            } else {
                yuyueshijian.setVisibility(View.GONE);
            }

            // The distance goes in through %s, so a distance of 3.5 shows "距离3.5公里"; zero or less
            // hides the label.
            if (chuxingOrderIndex.getDistance() > 0) {
                julitext.setVisibility(View.VISIBLE);
                julitext.setText(String.format("距离%s公里", chuxingOrderIndex.getDistance()));
            } else {
                julitext.setVisibility(View.GONE);
            }


            if (StringUtils.isNotEmpty(chuxingOrderIndex.getSaddress())) {
                saddress.setVisibility(View.VISIBLE);
                saddress.setText(chuxingOrderIndex.getSaddress());
            } else {
                saddress.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(chuxingOrderIndex.getEaddress())) {
                eaddress.setText(chuxingOrderIndex.getEaddress());
                eaddress.setVisibility(View.VISIBLE);
            } else {
                eaddress.setVisibility(View.GONE);
            }


            if (StringUtils.isNotEmpty(chuxingOrderIndex.getJiangli())) {
                jiangli.setText(String.format("%s", chuxingOrderIndex.getJiangli()));
                jiangli.setVisibility(View.VISIBLE);
            } else {
                jiangli.setVisibility(View.GONE);
            }


            if (StringUtils.isNotEmpty(chuxingOrderIndex.getUser_beizhu())) {
                user_beizhu.setText(chuxingOrderIndex.getUser_beizhu());
                user_beizhu.setVisibility(View.VISIBLE);
            }

            // Billing mode 2 with an amount of 0 means the driver must enter the price, so the
            // editable amount view is shown and the fixed summary hidden. Otherwise the summary is
            // shown, and an amount of 25.0 reads "25.0元" next to the price type text.
            if (chuxingOrderIndex.getJifeifangshi() == 2 && chuxingOrderIndex.getAmount() == 0) {
                amount_sys.setVisibility(View.GONE);
                amount.setVisibility(View.VISIBLE);
            } else {
                amount_sys.setVisibility(View.VISIBLE);
                amount.setVisibility(View.GONE);
                amount_txt.setText(String.format("%s元", chuxingOrderIndex.getAmount()));
                price_type.setText(chuxingOrderIndex.getJiageleixing());
            }

            if (!chuxingOrderIndex.getShare_text().equals("")) {
                share_text.setText(chuxingOrderIndex.getShare_text());
                share_text.setVisibility(View.VISIBLE);
                // The share label takes one of two colours, chosen by whether getIs_share() is 1.
                if (chuxingOrderIndex.getIs_share() == 1) {
                    share_text.setTextColor(Color.parseColor("#00a827"));
                } else {
                    share_text.setTextColor(Color.parseColor("#fb8d19"));
                }
            } else {
                share_text.setVisibility(View.GONE);
            }


            setTimer();
        }
    }

    private void setTimer() {
        if (timer == null) {
            timer = new Timer();
            // The task runs on the Timer's background thread, so every view change and network
            // call is posted to the UI thread with runOnUiThread. The first tick comes after 1000
            // ms and then one every 1000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    order_refresh_timer--;
                    if (order_refresh_timer > 0) {
                        runOnUiThread(() -> {
                            jiedan_time.setText(String.format("%d", order_refresh_timer));
                            jiedan_time.setVisibility(View.VISIBLE);

                            // A status reply with a true result closes the offer. Errors and false
                            // results are ignored, and the next tick simply asks again.
                            NetworkController.getJiedanStauts(OrderNewActivity.this, chuxingOrderIndex.getId(), new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    BaseResponse<String> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<String>>() {
                                    }.getType());
                                    if (baseResponse != null && baseResponse.isResult()) {
                                        finish();
                                    }
                                }
                            });
                        });

                    } else {
                        // The countdown has run out, so the offer closes without a reply from the
                        // driver; the timer itself is stopped in onDestroy.
                        finish();
                    }
                }
            }, 1000, 1000);
        }
    }

    @OnClick({R.id.btn_jiedan})
    public void btn_jiedan_click() {
        // Hides the keyboard that may be open on the amount input before the request is sent.
        HideKeyboard(amount);

        try {
            if (chuxingOrderIndex != null) {
                // The price sent is the order's own amount, except in mode 2 with a zero amount,
                // where the typed value is used. For example, "18.5" is sent as 18.5, while empty
                // or unparsable text such as "abc" becomes 0.
                float order_amont = chuxingOrderIndex.getAmount();
                if (chuxingOrderIndex.getJifeifangshi() == 2 && chuxingOrderIndex.getAmount() == 0.0f) {
                    try {
                        if (StringUtils.isNotEmpty(amount.getText().toString())) {
                            order_amont = Float.parseFloat(amount.getText().toString());
                        } else {
                            order_amont = 0;
                        }
                    } catch (Exception ex) {
                        order_amont = 0;
                    }
                }

                // Disabled so a second tap cannot send a second accept while one is in flight. It
                // is turned back on after a network error, an unparsed reply or a thrown
                // exception.
                btn_jiedan.setEnabled(false);

                float finalOrder_amont = order_amont;
                NetworkController.VieOrder(OrderNewActivity.this, chuxingOrderIndex.getId(), finalOrder_amont, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (MainActivity.getInstance() != null) {
                            // The toast is shown only when the main screen still exists.
                            showToast(getString(R.string.network_error));
                        }
                        btn_jiedan.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseResponse<ChuxingOrderIndex> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<ChuxingOrderIndex>>() {
                        }.getType());
                        // Any parsed reply, accepted or refused, speaks the server's message and
                        // closes this offer. Only a true result opens an order page.
                        if (baseResponse != null) {

                            needStopVoice = false;

                            if (MainActivity.getInstance() != null) {
                                MainActivity.getInstance().SpeechText(baseResponse.getMessage());
                            }
                            if (baseResponse.isResult()) {
                                // The returned order replaces the offer, and its billing mode and
                                // id decide which page opens next.
                                chuxingOrderIndex = baseResponse.getData();
                                // Closes any open order detail, code or navigation screen so the
                                // newly accepted order's page is the only one left.
                                if (ChuxingOrderInfoActivity.getInstance() != null) {
                                    ChuxingOrderInfoActivity.getInstance().finish();
                                }
                                if (CarpoolingOrderCodeActivity.getInstance() != null) {
                                    CarpoolingOrderCodeActivity.getInstance().finish();
                                }
                                if (ChuxingOrderInfoNavActivity.getInstance() != null) {
                                    ChuxingOrderInfoNavActivity.getInstance().finish();
                                }

                                Intent intent;
                                // Billing mode 2 opens CarpoolingOrderCodeActivity; every other
                                // mode opens ChuxingOrderInfoActivity.
                                if (chuxingOrderIndex.getJifeifangshi() == 2) {
                                    intent = new Intent(OrderNewActivity.this, CarpoolingOrderCodeActivity.class);
                                } else {
                                    intent = new Intent(OrderNewActivity.this, ChuxingOrderInfoActivity.class);
                                }
                                // SINGLE_TOP with CLEAR_TOP reuses an instance of the target
                                // screen already in the task and removes the screens above it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("order_id", chuxingOrderIndex.getId());
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                            finish();
                        } else {
                            btn_jiedan.setEnabled(true);
                            if (MainActivity.getInstance() != null) {
                                showToast(getString(R.string.network_error));
                            }
                        }
                    }
                });
            }
        } catch (Exception ex) {
            btn_jiedan.setEnabled(true);
        }
    }


    @OnClick({R.id.btn_hulue})
    public void btn_hulue_click() {
        if (chuxingOrderIndex != null) {
            // Disabled while the skip request is pending, and turned back on after any failure so
            // the driver can try again.
            btn_hulue.setEnabled(false);
            NetworkController.ChuxingHuluedingdan(OrderNewActivity.this, chuxingOrderIndex.getId(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (MainActivity.getInstance() != null) {
                        showToast(getString(R.string.network_error));
                    }
                    btn_hulue.setEnabled(true);
                }

                @Override
                public void onResponse(String response, int id) {
                    BaseResponse<String> baseResponse = JsonUtils.fromJson(response, new TypeToken<BaseResponse<String>>() {
                    }.getType());
                    if (baseResponse != null) {
                        if (baseResponse.isResult()) {
                            // Only a successful skip closes the offer. A refusal reads the
                            // server's message aloud and leaves the offer open.
                            finish();
                        } else {
                            btn_hulue.setEnabled(true);
                            if (MainActivity.getInstance() != null) {
                                MainActivity.getInstance().SpeechText(baseResponse.getMessage());
                            }
                        }
                    } else {
                        btn_hulue.setEnabled(true);
                        if (MainActivity.getInstance() != null) {
                            showToast(getString(R.string.network_error));
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {

            // Speech is stopped when the screen closes for any reason other than a parsed accept
            // reply, for example a skip, a timeout or a failed fetch.
            if (needStopVoice) {
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().StopSpeechText();
                }
            }

            // Cancelling here is the only thing that stops the ticks; finish() alone does not end
            // the Timer thread.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // Cleared so other screens stop reaching this activity through getInstance, unless a
            // newer offer screen has already taken its place.
            if (instance == this) {
                instance = null;
            }
        } catch (Exception ex) {

        }
    }
}
