/*
 * Defines the flux action used by the fish search screens: a string type plus an ActionEntity
 * payload holding an arbitrary object, a string and a string map. The entity is filled in one call
 * and then wrapped by buildWithType into an action carrying that same entity instance.
 */
package com.selralix.abp.other.fishwiki.action;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.IActionEntityBuilder;

import java.util.Map;

public class FishSearchAction extends Action<FishSearchAction.ActionEntity> {
    public static final String ACTION_INITDATA = "action_initdata";
    public static final String ACTION_QUERY = "action_query";
    public static final String ACTION_SOSO = "action_soso";
    public static final String ACTION_HOTWORD = "ACTION_HOTWORD";

    public FishSearchAction(String type, ActionEntity actionEntity) {
        super(type, actionEntity);
    }

    public static final String ACTION_NEW_SEARCH = "action_new_search";


    public static class ActionEntity implements IActionEntityBuilder {

        private Object obj;
        private String str;
        private Map<String,String> map;

        public Map<String, String> getMap() {
            return map;
        }

        public String getStr() {
            return str;
        }

        public Object getObject() {
            return obj;
        }

        /**
         * Sets all three payload values at once, overwriting any earlier ones, and returns this so
         * the call chains straight into buildWithType; any argument may be null.
         */
        public ActionEntity setObiect(Object object,String str,Map<String,String> map) {
            this.obj = object;
            this.str = str;
            this.map=map;
            return this;
        }


        @Override
        public Action buildWithType(String type) {
            return new FishSearchAction(type, this);
        }
    }
}
