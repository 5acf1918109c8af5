/*
 * Presenter behind a patient profile screen, editing the profile with dialogs. Nickname, community
 * and gender edits each update the on-screen row, commit the new value to the user
 * SharedPreferences and then post a JSON change to the server through modifyPatientInfo. The local
 * value is written before the server answers and is not restored on failure. Avatar upload runs a
 * separate multipart request with its own progress dialog, saving the returned avatar only when
 * ret is 0. The class also builds the region and birth-year pickers and formats a picked time as a
 * year.
 */
package com.daldedex.patient.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.daldedex.patient.MyApplication;
import com.daldedex.patient.R;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.utils.ResponseUtils;
import com.daldedex.patient.view.MineCallbacks;
import com.daldedex.patient.widegt.CustomTextView;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * T is passed straight through to the MineCallbacks.View type; nothing in this class reads or
 * builds a T.
 */
public class PatientInfoPresenter2<T> extends BasePresenter<MineCallbacks.View<T>> {
    /**
     * The editor is shared by every handler and replaced by a fresh prefs.edit() before each
     * write, so each handler's changes are committed on their own.
     */
    SharedPreferences.Editor editor;
    private ProgressDialog progressDialog;
    /**
     * Array positions matter: index 0 and 1 are both the choice shown in the gender dialog and the
     * exact string saved and sent.
     */
    private String[] sexOptions = {"男", "女"};
    /**
     * Tracks the last selected gender index. editGender resets it from the row text each time
     * before showing the dialog.
     */
    int sexIndex = 0;
    SharedPreferences prefs;
    HttpRequester netRequest;
    Context context;

