package com.chad.library.adapter.base.b;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holds a status that decides which of the ids from d(), e() and f() gets a true flag. f() may
 * return 0, meaning there is no third view.
 */
public abstract class a_2 {

    /**
     * Starts at 1, the status that passes false for every id.
     */
    private int a = 1;
    private boolean b = false;

    public void a(int status) {
        this.a = status;
    }

    public int a() {
        return a;
    }

    @LayoutRes
    public abstract int c();

    // 根据当前状态只显示对应的一个视图
    public void a(BaseViewHolder baseViewHolder) {
        // Status 1 passes false to all three ids. 2, 3 and 4 pass true only to d(), e() and f()
        // respectively. Any other value leaves the holder untouched.
        switch (this.a) {
            case 1:
                a(baseViewHolder, false);
                b(baseViewHolder, false);
                c(baseViewHolder, false);
                break;
            case 2:
                a(baseViewHolder, true);
                b(baseViewHolder, false);
                c(baseViewHolder, false);
                break;
            case 3:
                a(baseViewHolder, false);
                b(baseViewHolder, true);
                c(baseViewHolder, false);
                break;
            case 4:
                a(baseViewHolder, false);
                b(baseViewHolder, false);
                c(baseViewHolder, true);
                break;
            default:
                break;
        }
    }


    @IdRes
    protected abstract int d();


    @IdRes
    protected abstract int e();


    @IdRes
    protected abstract int f();

    private void a(BaseViewHolder baseViewHolder, boolean visible) {
        baseViewHolder.a(this.d(), visible);
    }

    private void b(BaseViewHolder baseViewHolder, boolean visible) {
        baseViewHolder.a(this.e(), visible);
    }

    private void c(BaseViewHolder baseViewHolder, boolean visible) {
        int viewId = this.f();
        // An id of 0 means there is no third view, so nothing is passed to the holder.
        if (viewId == 0) return;
        baseViewHolder.a(viewId, visible);
    }

    public final void a(boolean value) {
        this.b = value;
    }

    public final boolean b() {
        // With no third view the stored flag is ignored and the result is always true.
        if (this.f() == 0) return true;
        return this.b;
    }
}
