/*
 * Lists the user's notifications with title, content and time. Tapping one marks it read on the
 * server the first time, while its rid is still null, records the user id in rid so later taps
 * skip the request, and opens the details screen with the whole entity passed as an extra.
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
import com.daldedex.patient.presenter.NotifyPresenter2;
import com.daldedex.patient.entities.NotifyEntities;
import com.daldedex.patient.ui.activity.mine.MineNotifyDetailsAty;
import com.daldedex.patient.utils.Constants;

import java.util.List;

public class MineNotifyAdapter extends BaseQuickAdapter<NotifyEntities.DataBean, BaseViewHolder> {

    NotifyPresenter2<NotifyEntities> presenter;
    Activity activity;

    public MineNotifyAdapter(Activity activity, @LayoutRes int layoutId, @Nullable List<NotifyEntities.DataBean> data, NotifyPresenter2<NotifyEntities> presenter) {
        super(layoutId, data);
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, NotifyEntities.DataBean entities) {
        holder.setText(R.id.tv_Title, entities.getTokentitle());
        holder.setText(R.id.tv_Content, entities.getTokencontent());
        holder.setText(R.id.tv_Time, entities.getTokentime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null rid means unread; setting it right after the request stops repeat
                // requests from later taps even before the list reloads.
                if (entities.getRid() == null) {
                    presenter.markNotifyRead("http://api.clinic.example/chief/readNotice.php", Constants.userId, "2", entities.getTokenid());
                    entities.setRid(Constants.userId);
                }
                // The entity goes in the intent as the "item" extra, so DataBean has to be
                // Serializable or Parcelable for this putExtra call to resolve.
                activity.startActivity(new Intent(activity, MineNotifyDetailsAty.class)
                        .putExtra("item", entities));
                activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);

            }
        });
    }

}
