/* Stand-in for the XG push SDK (see XGPushBaseReceiver): a notification was shown. */
package com.tencent.android.tpush;

/**
 * Empty here; the SDK's class carries the shown message's title and content.
 */
public class XGPushShowedResult {
}
