package com.selralix.abp.find.areaquery.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.selralix.abp.find.areaquery.fragment.FisherManListFragment;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

/**
 * The anglers of an area ("hasc", type "area") or near the user ("distance", type "nearby"):
 * hosts a FisherManListFragment with those extras, as AreaGroupListAct hosts the groups.
 */
public class AreaFisherManListAct extends AppCompatActivity {
    FisherManListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_group_act);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        new SlidingLayout(this).bindActivity(this);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(view -> finish());
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(StringUtils.getString(R.string.Discover_Main_FishFriend));
        initFragment();
    }

    private void initFragment() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("hasc", intent.getStringExtra("hasc"));
        bundle.putString("type", intent.getStringExtra("type"));
        bundle.putInt("distance", intent.getIntExtra("distance", 0));
        fragment = new FisherManListFragment();
        fragment.setmBundle(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flContainer, fragment);
        transaction.commit();
        // As in AreaGroupListAct: the first page is asked for once the fragment has attached.
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> fragment.postData(true));
        }).start();
    }
}
