/*
 * Checks, adds and removes a collect entry, each by sending Mid, CAid and CAType as JSON to the
 * url the caller gives. loadCollectStatus hands a ret 0 reply to the view's onSuccess. addCollect
 * and removeCollect toast the server message and pass the Result to onResult. In all three methods
 * a non-zero ret only shows the server message, and a failed request does nothing.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.CollectStatusEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.ResultCallbacks;

import java.util.HashMap;
import java.util.Map;

public class CollectPresenter<T> extends BasePresenter<ResultCallbacks.View<T>> {

    Context context;
    HttpRequester httpClient;

    public CollectPresenter(Context context, ResultCallbacks.View<T> view) {
        super();
        httpClient = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    /**
     * The reply is read as CollectStatusEntities and passed to the view through a raw-typed cast,
     * with no toast on success.
     */
    public void loadCollectStatus(String url, String Mid,String caid,String catype) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("Mid", Mid);
        values.put("CAid", caid);
        values.put("CAType", catype);
        String jsonString = new Gson().toJson(values);
        httpClient.sendJson(url, jsonString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                CollectStatusEntities collectStatusEntities = new Gson().fromJson(data, CollectStatusEntities.class);
                if (collectStatusEntities.getRet() == 0) {
                    ((ResultCallbacks.View) view).onSuccess(collectStatusEntities);
                } else {
                    Toast.makeText(context, collectStatusEntities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request is dropped: no toast and no view call.
            @Override
            public void onFailure(Throwable e, String error_msg) {
            }
        }, false, "请稍候...", false);
    }

    /**
     * The server message is toasted whatever ret is. Only ret 0 reaches view.onResult, called
     * directly on the typed view.
     */
    public void addCollect(String url, String Mid,String caid,String catype) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("Mid", Mid);
        values.put("CAid", caid);
        values.put("CAType", catype);
        String jsonString = new Gson().toJson(values);
        httpClient.sendJson(url, jsonString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getRet() == 0) {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    view.onResult(result);
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String error_msg) {
            }
        }, false, "请稍候...", false);
    }

    /**
     * Uses the same body keys and reply handling as addCollect, against the url the caller passes.
     */
    public void removeCollect(String url, String Mid, String caid,String catype) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("Mid", Mid);
        values.put("CAid", caid);
        values.put("CAType", catype);
        String jsonString = new Gson().toJson(values);
        httpClient.sendJson(url, jsonString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getRet() == 0) {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    view.onResult(result);
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // As in the other two calls, a failure gives the user no message.
            @Override
            public void onFailure(Throwable e, String error_msg) {
            }
        }, false, "请稍候...", false);
    }
}