    /**
     * All later requests and dialogs use this context. prefs and netRequest are created once here
     * and reused for the presenter's lifetime.
     */
    public PatientInfoPresenter2(Context context, MineCallbacks.View<T> view) {
        prefs = context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        netRequest = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    //修改昵称
    public void editNickname(final CustomTextView item) {
        new CommonDialogBuilder(context)
                .builder()
                .setTitle("修改昵称")
                .setEditText(item.getRightTv())
                .showEditText()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The typed text is read from a static field on CommonDialogBuilder rather
                        // than from this dialog instance, so it holds whatever the most recent
                        // edit dialog stored there.
                        String text = CommonDialogBuilder.inputText;
                        item.setRightTv(text, null);
                        editor = prefs.edit();
                        editor.putString(Constants.KEY_PATIENT_NAME, text);
                        // commit writes synchronously, so the new name is on disk before the
                        // request below starts. A failed request leaves the edited local value in
                        // place.
                        editor.commit();
                        // The user id is passed as both subId and patientId, with the name in the
                        // fourth position. Every other field is "", which modifyPatientInfo leaves
                        // out of the request.
                        modifyPatientInfo("https://server.example/chief/modPatient.php", Constants.userId, Constants.userId, text, "", "", "", "", "");
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    //修改所在地
    public void editCommunity(final CustomTextView item) {
        new CommonDialogBuilder(context)
                .builder()
                .setTitle("修改小区")
                .setEditText(item.getRightTv())
                .showEditText()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = CommonDialogBuilder.inputText;
                        item.setRightTv(text, null);
                        editor = prefs.edit();
                        editor.putString(Constants.KEY_ADDRESS, text);
                        editor.commit();
                        // Only the last argument, patientAddress, is filled, so the request
                        // changes just the address. The value is stored locally under KEY_ADDRESS.
                        modifyPatientInfo("https://server.example/chief/modPatient.php", Constants.userId, Constants.userId, "", "", "", "", "", text);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    //修改性別
    public void editGender(final CustomTextView item) {
        // Only the exact text "男" selects index 0. Any other row text, including an empty one,
        // preselects index 1.
        if (item.getRightTv().equals("男")) {
            sexIndex = 0;
        } else {
            sexIndex = 1;
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle("性别选择");
        builder.setSingleChoiceItems(sexOptions, sexIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped position, 0 or 1, and is used to read sexOptions for the row
                // text, the stored value and the request alike.
                item.setRightTv(sexOptions[which], null);
                sexIndex = which;
                editor = prefs.edit();
                editor.putString(Constants.KEY_SEX, sexOptions[which]);
                editor.commit();
                // The dialog closes on the first tap, so each selection sends exactly one request.
                // Tapping the already selected item still sends one.
                dialog.dismiss();
                // The sex goes in the fifth position. For example, picking index 1 sends a body
                // with subId, patientId and patientSex set to "女".
                modifyPatientInfo("https://server.example/chief/modPatient.php", Constants.userId, Constants.userId, "",sexOptions[which], "", "", "", "");

            }
        });
        builder.show();
    }


    /**
     * 地址选择
     */
    public CityPicker createCityPicker() {
        // The picker starts at MyApplication.province and MyApplication.city. It is only built and
        // returned here, so the caller must show it and handle its result.
        return new CityPicker.Builder(context)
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
    }

    /**
     * 年份选择
     */
    public TimePickerDialog createTimePicker(OnDateSetListener listen) {
        return new TimePickerDialog.Builder()
                .setCallBack(listen)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择出生年份")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - (long) 1000 * 60 * 60 * 24 * 365 * 100)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis() - (long) 1000 * 60 * 60 * 24 * 365 * 40)
                .setThemeColor(context.getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(12)
                .build();
    }

    /**
     * subId and patientId are always sent. Each other field is added only when it is not "", so
     * callers pass "" to leave a field unchanged. A null argument throws NullPointerException at
     * its equals check, before any request is made.
     */
    public void modifyPatientInfo(final String url, String subId, String patientId, String patientName, String patientSex, String patientBirth, String patientProvince, final String patientCity, String patientAddress) {
        HashMap maps = new HashMap();
        maps.put("subId", subId);
        maps.put("patientId", patientId);
        if (!patientName.equals("")) {
            maps.put("patientName", patientName);
        }
        if (!patientSex.equals("")) {
            maps.put("patientSex", patientSex);
        }
        if (!patientBirth.equals("")) {
            maps.put("patientBirth", patientBirth);
        }
        if (!patientProvince.equals("")) {
            maps.put("patientProvince", patientProvince);
        }
        if (!patientCity.equals("")) {
            maps.put("patientCity", patientCity);
        }
        if (!patientAddress.equals("")) {
            maps.put("patientAddress", patientAddress);
        }
        // A raw HashMap is serialised as a flat JSON object of string pairs, and that string
        // becomes the request body passed to sendJson.
        String params = new Gson().toJson(maps);
        netRequest.sendJson(url, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The server's msg is shown whether ret is 0 or not. This callback changes no
                // local state, because the caller already committed the preference.
                Result result = new Gson().fromJson(response, Result.class);
                if (result.getRet() == 0) {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                // Only a generic failure message is shown here. The preference the caller already
                // committed is left as it is.
                Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
            }
        }, true, "正在修改...", false);
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(String url, String patientId, File file) {
        // The spinner appears before the request, and both onSuccess and onError hide it, so each
        // path that ends the request must call hideProgress.
        showProgress(context, "正在上传...");
        // Passing a File to params makes OkGo send the request as a multipart form, with the image
        // under patientAvatar.
        OkGo.<String>post(url)
                .params("patientId", patientId)
                .params("patientAvatar", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body goes through ResponseUtils.parseResponse before Gson reads it
                        // as a Result.
                        String data = ResponseUtils.parseResponse(response.body());
                        hideProgress();
                        Result result = new Gson().fromJson(data, Result.class);
                        if (result.getRet() == 0) {
                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                            editor = prefs.edit();
                            // The avatar value returned by the server is stored only when ret is
                            // 0. On any other ret, the saved avatar stays as it was.
                            editor.putString(Constants.KEY_AVATAR, result.getAvatari());
                            editor.commit();

                        } else {
                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        // super.onError runs first, then the spinner is dismissed, so a failed
                        // upload never leaves the dialog on screen.
                        super.onError(response);
                        hideProgress();
                        Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 日期格式转化
     */
    public String formatYear(long value) {
        // Only the year is kept, computed in the device's default time zone. A time close to New
        // Year can therefore give the neighbouring year, depending on the zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        Date date = new Date(value);
        return simpleDateFormat.format(date);
    }

    public void showProgress(Context context, String message) {
        // A new dialog is built only if none is showing. A second call during an upload keeps the
        // first dialog and its message.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {

            progressDialog.dismiss();
            // The reference is cleared so the next showProgress builds a fresh dialog with the
            // context it is given.
            progressDialog = null;
        }

    }
}
