/*
 * Tests for SearchPatientAty, started the way the patient list's search bar starts it, so its
 * intent carries the list's from value. Suggestions filter as text is typed, matching on name or
 * phone, and each one reads as name, a space, then phone. A pick without from is returned as a
 * result and kept as history. From the mine list a match opens the patient's details instead.
 */
package com.daldedex.patient.ui.activity.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.PatientEntities;
import com.daldedex.patient.ui.activity.mine.PatientDetailsAty;
import com.daldedex.patient.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchPatientAtyTest extends AppTest {

    /** Opens the search from the patient list, as the list's search bar does. */
    private Intent searchFrom(String from) throws Exception {
        // The patient list is opened as user 1, and its search bar supplies the intent returned.
        Constants.userId = "1";
        MinePatientAty list = MinePatientAtyTest.open(from);
        click(list, R.id.ll_search);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void aRelativeIsFoundByPartOfTheNameAndPicked() throws Exception {
        SearchPatientAty search = Robolectric.buildActivity(SearchPatientAty.class, searchFrom(null)).setup().get();
        ListView suggestions = search.mSearchListView;
        // A query that matches nobody shows the empty text and hides the suggestion list.
        type(search, R.id.edt_tool_search, "xyz");
        assertEquals(View.VISIBLE, search.mEmptyText.getVisibility());
        assertEquals(View.GONE, suggestions.getVisibility());

        type(search, R.id.edt_tool_search, "李");
        assertEquals(View.GONE, search.mEmptyText.getVisibility());
        // A part of the name narrows the suggestions to the single matching relative.
        assertEquals(1, suggestions.getAdapter().getCount());
        assertEquals("李四 13800000002", suggestions.getAdapter().getItem(0));

        shadowOf(suggestions).performItemClick(0);
        assertTrue(search.isFinishing());
        // The pick comes back as a RelativeBean under the data extra and carries patientId 2.
        PatientEntities.DataBean.RelativeBean picked = shadowOf(search).getResultIntent().getParcelableExtra("data");
        assertEquals("2", picked.getPatientId());

        // The pick is kept as history, shown when the search opens again.
        SearchPatientAty again = Robolectric.buildActivity(SearchPatientAty.class, searchFrom(null)).setup().get();
        assertEquals("李四 13800000002", again.mSearchListView.getAdapter().getItem(0));
    }

    @Test
    public void fromTheManagedListAMatchOpensItsDetails() throws Exception {
        SearchPatientAty search = Robolectric.buildActivity(SearchPatientAty.class, searchFrom("mine")).setup().get();
        // Part of the phone number finds the same relative. From the mine list, tapping the match
        // opens its details instead of returning it.
        type(search, R.id.edt_tool_search, "0002");
        shadowOf(search.mSearchListView).performItemClick(0);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(PatientDetailsAty.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("patientId"));
    }
}
