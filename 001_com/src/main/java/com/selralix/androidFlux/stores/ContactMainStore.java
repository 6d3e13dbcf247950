/*
 * Receives contact-page actions and forwards RECOMMEND_FRIEND requests to recommendFriend, passing
 * the entity's object map and the action type. Types not named in ContactMainEvent are dropped by
 * the failed valueOf lookup before anything is logged.
 */
package com.selralix.androidFlux.stores;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.util.Loger;

import java.util.Map;

public class ContactMainStore extends Store {
    String tag = getClass().getName();

    public ContactMainStore() {
    }

    @Override
    public void onAction(Action action) {

        if (action instanceof PublicAction) {
            String operationType = action.getType();

            try {
                ContactMainEvent.valueOf(operationType);
            } catch (Exception e) {
                return;
            }
            Loger.i(tag,"--operationType:"+operationType);
            switch (ContactMainEvent.valueOf(operationType)) {
                case RECOMMEND_FRIEND://推荐好友

                    Loger.i(tag,"--RECOMMEND_FRIEND---");
                    // The entity is read inside the case, so only RECOMMEND_FRIEND actions require
                    // getData to return a PublicActionEntity.
                    PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
                    Map<String, Object> objMap = entity.getObjMap();
                    recommendFriend(objMap, operationType);
                    break;
            }
        }
    }

    /**
     * 推荐好友
     *
     * @param operationType
     */
    private void recommendFriend(Map<String, Object> map, final String operationType) {

    }


    @Override
    public StoreChangeEvent changeEvent(String operationType, Object data) {
        // Wraps the type and payload unchanged in this store's own MainStoreEvent, an inner class
        // tied to this store instance.
        return new MainStoreEvent(operationType, data);
    }

    public enum ContactMainEvent {
        RECOMMEND_FRIEND_FAIL,
        RECOMMEND_FRIEND
    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String operationType, Object data) {
            super(operationType, data);
        }
    }
}
