/*
 * Sends a JSON POST to the base URL plus a path on a shared OkHttp client, and delivers the
 * outcome through OndateListener on the main thread. The base comes from the stored
 * BASE_SERVER_URL and falls back to the server_url string resource when that is empty.
 */
package com.tordatia.track.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tordatia.track.AppContext;
import com.tordatia.track.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a JSON body to the server and hands the answer text back on the main thread:
 * HTTP 200 → onNext(body) then onCompleted(); any failure or other status → onError only.
 */
public class Getmtdate {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /** Shared with ApiRetrofit, so both clients use one connection pool and the same timeouts. */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * Every callback is posted to the main looper, so listeners may touch views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** The server base without a trailing slash: the host chosen by Yunminselecor, else the setting. */
    public static String baseUrl() {
        String base = SharedUtil.getString("BASE_SERVER_URL");
        // isEmpty covers both an absent key (null from SharedUtil) and an empty stored value.
        if (TextUtils.isEmpty(base)) {
            base = AppContext.getContext().getString(R.string.server_url);
        }
        return base;
    }

    public static void getmktdate(String path, String json, final OndateListener listener) {
        Request request = new Request.Builder()
                .url(baseUrl() + path)
                .post(RequestBody.create(JSON, json))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int status = response.code();
                String text = null;
                IOException error = null;
                // The body is read and closed even for a non-200 status, which frees the
                // connection before the result is posted.
                try (ResponseBody body = response.body()) {
                    // A missing body becomes "", so a 200 without content still reaches onNext
                    // with an empty string.
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    error = e;
                }
                final String s = text;
                // A body read error wins over the status. Otherwise any status other than 200
                // becomes an error, for example 404 gives IOException "HTTP 404 <url>". Only a 200
                // with a readable body counts as success.
                final Throwable failure = error != null ? error
                        : status != 200 ? new IOException("HTTP " + status + " " + call.request().url()) : null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onError(failure);
                        } else {
                            listener.onNext(s);
                            listener.onCompleted();
                        }
                    }
                });
            }
        });
    }

    public interface OndateListener {
        void onCompleted();

        void onError(Throwable e);

        void onNext(String s);
    }
}
