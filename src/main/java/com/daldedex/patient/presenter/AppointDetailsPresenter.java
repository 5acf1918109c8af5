/*
 * Fetches one appointment's details by poId and starts a payment request, both as JSON posts
 * through HttpRequester. Details with ret 0 go to view.onSuccess, whether they arrive on the
 * success path or in a body handed to the failure path. Any other success reply shows its msg as a
 * toast. The payment call hands its reply string to the view without parsing it.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.AppointDetailsEntities;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.PhoneCallbacks;

import java.util.HashMap;
import java.util.Map;

public class AppointDetailsPresenter<T> extends BasePresenter<PhoneCallbacks.View<T>>  {

    HttpRequester client;

    Context context;


    public AppointDetailsPresenter(Context context, PhoneCallbacks.View<T> view) {
        client = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    /**
     * The body is a one-key JSON object that holds poId.
     */
    public void loadAppointDetails(String url, String poId){
        Map<String, String> params = new HashMap<>();
        params.put("poId", poId);

        String jsonParams = new Gson().toJson(params);
        client.sendJson(url, jsonParams, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The whole reply is written to the error log under the tag mate before it is
                // parsed.
                Log.e("mate", data);
                AppointDetailsEntities appointDetailsEntities = new Gson().fromJson(data, AppointDetailsEntities.class);
                if (appointDetailsEntities.getRet() == 0) {
                    view.onSuccess((T) appointDetailsEntities);
                } else {
                    Toast.makeText(context, appointDetailsEntities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, String data) {
                // Only a non-empty body is parsed here. With ret 0, the details are delivered just
                // as on success, and any other ret shows nothing.
                if (data != null && !data.equals("")) {
                    AppointDetailsEntities appointDetailsEntities = new Gson().fromJson(data, AppointDetailsEntities.class);
                    if (appointDetailsEntities.getRet() == 0) {
                        view.onSuccess((T) appointDetailsEntities);
                    }
                }


            }
        }, true, "请稍候...", false);
    }

    public void submitPayment(String url, String body, String total_fee, String poid){
        // The three payment fields go into one JSON object. That object is also logged under the
        // tag mate before it is sent.
        Map<String, String> input = new HashMap<String, String>();
        input.put("body", body);
        input.put("total_fee", total_fee);
        input.put("poid", poid);
        //请求参数
        String param = new Gson().toJson(input);
        Log.e("mate",param);
        client.sendJson(url, param, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("mate","结果:"+ data);
                // A successful response goes unparsed to view.onFailure, and the view decides its
                // meaning. Here only a transport failure shows the payment-error toast.
                view.onFailure(data);
            }

            @Override
            public void onFailure(Throwable t, String data) {
                Toast.makeText(context, "支付错误", Toast.LENGTH_SHORT).show();
            }
        }, true, "请稍后...", false);
    }
}
