/*
 * Shows and edits one patient's health record: body measurements, blood type, past and family
 * history, and three photo sections (X-ray, examination, other). Each section has its own photo
 * list, file list, bitmap list, description list and adapter. onPostInit asks
 * PatientHealthPresenter for the record, and onSuccess fills the fields and lists either from the
 * server data or from state saved across a recreate. In edit mode each list ends with an "add
 * picture" placeholder. New photos come back through onActivityResult and are inserted before it.
 * onRightTextClick gathers every locally picked photo and its description and submits them with
 * the field values. A "from" extra of "details" makes the whole screen read-only.
 */
package com.daldedex.patient.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.daldedex.patient.R;
import com.daldedex.patient.adapter.HealthPhotoElseAdapter;
import com.daldedex.patient.adapter.HealthPhotoTestAdapter;
import com.daldedex.patient.adapter.HealthPhotoXAdapter;
import com.daldedex.patient.entities.HealthPhotoEntities;
import com.daldedex.patient.entities.PatientHealthEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.presenter.PatientHealthPresenter;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.utils.KeyboardUtils;
import com.daldedex.patient.view.ModifyCallbacks;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The ModifyCallbacks.View contract is how the presenter reports back: the loaded record arrives
 * in onSuccess and the submit result arrives in onResult.
 */
public class PatientHealthRecordAty extends BaseActivity implements ModifyCallbacks.View<PatientHealthEntities> {
    // X光片
    ArrayList<HealthPhotoEntities> xPhotos;
    /**
     * Stays null unless the activity is recreated from a saved bundle. onSuccess treats a non-null
     * value in any of the three saved lists as the signal to restore instead of reloading.
     */
    ArrayList<HealthPhotoEntities> xSavedPhotos;
    /**
     * This list and xFiles are passed to the adapter as the same instances. The adapter and the
     * activity therefore work on one shared list.
     */
    ArrayList<Bitmap> xBitmaps;
    /**
     * Cleared and rebuilt on every submit. It then holds exactly the local files of the X-ray
     * section, in list order.
     */
    ArrayList<File> xFiles;
    /**
     * Parallel to xFiles: index i describes the file at index i. The submit loop fills both lists
     * together.
     */
    ArrayList<String> xDescribes;
    HealthPhotoXAdapter xAdapter;
    // 检查
    ArrayList<HealthPhotoEntities> testPhotos;
    ArrayList<HealthPhotoEntities> testSavedPhotos;
    ArrayList<Bitmap> testBitmaps;
    ArrayList<File> testFiles;
    ArrayList<String> testDescribes;
    HealthPhotoTestAdapter testAdapter;
    @BindView(R.id.rv_X)
    RecyclerView mRvX;
    @BindView(R.id.rv_Test)
    RecyclerView mRvTest;
    @BindView(R.id.rv_Else)
    RecyclerView mRvElse;
    @BindView(R.id.down_Scroll)
    NestedScrollView mScroll;
    @BindView(R.id.et_Stature)
    EditText mStature;
    @BindView(R.id.et_Weight)
    EditText mWeight;
    @BindView(R.id.tv_BloodType)
    TextView mBloodType;
    @BindView(R.id.et_HeartRate)
    EditText mHeartRate;
    @BindView(R.id.et_LowTension)
    EditText mLowTension;
    @BindView(R.id.et_HighPressure)
    EditText mHighPressure;
    @BindView(R.id.et_BloodGlucose)
    EditText mBloodGlucose;
    @BindView(R.id.et_Formerly)
    EditText mFormerly;
    @BindView(R.id.et_Family)
    EditText mFamily;
    @BindView(R.id.tv_Family)
    TextView mTvFamily;
    @BindView(R.id.tv_Formerly)
    TextView mTvFormerly;
    @BindView(R.id.iv_right_arrow)
    ImageView mRightArrow;
    @BindView(R.id.iv_right_arrow2)
    ImageView mRightArrow2;
    // 其他
    ArrayList<HealthPhotoEntities> elsePhotos;
    ArrayList<HealthPhotoEntities> elseSavedPhotos;
    ArrayList<Bitmap> elseBitmaps;
    ArrayList<File> elseFiles;
    ArrayList<String> elseDescribes;
    HealthPhotoElseAdapter elseAdapter;
    PatientHealthPresenter<PatientHealthEntities> healthPresenter;
    String patientId;
    String sourceFrom;

