/*
 * Runs the change-password form: three text fields and a "确定" toolbar action. Tapping the action
 * sends Constants.userId and the raw old, new and confirm texts to PasswordPresenter, and this
 * class itself runs no checks on them. The presenter reports back through onSuccess, which closes
 * the screen.
 */
package com.daldedex.patient.ui.activity.mine;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.daldedex.patient.R;
import com.daldedex.patient.view.DoctorCallbacks;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.presenter.PasswordPresenter;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.Constants;

/**
 * 修改密码
 */
public class ModPassWordAty extends BaseActivity implements DoctorCallbacks.PasswordView<Result> {
    @BindView(R.id.et_Original)
    EditText mOriginal;
    @BindView(R.id.et_New)
    EditText mNew;
    @BindView(R.id.et_Affirm)
    EditText mAffirm;

    /**
     * Created in onPostInit rather than initData, so the right-text click depends on onPostInit
     * having run.
     */
    PasswordPresenter<Result> passwordPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mod_pass;
    }

    @Override
    public void initData() {
        initToolbar("修改密码", true, true).showLeftBack().
                setRightTextColor("确定", R.color.white);
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        passwordPresenter = new PasswordPresenter<>(this, this);
    }

    @Override
    public void onRightTextClick(TextView rightText) {
        super.onRightTextClick(rightText);
        // The text is passed exactly as typed, so empty fields go through as empty strings.
        passwordPresenter.changePassword("https://server.example/chief/modLoginPwd.php",
                Constants.userId, mOriginal.getText().toString(),
                mNew.getText().toString(), mAffirm.getText().toString());
    }

    @Override
    public void onSuccess(Result result) {
        // Only success closes the screen, so any other outcome leaves the entered texts in place.
        finishWithTransition();
    }
}
