/*
 * Looks up and stores fishing spots in the public database by geohash. Both methods first cut the
 * geohash with StringUtils.getGeohashCut, so saves and lookups use the same key form. The
 * getInstance singleton holds the session and the FishingSpotsDao.
 */
package com.selralix.db.publicDB.helper;

import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.dao.FishingSpotsDao;
import com.selralix.db.publicDB.dao.PublicDaoSession;
import com.selralix.db.publicDB.model.FishingSpots;
import com.selralix.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBFishSportsHelper {

    /**
     * Package-visible and built lazily; getInstance fills in the session and DAO.
     */
    static DBFishSportsHelper instance;

    private PublicDaoSession mFishDaoSession;
    private FishingSpotsDao fishingSpotsDao;


    public static DBFishSportsHelper getInstance() {
        if (instance == null) {
            instance = new DBFishSportsHelper();
            instance.mFishDaoSession = DBUtil.getPublicDaoSession();
            instance.fishingSpotsDao = instance.mFishDaoSession
                    .getFishingSpotsDao();
        }
        return instance;
    }





    /**
     * 查询钓场
     *
     * @param fid
     * @return
     */
    public FishingSpots queryFishingSpotsByfid(String fid) {

        // The fid is cut to the stored key form before matching, so a full geohash finds the row
        // saved under its cut form.
        fid= StringUtils.getGeohashCut(fid);

        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<FishingSpots> qbJobs = fishingSpotsDao.queryBuilder();
        qbJobs.where(FishingSpotsDao.Properties.Geohash.eq(fid));
        List<FishingSpots> list = qbJobs.list();

        // Returns the first match, or null when there is none.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    public void saveFishingSpots(FishingSpots fishingSpots) {
        if (fishingSpots == null) {
            return;
        }
        // Only spots whose isTrue returns true are written. insertOrReplace overwrites a row with
        // the same key, and any exception from the write is caught and ignored.
        fishingSpots.setGeohash(StringUtils.getGeohashCut(fishingSpots.getGeohash()));
        if (fishingSpots != null && fishingSpots.isTrue()) {
            try {
                fishingSpotsDao.insertOrReplace(fishingSpots);
            } catch (Exception e) {
            }

        }
    }
}
