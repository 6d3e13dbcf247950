/*
 * Sends actions with ModifyMobPublicAction payloads: each method fills a fresh PublicActionEntity,
 * wraps it under the caller's type through buildWithType, and passes it to the inherited
 * actionsCreator.
 */
package com.selralix.androidFlux.actions;

import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.util.Loger;

import java.util.Map;

public class ModifyMobActionsCreator extends ActionsCreatorFactory{
    private String tag="PublicActionsCreator";
    public ModifyMobActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }
    /**
     * Counts calls to sendMessage and sendMessageObj only, and is read only in their log text.
     */
    int count=0;
    public void sendMessageMap(String type, Map<String,String> map,Object obj) {
        Loger.i(tag,"PublicActionsCreator");
        actionsCreator.sendMessage(new ModifyMobPublicAction.PublicActionEntity().setObiect(obj,map).buildWithType(type));
    }
    public void sendMessage(String type,Object obj) {
        Loger.i(tag,"public actions"+(++count));
        actionsCreator.sendMessage(new ModifyMobPublicAction.PublicActionEntity().setObiect(obj).buildWithType(type));
    }
    public void sendMessageObj(String type,Object obj ,Object obj2) {
        Loger.i(tag,"public actions"+(++count));
        // Both extra arguments are typed Object, so this call resolves to the two-object setter
        // and fills obj2, not a map.
        actionsCreator.sendMessage(new ModifyMobPublicAction.PublicActionEntity().setObiect(obj,obj2).buildWithType(type));
    }
    public void sendMessageObjMap(String type,Map<String,Object> map,Object obj) {
        actionsCreator.sendMessage(new ModifyMobPublicAction.PublicActionEntity().setObjectMap(obj,map).buildWithType(type));
    }
}
