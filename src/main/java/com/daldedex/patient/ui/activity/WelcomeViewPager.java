/*
 * Shows a two-page swipeable intro only on the first launch and otherwise goes straight to
 * HXMainActivity. The choice rests on a boolean kept in a private preferences file. On first
 * launch onCreate builds the pager through initViewPager, which gets both pages from createPages
 * and wires the button on the second page to open HXMainActivity. The flag is cleared as soon as
 * the pager is shown, so the intro appears once even if the user never taps the button.
 */
package com.daldedex.patient.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.daldedex.patient.R;
import com.daldedex.patient.adapter.WelcomeViewPagerAdapter;

import java.util.ArrayList;

public class WelcomeViewPager extends Activity {

    private ViewPager viewPager;
    private View pageOne, pageTwo;
    private ArrayList<View> pages;
    private RelativeLayout intentButton;
    /**
     * Read in onCreate, where it defaults to true when nothing has been stored yet.
     */
    boolean isFirstLaunch;

    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_layour);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SharedPreferences sp = getSharedPreferences("first", MODE_PRIVATE);
        isFirstLaunch = sp.getBoolean("first", true);
        if (isFirstLaunch) {
            initViewPager();
            SharedPreferences.Editor spe = sp.edit();
            spe.putBoolean("first", false);
            // commit writes synchronously, so the cleared flag is saved before the user can leave
            // this screen.
            spe.commit();
        } else {
            startActivity(new Intent(WelcomeViewPager.this, HXMainActivity.class));
            finish();
            // Called after startActivity and finish so the custom enter and exit animations
            // replace the default transition.
            overridePendingTransition(R.anim.w_enter, R.anim.w_exit);
        }
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // createPages must run before the next line, because pageTwo is only assigned inside it
        // and would otherwise be null there.
        WelcomeViewPagerAdapter adapter = new WelcomeViewPagerAdapter(createPages());
        intentButton = (RelativeLayout) pageTwo.findViewById(R.id.intent_btn);
        viewPager.setAdapter(adapter);
        intentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WelcomeViewPager.this, HXMainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.w_enter, R.anim.w_exit);
            }
        });
    }

    /**
     * Pages are inflated with no parent, and their order in the list is the pager order: index 0
     * is shown first and index 1 holds the button.
     */
    private ArrayList<View> createPages() {
        pages = new ArrayList<View>();
        pageOne = View.inflate(this, R.layout.viewpager_one, null);
        pageTwo = View.inflate(this, R.layout.viewpager_two, null);

        pages.add(pageOne);
        pages.add(pageTwo);

        return pages;
    }

}
