/* Stand-in for the Hyphenate chat SDK (see EMClient): the conversations live in memory. */
package com.hyphenate.chat;

public class EMChatManager {

    /** The conversations are in memory already: nothing to load. */
    public void loadAllConversations() {
    }
}
