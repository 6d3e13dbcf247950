package com.melderex.pomelo.websocket;

import android.content.Context;

import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.utils.StringUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pomelo client over a websocket: on open it sends the handshake, answers the server's
 * handshake with an ack, keeps the heartbeat, sends requests with JSON bodies and hands each
 * response to the handler of its request id and each push to the handler of its route. All
 * handlers run on the websocket's reading thread.
 */
public class PomeloClient extends WebSocketClient {

    private static final String HANDSHAKE = "{\"sys\":{\"type\":\"java-websocket\",\"version\":\"0.0.1\",\"rsa\":{}},\"user\":{}}";

    private final AtomicInteger requestId = new AtomicInteger(0);
    private final Map<Integer, OnDataHandler> requestHandlers = new ConcurrentHashMap<>();
    private final Map<String, OnDataHandler> pushHandlers = new ConcurrentHashMap<>();
    private final Map<String, Integer> routeCodes = new ConcurrentHashMap<>();
    private final Map<Integer, String> routeNames = new ConcurrentHashMap<>();

    private OnHandshakeSuccessHandler onHandshakeSuccessHandler;
    private OnErrorHandler onErrorHandler;
    private OnKickHandler onKickHandler;
    private OnCloseHandler onCloseHandler;

    private volatile boolean handshakeDone;
    private volatile long heartbeatInterval;
    private volatile long lastReceived;
    private volatile boolean heartbeatPending;
    private ScheduledExecutorService heartbeatTimer;

    public PomeloClient(URI serverUri) {
        super(URI.create(com.selralix.network.BackendUrl.rewrite(serverUri.toString())));
    }

    /**
     * The context is not needed: bodies are JSON, no local proto file is read.
     */
    public PomeloClient(URI serverUri, Context context) {
        this(serverUri);
    }

    public void setOnHandshakeSuccessHandler(OnHandshakeSuccessHandler handler) {
        this.onHandshakeSuccessHandler = handler;
    }

    public void setOnErrorHandler(OnErrorHandler handler) {
        this.onErrorHandler = handler;
    }

    public void setOnKickHandler(OnKickHandler handler) {
        this.onKickHandler = handler;
    }

    public void setOnCloseHandler(OnCloseHandler handler) {
        this.onCloseHandler = handler;
    }

    /**
     * True once the socket is open and the pomelo handshake is done.
     */
    public boolean isConnected() {
        return handshakeDone && isOpen();
    }

    /**
     * Sends a request on the route with msg (a JSON object text) as body; the answer goes to
     * handler. A closed socket throws WebsocketNotConnectedException.
     */
    public void request(String route, String msg, OnDataHandler handler) throws PomeloException, JSONException {
        if (StringUtils.isEmpty(route)) {
            throw new PomeloException("no route");
        }
        JSONObject body = new JSONObject(StringUtils.isEmpty(msg) ? "{}" : msg);
        if (isOpen() && !handshakeDone) {
            throw new PomeloException("handshake not finished");
        }
        int id = requestId.incrementAndGet();
        if (handler != null) {
            requestHandlers.put(id, handler);
        }
        byte[] message = PomeloMessage.encodeMessage(id, PomeloMessage.TYPE_REQUEST, route, routeCodes.get(route),
                body.toString().getBytes(StandardCharsets.UTF_8));
        try {
            send(PomeloMessage.encodePackage(PomeloMessage.PKG_DATA, message));
        } catch (RuntimeException e) {
            requestHandlers.remove(id);
            throw e;
        }
    }

