/*
 * Searches specialists by keyword. It posts {"KeyWord": keyword} as JSON through HttpRequester and
 * hands the parsed SpecialistEntities to the view as T when ret is 0; otherwise it toasts the
 * server's msg. Failures produce no view call.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.SpecialistEntities;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.AppointCallbacks;

import java.util.HashMap;
import java.util.Map;

public class SpecialistPresenter<T> extends BasePresenter<AppointCallbacks.View<T>> {

    HttpRequester httpClient;
    Context context;
    public SpecialistPresenter(Context context, AppointCallbacks.View<T> view) {
        this.httpClient = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    /**
     * The keyword is sent exactly as given, with no empty-string check.
     */
    public void searchSpecialists(String url,String keyword){
        Map<String,String> params=new HashMap<>();
        params.put("KeyWord",keyword);
        String sendString= new Gson().toJson(params);
        httpClient.sendJson(url, sendString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SpecialistEntities specialistEntities=new Gson().fromJson(result, SpecialistEntities.class);
                if(specialistEntities.getRet()==0) {
                    // The unchecked cast means the view's T must accept SpecialistEntities.
                    view.onSuccess((T) specialistEntities);
                } else {
                    Toast.makeText(context,specialistEntities.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable throwable, String error) {

            }
        },true,"请稍候...",false);
    }
}
