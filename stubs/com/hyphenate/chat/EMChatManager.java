/*
 * Stand-in for the Hyphenate chat SDK (see EMClient): each user's conversations, kept in memory for
 * the life of the process. No doctor answers here; receiveTextMessage is the stand-in's own way to
 * deliver a message from a peer, as the chat server would.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    /** The conversations are in memory already: nothing to load. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversation with id (the peer's user name), or null. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        String owner = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> mine = conversations.get(owner);
        if (mine == null) {
            mine = new HashMap<>();
            conversations.put(owner, mine);
        }
        EMConversation conversation = mine.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id);
            mine.put(id, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).append(message);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** A text message from a peer to the logged-in user arrives, and the listeners hear of it. */
    public EMMessage receiveTextMessage(String from, String text) {
        EMMessage message = new EMMessage(from, EMClient.getInstance().getCurrentUser(), text);
        getConversation(from, EMConversation.EMConversationType.Chat, true).append(message);
        List<EMMessage> received = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(received);
        }
        return message;
    }
}
