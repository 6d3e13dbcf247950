/*
 * Packages account events for the flux dispatcher. An AccountActionEntity is filled through a
 * chained setObiect call, then buildWithType wraps it with a type string as an AccountAction.
 * AccountActionEvent names the success and failure events of the account flows.
 */
package com.selralix.abp.my.account.action;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.IActionEntityBuilder;

import java.util.Map;

public class AccountAction extends Action<AccountAction.AccountActionEntity> {
    public AccountAction(String type, AccountActionEntity entity) {
        super(type, entity);
    }

    public static class AccountActionEntity implements IActionEntityBuilder{
        /**
         * Stays null unless the two-argument setObiect is used; it is package-private, unlike obj.
         */
        Map<String, String> map;
        private Object obj;

        public Object getObject() {
            return obj;
        }

        /**
         * Returns the raw Map type, so callers get unchecked access to the string pairs.
         */
        public Map getMap() {
            return map;
        }

        public AccountActionEntity setObiect(Object obj, Map<String, String> map) {
            this.obj = obj;
            this.map = map;
            return this;
        }

        /**
         * Leaves map untouched, so an entity reused after the two-argument form keeps its old map.
         */
        public AccountActionEntity setObiect(Object obj) {
            this.obj = obj;
            return this;
        }

        @Override
        public Action buildWithType(String type) {
            return new AccountAction(type, this);
        }
    }

    public enum AccountActionEvent{
        REGISTER_SMS_VCODE,
        LOGIN_SMS_VCODE,
        SMS_VCODE,
        COMPLETE_USERINFO,
        COMPLETE_USERINFO_FAIL,
        SMS_VCODE_FAIL,
        REGISTER_UPLOAD_AVATARS,
        REGISTER_UPLOAD_AVATARS_FAIL,
        REGISTER_LAST_STEP,
        REGISTER_LAST_STEP_FAIL,
        REGISTER_OR_LOGIN,
        REGISTER_OR_LOGIN_FAIL,
        LOGIN_FAIL,
        ADD_PIC_UPLOAD,
        ADD_PIC_UPLOAD_FAIL,


    }
}
