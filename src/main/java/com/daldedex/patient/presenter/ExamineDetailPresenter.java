package com.daldedex.patient.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.ExamineDetailsEntities;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.ScoreCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one examine order by poId and starts payment for it. The order goes to the view's
 * onSuccess, the payment reply to its onFailure.
 */
public class ExamineDetailPresenter<T> extends BasePresenter<ScoreCallbacks.View<T>> {

    Context context;
    HttpRequester httpClient;

    public ExamineDetailPresenter(Context context, ScoreCallbacks.View<T> view) {
        super();
        httpClient = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    /**
     * A response with ret 0 goes to the view as ExamineDetailsEntities. Any other code only shows
     * the server message.
     */
    public void loadExamineDetail(String url, String poId) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("poId", poId);
        String jsonString = new Gson().toJson(values);
        httpClient.sendJson(url, jsonString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("PatientApp", data);
                ExamineDetailsEntities examineDetailsEntity = new Gson().fromJson(data, ExamineDetailsEntities.class);
                if (examineDetailsEntity.getRet() == 0) {
                    ((ScoreCallbacks.View) view).onSuccess(examineDetailsEntity);
                } else {
                    Toast.makeText(context, examineDetailsEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String error_msg) {
                // Failure text that parses with ret 0 is treated as success, so the view's onSuccess can be
                // reached from either callback.
                if (error_msg != null && !error_msg.equals("")) {
                    ExamineDetailsEntities examineDetailsEntity = new Gson().fromJson(error_msg, ExamineDetailsEntities.class);
                    if (examineDetailsEntity.getRet() == 0) {
                        ((ScoreCallbacks.View) view).onSuccess(examineDetailsEntity);
                    }
                }
            }
        }, true, "请稍候...", false);
    }

    /**
     * Uses the same body keys as AppointPresenter.requestPayment. The raw response string is
     * passed on unparsed. A failure shows a toast only.
     */
    public void requestPayment(String url, String title, String price, String orderId) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("body", title);
        values.put("total_fee", price);
        values.put("poid", orderId);
        String jsonString = new Gson().toJson(values);
        Log.e("PatientApp", jsonString);
        httpClient.sendJson(url, jsonString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("PatientApp", "结果:" + data);
                view.onFailure(data);
            }

            @Override
            public void onFailure(Throwable e, String error_msg) {
                Toast.makeText(context, "支付错误", Toast.LENGTH_SHORT).show();
            }
        }, true, "获取文章...", false);
    }
}
