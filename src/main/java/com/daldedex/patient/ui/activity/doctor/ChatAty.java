/*
 * Hosts ChatFragment under a toolbar titled from the "title" extra. The fragment's arguments are
 * the caller's extras plus "flag" set to 2.
 */
package com.daldedex.patient.ui.activity.doctor;

import android.content.Intent;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.daldedex.patient.R;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.ui.frag.ChatFragment;

public class ChatAty extends BaseActivity {

    private EaseChatFragment chatFragment;

    @Override
    public int getLayoutId() {
        return R.layout.aty_chat;
    }

    @Override
    public void initData() {
        initToolbar(getIntent().getStringExtra("title"),true,true)
                .showLeftBack();

        chatFragment=new ChatFragment();
        Intent intent=getIntent();
        // This changes the activity's own intent, so later getIntent calls also see the flag.
        intent.putExtra("flag",2);
        chatFragment.setArguments(intent.getExtras());

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container,chatFragment)
                .commit();
    }
}
