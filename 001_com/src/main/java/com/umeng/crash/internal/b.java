/*
 * Keeps one shared instance whose public fields are filled by the static a(Context): start time,
 * app key, version name and code, process name, primary CPU ABI and native library directory. It
 * also prepares a crashsdk/ucrash directory beside the files directory. The stored-version check
 * is then handed to a.a().execute.
 */
package com.umeng.crash.internal;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.commonsdk.framework.UMFrUtils;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.commonsdk.utils.UMUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public final class b {
    public static final b n = new b();
    public Application a_5;
    public String b;
    public String c;
    public String d_6;
    public String e_5;
    public String f;
    public String g;
    public String h_5;
    public String i;
    public long j;
    public int k;
    public int l;
    public final LinkedHashMap m = new LinkedHashMap<>();

    public static void a(final Context context) {
        final b instance = n;
        instance.j = System.currentTimeMillis();
        TextUtils.isEmpty(context.getPackageName());
        // The cast requires the passed context to be the Application itself; any other Context
        // throws ClassCastException.
        instance.a_5 = (Application) context;
        instance.b = UMUtils.getAppkey(context);
        instance.f = DeviceConfig.getAppVersionName(context);
        instance.g = DeviceConfig.getAppVersionCode(context);
        instance.e_5 = UMFrUtils.getCurrentProcessName(context);
        String primaryCpuAbi;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // The value is read by reflection from ApplicationInfo; a missing field, a blocked
            // access or a non-String value leaves h_5 empty.
            Field field = ApplicationInfo.class.getDeclaredField("primaryCpuAbi");
            field.setAccessible(true);
            Object value = field.get(applicationInfo);
            if (value instanceof String) {
                primaryCpuAbi = (String) value;
            } else {
                primaryCpuAbi = "";
            }
        } catch (Throwable t) {
            if (d.a) {
                Log.e("UCrash.Utils", "get primary cpu abi failed", t);
            }
            primaryCpuAbi = "";
        }
        instance.h_5 = primaryCpuAbi;
        instance.i = context.getApplicationInfo().nativeLibraryDir;
        // Reading h.a loads class h.
        byte[] data = h.a;
        File file = new File(context.getFilesDir().getParent(), "crashsdk/ucrash");
        // A plain file at this path is deleted first so that mkdirs can create the directory in
        // its place.
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        instance.c = file.getPath();
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                String savedVersion = "";
                String processName = instance.e_5;
                try {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("um_crash_cfg", 0);
                    String key = "k_ver";
                    // The key follows the process name suffix: com.app gives k_ver and
                    // com.app:push gives k_ver_push, so each process keeps its own stored version.
                    if (!TextUtils.isEmpty(processName)) {
                        String[] parts = processName.split(":");
                        if (parts.length > 1) {
                            key = "k_ver_" + parts[1];
                        }
                    }
                    savedVersion = sharedPreferences.getString(key, "");
                } catch (Exception ex) {}
                if (!TextUtils.equals(savedVersion, instance.f)) {
                    e.a(context, instance.e_5, instance.f);
                }
                // d_6 becomes the version stored before this run, or empty when none was stored.
                // It is only written once the Runnable runs on the executor.
                instance.d_6 = savedVersion;
            }
        };
        try {
            com.umeng.crash.internal.a.a().execute(runnable);
        } catch (Throwable t) {
            if (d.a) {
                Log.e("UCrash.Executor", "execute", t);
            }
        }
    }
}
