/*
 * Shows a list of common illnesses that the user can tick, and returns the ticked names to the
 * caller. The caller passes a "type" extra that picks which group of the loaded data to show, and
 * a space-separated "content" extra naming items that start ticked. initData builds the list and
 * adapter, onPostInit asks the presenter for the data, onSuccess fills the rows, and clickBack
 * joins the ticked names into the result. dataList is shared with the adapter, so it is cleared
 * and refilled rather than replaced.
 */
package com.daldedex.patient.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.daldedex.patient.R;
import com.daldedex.patient.adapter.MedicalHistoryAdapter;
import com.daldedex.patient.entities.MedicalEntities;
import com.daldedex.patient.entities.MedicalEntities1;
import com.daldedex.patient.presenter.DepartmentPresenter;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.view.OrderCallbacks;

import java.util.ArrayList;

public class MedicalHistoryAty extends BaseActivity implements OrderCallbacks.View<MedicalEntities1> {

    @BindView(R.id.rv) RecyclerView mRv;

    MedicalHistoryAdapter adapter;

    ArrayList<MedicalEntities.DataBean> dataList;
    DepartmentPresenter<MedicalEntities1> presenter;

    /**
     * Names that start ticked, taken from the "content" extra. The same list is handed to the
     * adapter.
     */
    ArrayList<String> selectedKeywords;

    String type;
    String keyword;
    String[] keywords;

    @Override
    public int getLayoutId() {
        return R.layout.aty_medical_history;
    }

    @Override
    public void initData() {
        initToolbar("常见疾病", true, true).showLeftBack();

        selectedKeywords = new ArrayList<>();

        type = getIntent().getStringExtra("type");
        keyword = getIntent().getStringExtra("content");


        // A missing or empty extra leaves the list empty. For example, "fever cough" gives
        // ["fever", "cough"]. A double space yields an empty entry, so "a  b" gives ["a", "",
        // "b"].
        if (keyword != null && !keyword.equals("")) {
            keywords = keyword.split(" ");
            for (int i = 0; i < keywords.length; i++) {
                selectedKeywords.add(keywords[i]);
            }
        }

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        dataList = new ArrayList<>();
        adapter = new MedicalHistoryAdapter(R.layout.apt_medical_history, dataList, selectedKeywords);
        mRv.setAdapter(adapter);
    }

    @Override
    public void onPostInit() {
        super.onPostInit();

        // The presenter is built here, after initData has created dataList and the adapter that
        // onSuccess fills.
        presenter = new DepartmentPresenter<>(this, this);
        presenter.loadDepartments("http://api.clinic.example/chief/getSickness.php");
    }


    @Override
    public void clickBack() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelect()) {
                // Each ticked name is followed by a space, so two ticks give "a b ". split(" ")
                // drops the trailing empty piece when this string comes back in as "content".
                builder.append(dataList.get(i).getName() + " ");
            }
        }

        // The result uses the same "content" key that initData reads, so the caller can pass it
        // straight back in on the next visit.
        Intent intent = new Intent().putExtra("content", builder.toString());
        setResult(RESULT_OK, intent);

        super.clickBack();
    }


    @Override
    public void onSuccess(MedicalEntities1 entities) {
        dataList.clear();

        MedicalEntities1.KeyBean bean;

        // A type of "1" takes group 0 of getKey(); any other value takes group 1. Each row starts
        // ticked when its name is already in selectedKeywords.
        if (type.equals("1")) {
            bean = entities.getKey().get(0);
            for (int i = 0; i < bean.getSub().size(); i++) {
                dataList.add(new MedicalEntities.DataBean(selectedKeywords.contains(bean.getSub().get(i).getName()), bean.getSub().get(i).getName()));
            }
        } else {
            bean = entities.getKey().get(1);
            for (int i = 0; i < bean.getSub().size(); i++) {
                dataList.add(new MedicalEntities.DataBean(selectedKeywords.contains(bean.getSub().get(i).getName()), bean.getSub().get(i).getName()));
            }
        }

        // This passes the same list object the adapter was built with, after it has been refilled.
        adapter.setNewData(dataList);
    }
}
