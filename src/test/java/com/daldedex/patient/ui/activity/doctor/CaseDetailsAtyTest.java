/*
 * Checks favouriting an article. Opening it with item "101" loads the article URL and starts with
 * the heart unselected, and a tap stores the favourite on the server and selects the heart. A
 * later open shows the heart selected, and tapping the text next to it removes the favourite
 * again. heart reports which drawable resource the heart image was created from.
 */
package com.daldedex.patient.ui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CaseDetailsAtyTest extends AppTest {

    private static CaseDetailsAty open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseDetailsAty.class).putExtra("item", "101");
        return Robolectric.buildActivity(CaseDetailsAty.class, intent).setup().get();
    }

    private static int heart(CaseDetailsAty article) {
        return shadowOf(article.mHeart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aFavouriteIsStoredAndShownOnReopen() throws Exception {
        // Constants.userId is a static field, so this value is the patient id for every open
        // below.
        Constants.userId = "1";
        final CaseDetailsAty article = open();
        // The item extra becomes the id query parameter of the loaded URL.
        assertEquals("http://api.example/chief/artDetail.php?id=101", shadowOf(article.mWebView).getLastLoadedUrl());
        waitUntil(() -> heart(article) == R.mipmap.unselected_heart);

        click(article, R.id.iv_heart);
        waitUntil(() -> heart(article) == R.mipmap.selected_heart);
        assertTrue(server.clinic().isFavourite("1", "1", "101"));

        final CaseDetailsAty again = open();
        waitUntil(() -> heart(again) == R.mipmap.selected_heart);
        click(again, R.id.tv_heart);
        waitUntil(() -> heart(again) == R.mipmap.unselected_heart);
        assertFalse(server.clinic().isFavourite("1", "1", "101"));

        final CaseDetailsAty third = open();
        // The real sleep lets the favourite lookup answer first. The unselected heart then
        // reflects the server's reply, not just the starting image.
        Thread.sleep(300);
        waitUntil(() -> heart(third) == R.mipmap.unselected_heart);
    }
}
