/*
 * Books an examination for a chosen patient and then offers a deposit payment. The caller passes
 * the examination item as the "item" extra. onPostInit loads hospitals and examination types, and
 * the form is filled from MinePatientAty (request 1), the date picker and the presenter's pickers.
 * Submitting from the toolbar calls submitAppointment, and onSuccess asks whether to pay;
 * confirming calls submitPayment. A broadcast receiver registered in initData closes the screen
 * with RESULT_OK when a payment broadcast arrives, and onDestroy unregisters it.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.daldedex.patient.R;
import com.daldedex.patient.presenter.AppointmentPresenter;
import com.daldedex.patient.view.ExamineCallbacks;
import com.daldedex.patient.entities.Contact;
import com.daldedex.patient.entities.ExamineEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.Constants;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class AddExamineAty extends BaseActivity implements com.jzxiang.pickerview.listener.OnDateSetListener, ExamineCallbacks.View<Result> {
    @BindView(R.id.tv_Patient)
    TextView mPatient;
    @BindView(R.id.tv_Sex)
    TextView mSex;
    @BindView(R.id.et_illnessName)
    EditText mIllnessName;
    @BindView(R.id.et_illnessPlace)
    EditText mIllnessPlace;
    @BindView(R.id.tv_Time)
    TextView mTime;
    @BindView(R.id.tv_Hospital)
    TextView mHospital;
    @BindView(R.id.tv_ExamineType)
    TextView mExamineType;
    /**
     * Set only when a contact returns from MinePatientAty: "2" when the contact id equals
     * Constants.userId, otherwise "3"; both stay null until then and are sent as null if the form
     * is submitted first.
     */
    String patientType;
    String contactId;
    TimePickerDialog datePicker;
    Contact selectedContact;
    AppointmentPresenter<Result> examinePresenter;
    /**
     * Read from the "item" extra; onPostInit uses its project id and onExamineLoaded falls back to
     * it, so the caller must supply it or both calls throw on null.
     */
    ExamineEntities.DataBean examineData;
    /**
     * Used in onFailure to create and register the IWXAPI instance that sends the payment request.
     */
    private final String wxAppId = "YOUR_WECHAT_APP_ID";

    @Override
    public int getLayoutId() {
        return R.layout.aty_add_examine;
    }

    @Override
    public void initData() {
        initToolbar("预约检查", true, true)
                .showLeftBack()
                .setRightTextColor("提交", R.color.white);
        examineData = getIntent().getParcelableExtra("item");
        // The receiver registered here is the one onDestroy unregisters; registering it once per
        // activity keeps the pair balanced.
        payResultReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.daldedex.patient.wx");
        registerReceiver(payResultReceiver, intentFilter);
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        examinePresenter = new AppointmentPresenter<>(this, this);
        // Hospitals and examination types are requested up front so the row pickers have data; the
        // type request carries the project id of the passed item.
        examinePresenter.loadHospitals("http://api.example/chief/getOrderHospital.php");//加载医院
        datePicker = examinePresenter.createDatePicker(this);
        examinePresenter.loadExamineTypes("http://api.example/chief/getProject.php", examineData.getProId());
    }

    @Override
    public void onRightTextClick(TextView textView) {
        super.onRightTextClick(textView);
        // Sends what the form shows: hospital, illness name and place and the date text are read
        // from the views, and the presenter's examination id is turned into a string.
        examinePresenter.submitAppointment("https://api.example/chief/projectOrder.php",
                contactId,
                Constants.userId,
                mHospital.getText().toString(),
                patientType,
                mIllnessName.getText().toString(),
                mIllnessPlace.getText().toString(),
                mTime.getText().toString(),
                examinePresenter.getExamineId() + "");
    }

    @OnClick({R.id.ll_Patient, R.id.ll_Time, R.id.ll_Hospital, R.id.ll_ExamineType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_Patient:
                // Request code 1 is handled in onActivityResult, which fills patient and sex and
                // sets patientType.
                navigateForResult(new Intent(this, MinePatientAty.class), 1);
                break;
            case R.id.ll_Time:
                datePicker.show(getSupportFragmentManager(), "all");
                break;
            case R.id.ll_Hospital:
                examinePresenter.showHospitalPicker(mHospital);
                break;
            case R.id.ll_ExamineType:
                examinePresenter.showExamineTypePicker(mExamineType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(final Result result) {
        // A successful appointment offers the deposit: confirm requests payment for the order id
        // in result, and cancel reports RESULT_OK and closes without paying.
        new CommonDialogBuilder(this).builder()
                .setTitle("温馨提示")
                .setMessage("请您支付定金，您看病时候可以试用定金支付")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        examinePresenter.submitPayment("https://api.example/chief/Pay/WePay.php",
                                "预约预付费",
                                "2000",
                                result.getPoId());
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setResult(RESULT_OK);
                        finishWithTransition();
                    }
                }).show();
    }

    @Override
    public void onExamineLoaded(ExamineEntities examineEntities) {
        // A non-empty list preselects its first entry, and an empty one falls back to the passed
        // item; both ids go through Integer.parseInt, so a non-numeric id throws
        // NumberFormatException.
        if (examineEntities.getData().size() > 0) {
            mExamineType.setText(examineEntities.getData().get(0).getProName());
            examinePresenter.setExamineId(Integer.parseInt(examineEntities.getData().get(0).getProId()));
        } else {
            mExamineType.setText(examineData.getProName());
            examinePresenter.setExamineId(Integer.parseInt(examineData.getProId()));
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        mTime.setText(examinePresenter.formatDate(millseconds));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The contact comes back under the same "item" key as the incoming extra; a null
                // id would make the equals check throw.
                selectedContact = data.getParcelableExtra("item");
                contactId = selectedContact.getId();
                mPatient.setText(selectedContact.getName());
                mSex.setText(selectedContact.getSex());
                if (contactId.equals(Constants.userId))
                    patientType = "2";
                else
                    patientType = "3";
            }
        }
    }

    @Override
    public void onFailure(String s) {
        // s is parsed as a JSON object holding appid, partnerid, prepayid, noncestr, timestamp,
        // package and sign, which are copied into a PayReq and sent through the WeChat SDK; text
        // that is not such an object, or lacks one of these keys, ends in the catch and shows
        // 支付错误.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, wxAppId);
        msgApi.registerApp(wxAppId);
        try {
            JSONObject object = new JSONObject(s);
            PayReq request = new PayReq();
            request.appId = object.getString("appid");
            request.partnerId = object.getString("partnerid");
            request.prepayId = object.getString("prepayid");
            request.nonceStr = object.getString("noncestr");
            request.timeStamp = object.getString("timestamp");
            request.packageValue = object.getString("package");
            request.sign = object.getString("sign");
            request.extData = "app data";
            msgApi.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
        }
    }

    PayResultReceiver payResultReceiver;

    /**
     * Any broadcast with the action registered in initData is treated as a finished payment: the
     * activity reports RESULT_OK and closes, and the Intent contents are not checked.
     */
    class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AddExamineAty.this.setResult(RESULT_OK);
            finishWithTransition();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches registerReceiver in initData; a receiver left registered would outlive the
        // activity, and unregistering it twice would throw.
        unregisterReceiver(payResultReceiver);
    }
}
