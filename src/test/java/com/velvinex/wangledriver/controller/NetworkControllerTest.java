/*
 * Calls NetworkController against a fresh BackendServer in each test, then inspects what the
 * server recorded for a path: form fields, headers and file parts. Replies come through one shared
 * callback into an atomic slot. awaitReply drains that slot, running the main looper while it
 * waits. Logging in first is what gives later calls a token.
 */
package com.velvinex.wangledriver.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.velvinex.wangledriver.TestSupport;
import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.model.UserInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each call posts its form fields plus the token (field and header) and hands on the reply. */
@RunWith(RobolectricTestRunner.class)
public class NetworkControllerTest {
    private BackendServer server;
    /**
     * onError writes a prefixed message into the same slot, so a test can tell a transport failure
     * from a server reply by how the text starts.
     */
    private final AtomicReference<String> reply = new AtomicReference<>();
    private final StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            reply.set("error: " + e.getMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            reply.set(response);
        }
    };

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String awaitReply() {
        TestSupport.waitFor(() -> reply.get() != null);
        // Clearing the slot after reading makes the next wait stand for a new reply, not the
        // previous one.
        return reply.getAndSet(null);
    }

    @Test
    public void loginTokenIsSentWithEveryLaterCall() {
        UserInfo driver = TestSupport.login();
        assertFalse(driver.getToken().isEmpty());

        NetworkController.VieOrder(null, 2, 30f, callback);
        assertTrue(awaitReply().contains("\"result\":true"));
        Map<String, String> form = server.lastForm("Chuxing/VieOrder");
        assertEquals("2", form.get("order_id"));
        // The float 30f goes out in its Java text form, with a trailing .0.
        assertEquals("30.0", form.get("amount"));
        assertEquals(driver.getToken(), form.get("token"));
        assertEquals(driver.getToken(), server.lastHeaders("Chuxing/VieOrder").get("authorization"));
    }

    @Test
    public void wrongPasswordGetsTheServersRefusal() {
        NetworkController.UserLogin(null, TestSupport.DRIVER_MOBILE, "wrong", callback);
        assertTrue(awaitReply().contains("手机号或密码错误"));
    }

    @Test
    public void callsWithoutLoginAreRefusedByTheServer() {
        NetworkController.getChuxingConfig(null, callback);
        assertTrue(awaitReply().contains("请先登录"));
        // startServer cleared the stored user, so the token field is still sent but is empty.
        assertEquals("", server.lastForm("Chuxing/chuxingconfigfordriver").get("token"));
    }

    @Test
    public void filesGoAsMultipartPartNamedFile() throws Exception {
        TestSupport.login();
        File file = File.createTempFile("avatar", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        NetworkController.EditAvatar(null, file.getPath(), callback);
        awaitReply();
        // The multipart part is named file and carries the temp file's own name.
        assertEquals(file.getName(), server.lastFiles("User/editavatar").get("file"));
        assertEquals(WangleDriverApplication.getInstance().getToken(), server.lastForm("User/editavatar").get("token"));
    }

    @Test
    public void networkErrorReachesOnError() {
        // Stopping the server first makes the connection fail, so the result comes through
        // onError.
        server.stop();
        NetworkController.getChuxingConfig(null, callback);
        assertTrue(awaitReply().startsWith("error"));
    }
}
