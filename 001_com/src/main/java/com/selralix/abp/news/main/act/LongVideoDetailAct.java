/*
 * Shows one long-video story. It reads a story id from the launching intent and asks StoriesModule
 * for the story detail; only when that detail arrives does initOthers build the player, poster
 * bar, header, review list, bottom review bar and input dialog. Reviews are paged by creation
 * time: a first page (before = 0) replaces the list, later pages append, and handleReviewData sets
 * the footers and load-more state in both cases. The item field is the story that click handlers,
 * callbacks and broadcasts read and update. onPause remembers whether the video was playing, and
 * onDestroy restarts the last player if so.
 */
package com.selralix.abp.news.main.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.adapter.LongVideoDetailAdapter;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.bean.StoriesDetailMoreBean;
import com.selralix.abp.news.main.fragment.InputDialogFragment;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.news.main.util.JZVideoPlayerLongVideo;
import com.selralix.abp.news.main.viewHolder.EmptyFooterHolder;
import com.selralix.abp.news.main.viewHolder.LongVideoDetailHeaderHolder;
import com.selralix.main.MyApplication;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.SharePopupWindowEvent;
import com.selralix.share.ShareUtil;
import com.selralix.util.Global;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.system.ToastHelper;
import com.selralix.util.video.VideoUtil;
import com.selralix.widget.review.ReviewView;
import com.fenvirio.base.BaseActivity;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LongVideoDetailAct extends BaseActivity {

    /**
     * Number of reviews asked for per request; a non-empty page shorter than this is treated as
     * the last page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Player height in pixels, set once in init from the screen width at a 16:9 ratio.
     */
    private int vpHeight;
    /**
     * Starts as the intent extra, then initData overwrites it with the loaded story's id; review
     * requests, likes and the input dialog all use it.
     */
    private String storiesid;
    /**
     * When true, every first-page review load jumps the list to the first review.
     */
    private boolean scrollToReview;
    /**
     * Set in onPause before the players are released, and read in onDestroy to decide whether to
     * restart the last player.
     */
    private boolean mIsCurrentPlay;
    private JZVideoPlayerLongVideo vpLongVideo;
    private ImageView ivAvatar;
    private ImageView ivVip;
    private TextView tvName;
    private TextView tvSubscribe;
    private RecyclerView rvLongVideoDetail;
    /**
     * Holds one of the two footers; handleReviewData shows exactly one of them at a time.
     */
    private View mFooterViewEmpty;
    private View mFooterViewLoadFinish;
    private View vDivider;
    private ReviewView vReviewView;

    /**
     * Stays null until a detail request returns a story, so the click handlers that read it check
     * for null first.
     */
    private StoriesBean item;
    private LongVideoDetailAdapter mAdapter;
    private LongVideoDetailHeaderHolder mHeaderHolder;
    private InputDialogFragment inputDialogFragment;
    private LinearLayoutManager layoutManager;

    /**
     * On success, stores the new user subscription flag in item and redraws the button; a failure
     * leaves both unchanged.
     */
    private final MyModule.SubscribeUserCallBack subscribeUserCallBack = new MyModule.SubscribeUserCallBack() {
        @Override
        public void onSubscribeSuccess() {
            item.setSubscribed(1);
            setSubscribeStatus();
        }

        @Override
        public void onCancelSuccess() {
            item.setSubscribed(0);
            setSubscribeStatus();
        }

        @Override
        public void onFail() {
        }
    };
    /**
     * Same as the user callback, but for the shop subscription flag, which is used when the story
     * has shop info.
     */
    private final MyModule.SubscribeShopCallBack subscribeShopCallBack = new MyModule.SubscribeShopCallBack() {
        @Override
        public void onSubscribeSuccess() {
            item.setSubscribedShop(1);
            setSubscribeStatus();
        }

        @Override
        public void onCancelSuccess() {
            item.setSubscribedShop(0);
            setSubscribeStatus();
        }

        @Override
        public void onFail() {
        }
    };

    /**
     * Copies the recommend and featured flags the share popup reports back into item, because the
     * same item is passed to every later shareClick. Not-interested, not-look and delete close the
     * screen, since the story should no longer be shown.
     */
    SharePopupWindowEvent sharePopupWindowEvent = new SharePopupWindowEvent() {
        @Override
        public void recommend(StoriesBean bean) {
            //只有写操作
            item.setRecommended(bean.getRecommended());
        }

        @Override
        public void recommendcancel(StoriesBean bean) {
            //只有写操作
            item.setRecommended(bean.getRecommended());
        }

        @Override
        public void featured(StoriesBean bean) {
            //只有写操作
            item.setShowChannels(bean.getShowChannels());
        }

        @Override
        public void featuredcancel(StoriesBean bean) {
            //只有写操作
            item.setShowChannels(bean.getShowChannels());
        }


        @Override
        public void pass(StoriesBean bean) {

        }

        @Override
        public void notInterest(StoriesBean bean) {
            finish();
        }

        @Override
        public void notLookPeople(StoriesBean bean) {
            finish();
        }

        @Override
        public void del(StoriesBean bean) {
            finish();
        }

        @Override
        public void refuse(StoriesBean bean) {

        }

        @Override
        public void recall(StoriesBean bean) {

        }
    };


    /**
     * Listens for local broadcasts: a deleted story or a no-interest action closes the screen, and
     * a like change updates item and the bottom bar.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("STORIES_DELETE".equals(action)) {
                finish();
            } else if ("ZAN_OR_CANCEL".equals(action)) {
                Bundle b = intent.getExtras();
                if (b != null) {
                    String yesOrNo = b.getString("ACTION", null);
                    String storiesid = b.getString("storiesid", null);
                    // The like change is applied only when both extras are non-empty, the story
                    // has loaded, and the broadcast's story id matches this story. "ADD" marks the
                    // story liked; any other non-empty value marks it unliked.
                    if (!TextUtils.isEmpty(yesOrNo) && !TextUtils.isEmpty(storiesid) && item != null && storiesid.equals(item.getStoriesid())) {
                        if ("ADD".equals(yesOrNo)) {
                            item.setIsZaned(1);
                            vReviewView.isZan(true);
                        } else {
                            item.setIsZaned(0);
                            vReviewView.isZan(false);
                        }
                    }
                }
            } else if ("STORIES_NO_INTEREST".equals(action)) {
                finish();
            }
        }
    };

    /**
     * Save actions from the share popup; each one creates a new VideoDownloadUtil bound to this
     * activity.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long vid) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.down(vid, LongVideoDetailAct.this);
        }

        @Override
        public void savePhoto(String url, String imageName) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.downImageBitmap(url, LongVideoDetailAct.this, imageName);
        }
    };

    /**
     * The order matters: views must be bound before init configures the player, the receiver is
     * registered before the request so events during loading are caught, and initIntent must run
     * before requestData because the request sends storiesid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_long_video_detail);
        initView();
        registerBroadcastReceiver();
        initIntent();
        init();
        requestData();
    }

    /**
     * Binds views and wires the top-bar clicks. Tapping the name or the avatar opens the same
     * personal page.
     */
    private void initView() {
        vpLongVideo = findViewById(R.id.vpLongVideo);
        ivAvatar = findViewById(R.id.ivAvatar);
        ivVip = findViewById(R.id.ivVip);
        tvName = findViewById(R.id.tvName);
        tvSubscribe = findViewById(R.id.tvSubscribe);
        vDivider = findViewById(R.id.vDivider);
        rvLongVideoDetail = findViewById(R.id.rvLongVideoDetail);
        vReviewView = findViewById(R.id.vReviewView);

        tvName.setOnClickListener(v -> {
            goToPersonalPage();
        });
        tvSubscribe.setOnClickListener(v -> subscribeClick());
        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
        findViewById(R.id.rlAvatar).setOnClickListener(v -> goToPersonalPage());
        findViewById(R.id.rlMore).setOnClickListener(v -> {
            if (item == null) {
                return;
            }
            shareClick(item);
        });
    }

    /**
     * Runs only after item has loaded. initData goes first because it sets storiesid, and the
     * list, bottom bar and input dialog all read item or storiesid.
     */
    private void initOthers() {
        initData();
        initRecyclerView();
        initReviewView();
        initInputDialogFragment();
    }

    private void initIntent() {
        Intent intent = getIntent();
        storiesid = intent.getStringExtra("storiesid");
        scrollToReview = intent.getBooleanExtra("SCROLL_TO_REVIEW", false);
    }

    /**
     * Example: a 1080-pixel-wide screen gives 1080 / 1.777… = 607.5, which the int cast truncates
     * to 607.
     */
    private void init() {
        vpHeight = (int) (Global.screenWidth / (16f / 9));
        vpLongVideo.setShowTopContainer(false);
        vpLongVideo.setShowMore(true);
    }

    private void initData() {
        storiesid = item.getStoriesid();

        StoriesBean.ShopInfoBean shopInfo = item.getShopInfo();
        boolean fromShop = shopInfo != null;
        boolean isSelf;
        // isSelf compares the shop number with the selected shop for shop posts, and the user
        // number with the logged-in user otherwise. When it is true, the subscribe button is
        // hidden.
        if (fromShop) {
            isSelf = shopInfo.getShopno() == MyPreferences.getSelectedShopNo();
        } else {
            isSelf = item.getUserno() == MyPreferences.getUserNo();
        }

        // Loads the default picture first, so the thumbnail view shows it even when the story has
        // no video or no thumbnail.
        Glide.with(vpLongVideo.thumbImageView)
                .load(R.drawable.picture_no)
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(vpLongVideo.thumbImageView);

        StoriesBean.VideosBean videosBean = item.getVideos();
        //视频部分
        if (videosBean != null) {
            // The 16:9 height is applied only when the story has a video.
            vpLongVideo.getLayoutParams().height = vpHeight;
            String vthumb = videosBean.getThumb();
            if (!StringUtils.isStringNull(vthumb)) {

                // Builds the thumbnail URL. It adds the fixed host prefix when the path has no
                // "http", joins with "&" if a query string already exists or "?" if not, then asks
                // for a resize to the screen width and webp format. Example: "a/b.jpg" on a
                // 1080-wide screen becomes the prefix plus
                // "a/b.jpg?x-oss-process=image/resize,w_1080/format,webp".
                String vvthumb = "";
                if (!TextUtils.isEmpty(vthumb)) {
                    String param = "/format,webp";
                    //兼容原来的图片地址
                    String OssHeader = vthumb.trim().contains("http") ? "" : "http://img.example/";
                    //判断是否已拼接过其他参数
                    String join = vthumb.contains("?") ? "&" : "?";
                    // 老图片拼接参数   px
                    String Imageparam = "x-oss-process=image";
                    //压缩需要的宽度
                    String strwidth = Global.screenWidth > 0 ? "/resize,w_" + Global.screenWidth : "";
                    vvthumb = OssHeader + vthumb.trim() + join + Imageparam + strwidth + param;
                }
                Glide.with(vpLongVideo.thumbImageView)
                        .load(vvthumb)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(vpLongVideo.thumbImageView);// 第一帧
            }


            // The video id is resolved to a URL through VideoUtil, and a non-empty URL is routed
            // through the app proxy's getProxyUrl. Otherwise the player is set up with a null URL
            // but still receives the story.
            long vid = videosBean.getVid();
            vpLongVideo.setVid(vid);
            String url = VideoUtil.getInstance().getUrlByVid(vid);
            if (!StringUtils.isStringNull(url)) {
                String proxyUrl = MyApplication.getProxy(Global.CONTEXT).getProxyUrl(url);
                vpLongVideo.setUp(proxyUrl, 1, item);
            } else {
                vpLongVideo.setUp(null, 1, item);
            }
        } else {
            // With no video, every player is released, so nothing keeps playing behind this
            // screen.
            JZVideoPlayer.releaseAllVideos();
        }
        // Triggers the thumbnail's click handler in both branches. onDestroy uses the same click
        // to restart the last player.
        vpLongVideo.thumbImageView.performClick();

        // 发帖者头像和名字
        String avatar = "";
        // Avatar size is 35dp in pixels. Because the first branch is taken for any positive size,
        // the URL requests a square fill crop, e.g. a size of 105 gives
        // "/resize,m_fill,w_105,h_105".
        int imageSize = DensityUtils.dip2px(this, 35);
        if (shopInfo != null) {
            if (!TextUtils.isEmpty(shopInfo.getLogo())) {
                String param = "/format,webp";
                //兼容原来的图片地址
                String OssHeader = shopInfo.getLogo().trim().contains("http") ? "" : "http://img.example/";
                //判断是否已拼接过其他参数
                String join = shopInfo.getLogo().contains("?") ? "&" : "?";
                // 老图片拼接参数   px
                String Imageparam = "x-oss-process=image";
                //压缩需要的宽度、高度
                String end = "";
                if (imageSize > 0 && imageSize > 0) {
                    end = "/resize,m_fill," + "w_" + imageSize + ",h_" + imageSize;
                } else if (imageSize > 0) {
                    end = "/resize,w_" + imageSize;
                } else if (imageSize > 0) {
                    end = "/resize,h_" + imageSize;
                }
                // For shop posts the shop logo is used as the avatar. The URL is built the same
                // way as the thumbnail's, with the square crop in place of the width resize.
                avatar = OssHeader + shopInfo.getLogo().trim() + join + Imageparam + end + param;
            }
        } else {
            if (!TextUtils.isEmpty(item.getAvatar())) {
                String param = "/format,webp";
                //兼容原来的图片地址
                String OssHeader = item.getAvatar().trim().contains("http") ? "" : "http://img.example/";
                //判断是否已拼接过其他参数
                String join = item.getAvatar().contains("?") ? "&" : "?";
                // 老图片拼接参数   px
                String Imageparam = "x-oss-process=image";
                //压缩需要的宽度、高度
                String end = "";
                if (imageSize > 0 && imageSize > 0) {
                    end = "/resize,m_fill," + "w_" + imageSize + ",h_" + imageSize;
                } else if (imageSize > 0) {
                    end = "/resize,w_" + imageSize;
                } else if (imageSize > 0) {
                    end = "/resize,h_" + imageSize;
                }
                avatar = OssHeader + item.getAvatar().trim() + join + Imageparam + end + param;
            }
        }
        Glide.with(ivAvatar)
                .load(avatar)
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(ivAvatar);
        // Shop posts hide the VIP badge. For user posts, Utility.showVip receives the raw avatar
        // value, not the resized URL.
        if (fromShop) {
            ivVip.setVisibility(View.GONE);
        } else {
            Utility.showVip(ivVip, item.getAvatar());
        }
        // Shop posts show the shop name; user posts show the poster's nickname.
        String nickname = fromShop ? shopInfo.getName() : item.getNickname();
        tvName.setText(nickname);

        if (isSelf) {
            tvSubscribe.setVisibility(View.GONE);
        } else {
            tvSubscribe.setVisibility(View.VISIBLE);
            setSubscribeStatus();
        }
    }

    /**
     * Chooses the shop flag when the story has shop info and the user flag otherwise. A value of 1
     * shows the already-subscribed label as gray text on white; any other value shows the
     * subscribe label as white on blue. initData and both subscribe callbacks call it.
     */
    private void setSubscribeStatus() {
        StoriesBean.ShopInfoBean shopInfo = item.getShopInfo();
        // 关注状态
        if (shopInfo != null) {
            if (item.getSubscribedShop() == 1) {
                tvSubscribe.setText(getString(R.string.Mine_Fans_AlreadyConcerned));
                tvSubscribe.setTextColor(getResources().getColor(R.color.subscribe_gray));
                tvSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
            } else {
                tvSubscribe.setText(getString(R.string.Mine_Focus_Concern));
                tvSubscribe.setTextColor(Color.WHITE);
                tvSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
            }
        } else {
            if (item.getSubscribed() == 1) {
                tvSubscribe.setText(getString(R.string.Mine_Fans_AlreadyConcerned));
                tvSubscribe.setTextColor(getResources().getColor(R.color.subscribe_gray));
                tvSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
            } else {
                tvSubscribe.setText(getString(R.string.Mine_Focus_Concern));
                tvSubscribe.setTextColor(Color.WHITE);
                tvSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
            }
        }
    }

    //根据评论数据 初始化评论列表和头部
    private void initRecyclerView() {
        // The adapter starts with no data; handleReviewData fills it once the detail or review
        // responses arrive.
        mAdapter = new LongVideoDetailAdapter(this, null);

        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean.ReviewsBean> data = mAdapter.getData();
            // mAdapter.getData()中没有数据的时候，不要调加载更多，就界面停留在0 条，不要影响头布局的显示。
            if (data.isEmpty())
                return;
            // Paging cursor: the next request asks for reviews created before the last loaded
            // review. For example, a last createtime of 1500 asks for reviews older than 1500.
            StoriesBean.ReviewsBean lastReviewBean = data.get(data.size() - 1);
            long lastCreateTime = lastReviewBean.getCreatetime();
            requestReviewData(lastCreateTime, false);

        }, rvLongVideoDetail);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final int id = view.getId();
            // When the tapped review belongs to the current user, the reply button deletes that
            // review instead of replying. On success, the review is removed by its id rather than
            // by the tapped position, because the list may have changed while the request was
            // running.
            if (id == R.id.tvReply) {
                // 回复
                StoriesBean.ReviewsBean bean = mAdapter.getData().get(position);
                long userno = MyPreferences.getUserNo();
                if (userno == bean.getReviewuser().getUserno()) {
                    Map<String, Object> par = new HashMap<>();
                    List<String> reviewids = new ArrayList<>();
                    reviewids.add(String.valueOf(bean.getReviewid()));
                    par.put("reviewids", reviewids);
                    StoriesModule.getInstance().deleteReview(par, new StoriesModule.DeleteReviewCallback() {
                        @Override
                        public void onSuccess() {
                            // Removes the item whose review id matches, at its current position.
                            StoriesUtils.removeReview(mAdapter, bean.getReviewid());
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {
                    // For anyone else's review, the dialog opens in reply mode with that
                    // reviewer's number, name and avatar, using content type 0 as the input field
                    // does.
                    long replyerno = bean.getReviewuser().getUserno();
                    String replyername = bean.getReviewuser().getNickname();
                    String replyeravatar = bean.getReviewuser().getAvatar();
                    long reviewid = bean.getReviewid();
                    inputDialogFragment.setData(storiesid, 0);
                    inputDialogFragment.setReplyerInfo(reviewid, replyerno, replyername, replyeravatar);
                    inputDialogFragment.show();
                }
            }
        });
        // The header is built from item and becomes adapter position 0, which is why
        // scrollToReview targets position 1.
        mHeaderHolder = new LongVideoDetailHeaderHolder(this);
        mHeaderHolder.init(item);
        mAdapter.setHeaderView(mHeaderHolder.getRootView());
        // Both footers are added here, and handleReviewData switches which one is visible.
        View footerHolder = new EmptyFooterHolder().getRootView();
        mFooterViewEmpty = footerHolder;
        mAdapter.addFooterView(footerHolder);
        View footerView = View.inflate(this, R.layout.footer_long_video_detail, null);
        mFooterViewLoadFinish = footerView;
        mAdapter.addFooterView(footerView);
        layoutManager = new LinearLayoutManager(this);
        rvLongVideoDetail.setLayoutManager(layoutManager);
        rvLongVideoDetail.setAdapter(mAdapter);
        // The divider is hidden only while the header is the first visible row and its top sits
        // exactly at 0; any scroll beyond that shows it.
        rvLongVideoDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();

                if (scrollPosition == 0) {
                    int headViewTop = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findViewByPosition(scrollPosition).getTop();
                    if (headViewTop == 0) { // 头部位于顶部,隐藏分隔线
                        vDivider.setVisibility(View.GONE);
                    } else { // 头部已滚动,显示分隔线
                        vDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    vDivider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Theme 1 is applied, the like state is taken from item, and each bottom-bar click is routed
     * by view id: text input, emoji input, jump to reviews, like, or share.
     */
    private void initReviewView() {
        vReviewView.setTheme(1);
        vReviewView.isZan(item.getIsZaned() == 1);
        vReviewView.setOnClickListener(v -> {
            if (R.id.llInput == v.getId()) {
                showInputDialog(0);
            } else if (R.id.rlFace == v.getId()) {
                showInputDialog(1);
            } else if (R.id.rlReview == v.getId()) {
                scrollToReview();
            } else if (R.id.rlZan == v.getId()) {
                vReviewView.zan(storiesid);
            } else if (R.id.rlShare == v.getId()) {
                shareClick(item);
            }
        });
    }

    /**
     * After a review is published, the first page is reloaded (before = 0), replacing the list,
     * and the list then jumps to the reviews.
     */
    private void initInputDialogFragment() {
        inputDialogFragment = new InputDialogFragment(this);
        inputDialogFragment.setOnReviewPublishedListener(() -> requestReviewData(0, true));
        inputDialogFragment.setData(storiesid, 0);
    }

    private void requestData() {
        requestData(storiesid);
    }

    /**
     * Every successful response that contains a story runs initOthers, which creates a new
     * adapter, header and input dialog. A response without a story keeps using views from an
     * earlier success, if there are any.
     */
    public void requestData(String storiesid) {
        Map<String, Object> par = new HashMap<>();
        par.put("storiesid", storiesid);
        StoriesModule.getInstance().storiesDetailMore(par, new StoriesModule.StoriesDetailMoreCallback() {
            @Override
            public void onSuccess(StoriesDetailMoreBean storiesDetailMoreBean) {
                if (storiesDetailMoreBean != null) {
                    item = storiesDetailMoreBean.getData();
                    if (item != null) {
                        initOthers();
                    }
                    // 没有帖子数据时列表和头部未初始化
                    if (mHeaderHolder == null || mAdapter == null) {
                        return;
                    }
                    List<StoriesDetailMoreBean.RelatedBean> relatedBeans = storiesDetailMoreBean.getRelated();
                    mHeaderHolder.setRecommendData(relatedBeans);

                    //广告的数据
                    List<StoriesDetailMoreBean.AdBean> adBeans = storiesDetailMoreBean.getAd();
                    // Only the first ad is shown; an empty or null list clears the ad slot.
                    if (adBeans != null && !adBeans.isEmpty()) {
                        StoriesDetailMoreBean.AdBean adBean = adBeans.get(0);
                        mHeaderHolder.setAdData(adBean);
                    } else {
                        mHeaderHolder.setAdData(null);
                    }
                    // 评论数据
                    List<StoriesBean.ReviewsBean> reviewsBeans = storiesDetailMoreBean.getReview();
                    // Passing 0 as the cursor makes handleReviewData replace the list.
                    handleReviewData(reviewsBeans, 0);
                    // The count shown is the size of the list in this response; for example, a
                    // full first page shows 20.
                    int reviewCount = reviewsBeans != null ? reviewsBeans.size() : 0;
                    vReviewView.setCommentCount(reviewCount);
                }
            }

            @Override
            public void onFail(String s) {
                ToastHelper.getInstance().showToast(s);
            }
        });
    }

    /**
     * A cursor of 0 leaves out "before", so the newest page is fetched. On failure, only a paging
     * request marks load-more as failed; a failed first page leaves the list as it was.
     */
    private void requestReviewData(long before, boolean toReviewView) {
        Map<String, Object> par = new HashMap<>();
        par.put("storiesid", storiesid);
        par.put("limit", PAGE_SIZE);
        if (before != 0) {
            par.put("before", before);
        }
        StoriesModule.getInstance().storiesReviewList(par, new StoriesModule.ReviewListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean.ReviewsBean> reviewsBeans, int count) {
                handleReviewData(reviewsBeans, before);
                if (toReviewView)
                    scrollToReview();
            }

            @Override
            public void onFail() {
                if (before != 0)
                    mAdapter.loadMoreFail();
            }
        });
    }

    //处理评论数据
    private void handleReviewData(List<StoriesBean.ReviewsBean> reviewsBeans, long before) {
        //控制显示加载完成的footer还是空的footer
        if (reviewsBeans != null && !reviewsBeans.isEmpty() && reviewsBeans.size() < PAGE_SIZE) {
            // Example: 7 reviews show the load-finished footer; exactly 20, 0 or null show the
            // empty footer instead.
            mFooterViewLoadFinish.setVisibility(View.VISIBLE);
            mFooterViewEmpty.setVisibility(View.GONE);
        } else {
            mFooterViewLoadFinish.setVisibility(View.GONE);
            mFooterViewEmpty.setVisibility(View.VISIBLE);
        }

        // A first page replaces the data, even with null. When SCROLL_TO_REVIEW was set, every
        // first-page load, including reloads after publishing, jumps to the reviews.
        if (before == 0) {
            mAdapter.setNewData(reviewsBeans);
            if (scrollToReview) {
                scrollToReview();
            }
        } else {
            if (reviewsBeans != null && !reviewsBeans.isEmpty()) {
                mAdapter.addData(reviewsBeans);
            }
        }

        // A full page of 20 reports load-more complete, so scrolling can fetch another page. A
        // shorter, empty or null page ends paging; the true argument is passed to the adapter's
        // loadMoreEnd.
        if (reviewsBeans != null && !reviewsBeans.isEmpty() && reviewsBeans.size() >= PAGE_SIZE) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    // layoutManager.scrollToPositionWithOffset()的item的position包括头布局
    private void scrollToReview() {
        // Position 1 is the first review because the header occupies position 0; an offset of 0
        // puts that review at the top of the list.
        layoutManager.scrollToPositionWithOffset(1, 0);
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 记录播放状态后 释放视频
        mIsCurrentPlay = vpLongVideo.isCurrentPlay();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration done in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        // 重新开始播放
        if (mIsCurrentPlay && VideoUtil.getInstance().getLastVideoPlayer() != null) {
            VideoUtil.getInstance().getLastVideoPlayer().thumbImageView.performClick();
        }
    }

    /**
     * contentType is 0 for the text input field and 1 for the emoji button; storiesid is set again
     * before each show.
     */
    private void showInputDialog(int contentType) {
        inputDialogFragment.setData(storiesid, contentType);
        inputDialogFragment.show();
    }

    /**
     * The "id" extra is always the poster's user number; "ShopNo" is added only for shop posts.
     */
    private void goToPersonalPage() {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(this, CenterAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(item.getUserno()));
        StoriesBean.ShopInfoBean shopInfo = item.getShopInfo();
        if (shopInfo != null) {
            bundle.putLong("ShopNo", shopInfo.getShopno());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * isCancel reflects the current shop or user flag. doSubscribe sends the same request either
     * way, and the callback, through onSubscribeSuccess or onCancelSuccess, decides which flag
     * value is stored.
     */
    private void subscribeClick() {
        if (item == null) {
            return;
        }
        boolean isCancel = false;
        StoriesBean.ShopInfoBean shopInfo = item.getShopInfo();
        // 关注状态
        if (shopInfo != null) {
            if (item.getSubscribedShop() == 1) {
                isCancel = true;
            }
        } else {
            if (item.getSubscribed() == 1) {
                isCancel = true;
            }
        }
        if (isCancel) {
            doSubscribe();
        } else {
            doSubscribe();
        }
    }

    /**
     * Shop posts send the shop number in a map; user posts pass the user number directly.
     */
    private void doSubscribe() {
        StoriesBean.ShopInfoBean shopInfo = item.getShopInfo();
        if (shopInfo != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("shopno", shopInfo.getShopno());
            MyModule.getInstance().subscribeShop(map, subscribeShopCallBack);
        } else {
            MyModule.getInstance().subscribeUser(item.getUserno(), subscribeUserCallBack);
        }
    }

    /**
     * The share data is built from the story and the story is attached to it. The popup is
     * anchored at the bottom centre over the player. On devices without a navigation bar, clipping
     * is turned off so the popup may extend past the screen bounds.
     */
    private void shareClick(StoriesBean bean) {
        Share shareBean = ShareUtil.getShareBean(bean);
        shareBean.setStoriesBean(bean);
        SelectSharePopupWindow selectSharePopupWindow = new SelectSharePopupWindow(this, shareBean, sharePopupWindowEvent, mShareCall);
        if (!StatusBarUtils.checkDeviceHasNavigationBar(this)) {
            selectSharePopupWindow.setClippingEnabled(false);
        }
        selectSharePopupWindow.showAtLocation(vpLongVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 注册广播
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STORIES_DELETE");
        intentFilter.addAction("ZAN_OR_CANCEL");
        intentFilter.addAction("STORIES_NO_INTEREST");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }


}
