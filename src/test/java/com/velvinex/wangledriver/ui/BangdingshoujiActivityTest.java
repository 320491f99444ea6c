/*
 * Exercises BangdingshoujiActivity against BackendServer after login. Entering a number and
 * tapping send requests a code, which the server records for that number. Entering the code,
 * tapping finish and confirming the dialog binds the number. Success must update both the server's
 * driver record and the local FinalDb user row.
 */
package com.velvinex.wangledriver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.TestSupport;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.model.UserInfo;

import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A code sent to an 11-digit number, then confirmed, binds the number on the server and locally. */
@RunWith(RobolectricTestRunner.class)
public class BangdingshoujiActivityTest {
    private static final String PHONE = "13900000009";
    private BackendServer server;
    private FinalDb db;
    private BangdingshoujiActivity screen;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.startMain();
        // Seeds the local database with the logged-in user; the binding is later checked against
        // the last row there.
        db = FinalDb.create(WangleDriverApplication.getInstance(), "wangledriver", false);
        db.save(WangleDriverApplication.getUserInfo());
        screen = Robolectric.buildActivity(BangdingshoujiActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TextView view(int id) {
        return screen.findViewById(id);
    }

    private void sendCode(String phone) {
        ((EditText) view(R.id.register_phone_edt)).setText(phone);
        view(R.id.register_send_code_btn).performClick();
    }

    private void bind(String code) {
        // Sending is asynchronous, so this waits until the server has issued a code for PHONE.
        TestSupport.waitFor(() -> server.code(PHONE) != null);
        ((EditText) view(R.id.register_verify_code_edt)).setText(code);
        view(R.id.wanchengbangding).performClick();
        // Binding asks for confirmation, and the positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void codeCountdownAndBinding() {
        sendCode(PHONE);
        TestSupport.waitFor(() -> view(R.id.register_send_code_btn).getText().toString().endsWith("秒获取"));
        // the first tick shows 119; a busy machine may show a later one first
        assertTrue(view(R.id.register_send_code_btn).getText().toString().matches("11\\d秒获取"));
        bind(server.code(PHONE));
        TestSupport.waitFor(screen::isFinishing);
        // The server's driver 1 record now holds the new number.
        assertEquals(PHONE, server.driver(1).get("mobile").getAsString());
        List<UserInfo> rows = db.findAll(UserInfo.class);
        // The newest local row carries the bound number.
        assertEquals(PHONE, rows.get(rows.size() - 1).getMobile());
    }

    @Test
    public void tenDigitNumberSendsNothing() {
        sendCode("1390000000");
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        // A ten-digit number is refused locally with a toast, and the server receives no code
        // request.
        assertEquals(0, server.requestCount("App/getdrivercode"));
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() {
        sendCode(PHONE);
        // Appending a digit makes the code wrong without guessing another value.
        bind(server.code(PHONE) + "0");
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The failed bind leaves the seed driver's original number on the server.
        assertEquals(TestSupport.DRIVER_MOBILE, server.driver(1).get("mobile").getAsString());
    }
}
