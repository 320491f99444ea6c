/*
 * Keeps process-wide driver state in static fields: the logged-in user, the last location fix and
 * the config, which any screen can read or replace. onCreate stores the instance and installs the
 * OkHttp client behind OkHttpUtils. Every request then passes through toServer, which may redirect
 * it to the server named by a system property. getInstance returns null until onCreate has run.
 * getToken and getUserid fall back to "" and 0 when no user is set.
 */
package com.velvinex.wangledriver;

import android.app.Application;

import com.velvinex.wangledriver.model.ChuxingConfig;
import com.velvinex.wangledriver.model.ChuxingLocation;
import com.velvinex.wangledriver.model.UserInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds the logged-in driver, the last location fix and the driver config for every screen.
 */
public class WangleDriverApplication extends Application {

    /** Server setting: when set, requests go to this scheme, host and port, their path kept. */
    public static final String SERVER_PROPERTY = "wangledriver.server";

    private static WangleDriverApplication instance;
    private static UserInfo userInfo;
    private static ChuxingLocation mChuxingLocation;
    /**
     * Public and mutable with no accessor, so any screen can assign it directly; it stays null
     * until something does.
     */
    public static ChuxingConfig UserChuxingConfig;

    public static WangleDriverApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The interceptor rewrites each outgoing request before it proceeds, so the redirect
        // applies to every OkHttpUtils call made after this point.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                .build());
    }

    private static Request toServer(Request request) {
        String server = System.getProperty(SERVER_PROPERTY);
        // A missing or empty property, or one HttpUrl.parse cannot read (it returns null), leaves
        // base null and the request is sent unchanged.
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (base == null) {
            return request;
        }
        return request.newBuilder().url(request.url().newBuilder()
                .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo user) {
        userInfo = user;
    }

    public String getToken() {
        // Returns "" rather than null when there is no user or no token, so callers can
        // concatenate it safely.
        return userInfo == null || userInfo.getToken() == null ? "" : userInfo.getToken();
    }

    public int getUserid() {
        // 0 stands for "no user logged in".
        return userInfo == null ? 0 : userInfo.getUserid();
    }

    public static ChuxingLocation getmChuxingLocation() {
        return mChuxingLocation;
    }

    public static void setmChuxingLocation(ChuxingLocation location) {
        mChuxingLocation = location;
    }
}
