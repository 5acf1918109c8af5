/* Stand-in for EaseUI's EaseBaseActivity (the Hyphenate chat UI kit; see com.hyphenate.chat.EMClient). */
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
