// Stands in for the Umeng crash SDK's internal debug switch (com.umeng.crash.internal.d): logging is off.
package com.umeng.crash.internal;

public final class d {

    public static boolean a = false;

    private d() {
    }
}
