/*
 * Drives the appointment form: it fetches an expert's bookable time slots and the hospital list,
 * shows them as pick sheets, builds a date picker and formats dates, posts the booking with
 * optional images, and can request a payment. The slot and hospital replies are cached in
 * appointTimeData and hospitalData. loadAppointTimes and loadHospitals have to finish before
 * showTimeSheet or showHospitalSheet can list anything; until then those methods only show a
 * toast. Picking a slot stores its id in timeId, which submitAppointment sends later. The submit
 * call wraps its request in showProgress and dismissProgress.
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
import com.daldedex.patient.entities.AppointTimeEntities;
import com.daldedex.patient.entities.HospitalEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.utils.ResponseUtils;
import com.daldedex.patient.view.PasswordCallbacks;
import com.matesofts.matecommon.commondialog.ActionSheetDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * T is only carried through to the view type. Results reach the view through raw-typed casts of
 * view, so the generic type is not checked there.
 */
public class AppointPresenter<T> extends BasePresenter<PasswordCallbacks.View<T>> {

    Context context;
    HttpRequester httpClient;
    /**
     * Last parsed time-slot reply. It stays null until loadAppointTimes gets an answer, and
     * showTimeSheet and its click handlers read it.
     */
    AppointTimeEntities appointTimeData;
    /**
     * Last parsed hospital reply. It stays null until loadHospitals gets an answer, and
     * showHospitalSheet reads it.
     */
    HospitalEntities hospitalData;
    /**
     * Id of the chosen slot. It starts empty, so submitAppointment leaves orderTimeId out of the
     * request until a slot is picked or setTimeId is called.
     */
    String timeId;
    /**
     * Name of the hospital last picked in showHospitalSheet.
     */
    String hospitalName;
    /**
     * The spinner on screen, or null once dismissProgress has closed it.
     */
    private ProgressDialog progressDialog;

