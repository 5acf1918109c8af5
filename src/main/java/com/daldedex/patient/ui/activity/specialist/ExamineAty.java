/*
 * Lists examination items loaded through ExamineListPresenter in a vertical RecyclerView. The list
 * is filled when the presenter reports success. When a screen started with request code 3 returns
 * RESULT_OK, this screen returns RESULT_OK with type 3 and closes too.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.daldedex.patient.R;
import com.daldedex.patient.adapter.ExamineAdapter;
import com.daldedex.patient.entities.ExamineEntities;
import com.daldedex.patient.presenter.ExamineListPresenter;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.view.FollowCallbacks;

import java.util.ArrayList;

public class ExamineAty extends BaseActivity implements FollowCallbacks.View<ExamineEntities> {
    ExamineListPresenter<ExamineEntities> presenter;
    @BindView(R.id.rv)
    RecyclerView mRv;
    ArrayList<ExamineEntities.DataBean> items;
    ExamineAdapter adapter;

    /**
     * Passed to the adapter as the string "false", not as a boolean.
     */
    String selectMode = "false";

    @Override
    public int getLayoutId() {
        return R.layout.aty_examine;
    }

    @Override
    public void initData() {
        // Falls back to a default title when the intent carries no "title" extra.
        initToolbar(getIntent().getStringExtra("title") == null ? "预约检查" : getIntent().getStringExtra("title"), true, true).showLeftBack();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        items = new ArrayList<>();
        adapter = new ExamineAdapter(this, R.layout.apt_examine, items,selectMode);
        mRv.setAdapter(adapter);
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        presenter = new ExamineListPresenter<>(this, this);
        // The "0" argument goes to the presenter unchanged. Results arrive through onSuccess.
        presenter.loadExamines("http://server.example/chief/getProject.php", "0");
    }

    @Override
    public void onSuccess(ExamineEntities bean) {
        // Clearing first makes each load replace the list rather than add to it.
        items.clear();
        items.addAll(bean.getData());
        adapter.setNewData(items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 3:
                    // The type 3 extra tells the caller which flow finished, so the success is
                    // passed up the chain.
                    setResult(RESULT_OK,new Intent().putExtra("type",3));
                    finishWithTransition();
                    break;
                default:
                    break;
            }
        }
    }
}
