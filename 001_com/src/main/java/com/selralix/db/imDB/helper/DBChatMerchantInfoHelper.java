package com.selralix.db.imDB.helper;

public class DBChatMerchantInfoHelper {

    private static DBChatMerchantInfoHelper instance;

    public static DBChatMerchantInfoHelper getInstance() {
        if (instance == null) {
            instance = new DBChatMerchantInfoHelper();
        }
        return instance;
    }
}
