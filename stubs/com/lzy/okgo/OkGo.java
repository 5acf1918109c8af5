/*
 * Stand-in for OkGo 3 (com.lzy.okgo), which no registry here serves: the calls the app makes,
 * carried out on okhttp3. Callbacks run on the main looper.
 * Setting: the Java system property "clinic.server" (e.g. http://127.0.0.1:8080); when it is set,
 * every request goes to that server with its path and query kept.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {

    /**
     * A plain OkHttpClient; OkGo 3 lets the app supply its own client through
     * OkGo.getInstance().setOkHttpClient, which this stub has no way to take.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static OkHttpClient getClient() {
        return client;
    }

    /** The url the request really goes to: see the "clinic.server" setting above. */
    public static HttpUrl target(String url) {
        HttpUrl parsed = HttpUrl.get(url);
        String server = System.getProperty("clinic.server");
        if (server == null || server.isEmpty()) {
            return parsed;
        }
        HttpUrl to = HttpUrl.get(server);
        return parsed.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
