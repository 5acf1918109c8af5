/* Stand-in for the Hyphenate chat SDK (see com.hyphenate.chat.EMClient). */
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
