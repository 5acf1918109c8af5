/*
 * Base class for Robolectric tests that drive the app's screens as a user would. Each test starts
 * its own ClinicServer, publishes its url in the clinic.server system property, and begins logged
 * out. The helpers type into fields, click, and wait for replies that arrive on other threads by
 * running the main looper. They also reach list rows and dialogs, answer picture picks and WeChat
 * payments, and log in through the real login screen with the code the captcha last drew.
 */
package com.daldedex.patient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldedex.patient.ui.activity.LoginActivity;
import com.daldedex.patient.utils.CaptchaUtil;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.ClinicServer;

/**
 * Runs each test against a fresh clinic backend stand-in in this JVM, with the app's requests
 * pointed at it, and nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new one for every test, started in startBackend and stopped in stopBackend.
     */
    protected ClinicServer server;

    @Before
    public void startBackend() throws Exception {
        // The address comes from url() afterwards, so no port is written here.
        server = ClinicServer.start(0);
        // Set before the test builds any screen, and cleared in stopBackend so that no test sees
        // another test's address.
        System.setProperty("clinic.server", server.url());
        // Static fields outlive a test in the same JVM, so a login from an earlier test would
        // otherwise carry over.
        Constants.userId = "-1";
    }

    @After
    public void stopBackend() {
        System.clearProperty("clinic.server");
        server.stop();
    }

    /** Runs the main looper until condition holds: replies arrive from other threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Limit of 10 seconds; each round runs 100 ms of looper time and then sleeps 10 ms of real
        // time.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            // The condition is checked again after every idle, so a late reply is still seen; once
            // the deadline passes without it, the test fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /** Lets what is due run, and the next frames draw, as between two taps of a user. */
    protected static void idle() {
        // Moves the paused main looper's clock forward 100 ms and runs everything due by then,
        // posted delays included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * setText runs text watchers at once, but nothing they post runs until the next idle or click.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // performClick runs the handler directly, and the idle after it lets posted work settle.
        activity.findViewById(id).performClick();
        idle();
    }

    /** The row at position of a list, laid out as on the screen. */
    protected static View row(RecyclerView list, int position) {
        // Idles first so the list has laid out its latest data; a position with no bound holder
        // fails the test.
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    /** The first view of a type under root, such as the text field of a dialog. */
    protected static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first, root included, children in index order, and returns null when
        // nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next activity that activity started for a result (taken off both of Robolectric's lists). */
    protected static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        // Robolectric records a startActivityForResult in both lists, so the plain one is drained
        // as well and a later getNextStartedActivity does not return the same intent.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Answers the picture pick that activity started with a new picture file; the request code. */
    protected static int pickPicture(Activity activity, String fileName) throws Exception {
        ShadowActivity.IntentForResult pick = nextForResult(activity);
        // Fails unless the request is a GET_CONTENT pick.
        assertTrue(Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction()));
        File picture = new File(activity.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4 by 4 PNG in the app's cache folder is enough to be a readable picture.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands back the file Uri as a picker would, delivering it to onActivityResult with the
        // pick's request code.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return pick.requestCode;
    }

    /** Presses a button of the dialog on top, with input typed in its text field if it has one. */
    protected static void answerDialog(int button, String input) {
        // Only the latest AlertDialog is reached, and its text field is the first EditText under
        // its decor view.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (input != null) {
            find(dialog.getWindow().getDecorView(), EditText.class).setText(input);
        }
        // button is one of DialogInterface's BUTTON_ constants.
        dialog.getButton(button).performClick();
        idle();
    }

    protected static void confirmDialog() {
        answerDialog(DialogInterface.BUTTON_POSITIVE, null);
    }

    /** Lets WeChat's answer to a payment reach the app, as WeChat opens the app's entry screen. */
    protected static void answerFromWeChat(Activity paying) throws Exception {
        // Waits until the paying screen starts an activity, then checks that its target is
        // WXPayEntryActivity.
        waitUntil(() -> shadowOf(paying).peekNextStartedActivity() != null);
        Intent answer = shadowOf(paying).getNextStartedActivity();
        assertTrue(WXPayEntryActivity.class.getName().equals(answer.getComponent().getClassName()));
        // Builds the entry screen from that very intent; setup runs its onCreate, which shows the
        // toast and sends the broadcast.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        idle();
    }

    /** Logs in through the login screen, as the user would. */
    protected static void logIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_LUserName, phone);
        type(login, R.id.et_LPassWord, password);
        // Types the code of the picture CaptchaUtil drew most recently.
        type(login, R.id.et_Verification, CaptchaUtil.getInstance().getCode());
        click(login, R.id.btn_Login);
        // Waits, through replies from other threads, until the login screen finishes itself.
        waitUntil(login::isFinishing);
    }
}
