/*
 * Nests a View callback extending SuccessCallback with onFeedbackHistoryLoaded, which delivers a
 * loaded FeedbackHistoryEntities.
 */
package com.daldedex.patient.view;

import com.daldedex.patient.callback.SuccessCallback;
import com.daldedex.patient.entities.FeedbackHistoryEntities;

public class FeedbackCallbacks {
	/**
	 * View层回调
	 */
	public interface View<T> extends SuccessCallback<T> {
		void onFeedbackHistoryLoaded(FeedbackHistoryEntities entities);
	}
}
