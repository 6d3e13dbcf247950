/*
 * Binds the find page's header view. It wires the shortcut tiles to start other screens, and fills
 * a looping ad banner, a badge and a pager of hot FAQ cards from a FianMainBean.DataBean. The
 * constructor looks up every view and sets the click listeners once; setAdData is then called for
 * each response, updating the badge and banner first and the FAQ pager second. The Images list and
 * the pageListener field persist across calls, so each refresh clears Images and removes the old
 * page listener before adding a new one. A banner click maps the pager position back onto the
 * filtered ad list built in the same pass as Images.
 */
package com.selralix.abp.find.mainv3.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.TagsQueryStoriesAct;
import com.selralix.abp.find.mainv3.adapter.FindQAAdapter;
import com.selralix.abp.find.mainv3.bean.FianMainBean;
import com.selralix.abp.news.main.util.ShadowTransformer;
import com.selralix.abp.mall.MallHomeAct;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.MyLotteryInfo;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.abp.other.exercise.act.ExercieseAct;
import com.selralix.abp.other.fishwiki.act.ContributionAct;
import com.selralix.abp.other.fishwiki.act.FishBaikeActivity;
import com.selralix.abp.other.fishwiki.adapter.LoopImageAdapter;
import com.selralix.abp.other.fishwiki.view.LoopImageView;
import com.selralix.abp.other.qr.act.SimpleScannerActivity;
import com.selralix.library.ad.model.AdRes;
import com.selralix.library.ad.util.AdUtil;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.fenvirio.act.DBHomeActivity;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FindMainHolder {
    private ImageView ivpg;
    private RelativeLayout rlFindBg;
    private LoopImageView vpImages;
    private TextView tvMsg;
    private TextView figureNum;
    private LinearLayout llImages;
    private TextView tvhot;
    private LinearLayout llViewpager;
    private ViewPager catchViewPager;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Image addresses shown by the banner, in the same order as the ads passed to ShufflingData;
     * the click callback relies on index i here matching index i of that list.
     */
    List<String> Images = new ArrayList<>();
    Context mContext;
    FragmentActivity mActivity;
    /**
     * Badge count taken from the cached lottery info. initAdData assigns it only when both the
     * info and its lottery object are present, so otherwise it keeps its previous value.
     */
    int msg = 0;
    View mHeader;
    /**
     * Expects the inflated header layout, because every view and listener is looked up from it at
     * once.
     */
    public FindMainHolder(Context mContext, FragmentActivity mActivity, View mheader) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mHeader = mheader;
        initView(mheader);
    }

    private void initView(View mHeader) {
        ivpg = mHeader.findViewById(R.id.ivpg);
        rlFindBg = mHeader.findViewById(R.id.rlFindBg);
        vpImages = mHeader.findViewById(R.id.vpImages);
        tvMsg = mHeader.findViewById(R.id.tvMsg);
        figureNum = mHeader.findViewById(R.id.figureNum);
        llImages = mHeader.findViewById(R.id.llImages);
        tvhot = mHeader.findViewById(R.id.tvhot);
        llViewpager = mHeader.findViewById(R.id.llViewpager);
        catchViewPager = mHeader.findViewById(R.id.catchViewPager);

        // The llLucky and llActivity tiles both start the same screen.
        mHeader.findViewById(R.id.llLucky).setOnClickListener(view -> {
            DBHomeActivity.start(mContext);
        });

        mHeader.findViewById(R.id.llActivity).setOnClickListener(view -> {
            DBHomeActivity.start(mContext);
        });

        mHeader.findViewById(R.id.llBaike).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, FishBaikeActivity.class);
            mContext.startActivity(intent);
        });

        // The mall tile and tvMore below launch MallHomeAct with the same bundle holding type 0.
        mHeader.findViewById(R.id.llMall).setOnClickListener(view -> {
            Bundle bun=new Bundle();
            bun.putInt("type",0);
            Intent in = new Intent(mContext,MallHomeAct.class);
            in.putExtras(bun);
            mContext.startActivity(in);
        });

        TextView tvMore = mHeader.findViewById(R.id.tvMore);
        tvMore.setOnClickListener(view -> {
            Bundle bun=new Bundle();
            bun.putInt("type",0);
            Intent in = new Intent(mContext,MallHomeAct.class);
            in.putExtras(bun);
            mContext.startActivity(in);
        });

        mHeader.findViewById(R.id.llRank).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ContributionAct.class);
            mContext.startActivity(intent);
        });

        mHeader.findViewById(R.id.llScan).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SimpleScannerActivity.class);
            mContext.startActivity(intent);
        });

        mHeader.findViewById(R.id.llSearch).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, TagsQueryStoriesAct.class);
            mContext.startActivity(intent);
        });

        // Opens the camera screen with type 3 and BOOLEAN false as extras.
        mHeader.findViewById(R.id.llAmount).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, CameraMainAct.class);
            intent.putExtra("type", 3);
            intent.putExtra("BOOLEAN", false);
            mContext.startActivity(intent);
        });

        mHeader.findViewById(R.id.llExerciese).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ExercieseAct.class);
            mContext.startActivity(intent);
        });

    }

    /**
     * The banner and badge are set before the FAQ pager; each section hides itself on its own when
     * its data is missing.
     */
    public void setAdData( FianMainBean.DataBean data) {

        initAdData(data);
        initFAQ(data);
    }

    public void initFAQ(FianMainBean.DataBean data) {
        // A null bean, a null list or an empty list all hide the FAQ heading and the pager
        // together.
        if (data == null || data.getHotFAQ() == null || data.getHotFAQ().isEmpty()) {
            llViewpager.setVisibility(View.GONE);
            tvhot.setVisibility(View.GONE);
            return;
        }
        llViewpager.setVisibility(View.VISIBLE);
        tvhot.setVisibility(View.VISIBLE);
        List<Fragment> fragments  = new ArrayList<>();
        // Builds one card fragment per FAQ entry, in list order; the entries are handed over
        // without a null check.
        for (int i = 0; i < data.getHotFAQ().size(); i++) {
            fragments.add(FindQuestionsFragment.newInstance(data.getHotFAQ().get(i)));
        }
        FindQAAdapter adp = new FindQAAdapter(mActivity.getSupportFragmentManager(), fragments);
        catchViewPager.setAdapter(adp);
        // The transformer takes both the pager and the adapter; with scaling enabled, the pages
        // beside the current one are drawn scaled.
        ShadowTransformer shadowTransformer = new ShadowTransformer(catchViewPager, adp);
        shadowTransformer.enableScaling(true);
        catchViewPager.setPageTransformer(false, shadowTransformer);
        // The offscreen limit equals the card count, so every FAQ fragment stays alive while the
        // user swipes; with 4 entries, up to 4 pages are kept on each side.
        catchViewPager.setOffscreenPageLimit(fragments.size());
        catchViewPager.setPageMargin(20);
    }


    private void initAdData(FianMainBean.DataBean data) {
        MyInformation.DataBean info = MyPreferences.getMyInformationData();
        if (null != info) {
            MyLotteryInfo myLottery = info.getLotteryInfo();
            if (null != myLottery) {
                msg = myLottery.getNotBettingCounts();
            }
        }

        // The badge shows only when the count is positive and AppCache.isIsOneGame() is true.
        // Counts above 99 read "+99", so 150 shows "+99" and 7 shows "7".
        if (msg > 0 && AppCache.isIsOneGame()) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg > 99 ? ("+99") : (msg + ""));
        } else {
            tvMsg.setVisibility(View.GONE);
        }
        // With no header ads, the static background replaces the banner. Glide loads a bundled
        // drawable with a 30 second timeout and uses picture_no as both placeholder and error
        // image.
        if (data == null || data.getHeaderAd() == null || data.getHeaderAd().isEmpty()) {
            rlFindBg.setVisibility(View.VISIBLE);
            llImages.setVisibility(View.GONE);
            Glide.with(ivpg)
                    .load(R.drawable.ic_find_top)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivpg);
        } else {
            rlFindBg.setVisibility(View.GONE);
            llImages.setVisibility(View.VISIBLE);

            vpImages.setAutoScrollDurationFactor(5.0);

            // Cleared so that a refresh does not append to the previous banner's images.
            Images.clear();
            List<AdRes.DataBean> shownAds = new ArrayList<>();
            for (int i = 0; i < data.getHeaderAd().size(); i++) {
                // An ad is kept only if it and its paras are non-null and at least one of url or
                // image is non-empty; url wins when both are set. For example, ads [A with url,
                // null, C with image only] give shownAds [A, C] and Images [A.url, C.image].
                if (data.getHeaderAd().get(i) != null && data.getHeaderAd().get(i).getParas() != null
                        && (!StringUtils.isStringNull(data.getHeaderAd().get(i).getParas().getUrl()) ||
                        !StringUtils.isStringNull(data.getHeaderAd().get(i).getParas().getImage()))) {
                    shownAds.add(data.getHeaderAd().get(i));
                    if (!StringUtils.isStringNull(data.getHeaderAd().get(i).getParas().getUrl())) {
                        Images.add(data.getHeaderAd().get(i).getParas().getUrl());
                    } else {
                        Images.add(data.getHeaderAd().get(i).getParas().getImage());
                    }
                }
            }
            // If every ad is filtered out, both lists are empty while the banner section stays
            // visible.
            ShufflingData(shownAds);
        }
    }

    private void ShufflingData(List<AdRes.DataBean> vResDataBeans) {
        // The banner height is 10/16 of the screen width, so a 1080 px wide screen gives 675 px;
        // the fragment uses the same formula for the header height.
        int bannerHeight = DensityUtils.getScreenW(Global.CONTEXT) * 10 / 16;
        final LoopImageAdapter adapter = new LoopImageAdapter(mContext, Images, bannerHeight);
        vpImages.setAdapter(adapter);
        adapter.setmCallBack(new LoopImageAdapter.CallBack() {
            @Override
            public void callback(int position) {
                // The position is reduced modulo the image count. With 3 images, position 7 maps
                // to index 1, and shownAds index 1 is the matching ad because both lists were
                // filled in the same loop.
                int index = position % Images.size();
                AdRes.DataBean adObj = vResDataBeans.get(index);
                if (adObj != null) {
                    AdUtil.getInstance().gotoAct(mActivity, adObj);
                }
            }

            @Override
            public void OnCliclItem(int page, int position) {

            }
        });
        // Moves on every 3000 ms, with each scroll animation slowed by the factor of 5 set
        // earlier.
        vpImages.setInterval(3000);
        vpImages.setCurrentItem(0);  // 修改该值可以进行定位
        vpImages.startAutoScroll();
        // The page total comes from the adapter rather than from Images; both the counter text and
        // the modulo below use it.
        final int count = adapter.getCount();
        // Drops the listener added by an earlier call, so that only one listener updates the
        // counter.
        if (pageListener != null) {
            vpImages.removeOnPageChangeListener(pageListener);
        }
        //如果轮播的图片数量>1的话
        if (count > 1) {
            figureNum.setVisibility(View.VISIBLE);
            figureNum.setText("1/" + count);
            vpImages.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
                //滑动中
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    // The page index is reduced modulo count and shown 1-based. With count 3, arg0
                    // 4 gives num 1 and the text "2/3"; num 0 gives "1/3", the same result as the
                    // general branch.
                    int num = arg0 % count;
                    if (num == 0) {
                        figureNum.setText("1/" + count);
                    } else {
                        figureNum.setText((num + 1) + "/" + count);
                    }
                }

                //滑动前，按下
                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                //滑动完成
                @Override
                public void onPageSelected(int arg0) {
                }
            });
        } else {
            // With one page or none, the counter is hidden and no listener is attached.
            figureNum.setVisibility(View.GONE);
        }
    }


}
