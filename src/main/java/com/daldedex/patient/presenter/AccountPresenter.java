/*
 * Sends account requests (login, registration and verification code) as JSON bodies through a
 * per-instance HttpRequester, and parses each reply with Gson. Each parsed reply's ret is checked:
 * 0 hands the entity to the view, and any other value shows the server's msg in a toast. Login and
 * registration results reach the view through its generic onSuccess, while a verification code
 * goes to onCodeLoaded. The context and view given to the constructor are kept and read from every
 * response callback.
 */
package com.daldedex.patient.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.CodeEntities;
import com.daldedex.patient.entities.LoginEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.CodeCallbacks;
import com.tencent.android.tpush.XGPushConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Each presenter owns its own HttpRequester, so cancelRequests only cancels calls started here.
 * The raw CodeCallbacks.View casts below let any entity type reach the view whatever T it was declared with.
 */
public class AccountPresenter<T> extends BasePresenter<CodeCallbacks.View<T>> {
    Context context;
    HttpRequester httpClient;
    /**
     * The view goes into the field inherited from BasePresenter, which the response callbacks read
     * later.
     */
    public AccountPresenter(Context context, CodeCallbacks.View<T> view){
        httpClient=new HttpRequester(context);
        this.view=view;
        this.context=context;
    }

    /**
     * The caller's dialog is dismissed here only on a non-zero ret or a transport failure; after a
     * successful login it stays open for the view to handle. The body also carries the push token
     * read through the application context and a fixed logintype of 1.
     */
    public void login(String url, String phone, String password, final ProgressDialog dialog) {
        Map<String,String> opts=new HashMap<>();
        opts.put("patientPhone",phone);
        opts.put("patientPwd",password);
        opts.put("pushtoken", XGPushConfig.getToken(context.getApplicationContext()));
        opts.put("logintype","1");
        String params=new Gson().toJson(opts);
        httpClient.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("mate",result);
                LoginEntities entities=new Gson().fromJson(result,LoginEntities.class);
                if (entities.getRet()==0){
                    ((CodeCallbacks.View) view).onSuccess(entities);
                }else {
                    Toast.makeText(context, entities.getMsg(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable e, String result) {
                Toast.makeText(context,"登录失败",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        },false,"正在登录...",false);
    }

    /**
     * Phone, password and code go as plain map entries. A transport failure shows nothing, and on
     * ret 0 the server's message is toasted before the view gets the Result.
     */
    public void register(String url, String phone, String password, String code) {
        Map<String,String> opts=new HashMap<>();
        opts.put("patientPhone",phone);
        opts.put("patientPwd",password);
        opts.put("code",code);
        String params=new Gson().toJson(opts);
        httpClient.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result result1=new Gson().fromJson(result,Result.class);
                if (result1.getRet()==0){
                    Toast.makeText(context, result1.getMsg(), Toast.LENGTH_SHORT).show();
                    ((CodeCallbacks.View) view).onSuccess(result1);
                }else {
                    Toast.makeText(context, result1.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String result) {

            }
        },true,"正在注册...",false);
    }

    public void getVerifyCode(String url, String phone) {
        Map<String,String> opts=new HashMap<>();
        // The phone number is sent under the DPhone key, not patientPhone as in login and
        // registration.
        opts.put("DPhone",phone);
        String params=new Gson().toJson(opts);
        httpClient.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("mate",result);
                CodeEntities codeEntities=new Gson().fromJson(result,CodeEntities.class);
                if (codeEntities.getRet()==0){
                    view.onCodeLoaded(codeEntities);
                }else {
                    Toast.makeText(context, codeEntities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String result) {

            }
        },true,"请稍候...",false);
    }

    public void cancelRequests(){
        httpClient.cancel();
    }
}
