/*
 * Checks that the article list of a doctor's page loads a first page, pages once through
 * load-more, stops there, and routes taps by article. Rows are read with AppTest's row and text
 * helpers after waiting for the adapter count.
 */
package com.daldedex.patient.ui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HisShareAtyTest extends AppTest {

    @Test
    public void theArticlesPageThroughLoadMoreAndOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HisShareAty.class).putExtra("Did", "1");
        final HisShareAty shares = Robolectric.buildActivity(HisShareAty.class, intent).setup().get();
        // The first page has five rows.
        waitUntil(() -> shares.mRv.getAdapter().getItemCount() == 5);
        assertEquals("冠心病患者的日常注意事项", text(row(shares.mRv, 0), R.id.tv_Title));
        assertEquals("健康科普", text(row(shares.mRv, 0), R.id.tv_Type));

        // Scrolling to the last row of the first page triggers the second load, which brings the
        // count to seven.
        shares.mRv.scrollToPosition(4);
        waitUntil(() -> shares.mRv.getAdapter().getItemCount() == 7);
        shares.mRv.scrollToPosition(6);
        // Scrolling to the end again, then idling, sleeping and idling once more, gives a further
        // load time to happen; the count staying 7 with pageNo 2 shows that none did.
        idle();
        Thread.sleep(300);
        idle();
        assertEquals(7, shares.mRv.getAdapter().getItemCount());
        assertEquals(2, shares.pageNo);

        // Row 5 is scrolled into view first so that row can return a laid-out view to click.
        shares.mRv.scrollToPosition(5);
        row(shares.mRv, 5).performClick();
        // Row 5 only raises a toast and starts nothing, while row 6 opens CaseDetailsAty with that
        // article's id as the "item" extra.
        assertEquals("只有专家才可以进入", ShadowToast.getTextOfLatestToast());
        row(shares.mRv, 6).performClick();
        Intent article = shadowOf(shares).getNextStartedActivity();
        assertEquals(CaseDetailsAty.class.getName(), article.getComponent().getClassName());
        assertEquals("107", article.getStringExtra("item"));
    }
}
