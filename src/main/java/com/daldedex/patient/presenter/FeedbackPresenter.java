/*
 * Both calls send backid and backtype as JSON, and submitFeedback adds backcontent. Each parses
 * the reply and checks ret: 0 forwards the entity to the view, and any other value toasts the
 * server message. Failed requests are dropped without a message.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.FeedbackHistoryEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.FeedbackCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits feedback and loads earlier feedback. The submit result goes to the view's onSuccess,
 * the history to onFeedbackHistoryLoaded.
 */
public class FeedbackPresenter<T> extends BasePresenter<FeedbackCallbacks.View<T>> {

    Context context;
    HttpRequester httpClient;

    public FeedbackPresenter(Context context, FeedbackCallbacks.View<T> view) {
        super();
        httpClient = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    /**
     * The server message is toasted on both outcomes. Only ret 0 reaches the view, as a Result
     * through a raw-typed cast.
     */
    public void submitFeedback(String url, String backId, String backType,String backContent) {
        Map<String, Object> values = new HashMap<>();
        values.put("backid", backId);
        values.put("backtype", backType);
        values.put("backcontent", backContent);
        String jsonString = new Gson().toJson(values);
        httpClient.sendJson(url, jsonString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("beyond",data);
                Result submitFeedbackEntity = new Gson().fromJson(data, Result.class);
                if (submitFeedbackEntity.getRet() == 0) {
                    Toast.makeText(context, submitFeedbackEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    ((FeedbackCallbacks.View) view).onSuccess(submitFeedbackEntity);
                } else {
                    Toast.makeText(context, submitFeedbackEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String error_msg) {
            }
        }, true, "请稍候...", false);
    }

    /**
     * History is read as FeedbackHistoryEntities and goes to onFeedbackHistoryLoaded, called on
     * the typed view without a cast.
     */
    public void loadFeedbackHistory(String url, String backId, String backType) {
        Map<String, Object> values = new HashMap<>();
        values.put("backid", backId);
        values.put("backtype", backType);
        String jsonString = new Gson().toJson(values);
        httpClient.sendJson(url, jsonString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("beyond",data);
                FeedbackHistoryEntities feedbackHistoryEntity = new Gson().fromJson(data, FeedbackHistoryEntities.class);
                if (feedbackHistoryEntity.getRet() == 0) {
                    view.onFeedbackHistoryLoaded(feedbackHistoryEntity);
                } else {
                    Toast.makeText(context, feedbackHistoryEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // Failures give no toast and no view call, the same as in submitFeedback.
            @Override
            public void onFailure(Throwable e, String error_msg) {
            }
        }, true, "请稍候...", false);
    }
}
