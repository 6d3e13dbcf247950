/*
 * Builds the promotion analysis screen for the signed-in user. init binds the views, shows the
 * name and avatar kept in preferences, and measures and collapses the description panel. It then
 * makes one statistics request whose success callback fills the summary counts, the pager, the
 * follower breakdown, the top cities and two horizontal lists. The two beans it stores are later
 * handed to the follower analysis screen. isOpen, isAnimating and mDescriptionHeight are shared
 * between initData and toggle to run the fold animation of the description.
 */
package com.selralix.abp.my.generalize.act;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.generalize.adapter.AnalysisPagerAdapter;
import com.selralix.abp.my.generalize.adapter.GeneralizeStoriesAdapter;
import com.selralix.abp.my.generalize.adapter.MyGeneralizeStoriesAdapter;
import com.selralix.abp.my.generalize.bean.MyGeneralizeStoriesBean;
import com.selralix.abp.my.generalize.bean.ShopFansStatisticsBean;
import com.selralix.abp.my.generalize.bean.ShopStatisticsBean;
import com.selralix.abp.my.generalize.bean.StatisticsBean;
import com.selralix.abp.my.generalize.module.GeneralizeModule;
import com.selralix.abp.my.generalize.viewHolder.CityHolder;
import com.selralix.abp.my.generalize.viewHolder.EmptyViewHolder;
import com.selralix.abp.my.generalize.widget.ScaleCircleNavigator;
import com.selralix.abp.news.addnotes.act.AddNotes;
import com.selralix.abp.news.main.act.StoryAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.lorvedex.base.DensityUtils;

import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/*
 * 效果分析
 * */
public class EffectsAnalysisAct extends BasicActivity {
    /**
     * Scrolled to the bottom on every frame of the fold animation so the growing description stays
     * in view.
     */
    private ScrollView svRoot;
    private ImageView ivAvatar;//头像
    private TextView tvNickname;//昵称
    private TextView tvSubscribeCount;//粉丝数量
    private TextView tv7DaysAddSubscribe;//7天增加的粉丝数
    private TextView tvStoriesCount;//帖子数量
    private TextView tv7DaysAddStories;//7天增加帖子数

    private ViewPager vpAnalysis;
    private MagicIndicator miIndicator;
    private FrameLayout flSubscriber;
    private LinearLayout llSubscriberCommonView;
    private TextView tvAddCount;//新增人数
    private TextView tvCancelCount;//取消人数
    private TextView tvTotalCount;//共计人数
    private TextView tvMalePercent;//男比例
    private TextView tvFemalePercent;//女比例
    private LinearLayout llCitys;
    private RecyclerView rvStories;
    private RecyclerView rvGeneralize;

    private LinearLayout llDescription;
    private ImageView ivArrow;
    private TextView tvSubscribeMore;
    private TextView tvStoriesMore;
    private TextView tvGeneralizeMore;

    private GeneralizeStoriesAdapter mStoriesAdapter;//帖子
    private MyGeneralizeStoriesAdapter mMyStoriesAdapter;//我的推广

    /**
     * Both beans stay null until a successful response sets them, so an earlier tap on the
     * follower link sends null extras.
     */
    private ShopFansStatisticsBean mShopFansStatisticsBean;
    private StatisticsBean mStatisticsBean;

    @Override
    protected int getContentView() {
        return R.layout.act_effects_analysis;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters: initData and requestData write into views that initView must bind
        // first.
        initView();
        initTitle();
        initData();
        requestData();
    }

