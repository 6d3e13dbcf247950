package com.selralix.util.system;

import android.content.Context;

import com.selralix.util.Utility;

/**
 * Resource ids looked up by name (e.g. a logo or a wind-direction label named in data); 0 when
 * there is no such resource.
 */
public class ResourceUtil {

    public static int getDrawableId(Context context, String name) {
        return Utility.getDrawableId(context, name);
    }

    public static int getStringId(Context context, String name) {
        return Utility.getIdFromString(context, name, "string");
    }
}
