/*
 * Nests a View callback with two delivery methods: onNotifyLoaded for NotifyEntities and
 * onAppoUnreadLoaded for AppoUnreadEntities.
 */
package com.daldedex.patient.view;

import com.daldedex.patient.callback.SuccessCallback;
import com.daldedex.patient.entities.AppoUnreadEntities;
import com.daldedex.patient.entities.NotifyEntities;

public class NotifyCallbacks {
	/**
	 * View层回调
	 */
	public interface View<T> extends SuccessCallback<T> {
		void onNotifyLoaded(NotifyEntities entities);

		void onAppoUnreadLoaded(AppoUnreadEntities entities);
	}
}
