package com.selralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.DaoMaster;
import com.selralix.db.anglerDB.helper.DBKeywordHelper;
import com.selralix.db.anglerDB.model.Keyword;
import com.selralix.db.imDB.dao.ImDaoMaster;
import com.selralix.db.imDB.helper.DBChatMerchantInfoHelper;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.main.MyApplication;
import com.selralix.network.HttpUtil;
import com.selralix.network.Url;
import com.selralix.network.socket.CounectServiceSocket;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.BasePreferences;
import com.selralix.preferences.MyPreferences;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The shared jobs under everything else: the signed-in state kept in preferences, a request
 * through HttpUtil and the local databases. Requests go to a server of the test's own on this
 * machine.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedDataJobsTest {

    private MockWebServer server;
    private String apiUrl;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        apiUrl = Url.API_URL;
        Url.API_URL = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        Url.API_URL = apiUrl;
        server.shutdown();
    }

    @Test
    public void signInStateSurvivesARestart() throws Exception {
        // The preference statics outlive a test's application: start from this test's files.
        restartPreferences();
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\"}}");
        MyPreferences.setIsInChina(false);
        assertTrue(AppCache.getInstance().islogin());

        restartPreferences();

        assertTrue(AppCache.getInstance().islogin());
        assertEquals(10001, AppCache.getInstance().getUserno());
        assertEquals("CN.GD", AppCache.getInstance().getHasc());
        assertTrue(AppCache.getInstance().isNameHascUsable());
        assertFalse(AppCache.getInstance().isInChina(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void requestThroughHttpUtilReturnsTheParsedModel() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"country\":\"jp\",\"userno\":42}"));

        PublicRetCode geoip = HttpUtil.getInstance().apiHasc().getGeoip().execute().body();

        assertNotNull(geoip);
        assertEquals("jp", geoip.getCountry());
        assertEquals(42, geoip.getUserno());
        assertEquals("/v1/geoip", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void localDatabasesStoreAndReadBackRows() {
        Context context = RuntimeEnvironment.getApplication();
        Database imDb = new ImDaoMaster.EncryptedOpenHelper(context, "im_db").getWritableDb();
        DBUtil.imDaoSession = new ImDaoMaster(imDb).newSession();
        Database anglerDb = new DaoMaster.DevOpenHelper(context, "angler_db").getWritableDb();
        DBUtil.anglerDaoSession = new DaoMaster(anglerDb).newSession();

        ChatMerchantInfo merchant = new ChatMerchantInfo();
        merchant.setShopno(7L);
        merchant.setShopName("Harbour tackle");
        DBChatMerchantInfoHelper.getInstance().save(merchant);
        ChatMerchantInfo renamed = new ChatMerchantInfo();
        renamed.setShopno(7L);
        renamed.setShopName("Harbour tackle & bait");
        DBChatMerchantInfoHelper.getInstance().save(renamed);

        Keyword older = new Keyword();
        older.setKeyword("carp");
        older.setCreateTime(1000L);
        Keyword newer = new Keyword();
        newer.setKeyword("bass");
        newer.setCreateTime(2000L);
        DBKeywordHelper.getInstance().saveKeyword(older);
        DBKeywordHelper.getInstance().saveKeyword(newer);

        // Reopened from the files, as after a restart.
        imDb.close();
        anglerDb.close();
        List<ChatMerchantInfo> shops = new ImDaoMaster(new ImDaoMaster.EncryptedOpenHelper(context, "im_db").getWritableDb())
                .newSession().getChatMerchantInfoDao().loadAll();
        List<Keyword> keywords = new DaoMaster(new DaoMaster.DevOpenHelper(context, "angler_db").getWritableDb())
                .newSession().getKeywordDao().queryBuilder().list();

        assertEquals(1, shops.size());
        assertEquals("Harbour tackle & bait", shops.get(0).getShopName());
        assertEquals(2, keywords.size());
        DBUtil.anglerDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, "angler_db").getWritableDb()).newSession();
        ReflectionHelpers.setStaticField(DBKeywordHelper.class, "instance", null);
        assertEquals("bass", DBKeywordHelper.getInstance().queryKeyword().get(0).getKeyword());
        // The im session and the merchant helper stand on the closed file; the next test opens its own.
        DBUtil.imDaoSession = null;
        ReflectionHelpers.setStaticField(DBChatMerchantInfoHelper.class, "instance", null);
    }

    /** As after a new process: the preference caches are dropped and the file is read again. */
    public static void restartPreferences() throws Exception {
        Class<?> queuedWork = Class.forName("android.app.QueuedWork");
        ReflectionHelpers.callStaticMethod(queuedWork, "waitToFinish");
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        for (String field : new String[]{"mSharedPreferences", "mEditor", "sp", "settings", "editor"}) {
            ReflectionHelpers.setStaticField(BasePreferences.class, field, null);
        }
        BasePreferences.load(RuntimeEnvironment.getApplication());
    }

    /** The privacy terms accepted as the startup screen records them; the app then sets itself up in full. */
    public static void acceptPrivacy() {
        MyPreferences.setShowedPrivacyDialog(true);
        MyApplication.getApp().initAfterPrivacyConsent();
    }

    /** As the app sent to the background at a test's end: its chat connection closes and does not reconnect. */
    public static void toBackground() {
        MyApplication.appBackground = true;
        CounectServiceSocket.getInstance().clientCloseSocket();
    }
}
