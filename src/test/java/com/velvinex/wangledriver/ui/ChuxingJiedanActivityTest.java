/*
 * Opens ChuxingJiedanActivity for order 2 and waits until saddress is filled from the server. One
 * test checks the shown fields and the route polyline on the map. It then checks that a jiedan
 * click assigns the order to driver 1 and opens ChuxingOrderInfoActivity. The other two tests
 * check that the countdown reaching zero and a jujuejiedan click both leave 1 in the order's
 * ignored list and finish the screen.
 */
package com.velvinex.wangledriver.ui;

import static com.velvinex.wangledriver.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import com.amap.api.maps.MapView;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class ChuxingJiedanActivityTest {
    private BackendServer server;
    private ChuxingJiedanActivity screen;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.startMain();
        screen = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), ChuxingJiedanActivity.class).putExtra("order_id", 2));
        // The order loads asynchronously, so views are read only after saddress has text.
        waitFor(() -> text(R.id.saddress).length() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void assertIgnored() {
        waitFor(screen::isFinishing);
        // String.valueOf on the JSON element gives its JSON text, so this checks that the ignored
        // array holds exactly the value 1.
        assertEquals("[1]", String.valueOf(server.order(2).get("ignored")));
    }

    @Test
    public void showsOrderAndRouteThenAcceptOpensOrder() {
        assertEquals("实时", text(R.id.dingdanleixing));
        assertEquals("成都东站", text(R.id.eaddress));
        // Distances come from the route, so only the format is fixed: each number must start with
        // a nonzero digit.
        assertTrue(text(R.id.daohangjuli).matches("距您[1-9][\\d.]*公里 / 全程[1-9][\\d.]*公里"));
        // The points are compared through the list's combined toString, which fixes their order
        // and count.
        assertEquals("[30.6637,104.0537, 30.6637,104.0537, 30.6637,104.0537, 30.6307,104.1413]",
                ((MapView) screen.findViewById(R.id.map)).getMap().getPolylines().get(0).getPoints().toString());

        screen.findViewById(R.id.jiedan).performClick();
        waitFor(screen::isFinishing);
        assertEquals(1, server.order(2).get("driver_id").getAsInt());
        assertEquals("接单成功，请及时与乘客联系", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChuxingOrderInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("order_id", 0));
    }

    @Test
    public void countdownIgnoresOrderAtZero() {
        // Stops the scheduled task so the test can run each tick itself instead of waiting in real
        // time.
        screen.task0.cancel();
        // Each run is one tick; idling lets any main-thread work it queued finish before the label
        // is read again. The loop stops with one second left.
        while (!text(R.id.jiedan).equals("接单（1秒）")) {
            screen.task0.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No ignore request may be sent before the count reaches zero.
        assertEquals(0, server.requestCount("Chuxing/ChuxingHuluedingdan"));
        // This last tick takes the count to zero and triggers the ignore.
        screen.task0.run();
        assertIgnored();
    }

    @Test
    public void rejectIgnoresOrder() {
        screen.findViewById(R.id.jujuejiedan).performClick();
        assertIgnored();
    }
}
