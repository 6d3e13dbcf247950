/*
 * Builds one database session that owns a private copy of each table's DAO configuration and one
 * DAO per table, all working on the Database passed in. The constructor clones each config from
 * the shared map and gives it an identity scope of the requested type. It then constructs the DAO
 * and, for most tables, registers it under its entity class so the session's class-keyed methods
 * can find it. clear() empties every identity-scope cache, and the getters hand out the DAOs built
 * once in the constructor.
 */
package com.selralix.db.imDB.dao;

import com.selralix.db.imDB.model.ApplyJoinGroupInfo;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.db.imDB.model.InviteJoinGroup;
import com.selralix.db.imDB.model.OfflineMod;
import com.selralix.db.imDB.model.ShoppingCart;
import com.selralix.db.imDB.model.SysMsg;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImDaoSession extends AbstractDaoSession {

    /**
     * Each config is a per-session clone, so its identity-scope cache belongs to this session
     * alone and the map's originals stay untouched.
     */
    private final DaoConfig friendInfoDaoConfig;
    private final DaoConfig offlineModDaoConfig;
    private final DaoConfig chatSessionDaoConfig;
    private final DaoConfig chatRecordDaoConfig;

    private final FriendInfoDao friendInfoDao;
    private final OfflineModDao offlineModDao;
    private final ChatSessionDao chatSessionDao;
    private final ChatRecordDao chatRecordDao;

    private final DaoConfig groupMemberInfoDaoConfig;
    private final DaoConfig groupInfoDaoConfig;

    private final GroupMemberInfoDao groupMemberInfoDao;
    private final GroupInfoDao groupInfoDao;



    private final DaoConfig shoppingCartDaoConfig;
    private final ShoppingCartDao shoppingCartDao;

    private final DaoConfig sysMsgDaoConfig;
    private final SysMsgDao sysMsgDao;


    private final DaoConfig chatMerchantInfoDaoConfig;
    private final ChatMerchantInfoDao chatMerchantInfoDao;


    private final DaoConfig applyJoinGroupInfoDaoConfig;
    private final ApplyJoinGroupInfoDao applyJoinGroupInfoDao;


    private final DaoConfig inviteJoinGroupDaoConfig;
    private final InviteJoinGroupDao inviteJoinGroupDao;

    /**
     * Every DAO class used below must have an entry in daoConfigMap; a missing entry makes get
     * return null and the clone call throw a NullPointerException before the session is usable.
     */
    public ImDaoSession(Database db, IdentityScopeType type,
                        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                                daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps caches per session, so two sessions built from
        // the same map never share cached entities. The scope type passed in decides whether
        // loaded entities are cached at all.
        friendInfoDaoConfig = daoConfigMap.get(FriendInfoDao.class).clone();
        friendInfoDaoConfig.initIdentityScope(type);

        offlineModDaoConfig = daoConfigMap.get(OfflineModDao.class).clone();
        offlineModDaoConfig.initIdentityScope(type);

        chatSessionDaoConfig = daoConfigMap.get(ChatSessionDao.class).clone();
        chatSessionDaoConfig.initIdentityScope(type);

        chatRecordDaoConfig = daoConfigMap.get(ChatRecordDao.class).clone();
        chatRecordDaoConfig.initIdentityScope(type);



        // AbstractDao picks up the config's identity scope when it is constructed, so
        // initIdentityScope has to run on each config before its DAO is built here.
        friendInfoDao = new FriendInfoDao(friendInfoDaoConfig, this);
        offlineModDao = new OfflineModDao(offlineModDaoConfig, this);
        chatSessionDao = new ChatSessionDao(chatSessionDaoConfig, this);
        chatRecordDao = new ChatRecordDao(chatRecordDaoConfig, this);

        // registerDao maps an entity class to its DAO for the session's class-keyed methods such
        // as insert or load. FriendInfoDao and ChatSessionDao are constructed above but not
        // registered here, so they are reached only through their getters.
        registerDao(OfflineMod.class, offlineModDao);
        registerDao(ChatRecord.class, chatRecordDao);




        groupMemberInfoDaoConfig = daoConfigMap.get(GroupMemberInfoDao.class).clone();
        groupMemberInfoDaoConfig.initIdentityScope(type);

        groupInfoDaoConfig = daoConfigMap.get(GroupInfoDao.class).clone();
        groupInfoDaoConfig.initIdentityScope(type);


        groupMemberInfoDao = new GroupMemberInfoDao(groupMemberInfoDaoConfig, this);
        groupInfoDao = new GroupInfoDao(groupInfoDaoConfig, this);

        registerDao(GroupMemberInfo.class, groupMemberInfoDao);
        registerDao(GroupInfo.class, groupInfoDao);




        shoppingCartDaoConfig = daoConfigMap.get(ShoppingCartDao.class).clone();
        shoppingCartDaoConfig.initIdentityScope(type);

        shoppingCartDao = new ShoppingCartDao(shoppingCartDaoConfig, this);

        registerDao(ShoppingCart.class, shoppingCartDao);


        sysMsgDaoConfig = daoConfigMap.get(SysMsgDao.class).clone();
        sysMsgDaoConfig.initIdentityScope(type);

        sysMsgDao = new SysMsgDao(sysMsgDaoConfig, this);

        registerDao(SysMsg.class, sysMsgDao);


        chatMerchantInfoDaoConfig = daoConfigMap.get(ChatMerchantInfoDao.class).clone();
        chatMerchantInfoDaoConfig.initIdentityScope(type);

        chatMerchantInfoDao = new ChatMerchantInfoDao(chatMerchantInfoDaoConfig, this);

        registerDao(ChatMerchantInfo.class, chatMerchantInfoDao);



        applyJoinGroupInfoDaoConfig = daoConfigMap.get(ApplyJoinGroupInfoDao.class).clone();
        applyJoinGroupInfoDaoConfig.initIdentityScope(type);

        applyJoinGroupInfoDao= new ApplyJoinGroupInfoDao(applyJoinGroupInfoDaoConfig, this);

        registerDao(ApplyJoinGroupInfo.class, applyJoinGroupInfoDao);


        inviteJoinGroupDaoConfig = daoConfigMap.get(InviteJoinGroupDao.class).clone();
        inviteJoinGroupDaoConfig.initIdentityScope(type);

        inviteJoinGroupDao= new InviteJoinGroupDao(inviteJoinGroupDaoConfig, this);

        registerDao(InviteJoinGroup.class, inviteJoinGroupDao);
    }
    
    /**
     * Drops every entity cached in the eleven identity scopes, so later loads read rows from the
     * database again; the stored rows themselves are not touched. The last two calls go through
     * DaoConfig.clearIdentityScope instead of fetching the scope first.
     */
    public void clear() {
        friendInfoDaoConfig.getIdentityScope().clear();
        offlineModDaoConfig.getIdentityScope().clear();
        chatSessionDaoConfig.getIdentityScope().clear();
        chatRecordDaoConfig.getIdentityScope().clear();
        groupMemberInfoDaoConfig.getIdentityScope().clear();
        groupInfoDaoConfig.getIdentityScope().clear();
        shoppingCartDaoConfig.getIdentityScope().clear();
        sysMsgDaoConfig.getIdentityScope().clear();
        chatMerchantInfoDaoConfig.getIdentityScope().clear();
        applyJoinGroupInfoDaoConfig.clearIdentityScope();
        inviteJoinGroupDaoConfig.clearIdentityScope();
    }



    /**
     * Each getter returns the single DAO instance built in the constructor, so all callers of one
     * session share that DAO and its cache.
     */
    public InviteJoinGroupDao getInviteJoinGroupDao() {
        return inviteJoinGroupDao;
    }

    public ApplyJoinGroupInfoDao getApplyJoinGroupInfoDao() {
        return applyJoinGroupInfoDao;
    }

    public ChatMerchantInfoDao getChatMerchantInfoDao() {
        return chatMerchantInfoDao;
    }

    public FriendInfoDao getFriendInfoDao() {
        return friendInfoDao;
    }

    public OfflineModDao getOfflineModDao() {
        return offlineModDao;
    }

    public ChatSessionDao getChatSessionDao() {
        return chatSessionDao;
    }



    public ChatRecordDao getChatRecordDao() {
        return chatRecordDao;
    }


    public GroupMemberInfoDao getGroupMemberInfoDao() {
        return groupMemberInfoDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    public ShoppingCartDao getShoppingCartDao() {
        return shoppingCartDao;
    }

    public SysMsgDao getSysMsgDao(){
        return sysMsgDao;
    }
}