    private void initView() {
        svRoot = findViewById(R.id.svRoot);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvNickname = findViewById(R.id.tvNickname);
        tvSubscribeCount = findViewById(R.id.tvSubscribeCount);
        tv7DaysAddSubscribe = findViewById(R.id.tv7DaysAddSubscribe);
        tvStoriesCount = findViewById(R.id.tvStoriesCount);
        tv7DaysAddStories = findViewById(R.id.tv7DaysAddStories);
        vpAnalysis = findViewById(R.id.vpAnalysis);
        miIndicator = findViewById(R.id.miIndicator);
        flSubscriber = findViewById(R.id.flSubscriber);
        llSubscriberCommonView = findViewById(R.id.llSubscriberCommonView);
        tvAddCount = findViewById(R.id.tvAddCount);
        tvCancelCount = findViewById(R.id.tvCancelCount);
        tvTotalCount = findViewById(R.id.tvTotalCount);
        tvMalePercent = findViewById(R.id.tvMalePercent);
        tvFemalePercent = findViewById(R.id.tvFemalePercent);
        llCitys = findViewById(R.id.llCitys);
        rvStories = findViewById(R.id.rvStories);
        rvGeneralize = findViewById(R.id.rvGeneralize);

        llDescription = findViewById(R.id.llDescription);
        ivArrow = findViewById(R.id.ivArrow);
        tvSubscribeMore = findViewById(R.id.tvSubscribeMore);
        tvStoriesMore = findViewById(R.id.tvStoriesMore);
        tvGeneralizeMore = findViewById(R.id.tvGeneralizeMore);

        tvSubscribeMore.setOnClickListener(v -> {//查看粉丝分析
            Intent it = new Intent(this, SubscriberAnalysisAct.class);
            // Sends whatever the callback last stored; this link is hidden when the total follower
            // count is zero or the statistics are missing.
            it.putExtra("SHOP_FANS_STATISTICS_BEAN", mShopFansStatisticsBean);
            it.putExtra("STATISTICS_BEAN", mStatisticsBean);
            startActivity(it);
        });
        tvStoriesMore.setOnClickListener(v -> startActivity(new Intent(this, AllGeneralizeStoriesAct.class)));//所有帖子数据
        tvGeneralizeMore.setOnClickListener(v -> startActivity(new Intent(this, AllMyGeneralizeStoriesAct.class)));//所有我的推广
        findViewById(R.id.llFold).setOnClickListener(v -> {//展开收起升文字介绍
            // toggle flips isOpen only when its animation ends, so taps during a run are ignored
            // to keep start and end heights consistent.
            if (!isAnimating) {//避免在动画执行过程中抖动
                toggle();
            }
        });

    }

    private void initTitle() {
        setTitle(StringUtils.getString(R.string.Promote_Homepage_Analysis));
    }

    private void initData() {
        // With no stored profile, the nickname and avatar keep their layout defaults.
        MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
        if (dataBean != null) {
            String nickName = dataBean.getNickname();
            tvNickname.setText(nickName);
            String avaterUrl = dataBean.getAvatar();
            if (!StringUtils.isStringNull(avaterUrl)) {
                // Width and height are computed the same way from the same dimension, so the
                // request below always asks for a square image.
                int reqWidth = DensityUtils.dip2px(this, getResources().getDimension(R.dimen.dp_80));
                int reqHeight = DensityUtils.dip2px(this, getResources().getDimension(R.dimen.dp_80));
                String url = "";
                if (!TextUtils.isEmpty(avaterUrl)) {
                    // Example: an avatar of "a/b.jpg" gets a fixed host prefix, then
                    // "?x-oss-process=image/resize,m_fill,w_W,h_H/format,webp". A value that
                    // already contains "?" is joined with "&" instead. The single-side resize
                    // branches apply only when one size is not positive.
                    url = (avaterUrl.trim().contains("http") ? "" : "http://p.cdn.example/")
                            + avaterUrl.trim() + (avaterUrl.contains("?") ? "&" : "?")
                            + "x-oss-process=image"
                            + ((reqWidth > 0 && reqHeight > 0) ? ("/resize,m_fill,w_" + reqWidth + ",h_" + reqHeight) :
                            reqWidth > 0 ? ("/resize,w_" + reqWidth) :
                                    reqHeight > 0 ? ("/resize,h_" + reqHeight) : "")
                            + "/format,webp";
                }
                // default_account is shown while loading, on failure and after the 30 second
                // timeout.
                Glide.with(ivAvatar)
                        .load(url).timeout(30 * 1000)
                        .placeholder(R.drawable.default_account)
                        .error(R.drawable.default_account).into(ivAvatar);
            } else {
                // With no avatar URL, a local add-avatar drawable is shown instead of a remote
                // image.
                Glide.with(ivAvatar)
                        .load(R.drawable.ic_add_avatar)
                        .timeout(30 * 1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no).into(ivAvatar);
            }
        }
        // measure(0, 0) uses unspecified specs, so the panel reports its natural content height.
        // That height is saved for toggle before the panel is collapsed to zero, which matches the
        // initial isOpen of false.
        llDescription.measure(0, 0);
        mDescriptionHeight = llDescription.getMeasuredHeight();
        setDescriptionHeight(0);
    }

