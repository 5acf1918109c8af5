/*
 * Sends {"patientId": id} as JSON and reads the reply as DoctorEnetities. A ret of 0 goes to the
 * view through a raw-typed cast; any other value toasts the server message.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.DoctorEnetities;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.ChatCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the doctors linked to a patient and hands them to the view through onSuccess.
 */
public class DoctorPresenter<T> extends BasePresenter<ChatCallbacks.View<T>> {

    Context context;
    HttpRequester httpClient;

    public DoctorPresenter(Context context, ChatCallbacks.View<T> view) {
        super();
        httpClient = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    public void loadDoctors(String url, String patientId) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("patientId", patientId);
        String jsonString = new Gson().toJson(values);
        httpClient.sendJson(url, jsonString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The raw reply is logged before parsing, so a body that fails to parse can still
                // be seen in the log.
                Log.e("PatientApp", data);
                DoctorEnetities doctorsEntity = new Gson().fromJson(data, DoctorEnetities.class);
                if (doctorsEntity.getRet() == 0) {
                    ((ChatCallbacks.View) view).onSuccess(doctorsEntity);
                } else {
                    Toast.makeText(context, doctorsEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request is ignored: the view gets no call and the user sees no message.
            @Override
            public void onFailure(Throwable e, String error_msg) {
            }
        }, false, "获取预约...", false);
    }


}
