/*
 * Posts a JSON body through OkGo and keeps the last reply for each request in a CacheManager. When
 * caching is asked for, a stored reply beginning with "{" goes to the callback before the network
 * call, so onSuccess can fire twice: first with cached text, then with fresh text.
 */
package com.daldedex.patient.net;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.utils.ResponseUtils;
import com.matesofts.matecommon.cache.CacheManager;

public class HttpRequester extends RequestBase {

    private Context context;
    private CacheManager cache;

    public HttpRequester(Context context) {
        this.context = context;
        cache = new CacheManager(context);
    }

    public void sendJson(final String url, final String json, final ResponseCallback<String> callback, boolean isProgress, String mes, boolean iscache) {

        boolean dialogOpen = false;

        // 0. 缓存
        if (iscache) {
            String newjson;
            // The key is url + json joined, so url "/a" with json "{}" gives "/a{}". The same
            // endpoint with different bodies is therefore cached separately. Null and empty
            // entries both become "".
            if (cache.getCache(url + json) == null || cache.getCache(url + json).equals(""))
                newjson = "";
            else
                newjson = cache.getCache(url + json);
            if (!(callback == null || newjson.equals(""))) {
                // Cached text not starting with "{", such as "[1]", is neither delivered nor
                // followed by a dialog; a cached object goes straight to callback.onSuccess.
                if (!newjson.equals("")
                        && !newjson.substring(0, 1).equals("{")) {

                } else {
                    callback.onSuccess(newjson);
                }
            } else {
                // Reached when callback is null or nothing was cached, so the dialog appears only
                // when no cached answer was shown.
                if (isProgress)
                    dialogOpen = true;
            }
        } else {
            if (isProgress)
                dialogOpen = true;
        }
        // A final copy is needed so the anonymous callback below can read it.
        final boolean dialogOpen_ = dialogOpen;
        if (dialogOpen_) {
            showProgress(context, mes);
        }


        // 1. 网络请求，创建一个请求，添加了一个 json 参数
        PostRequest<String> request = OkGo.<String>post(url)
                .upJson(json);

        // 2. 调用 execute 方法，传入回调接口
        request.execute(new StringCallback() {


            @Override
            public void onSuccess(Response<String> response) {
                dismissProgress();
                String newjson = ResponseUtils.parseResponse(response.body());
                if (dialogOpen_)
                    dismissProgress();
                // 0. 更新缓存
                if (cache.getCache(url + json) == null || cache.getCache(url + json).equals("")) {
                    // This branch runs whether or not iscache was set, so every successful reply
                    // seeds the cache. Later replies replace an entry only when they are non-empty
                    // and start with "{".
                    cache.saveCache(url + json, newjson);
                } else {
                    //将最新数据更新到缓存
                    if (!newjson.equals("")
                            && newjson.substring(0, 1).equals("{")) {
                        cache.updateCache(url
                                + json, newjson);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(newjson);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                dismissProgress();
                if (dialogOpen_)
                    dismissProgress();
                String newjson;
                // On failure, the last cached text (or "" if there is none) goes to onFailure with
                // the exception, so callers can fall back to stale data.
                if (cache.getCache(url + json) == null || cache.getCache(url + json).equals("")) {
                    newjson = "";
                } else
                    newjson = cache.getCache(url + json);
                if (callback != null) {
                    callback.onFailure(response.getException(), newjson);
                }
                Log.e("NetRequest", String.valueOf(response.getException().getMessage()));
            }
        });
    }


}
