/*
 * Shows a title bar over a GroupListFragment that lists groups for the "hasc", "type" and
 * "distance" values passed in the launching Intent. onCreate sets the layout and status bar
 * colour, binds swipe-to-finish when setSlipRightFinish allows it, wires the back button and
 * title, and then hosts the fragment. The fragment gets its values through setmBundle, not
 * setArguments. Its first load, postData(true), starts half a second later on the UI thread.
 */
package com.selralix.abp.find.areaquery.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.selralix.abp.find.areaquery.fragment.GroupListFragment;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

public class AreaGroupListAct extends AppCompatActivity {
    private RelativeLayout layTop;
    private ImageView ivBack;
    private TextView tvTitle;
    GroupListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_group_act);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish())
            new SlidingLayout(this).bindActivity(this);
        init();
        initFragment();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        layTop = (RelativeLayout) findViewById(R.id.layTop);
    }

    private void init() {
        layTop.setVerticalGravity(0);
        ivBack.setOnClickListener(view -> {
            finish();
        });
        tvTitle.setText(StringUtils.getString(R.string.public_General_RelatedGroup));
    }

    private void initFragment() {
        Intent intent = getIntent();
        String hasc = intent.getStringExtra("hasc");
        String type = intent.getStringExtra("type");
        // When the caller passes no distance, this falls back to 0.
        int distance = intent.getIntExtra("distance", 0);
        fragment = new GroupListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("hasc", hasc);
        bundle.putString("type", type);
        bundle.putInt("distance", distance);
        transaction.replace(R.id.flContainer, fragment);
        transaction.commit();
        // commit() only schedules the transaction, so the bundle is set on the fragment object
        // before it is attached.
        fragment.setmBundle(bundle);
        // The worker thread only waits 500 ms and then hands postData(true) back to the UI thread,
        // which gives the committed transaction time to attach the fragment before it loads.
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> fragment.postData(true));
        }).start();
    }

    /**
     * Subclasses can return false here to skip binding the SlidingLayout in onCreate.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
