// Stand-in for Tencent XG push (com.tencent.android.tpush): plain, registration answers no token.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private String token;

    public String getToken() {
        return token;
    }
}
