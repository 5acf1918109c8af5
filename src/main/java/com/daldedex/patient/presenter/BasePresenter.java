/*
 * Base holding the view each presenter assigns in its constructor.
 */
package com.daldedex.patient.presenter;

import com.daldedex.patient.callback.SuccessCallback;

public abstract class BasePresenter<T extends SuccessCallback<?>> {
    protected T view;
}
