/*
 * Loads a patient's details and drives the dialogs that edit them: name, gender, birth year,
 * region and community. Each confirming dialog first writes the new value into the given
 * CustomTextView, then calls modifyPatient with that one field filled and the others empty. Edits
 * are passed on only after sendChanges has created the PatientInfoPresenter2 that sends them;
 * before that, modifyPatient does nothing. The birth and city pickers are only built here, so
 * handling their choices is left to the caller.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.daldedex.patient.R;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.PatientDetails;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.view.SearchCallbacks;
import com.daldedex.patient.widegt.CustomTextView;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PatientInfoPresenter<T> extends BasePresenter<SearchCallbacks.View<T>> {
    Context context;
    HttpRequester httpClient;
    /**
     * Order matters: showGenderDialog maps the current label to index 0 or 1 of this array.
     */
    private String[] genders={"男","女"};
    int genderIndex;
    /** Set in the "mine" mode, where each confirmed change goes to the clinic for patientId. */
    PatientInfoPresenter2<T> modifier;
    String patientId;
    public PatientInfoPresenter(Context context, SearchCallbacks.View<T> view){
        httpClient=new HttpRequester(context);
        this.view=view;
        this.context=context;
    }
    public void loadPatientInfo(String url,String patientId) {
        Map<String,String> opts=new HashMap<>();
        opts.put("patientId",patientId);
        String params=new Gson().toJson(opts);
        httpClient.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PatientDetails details=new Gson().fromJson(result,PatientDetails.class);
                if (details.getRet()==0){
                    ((SearchCallbacks.View) view).onSuccess(details);
                }else {
                    Toast.makeText(context, details.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String result) {
                // A non-empty body on failure is still parsed and shown when ret is 0; otherwise
                // the failure is silent.
                if (result!=null&&!result.equals("")){
                    PatientDetails details=new Gson().fromJson(result,PatientDetails.class);
                    if (details.getRet()==0){
                        ((SearchCallbacks.View) view).onSuccess(details);
                    }
                }
            }
        },true,"获取患者...",true);
    }


    /**
     * Creates the sender with no view attached and records which patient later edits apply to;
     * calling it again replaces both.
     */
    public void sendChanges(String patientId) {
        this.modifier = new PatientInfoPresenter2<>(context, null);
        this.patientId = patientId;
    }

    /** Sends the non-empty fields, when the changes are sent at all. */
    public void modifyPatient(String name, String sex, String birth, String province, String city, String address) {
        if (modifier != null) {
            // The editing user is read from Constants.userId at the moment of each call, not
            // captured by sendChanges.
            modifier.modifyPatientInfo("https://server.example/chief/modPatient.php", Constants.userId, patientId,
                    name, sex, birth, province, city, address);
        }
    }

    public void showNameDialog(final CustomTextView textView) {
        new CommonDialogBuilder(context).builder()
                .setTitle("修改患者姓名")
                .setEditText(textView.getRightTv())
                .showEditText()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entered text is read from the static CommonDialogBuilder.inputText
                        // rather than from this dialog instance.
                        textView.setRightTv(CommonDialogBuilder.inputText,null);
                        modifyPatient(CommonDialogBuilder.inputText, "", "", "", "", "");
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
        }).show();
    }

    public void showGenderDialog(final CustomTextView textView) {
        // Only a label equal to genders[0] preselects index 0; anything else, including an empty
        // label, preselects index 1.
        if(textView.getRightTv().equals("男")){
            genderIndex=0;
        }else {
            genderIndex=1;
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle("性别选择");
        builder.setSingleChoiceItems(genders, genderIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen label is both shown and sent as the sex value, so the server receives
                // the same text the dialog lists.
                textView.setRightTv(genders[which],null);
                modifyPatient("", genders[which], "", "", "", "");
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public TimePickerDialog createBirthPicker(OnDateSetListener callBack) {
        // The range runs from 100 years of 365 days before now (31536000000 ms per year) up to
        // now, with 40 such years back preselected. For that default, 40 × 60 × 60 × 24 × 365 =
        // 1261440000 stays within int range before the multiply by 1000L makes it a long.
        return new TimePickerDialog.Builder()

                .setCallBack(callBack)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择出生年份")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 100 * 31536000000L)//开始
                .setMaxMillseconds( System.currentTimeMillis())//结束
                .setCurrentMillseconds( System.currentTimeMillis() - 40 * 60 * 60 * 24 * 365 * 1000L)//默认
                .setThemeColor(context.getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(12)
                .build();
    }

    public CityPicker createCityPicker() {
        // The region picker starts with empty province and city, shows seven rows, and wraps none
        // of its three wheels.
        return new CityPicker.Builder(context)
                .textSize(20)
                .title("所在地区")
                .titleBackgroundColor("#5D4037")
                .titleTextColor("#FFFFFF")
                .confirTextColor("#FFFFFF")
                .cancelTextColor("#FFFFFF").province("").city("").textColor(Color.parseColor("#5D4037"))
                .provinceCyclic(false).cityCyclic(false).districtCyclic(false).visibleItemsCount(7).itemPadding(10).build();
    }

    public void showCommunityDialog(final CustomTextView textView) {
        new CommonDialogBuilder(context).builder().setTitle("修改小区").setEditText(textView.getRightTv()).showEditText()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setRightTv(CommonDialogBuilder.inputText, null);
                        // The community text goes into the last modifyPatient slot, the address
                        // parameter.
                        modifyPatient("", "", "", "", "", CommonDialogBuilder.inputText);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    public String formatYear(long milliseconds) {
        // SimpleDateFormat uses the default time zone and locale, so the four-digit year follows
        // the device's zone; a new formatter is built on each call.
        SimpleDateFormat sf=new SimpleDateFormat("yyyy");
        return sf.format(new Date(milliseconds));
    }
}
