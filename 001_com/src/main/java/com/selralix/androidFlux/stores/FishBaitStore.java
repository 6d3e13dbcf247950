/*
 * Store for fish-bait list actions. onAction accepts a PublicAction only when its type names an
 * Event constant, casts its data to PublicActionEntity, reads the parameter map, then switches on
 * the event. changeEvent wraps emitted events in MainStoreEvent.
 */
package com.selralix.androidFlux.stores;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.util.Loger;

import java.util.Map;

public class FishBaitStore extends Store {

	@Override
	public StoreChangeEvent changeEvent(String event_name, Object result) {
		return new MainStoreEvent(event_name,result);
	}

	
	String tag=getClass().getName();
	@Override
	public void onAction(Action action) {
		if (action instanceof PublicAction){
			String operationType = action.getType();
			Loger.i(tag,"-----FansStore:"+operationType);

			// valueOf throws for unknown or null types, and returning here keeps the cast below
			// from running on actions this store does not handle.
			try {
				Event.valueOf(operationType);
			} catch (Exception e) {
				return;
			}
			PublicAction.PublicActionEntity entity=(PublicAction.PublicActionEntity)action.getData();
			Map<String,String> map=entity.getMap();
			switch (Event.valueOf(operationType)){
				case FISH_BAIT_LIST:

					break;
				default:
					break;
			}
			
		}
	}
	public enum Event{
		FISH_BAIT_LIST,FISH_BAIT_LIST_FAIL
	}

	public class MainStoreEvent extends StoreChangeEvent {
		public MainStoreEvent(String eventName, Object object) {
			super(eventName, object);
		}
	}


}
