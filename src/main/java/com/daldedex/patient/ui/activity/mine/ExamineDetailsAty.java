/*
 * Shows the details of one examination order, loaded by the poId extra, and offers WeChat payment
 * when its status is "1". onPostInit creates the presenter and requests the detail. onSuccess
 * stores the whole response and fills each row. The right title text opens a confirm dialog that
 * requests payment through the presenter. The payment reply reaches onFailure, which turns it into
 * a PayReq for WeChat and sets payPending so that onResume reloads the detail once the user
 * returns.
 */
package com.daldedex.patient.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.daldedex.patient.R;
import com.daldedex.patient.view.ScoreCallbacks;
import com.daldedex.patient.presenter.ExamineDetailPresenter;
import com.daldedex.patient.entities.ExamineDetailsEntities;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.widegt.CustomTextView;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamineDetailsAty extends BaseActivity implements ScoreCallbacks.View<ExamineDetailsEntities> {

    @BindView(R.id.ct_Patient)
    CustomTextView mPatient;
    @BindView(R.id.ct_Hospital)
    CustomTextView mHospital;
    @BindView(R.id.ct_Specialist)
    CustomTextView mSpecialist;
    @BindView(R.id.ct_SpecialistPhone)
    CustomTextView mSpecialistPhone;
    @BindView(R.id.ct_BillId)
    CustomTextView mBillId;
    @BindView(R.id.ct_Status)
    CustomTextView mStatus;
    @BindView(R.id.ct_ObjName)
    CustomTextView mObjName;
    @BindView(R.id.ct_illnessName)
    CustomTextView mIllnessName;
    @BindView(R.id.ct_illnessPlace)
    CustomTextView mIllnessPlace;
    @BindView(R.id.ct_Time)
    CustomTextView mTime;
    @BindView(R.id.ct_PayTime)
    CustomTextView mPayTime;
    @BindView(R.id.ct_AppointCreat)
    CustomTextView mAppointCreat;
    @BindView(R.id.ct_Poid)
    CustomTextView mPoid;

    ExamineDetailPresenter<ExamineDetailsEntities> presenter;
    /**
     * Holds the whole last response. The patient row reads its patient id from here, so taps
     * before the first load are ignored.
     */
    ExamineDetailsEntities details;
    BaseActivity titleBar;
    /**
     * Creates and registers the IWXAPI used for each payment request.
     */
    private final String appId = "YOUR_WECHAT_APP_ID";        // 微信支付的APP ID
    /**
     * True from the moment a PayReq is handed over until onResume has reloaded once.
     */
    boolean payPending = false;

    @Override
    public int getLayoutId() {
        return R.layout.aty_examine_details;
    }

    @Override
    public void initData() {
        titleBar = initToolbar("检查详情", true, true)
                .showLeftBack();

        setPatientClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The presenter check skips the reload if onPostInit has not run yet. Clearing the flag
        // limits it to one reload per payment attempt.
        if (payPending && presenter != null) {

            presenter.loadExamineDetail("http://server.example/chief/getCheckDetail.php", getIntent().getStringExtra("poId"));
            payPending = false;
        }
    }

    @Override
    public void onPostInit() {
        super.onPostInit();

        // Created here, so onResume's null check covers any resume that happens before it exists.
        presenter = new ExamineDetailPresenter<>(this, this);
        presenter.loadExamineDetail("http://server.example/chief/getCheckDetail.php", getIntent().getStringExtra("poId"));
    }

    /**
     * 就诊人信息点击
     */
    private void setPatientClickListener() {
        mPatient.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                if (details == null) return;
                navigateWithIntent(new Intent(ExamineDetailsAty.this, PatientDetailsAty.class)
                        .putExtra("patientId", details.getData().getPatientId())
                        .putExtra("from", "details"));
            }
        });

    }

    @Override
    public void onSuccess(ExamineDetailsEntities entities) {
        details = entities;

        // There is no order-type check here: any examination whose status is exactly "1" gets the
        // payment text.
        if (entities.getData().getStatus().equals("1")) {
            titleBar.setRightTextColor("微信支付", R.color.white);
        }

        mPatient.setRightTv(entities.getData().getPatientName(), null);
        mTime.setRightTv(entities.getData().getOrderDate(), null);
        mHospital.setRightTv(entities.getData().getOrderHospitalName(), null);
        mSpecialist.setRightTv(entities.getData().getSubName(), null);
        mSpecialistPhone.setRightTv(entities.getData().getSubPhone(), null);
        mBillId.setRightTv(entities.getData().getOrderNum(), null);
        // The status string is parsed as an index into ORDER_STATUS, so "1" selects entry 1. A
        // non-numeric value, or one past the end of the table, throws here.
        mStatus.setRightTv(Constants.ORDER_STATUS[Integer.parseInt(entities.getData().getStatus())], null);
        mIllnessName.setRightTv(entities.getData().getSicknessName(), null);
        mIllnessPlace.setRightTv(entities.getData().getSicknessLocation(), null);
        mObjName.setRightTv(entities.getData().getProName(), null);
        mPoid.setRightTv(entities.getData().getPoId(), null);
        mAppointCreat.setRightTv(entities.getData().getGenOrderTime(), null);
        mPayTime.setRightTv(entities.getData().getPayTime(), null);
    }

    @Override
    public void onRightTextClick(TextView mRightTv) {
        super.onRightTextClick(mRightTv);

        // Confirm asks the presenter for a payment on this poId. Cancel reports RESULT_OK and
        // closes the screen.
        CommonDialogBuilder dialog = new CommonDialogBuilder(this);
        dialog.builder().setTitle("温馨提示").setMessage("请您支付定金，您看病时候可以试用定金支付").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                presenter .requestPayment("https://server.example/chief/Pay/WePay.php",
                        "预约预付费", "2000",
                        getIntent().getStringExtra("poId"));
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finishWithTransition();
            }
        }).show();
    }

    @Override
    public void clickBack() {
        // Both back paths report RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.clickBack();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onFailure(String s) {
        // Set before parsing, so a reload happens on resume even when the reply cannot be parsed.
        payPending = true;

        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, appId);
        msgApi.registerApp(appId);
        // The reply must be a JSON object with all seven keys. Any missing key throws
        // JSONException, so no request is sent and the payment error toast appears.
        try {
            JSONObject object = new JSONObject(s);

            PayReq payReq = new PayReq();
            payReq.appId = object.getString("appid");
            payReq.partnerId = object.getString("partnerid");
            payReq.prepayId = object.getString("prepayid");
            payReq.nonceStr = object.getString("noncestr");
            payReq.timeStamp = object.getString("timestamp");
            payReq.packageValue = object.getString("package");
            payReq.sign = object.getString("sign");
            payReq.extData = "app data";

            msgApi.sendReq(payReq);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
        }
    }

}
