/*
 * Shows one lottery prize, picked by the long "id" intent extra. onCreate binds the views and
 * click handlers, sends the prizeDetail request, then builds the two-tab indicator and the
 * fragment pager. The reply is stored in mPrizeInfo; initDetailInfo renders either the progress
 * state or the winner state, plus images, price, title, sponsor and participant avatars, and the
 * product description is pushed into the web view fragment on page 0. Joining calls
 * betLotteryPrizeV2, and update merges any returned prize detail into mPrizeInfo and redraws it.
 * Several click handlers read mPrizeInfo or mProductInfo and skip their action while these are
 * still null.
 */
package com.selralix.abp.other.game.gameV2.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.home.view.PileLayout;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.dialog.LackLotteryTicketDialog;
import com.selralix.abp.other.game.gameV2.fragment.PrizeDetailPastWinUsersFragment;
import com.selralix.abp.other.game.gameV2.fragment.PrizeDetailWebViewFragment;
import com.selralix.abp.other.game.gameV2.model.BetLotteryPrize;
import com.selralix.abp.other.game.gameV2.util.GameV2Api;
import com.selralix.abp.other.game.gameV2.view.GameProgressView;
import com.selralix.abp.other.game.model.BaseInfo;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.db.publicDB.model.Name;
import com.selralix.util.ClickUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PrizeDetailAct extends AppCompatActivity {

    /**
     * Being a static final array, the two titles are looked up once, when the class is first
     * initialized, and keep whatever that lookup returned for as long as the class stays loaded.
     * Their order must match the fragments list: index 0 is the detail page and index 1 the past
     * winners page.
     */
    private static final String[] TAB_TEXTS = {
            StringUtils.getString(R.string.Lottery_Homepage_GoodsDetail),
            StringUtils.getString(R.string.Lottery_Homepage_PreviousWin)
    };
    /**
     * Holds -1 when the launching intent has no "id" extra. In that case no detail request is
     * made, but -1 is still passed to the fragments, the rules screen and the bet request.
     */
    private long mPrizeId;
    private ViewPager vpImages;
    private CardView cvOpened;
    private LinearLayout llNotOpen;
    private TextView tvMyJoinCount;
    private TextView tvTitle;
    private TextView tvUnit;
    private TextView tvPrice;
    private TextView tvId;
    private GameProgressView pbJoin;
    private TextView tvJoinAndLeft;
    private ImageView ivWinAvatar;
    private TextView tvWinNickname;
    private TextView tvWinNo;
    private TextView tvJoinCount;
    private TextView tvSponsor;
    private ImageView titleRightImage;
    private PileLayout plImages;
    private MagicIndicator indicator;
    private ViewPager vpPrizeDetail;
    private TextView tvBuyNow;
    /**
     * The adapter is given this same list instance, so its order fixes the page indices.
     * requestData casts page 0 to PrizeDetailWebViewFragment, so that fragment must stay first.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private LinearLayout llBottomButtons;
    /**
     * Only assigned inside initDetailInfo, from mPrizeInfo. It stays null until a reply carrying
     * product info arrives, and until then the buy button's click does nothing.
     */
    private ProductInfo mProductInfo;
    private PrizeInfo mPrizeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there resolves
        // against it.
        setContentView(R.layout.act_prize_detail);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        SlidingLayout buildings = new SlidingLayout(this);
        buildings.bindActivity(this);
        init();
        // The indicator and pager are set up after requestData is issued, so the detail call
        // starts before the tabs exist; its result is written into the first page of the pager
        // set up in initViewPager.
        initIndicator();
        initViewPager();
    }

    private void initView() {
        vpImages = (ViewPager)findViewById(R.id.vpImages);
        llNotOpen = (LinearLayout)findViewById(R.id.llNotOpen);
        cvOpened = (CardView)findViewById(R.id.cvOpened);
        tvMyJoinCount = (TextView)findViewById(R.id.tvMyJoinCount);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvUnit = (TextView)findViewById(R.id.tvUnit);
        tvPrice = (TextView)findViewById(R.id.tvPrice);
        tvId = (TextView)findViewById(R.id.tvId);
        pbJoin = (GameProgressView)findViewById(R.id.pbJoin);
        tvJoinAndLeft = (TextView)findViewById(R.id.tvJoinAndLeft);
        ivWinAvatar = (ImageView)findViewById(R.id.ivWinAvatar);
        tvWinNickname = (TextView)findViewById(R.id.tvWinNickname);
        tvWinNo = (TextView)findViewById(R.id.tvWinNo);
        tvJoinCount = (TextView)findViewById(R.id.tvJoinCount);
        tvSponsor = (TextView)findViewById(R.id.tvSponsor);
        titleRightImage = (ImageView)findViewById(R.id.titleRightImage);
        plImages = (PileLayout)findViewById(R.id.plImages);
        indicator = (MagicIndicator)findViewById(R.id.indicator);
        vpPrizeDetail = (ViewPager)findViewById(R.id.vpPrizeDetail);
        llBottomButtons = (LinearLayout)findViewById(R.id.llBottomButtons);
        tvBuyNow = (TextView)findViewById(R.id.tvBuyNow);
        // Opens the product's online shopping URL only when ClickUtil.isFastClick returns true and
        // product info has loaded. If the URL cannot be opened, gotoShop catches and prints the
        // failure.
        tvBuyNow.setOnClickListener(v -> {
            if (ClickUtil.isFastClick()) {
                if (mProductInfo != null) {
                    gotoShop(mProductInfo.getOnlineShoppingUrl());
                }
            }
        });
        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
        findViewById(R.id.llSponsor).setOnClickListener(v -> {
            if (ClickUtil.isFastClick()){
                // Brand navigation only applies to supportType 2, the same case in which
                // initDetailInfo shows the brand name and the right arrow. Other types show the
                // sponsor name and do nothing on click.
                if(mPrizeInfo != null && mPrizeInfo.getSupportType()==2){
                    String brandName = Name.getLangKey(mPrizeInfo.getProductInfo().getBrandName());
                    GameUtil.getInstance().gotoBrand(this, mPrizeInfo.getProductInfo().getBrandId(), brandName);
                }
            }
        });
        findViewById(R.id.llJoinRecord).setOnClickListener(v -> {
            if(ClickUtil.isFastClick() && mPrizeInfo != null){
                Bundle extras = new Bundle();
                // BettingRecordAct receives the prize id as a String under "key", not as the long
                // under "id" that this screen reads.
                extras.putString("key",mPrizeInfo.getPrizeId()+"");
                Intent intent = new Intent(v.getContext(), BettingRecordAct.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });
        findViewById(R.id.llWinUser).setOnClickListener(v -> {
            // Unlike the other handlers, this one has no fast-click guard. It needs both a loaded
            // prize and a winner, and passes the winner's user number as text.
            if (mPrizeInfo != null && mPrizeInfo.getWinUser() != null) {
                goToPersonalPage(String.valueOf(mPrizeInfo.getWinUser().getUserno()));
            }
        });
        findViewById(R.id.tvPrizeRule).setOnClickListener(v -> {
            if (ClickUtil.isFastClick()) {
                Bundle extras = new Bundle();
                // Sends mPrizeId even before the detail has loaded, or when it is -1.
                extras.putLong("id", mPrizeId);
                Intent intent = new Intent(v.getContext(), LotteryRulesAct.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });
        findViewById(R.id.tvJoinLottery).setOnClickListener(v -> {
            if (ClickUtil.isFastClick()) {
                // joinLottery does not check mPrizeInfo. The bet is keyed only by mPrizeId, so it
                // can be sent before the detail reply has arrived.
                joinLottery();
            }
        });
    }

    private void init() {
        mPrizeId = getIntent().getLongExtra("id", -1);
        // With no valid id nothing is requested, and the header views keep their layout defaults.
        if (mPrizeId != -1) {
            requestData();
        }
    }

    private void requestData() {
        final Map<String, Object> params = new HashMap<>();
        params.put("prizeId", mPrizeId);
        // The callback runs asynchronously, after onCreate has finished, so the pager adapter is
        // already set when onSuccess reads it.
        GameV2Api.getInstance().prizeDetail(params, new GameV2Api.GameV2ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                // A reply after destroy has no fragment manager left to reach the pager's page.
                if (isDestroyed()) {
                    return;
                }
                // A null or unexpected result shows the no-data toast. A PrizeInfo without product
                // info is still stored in mPrizeInfo, but nothing is rendered for it.
                if (object instanceof PrizeInfo) {
                    mPrizeInfo = (PrizeInfo) object;
                    if (mPrizeInfo.getProductInfo() != null) {
                        // Page 0 of the pager must be the web view fragment, so initViewPager
                        // has to have set the adapter, web view first, before a response is
                        // handled here.
                        initDetailInfo();
                        PagerAdapter pagerAdapter = vpPrizeDetail.getAdapter();
                        // For a FragmentPagerAdapter, instantiateItem returns the fragment the
                        // manager already holds for position 0, or adds the one from getItem.
                        // finishUpdate commits that pending transaction, so the fragment instance
                        // that is shown is the one that receives the description.
                        pagerAdapter.startUpdate(vpPrizeDetail);
                        PrizeDetailWebViewFragment webViewFragment = (PrizeDetailWebViewFragment) pagerAdapter.instantiateItem(vpPrizeDetail, 0);
                        pagerAdapter.finishUpdate(vpPrizeDetail);
                        webViewFragment.setWebView(mPrizeInfo.getProductInfo().getDescription());
                    }
                } else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_NODATAYET));
                }
            }

            @Override
            public void onFail(String message) {
                ToastHelper.getInstance().showToast(message);
            }
        });
    }

    /**
     * Renders mPrizeInfo into the header views. It runs after the first detail reply and again
     * after each successful bet via update, so every branch sets visibility both ways instead of
     * relying on layout defaults.
     */
    private void initDetailInfo() {
        if (mPrizeInfo == null) {
            return;
        }
        // Any status other than 2 shows the progress block and the bottom buttons. Status 2 hides
        // them and shows the cvOpened card with the winner's details.
        if (mPrizeInfo.getStatus() != 2) {
            llNotOpen.setVisibility(View.VISIBLE);
            cvOpened.setVisibility(View.GONE);
            llBottomButtons.setVisibility(View.VISIBLE);
            //设置进度条
            pbJoin.setMaxCount(mPrizeInfo.getMeetCounts());
            pbJoin.setCurrentCount(mPrizeInfo.getBetCounts());
            //设置文案
            float percent = mPrizeInfo.getBetPercent() * 100 * 100 / 100;
            percent = MallUtil.formatFloat(percent, 2);
            if (percent > 0 && percent < 1) {
                percent = 1;
            }
            // The second argument is the remaining count, meetCounts minus betCounts; for 100
            // needed and 30 bet it is 70.
            String joinAndLeft = String.format(StringUtils.getString(R.string.Lottery_Homepage_RULEP), percent + "%", mPrizeInfo.getMeetCounts() - mPrizeInfo.getBetCounts());
            tvJoinAndLeft.setText(joinAndLeft);
        } else {
            llNotOpen.setVisibility(View.GONE);
            cvOpened.setVisibility(View.VISIBLE);
            llBottomButtons.setVisibility(View.GONE);
            //设置中奖人信息
            LotteryUser winUser = mPrizeInfo.getWinUser();
            if (winUser != null ) {
                String avatar = winUser.getAvatar();

                if (!StringUtils.isStringNull(avatar)) {
                    int avatarSize = DensityUtils.dip2px(this, 40);
                    String imgUrl = "";
                    if (!TextUtils.isEmpty(avatar)) {
                        StringBuilder stb = new StringBuilder();
                        // Values without "http" anywhere get the fixed host prefix. The separator
                        // is "&" if the untrimmed value already has a query, otherwise "?". With a
                        // 120 px size, "a/b.png" becomes the prefix plus
                        // "a/b.png?x-oss-process=image/resize,m_fill,w_120,h_120/format,webp".
                        stb.append(!avatar.trim().contains("http") ? "http://images.example/" : "").append(avatar.trim()).append(avatar.contains("?") ? "&" : "?").append("x-oss-process=image");
                        // avatarSize comes from a positive dip value, so this first branch is the
                        // one taken, producing a square fill crop of width and height avatarSize.
                        if (avatarSize > 0 && avatarSize > 0) {
                            stb.append("/resize,m_fill,w_").append(avatarSize).append(",h_").append(avatarSize);
                        } else if (avatarSize > 0) {
                            stb.append("/resize,w_").append(avatarSize);
                        } else if (avatarSize > 0) {
                            stb.append("/resize,h_").append(avatarSize);
                        }
                        stb.append("/format,webp");
                        imgUrl = stb.toString();
                    }
                    // Glide is given a 30000 ms timeout; the default account drawable is shown
                    // both while loading and on error.
                    Glide.with(ivWinAvatar).load(imgUrl).timeout(30000).placeholder(R.drawable.default_account)
                            .error(R.drawable.default_account).into(ivWinAvatar);
                } else {
                    Glide.with(ivWinAvatar).load(R.drawable.ic_add_avatar).timeout(30000).placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no).into(ivWinAvatar);
                }
                tvWinNickname.setText(winUser.getNickname());
                String winId = String.format(StringUtils.getString(R.string.Lottery_Homepage_WinId), winUser.getLotteryNo());
                tvWinNo.setText(winId);
                String winCount = String.format(StringUtils.getString(R.string.Lottery_Homepage_NUMAS), winUser.getWinUserBetCount());
                tvJoinCount.setText(winCount);
            }
        }

        // Refreshed on every call, so after update the buy button and the sponsor click work on
        // the same product object as mPrizeInfo.
        mProductInfo = mPrizeInfo.getProductInfo();
        if (mProductInfo != null) {
            //设置商品图片
            BaseInfo base = mProductInfo.getBase();
            if (base != null) {
                List<String> imgList = base.getImgUrl();
                // A new adapter is built on each call. A null or empty image list gives a count of
                // 0, leaving the image pager empty.
                PrizeDetailImagesAdapter adapter = new PrizeDetailImagesAdapter(imgList);
                vpImages.setAdapter(adapter);

                //设置商品价格
                tvPrice.setText(String.valueOf(MallUtil.getPrice(mProductInfo.getBase().getCny(), mProductInfo.getBase().getUsd())));
                tvUnit.setText(MallUtil.getPriceUnit(mProductInfo.getBase().getCny(), mProductInfo.getBase().getUsd()));
            }
            //设置我的参与份数
            int myJoinCount = mPrizeInfo.getMyBetCounts();
            // The personal count line is hidden at zero and shown with the formatted count
            // otherwise.
            if (myJoinCount == 0) {
                tvMyJoinCount.setVisibility(View.GONE);
            } else {
                tvMyJoinCount.setVisibility(View.VISIBLE);
                tvMyJoinCount.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_JoinCountAA), myJoinCount));
            }
            // A non-null proname is localized through Name.getLangKey; otherwise the plain
            // showName is used.
            if (mProductInfo.getProname()!=null){
                tvTitle.setText(Name.getLangKey(mProductInfo.getProname()));
            }else {
                tvTitle.setText(mProductInfo.getShowName()); //设置商品名称
            }
            tvId.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_NUMS), mPrizeInfo.getPrizeId())); //设置商品序号
            //根据supportType做判断，显示名称
            if (mPrizeInfo.getSupportType() == 2) {
                if (mPrizeInfo.getProductInfo()!=null&&mPrizeInfo.getProductInfo().getBrandName()!=null) {
                    tvSponsor.setText(Name.getLangKey(mPrizeInfo.getProductInfo().getBrandName()));
                    titleRightImage.setVisibility(View.VISIBLE);
                }
            } else {
                if (mPrizeInfo.getProductInfo()!=null&&mPrizeInfo.getProductInfo().getSponsor()!=null) {
                    tvSponsor.setText(mPrizeInfo.getProductInfo().getSponsor().getName());
                    titleRightImage.setVisibility(View.GONE);
                }
            }

            // The pile is cleared first so that repeated calls do not stack avatars. Only the
            // first five entries are examined, and blank avatars are skipped, not replaced: seven
            // users with the second one blank show four avatars.
            List<LotteryUser> betList = mPrizeInfo.getBetList();
            plImages.removeAllViews();
            if (betList != null && !betList.isEmpty()) {
                int maxCount = 5;
                int listSize = betList.size();
                for (int i = 0; i < Math.min(listSize, maxCount); i++) {
                    String avatarUrl = betList.get(i).getAvatar();
                    if (!StringUtils.isStringNull(avatarUrl)) {
                        plImages.addView(StoriesUtils.getPileAvatarView(avatarUrl));
                    }
                }
            }
            // The buy button is visible only when the product has a shopping URL, matching the
            // check its click handler relies on.
            if (StringUtils.isStringNull(mProductInfo.getOnlineShoppingUrl())) {
                tvBuyNow.setVisibility(View.GONE);
            } else {
                tvBuyNow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds all image views up front from the URL list and hands them out by position. There is
     * one view per URL, so getCount and instantiateItem agree on the indices.
     */
    private static class PrizeDetailImagesAdapter extends PagerAdapter {

        private List<View> views;

        public PrizeDetailImagesAdapter(List<String> imgList) {
            if (imgList == null || imgList.isEmpty()) {
                return;
            }
            views = new ArrayList<>();
            // Uses the application-wide Global.CONTEXT for sizing and view creation, not the
            // activity. Images are resized to a 200 dp height.
            int imgHeight = DensityUtils.dip2px(Global.CONTEXT, 200);
            for (int i = 0; i < imgList.size(); i++) {
                String imgUrl = imgList.get(i);
                final ImageView imageView = new ImageView(Global.CONTEXT);
                if (!StringUtils.isStringNull(imgUrl)) {
                    String url = "";
                    if (!TextUtils.isEmpty(imgUrl)) {
                        StringBuilder stb = new StringBuilder();
                        // Same URL rule as the winner avatar, but only the height is constrained:
                        // "x.png" becomes the prefix plus
                        // "x.png?x-oss-process=image/resize,h_<px>/format,webp".
                        stb.append(!imgUrl.trim().contains("http") ? "http://images.example/" : "").append(imgUrl.trim()).append(imgUrl.contains("?") ? "&" : "?").append("x-oss-process=image");
                        if (imgHeight > 0) {
                            stb.append("/resize,h_").append(imgHeight);
                        }
                        stb.append("/format,webp");
                        url = stb.toString();
                    }
                    Glide.with(imageView).load(url).timeout(30000).placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no).into(imageView);
                } else {
                    Glide.with(imageView).load(R.drawable.picture_no).timeout(30000).placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no).into(imageView);
                }
                // Each image fills the pager page it is placed in.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                views.add(imageView);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Returns the view itself as the page key, which is why isViewFromObject compares by
            // identity.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the cached view but keeps it in the list, so paging back re-adds that same
            // instance.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            // views stays null when the constructor got no images, and the count of 0 then keeps
            // the pager from calling instantiateItem.
            if (views == null) {
                return 0;
            }
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TEXTS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(TAB_TEXTS[index]);
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                // Tapping a title switches the detail pager to that index, which is why TAB_TEXTS
                // and the fragments list must stay in the same order.
                colorTransitionPagerTitleView.setOnClickListener(v -> vpPrizeDetail.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // A single fixed ARGB colour is used for the underline beneath the selected title.
                indicator.setColors(0xfff92845);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding keeps the indicator's selection and scroll offset in step with swipes on
        // vpPrizeDetail.
        ViewPagerHelper.bind(indicator, vpPrizeDetail);
    }

    private void initViewPager() {
        // Both fragments get the same "PRIZE_ID" argument bundle.
        Bundle extras = new Bundle();
        extras.putLong("PRIZE_ID", mPrizeId);
        PrizeDetailWebViewFragment prizeDetailWebViewFragment = new PrizeDetailWebViewFragment();
        prizeDetailWebViewFragment.setArguments(extras);
        PrizeDetailPastWinUsersFragment prizeDetailPastWinUsersFragment = new PrizeDetailPastWinUsersFragment();
        prizeDetailPastWinUsersFragment.setArguments(extras);
        // Add order sets the page order. This method is only called once from onCreate; calling it
        // again would append duplicate pages to the shared list.
        fragments.add(prizeDetailWebViewFragment);
        fragments.add(prizeDetailPastWinUsersFragment);
        vpPrizeDetail.setAdapter(new PrizeDetailPagerAdapter(getSupportFragmentManager(), fragments));
    }

    /**
     * Serves fragments from the activity's list, which holds exactly the two pages added by
     * initViewPager.
     */
    private static class PrizeDetailPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;

        PrizeDetailPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            // Keeps the caller's list by reference rather than copying it.
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * 跳到个人中心
     */
    private void goToPersonalPage(String userNo) {
        // The user number is passed to CenterAct as a String under "id".
        Intent mIntent = new Intent(this, CenterAct.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("id", userNo);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    private void joinLottery() {
        final Map<String, Object> params = new HashMap<>();
        // The bet request carries only the prize id.
        params.put("prizeId", mPrizeId);
        GameV2Api.getInstance().betLotteryPrizeV2(params, new GameV2Api.GameV2ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // Once the activity is finishing, the reply is ignored, so no toast or redraw
                // happens on a closing screen.
                if (isFinishing()) {
                    return;
                }
                // The success toast appears for any success reply, even when no prize detail comes
                // back to redraw.
                ToastHelper.getInstance().ToastMessage(StringUtils.getString(R.string.Lottery_Homepage_BetSuccess), Gravity.CENTER);
                if (o instanceof BetLotteryPrize.DataEntity) {
                    BetLotteryPrize.DataEntity data = (BetLotteryPrize.DataEntity) o;
                    // The detail is merged only when the initial load already produced mPrizeInfo,
                    // because update writes into that object.
                    if (data.getPrizeDetail() != null && mPrizeInfo != null) {
                        update(data.getPrizeDetail());
                    }
                }
            }

            @Override
            public void onFail(String message) {
                long errorCode = ErrorUtil.getErrorCode(message);
                // This single error code opens LackLotteryTicketDialog, which needs a live
                // activity, hence the finishing check. Any other code shows the parsed error text
                // in a centered toast.
                if (errorCode == 403097) {
                    if (isFinishing()) {
                        return;
                    }
                    LackLotteryTicketDialog lackLotteryTicketDialog = new LackLotteryTicketDialog(PrizeDetailAct.this);
                    lackLotteryTicketDialog.show();
                } else {
                    ToastHelper.getInstance().ToastMessage(ErrorUtil.getErrorStringContent(message), Gravity.CENTER);
                }
            }
        });
    }

    /**
     * Copies the changing bet fields from the bet reply into the existing mPrizeInfo, then
     * redraws. Product info and prize id are not copied, so the name, images and web view content
     * stay as first loaded.
     */
    private void update(PrizeInfo data) {
        mPrizeInfo.setBetCounts(data.getBetCounts());
        mPrizeInfo.setBetList(data.getBetList());
        mPrizeInfo.setBetPercent(data.getBetPercent());
        mPrizeInfo.setCreatetime(data.getCreatetime());
        mPrizeInfo.setMeetCounts(data.getMeetCounts());
        mPrizeInfo.setMyBetCounts(data.getMyBetCounts());
        mPrizeInfo.setStatus(data.getStatus());
        mPrizeInfo.setSupportType(data.getSupportType());
        mPrizeInfo.setSurplusCount(data.getSurplusCount());
        mPrizeInfo.setWinUser(data.getWinUser());
        initDetailInfo();
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW. Failures such as no matching app, or
     * Uri.parse getting a null URL, are caught and printed, and the screen stays as it was.
     */
    public void gotoShop(String onlineShopUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(onlineShopUrl);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
