/*
 * Lets the user write and submit a feedback message, and opens the feedback history from the
 * toolbar's right-hand text. The presenter is created in onPostInit, after initData.
 * submitFeedback sends the shared Constants.userId together with the text. A successful submit
 * replaces this screen with FeedbackHistoryAty.
 */
package com.daldedex.patient.ui.activity.mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldedex.patient.R;
import com.daldedex.patient.entities.FeedbackHistoryEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.presenter.FeedbackPresenter;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.utils.KeyboardUtils;
import com.daldedex.patient.view.FeedbackCallbacks;

public class MineProblemFeedback extends BaseActivity implements FeedbackCallbacks.View<Result> {

    @BindView(R.id.et_Content) EditText mContent;

    FeedbackPresenter<Result> presenter;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_problem_feedback;
    }

    @Override
    public void initData() {
        initToolbar("问题反馈", true, true).showLeftBack().setRightTextColor("历史记录", R.color.white);
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        presenter = new FeedbackPresenter<>(this, this);
    }


    @OnClick(R.id.ll_Content)
    public void clickContent() {
        KeyboardUtils.showKeyboard(this, mContent);
    }

    @OnClick(R.id.btn_Submit)
    public void clickSubmit() {
        // Only exactly empty text is rejected; text made only of spaces is still submitted.
        if (mContent.getText().toString().equals("")) {
            Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
        } else {
            presenter.submitFeedback("http://api.clinic.example/chief/addBack.php", Constants.userId, "3", mContent.getText().toString());
        }
    }

    @Override
    public void onRightTextClick(TextView mRightText) {
        super.onRightTextClick(mRightText);

        // History opens on top of this screen, so back returns to the form.
        navigateWithIntent(new Intent(this, FeedbackHistoryAty.class));
    }

    @Override
    public void onSuccess(Result result) {
        // navigateAndFinish also closes this form, so the history screen replaces it.
        navigateAndFinish(FeedbackHistoryAty.class);
    }

    @Override
    public void onFeedbackHistoryLoaded(FeedbackHistoryEntities entities) {

    }
}
