/*
 * Hosts a ShotVideoFrag in the frame container on a status bar colored with R.color.c161823, and
 * passes the optional ACTIVITY_NO extra into it. When a media picker returns, it sends the first
 * picked item to VideoEditActV3_3 and adds ACTIVITY_NO only when it is present. In init the extra
 * is read before the fragment is created, because the fragment's factory needs it.
 */
package com.selralix.abp.other.cameraV3_3.act;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.other.cameraV3_3.fragment.ShotVideoFrag;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.luck.picture.lib.config.PictureConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class ShotVideoActV3_3 extends BasicActivity {

    ShotVideoFrag mShotVideoFrag;
    private FragmentManager fragmentManager;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    String activityno;


    @Override
    protected int getContentView() {
        return R.layout.act_shot_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.c161823);
        // With no extras, activityno stays null and is passed on as null.
        if(getIntent().getExtras()!=null){
            activityno = getIntent().getExtras().getString("ACTIVITY_NO");
        }
        dissTopView();
        // This must come after activityno is read, since newInstance receives it.
        setDefaultFragment();
    }


    private void setDefaultFragment() {
        fragmentManager= getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        mShotVideoFrag=ShotVideoFrag.newInstance(activityno);
        transaction.replace(R.id.frameLayout,mShotVideoFrag);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(topView);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker that returns no Intent is ignored. resultCode is not checked.
        if (data==null)return;
        if (requestCode ==PictureConfig.CHOOSE_REQUEST) {
            ArrayList mVideoList= (ArrayList) data.getSerializableExtra("extra_result_media");
            Bundle bundle=new Bundle();
            // An empty picked list would throw on get(0).
            bundle.putSerializable("object",(Serializable) mVideoList.get(0));
            // The key is left out when StringUtils.isStringNull reports activityno as absent, so
            // the editor sees no ACTIVITY_NO at all.
            if (!StringUtils.isStringNull(activityno)){
                bundle.putString("ACTIVITY_NO",activityno);
            }
            VideoEditActV3_3.startAc(this,VideoEditActV3_3.class ,bundle);
        }
    }


}
