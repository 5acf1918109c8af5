/*
 * Loads a user's appointment list and marks items read, posting JSON bodies through a per-instance
 * HttpRequester. Both load methods parse replies into MineAppointEntities and hand them to the
 * view only when ret is 0; otherwise they toast the server's msg. A failure that still carries a
 * non-empty body is parsed the same way and delivered when its ret is 0, so the view can receive
 * data on that path too. Marking read reports nothing to the view; its reply or error is only
 * logged.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.MineAppointEntities;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.PayCallbacks;

import java.util.HashMap;
import java.util.Map;

public class AppointmentPresenter2<T> extends BasePresenter<PayCallbacks.View<T>> {
    Context context;
    HttpRequester httpClient;
    public AppointmentPresenter2(Context context, PayCallbacks.View<T> view){
        httpClient=new HttpRequester(context);
        this.view=view;
        this.context=context;
    }
    /**
     * Sends the order type under orderType. loadAppointmentsBySubType is identical except it uses
     * the subType key.
     */
    public void loadAppointments(String url, String userId, String orderType) {
        Map<String,String> opts=new HashMap<>();
        // The userId argument is sent under the orderId key.
        opts.put("orderId",userId);
        opts.put("orderType",orderType);
        String params=new Gson().toJson(opts);
        httpClient.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("mate",result);
                MineAppointEntities appointEntities=new Gson().fromJson(result,MineAppointEntities.class);
                if (appointEntities.getRet()==0){
                    ((PayCallbacks.View) view).onSuccess(appointEntities);
                }else {
                    Toast.makeText(context, appointEntities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String result) {
                // Only a non-empty body is parsed here; a null or empty one, or a ret other than
                // 0, ends the failure silently with no toast.
                if (result!=null&&!result.equals("")){
                    MineAppointEntities appointEntities=new Gson().fromJson(result,MineAppointEntities.class);
                    if (appointEntities.getRet()==0){
                        ((PayCallbacks.View) view).onSuccess(appointEntities);
                    }
                }
            }
        },false,"获取预约...",false);
    }
    public void loadAppointmentsBySubType(String url, String userId, String subType) {
        Map<String,String> opts=new HashMap<>();
        opts.put("orderId",userId);
        // Same orderId mapping as loadAppointments; only the filter key changes to subType.
        opts.put("subType",subType);
        String params=new Gson().toJson(opts);
        httpClient.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("mate",result);
                MineAppointEntities appointEntities=new Gson().fromJson(result,MineAppointEntities.class);
                if (appointEntities.getRet()==0){
                    ((PayCallbacks.View) view).onSuccess(appointEntities);
                }else {
                    Toast.makeText(context, appointEntities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String result) {
                // Same failure fallback as loadAppointments: a non-empty body with ret 0 still
                // reaches the view.
                if (result!=null&&!result.equals("")){
                    MineAppointEntities appointEntities=new Gson().fromJson(result,MineAppointEntities.class);
                    if (appointEntities.getRet()==0){
                        ((PayCallbacks.View) view).onSuccess(appointEntities);
                    }
                }
            }
        },false,"获取预约...",false);
    }
    /**
     * Fire-and-forget: the body is logged before sending and the reply is only logged, so callers
     * get no signal whether the item was marked.
     */
    public void markAsRead(String url,String id,String type,String poid){
        Map<String,String> opts=new HashMap<>();
        opts.put("readid",id);
        opts.put("readtype",type);
        opts.put("poid",poid);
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