    /**
     * Filled only from a saved bundle in onPreCreate. They are written back to the views in the
     * restore branch of onSuccess.
     */
    String savedStature, savedWeight, savedBloodType, savedHeartRate, savedLowTension, savedHighPressure, savedBloodGlucose, savedFormerly, savedFamily;

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        // Intent extras are read first, so a normal launch works. When a bundle exists, its values
        // replace them below.
        sourceFrom = getIntent().getStringExtra("from");
        patientId = getIntent().getStringExtra("pId");
        if (savedInstanceState != null) {
            sourceFrom = savedInstanceState.getString("from");
            patientId = savedInstanceState.getString("pId");
            savedStature = savedInstanceState.getString("Stature");
            savedWeight = savedInstanceState.getString("Weight");
            savedBloodType = savedInstanceState.getString("BloodType");
            savedHeartRate = savedInstanceState.getString("HeartRate");
            savedLowTension = savedInstanceState.getString("LowTension");
            savedHighPressure = savedInstanceState.getString("HighPressure");
            savedBloodGlucose = savedInstanceState.getString("BloodGlucose");
            savedFormerly = savedInstanceState.getString("Formerly");
            savedFamily = savedInstanceState.getString("Family");
            // These lists were saved with the "add picture" placeholder still at the end.
            // onSuccess therefore appends them unchanged and does not add a second placeholder.
            elseSavedPhotos = savedInstanceState.getParcelableArrayList("eData");
            testSavedPhotos = savedInstanceState.getParcelableArrayList("tData");
            xSavedPhotos = savedInstanceState.getParcelableArrayList("xData");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("from", sourceFrom);
        outState.putString("pId", patientId);
        outState.putString("Stature", mStature.getText().toString());
        outState.putString("Weight", mWeight.getText().toString());
        outState.putString("BloodType", mBloodType.getText().toString());
        outState.putString("HeartRate", mHeartRate.getText().toString());
        outState.putString("LowTension", mLowTension.getText().toString());
        outState.putString("HighPressure", mHighPressure.getText().toString());
        outState.putString("BloodGlucose", mBloodGlucose.getText().toString());
        outState.putString("Formerly", mFormerly.getText().toString());
        outState.putString("Family", mFamily.getText().toString());
        // Saves the live photo lists, which include both server and locally picked entries. After
        // a recreate no new server load is needed to rebuild the sections.
        outState.putParcelableArrayList("eData", elsePhotos);
        outState.putParcelableArrayList("tData", testPhotos);
        outState.putParcelableArrayList("xData", xPhotos);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_patient_health_record;
    }

    @Override
    public void initData() {
        // Read from the intent again, so the mode always follows the launching intent even after a
        // restore.
        sourceFrom = getIntent().getStringExtra("from");
        // The null check comes first, so a missing extra means edit mode.
        if (sourceFrom != null && sourceFrom.equals("details")) {
            initToolbar("健康档案", true, true).showLeftBack();
            // 不可编辑
            mStature.setEnabled(false);
            mWeight.setEnabled(false);
            mHeartRate.setEnabled(false);
            mLowTension.setEnabled(false);
            mHighPressure.setEnabled(false);
            mBloodGlucose.setEnabled(false);
            mFormerly.setEnabled(false);
            mFamily.setEnabled(false);
            mBloodType.setEnabled(false);
            mTvFamily.setVisibility(View.GONE);
            mTvFormerly.setVisibility(View.GONE);
            mRightArrow.setVisibility(View.GONE);
            mRightArrow2.setVisibility(View.GONE);
        } else {
            // In edit mode the toolbar gets a submit text. Tapping it reaches onRightTextClick.
            initToolbar("健康档案", true, true).showLeftBack().setRightText("提交");
        }

        patientId = getIntent().getStringExtra("pId");

        // The scroll view takes focus before its children and can hold focus in touch mode. A
        // touch on it can then pull focus away from an EditText.
        mScroll.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScroll.setFocusable(true);
        mScroll.setFocusableInTouchMode(true);
        mScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // after taking focus.
                v.requestFocusFromTouch();
                return false;
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);

