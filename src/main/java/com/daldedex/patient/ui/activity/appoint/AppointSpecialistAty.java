/*
 * Hosts SpecialistFrag, passing it this activity's launch extras, and opens SearchSpecialistAty
 * from the toolbar search icon. Any successful result with a handled request code ends this screen
 * with RESULT_OK and an int "type" extra, so the caller learns which kind of choice was made.
 */
package com.daldedex.patient.ui.activity.appoint;

import android.content.Intent;

import com.daldedex.patient.R;
import com.daldedex.patient.ui.activity.specialist.SearchSpecialistAty;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.ui.frag.SpecialistFrag;

public class AppointSpecialistAty extends BaseActivity {

    SpecialistFrag specialistFrag;
    String type;

    @Override
    public int getLayoutId() {
        return R.layout.aty_appoint_specialist;
    }

    @Override
    public void initData() {
        initToolbar("首席专家", true, true)
                .setRightImage(R.mipmap.ic_search_white);
        // Kept as a string so the search icon can pass it on to the search screen.
        type=getIntent().getStringExtra("type");

        specialistFrag=new SpecialistFrag();
        // The fragment receives exactly the extras this activity was started with.
        specialistFrag.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container,specialistFrag)
                .commit();
    }

    @Override
    public void onRightImageClick() {
        super.onRightImageClick();
        // Request code 10 is the one onActivityResult treats as a return from search.
        navigateForResult(new Intent(this,SearchSpecialistAty.class).putExtra("type",type), 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // For a return from search, the int "type" is copied from the returned intent and
            // defaults to 1 when absent. This expects data to be non-null on RESULT_OK.
            if (requestCode == 10) {
                setResult(RESULT_OK, new Intent().putExtra("type", data.getIntExtra("type", 1)));
                finishWithTransition();
            }
            // Codes 1 and 2 read nothing from data; the forwarded type equals the request code.
            if (requestCode == 1) {
                setResult(RESULT_OK, new Intent().putExtra("type", 1));
                finishWithTransition();
            }
            if (requestCode == 2) {
                setResult(RESULT_OK, new Intent().putExtra("type", 2));
                finishWithTransition();
            }
        }
    }

}
