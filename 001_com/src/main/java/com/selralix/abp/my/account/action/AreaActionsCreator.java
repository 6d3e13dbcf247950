/*
 * Dispatches area actions: sendMessage builds a new AreaActionEntity holding obj, tags it with
 * type and sends it through the inherited actionsCreator.
 */
package com.selralix.abp.my.account.action;

import com.selralix.androidFlux.actions.ActionsCreatorFactory;
import com.selralix.androidFlux.dispatcher.Dispatcher;

public class AreaActionsCreator extends ActionsCreatorFactory {
    public AreaActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public void sendMessage(String type, Object obj){
        actionsCreator.sendMessage(new AreaAction.AreaActionEntity().setObiect(obj).buildWithType(type));
    }
}