        mRvX.setLayoutManager(linearLayoutManager);
        mRvX.setHasFixedSize(true);
        // With nested scrolling off, the list does not scroll by itself and moves with the outer
        // NestedScrollView.
        mRvX.setNestedScrollingEnabled(false);
        mRvX.setLayoutManager(new LinearLayoutManager(this));
        mRvX.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        xPhotos = new ArrayList<>();
        xBitmaps = new ArrayList<>();
        xFiles = new ArrayList<>();
        xDescribes = new ArrayList<>();
        // The adapter gets the photo list, the RecyclerView and the file and bitmap lists. Later
        // changes to xPhotos are therefore the same data the adapter shows.
        xAdapter = new HealthPhotoXAdapter(this, R.layout.apt_health_x, xPhotos, mRvX, xFiles, xBitmaps);
        mRvX.setAdapter(xAdapter);

        mRvTest.setLayoutManager(linearLayoutManager);
        mRvTest.setHasFixedSize(true);
        mRvTest.setNestedScrollingEnabled(false);
        mRvTest.setLayoutManager(new LinearLayoutManager(this));
        mRvTest.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        testPhotos = new ArrayList<>();
        testBitmaps = new ArrayList<>();
        testFiles = new ArrayList<>();
        testDescribes = new ArrayList<>();
        testAdapter = new HealthPhotoTestAdapter(this, R.layout.apt_health_x, testPhotos, mRvTest, testFiles, testBitmaps);
        mRvTest.setAdapter(testAdapter);

