/*
 * Checks that the family-illness picker ticks the illnesses passed in, and that it returns the
 * ticked names when the user goes back. The names travel in the "content" extra as one string,
 * each name followed by a space.
 */
package com.daldedex.patient.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MedicalHistoryAtyTest extends AppTest {

    @Test
    public void theTickedFamilyIllnessesGoBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalHistoryAty.class)
                .putExtra("type", "2").putExtra("content", "糖尿病 ");
        final MedicalHistoryAty history = Robolectric.buildActivity(MedicalHistoryAty.class, intent).setup().get();
        waitUntil(() -> history.mRv.getAdapter().getItemCount() == 5);
        // Five rows load; row 1 is the preset illness and starts ticked, row 2 does not.
        assertEquals("心脏病", text(row(history.mRv, 2), R.id.tv_Name));
        assertTrue(((CheckBox) row(history.mRv, 1).findViewById(R.id.cb_Select)).isChecked());
        assertFalse(((CheckBox) row(history.mRv, 2).findViewById(R.id.cb_Select)).isChecked());

        row(history.mRv, 2).findViewById(R.id.cb_Select).performClick();
        click(history, R.id.tv_LeftBack);
        // Going back returns the preset name followed by the newly ticked one, each ending in a
        // space: "糖尿病 " plus "心脏病 ".
        assertEquals("糖尿病 心脏病 ", shadowOf(history).getResultIntent().getStringExtra("content"));
    }
}
