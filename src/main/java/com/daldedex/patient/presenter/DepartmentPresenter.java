/*
 * Fetches the department list and passes the parsed MedicalEntities1 to the view.
 */
package com.daldedex.patient.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.MedicalEntities1;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.OrderCallbacks;

public class DepartmentPresenter<T> extends BasePresenter<OrderCallbacks.View<T>> {
    Context context;
    HttpRequester httpClient;
    public DepartmentPresenter(Context context, OrderCallbacks.View<T> view){
        httpClient=new HttpRequester(context);
        this.view=view;
        this.context=context;
    }
    public void loadDepartments(String url) {
        // The body is an empty string rather than a JSON object.
        httpClient.sendJson(url, "", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Unlike the other presenters, ret is not checked: whatever parses is handed to
                // the view, and a failed request is ignored.
                MedicalEntities1 medicalEntities=new Gson().fromJson(result,MedicalEntities1.class);
                ((OrderCallbacks.View) view).onSuccess(medicalEntities);
            }

            @Override
            public void onFailure(Throwable e, String result) {

            }
        },false,"获取科室...",true);
    }
}
