/*
 * Tests app start, login and MainActivity's speech helper under Robolectric against a back end
 * started in setUp and stopped in tearDown. launch follows the chain of activities from the
 * package's launch intent and leaves the last one in current. logIn fills in and submits that
 * screen's form, so it has to run after launch. The first test logs in, then launches again with
 * the in-memory user cleared, and checks where the app lands and what it fetches with the saved
 * token.
 */
package com.velvinex.wangledriver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;

import backend.BackendServer;

import com.velvinex.wangledriver.R;
import com.velvinex.wangledriver.TestSupport;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.model.UserInfo;

import net.tsz.afinal.FinalDb;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The start and the login. Also the README's start command: launches the app as Android does (its MAIN/LAUNCHER
 * intent) against the back-end stand-in and prints each screen it opens until it rests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer server;
    private Activity current;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The loop ends when a screen starts nothing further. getNextStartedActivity also removes the
     * intent it returns, so each intent is followed exactly once.
     */
    private List<String> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        List<String> screens = new ArrayList<>();
        while (intent != null) {
            current = TestSupport.start(intent);
            screens.add(current.getClass().getSimpleName());
            System.out.println("screen: " + current.getClass().getSimpleName());
            intent = shadowOf(current).getNextStartedActivity();
        }
        return screens;
    }

    /**
     * The mobile number is always TestSupport's driver mobile; only the password varies between
     * tests.
     */
    private void logIn(String password) {
        ((EditText) current.findViewById(R.id.mobile_edt)).setText(TestSupport.DRIVER_MOBILE);
        ((EditText) current.findViewById(R.id.password_edt)).setText(password);
        current.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void startLogsInThenOpensMainWithLocationAndConfig() {
        // The names must match the activities' simple class names exactly, as written.
        assertEquals(Arrays.asList("AppSplashActivity", "SplashAcitvity", "LoginActivity"), launch());

        logIn(TestSupport.DRIVER_PASSWORD);
        // Peeking leaves the intent in place, so the next line can still take it and read its
        // target.
        TestSupport.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        // Reads the saved login straight from the app's FinalDb database; exactly one row with a
        // non-empty token is expected.
        List<UserInfo> stored = FinalDb.create(current, "wangledriver", false).findAll(UserInfo.class);
        assertEquals(1, stored.size());
        String token = stored.get(0).getToken();
        assertFalse(token.isEmpty());

        // Clears the in-memory user but leaves the stored row, so the next launch runs with only
        // the stored login in place.
        WangleDriverApplication.setUserInfo(null);
        assertEquals(Arrays.asList("AppSplashActivity", "SplashAcitvity", "MainActivity"), launch());
        TestSupport.waitFor(() -> WangleDriverApplication.UserChuxingConfig != null && WangleDriverApplication.getmChuxingLocation() != null);
        // The tight 1e-9 tolerance requires the latitude to arrive unchanged.
        assertEquals(30.657, WangleDriverApplication.getmChuxingLocation().getLat(), 1e-9);
        assertEquals("成都市", WangleDriverApplication.getmChuxingLocation().getCity());
        assertFalse(WangleDriverApplication.UserChuxingConfig.getOrdercancelreason().isEmpty());
        // The config request must carry the token saved at login, read from the server's record of
        // that request's form.
        assertEquals(token, server.lastForm("Chuxing/chuxingconfigfordriver").get("token"));
    }

    @Test
    public void refusedLoginShowsTheServersMessage() {
        launch();
        logIn("wrong");
        // The reply arrives asynchronously, so the test waits until the toast shows the server's
        // refusal text.
        TestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must neither open another screen nor set a user.
        assertNull(shadowOf(current).getNextStartedActivity());
        assertNull(WangleDriverApplication.getUserInfo());
    }

    @Test
    public void emptyPasswordSendsNothing() {
        launch();
        logIn("");
        // This is asserted without waiting, and the server must count zero driverlogin requests.
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("User/driverlogin"));
    }

    @Test
    public void speechTextSpeaksAfterTheSoundAndNullStops() {
        MainActivity main = TestSupport.startMain();
        main.SpeechText("请及时接单");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("请及时接单", shadowOf(tts).getLastSpokenText());
        // Passing null must stop the speech engine.
        main.SpeechText(null);
        assertTrue(shadowOf(tts).isStopped());

        // Every media source reports a 300 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        main.SpeechText(R.raw.ding, "您有新的订单");
        // At 200 ms the 300 ms sound is still playing, so the last spoken text is still the
        // earlier one. After another 200 ms, 400 in total, the sound has ended and the new text
        // has been spoken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("请及时接单", shadowOf(tts).getLastSpokenText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("您有新的订单", shadowOf(tts).getLastSpokenText());
    }
}
