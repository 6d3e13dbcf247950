/*
 * Sends PublicAction messages: each method builds a new PublicActionEntity with the given payload,
 * tags it with the type string, and hands it to the inherited actionsCreator. The stores in this
 * package then switch on that type string in onAction.
 */
package com.selralix.androidFlux.actions;

import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.util.Loger;

import java.util.Map;

/**
 * Actions creator.
 */


public class PublicActionsCreator extends ActionsCreatorFactory{

    private String tag = "PublicActionsCreator";

    public PublicActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Incremented only by sendMessage and sendMessageObj and read only in their log lines;
     * sendMessageMap and sendMessageObjMap leave it unchanged.
     */
    int count = 0;
    public void sendMessageMap(String type, Map<String, String> map, Object obj) {
        Loger.i(tag, "PublicActionsCreator");
        actionsCreator.sendMessage(new PublicAction.PublicActionEntity().setObiect(obj, map).buildWithType(type));
    }

    public void sendMessage(String type, Object obj) {
        Loger.i(tag, "public actions" + (++count));
        actionsCreator.sendMessage(new PublicAction.PublicActionEntity().setObiect(obj).buildWithType(type));
    }

    public void sendMessageObj(String type, Object obj, Object obj2) {
        Loger.i(tag, "public actions" + (++count));
        actionsCreator.sendMessage(new PublicAction.PublicActionEntity().setObiect(obj, obj2).buildWithType(type));
    }

    public void sendMessageObjMap(String type, Map<String, Object> map, Object obj) {
        actionsCreator.sendMessage(new PublicAction.PublicActionEntity().setObjectMap(obj, map).buildWithType(type));
    }
}
