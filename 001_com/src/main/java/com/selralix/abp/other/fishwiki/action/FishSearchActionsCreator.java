/*
 * Turns a type and up to three payload values into a FishSearchAction in one chained call and
 * hands it to the inherited actionsCreator for dispatch.
 */
package com.selralix.abp.other.fishwiki.action;

import com.selralix.androidFlux.actions.ActionsCreatorFactory;
import com.selralix.androidFlux.dispatcher.Dispatcher;

import java.util.Map;

public class FishSearchActionsCreator extends ActionsCreatorFactory {

    public FishSearchActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }


    public void sendMessage(String type,Object obj,String str,Map<String,String> map) {
        actionsCreator.sendMessage(new FishSearchAction.ActionEntity()
                .setObiect(obj,str,map)
                .buildWithType(type)
        );
    }


}