    /*设置文字介绍高度*/
    private void setDescriptionHeight(int height) {
        // The cast requires the panel's parent to be a LinearLayout; setting the params again
        // makes the new height take effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llDescription.getLayoutParams();
        params.height = height;
        llDescription.setLayoutParams(params);
    }

    /*请求数据*/
    private void requestData() {
        // On failure the error text is only toasted. A success with null data leaves the whole
        // screen in its initial state.
        GeneralizeModule.getInstance().userStoriesFansStatistics(new GeneralizeModule.ShopStatisticsCallback() {
            @Override
            public void onSuccess(ShopStatisticsBean.DataBean data) {
                if (data == null) {
                    return;
                }
                mStatisticsBean = data.getStoriesStatistics();
                if (mStatisticsBean != null) {
                    //显示文字
                    String subscribeText = String.format(StringUtils.getString(R.string.Promote_Homepage_FollowerCount), mStatisticsBean.getTotalFollow());
                    tvSubscribeCount.setText(subscribeText);
                    subscribeText = String.format(StringUtils.getString(R.string.Promote_Homepage_SevenDaysCount), StringUtils.getSymbolNumber(mStatisticsBean.getSevenDaysFollowIncr()));
                    tv7DaysAddSubscribe.setText(subscribeText);
                    String storiesText = String.format(StringUtils.getString(R.string.Promote_Homepage_PostCount), mStatisticsBean.getTotalStories());
                    tvStoriesCount.setText(storiesText);
                    storiesText = String.format(StringUtils.getString(R.string.Promote_Homepage_SevenDaysCount), StringUtils.getSymbolNumber(mStatisticsBean.getSevenDaysStoriesIncr()));
                    tv7DaysAddStories.setText(storiesText);

                    //显示中轴
                    initViewPager(mStatisticsBean);

                    // With zero followers, the empty view replaces the follower details and the
                    // link to more analysis is hidden.
                    if (mStatisticsBean.getTotalFollow() == 0) {
                        addSubscriberEmptyView();
                        tvSubscribeMore.setVisibility(View.GONE);
                    }
                } else {
                    // Missing statistics still give the pager a fresh, empty bean so its pages
                    // render, and they are handled like the zero-follower case.
                    initViewPager(new StatisticsBean());
                    addSubscriberEmptyView();
                    tvSubscribeMore.setVisibility(View.GONE);
                }

                //显示粉丝
                mShopFansStatisticsBean = data.getShopFansStatistics();
                // Without follower statistics, the counts, percentages and city rows keep their
                // layout defaults.
                if (mShopFansStatisticsBean != null) {
                    initShopFansStatistics(mShopFansStatisticsBean);
                }
                //显示帖子
                setStoriesData(data.getStories());
                //显示我的推广
                setMyGeneralizeStoriesData(data.getExtendStories());
            }

            @Override
            public void onFail(String error) {
                ToastHelper.getInstance().showToast(error);
            }
        });
    }

    /**
     * Each call adds a new empty view to flSubscriber, so every call adds one more copy.
     */
    private void addSubscriberEmptyView() {//没有粉丝时候显示的界面
        llSubscriberCommonView.setVisibility(View.GONE);
        final EmptyViewHolder holder = new EmptyViewHolder();
        holder.init(R.drawable.empty_view_stories_myself, StringUtils.getString(R.string.Promote_Homepage_PostQualityDescr),
                StringUtils.getString(R.string.Promote_Homepage_ShareNow), v -> goToPostStories());
        flSubscriber.addView(holder.getRootView());
    }

