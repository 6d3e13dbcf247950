package com.selralix.db.imDB.helper;

import com.selralix.db.DBUtil;
import com.selralix.db.imDB.dao.ChatMerchantInfoDao;
import com.selralix.db.imDB.dao.ImDaoSession;
import com.selralix.db.imDB.model.ChatMerchantInfo;

import java.util.List;

/**
 * Local store of the shops' customer-service details, one row per shop.
 */
public class DBChatMerchantInfoHelper {
    private static final String tag = "DBChatMerchantInfoHelper";
    private static DBChatMerchantInfoHelper instance;
    private ImDaoSession mDaoSession;
    private ChatMerchantInfoDao chatMerchantInfoDao;

    private DBChatMerchantInfoHelper() {
    }

    public static DBChatMerchantInfoHelper getInstance() {
        if (instance == null) {
            instance = new DBChatMerchantInfoHelper();
            instance.mDaoSession = DBUtil.getIMDaoSession();
            instance.chatMerchantInfoDao = instance.mDaoSession.getChatMerchantInfoDao();
        }
        return instance;
    }

    /** The stored row of a shop, or null. */
    public ChatMerchantInfo getObj(long shopno) {
        List<ChatMerchantInfo> list = chatMerchantInfoDao.queryBuilder()
                .where(ChatMerchantInfoDao.Properties.Shopno.eq(shopno)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores the shop's row, replacing the one stored for the same shop. */
    public void save(ChatMerchantInfo info) {
        if (info.getShopno() != null) {
            ChatMerchantInfo old = getObj(info.getShopno());
            if (old != null) {
                info.setId(old.getId());
            }
        }
        chatMerchantInfoDao.insertOrReplace(info);
    }
}
