/*
 * Screen that lists groups for an area by hosting a GroupListFragment in flContainer. onCreate
 * inflates the layout, binds views, tints the status bar and attaches swipe-to-finish, then sets
 * up the top bar and then the fragment. The hasc, type and distance intent extras are copied into
 * a Bundle for the fragment, and a worker thread later asks the fragment to load on the UI thread.
 */
package com.selralix.abp.find.main.act;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.find.main.fragment.GroupListFragment;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;
import com.umeng.analytics.MobclickAgent;

public class AreaGroupListAct extends AppCompatActivity {
    @Bind(R.id.layTop)
    RelativeLayout layTop;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;

    GroupListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_group_act);
        // Binding must follow setContentView so the bound IDs exist in the inflated layout, and
        // must come before init(), which uses the bound views.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }

        init();
        initFragment();
    }

    /**
     * Umeng analytics session calls, kept paired between onResume and onPause.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Subclasses can override this to return false and skip the SlidingLayout setup in onCreate.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

    private void init() {
        layTop.setVerticalGravity(0);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(StringUtils.getString(R.string.public_General_RelatedGroup));
    }

    private void initFragment(){
        Intent intent=getIntent();
        final String hasc=intent.getStringExtra("hasc");
        final String type=intent.getStringExtra("type");
        // Missing extras give null strings and a distance of 0.
        final int distance=intent.getIntExtra("distance",0);

        fragment = new GroupListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("hasc", hasc);
        bundle.putString("type", type);
        bundle.putInt("distance", distance);
        fragmentTransaction.replace(R.id.flContainer, fragment);
        fragmentTransaction.commit();
        // The bundle is handed over after commit(); commit only schedules the transaction, so the
        // fragment is not attached yet at this point.
        fragment.setmBundle(bundle);

        // Sleeps about 500 ms on a worker thread, then posts postData(true) to the UI thread; an
        // interrupt only prints the trace, and the call still runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.postData(true);
                    }
                });
            }
        }).start();
    }
}
