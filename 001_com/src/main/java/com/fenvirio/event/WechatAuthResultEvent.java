/*
 * Holds one authorization result: an owner string, a state string, an int result code, an access
 * token, an open id and a ThirdPartyUserInfo profile. The constructor sets each value once, and
 * each is exposed as a public final field.
 */
package com.fenvirio.event;

import com.selralix.abp.my.account.model.ThirdPartyUserInfo;

public final class WechatAuthResultEvent {
    public final String owner;
    public final String state;
    public final int resultCode;
    public final String accessToken;
    public final String openId;
    public final ThirdPartyUserInfo profile;

    public WechatAuthResultEvent(String owner,
                                 String state, int resultCode,
                                 String accessToken, String openId,
                                 ThirdPartyUserInfo profile) {
        this.owner = owner;
        this.state = state;
        this.resultCode = resultCode;
        this.accessToken = accessToken;
        this.openId = openId;
        this.profile = profile;
    }
}
