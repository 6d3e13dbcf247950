/*
 * Turns location results posted as PublicAction into store changes. Types named by Event are
 * re-emitted under the same name, with the entity's object as text on success and a null payload
 * on failure.
 */
package com.selralix.androidFlux.stores;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.util.Loger;

public class LocationStore extends Store {
	
	String tag="LocationStore";
	
	@Override
	public StoreChangeEvent changeEvent(String event_name, Object result) {
		return new MainStoreEvent(event_name,result);
	}

	@Override
	public void onAction(Action action) {
		if (action instanceof PublicAction){

			String operationType = action.getType();
			try {
				Event.valueOf(operationType);
			} catch (Exception e) {
				return;
			}
			Loger.i(tag,"operationType:"+operationType);

			PublicAction.PublicActionEntity entity=(PublicAction.PublicActionEntity)action.getData();
			
			// Stays null for LOCATION_FAIL, so listeners receive that event with no payload.
			String result=null;
			
			switch (Event.valueOf(operationType)){
				case LOCATIONSUCCESS:
					// The payload is the string from the entity object's toString, not the object
					// itself.
					result=entity.getObject().toString();
					break;
				case LOCATION_FAIL:
					break;
				default:
					return;
			}
			emitStoreChange(operationType, result);

		}
	}

	public enum Event {
		LOCATIONSUCCESS,LOCATION_FAIL
	}

	public class MainStoreEvent extends StoreChangeEvent {
		public MainStoreEvent(String eventName, Object object) {
			super(eventName, object);
		}
	}
}
