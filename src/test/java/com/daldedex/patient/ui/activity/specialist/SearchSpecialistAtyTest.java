/*
 * Tests for SearchSpecialistAty. A query is typed and sent with the search icon, and the results
 * fill a recycler. A tapped result opens the specialist's details for a result. When that result
 * comes back OK, the search closes and forwards the type it was given.
 */
package com.daldedex.patient.ui.activity.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.SpecialistEntities;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class SearchSpecialistAtyTest extends AppTest {

    @Test
    public void aSpecialistIsFoundByPartOfTheNameAndBookedStraightAway() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSpecialistAty.class).putExtra("type", "1");
        final SearchSpecialistAty search = Robolectric.buildActivity(SearchSpecialistAty.class, intent).setup().get();
        // A part of the name finds one specialist, shown with the name and hospital.
        type(search, R.id.et_Search, "李");
        click(search, R.id.iv_Search);
        waitUntil(() -> search.mRvSearch.getAdapter().getItemCount() > 0);
        assertEquals(1, search.mRvSearch.getAdapter().getItemCount());
        assertEquals("李明", text(row(search.mRvSearch, 0), R.id.tv_SName));
        assertEquals("北京协和医院", text(row(search.mRvSearch, 0), R.id.tv_hospital));

        // The second query matches by the department 骨科. The wait is on the top row's name because
        // the old result stays in place until the new one arrives.
        type(search, R.id.et_Search, "骨科");
        click(search, R.id.iv_Search);
        waitUntil(() -> "王芳".equals(text(row(search.mRvSearch, 0), R.id.tv_SName)));
        assertEquals(1, search.mRvSearch.getAdapter().getItemCount());

        row(search.mRvSearch, 0).performClick();
        ShadowActivity.IntentForResult details = nextForResult(search);
        // Details are started with request code 10, the specialist with did 2 as item, and the
        // search's own type extra forwarded as type1.
        assertEquals(10, details.requestCode);
        assertEquals("2", ((SpecialistEntities.DataBean) details.intent.getParcelableExtra("item")).getDid());
        assertEquals("1", details.intent.getStringExtra("type1"));
        // The details result's type of 1 is copied into the search's own result as it closes.
        shadowOf(search).receiveResult(details.intent, Activity.RESULT_OK, new Intent().putExtra("type", 1));
        assertTrue(search.isFinishing());
        assertEquals(1, shadowOf(search).getResultIntent().getIntExtra("type", 0));
    }
}
