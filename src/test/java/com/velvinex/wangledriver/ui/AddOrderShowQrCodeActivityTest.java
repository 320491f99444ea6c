/*
 * Checks AddOrderShowQrCodeActivity in two cases. On start it speaks an apology and loads the
 * driver's QR image from the server. With replies that are not JSON and no main screen alive, it
 * must still open, close its dialog and run through its whole lifecycle without throwing.
 */
package com.velvinex.wangledriver.ui;

import static com.velvinex.wangledriver.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;
import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The apology is spoken and the driver's QR image is loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class AddOrderShowQrCodeActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void speaksAndShowsTheDriversQrCode() {
        MainActivity main = TestSupport.startMain();
        AddOrderShowQrCodeActivity qr = TestSupport.start(new Intent(main, AddOrderShowQrCodeActivity.class));
        assertEquals("抱歉，没有找到匹配的订单，请扫码关注“小程序”重新下单!",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        ImageView image = qr.findViewById(R.id.driver_qr_code);
        // A BitmapDrawable 240 pixels wide shows that the server's image has been decoded and set
        // on the view.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 240);
    }

    @Test
    public void survivesAnUnreadableReplyAndClosesWithNoMainScreen() {
        TestSupport.login();
        // Creating and destroying MainActivity leaves the login in place while no main screen is
        // running.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        HttpServer garbled = TestSupport.garbleReplies();
        try {
            ActivityController<AddOrderShowQrCodeActivity> qr = Robolectric.buildActivity(AddOrderShowQrCodeActivity.class).setup();
            // The screen's latest dialog must close even though the reply cannot be parsed.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            qr.pause().stop().destroy();
        } finally {
            // Stops the non-JSON server even when an assertion fails.
            garbled.stop(0);
        }
    }
}
