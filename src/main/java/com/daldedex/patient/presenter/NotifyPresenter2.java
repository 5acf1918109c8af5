/*
 * Loads notifications for an id and type, and marks a notification read, posting JSON bodies
 * through a per-instance HttpRequester. Loaded replies become NotifyEntities and reach the view's
 * onSuccess only when ret is 0; other ret values toast the server's msg. A failure carrying a
 * non-empty body is still parsed and delivered when its ret is 0. Marking read only logs its body,
 * reply or error.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.NotifyEntities;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.CaseCallbacks;

import java.util.HashMap;
import java.util.Map;

public class NotifyPresenter2<T> extends BasePresenter<CaseCallbacks.View<T>> {
    Context context;
    HttpRequester httpClient;
    public NotifyPresenter2(Context context, CaseCallbacks.View<T> view){
        httpClient=new HttpRequester(context);
        this.view=view;
        this.context=context;
    }

    /**
     * readAll is always the fixed string 5.
     */
    public void loadNotifications(String url, String id, String type) {
        Map<String,String> options=new HashMap<>();
        options.put("id",id);
        options.put("type",type);
        options.put("readAll","5");
        String params=new Gson().toJson(options);
        httpClient.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                NotifyEntities entities=new Gson().fromJson(result,NotifyEntities.class);
                if(entities.getRet()==0){
                    ((CaseCallbacks.View) view).onSuccess(entities);
                }else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String result) {
                // A null or empty body, or a non-zero ret, ends the failure with nothing shown.
                if (result!=null&&!result.equals("")){
                    NotifyEntities entities=new Gson().fromJson(result,NotifyEntities.class);
                    if(entities.getRet()==0){
                        ((CaseCallbacks.View) view).onSuccess(entities);
                    }
                }
            }
        },true,"请稍候...",false);
    }

    /**
     * Unlike markAsRead in AppointmentPresenter2, this sends a tokenid instead of a poid; nothing
     * reaches the view either way.
     */
    public void markNotifyRead(String url,String id,String type,String token){
        Map<String,String> opts=new HashMap<>();
        opts.put("readid",id);
        opts.put("readtype",type);
        opts.put("tokenid",token);
        String params=new Gson().toJson(opts);
        Log.e("mate",params);
        httpClient.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("mate",result);
            }

            @Override
            public void onFailure(Throwable e, String result) {
                Log.e("mate","标记已读错误");
            }
        },false,"获取预约...",false);
    }

}
