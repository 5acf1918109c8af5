/*
 * Logs a patient in using a locally drawn captcha, a server account check and then a chat-service
 * login. clickLogin compares the typed captcha with the generated code while ignoring case.
 * login() then validates the fields and runs the presenter request on a background thread, and the
 * presenter reports back through onSuccess. onSuccess logs into the chat client with the returned
 * chat credentials, and only when that succeeds are the phone and profile saved to two preference
 * files and the screen closed with RESULT_OK. Registration returns a phone and password here, and
 * these go straight into login().
 */
package com.daldedex.patient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.CodeEntities;
import com.daldedex.patient.entities.LoginEntities;
import com.daldedex.patient.presenter.AccountPresenter;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.CaptchaUtil;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.view.CodeCallbacks;
import com.daldedex.patient.widegt.SwitchButton;

public class LoginActivity extends BaseActivity implements CodeCallbacks.ResultView<LoginEntities> {
    @BindView(R.id.et_LUserName)
    EditText mUserName;
    @BindView(R.id.et_LPassWord)
    EditText mPassWord;
    @BindView(R.id.et_Verification)
    EditText mVerification;
    @BindView(R.id.iv_code)
    ImageView mCode;
    @BindView(R.id.sw_pass)
    SwitchButton mSwitch;

    Bitmap codeBitmap;
    AccountPresenter<LoginEntities> presenter;
    /**
     * userPrefs holds the full profile written after a login. loginPrefs keeps only the last
     * phone, used to prefill the user name field.
     */
    SharedPreferences userPrefs;
    SharedPreferences loginPrefs;
    SharedPreferences.Editor userEditor;
    SharedPreferences.Editor loginEditor;

    /**
     * Stored in lower case, so the lower-cased input ignores case: a captcha shown as "aB3d"
     * accepts "AB3D".
     */
    String verifyCode;
    /**
     * Written on the chat callback thread, then read by the UI runnable posted right after it.
     */
    String errorMessage;


    @Override
    public int getLayoutId() {
        return R.layout.aty_login;
    }

