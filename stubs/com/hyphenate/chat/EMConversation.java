/* Stand-in for the Hyphenate chat SDK (see EMClient): the messages with one peer, oldest first. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat
    }

    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    public synchronized List<EMMessage> getAllMessages() {
        // Gives a copy of every message the conversation holds; the SDK gives only the messages
        // loaded into memory.
        return new ArrayList<>(messages);
    }

    public synchronized void removeMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                messages.remove(message);
                return;
            }
        }
    }

    synchronized void append(EMMessage message) {
        messages.add(message);
    }
}
