/*
 * Routes incoming chat messages either to the screen showing them or to a notification. A single
 * instance registers one message listener with the chat SDK on the first init. Screens call
 * pushActivity when they come to the front and popActivity when they stop, so the newest one sits
 * at index 0, and the listener checks it to decide whether to notify. init must run before any
 * message arrives, since the listener reads the notifier that init creates.
 */
package com.daldedex.patient.ui.chat;

import android.app.Activity;
import android.content.Context;

import com.daldedex.patient.ui.activity.doctor.ChatAty;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of the chat service: one instance, set up when the application starts. Screens
 * that show chat messages themselves push their activity while they are in front; a message that
 * arrives while none is in front, or while a chat with someone else is, becomes a notification.
 */
public class ChatManager {

    private static ChatManager instance;

    private final List<Activity> activityList = new ArrayList<>();
    private ChatNotifier notifier;
    /**
     * Guards against adding a second listener when init runs again, which would post every
     * notification twice.
     */
    private boolean listening;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // Replaced on every init while the listener stays the same; the listener fetches it
        // through getNotifier for each batch, so it always uses the latest one.
        notifier = new ChatNotifier(context.getApplicationContext());
        activityList.clear();
        if (listening) {
            return;
        }
        listening = true;
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Only the most recently pushed screen counts; the same front screen is used for
                // the whole batch.
                Activity front = activityList.isEmpty() ? null : activityList.get(0);
                for (EMMessage message : messages) {
                    // Notifies when no screen is in front, or when a chat screen is in front but
                    // open for another sender (its userId extra differs from getFrom()); any other
                    // front screen gets no notification.
                    if (front == null || front instanceof ChatAty
                            && !message.getFrom().equals(front.getIntent().getStringExtra("userId"))) {
                        getNotifier().onNewMsg(message);
                    }
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
    }

    /**
     * @param callback told when the chat account is logged out; may be null
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindToken, callback);
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            // Inserting at 0 keeps the newest screen first; a screen already in the list keeps its
            // place, so resuming twice adds no duplicate.
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public synchronized ChatNotifier getNotifier() {
        return notifier;
    }
}
