// Stands in for the Umeng crash SDK's internal executor holder (com.umeng.crash.internal.a): one background thread
// for the SDK's start-up work.
package com.umeng.crash.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private a() {
    }

    public static ExecutorService a() {
        return EXECUTOR;
    }
}
