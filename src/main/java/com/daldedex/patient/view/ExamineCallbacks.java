/*
 * Nests a View callback that receives loaded ExamineEntities through onExamineLoaded and a failure
 * message through onFailure.
 */
package com.daldedex.patient.view;

import com.daldedex.patient.callback.SuccessCallback;
import com.daldedex.patient.entities.ExamineEntities;

public class ExamineCallbacks {
	/**
	 * View层回调
	 */
	public interface View<T> extends SuccessCallback<T> {
		void onExamineLoaded(ExamineEntities entities);

		void onFailure(String t);
	}
}
