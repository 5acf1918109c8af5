/*
 * Opens with WeChat's payment answer in its intent. It shows a toast for the result, sends the
 * errCode out as a broadcast and finishes at once without drawing a layout.
 */
package com.daldedex.patient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Where WeChat returns after a payment: tells the user how it went and lets the booking screen
 * that started it know ("com.daldedex.patient.wx", with the errCode: 0 paid, -1 failed, -2
 * cancelled).
 */
public class WXPayEntryActivity extends Activity {

    /** The answer's code, as WeChat's answer intent carries it. */
    static final String ERR_CODE = "_wxapi_baseresp_errcode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as -1 and counts as a failure.
        int errCode = getIntent().getIntExtra(ERR_CODE, -1);
        Toast.makeText(this, errCode == 0 ? "支付成功" : errCode == -2 ? "支付已取消" : "支付失败", Toast.LENGTH_SHORT).show();
        // Receivers registered for this action get the same int under "errCode".
        sendBroadcast(new Intent("com.daldedex.patient.wx").putExtra("errCode", errCode));
        finish();
    }
}
