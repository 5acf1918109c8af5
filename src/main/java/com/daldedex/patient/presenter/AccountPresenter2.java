/*
 * Sends account requests as JSON through HttpRequester and turns the replies into view callbacks.
 * Each method builds a string map, serialises it with Gson, posts it and parses the reply body. A
 * ret of 0 goes to the view, and any other ret shows the server's msg as a toast. Failures
 * reported through onFailure produce no view call and no message.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.CodeEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.ResetCodeCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * T is the payload type the view receives from onSuccess. resetPassword casts its Result to T
 * without a check, so T must accept a Result, or the view hits a ClassCastException where it uses
 * the value.
 */
public class AccountPresenter2<T> extends BasePresenter<ResetCodeCallbacks.View<T>> {

    HttpRequester httpClient;
    Context context;

    public AccountPresenter2(Context context, ResetCodeCallbacks.View<T> view) {
        this.httpClient = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    public void requestVerificationCode(String url,String phoneNo){
        Map<String,String> params=new HashMap<>();
        params.put("DPhone",phoneNo);
        // Type is always sent as the string "1", whatever the caller passes.
        params.put("Type","1");
        String sendString= new Gson().toJson(params);
        httpClient.sendJson(url, sendString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed as CodeEntities, and only ret 0 reaches view.onCodeLoaded.
                CodeEntities codeEntities=new Gson().fromJson(result, CodeEntities.class);
                if(codeEntities.getRet()==0) {
                    view.onCodeLoaded(codeEntities);
                } else {
                    Toast.makeText(context,codeEntities.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable throwable, String error) {

            }
        },true,"请稍候...",false);
    }

    /**
     * All four values are put in the body exactly as given. The view gets the parsed Result only
     * when ret is 0.
     */
    public void resetPassword(String url,String phoneNo,String newPassword,String type,String code){
        Map<String,String> params=new HashMap<>();
        params.put("phone",phoneNo);
        params.put("newpasswd",newPassword);
        params.put("type",type);
        params.put("code",code);
        String sendString= new Gson().toJson(params);
        httpClient.sendJson(url, sendString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("mate",result);
                Result resetEntities= new Gson().fromJson(result, Result.class);
                if(resetEntities.getRet()==0) {
                    view.onSuccess((T) resetEntities);
                } else {
                    Toast.makeText(context,resetEntities.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable throwable, String error) {

            }
        },true,"请稍候...",false);
    }

}
