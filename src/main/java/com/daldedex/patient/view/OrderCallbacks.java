/*
 * Declares a View callback for T that adds nothing to SuccessCallback.
 */
package com.daldedex.patient.view;

import com.daldedex.patient.callback.SuccessCallback;

public class OrderCallbacks {
	/**
	 * View层回调
	 */
	public interface View<T> extends SuccessCallback<T> {

	}
}
