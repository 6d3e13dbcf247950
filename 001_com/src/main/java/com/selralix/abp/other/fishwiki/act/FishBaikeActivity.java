/*
 * Runs the fish encyclopedia home screen: it shows a loading dialog, requests fish counts through
 * FishHttpUtils and handles the answer in a callback. On success it writes a summary line with the
 * species and image counts coloured black, and builds one FishTypeFrag tab per head tab in the
 * response. On failure it dismisses the dialog and shows a toast with the error. A scroll listener
 * shows a compact title and a search icon as the header scrolls.
 */
package com.selralix.abp.other.fishwiki.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.MyFragmentPagerAdapter;
import com.selralix.abp.find.areaquery.view.PagerSlidingTabStrip;
import com.selralix.abp.find.areaquery.view.ScrollableLayout;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.fishwiki.fragment.FishTypeFrag;
import com.selralix.abp.other.fishwiki.model.FishCounts;
import com.selralix.abp.other.fishwiki.util.FishHttpUtils;
import com.selralix.util.Global;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FishBaikeActivity extends AppCompatActivity {

    private ScrollableLayout scrollableLayout;
    private PagerSlidingTabStrip pagerStrip;
    private ViewPager viewpager;
    /**
     * Rebuilt by init on each successful response, one fragment per head tab.
     */
    ArrayList<Fragment> fragmentList;
    LoadingDialog mLoadingDialog;
    FishHttpUtils mFishHttpUtils;

    private TextView tvTitle1;
    private TextView fishInfo;
    private ImageView ivRightImgae1;
    private TextView tvMTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fish_baike);

        initView();
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.bindActivity(this);
        }

        mLoadingDialog = new LoadingDialog(this);
        // Shown before the request starts; both callback branches dismiss it if it is still
        // showing.
        mLoadingDialog.show();

        mFishHttpUtils = new FishHttpUtils();
        mFishHttpUtils.fishCounts(new HashMap<>());
        mFishHttpUtils.setmCallBack(new FishHttpUtils.CallBack() {
            @Override
            public void onSuss(Object object) {

                // A null result builds no tabs and leaves the summary unchanged, but the dialog is
                // still dismissed below.
                if (object != null) {

                    FishCounts.DataBean data = (FishCounts.DataBean) object;

                    // Both counts are passed as strings into the format resource, species first
                    // and image count second.
                    String all = String.format(StringUtils.getString(R.string.Encyclopedia_Homepage_AquaticOrganisms), data.getFishSpecies() + "", data.getFishImageCounts() + "");

                    SpannableString placeSpan = new SpannableString(all);

                    // The spans are placed by searching the formatted text: the first match of the
                    // species count and the last match of the image count. In "120 species, 3500
                    // photos" that gives 0 to 3 and 12 to 16.
                    int startSize = all.indexOf(data.getFishSpecies() + "");
                    int endSize = all.lastIndexOf(data.getFishImageCounts() + "");

                    // Span ends are exclusive, so start plus the digit count covers exactly the
                    // number.
                    placeSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Global.CONTEXT, R.color.black)), startSize, startSize + (data.getFishSpecies() + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    placeSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Global.CONTEXT, R.color.black)), endSize, endSize + (data.getFishImageCounts() + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    fishInfo.setText(placeSpan);

                    init(data.getHeadTabs());
                }


                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFial(String mgs) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // The toast is posted with runOnUiThread, so it shows on the main thread whichever
                // thread calls onFial.
                FishBaikeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure text is followed by the server message in parentheses, as
                        // "failed(timeout)".
                        String msgContent = StringUtils.getString(R.string.public_SysTip_NoteRequestFail) + "(" + mgs + ")";
                        MyToast.custom(FishBaikeActivity.this, msgContent, Toast.LENGTH_SHORT, Gravity.CENTER);
                    }
                });

            }
        });

        // The listener reads tvMTitle and tvTitle1, which initView has already bound.
        scrollableLayout.setOnScrollListener(mOnScrollListener);
    }

    private void initView() {
        scrollableLayout = findViewById(R.id.scrollableLayout);
        tvMTitle = findViewById(R.id.tvMTitle);
        ivRightImgae1 = findViewById(R.id.ivRightImgae1);
        tvTitle1 = findViewById(R.id.tvTitle1);
        fishInfo = findViewById(R.id.fishInfo);
        pagerStrip = findViewById(R.id.pagerStrip);
        viewpager = findViewById(R.id.viewpager);

        // The search icon and the search bar (fishsearchRel) both open NewFishSearchActivity.
        ivRightImgae1.setOnClickListener(v -> {
            Intent intent = new Intent(this, NewFishSearchActivity.class);
            startActivity(intent);
        });


        findViewById(R.id.ivLeftImgae).setOnClickListener(view -> finish());
        findViewById(R.id.ivRightImgae).setOnClickListener(view -> startActivity(new Intent(this, UpLoadFishImgAct.class)));
        findViewById(R.id.fishsearchRel).setOnClickListener(view -> startActivity(new Intent(this, NewFishSearchActivity.class)));

    }

    private void init(List<FishCounts.DataBean.HeadTabsBean> tabsBeans) {
        fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        int count = 0;
        // count gives each fragment its tab position, 0, 1, 2 and so on, in response order.
        for (FishCounts.DataBean.HeadTabsBean headTabsBean : tabsBeans) {
            titles.add(headTabsBean.getName());
            FishTypeFrag fishTypeFrag = FishTypeFrag.newInstance(headTabsBean, count);
            fragmentList.add(fishTypeFrag);
            count++;
        }


        FragmentManager fragmentManager = getSupportFragmentManager();

        // titles and fragmentList are filled in the same loop, so index n of each belongs to the
        // same tab.
        viewpager.setAdapter(new MyFragmentPagerAdapter(fragmentManager, fragmentList, titles));

        pagerStrip.setViewPager(viewpager);
        pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
    }

    protected boolean setSlipRightFinish() {
        return true;
    }


    /**
     * If tvMTitle's bottom is 120 px, i = 80 hides tvTitle1 and i = 130 shows it. ivRightImgae1 is
     * hidden while i is below i1 and shown once i reaches i1.
     */
    ScrollableLayout.OnScrollListener mOnScrollListener = new ScrollableLayout.OnScrollListener() {
        @Override
        public void onScroll(int i, int i1) {
            if (i < tvMTitle.getBottom()) {
                tvTitle1.setVisibility(View.GONE);
            } else {
                tvTitle1.setVisibility(View.VISIBLE);
            }

            if (i < i1) {
                ivRightImgae1.setVisibility(View.GONE);
            } else {
                ivRightImgae1.setVisibility(View.VISIBLE);
            }
        }
    };

}
