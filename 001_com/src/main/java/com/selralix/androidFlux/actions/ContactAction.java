/*
 * Defines a typed action whose payload is a mutable entity holding one object and, optionally, a
 * string map or an object map. Callers fill the entity through chained setters, then buildWithType
 * wraps it in a ContactAction with the entity itself as the data.
 */
package com.selralix.androidFlux.actions;

import java.util.Map;

public class ContactAction extends Action<ContactAction.ContactActionEntity> {


    public ContactAction(String type, ContactActionEntity data) {
        super(type, data);
    }

    public static class ContactActionEntity implements IActionEntityBuilder {
        private Object obj;
        Map <String,String>map;
        Map <String,Object>mapObj;

        public Object getObject() {
            return obj;
        }
        public Map getMap() {
            return map;
        }
        public Map getObjMap() {
            return mapObj;
        }

        /**
         * Each setter overwrites only the fields it names, so a map set earlier on the same entity
         * survives a later setObiect(obj).
         */
        public ContactActionEntity setObiect(Object obj,Map<String,String> map) {
            this.obj = obj;
            this.map=map;
            return this;
        }
        public ContactActionEntity setObjectMap(Object obj,Map<String,Object> mapObj) {
            this.obj = obj;
            this.mapObj=mapObj;
            return this;
        }
        public ContactActionEntity setObiect(Object obj) {
            this.obj = obj;

            return this;
        }
        @Override
        public Action buildWithType(String type) {
            return new ContactAction(type, this);
        }
    }
}
