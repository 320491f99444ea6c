/*
 * Shared setup for the order screen tests: each test gets a fresh BackendServer and a started
 * MainActivity. Screens are opened through open(), which records their controllers. tearDown
 * destroys every recorded screen before stopping the server. The helpers cover the slide gesture,
 * clicking a view and reading the intent it started, the last spoken text, an order's status on
 * the server and waiting for an order screen to load.
 */
package com.velvinex.wangledriver.ui;

import static com.velvinex.wangledriver.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import backend.BackendServer;

import com.velvinex.wangledriver.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Order screens' tests: the stand-in and MainActivity running. */
abstract class OrderScreenBase {
    /**
     * Static so the static open() can record controllers; tearDown clears it, so it holds only the
     * current test's screens.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.startMain();
    }

    @After
    public void tearDown() {
        // Screens go before the server stops, so nothing they run is left talking to a stopped
        // server.
        opened.forEach(ActivityController::destroy);
        opened.clear();
        server.stop();
    }

    /** Starts a screen for the order; tearDown destroys it (its timers). */
    static <T extends Activity> T open(Class<T> type, int orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("order_id", orderId);
        // setup() runs the activity through create, start, resume and visible before the test uses
        // it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Drags from the button's left edge to its right end. */
    static void slide(View button) {
        long t = SystemClock.uptimeMillis();
        // A down near the left edge and then a move to width - 1 on the same row; no ACTION_UP is
        // sent, so the move alone must complete the slide. E.g. a 300 px wide button gets a move
        // to x = 299.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, button.getWidth() - 1, 1, 0));
    }

    /** Clicks the view and returns the screen it started. */
    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs any work the click posted before the started intent is read; the result is
        // null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static String spoken() {
        // Reads from the most recently created TextToSpeech instance, so it reflects whichever
        // screen spoke last.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    int status(int id) {
        // Reads the server's current copy of the order, not what the screen shows.
        return server.order(id).get("status").getAsInt();
    }

    static ChuxingOrderInfoActivity loaded(ChuxingOrderInfoActivity a) {
        // Waits for mobile to have text, used as the sign that the order reply was applied.
        waitFor(() -> a.mobile.getText().length() > 0);
        return a;
    }
}
