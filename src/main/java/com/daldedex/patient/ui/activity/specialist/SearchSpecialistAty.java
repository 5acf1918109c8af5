/*
 * Searches specialists by keyword and lists the results, passing the "type" extra to the list
 * adapter. Tapping the search icon sends the raw text to SpecialistPresenter, whose onSuccess
 * replaces the list contents. Results coming back from child screens are turned into a "type"
 * value, returned to this screen's caller, and the screen then closes. The presenter is only
 * created in onPostInit, so a search depends on that step having run.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldedex.patient.R;
import com.daldedex.patient.adapter.SpecialListAdapter;
import com.daldedex.patient.entities.SpecialistEntities;
import com.daldedex.patient.presenter.SpecialistPresenter;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.KeyboardUtils;
import com.daldedex.patient.view.AppointCallbacks;

import java.util.ArrayList;
import java.util.List;

public class SearchSpecialistAty extends BaseActivity implements AppointCallbacks.View<SpecialistEntities> {

    @BindView(R.id.et_Search)
    EditText mEtSearch;
    @BindView(R.id.rv_Search)
    RecyclerView mRvSearch;

    SpecialistPresenter<SpecialistEntities> presenter;
    SpecialListAdapter adapter;
    /**
     * This list is shared with the adapter, and onSuccess refills it in place.
     */
    List<SpecialistEntities.DataBean> specialists;
    String type;

    @Override
    public int getLayoutId() {
        return R.layout.aty_search_specialist;
    }

    @Override
    public void initData() {
        specialists = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new SpecialListAdapter(this, R.layout.apt_speciallist_item, specialists,type);
        mRvSearch.setAdapter(adapter);

        // Touching the results hides the keyboard, and returning false keeps scrolling and item
        // taps working.
        mRvSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(SearchSpecialistAty.this);
                return false;
            }
        });
    }

    @Override
    public void onPostInit() {
        super.onPostInit();

        // The presenter is created here and not in initData, so onViewClicked relies on onPostInit
        // having already run.
        presenter = new SpecialistPresenter<>(this, this);
    }

    @OnClick({R.id.tv_LeftBack, R.id.iv_Search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_LeftBack:
                finish();
                break;
            case R.id.iv_Search:
                // The text is sent untrimmed, and an empty field is still sent as a search.
                String keyWords = mEtSearch.getText().toString();
                presenter.searchSpecialists("https://server.example/chief/searchExpert.php",keyWords);
                break;
        }
    }

    @Override
    public void onSuccess(SpecialistEntities specialistEntities) {
        // Each answer replaces the previous results rather than appending to them.
        specialists.clear();
        specialists.addAll(specialistEntities.getData());
        adapter.updateData(specialists);
    }



    /**
     * 将选择结果的类型回传给上一页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 forwards the child's "type" int, or 1 if it has none. Codes 1 and 2
        // return their own code as the type.
        if (RESULT_OK == resultCode) {
            if (requestCode == 10) {
                setResult(RESULT_OK, new Intent().putExtra("type", data.getIntExtra("type", 1)));
                finishWithTransition();
            }
            if (requestCode == 1) {
                setResult(RESULT_OK, new Intent().putExtra("type", 1));
                finishWithTransition();
            }
            if (requestCode == 2) {
                setResult(RESULT_OK, new Intent().putExtra("type", 2));
                finishWithTransition();
            }

        }

    }
}
