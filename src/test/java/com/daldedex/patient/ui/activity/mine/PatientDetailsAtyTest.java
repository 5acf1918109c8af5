package com.daldedex.patient.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PatientDetailsAtyTest extends AppTest {

    @Test
    public void theClinicsRecordIsShownAndLeadsToTheHealthRecord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientDetailsAty.class)
                .putExtra("patientId", "2").putExtra("from", "details");
        final PatientDetailsAty details = Robolectric.buildActivity(PatientDetailsAty.class, intent).setup().get();
        waitUntil(() -> "李四".equals(details.mName.getRightTv()));
        assertEquals("13800000002", details.mPhone.getRightTv());
        assertEquals("女", details.mSex.getRightTv());
        assertEquals("1955", details.mAge.getRightTv());
        assertEquals("望京花园", details.mHousingEstate.getRightTv());

        click(details, R.id.ct_Health);
        Intent record = shadowOf(details).getNextStartedActivity();
        assertEquals(PatientHealthRecordAty.class.getName(), record.getComponent().getClassName());
        assertEquals("2", record.getStringExtra("pId"));
        assertEquals("details", record.getStringExtra("from"));
    }
}
