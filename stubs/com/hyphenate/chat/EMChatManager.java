/*
 * Stand-in for the Hyphenate chat SDK (see EMClient): each user's conversations, kept in memory for
 * the life of the process. No doctor answers here; receiveTextMessage is the stand-in's own way to
 * deliver a message from a peer, as the chat server would.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
    public EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                          boolean createIfNotExists) {
        // The type argument is ignored here, so every conversation is a one-to-one chat, while the
        // SDK makes a conversation of the kind asked for.
        return conversation(EMClient.getInstance().getCurrentUser(), id, createIfNotExists);
    }

    /** The conversation that owner keeps with peer. */
    private synchronized EMConversation conversation(String owner, String peer, boolean createIfNotExists) {
        Map<String, EMConversation> conversationsOfOwner = conversations.get(owner);
        if (conversationsOfOwner == null) {
            conversationsOfOwner = new LinkedHashMap<>();
            conversations.put(owner, conversationsOfOwner);
        }
        EMConversation conversation = conversationsOfOwner.get(peer);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(peer);
            conversationsOfOwner.put(peer, conversation);
        }
        return conversation;
    }

    /** The logged-in user's conversations by peer, oldest first. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> conversationsOfUser = conversations.get(EMClient.getInstance().getCurrentUser());
        return conversationsOfUser == null ? new LinkedHashMap<String, EMConversation>()
                : new LinkedHashMap<>(conversationsOfUser);
    }

    /** The message is in the sender's conversation and in the receiver's. */
    public void sendMessage(EMMessage message) {
        // Unlike the SDK, nothing goes over the network and no status callback fires: the message
        // is stored on the spot and the call returns.
        conversation(message.getFrom(), message.getTo(), true).append(message);
        conversation(message.getTo(), message.getFrom(), true).append(message);
    }

    /** Takes a message back: it leaves the conversation on both ends. */
    public void recallMessage(EMMessage message) {
        // Unlike the SDK, which asks the server and can throw on failure, this recall never fails.
        conversation(message.getFrom(), message.getTo(), true).removeMessage(message.getMsgId());
        conversation(message.getTo(), message.getFrom(), true).removeMessage(message.getMsgId());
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
        sendMessage(message);
        List<EMMessage> received = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(received);
        }
        return message;
    }
}
