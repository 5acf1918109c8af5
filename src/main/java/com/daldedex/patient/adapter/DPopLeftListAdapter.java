/*
 * Shows a single-select list. The selected entry gets a white background and primary-colour text,
 * while the rest get the department background and black text. Selection is kept in each
 * TextEntities select flag, not in the adapter.
 */
package com.daldedex.patient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.TextEntities;

import java.util.List;

public class DPopLeftListAdapter extends BaseQuickAdapter<TextEntities, BaseViewHolder> {
    List<TextEntities> items;
    Context context;
    /**
     * Must be set through setListener before any row is tapped, since the click handler calls it
     * without a null check.
     */
    DPopLeftListAdapter.OnItemClickListener listener;

    public DPopLeftListAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<TextEntities> data) {
        super(layoutResId, data);

        items = data;
        this.context = context;
    }
    public void setListener(DPopLeftListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final TextEntities item) {
        holder.setText(R.id.tv_LvLeft, item.getText());

        if (item.isSelect()) {
            holder.setBackgroundColor(R.id.bg_layout, Color.WHITE);
            holder.setTextColor(R.id.tv_LvLeft, context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.setBackgroundColor(R.id.bg_layout, context.getResources().getColor(R.color.bg_departments));
            holder.setTextColor(R.id.tv_LvLeft, Color.BLACK);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one keeps at most one entry
                // selected. notifyDataSetChanged then redraws all rows, so the old highlight is
                // gone before the listener receives the position.
                clearSelection();
                item.setSelect(true);
                notifyDataSetChanged();
                listener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    /**
     * Only resets the flags in the list given to the constructor and does not redraw; callers
     * outside the click path must notify the adapter afterwards.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelect(false);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
