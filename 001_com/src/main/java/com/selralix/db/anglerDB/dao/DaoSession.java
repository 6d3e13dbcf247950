/*
 * Builds the greenDAO DAOs for the angler database from a map of DAO configurations and exposes
 * each one through a getter. For each DAO it clones the shared config and sets up an identity
 * scope of the requested type. It then constructs the DAO bound to this session and registers it
 * by entity class, except for CatchRecordSync. clear() empties all nine identity scopes.
 */
package com.selralix.db.anglerDB.dao;

import com.selralix.db.anglerDB.model.Collection;
import com.selralix.db.anglerDB.model.EquipmentsCombo;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.db.anglerDB.model.Keyword;
import com.selralix.db.anglerDB.model.OldFishPointBean;
import com.selralix.db.anglerDB.model.RelationUserBean;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.db.anglerDB.model.WeatherBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are this session's own copies of the configs; their identity scopes are the caches
     * that clear() empties.
     */
    private final DaoConfig collectionDaoConfig;
    private final DaoConfig keywordDaoConfig;
    private final DaoConfig relationUserBeanDaoConfig;
    private final DaoConfig weatherBeanDaoConfig;
    private final DaoConfig syncEquipmentsDaoConfig;
    private final DaoConfig oldFishPointBeanDaoConfig;
    private final DaoConfig catchRecordSyncDaoConfig;
    private final DaoConfig equipmentsComboDaoConfig;
    private final DaoConfig fishPointBeanDaoConfig;

    private final CollectionDao collectionDao;
    private final KeywordDao keywordDao;
    private final RelationUserBeanDao relationUserBeanDao;
    private final CatchRecordSyncDao catchRecordSyncDao;
    private final SyncEquipmentsDao syncEquipmentsDao;
    private final EquipmentsComboDao equipmentsComboDao;
    private final WeatherBeanDao weatherBeanDao;
    private final OldFishPointBeanDao oldFishPointBeanDao;
    private final FishPointBeanDao fishPointBeanDao;

    /**
     * daoConfigMap must contain an entry for each of the nine DAO classes used below, otherwise
     * clone() is called on null.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so cached entities are not shared
        // with other sessions built from the same map.
        collectionDaoConfig = daoConfigMap.get(CollectionDao.class).clone();
        collectionDaoConfig.initIdentityScope(type);

        keywordDaoConfig = daoConfigMap.get(KeywordDao.class).clone();
        keywordDaoConfig.initIdentityScope(type);

        relationUserBeanDaoConfig = daoConfigMap.get(RelationUserBeanDao.class).clone();
        relationUserBeanDaoConfig.initIdentityScope(type);

        // This config is prepared here but its DAO is built further down. Each final config field
        // must be assigned before the DAO that uses it is constructed.
        weatherBeanDaoConfig = daoConfigMap.get(WeatherBeanDao.class).clone();
        weatherBeanDaoConfig.initIdentityScope(type);

        collectionDao = new CollectionDao(collectionDaoConfig, this);
        keywordDao = new KeywordDao(keywordDaoConfig, this);
        relationUserBeanDao = new RelationUserBeanDao(relationUserBeanDaoConfig, this);

        // Registration maps an entity class to its DAO so the session's generic entity methods can
        // look it up.
        registerDao(Collection.class, collectionDao);
        registerDao(Keyword.class, keywordDao);
        registerDao(RelationUserBean.class, relationUserBeanDao);


        syncEquipmentsDaoConfig = daoConfigMap.get(SyncEquipmentsDao.class).clone();
        syncEquipmentsDaoConfig.initIdentityScope(type);

        syncEquipmentsDao = new SyncEquipmentsDao(syncEquipmentsDaoConfig, this);

        registerDao(SyncEquipments.class, syncEquipmentsDao);

        oldFishPointBeanDaoConfig = daoConfigMap.get(OldFishPointBeanDao.class).clone();
        oldFishPointBeanDaoConfig.initIdentityScope(type);
        catchRecordSyncDaoConfig = daoConfigMap.get(CatchRecordSyncDao.class).clone();
        catchRecordSyncDaoConfig.initIdentityScope(type);
        // This DAO is created but never passed to registerDao, so callers reach it through
        // getCatchRecordSyncDao.
        catchRecordSyncDao = new CatchRecordSyncDao(catchRecordSyncDaoConfig, this);

        equipmentsComboDaoConfig = daoConfigMap.get(EquipmentsComboDao.class).clone();
        equipmentsComboDaoConfig.initIdentityScope(type);

        equipmentsComboDao = new EquipmentsComboDao(equipmentsComboDaoConfig, this);
        registerDao(EquipmentsCombo.class, equipmentsComboDao);

        weatherBeanDao = new WeatherBeanDao(weatherBeanDaoConfig, this);
        registerDao(WeatherBean.class, weatherBeanDao);

        oldFishPointBeanDao = new OldFishPointBeanDao(oldFishPointBeanDaoConfig, this);
        registerDao(OldFishPointBean.class, oldFishPointBeanDao);

        fishPointBeanDaoConfig = daoConfigMap.get(FishPointBeanDao.class).clone();
        fishPointBeanDaoConfig.initIdentityScope(type);
        fishPointBeanDao = new FishPointBeanDao(fishPointBeanDaoConfig, this);
        registerDao(FishPointBean.class, fishPointBeanDao);
    }

    /**
     * Empties each DAO's cache of loaded entities, so later queries build fresh objects from the
     * database instead of returning held instances.
     */
    public void clear() {
        collectionDaoConfig.clearIdentityScope();
        keywordDaoConfig.clearIdentityScope();
        relationUserBeanDaoConfig.clearIdentityScope();
        weatherBeanDaoConfig.clearIdentityScope();
        syncEquipmentsDaoConfig.clearIdentityScope();
        oldFishPointBeanDaoConfig.clearIdentityScope();
        catchRecordSyncDaoConfig.clearIdentityScope();
        equipmentsComboDaoConfig.clearIdentityScope();
        fishPointBeanDaoConfig.clearIdentityScope();
    }

    public  CatchRecordSyncDao getCatchRecordSyncDao(){return catchRecordSyncDao;}

    public CollectionDao getCollectionDao() {
        return collectionDao;
    }

    public KeywordDao getKeywordDao() {
        return keywordDao;
    }

    public RelationUserBeanDao getRelationUserBeanDao() {
        return relationUserBeanDao;
    }

    public SyncEquipmentsDao getSyncEquipmentsDao() {
        return syncEquipmentsDao;
    }

    public EquipmentsComboDao getEquipmentsComboDao() {
        return equipmentsComboDao;
    }

    public WeatherBeanDao getWeatherBeanDao() {
        return weatherBeanDao;
    }

    public OldFishPointBeanDao getOldFishPointBeanDao() {
        return oldFishPointBeanDao;
    }

    public FishPointBeanDao getFishPointBeanDao() {
        return fishPointBeanDao;
    }

}
