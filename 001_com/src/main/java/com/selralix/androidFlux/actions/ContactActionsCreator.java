/*
 * Lazily created singleton that wraps an action name and a payload, with an optional string-keyed
 * or object-valued map, in a ContactAction entity and sends the built action through the inherited
 * actionsCreator.
 */
package com.selralix.androidFlux.actions;

import com.selralix.androidFlux.dispatcher.Dispatcher;

import java.util.Map;

public class ContactActionsCreator extends ActionsCreatorFactory {
    static ContactActionsCreator instance;

    /**
     * The first call builds the instance on Dispatcher.get(); later calls return that same object.
     */
    public static ContactActionsCreator getInstance(){
        if(instance==null){
            instance= new ContactActionsCreator(Dispatcher.get());
        }
        return instance;
    }

    public ContactActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public void sendMessageMap(String actionName,Map<String,String> mapValues,Object obj){
        actionsCreator.sendMessage(new ContactAction.ContactActionEntity().setObiect(obj,mapValues).buildWithType(actionName));
    }

    public void sendMessageObjMap(String actionName,Map<String,Object> mapValues,Object obj){
        actionsCreator.sendMessage(new ContactAction.ContactActionEntity().setObjectMap(obj,mapValues).buildWithType(actionName));
    }

    /**
     * Map-less variant: only the payload object is set before the action is built.
     */
    public void sendMessage(String actionName,Object obj){
        actionsCreator.sendMessage(new ContactAction.ContactActionEntity().setObiect(obj).buildWithType(actionName));
    }
}
