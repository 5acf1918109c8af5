/*
 * Backs a patient-entry form: it builds the region, birth-year and gender pickers and posts the
 * entered patient fields as JSON through HttpRequester. The gender picker keeps its choice in
 * selectedGender, so reopening it shows the last selection. On submit, a ret of 0 shows the
 * server's msg and passes the Result to view.onSuccess. Any other ret shows msg only, and a
 * transport failure shows a fixed toast.
 */
package com.daldedex.patient.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.daldedex.patient.MyApplication;
import com.daldedex.patient.R;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.ContactCallbacks;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PatientAddPresenter<T> extends BasePresenter<ContactCallbacks.View<T>> {

    HttpRequester client;

    ArrayList<String> photoPaths;

    Activity activity;

    Context context;

    /**
     * Labels indexed directly by the dialog position, 0 or 1.
     */
    private String[] genderNames = {"男","女"};

    /**
     * Index into genderNames. It is 0 until the user picks, so the first label starts checked.
     */
    int selectedGender;

    public PatientAddPresenter(Activity activity, Context context, ContactCallbacks.View<T> view){
        client = new HttpRequester(context);
        this.view = view;
        this.activity = activity;
        photoPaths = new ArrayList<>();
        this.context = context;
    }

    public void submitPatientInfo(String url, String patientPhone, String patientName, String relativeId, String patientSex, String patientBirth, String patientProvince, String patientCity, String patientArea, String patientAddress, String sicknessName, String sicknessLocation, String sicknessDescribe, ArrayList<File> files, ArrayList<String> photoPaths){
        Map<String, String> params = new HashMap<>();
        params.put("patientPhone", patientPhone);
        params.put("patientName", patientName);
        params.put("relativeId", relativeId);
        params.put("patientSex", patientSex);
        params.put("patientBirth", patientBirth);
        params.put("patientProvince", patientProvince);
        params.put("patientCity", patientCity);
        params.put("patientArea", patientArea);
        params.put("patientAddress", patientAddress);
        params.put("sicknessName", sicknessName);
        params.put("sicknessLocation", sicknessLocation);
        params.put("sicknessDescribe", sicknessDescribe);

        // The body is a flat JSON object made of the twelve string fields above.
        String jsonParams = new Gson().toJson(params);

        client.sendJson(url, jsonParams, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The success reply is read as a Result, which carries ret and msg.
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getRet() == 0){
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    // Unchecked cast: the view receives the Result typed as T.
                    view.onSuccess((T) result);
                }else{
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, String data) {
                // The failure body is not read; every transport failure shows the same text.
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
            }
        }, true, "请稍候...", false);

    }

    public CityPicker createCityPicker(){

        // The wheels start at MyApplication.province and MyApplication.city, and no district is
        // set here. Province, city and district wheels all stop at their ends instead of wrapping.
        CityPicker cityPicker = new CityPicker.Builder(context)
                .textSize(20)
                .title("所在地区")
                .titleBackgroundColor("#388E3C")
                .titleTextColor("#FFFFFF")
                .confirTextColor("#FFFFFF")
                .cancelTextColor("#FFFFFF")
                .province(MyApplication.province)
                .city(MyApplication.city)
                .textColor(Color.parseColor("#388E3C"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();

        return cityPicker;
    }

    /**
     * Year-only picker that spans the last 100 years and opens 40 years back. 100 × 365 days is
     * 3,153,600,000,000 ms and 40 × 365 days is 1,261,440,000,000 ms. Leap days are not counted,
     * so the bounds drift by about a day every four years.
     */
    public TimePickerDialog createBirthPicker(OnDateSetListener listener){
        TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCallBack(listener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择出生年份")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 100l * 365l * 24l * 3600l * 1000l)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis() - 40l * 365l * 24l * 3600l * 1000l)
                .setThemeColor(context.getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(12)
                .build();
        return mDialogYearMonthDay;
    }

    public void showGenderPicker(final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("性别选择");
        // The checked item starts at selectedGender. A tap writes the label to the TextView,
        // records which, and closes the dialog.
        builder.setSingleChoiceItems(genderNames, selectedGender, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(genderNames[which]);
                selectedGender = which;
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Keeps only the four-digit year in the default time zone, matching the year-only
     * createBirthPicker.
     */
    public String formatYear(long millseconds) {
        return  new SimpleDateFormat("yyyy").format(new Date(millseconds));
    }



}
