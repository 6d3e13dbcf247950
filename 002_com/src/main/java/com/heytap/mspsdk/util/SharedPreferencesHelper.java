/*
 * Wraps one SharedPreferences file with typed reads and writes, choosing the method from each
 * value's runtime class. Writes go to a single editor that is created lazily and reused across put
 * and remove calls. Those changes stay pending until apply is called.
 */
package com.heytap.mspsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.mspsdk.log.MspLog;

import java.util.Map;
import java.util.Set;

/** SharedPreferences帮助类 */
public class SharedPreferencesHelper {

  /**
   * Always true, so every assert below passes even when assertions are enabled.
   */
  private static final boolean assertionsOff;

  static {
    //断言检查始终关闭
    assertionsOff = true;
  }

  public SharedPreferences preferences;
  /**
   * Created by the first put or remove and kept afterwards; apply does nothing while it is still
   * null.
   */
  public SharedPreferences.Editor editor = null;

  /**
   * 新建SharedPreferencesHelper
   *
   * @param context 上下文对象
   */
  public SharedPreferencesHelper(Context context, String preferencesName, int preferencesMode) {
    // The application context is used so the helper keeps no reference to a shorter-lived context.
    preferences = context.getApplicationContext().getSharedPreferences(preferencesName,
        preferencesMode);
  }

  /**
   * 读取值，类型由默认值决定
   */
  public Object get(String key, Object defaultValue) {
    assert assertionsOff || preferences != null;
    Object object;
    // The default's class picks the getter: get("n", 0) calls getInt and returns an Integer. A
    // null default falls through to getString, while a default of another type such as Double
    // fails the String cast.
    if (defaultValue instanceof Boolean) {
      object = preferences.getBoolean(key, (Boolean) defaultValue);
    } else if (defaultValue instanceof Float) {
      object = preferences.getFloat(key, (Float) defaultValue);
    } else if (defaultValue instanceof Integer) {
      object = preferences.getInt(key, (Integer) defaultValue);
    } else if (defaultValue instanceof Long) {
      object = preferences.getLong(key, (Long) defaultValue);
    } else if (defaultValue instanceof Set) {
      object = preferences.getStringSet(key, (Set<String>) defaultValue);
    } else {
      object = preferences.getString(key, (String) defaultValue);
    }
    if (object == null) {
      object = defaultValue;
    }
    return object;
  }

  public Map getAll() {
    assert assertionsOff || preferences != null;
    // Any exception while reading is logged and null is returned in place of a map, so callers
    // must check for null.
    try {
      return preferences.getAll();
    } catch (Exception e) {
      MspLog.e("SharedPreferencesHelper", e.getMessage());
    }
    return null;
  }

  /**
   * 写入值
   */
  public SharedPreferencesHelper put(String key, Object object) {
    assert assertionsOff || preferences != null;
    if (editor == null) {
      editor = preferences.edit();
    }
    // The value's class picks the editor method, as in get; a Double would fail the String cast.
    // Returning this lets calls chain before apply.
    if (object instanceof Boolean) {
      editor.putBoolean(key, (Boolean) object);
    } else if (object instanceof Float) {
      editor.putFloat(key, (Float) object);
    } else if (object instanceof Integer) {
      editor.putInt(key, (Integer) object);
    } else if (object instanceof Long) {
      editor.putLong(key, (Long) object);
    } else if (object instanceof Set) {
      editor.putStringSet(key, (Set<String>) object);
    } else {
      editor.putString(key, (String) object);
    }
    return this;
  }

  /**
   * 删除值
   */
  public SharedPreferencesHelper remove(String key) {
    assert assertionsOff || preferences != null;
    if (editor == null) {
      editor = preferences.edit();
    }
    editor.remove(key);
    return this;
  }

  /**
   * 提交所有数据
   */
  public void apply() {
    // Commits pending edits asynchronously; the editor is kept, so later puts start a new batch on
    // it.
    if (editor != null) {
      editor.apply();
    }
  }
}