    @Override
    public void initData() {
        userPrefs = getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        loginPrefs = getSharedPreferences(Constants.LOGIN_PREFS, Context.MODE_PRIVATE);
        // Prefills the field with the phone from the last successful login, or an empty string
        // before any login.
        mUserName.setText(loginPrefs.getString(Constants.KEY_PATIENT_PHONE, ""));
        initToolbar("登录", true, true);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isOpen) {
                //切换密码明文/密文显示
                if (isOpen) {
                    mPassWord.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    mPassWord.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }
        });
        // getCode is read after createBitmap both here and in clickCode, so the stored code is
        // paired with the image just drawn.
        codeBitmap = CaptchaUtil.getInstance().createBitmap();
        mCode.setImageBitmap(codeBitmap);
        verifyCode = CaptchaUtil.getInstance().getCode().toLowerCase();
    }

    @OnClick(R.id.tv_retrieve_pass)
    public void clickRetrievePassWord() {
        navigateWithIntent(new Intent(this, RetrievePassWordAty.class));
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        // The presenter is created here, after initData. login() needs it, and onDestroy cancels
        // its requests.
        presenter = new AccountPresenter<LoginEntities>(this, this);
    }

    @OnClick(R.id.iv_code)
    public void clickCode() {
        // Tapping the image draws a new captcha and replaces the expected code, so an earlier code
        // no longer passes.
        mCode.setImageBitmap(CaptchaUtil.getInstance().createBitmap());
        verifyCode = CaptchaUtil.getInstance().getCode().toLowerCase();
    }

    @OnClick(R.id.tv_retrieve_register)
    public void clickRegister() {
        // Request code 3 is the one onActivityResult matches to log in right after registering.
        navigateForResult(new Intent(this, RegisterActivity.class), 3);
    }

    @OnClick(R.id.iv_login)
    public void clickLogin() {
        // The captcha is checked before any field validation. A wrong captcha shows a toast and
        // sends no request.
        if (!mVerification.getText().toString().toLowerCase().equals(verifyCode)) {
            Toast.makeText(LoginActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
        } else {
            login(mUserName.getText().toString(), mPassWord.getText().toString());

        }

    }

    @Override
    public void onSuccess(final LoginEntities entity) {
        final LoginEntities.DataBean data = entity.getData();
        // A missing chat user name counts as failure. The progress dialog opened in login() is
        // dismissed here, because no chat callback will follow to close it.
        if (data.getHXname() == null) {
            Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
        } else {
            EMClient.getInstance().login(data.getHXname(), data.getHXpwd(), new EMCallBack() {@Override
                public void onSuccess() {
                    // Groups and conversations are loaded on the callback thread, before the
                    // switch to the UI thread to save data.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // Both preference files are written with commit, which completes
                            // before setResult and finish, and the static Constants fields are set
                            // as well.
                            loginEditor = loginPrefs.edit();
                            loginEditor.putString(Constants.KEY_PATIENT_PHONE, data.getPatientPhone());
                            loginEditor.commit();
                            Constants.userId = data.getPatientId();
                            Constants.hxName = data.getHXname();
                            userEditor = userPrefs.edit();
                            userEditor.putString(Constants.KEY_PATIENT_ID, data.getPatientId());
                            userEditor.putString(Constants.KEY_HX_NAME, data.getHXname());
                            userEditor.putString(Constants.KEY_PATIENT_NAME, data.getPatientName());
                            userEditor.putString(Constants.KEY_PATIENT_PHONE, data.getPatientPhone());
                            userEditor.putString(Constants.KEY_PROVINCE, data.getPatientProvince());
                            userEditor.putString(Constants.KEY_CITY, data.getPatientCity());
                            userEditor.putString(Constants.KEY_AREA, data.getPatientArea());
                            userEditor.putString(Constants.KEY_ADDRESS, data.getPatientAddress());
                            userEditor.putString(Constants.KEY_AVATAR, data.getPatientAvatar());
                            userEditor.putString(Constants.KEY_SEX, data.getPatientSex());
                            userEditor.putString(Constants.KEY_BIRTH, data.getPatientBirth());
                            userEditor.putString(Constants.KEY_IDENTITY, data.getPatientIdentity());
                            userEditor.putString(Constants.KEY_STATUS, data.getPatientStatus());
                            userEditor.putString(Constants.KEY_FAMILY_DOCTOR, data.getDName());
                            userEditor.commit();

                            setResult(RESULT_OK);
                            finishWithTransition();

                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    Log.e("mate", code + "  " + message);
                    // Codes 200, 202 and 206 get their own texts and any other code gets the
                    // generic one. The chosen text is appended to the Login_failed string.
                    if (code == 200) {
                        errorMessage = "用户已登录";
                    } else if (code == 202) {
                        errorMessage = "密码验证失败";
                    } else if (code == 206) {
                        errorMessage = "当前用户在另一台设备上登录";
                    } else {
                        errorMessage = "登录失败";

                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + errorMessage,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }


            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // After a successful registration, the returned phone and pass extras go through the same
        // empty-field check, with no captcha check.
        if (resultCode == RESULT_OK && requestCode == 3) {
            login(intent.getStringExtra("phone"), intent.getStringExtra("pass"));
        }
    }

    private void login(final String username, final String password) {
        // If either value is null or empty, a toast is shown and no progress dialog or thread
        // starts.
        if (username == null || username.equals("") || password == null || password.equals("")) {
            Toast.makeText(LoginActivity.this, "请输入用户名密码", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog(this, "正在登陆...");
        // The presenter call runs off the UI thread, and its result comes back through onSuccess.
        new Thread(new Runnable() {
            public void run() {
                presenter.login("https://server.example/chief/patientLogin.php", username, password, progressDialog);
            }
        }).start();
    }

    @Override
    public void clickBack() {
        // Both back paths report RESULT_OK, the same code a successful login sets.
        setResult(RESULT_OK);
        super.clickBack();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        codeBitmap.recycle();
        // Pending presenter requests are cancelled once the screen is destroyed.
        presenter.cancelRequests();
    }

    @Override
    public void onCodeLoaded(CodeEntities entity) {


    }

}
