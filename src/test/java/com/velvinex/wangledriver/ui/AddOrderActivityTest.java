/*
 * Drives AddOrderActivity against BackendServer after a full login and main-screen start. Pickers
 * are separate activities: a helper taps a row in one, then hands its result back with
 * receiveResult, because Robolectric does not deliver results on its own. Spoken prompts are read
 * from the last TextToSpeech instance. Create and verify requests are checked through the forms
 * the server recorded.
 */
package com.velvinex.wangledriver.ui;

import static com.velvinex.wangledriver.TestSupport.next;
import static com.velvinex.wangledriver.TestSupport.start;
import static com.velvinex.wangledriver.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.velvinex.wangledriver.R;
import com.sun.net.httpserver.HttpServer;
import com.velvinex.wangledriver.TestSupport;
import com.velvinex.wangledriver.WangleDriverApplication;

import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The start fills from the location; mode 2 creates an order, mode 1 verifies one by its end address. */
@RunWith(RobolectricTestRunner.class)
public class AddOrderActivityTest {
    private BackendServer server;
    private AddOrderActivity add;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        MainActivity main = TestSupport.startMain();
        // Location permission is granted before the activity starts, so it can fill the start
        // address from the location; setUp then waits for that fill.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        add = start(new Intent(main, AddOrderActivity.class));
        waitFor(() -> text(R.id.fromaddress).equals("天府广场"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) add.findViewById(id)).getText().toString();
    }

    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    private static void tap(ListView list, int row) {
        // A picker's rows may arrive from the server after it opens, so the tap waits until the
        // row exists.
        waitFor(() -> list.getCount() > row);
        list.performItemClick(null, row, row);
    }

    private void click(int id) {
        // Idling first runs any posted work, such as filling fields from a reply, before the click
        // sees the screen.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(id).performClick();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void pickResult(Activity picker, int row) {
        tap(picker.findViewById(R.id.list), row);
        // The picker's own starting intent serves as the request, and the result code and data the
        // picker recorded go back to the add screen.
        shadowOf(add).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private PositionEndActivity openEndPicker() {
        click(R.id.toaddress);
        // Item 0 of the end-address dialog opens the keyword search screen.
        shadowOf(dialog()).clickOnItem(0);
        return next(add);
    }

    private void pickEnd(PositionEndActivity end, String keyword) {
        ((EditText) end.findViewById(R.id.keyword)).setText(keyword);
        pickResult(end, 0);
    }

    @Test
    public void modeTwoCreatesTheOrderAndListsIt() {
        PositionEndActivity end = openEndPicker();
        // An order placed before an end address is picked is refused with a toast.
        click(R.id.add_order);
        assertEquals("请设置终点位置", ShadowToast.getTextOfLatestToast());

        pickEnd(end, "东站");
        assertEquals("成都东站", text(R.id.toaddress));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        View callLog = add.findViewById(R.id.chazhaotonghuajilu);
        long t = SystemClock.uptimeMillis();
        // A press, one second of looper time, then a release make a long press rather than a
        // click. That opens a phone-entry dialog instead of the call-log picker, and the null
        // check shows no activity was started.
        callLog.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        callLog.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(add).getNextStartedActivity());
        AlertDialog input = dialog();
        EditText phone = (EditText) shadowOf(input).getView();
        // Ten digits are rejected with a toast and the dialog stays open; eleven digits close it
        // and become the order's phone.
        phone.setText("1390000020");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(input.isShowing());
        assertEquals("请填写11位手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000201");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(input.isShowing());

        click(R.id.passenger_count_text);
        // Item indexes count from zero, so item 2 sends a passenger count of 3.
        shadowOf(dialog()).clickOnItem(2);
        ((EditText) add.findViewById(R.id.amount_label)).setText("45");
        click(R.id.add_order);
        // The activity finishes once the server has accepted the order.
        waitFor(add::isFinishing);

        Map<String, String> form = server.lastForm("Driver/create_order");
        assertEquals("13900000201", form.get("mobile"));
        assertEquals("3", form.get("passenger_count"));
        assertEquals("45", form.get("amount"));
        assertEquals("天府广场", form.get("saddress"));
        assertEquals("成都东站", form.get("eaddress"));
        CarpoolingOrderListsActivity lists = next(add);
        ListView list = lists.findViewById(R.id.list);
        waitFor(() -> list.getCount() > 0);
        // The lists screen shows the amount with two decimals, so 45 appears as 45.00.
        assertTrue(list.getItemAtPosition(0).toString().startsWith("天府广场 → 成都东站\n3人  45.00元  13900000201"));
    }

    @Test
    public void callLogPickerGivesTheOrdersPhoneAndTime() {
        MatrixCursor calls = new MatrixCursor(new String[]{Calls.NUMBER, Calls.DATE});
        calls.addRow(new Object[]{"13900000301", new GregorianCalendar(2026, 11, 17, 8, 30, 5).getTimeInMillis()});
        ShadowContentResolver.registerProviderInternal(android.provider.CallLog.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                // Answers only a query sorted by call date, newest first, so the test also holds
                // the picker to that order; any other query gets null.
                return (Calls.DATE + " DESC").equals(sortOrder) ? calls : null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        // A plain click opens the call-log picker; row 0 brings back both the number and the call
        // time.
        click(R.id.chazhaotonghuajilu);
        pickResult(next(add), 0);
        pickEnd(openEndPicker(), "东站");
        click(R.id.add_order);
        waitFor(add::isFinishing);
        assertEquals("13900000301", server.lastForm("Driver/create_order").get("mobile"));
        // Calendar months count from zero, so the month argument 11 is sent as 12. The time goes
        // out as year-month-day with seconds, in the default time zone.
        assertEquals("2026-12-17 08:30:05", server.lastForm("Driver/create_order").get("order_time"));
    }

    private void chooseEndAddress(int row) {
        click(R.id.toaddress);
        // Item 1 opens a list picker in which the row chooses the end address.
        shadowOf(dialog()).clickOnItem(1);
        pickResult(next(add), row);
    }

    @Test
    public void modeOneVerifiesByEndAddressUntilThePassengerConfirms() {
        click(R.id.add_order);
        // With no end address, the prompt is spoken rather than shown as a toast.
        assertEquals("请填写订单关键字", spoken());

        chooseEndAddress(3);
        assertEquals("都江堰景区", text(R.id.toaddress));
        HttpServer garbled = TestSupport.garbleReplies();
        click(R.id.add_order);
        // A 200 reply that is not JSON ends in the network-error toast, and the button is enabled
        // again for a retry.
        waitFor(() -> add.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.findViewById(R.id.add_order).isEnabled());
        garbled.stop(0);
        // Points requests back at the test server for the next attempts.
        System.setProperty(WangleDriverApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        click(R.id.add_order);
        // The address from row 3 matches no order, so the apology is spoken and the button stays
        // enabled.
        waitFor(() -> "抱歉，没有找到匹配的订单".equals(spoken()));
        assertTrue(add.findViewById(R.id.add_order).isEnabled());

        chooseEndAddress(0);
        click(R.id.add_order);
        waitFor(add::isFinishing);
        CarpoolingOrderCodeForVerifyActivity verify = next(add);
        waitFor(() -> ((TextView) verify.findViewById(R.id.order_info)).getText().toString().contains("→ 龙泉驿汽车站"));

        // Advancing looper time by three seconds fires the first status poll. Exactly one request
        // is seen, and since the passenger has not confirmed, the screen stays. After
        // confirmByPassenger updates the server's state, the next three-second advance polls
        // again. The screen then finishes and speaks the success line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> server.requestCount("Chuxing/get_user_verify_status") == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(verify.isFinishing());
        server.confirmByPassenger(6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(verify::isFinishing);
        assertEquals("乘客已确认，验单成功", spoken());
    }
}
