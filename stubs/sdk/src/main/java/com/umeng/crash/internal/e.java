// Stands in for the Umeng crash SDK's internal version-change step (com.umeng.crash.internal.e): no crash records
// are kept, so a new app version only has its version stored, under the key b reads for the process
// ("k_ver", or "k_ver_<name>" for a process "pkg:<name>").
package com.umeng.crash.internal;

import android.content.Context;
import android.text.TextUtils;

public final class e {

    private e() {
    }

    public static void a(Context context, String processName, String version) {
        String key = "k_ver";
        if (!TextUtils.isEmpty(processName)) {
            String[] parts = processName.split(":");
            if (parts.length > 1) {
                key = "k_ver_" + parts[1];
            }
        }
        context.getSharedPreferences("um_crash_cfg", Context.MODE_PRIVATE).edit().putString(key, version).apply();
    }
}
