/*
 * Template store that accepts PublicAction actions, ignores any type not named in Event, and wraps
 * emitted changes in MainStoreEvent. Event has no constants, so every type returns at the check
 * and the switch body never runs.
 */
package com.selralix.androidFlux.stores;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.util.Loger;

public class ASampleStore extends Store{
    String tag=getClass().getName();


    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            try {
                // valueOf throws for any name outside Event, which screens out actions meant for
                // other stores before the cast below.
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity info = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(type)) {
            }
        }
    }

    public enum Event {
        ;
    }

    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        return new MainStoreEvent(type, data);
    }

    public class MainStoreEvent extends StoreChangeEvent {

        public MainStoreEvent(String type, Object object) {
            super(type, object);
        }
    }

}
