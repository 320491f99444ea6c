/*
 * Tests ChuxingOrderInfoActivity on order 4, using OrderScreenBase for the server, screen opening
 * and the slide gesture. The first test slides btn_main_action three times, checking the label and
 * server status after each step. It then checks the payment screen that was started and the notice
 * shown after btn_need_pay. The second test makes the server report status 7 so the slide is
 * refused, and the third checks the intents started by the phone, message, navigation and top
 * views.
 */
package com.velvinex.wangledriver.ui;

import static com.velvinex.wangledriver.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvinex.wangledriver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The order in progress, its slide through the statuses and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class ChuxingOrderInfoActivityTest extends OrderScreenBase {

    @Test
    public void threeSlidesTakeTheTakenOrderToPayment() {
        // loaded waits until the mobile field is filled, taken as the sign the order has loaded.
        ChuxingOrderInfoActivity a = loaded(open(ChuxingOrderInfoActivity.class, 4));
        assertEquals("成都东站", a.nav_address.getText().toString());
        assertEquals("13900000102", a.mobile.getText().toString());
        assertEquals("42.0元", a.order_amount.getText().toString());
        // Each entry is the label expected after the slide with the same index.
        String[] next = {"滑动开始行程", "滑动结束行程", "滑动去收款"};
        for (int i = 0; i < 3; i++) {
            // Copied into a local so the lambda below captures an effectively final value.
            String text = next[i];
            slide(a.btn_main_action);
            waitFor(() -> a.btn_main_action.getText().toString().equals(text));
            // After slide i the server status is 3 + i, so the three slides give 3, 4 and then 5.
            assertEquals(3 + i, status(4));
        }
        assertEquals("前往目的地", a.nav_desc.getText().toString());
        // By now the server's order carries slat and elng values, checked with a tight tolerance.
        assertEquals(30.657, server.order(4).get("slat").getAsDouble(), 1e-9);
        assertEquals(104.066, server.order(4).get("elng").getAsDouble(), 1e-9);
        // The last slide opens the payment screen for the same order.
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(ChuxingOrderInfoForPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(4, pay.getIntExtra("order_id", 0));
        a.btn_need_pay.performClick();
        waitFor(() -> a.pay_notify_content.getText().toString().equals("已通知乘客刘先生支付42.00元"));
    }

    @Test
    public void refusedSlideShowsTheMessageAndKeepsTheStatus() {
        ChuxingOrderInfoActivity a = loaded(open(ChuxingOrderInfoActivity.class, 4));
        // Status 7 is set on the server behind the screen, so the next slide request is refused
        // with a message.
        server.setOrderStatus(4, 7);
        slide(a.btn_main_action);
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, status(4));
        // The label and enabled state must stay as they were before the slide.
        assertEquals("滑动确认到达上车点", a.btn_main_action.getText().toString());
        assertTrue(a.btn_main_action.isEnabled());
    }

    @Test
    public void buttonsDialTextMapAndShowTheDetails() {
        ChuxingOrderInfoActivity a = loaded(open(ChuxingOrderInfoActivity.class, 4));
        Intent i = click(a, R.id.btn_tel);
        // Action and data are joined into one string so one assertion checks both.
        assertEquals(Intent.ACTION_DIAL + " tel:13900000102", i.getAction() + " " + i.getData());
        i = click(a, R.id.btn_message);
        assertEquals(Intent.ACTION_SENDTO + " smsto:13900000102", i.getAction() + " " + i.getData());
        // A long click on btn_nav starts the map intent; performLongClick returns true only when a
        // listener handled it.
        assertTrue(a.findViewById(R.id.btn_nav).performLongClick());
        i = shadowOf(a).getNextStartedActivity();
        // Only the geo prefix is checked; the query after q= is left open.
        assertTrue(i.getDataString().startsWith("geo:30.6307,104.1413?q="));
        i = click(a, R.id.top_view);
        assertEquals("https://api.example/user/chuxing/orderinfofordriver/order_id/4", i.getStringExtra("url"));
    }
}
