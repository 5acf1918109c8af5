/*
 * Checks the specialist picker opened with type "2". It hides its own toolbar, lists two doctors
 * in a fixed order and passes the type on to the details screen as type1. When the details screen
 * returns RESULT_OK, the picker finishes at once and hands the type extra back to its caller.
 */
package com.daldedex.patient.ui.activity.appoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.ui.activity.specialist.SpecialistDetailsAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class AppointSpecialistAtyTest extends AppTest {

    @Test
    public void aSurgeryListsOnlyTheSurgeonsAndBooksStraightAway() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointSpecialistAty.class).putExtra("type", "2");
        final AppointSpecialistAty host = Robolectric.buildActivity(AppointSpecialistAty.class, intent).setup().get();
        // The list and the toolbar live in the activity's single fragment at index 0, and the
        // toolbar stays gone inside this host.
        View fragment = host.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.GONE, fragment.findViewById(R.id.toolbar).getVisibility());
        final RecyclerView list = fragment.findViewById(R.id.rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("李明", text(row(list, 0), R.id.tv_SName));
        assertEquals("王芳", text(row(list, 1), R.id.tv_SName));

        row(list, 1).performClick();
        // Tapping row 1 opens the details screen for a result rather than just starting it.
        ShadowActivity.IntentForResult details = nextForResult(host);
        assertEquals(SpecialistDetailsAty.class.getName(), details.intent.getComponent().getClassName());
        assertEquals("2", details.intent.getStringExtra("type1"));
        // For example, a result whose type is 2 finishes the picker with a result intent whose
        // type is also 2.
        shadowOf(host).receiveResult(details.intent, Activity.RESULT_OK, new Intent().putExtra("type", 2));
        assertTrue(host.isFinishing());
        assertEquals(2, shadowOf(host).getResultIntent().getIntExtra("type", 0));
    }
}
