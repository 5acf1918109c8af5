/*
 * Resets a forgotten password by phone verification, using the same countdown and code-request
 * flow as registration but through AccountPresenter2. clickCode validates the phone, starts a
 * 120-second resend countdown and requests a code, and onCodeLoaded marks it as sent.
 * clickRetrieve checks the inputs and submits phone, new password and code. On success the screen
 * just closes, returning nothing to its caller.
 */
package com.daldedex.patient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldedex.patient.R;
import com.daldedex.patient.view.ResetCodeCallbacks;
import com.daldedex.patient.presenter.AccountPresenter2;
import com.daldedex.patient.entities.CodeEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.ui.base.BaseActivity;

public class RetrievePassWordAty extends BaseActivity implements ResetCodeCallbacks.View<Result> {

    AccountPresenter2<Result> presenter;
    @BindView(R.id.et_Phone)
    EditText mPhone;
    @BindView(R.id.et_PassWord)
    EditText mPassWord;
    @BindView(R.id.tv_Code)
    TextView mCode;
    @BindView(R.id.et_Register_Verification)
    EditText mVerification;
    /**
     * Set only by onCodeLoaded; clickRetrieve refuses to submit while it is false.
     */
    boolean codeSent;
    /**
     * The label counts from 120 down to 1, one step per second. The tick after 1 resets the value
     * to 120 and re-enables mCode.
     */
    int countdown = 120;
    boolean countdownFinished;
    /**
     * Bound to the main thread where the activity is created, so ticks can update mCode directly.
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
     * Posted to the handler as a Runnable and never started; its run only queues the tick message.
     */
    Thread countdownThread = new Thread(new Runnable() {
        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(0x111);
        }
    });
    /**
     * Phone captured when the code was requested; null until then.
     */
    private String phoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.aty_retrieve_password;
    }

    @Override
    public void initData() {
        initToolbar("找回密码", true, true).showLeftBack();
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        presenter = new AccountPresenter2<>(this, this);
    }

    @OnClick(R.id.btn_retrieve)
    public void clickRetrieve() {
        // Checks run in order, and the first failure returns with a toast. The reset is sent only
        // after all of them pass.
        if (mPassWord.getText().toString().equals("") || mPhone.getText().toString().equals("")) {
            Toast.makeText(RetrievePassWordAty.this, "请将数据补充完整", Toast.LENGTH_SHORT).show();
            return;
        }
        // Null means no code has been requested yet; a differing value means the phone was edited
        // after the request.
        if (phoneNumber == null || !phoneNumber.equals(mPhone.getText().toString())) {
            Toast.makeText(RetrievePassWordAty.this, "手机号错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mVerification.getText().toString().equals("") || !codeSent) {
            Toast.makeText(RetrievePassWordAty.this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.resetPassword("https://server.example/chief/findPwd.php", mPhone.getText().toString(), mPassWord.getText().toString(), "3", mVerification.getText().toString());
    }

    @Override
    public void onSuccess(Result result) {
        finishWithTransition();
    }

    @OnClick(R.id.tv_Code)
    public void clickCode() {
        if (!isValidPhone(mPhone.getText().toString())) {
            Toast.makeText(RetrievePassWordAty.this, "请正确输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            // Disabling the label keeps repeated taps from stacking extra countdown chains or code
            // requests.
            mCode.setEnabled(false);
            phoneNumber = mPhone.getText().toString();
            countdownFinished = false;
            countdownHandler.post(countdownThread);
            presenter.requestVerificationCode("https://server.example/chief/getIdentityCode.php", phoneNumber);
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
        // Full-string match of 11 digits starting with 1 and then 3, 5, 8 or 7. Empty input is
        // rejected before matching.
        String check = "[1][3587]\\d{9}";
        return str.matches(check);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the tick chain: the flag stops re-posting, and removeCallbacks drops a pending
        // tick.
        countdownFinished = true;
        countdownHandler.removeCallbacks(countdownThread);
    }

    @Override
    public void onCodeLoaded(CodeEntities code) {
        codeSent = true;
    }
}
