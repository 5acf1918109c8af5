/*
 * Both calls send id and type as JSON and forward a ret 0 reply to their own view method. Other
 * ret values toast the server message. Only loadNotifies also looks inside failure text.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.AppoUnreadEntities;
import com.daldedex.patient.entities.NotifyEntities;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.NotifyCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads notifications and the unread appointment count, each to its own method of the view.
 */
public class NotifyPresenter<T> extends BasePresenter<NotifyCallbacks.View<T>> {

    Context context;
    HttpRequester httpClient;

    public NotifyPresenter(Context context, NotifyCallbacks.View<T> view) {
        super();
        httpClient = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    public void loadNotifies(String url, String id, String type) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("id", id);
        values.put("type", type);
        String jsonString = new Gson().toJson(values);
        httpClient.sendJson(url, jsonString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The raw reply is logged before it is parsed as NotifyEntities.
                Log.e("PatientApp", data);
                NotifyEntities notifyEntity = new Gson().fromJson(data, NotifyEntities.class);
                if (notifyEntity.getRet() == 0) {
                    view.onNotifyLoaded(notifyEntity);
                } else {
                    Toast.makeText(context, notifyEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String error_msg) {
                // Non-empty failure text is parsed as NotifyEntities and delivered to
                // onNotifyLoaded when its ret is 0. Any other failure is silent.
                if (error_msg != null && !error_msg.equals("")) {
                    NotifyEntities notifyEntity = new Gson().fromJson(error_msg, NotifyEntities.class);
                    if (notifyEntity.getRet() == 0) {
                        view.onNotifyLoaded(notifyEntity);
                    }
                }
            }
        }, false, "请稍候...", false);
    }

    /**
     * The mid argument goes under the key id, so the body has the same shape as loadNotifies' and
     * the url picks which list the server returns.
     */
    public void loadAppointUnread(String url, String mid,String type) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("id", mid);
        values.put("type", type);
        String jsonString = new Gson().toJson(values);
        httpClient.sendJson(url, jsonString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("PatientApp", data);
                AppoUnreadEntities noReadAppointmentEntity = new Gson().fromJson(data, AppoUnreadEntities.class);
                if (noReadAppointmentEntity.getRet() == 0) {
                    view.onAppoUnreadLoaded(noReadAppointmentEntity);
                } else {
                    Toast.makeText(context, noReadAppointmentEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // Unlike loadNotifies, failure text is not parsed here, so a failed request ends with
            // no view call and no message.
            @Override
            public void onFailure(Throwable e, String error_msg) {
            }
        }, false, "获取预约...", false);
    }
}
