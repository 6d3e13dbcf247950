/*
 * Accepts PublicActions like the other stores and wraps what it emits in MainStoreEvent, but it
 * reacts to none of them.
 */
package com.selralix.androidFlux.stores;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.util.Loger;

public class CreaterGroupTwoStore extends Store {

    String tag = getClass().getName();
    public CreaterGroupTwoStore() {

    }

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            try {
                // Event declares no constants, so valueOf throws for every type and onAction
                // returns here. The data cast and the switch below are never reached.
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity data = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(type)) {


            }
        }
    }


    @Override
    public StoreChangeEvent changeEvent(String event, Object object) {
        return new MainStoreEvent(event, object);
    }

    public enum Event {




    }


    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String event, Object object) {
            super(event, object);
        }
    }

}