    private void goToPostStories() {
        Intent it = new Intent(this, AddNotes.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mMediaType", 0);
        bundle.putString("request_key", "AddNotes");
        // The bundle carries a media type of 0 and a request key, under the key names this screen
        // passes to AddNotes.
        it.putExtras(bundle);
        startActivity(it);
    }

    /*初始化中轴*/
    private void initViewPager(StatisticsBean bean) {
        AnalysisPagerAdapter adapter = new AnalysisPagerAdapter(bean);
        vpAnalysis.setAdapter(adapter);
        ScaleCircleNavigator navigator = new ScaleCircleNavigator(this);
        // The dot count is fixed at six rather than taken from the adapter.
        navigator.setCircleCount(6);
        navigator.setNormalCircleColor(Color.LTGRAY);
        navigator.setSelectedCircleColor(getResources().getColor(R.color.public_blue));
        miIndicator.setNavigator(navigator);
        // Binding makes the indicator follow page swipes and scroll offsets.
        ViewPagerHelper.bind(miIndicator, vpAnalysis);
    }

    /*粉丝分析*/
    private void initShopFansStatistics(ShopFansStatisticsBean bean) {
        //显示文字
        String countStr = String.format(StringUtils.getString(R.string.Promote_Homepage_NumPeople), bean.getNewFollow());
        tvAddCount.setText(countStr);
        countStr = String.format(StringUtils.getString(R.string.Promote_Homepage_NumPeople), bean.getCancelFollow());
        tvCancelCount.setText(countStr);
        // The total is new minus cancelled, so it can be negative: 3 new and 5 cancelled shows -2.
        countStr = String.format(StringUtils.getString(R.string.Promote_Homepage_NumPeople), bean.getNewFollow() - bean.getCancelFollow());
        tvTotalCount.setText(countStr);
        //显示男女比例
        List<ShopFansStatisticsBean.SexCountBean> sexCount = bean.getSexCount();
        if (sexCount != null && !sexCount.isEmpty()) {
            int male = 0;
            int female = 0;
            // Only gender codes 1 and 2 are counted and other codes are skipped. A later entry
            // with the same code overwrites the earlier one instead of adding to it.
            for (int i = 0; i < sexCount.size(); i++) {
                ShopFansStatisticsBean.SexCountBean sexCountBean = sexCount.get(i);
                if (sexCountBean.getGender() == 1) {
                    male = sexCountBean.getCount();
                } else if (sexCountBean.getGender() == 2) {
                    female = sexCountBean.getCount();
                }
            }
            // Adding 0.005 before the int cast rounds to the nearest percent. With 2 male and 1
            // female: 0.6667 + 0.005 = 0.6717, times 100 is 67.17, so "67%"; female gives 0.3383,
            // so "33%". If both counts are zero, 0f / 0 is NaN, the cast yields 0 and both show
            // "0%".
            countStr = (int) ((1f * male / (male + female) + 0.005f) * 100) + "%";
            tvMalePercent.setText(countStr);
            countStr = (int) ((1f * female / (male + female) + 0.005f) * 100) + "%";
            tvFemalePercent.setText(countStr);
        }
        //显示城市
        List<ShopFansStatisticsBean.HascCountBean> hascCount = bean.getHascCount();
        if (hascCount != null && !hascCount.isEmpty()) {
            // Sorts in place in descending order of count, so the first three entries are the most
            // common cities.
            Collections.sort(hascCount, (h1, h2) -> h2.getCount() - h1.getCount());
            // max becomes the largest count and is given to every CityHolder as the common
            // reference for its row.
            int max = -1;
            for (int i = 0; i < hascCount.size(); i++) {
                ShopFansStatisticsBean.HascCountBean hascCountBean = hascCount.get(i);
                max = Math.max(max, hascCountBean.getCount());
            }
            // At most three rows are added; a list with fewer entries adds only that many.
            for (int i = 0; i < Math.min(hascCount.size(), 3); i++) {
                ShopFansStatisticsBean.HascCountBean hascCountBean = hascCount.get(i);
                String hascCity = null;
                hascCity = HascUtil.hascToCity(hascCountBean.getHasc());
                // A code that HascUtil cannot resolve gets an empty name instead of null, so the
                // trim below cannot fail.
                if (TextUtils.isEmpty(hascCity)) {
                    hascCity = "";
                }
                View view = new CityHolder(hascCity.trim(), max, hascCountBean.getCount()).getRootView();
                // Here -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Rows get 50dp side margins,
                // and every row after the first gets an 8dp top gap.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                int margin = DensityUtils.dip2px(this, 50);
                int top = DensityUtils.dip2px(this, 8);
                if (i == 0) {
                    top = 0;
                }
                lp.setMargins(margin, top, margin, 0);
                view.setLayoutParams(lp);
                llCitys.addView(view);
            }
        }
    }

    /*帖子*/
    private void setStoriesData(List<StoriesBean> list) {
        // An empty or null list only hides the link; the adapter is still attached so its empty
        // view can show.
        if (list == null || list.isEmpty()) {
            tvStoriesMore.setVisibility(View.GONE);
        }
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Only the first call creates the adapter, and with it the list and the empty view.
        if (mStoriesAdapter == null) {
            mStoriesAdapter = new GeneralizeStoriesAdapter(list);
            // The item is read from the adapter's own data at the clicked position.
            mStoriesAdapter.setOnItemClickListener((adapter, view, position) -> goToStoryAct(mStoriesAdapter.getData().get(position)));
            // 添加空布局
            final EmptyViewHolder holder = new EmptyViewHolder();
            holder.init(R.drawable.empty_view_stories_myself, StringUtils.getString(R.string.Mine_Main_SharePhotoVideo),
                    StringUtils.getString(R.string.Promote_Homepage_ShareNow), v -> goToPostStories());
            // The empty view invites the user to post, using the same flow as the follower empty
            // view.
            mStoriesAdapter.setEmptyView(holder.getRootView());
        }
        rvStories.setLayoutManager(lm);
        rvStories.setAdapter(mStoriesAdapter);
    }

    /*我的推广*/
    private void setMyGeneralizeStoriesData(List<MyGeneralizeStoriesBean.DataBean> list) {
        if (list == null || list.isEmpty()) {
            tvGeneralizeMore.setVisibility(View.GONE);
        }
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (mMyStoriesAdapter == null) {
            // Same one-time adapter setup as setStoriesData, but for the user's own promotions.
            mMyStoriesAdapter = new MyGeneralizeStoriesAdapter(list);
            mMyStoriesAdapter.setOnItemClickListener((adapter, view, position) -> {
                MyGeneralizeStoriesBean.DataBean bean = mMyStoriesAdapter.getData().get(position);
                // Passes both the story id and the promotion id so the detail screen is opened for
                // that promotion.
                goToStoryAct(bean.getStoriesid(), bean.getExtendId());
            });
            // 添加空布局
            final EmptyViewHolder holder = new EmptyViewHolder();
            holder.init(R.drawable.empty_view_stories_myself, StringUtils.getString(R.string.Promote_Homepage_PromotingDescTip),
                    StringUtils.getString(R.string.Promote_Homepage_Create), v -> startActivity(new Intent(this, GeneralizeSelectAct.class)));
            mMyStoriesAdapter.setEmptyView(holder.getRootView());
        }
        rvGeneralize.setLayoutManager(lm);
        rvGeneralize.setAdapter(mMyStoriesAdapter);
    }

    /*跳到帖子*/
    private void goToStoryAct(String storyid, long extendId) {
        // The extra keys "storiesid" and "extendId" must match the names StoryAct reads.
        Intent intent = new Intent(this, StoryAct.class);
        intent.putExtra("storiesid", storyid);
        intent.putExtra("extendId", extendId);
        startActivity(intent);
    }

    /*跳到帖子*/
    private void goToStoryAct(StoriesBean bean) {
        // StoriesBean items go through the shared Utility helper rather than an explicit intent.
        Utility.goToStories(this, bean, false);
    }

    /**
     * isAnimating is true only between animation start and end. isOpen says whether the panel is
     * expanded. mDescriptionHeight is the full height measured in initData.
     */
    private boolean isAnimating = false;
    private boolean isOpen = false;
    private int mDescriptionHeight;

    private void toggle() {
        // Animates from the current height to the other end, using the default ValueAnimator
        // duration. Closed runs 0 up to mDescriptionHeight; open runs the reverse.
        ValueAnimator va = ValueAnimator.ofFloat(isOpen ? mDescriptionHeight : 0, isOpen ? 0 : mDescriptionHeight);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                // Flipping at the end, not the start, means the next toggle's direction comes from
                // the finished state.
                isOpen = !isOpen;
                // The arrow points up (180 degrees) while open and returns to 0 when closed.
                ivArrow.setRotation(isOpen ? 180 : 0);
            }
        });
        va.addUpdateListener(animation -> {
            final float v = (float) animation.getAnimatedValue();
            // The float is truncated to whole pixels for the layout height on each frame.
            setDescriptionHeight((int) v);
            svRoot.fullScroll(ScrollView.FOCUS_DOWN);
        });
        va.start();
    }
}
