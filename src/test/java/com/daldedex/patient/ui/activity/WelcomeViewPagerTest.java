/*
 * Checks that the first launch shows a two-page intro whose button on the second page opens the
 * main screen, and that a later launch skips straight to the main screen. Both runs finish the
 * welcome activity.
 */
package com.daldedex.patient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WelcomeViewPagerTest extends AppTest {

    @Test
    public void theIntroShowsOnlyOnTheFirstRun() {
        WelcomeViewPager first = Robolectric.buildActivity(WelcomeViewPager.class).setup().get();
        android.support.v4.view.ViewPager pages = first.findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        idle();
        click(first, R.id.intent_btn);
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(HXMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // The second build runs in the same test, so whatever the first run stored to mark the
        // intro as seen is still present.
        WelcomeViewPager second = Robolectric.buildActivity(WelcomeViewPager.class).setup().get();
        assertEquals(HXMainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
