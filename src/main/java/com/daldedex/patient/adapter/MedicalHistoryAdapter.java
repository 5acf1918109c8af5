/*
 * Lists medical-history items, each with a name and a checkbox. A checkbox tap flips the item's
 * select flag in the bound data and does not rebind the row, so the selection is read from the
 * beans afterwards.
 */
package com.daldedex.patient.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.MedicalEntities;

import java.util.ArrayList;
import java.util.List;

/**
 * 病史管理适配器
 */
public class MedicalHistoryAdapter extends BaseQuickAdapter<MedicalEntities.DataBean, BaseViewHolder> {

    ArrayList<String> names;

    public MedicalHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<MedicalEntities.DataBean> data, ArrayList<String> names) {
        super(layoutResId, data);
        this.names = names;
    }

    @Override
    protected void convert(BaseViewHolder holder, MedicalEntities.DataBean bean) {

        CheckBox cb_Select = holder.getView(R.id.cb_Select);
        TextView tv_Name = holder.getView(R.id.tv_Name);
        // Set on every bind so a recycled checkbox never keeps the previous row's checked state.
        if(bean.isSelect()){
            cb_Select.setChecked(true);
        } else {
            cb_Select.setChecked(false);
        }
        tv_Name.setText(bean.getName());
        cb_Select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles its own checked state, so only the bean is updated here;
                // the two stay in step only while they agree before the tap.
                if(bean.isSelect()){
                    bean.setSelect(false);
                } else {
                    bean.setSelect(true);

                }
            }
        });
    }
}
