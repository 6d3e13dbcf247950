/*
 * Thank-you screen after posting, with no back button: Done closes it and gotoGameMain opens
 * DBHomeActivity.
 */
package com.selralix.abp.news.addnotesV3_3.act;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.fenvirio.act.DBHomeActivity;

public class AddNotesSussAct extends BasicActivity {


    @Override
    protected int getContentView() {
        return R.layout.act_addnotes_suss;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        dissLeft();
        setTitle(StringUtils.getString(R.string.public_SysTip_Thanks));
        ivRight.setTextColor(ContextCompat.getColor(this,R.color.color_007AFF));
        setRight(StringUtils.getString(R.string.Home_General_Done), v -> {
            finish();
        });


    }

    /**
     * The View parameter is unused; the method only starts DBHomeActivity.
     */
    public void gotoGameMain(View view) {
        DBHomeActivity.start(this);
    }
}
