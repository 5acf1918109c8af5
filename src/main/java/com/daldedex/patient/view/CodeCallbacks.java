/*
 * Nests a View callback adding onCodeLoaded for CodeEntities results, plus a ResultView subtype
 * that declares nothing further.
 */
package com.daldedex.patient.view;

import com.daldedex.patient.callback.SuccessCallback;
import com.daldedex.patient.entities.CodeEntities;

public class CodeCallbacks {
	/**
	 * View层回调
	 */
	public interface View<T> extends SuccessCallback<T> {
		void onCodeLoaded(CodeEntities entities);
	}

	public interface ResultView<T> extends View<T> {
	}
}
