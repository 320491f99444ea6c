/*
 * Drives ChayueOrderListActivity, whose pull-to-refresh XListView shows ChuxingOrderIndex items,
 * against a local BackendServer with MainActivity started through TestSupport. ids() collects the
 * order ids in list order, and row(id) scrolls one order into view so its buttons can be clicked.
 * The single test waits for four orders and clicks btn_hulue on order 6, expecting three. It then
 * clicks btn_jiedan on order 2 and checks the started screen, its order_id extra and the last
 * spoken text.
 */
package com.velvinex.wangledriver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.TestSupport;
import com.velvinex.wangledriver.model.ChuxingOrderIndex;
import com.velvinex.wangledriver.ui.view.xlistview.XListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The older pending list; ignore drops the row on the reload, accept opens the order. */
@RunWith(RobolectricTestRunner.class)
public class ChayueOrderListActivityTest {
    private BackendServer server;
    private XListView list;

    @After
    public void tearDown() {
        server.stop();
    }

    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        // Walks every adapter position, headers and footers included; the instanceof check keeps
        // only order items, so the list holds order ids alone, in display order.
        for (int p = 0; p < list.getCount(); p++) {
            if (list.getItemAtPosition(p) instanceof ChuxingOrderIndex) {
                ids.add(((ChuxingOrderIndex) list.getItemAtPosition(p)).getId());
            }
        }
        return ids;
    }

    private View row(int id) {
        // Adapter positions count header views, so the header count is added to the index among
        // orders; e.g. order 2 at index 1 with one header is position 2. The id must be in the
        // list, otherwise indexOf gives -1.
        int p = ids().indexOf(id) + list.getHeaderViewsCount();
        list.setSelection(p);
        // Lets the layout pass that follows setSelection run, so the row's child view exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt takes an index among the laid-out children, not an adapter position, so the
        // first visible position is subtracted.
        return list.getChildAt(p - list.getFirstVisiblePosition());
    }

    @Test
    public void ignoreDropsRowAndAcceptOpensOrder() {
        server = TestSupport.startServer();
        TestSupport.startMain();
        ChayueOrderListActivity screen = Robolectric.buildActivity(ChayueOrderListActivity.class).setup().get();
        list = screen.findViewById(R.id.pull_refresh_list);
        // The orders arrive from the server asynchronously; waitFor polls until all four are in
        // the list.
        TestSupport.waitFor(() -> ids().size() == 4);
        row(6).findViewById(R.id.btn_hulue).performClick();
        // The removal is asynchronous, so the test waits for the count to fall instead of checking
        // at once.
        TestSupport.waitFor(() -> ids().size() == 3);
        assertFalse(ids().contains(6));
        View row = row(2);
        assertEquals("宽窄巷子", ((TextView) row.findViewById(R.id.saddress)).getText().toString());
        row.findViewById(R.id.btn_jiedan).performClick();
        // Accepting finishes this screen; the started intent is read only after that has happened.
        TestSupport.waitFor(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChuxingOrderInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("order_id", 0));
        assertEquals("接单成功，请及时与乘客联系",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
