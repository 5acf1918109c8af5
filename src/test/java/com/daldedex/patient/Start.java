/*
 * Drives the launcher screen and then the main screen under Robolectric, and prints every visible,
 * non-empty text of each window to standard output. start builds the welcome activity and, if its
 * pager has pages, moves to the second page and presses the button there. The intent this records
 * is used to build the main activity. The first tab's list is then polled until it has rows or 100
 * rounds have passed. run advances the paused main looper's clock, and print walks the window's
 * view tree through texts.
 */
package com.daldedex.patient;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldedex.patient.ui.activity.HXMainActivity;
import com.daldedex.patient.ui.activity.WelcomeViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;

import java.time.Duration;

/**
 * Starts the app in its host (README): the launcher screen, then the main screen, each printed as
 * the texts it shows, against the clinic backend given by -Dclinic.server. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Without the property the run stops here with this message, before any activity is built.
        assertNotNull("start the clinic backend stand-in and give -Dclinic.server=http://127.0.0.1:8080",
                System.getProperty("clinic.server"));
        WelcomeViewPager welcome = Robolectric.buildActivity(WelcomeViewPager.class).setup().get();
        print("launcher", welcome);
        ViewPager intro = welcome.findViewById(R.id.viewPager);
        // A null adapter means there are no intro pages, so no click is made.
        // getNextStartedActivity then returns whatever intent the welcome screen started during
        // setup.
        if (intro.getAdapter() != null) {
            intro.setCurrentItem(1);
            // Advances 500 ms of looper time so the page change settles before the button on page
            // 1 is clicked.
            run(500);
            welcome.findViewById(R.id.intent_btn).performClick();
        }
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and the main screen is built from it by hand.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        HXMainActivity main = Robolectric.buildActivity(HXMainActivity.class, next).setup().get();
        // Fragment 0 is the first tab, and its list with id rv is the one the loop below waits on.
        RecyclerView specialists = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        // At most 100 rounds of 100 ms looper time plus a 50 ms real sleep, about 5 s of wall
        // time. This gives the response time to be posted back to the main looper. Leaving the
        // loop with an empty list is not an error; the screen is simply printed as it is.
        for (int i = 0; i < 100 && specialists.getAdapter().getItemCount() == 0; i++) {
            run(100);
            Thread.sleep(50);
        }
        run(500);
        print("main screen", main);
    }

    private static void run(long millis) {
        // idleFor moves the main looper's clock forward and runs every task that falls due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void print(String name, Activity activity) {
        // For the launcher the header reads "=== launcher (WelcomeViewPager) ===", followed by one
        // line per text.
        StringBuilder screen = new StringBuilder("=== " + name + " (" + activity.getClass().getSimpleName() + ") ===\n");
        texts(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void texts(View view, StringBuilder screen) {
        // A view that is GONE or INVISIBLE hides its whole subtree, so the walk stops here for
        // both.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so their labels and contents are
        // printed as well; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth first in index order, so texts print in the order the
            // layout holds them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
