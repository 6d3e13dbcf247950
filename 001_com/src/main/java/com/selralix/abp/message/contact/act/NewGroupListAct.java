/*
 * Shows a two-page screen of group lists: a pager holds a GroupListFragment and a
 * DiscuGroupListFragment, and a row of tab labels built at runtime sits above it. Tab taps and
 * page changes both go through setSelector, which moves the pager and restyles every tab, so
 * viewPages, titleTVs and titleMenu must stay index-aligned. initView finds the views before
 * initUi builds the tabs and pages. On each restart both fragments have addAdapter called again.
 */
package com.selralix.abp.message.contact.act;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.message.club.adapter.ClubPagerAdapter;
import com.selralix.abp.message.club.view.NoScrollViewPager;
import com.selralix.abp.message.contact.fragment.DiscuGroupListFragment;
import com.selralix.abp.message.contact.fragment.GroupListFragment;
import com.selralix.abp.message.contact.view.GroupPopMenu;
import com.selralix.library.flyco.animation.SlideEnter.SlideRightEnter;
import com.selralix.library.flyco.animation.SlideExit.SlideRightExit;
import com.selralix.util.Utility;
import com.fenvirio.base.BaseActivity;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class NewGroupListAct extends BaseActivity {
    private LinearLayout tabLayouts;
    private NoScrollViewPager viewPager;
    /**
     * Fragments in page order; index i here matches tab i in titleTVs and titleMenu.
     */
    private final List<Fragment> viewPages = new ArrayList<>();
    private final List<TextView> titleTVs = new ArrayList<>();
    private String[] titleMenu;
    private TextView tvTitle;
    private ImageView ivRightimage;
    GroupListFragment groupListFragment;
    DiscuGroupListFragment discuGroupListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_group_list_act);

        // initView must run first, because initUi and initTitle use tvTitle, ivRightimage,
        // tabLayouts and viewPager, which stay null until they are found.
        initView();
        initUi();
    }

    private void initView() {
        tabLayouts = (LinearLayout) findViewById(R.id.tab_layouts);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivRightimage = (ImageView) findViewById(R.id.ivRightimage);

        ivRightimage.setOnClickListener(view -> {

            GroupPopMenu dialog = new GroupPopMenu(NewGroupListAct.this);
            // Opens the group pop-up menu under the tapped icon, sliding in and out from the
            // right, without dimming the screen behind it.
            dialog.showAnim(new SlideRightEnter())
                    .dismissAnim(new SlideRightExit())
                    .anchorView(view)
                    .gravity(Gravity.BOTTOM)
                    .offset(0f, 0f)
                    .dimEnabled(false)
                    .show();

        });

        findViewById(R.id.ivLeftImgae).setOnClickListener(view -> {
            finish();
        });
    }

    private void initUi() {
        initTitle();
        // Clearing first means a second call rebuilds the two pages instead of appending
        // duplicates.
        viewPages.clear();
        groupListFragment = new GroupListFragment();
        discuGroupListFragment = new DiscuGroupListFragment();
        viewPages.add(groupListFragment);
        viewPages.add(discuGroupListFragment);
        ClubPagerAdapter adapter = new ClubPagerAdapter(getSupportFragmentManager(), viewPages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Styles tab 0 as selected to match the first page before the page listener is attached.
        setSelector(0);
        viewPager.addOnPageChangeListener(new onPageChangeListener());

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both fragments are created in initUi during onCreate, so they are set by the time the
        // activity restarts.
        groupListFragment.addAdapter();
        discuGroupListFragment.addAdapter();
    }

    private void initTitle() {
        tvTitle.setText(getString(R.string.public_General_Group));
        ivRightimage.setImageResource(R.drawable.message_popmenu_chat);
        ivRightimage.setVisibility(View.VISIBLE);

        titleMenu = new String[]{getString(R.string.public_General_Group),
                getString(R.string.MessagesHome_GroupChat_GroupChat)};

        // Tabs are rebuilt from scratch, so labels and TextViews from an earlier call are dropped
        // first.
        titleTVs.clear();
        tabLayouts.removeAllViews();
        for (int i = 0; i < titleMenu.length; i++) {

            // Inflated without a parent, so the size is set by hand on the text view below.
            LinearLayout tabContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_club_title, null);
            TextView textView = (TextView) tabContainer.findViewById(R.id.tab_tv);
            // Each tab gets an equal share of the screen width and a height of 45dp; with two
            // titles on a 1080 px wide screen, each tab is 540 px wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getScreenW(this) / titleMenu.length,
                    DensityUtils.dip2px(this,45));
            textView.setLayoutParams(params);
            textView.setText(titleMenu[i]);

            // Copied into a final local so the click lambda captures this tab's index, not the
            // loop variable.
            final int position = i;

            tabContainer.setOnClickListener(view -> setSelector(position));
            tabLayouts.addView(tabContainer);
            titleTVs.add(textView);
        }
    }

    public class onPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab row in step when the pager's page changes.
            setSelector(position);
        }
    }

    /**
     * Marks tab id as selected, marks every other tab as unselected and moves the pager to page
     * id; an id outside 0..titleMenu.length-1 only clears every tab and leaves the pager where it
     * is.
     */
    private void setSelector(int id) {
        for (int tabPosition = 0; tabPosition < titleMenu.length; tabPosition++) {
            if (id == tabPosition) {
                viewPager.setCurrentItem(id);
                titleTVs.get(tabPosition).setBackgroundResource(R.drawable.club_b_contact);
                setTextColor(titleTVs.get(tabPosition), R.color.black);
            } else {
                titleTVs.get(tabPosition).setBackgroundResource(R.color.alpha);
                setTextColor(titleTVs.get(tabPosition), R.color.public_text_gray);
            }
        }
    }



    /**
     * Resolves a color resource id through Utility.getColor first, because TextView.setTextColor
     * expects a color value, not a resource id.
     */
    public void setTextColor(TextView textView, int color) {
        textView.setTextColor(Utility.getColor(this.getApplication(), color));
    }


}
