/*
 * Adapts OkGo to the update library's HttpManager interface by turning its POST and file-download
 * requests into OkGo calls. OkGo's results are relayed to the library's Callback and FileCallback.
 * Each overridden OkGo callback first calls super, keeping OkGo's default handling, and then
 * forwards.
 */
package com.daldedex.patient.net;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

/**
 * 更新接口网络请求框架实现类
 */

public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final HttpManager.Callback callBack) {

    }

    /**
     * 异步POST请求
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param callBack 回调
     */
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final HttpManager.Callback callBack) {
        // Gson turns the string map into a flat JSON object, sent as the request body. For
        // example, a map with a→1 becomes {"a":"1"}.
        String json = new Gson().toJson(params);
        OkGo.<String>post(url)
                .upJson(json) // 参数
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onResponse(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The library receives a fixed message text here rather than the exception
                        // details.
                        callBack.onError("异常");
                    }
                });
    }

    /**
     * 下载文件
     *
     * @param url      请求地址
     * @param path     文件存储目录
     * @param fileName 文件名称
     * @param callBack 进度回调
     */
    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final HttpManager.FileCallback callBack) {
        OkGo.<File>get(url)
                .execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        callBack.onResponse(response.body());
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        // Signals the library that the download has started, before any progress
                        // callback arrives.
                        callBack.onBefore();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        callBack.onError("异常");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1 in OkGo's Progress and is passed along with
                        // the total size. For example, it is 0.25 when a quarter of the file has
                        // arrived.
                        callBack.onProgress(progress.fraction, progress.totalSize);
                    }
                });
    }

}
