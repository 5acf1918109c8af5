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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.ui.activity.specialist.ContextMenuActivity;
import com.daldedex.patient.ui.chat.ChatManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChatAtyTest extends AppTest {

    private String doctor;
    private final AtomicBoolean done = new AtomicBoolean();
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
        done.set(false);
    }

    private ActivityController<ChatAty> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatAty.class)
                .putExtra("title", "李明").putExtra("userId", doctor).putExtra("chatType", 1);
        return Robolectric.buildActivity(ChatAty.class, intent).setup();
    }

    private static ListView messages(ChatAty chat) {
        return find(chat.findViewById(com.daldedex.patient.R.id.container), ListView.class);
    }

    private static String message(ChatAty chat, int position) {
        ListView list = messages(chat);
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    private static void send(ChatAty chat, String text) {
        find(chat.findViewById(com.daldedex.patient.R.id.container), EditText.class).setText(text);
        find(chat.findViewById(com.daldedex.patient.R.id.container), Button.class).performClick();
        idle();
    }

    @Test
    public void sentMessagesAreThereWhenTheChatIsReopened() {
        ActivityController<ChatAty> first = open();
        assertEquals("李明", ((TextView) first.get().findViewById(com.daldedex.patient.R.id.toolbar_title)).getText().toString());
        send(first.get(), "医生您好");
        send(first.get(), "最近胸闷");
        first.pause().stop().destroy();

        ChatAty again = open().get();
        assertEquals(2, messages(again).getAdapter().getCount());
        assertEquals("我：医生您好", message(again, 0));
        assertEquals("我：最近胸闷", message(again, 1));
    }

    @Test
    public void anIncomingMessageIsShownInItsChatAndNotifiedWhenNoChatIsOpen() {
        ActivityController<ChatAty> chat = open();
        EMClient.getInstance().chatManager().receiveTextMessage(doctor, "请按时服药");
        idle();
        assertEquals(doctor + "：请按时服药", message(chat.get(), 0));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        chat.pause().stop();
        EMClient.getInstance().chatManager().receiveTextMessage(doctor, "明天复查");
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("明天复查", shadowOf(posted.get(0)).getContentText().toString());
    }

    @Test
    public void theMessageMenuCopiesAndDeletes() {
        ChatAty chat = open().get();
        send(chat, "第一条");
        send(chat, "第二条");

        ListView list = messages(chat);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowActivity.IntentForResult menu = nextForResult(chat);
        ContextMenuActivity copy = Robolectric.buildActivity(ContextMenuActivity.class, menu.intent).setup().get();
        copy.copy(null);
        shadowOf(chat).receiveResult(menu.intent, shadowOf(copy).getResultCode(), null);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        menu = nextForResult(chat);
        ContextMenuActivity delete = Robolectric.buildActivity(ContextMenuActivity.class, menu.intent).setup().get();
        delete.delete(null);
        shadowOf(chat).receiveResult(menu.intent, shadowOf(delete).getResultCode(), null);
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("我：第二条", message(chat, 0));
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(doctor, null, false).getAllMessages().size());
    }

    @Test
    public void logoutEndsTheChatSession() {
        ChatManager.getInstance().logout(false, callback);
        assertTrue(done.get());
        assertNull(EMClient.getInstance().getCurrentUser());
    }
}
