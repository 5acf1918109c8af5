/*
 * Checks the health record screen: a saved record with a photo reloads read-only, deleted photos
 * are not sent and a failed save sends nothing twice, editing a photo's description updates its
 * expand toggle, and a picked photo survives recreation. open waits for the first load, and
 * addPhoto adds a photo through a list's trailing add row.
 */
package com.daldedex.patient.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.List;
import java.util.Map;

public class PatientHealthRecordAtyTest extends AppTest {

    @Before
    public void logIn() {
        // Sets the user id directly instead of logging in through the server.
        Constants.userId = "1";
    }

    private static PatientHealthRecordAty open(String from) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientHealthRecordAty.class)
                .putExtra("pId", "2").putExtra("from", from);
        final PatientHealthRecordAty record = Robolectric.buildActivity(PatientHealthRecordAty.class, intent).setup().get();
        // && binds tighter than ||, so the wait ends when the photo list has a row, or, in
        // "details" mode, when the height field is filled.
        waitUntil(() -> record.mRvX.getAdapter().getItemCount() > 0 || "details".equals(from) && record.mStature.length() > 0);
        return record;
    }

    /** Picks a new picture for the list's add row and describes it. */
    private static void addPhoto(PatientHealthRecordAty record, android.support.v7.widget.RecyclerView list, String name,
                                 String description) throws Exception {
        // The add row is always last, so the last row's image starts the pick.
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.img).performClick();
        pickPicture(record, name);
        answerDialog(DialogInterface.BUTTON_POSITIVE, description);
    }

    @Test
    public void aSavedRecordWithAPhotoComesBackOnReopen() throws Exception {
        PatientHealthRecordAty record = open(null);
        type(record, R.id.et_Stature, "170");
        click(record, R.id.ll_BloodType);
        // Item 1 of the blood-type list is stored as "B型".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
        click(record, R.id.ll_Family_Title);
        ShadowActivity.IntentForResult history = nextForResult(record);
        assertEquals(MedicalHistoryAty.class.getName(), history.intent.getComponent().getClassName());
        // The family-illness picker is answered directly with RESULT_OK and a content string,
        // without running MedicalHistoryAty.
        shadowOf(record).receiveResult(history.intent, PatientHealthRecordAty.RESULT_OK, new Intent().putExtra("content", "高血压 "));
        addPhoto(record, record.mRvX, "chest.png", "胸片");
        // Two rows: the new photo plus the add row.
        assertEquals(2, record.mRvX.getAdapter().getItemCount());

        click(record, R.id.tv_RightText);
        waitUntil(record::isFinishing);
        Map<String, Object> stored = server.clinic().healthRecordOf("2");
        assertEquals("170", stored.get("height"));
        assertEquals("B型", stored.get("bloodtype"));
        assertEquals("高血压 ", stored.get("familydisease"));

        final PatientHealthRecordAty reopened = open("details");
        // In "details" mode the list has only the saved photo and no add row, and the height field
        // is disabled.
        waitUntil(() -> reopened.mRvX.getAdapter().getItemCount() == 1);
        assertEquals("170", reopened.mStature.getText().toString());
        assertFalse(reopened.mStature.isEnabled());
        // The saved description comes back indented by two full-width spaces.
        assertEquals("\u3000\u3000胸片", text(row(reopened.mRvX, 0), R.id.tv_content));
    }

    @Test
    public void deletedPhotosAreNotSentAndNothingIsSentTwice() throws Exception {
        PatientHealthRecordAty record = open(null);
        row(record.mRvTest, 0).findViewById(R.id.img).performClick();
        // The first row of mRvTest starts a pick for result with request code 10; it is never
        // answered.
        assertEquals(10, nextForResult(record).requestCode);

        addPhoto(record, record.mRvElse, "first.png", "一");
        addPhoto(record, record.mRvElse, "second.png", "二");
        row(record.mRvElse, 0).findViewById(R.id.delete).performClick();
        confirmDialog();
        // After one of two photos is deleted, two rows remain: the second photo and the add row.
        assertEquals(2, record.mRvElse.getAdapter().getItemCount());

        // The server address is saved so it can be put back after the failing save.
        String clinic = System.getProperty("clinic.server");
        System.setProperty("clinic.server", "http://127.0.0.1:1");
        click(record, R.id.tv_RightText);
        // The failing save shows "提交错误" and keeps the screen open for a second try.
        waitUntil(() -> "提交错误".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("clinic.server", clinic);
        click(record, R.id.tv_RightText);
        waitUntil(record::isFinishing);

        @SuppressWarnings("unchecked")
        List<Map<String, String>> files = (List<Map<String, String>>) server.clinic().healthRecordOf("2").get("file");
        // Only one file reaches the server: the photo that was kept, with pfType "3", and the
        // failed attempt left no copy behind.
        assertEquals(1, files.size());
        assertEquals("3", files.get(0).get("pfType"));
        // endsWith allows for anything the screen puts before the description.
        assertTrue(files.get(0).get("imgdescribe").endsWith("二"));
    }

    @Test
    public void anEditedPhotoLosesItsToggleAndTheAddRowStillPicks() throws Exception {
        PatientHealthRecordAty record = open(null);
        addPhoto(record, record.mRvX, "long.png", "左肺\n右肺\n心影");
        // A three-line description shows the expand toggle.
        assertEquals(View.VISIBLE, row(record.mRvX, 0).findViewById(R.id.tv_expand_or_collapse).getVisibility());
        row(record.mRvX, 0).findViewById(R.id.modification).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE, "短");
        // Editing it to one short line hides the toggle.
        assertEquals(View.GONE, row(record.mRvX, 0).findViewById(R.id.tv_expand_or_collapse).getVisibility());
        row(record.mRvX, 0).findViewById(R.id.delete).performClick();
        confirmDialog();
        // After the only photo is deleted, row 0 is the add row again, and its image still starts
        // a pick.
        ShadowView.clickOn(row(record.mRvX, 0).findViewById(R.id.img));
        // pickPicture must return 100 for a pick from this add row.
        assertEquals(100, pickPicture(record, "x.png"));
    }

    @Test
    public void aPickedPhotoOutlivesTurningTheScreen() throws Exception {
        // Opened without a "from" extra, so the screen is editable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientHealthRecordAty.class).putExtra("pId", "2");
        ActivityController<PatientHealthRecordAty> screen = Robolectric.buildActivity(PatientHealthRecordAty.class, intent).setup();
        waitUntil(() -> screen.get().mRvX.getAdapter().getItemCount() > 0);
        addPhoto(screen.get(), screen.get().mRvX, "a.png", "侧位");
        // recreate rebuilds the activity as on a configuration change, so the new instance must
        // restore the picked photo and its description.
        screen.recreate();
        waitUntil(() -> screen.get().mRvX.getAdapter().getItemCount() == 2);
        assertEquals("\u3000\u3000侧位", text(row(screen.get().mRvX, 0), R.id.tv_content));
    }
}