        mRvElse.setLayoutManager(linearLayoutManager);
        mRvElse.setHasFixedSize(true);
        mRvElse.setNestedScrollingEnabled(false);
        mRvElse.setLayoutManager(new LinearLayoutManager(this));
        mRvElse.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        elsePhotos = new ArrayList<>();
        elseBitmaps = new ArrayList<>();
        elseDescribes = new ArrayList<>();
        elseFiles = new ArrayList<>();
        elseAdapter = new HealthPhotoElseAdapter(this, R.layout.apt_health_x, elsePhotos, mRvElse, elseFiles, elseBitmaps);
        mRvElse.setAdapter(elseAdapter);
    }


    @Override
    public void onPostInit() {
        super.onPostInit();
        healthPresenter = new PatientHealthPresenter<>(this, this);
        // Starts the asynchronous load for patientId. The result comes back through onSuccess,
        // which fills the views and lists created in initData.
        healthPresenter.loadPatientHealth("http://server.example/chief/getPatientInfo.php", patientId);
    }

    @OnClick({R.id.ll_BloodType, R.id.ll_Formerly, R.id.ll_Family, R.id.ll_Formerly_Title, R.id.ll_Family_Title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_BloodType:
                // Blood type can only be picked in edit mode. In read-only mode the tap on this
                // row does nothing.
                if (sourceFrom == null || !sourceFrom.equals("details"))
                    healthPresenter.showBloodTypePicker(mBloodType);
                break;
            case R.id.ll_Formerly_Title:
                // Opens MedicalHistoryAty with type "1" and an empty content. The text it returns
                // comes back under request code 11 and is appended to mFormerly.
                if (sourceFrom == null || !sourceFrom.equals("details"))
                    navigateForResult(new Intent(this, MedicalHistoryAty.class).putExtra("content", "").putExtra("type", "1"),
                            11);
                break;
            case R.id.ll_Formerly:
                // Tapping the body of the history row only focuses the field and raises the
                // keyboard. It works in both modes, although in read-only mode the field is
                // disabled.
                KeyboardUtils.showKeyboard(PatientHealthRecordAty.this, mFormerly);
                break;
            case R.id.ll_Family_Title:
                if (sourceFrom == null || !sourceFrom.equals("details"))
                    navigateForResult(new Intent(this, MedicalHistoryAty.class).putExtra("content", "").putExtra("type", "2"),
                            12);
                break;
            case R.id.ll_Family:
                KeyboardUtils.showKeyboard(PatientHealthRecordAty.this, mFamily);
                break;
        }
    }

    @Override
    public void onSuccess(PatientHealthEntities entities) {
        if (entities.getData() != null) {
            // All three saved lists are null only on a fresh start. In that case the server data
            // fills the screen. Otherwise the restored state replaces it entirely and the server
            // response is used only as the trigger.
            if (elseSavedPhotos == null && testSavedPhotos == null && xSavedPhotos == null) {
                mBloodType.setText(entities.getData().getBloodtype());
                mBloodGlucose.setText(entities.getData().getBloodglucose());
                mHighPressure.setText(entities.getData().getHigh());
                mLowTension.setText(entities.getData().getLow());
                mHeartRate.setText(entities.getData().getHeartrate());
                mFormerly.setText(entities.getData().getAnamnesis());
                mFamily.setText(entities.getData().getFamilydisease());
                mStature.setText(entities.getData().getHeight());
                mWeight.setText(entities.getData().getWeight());
                List<PatientHealthEntities.DataBean.FileBean> fileList = entities.getData().getFile();
                // Each file's pfType picks its section: "1" goes to X-ray, "2" to examination and
                // "3" to other. Any other value is skipped. The relative image path is prefixed
                // with the server base address.
                for (int i = 0; i < fileList.size(); i++) {
                    PatientHealthEntities.DataBean.FileBean fileBean = fileList.get(i);
                    if (fileBean.getPfType().equals("1")) {
                        xPhotos.add(new HealthPhotoEntities("http://server.example/chief/" + fileBean.getImgurl(), fileBean.getImgdescribe()));
                    } else if (fileBean.getPfType().equals("2")) {
                        testPhotos.add(new HealthPhotoEntities("http://server.example/chief/" + fileBean.getImgurl(), fileBean.getImgdescribe()));
                    } else if (fileBean.getPfType().equals("3")) {
                        elsePhotos.add(new HealthPhotoEntities("http://server.example/chief/" + fileBean.getImgurl(), fileBean.getImgdescribe()));
                    }
                }
                // The placeholder is appended last, after all server images. addXPhoto and the
                // other add methods rely on it being at the final index.
                if (sourceFrom == null || !sourceFrom.equals("details")) {
                    xPhotos.add(new HealthPhotoEntities("添加图片"));  // 添加按钮
                    testPhotos.add(new HealthPhotoEntities("添加图片"));
                    elsePhotos.add(new HealthPhotoEntities("添加图片"));
                }
            } else {
                // 恢复保存的状态
                mBloodType.setText(savedBloodType);
                // The restored lists already end with their placeholder, so none is appended in
                // this branch.
                mBloodGlucose.setText(savedBloodGlucose);
                mHighPressure.setText(savedHighPressure);
                mLowTension.setText(savedLowTension);
                mHeartRate.setText(savedHeartRate);
                mFormerly.setText(savedFormerly);
                mFamily.setText(savedFamily);
                mStature.setText(savedStature);
                mWeight.setText(savedWeight);

                xPhotos.addAll(xSavedPhotos);
                testPhotos.addAll(testSavedPhotos);
                elsePhotos.addAll(elseSavedPhotos);
            }
            // Runs for both branches, so the adapters always receive the final lists. The X-ray
            // adapter uses a different method name from the other two.
            xAdapter.setEntitiesWithMedia(xPhotos);
            testAdapter.loadImages(testPhotos);
            elseAdapter.loadImages(elsePhotos);
        }
    }

    @Override
    public void onRightTextClick(TextView rightText) {
        super.onRightTextClick(rightText);
        xDescribes.clear();
        xFiles.clear();
        // Stops one short of the end, which skips the trailing placeholder in edit mode. Example:
        // with [server image, picked image, placeholder], only indices 0 and 1 are checked. Only
        // entries with a non-null path are sent, and photos added here always have one.
        for (int i = 0; i < xPhotos.size() - 1; i++) {
            if (xPhotos.get(i).getPath() != null) {
                xDescribes.add(xPhotos.get(i).getDescribe());
                xFiles.add(new File(xPhotos.get(i).getPath()));
            }
        }
        testDescribes.clear();
        testFiles.clear();
        for (int i = 0; i < testPhotos.size() - 1; i++) {
            if (testPhotos.get(i).getPath() != null) {
                testDescribes.add(testPhotos.get(i).getDescribe());
                testFiles.add(new File(testPhotos.get(i).getPath()));
            }
        }
        elseDescribes.clear();
        elseFiles.clear();
        for (int i = 0; i < elsePhotos.size() - 1; i++) {
            if (elsePhotos.get(i).getPath() != null) {
                elseDescribes.add(elsePhotos.get(i).getDescribe());
                elseFiles.add(new File(elsePhotos.get(i).getPath()));
            }
        }
        // Sends the current text of every field plus the three file lists and their matching
        // description lists. The presenter's reply arrives in onResult.
        healthPresenter.submitHealthRecord("https://server.example/chief/addHealthInfo.php", Constants.userId, patientId, mStature.getText().toString(), mWeight.getText().toString(), mHeartRate.getText().toString(), mHighPressure.getText().toString(),
                mLowTension.getText().toString(), mFormerly.getText().toString(), mFamily.getText().toString(), mBloodType.getText().toString(),
                mBloodGlucose.getText().toString(),
                xFiles, xDescribes, testFiles, testDescribes, elseFiles, elseDescribes);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or history screen returns no result code OK and changes nothing.
        if (resultCode == RESULT_OK) {
            // Request codes 100, 10 and 1 carry a picked image for the X-ray, examination and
            // other section. Each one opens a description dialog before the photo is added.
            if (requestCode == 100) {
                new CommonDialogBuilder(this).builder()
                        .setTitle("图片描述")
                        .showEditText()
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the first picked image is used. The description is read
                                // from CommonDialogBuilder.inputText at the moment of the click.
                                addXPhoto(PictureSelector.obtainMultipleResult(data).get(0).getPath(), CommonDialogBuilder.inputText);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling the dialog still adds the photo, just with an empty
                        // description.
                        addXPhoto(PictureSelector.obtainMultipleResult(data).get(0).getPath(), "");
                    }
                }).show();
            }
            if (requestCode == 10) {
                new CommonDialogBuilder(this).builder()
                        .setTitle("图片描述")
                        .showEditText()
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addTestPhoto(PictureSelector.obtainMultipleResult(data).get(0).getPath(), CommonDialogBuilder.inputText);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addTestPhoto(PictureSelector.obtainMultipleResult(data).get(0).getPath(), "");
                    }
                }).show();
            }
            if (requestCode == 1) {
                new CommonDialogBuilder(this).builder()
                        .setTitle("图片描述")
                        .showEditText()
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addElsePhoto(PictureSelector.obtainMultipleResult(data).get(0).getPath(), CommonDialogBuilder.inputText);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addElsePhoto(PictureSelector.obtainMultipleResult(data).get(0).getPath(), "");
                    }
                }).show();
            }

            if (requestCode == 11) {
                // Codes 11 and 12 match the requests made from onViewClicked. The returned content
                // is appended with no separator: "A" followed by "B" gives "AB".
                String content = data.getStringExtra("content");
                mFormerly.setText(mFormerly.getText().toString() + content); // 不覆盖以前的内容
            }
            if (requestCode == 12) {
                String content = data.getStringExtra("content");
                mFamily.setText(mFamily.getText().toString() + content);
            }
        }
    }

    private void addXPhoto(String path, String describe) {
        HealthPhotoEntities xPhoto = new HealthPhotoEntities();
        xPhoto.setPath(path);
        // Every description is prefixed with two full-width spaces, even an empty one from a
        // cancelled dialog.
        xPhoto.setDescribe("　　" + describe);
        // Inserting at size - 1 keeps the placeholder last. Example: [a, b, add] has size 3, so
        // the new photo goes in at index 2, giving [a, b, new, add]. An empty list would make the
        // index -1 and throw.
        xPhotos.add(xPhotos.size() - 1, xPhoto);
        // Passes the shared bitmap, file and photo lists back so the adapter can redraw the
        // section.
        xAdapter.refreshData(xBitmaps, xFiles, xPhotos);
    }

    private void addTestPhoto(String path, String describe) {
        HealthPhotoEntities testPhoto = new HealthPhotoEntities();
        testPhoto.setPath(path);
        testPhoto.setDescribe("　　" + describe);
        testPhotos.add(testPhotos.size() - 1, testPhoto);
        testAdapter.updateData(testBitmaps, testFiles, testPhotos);
    }

    private void addElsePhoto(String path, String describe) {
        HealthPhotoEntities elsePhoto = new HealthPhotoEntities();
        elsePhoto.setPath(path);
        elsePhoto.setDescribe("　　" + describe);
        elsePhotos.add(elsePhotos.size() - 1, elsePhoto);
        elseAdapter.updateData(elseBitmaps, elseFiles, elsePhotos);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(Result result) {
        // The screen closes whatever the Result contains.
        finishWithTransition();
    }
}
