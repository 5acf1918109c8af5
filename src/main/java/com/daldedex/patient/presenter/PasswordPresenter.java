/*
 * Changes the password for a login id by posting the old password, the new one and its repeat as
 * JSON. A reply with ret 0 toasts the server's msg and passes the Result to the view; any other
 * ret only toasts it.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.DoctorCallbacks;

import java.util.HashMap;
import java.util.Map;

public class PasswordPresenter<T> extends BasePresenter<DoctorCallbacks.View<T>> {
    Context context;
    HttpRequester httpClient;
    public PasswordPresenter(Context context, DoctorCallbacks.View<T> view){
        httpClient=new HttpRequester(context);
        this.view=view;
        this.context=context;
    }
    public void changePassword(String url, String loginId, String oldPwd, String newPwd, String reNewPwd){
        Map<String,String> opts=new HashMap<>();
        opts.put("loginId",loginId);
        opts.put("oldpwd",oldPwd);
        opts.put("newpwd",newPwd);
        opts.put("repwd",reNewPwd);
        // loginType is fixed at 2 here, with a capital T, whereas login sends logintype 1.
        opts.put("loginType","2");
        String params=new Gson().toJson(opts);
        httpClient.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result result1=new Gson().fromJson(result,Result.class);
                if (result1.getRet()==0){
                    Toast.makeText(context, result1.getMsg(), Toast.LENGTH_SHORT).show();
                    ((DoctorCallbacks.View) view).onSuccess(result1);
                }else {
                    Toast.makeText(context, result1.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A transport failure is swallowed, so the user sees no message on that path.
            @Override
            public void onFailure(Throwable e, String result) {

            }
        },true,"请稍候...",false);

    }
}
