/* Stand-in for OkGo 3's request base (see com.lzy.okgo.OkGo): parameters, then execute. */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {

    protected final String url;
    /** Text parameters in the order given; a name may repeat. */
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    /** A null value is left out, as OkGo does. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (value == null) {
            return (R) this;
        }
        if (isReplace.length == 0 || isReplace[0]) {
            params.remove(key);
        }
        values(key).add(value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R addUrlParams(String key, List<String> values) {
        values(key).addAll(values);
        return (R) this;
    }

    private List<String> values(String key) {
        List<String> values = params.get(key);
        if (values == null) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        return values;
    }

    protected abstract okhttp3.Request build(HttpUrl target);

    public void execute(final AbsCallback<T> callback) {
        final Request<T, R> request = this;
        OkGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
            }
        });
        okhttp3.Request call;
        try {
            call = build(OkGo.target(url));
        } catch (RuntimeException e) {
            deliver(callback, null, e);
            return;
        }
        OkGo.getClient().newCall(call).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Any code outside 200 to 299 goes to onError here; OkGo 3 treats only 404 and
                    // 5xx as errors and hands other codes to convertResponse.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.request().url());
                    }
                    deliver(callback, callback.convertResponse(response), null);
                } catch (Throwable t) {
                    deliver(callback, null, t);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, T body, Throwable error) {
        final Response<T> response = new Response<>(body, error);
        OkGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
