/*
 * Searches doctors by keyword and page, and binds a patient to a doctor, posting JSON bodies
 * through a per-instance HttpRequester. A search with ret 0 passes MDoctorEntities to the view's
 * onSuccess, while a successful bind instead calls the view's onFailure with the patient's name.
 * Any other ret toasts the server's msg. Only the bind toasts on a transport failure.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.MDoctorEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.LoginCallbacks;

import java.util.HashMap;
import java.util.Map;

public class DoctorPresenter2<T> extends BasePresenter<LoginCallbacks.View<T>> {
    Context context;
    HttpRequester httpClient;
    public DoctorPresenter2(Context context, LoginCallbacks.View<T> view){
        httpClient=new HttpRequester(context);
        this.view=view;
        this.context=context;
    }
    /**
     * pageno is taken as a string and sent as-is, with the keyword under KeyWord; the built body
     * is logged before sending.
     */
    public void searchDoctors(String url,String keyword,String pageno){
        Map<String,String> opts=new HashMap<>();
        opts.put("KeyWord",keyword);
        opts.put("pageno",pageno);
        String params=new Gson().toJson(opts);
        Log.e("mate",params);
        httpClient.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("mate",result);
                MDoctorEntities doctorEntities=new Gson().fromJson(result,MDoctorEntities.class);
                if (doctorEntities.getRet()==0){
                    ((LoginCallbacks.View) view).onSuccess(doctorEntities);
                }else {
                    Toast.makeText(context, doctorEntities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String result) {

            }
        },false,"获取患者...",false);
    }

    /**
     * patientName is final so the callback can pass it back to the view; the doctor id is sent
     * under Did.
     */
    public void bindDoctor( String url, String patientId,String doctorId,final String patientName) {
        Map<String,String> opts=new HashMap<>();
        opts.put("patientId",patientId);
        opts.put("Did",doctorId);
        String params=new Gson().toJson(opts);
        httpClient.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("mate",result);
                Result result1=new Gson().fromJson(result,Result.class);
                if (result1.getRet()==0){
                    Toast.makeText(context, result1.getMsg(), Toast.LENGTH_SHORT).show();
                    // A ret of 0 toasts the server message and then notifies the view through
                    // onFailure with the name, which is the only view call this method makes.
                    view.onFailure(patientName);
                }else {
                    Toast.makeText(context, result1.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String result) {
                Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
            }
        },true,"请稍候...",false);
    }
}