    /**
     * Hands every push the server sends on route to handler (the last one set for the route).
     */
    public void callbackPush(String route, OnDataHandler handler) {
        pushHandlers.put(route, handler);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        lastReceived = System.currentTimeMillis();
        send(PomeloMessage.encodePackage(PomeloMessage.PKG_HANDSHAKE, HANDSHAKE.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public void onMessage(String message) {
        // pomelo sends binary frames only
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        lastReceived = System.currentTimeMillis();
        for (PomeloMessage.Package pkg : PomeloMessage.decodePackages(bytes)) {
            try {
                switch (pkg.type) {
                    case PomeloMessage.PKG_HANDSHAKE:
                        onHandshake(new JSONObject(new String(pkg.body, StandardCharsets.UTF_8)));
                        break;
                    case PomeloMessage.PKG_HEARTBEAT:
                        scheduleHeartbeat();
                        break;
                    case PomeloMessage.PKG_DATA:
                        onData(PomeloMessage.decodeMessage(pkg.body, routeNames));
                        break;
                    case PomeloMessage.PKG_KICK:
                        if (onKickHandler != null) {
                            onKickHandler.onKick();
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                onError(e);
            }
        }
    }

    private void onHandshake(JSONObject response) throws JSONException {
        if (response.optInt("code") == 200) {
            JSONObject sys = response.optJSONObject("sys");
            if (sys != null) {
                heartbeatInterval = sys.optLong("heartbeat") * 1000;
                JSONObject dict = sys.optJSONObject("dict");
                if (dict != null) {
                    for (Iterator<String> it = dict.keys(); it.hasNext(); ) {
                        String route = it.next();
                        routeCodes.put(route, dict.getInt(route));
                        routeNames.put(dict.getInt(route), route);
                    }
                }
            }
            send(PomeloMessage.encodePackage(PomeloMessage.PKG_HANDSHAKE_ACK, null));
            handshakeDone = true;
        }
        // the handler reads the code itself and decides what a refusal means
        if (onHandshakeSuccessHandler != null) {
            onHandshakeSuccessHandler.onSuccess(this, response);
        }
    }

    private void onData(PomeloMessage.Message message) {
        OnDataHandler handler;
        if (message.getType() == PomeloMessage.TYPE_RESPONSE) {
            handler = requestHandlers.remove(message.getId());
        } else {
            handler = message.getRoute() == null ? null : pushHandlers.get(message.getRoute());
        }
        if (handler != null) {
            handler.onData(message);
        }
    }

    /**
     * As the pomelo clients do: the server answers each heartbeat (and the handshake ack) with
     * one; the next is sent an interval later, and a server silent for two intervals is
     * taken as gone.
     */
    private synchronized void scheduleHeartbeat() {
        if (heartbeatInterval <= 0 || heartbeatPending || !isOpen()) {
            return;
        }
        if (heartbeatTimer == null) {
            heartbeatTimer = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "pomelo-heartbeat");
                thread.setDaemon(true);
                return thread;
            });
        }
        heartbeatPending = true;
        final ScheduledExecutorService timer = heartbeatTimer;
        timer.schedule(() -> {
            heartbeatPending = false;
            if (!isOpen()) {
                return;
            }
            try {
                send(PomeloMessage.encodePackage(PomeloMessage.PKG_HEARTBEAT, null));
                timer.schedule(this::checkTimeout, heartbeatInterval * 2, TimeUnit.MILLISECONDS);
            } catch (RuntimeException e) {
                // closed meanwhile: onClose has stopped the timer
            }
        }, heartbeatInterval, TimeUnit.MILLISECONDS);
    }

    private void checkTimeout() {
        if (isOpen() && System.currentTimeMillis() - lastReceived >= heartbeatInterval * 2) {
            closeConnection(CloseFrame.ABNORMAL_CLOSE, "heartbeat timeout");
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        handshakeDone = false;
        synchronized (this) {
            if (heartbeatTimer != null) {
                heartbeatTimer.shutdownNow();
                heartbeatTimer = null;
            }
            heartbeatPending = false;
        }
        requestHandlers.clear();
        if (onCloseHandler != null) {
            onCloseHandler.onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (onErrorHandler != null) {
            onErrorHandler.onError(ex);
        }
    }
}
