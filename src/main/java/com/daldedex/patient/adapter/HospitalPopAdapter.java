/*
 * Shows hospitals in a pop-up list where exactly one row can be selected. A tap clears every
 * entry's select flag, marks the tapped hospital, redraws all rows and reports the row's layout
 * position to the listener. The selected row gets the primary colour and the iv_Right view; the
 * rest are black with iv_Right hidden.
 */
package com.daldedex.patient.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.HospitalEntities;

import java.util.List;

/**
 * 弹窗医院适配器
 */
public class HospitalPopAdapter extends BaseQuickAdapter<HospitalEntities.DataBean, BaseViewHolder> {

    /**
     * Same list the adapter was built with; clearSelection walks it, so replacing the adapter's
     * data without updating this field would leave old entries being cleared.
     */
    List<HospitalEntities.DataBean> hospitals;
    OnItemSelectListener listener;
    Activity activity;

    /**
     * Must be called before any selected row is bound or any row is tapped, because convert reads
     * activity and the click handler calls listener without null checks.
     */
    public void setOnItemSelectListener(Activity activity, OnItemSelectListener listener){
        this.listener = listener;
        this.activity = activity;
    }

    public HospitalPopAdapter(@LayoutRes int layoutResId, @Nullable List<HospitalEntities.DataBean> data) {
        super(layoutResId, data);
        this.hospitals = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, HospitalEntities.DataBean hospital) {
        holder.setText(R.id.tv_hospital,hospital.getHName());
        if(hospital.isSelect()){
            holder.setTextColor(R.id.tv_hospital,activity.getResources().getColor(R.color.colorPrimary));
            holder.setGone(R.id.iv_Right,true);
        } else {
            holder.setTextColor(R.id.tv_hospital,Color.BLACK);
            holder.setGone(R.id.iv_Right,false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps exactly one entry selected; notifyDataSetChanged then
                // redraws the old and new rows together.
                clearSelection();
                hospital.setSelect(true);
                notifyDataSetChanged();
                listener.onItemSelected(holder.getLayoutPosition());

            }
        });
    }

    //清除选中
    public void clearSelection(){
        for(int i = 0; i < hospitals.size(); i++){
            hospitals.get(i).setSelect(false);

        }
    }
    /**
     * 选中的监听器
     */
    public interface OnItemSelectListener{
        void onItemSelected(int pos);
    }

}
