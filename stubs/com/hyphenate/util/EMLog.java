/* Stand-in for the Hyphenate chat SDK's log (see com.hyphenate.chat.EMClient). */
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
