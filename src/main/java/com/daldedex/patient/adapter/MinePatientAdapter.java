/*
 * Binds Contact rows and wires two click paths per row. convert compares each row's group with the
 * previous entry of the contacts field, so that field must stay the same list the adapter shows;
 * updateData swaps both together. A row tap either hands the contact back to the calling activity
 * or opens its details. The delete button asks first and then passes the patient id to the
 * presenter.
 */
package com.daldedex.patient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.Contact;
import com.daldedex.patient.entities.PatientEntities;
import com.daldedex.patient.presenter.PatientPresenter;
import com.daldedex.patient.ui.activity.mine.PatientDetailsAty;
import com.daldedex.patient.utils.Constants;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;

import java.util.ArrayList;

/**
 * The patient list, headed by group. With fromType null a tap picks the patient for the caller;
 * with "mine" it opens the patient's details. 删除 removes a relative.
 */
public class MinePatientAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

    private final Activity activity;
    private final String fromType;
    private final PatientPresenter<PatientEntities> presenter;
    /**
     * Read by convert for the previous row's group; replace it only through updateData.
     */
    private ArrayList<Contact> contacts;

    public MinePatientAdapter(Activity activity, @LayoutRes int layoutResId, ArrayList<Contact> contacts, String fromType,
                              PatientPresenter<PatientEntities> presenter) {
        super(layoutResId, contacts);
        this.activity = activity;
        this.contacts = contacts;
        this.fromType = fromType;
        this.presenter = presenter;
    }

    public void updateData(ArrayList<Contact> contacts) {
        this.contacts = contacts;
        setNewData(contacts);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Contact contact) {
        int position = holder.getLayoutPosition();
        // A header opens wherever the group changes, so equal groups must sit next to each other.
        // Position 0 has no predecessor and always opens one; a null group fails here.
        boolean firstOfGroup = position == 0 || !contacts.get(position - 1).getGroup().equals(contact.getGroup());
        // replaceFirst drops one leading digit, so "1自己" shows as "自己" while "亲友" is unchanged;
        // firstOfGroup is the header's visible flag.
        holder.setText(R.id.tv_group, contact.getGroup().replaceFirst("^\\d", ""))
                .setText(R.id.tv_name, contact.getName())
                .setText(R.id.tv_phone, contact.getPhone())
                .setText(R.id.tv_sex, contact.getSex())
                .setGone(R.id.tv_group, firstOfGroup);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromType == null) {
                    // setResult must come before finish for the caller to receive RESULT_OK with
                    // the contact under "item".
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("item", contact));
                    activity.finish();
                } else {
                    activity.startActivity(new Intent(activity, PatientDetailsAty.class)
                            .putExtra("patientId", contact.getId()).putExtra("from", "mine"));
                }
            }
        });
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialogBuilder(activity).builder().setMessage("确定要删除" + contact.getName() + "吗？")
                        .setPositiveButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs only from the positive button, and reads Constants.userId
                                // at tap time.
                                presenter.deletePatient("http://server.example/chief/deletePatient.php", Constants.userId, contact.getId());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }
}
