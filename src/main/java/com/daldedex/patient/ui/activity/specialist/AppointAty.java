/*
 * Collects an appointment with a specialist (patient, time, hospital, illness details and
 * captioned photos) and submits it through AppointPresenter. For type "1" it then offers a WeChat
 * deposit payment before closing with RESULT_OK. The specialist and the type come from the
 * launching intent, and the type decides the hospital row, the time picker and the payment step.
 * Form text survives recreation in three steps: onSaveInstanceState reads it from the views,
 * onPreCreate reads it back into fields, and initData pushes it into the views. The presenter is
 * created in onPostInit and must exist before any click, submit or state save, since all of them
 * call it.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.daldedex.patient.R;
import com.daldedex.patient.adapter.AppointAddPhotoAdapter;
import com.daldedex.patient.entities.AShareAddPhotoEntities;
import com.daldedex.patient.entities.Contact;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.entities.SpecialistEntities;
import com.daldedex.patient.presenter.AppointPresenter;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.view.PasswordCallbacks;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointAty extends BaseActivity implements OnDateSetListener, PasswordCallbacks.View<Result> {

    @BindView(R.id.tv_Patient)
    TextView mPatient;
    @BindView(R.id.tv_Sex)
    TextView mSex;
    @BindView(R.id.tv_Specialist)
    TextView mSpecialist;
    @BindView(R.id.tv_appointTime)
    TextView mAppointTime;
    @BindView(R.id.tv_Hospital)
    TextView mHospital;
    @BindView(R.id.et_illnessName)
    EditText mIllnessName;
    @BindView(R.id.et_illnessPlace)
    EditText mIllnessPlace;
    @BindView(R.id.et_Describe)
    EditText mDescribe;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_Hospital)
    LinearLayout mHospitalLayout;
    /**
     * Parcelable from the "item" extra. Its id goes with the time query and the order, and its
     * name fills the specialist row.
     */
    SpecialistEntities.DataBean specialist;
    /**
     * Compared against "1" and "2": "1" hides the hospital row and leads to payment after success,
     * and "2" uses the date dialog for the time.
     */
    String type;
    /**
     * Starts empty so submission always has a value. It is replaced by the id of the contact
     * chosen in the patient list.
     */
    String patientId = "";
    String timeId = "";
    String hospital = "";
    String pName = "";
    String pSex = "";
    String appointTime = "";
    String illnessName = "";
    String illnessPlace = "";
    String describeText = "";
    AppointPresenter<Result> presenter;
    Contact contact;
    TimePickerDialog timePicker;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    AppointAddPhotoAdapter photoAdapter;
    /**
     * Rows shown by the photo adapter. The last entry is always the add-photo placeholder made in
     * onPreCreate, and real photos are inserted before it.
     */
    ArrayList<AShareAddPhotoEntities> photoEntities;
    ArrayList<File> files;
    ArrayList<String> descriptions;
    ArrayList<Bitmap> bitmaps;
    /**
     * Set only when a patient is picked: "2" when that patient's id equals Constants.userId,
     * otherwise "3". It is null until a pick or a restore.
     */
    String subType;
    /**
     * Catches the payment-finished broadcast. It is registered in initData and unregistered in
     * onDestroy.
     */
    WxPayResultReceiver wxReceiver;

    private final String wxAppId = "YOUR_WX_APP_ID";

    InputMethodManager inputMethodManager;
    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        specialist = getIntent().getParcelableExtra("item");
        type = getIntent().getStringExtra("type");

        photoEntities = new ArrayList<>();
        // Seeds the list with the placeholder row, so an empty form still shows the add-photo
        // entry.
        photoEntities.add(new AShareAddPhotoEntities("添加图片"));
        // 如果异常关闭，则恢复
        if (savedInstanceState != null) {
            specialist = savedInstanceState.getParcelable("item");
            type = savedInstanceState.getString("type");

            patientId = savedInstanceState.getString("PatientId");
            pName = savedInstanceState.getString("pName");
            // The key must match the one written in onSaveInstanceState, spelling included, or the
            // sex text is lost on restore.
            pSex = savedInstanceState.getString("pSax");
            illnessName = savedInstanceState.getString("illnessName");
            illnessPlace = savedInstanceState.getString("illnessPlace");
            describeText = savedInstanceState.getString("describe");
            appointTime = savedInstanceState.getString("appointTime");
            hospital = savedInstanceState.getString("Hospital");
            timeId = savedInstanceState.getString("TimeId");
            subType = savedInstanceState.getString("subType");
            photoEntities.clear();
            // The restored list already holds its own trailing placeholder, because the whole list
            // was saved.
            photoEntities = savedInstanceState.getParcelableArrayList("data");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Text is read from the views rather than the fields, so edits made since the screen
        // loaded are saved. presenter.getTimeId requires onPostInit to have run.
        outState.putParcelable("item", specialist);
        outState.putString("type", type);
        outState.putString("subType", subType);
        outState.putString("PatientId", patientId);
        outState.putString("pName", mPatient.getText().toString());
        outState.putString("pSax", mSex.getText().toString());
        outState.putString("illnessName", mIllnessName.getText().toString());
        outState.putString("illnessPlace", mIllnessPlace.getText().toString());
        outState.putString("describe", mDescribe.getText().toString());
        outState.putString("appointTime", mAppointTime.getText().toString());
        outState.putString("Hospital", mHospital.getText().toString());
        outState.putString("TimeId", presenter.getTimeId());
        outState.putParcelableArrayList("data",photoEntities);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_appo_outpatient;
    }

    @Override
    public void initData() {
        initToolbar(getIntent().getStringExtra("title"), true, true).showLeftBack()
                .setRightTextColor("提交", R.color.white);
        files = new ArrayList<>();
        bitmaps = new ArrayList<>();
        descriptions = new ArrayList<>();
        specialist = getIntent().getParcelableExtra("item");
        type = getIntent().getStringExtra("type");
        // The intent must carry a "type" extra, since equals is called on it directly.
        if(type.equals("1")){
            mHospitalLayout.setVisibility(View.GONE);
        }
        // Copies the restored values into the views. On a fresh start these are the empty
        // defaults.
        mPatient.setText(pName);
        mSex.setText(pSex);
        mIllnessName.setText(illnessName);
        mIllnessPlace.setText(illnessPlace);
        mDescribe.setText(describeText);
        mAppointTime.setText(appointTime);
        mHospital.setText(hospital);
        mSpecialist.setText(specialist.getDName());

        // 解决 scrollview 嵌套 recyclerview 的问题

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);

        mRv.setLayoutManager(manager);
        mRv.setHasFixedSize(true);
        mRv.setNestedScrollingEnabled(false);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter shares the very lists this activity changes, and addPhoto hands them back
        // through updateData after each insert.
        photoAdapter = new AppointAddPhotoAdapter(this, R.layout.apt_addphoto, photoEntities, files, bitmaps);
        mRv.setAdapter(photoAdapter);
        wxReceiver = new WxPayResultReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach the receiver, so the sender must use the same
        // string.
        filter.addAction("com.daldedex.patient.wx");
        registerReceiver(wxReceiver, filter);
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        presenter = new AppointPresenter<>(this, this);
        // Hands the restored time id back to the presenter, so a chosen slot survives recreation.
        presenter.setTimeId(timeId);
        presenter.loadAppointTimes("http://server.example/chief/getOutTime.php", specialist.getDid());
        presenter.loadHospitals("http://server.example/chief/getOrderHospital.php");
        // Built with this activity as OnDateSetListener, so a picked date comes back through
        // onDateSet.
        timePicker = presenter.createTimePicker(this);

    }

    @Override
    public void onRightTextClick(TextView view) {
        super.onRightTextClick(view);
        descriptions.clear();
        files.clear();
        // Stops one short of the end to skip the placeholder. With two photos the size is 3, so
        // indices 0 and 1 are collected.
        for (int i = 0; i < photoEntities.size() - 1; i++) {
            descriptions.add(photoEntities.get(i).getDescribe());
            files.add(new File(photoEntities.get(i).getPath()));
        }
        // Hospital, illness fields, description and time are read from the views at click time.
        // The outcome comes back through onSuccess or onFailure.
        presenter.submitAppointment("https://server.example/chief/patientOrder.php", patientId, specialist.getDid(),
                Constants.userId, mHospital.getText().toString(),
                type,
                subType,
                mIllnessName.getText().toString(),
                mIllnessPlace.getText().toString(),
                mDescribe.getText().toString(),
                mAppointTime.getText().toString(),
                timeId,
                files,
                descriptions);
    }

    @OnClick({R.id.ll_Patient, R.id.ll_Hospital, R.id.ll_appointTime, R.id.ll_Describe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_Patient: //  选择就诊人
                // Request code 1 is matched in onActivityResult to read the chosen contact.
                navigateForResult(new Intent(this, MinePatientAty.class), 1);
                break;
            case R.id.ll_Hospital: //  选择医院
                presenter.showHospitalSheet(mHospital);
                break;
            case R.id.ll_appointTime: //  选择时间
                // The constant-first comparison also works when type is null, which falls through
                // to the presenter's time sheet.
                if ("2".equals(type)) {
                    timePicker.show(getSupportFragmentManager(), "all");
                } else {
                    presenter.showTimeSheet(mAppointTime);
                }
                break;
            case R.id.ll_Describe:
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard, then makes the description field focusable and
                // focuses it, so typed text lands there.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                mDescribe.setFocusable(true);
                mDescribe.setFocusableInTouchMode(true);
                mDescribe.requestFocus();
                mDescribe.findFocus();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored and leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: //  选择就诊人，返回
                    contact = data.getParcelableExtra("item");
                    patientId = contact.getId();
                    mPatient.setText(contact.getName());
                    // For example, picking the logged-in user gives subType "2", and picking
                    // another contact gives "3".
                    if (patientId.equals(Constants.userId)) {
                        subType = "2";
                    } else {
                        subType = "3";
                    }
                    mSex.setText(contact.getSex());
                    break;
                // Handles the picture-selection result by asking for a caption before the photo is
                // added.
                case 188:
                    new CommonDialogBuilder(this)
                            .builder()
                            .setTitle("图片描述")
                            .showEditText()
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectedMedia.clear();
                                    // Only the first selected item is added. Both buttons add the
                                    // photo, and cancel just leaves the caption empty.
                                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                                    addPhoto(selectedMedia.get(0).getPath(),
                                            new File(selectedMedia.get(0).getPath()),
                                            CommonDialogBuilder.inputText);
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectedMedia.clear();
                                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                                    addPhoto(selectedMedia.get(0).getPath(),
                                            new File(selectedMedia.get(0).getPath()),
                                            "");
                                }
                            }).show();
                    break;
                default:
                    break;
            }
        }
    }

    private void addPhoto(String path, File file, String describe) {
        AShareAddPhotoEntities ashareEntity = new AShareAddPhotoEntities();
        ashareEntity.setPath(path);
        // Every caption, empty ones included, is prefixed with two ideographic spaces.
        ashareEntity.setDescribe("　　" + describe);
        // Inserting at size()-1 keeps the placeholder last. With only the placeholder present, the
        // photo goes to index 0.
        photoEntities.add(photoEntities.size() - 1, ashareEntity);
        photoAdapter.updateData(bitmaps, files, photoEntities);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The presenter turns the picked epoch milliseconds into the display text.
        mAppointTime.setText(presenter.formatDate(millseconds));
    }

    @Override
    public void onSuccess(final Result bean) {
        // For type "1", confirm starts payment for the created order, while cancel still closes
        // with RESULT_OK. Other types close right away.
        if ("1".equals(type)) {
            new CommonDialogBuilder(this)
                    .builder()
                    .setTitle("温馨提示")
                    .setMessage("请您支付定金，您看病时候可以试用定金支付")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order id from the submit result ties the payment to that
                            // appointment. The amount string is passed as it stands.
                            presenter.requestPayment("https://server.example/chief/Pay/WePay.php", "预约预付费", "2000", bean.getPoId());
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(RESULT_OK);
                            finishWithTransition();
                        }
                    })
                    .show();
        } else {
            setResult(RESULT_OK);
            finishWithTransition();
        }
    }

    @Override
    public void onFailure(String wechat) {
        // Treats the string as JSON holding the WeChat pay fields and sends them as a PayReq. A
        // missing key throws JSONException, which shows a payment-error toast and sends nothing.
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxAppId);
        api.registerApp(wxAppId);
        JSONObject result = null;
        try {
            result = new JSONObject(wechat);
            PayReq req = new PayReq();
            req.appId = result.getString("appid");
            req.partnerId = result.getString("partnerid");
            req.prepayId = result.getString("prepayid");
            req.nonceStr = result.getString("noncestr");
            req.timeStamp = result.getString("timestamp");
            req.packageValue = result.getString("package");
            req.sign = result.getString("sign");
            req.extData = "app data";
            // The pay outcome does not come back here. Completion reaches WxPayResultReceiver as a
            // broadcast.
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData. Without it the receiver would outlive the
        // activity.
        unregisterReceiver(wxReceiver);
    }

    class WxPayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is not inspected, so any broadcast of the registered action closes the
            // screen with RESULT_OK.
            AppointAty.this.setResult(RESULT_OK);
            finishWithTransition();
        }
    }
}
