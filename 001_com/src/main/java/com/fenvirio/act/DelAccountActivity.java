/*
 * Shows the act_del_account screen, where both the close and done buttons start LoginHomeActivity
 * and finish this screen.
 */
package com.fenvirio.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selralix.R;
import com.fenvirio.base.BaseActivity;

public class DelAccountActivity extends BaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DelAccountActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_del_account);

        findViewById(R.id.flClose).setOnClickListener(v -> {
           clickDone();
        });

        findViewById(R.id.tvDone).setOnClickListener(v -> {
            clickDone();
        });
    }

    /**
     * Finishing after starting the login screen takes this screen off the back stack, so Back does
     * not return to it.
     */
    private void clickDone(){
        LoginHomeActivity.start(this);
        finish();
    }
}
