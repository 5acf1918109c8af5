/*
 * Shows the user's appointments as three tabs, each a MineAppointFrag that receives its tab title
 * as the "title" argument. The TabLayout and ViewPager share one MineAppointAdapter built from the
 * parallel fragments and titles lists. The starting tab comes from the "item" extra. When a screen
 * started with request code 10 returns RESULT_OK, every fragment is told to refresh.
 */
package com.daldedex.patient.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.daldedex.patient.R;
import com.daldedex.patient.adapter.MineAppointAdapter;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.ui.frag.MineAppointFrag;

import java.util.ArrayList;
import java.util.List;

public class MineAppointmentAty extends BaseActivity {

    @BindView(R.id.tabs) TabLayout mTab;
    @BindView(R.id.viewpager) ViewPager mViewPager;

    List<String> titles;
    List<Fragment> fragments;
    MineAppointFrag fragment;
    MineAppointAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_appoint;
    }

    @Override
    public void initData() {
        initToolbar("我的预约", true, true).showLeftBack();

        titles = new ArrayList<>();
        titles.add("门诊");
        titles.add("手术");
        titles.add("检查");

        // Fragment i gets titles[i], so the two lists stay index-aligned for the adapter.
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            fragment = new MineAppointFrag();
            Bundle bundle = new Bundle();
            bundle.putString("title", titles.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }


        // 顶端 TabLayout 标题的初始化
        adapter = new MineAppointAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(3);
        // When no "item" extra is given, this defaults to 0, the first tab.
        mViewPager.setCurrentItem(getIntent().getIntExtra("item", 0));

        mTab.setupWithViewPager(mViewPager);// 关联
        mTab.setTabsFromPagerAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three tabs refresh, not only the visible one.
        if(resultCode == RESULT_OK && requestCode == 10){
            for (Fragment fragment : fragments) {
                ((MineAppointFrag) fragment).refreshData();
            }
        }
    }
}
