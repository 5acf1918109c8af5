/*
 * Shows one appointment order, loaded by the poId extra, and lets the user pay through WeChat when
 * the order is an unpaid outpatient one. initData sets up the toolbar and the picture list,
 * onPostInit creates the presenter and starts the first load, and onSuccess fills every row and
 * refills the shared picture list. Tapping the right title text opens a confirm dialog, and its
 * positive button asks the presenter for payment. The reply arrives in onFailure, which builds a
 * PayReq and hands it to the WeChat API. The payPending flag links that hand-off to onResume,
 * which reloads the order once the user returns so the status shown is current.
 */
package com.daldedex.patient.ui.activity.mine;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.daldedex.patient.R;
import com.daldedex.patient.view.PhoneCallbacks;
import com.daldedex.patient.adapter.PicDetailsAdapter;
import com.daldedex.patient.presenter.AppointDetailsPresenter;
import com.daldedex.patient.entities.AppointDetailsEntities;
import com.daldedex.patient.entities.PicEntities;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.widegt.CustomTextView;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointDetailsAty extends BaseActivity implements PhoneCallbacks.View<AppointDetailsEntities> {

    @BindView(R.id.ct_Patient)
    CustomTextView mPatient;
    @BindView(R.id.ct_Hospital)
    CustomTextView mHospital;
    @BindView(R.id.ct_Specialist)
    CustomTextView mSpecialist;
    @BindView(R.id.ct_Time)
    CustomTextView mTime;
    @BindView(R.id.ct_AppointMan)
    CustomTextView mAppointMan;
    @BindView(R.id.ct_AppointPhone)
    CustomTextView mAppointPhone;
    @BindView(R.id.ct_BillId)
    CustomTextView mBillId;
    @BindView(R.id.ct_Status)
    CustomTextView mStatus;
    @BindView(R.id.tv_Describe)
    TextView mIllnessDescribe;
    @BindView(R.id.ct_illnessName)
    CustomTextView mIllnessName;
    @BindView(R.id.ct_illnessPlace)
    CustomTextView mIllnessPlace;
    @BindView(R.id.ct_PayTime)
    CustomTextView mPayTime;
    @BindView(R.id.ct_AppointCreat)
    CustomTextView mAppointCreat;
    @BindView(R.id.ct_Poid)
    CustomTextView mPoid;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.down_Scroll)
    NestedScrollView mScroll;

    /**
     * Adapter and picList share one list instance: onSuccess clears and refills picList, then
     * passes it back to the adapter.
     */
    PicDetailsAdapter picAdapter;
    AppointDetailsPresenter<AppointDetailsEntities> presenter;
    /**
     * Toolbar handle returned by initToolbar; onSuccess uses it to put the payment text on the
     * right of the title bar.
     */
    BaseActivity titleBar;
    /**
     * Value of the "type" extra. onSuccess compares it with "门诊" and "手术" to choose the status
     * table and date format, so it must be present before the first load returns.
     */
    String orderType;
    ArrayList<PicEntities> picList;
    /**
     * Used both to create the IWXAPI and to register it before each payment request is sent.
     */
    private final String appId = "YOUR_WECHAT_APP_ID";        // 微信支付的APP ID
    /**
     * Last loaded order. It stays null until onSuccess runs, and the patient row's click handler
     * checks for that before navigating.
     */
    AppointDetailsEntities.DataBean orderData;
    /**
     * Set when a PayReq is handed to WeChat, and cleared by onResume after it has triggered one
     * reload.
     */
    boolean payPending = false;


    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_appoint_details;
    }

    @Override
    public void initData() {
        titleBar = initToolbar(getIntent().getStringExtra("title"), true, true)
                .showLeftBack();

        orderType = getIntent().getStringExtra("type");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRv.setLayoutManager(linearLayoutManager);
        mRv.setHasFixedSize(true);
        // Nested scrolling is off, so the picture list scrolls with the enclosing NestedScrollView
        // rather than on its own.
        mRv.setNestedScrollingEnabled(false);

        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        picList = new ArrayList<>();
        picAdapter = new PicDetailsAdapter(this, R.layout.apt_pic_appoint_details, picList, mRv);
        mRv.setAdapter(picAdapter);

        mPatient.setFocusableInTouchMode(true);
        mPatient.requestFocus();

        setPatientClickListener();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both conditions are needed. payPending is only true after onFailure has sent a PayReq,
        // and the null check skips the reload until onPostInit has created the presenter. Clearing
        // the flag limits it to one reload per payment attempt.
        if (payPending && presenter != null) {

            presenter.loadAppointDetails("http://server.example/chief/getOrderDetail.php", getIntent().getStringExtra("poId"));
            payPending = false;
        }

    }

    /**
     * 就诊人信息点击
     */
    private void setPatientClickListener() {
        mPatient.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                // Taps before the first successful load are ignored, because there is no patient
                // id yet.
                if (orderData == null) return;
                navigateWithIntent(new Intent(AppointDetailsAty.this, PatientDetailsAty.class)
                        .putExtra("patientId", orderData.getPatientId())
                        .putExtra("from", "details"));
            }
        });

    }

    @Override
    public void onPostInit() {
        super.onPostInit();

        // The presenter is created here, after the base activity's post-init step, and onResume's
        // null check relies on that.
        presenter = new AppointDetailsPresenter<>(this, this);
        presenter.loadAppointDetails("http://server.example/chief/getOrderDetail.php", getIntent().getStringExtra("poId"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(AppointDetailsEntities entities) {

        AppointDetailsEntities.DataBean data = entities.getData();
        this.orderData = data;

        mPatient.setRightTv(data.getPatientName(), null);
        mSpecialist.setRightTv(data.getDName(), null);
        // Outpatient orders use ORDER_STATUS and show the pay-time row with the full order date.
        // Surgery orders use SURGERY_STATUS, hide the pay-time row and keep only the text before
        // the first space of the date. The status string is parsed as an index, so "2" selects
        // entry 2; it must be a decimal number within the table's range. Any other order type
        // leaves the status and time rows unset.
        if (orderType.equals("门诊")) {
            mStatus.setRightTv(Constants.ORDER_STATUS[Integer.parseInt(data.getStatus())], null);
            mPayTime.setVisibility(View.VISIBLE);
            mTime.setRightTv(data.getOrderDate(), null);
        } else if (orderType.equals("手术")) {
            mStatus.setRightTv(Constants.SURGERY_STATUS[Integer.parseInt(data.getStatus())], null);
            mPayTime.setVisibility(View.GONE);
            mTime.setRightTv(data.getOrderDate().split(" ")[0], null);
        }
        mBillId.setRightTv(data.getOrderNum(), null);
        mPoid.setRightTv(data.getPoId(), null);
        mAppointCreat.setRightTv(data.getGenOrderTime(), null);
        mPayTime.setRightTv(data.getPayTime(), null);
        mAppointMan.setRightTv(data.getSubName(), null);
        mAppointPhone.setRightTv(data.getSubPhone(), null);
        mIllnessName.setRightTv(data.getSicknessName(), null);
        mIllnessPlace.setRightTv(data.getSicknessLocation(), null);
        mHospital.setRightTv(data.getOrderHospitalName(), null);
        mIllnessDescribe.setText(data.getSicknessDescribe());

        String pStatus = data.getStatus();
        // The WeChat Pay text goes into the title bar only for an outpatient order whose status
        // string is exactly "1".
        if (pStatus.equals("1") && orderType.equals("门诊")) {
            titleBar.setRightTextColor("微信支付", R.color.white);
        }

        // Image URLs are relative and get the server base put in front of them. imgDescribe is
        // read by the same index, so it must hold at least as many entries as imgUrl. Clearing
        // first keeps a reload from appending duplicates.
        picList.clear();
        for (int i = 0; i < data.getImgUrl().size(); i++) {
            picList.add(new PicEntities("http://server.example/chief/" + data.getImgUrl().get(i), data.getImgDescribe().get(i)));
        }
        picAdapter.updateData(picList);
    }

    @Override
    public void clickBack() {
        // Both the toolbar back and the system back report RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.clickBack();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onRightTextClick(TextView mRightTv) {
        super.onRightTextClick(mRightTv);

        // Confirm sends a payment request for this poId through the presenter. Cancel reports
        // RESULT_OK and closes the whole screen, not just the dialog.
        CommonDialogBuilder dialog = new CommonDialogBuilder(this);
        dialog.builder().setTitle("温馨提示").setMessage("请您支付定金，您看病时候可以试用定金支付").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                presenter.submitPayment("https://server.example/chief/Pay/WePay.php",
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
    public void onFailure(String s) {
        // The reply to submitPayment arrives here as a JSON string of WeChat pay parameters.
        // payPending is set before parsing, so even a reply that cannot be parsed leads to one
        // reload when the activity resumes.
        payPending = true;

        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, appId);
        msgApi.registerApp(appId);
        // Every key must be present. A missing one throws JSONException, which skips sendReq and
        // shows the payment error toast.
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
