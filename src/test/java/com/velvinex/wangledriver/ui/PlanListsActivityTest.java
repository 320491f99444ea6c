/*
 * Drives the plan list screen under Robolectric against a back end started in setUp and stopped in
 * tearDown. Each test logs in, opens the screen and waits for its one row. It then taps that row,
 * picks entries from the menus the tap opens, and checks both the row's text and the plans the
 * server holds for driver 1. The helpers idle the main looper so that dialog clicks and any work
 * they post run before the next check reads state.
 */
package com.velvinex.wangledriver.ui;

import static com.velvinex.wangledriver.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import backend.BackendServer;

import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.TestSupport;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlanListsActivityTest {
    private BackendServer server;
    private PlanListsActivity screen;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login();
        screen = Robolectric.buildActivity(PlanListsActivity.class).setup().get();
        // Later steps always act on child 0, so the test starts only once the list has bound
        // exactly one row.
        waitFor(() -> screen.recyclerView.getChildCount() == 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks an entry of the menu shown next. */
    static void pick(int index) {
        // A ProgressDialog is also an AlertDialog, so a loading dialog shown during a request
        // could be the latest one; skipping it makes the click land on the menu itself.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        // Idling runs the click handler and whatever it posts before the caller's next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first row, a second after any tap before (no double tap). */
    private void tapRow() {
        // The clock is advanced before the tap's time is read, so any pending work from the
        // previous step has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        screen.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The UP event follows DOWN by 50 ms at the same point (10, 10), which makes a short tap
        // inside the first row.
        screen.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private String row(int id) {
        return ((TextView) screen.recyclerView.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTripsChangesSeatsAndDeletes() {
        assertEquals("成都市 → 重庆市", row(R.id.line_name));
        assertEquals("可载人数：3人", row(R.id.seat_number));

        tapRow();
        // Entry 1 of the row menu, then entry 1 of the menu that follows, is expected to bring the
        // seats from 3 to 2, as the next two checks show.
        pick(1);
        pick(1);
        waitFor(() -> row(R.id.seat_number).equals("可载人数：2人"));
        // This checks the server's stored plan as well, so a change that only altered the row text
        // would fail here.
        assertEquals(2, server.plans(1).get(0).get("seat_number").getAsInt());

        tapRow();
        // Entry 0 opens a confirmation dialog, and its positive button must be pressed before both
        // the row and the stored plan disappear.
        pick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.recyclerView.getAdapter().getItemCount() == 0);
        assertTrue(server.plans(1).isEmpty());
    }
}
