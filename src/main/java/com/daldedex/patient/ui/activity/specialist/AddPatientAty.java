/*
 * Collects a new patient's details and posts them to the add-patient endpoint. Name, phone and
 * community come from edit fields. Gender, birth date and region come from pickers that write into
 * the matching text views or into the province, city and district fields. The toolbar's right text
 * (提交) submits everything through the presenter, and onSuccess returns RESULT_OK and closes. The
 * presenter must be built in onPostInit before any row or the submit button is tapped, because
 * both dereference it.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.daldedex.patient.R;
import com.daldedex.patient.presenter.PatientAddPresenter;
import com.daldedex.patient.view.ContactCallbacks;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.utils.KeyboardUtils;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;

import java.io.File;
import java.util.ArrayList;

public class AddPatientAty extends BaseActivity implements OnDateSetListener, ContactCallbacks.View<Result> {
    String sexValue = "";
    String yearValue = "";
    String areaValue = "";
    /**
     * Filled only by the city picker callback; until a region is chosen they are null and are
     * submitted as null.
     */
    String province;
    String city;
    String district;
    @BindView(R.id.et_Name)
    EditText mName;
    @BindView(R.id.et_Phone)
    EditText mPhone;
    @BindView(R.id.tv_Sex)
    TextView mSex;
    @BindView(R.id.tv_Year)
    TextView mYear;
    @BindView(R.id.tv_Area)
    TextView mArea;
    @BindView(R.id.et_HousingEstate)
    EditText mHousingEstate;

    /**
     * Created empty in initData and passed as they stand with the submit call.
     */
    ArrayList<File> files;
    ArrayList<String> imagePaths;

    TimePickerDialog datePicker;
    PatientAddPresenter<Result> patientPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.aty_add_patient;
    }

    @Override
    public void initData() {
        initToolbar("新增患者", true, true).showLeftBack().setRightTextColor("提交", R.color.white);
        files = new ArrayList<>();
        bitmaps = new ArrayList<>();
        imagePaths = new ArrayList<>();
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        patientPresenter = new PatientAddPresenter<>(this, this, this);
        // The birth picker reports to onDateSet, which writes into mYear.
        datePicker = patientPresenter.createBirthPicker(this);
    }

    @Override
    public void onRightTextClick(TextView textView) {
        // The submitted gender and year are the texts shown in mSex and mYear, so whatever the
        // pickers display is what is sent; the region goes as three separate fields rather than
        // the displayed city.
        super.onRightTextClick(textView);
        //submit
        patientPresenter.submitPatientInfo("https://api.example/chief/addPatient.php",
                mPhone.getText().toString(),
                mName.getText().toString(),
                Constants.userId,
                mSex.getText().toString(),
                mYear.getText().toString(),
                province,
                city,
                district,
                mHousingEstate.getText().toString(),
                "",
                "",
                "",
                files,
                imagePaths);
    }

    @OnClick({R.id.ll_Sex, R.id.ll_Year, R.id.ll_Area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_Sex:
                // Hides any soft keyboard an edit field has opened before the picker appears.
                KeyboardUtils.hideKeyboard(this);
                patientPresenter.showGenderPicker(mSex);
                break;
            case R.id.ll_Year:
                datePicker.show(getSupportFragmentManager(), "all");
                break;
            case R.id.ll_Area:
                KeyboardUtils.hideKeyboard(this);
                // A new picker is created on every tap; its listener is attached after show() and
                // handles only the pick or cancel that follows.
                com.lljjcoder.citypickerview.widget.CityPicker cityPicker = patientPresenter.createCityPicker();
                cityPicker.show();
                cityPicker.setOnCityItemClickListener(new com.lljjcoder.citypickerview.widget.CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... cityInfo) {
                        // cityInfo needs at least three entries; the row shows only the city,
                        // while province, city and district are all kept for submission.
                        province = cityInfo[0];
                        city = cityInfo[1];
                        district = cityInfo[2];
                        mArea.setText(cityInfo[1]);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                new CommonDialogBuilder(this).builder().setTitle("图片描述").showEditText().setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       }
                }).show();
            }
            if (requestCode == 200) {
                new CommonDialogBuilder(this).builder().setTitle("图片描述").showEditText().setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      }
                }).show();
            }
        }
    }

    private ArrayList<Bitmap> bitmaps;

    @Override
    public void onSuccess(Result result) {
        // Reports RESULT_OK to the activity that started this one for a result, then closes.
        setResult(RESULT_OK);
        finishWithTransition();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        // Only the formatted text is kept; the raw milliseconds are not stored.
        mYear.setText(patientPresenter.formatYear(millseconds));
    }

}
