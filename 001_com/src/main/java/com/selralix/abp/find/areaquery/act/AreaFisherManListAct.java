package com.selralix.abp.find.areaquery.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.selralix.abp.find.areaquery.fragment.FisherManListFragment;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

/**
 * The anglers of an area ("hasc", type "area") or near the user ("distance", type "nearby"): hosts
 * a FisherManListFragment, as AreaGroupListAct hosts the groups.
 */
public class AreaFisherManListAct extends AppCompatActivity {
    private RelativeLayout layTop;
    private ImageView ivBack;
    private TextView tvTitle;
    FisherManListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_group_act);
        layTop = findViewById(R.id.layTop);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        new SlidingLayout(this).bindActivity(this);
        layTop.setVerticalGravity(0);
        ivBack.setOnClickListener(view -> finish());
        tvTitle.setText(StringUtils.getString(R.string.public_General_Fisherman));
        initFragment();
    }

    private void initFragment() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("hasc", intent.getStringExtra("hasc"));
        bundle.putString("type", intent.getStringExtra("type"));
        bundle.putInt("distance", intent.getIntExtra("distance", 0));
        fragment = FisherManListFragment.newInstance();
        fragment.setmBundle(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flContainer, fragment);
        transaction.commitNow();
        fragment.postData(true);
    }
}
