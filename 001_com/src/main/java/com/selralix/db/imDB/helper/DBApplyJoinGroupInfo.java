package com.selralix.db.imDB.helper;

public class DBApplyJoinGroupInfo {

    private static DBApplyJoinGroupInfo instance;

    public static DBApplyJoinGroupInfo getInstance() {
        if (instance == null) {
            instance = new DBApplyJoinGroupInfo();
        }
        return instance;
    }
}
