/*
 * Shows the act_catches_scheme layout and nothing else; the screen keeps no state and sets no
 * listeners.
 */
package com.fenvirio.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selralix.R;
import com.fenvirio.base.BaseActivity;

/**
 * 渔获
 */
public class CatchesSchemeActivity extends BaseActivity {

    public static final String TAG = "CatchesSchemeActivity";

    /**
     * Launches the screen from an Activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CatchesSchemeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_catches_scheme);
    }

}
