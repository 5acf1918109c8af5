/*
 * Drives phone-number registration: the user requests a verification code, waits out a 120-second
 * resend countdown, then submits phone, password and code through AccountPresenter. clickCode
 * stores the phone it asked for and starts the countdown, and the presenter calls back
 * onCodeLoaded and onSuccess. onViewClicked refuses to submit until the phone still matches and a
 * code was acknowledged. On success the phone and password go back to the caller as the activity
 * result.
 */
package com.daldedex.patient.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.daldedex.patient.R;
import com.daldedex.patient.view.CodeCallbacks;
import com.daldedex.patient.entities.CodeEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.presenter.AccountPresenter;
import com.daldedex.patient.ui.base.BaseActivity;

public class RegisterActivity extends BaseActivity implements CodeCallbacks.View<Result> {

    AccountPresenter<Result> presenter;

    @BindView(R.id.et_Phone)
    EditText mPhone;
    @BindView(R.id.et_Register_Verification)
    EditText mVerification;
    @BindView(R.id.tv_Code)
    TextView mCode;
    @BindView(R.id.et_PassWord)
    EditText mPassWord;
    @BindView(R.id.btn_Register)
    Button mRegister;
    /**
     * Set when the countdown reaches zero or the activity is destroyed. While it is false, each
     * tick schedules the next.
     */
    boolean countdownFinished;
    /**
     * Phone number the last code was requested for; submission is refused if the field no longer
     * equals it.
     */
    private String phoneNumber;
    /**
     * Set only by onCodeLoaded, so a submit made before the presenter reports the code is
     * rejected.
     */
    boolean codeSent;
    /**
     * Seconds left. Each tick shows the current value and then decrements, so the label reads 120
     * down to 1, and the tick after 1 re-enables the button about 120 s after the request.
     */
    int countdown = 120;
    /**
     * Created on the activity's main thread, so its messages and posted runnables run there and
     * may touch mCode.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countdown == 0) {
                mCode.setEnabled(true);
                mCode.setText("获取验证码");
                countdown = 120;
                countdownFinished = true;
            } else {
                mCode.setText(countdown-- + "秒后重试");
            }
            if (!countdownFinished) {
                countdownHandler.postDelayed(countdownThread, 1000);
            }
        }
    };
    /**
     * Never started as a thread. It is only posted to countdownHandler as a Runnable, and its run
     * just sends the message that performs one tick.
     */
    Thread countdownThread = new Thread(new Runnable() {
        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(0x111);
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.aty_register;
    }

    @Override
    public void initData() {
        initToolbar("注册", true, true).showLeftBack();

    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        // Created in onPostInit, so the click handlers that use presenter rely on this having run
        // first.
        presenter = new AccountPresenter<>(this, this);
    }


    @OnClick(R.id.btn_Register)
    public void onViewClicked() {
        if (mPassWord.getText().toString().equals("") || mPhone.getText().toString().equals("")) {
            Toast.makeText(RegisterActivity.this, "请将数据补充完整", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks run in this order: fields filled, a code requested, the same phone as requested,
        // then a code entered and acknowledged. The first failure shows its toast and returns.
        if (phoneNumber == null || phoneNumber.equals("")) {
            Toast.makeText(RegisterActivity.this, "请获取验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!phoneNumber.equals(mPhone.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "手机号错误或已更改", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mVerification.getText().toString().equals("") || !codeSent) {
            Toast.makeText(RegisterActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.register("https://server.example/chief/regPatient.php", mPhone.getText().toString(), mPassWord.getText().toString(), mVerification.getText().toString());
    }

    @OnCheckedChanged(R.id.cb_agreement)
    public void clickChecked(CompoundButton buttonView, boolean isChecked) {
        // The register button is enabled exactly while the agreement box is checked.
        if (isChecked) {
            mRegister.setEnabled(true);
        } else {
            mRegister.setEnabled(false);
        }
    }

    @OnClick(R.id.tv_Agreement)
    public void clickAgreement() {
        navigateWithIntent(new Intent(this, BannerWeb.class).putExtra("url", "http://server.example/chief/registerPat.php"));
    }

    @OnClick(R.id.tv_Code)
    public void clickCode() {
        // If the phone is invalid, nothing changes and the code button stays enabled.
        if (!isValidPhone(mPhone.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "请正确输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            // Disabled first so that further taps cannot restart the countdown or request another
            // code until the countdown ends.
            mCode.setEnabled(false);
            phoneNumber = mPhone.getText().toString();
            countdownFinished = false;
            // The first tick runs without delay; handleMessage then re-posts it every 1000 ms.
            countdownHandler.post(countdownThread);
            presenter.getVerifyCode("https://server.example/chief/getIdentityCode.php", phoneNumber);
        }
    }

    /**
     * 手机号验证
     *
     * @param str 手机号
     * @return 验证通过返回true
     */
    private boolean isValidPhone(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Whole-string match: a 1, then one of 3, 5, 8 or 7, then nine digits, 11 characters in
        // all. 13512345678 passes; 12512345678 and 1351234567 fail.
        String check = "[1][3587]\\d{9}";
        return str.matches(check);
    }

    @Override
    public void onSuccess(Result result) {
        // Hands the registered phone and password back so the calling screen can use them.
        setResult(Activity.RESULT_OK, new Intent()
                .putExtra("phone", mPhone.getText().toString())
                .putExtra("pass", mPassWord.getText().toString())
        );
        finishWithTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown chain so that no further tick touches mCode after destruction.
        countdownFinished = true;
        countdownHandler.removeCallbacks(countdownThread);
    }

    @Override
    public void onCodeLoaded(CodeEntities code) {
        codeSent = true;
    }
}
