// Stand-in for OkHttpUtils' RequestCall (com.zhy.http.okhttp, not served): builds the OkHttp request
// (form body, or multipart when files were added) and queues it.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {
    private final PostFormBuilder builder;

    public RequestCall(PostFormBuilder builder) {
        this.builder = builder;
    }

    private RequestBody body() {
        if (builder.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : builder.params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : builder.params.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (Object[] f : builder.files) {
            // Every file part is sent as application/octet-stream, where the library guesses the
            // type from the file name.
            multipart.addFormDataPart((String) f[0], (String) f[1],
                    RequestBody.create(MediaType.parse("application/octet-stream"), (File) f[2]));
        }
        return multipart.build();
    }

    /**
     * Calls no onBefore or onAfter hook around the request, unlike the library, which brackets
     * each call with them.
     */
    public void execute(final Callback callback) {
        Request.Builder request = new Request.Builder().url(builder.url).post(body());
        for (Map.Entry<String, String> e : builder.headers.entrySet()) {
            request.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        final int id = builder.id;
        OkHttpUtils.getOkHttpClient().newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                OkHttpUtils.runOnMain(() -> callback.onError(call, e, id));
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // Only the status code decides success here; the library lets the callback
                    // judge the response.
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.runOnMain(() -> callback.onResponse(result, id));
                } catch (final Exception e) {
                    OkHttpUtils.runOnMain(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
