/*
 * Shows the driver a list of pending orders fetched from the server and lets the driver take or
 * confirm one. onCreate sends the user to login when there is no user id, then wires the list, the
 * swipe-to-refresh gesture and row taps. onResume and the pull gesture both call Refresh, which
 * calls getData to replace the adapter's rows. Tapping a row opens one of two full-screen popups:
 * a confirmation for assigned orders with status 1, or a take-order popup for any other status.
 * Dismissing either popup stops speech and reloads the list, and a successful server reply opens a
 * follow-up screen chosen by the order's jifeifangshi value.
 */
package com.velvinex.wangledriver.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.adapter.ChayueOrderListsAdapter;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.ChuxingOrderIndex;
import com.velvinex.wangledriver.ui.view.CommonPopupWindow;
import com.velvinex.wangledriver.ui.view.RecyclerViewEmptySupport;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.velvinex.wangledriver.utils.StringUtils;
import com.velvinex.wangledriver.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChayueOrderListsActivity extends BaseNewActivity {
    /**
     * Serves both as the refresh spinner and as the anchor view that both popups are shown over.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Take-order popup built by Jiedan; Jiedan dismisses and drops any earlier one before building
     * a new one, so at most one is held here.
     */
    private PopupWindow popupWindowPeidan;
    /**
     * Assignment popup built by ShowAssignOrderDialog, replaced in the same way as
     * popupWindowPeidan and also dropped after a successful confirm or cancel.
     */
    private PopupWindow popupWindowAssign;
    /**
     * Set in onCreate to the most recently created instance, and cleared when that one is
     * destroyed.
     */
    private static ChayueOrderListsActivity instance = null;
    /**
     * Created once in onCreate; getData swaps its whole data set on each reply rather than
     * appending.
     */
    private ChayueOrderListsAdapter mAdapter;

    /**
     * Returns whichever instance onCreate stored last, or null if none is alive.
     */
    public static ChayueOrderListsActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕(Activity)常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_carpooling_order_list);
        instance = this;
        initTopBar("查阅订单");
        // A user id of 0 sends the user to login. finish() does not return from onCreate, so the
        // rest of onCreate still runs and the views below are set up either way.
        if(WangleDriverApplication.getInstance().getUserid() == 0){
            Intent intent = new Intent(this, LoginActivity.class);
            // REORDER_TO_FRONT brings an existing login activity in the task forward instead of
            // stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
            // Called after startActivity and finish so the switch uses a fade in both directions
            // instead of the default animation.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        RecyclerViewEmptySupport mRecyclerView = findViewById(R.id.rv_list);
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_deliver));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mAdapter = new ChayueOrderListsAdapter();
        mRecyclerView.setEmptyView(findViewById(R.id.empty));
        mRecyclerView.setAdapter(mAdapter);
        // Looks up the tapped row by its position in the adapter's data and picks the popup by
        // status: status 1 opens the assignment confirmation, every other status opens the
        // take-order popup.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChuxingOrderIndex chuxingOrderIndex = (ChuxingOrderIndex) adapter.getData().get(position);
                if (chuxingOrderIndex.getStatus() == 1) {
                    //配单状态，展示分配确认界面
                    ShowAssignOrderDialog(chuxingOrderIndex);
                } else {
                    Jiedan(chuxingOrderIndex);
                }
            }
        });
        // A pull gesture runs the same Refresh path as onResume, and getData's callbacks turn the
        // spinner off again.
        mSwipeRefreshLayout.setOnRefreshListener(this::Refresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers showing the spinner to the view's message queue, so it is set after the
        // layout is attached, while Refresh starts the request at once.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // onResume runs after onCreate and again each time the screen comes back to the front, so
        // returning from a screen opened after a confirmed assignment reloads the list.
        Refresh();
    }

    public void Refresh() {
        //刷新时暂时停止加载更多
        mAdapter.setEnableLoadMore(false);
        getData();
    }

    private void getData() {
        // Sends the location held by the application with the request. Both callbacks hide the
        // spinner first, so it stops whether the request fails, cannot be parsed or succeeds.
        NetworkController.getPendingOrder(this, WangleDriverApplication.getmChuxingLocation(),
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The anonymous TypeToken subclass keeps the full generic type so Gson can
                        // build BaseResponse holding an ArrayList of ChuxingOrderIndex. A null
                        // parse result is reported as a network error.
                        BaseResponse<ArrayList<ChuxingOrderIndex>> c =
                                JsonUtils.fromJson(response, new TypeToken<BaseResponse<ArrayList<ChuxingOrderIndex>>>() {
                                }.getType());
                        if (c == null) {
                            showToast(getString(R.string.network_error));
                            return;
                        }
                        if (c.isResult()) {
                            mAdapter.setNewData(c.getData());
                        } else {
                            // A failed result clears the list, so the empty view shows. A network
                            // error (onError) or an unreadable reply instead keeps the previous
                            // rows.
                            mAdapter.setNewData(null);
                        }
                    }
                });
    }
    /**
     * Builds and shows the take-order popup for one order; a null order does nothing. The popup
     * fills its text fields from the order, speaks the order's confirm voice, and on submit asks
     * the server to take the order with the entered or fixed amount.
     */
    private void Jiedan(ChuxingOrderIndex order) {
        if (order != null) {
            if (popupWindowPeidan != null) {
                if (popupWindowPeidan.isShowing()) {
                    popupWindowPeidan.dismiss();
                }
                // Dismissing the old popup fires its own dismiss listener, which stops speech and
                // calls getData, so that happens before the new popup speaks its prompt further
                // down.
                popupWindowPeidan = null;
            }
            // Inflated without a parent because the popup gives the view its full-screen size.
            View CustomView = LayoutInflater.from(this).inflate(R.layout.view_item_chuxingindex_order_jiedan, null);
            TextView biz_type_text = CustomView.findViewById(R.id.biz_type_text);
            TextView passenger_count = CustomView.findViewById(R.id.passenger_count);
            TextView reservationtime = CustomView.findViewById(R.id.yuyueshijian);
            TextView distance = CustomView.findViewById(R.id.julitext);
            TextView saddress = CustomView.findViewById(R.id.saddress);
            TextView eaddress = CustomView.findViewById(R.id.eaddress);
            TextView jiangli = CustomView.findViewById(R.id.jiangli);
            TextView btn_hulue = CustomView.findViewById(R.id.btn_hulue);
            TextView btn_jiedan = CustomView.findViewById(R.id.btn_jiedan);
            TextView user_beizhu = CustomView.findViewById(R.id.user_beizhu);
            TextView share_text = CustomView.findViewById(R.id.share_text);
            EditText amount = CustomView.findViewById(R.id.amount);
            LinearLayout amount_sys = CustomView.findViewById(R.id.amount_sys);
            TextView amount_txt = CustomView.findViewById(R.id.amount_txt);
            TextView price_type = CustomView.findViewById(R.id.price_type);
            // The left button is relabelled to close and dismisses through the popup, so the
            // dismiss listener still stops speech and reloads the list.
            btn_hulue.setText("关闭");
            btn_hulue.setOnClickListener(v -> {
                if (popupWindowPeidan != null) {
                    if (popupWindowPeidan.isShowing()) {
                        popupWindowPeidan.dismiss();
                    }
                    popupWindowPeidan = null;
                }
            });
            // An empty or unparsable amount field sends 0. With a fixed price, the hidden field
            // already holds that price (see the amount block below), so the server receives the
            // same value.
            btn_jiedan.setOnClickListener(v -> {
                // Examples: "12.5" sends 12.5, "abc" fails to parse and sends 0, and an empty
                // field skips parsing and sends 0.
                float am = 0;
                if (StringUtils.isNotEmpty(amount.getText().toString())) {
                    try {
                        am = Float.parseFloat(amount.getText().toString());
                    } catch (NumberFormatException ex) {
                        am = 0;
                    }
                }
                // The button stays disabled while the request is pending so repeated taps cannot
                // send it twice; every failure path below turns it back on.
                btn_jiedan.setEnabled(false);
                WaitDialog.show(this, getString(R.string.jiedanzhong));
                NetworkController.VieOrder(this, order.getId(), am, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WaitDialog.dismiss();
                        btn_jiedan.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WaitDialog.dismiss();
                        BaseResponse<ChuxingOrderIndex> c =
                                JsonUtils.fromJson(response, new TypeToken<BaseResponse<ChuxingOrderIndex>>() {
                                }.getType());
                        if (c != null) {
                            // The server's message is spoken before the result is checked, so the
                            // driver hears it on both success and refusal.
                            MainActivity.getInstance().SpeechText(c.getMessage());
                            if (c.isResult()) {
                                // Shadows the method's order parameter: the next screen is chosen
                                // from the order in the server's reply. jifeifangshi 2 opens
                                // CarpoolingOrderCodeActivity, any other value opens
                                // ChuxingOrderInfoActivity, and both get the reply's id as
                                // "order_id".
                                ChuxingOrderIndex order = c.getData();
                                Intent intent;
                                if (order.getJifeifangshi() == 2) {
                                    intent = new Intent(ChayueOrderListsActivity.this,
                                            CarpoolingOrderCodeActivity.class);
                                } else {
                                    intent = new Intent(ChayueOrderListsActivity.this,
                                            ChuxingOrderInfoActivity.class);
                                }
                                // CLEAR_TOP with SINGLE_TOP reuses a target activity already in
                                // the task, clearing everything above it and delivering this
                                // intent to it instead of creating a new copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("order_id", order.getId());
                                startActivity(intent);
                                // After taking an order this list screen closes, unlike the
                                // assignment confirm path, which leaves it open.
                                finish();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else {
                                btn_jiedan.setEnabled(true);
                                MainActivity.getInstance().SpeechText(c.getMessage());
                            }
                        } else {
                            btn_jiedan.setEnabled(true);
                            showToast(getString(R.string.network_error));
                        }
                    }
                });
            });
            // Speaks the order's confirm voice when the popup opens, if it has one; dismissing the
            // popup stops it.
            if (StringUtils.isNotEmpty(order.getOrder_confirm_voice())) {
                MainActivity.getInstance().SpeechText(order.getOrder_confirm_voice());
            }
            // The driver types the price only when jifeifangshi is 2 and the amount is 0.
            // Otherwise the price is shown read-only with 元 appended, and a positive amount is
            // also copied into the hidden field so submit sends it. A non-positive fixed amount
            // leaves the field empty, so submit sends 0.
            if (order.getJifeifangshi() == 2 && order.getAmount() == 0) {
                amount_sys.setVisibility(View.GONE);
                amount.setVisibility(View.VISIBLE);
            } else {
                amount_sys.setVisibility(View.VISIBLE);
                amount.setVisibility(View.GONE);
                amount_txt.setText(String.format("%s元", order.getAmount()));
                if (order.getAmount() > 0) {
                    amount.setText(String.valueOf(order.getAmount()));
                }
                price_type.setText(order.getJiageleixing());
            }
            // Reservation time and the user note go through Html.fromHtml, so markup in these
            // server strings is rendered instead of shown as text.
            reservationtime.setText(Html.fromHtml(order.getReservationtime()));
            // A distance of 0 or less hides the distance line; a positive one shows it formatted
            // with %s inside 距离…公里.
            if (order.getDistance() > 0) {
                distance.setText(String.format("距离%s公里", order.getDistance()));
                distance.setVisibility(View.VISIBLE);
            } else {
                distance.setVisibility(View.GONE);
            }
            if (!order.getJiangli().equals("")) {
                jiangli.setVisibility(View.VISIBLE);
                jiangli.setText(order.getJiangli());
            } else {
                jiangli.setVisibility(View.GONE);
            }
            saddress.setText(order.getSaddress());
            eaddress.setText(order.getEaddress());
            // The passenger line is shown here whenever the count is positive, whatever the
            // business type.
            if (order.getPassenger_count() > 0) {
                passenger_count.setText(Html.fromHtml(String.format("乘客%d人", order.getPassenger_count())));
                passenger_count.setVisibility(View.VISIBLE);
            } else {
                passenger_count.setVisibility(View.GONE);
            }
            if (order.getUser_beizhu().equals("")) {
                user_beizhu.setVisibility(View.GONE);
            } else {
                user_beizhu.setText(Html.fromHtml(order.getUser_beizhu()));
                user_beizhu.setVisibility(View.VISIBLE);
            }
            if (!order.getBiz_type_text().equals("")) {
                biz_type_text.setText(order.getBiz_type_text());
                biz_type_text.setVisibility(View.VISIBLE);
            } else {
                biz_type_text.setVisibility(View.GONE);
            }
            if (!order.getShare_text().equals("")) {
                share_text.setText(order.getShare_text());
                share_text.setVisibility(View.VISIBLE);
                // An is_share value of 1 colours the share text green; any other value colours it
                // red.
                if (order.getIs_share() == 1) {
                    share_text.setTextColor(Color.parseColor("#00a827"));
                } else {
                    share_text.setTextColor(Color.parseColor("#FF0000"));
                }
            } else {
                share_text.setVisibility(View.GONE);
            }
            // Built as a full-screen window, so the list below cannot be touched while it is open.
            popupWindowPeidan = new CommonPopupWindow.Builder(this)
                    .setView(CustomView)
                    .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                    .create();
            // Runs on every dismissal of this popup, whether by the close button or by Jiedan
            // replacing it, so the list is refetched and any speech stopped.
            popupWindowPeidan.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    MainActivity.getInstance().StopSpeechText();
                    getData();
                }
            });
            popupWindowPeidan.setOutsideTouchable(false);
            // Centred over the swipe layout with no offset; the layout is only used to reach the
            // window it belongs to.
            popupWindowPeidan.showAtLocation(mSwipeRefreshLayout, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Builds the confirmation popup for an order assigned to this driver (status 1). The driver
     * either confirms it, sending an amount the same way as Jiedan, or cancels it after picking a
     * reason; both outcomes dismiss the popup, which reloads the list.
     */
    private void ShowAssignOrderDialog(ChuxingOrderIndex order) {
        if (order != null) {
            if (popupWindowAssign != null) {
                if (popupWindowAssign.isShowing()) {
                    popupWindowAssign.dismiss();
                }
                popupWindowAssign = null;
            }
            View CustomView = LayoutInflater.from(this).inflate(R.layout.view_item_chuxingindex_order_assign, null);
            TextView reservationtime = CustomView.findViewById(R.id.yuyueshijian);
            TextView distance = CustomView.findViewById(R.id.julitext);
            TextView saddress = CustomView.findViewById(R.id.saddress);
            TextView eaddress = CustomView.findViewById(R.id.eaddress);
            TextView passenger_count = CustomView.findViewById(R.id.passenger_count);
            TextView jiangli = CustomView.findViewById(R.id.jiangli);
            TextView user_beizhu = CustomView.findViewById(R.id.user_beizhu);
            TextView biz_type_text = CustomView.findViewById(R.id.biz_type_text);
            TextView share_text = CustomView.findViewById(R.id.share_text);
            EditText amount = CustomView.findViewById(R.id.amount);
            TextView btnCancel = CustomView.findViewById(R.id.btn_cancel);
            LinearLayout btn_confirm = CustomView.findViewById(R.id.btn_confirm);
            LinearLayout amount_sys = CustomView.findViewById(R.id.amount_sys);
            TextView amount_txt = CustomView.findViewById(R.id.amount_txt);
            TextView price_type = CustomView.findViewById(R.id.price_type);
            // The business type text is always set here and never hidden, unlike in Jiedan, where
            // an empty value hides it.
            biz_type_text.setText(order.getBiz_type_text());
            // The passenger line depends on biz_type being 2 rather than on the count, so a count
            // of 0 for type 2 still shows 乘客0人.
            if (order.getBiz_type() == 2) {
                passenger_count.setText(Html.fromHtml(String.format("乘客%d人", order.getPassenger_count())));
                passenger_count.setVisibility(View.VISIBLE);
            } else {
                passenger_count.setVisibility(View.GONE);
            }
            reservationtime.setText(Html.fromHtml(order.getReservationtime()));
            if (order.getDistance() > 0) {
                distance.setText(String.format("距离%s公里", order.getDistance()));
                distance.setVisibility(View.VISIBLE);
            } else {
                distance.setVisibility(View.GONE);
            }
            saddress.setText(order.getSaddress());
            eaddress.setText(order.getEaddress());
            if (order.getUser_beizhu().equals("")) {
                user_beizhu.setVisibility(View.GONE);
            } else {
                user_beizhu.setText(Html.fromHtml(order.getUser_beizhu()));
                user_beizhu.setVisibility(View.VISIBLE);
            }
            if (!order.getShare_text().equals("")) {
                share_text.setText(order.getShare_text());
                share_text.setVisibility(View.VISIBLE);
                if (order.getIs_share() == 1) {
                    share_text.setTextColor(Color.parseColor("#00a827"));
                } else {
                    share_text.setTextColor(Color.parseColor("#FF0000"));
                }
            } else {
                share_text.setVisibility(View.GONE);
            }
            if (!order.getJiangli().equals("")) {
                jiangli.setVisibility(View.VISIBLE);
                jiangli.setText(order.getJiangli());
            } else {
                jiangli.setVisibility(View.GONE);
            }
            // Same price rule as Jiedan: the editable field is shown only for jifeifangshi 2 with
            // an amount of 0, and otherwise a positive fixed price is copied into the hidden
            // field.
            if (order.getJifeifangshi() == 2 && order.getAmount() == 0) {
                amount_sys.setVisibility(View.GONE);
                amount.setVisibility(View.VISIBLE);
            } else {
                amount_sys.setVisibility(View.VISIBLE);
                amount.setVisibility(View.GONE);
                amount_txt.setText(String.format("%s元", order.getAmount()));
                if (order.getAmount() > 0) {
                    amount.setText(String.valueOf(order.getAmount()));
                }
                price_type.setText(order.getJiageleixing());
            }
            // Reads the amount the same way as the take-order button, so empty or unparsable text
            // sends 0.
            btn_confirm.setOnClickListener(v -> {
                float am = 0;
                if (StringUtils.isNotEmpty(amount.getText().toString())) {
                    try {
                        am = Float.parseFloat(amount.getText().toString());
                    } catch (NumberFormatException ex) {
                        am = 0;
                    }
                }
                btn_confirm.setEnabled(false);
                WaitDialog.show(this, getString(R.string.jiedanzhong));
                NetworkController.ConfirmAssignOrder(this, order.getId(), am, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WaitDialog.dismiss();
                        btn_confirm.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WaitDialog.dismiss();
                        BaseResponse<ChuxingOrderIndex> c =
                                JsonUtils.fromJson(response, new TypeToken<BaseResponse<ChuxingOrderIndex>>() {
                                }.getType());
                        if (c != null) {
                            MainActivity.getInstance().SpeechText(c.getMessage());
                            if (c.isResult()) {
                                ChuxingOrderIndex order = c.getData();
                                // The popup is dismissed before the next screen starts, and its
                                // dismiss listener stops speech and calls getData. This activity
                                // is not finished, so it stays in the back stack and reloads on
                                // resume.
                                if (popupWindowAssign != null) {
                                    if (popupWindowAssign.isShowing()) {
                                        popupWindowAssign.dismiss();
                                    }
                                    popupWindowAssign = null;
                                }
                                Intent intent;
                                if (order.getJifeifangshi() == 2) {
                                    intent = new Intent(ChayueOrderListsActivity.this,
                                            CarpoolingOrderCodeActivity.class);
                                } else {
                                    intent = new Intent(ChayueOrderListsActivity.this,
                                            ChuxingOrderInfoActivity.class);
                                }
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("order_id", order.getId());
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else {
                                // On refusal or an unreadable reply the button is only re-enabled;
                                // the refusal message was already spoken above, and nothing is
                                // shown for an unreadable reply.
                                btn_confirm.setEnabled(true);
                            }
                        } else {
                            btn_confirm.setEnabled(true);
                        }
                    }
                });
            });
            btnCancel.setOnClickListener(v -> {
                // Reasons come from the application's chuxing config when it and its reason list
                // exist; otherwise the menu gets an empty array.
                List<String> reasons = new ArrayList<>();
                if (WangleDriverApplication.UserChuxingConfig != null && WangleDriverApplication.UserChuxingConfig.getOrdercancelreason() != null) {
                    reasons = WangleDriverApplication.UserChuxingConfig.getOrdercancelreason();
                }
                if (reasons != null) {
                    // Picking a reason asks for confirmation, then sends the order id and the
                    // chosen reason text to CancelAssignOrder.
                    BottomMenu.show(this, reasons.toArray(new String[0]), (text, index) -> {
                        MessageDialog.show(this, "提示", "确定取消该派单？", "确定取消", "暂不取消").setOnOkButtonClickListener((baseDialog, v12) -> {
                            WaitDialog.show(this, getString(R.string.submitting));
                            NetworkController.CancelAssignOrder(this, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    WaitDialog.dismiss();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    WaitDialog.dismiss();
                                    BaseResponse<String> c =
                                            JsonUtils.fromJson(response, new TypeToken<BaseResponse<String>>() {
                                            }.getType());
                                    if (c == null) {
                                        showToast(getString(R.string.network_error));
                                        return;
                                    }
                                    MainActivity.getInstance().SpeechText(c.getMessage());
                                    // A successful cancel dismisses the popup, which stops speech
                                    // and reloads the list. A refusal keeps it open and shows the
                                    // server's message as an error toast, in addition to speaking
                                    // it.
                                    if (c.isResult()) {
                                        if (popupWindowAssign != null) {
                                            if (popupWindowAssign.isShowing()) {
                                                popupWindowAssign.dismiss();
                                            }
                                            popupWindowAssign = null;
                                        }
                                    } else {
                                        ToastUtil.error(ChayueOrderListsActivity.this, c.getMessage());
                                    }
                                }
                            }, order.getId(), text);
                            return false;
                        });
                    }).setTitle("请选择取消原因").setCancelButtonText("暂不取消");
                }
            });
            popupWindowAssign = new CommonPopupWindow.Builder(this)
                    .setView(CustomView)
                    .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                    .setViewOnclickListener((view, layoutResId) -> {
                    })
                    .create();
            // Same cleanup as the take-order popup: any dismissal stops speech and refetches the
            // list.
            popupWindowAssign.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    MainActivity.getInstance().StopSpeechText();
                    getData();
                }
            });

            popupWindowAssign.setOutsideTouchable(false);
            popupWindowAssign.showAtLocation(mSwipeRefreshLayout, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the static reference when it still points to this instance, so a newer
        // instance created before this one is destroyed stays reachable through getInstance.
        if (instance == this) {
            instance = null;
        }
    }
}
