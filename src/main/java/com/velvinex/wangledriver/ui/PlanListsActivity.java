/*
 * Shows the list returned by getPlanLists in a pull-to-refresh list, and lets each entry be
 * deleted or have its seat count changed. getData is the only path that loads the list. It runs on
 * create, on pull-to-refresh, after each successful delete or seat edit, and when PlanAddActivity
 * returns RESULT_OK. The row actions send the row's plan id to the server and then reload the
 * whole list instead of editing the adapter locally. The add menu item opens PlanAddActivity under
 * request code PUBLISH.
 */
package com.velvinex.wangledriver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.adapter.PlanListAdapter;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.Plan;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PlanListsActivity extends BaseNewActivity {

    /**
     * Public so the view binding can assign them.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout empty;

    private PlanListAdapter planListAdapter;
    /**
     * Request code that links the add action to the reload in onActivityResult.
     */
    public static final int PUBLISH = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingcheng_lists);
        initTopBar("我的行程");
        // Must come after setContentView so the binding can find these views.
        ButterKnife.bind(this);

        planListAdapter = new PlanListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_deliver_touming10));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(planListAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The Plan is read from the adapter at tap time and captured by the nested
                // callbacks, so later actions use this plan's id even if the list reloads in the
                // meantime.
                Plan plan = (Plan) adapter.getData().get(position);

                BottomMenu.show(PlanListsActivity.this, new String[]{
                        "删除行程", "修改可载人数"
                }, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Index 0 is delete and index 1 is the seat edit, following the order of
                        // the menu array.
                        if (index == 0) {
                            MessageDialog.show(PlanListsActivity.this, "确认提醒", "确定删除当前行程？", "确定",
                                    "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    // The delete is sent only after the confirmation dialog. No
                                    // wait dialog is shown; the list simply reloads when the call
                                    // succeeds.
                                    NetworkController.deletePlan(PlanListsActivity.this, plan.getId(), new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            showToast(getString(R.string.network_error));
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            BaseResponse<String> baseResponse = JsonUtils.fromJson(response,
                                                    new TypeToken<BaseResponse<String>>() {
                                                    }.getType());

                                            if (baseResponse != null) {
                                                if (baseResponse.isResult()) {
                                                    getData();
                                                } else {
                                                    showToast(baseResponse.getMessage());
                                                }
                                            } else {
                                                showToast(getString(R.string.network_error));
                                            }
                                        }
                                    });
                                    return false;
                                }
                            });
                        } else if (index == 1) {
                            List<CharSequence> list = new ArrayList<>();
                            // Same 1 to 6 seat menu as PlanAddActivity. The inner index hides the
                            // outer one, and index + 1 maps a row to its count; "4人" at index 3
                            // sends 4.
                            for (int i = 1; i < 7; i++) {
                                list.add(String.format("%d人", i));
                            }
                            BottomMenu.show(PlanListsActivity.this, list, new OnMenuItemClickListener() {
                                @Override
                                public void onClick(String text, int index) {
                                    NetworkController.editSeatNumber(PlanListsActivity.this, plan.getId(), index + 1, new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            showToast(getString(R.string.network_error));
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            BaseResponse<String> baseResponse = JsonUtils.fromJson(response,
                                                    new TypeToken<BaseResponse<String>>() {
                                                    }.getType());

                                            if (baseResponse != null) {
                                                if (baseResponse.isResult()) {
                                                    getData();
                                                } else {
                                                    showToast(baseResponse.getMessage());
                                                }
                                            } else {
                                                showToast(getString(R.string.network_error));
                                            }
                                        }
                                    });
                                }
                            }).setTitle("行程可提供的座位总数");
                        }
                    }
                }).setTitle("行程操作");
            }
        });
        // Only pull-down refresh is enabled, since the whole list arrives in one response without
        // paging.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        getData();
    }

    /**
     * On success it replaces the adapter data with the full list and hides the empty view. If the
     * response cannot be parsed or isResult is false, it clears the list and shows the empty view.
     * A network error only stops the refresh spinner and leaves the current rows.
     */
    private void getData() {
        NetworkController.getPlanLists(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks stop the refresh, so the spinner never keeps running after a load
                // started by a pull.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                refreshLayout.finishRefresh();

                BaseResponse<ArrayList<Plan>> baseResponse = JsonUtils.fromJson(response,
                        new TypeToken<BaseResponse<ArrayList<Plan>>>() {
                        }.getType());
                if (baseResponse != null && baseResponse.isResult()) {
                    ArrayList<Plan> list = baseResponse.getData();
                    planListAdapter.setNewData(list);
                    empty.setVisibility(View.GONE);
                } else {
                    planListAdapter.setNewData(null);
                    empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.chuxing_plan, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        // Finishing does not return here. The id cannot also match action_add_plan, so nothing
        // else runs for home.
        if (id == android.R.id.home)
            finish();

        if (id == R.id.action_add_plan) {
            //添加行程
            Intent intent = new Intent(this, PlanAddActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing PlanAddActivity in the task and clears
            // anything above it, instead of stacking a second form.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, PUBLISH);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Returns true for every item, so each selection counts as handled whatever its id.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PlanAddActivity sets RESULT_OK only after a successful submit, so backing out of it does
        // not trigger a reload.
        if (resultCode == RESULT_OK && requestCode == PUBLISH) {
            //刷新
            getData();
        }
    }
}
