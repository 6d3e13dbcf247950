/*
 * Store for FishPointAction. changeEvent wraps emitted events in MainStoreEvent, and onAction
 * checks the action type against FishPointEvent before casting its data to FishPointActionEntity.
 */
package com.selralix.androidFlux.stores;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.FishPointAction;

public class FishPointStore extends Store {


	@Override
	public StoreChangeEvent changeEvent(String event_name, Object result) {
		return new MainStoreEvent(event_name,result);
	}

	private static final String tag = "FishPointStore";


	@Override
	public void onAction(Action action) {
		if (action instanceof FishPointAction) {


			String operationType = action.getType();

			// FishPointEvent declares no constants, so valueOf throws for every type string and
			// onAction returns here for each FishPointAction.
			try {
				FishPointEvent.valueOf(operationType);
			} catch (Exception e) {
				return;
			}

			FishPointAction.FishPointActionEntity entity = (FishPointAction.FishPointActionEntity) action.getData();
			switch (FishPointStore.FishPointEvent.valueOf(operationType)) {

				default:
					break;
			}
		}
	}

	public enum FishPointEvent {

	}

	public class MainStoreEvent extends StoreChangeEvent {
		public MainStoreEvent(String eventName, Object object) {
			super(eventName, object);
		}
	}
}
