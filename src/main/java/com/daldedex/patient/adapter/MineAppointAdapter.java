/*
 * Pages a fixed list of fragments, with the tab title for each page taken from the parallel titles
 * list.
 */
package com.daldedex.patient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 预约记录列表适配器
 */

public class MineAppointAdapter extends FragmentPagerAdapter{

    private List<Fragment> fragments;
    private List<String> titles;
    FragmentManager fragmentManager;

    public MineAppointAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched to fragments by index, so titles needs at least as many entries as
        // fragments.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
