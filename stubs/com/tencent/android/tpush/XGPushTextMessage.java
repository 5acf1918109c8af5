/* Stand-in for the XG push SDK (see XGPushBaseReceiver): a pushed message and its JSON content. */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String customContent;

    XGPushTextMessage(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage[customContent=" + customContent + "]";
    }
}
