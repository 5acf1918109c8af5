/*
 * Shows one notification, passed as the Parcelable "item" extra, as its title, content and time.
 */
package com.daldedex.patient.ui.activity.mine;

import android.widget.TextView;

import butterknife.BindView;

import com.daldedex.patient.R;
import com.daldedex.patient.entities.NotifyEntities;
import com.daldedex.patient.ui.base.BaseActivity;

public class MineNotifyDetailsAty extends BaseActivity {

    @BindView(R.id.tv_Title) TextView mTitle;
    @BindView(R.id.tv_Content) TextView mContent;
    @BindView(R.id.tv_Time) TextView mTime;

    NotifyEntities.DataBean item;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_notify_details;
    }

    @Override
    public void initData() {
        initToolbar("通知详情",true,true).showLeftBack();

        // getParcelableExtra returns null when the extra is absent, so callers must always supply
        // "item".
        item = getIntent().getParcelableExtra("item");

        mTitle.setText(item.getTokentitle());
        // Two full-width spaces indent the first line of the content.
        mContent.setText("　　" + item.getTokencontent());
        mTime.setText(item.getTokentime());
    }
}
