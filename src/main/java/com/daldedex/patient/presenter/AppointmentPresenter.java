/*
 * Drives an appointment form: it loads hospital and examination-type lists, offers pickers over
 * them, and submits the appointment. loadHospitals and loadExamineTypes store their parsed replies
 * in hospitalData and examineData, which showHospitalPicker and showExamineTypePicker read. A
 * picker opened before its list has loaded shows a toast instead. The pickers record the chosen
 * hospital name and examination id, and submitAppointment reads selectedHospitalName, so the
 * hospital must be picked before submitting. submitAppointment posts form parameters through OkGo
 * with its own ProgressDialog; the other requests go through HttpRequester.
 */
package com.daldedex.patient.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.daldedex.patient.R;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.ExamineEntities;
import com.daldedex.patient.entities.HospitalEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.utils.ResponseUtils;
import com.daldedex.patient.view.ExamineCallbacks;
import com.matesofts.matecommon.commondialog.ActionSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppointmentPresenter<T> extends BasePresenter<ExamineCallbacks.View<T>> {

    HttpRequester client;

    /**
     * Spinner used only by submitAppointment. showProgress sets it and dismissProgress clears it
     * back to null.
     */
    private ProgressDialog progressDialog;

    Context context;

    /**
     * Id of the examination type last chosen in showExamineTypePicker, parsed from its proId. It
     * stays 0 until a type is chosen.
     */
    int examineId;

    /**
     * Name of the hospital last chosen in showHospitalPicker, sent as orderHospitalName. It is
     * null until a hospital is picked.
     */
    String selectedHospitalName;

    /**
     * Last reply parsed by loadHospitals, kept whatever its ret, so that the picker can check the
     * data list itself.
     */
    HospitalEntities hospitalData;

    /**
     * Last reply parsed by loadExamineTypes, kept whatever its ret; showExamineTypePicker reads
     * it.
     */
    ExamineEntities examineData;

    public AppointmentPresenter(Context context,ExamineCallbacks.View<T> view){
        client = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }


    // orderHospitalName is not sent; the hospital picked in showHospitalPicker is used instead
    public void submitAppointment(String url, String patientId, String subId, String orderHospitalName, String subType, String sicknessName, String sicknessLocation, String orderDate, String orderProId){
        // The dialog is shown before the request and is dismissed in both onSuccess and onError.
        showProgress(context, "请稍候...");
        PostRequest<String> request = OkGo.post(url);
        request.params("patientId", patientId);
        request.params("subId", subId);
        request.params("orderHospitalName", selectedHospitalName);
        request.params("subType", subType);
        request.params("sicknessName", sicknessName);
        request.params("sicknessLocation", sicknessLocation);
        // sicknessDescribe is always sent as an empty string.
        request.params("sicknessDescribe", "");
        request.params("orderDate", orderDate);
        request.params("orderProId", orderProId);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body passes through ResponseUtils.parseResponse before Gson reads it as a
                // Result.
                String result = ResponseUtils.parseResponse(response.body());
                dismissProgress();
                Result entity = new Gson().fromJson(result, Result.class);
                if ( entity.getRet() == 0) {
                    // With ret 0, the server's msg is shown and the Result goes to view.onSuccess.
                    // Any other ret shows only msg.
                    Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT).show();
                    view.onSuccess((T) entity);
                } else {
                    Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissProgress();
                // String.valueOf makes a null exception message log as the text null.
                Log.e("mate",String.valueOf(response.getException().getMessage()));
                Toast.makeText(context, "提交错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts an empty body. The reply is only stored in hospitalData and nothing is passed to the
     * view, so showHospitalPicker is its only reader.
     */
    public void loadHospitals(String url){
        client.sendJson(url, "", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                hospitalData = new Gson().fromJson(data, HospitalEntities.class);
                if (hospitalData.getRet() == 0) {


                }else{
                    Toast.makeText(context, hospitalData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, String data) {
                // A non-empty body on the failure path also replaces hospitalData.
                if (data != null && !data.equals("")) {
                    hospitalData = new Gson().fromJson(data, HospitalEntities.class);
                    if (hospitalData.getRet() == 0) {

                    }
                }
            }
        }, false, "获取医院...", true);
    }


    /**
     * Asks for the examination types under proParentId. Both paths store the parsed reply in
     * examineData, and a ret of 0 also hands it to view.onExamineLoaded.
     */
    public void loadExamineTypes(String url, String proParentId){
        Map<String, String> params = new HashMap<>();
        params.put("proParentId", proParentId);
        String jsonParams = new Gson().toJson(params);
        client.sendJson(url, jsonParams, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                examineData = new Gson().fromJson(data, ExamineEntities.class);
                if (examineData.getRet() == 0) {
                    view.onExamineLoaded(examineData);
                }else{
                    Toast.makeText(context, examineData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, String data) {
                if (data != null && !data.equals("")) {
                    examineData = new Gson().fromJson(data, ExamineEntities.class);
                    if (examineData.getRet() == 0) {
                        view.onExamineLoaded(examineData);
                    }
                }
            }
        }, true, "请稍候...", false);
    }

    /**
     * Date picker limited to the next 30 days: 30 × 24 × 3600 × 1000 = 2,592,000,000 ms. That
     * exceeds the int maximum of 2,147,483,647, so the factors are long literals. Each bound calls
     * currentTimeMillis separately, so the bounds can differ by a few milliseconds.
     */
    public TimePickerDialog createDatePicker(OnDateSetListener listener){
        TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCallBack(listener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择上门日期")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 30l * 24l * 3600l * 1000l)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(context.getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(12)
                .build();
        return mDialogYearMonthDay;
    }

    /**
     * Uses the pattern yyyy-MM-dd in the device's default time zone: a four-digit year, then a
     * two-digit month and day.
     */
    public String formatDate(long millseconds) {
        return  new SimpleDateFormat("yyyy-MM-dd").format(new Date(millseconds));
    }

    /**
     * Needs a non-empty list stored by loadHospitals. Sheet item i shows the name of list entry i.
     */
    public void showHospitalPicker(final TextView textView) {

        if (hospitalData != null && hospitalData.getData() != null && hospitalData.getData().size() > 0) {
            ActionSheetDialog dialog = new ActionSheetDialog(context)
                    .builder().setCancelable(false).setTitle("选择医院").setTitleSize(16).setCanceledOnTouchOutside(false);
            for (int i = 0; i < hospitalData.getData().size(); i++) {
                dialog.addSheetItem(hospitalData.getData().get(i).getHName(), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The handler reads entry which-1, so which 1 selects the first
                                // hospital. The chosen name goes to both the field and the
                                // TextView.
                                selectedHospitalName = hospitalData.getData().get(which-1).getHName();
                                textView.setText(hospitalData.getData().get(which-1).getHName());
                            }
                        });
            }
            dialog.show();
        } else {
            Toast.makeText(context, "没有获取到可以预约的医院", Toast.LENGTH_SHORT).show();
        }
    }

    public int getExamineId() {
        return examineId;
    }

    public void setExamineId(int examineId) {
        this.examineId = examineId;
    }

    public void showExamineTypePicker(final TextView textView) {
            // examineData is null until loadExamineTypes has stored a response.
            if (examineData == null || examineData.getData() == null || examineData.getData().size() <= 0){
                Toast.makeText(context, "无法选择", Toast.LENGTH_SHORT).show();
                return;
            }else{

                ActionSheetDialog dialog = new ActionSheetDialog(context)
                        .builder().setCancelable(false).setTitle("检查类型").setTitleSize(16).setCanceledOnTouchOutside(false);
                for (int i = 0; i < examineData.getData().size(); i++) {
                    dialog.addSheetItem(examineData.getData().get(i).getProName(), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // proId is parsed as an int, so a non-numeric id throws
                                    // NumberFormatException at this point.
                                    setExamineId(Integer.parseInt(examineData.getData().get(which-1).getProId()));
                                    textView.setText(examineData.getData().get(which-1).getProName());
                                }
                            });
                }
                dialog.show();
            }
    }

    /**
     * Same request as AppointDetailsPresenter.submitPayment. Whatever text comes back reaches
     * view.onFailure, and the payment-error toast appears only when the transport fails.
     */
    public void submitPayment(String url, String body, String total_fee, String poid){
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
                view.onFailure(data);
            }

            @Override
            public void onFailure(Throwable t, String data) {
                Toast.makeText(context, "支付错误", Toast.LENGTH_SHORT).show();
            }
        }, true, "请稍后...", false);
    }

    /**
     * A new dialog is built only when none is showing. A second call during a request keeps the
     * first dialog and its message.
     */
    public void showProgress(Context context, String message) {
        if (progressDialog == null || ! progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * Clearing the field lets the next showProgress build a fresh dialog.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
