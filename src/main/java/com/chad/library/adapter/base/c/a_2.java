package com.chad.library.adapter.base.c;

import android.util.SparseIntArray;

import java.util.List;

public abstract class a_2<T> {
    private SparseIntArray a = new SparseIntArray();

    protected abstract int a(T t);

    public final int a(List<T> data, int position) {

        T t = data.get(position);
        // A null element never reaches a(t) and yields -255 instead.
        return (t != null ?
                a(t) : -255);
    }

    public final int a(int viewType) {
        return a.get(viewType);
    }
}
