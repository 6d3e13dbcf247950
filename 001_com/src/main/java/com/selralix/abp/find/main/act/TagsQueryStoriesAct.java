/*
 * Runs a search across four tabs, hot labels, users, fingerlings and places, each a
 * BaseSearchFragment in a pager. Every edit of the search bar and every page change sends the
 * trimmed query to the fragment on the current page through update. The tab strip is built by
 * hand, and setSelector keeps the pager's page and the highlighted tab in step. Half a second
 * after start the search bar is cleared and takes focus, and that pending task is removed on
 * destroy.
 */
package com.selralix.abp.find.main.act;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.message.club.view.NoScrollViewPager;
import com.selralix.abp.find.areaquery.adapter.FindPagerAdapter;
import com.selralix.abp.find.main.fragment.BaseSearchFragment;
import com.selralix.abp.my.personal.view.AutoHorizontalScrollView;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.SearchBarLayout;

import java.util.ArrayList;
import java.util.List;

public class TagsQueryStoriesAct extends FragmentActivity {

    String TAG = TagsQueryStoriesAct.class.getSimpleName();

    @Bind(R.id.searchBarlayout)
    SearchBarLayout searchBarlayout;
    @Bind(R.id.tab_layouts)
    LinearLayout tabLayouts;
    @Bind(R.id.id_horizontalmenu)
    AutoHorizontalScrollView idHorizontalmenu;
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;

    EditText mEditText;
    /**
     * viewPages and fragments hold the same four instances: one feeds the pager adapter, and the
     * other gives typed access for update.
     */
    private List<Fragment> viewPages = new ArrayList<Fragment>();
    private List<BaseSearchFragment> fragments;
    private String[] titleMenu;
    private List<TextView> titleTVs = new ArrayList<TextView>();
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_tags_stories);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mEditText = searchBarlayout.getEditor();
        mEditText.addTextChangedListener(mTextWatcher);
        // initTitle must run before setSelector(0), which indexes titleMenu and titleTVs.
        initTitle();
        viewPages.clear();
        fragments = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // The loop index is the fragment's position, so page i matches tab title i.
            BaseSearchFragment baseSearchFragment=BaseSearchFragment.newInstance(i);
            fragments.add(baseSearchFragment);
            viewPages.add(baseSearchFragment);
        }
        viewPager.setAdapter(new FindPagerAdapter(getSupportFragmentManager(), viewPages));
        viewPager.setCurrentItem(0);
        setSelector(0);
        viewPager.addOnPageChangeListener(new onPageChangeListener());

        // The focus step is posted with a delay rather than run at once; onDestroy removes it if
        // it is still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditText.setText("");
                mEditText.requestFocus();
                searchBarlayout.focused();
            }
        }, 500);

        searchBarlayout.cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchBarlayout.SetSearchHiddenCancel(true);
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            SwitchUI();
        }
    };

    private void SwitchUI() {
        // Only the visible page's fragment gets the query; other pages catch up when selected,
        // because onPageSelected calls this again.
        fragments.get(viewPager.getCurrentItem()).update(mEditText.getText().toString().trim());
    }

    private void initTitle() {
        titleMenu = new String[]{StringUtils.getString(R.string.Home_Magazine_HotLabel),
                StringUtils.getString(R.string.public_Me_User),
                StringUtils.getString(R.string.Mine_CatchAnalysis_Fingerling),
                StringUtils.getString(R.string.public_General_Place)
        };
        titleTVs.clear();
        tabLayouts.removeAllViews();
        for (int i = 0; i < titleMenu.length; i++) {
            LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_club_title, null);
            TextView textView = (TextView) tabLayout.findViewById(R.id.tab_tv);
            int width = DensityUtils.getScreenW(this);
            // Each tab gets an equal share of the screen width and is 45 dp high: on a 1080 px
            // screen each of the four tabs is 270 px wide.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width / titleMenu.length, DensityUtils.dip2px(this, 45));
            textView.setLayoutParams(linearParams);
            textView.setText(titleMenu[i]);
            // The index is copied to a final local so each click listener keeps its own value.
            final int id = i;
            tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelector(id);
                }
            });
            tabLayouts.addView(tabLayout);
            titleTVs.add(textView);
        }
    }

    /**
     * Setting the pager's page fires onPageSelected when the page changes, which calls this method
     * again and sends the query to the new page.
     */
    private void setSelector(int position) {
        for (int i = 0; i < titleMenu.length; i++) {
            if (position == i) {
                viewPager.setCurrentItem(position);
                titleTVs.get(i).setBackgroundResource(R.drawable.club_b_contact);
                setTextColor(titleTVs.get(i), R.color.black);
            } else {
                titleTVs.get(i).setBackgroundResource(R.color.alpha);
                setTextColor(titleTVs.get(i), R.color.public_text_gray);
            }
        }
    }

    public void setTextColor(TextView view, int color) {
        view.setTextColor(Utility.getColor(getApplication(), color));
    }


    public class onPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            Loger.i(TAG, "------onPageSelected-----" + position);
            setSelector(position);
            SwitchUI();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }


    @Override
    protected void onDestroy() {
        // Passing null removes every pending task of this handler.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Unbinding after super clears the bound view fields.
        ButterKnife.unbind(this);
    }
}
