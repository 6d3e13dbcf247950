/*
 * Reads Android system properties by reflection on the hidden SystemProperties class. The class is
 * looked up once and cached in a static field. Any failure falls back to the caller's default.
 */
package com.heytap.mspsdk.util;

import com.heytap.mspsdk.log.MspLog;

import java.lang.reflect.Method;

/**
 * Title:利用反射读取SystemProperty类 <br>
 */
public abstract class SystemPropertyReflect {

  /**
   * Null until ensureSystemPropertiesClass finds the class; a failed lookup leaves it null, so the
   * next call retries.
   */
  public static Class systemPropertiesClass;

  public static Class getSystemPropertiesClass() {
    Class clz = null;
    try {
      clz = Class.forName("android.os.SystemProperties");
    } catch (ClassNotFoundException e) {
      MspLog.w("SystemPropertyReflect", e.getMessage());
    }
    return clz;
  }

  public static String get(String key, String defaultValue) {
    if (!ensureSystemPropertiesClass())  {
      return defaultValue;
    }
    String value = defaultValue;
    try {
      Method getter = systemPropertiesClass
              .getMethod("get", new Class[]{String.class, String.class});
      // The method is static, so the receiver is null; the default is passed along, so a missing
      // property yields it.
      value = (String) getter.invoke(null, key, defaultValue);
    } catch (Throwable e) {
      MspLog.w("SystemPropertyReflect", e.getMessage());
    }
    return value;
  }

  public static boolean ensureSystemPropertiesClass() {
    if (systemPropertiesClass != null) {
      return true;
    }
    systemPropertiesClass = getSystemPropertiesClass();
    return systemPropertiesClass != null;
  }
}
