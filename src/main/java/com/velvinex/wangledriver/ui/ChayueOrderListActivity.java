/*
 * Lists pending ride orders near the driver's stored location and lets the driver skip or take
 * each one. getData fetches the full list, replaces the shared list field and refreshes the
 * adapter. Pull-to-refresh and load-more both call getData. Each row's skip button tells the
 * server to skip that order and then reloads. The take button grabs the order; on success it opens
 * the order detail screen, speaks the server message through MainActivity and closes this list.
 */
package com.velvinex.wangledriver.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.ChuxingOrderIndex;
import com.velvinex.wangledriver.ui.view.xlistview.XListView;
import com.velvinex.wangledriver.utils.TimeUtils;

import java.util.ArrayList;

public class ChayueOrderListActivity extends BaseNewActivity implements XListView.IXListViewListener {


    private DataAdapter adapter;
    private XListView listView;
    /**
     * Null until the first successful load; the adapter reports zero rows while it is null.
     */
    private ArrayList<ChuxingOrderIndex> ChuxingOrderLists;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuxing_orderlists);
        initTopBar("查阅订单");
        listView = findViewById(R.id.pull_refresh_list);
        listView.setPullRefreshEnable(true);
        // Load-more is off, and onLoadMore would only reload the whole list anyway.
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        // The nodata view appears whenever the adapter count is 0, including before the first
        // response arrives.
        listView.setEmptyView(findViewById(R.id.nodata));

        adapter = new DataAdapter();
        listView.setAdapter(adapter);
        // The getData callback dismisses this dialog.
        showProgressDialog(getString(R.string.loading));
        getData();

    }

    /**
     * The callback always dismisses the dialog and stops both list indicators, even on failure, so
     * the list never stays in a loading state. A failed load keeps the previous list.
     */
    private void getData(){
        NetworkController.getPendingOrder(this,WangleDriverApplication.getmChuxingLocation(), result -> {
            dismissProgressDialog();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime(TimeUtils.getShowTime(System.currentTimeMillis()));
            if (result != null && result.retObj != null){
                ArrayList<ChuxingOrderIndex> tempList = (ArrayList<ChuxingOrderIndex>)result.retObj;
                // Builds a new list instead of appending, so each refresh shows exactly the
                // server's current set with no duplicates.
                ChuxingOrderLists = new ArrayList<>();
                ChuxingOrderLists.addAll(tempList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadMore() {
        // Reloads the whole list, the same as onRefresh.
        getData();
    }

    private class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (ChuxingOrderLists != null){
                return ChuxingOrderLists.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            if (ChuxingOrderLists != null){
                return ChuxingOrderLists.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id.
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            // No null check here; the list only calls getView while getCount is above 0, which
            // needs a non-null list.
            final ChuxingOrderIndex data = ChuxingOrderLists.get(position);

            // A new row view is inflated only when no recycled one is given. Its child views are
            // cached in a ViewHolder tag so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChayueOrderListActivity.this).inflate(R.layout.view_item_chayue_order_list, null);

                viewHolder = new ViewHolder();
                viewHolder.yuyueshijian = convertView.findViewById(R.id.yuyueshijian);
                viewHolder.julitext = convertView.findViewById(R.id.julitext);
                viewHolder.saddress = convertView.findViewById(R.id.saddress);
                viewHolder.eaddress = convertView.findViewById(R.id.eaddress);
                viewHolder.yugujiage = convertView.findViewById(R.id.yugujiage);
                viewHolder.jiangli = convertView.findViewById(R.id.jiangli);
                viewHolder.btn_hulue = convertView.findViewById(R.id.btn_hulue);
                viewHolder.btn_jiedan = convertView.findViewById(R.id.btn_jiedan);
                viewHolder.user_beizhu = convertView.findViewById(R.id.user_beizhu);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.yuyueshijian.setText(data.getReservationtime());
            // For example, a distance of "3.2" shows as "距您3.2公里".
            viewHolder.julitext.setText(String.format("距您%s公里", data.getDistance()));
            viewHolder.saddress.setText(data.getSaddress());
            viewHolder.eaddress.setText(data.getEaddress());
            // Html.fromHtml renders any markup in the price and the remark text.
            viewHolder.yugujiage.setText(Html.fromHtml(String.format("￥%s", data.getExpectprice())));
            viewHolder.user_beizhu.setText(Html.fromHtml(data.getUser_beizhu()));
            // The reward view is hidden on every row.
            viewHolder.jiangli.setVisibility(View.GONE);

            // Visibility is set both ways because a recycled row may have been hidden for an
            // earlier item with an empty remark.
            if (data.getUser_beizhu().equals("")) {
                viewHolder.user_beizhu.setVisibility(View.GONE);
            }else{
                viewHolder.user_beizhu.setVisibility(View.VISIBLE);
            }

            // The skip result is not checked. A loading dialog replaces the submitting one, and
            // the list reloads whatever the server answered.
            viewHolder.btn_hulue.setOnClickListener(v -> {
                showProgressDialog(getString(R.string.submitting));
                NetworkController.ChuxingHuluedingdan(ChayueOrderListActivity.this, String.valueOf(data.getId()),  result -> {
                    dismissProgressDialog();
                    showProgressDialog(getString(R.string.loading));
                    onRefresh();
                });

            });

            // The take request is sent with the order id as a string.
            viewHolder.btn_jiedan.setOnClickListener(v -> {
                showProgressDialog(getString(R.string.submitting));
                // On failure or a false result, only the dialog is dismissed and the list stays
                // unchanged.
                NetworkController.VieOrder(ChayueOrderListActivity.this, String.valueOf(data.getId()), result -> {
                    dismissProgressDialog();
                    if (result != null && result.retObj != null) {
                        BaseResponse response = (BaseResponse) result.retObj;
                        if (response.isResult()) {
                            Intent intent = new Intent(ChayueOrderListActivity.this, ChuxingOrderInfoActivity.class);
                            // If the detail screen is already on the back stack, the screens above
                            // it are cleared and that instance receives the new intent instead of
                            // a new instance being created.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("order_id",data.getId());
                            startActivity(intent);
                            // Stops any speech already playing before speaking the server message.
                            MainActivity.getInstance().StopSpeechText();
                            MainActivity.getInstance().SpeechText(response.getMessage());
                            finish();
                        }

                    }
                });

            });

            return convertView;
        }


        private class ViewHolder {
            /**
             * Row views cached per recycled view; they are filled anew on every getView call.
             */
            private TextView yuyueshijian,julitext,saddress,eaddress,yugujiage,jiangli,btn_hulue,btn_jiedan,user_beizhu;
        }

    }
}
