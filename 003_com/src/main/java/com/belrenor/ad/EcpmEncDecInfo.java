/*
 * Holds one ad's encrypted ecpm values and the key ids that go with them. AdInfo.bindAdData
 * refreshes the two encrypted values and the server key id from AdData, and AdInfo.copy copies all
 * six fields into a new instance.
 */
package com.belrenor.ad;

import com.belrenor.text.Strings;

public final class EcpmEncDecInfo {
    public String uniqueId;
    // ---- 加密数据 ----
    public String ecpmEncryptInfo;
    // ---- RMB加密数据 ----
    public String ecpmRmbEncryptInfo;
    // ---- 用于加密数据的公钥 ----
    public String ecpmEncPubKey;
    /**
     * bindAdData sets the server id; ecpmDecPvtKeyClientId is only copied.
     */
    public int ecpmDecPvtKeyServerId;
    public int ecpmDecPvtKeyClientId;

    /**
     * Lists every field; the RMB value and the closing characters are passed to Strings.build
     * along with the builder.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EcpmEncDecInfo{")
                .append("uniqueId='").append(this.uniqueId).append('\'')
                .append(", ecpmEncryptInfo='").append(this.ecpmEncryptInfo).append('\'')
                .append(", ecpmEncPubKey='").append(this.ecpmEncPubKey).append('\'')
                .append(", ecpmDecPvtKeyServerId=").append(this.ecpmDecPvtKeyServerId)
                .append(", ecpmDecPvtKeyClientId=").append(this.ecpmDecPvtKeyClientId)
                .append(", ecpmRmbEncryptInfo='");

        return Strings.build(sb, this.ecpmRmbEncryptInfo, "'}");
    }
}
