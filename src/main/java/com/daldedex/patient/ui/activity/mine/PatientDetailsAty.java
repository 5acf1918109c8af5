/*
 * Shows one patient's details, loaded by the "patientId" extra, in a mode picked by the "from"
 * extra. With "mine", the name, sex, age, area and community rows open presenter dialogs or
 * pickers. With "details", only the health-record row reacts, and the other rows hide their right
 * icons. Any other value, or none, leaves every row without a listener. onPostInit builds the
 * presenter, loads the data and creates both pickers. onSuccess fills the rows and keeps the
 * record for health-record navigation, and each picker callback shows the choice and sends it
 * through modifyPatient.
 */
package com.daldedex.patient.ui.activity.mine;

import android.content.Intent;

import butterknife.BindView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.daldedex.patient.R;
import com.daldedex.patient.view.SearchCallbacks;
import com.daldedex.patient.presenter.PatientInfoPresenter;
import com.daldedex.patient.entities.PatientDetails;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.widegt.CustomTextView;

/**
 * 患者详情
 */
public class PatientDetailsAty extends BaseActivity implements
        OnDateSetListener, com.lljjcoder.citypickerview.widget.CityPicker.OnCityItemClickListener, SearchCallbacks.DetailsView<PatientDetails> {
    @BindView(R.id.ct_Phone)
    CustomTextView mPhone;
    @BindView(R.id.ct_Name)
    CustomTextView mName;
    @BindView(R.id.ct_Sex)
    CustomTextView mSex;
    @BindView(R.id.ct_Age)
    CustomTextView mAge;
    @BindView(R.id.ct_Area)
    CustomTextView mArea;
    @BindView(R.id.ct_Health)
    CustomTextView mHealth;
    @BindView(R.id.ct_HousingEstate)
    CustomTextView mHousingEstate;

    /**
     * Created from the presenter in onPostInit, with this activity as its item listener.
     */
    com.lljjcoder.citypickerview.widget.CityPicker areaPicker;

    PatientInfoPresenter<PatientDetails> presenter;
    String from;
    TimePickerDialog datePicker;
    /**
     * Null until onSuccess runs, so health-record taps before the first load do nothing.
     */
    PatientDetails.DataBean patientData;

    /**
     * Set from the city picker's selection in onSelected.
     */
    String province;
    String city;
    String district;

    @Override
    public int getLayoutId() {
        return R.layout.aty_patient_details;
    }

    @Override
    public void initData() {
        initToolbar("患者详情", true, true).showLeftBack();
        from = getIntent().getStringExtra("from");

        // This placeholder shows only until onSuccess overwrites it with the loaded sex.
        mSex.setRightTv("男", null);

        mPhone.setFocusableInTouchMode(true);
        mPhone.requestFocus();

        // The null checks guard the equals calls when the extra is absent.
        if (from != null && from.equals("mine")) {
            bindClickListeners();
        } else if (from != null && from.equals("details")) {

            // In this mode the health record opens with from set to "details", unlike the "mine"
            // listener, which adds no from extra.
            mHealth.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
                @Override
                public void onTextViewClick() {
                    super.onTextViewClick();
                    if (patientData == null) return;
                    navigateWithIntent(new Intent(PatientDetailsAty.this, PatientHealthRecordAty.class)
                            .putExtra("pId", patientData.getPatientId())
                            .putExtra("from", "details"));
                }
            });

            // These are the five rows that become editable in "mine" mode, and here they get no
            // listener.
            mName.hideRightIv();
            mSex.hideRightIv();
            mAge.hideRightIv();
            mArea.hideRightIv();
            mHousingEstate.hideRightIv();
        }
    }

    /**
     * These listeners use presenter, datePicker and areaPicker, which exist only after onPostInit,
     * so taps must come after it.
     */
    private void bindClickListeners() {
        mName.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                presenter.showNameDialog(mName);
            }
        });

        mSex.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                presenter.showGenderDialog(mSex);
            }
        });

        mAge.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                datePicker.show(getSupportFragmentManager(), "all");
            }
        });

        mArea.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                areaPicker.show();
            }
        });

        mHousingEstate.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                presenter.showCommunityDialog(mHousingEstate);
            }
        });

        mHealth.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                if (patientData == null) return;
                navigateWithIntent(new Intent(PatientDetailsAty.this, PatientHealthRecordAty.class)
                        .putExtra("pId", patientData.getPatientId()));
            }
        });
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        presenter = new PatientInfoPresenter<>(this, this);
        // Writing the literal first keeps the check free of null errors when there is no from
        // extra.
        if ("mine".equals(from)) {
            // In "mine" mode only, sendChanges gets the patient id before the details load.
            presenter.sendChanges(getIntent().getStringExtra("patientId"));
        }

        // The same "patientId" extra drives the load in both modes.
        presenter.loadPatientInfo("http://server.example/chief/getPatientById.php",
                getIntent().getStringExtra("patientId"));

        // Both pickers come from the presenter, so they must be created after it.
        datePicker = presenter.createBirthPicker(this);
        areaPicker = presenter.createCityPicker();
        areaPicker.setOnCityItemClickListener(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onSuccess(PatientDetails result) {
        // Only the first entry of the returned data list is shown and kept.
        patientData = result.getData().get(0);
        mPhone.setRightTv(patientData.getPatientPhone(), null);
        mName.setRightTv(patientData.getPatientName(), null);
        mSex.setRightTv(patientData.getPatientSex(), null);
        // The area row shows the city alone, not the province or district.
        mArea.setRightTv(patientData.getPatientCity(), null);
        mAge.setRightTv(patientData.getPatientBirth(), null);
        mHousingEstate.setRightTv(patientData.getPatientAddress(), null);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {
        // The same formatted year is shown on the age row and sent as modifyPatient's third
        // argument, with the other five arguments empty.
        mAge.setRightTv(presenter.formatYear(millSeconds), null);
        presenter.modifyPatient("", "", presenter.formatYear(millSeconds), "", "", "");
    }

    @Override
    public void onSelected(String... areas) {
        // The picker's values are read by position as province, city and district, so at least
        // three are expected.
        province = areas[0];
        city = areas[1];
        district = areas[2];
        mArea.setRightTv(areas[1], null);
        // Province and city go in the fourth and fifth slots, and the remaining four arguments are
        // empty strings.
        presenter.modifyPatient("", "", "", province, city, "");
    }

    @Override
    public void onCancel() {

    }
}
