/*
 * Defines the general-purpose action that PublicActionsCreator sends and that the stores in this
 * package match on. The nested entity is a chainable holder for up to two objects and two kinds of
 * map, and buildWithType wraps it as a PublicAction.
 */
package com.selralix.androidFlux.actions;

import java.util.Map;

public class PublicAction extends Action<PublicAction.PublicActionEntity> {


    public PublicAction(String type, PublicActionEntity data) {
        super(type, data);
    }

    /**
     * Stores read this entity back by casting action.getData(), and each event picks its own
     * getter: getMap, getObjMap or getObject.
     */
    public static class PublicActionEntity implements IActionEntityBuilder {
        private Object obj;
        private Object obj2;
        private Map <String,String>map;
        private Map <String,Object>mapObj;

        public Object getObject() {
            return obj;
        }
        public Map getMap() {
            return map;
        }
        public Map getObjMap() {
            return mapObj;
        }
        public Object getObj2() {
            return obj2;
        }
        public PublicActionEntity setObiect(Object obj,Map<String,String> map) {
            this.obj = obj;
            this.map=map;
            return this;
        }
        public PublicActionEntity setObiect(Object obj) {
            this.obj = obj;

            return this;
        }
        /**
         * A second argument whose static type is Map<String,String> selects the map overload
         * instead, which leaves obj2 null.
         */
        public PublicActionEntity setObiect(Object obj,Object obj2) {
            this.obj = obj;
            this.obj2 = obj2;
            return this;
        }
        public PublicActionEntity setObjectMap(Object obj,Map<String,Object> mapObj) {
            this.obj = obj;
            this.mapObj=mapObj;

            return this;
        }
        @Override
        public Action buildWithType(String type) {
            return new PublicAction(type, this);
        }
    }

}
