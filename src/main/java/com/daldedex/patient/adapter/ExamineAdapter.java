/*
 * Shows each examination item's name and description in a row. A tap opens AddExamineAty with the
 * whole item as the "item" extra and asks for a result with request code 3, so the host activity
 * can react when the user returns.
 */
package com.daldedex.patient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.ExamineEntities;
import com.daldedex.patient.ui.activity.specialist.AddExamineAty;

import java.util.List;

public class ExamineAdapter extends BaseQuickAdapter<ExamineEntities.DataBean, BaseViewHolder> {
    /**
     * Host activity used to launch the add screen and to apply its transition animation.
     */
    Activity activity;
    public ExamineAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<ExamineEntities.DataBean> data,String isPM) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamineEntities.DataBean item) {
        helper.setText(R.id.tv_Name,item.getProName());
        helper.setText(R.id.tv_Details,item.getProDescribe());
        // The listener is rebound on every bind, so it always captures the item currently shown in
        // this view.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult(new Intent(activity,AddExamineAty.class).putExtra("item",item),3);
                activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
            }
        });
    }
}
