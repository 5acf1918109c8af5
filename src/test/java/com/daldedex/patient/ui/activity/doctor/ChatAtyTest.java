/*
 * Drives the doctor chat screen under Robolectric against the chat client. The tests check that
 * sent messages survive a new screen instance, that an incoming message either appears in the open
 * chat or becomes a notification, that the long-press menu copies, deletes, forwards and recalls,
 * and that logout ends the session. Each test first logs in as the patient in logIn, then opens
 * ChatAty through open with its own doctor id, and reads rows back through messages and message.
 * answerMenu plays the part of the separate menu activity and hands its result code back to the
 * chat.
 */
package com.daldedex.patient.ui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.ui.activity.specialist.ContextMenuActivity;
import com.daldedex.patient.ui.chat.ChatManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class ChatAtyTest extends AppTest {

    /**
     * Set in logIn; a second partner is derived from it by appending "-2".
     */
    private String doctor;
    /**
     * Set only by callback.onSuccess and cleared right after login, so when a test reads it, true
     * means a later call reported success.
     */
    private final AtomicBoolean done = new AtomicBoolean();
    /**
     * Shared by login and logout; progress and errors are ignored, so a failed call only shows up
     * as done staying false.
     */
    private final EMCallBack callback = new EMCallBack() {
        @Override
        public void onSuccess() {
            done.set(true);
        }

        @Override
        public void onProgress(int progress, String status) {
        }

        @Override
        public void onError(int code, String error) {
        }
    };

    @Before
    public void logIn() {
        // Each test has its own doctor: the chat service keeps its conversations for the whole run.
        doctor = "doctor-" + System.nanoTime();
        EMClient.getInstance().login("patient1", "hx123456", callback);
        // Cleared after login so that login's own success does not count; logoutEndsTheChatSession
        // reads it right after the logout call, so logout must report success before it returns.
        done.set(false);
    }

    private ActivityController<ChatAty> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatAty.class)
                .putExtra("title", "李明").putExtra("userId", doctor).putExtra("chatType", 1);
        // setup takes the screen through create, start and resume, so the chat is in the
        // foreground when the test begins, which decides whether incoming messages are listed or
        // notified.
        return Robolectric.buildActivity(ChatAty.class, intent).setup();
    }

    private static ListView messages(ChatAty chat) {
        // The first ListView found under the container view is taken as the message list.
        return find(chat.findViewById(com.daldedex.patient.R.id.container), ListView.class);
    }

    private static String message(ChatAty chat, int position) {
        ListView list = messages(chat);
        // Builds the row fresh, with no recycled view, and casts it to TextView, so each row of
        // this adapter must be one TextView whose text is a sender prefix followed by the body.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    private static void send(ChatAty chat, String text) {
        find(chat.findViewById(com.daldedex.patient.R.id.container), EditText.class).setText(text);
        // Types into the first EditText and clicks the first Button under the container; idle lets
        // queued work finish before the caller looks at the list.
        find(chat.findViewById(com.daldedex.patient.R.id.container), Button.class).performClick();
        idle();
    }

    @Test
    public void sentMessagesAreThereWhenTheChatIsReopened() {
        ActivityController<ChatAty> first = open();
        assertEquals("李明", ((TextView) first.get().findViewById(com.daldedex.patient.R.id.toolbar_title)).getText().toString());
        send(first.get(), "医生您好");
        send(first.get(), "最近胸闷");
        // The first screen is destroyed before the second opens, so the two messages can only come
        // back from the stored conversation, not from the first screen's adapter.
        first.pause().stop().destroy();

        ChatAty again = open().get();
        // The patient's own messages carry the prefix "我：" before the text, in the order they were
        // sent.
        assertEquals(2, messages(again).getAdapter().getCount());
        assertEquals("我：医生您好", message(again, 0));
        assertEquals("我：最近胸闷", message(again, 1));
    }

    /** The texts of the notifications posted, in no order. */
    private static List<String> notified() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            texts.add(shadowOf(notification).getContentText().toString());
        }
        return texts;
    }

    @Test
    public void anIncomingMessageIsNotifiedUnlessItsOwnChatIsOpen() {
        ActivityController<ChatAty> chat = open();
        EMClient.getInstance().chatManager().receiveTextMessage(doctor, "请按时服药");
        idle();
        // A message from the open chat's own partner is listed with the sender id and a full-width
        // colon as prefix, and posts no notification.
        assertEquals(doctor + "：请按时服药", message(chat.get(), 0));
        assertTrue(notified().isEmpty());

        EMClient.getInstance().chatManager().receiveTextMessage(doctor + "-2", "检查结果已出");
        idle();
        // A message from anyone else leaves the open list at one row and is notified with its bare
        // text.
        assertEquals(1, messages(chat.get()).getAdapter().getCount());
        assertEquals(Arrays.asList("检查结果已出"), notified());

        // Pause and stop take the chat out of the foreground, so its own partner is now notified
        // too; no idle runs, so the notification must be posted during receiveTextMessage. The
        // size of 2 shows that the earlier notification is kept.
        chat.pause().stop();
        EMClient.getInstance().chatManager().receiveTextMessage(doctor, "明天复查");
        assertTrue(notified().contains("明天复查"));
        assertEquals(2, notified().size());
    }

    /** Long-presses the message at position and answers its menu with choice. */
    private static void answerMenu(ChatAty chat, int position, Consumer<ContextMenuActivity> choice) {
        ListView list = messages(chat);
        // The long-press goes straight to the listener with a null view and id 0, so the chat must
        // work from the position alone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        // The long-press must have started an activity for result; that intent is used to build
        // the menu activity.
        ShadowActivity.IntentForResult menu = nextForResult(chat);
        ContextMenuActivity answer = Robolectric.buildActivity(ContextMenuActivity.class, menu.intent).setup().get();
        // Each menu action is called with a null View, so it must not depend on the view.
        choice.accept(answer);
        // The result comes back with null data, so the chat must remember which message was
        // pressed and act on the result code alone.
        shadowOf(chat).receiveResult(menu.intent, shadowOf(answer).getResultCode(), null);
        idle();
    }

    @Test
    public void theMessageMenuCopiesDeletesForwardsAndRecalls() {
        String other = doctor + "-2";
        // Receiving from the second partner before the chat opens gives the forward dialog a
        // conversation to choose.
        EMClient.getInstance().chatManager().receiveTextMessage(other, "您好");
        ChatAty chat = open().get();
        send(chat, "第一条");
        send(chat, "第二条");
        send(chat, "第三条");

        // Every step presses position 0: after the delete the second message moves up, and after
        // the recall the third.
        answerMenu(chat, 0, menu -> menu.copy(null));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        answerMenu(chat, 0, menu -> menu.delete(null));
        assertEquals(2, messages(chat).getAdapter().getCount());
        assertEquals("我：第二条", message(chat, 0));
        // Delete removes the message from the stored conversation as well as from the list.
        assertEquals(2, EMClient.getInstance().chatManager().getConversation(doctor, null, false).getAllMessages().size());

        answerMenu(chat, 0, menu -> menu.forward(null));
        ListView conversations = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int position = 0;
        // Finds the row whose item equals the second partner's id instead of assuming a position.
        while (!other.equals(conversations.getAdapter().getItem(position))) {
            position++;
        }
        shadowOf(conversations).performItemClick(position);
        List<EMMessage> forwarded = EMClient.getInstance().chatManager().getConversation(other, null, false).getAllMessages();
        // Index 1, because index 0 of that conversation holds the message received at the start.
        assertEquals("第二条", ((EMTextMessageBody) forwarded.get(1).getBody()).getMessage());

        answerMenu(chat, 0, menu -> menu.recall(null));
        assertEquals(1, messages(chat).getAdapter().getCount());
        assertEquals("我：第三条", message(chat, 0));
        // The doctor still has what the patient only deleted, and not what the patient recalled.
        EMClient.getInstance().login(doctor, "hx123456", callback);
        List<EMMessage> doctorsSide = EMClient.getInstance().chatManager().getConversation("patient1", null, false).getAllMessages();
        assertEquals(2, doctorsSide.size());
        assertEquals("第一条", ((EMTextMessageBody) doctorsSide.get(0).getBody()).getMessage());
        assertEquals("第三条", ((EMTextMessageBody) doctorsSide.get(1).getBody()).getMessage());
    }

    @Test
    public void logoutEndsTheChatSession() {
        // logout is called with false and the shared callback; done and the null current user are
        // checked as soon as it returns.
        ChatManager.getInstance().logout(false, callback);
        assertTrue(done.get());
        assertNull(EMClient.getInstance().getCurrentUser());
    }
}
