/*
 * Hides the base activity's top bar and fills the frame container with a ShotFrag. When a media
 * picker returns, it forwards the first picked item and the ACTIVITY_NO extra to VideoEditActV3_3.
 * init must run first because it reads activityno, which onActivityResult later passes on. The
 * back key and onCameraClose both route to onBackPressed.
 */
package com.selralix.abp.other.cameraV3_3.act;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.other.cameraV3_3.fragment.ShotFrag;
import com.selralix.main.act.BasicActivity;
import com.luck.picture.lib.config.PictureConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class ShotAct extends BasicActivity {
    private final String TAG=getClass().getName();

    ShotFrag mShotFrag;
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
        dissTopView();
        setDefaultFragment();
        //默认bundle不是null
        activityno=getIntent().getExtras().getString("ACTIVITY_NO");
    }

    private void setDefaultFragment() {
        fragmentManager= getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        mShotFrag=ShotFrag.newInstance();
        // replace() clears any fragment already in the container, so only one ShotFrag shows.
        transaction.replace(R.id.frameLayout,mShotFrag);
        transaction.commit();
    }

    /**
     * Takes a View so it can serve as a click handler. It only goes back.
     */
    public void onCameraClose(View view) {
        this.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default key handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored. resultCode is not checked.
        if (data==null)return;
        if (requestCode ==PictureConfig.CHOOSE_REQUEST) {
            // Only the first entry of the picked list is forwarded. An empty list would throw on
            // get(0).
            ArrayList mVideoList= (ArrayList) data.getSerializableExtra("extra_result_media");
            Bundle bundle=new Bundle();
            bundle.putSerializable("object",(Serializable) mVideoList.get(0));
            bundle.putString("ACTIVITY_NO",activityno);
            VideoEditActV3_3.startAc(this,VideoEditActV3_3.class ,bundle);
        }
    }
}
