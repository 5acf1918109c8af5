/*
 * Checks that the banner web page shows its share icon only when the intent carries a type extra,
 * and that tapping the icon opens a dialog whose message contains the page URL.
 */
package com.daldedex.patient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class BannerWebTest extends AppTest {

    @Test
    public void theShareIconShowsOnlyWithAType() {
        // The base intent carries only url. The second activity copies it and adds type and title,
        // so the two runs differ only in those extras.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), BannerWeb.class)
                .putExtra("url", "http://server.example/chief/about.php");
        BannerWeb plain = Robolectric.buildActivity(BannerWeb.class, page).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.tv_RightImag1).getVisibility());

        BannerWeb shared = Robolectric.buildActivity(BannerWeb.class,
                new Intent(page).putExtra("type", "1").putExtra("title", "健康讲座")).setup().get();
        click(shared, R.id.tv_RightImag1);
        // ShadowAlertDialog keeps the most recently shown AlertDialog, so the lookup must come
        // right after the click that opens it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .contains("http://server.example/chief/about.php"));
    }
}
