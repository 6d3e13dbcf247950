/*
 * Values from the decrypted config: the ss flag, the Base64 RSA public key, and the api_c object
 * copied into each payload.
 */
package com.belrenor.reward;

import org.json.JSONObject;

public final class SdkConfig {
    public final int ssFlag;
    public final String publicKey;
    public final JSONObject apiConfig;

    public SdkConfig(int ssFlag, String publicKey, JSONObject apiConfig) {
        this.ssFlag = ssFlag;
        this.publicKey = publicKey;
        this.apiConfig = apiConfig;
    }
}
