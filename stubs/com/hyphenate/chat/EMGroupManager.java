/* Stand-in for the Hyphenate chat SDK (see EMClient): the app has no group chats. */
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
