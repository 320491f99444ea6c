package com.velvinex.wangledriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import com.velvinex.wangledriver.controller.NetworkController;
import com.velvinex.wangledriver.model.BaseResponse;
import com.velvinex.wangledriver.model.UserInfo;
import com.velvinex.wangledriver.ui.MainActivity;
import com.velvinex.wangledriver.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Call;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared by the tests: the back-end stand-in, the seed driver's login, waiting on the main looper. */
public final class TestSupport {
    public static final String DRIVER_MOBILE = "13800000001";
    public static final String DRIVER_PASSWORD = "123456";
    public static final String LOCATION = "30.657,104.066";

    private TestSupport() {
    }

    /** Starts a fresh stand-in on a free port and points the app's requests at it. */
    public static BackendServer startServer() {
        BackendServer server = BackendServer.start(0);
        System.setProperty(WangleDriverApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        System.setProperty("amap.location", LOCATION);
        WangleDriverApplication.setUserInfo(null);
        WangleDriverApplication.setmChuxingLocation(null);
        WangleDriverApplication.UserChuxingConfig = null;
        return server;
    }

    /** Points the app's requests at a server that answers every one with 200 and a body that is not JSON. */
    public static HttpServer garbleReplies() {
        try {
            HttpServer garbled = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            garbled.createContext("/", exchange -> {
                byte[] body = "<html>502</html>".getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            garbled.start();
            System.setProperty(WangleDriverApplication.SERVER_PROPERTY, "http://127.0.0.1:" + garbled.getAddress().getPort());
            return garbled;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the seed driver in through NetworkController, as LoginActivity does, and keeps it. */
    public static UserInfo login() {
        AtomicReference<String> reply = new AtomicReference<>();
        NetworkController.UserLogin(null, DRIVER_MOBILE, DRIVER_PASSWORD, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reply.set("");
            }

            @Override
            public void onResponse(String response, int id) {
                reply.set(response);
            }
        });
        waitFor(() -> reply.get() != null);
        BaseResponse<UserInfo> response = JsonUtils.fromJson(reply.get(), new TypeToken<BaseResponse<UserInfo>>() {
        }.getType());
        WangleDriverApplication.setUserInfo(response.getData());
        return response.getData();
    }

    /** Logs in and starts MainActivity, waiting for its location fix and config. */
    public static MainActivity startMain() {
        if (WangleDriverApplication.getUserInfo() == null) {
            login();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> WangleDriverApplication.getmChuxingLocation() != null && WangleDriverApplication.UserChuxingConfig != null);
        return main;
    }

    /** Starts the activity an intent names, the way Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the given one started, started in turn. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        }
        return start(intent);
    }
}
