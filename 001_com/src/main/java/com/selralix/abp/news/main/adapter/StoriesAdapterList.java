/*
 * Binds a mixed feed of StoriesBean items into a RecyclerView and drives inline video auto-play
 * for that list. A MultiTypeDelegate maps each bean's type, together with the StoriesConfig page,
 * to one of the registered layouts. convert hands most view types to StoriesConvertUtil and draws
 * type 0 rows itself through convertStories, which fills the header, the media block, counts,
 * comments and time/location. A scroll listener keeps visibleCount current, and when the list goes
 * idle selectItemToPlayVideo picks a player whose visible part covers its middle. It then plays a
 * collected local file, a cached server URL or a freshly fetched one. mVideoPlayer remembers the
 * last started player so an active one is not set up again, and mVideoHeights records frame
 * heights per vid for getVideoHeight.
 */
package com.selralix.abp.news.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.home.view.PileLayout;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.generalize.util.GeneralizeTextData;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.util.FishwikiUtils;
import com.selralix.abp.news.main.util.JCVideoPlayerStories;
import com.selralix.abp.news.main.util.RelationStringUtil;
import com.selralix.abp.news.main.util.StoriesClickListener;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.abp.news.main.util.StoriesConvertUtil;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.news.main.util.VideoUtility;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.library.Media.model.VideoUrlModel;
import com.selralix.main.MyApplication;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.BitmapUtils;
import com.selralix.util.ClickUtil;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.util.video.VideoUtil;
import com.selralix.widget.textview.ExpandableTextView;
import com.selralix.widget.textview.ReviewTextView;
import com.fenvirio.act.LoginHomeActivity;
import com.lorvedex.base.DensityUtils;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Starts with null data, and the full constructor installs the multi-type delegate before any row
 * can be bound. convert dispatches on the item view type that delegate produces, so every
 * constructor has to pass through the five-argument one.
 */
public class StoriesAdapterList extends BaseQuickAdapter<StoriesBean, BaseViewHolder> {

    private static final String TAG = "StoriesAdapterList";
    private final LinearLayoutManager mLayoutManager;
    private final Activity mActivity;
    private final RecyclerView mRecyclerView;
    private final StoriesConvertUtil mStoriesConvertUtil;
    /**
     * Screen width divided by 16/9: for example a 1080 px screen gives 1080 / 1.777… = 607 px.
     * handleVideo uses it as the frame height for type 4 videos, whatever their real aspect ratio.
     */
    private final int longVideoHeight;
    private final StoriesConfig mStoriesConfig;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Screen width less 30 dp. For example 1080 px at density 3 gives 1080 − 90 = 990 px. It is
     * the width passed both to the expandable description and to each review line.
     */
    private final int etvWidth;
    private final ShareMoreUtil.CallBack mShareCallBack;
    /**
     * Rows from the first to the last visible position, inclusive. It is refreshed on every scroll
     * and by startPlayVideoTask, and selectItemToPlayVideo reads it to bound its scan of children.
     */
    private int visibleCount = 0;

    /**
     * Player last started by playVideo. selectLocalOrServerToPlayVideo compares the requested
     * player against it so it does not set the same one up again while its state is 1 or 2.
     */
    private JCVideoPlayerStories mVideoPlayer;
    /**
     * Static cap on media heights, set to the screen width by the constructor, so image and
     * short-video frames are at most square. It is shared by every instance of this adapter, and
     * the last one constructed sets the value.
     */
    public static int IMAGE_OR_VIDEO_MAX_HEIGHT;

    /** Height given to each network video's frame (by vid), reused when the video is shown again. */
    private final Map<String, Integer> mVideoHeights = new HashMap<>();

    /**
     * Uses a default StoriesConfig and no share callback.
     */
    public StoriesAdapterList(final Activity activity, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this(activity, recyclerView, layoutManager, new StoriesConfig(), null);
    }

    /**
     * Keeps the caller's config and passes no share callback.
     */
    public StoriesAdapterList(final Activity activity, RecyclerView recyclerView, LinearLayoutManager layoutManager,
                              final StoriesConfig storiesConfig) {
        this(activity, recyclerView, layoutManager, storiesConfig, null);
    }

    /**
     * Uses a default StoriesConfig but keeps the share callback for the share actions in rows and
     * long videos.
     */
    public StoriesAdapterList(final Activity activity, RecyclerView recyclerView, LinearLayoutManager layoutManager,
                              ShareMoreUtil.CallBack callBack) {
        this(activity, recyclerView, layoutManager, new StoriesConfig(), callBack);
    }

    /**
     * Returns null for any vid whose thumbnail has not yet been bound through the network branch
     * of handleVideo, including posts that are still sending.
     */
    public Integer getVideoHeight(String vid) {
        return mVideoHeights.get(vid);
    }

