/*
 * Shows a two-tab screen whose pages are a left and a right fragment hosted in a ViewPager2.
 * Tapping a tab header restyles the headers and moves the pager. Swiping fires onPageSelected,
 * which restyles the headers to match, so the header styling and the visible page stay in sync
 * from either direction. The selected flag of each header container is the shared state that marks
 * the active tab and lets repeated selection calls return early. initView must run before
 * initListener and initPagerView, since both use the views it looks up.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.selralix.R;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.fragment.DBLuxuryGoodsLeftFragment;
import com.fenvirio.fragment.DBLuxuryGoodsRightFragment;

public class DBLuxuryGoodsActivity extends BaseActivity {

    // 入口：奢侈品
    public static void start(Context context) {
        // Starts the screen with no extras; onCreate reads nothing from the intent.
        Intent intent = new Intent(context, DBLuxuryGoodsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created lazily by getTabLeft/getTabRight and then kept, so the adapter gets the same
     * fragment instance for a position each time it asks.
     */
    private DBLuxuryGoodsLeftFragment mTabLeftFrag;
    private DBLuxuryGoodsRightFragment mTabRightFrag;

    private ImageView ivBack;
    private View llLeft, llRight;
    private TextView tvLeft, tvRight;
    private View viewLineLeft, viewLineRight;
    private ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db_act_luxury_goods);

        // initView runs first because it fills the view fields that initListener and initPagerView
        // dereference; it also styles the left tab as selected before the pager has an adapter.
        initView();
        initListener();

        initPagerView();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);

        llLeft = findViewById(R.id.llLeft);
        tvLeft = findViewById(R.id.tvLeft);
        viewLineLeft = findViewById(R.id.viewLineLeft);

        llRight = findViewById(R.id.llRight);
        tvRight = findViewById(R.id.tvRight);
        viewLineRight = findViewById(R.id.viewLineRight);

        viewPager = findViewById(R.id.viewPager);

        // Neither header is selected yet, so the early return in setTabLeftSelected does not fire
        // and both headers get their initial styles here.
        setTabLeftSelected();
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> {
            finish();
        });

        llLeft.setOnClickListener(view -> {
            setTabLeftSelected();
            // The tab is styled before setCurrentItem, so the onPageSelected callback that follows
            // hits the early return instead of restyling the same tab again.
            viewPager.setCurrentItem(0);
        });
        llRight.setOnClickListener(view -> {
            setTabRightSelected();
            viewPager.setCurrentItem(1);
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions other than 0 and 1 are ignored; the adapter reports exactly two pages.
                if (position == 0) {
                    setTabLeftSelected();
                }
                if (position == 1) {
                    setTabRightSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    private void setTabLeftSelected() {
        // The header's selected flag marks the active tab; returning here avoids reapplying styles
        // when a click and the page callback both ask for the same tab.
        if (llLeft.isSelected()) return;
        setTabStatus(true, llLeft, tvLeft, viewLineLeft);
        setTabStatus(false, llRight, tvRight, viewLineRight);
    }

    private void setTabRightSelected() {
        if (llRight.isSelected()) return;
        setTabStatus(false, llLeft, tvLeft, viewLineLeft);
        setTabStatus(true, llRight, tvRight, viewLineRight);
    }

    /**
     * When selected, sets bold text, the accent colour and a visible underline; otherwise normal
     * text, a muted colour and an INVISIBLE underline, which keeps its layout space so the header
     * does not shift. The colour is set after the text appearance so any colour carried by the
     * style does not override it.
     */
    private void setTabStatus(boolean isSelected, View l, TextView t, View v) {
        if (isSelected) {
            t.setTextAppearance(R.style.tv_bold_style_bold);
            l.setSelected(true);
            t.setTextColor(getColor(R.color.color_ff7155));
            v.setVisibility(View.VISIBLE);
        } else {
            t.setTextAppearance(R.style.tv_bold_style_normal);
            l.setSelected(false);
            t.setTextColor(getColor(R.color.color_b39b7f6e));
            v.setVisibility(View.INVISIBLE);
        }
    }

    private void initPagerView() {
        viewPager.setAdapter(new FragmentStateAdapter(DBLuxuryGoodsActivity.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 1 maps to the right fragment; every other position falls back to the
                // left one.
                if (position == 1) return getTabRight();
                return getTabLeft();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Starts on page 0, matching the left tab already styled in initView.
        viewPager.setCurrentItem(0);
    }

    private DBLuxuryGoodsLeftFragment getTabLeft() {
        if (mTabLeftFrag == null) {
            mTabLeftFrag = new DBLuxuryGoodsLeftFragment();
        }
        return mTabLeftFrag;
    }

    private DBLuxuryGoodsRightFragment getTabRight() {
        if (mTabRightFrag == null) {
            mTabRightFrag = new DBLuxuryGoodsRightFragment();
        }
        return mTabRightFrag;
    }

    @Override
    protected boolean isImmerse() {
        return true;
    }
}
