/*
 * Opens ChuxingOrderInfoActivity for order 4, clicks btn_nav and follows the started
 * ChuxingOrderInfoNavActivity. It checks that the nav screen loads the amount and title, that one
 * slide raises the server status to 3, and that clicking order_amount starts a WebViewActivity
 * that loads the order's fee page.
 */
package com.velvinex.wangledriver.ui;

import static com.velvinex.wangledriver.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Navigation opened from the order screen, its slide and its fee page. */
@RunWith(RobolectricTestRunner.class)
public class ChuxingOrderInfoNavActivityTest extends OrderScreenBase {

    @Test
    public void navigationAdvancesTheOrderAndOpensTheFeePage() {
        ChuxingOrderInfoActivity a = loaded(open(ChuxingOrderInfoActivity.class, 4));
        a.findViewById(R.id.btn_nav).performClick();
        // Takes the screen started by the btn_nav click.
        ChuxingOrderInfoNavActivity nav = TestSupport.next(a);
        waitFor(() -> nav.order_amount.getText().toString().equals("42.0元"));
        assertEquals("前往上车点：成都东站", nav.getActionBar().getTitle().toString());
        slide(nav.btn_main_action);
        waitFor(() -> nav.btn_main_action.getText().toString().equals("滑动开始行程"));
        assertEquals(3, status(4));

        // click returns the intent order_amount started, and TestSupport.start launches it so the
        // web view's loaded URL can be read.
        WebViewActivity web = TestSupport.start(click(nav, R.id.order_amount));
        assertEquals("费用信息", web.getActionBar().getTitle().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("https://api.example/user/chuxing/orderfee/order_id/4", url);
    }
}
