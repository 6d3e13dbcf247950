/*
 * Connects the app to the chat server in two stages. The first stage is a gateway socket that
 * authenticates and returns a host and port. The second is a connector socket to that address,
 * which sends the user number and access token to the entry route. CounectServiceIM checks
 * preconditions, then handShakeConnection opens the gateway. Each later step runs inside a handler
 * callback, so control passes gateway handshake, then gate-auth reply, then connector handshake,
 * then entry reply. isConnecting blocks overlapping attempts, and isClientCloseSocket stops the
 * connector's close handler from reconnecting after a user-requested close. Progress is announced
 * through local broadcasts: socket_start, socket_close, socket_abnormal and socket_success.
 */
package com.selralix.network.socket;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.abp.message.others.util.MessageFragmentUtil;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.main.MyApplication;
import com.selralix.network.Url;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.SystemTool;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnCloseHandler;
import com.melderex.pomelo.websocket.OnDataHandler;
import com.melderex.pomelo.websocket.OnErrorHandler;
import com.melderex.pomelo.websocket.OnHandshakeSuccessHandler;
import com.melderex.pomelo.websocket.OnKickHandler;
import com.melderex.pomelo.websocket.PomeloClient;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class CounectServiceSocket {


    /**
     * Lazily created shared instance; all the handler fields below belong to it.
     */
    static CounectServiceSocket instance;

    /**
     * tag
     */
    String tag = "CounectServiceSocket";

    /**
     * 用户信息
     */
    MyInformation.DataBean myInformation;

    CounectServiceSocketUtil socketUtil = new CounectServiceSocketUtil();

    private PomeloClient gateWay;

    private PomeloClient connector = null;

    /**
     * Set only by clientCloseSocket and cleared by reconnection and handShakeConnection;
     * onConnectorCloseHandler reads it to decide whether a normal close should reconnect.
     */
    boolean isClientCloseSocket = false;

    /**
     * Set when a gateway connection starts and cleared on close paths and after a successful entry
     * reply; while true, CounectServiceIM returns early.
     */
    boolean isConnecting = false;

    public static CounectServiceSocket getInstance() {
        if (instance == null) {
            instance = new CounectServiceSocket();
        }
        return instance;
    }

    /**
     * Returns the connector, which stays null until gateway validation has produced a chat server
     * address and is replaced on every new attempt.
     */
    public PomeloClient getPomeloClient() {
        if (instance == null) {
            instance = getInstance();
        }
        return connector;
    }


    public boolean isConnect() {
        if (instance == null) {
            instance = getInstance();
        }
        if (connector == null) {
            Loger.i(tag, "--connector:false");
        } else {
            Loger.i(tag, "connector.isConnecting()=" + connector.isConnecting() + " connector.isConnected()="
                    + connector.isConnected() + " connector.isOpen()=" + connector.isOpen());
        }
        // Only the connector is checked, so a live gateway alone counts as not connected.
        if (connector != null && (connector.isConnecting() || connector.isConnected() || connector.isOpen())) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Both flags are cleared before closing, so a later normal close of the new connector is
     * treated as unexpected. CounectServiceIM then reruns all its precondition checks, so offline,
     * logged-out or background state leaves the sockets closed.
     */
    public void reconnection() {
        isConnecting = false;
        isClientCloseSocket = false;
        closeSocket();
        getInstance().CounectServiceIM();
    }

    /**
     * Closes only the gateway and leaves the connector alone; clearing isConnecting lets a new
     * CounectServiceIM call proceed.
     */
    private void closeGateWayClient() {
        isConnecting = false;
        if (instance != null && gateWay != null) {
            gateWay.close();
        }
    }

    /**
     * The flag must be set before closeSocket, because the connector's close callback reads it to
     * skip reconnecting on a normal 1000 close.
     */
    public void clientCloseSocket() {
        isClientCloseSocket = true;
        closeSocket();
    }

    /**
     * Client references are closed but not set to null, so isConnect and CounectServiceIM still
     * query the state of these closed clients.
     */
    public void closeSocket() {
        isConnecting = false;
        Loger.i(tag, "----关闭聊天");
        if (instance != null) {
            try {
                //关闭连接
                if (gateWay != null) {
                    Loger.i(tag, "--getReadyState:" + gateWay.getConnection().getReadyState());
                    gateWay.close();
                }
                if (connector != null) {
                    Loger.i(tag, "--connector-isConnected" + "  getReadyState:" + connector.getConnection().getReadyState());
                    connector.close();

                    Loger.i(tag, "-2-connector-isConnected" + "  getReadyState:" + connector.getConnection().getReadyState());
                }
            } catch (Exception e) {

            }
        }

        try {
            Intent intent = new Intent();
            intent.setAction("socket_close");
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
        } catch (Exception e) {

        }
    }


    public void CounectServiceIM() {
        Loger.i(tag, "----开始网关连接---");
        // Preconditions are checked in this order: network, login, busy gateway, busy connector,
        // attempt already in progress. The first failing check ends the call.
        if (!SystemTool.getNetOpen(Global.CONTEXT)) {
            Loger.i(tag, "--网络未连接---");
            return;
        }
        if (!MyPreferences.isLogin()) {
            Loger.i(tag, "--连接失败--未登录---");
            return;
        }
        // The gateway is treated as busy only when a connector also exists; on a first attempt, a
        // live gateway is instead caught by the isConnecting check.
        if (gateWay != null && connector != null
                && (gateWay.isConnecting() || gateWay.isConnected() || gateWay.isOpen())) {
            Loger.i(tag, "--连接失败--网关正在连接---");
            return;
        }
        if (connector != null
                && (connector.isConnecting() || connector.isConnected() || connector.isOpen())) {
            Loger.i(tag, "--连接失败--聊天服务器在连接---");
            return;
        }
        if (isConnecting) {
            Loger.i(tag, "###########isConnecting=true##############");
            return;
        }

        Loger.i(tag, "----CounectServiceIM");

        myInformation = MyPreferences.getMyInformationData();

        // In the background nothing is started and isConnecting stays false, so a later call can
        // still begin the handshake.
        if (!MyApplication.appBackground) {
            handShakeConnection();
        }
    }


    private void handShakeConnection() {
        synchronized (this) {
            isClientCloseSocket = false;
            isConnecting = true;

            // The same Intent is reused: on IllegalStateException its action becomes
            // socket_abnormal. Listeners then see socket_start, socket_close (from closeSocket)
            // and socket_abnormal, in that order.
            Intent intent = new Intent();
            intent.setAction("socket_start");
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
            try {
                if (gateWay != null) {
                    Loger.i(tag, "###########gateWay！=null##############");
                    gateWay.close();
                }
                // Any previous gateway is closed and dropped so its handlers don't keep driving a
                // stale connection.
                gateWay = null;
                gateWay = new PomeloClient(new URI(Url.CHAT_COUNECT_URL), MyApplication.getApp().getApplicationContext());
                gateWay.setOnHandshakeSuccessHandler(OnGatewayValidationSuccessHandler);
                gateWay.setOnErrorHandler(onGateWayErrorHandShake);
                gateWay.setOnKickHandler(onGateWayKickHandShake);
                gateWay.setOnCloseHandler(onGateWayCloseHandler);

                // connect only starts the handshake; the next step happens in
                // OnGatewayValidationSuccessHandler.
                gateWay.connect();
                Loger.i(tag, "----已经开始握手连接");
            } catch (IllegalStateException e) {
                closeSocket();
                intent.setAction("socket_abnormal");
                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
                Loger.i(tag, "----握手连接异常:" + e.toString());
            } catch (URISyntaxException e) {
                closeSocket();
                e.printStackTrace();
                Loger.i(tag, "----握手连接异常2:" + e.toString());
            }
        }
    }


    /**
     * 网关握手成功，发送网关验证
     */
    OnHandshakeSuccessHandler OnGatewayValidationSuccessHandler = new OnHandshakeSuccessHandler() {
        @Override
        public void onSuccess(PomeloClient client, JSONObject response) {
            CounectServiceSocketUtil.HandShakeSuccessModel model = socketUtil.getAuthKey(response);
            Loger.i(tag, "握手协议返回:" + model.getCode());
            // Only a handshake code of 200 leads to gateway authentication; any other code just
            // closes the gateway.
            if (model.getCode() == 200) {
                JSONObject jsonObject = socketUtil.requestGateway(MyPreferences.getUserNo(), model.getUser().getAuthKey());
                try {
                    // 参数中含有authCode，日志中只输出userno
                    Loger.i(tag, "发送网关验证: userno=" + MyPreferences.getUserNo());
                    // The return keeps the closeGateWayClient below for the exception paths only.
                    client.request(ClientAgreement.GATE_GATEHANDLER_GATEAUTH, jsonObject.toString(), onGatewayValidation);
                    return;
                } catch (PomeloException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                closeGateWayClient();
            } else {
                closeGateWayClient();
            }
        }
    };

    /**
     * 网关握手异常
     */
    OnErrorHandler onGateWayErrorHandShake = new OnErrorHandler() {
        @Override
        public void onError(Exception error) {
            // Only logs; any reconnect comes from the close or kick handlers.
            error.printStackTrace();
            Loger.i(tag, "----onGateWayErrorHandShake--getMessage：" + error.getMessage());
            Loger.i(tag, "----onGateWayErrorHandShake--getLocalizedMessage：" + error.getLocalizedMessage());
            Loger.i(tag, "----onGateWayErrorHandShake--toString：" + error.toString());
        }
    };

    /**
     * 网关握手系统踢人
     */
    OnKickHandler onGateWayKickHandShake = new OnKickHandler() {
        @Override
        public void onKick() {
            // Closing first clears isConnecting, so CounectServiceIM can start again unless the
            // connector is still live.
            closeGateWayClient();
            CounectServiceIM();
            Loger.i(tag, "————onGateWayKickHandShake");
        }
    };

    /**
     * 网关连接关闭
     */
    OnCloseHandler onGateWayCloseHandler = new OnCloseHandler() {
        @Override
        public void onClose(int code, String reason, boolean remote) {
            // 1000 is the WebSocket normal-closure code, so only abnormal gateway closes trigger a
            // reconnect.
            if (code != 1000) {
                // on the main thread: this socket's thread holds its lock, and reconnecting closes the others
                Global.runOnUiThread(CounectServiceSocket.this::reconnection);
            }
            Loger.i(tag, "—————onGateWayCloseHandler-arg1:" + reason + " arg0:" + code + " arg2:" + remote);
        }
    };


    /**
     * 网关验证
     */
    OnDataHandler onGatewayValidation = new OnDataHandler() {
        @Override
        public void onData(PomeloMessage.Message message) {
            Loger.i(tag, "网关验证:" + message.toString());
            JSONObject jsonObject = message.getBodyJson();
            try {
                // The gateway's job ends once it has replied, so it is closed before the connector
                // is built.
                gateWay.close();
                String host = jsonObject.getString("host");
                String port = jsonObject.getString("port");
                URI url = new URI("ws://" + host + ":" + port);
                //connector验证
                if (connector != null) {
                    Loger.i(tag, "###########connector！=null##############");
                    connector.close();
                }
                connector = null;
                connector = new PomeloClient(url, MyApplication.getApp());
                Loger.i(tag, "连接聊天URL：" + url);
                connector.setOnHandshakeSuccessHandler(onConnectorValidationSuccessHandler);
                connector.setOnErrorHandler(onConnectorErrorHandler);
                connector.setOnKickHandler(onConnectorKickHandler);
                connector.setOnCloseHandler(onConnectorCloseHandler);

                connector.connect();
                // On success this returns; a missing key or a bad URI falls through to
                // closeSocket, which ends both clients.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            Loger.i(tag, "___________链接聊天异常");
            closeSocket();

        }
    };


    /**
     * 聊天服务器验证
     */
    OnHandshakeSuccessHandler onConnectorValidationSuccessHandler = new OnHandshakeSuccessHandler() {
        @Override
        public void onSuccess(PomeloClient client, JSONObject response) {
            // userNo is turned into a string here, whereas the gateway request sends it as a long.
            JSONObject jsonObject = socketUtil.connectServer(MyPreferences.getUserNo() + "",
                    MyPreferences.getAccessToken());
            // 参数中含有token，日志中只输出userno
            Loger.i(tag, "连接聊天服务器参数: userno=" + MyPreferences.getUserNo());
            try {
                Loger.i(tag, "_client:" + client.isConnected());
                client.request(ClientAgreement.CONNECTOR_CONHANDLER_ENTRY, jsonObject.toString(), new OnDataHandler() {
                    @Override
                    public void onData(PomeloMessage.Message message) {
                        Loger.i(tag, "连接聊天服务器返回:" + message.getBodyJson().toString());
                        // getCode returns -10 when "code" is missing, so such a reply takes the
                        // failure branch.
                        if (socketUtil.getCode(message.getBodyJson()) == 200) {
                            // Message state is initialised only after the server has accepted the
                            // entry request.
                            MessageFragmentUtil.getInstance().init();
                            Loger.i(tag, "连接聊天成功:" + connector.isConnected());

                            Intent intent = new Intent();
                            intent.setAction("socket_success");
                            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
                            Loger.i(tag, "发送广播成功");
                            // isConnecting is cleared on success only here, so other
                            // CounectServiceIM calls are turned away until the entry reply
                            // arrives.
                            isConnecting = false;
                        } else {
                            // Both the reconnect and the error display are posted to the UI thread
                            // instead of running in the socket callback.
                            Global.runOnUiThread(CounectServiceSocket.this::reconnection);
                            Loger.i(tag, "----连接聊天失败");
                            Global.runOnUiThread(() -> {
                                ErrorUtil.error(message.getBodyJson().toString());
                            });
                        }
                    }
                });
            } catch (PomeloException e) {
                Loger.i(tag, "连接聊天失败1");
                // Unlike the reply branch, this reconnect runs directly on the calling thread.
                reconnection();
                e.printStackTrace();
            } catch (JSONException e) {
                Loger.i(tag, "连接聊天失败2");
                reconnection();
                e.printStackTrace();
            }
        }
    };

    /**
     * 聊天服务器握手异常
     */
    OnErrorHandler onConnectorErrorHandler = new OnErrorHandler() {
        @Override
        public void onError(Exception error) {
            // Only logs; reconnecting is left to the close and kick handlers.
            error.printStackTrace();
            Loger.i(tag, "----onConnectorErrorHandler");
        }
    };

    /**
     * 聊天服务器系统踢人
     */
    OnKickHandler onConnectorKickHandler = new OnKickHandler() {
        @Override
        public void onKick() {
            // A kick starts a full cycle again, including a new gateway round.
            reconnection();
            Loger.i(tag, "————onConnectorKickHandler");
        }
    };


    /**
     * 聊天服务器关闭socket连接
     */
    OnCloseHandler onConnectorCloseHandler = new OnCloseHandler() {
        @Override
        public void onClose(int code, String reason, boolean remote) {
            // Cleared first, so a later CounectServiceIM is not blocked even when no reconnect is
            // posted.
            isConnecting = false;
            // This reduces to code != 1000 || !isClientCloseSocket. A 1006 close reconnects, a
            // 1000 close after clientCloseSocket does not, and a 1000 close otherwise reconnects.
            if (code != 1000 || (code == 1000 && !isClientCloseSocket)) {
                Global.runOnUiThread(CounectServiceSocket.this::reconnection);
            }
            Loger.i(tag, "" + isClientCloseSocket + "————————onConnectorCloseHandler-arg1:" + reason + " arg0:" + code + " arg2:" + remote);
        }
    };

}
