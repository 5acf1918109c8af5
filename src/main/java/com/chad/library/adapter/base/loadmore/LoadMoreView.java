/*
 * Maps one integer status onto three child views of the load-more row. A caller sets the status,
 * then convert(holder) reads it and asks the subclass for the three view ids. Each id goes to the
 * holder's setGone with a show or hide flag. The end-gone flag is stored separately and read
 * through isLoadEndGone, which first checks getLoadEndViewId.
 */
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holds a status that decides which of the loading, load-fail and load-end views is shown.
 * getLoadEndViewId() may return 0, meaning there is no load-end view.
 */
public abstract class LoadMoreView {

    /**
     * Starts at 1, the status that hides every view.
     */
    private int mLoadMoreStatus = 1;
    /**
     * Set only through setLoadMoreEndGone; isLoadEndGone reports it only when a load-end view
     * exists.
     */
    private boolean mLoadMoreEndGone = false;

    /**
     * Stores any int without checking; the value takes effect the next time convert runs on a
     * holder.
     */
    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * Layout of the whole load-more row; the three view ids below must name views inside it.
     */
    @LayoutRes
    public abstract int getLayoutId();

    // 根据当前状态只显示对应的一个视图
    public void convert(BaseViewHolder holder) {
        // Status 1 hides all three views. 2, 3 and 4 show only the loading, load-fail and
        // load-end view respectively. Any other value leaves the holder untouched.
        switch (this.mLoadMoreStatus) {
            case 1:
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
            case 2:
                visibleLoading(holder, true);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
            case 3:
                visibleLoading(holder, false);
                visibleLoadFail(holder, true);
                visibleLoadEnd(holder, false);
                break;
            case 4:
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, true);
                break;
            default:
                break;
        }
    }


    @IdRes
    protected abstract int getLoadingViewId();


    @IdRes
    protected abstract int getLoadFailViewId();


    @IdRes
    protected abstract int getLoadEndViewId();

    /**
     * The id is fetched from the subclass on every call, not cached.
     */
    private void visibleLoading(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadingViewId(), visible);
    }

    private void visibleLoadFail(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadFailViewId(), visible);
    }

    private void visibleLoadEnd(BaseViewHolder holder, boolean visible) {
        int loadEndViewId = getLoadEndViewId();
        // An id of 0 means there is no load-end view, so nothing is passed to the holder.
        if (loadEndViewId == 0) return;
        holder.setGone(loadEndViewId, visible);
    }

    /**
     * Final, so subclasses cannot change how the flag is stored.
     */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndGone() {
        // With no load-end view the stored flag is ignored and the result is always true.
        if (getLoadEndViewId() == 0) return true;
        return mLoadMoreEndGone;
    }
}
