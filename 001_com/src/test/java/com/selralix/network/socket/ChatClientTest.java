package com.selralix.network.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.melderex.pomelo.websocket.PomeloClient;
import com.selralix.network.BackendUrl;
import com.selralix.network.Url;
import java.net.URI;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendServer;

/** Two chat clients reach the back-end stand-in the way CounectServiceSocket does (gate, then connector entry) and exchange a message. */
@RunWith(RobolectricTestRunner.class)
public class ChatClientTest {
    private final CounectServiceSocketUtil util = new CounectServiceSocketUtil();
    private BackendServer backend;

    @After
    public void tearDown() throws Exception {
        System.setProperty(BackendUrl.CHAT_SETTING, "ws://127.0.0.1:9");
        if (backend != null) backend.close();
    }

    @Test
    public void twoClientsExchangeAChatMessageThroughTheGateAndConnector() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.CHAT_SETTING, backend.gateUrl());
        PomeloClient alice = enter(10001L, "token-a");
        PomeloClient bob = enter(10002L, "token-b");
        LinkedBlockingQueue<JSONObject> pushed = new LinkedBlockingQueue<>();
        bob.callbackPush("onChat", message -> pushed.add(message.getBodyJson()));

        JSONObject chat = new JSONObject().put("target", 10002L).put("msgType", 1).put("message", "fish on");
        alice.request("im.imHandler.chat", chat.toString(), message -> { });

        JSONObject got = pushed.poll(10, TimeUnit.SECONDS);
        assertNotNull("no chat push reached the second client", got);
        assertEquals("fish on", got.getString("message"));
        alice.close();
        bob.close();
    }

    /** The gate hands out a connector after gateAuth; entry with the user's token joins it. */
    private PomeloClient enter(long userNo, String token) throws Exception {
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
