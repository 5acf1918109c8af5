/*
 * Loads one patient's record and deletes a related patient, posting JSON bodies through a
 * per-instance HttpRequester. A loaded record with ret 0 goes to the view's onSuccess, including
 * when a failure still carries a non-empty body with ret 0. A deletion with ret 0 goes to the
 * view's onResult instead. Any non-zero ret in a success reply toasts the server's msg.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.PatientEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.RegisterCallbacks;

import java.util.HashMap;
import java.util.Map;

public class PatientPresenter<T> extends BasePresenter<RegisterCallbacks.View<T>> {
    Context context;
    HttpRequester httpClient;
    public PatientPresenter(Context context, RegisterCallbacks.View<T> view){
        httpClient=new HttpRequester(context);
        this.view=view;
        this.context=context;
    }

    public void loadPatient(String url,String pid) {
        Map<String,String> opts=new HashMap<>();
        opts.put("patientId",pid);
        String params=new Gson().toJson(opts);
        httpClient.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PatientEntities patientEntities=new Gson().fromJson(result,PatientEntities.class);
                if(patientEntities.getRet()==0){
                    ((RegisterCallbacks.View) view).onSuccess(patientEntities);
                }else {
                    Toast.makeText(context, patientEntities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String result) {
                // Null or empty bodies and non-zero ret values are dropped without a message.
                if (result!=null&&!result.equals("")){
                    PatientEntities patientEntities=new Gson().fromJson(result,PatientEntities.class);
                    if(patientEntities.getRet()==0){
                        ((RegisterCallbacks.View) view).onSuccess(patientEntities);
                    }
                }
            }
        },true,"获取患者...",false);
    }

    /**
     * userId is sent under patientId and relativeId under the retiveId key; the body and reply are
     * logged, and a transport failure shows nothing.
     */
    public void deletePatient(String url,String userId,String relativeId) {
        Map<String,String> opts=new HashMap<>();
        opts.put("patientId",userId);
        opts.put("retiveId",relativeId);
        String params=new Gson().toJson(opts);
        Log.e("mate",params);
        httpClient.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("mate",result);
                Result result1=new Gson().fromJson(result,Result.class);
                if(result1.getRet()==0){
                    // onResult is called directly on the typed view, without the raw cast used for
                    // onSuccess.
                    view.onResult(result1);
                }else {
                    Toast.makeText(context, result1.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String result) {

            }
        },true,"正在删除...",false);
    }
}
