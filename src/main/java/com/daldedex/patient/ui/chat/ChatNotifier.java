/*
 * Builds and posts a notification for one incoming message; tapping it opens ChatAty with the
 * sender. The sender's hash code serves as both the notification id and the PendingIntent request
 * code. A later message from the same sender therefore replaces the earlier notification and does
 * not add another.
 */
package com.daldedex.patient.ui.chat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.daldedex.patient.R;
import com.daldedex.patient.ui.activity.doctor.ChatAty;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * Tells the user of a chat message that no screen shows: one notification per sender, which opens
 * the chat.
 */
public class ChatNotifier {

    private static final String CHANNEL = "chat";

    /**
     * ChatManager passes the application context, which lives as long as the process, so holding
     * it here ties no screen in memory.
     */
    private final Context context;

    ChatNotifier(Context context) {
        this.context = context;
    }

    public void onNewMsg(EMMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are needed from Android O on; re-creating the same channel for each message
        // adds no new channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String from = message.getFrom();
        // userId is the sender, the extra ChatManager compares against, so while this chat is open
        // more messages from the same sender raise no notification; NEW_TASK is needed because the
        // start comes from a non-activity context.
        Intent chat = new Intent(context, ChatAty.class).putExtra("title", from).putExtra("userId", from)
                .putExtra("chatType", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A body that is not text, such as an image, gets a fixed placeholder line instead.
        String text = message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "[消息]";
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code, so the tap always opens the latest state for that sender.
        manager.notify(from.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(from)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, from.hashCode(), chat, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }
}
