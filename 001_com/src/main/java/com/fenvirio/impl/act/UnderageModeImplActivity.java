/*
 * Entry screen for underage mode whose open/close action hands off to UnderageOpenImplActivity and
 * finishes itself, so back does not return here.
 */
package com.fenvirio.impl.act;

import android.content.Context;
import android.content.Intent;

import com.fenvirio.act.UnderageModeActivity;

public class UnderageModeImplActivity extends UnderageModeActivity {

    public static void start(Context context){
        context.startActivity(new Intent(context, UnderageModeImplActivity.class));
    }

    @Override
    protected void openClose() {
        super.openClose();
        UnderageOpenImplActivity.start(this);
        finish();
    }
}
