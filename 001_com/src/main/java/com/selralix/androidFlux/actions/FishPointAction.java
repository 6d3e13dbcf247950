/*
 * Action carrying a type string and a FishPointActionEntity; the entity collects a payload object
 * and either of two maps through chained setters, then builds the action around itself.
 */
package com.selralix.androidFlux.actions;

import java.util.Map;

public class FishPointAction extends Action {
    public FishPointAction(String type,FishPointActionEntity observableEntity) {
        super(type,observableEntity);
    }

    public static class FishPointActionEntity implements IActionEntityBuilder {
        private Object obj;
        private Map<String,String> map;
        private Map<String, Object> mapObj;

        public Object getObject(){
            return obj;
        }

        public Map getMap(){
            return map;
        }

        public Map getObjMap(){
            return mapObj;
        }

        public FishPointActionEntity setObiect(Object obj){
            this.obj=obj;
            return this;
        }

        /**
         * Sets the string map but leaves any object map set by setObjectMap in place; setObjectMap
         * likewise keeps the string map.
         */
        public FishPointActionEntity setObiect(Object obj, Map<String, String> map){
            this.obj=obj;
            this.map=map;
            return this;
        }


        public FishPointActionEntity setObjectMap(Object obj, Map<String, Object> map){
            this.obj=obj;
            this.mapObj=map;
            return this;
        }



        @Override
        public Action buildWithType(String type) {
            return new FishPointAction(type,this);
        }
    }
}
