/*
 * Gives callers a one-call way to dispatch account actions: each method builds a fresh
 * AccountActionEntity, wraps it with the type and hands it to the inherited actionsCreator.
 */
package com.selralix.abp.my.account.action;

import com.selralix.androidFlux.actions.ActionsCreatorFactory;
import com.selralix.androidFlux.dispatcher.Dispatcher;

import java.util.Map;

public class AccountActionsCreator extends ActionsCreatorFactory {
    public AccountActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The map rides along with obj, so receivers can read it back through getMap.
     */
    public void sendMessageMap(String type, Map<String, String> key, Object obj){
        actionsCreator.sendMessage(new AccountAction.AccountActionEntity().setObiect(obj, key).buildWithType(type));
    }

    public void sendMessage(String type, Object obj){
        actionsCreator.sendMessage(new AccountAction.AccountActionEntity().setObiect(obj).buildWithType(type));
    }
}
