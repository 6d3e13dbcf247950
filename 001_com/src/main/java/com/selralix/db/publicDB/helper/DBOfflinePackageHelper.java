/*
 * Reads offline package rows through a singleton that takes its DAO from DBUtil's public session
 * on first use. loadAll returns only rows whose Type is 2, 4 or 15, not every row in the table.
 */
package com.selralix.db.publicDB.helper;

import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.dao.OfflinePackageDao;
import com.selralix.db.publicDB.dao.PublicDaoSession;
import com.selralix.db.publicDB.model.OfflinePackage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBOfflinePackageHelper {
    private static DBOfflinePackageHelper instance;
    private PublicDaoSession mFishDaoSession;
    private OfflinePackageDao offlinePackageDao;

    private DBOfflinePackageHelper() {

    }

    public static DBOfflinePackageHelper getInstance() {
        if (instance == null) {
            instance = new DBOfflinePackageHelper();
            instance.mFishDaoSession = DBUtil.getPublicDaoSession();
            instance.offlinePackageDao = instance.mFishDaoSession.getOfflinePackageDao();
        }
        return instance;
    }

    public List<OfflinePackage> loadAll() {
        List<Integer> type = new ArrayList<>();
        type.add(2);
        type.add(4);
        type.add(15);

        QueryBuilder<OfflinePackage> builder = offlinePackageDao.queryBuilder();
        // in() builds an IN clause over the three listed values, and the rows come back in
        // whatever order the database returns them.
        builder.where(OfflinePackageDao.Properties.Type.in(type));
        return builder.list();
    }

    public void query() {
    }
}
