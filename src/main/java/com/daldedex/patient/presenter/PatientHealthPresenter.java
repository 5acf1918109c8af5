/*
 * Submits and loads a patient's health record and offers a blood-type picker. submitHealthRecord
 * sends a multipart POST through OkGo directly and manages its own spinner with showProgress and
 * dismissProgress. loadPatientHealth posts JSON through HttpRequester instead. Both pass their
 * parsed entity to the view only when ret is 0.
 */
package com.daldedex.patient.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.PatientHealthEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.utils.ResponseUtils;
import com.daldedex.patient.view.ModifyCallbacks;
import com.matesofts.matecommon.commondialog.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PatientHealthPresenter<T> extends BasePresenter<ModifyCallbacks.View<T>> {

    HttpRequester httpClient;
    Context context;
     /**
      * Choices shown by showBloodTypePicker, in display order. The picked entry's text is written
      * to the target view.
      */
     String[]bloodTypes ={"A型","B型","O型","AB型"};
    private ProgressDialog progressDialog;
    public PatientHealthPresenter(Context context, ModifyCallbacks.View<T> view) {
        this.httpClient = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    /**
     * Scalar fields go in as form params. Each description list and file list is added only when
     * non-empty, so an empty list sends no key at all. All six lists must be non-null, since
     * size() is called on each. Lists pair by number: descriptions1 and files1 go under
     * imgdescribe1[] and img1[], and so on for 2 and 3.
     */
    public void submitHealthRecord(String url,String subId,String patientId,String height,
                                   String weight,String heartRate,String high,String low,String anamnesis,
                                   String family,String blood ,String bloodGlucose,ArrayList<File> files1,ArrayList<String> descriptions1
            ,ArrayList<File> files2,ArrayList<String> descriptions2,ArrayList<File> files3,ArrayList<String> descriptions3){
      showProgress(context,"请稍候...");
      PostRequest<String> post= OkGo.post(url);
      post.params("subId",subId);
      post.params("patientId",patientId);
      post.params("height",height);
      post.params("weight",weight);
      post.params("heartrate",heartRate);
      post.params("high",high);
      post.params("low",low);
      post.params("anamnesis",anamnesis);
      post.params("familydisease",family);
      post.params("bloodtype",blood);
      post.params("bloodglucose",bloodGlucose);
        if(descriptions1.size()>0) {
            // Descriptions are attached as URL params under an array-style key, while the images
            // go in as file parts.
            post.addUrlParams("imgdescribe1[]", descriptions1);
        }
        if(descriptions2.size()>0) {
            post.addUrlParams("imgdescribe2[]", descriptions2);
        }
        if(descriptions3.size()>0) {
            post.addUrlParams("imgdescribe3[]", descriptions3);
        }

      if(files1.size()>0){
          post.addFileParams("img1[]",files1);
      }

      if(files2.size()>0){
          post.addFileParams("img2[]",files2);
      }

      if(files3.size()>0){
          post.addFileParams("img3[]",files3);
      }

      post.execute(new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
          // The body goes through ResponseUtils.parseResponse before Gson. The spinner is
          // dismissed before parsing, so it closes even if parsing throws.
          String retResult= ResponseUtils.parseResponse(response.body());
            dismissProgress();
            Result result=new Gson().fromJson(retResult, Result.class);
            if (result.getRet()==0){
                // The server's msg is toasted on both outcomes, but only ret 0 reaches
                // view.onResult.
                Toast.makeText(context,result.getMsg(),Toast.LENGTH_SHORT).show();
                view.onResult(result);
            }else{
                Toast.makeText(context,result.getMsg(),Toast.LENGTH_SHORT).show();
            }
          }

          @Override
          public void onError(Response<String> response) {
              super.onError(response);
              // On a transport error the spinner closes and a fixed message is shown; the view is
              // not told.
              dismissProgress();
              Log.e("mate",String.valueOf(response.getException().getMessage()));
              Toast.makeText(context,"提交错误",Toast.LENGTH_SHORT).show();
          }
      });
    }
    public void loadPatientHealth(String url,String patientId){
        Map<String,String> params=new HashMap<>();
        params.put("patientId",patientId);
        String sendString= new Gson().toJson(params);
        httpClient.sendJson(url, sendString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PatientHealthEntities healthEntities=new Gson().fromJson(result, PatientHealthEntities.class);
                if(healthEntities.getRet()==0) {
                    // The view gets the record as T only on ret 0. Any other ret shows the
                    // server's msg.
                    view.onSuccess((T) healthEntities);
                } else {
                    Toast.makeText(context,healthEntities.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable throwable, String error) {

            }
        },true,"请稍候...",false);
    }

    /**
     * Adds one sheet item per entry in bloodTypes. Every listener ignores the loop index and uses
     * which as a 1-based position: which 1 writes "A型", and which 4 writes "AB型". The sheet can't
     * be cancelled or dismissed by touching outside it.
     */
    public void showBloodTypePicker(TextView textView){
        ActionSheetDialog dialog=new ActionSheetDialog(context).builder().setCancelable(false).setCanceledOnTouchOutside(false);

        for(int i=0;i<bloodTypes.length;i++) {
            dialog.addSheetItem(bloodTypes[i], ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                 textView.setText(bloodTypes[which-1]);
                }
            });
        }
        dialog.show();
    }


    /**
     * No new spinner is built while one is showing, and dismissProgress clears the field so the
     * next call creates a fresh one.
     */
    public void showProgress(Context context, String message) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
