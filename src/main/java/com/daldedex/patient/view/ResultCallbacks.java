/*
 * Nests a View callback whose one added method, onResult, passes a Result to the view.
 */
package com.daldedex.patient.view;

import com.daldedex.patient.callback.SuccessCallback;
import com.daldedex.patient.entities.Result;

public class ResultCallbacks {
	/**
	 * View层回调
	 */
	public interface View<T> extends SuccessCallback<T> {
		void onResult(Result result);
	}
}
