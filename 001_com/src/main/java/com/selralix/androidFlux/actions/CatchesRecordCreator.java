/*
 * Lazily created singleton that wraps an action name and a payload object, with an optional string
 * or object map, in a PublicAction entity and sends the built action through the inherited
 * actionsCreator.
 */
package com.selralix.androidFlux.actions;

import com.selralix.androidFlux.dispatcher.Dispatcher;

import java.util.Map;

public class CatchesRecordCreator extends ActionsCreatorFactory {
    static CatchesRecordCreator instance;

    /**
     * Created on the first call with the global Dispatcher and reused afterward; the public
     * constructor still allows separate instances.
     */
    public static CatchesRecordCreator getInstance(){
        if(instance==null){
            instance= new CatchesRecordCreator(Dispatcher.get());
        }
        return instance;
    }

    public CatchesRecordCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public void sendMessageMap(String actionName,Map<String,String> mapValues,Object obj){
        actionsCreator.sendMessage(new PublicAction.PublicActionEntity().setObiect(obj,mapValues).buildWithType(actionName));
    }

    public void sendMessageObjMap(String actionName,Map<String,Object> mapValues,Object obj){
        actionsCreator.sendMessage(new PublicAction.PublicActionEntity().setObjectMap(obj,mapValues).buildWithType(actionName));
    }

    public void sendMessage(String actionName,Object obj){
        actionsCreator.sendMessage(new PublicAction.PublicActionEntity().setObiect(obj).buildWithType(actionName));
    }
}
