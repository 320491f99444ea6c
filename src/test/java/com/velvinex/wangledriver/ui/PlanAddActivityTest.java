/*
 * Tests PlanAddActivity, both alone and when opened from PlanListsActivity. The first test follows
 * the whole path by hand: the menu item opens the add screen, end region opens
 * PlanListsSelectActivity, and its result is fed back with receiveResult. A time and seat count
 * are then picked with PlanListsActivityTest.pick, and after submit the add screen's result goes
 * back to the list, which must reload to two trips. The second test checks that submit validates
 * line, then time, then seats, and sends nothing while any is missing.
 */
package com.velvinex.wangledriver.ui;

import static com.velvinex.wangledriver.TestSupport.waitFor;
import static com.velvinex.wangledriver.ui.PlanListsActivityTest.pick;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.TestSupport;
import com.velvinex.wangledriver.model.PlanLine;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlanAddActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.startMain();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper after the click so posted work and opened pickers are in place before
     * the next step.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishFromMyTripsReloadsTheList() {
        PlanListsActivity trips = Robolectric.buildActivity(PlanListsActivity.class).setup().get();
        // One trip row marks the list as loaded.
        waitFor(() -> trips.recyclerView.getChildCount() == 1);
        shadowOf(trips).clickMenuItem(R.id.action_add_plan);
        Intent addIntent = shadowOf(trips).getNextStartedActivity();
        // Robolectric records started intents without launching them, so TestSupport.start
        // launches the add screen from the recorded intent.
        PlanAddActivity add = TestSupport.start(addIntent);

        click(add, R.id.action_end_region);
        Intent selectIntent = shadowOf(add).getNextStartedActivity();
        PlanListsSelectActivity select = TestSupport.start(selectIntent);
        ListView lines = select.findViewById(R.id.listView);
        // The lines load from the server; each item's text reads start → end.
        waitFor(() -> lines.getCount() == 3);
        assertEquals("成都市 → 重庆市", lines.getItemAtPosition(0));
        shadowOf(lines).performItemClick(0);
        // Results are not passed between activities here, so the selection result is handed to the
        // add screen along with the original request intent.
        shadowOf(add).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("重庆市", add.end_region.getText().toString());

        click(add, R.id.action_start_time);
        // pick(1) and pick(2) choose in the pickers opened by the clicks before them; the stored
        // plan shows they give 09:00 and 3 seats.
        pick(1);
        click(add, R.id.action_seat_number);
        pick(2);
        click(add, R.id.submit);
        waitFor(add::isFinishing);
        // The new plan is the second in driver 1's list on the server and gets id 3.
        assertEquals("{\"id\":3,\"driver_id\":1,\"line_id\":1,\"start_time\":\"09:00\",\"seat_number\":3}",
                server.plans(1).get(1).toString());

        // Feeding the add screen's result back makes the list reload and show the new trip.
        shadowOf(trips).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> trips.recyclerView.getChildCount() == 2);
    }

    @Test
    public void submitChecksLineThenTimeThenSeats() {
        PlanAddActivity add = Robolectric.buildActivity(PlanAddActivity.class).setup().get();
        click(add, R.id.submit);
        assertEquals("请选择行程目的地", ShadowToast.getTextOfLatestToast());

        // A PlanLine with only an id is enough to pass the first check.
        PlanLine line = new Gson().fromJson("{\"id\":1}", PlanLine.class);
        // Calls onActivityResult directly instead of going through the selection screen.
        add.onActivityResult(20001, Activity.RESULT_OK, new Intent().putExtra("planLine", line));
        click(add, R.id.submit);
        assertEquals("请选择出发时间", ShadowToast.getTextOfLatestToast());

        // Setting the text directly satisfies the time check while the seat count stays unset.
        add.start_time.setText("09:00");
        click(add, R.id.submit);
        assertEquals("请选择可载人数", ShadowToast.getTextOfLatestToast());
        // None of the failed submits may reach the server.
        assertEquals(0, server.requestCount("Driver/add_plan"));
    }
}
