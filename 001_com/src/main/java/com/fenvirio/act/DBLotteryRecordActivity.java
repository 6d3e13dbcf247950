/*
 * Three-tab lottery record screen: a ViewPager2 holds three DBLotteryRecordFragment pages under
 * three clickable tab headers. The two stay in sync in both directions, since tapping a header
 * sets the page and onPageSelected restyles the headers. A launch extra can open the third tab
 * after a short delay, and the screen closes when the home screen's completion string is posted on
 * EventBus.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.selralix.R;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.fragment.DBLotteryRecordFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DBLotteryRecordActivity extends BaseActivity {

    /**
     * Only the value 2 is acted on; any other value leaves the pager on the first page.
     */
    public static final String EXTRA_SELECTED_POSITION = "EXTRA_SELECTED_POSITION";

    private ImageView ivBack;
    private View llLeft;
    private TextView tvLeft;
    private View viewLineLeft;
    private View llCenter;
    private TextView tvCenter;
    private View viewLineCenter;
    private View llRight;
    private TextView tvRight;
    private View viewLineRight;
    private ViewPager2 viewPager;

    private int mSelectedPosition;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DBLotteryRecordActivity.class));
    }

    public static void start(Context context, int selectedPosition) {
        Intent intent = new Intent(context, DBLotteryRecordActivity.class);
        intent.putExtra(EXTRA_SELECTED_POSITION, selectedPosition);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so onEvent can close the screen on the completion string; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.db_act_lottery_record);
        mSelectedPosition = getIntent().getIntExtra(EXTRA_SELECTED_POSITION, 0);
        initView();
        initListener();
        initPagerView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        llLeft = (View) findViewById(R.id.llLeft);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        viewLineLeft = findViewById(R.id.viewLineLeft);
        llCenter = (View) findViewById(R.id.llCenter);
        tvCenter = (TextView) findViewById(R.id.tvCenter);
        viewLineCenter = findViewById(R.id.viewLineCenter);
        llRight = (View) findViewById(R.id.llRight);
        tvRight = (TextView) findViewById(R.id.tvRight);
        viewLineRight = findViewById(R.id.viewLineRight);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);

        // The jump is posted with a 500 ms delay on the main looper, so it runs after onCreate has
        // finished and initPagerView has set the adapter and the first page; a direct call here
        // would run before the adapter is set.
        if (mSelectedPosition == 2) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                viewPager.setCurrentItem(2);
            }, 500);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        llLeft.setOnClickListener(v -> {
            viewPager.setCurrentItem(0);
        });
        llCenter.setOnClickListener(v -> {
            viewPager.setCurrentItem(1);
        });
        llRight.setOnClickListener(v -> {
            viewPager.setCurrentItem(2);
        });
        // onPageSelected is the single place tab styling changes, so header taps and swipes both
        // restyle through it; the scroll overrides only call super.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    setTab1Selected();
                } else if (position == 1) {
                    setTab2Selected();
                } else if (position == 2) {
                    setTab3Selected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Each of the three setters returns early when its header is already selected, then marks
     * exactly one header selected and the other two unselected.
     */
    private void setTab1Selected() {
        if (llLeft.isSelected()) {
            return;
        }
        setTabStatus(true, llLeft, tvLeft, viewLineLeft);
        setTabStatus(false, llCenter, tvCenter, viewLineCenter);
        setTabStatus(false, llRight, tvRight, viewLineRight);
    }

    private void setTab2Selected() {
        if (llCenter.isSelected()) {
            return;
        }
        setTabStatus(false, llLeft, tvLeft, viewLineLeft);
        setTabStatus(true, llCenter, tvCenter, viewLineCenter);
        setTabStatus(false, llRight, tvRight, viewLineRight);
    }

    private void setTab3Selected() {
        if (llRight.isSelected()) {
            return;
        }
        setTabStatus(false, llLeft, tvLeft, viewLineLeft);
        setTabStatus(false, llCenter, tvCenter, viewLineCenter);
        setTabStatus(true, llRight, tvRight, viewLineRight);
    }

    /**
     * The parameter names shadow the center-tab fields, so inside this method they mean whichever
     * tab's views were passed. Selected tabs get bold text, the highlight color and a visible
     * underline; unselected ones get normal text, the muted color and an INVISIBLE underline that
     * keeps its layout space.
     */
    private void setTabStatus(boolean b, View llCenter, TextView tvCenter, View viewLineCenter) {
        if (b) {
            tvCenter.setTextAppearance(R.style.tv_bold_style_bold);
            llCenter.setSelected(true);
            tvCenter.setTextColor(getColor(R.color.color_ff7155));
            viewLineCenter.setVisibility(View.VISIBLE);
        } else {
            tvCenter.setTextAppearance(R.style.tv_bold_style_normal);
            llCenter.setSelected(false);
            tvCenter.setTextColor(getColor(R.color.color_b39b7f6e));
            viewLineCenter.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Page 0 uses getTab0, page 1 getTab1 and page 2 getTab2; the count of 3 matches the three
     * headers and the positions checked in onPageSelected.
     */
    private void initPagerView() {
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 1) {
                    return getTab1();
                } else if (position == 2) {
                    return getTab2();
                } else {
                    return getTab0();
                }
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * Each page's fragment is created once and cached, so createFragment returns the same instance
     * if asked again.
     */
    private DBLotteryRecordFragment mTab0Frag;

    private DBLotteryRecordFragment getTab0() {
        if (mTab0Frag == null) {
            mTab0Frag = DBLotteryRecordFragment.newInstance(0);
        }
        return mTab0Frag;
    }

    private DBLotteryRecordFragment mTab1Frag;

    private DBLotteryRecordFragment getTab1() {
        if (mTab1Frag == null) {
            mTab1Frag = DBLotteryRecordFragment.newInstance(1);
        }
        return mTab1Frag;
    }

    private DBLotteryRecordFragment mTab2Frag;

    private DBLotteryRecordFragment getTab2() {
        if (mTab2Frag == null) {
            // The third page passes 3 to newInstance, while pages 0 and 1 pass their own position.
            mTab2Frag = DBLotteryRecordFragment.newInstance(3);
        }
        return mTab2Frag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes this screen on DBHomeActivity's completion string, matched case-insensitively; any
     * other event is ignored.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof String) {
            if (((String) event).equalsIgnoreCase(DBHomeActivity.EVENT_START_TO_HOME)) {
                finish();
            }
        }
    }

    @Override
    protected boolean isImmerse() {
        return true;
    }
}
