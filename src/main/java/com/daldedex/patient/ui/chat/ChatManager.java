package com.daldedex.patient.ui.chat;

import android.content.Context;

/**
 * The app's side of the chat service: one instance, set up when the application starts.
 */
public class ChatManager {

    private static ChatManager instance;

    private Context appContext;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
