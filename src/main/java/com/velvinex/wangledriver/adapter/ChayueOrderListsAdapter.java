/*
 * Binds each ChuxingOrderIndex to a row of view_item_chayue_order_lists, writing the reservation
 * time, distance, both addresses and expected price.
 */
package com.velvinex.wangledriver.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.model.ChuxingOrderIndex;

public class ChayueOrderListsAdapter extends BaseQuickAdapter<ChuxingOrderIndex, BaseViewHolder> {

    public ChayueOrderListsAdapter() {
        super(R.layout.view_item_chayue_order_lists);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChuxingOrderIndex item) {
        // The reservation time is parsed as HTML, so markup sent by the server renders styled. The
        // distance and price are formatted with %s; for example, 3.5 and "20" become "距您3.5公里" and
        // "￥20".
        helper.setText(R.id.yuyueshijian, Html.fromHtml(item.getReservationtime()))
                .setText(R.id.julitext, String.format("距您%s公里", item.getDistance()))
                .setText(R.id.saddress, item.getSaddress())
                .setText(R.id.eaddress, item.getEaddress())
                .setText(R.id.yugujiage, String.format("￥%s", item.getExpectprice()));
    }
}
