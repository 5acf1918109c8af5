/* Stand-in for the WeChat SDK's API factory (billing, not rebuilt; see a_2), under the only name the app uses. */
package com.tencent.b.a.g;

import android.content.Context;

public class d {

    public static a_2 a(Context context, String appId) {
        return new a_2(context);
    }
}
