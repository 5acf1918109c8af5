/* Stand-in for the XG push SDK (see XGPushBaseReceiver): what became of a notification. */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final long actionType;

    XGPushClickedResult(long actionType) {
        this.actionType = actionType;
    }

    /** 0 clicked, 2 cleared. */
    public long getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult[actionType=" + actionType + "]";
    }
}
