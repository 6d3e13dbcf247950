/*
 * Builds and parses the JSON used by the two chat handshake stages. requestGateway signs a gateway
 * request from the user number, the current time and the authKey that getAuthKey pulls out of the
 * handshake reply. connectServer builds the connector entry body from user number and token.
 * getCode reads the result code of a reply. Both builders stamp CLIENT_VERSION and return null if
 * a JSON put fails. HandShakeSuccessModel is the Gson target for the handshake reply.
 */
package com.selralix.network.socket;

import android.util.Log;

import com.google.gson.Gson;
import com.selralix.library.algorithm.MD5;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CounectServiceSocketUtil {

    /**
     * Sent as clientVersion in both the gateway and connector requests.
     */
    final int CLIENT_VERSION = 330;


    /**
     * 配置服务器数据
     */
    public JSONObject connectServer(String userNo, String token) {
        // Keys come from IM_SEND_KEY; userNo is sent as a string here.
        JSONObject gatewayJsonObject = new JSONObject();
        try {
            gatewayJsonObject.put(ClientAgreement.IM_SEND_KEY.USERNO2, userNo);
            gatewayJsonObject.put(ClientAgreement.IM_SEND_KEY.TOKEN, token);
            gatewayJsonObject.put(ClientAgreement.IM_SEND_KEY.CLIENT_VERSION, CLIENT_VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return gatewayJsonObject;
    }

    /**
     * 获得网关通讯参数
     *
     * @param userNo
     * @param authKey
     * @return
     */
    public JSONObject requestGateway(long userNo, String authKey) {
        // authKey 为密钥，不输出其内容
        Log.i("JsonMarkerIM", "authKey received");
        JSONObject gatewayJsonObject = new JSONObject();

        Date date = new Date();

        // Bitwise AND of the millisecond time and the user number: with time 13 (1101) and userNo
        // 6 (0110) the result is 4 (0100).
        long dateTime = date.getTime() & userNo;

        // MD5 is taken over the decimal masked value followed by the authKey, so in the example
        // above the input is "4" + authKey.
        String AuthCode = MD5.getMD5(dateTime + authKey);

        Log.i("JsonMarkerIM", "&运算" + dateTime);
        Log.i("JsonMarkerIM", "authcode generated");
        try {
            // These literal keys match IM_SEND_KEY.USERNO2, AUTHCODE, DATETIME and CLIENT_VERSION.
            gatewayJsonObject.put("userno", userNo);
            gatewayJsonObject.put("authCode", AuthCode);
            // The full unmasked time is sent, while the hash covers only the masked value.
            gatewayJsonObject.put("dateTime", date.getTime());

            gatewayJsonObject.put("clientVersion", CLIENT_VERSION);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return gatewayJsonObject;
    }

    /**
     * 握手成功后等到的code
     *
     * @param jsonObject
     * @return
     */
    public HandShakeSuccessModel getAuthKey(JSONObject jsonObject) {
        HandShakeSuccessModel handShakeSuccessModel = new HandShakeSuccessModel();


        // Gson maps the reply's user, sys and code fields onto the model; absent fields stay null
        // or 0.
        return new Gson().fromJson(jsonObject.toString(), HandShakeSuccessModel.class);
    }


    /**
     * 获取返回code
     *
     * @param json
     * @return
     */
    public int getCode(JSONObject json) {
        // Returns -10 when "code" is missing or not an int, a value distinct from the 200 callers
        // treat as success.
        int code = -10;
        try {
            code = json.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获得ip地址
     */
    public String getIp(long ipint) {
        long tempInt = ipint;
        long temp = 0;

        temp = tempInt / (256 * 256 * 256);
        tempInt = tempInt % (256 * 256 * 256);
        String tempip = String.valueOf(temp);
        temp = tempInt / (256 * 256);
        tempInt = tempInt % (256 * 256);
        tempip = tempip + "." + temp;
        temp = tempInt / 256;
        tempInt = tempInt % 256;
        tempip = tempip + "." + temp;
        temp = tempInt;
        tempip = tempip + "." + temp;
        return tempip;
    }

    /**
     * 握手协议返回的信息
     */
    public class HandShakeSuccessModel {

        /**
         * 用户信息返回的实体
         */
        private UserEntity user;

        /**
         * sys返回的实体
         */
        private SysEntity sys;

        /**
         * Filled from the reply's top-level code; CounectServiceSocket proceeds with
         * authentication only when it is 200.
         */
        private int code;

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public SysEntity getSys() {
            return sys;
        }

        public void setSys(SysEntity sys) {
            this.sys = sys;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * authKey from this object is what requestGateway hashes with the masked time.
         */
        public class UserEntity {
            private String authKey;
            private String info;
            private int code;

            public String getAuthKey() {
                return authKey;
            }

            public void setAuthKey(String authKey) {
                this.authKey = authKey;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }
        }

        /**
         * Filled from the reply's sys object; no logic in this class depends on these values.
         */
        public class SysEntity {
            private int heartbeat;

            private String serverVersion;

            private boolean useProto;

            private boolean useLocalProto;

            public String getServerVersion() {
                return serverVersion;
            }

            public void setServerVersion(String serverVersion) {
                this.serverVersion = serverVersion;
            }

            public int getHeartbeat() {
                return heartbeat;
            }

            public void setHeartbeat(int heartbeat) {
                this.heartbeat = heartbeat;
            }

            public boolean isUseProto() {
                return useProto;
            }

            public void setUseProto(boolean useProto) {
                this.useProto = useProto;
            }

            public boolean isUseLocalProto() {
                return useLocalProto;
            }

            public void setUseLocalProto(boolean useLocalProto) {
                this.useLocalProto = useLocalProto;
            }
        }

    }

}