    public AppointPresenter(Context context, PasswordCallbacks.View<T> view) {
        super();
        timeId = "";
        httpClient = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    /**
     * Posts the booking as form parameters through OkGo. A null or empty orderHospitalName is left
     * out, and so are empty image lists. Both lists must be non-null, because size() is called on
     * them. On ret 0 the server message is toasted and the parsed Result goes to the view's
     * onSuccess. Any other ret only toasts the message.
     */
    public void submitAppointment(String url, String patientId, String expertId, String subId,
                                  String orderHospitalName, String orderType, String subType,
                                  String sicknessName, String sicknessLocation,
                                  String sicknessDescribe, String orderDate, String orderTimeId,
                                  ArrayList<File> imgUrls, ArrayList<String> imgDescribes) {
        // The spinner is shown before the request and dismissed in both onSuccess and onError, so
        // a finished request always closes it.
        showProgress(context, "请稍候...");
        PostRequest<String> request = OkGo.post(url);
        request.params("patientId", patientId);
        request.params("expertId", expertId);
        request.params("subId", subId);
        if (orderHospitalName != null && !orderHospitalName.equals("")) {
            request.params("orderHospitalName", orderHospitalName);
        }
        request.params("orderType", orderType);
        request.params("subType", subType);
        request.params("sicknessName", sicknessName);
        request.params("sicknessLocation", sicknessLocation);
        request.params("sicknessDescribe", sicknessDescribe);
        request.params("orderDate", orderDate);
        // the time slot id is only sent once one was picked in the time sheet
        if (timeId != null && !timeId.equals("")) {
            request.params("orderTimeId", timeId);
        }
        // Descriptions go in as URL parameters under imgDescribe[] and files as file parameters
        // under imgUrl[]. Each is added only when its list has entries, so an empty list adds no
        // key at all.
        if (imgDescribes.size() > 0) {
            request.addUrlParams("imgDescribe[]", imgDescribes);
        }
        if (imgUrls.size() > 0) {
            request.addFileParams("imgUrl[]", imgUrls);
        }

        request.execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The body goes through ResponseUtils.parseResponse before Gson
                                // reads it as a Result, and the parsed text is what gets logged.
                                String ret = ResponseUtils.parseResponse(response.body());
                                Log.e("beyond", ret);
                                dismissProgress();
                                Result result = new Gson().fromJson(ret, Result.class);
                                if (result.getRet() == 0) {
                                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    ((PasswordCallbacks.View) view).onSuccess(result);
                                } else {
                                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                dismissProgress();
                                // On error the exception message is logged and a fixed toast is
                                // shown. The view gets no call.
                                Log.e("PatientApp", response.getException().getMessage());
                                Toast.makeText(context, "预约错误", Toast.LENGTH_SHORT).show();
                            }
                        }

        );
    }

    /**
     * Asks for one expert's slots by sending {"Did": id} as JSON. The reply replaces
     * appointTimeData, and a non-zero ret toasts the server message. Nothing is listed here:
     * showTimeSheet reads the cached data when the user opens the sheet.
     */
    public void loadAppointTimes(String url, String id) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("Did", id);
        String jsonString = new Gson().toJson(values);
        httpClient.sendJson(url, jsonString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                appointTimeData = new Gson().fromJson(data, AppointTimeEntities.class);
                if (appointTimeData.getRet() != 0) {
                    Toast.makeText(context, appointTimeData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String error_msg) {
                // Non-empty failure text is also parsed into appointTimeData, so a sheet opened
                // later lists whatever that text held.
                if (error_msg != null && !error_msg.equals("")) {
                    appointTimeData = new Gson().fromJson(error_msg, AppointTimeEntities.class);
                    if (appointTimeData.getRet() == 0) {

                    }
                }
            }
        }, false, "获取文章...", true);
    }

    /**
     * Requests the hospital list with an empty body. The reply is kept in hospitalData for
     * showHospitalSheet, and a non-zero ret toasts the server message.
     */
    public void loadHospitals(String url) {
        String param = "";
        httpClient.sendJson(url, param, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                hospitalData = new Gson().fromJson(data, HospitalEntities.class);
                if (hospitalData.getRet() != 0) {
                    Toast.makeText(context, hospitalData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String error_msg) {
                // Non-empty failure text is parsed into hospitalData in the same way.
                if (error_msg != null && !error_msg.equals("")) {
                    hospitalData = new Gson().fromJson(error_msg, HospitalEntities.class);
                    if (hospitalData.getRet() == 0) {

                    }
                }
            }
        }, false, "获取医院...", true);
    }

    /**
     * Builds a year-month-day picker but does not show it. The range runs from now to 30 days
     * ahead, the wheel starts on today, and the chosen date reaches the given listener.
     */
    public TimePickerDialog createTimePicker(OnDateSetListener callback) {
        // The upper bound adds 30 * 24 * 3600L * 1000L = 2,592,000,000 ms. The L suffix makes the
        // product a long; in int arithmetic the same value would exceed 2,147,483,647 and wrap.
        TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCallBack(callback)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择上门日期")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 30 * 24 * 3600L * 1000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(context.getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(12)
                .build();
        return mDialogYearMonthDay;
    }

    public String getTimeId() {
        return timeId;
    }

    /**
     * Sets or clears the slot id that submitAppointment sends. An empty string keeps orderTimeId
     * out of the request.
     */
    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    /**
     * Lists each cached slot as one sheet item: date, tDate, am/pm and time, with the hospital
     * name on a second line. Choosing an item stores its Tid in timeId. It also writes the same
     * fields into tvAppointTime on a single line, with a space in place of the newline.
     */
    public void showTimeSheet(TextView tvAppointTime) {
        // If no reply has been loaded, or the slot list is empty, only a toast is shown.
        if (appointTimeData != null && appointTimeData.getData().size() > 0) {
            ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
                    .setCancelable(false)
                    .setTitle("预约时间")
                    .setTitleSize(16)
                    .setLineSpacing(1.5f)
                    .setCanceledOnTouchOutside(false);
            // Items are added in list order, which is what lets the click handler find the slot by
            // its position in the sheet.
            for (int i = 0; i < appointTimeData.getData().size(); i++) {
                final AppointTimeEntities.DataBean dataBean = appointTimeData.getData().get(i);
                dialog.addSheetItem(dataBean.getDate() + " " + dataBean.getContent().getTDate() +
                                " " + dataBean.getContent().getTAmPm() +
                                " " + dataBean.getContent().getTime() + "\n" + dataBean.getContent().getHName(),
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // sheet items are numbered from 1
                                AppointTimeEntities.DataBean selectData = appointTimeData.getData().get(which - 1);
                                // This Tid is the value submitAppointment later sends as
                                // orderTimeId.
                                timeId = selectData.getContent().getTid();
                                tvAppointTime.setText(selectData.getDate() + " " + selectData.getContent().getTDate() +
                                        " " + selectData.getContent().getTAmPm() +
                                        " " + selectData.getContent().getTime() + " " + selectData.getContent().getHName());
                            }
                        });
            }
            dialog.show();
        } else {
            Toast.makeText(context, "该专家没有提供出诊时间", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Lists each cached hospital by name. A pick stores the name in hospitalName and shows it in
     * tvHospital, using the same position lookup as showTimeSheet. With no data, or an empty list,
     * only a toast is shown.
     */
    public void showHospitalSheet(TextView tvHospital) {
        if (hospitalData != null && hospitalData.getData().size() > 0) {
            ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
                    .setCancelable(false)
                    .setTitle("选择医院")
                    .setTitleSize(16)
                    .setCanceledOnTouchOutside(false);
            for (int i = 0; i < hospitalData.getData().size(); i++) {
                final HospitalEntities.DataBean dataBean = hospitalData.getData().get(i);
                dialog.addSheetItem(dataBean.getHName(),
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                hospitalName = hospitalData.getData().get(which - 1).getHName();
                                tvHospital.setText(hospitalData.getData().get(which - 1).getHName());
                            }
                        });
            }
            dialog.show();
        } else {
            Toast.makeText(context, "没有获取到可以预约的医院", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Formats the millis as yyyy-MM-dd in the device's default time zone; for example, 0 gives
     * 1970-01-01 when that zone is UTC. A new SimpleDateFormat is made on each call.
     */
    public String formatDate(long millseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(millseconds));
    }

    /**
     * Sends body, total_fee and poid as a JSON map. On success the reply text, unparsed, is handed
     * to the view's onFailure. A failed request only shows a fixed toast.
     */
    public void requestPayment(String url, String title, String price, String poId) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("body", title);
        values.put("total_fee", price);
        values.put("poid", poId);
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
        }, true, "请稍后...", false);
    }

    /**
     * A new dialog is created only when none is showing. A second call while one is up keeps the
     * first dialog and its message. requestWindowFeature has to run before show, because window
     * features must be set before the dialog's content is built.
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

    /**
     * The reference is cleared after dismissing, so the next showProgress builds a fresh dialog.
     * With nothing showing, this call does nothing.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
