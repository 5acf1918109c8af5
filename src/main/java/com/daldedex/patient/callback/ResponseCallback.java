/*
 * Callback contract: onSuccess gets the data, onFailure gets a throwable plus any data.
 */
package com.daldedex.patient.callback;

public interface ResponseCallback<T> {

    void onSuccess(T data);

    void onFailure(Throwable t, T data);

}
