/*
 * Lists feedback history entries, each shown either as the user's feedback or as a reply, chosen
 * by whether the feedback fields are null.
 */
package com.daldedex.patient.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.FeedbackHistoryEntities;

import java.util.List;

public class FeedbackHistoryAdapter extends BaseQuickAdapter<FeedbackHistoryEntities.DataBean,BaseViewHolder>{
    public FeedbackHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<FeedbackHistoryEntities.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackHistoryEntities.DataBean item) {
        // A non-null feedback time is shown as is; otherwise the reply time is shown after a
        // reply-time label.
        helper.setText(R.id.tv_Time,item.getBacktime()!=null?item.getBacktime():"回复时间:"+item.getReplytime());
        // The content choice tests backcontent on its own, apart from the time test, and picks the
        // feedback or the reply label to match.
        helper.setText(R.id.tv_Content,item.getBackcontent()!=null?"反馈内容:"+item.getBackcontent():"回复内容:"+item.getReplycontent());
    }
}
