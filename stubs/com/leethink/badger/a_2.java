/* Stand-in for the leethink launcher badge (a launcher feature, not rebuilt), under the only name the app uses: nothing to do. */
package com.leethink.badger;

import android.app.Notification;
import android.content.Context;

public class a_2 {

    /** Puts count on the launcher icon, where the launcher supports it. */
    public static void a(Notification notification, int notifyId, Context context, int count, int total) {
    }
}
