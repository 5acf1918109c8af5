/*
 * Tests for SpecialistDetailsAty, built by open with a specialist and the type and type1 extras.
 * The specialist carries a did, a chat name of doctor plus the did, and an outtype. The screen
 * shows the specialist's profile in a web view and a booking button. What that button does depends
 * on login, type1 and outtype. With type Doctor the screen also shows chat and article entries.
 * Booking results are handed back by hand to check that the screen closes and forwards the booking
 * type.
 */
package com.daldedex.patient.ui.activity.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.SpecialistEntities;
import com.daldedex.patient.ui.activity.LoginActivity;
import com.daldedex.patient.ui.activity.doctor.ChatAty;
import com.daldedex.patient.ui.activity.doctor.HisShareAty;
import com.daldedex.patient.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

public class SpecialistDetailsAtyTest extends AppTest {

    /**
     * outtype sets how many booking choices the popup offers: 3 gives three, 1 gives one. A
     * non-null type1 skips the popup and books that type directly.
     */
    static SpecialistDetailsAty open(String did, String outtype, String type, String type1) {
        SpecialistEntities.DataBean specialist = new SpecialistEntities.DataBean();
        specialist.setDid(did);
        specialist.setDName("李明");
        specialist.setHXname("doctor" + did);
        specialist.setOuttype(outtype);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialistDetailsAty.class)
                .putExtra("item", specialist).putExtra("type", type).putExtra("type1", type1);
        return Robolectric.buildActivity(SpecialistDetailsAty.class, intent).setup().get();
    }

    @Test
    public void theProfilePageIsLoadedKeptWhenAnImageFailsAndHiddenWhenNotFound() {
        SpecialistDetailsAty details = open("1", "3", null, null);
        // The profile page is loaded with the specialist's did as its Did query value.
        assertEquals("http://serv2.doctorapp.example/chief/expertDetail.php?Did=1",
                shadowOf(details.mWebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, details.mWebView.getVisibility());
        // A proxy stands in for the request: getUrl returns a favicon address and every other
        // method returns false. That includes isForMainFrame, so the error is for a sub-resource.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("http://serv2.doctorapp.example/favicon.ico") : false);
        // A missing-file error for that sub-resource must leave the web view visible.
        shadowOf(details.mWebView).getWebViewClient().onReceivedError(details.mWebView, image, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        });
        assertEquals(View.VISIBLE, details.mWebView.getVisibility());
        // A page title beginning with 404 is taken as a missing specialist and hides the web view
        // as INVISIBLE.
        shadowOf(details.mWebView).getWebChromeClient().onReceivedTitle(details.mWebView, "404 未找到该专家");
        assertEquals(View.INVISIBLE, details.mWebView.getVisibility());
    }

    @Test
    public void theBookingChoiceLeadsToAnOutpatientBooking() {
        Constants.userId = "1";
        SpecialistDetailsAty details = open("1", "3", null, null);
        click(details, R.id.ll_appointment);
        // Booking opens a popup with three choices for outtype 3 and shows mBlack.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup choices = (ViewGroup) popup.getContentView();
        assertEquals(3, choices.getChildCount());
        assertEquals(View.VISIBLE, details.mBlack.getVisibility());

        ((TextView) choices.getChildAt(0)).performClick();
        // The first choice is tapped just before this, and idle() lets its work finish before the
        // started booking is read.
        idle();
        ShadowActivity.IntentForResult booking = nextForResult(details);
        // The first choice starts AppointAty with type 1 and request code 1, and mBlack is hidden
        // again.
        assertEquals(AppointAty.class.getName(), booking.intent.getComponent().getClassName());
        assertEquals("1", booking.intent.getStringExtra("type"));
        assertEquals(1, booking.requestCode);
        assertEquals(View.GONE, details.mBlack.getVisibility());

        // An OK booking result closes the details screen and passes type 1 on.
        shadowOf(details).receiveResult(booking.intent, Activity.RESULT_OK, null);
        assertTrue(details.isFinishing());
        assertEquals(1, shadowOf(details).getResultIntent().getIntExtra("type", 0));
    }

    @Test
    public void aGivenBookingTypeSkipsTheChoiceAndASpecialistOffersOnlyHisKinds() {
        Constants.userId = "1";
        // A type1 of 2 goes straight to a type 2 booking with request code 2, without any popup.
        SpecialistDetailsAty direct = open("2", "2", null, "2");
        click(direct, R.id.ll_appointment);
        ShadowActivity.IntentForResult booking = nextForResult(direct);
        assertEquals("2", booking.intent.getStringExtra("type"));
        assertEquals(2, booking.requestCode);

        // With outtype 1 the popup holds a single choice.
        SpecialistDetailsAty outpatientOnly = open("3", "1", null, null);
        click(outpatientOnly, R.id.ll_appointment);
        ViewGroup choices = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(1, choices.getChildCount());
    }

    @Test
    public void bookingNeedsALogin() {
        // A userId of -1 counts as logged out. Booking then starts LoginActivity for a result and
        // shows 请先登录.
        Constants.userId = "-1";
        SpecialistDetailsAty details = open("1", "3", null, null);
        click(details, R.id.ll_appointment);
        ShadowActivity.IntentForResult login = nextForResult(details);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFamilyDoctorsPageOffersTheChatAndHisArticles() {
        // With type Doctor the chat entry is shown and the share entry is hidden.
        SpecialistDetailsAty details = open("1", "3", "Doctor", null);
        assertEquals(View.VISIBLE, details.mllChat.getVisibility());
        assertEquals(View.GONE, details.mllShare.getVisibility());
        click(details, R.id.tv_Chat);
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatAty.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the specialist's chat name, doctor followed by the did.
        assertEquals("doctor1", chat.getStringExtra("userId"));

        click(details, R.id.ll_his_share);
        Intent shares = shadowOf(details).getNextStartedActivity();
        assertEquals(HisShareAty.class.getName(), shares.getComponent().getClassName());
        // The articles screen is given the specialist's did as Did.
        assertEquals("1", shares.getStringExtra("Did"));
    }
}
