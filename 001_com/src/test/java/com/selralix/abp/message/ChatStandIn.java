package com.selralix.abp.message;

import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.melderex.pomelo.websocket.PomeloClient;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.message.others.util.MessageFragmentUtil;
import com.selralix.db.DBUtil;
import com.selralix.main.MyApplication;
import com.selralix.db.imDB.dao.ImDaoMaster;
import com.selralix.db.imDB.helper.DBApplyJoinGroupInfo;
import com.selralix.db.imDB.helper.DBChatMerchantInfoHelper;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.helper.DBInviteJoinGroupHelper;
import com.selralix.db.imDB.helper.DBOfflineModHelper;
import com.selralix.db.imDB.helper.DBSysMsgHelper;
import com.selralix.network.BackendUrl;
import com.selralix.network.Url;
import com.selralix.network.socket.ClientAgreement;
import com.selralix.network.socket.CounectServiceSocket;
import com.selralix.network.socket.CounectServiceSocketUtil;
import com.selralix.preferences.MyPreferences;

import org.greenrobot.greendao.database.Database;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.Closeable;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The message tests' setting: the back-end stand-in on this machine, user 10001 signed in with an
 * empty local im database, and the app's chat connection made the way the app makes it.
 */
public final class ChatStandIn implements Closeable {
    public final BackendServer backend;

    private ChatStandIn(BackendServer backend) {
        this.backend = backend;
    }

    public static ChatStandIn signIn() throws Exception {
        return signIn(null);
    }

    /** As {@link #signIn()}, with the back end's data files of the given folder first. */
    public static ChatStandIn signIn(Path folder) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        BackendServer backend = BackendServer.start(0, folder);
        System.setProperty(BackendUrl.CHAT_SETTING, backend.gateUrl());
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-a\",\"nickname\":\"Angler\"}}");
        MyPreferences.setAccessToken("token-a");
        MyApplication.appBackground = false;
        // An empty im database of this test's own; the helpers (singletons) are made again on it,
        // and so are the chat connection and the message handlers.
        Database db = new ImDaoMaster.EncryptedOpenHelper(app, "im_db").getWritableDb();
        ImDaoMaster.dropAllTables(db, true);
        ImDaoMaster.createAllTables(db, false);
        DBUtil.imDaoSession = new ImDaoMaster(db).newSession();
        for (Class<?> helper : new Class<?>[]{DBApplyJoinGroupInfo.class, DBChatMerchantInfoHelper.class,
                DBChatRecordDaoHelper.class, DBChatSessionHelper.class, DBFriendInfoHelper.class, DBGroupInfoHelper.class,
                DBGroupMemberInfo.class, DBInviteJoinGroupHelper.class, DBOfflineModHelper.class, DBSysMsgHelper.class,
                MessageFragmentUtil.class, CounectServiceSocket.class}) {
            ReflectionHelpers.setStaticField(helper, "instance", null);
        }
        return new ChatStandIn(backend);
    }

    /** CounectServiceSocket connects (gate, connector, entry) and registers the message handlers. */
    public void connect() throws InterruptedException {
        CounectServiceSocket.getInstance().CounectServiceIM();
        waitFor(() -> CounectServiceSocket.getInstance().isConnect());
    }

    @Override
    public void close() throws IOException {
        // As the app in the background, it no longer (re)connects: a retry still under way (its
        // gate closed by the back end's end) would otherwise go on into the next test and reach
        // that test's back end.
        MyApplication.appBackground = true;
        CounectServiceSocket.getInstance().clientCloseSocket();
        backend.close();
        // The app may still try to reconnect: it stays on this machine, where nothing answers.
        System.setProperty(BackendUrl.CHAT_SETTING, "ws://127.0.0.1:9");
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Another user's client, entered as ChatClientTest enters: gate, then the connector it hands out. */
    public static PomeloClient otherClient(long userNo, String token) throws Exception {
        CounectServiceSocketUtil util = new CounectServiceSocketUtil();
        CompletableFuture<PomeloClient> entered = new CompletableFuture<>();
        PomeloClient gate = new PomeloClient(new URI(Url.CHAT_COUNECT_URL));
        gate.setOnHandshakeSuccessHandler((client, response) -> {
            try {
                String authKey = util.getAuthKey(response).getUser().getAuthKey();
                client.request(ClientAgreement.GATE_GATEHANDLER_GATEAUTH, util.requestGateway(userNo, authKey).toString(), message -> {
                    try {
                        JSONObject body = message.getBodyJson();
                        gate.close();
                        PomeloClient connector = new PomeloClient(new URI("ws://" + body.getString("host") + ":" + body.getString("port")));
                        connector.setOnHandshakeSuccessHandler((c, r) -> {
                            try {
                                c.request(ClientAgreement.CONNECTOR_CONHANDLER_ENTRY, util.connectServer(userNo + "", token).toString(),
                                        m -> entered.complete(c));
                            } catch (Exception e) {
                                entered.completeExceptionally(e);
                            }
                        });
                        connector.connect();
                    } catch (Exception e) {
                        entered.completeExceptionally(e);
                    }
                });
            } catch (Exception e) {
                entered.completeExceptionally(e);
            }
        });
        gate.connect();
        return entered.get(10, TimeUnit.SECONDS);
    }
}
