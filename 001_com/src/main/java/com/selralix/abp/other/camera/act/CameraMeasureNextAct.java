/*
 * Lets the user pick a fish name. Tapping the name area opens SelectFishTypeAct with searchType
 * "0", and Fish objects posted on EventBus set the label. The left button finishes the screen and
 * the right one calls finishActivty. Registration in init and unregistration in onDestroy cover
 * the activity's lifetime.
 */
package com.selralix.abp.other.camera.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.act.SelectFishTypeAct;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CameraMeasureNextAct extends BasicActivity{

    private TextView fishNameTv;
    protected int getContentView() {
        return R.layout.act_camera_measure_next;
    }


    @Subscribe
    public void onEventMainThread(Object meg){
        if(meg != null) {
            if (meg instanceof Fish) {
                Fish fish = (Fish) meg;
                if (TextUtils.isEmpty(fish.getFishName())){
                    fishNameTv.setText(StringUtils.getString(R.string.public_Catch_Help));
                }else{
                    fishNameTv.setText(fish.getFishName());
                }

                SystemTool.hideKeyboard(this);
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // Registers after initView so fishNameTv exists before any event can arrive.
        EventBus.getDefault().register(this);
        dissTopView();

    }


    private void initView(){
        fishNameTv = findViewById(R.id.fishNameTv);
        findViewById(R.id.topLeftImgae).setOnClickListener(v -> finish());
        findViewById(R.id.fishNameRel).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("searchType", "0");
            Intent intent = new Intent(this, SelectFishTypeAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        findViewById(R.id.topRightImgae).setOnClickListener(v -> finishActivty());
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
