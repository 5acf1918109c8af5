/*
 * Checks that problem feedback is refused when empty, that it is stored and then listed with the
 * clinic's reply, and that a notice detail screen shows a notice in full. The notice is built from
 * JSON with Gson and passed in as an intent extra.
 */
package com.daldedex.patient.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.NotifyEntities;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MineProblemFeedbackTest extends AppTest {

    @Test
    public void feedbackIsStoredAndListedWithTheClinicsReply() throws Exception {
        logIn("13800000001", "123456");
        final MineProblemFeedback feedback = Robolectric.buildActivity(MineProblemFeedback.class).setup().get();
        click(feedback, R.id.btn_Submit);
        // Submitting an empty form only shows a toast and keeps the screen open.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.et_Content, "希望增加夜间门诊");
        click(feedback, R.id.btn_Submit);
        // A filled form finishes the screen once the server accepts it, and starts the history
        // screen.
        waitUntil(feedback::isFinishing);
        Intent history = shadowOf(feedback).getNextStartedActivity();
        assertEquals(FeedbackHistoryAty.class.getName(), history.getComponent().getClassName());

        final FeedbackHistoryAty list = Robolectric.buildActivity(FeedbackHistoryAty.class, history).setup().get();
        waitUntil(() -> list.mRv.getAdapter().getItemCount() == 3);
        // Rows carry labels: row 0 is earlier feedback, row 1 the clinic's reply with its time,
        // and row 2 the new feedback, listed last.
        assertEquals("反馈内容:预约时间能否多一些", text(row(list.mRv, 0), R.id.tv_Content));
        assertEquals("回复时间:2026-12-06 09:00", text(row(list.mRv, 1), R.id.tv_Time));
        assertEquals("回复内容:已增加周三下午出诊时间", text(row(list.mRv, 1), R.id.tv_Content));
        assertEquals("反馈内容:希望增加夜间门诊", text(row(list.mRv, 2), R.id.tv_Content));
    }

    @Test
    public void aNoticeIsShownInFull() {
        // The JSON uses the tokenid, tokentitle, tokencontent and tokentime keys of DataBean.
        NotifyEntities.DataBean notice = new Gson().fromJson(
                "{\"tokenid\":\"9\",\"tokentitle\":\"停诊通知\",\"tokencontent\":\"元旦停诊一天\",\"tokentime\":\"2026-12-30\"}",
                NotifyEntities.DataBean.class);
        // Passing DataBean through putExtra requires it to be Serializable or Parcelable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineNotifyDetailsAty.class).putExtra("item", notice);
        MineNotifyDetailsAty details = Robolectric.buildActivity(MineNotifyDetailsAty.class, intent).setup().get();
        assertEquals("停诊通知", details.mTitle.getText().toString());
        // Title and time are shown as given; the content is indented by two full-width spaces.
        assertEquals("\u3000\u3000元旦停诊一天", details.mContent.getText().toString());
        assertEquals("2026-12-30", details.mTime.getText().toString());
    }
}
