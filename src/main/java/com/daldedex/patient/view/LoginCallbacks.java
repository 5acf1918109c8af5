/*
 * Nests a View callback adding onFailure, which receives a failure message string.
 */
package com.daldedex.patient.view;

import com.daldedex.patient.callback.SuccessCallback;

public class LoginCallbacks {
    /**
     * View层回调
     */
    public interface View<T> extends SuccessCallback<T> {
        void onFailure(String t);
    }
}
