/*
 * Shows the user's own and relatives' patient records and lets the user add a patient or search
 * among relatives. initData builds an empty contacts list that the adapter shares, and onPostInit
 * asks PatientPresenter to load the records. The presenter answers in onSuccess, which rebuilds
 * the list, sorts it and pushes it to the adapter. Adding a patient, or any onResult callback,
 * triggers a full reload. A relative picked on the search screen is turned into a Contact and
 * returned to this screen's caller under "item", and this screen then closes. Entries for the user
 * themselves appear only when the screen is opened without a "from" extra.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldedex.patient.R;
import com.daldedex.patient.adapter.MinePatientAdapter;
import com.daldedex.patient.entities.Contact;
import com.daldedex.patient.entities.PatientEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.presenter.PatientPresenter;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.ContactUtils;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.view.RegisterCallbacks;

import java.util.ArrayList;

public class MinePatientAty extends BaseActivity implements RegisterCallbacks.View<PatientEntities> {
    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;

    private MinePatientAdapter adapter;
    private ArrayList<Contact> contacts;
    PatientPresenter<PatientEntities> presenter;
    /**
     * Holds the last loaded data. It starts as an empty bean so the search screen can be opened
     * before the first load finishes, and it is the payload handed to SearchPatientAty.
     */
    PatientEntities.DataBean data;
    /**
     * Holds the "from" extra. When it is null, self entries are listed. The same value is passed
     * on to the search screen, where it decides between returning a pick and opening the details
     * screen.
     */
    String fromType;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_patient;
    }

    @Override
    public void initData() {
        // Sets the title, the back arrow and a white right-hand "新增" text whose taps arrive in
        // onRightTextClick.
        initToolbar("亲友患者",true,true).showLeftBack().setRightTextColor("新增",R.color.white);
        data = new PatientEntities.DataBean();
        fromType = getIntent().getStringExtra("from");
        contacts = new ArrayList<>();
        presenter  = new PatientPresenter<>(this ,this);
        // The adapter is given the very list instance that onSuccess refills, together with the
        // presenter and fromType.
        adapter = new MinePatientAdapter(this,R.layout.item_contacts,contacts,fromType,presenter);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        rvContacts.setAdapter(adapter);
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        // The first load runs only after initData, so onSuccess always finds the list and the
        // adapter in place.
        presenter.loadPatient("https://server.example/chief/patientList.php",Constants.userId);
    }

    //头部右侧点击
    @Override
    public void onRightTextClick(TextView textView) {
        super.onRightTextClick(textView);
        Intent intent = new Intent(this,AddPatientAty.class);
       // Request code 1 matches the reload branch in onActivityResult.
       navigateForResult(intent,1);
    }

    @Override
    public void onSuccess(PatientEntities patientEntities) {
        data = patientEntities.getData();
        // The list is cleared first so that repeated loads after an add or an onResult replace the
        // rows instead of duplicating them.
        contacts.clear();
        if(fromType==null){
            for(int i =0 ;i<patientEntities.getData().getSelf().size() ; i++){
                PatientEntities.DataBean.SelfBean selfBean = patientEntities.getData().getSelf().get(i);
                contacts.add(new Contact("1自己",
                        selfBean.getPatientName(),selfBean.getPatientPhone(),selfBean.getPatientId(),selfBean.getPatientSex()));

            }
        }
        // Relatives are always listed, whatever fromType holds.
        for(int i =0 ;i<patientEntities.getData().getRelative().size() ; i++){
            PatientEntities.DataBean.RelativeBean relativeBean = patientEntities.getData().getRelative().get(i);
            contacts.add(new Contact("亲友",
                    relativeBean.getPatientName(),relativeBean.getPatientPhone(),relativeBean.getPatientId(),relativeBean.getPatientSex()));
        }

        // The display order is whatever ContactUtils.sort produces over the labelled contacts.
        ContactUtils.sort(contacts);
        adapter.updateData(contacts);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, so a cancelled child screen leaves the list untouched.
        if(RESULT_OK==resultCode){
            if(requestCode==1){
                //增加患者
                presenter.loadPatient("https://server.example/chief/patientList.php",Constants.userId);
            }
            // Request code 2 is the search screen. Its relative is rebuilt as a "亲友" Contact so
            // the caller gets the same type that list rows use.
            if(requestCode==2){
                //搜索回来
                PatientEntities.DataBean.RelativeBean relativeBean = data.getParcelableExtra("data");
                Contact contact = new Contact("亲友",relativeBean.getPatientName(),
                        relativeBean.getPatientPhone(),relativeBean.getPatientId(),relativeBean.getPatientSex());
                setResult(RESULT_OK,new Intent().putExtra("item",contact));
                finishWithTransition();
            }
        }

    }

    //搜索
    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        // Hands over the current data so the search screen can build its suggestions from the
        // relatives, plus fromType so it knows what to do with a pick.
        startActivityForResult(new Intent(this,SearchPatientAty.class).putExtra("data",data)
                .putExtra("from",fromType),2);
    }

    /**
     * Any Result the presenter reports causes a full reload of the list, not a local edit.
     */
    @Override
    public void onResult(Result result) {
        //重新加载患者列表
        presenter.loadPatient("https://server.example/chief/patientList.php",Constants.userId);
    }
}
