// Stands in for the Umeng crash SDK's internal native-data holder (com.umeng.crash.internal.h): there is no native
// crash handler, so it holds no data.
package com.umeng.crash.internal;

public final class h {

    public static final byte[] a = new byte[0];

    private h() {
    }
}
