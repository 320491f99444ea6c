/*
 * Tests ChuxingOrderInfoForPayActivity for order 5 on top of OrderScreenBase. pay() opens the
 * screen and waits for total_amount to be filled. The tests check the fee lines, menu items,
 * reminder and cash buttons, and that the extra-fee line is hidden when ewaiamount is 0. Two more
 * check that the screen closes when its poll sees status 6 and that garbled replies leave it open.
 */
package com.velvinex.wangledriver.ui;

import static com.velvinex.wangledriver.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Collecting payment for a finished order. */
@RunWith(RobolectricTestRunner.class)
public class ChuxingOrderInfoForPayActivityTest extends OrderScreenBase {

    private static ChuxingOrderInfoForPayActivity pay(int orderId) {
        ChuxingOrderInfoForPayActivity a = open(ChuxingOrderInfoForPayActivity.class, orderId);
        // total_amount is filled once the order reply is handled, so its text marks a loaded
        // screen.
        waitFor(() -> a.total_amount.getText().length() > 0);
        return a;
    }

    @Test
    public void showsTheFeesRemindsAndTakesCash() {
        ChuxingOrderInfoForPayActivity a = pay(5);
        // The trip fee of 52.00 plus the extra 6.00 gives the 58.00 total, which also shows as the
        // amount due.
        assertEquals("行程费用：¥52.00", a.xingcheng_amount.getText().toString());
        assertEquals("额外费用：¥6.00", a.ewai_amount.getText().toString());
        assertEquals("订单总额：¥58.00", a.total_amount.getText().toString());
        assertEquals("¥58.00", a.yingfu_amount.getText().toString());
        // Each getNextStartedActivity call takes one started intent off the queue, so the two
        // reads below see the two menu clicks' intents in turn.
        shadowOf(a).clickMenuItem(R.id.action_order_info);
        shadowOf(a).clickMenuItem(R.id.action_order_payinfo);
        assertEquals("https://api.example/user/chuxing/orderfee/order_id/5", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        assertEquals("订单详情", shadowOf(a).getNextStartedActivity().getStringExtra("title"));

        click(a, R.id.btn_fasongfukuantongzhi);
        // The reminder is confirmed through the spoken text.
        waitFor(() -> "已提醒乘客王小姐付款".equals(spoken()));
        click(a, R.id.btn_xianjinzhifu);
        waitFor(a::isFinishing);
        // Cash payment leaves the order at status 6 on the server and closes the screen.
        assertEquals(6, status(5));
    }

    @Test
    public void extraFeeLineIsHiddenWhenZero() {
        // The server's order is changed before the screen opens, so the first load already sees a
        // zero extra fee.
        server.order(5).addProperty("ewaiamount", 0);
        assertEquals(View.GONE, pay(5).ewai_amount.getVisibility());
    }

    @Test
    public void pollClosesTheScreenOnceTheOrderIsPaidElsewhere() {
        ChuxingOrderInfoForPayActivity a = pay(5);
        // The screen keeps polling the order; once it sees status 6 it speaks a notice and
        // finishes.
        server.setOrderStatus(5, 6);
        waitFor(a::isFinishing);
        assertEquals("订单已付款", spoken());
    }

    @Test
    public void unreadableRepliesLeaveTheScreenOpen() {
        HttpServer garbled = TestSupport.garbleReplies();
        try {
            ChuxingOrderInfoForPayActivity a = open(ChuxingOrderInfoForPayActivity.class, 5);
            // Waits for the latest dialog to close, so the failed load has been handled before the
            // click.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            click(a, R.id.btn_xianjinzhifu);
            waitFor(() -> a.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
            // A failed cash request must not close the screen.
            assertFalse(a.isFinishing());
        } finally {
            garbled.stop(0);
        }
    }
}
