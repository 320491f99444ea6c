/*
 * Exercises ChayueOrderListsActivity, whose RecyclerViewEmptySupport is backed by a
 * BaseQuickAdapter of ChuxingOrderIndex items. setUp starts the server and MainActivity, builds
 * the screen and waits for four orders. tapOrder sends a real down/up touch pair to a row and
 * returns the content of the PopupWindow that opens. The tests then drive that popup: typed and
 * fixed prices sent to Chuxing/VieOrder, a refusal when the server shows the order taken, and the
 * confirm and cancel paths of the status-1 popup. A last test garbles server replies and expects
 * both the popup and the rows to stay.
 */
package com.velvinex.wangledriver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.net.httpserver.HttpServer;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.TestSupport;
import com.velvinex.wangledriver.model.ChuxingOrderIndex;
import com.velvinex.wangledriver.ui.view.RecyclerViewEmptySupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Pending orders in a list; a tap opens the grab popup, or the assigned-order popup for status 1. */
@RunWith(RobolectricTestRunner.class)
public class ChayueOrderListsActivityTest {
    private BackendServer server;
    private ChayueOrderListsActivity screen;
    private RecyclerViewEmptySupport list;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.startMain();
        screen = Robolectric.buildActivity(ChayueOrderListsActivity.class).setup().get();
        list = screen.findViewById(R.id.rv_list);
        TestSupport.waitFor(() -> ids().size() == 4);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter's data list rather than child views, so orders scrolled off screen are
        // counted too; the cast assumes every data item is an order.
        for (Object o : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            ids.add(((ChuxingOrderIndex) o).getId());
        }
        return ids;
    }

    private View tapOrder(int id) {
        // Scrolls first so a view holder exists for that position;
        // findViewHolderForAdapterPosition gives null for positions that are not laid out.
        list.scrollToPosition(ids().indexOf(id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.findViewHolderForAdapterPosition(ids().indexOf(id)).itemView;
        // Row bounds are in the list's coordinates, as touch events sent to the list are, so the
        // centre is left or top plus half the width or height.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The tap is sent as a touch gesture so it goes through the list's own item click handling
        // rather than a direct performClick on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Fails at once if the tap opened no popup.
        assertTrue(popup().isShowing());
        return popup().getContentView();
    }

    private static PopupWindow popup() {
        // Robolectric tracks popups on the application shadow; this returns the one shown most
        // recently.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void assertStarted(Class<?> type, int orderId) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call checks the
        // next start in turn.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getIntExtra("order_id", 0));
    }

    @Test
    public void typedPriceGrabsCarpoolOrder() {
        View popup = tapOrder(3);
        assertEquals("锦里", ((TextView) popup.findViewById(R.id.saddress)).getText().toString());
        ((EditText) popup.findViewById(R.id.amount)).setText("30");
        popup.findViewById(R.id.btn_jiedan).performClick();
        TestSupport.waitFor(screen::isFinishing);
        assertStarted(CarpoolingOrderCodeActivity.class, 3);
        // Both the stored amount and the driver id are read back from the server's copy of order
        // 3.
        assertEquals(30.0, server.order(3).get("amount").getAsDouble(), 0.001);
        assertEquals(1, server.order(3).get("driver_id").getAsInt());
    }

    @Test
    public void unparsableTypedPriceIsSentAsZero() {
        View popup = tapOrder(3);
        ((EditText) popup.findViewById(R.id.amount)).setText(".");
        View accept = popup.findViewById(R.id.btn_jiedan);
        accept.performClick();
        // The accept button is disabled while the request runs, so waiting for it to be enabled
        // again waits for the reply to be handled.
        TestSupport.waitFor(accept::isEnabled);
        assertEquals("0.0", server.lastForm("Chuxing/VieOrder").get("amount"));
        assertEquals("请输入订单价格", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertTrue(popup().isShowing());
    }

    @Test
    public void fixedPriceIsSentAndRefusalKeepsPopup() {
        View popup = tapOrder(2);
        assertEquals("35.5元", ((TextView) popup.findViewById(R.id.amount_txt)).getText().toString());
        // Order 2 has a fixed price, so the typed-amount field is hidden and the price is shown as
        // text.
        assertEquals(View.GONE, popup.findViewById(R.id.amount).getVisibility());
        // Marks the order as already taken by another driver on the server before accept is
        // pressed, so the grab is refused.
        server.setOrderStatus(2, 2);
        server.setOrderDriver(2, 2);
        View accept = popup.findViewById(R.id.btn_jiedan);
        accept.performClick();
        TestSupport.waitFor(accept::isEnabled);
        assertEquals("35.5", server.lastForm("Chuxing/VieOrder").get("amount"));
        assertEquals("已被抢单", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertTrue(popup().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void assignedOrderPopupConfirms() {
        View popup = tapOrder(1);
        // The status-1 popup uses another layout that has no btn_jiedan, so findViewById returns
        // null.
        assertNull(popup.findViewById(R.id.btn_jiedan));
        popup.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(() -> !popup().isShowing());
        assertStarted(ChuxingOrderInfoActivity.class, 1);
        // Confirming moves the order's status on the server to 2.
        assertEquals(2, server.order(1).get("status").getAsInt());
    }

    @Test
    public void cancellingAssignedOrderWithReasonRemovesIt() {
        tapOrder(1).findViewById(R.id.btn_cancel).performClick();
        // Picks the first reason in the dialog's list before pressing OK; the cancelreason stored
        // on the server is that item's text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The row goes only after the reply is handled, so the test waits on the count.
        TestSupport.waitFor(() -> ids().size() == 3);
        assertFalse(ids().contains(1));
        assertEquals("乘客联系不上", server.order(1).get("cancelreason").getAsString());
    }

    @Test
    public void unreadableRepliesKeepThePopupAndTheRows() {
        tapOrder(1).findViewById(R.id.btn_cancel).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Replies are garbled while this server runs; the finally block stops it even when an
        // assertion fails.
        HttpServer garbled = TestSupport.garbleReplies();
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            String networkError = screen.getString(R.string.network_error);
            // The failed cancel must show the network_error toast and leave the popup open.
            TestSupport.waitFor(() -> networkError.equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(popup().isShowing());
            // Cleared so the next wait sees a new toast, not the one from the cancel.
            ShadowToast.reset();
            popup().dismiss();
            // Dismissing the popup leads to another request whose failure shows the same toast,
            // and the list must keep its four rows.
            TestSupport.waitFor(() -> networkError.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(4, ids().size());
        } finally {
            garbled.stop(0);
        }
    }
}
