/*
 * Builds one session's set of DAOs for the public database from the configs PublicDaoMaster
 * registered. For each DAO, the constructor clones the config, gives the clone an identity scope
 * of the requested type, and wraps it in a DAO bound to this session. Most of these DAOs are also
 * registered by entity class. Callers then take DAOs through the getters, and clear() empties the
 * entity cache of every clone.
 */
package com.selralix.db.publicDB.dao;

import com.selralix.db.anglerDB.model.Bait;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.db.publicDB.model.Equipment;
import com.selralix.db.publicDB.model.FishDetail;
import com.selralix.db.publicDB.model.FishFamily;
import com.selralix.db.publicDB.model.FishIndex;
import com.selralix.db.publicDB.model.FishOrder;
import com.selralix.db.publicDB.model.NewResourcesBean;
import com.selralix.db.publicDB.model.OfflinePackage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class PublicDaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the master's configs. Each clone carries this session's identity
     * scope, which is what clear() empties.
     */
    private final DaoConfig countryCodeDaoConfig;
    private final DaoConfig regionDaoConfig;
    private final DaoConfig administrationModelDaoConfig;
    private final DaoConfig addressDaoConfig;
    private final DaoConfig fishingSpotsDaoConfig;
    private final DaoConfig equipmentDaoConfig;
    private final DaoConfig newResourcesBeanDaoConfig;
    private final DaoConfig offlinePackageDaoConfig;
    private final DaoConfig baitDaoConfig;

    private CountryCodeDao countryCodeDao;
    private AddressDao addressDao;
    private RegionDao regionDao;
    private AdministrationModelDao administrationModelDao;
    private FishingSpotsDao fishingSpotsDao;

    private final EquipmentDao equipmentDao;

    private final NewResourcesBeanDao newResourcesBeanDao;
    private final OfflinePackageDao offlinePackageDao;
    private final BaitDao baitDao;


    /**
     * Each getter returns the DAO built in the constructor; none of them creates one lazily.
     */
    public AddressDao getAddressDao() {
        return addressDao;
    }

    public CountryCodeDao getCountryCodeDao() {
        return countryCodeDao;
    }

    public RegionDao getRegionDao() {
        return regionDao;
    }

    public FishingSpotsDao getFishingSpotsDao() {
        return fishingSpotsDao;
    }

    public AdministrationModelDao getAdministrationModelDao() {
        return administrationModelDao;
    }

    /**
     * These start as null and are assigned in the constructor; the fish getters further down
     * return them.
     */
    private FishFamilyDao fishFamilyDao  = null;
    private FishOrderDao fishOrderDao = null;
    private FishIndexDao fishIndexDao = null;
    private FishDetailDao fishDetailDao = null;
    private DaoConfig fishFamilyDaoConfig  = null;
    private DaoConfig fishOrderDaoConfig = null;
    private DaoConfig fishIndexDaoConfig = null;
    private DaoConfig fishDetailDaoConfig = null;

    /**
     * Every DAO class used here must be registered in the map. A missing entry makes get return
     * null, and the clone call then throws.
     */
    public PublicDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps each session's identity scope apart from other sessions built from the
        // same master.
        fishFamilyDaoConfig = daoConfigMap.get(FishFamilyDao.class).clone();
        fishFamilyDaoConfig.initIdentityScope(type);

        fishOrderDaoConfig = daoConfigMap.get(FishOrderDao.class).clone();
        fishOrderDaoConfig.initIdentityScope(type);

        fishIndexDaoConfig = daoConfigMap.get(FishIndexDao.class).clone();
        fishIndexDaoConfig.initIdentityScope(type);

        fishDetailDaoConfig = daoConfigMap.get(FishDetailDao.class).clone();
        fishDetailDaoConfig.initIdentityScope(type);

        countryCodeDaoConfig = daoConfigMap.get(CountryCodeDao.class).clone();
        countryCodeDaoConfig.initIdentityScope(type);
        countryCodeDao = new CountryCodeDao(countryCodeDaoConfig, this);
        // registerDao lets the session's generic methods, such as insert or load by entity class,
        // find this DAO.
        registerDao(CountryCode.class, countryCodeDao);

        regionDaoConfig = daoConfigMap.get(RegionDao.class).clone();
        regionDaoConfig.initIdentityScope(type);

        administrationModelDaoConfig = daoConfigMap.get(AdministrationModelDao.class).clone();
        administrationModelDaoConfig.initIdentityScope(type);

        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(type);

        fishingSpotsDaoConfig = daoConfigMap.get(FishingSpotsDao.class).clone();
        fishingSpotsDaoConfig.initIdentityScope(type);

        // These four DAOs are not passed to registerDao, so callers reach them through their
        // getters.
        regionDao = new RegionDao(regionDaoConfig, this);
        addressDao = new AddressDao(addressDaoConfig, this);
        administrationModelDao = new AdministrationModelDao(administrationModelDaoConfig, this);
        fishingSpotsDao = new FishingSpotsDao(fishingSpotsDaoConfig, this);

        // The four fish configs are cloned and scoped again here. The DAOs built below use these
        // clones, which replace the ones made at the top.
        fishFamilyDaoConfig = daoConfigMap.get(FishFamilyDao.class).clone();
        fishFamilyDaoConfig.initIdentityScope(type);

        fishOrderDaoConfig = daoConfigMap.get(FishOrderDao.class).clone();
        fishOrderDaoConfig.initIdentityScope(type);

        fishIndexDaoConfig = daoConfigMap.get(FishIndexDao.class).clone();
        fishIndexDaoConfig.initIdentityScope(type);

        fishDetailDaoConfig = daoConfigMap.get(FishDetailDao.class).clone();
        fishDetailDaoConfig.initIdentityScope(type);

        // The fish DAOs are built only after their configs, because each DAO takes its table and
        // scope from the config it is given.
        fishFamilyDao = new FishFamilyDao(fishFamilyDaoConfig, this);
        fishOrderDao = new FishOrderDao(fishOrderDaoConfig, this);
        fishIndexDao = new FishIndexDao(fishIndexDaoConfig, this);
        fishDetailDao = new FishDetailDao(fishDetailDaoConfig, this);

        registerDao(FishFamily.class, fishFamilyDao);
        registerDao(FishOrder.class, fishOrderDao);
        registerDao(FishIndex.class, fishIndexDao);
        registerDao(FishDetail.class, fishDetailDao);


        // The Equipment, resources, offline-package and bait DAOs follow the same clone, scope,
        // construct and register steps. Their fields are final, so they are set only here.
        equipmentDaoConfig = daoConfigMap.get(EquipmentDao.class).clone();
        equipmentDaoConfig.initIdentityScope(type);
        equipmentDao = new EquipmentDao(equipmentDaoConfig, this);
        registerDao(Equipment.class, equipmentDao);


        newResourcesBeanDaoConfig = daoConfigMap.get(NewResourcesBeanDao.class).clone();
        newResourcesBeanDaoConfig.initIdentityScope(type);
        newResourcesBeanDao = new NewResourcesBeanDao(newResourcesBeanDaoConfig, this);
        registerDao(NewResourcesBean.class, newResourcesBeanDao);

        offlinePackageDaoConfig = daoConfigMap.get(OfflinePackageDao.class).clone();
        offlinePackageDaoConfig.initIdentityScope(type);
        offlinePackageDao = new OfflinePackageDao(offlinePackageDaoConfig, this);
        registerDao(OfflinePackage.class, offlinePackageDao);

        baitDaoConfig = daoConfigMap.get(BaitDao.class).clone();
        baitDaoConfig.initIdentityScope(type);
        baitDao = new BaitDao(baitDaoConfig, this);
        // Bait's model class comes from the anglerDB package, yet its config is taken from this
        // master's map like the others.
        registerDao(Bait.class, baitDao);
    }

    /**
     * Empties the entity cache of every clone so that later loads read rows from the database
     * again. Rows in the database are untouched.
     */
    public void clear() {
        fishFamilyDaoConfig.getIdentityScope().clear();
        fishOrderDaoConfig.getIdentityScope().clear();
        fishIndexDaoConfig.getIdentityScope().clear();
        fishDetailDaoConfig.getIdentityScope().clear();
        countryCodeDaoConfig.getIdentityScope().clear();
        regionDaoConfig.getIdentityScope().clear();
        addressDaoConfig.getIdentityScope().clear();
        administrationModelDaoConfig.getIdentityScope().clear();
        fishingSpotsDaoConfig.getIdentityScope().clear();
        equipmentDaoConfig.clearIdentityScope();
        newResourcesBeanDaoConfig.clearIdentityScope();
        offlinePackageDaoConfig.clearIdentityScope();
        baitDaoConfig.clearIdentityScope();
    }
    /**
     * The fish getters return the DAOs built from the second set of clones.
     */
    public FishFamilyDao getFishFamilyDao() {
        return fishFamilyDao;
    }

    public FishOrderDao getFishOrderDao() {
        return fishOrderDao;
    }

    public FishIndexDao getFishIndexDao() {
        return fishIndexDao;
    }

    public FishDetailDao getFishDetailDao() {
        return fishDetailDao;
    }
    public EquipmentDao getEquipmentDao() {
        return equipmentDao;
    }

    public NewResourcesBeanDao getNewResourcesBeanDao() {
        return newResourcesBeanDao;
    }

    public BaitDao getBaitDao() {
        return baitDao;
    }

    public OfflinePackageDao getOfflinePackageDao() {
        return offlinePackageDao;
    }
}
