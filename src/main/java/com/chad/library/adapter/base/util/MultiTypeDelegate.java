/*
 * Chooses a view type per list item through the subclass's getItemType, and looks up a layout id
 * per type in a SparseIntArray.
 */
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {
    private SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(List<T> data, int position) {

        T t = data.get(position);
        // A null element never reaches getItemType(t) and yields -255 instead.
        return (t != null ?
                getItemType(t) : -255);
    }

    /**
     * A type with no entry gives 0, the SparseIntArray default.
     */
    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
