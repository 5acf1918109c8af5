/*
 * Nests a bare SuccessCallback View interface and a PasswordView subtype that declares no extra
 * methods.
 */
package com.daldedex.patient.view;

import com.daldedex.patient.callback.SuccessCallback;

public class DoctorCallbacks {
	/**
	 * View层回调
	 */
	public interface View<T> extends SuccessCallback<T> {

	}

	public interface PasswordView<T> extends View<T> {
	}
}
