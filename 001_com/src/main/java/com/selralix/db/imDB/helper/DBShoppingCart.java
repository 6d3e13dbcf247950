/*
 * Reads and writes shopping cart rows in the IM database, scoped to the current user taken from
 * AppCache. A lazily built singleton holds the session and the ShoppingCartDao. Queries filter on
 * owner = userno, and inserts stamp the owner before writing. Deletes and the count run raw SQL
 * through the session's database. Each call reads userno afresh, so after a user switch later
 * calls see the new user's rows.
 */
package com.selralix.db.imDB.helper;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import com.selralix.db.DBUtil;
import com.selralix.db.imDB.dao.ImDaoSession;
import com.selralix.db.imDB.dao.ShoppingCartDao;
import com.selralix.db.imDB.model.ShoppingCart;
import com.selralix.preferences.AppCache;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBShoppingCart {

    private static final String tag = "DBShoppingCart";

    /**
     * Created on the first getInstance call, where the session and DAO are assigned.
     */
    private static DBShoppingCart instance;
    private ShoppingCartDao dao;
    private ImDaoSession mDaoSession;

    public static DBShoppingCart getInstance() {
        if (instance == null) {
            instance = new DBShoppingCart();
            instance.mDaoSession = DBUtil.getIMDaoSession();
            instance.dao = instance.mDaoSession.getShoppingCartDao();
        }
        return instance;
    }


    public ShoppingCart getMapShopCart(long proId) {
        Long userno = AppCache.getInstance().getUserno();

        // These are static greenDAO flags, so from here on SQL and value logging is on for every
        // QueryBuilder in the process.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;

        QueryBuilder<ShoppingCart> qbJobs = dao.queryBuilder();

        // Owner and product id must both match. When several rows match, the first listed row is
        // returned; when none match, null.
        qbJobs.where(qbJobs.and(ShoppingCartDao.Properties.Owner.eq(userno), ShoppingCartDao.Properties.Proid.eq(proId)));
        List<ShoppingCart> list = qbJobs.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }


    /**
     * 插入或修改
     *
     * @return
     */
    public long insertOrReplace(ShoppingCart cart) {
        // The owner is overwritten with the current userno before saving. insertOrReplace returns
        // the row id.
        cart.setOwner(AppCache.getInstance().getUserno());
        Loger.i(tag, " 插件或修改:" + cart.toString());
        return dao.insertOrReplace(cart);
    }

    /**
     * 删除购物车
     */
    public void del(List<ShoppingCart> listCart) {
        // Runs one DELETE per item, keyed on product id and owner. Every row of that product for
        // the current user is removed, not a single cart id. An empty list runs nothing.
        for (int i = 0; i < listCart.size(); i++) {
            long userno = AppCache.getInstance().getUserno();
            StringBuilder builder = new StringBuilder();
            builder.append("DELETE FROM SHOPPING_CART");
            builder.append(" WHERE PROID=" + listCart.get(i).getProid());
            builder.append(" and OWNER =" + userno);
            Loger.i(tag, "remove:" + builder.toString());
            this.mDaoSession.getDatabase().execSQL(builder.toString());
        }
    }

    /**
     * 删除购物车
     */
    public void del(long cartId) {
        // Deletes by cart id, but only a row owned by the current user; a matching id under
        // another owner stays.
        long userno = AppCache.getInstance().getUserno();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM SHOPPING_CART");
        builder.append(" WHERE SHOP_CARTID=" + cartId);
        builder.append(" and OWNER =" + userno);
        Loger.i(tag, "remove:" + builder.toString());
        this.mDaoSession.getDatabase().execSQL(builder.toString());
    }


    /**
     * 根据用户userno
     *
     * @return
     */
    public List<ShoppingCart> getShoppingCarts() {
        Long userno = AppCache.getInstance().getUserno();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;

        QueryBuilder<ShoppingCart> qbJobs = dao.queryBuilder();
        qbJobs.where(ShoppingCartDao.Properties.Owner.eq(userno));
        List<ShoppingCart> list = qbJobs.list();
        // Callers always get a list, never null; it is empty when nothing matched.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }


    /**
     * 返回当前用户购物车条目数量
     *
     * @return
     */
    public int count() {
        // Counts the current user's rows with raw SQL and casts the long result to int.
        String sql = " WHERE OWNER =" + AppCache.getInstance().getUserno();
        long count = getCount("SELECT COUNT(*) FROM  SHOPPING_CART" + sql);
        return (int) count;
    }


    /**
     * Returns 0 when the database is locked, because that exception is caught and count keeps its
     * starting value. The statement is closed in finally on every path, and other exceptions
     * propagate.
     */
    private long getCount(String sql) {
        long count = 0L;
        DatabaseStatement ad = null;
        try {
            ad = mDaoSession.getDatabase().compileStatement(sql);
            count = ad.simpleQueryForLong();
            if (ad != null) {
                count = ad.simpleQueryForLong();
            }
        } catch (SQLiteDatabaseLockedException ex) {
            Log.i(tag, "SQLiteDatabaseLockedException");
        } finally {
            if (ad != null) {
                ad.close();
            }
        }
        return count;
    }


}