    /**
     * All other constructors end here. It sizes widths from the screen, sets the JZ player
     * orientations, installs the view-type mapping and layouts, and, only when a RecyclerView is
     * given, attaches the auto-play scroll listener and the detach handler.
     */
    public StoriesAdapterList(final Activity activity, RecyclerView recyclerView, LinearLayoutManager layoutManager,
                              final StoriesConfig storiesConfig, ShareMoreUtil.CallBack callBack) {
        super(null);
        this.mActivity = activity;
        this.mRecyclerView = recyclerView;
        this.mLayoutManager = layoutManager;
        this.etvWidth = SystemTool.getScreenWidth(activity) - DensityUtils.dip2px(activity, 30);
        IMAGE_OR_VIDEO_MAX_HEIGHT = SystemTool.getScreenWidth(activity);

        this.mStoriesConfig = storiesConfig;
        this.mShareCallBack = callBack;
        // Created after mStoriesConfig is assigned. It receives this adapter so the delegated
        // binders can call back into it.
        this.mStoriesConvertUtil = new StoriesConvertUtil(this, activity, storiesConfig);
        longVideoHeight = (int) (SystemTool.getScreenWidth(activity) / (16f / 9f));
        // These are static settings on JZVideoPlayer, so they apply to every JZ player in the
        // process: full screen plays in landscape, the normal view in portrait.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Order matters. Types 11 and 8 keep their own layouts on every page; then the ColumnTab
        // page forces every other item to type 7 before type 4 or 6 is examined. For example, a
        // type 4 bean becomes 6 on VideoTab and 0 elsewhere. A type 6 bean becomes 9 with an empty
        // question story id and 10 with one.
        setMultiTypeDelegate(new MultiTypeDelegate<StoriesBean>() {
            @Override
            protected int getItemType(StoriesBean storiesBean) {
                Loger.i("FindStoriesList","type ="+storiesBean.getType());
                if (storiesBean.getType() == 11) {
                    return 11;
                } else if (storiesBean.getType() == 8) {
                    return 8;
                } else if (storiesConfig.getShowPage() == StoriesConfig.ShowPage.ColumnTab) {
                    return 7;
                } else if (storiesBean.getType() == 4) {
                    if (storiesConfig.getShowPage() == StoriesConfig.ShowPage.VideoTab) {
                        return 6;
                    } else {
                        return 0;
                    }
                } else if (storiesBean.getType() == 6) {
                    if (TextUtils.isEmpty(storiesBean.getQuestionStoriesid())) {
                        return 9;
                    } else {
                        return 10;
                    }
                } else {
                    // Any other bean type falls back to the bean's own viewType unchanged, so that
                    // value has to match one of the types registered below; the recommend row that
                    // removeRecommendItem looks for uses 1.
                    return storiesBean.getViewType();
                }
            }
        });

        // Binds each view type to a layout. Types 8 and 12 have layouts here but no case in
        // convert, so this class binds nothing into those rows.
        getMultiTypeDelegate().registerItemType(0, R.layout.item_stories_list)
                .registerItemType(7, R.layout.item_stories_home_column)
                .registerItemType(1, R.layout.item_recommend)
                .registerItemType(2, R.layout.item_nearby_place)
                .registerItemType(3, R.layout.item_nearby_shop)
                .registerItemType(5, R.layout.item_ad)
                .registerItemType(8, R.layout.item_ad_mob_gen)
                .registerItemType(11, R.layout.item_ad_recommend)
                .registerItemType(9, R.layout.item_stories_question)
                .registerItemType(10, R.layout.item_stories_answer)
                .registerItemType(6, R.layout.item_stories_long_video)
                .registerItemType(12, R.layout.item_wind_waves_ad);

        // Without a RecyclerView, no auto-play or detach handling is installed, and
        // startPlayVideoTask returns at once.
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new AutoPlayScrollListener());
            mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // Only rows that contain a vpLongVideo JZ player matter here; for other rows
                    // findViewById returns null and nothing happens.
                    JZVideoPlayer jcVideoPlayer = ((JZVideoPlayer) view.findViewById(R.id.vpLongVideo));
                    if (jcVideoPlayer != null) {
                        // Acts only when the detached row's player holds the media that is
                        // currently loaded. Scrolling a long video off screen that is not playing
                        // therefore leaves other playback alone.
                        if (JZUtils.dataSourceObjectsContainsUri(jcVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                            JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                            // 2: fullscreen
                            if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                                // Releases every JZ player, stopping the video whose row left the
                                // window. A player in full screen is excluded by the check above
                                // and keeps playing.
                                JZVideoPlayer.releaseAllVideos();
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Dispatches on the view type chosen by the delegate. Only type 0 is drawn in this class; the
     * other handled types go to StoriesConvertUtil, some with the activity, config, adapter or
     * share callback they need. Types without a case get no binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, StoriesBean storiesBean) {
        int itemViewType = helper.getItemViewType();
        Loger.i("FindStoriesList","itemType="+itemViewType);
        switch (itemViewType) {
            case 5:
                mStoriesConvertUtil.convertAd(helper, storiesBean);
                break;
            case 11:
                mStoriesConvertUtil.convertAdRecommend(helper, storiesBean, this);
                break;

            case 2:
                mStoriesConvertUtil.convertNearbyPlace(helper, storiesBean);
                break;

            case 3:
                mStoriesConvertUtil.convertNearbyShop(helper, storiesBean);
                break;

            case 1:
                mStoriesConvertUtil.convertRecommend(helper, storiesBean);
                break;

            case 9:
                mStoriesConvertUtil.convertQuestion(mActivity, helper, storiesBean, mStoriesConfig);
                break;

            case 10:
                mStoriesConvertUtil.convertAnswer(mActivity, helper, storiesBean, mStoriesConfig);
                break;
            case 6:
                mStoriesConvertUtil.convertLongVideo(mActivity, this, helper, storiesBean, mStoriesConfig, mShareCallBack);
                break;

            case 7:
                mStoriesConvertUtil.convertHomeColumn(helper, storiesBean);
                break;

            case 0:
                convertStories(helper, storiesBean);
                break;

        }
    }


    /**
     * Fills a type 0 row in a fixed order: preview covers, editor badge, upload progress, avatar,
     * name and badges, the media block for the content type, follow button, promotion strip,
     * description, like/review/share, latest comments, then time and location. A single
     * StoriesClickListener, built per bind, is attached to every clickable part.
     */
    private void convertStories(BaseViewHolder helper, StoriesBean storiesBean) {

        // Nothing is bound once the activity is destroyed; the row keeps whatever it showed
        // before.
        if (mActivity.isDestroyed()) {
            return;
        }

        StoriesClickListener clickListener = new StoriesClickListener(mActivity, this, helper, storiesBean,
                mStoriesConfig,mShareCallBack);
        // In preview mode, header and footer covers lie over the row. The else branch has to hide
        // them again because rows are recycled between items.
        if(mStoriesConfig.isPreview()){
            helper.setVisible(R.id.flHeaderCover,true).setVisible(R.id.flFooterCover,true);
        }else{
            helper.setVisible(R.id.flHeaderCover,false).setVisible(R.id.flFooterCover,false);
        }
        StoriesBean.ShopInfoBean shopInfo = storiesBean.getShopInfo();
        boolean isShop = shopInfo != null;
        // Ownership compares shop numbers for shop posts and user numbers otherwise. For example,
        // a post by shop 42 counts as the viewer's own only when the selected shop is 42, whatever
        // the user numbers are.
        boolean isOwn = isShop ? shopInfo.getShopno() == MyPreferences.getSelectedShopNo() : storiesBean.getUserno() == MyPreferences.getUserNo();

        ExpandableTextView tvDescription = helper.getView(R.id.tvDescription);

        //编辑精选和推荐
        boolean editor = MyPreferences.isEditor();
        TextView tvEditorStatus = helper.getView(R.id.tvEditorStatus);
        // The badge appears only for editors. When a story is both recommended and top, the top
        // text and green background overwrite the recommended ones, because that check runs
        // second.
        if (editor) {
            if (storiesBean.getRecommended() == 1 || storiesBean.getIsTop() == 1) {
                tvEditorStatus.setVisibility(View.VISIBLE);
                if (storiesBean.getRecommended() == 1) {
                    tvEditorStatus.setText(tvEditorStatus.getContext().getString(R.string.TopicsHome_PostDetail_Recommend));
                    tvEditorStatus.setBackgroundResource(R.drawable.found_gofishing_pink);
                }
                if (storiesBean.getIsTop() == 1) {
                    tvEditorStatus.setText(tvEditorStatus.getContext().getString(R.string.TopicsHome_Selected_selected));
                    tvEditorStatus.setBackgroundResource( R.drawable.found_gofishing_green);
                }
            } else {
                tvEditorStatus.setVisibility(View.GONE);
            }
        } else {
            tvEditorStatus.setVisibility(View.GONE);
        }

        boolean sending = storiesBean.isSending();
        // The sending overlay shows only for a post still sending on the HomeSubscribeTab page; on
        // every other page, and for sent posts, it is hidden.
        if (isShowProgress(sending)) {
            helper.setVisible(R.id.rlSending, true);
            int sendingStatus = storiesBean.getSendingStatus();
            // Statuses 1 and 2 show a progress line, and 4 shows retry and delete. Any other
            // status leaves the child views in whatever state the recycled row had.
            switch (sendingStatus) {
                case 1: // compressing
                case 2: // uploading
                    helper.setVisible(R.id.tvSendingProgress, true).setVisible(R.id.rlSendFail, false);
                    // Formats with Locale.ENGLISH, so the number renders the same in every locale.
                    // For example, status 2 at progress 45 fills the upload template with 45, and
                    // status 1 fills the compressing template.
                    String progress = String.valueOf(storiesBean.getSendingProgress());
                    String progressTxt;
                    if (sendingStatus == 2) {
                        progressTxt = String.format(Locale.ENGLISH,
                                mContext.getString(R.string.public_SysTip_UploadB),progress);
                    } else {
                        progressTxt = String.format(Locale.ENGLISH,
                                mContext.getString(R.string.public_General_Compressing),progress);
                    }
                    helper.setText(R.id.tvSendingProgress, progressTxt);
                    break;

                case 4: // failed
                    helper.setVisible(R.id.tvSendingProgress, false).setVisible(R.id.rlSendFail, true);
                    // Retry and delete both go to the shared click listener built for this bind.
                    helper.getView(R.id.llPostAgain).setOnClickListener(clickListener);
                    helper.getView(R.id.rlDelete).setOnClickListener(clickListener);
                    break;
            }
        } else {
            helper.setVisible(R.id.rlSending, false);
        }

        //头像
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        // Stays empty when the shop logo or the user avatar is blank, and is passed to Glide as
        // is.
        String userIcon = "";
        // The avatar is 35 dp; this pixel size goes into the resize part of the image URL.
        int dip2px = DensityUtils.dip2px(mContext, 35);
        if (shopInfo != null) {
            if (!TextUtils.isEmpty(shopInfo.getLogo())) {
                // Relative paths gain the image host prefix. The query is started with ? or
                // continued with &, then an x-oss-process=image chain asks for a square fill of
                // the avatar size and webp. For example, logo a/b.jpg at 105 px becomes host +
                // a/b.jpg?x-oss-process=image/resize,m_fill,w_105,h_105/format,webp.
                userIcon = (shopInfo.getLogo().trim().contains("http") ? "" : "http://img.example/")
                        + shopInfo.getLogo().trim() + (shopInfo.getLogo().contains("?") ? "&" : "?") + "x-oss-process" + "=" + "image";
                if (dip2px > 0 && dip2px > 0) {
                    userIcon += "/resize,m_fill,w_" + dip2px + ",h_" + dip2px;
                } else if (dip2px > 0) {
                    userIcon += "/resize,w_" + dip2px;
                } else if (dip2px > 0) {
                    userIcon += "/resize,h_" + dip2px;
                }
                userIcon += "/format,webp";
            }
        } else {
            // User posts build the same kind of URL from the avatar field instead of the shop
            // logo.
            if (!TextUtils.isEmpty(storiesBean.getAvatar())) {
                userIcon = (storiesBean.getAvatar().trim().contains("http") ? "" : "http://img.example/")
                        + storiesBean.getAvatar().trim() + (storiesBean.getAvatar().contains("?") ? "&" : "?") + "x-oss-process" + "=" + "image";

                if (dip2px > 0 && dip2px > 0) {
                    userIcon += "/resize,m_fill,w_" + dip2px + ",h_" + dip2px;
                } else if (dip2px > 0) {
                    userIcon += "/resize,w_" + dip2px;
                } else if (dip2px > 0) {
                    userIcon += "/resize,h_" + dip2px;
                }
                userIcon += "/format,webp";
            }

        }

        // Waits up to 30 seconds and shows default_account both while loading and on failure.
        Glide.with(ivAvatar).load(userIcon)
                .timeout(30 * 1000)
                .placeholder(R.drawable.default_account)
                .error(R.drawable.default_account)
                .into(ivAvatar);
        helper.getView(R.id.rlAvatar).setOnClickListener(clickListener);
        //vip标志
        ImageView ivVip = helper.getView(R.id.ivVip);
        // Shops never show the VIP mark; for users, Utility.showVip decides from the avatar
        // string.
        if (isShop) {
            ivVip.setVisibility(View.GONE);
        } else {
            Utility.showVip(ivVip, storiesBean.getAvatar());
        }
        //用户名
        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText(isShop ? shopInfo.getName() : storiesBean.getNickname());
        tvName.setOnClickListener(clickListener);

        //认证
        ImageView ivAuth = helper.getView(R.id.ivAuth);
        if (isShop) {
            ivAuth.setVisibility(View.VISIBLE);

            // Shop status 1 shows the authenticated icon; any other status shows the
            // not-authenticated one.
            if (shopInfo.getStatus() == 1) {
                ivAuth.setImageResource(R.drawable.center_authentication);
            } else {
                ivAuth.setImageResource(R.drawable.center_not_authentication);
            }
        } else {
            ivAuth.setVisibility(View.GONE);
        }


        MyInformation.DataBean.AuthenticateInfoBean authenticateInfoBean = null;

        // The authentication info comes from the poster, and it stays null when the bean has no
        // poster.
        StoriesBean.StoriesPosterBean storiesPoster = storiesBean.getStoriesPoster();
        if (!(storiesBean.getStoriesPoster() == null) && storiesPoster != null) {
            authenticateInfoBean = storiesPoster.getAuthenticateInfo();
        }


        // Labels and the daren badge are reset first because recycled rows may still carry them
        // from a previous item, and handleAuthenticateInfo only ever turns the badge on.
        LinearLayout llLabels = helper.getView(R.id.llLabels);
        llLabels.setVisibility(View.GONE);
        llLabels.removeAllViews();
        View tvDaren = helper.getView(R.id.llDaren);
        tvDaren.setVisibility(View.GONE);
        // Promoted stories (isExtend 1) get a small blue promote label built in code; both
        // branches then apply the authentication badge the same way.
        if (storiesBean.getIsExtend() == 1) {
            llLabels.setVisibility(View.VISIBLE);
            llLabels.removeAllViews();

            // A new view is created on every bind; removeAllViews above keeps recycled rows from
            // stacking labels.
            TextView promoteView = new TextView(mContext);
            promoteView.setText(mContext.getString(R.string.Mine_Main_Promote));
            promoteView.setTextColor(mActivity.getResources().getColor(R.color.public_blue));
            promoteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            promoteView.setBackgroundResource(R.drawable.rect_blue_stroke_bg);
            llLabels.addView(promoteView);

            handleAuthenticateInfo(authenticateInfoBean,tvDaren);

        } else {
            handleAuthenticateInfo(authenticateInfoBean,tvDaren);
        }

        //content

        switch (storiesBean.getType()) {
            // Each content type shows one of the five media containers and then fills counts.
            // Types 1 and 4 share handleVideo, which tells them apart itself, and types 2 and 3
            // share handleImage. Unknown types hide all five containers and skip handleCount.
            case 0: //图文
                handleArticles(helper, storiesBean, clickListener);
                handleCount(storiesBean, helper, clickListener);
                break;

            case 1: //视频
                handleVideo(helper, storiesBean, clickListener);
                handleCount(storiesBean, helper, clickListener);
                break;

            case 2:  //图片+文字（一组大图）
            case 3:     //图文（2张小图）
                handleImage(helper, storiesBean);
                handleCount(storiesBean, helper, clickListener);
                break;

            case 4: //长视频
                handleVideo(helper, storiesBean, clickListener);
                handleCount(storiesBean, helper, clickListener);
                break;

            case 5: //二手
                handleSecondHand(helper, storiesBean, clickListener);
                handleCount(storiesBean, helper, clickListener);
                break;

            case 10: //杂志
                handleMagazine(helper, storiesBean, clickListener);
                handleCount(storiesBean, helper, clickListener);
                break;

            default:
                helper.setVisible(R.id.rlArticle, false)
                        .setVisible(R.id.rlVideo, false)
                        .setVisible(R.id.rlImage, false)
                        .setVisible(R.id.rlSecondHand, false)
                        .setVisible(R.id.rlMagzine, false);

        }


        TextView tvSubscribe = helper.getView(R.id.tvSubscribe);
        // The follow button shows only when the config allows it and the row is not the viewer's
        // own. Shop posts read the shop subscription flag, other posts the user flag, and
        // subscribed rows turn gray.
        if(mStoriesConfig.isShowSubscribe()){ //关注
            helper.setVisible(R.id.tvSubscribe, !isOwn);
            tvSubscribe.setOnClickListener(clickListener);
            boolean subscribed = storiesBean.getShopInfo() != null ? storiesBean.getSubscribedShop() == 1 : storiesBean.getSubscribed() == 1;
            if (subscribed) {
                tvSubscribe.setText(tvSubscribe.getContext().getString( R.string.Mine_Fans_AlreadyConcerned));
                tvSubscribe.setTextColor(mContext.getResources().getColor(R.color.subscribe_gray));
            } else {
                tvSubscribe.setText(tvSubscribe.getContext().getString( R.string.Mine_Focus_Concern));
                tvSubscribe.setTextColor(mContext.getResources().getColor(R.color.public_blue));
            }
        }else{
            tvSubscribe.setVisibility(View.GONE);
        }


        //不感兴趣
        helper.getView(R.id.rlOmit).setOnClickListener(clickListener);

        RelativeLayout rlGeneralize = helper.getView(R.id.rlGeneralize);
        TextView tvGeneralizeText = helper.getView(R.id.tvGeneralizeText);
        TextView tvGeneralizeButton = helper.getView(R.id.tvGeneralizeButton);
        ImageView ivGeneralizeArrow = helper.getView(R.id.ivGeneralizeArrow);

        // Preview always shows the promotion text from the bean's button name with an arrow. Own
        // posts show the view-analysis text with a button. For others' promoted posts the strip
        // shows only when the extend info has a link, a target user or a target shop. Every other
        // case hides it.
        if(mStoriesConfig.isPreview()){//预览模式
            rlGeneralize.setVisibility(View.VISIBLE);
            tvGeneralizeText.setText(GeneralizeTextData.getInstance().getTextByKey(storiesBean.getBtnName()));
            tvGeneralizeButton.setVisibility(View.GONE);
            ivGeneralizeArrow.setVisibility(View.VISIBLE);
        }else if(isOwn){ //查看数据模式
            rlGeneralize.setVisibility(View.VISIBLE);
            rlGeneralize.setOnClickListener(clickListener);
            tvGeneralizeText.setText(mContext.getString(R.string.Promote_Homepage_ViewAnalysis));
            tvGeneralizeButton.setVisibility(View.VISIBLE);
            ivGeneralizeArrow.setVisibility(View.GONE);
            tvGeneralizeButton.setOnClickListener(clickListener);
        }else if(storiesBean.getIsExtend() == 1) {//不是所有者且开启推广
            StoriesBean.ExtendInfoBean extendInfo = storiesBean.getExtendInfo();
            if (extendInfo != null && (!StringUtils.isStringNull(extendInfo.getHref())
                    || extendInfo.getExtendUserno() != null || extendInfo.getExtendShopno() != null)) {
                rlGeneralize.setVisibility(View.VISIBLE);
                rlGeneralize.setOnClickListener(clickListener);
                tvGeneralizeText.setText(GeneralizeTextData.getInstance().getTextByKey(extendInfo.getBtnName()));
                tvGeneralizeButton.setVisibility(View.GONE);
                ivGeneralizeArrow.setVisibility(View.VISIBLE);
            }else{
                rlGeneralize.setVisibility(View.GONE);
            }
        }else{//不是所有者没有开启推广
            rlGeneralize.setVisibility(View.GONE);
        }

        // The same name shown in the header; it is put in front of the description so the text
        // starts with the poster's name.
        final String nickName = isShop ? shopInfo.getName() : storiesBean.getNickname();
        tvDescription.setVisibility(View.VISIBLE);
        // Userno, nickname, tags and relation users are handed to the view before its text is set,
        // on every bind, even when the description ends up hidden.
        tvDescription.setUserno(storiesBean.getUserno());

        tvDescription.setNickname(nickName);
        tvDescription.setTags(storiesBean.getTags());
        tvDescription.setRelationUsers(storiesBean.getRelationUsers());

        String content = StoriesUtils.getDescription(storiesBean);
        if (!StringUtils.isStringNull(content)) {
            // For example, nickname Ann and content "Big carp" give "Ann Big carp".
            final String contentStr = nickName + " " + content;
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(contentStr);
            tvDescription.setExpandListener(v -> clickListener.reviewClick(storiesBean));
            // On the HomeRecommend page without an access token, a tag tap opens login. Otherwise,
            // when ClickUtil.isFastClick allows it, a user tag opens CenterAct with the tag text
            // as id (plus ShopNo for shop posts), and any other tag opens QueryTagsAct with the
            // text as both name and fishlatin.
            tvDescription.setOnTagClickListener((text, isUserTag) -> {
                String accessToken = MyPreferences.getAccessToken();
                if (mStoriesConfig.getShowPage() == StoriesConfig.ShowPage.HomeRecommend && TextUtils.isEmpty(accessToken)) {
                    LoginHomeActivity.start(tvDescription.getContext());
                } else {
                    if (ClickUtil.isFastClick()) {
                        final Intent intent;
                        Bundle bundle = new Bundle();
                        if (isUserTag) {
                            intent = new Intent(mActivity, CenterAct.class);
                            bundle.putString("id", text);
                            if (shopInfo != null) {
                                bundle.putLong("ShopNo", storiesBean.getShopInfo().getShopno());
                            }
                        } else {
                            intent = new Intent(mActivity, QueryTagsAct.class);
                            bundle.putString("name", text);
                            bundle.putString("fishlatin", text);
                        }
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                }
            });
            tvDescription.setOnClickListener(v -> clickListener.reviewClick(storiesBean));
            // Called last, after the text and listeners are set, with the same etvWidth that the
            // review lines use.
            tvDescription.updateForRecyclerView(contentStr, etvWidth, 0);
        } else {
            tvDescription.setVisibility(View.GONE);
        }

        //赞
        final int isZaned = storiesBean.getIsZaned();
        ImageView ivLike = helper.getView(R.id.ivLike);
        // isZaned 0 shows the unliked icon; any other value shows the liked one.
        ivLike.setImageResource(isZaned == 0 ? R.drawable.public_unlike : R.drawable.public_like);
        ivLike.setOnClickListener(clickListener);

        //评论
        ImageView ivReview = helper.getView(R.id.ivReview);
        ivReview.setOnClickListener(clickListener);

        //分享
        ImageView ivShare = helper.getView(R.id.ivShare);
        ivShare.setOnClickListener(clickListener);

        ReviewTextView tvComment1 = helper.getView(R.id.tvComment1);
        ReviewTextView tvComment2 = helper.getView(R.id.tvComment2);

        // The comment area follows reviewCount, not the list size. 0 hides the count and both
        // lines, 1 shows the count and the first line, and 2 or more shows both lines. setGone
        // takes a visible flag, so false hides. For example, a count of 7 with two reviews fills
        // both lines and the count text formatted from 7.
        int reviewCount = storiesBean.getReviewCount();
        String countStr = String.format(mContext.getString(R.string.Home_Homepage_CommentNumber),
                StringUtils.getFormatCount(reviewCount));
        if (reviewCount == 0) {
            helper.setGone(R.id.tvCommentCount, false)
                    .setGone(R.id.tvComment1, false)
                    .setGone(R.id.tvComment2, false);
        } else if (reviewCount == 1) {
            helper.setText(R.id.tvCommentCount, countStr)
                    .setGone(R.id.tvCommentCount, true)
                    .setGone(R.id.tvComment1, true)
                    .setGone(R.id.tvComment2, false);
            // With a count of 1 but an empty review list, the first line is made visible without
            // new text.
            List<StoriesBean.ReviewsBean> reviews = storiesBean.getReviews();
            if (reviews != null && !reviews.isEmpty()) {
                StoriesBean.ReviewsBean reviewsBean = reviews.get(0);
                RelationStringUtil.getInstance().setReviewString(mActivity,tvComment1, reviewsBean,
                        etvWidth, mStoriesConfig);
            }
        } else {
            helper.setText(R.id.tvCommentCount, countStr)
                    .setGone(R.id.tvCommentCount, true)
                    .setGone(R.id.tvComment1, true)
                    .setGone(R.id.tvComment2, true);

            List<StoriesBean.ReviewsBean> reviews = storiesBean.getReviews();
            if (reviews != null && !reviews.isEmpty()) {
                StoriesBean.ReviewsBean reviewsBean = reviews.get(0);
                RelationStringUtil.getInstance().setReviewString(mActivity,tvComment1, reviewsBean,
                        etvWidth, mStoriesConfig);
                // The second line is filled only when at least two reviews were delivered.
                if (reviews.size() > 1) {
                    StoriesBean.ReviewsBean reviewsBean2 = reviews.get(1);
                    RelationStringUtil.getInstance().setReviewString(mActivity,tvComment2, reviewsBean2,
                            etvWidth, mStoriesConfig);
                }
            }
        }


        // The count and both review lines open the review screen. Each expand listener re-reads
        // the review list, so a line with no matching review does nothing.
        helper.getView(R.id.tvCommentCount).setOnClickListener(v -> clickListener.reviewClick(storiesBean));
        tvComment1.setExpandListener(v -> {
            List<StoriesBean.ReviewsBean> reviews = storiesBean.getReviews();
            if (reviews != null && !reviews.isEmpty()) {
                clickListener.reviewClick(storiesBean);
            }
        });
        tvComment2.setExpandListener(v -> {
            List<StoriesBean.ReviewsBean> reviews = storiesBean.getReviews();
            if (reviews != null && reviews.size() > 1) {
                clickListener.reviewClick(storiesBean);
            }
        });

        //时间和地址

        helper.setVisible(R.id.tvTimeLocaiton, true);
        TextView tvTimeLocaiton = helper.getView(R.id.tvTimeLocaiton);
        // Starts with the relative creation time. The address and the city from the HASC code are
        // appended, each after a " · " separator, only when isShowAddress is 1 and the value is
        // non-blank, giving "time · address · city".
        SpannableStringBuilder timeLocation = new SpannableStringBuilder();
        //时间
        String address = storiesBean.getAddress();
        String time = RelativeDateFormat.format(mContext, storiesBean.getCreatetime());
        timeLocation.append(time);

        if (storiesBean.getIsShowAddress() == 1) {

            if (!StringUtils.isStringNull(address)) {
                timeLocation.append(" · ");
                timeLocation.append(address);
            }

            String hasCode = storiesBean.getHasc();
            if (!StringUtils.isStringNull(hasCode)) {
                // hascToCity may yield a blank name after trimming, and the second check drops it.
                hasCode = HascUtil.hascToCity(hasCode).trim();  //城市名
                if (!StringUtils.isStringNull(hasCode)) {
                    timeLocation.append(" · ");
                    timeLocation.append(hasCode);
                }
            }
        }

        tvTimeLocaiton.setText(timeLocation);
    }

    /**
     * Only ever makes the badge visible, for caStatus 2; callers hide it beforehand.
     */
    private void handleAuthenticateInfo(MyInformation.DataBean.AuthenticateInfoBean authenticateInfoBean,View tvDaren) {
        if (authenticateInfoBean != null && authenticateInfoBean.getCaStatus() == 2) {
            tvDaren.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only for a post still sending on the HomeSubscribeTab page. The media handlers use it
     * to choose local-file paths and size readers over server URLs.
     */
    private boolean isShowProgress(boolean sending) {
        return sending && mStoriesConfig.getShowPage() == StoriesConfig.ShowPage.HomeSubscribeTab;
    }

    /**
     * 浏览数和赞
     */
    private void handleCount(StoriesBean storiesBean, BaseViewHolder helper, StoriesClickListener clickListener) {
        // Image, article, second-hand and magazine posts show browse counts. Types 1 and 4 show
        // play counts from the video, or 0 when the bean has no video.
        TextView tvCount = helper.getView(R.id.tvCount);
        LinearLayout llZan = helper.getView(R.id.llZan);
        PileLayout plZanImages = helper.getView(R.id.plZanImages);
        TextView tvZanCount = helper.getView(R.id.tvZanCount);
        switch (storiesBean.getType()) {
            case 2: //图片+文字（一组大图）
            case 3:     //图文（2张小图）
            case 5: //二手
            case 10: //杂志
            case 0: //图文
                String strCount = String.format(mContext.getString(R.string.Home_General_Browse),
                        StringUtils.getFormatCount(storiesBean.getViewCount()));
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(strCount);


                break;
            case 1: //视频
                StoriesBean.VideosBean videos = storiesBean.getVideos();
                int viewCount = videos != null ? videos.getViewCount() : 0;
                tvCount.setText(String.format(mContext.getString(R.string.Home_Homepage_PlayNum),
                        StringUtils.getFormatCount(viewCount)));
                break;

            case 4: //长视频
                videos = storiesBean.getVideos();
                viewCount = videos != null ? videos.getViewCount() : 0;
                tvCount.setText(String.format(mContext.getString(R.string.Home_Homepage_PlayNum),
                        StringUtils.getFormatCount(viewCount)));
                break;

        }

        int zanCount = storiesBean.getZanCount();
        // Up to 5 likes use the short like template and more use the people-like template; for
        // example, 3 and 12 likes pick different strings. The pile is cleared, then refilled with
        // one avatar view per non-blank avatar of the recent likers.
        if (zanCount > 0) {
            llZan.setVisibility(View.VISIBLE);
            plZanImages.removeAllViews();
            String zanStr;
            if (zanCount <= 5) {
                zanStr = String.format(tvZanCount.getContext().getString(R.string.public_General_Like), StringUtils.getFormatCount(zanCount));
            } else {
                zanStr = String.format(tvZanCount.getContext().getString( R.string.Home_Settings_PeopleLike),
                        StringUtils.getFormatCount(zanCount));
            }
            tvZanCount.setText(zanStr);

            List<StoriesBean.LastZanUserBean> lastZanUserArr = storiesBean.getLastZanUserArr();
            if (lastZanUserArr == null || lastZanUserArr.isEmpty()) {
                plZanImages.removeAllViews();
            } else {
                for (int i = 0; i < lastZanUserArr.size(); i++) {
                    String avatar = lastZanUserArr.get(i).getAvatar();
                    if (!StringUtils.isStringNull(avatar)) {
                        plZanImages.addView(StoriesUtils.getPileAvatarView(avatar));
                    }
                }
            }

        } else {
            plZanImages.removeAllViews();
            llZan.setVisibility(View.GONE);
        }

        tvCount.setOnClickListener(clickListener);
        llZan.setOnClickListener(clickListener);
    }

    /**
     * 文章
     */
    private void handleArticles(BaseViewHolder helper, StoriesBean storiesBean, StoriesClickListener clickListener) {
        helper.setVisible(R.id.rlArticle, true)
                .setGone(R.id.rlVideo, false)
                .setGone(R.id.rlImage, false)
                .setGone(R.id.rlMagzine, false)
                .setGone(R.id.rlSecondHand, false);
        RelativeLayout rl = helper.getView(R.id.rlArticle);
        ImageView ivImage = helper.getView(R.id.ivArticleCover);
        TextView tvTitle = helper.getView(R.id.tvArticleTitle);
        rl.setOnClickListener(clickListener);

        int width = mRecyclerView.getWidth();
        float whRatio = 1.0f * 16f / 9f;

        int longVideoHeight = (int) (width / whRatio);
        rl.getLayoutParams().height = longVideoHeight;

        String ivUrl = storiesBean.getCover();

        if (!StringUtils.isStringNull(ivUrl)) {

            // Sending posts load the cover path as is; server covers go through
            // ImageSizeUtil.getImageUrl first.
            if (isShowProgress(storiesBean.isSending())) {
                Glide.with(ivImage)
                        .load(ivUrl)
                        .timeout(30 * 1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivImage);
            } else {
                Glide.with(ivImage)
                        .load(ImageSizeUtil.getImageUrl(ivUrl))
                        .timeout(30 * 1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivImage);
            }

        } else {
            // Without a cover, the no-picture drawable is loaded directly.
            Glide.with(ivImage)
                    .load(R.drawable.picture_no)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImage);
        }
        String title = storiesBean.getTitle();
        // A blank title hides the title view rather than leaving the text from a recycled row.
        if (!StringUtils.isStringNull(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 视频
     */
    private void handleVideo(BaseViewHolder helper, StoriesBean storiesBean, StoriesClickListener clickListener) {
        helper.setGone(R.id.rlArticle, false)
                .setGone(R.id.rlImage, false)
                .setVisible(R.id.rlVideo, true)
                .setGone(R.id.rlMagzine, false)
                .setGone(R.id.rlSecondHand, false);
        RelativeLayout rlVideo = helper.getView(R.id.rlVideo);
        ImageView ivVideoImage = helper.getView(R.id.ivVideoImage);
        LinearLayout llLongVideoInfo = helper.getView(R.id.llLongVideoInfo);
        TextView tvLongVideoTitle = helper.getView(R.id.tvLongVideoTitle);
        TextView tvLongVideoLength = helper.getView(R.id.tvLongVideoLength);


        rlVideo.setOnClickListener(clickListener);

        StoriesBean.VideosBean videos = storiesBean.getVideos();
        if (storiesBean.getType() == 4) {   //长视频
            ivVideoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String title = storiesBean.getTitle();
            if (!StringUtils.isStringNull(title)) {
                tvLongVideoTitle.setVisibility(View.VISIBLE);
                llLongVideoInfo.setVisibility(View.VISIBLE);
                tvLongVideoTitle.setText(title);
            } else {
                tvLongVideoTitle.setVisibility(View.GONE);
                llLongVideoInfo.setVisibility(View.GONE);
            }

            // Duration shows only when video data exists; StringUtils.getVideoLength formats it.
            if (videos != null) {
                tvLongVideoLength.setVisibility(View.VISIBLE);
                tvLongVideoLength.setText(StringUtils.getVideoLength(videos.getDuration()));
            } else {
                tvLongVideoLength.setVisibility(View.GONE);
            }
        } else {
            ivVideoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tvLongVideoTitle.setVisibility(View.GONE);
            llLongVideoInfo.setVisibility(View.GONE);
            tvLongVideoLength.setVisibility(View.GONE);
        }


        ViewGroup.LayoutParams layoutParams = ivVideoImage.getLayoutParams();

        // Resets to the placeholder first, so a recycled row does not show the previous item's
        // thumbnail while the new one loads.
        Glide.with(ivVideoImage)
                .load(R.drawable.picture_no)
                .timeout(30 * 1000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(ivVideoImage);
        if (videos != null) {

            // A post still sending reads the thumbnail and size from the local media file; all
            // others use the server thumb.
            if (isShowProgress(storiesBean.isSending())) {

                //本地视频
                String liveFilePath = videos.getLocalMedia().getPath();
                if (!StringUtils.isStringNull(liveFilePath)) {
                    Loger.i(TAG, "path : " + liveFilePath);

                    Glide.with(ivVideoImage)
                            .load(liveFilePath)
                            .timeout(30 * 1000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(ivVideoImage);

                    if (storiesBean.getType() == 4) {
                        layoutParams.height = longVideoHeight;
                    } else {
                        // Example: a 720x1280 frame has a ratio of 0.5625, so at a width of 1080
                        // the height would be 1920, which the cap cuts to 1080.
                        int[] ivSize = BitmapUtil.getImageWidthHeight(liveFilePath);
                        float w_h_ratio = ivSize[0] * 1.0f / ivSize[1];
                        int longVideoHeight = (int) (mRecyclerView.getWidth() / w_h_ratio);
                        Loger.i(TAG, "path longVideoHeight : " + longVideoHeight);
                        layoutParams.height = Math.min(longVideoHeight, IMAGE_OR_VIDEO_MAX_HEIGHT);
                    }

                }
            } else {

                //网络视频
                String thumb = videos.getThumb();
                if (!StringUtils.isStringNull(thumb)) {
                    Loger.i(TAG, "thumb : " + thumb);

                    String thumbNew;
                    if (TextUtils.isEmpty(thumb)) {
                        thumbNew = "";
                    } else {
                        // Uses the same URL pattern as the avatars, resized to Global.screenWidth
                        // when it is known (for example /resize,w_1080), then webp.
                        thumbNew = (thumb.trim().contains("http") ? "" : "http://img.example/")
                                + thumb.trim() + (thumb.contains("?") ? "&" : "?") + "x-oss-process" + "=" + "image";

                        if (Global.screenWidth > 0) {
                            String w = "/resize,w_" + Global.screenWidth;
                            thumbNew += w;
                        }

                        thumbNew += "/format,webp";
                    }

                    Glide.with(ivVideoImage)
                            .load(thumbNew)
                            .timeout(30 * 1000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(ivVideoImage);

                    if (storiesBean.getType() == 4) {
                        layoutParams.height = longVideoHeight;
                    } else {
                        // Dimensions are read from the original thumb string, not from the
                        // rewritten URL.
                        int[] ivSize = ImageSizeUtil.getOriginalDimensions(thumb);
                        float w_h_ratio = ivSize[0] * 1.0f / ivSize[1];
                        int longVideoHeight = (int) (mRecyclerView.getWidth() / w_h_ratio);
                        Loger.i(TAG, "thumb longVideoHeight : " + longVideoHeight);
                        layoutParams.height = Math.min(longVideoHeight, IMAGE_OR_VIDEO_MAX_HEIGHT);
                    }
                    // Records the height per vid, including the fixed long-video height, so
                    // getVideoHeight can return it later.
                    mVideoHeights.put(String.valueOf(videos.getVid()), layoutParams.height);
                }
            }

            // Reassigning the params makes the view request a new layout with the new height.
            ivVideoImage.setLayoutParams(layoutParams);
        } else {
            // Without video data, every JZ player is released.
            JZVideoPlayer.releaseAllVideos();
            Loger.i(TAG, "video == null");
        }
    }

    /**
     * 图片
     */
    private void handleImage(final BaseViewHolder helper, final StoriesBean storiesBean) {

        helper.setGone(R.id.rlArticle, false)
                .setGone(R.id.rlVideo, false)
                .setVisible(R.id.rlImage, true)
                .setGone(R.id.rlMagzine, false)
                .setGone(R.id.rlSecondHand, false);

        final TextView tvImagesIndex = helper.getView(R.id.tvImagesIndex);
        FrameLayout flCatchesFish = helper.getView(R.id.flCatchesFish);
        TextView tvCatchesFish = helper.getView(R.id.tvCatchesFish);

        List<StoriesBean.CatchrecordBean> catchrecords = storiesBean.getCatchrecords();

        // One name is shown alone, two and three use their templates, and more than three use the
        // first three plus the total. For example, five records give the first three names and 5.
        // Each name prefers the custom name and otherwise comes from getFishName.
        if (catchrecords != null && !catchrecords.isEmpty()) {

            flCatchesFish.setVisibility(View.VISIBLE);

            if (catchrecords.size() == 1) {   //1个
                StoriesBean.CatchrecordBean catchrecordBean = catchrecords.get(0);

                String fishName = "";
                if (!TextUtils.isEmpty(catchrecordBean.getCustomFishName())) {
                    fishName = catchrecordBean.getCustomFishName();
                    tvCatchesFish.setText(fishName);
                } else {
                    fishName = getFishName(catchrecordBean);
                }
                tvCatchesFish.setText(fishName);
            } else if (catchrecords.size() == 2) {
                StoriesBean.CatchrecordBean catchrecordBean1 = catchrecords.get(0);
                String fishName1;
                if (!TextUtils.isEmpty(catchrecordBean1.getCustomFishName())) {
                    fishName1 = catchrecordBean1.getCustomFishName();
                } else {
                    fishName1 = getFishName(catchrecordBean1);
                }

                StoriesBean.CatchrecordBean catchrecordBean2 = catchrecords.get(1);
                String fishName2;
                if (!TextUtils.isEmpty(catchrecordBean2.getCustomFishName())) {
                    fishName2 = catchrecordBean2.getCustomFishName();
                } else {
                    fishName2 = getFishName(catchrecordBean2);
                }

                tvCatchesFish.setText(String.format(mContext.getString(R.string.Home_General_OneAndTwo),
                        fishName1, fishName2));

            } else if (catchrecords.size() == 3) {

                StoriesBean.CatchrecordBean catchrecordBean1 = catchrecords.get(0);
                String fishName1;
                if (!TextUtils.isEmpty(catchrecordBean1.getCustomFishName())) {
                    fishName1 = catchrecordBean1.getCustomFishName();
                } else {
                    fishName1 = getFishName(catchrecordBean1);
                }

                StoriesBean.CatchrecordBean catchrecordBean2 = catchrecords.get(1);
                String fishName2;
                if (!TextUtils.isEmpty(catchrecordBean2.getCustomFishName())) {
                    fishName2 = catchrecordBean2.getCustomFishName();
                } else {
                    fishName2 = getFishName(catchrecordBean2);
                }

                StoriesBean.CatchrecordBean catchrecordBean3 = catchrecords.get(2);
                String fishName3;
                if (!TextUtils.isEmpty(catchrecordBean3.getCustomFishName())) {
                    fishName3 = catchrecordBean3.getCustomFishName();
                } else {
                    fishName3 = getFishName(catchrecordBean3);
                }

                tvCatchesFish.setText(String.format(mContext.getString(R.string.Home_General_THREE),
                        fishName1, fishName2, fishName3));

            } else {    //> 3个
                StoriesBean.CatchrecordBean catchrecordBean1 = catchrecords.get(0);
                String fishName1;
                if (!TextUtils.isEmpty(catchrecordBean1.getCustomFishName())) {
                    fishName1 = catchrecordBean1.getCustomFishName();
                } else {
                    fishName1 = getFishName(catchrecordBean1);
                }

                StoriesBean.CatchrecordBean catchrecordBean2 = catchrecords.get(1);
                String fishName2;
                if (!TextUtils.isEmpty(catchrecordBean2.getCustomFishName())) {
                    fishName2 = catchrecordBean2.getCustomFishName();
                } else {
                    fishName2 = getFishName(catchrecordBean2);
                }

                StoriesBean.CatchrecordBean catchrecordBean3 = catchrecords.get(2);
                String fishName3;
                if (!TextUtils.isEmpty(catchrecordBean3.getCustomFishName())) {
                    fishName3 = catchrecordBean3.getCustomFishName();
                } else {
                    fishName3 = getFishName(catchrecordBean3);
                }
                tvCatchesFish.setText(String.format(mContext.getString(R.string.Home_General_THREEetc),
                        fishName1, fishName2, fishName3, String.valueOf(catchrecords.size())));
            }
        } else {
            flCatchesFish.setVisibility(View.GONE);
        }

        final List<String> urls = storiesBean.getImages();

        if (urls != null && !urls.isEmpty()) {


            final ViewPager vpImages = helper.getView(R.id.vpImages);

            ViewGroup.LayoutParams layoutParams = vpImages.getLayoutParams();

            int ivSize[];
            // Sending posts read the local file size of the first image; others ask ImageSizeUtil
            // for the original dimensions of its URL.
            if (isShowProgress(storiesBean.isSending())) {
                ivSize = BitmapUtils.getBitmapFileWh(urls.get(0));
            } else {
                ivSize = ImageSizeUtil.getOriginalDimensions(urls.get(0));
            }
            float w_h_ratio = ivSize[0] * 1.0f / ivSize[1];

            // Every page takes the first image's height. For example, a 4000x3000 image at a width
            // of 1080 gives 810, under the cap.
            int longVideoHeight = (int) (mRecyclerView.getWidth() / w_h_ratio);
            Loger.i(TAG, "Storiesid : " + storiesBean.getStoriesid());
            Loger.i(TAG, "longVideoHeight image : " + longVideoHeight);

            layoutParams.height = Math.min(longVideoHeight, IMAGE_OR_VIDEO_MAX_HEIGHT);

            final Runnable runnable = () -> {
                tvImagesIndex.setVisibility(View.GONE);
            };

            // A new page adapter is built on every bind with this bean and config.
            StoriesImageAdapter mAdapter = new StoriesImageAdapter(mActivity, storiesBean, mStoriesConfig);
            vpImages.setAdapter(mAdapter);

            vpImages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    tvImagesIndex.setText((position + 1) + "/" + urls.size());
                    tvImagesIndex.setVisibility(View.VISIBLE);
                    // Only this row's runnable is removed; other rows post their own runnables to
                    // the shared handler.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 3 * 1000);

                    mAdapter.setIndex(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The index starts at 1/n, shows only for more than one image, and hides itself after
            // 3 seconds.
            tvImagesIndex.setText("1" + "/" + urls.size());
            helper.setVisible(R.id.tvImagesIndex, urls.size() > 1);
            if (urls.size() > 1) {
                mHandler.postDelayed(runnable, 3 * 1000);
            }
        }
    }

    /**
     * The Latin name wins: it is looked up in the local fish database and that fish's name is
     * returned. Otherwise the custom name is used, and without either the result is empty.
     */
    private String getFishName(StoriesBean.CatchrecordBean catchrecordBean) {
        if (!StringUtils.isStringNull(catchrecordBean.getFishLatin())) {
            return FishDBHelper.getInstance().queryFishByLatin(catchrecordBean.getFishLatin()).getFishName();
        } else if (!StringUtils.isStringNull(catchrecordBean.getCustomFishName())) {
            return catchrecordBean.getCustomFishName();
        } else {
            return "";
        }
    }

    /**
     * 杂志
     */
    private void handleMagazine(BaseViewHolder helper, StoriesBean storiesBean, StoriesClickListener clickListener) {
        helper.setGone(R.id.rlArticle, false)
                .setGone(R.id.rlVideo, false)
                .setGone(R.id.rlImage, false)
                .setVisible(R.id.rlMagzine, true)
                .setGone(R.id.rlSecondHand, false);
        RelativeLayout rlMagzine = helper.getView(R.id.rlMagzine);
        ImageView ivMagzineCover = helper.getView(R.id.ivMagzineCover);
        TextView tvTitle = helper.getView(R.id.tvMagzineTitle);
        rlMagzine.setOnClickListener(clickListener);

        String ivUrl = storiesBean.getCover();
        ViewGroup.LayoutParams layoutParams = rlMagzine.getLayoutParams();
        if (!StringUtils.isStringNull(ivUrl)) {


            if (isShowProgress(storiesBean.isSending())) {
                int[] ivSize = BitmapUtils.getBitmapFileWh(ivUrl);
                float w_h_ratio = ivSize[0] * 1.0f / ivSize[1];
                int longVideoHeight = (int) (mRecyclerView.getWidth() / w_h_ratio);
                layoutParams.height = longVideoHeight;
                Glide.with(ivMagzineCover)
                        .load(ivUrl)
                        .timeout(30 * 1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivMagzineCover);
            } else {

                int[] ivSize = ImageSizeUtil.getOriginalDimensions(ivUrl);
                float w_h_ratio = ivSize[0] * 1.0f / ivSize[1];
                int longVideoHeight = (int) (mRecyclerView.getWidth() / w_h_ratio);
                layoutParams.height = longVideoHeight;

                Glide.with(ivMagzineCover)
                        .load(ImageSizeUtil.getImageUrl(ivUrl))
                        .timeout(30 * 1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivMagzineCover);

            }

        } else {
            Glide.with(ivMagzineCover)
                    .load(R.drawable.picture_no)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivMagzineCover);
        }
        String title = storiesBean.getTitle();
        if (!StringUtils.isStringNull(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 二手
     */
    private void handleSecondHand(BaseViewHolder helper, StoriesBean storiesBean, StoriesClickListener clickListener) {
        helper.setGone(R.id.rlArticle, false)
                .setGone(R.id.rlVideo, false)
                .setGone(R.id.rlImage, false)
                .setGone(R.id.rlMagzine, false)
                .setVisible(R.id.rlSecondHand, true);

        RelativeLayout rlSecondHand = helper.getView(R.id.rlSecondHand);
        rlSecondHand.setOnClickListener(clickListener);

        ImageView ivSecondHandCover = helper.getView(R.id.ivSecondHandCover);
        String ivUrl = storiesBean.getCover();
        if (!StringUtils.isStringNull(ivUrl)) {
            String url = "";
            if (TextUtils.isEmpty(ivUrl)) {
                url = "";
            } else {
                // Same pattern as the video thumbnails: the host prefix for relative paths, ? or
                // &, a resize to the screen width when known, then webp.
                url = (ivUrl.trim().contains("http") ? "" : "http://img.example/")
                        + ivUrl.trim() + (ivUrl.contains("?") ? "&" : "?") + "x-oss-process" + "=" + "image";

                if (Global.screenWidth > 0) {
                    String w = "/resize,w_" + Global.screenWidth;
                    url += w;
                }

                url += "/format,webp";
            }
            Glide.with(ivSecondHandCover)
                    .load(url)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivSecondHandCover);
        }
        ViewGroup.LayoutParams layoutParams = ivSecondHandCover.getLayoutParams();
        int[] ivSize;
        if (isShowProgress(storiesBean.isSending())) {
            ivSize = BitmapUtils.getBitmapFileWh(ivUrl);
        } else {
            ivSize = ImageSizeUtil.getOriginalDimensions(ivUrl);
        }
        float w_h_ratio = ivSize[0] * 1.0f / ivSize[1];
        int coverHeight = (int) (mRecyclerView.getWidth() / w_h_ratio);
        layoutParams.height = Math.min(coverHeight, IMAGE_OR_VIDEO_MAX_HEIGHT);
        TextView tvTitle = helper.getView(R.id.tvSecondHandTitle);
        tvTitle.setText(storiesBean.getTitle());

        TextView tvUnit = helper.getView(R.id.tvUnit);
        // CNY shows ¥, any other non-blank currency shows $, and a blank currency leaves the
        // symbol as it was.
        String currency = storiesBean.getCurrency();
        if (!StringUtils.isStringNull(currency)) {
            if (currency.equals("CNY")) {
                tvUnit.setText("¥");
            } else {
                tvUnit.setText("$");
            }
        }
        TextView tvPrice = helper.getView(R.id.tvPrice);
        // The price is printed with String.valueOf, so it appears exactly as the bean's number.
        tvPrice.setText(String.valueOf(storiesBean.getPrice()));

    }

    /**
     * Removes only the first item whose viewType is 1. The loop breaks right after remove, so the
     * shifted indexes are never read.
     */
    public void removeRecommendItem() {
        List<StoriesBean> data = getData();

        for (int i = 0; i < data.size(); i++) {
            StoriesBean bean = data.get(i);
            if (bean.getViewType() == 1) {
                remove(i);
                break;
            }
        }
    }

    /** Starts auto-play once the list has laid out its rows, as a settled scroll would. */
    public void startPlayVideoTask() {
        if (mRecyclerView == null) {
            return;
        }
        // post waits for the view's message queue, after pending layout, so the layout manager
        // reports real positions. For example, first 3 and last 5 give visibleCount 3.
        mRecyclerView.post(() -> {
            visibleCount = mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition() + 1;
            selectItemToPlayVideo();
        });
    }

    /**
     * Scans attached children from index 0 up to visibleCount and plays the first vpVideo player
     * whose visible rect crosses its middle. For example, with height 600, a visible rect of 100
     * to 600 qualifies (100 < 300 < 600), but 400 to 600 does not. When no child qualifies, every
     * JC player is released.
     */
    private void selectItemToPlayVideo() {
        for (int i = 0; i < visibleCount; i++) {
            if (mRecyclerView == null) {
                continue;
            }
            // Child indexes count attached views, not adapter positions.
            View child = mRecyclerView.getChildAt(i);
            if (child == null || child.findViewById(R.id.vpVideo) == null) {
                continue;
            }

            JCVideoPlayerStories videoPlayer =
                    (JCVideoPlayerStories) mRecyclerView.getChildAt(i).findViewById(R.id.vpVideo);
            Rect rect = new Rect();
            videoPlayer.getLocalVisibleRect(rect);
            int videoHeight = videoPlayer.getHeight();
            int halfVideoHeight = videoPlayer.getHeight() / 2;
            Loger.i(TAG, "videoHeight : " + videoHeight + ", rect.top : " + rect.top + ", rect.bottom : " + rect.bottom);
            if (videoHeight != 0 && rect.top < halfVideoHeight
                    && rect.bottom > halfVideoHeight &&
                    !(rect.bottom - rect.top == videoHeight && rect.top > 0)) {

                selectLocalOrServerToPlayVideo(videoPlayer);
                return;
            }
        }
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Both page branches run the same steps, but HomeRecommend additionally requires an access
     * token. The vid comes from the player's tag, and a missing or zero tag does nothing. A
     * collected video whose stored file exists plays locally; otherwise the server path is used.
     */
    public void selectLocalOrServerToPlayVideo(JCVideoPlayerStories videoPlayer) {
        if (mStoriesConfig.getShowPage() == StoriesConfig.ShowPage.HomeRecommend) {
            String accessToken = MyPreferences.getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {

                Loger.i(TAG, "selectLocalOrServerToPlayVideo videoPlayer.currentState : " + videoPlayer.currentState);
                // Skipped when this is the last started player and its state is 1 or 2, so that
                // player is not set up again.
                if (videoPlayer != mVideoPlayer
                        || (videoPlayer.currentState != 2
                        && videoPlayer.currentState != 1
                )) {

                    Long vid = (Long) videoPlayer.getTag();
                    if (vid != null && vid != 0) {

                        // The collection entry's content holds the local file path.
                        Collection collection = DBCollectionHelper.getInstance()
                                .loadCollectionByKey(DBCollectionHelper.CollectionType.video, String.valueOf(vid));
                        if (collection != null) {

                            Loger.i(TAG, "collection != null");
                            String localPath = collection.getContent();

                            Loger.i(TAG, "localPath : " + localPath);
                            File localVideo = new File(localPath);
                            // A recorded path whose file no longer exists falls back to the
                            // server.
                            if (localVideo.exists()) {
                                Loger.i(TAG, "localVideo.exists()");
                                playLocalVideo(videoPlayer, localPath);
                            } else {
                                playServerVideo(videoPlayer, vid);
                            }

                        } else {

                            Loger.i(TAG, "collection == null");
                            playServerVideo(videoPlayer, vid);
                        }

                    }
                }
            }
        } else {

            Loger.i(TAG, "selectLocalOrServerToPlayVideo videoPlayer.currentState : " + videoPlayer.currentState);
            if (videoPlayer != mVideoPlayer
                    || (videoPlayer.currentState != 2
                    && videoPlayer.currentState != 1
            )) {

                Long vid = (Long) videoPlayer.getTag();
                if (vid != null && vid != 0) {

                    Collection collection = DBCollectionHelper.getInstance()
                            .loadCollectionByKey(DBCollectionHelper.CollectionType.video, String.valueOf(vid));
                    if (collection != null) {

                        Loger.i(TAG, "collection != null");
                        String localPath = collection.getContent();

                        Loger.i(TAG, "localPath : " + localPath);
                        File localVideo = new File(localPath);
                        if (localVideo.exists()) {
                            Loger.i(TAG, "localVideo.exists()");
                            playLocalVideo(videoPlayer, localPath);
                        } else {
                            playServerVideo(videoPlayer, vid);
                        }

                    } else {

                        Loger.i(TAG, "collection == null");
                        playServerVideo(videoPlayer, vid);
                    }

                }
            }
        }
    }

    private void playLocalVideo(JCVideoPlayerStories videoPlayer, String localPath) {
        Loger.i(TAG, "playLocalVideo url : " + localPath);

        String url = localPath;
        playVideoByUrl(videoPlayer, url);
    }

    /**
     * Uses the cached URL only while its e query value, read as epoch seconds, is later than now.
     * Otherwise, or when there is no URL or no e, a new one is fetched. For example, e=5000 plays
     * from cache while the current time in seconds is 4000, but not at 6000.
     */
    private void playServerVideo(JCVideoPlayerStories videoPlayer, long vid) {

        Loger.i(TAG, "playServerVideo vid : " + vid);
        String url = VideoUtil.getInstance().getUrlByVid(vid);
        if (!StringUtils.isStringNull(url)) {
            String sign_re = Uri.parse(url).getQueryParameter("e");
            if (!StringUtils.isStringNull(sign_re)) {
                long e = Long.parseLong(sign_re);
                if ((System.currentTimeMillis() / 1000) < e) {
                    startPlayServerVideo(url, videoPlayer);
                } else {
                    //获取url
                    getUrlByVid(videoPlayer, vid);
                }
            } else {
                //获取url
                getUrlByVid(videoPlayer, vid);
            }
        } else {
            //获取url
            getUrlByVid(videoPlayer, vid);
        }
    }

    /**
     * Asks FishwikiUtils for the URL asynchronously. A reply is used only when its tagId matches
     * the requested vid, so a late reply for another video is dropped. Failures are only logged.
     */
    private void getUrlByVid(JCVideoPlayerStories videoPlayer, long vid) {
        Loger.i(TAG, "vid : " + vid);
        FishwikiUtils.getInstance().getVideoUrl2(vid, new FishwikiUtils.CallBackData2() {
            @Override
            public void getDate2(Object obj, long tagId) {

                Loger.i(TAG, "getDate2 returnVid : " + tagId);
                if (vid == tagId) {
                    VideoUrlModel videoUrlModel = (VideoUrlModel) obj;
                    String domain = videoUrlModel.getDomain();
                    String ep = videoUrlModel.getExpire() + "";

                    int videoSourceWidth = videoUrlModel.getWidth();
                    int videoSourceHeight = videoUrlModel.getHeight();
                    Loger.i(TAG, "videoSourceWidth : " + videoSourceWidth);
                    Loger.i(TAG, "videoSourceHeight : " + videoSourceHeight);

                    // Resizes the player from the source size. For example, a 1920x1080 source at
                    // a width of 1080 gives 607, below the cap.
                    float w_h_ratio = videoSourceWidth * 1.0f / videoSourceHeight;
                    int longVideoHeight = (int) (mRecyclerView.getWidth() / w_h_ratio);
                    Loger.i(TAG, "longVideoHeight : " + longVideoHeight);

                    videoPlayer.getLayoutParams().height = Math.min(longVideoHeight, IMAGE_OR_VIDEO_MAX_HEIGHT);

                    String vidp = VideoUtility.getVidP(videoUrlModel);
                    // The playable URL is rebuilt from the domain, the expiry and the value from
                    // VideoUtility.getVidP.
                    final String url = VideoUtility.convertToRealUrl(domain, ep, vidp);
                    startPlayServerVideo(url, videoPlayer);

                    // Cached after play starts, so later binds of this vid can skip the request
                    // while its e value has not passed.
                    VideoUtil.getInstance().cacheVidUrl(vid, url);

                } else {
                    Loger.i(TAG, "vid != returnVid");
                }
            }

            @Override
            public void Fail(String message, long tagId) {
                Loger.i(TAG, "getVideoUrl2 Fail");
            }
        });
    }

    /**
     * Passes the URL through the application proxy. When the activity is finishing, the global
     * context is used instead of the closing activity.
     */
    private void startPlayServerVideo(String url, JCVideoPlayerStories videoPlayer) {
        Loger.i(TAG, "startPlayServerVideo url : " + url);
        //获取代理
        String proxyUrl = MyApplication.getProxy(mActivity.isFinishing() ? Global.CONTEXT : mActivity).getProxyUrl(url);
        playVideoByUrl(videoPlayer, proxyUrl);
    }

    /**
     * Sets the source, then plays on Wi-Fi. Off Wi-Fi, it plays if the no-Wi-Fi dialog has not
     * been shown, or if it has been shown and auto-play without Wi-Fi is allowed.
     */
    private void playVideoByUrl(JCVideoPlayerStories videoPlayer, String url) {
        Loger.i(TAG, "playVideoByUrl url : " + url);

        videoPlayer.setUp(
                url,
                1
        );

        if (JCUtils.isWifiConnected(mActivity)) {
            playVideo(videoPlayer);
        } else {
            if (!JCMediaManager.instance().isWifiTipDialogShowed) {
                playVideo(videoPlayer);
            } else {
                if (JCMediaManager.instance().isNoWifiAutoPlayVideo) {
                    playVideo(videoPlayer);
                }
            }
        }

    }

    /**
     * Logged-out viewers on HomeRecommend are stopped here too. Playback starts by clicking the
     * thumbnail, as a user tap would, and the player is recorded as mVideoPlayer.
     */
    private void playVideo(JCVideoPlayerStories videoPlayer) {
        if (mStoriesConfig.getShowPage() == StoriesConfig.ShowPage.HomeRecommend && TextUtils.isEmpty(MyPreferences.getAccessToken())) {
            return;
        }
        videoPlayer.ivThumb.performClick();
        mVideoPlayer = videoPlayer;
    }

    /**
     * onScrolled keeps visibleCount current while the list moves, and the choice of which video to
     * play waits for SCROLL_STATE_IDLE, so rows that are only passing through do not start
     * playing.
     */
    private class AutoPlayScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Loger.v("StoriesAdapterList", "onScrollStateChanged : newState = [" + newState
                    + "]");
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                selectItemToPlayVideo();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            Loger.v("StoriesAdapterList", "onScrolled : dx = [" + dx + "], dy = [" + dy + "]");

            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            visibleCount = lastVisibleItemPosition - firstVisibleItemPosition + 1;
        }
    }

}
