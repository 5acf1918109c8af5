/* Stand-in for the Hyphenate chat SDK (see com.hyphenate.chat.EMClient). */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String error);
}
