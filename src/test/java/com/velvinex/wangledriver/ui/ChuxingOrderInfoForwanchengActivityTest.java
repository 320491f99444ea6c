/*
 * Tests ChuxingOrderInfoForwanchengActivity through its phone button. dial() opens the screen for
 * an order, waits for feiyongxinxilan to become visible and presses telbtn. It then checks the
 * confirm dialog's question and returns the data of the intent started by OK. Order 5, finished,
 * dials the passenger and also shows masked contact details, addresses, fees, one route polyline
 * and a fee page link. Order 4, not finished, dials a service line instead.
 */
package com.velvinex.wangledriver.ui;

import static com.velvinex.wangledriver.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.amap.api.maps.MapView;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChuxingOrderInfoForwanchengActivityTest {
    private BackendServer server;
    private ChuxingOrderInfoForwanchengActivity screen;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.startMain();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The number the phone button dials after its question. */
    private String dial(int orderId, String question) {
        screen = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), ChuxingOrderInfoForwanchengActivity.class).putExtra("order_id", orderId));
        // feiyongxinxilan becoming visible is taken as the sign the order has loaded.
        waitFor(() -> screen.findViewById(R.id.feiyongxinxilan).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.telbtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dial intent is started only once the dialog click has been processed on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity().getData().toString();
    }

    @Test
    public void finishedTripShowsPassengerFeesRouteAndDialsPassenger() {
        assertEquals("tel:13900000101", dial(5, "拨打 13900000101？"));
        // The name line shows the phone masked, while the dialled number above is the full one.
        assertEquals("乘客：王小姐（139****0101）", text(R.id.xingming));
        assertEquals("四川大学望江校区", text(R.id.kaishidizhi));
        assertEquals("武侯祠", text(R.id.jieshudizhi));
        // Amounts on this screen carry one decimal place.
        assertEquals("行程费用：￥52.0元", text(R.id.lichengfeiyong));
        assertEquals("订单总额：￥58.0元", text(R.id.zongjine));
        assertEquals(1, ((MapView) screen.findViewById(R.id.map)).getMap().getPolylines().size());

        // Clicking the fee row opens a WebViewActivity for this order's fee page.
        screen.findViewById(R.id.feiyongxinxilan).performClick();
        Intent fee = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), fee.getComponent().getClassName());
        assertEquals("费用详情", fee.getStringExtra("title"));
        // Only the end of the URL path is checked.
        assertTrue(fee.getStringExtra("url").endsWith("/orderfee/order_id/5"));
    }

    @Test
    public void tripNotFinishedDialsServiceLine() {
        // Order 4 is not finished, so the dialog offers the service number instead of the
        // passenger's.
        assertEquals("tel:0000-55501234", dial(4, "拨打客服 0000-55501234？"));
    }
}
