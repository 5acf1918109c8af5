/*
 * Hands prebuilt views to a ViewPager; each view is its own page key, so isViewFromObject is an
 * identity test.
 */
package com.daldedex.patient.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of ready-made views, such as the intro pages.
 */
public class WelcomeViewPagerAdapter extends PagerAdapter {

    private final ArrayList<View> pages;

    public WelcomeViewPagerAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View is added again whenever its page comes back, which works only because
        // destroyItem removed it from the container first.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
