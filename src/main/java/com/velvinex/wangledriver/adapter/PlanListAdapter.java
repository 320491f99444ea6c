/*
 * Binds each Plan to a view_item_plan row showing its line name, departure time and seat count.
 */
package com.velvinex.wangledriver.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.model.Plan;

/**
 * 我的行程列表: each row shows the line, the departure time and the seats.
 */
public class PlanListAdapter extends BaseQuickAdapter<Plan, BaseViewHolder> {

    public PlanListAdapter() {
        super(R.layout.view_item_plan);
    }

    @Override
    protected void convert(BaseViewHolder helper, Plan item) {
        // The seat count goes through %d, so 4 becomes "可载人数：4人". The start time is concatenated,
        // so a null time prints as "null".
        helper.setText(R.id.line_name, item.getLine_name())
                .setText(R.id.start_time, "出发时间：" + item.getStart_time())
                .setText(R.id.seat_number, String.format("可载人数：%d人", item.getSeat_number()));
    }
}
