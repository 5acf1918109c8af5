/*
 * Lists the user's appointment orders for one type: "检查" (examination), "手术" (surgery) or "门诊"
 * (outpatient). Each row shows an unread badge while rid is null, its order number, and
 * type-specific fields, with the status code turned into text through Constants arrays. A tap
 * marks an unread order as read through the presenter and updates rid locally, then opens the
 * examination or appointment details screen for a result with request code 10.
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
import com.daldedex.patient.presenter.AppointmentPresenter2;
import com.daldedex.patient.entities.MineAppointEntities;
import com.daldedex.patient.ui.activity.mine.AppointDetailsAty;
import com.daldedex.patient.ui.activity.mine.ExamineDetailsAty;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.widegt.BadgeView;

import java.util.List;

public class MineAppointListAdapter extends BaseQuickAdapter<MineAppointEntities.DataBean, BaseViewHolder> {

    /**
     * Compared by exact string; a type other than the three above shows only the shared name and
     * doctor fields.
     */
    String type;
    AppointmentPresenter2<MineAppointEntities> presenter;
    Activity activity;

    public MineAppointListAdapter(Activity activity, String type, @LayoutRes int layoutId, @Nullable List<MineAppointEntities.DataBean> data, AppointmentPresenter2<MineAppointEntities> presenter) {
        super(layoutId, data);
        this.type = type;
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, MineAppointEntities.DataBean entities) {
        BadgeView badgeView = holder.getView(R.id.badge);
        // A null rid means the order has not been read, so the badge shows a count of one.
        if (entities.getRid() == null) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setBadgeCount(1);
            badgeView.setColor();
        } else {
            badgeView.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_billId, "订单号 " + entities.getOrderNum());

        if (type.equals("检查")) {
            holder.setText(R.id.tv_Name, entities.getProName());
            holder.setText(R.id.tv_Time, entities.getOrderHospitalName() + "  " + entities.getOrderDate());
            // The status string is parsed as an index into the array, so a non-numeric status
            // throws NumberFormatException and one outside the array throws an index exception.
            holder.setText(R.id.tv_State2, Constants.ORDER_STATUS[Integer.parseInt(entities.getStatus())]);
            holder.getView(R.id.ll_Bottom).setVisibility(View.GONE);
        } else {
            if (type.equals("手术")) {
                holder.setText(R.id.tv_State, Constants.SURGERY_STATUS[Integer.parseInt(entities.getStatus())]);
                holder.setText(R.id.tv_Time, entities.getOrderDate() + " " + entities.getOrderHospitalName());

            } else if (type.equals("门诊")) {
                holder.setText(R.id.tv_State, Constants.ORDER_STATUS[Integer.parseInt(entities.getStatus())]);
                holder.setText(R.id.tv_Time, entities.getOrderDate());

            }
            holder.setText(R.id.tv_Name, entities.getSicknessName());
            holder.setText(R.id.tv_DName, entities.getDName() + " " + entities.getDProfessionalTitle());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets rid locally right after the read request, so the badge stays hidden on
                // rebind without waiting for a reload.
                if (entities.getRid() == null) {
                    badgeView.setBadgeCount(0);
                    presenter.markAsRead("http://api.clinic.example/chief/readOrder.php", Constants.userId, "2", entities.getPoId());
                    entities.setRid(Constants.userId);
                }
                if (type.equals("检查")) {
                    activity.startActivityForResult(new Intent(activity, ExamineDetailsAty.class)
                                    .putExtra("poId", entities.getPoId()),
                            10);
                    activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
                } else {
                    // The title combines type and "预约详情", for example "手术预约详情" for surgery; type
                    // is passed on so the details screen can tell which kind it shows.
                    activity.startActivityForResult(new Intent(activity, AppointDetailsAty.class)
                                    .putExtra("title", type + "预约详情")
                                    .putExtra("poId", entities.getPoId())
                                    .putExtra("type", type),
                            10);
                    activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
                }

            }
        });
    }

}
