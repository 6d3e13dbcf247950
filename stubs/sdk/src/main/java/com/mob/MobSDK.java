// Stand-in for MobTech MobSDK (com.mob): plain, it starts nothing.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted) {
    }

    public static void init(Context context) {
    }
}
