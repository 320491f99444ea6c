/*
 * Tests OrderNewActivity on top of OrderScreenBase; offer() opens it for an order and waits for
 * saddress. Order 2 has a fixed price: accepting assigns driver 1 and opens
 * ChuxingOrderInfoActivity, btn_hulue adds 1 to the ignored list, and a poll that sees status 7
 * closes the screen. Order 3 shows the amount field instead. A typed price there is stored on the
 * server, and the CarpoolingOrderCodeActivity it opens shows the trip and price.
 */
package com.velvinex.wangledriver.ui;

import static com.velvinex.wangledriver.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pushed offer, and the carpool order it opens in pricing mode 2. */
@RunWith(RobolectricTestRunner.class)
public class OrderNewActivityTest extends OrderScreenBase {

    private static OrderNewActivity offer(int orderId) {
        OrderNewActivity a = open(OrderNewActivity.class, orderId);
        waitFor(() -> a.saddress.getText().length() > 0);
        return a;
    }

    @Test
    public void acceptingAFixedPriceOfferOpensTheOrder() {
        OrderNewActivity a = offer(2);
        assertEquals("宽窄巷子", a.saddress.getText().toString());
        assertEquals("35.5元", a.amount_txt.getText().toString());
        // The announcement is checked by prefix only; the rest of the spoken text is not fixed.
        waitFor(() -> spoken().startsWith("新的快车订单，从宽窄巷子到成都东站"));
        waitFor(() -> a.jiedan_time.getVisibility() == View.VISIBLE);

        a.btn_jiedan.performClick();
        waitFor(a::isFinishing);
        assertEquals(1, server.order(2).get("driver_id").getAsInt());
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(ChuxingOrderInfoActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("order_id", 0));
    }

    @Test
    public void modeTwoOfferTakesTheTypedPriceAndOpensTheCarpoolOrder() {
        OrderNewActivity a = offer(3);
        assertEquals(View.VISIBLE, a.amount.getVisibility());
        // A typed 25 is stored as 25.0 and later shown with that one decimal place on the code
        // screen.
        a.amount.setText("25");
        a.btn_jiedan.performClick();
        waitFor(a::isFinishing);
        assertEquals(25.0, server.order(3).get("amount").getAsDouble(), 0);

        // Follows the started intent into the carpool screen, which loads its own order info.
        CarpoolingOrderCodeActivity code = TestSupport.next(a);
        TextView info = code.findViewById(R.id.order_info);
        waitFor(() -> info.getText().toString().contains("锦里 → 双流国际机场"));
        // Read only once the route text is present, so the info has been filled.
        assertTrue(info.getText().toString().contains("乘客3人　25.0元"));
    }

    @Test
    public void ignoreClosesTheOfferAndTheServerRecordsIt() {
        OrderNewActivity a = offer(2);
        a.btn_hulue.performClick();
        waitFor(a::isFinishing);
        assertTrue(server.order(2).getAsJsonArray("ignored").contains(new JsonPrimitive(1)));
    }

    @Test
    public void offerClosesWhenThePollSaysTheOrderIsGone() {
        OrderNewActivity a = offer(2);
        // Status 7 set on the server is picked up by the screen's poll, which closes it.
        server.setOrderStatus(2, 7);
        waitFor(a::isFinishing);
    }
}
