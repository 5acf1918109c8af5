/*
 * Sends {"proParentId": id} as JSON and reads the reply as ExamineEntities. When ret is 0 the list
 * goes to the view through a raw-typed cast; otherwise the server message is toasted.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.ExamineEntities;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.FollowCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the examine items under one parent id and passes them to the view's onSuccess.
 */
public class ExamineListPresenter<T> extends BasePresenter<FollowCallbacks.View<T>> {

    Context context;
    HttpRequester httpClient;

    public ExamineListPresenter(Context context, FollowCallbacks.View<T> view) {
        super();
        httpClient = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    public void loadExamines(String url, String proParentId) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("proParentId", proParentId);
        String jsonString = new Gson().toJson(values);
        httpClient.sendJson(url, jsonString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The raw reply is logged before Gson parses it.
                Log.e("PatientApp", data);
                ExamineEntities examineListEntity = new Gson().fromJson(data, ExamineEntities.class);
                if (examineListEntity.getRet() == 0) {
                    ((FollowCallbacks.View) view).onSuccess(examineListEntity);
                } else {
                    Toast.makeText(context, examineListEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String error_msg) {
                // Non-empty failure text is parsed the same way, and a ret of 0 there also reaches
                // onSuccess, so the view can get the list from either callback. Other failures
                // stay silent.
                if (error_msg != null && !error_msg.equals("")) {
                    ExamineEntities examineListEntity = new Gson().fromJson(error_msg, ExamineEntities.class);
                    if (examineListEntity.getRet() == 0) {
                        ((FollowCallbacks.View) view).onSuccess(examineListEntity);
                    }
                }
            }
        }, true, "请稍候...", false);
    }


}
