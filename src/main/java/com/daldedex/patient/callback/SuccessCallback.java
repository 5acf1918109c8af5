/*
 * Single-method callback that only receives a successful result.
 */
package com.daldedex.patient.callback;

public interface SuccessCallback<T> {

    void onSuccess(T data);

}
