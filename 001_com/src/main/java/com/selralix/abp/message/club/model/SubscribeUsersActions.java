package com.selralix.abp.message.club.model;

public class SubscribeUsersActions {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int subscribeUsersActions;
        private int subscribeStoriesActions;

        public int getSubscribeUsersActions() {
            return subscribeUsersActions;
        }

        public void setSubscribeUsersActions(int subscribeUsersActions) {
            this.subscribeUsersActions = subscribeUsersActions;
        }

        public int getSubscribeStoriesActions() {
            return subscribeStoriesActions;
        }
    }
}
