/*
 * Defines the area-selection action and its type strings. AreaActionEntity carries one payload
 * object set by setObiect, and buildWithType wraps it as an AreaAction for dispatch.
 */
package com.selralix.abp.my.account.action;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.IActionEntityBuilder;

public class AreaAction extends Action<AreaAction.AreaActionEntity> {
    /**
     * These type strings are plain constants, so any sender and receiver must use the same values
     * to match.
     */
    public static final String ACTION_QUERY_DB="action_query_db";
    //查詢省的資料
    public static final String ACTION_PROVINCE_QUERY_DB="action_province_query_db";
    //查詢市的資料
    public static final String ACTION_CITY_QUERY_DB="action_city_query_db";
    public static final String ACTION_PROVINCE_QUERY_DB_FAIL="action_province_query_db_fail";
    //選擇城市
    public static final String ACTION_SEL_CITY="action_sel_city";
    public static final String ACTION_INPUT_QUERY="action_input_query";
    public static final String ACTION_SEL_COUNTRYCODE="action_sel_countrycode";
    public AreaAction(String type, AreaActionEntity entity) {
        super(type, entity);
    }

    /**
     * Unlike the account entity, it holds no map, only the payload object.
     */
    public static class AreaActionEntity implements IActionEntityBuilder {
        private Object obj;

        public Object getObject() {
            return obj;
        }

        public AreaActionEntity setObiect(Object obj) {
            this.obj = obj;
            return this;
        }


        @Override
        public Action buildWithType(String type) {
            return new AreaAction(type, this);
        }
    }
}
