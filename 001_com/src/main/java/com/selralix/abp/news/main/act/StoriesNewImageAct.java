/*
 * Shows one story's pictures full screen in a swipeable pager, with a caption, a page counter, an
 * optional catch-record card pager, and share, like and review controls. onCreate reads the launch
 * extras and registers a local broadcast receiver. The first onResume requests the story detail.
 * On success, initUi builds the flattened image list, initViews inflates one page per image, and
 * initViewPager selects the starting page. From then on, setSelPos updates the caption, counter,
 * catch card and bar visibility for whichever page is current. isTranslation is set by finger
 * drags and photo taps and read by setSelPos to decide whether the header and footer bars are
 * shown.
 */
package com.selralix.abp.news.main.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.addnotes.view.PhotoViewPager;
import com.selralix.abp.news.main.adapter.CardPagerAdapter;
import com.selralix.abp.news.main.adapter.StoriesImagePagerAdapter;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.bean.StoriesDetailMoreBean;
import com.selralix.abp.news.main.fragment.InputDialogFragment;
import com.selralix.abp.news.main.fragment.ReviewListDialogFragment;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.ShadowTransformer;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.SharePopupWindowEvent;
import com.selralix.share.ShareUtil;
import com.selralix.util.DateUtils;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.FingerPanGroup;
import com.selralix.widget.review.ReviewView;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * listImages and catchMap are only added to in this class and never cleared, so they must be
 * filled at most once; onResume's isOne flag keeps the detail request to a single run.
 */
public class StoriesNewImageAct extends BaseActivity {
    private static final String TAG = "StoriesNewImageAct";
    private RelativeLayout rlAvatar;
    private ViewPager catchViewPager;

    /**
     * vpImages holds the main pages; mPagerViews holds one inflated view per listImages entry, in
     * the same order, so a pager position doubles as an index into listImages.
     */
    private PhotoViewPager vpImages;
    /**
     * Starts as the INDEX extra and is then updated on every page selection.
     */
    private int mCurrentPosition;
    public List<View> mPagerViews;
    /**
     * Flattened picture list: each content item of type "i", followed by any extra images of the
     * catch record whose logo equals that item's URL.
     */
    private final List<StoriesBean.ContentBean> listImages = new ArrayList<>();
    /**
     * Keyed by each catch record's logo URL; when two records share a logo, the later one in the
     * list replaces the earlier.
     */
    private final Map<String, StoriesBean.CatchrecordBean> catchMap = new HashMap<>();
    private TextView contentText;
    private String storiesid;
    /**
     * Catch record for the current page, or null when that page has none or is the ad page.
     */
    StoriesBean.CatchrecordBean catchrecordBean;
    private ImageView titleAvatar;
    private TextView titleText;
    private ImageView titleMore;
    /**
     * Set in onCreate to 80% of the screen width and truncated to int, e.g. 1080 px gives 864.
     */
    int imageW;
    private RelativeLayout titleLay;
    private LinearLayout bottomLay;
    private FingerPanGroup fingerGroup;
    LoadingDialog loadingDialog;
    StoriesDetailMoreBean storiesDetailMoreBean;
    private ImageView ivVip;
    private TextView titlePage;

    /**
     * The extras "id", "INDEX" and "IS_SHOW_REVIEW" are read back in init; IS_NEED_WATERMARK is
     * not set here, so it falls back to true there.
     */
    public static void start(Context context, String id, int index, boolean isReview) {
        Intent intent = new Intent(context, StoriesNewImageAct.class);
        intent.putExtra("id", id);
        intent.putExtra("INDEX", index);
        intent.putExtra("IS_SHOW_REVIEW", isReview);
        context.startActivity(intent);
    }

    private ReviewView vReviewView;
    private InputDialogFragment inputDialogFragment;
    private ReviewListDialogFragment reviewListDialogFragment;
    private CoordinatorLayout catchLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_stories_new_image);
        // initView must run before init, because init configures contentText, which initView looks
        // up.
        initView();
        imageW = (int) (DensityUtils.getScreenW(this) * 0.8f);
        // The receiver is registered before any data loads, so delete and like broadcasts are seen
        // from the start; onDestroy unregisters it.
        registerBoradcastReceiver();
        init();
    }

    CardPagerAdapter mCardAdapter;

    /**
     * The click handlers check for null because the dialogs and mStoriesBean only exist after the
     * detail request succeeds; taps before that do nothing.
     */
    private void initView() {
        vpImages = (PhotoViewPager) findViewById(R.id.vpImages);
        titleLay = (RelativeLayout) findViewById(R.id.titleLay);
        vReviewView = (ReviewView) findViewById(R.id.vReviewView);
        bottomLay = (LinearLayout) findViewById(R.id.bottomLay);
        titleAvatar = (ImageView) findViewById(R.id.titleAvatar);
        titleText = (TextView) findViewById(R.id.titleText);
        contentText = (TextView) findViewById(R.id.contentText);
        catchViewPager = (ViewPager) findViewById(R.id.catchViewPager);
        catchLay = (CoordinatorLayout) findViewById(R.id.catchLay);
        titlePage = (TextView) findViewById(R.id.titlePage);
        fingerGroup = (FingerPanGroup) findViewById(R.id.fingerGroup);
        titleMore = (ImageView) findViewById(R.id.titleMore);
        ivVip = (ImageView) findViewById(R.id.ivVip);
        rlAvatar = findViewById(R.id.rlAvatar);
        rlAvatar.setOnClickListener(v -> {
            goToPersonalPage();
        });
        titleMore.setOnClickListener(this::showShare);
        findViewById(R.id.ivLeftImgae).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.rlShare).setOnClickListener(this::showShare);
        // The text input opens with mode 0 here and with mode 1 from the face button; both taps do
        // nothing until intFragment has created the dialog.
        findViewById(R.id.llInput).setOnClickListener(v -> {
            if (inputDialogFragment == null) return;
            inputDialogFragment.setData(storiesid, 0);
            inputDialogFragment.show();
        });
        findViewById(R.id.rlFace).setOnClickListener(v -> {
            if (inputDialogFragment == null) return;
            inputDialogFragment.setData(storiesid, 1);
            inputDialogFragment.show();
        });
        findViewById(R.id.rlReview).setOnClickListener(v -> {
            if (reviewListDialogFragment != null)
                reviewListDialogFragment.show();
        });
        // Liking is sent through the review bar; the count and icon are later synced by the
        // ZAN_OR_CANCEL broadcast handled in mBroadcastReceiver.
        findViewById(R.id.rlZan).setOnClickListener(v -> {
            if (mStoriesBean == null) return;
            vReviewView.zan(mStoriesBean.getStoriesid());
        });
    }

    /**
     * Cleared after the first detail request starts, so later resumes (for example after returning
     * from the profile page) do not reload and duplicate listImages.
     */
    boolean isOne = true;
    /**
     * Recommend and featured results are copied back into mStoriesBean, so the next share popup
     * built from it shows the new state; delete, not-look and not-interested close the screen.
     */
    SharePopupWindowEvent sharePopupWindowEvent = new SharePopupWindowEvent() {

        @Override
        public void recommend(StoriesBean storiesBean) {
            mStoriesBean.setRecommended(storiesBean.getRecommended());
        }

        @Override
        public void recommendcancel(StoriesBean storiesBean) {
            mStoriesBean.setRecommended(storiesBean.getRecommended());
        }

        @Override
        public void featured(StoriesBean storiesBean) {
            mStoriesBean.setShowChannels(storiesBean.getShowChannels());
        }

        @Override
        public void featuredcancel(StoriesBean storiesBean) {
            mStoriesBean.setShowChannels(storiesBean.getShowChannels());
        }


        @Override
        public void pass(StoriesBean storiesBean) {

        }

        @Override
        public void recall(StoriesBean storiesBean) {

        }

        @Override
        public void refuse(StoriesBean storiesBean) {

        }

        @Override
        public void del(StoriesBean storiesBean) {
            StoriesNewImageAct.this.finish();
        }

        @Override
        public void notLookPeople(StoriesBean storiesBean) {
            StoriesNewImageAct.this.finish();
        }

        @Override
        public void notInterest(StoriesBean storiesBean) {
            StoriesNewImageAct.this.finish();
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // If the id is empty, init has already called finish and no request is sent.
        if (isOne) {
            if (!StringUtils.isStringNull(storiesid)) {
                storiesDetail(storiesid);
                isOne = false;
            }
        }
    }

    /**
     * The share data is built for the current pager index, so sharing from a later picture shares
     * that picture.
     */
    public void showShare(View view) {
        if (mStoriesBean == null) return;
        Share shareDataBean = ShareUtil.getShareBean(mStoriesBean, vpImages.getCurrentItem());
        SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(this, shareDataBean, sharePopupWindowEvent, mShareCall);
        // Without a navigation bar, clipping is turned off so the bottom popup may extend past the
        // window's normal bounds.
        if (!StatusBarUtils.checkDeviceHasNavigationBar(this)) {
            menuWindow.setClippingEnabled(false);
        }
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * isShowMore is only assigned at its declaration in this class, so here this makes the header
     * and footer visible.
     */
    private void showMore() {
        if (isShowMore) {
            titleLay.setVisibility(View.VISIBLE);
            bottomLay.setVisibility(View.VISIBLE);
        } else {
            titleLay.setVisibility(View.GONE);
            bottomLay.setVisibility(View.GONE);
        }
    }

    boolean isShowMore = true;

    /**
     * The custom movement method only forwards to the default, making a long caption scroll inside
     * contentText.
     */
    private void init() {
        contentText.setMovementMethod(new ScrollingMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget,
                                        Spannable buffer, MotionEvent event) {
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        loadingDialog = new LoadingDialog(this);
        Intent intent2 = getIntent();
        storiesid = intent2.getStringExtra("id");
        mCurrentPosition = intent2.getIntExtra("INDEX", 0);
        isShowReview = intent2.getBooleanExtra("IS_SHOW_REVIEW", false);
        // Defaults to true when the extra is missing, which is always the case when the screen is
        // opened through start.
        isNeedWatermark = intent2.getBooleanExtra("IS_NEED_WATERMARK", true);
        if (StringUtils.isStringNull(storiesid)) {
            finish();
        }
    }
    public StoriesBean mStoriesBean;
    /**
     * Shows the loading dialog until a reply arrives. On success, initUi, initViews and
     * initViewPager must run in that order, because each needs what the previous one builds.
     * Results that arrive after finishing are ignored. Failure shows a toast and closes the
     * screen.
     */
    public void storiesDetail(String id) {
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("storiesid", id);
        StoriesModule.getInstance().storiesDetailMore(params, new StoriesModule.StoriesDetailMoreCallback() {
            @Override
            public void onSuccess(StoriesDetailMoreBean httpResp) {
                loadingDialog.dismiss();
                if (httpResp != null && !isFinishing()) {
                    storiesDetailMoreBean = httpResp;
                    mStoriesBean = httpResp.getData();
                    initUi();
                    initViews();
                    initViewPager(mCurrentPosition);
                }
            }

            @Override
            public void onFail(String error) {
                loadingDialog.dismiss();
                Loger.i(TAG, "onFail--:");
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_LoadFailB));
                finish();
            }
        });
    }

    private void initUi() {
        if (mStoriesBean == null) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.TopicsHome_PostDetail_HasDeleted));
            finish();
            return;
        }
        // The catch records are indexed by logo before the content loop, which looks them up by
        // image URL.
        List<StoriesBean.CatchrecordBean> cList = mStoriesBean.getCatchrecords();
        if (cList != null && !cList.isEmpty()) {
            for (int i = 0; i < cList.size(); i++) {
                catchMap.put(cList.get(i).getLogo(), cList.get(i));
            }
        }

        // Example: content [i:A, t:x, i:B] and a record with logo A and images [A, C, ""] give
        // listImages [A, C, B]. The record's own copy of A and the empty entry are skipped, and
        // the non-image item is dropped.
        List<StoriesBean.ContentBean> list = mStoriesBean.getContent();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType().equals("i")) {
                    //添加原始贴子所有图片
                    listImages.add(list.get(i));
                    //添加渔获图片
                    if (catchMap.containsKey(list.get(i).getUrl())) {
                        //本地中有此数据
                        StoriesBean.CatchrecordBean catchrecordBean = catchMap.get(list.get(i).getUrl());
                        if (catchrecordBean != null && catchrecordBean.getImages() != null && !catchrecordBean.getImages().isEmpty()) {
                            for (int b = 0; b < catchrecordBean.getImages().size(); b++) {
                                if (!StringUtils.isStringNull(catchrecordBean.getImages().get(b))) {
                                    if (!catchrecordBean.getImages().get(b).equals(list.get(i).getUrl())) {
                                        StoriesBean.ContentBean b_ContentBean = new StoriesBean.ContentBean();
                                        b_ContentBean.setUrl(catchrecordBean.getImages().get(b));
                                        b_ContentBean.setType("i");
                                        listImages.add(b_ContentBean);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A story with no pictures is treated like a deleted one.
        if (listImages.isEmpty()) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.TopicsHome_PostDetail_HasDeleted));
            finish();
            return;
        }


        //头像
        String mAvatar = "";
        // A path without "http" gets the fixed image host prefixed. A "?" or "&" is chosen by
        // whether the avatar already has a query, and a 70 by 70 fill-resize webp request is
        // appended. An empty avatar stays "", so Glide shows the default image.
        if (!TextUtils.isEmpty(mStoriesBean.getAvatar())) {
            mAvatar = (mStoriesBean.getAvatar().trim().contains("http") ? "" : "http://images.example/") + mStoriesBean.getAvatar().trim();
            mAvatar = mAvatar + (mStoriesBean.getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_70,h_70/format,webp";
        }
        Glide.with(titleAvatar).load(mAvatar).timeout(30000)
                .placeholder(R.drawable.default_account).error(R.drawable.default_account).into(titleAvatar);
        Utility.showVip(ivVip, mStoriesBean.getAvatar());
        vReviewView.setTheme(0);
        vReviewView.setCommentCount(mStoriesBean.getReviewCount());
        vReviewView.setZanCount(mStoriesBean.getZanCount());

        // Safe to call here because mStoriesBean was checked for null at the top of this method.
        intFragment();

        // Any non-zero vertical drag hides both bars. Returning to zero restores the header, but
        // restores the footer only on a picture page, not on the ad page past the end of
        // listImages.
        fingerGroup.setOnAlphaChangeListener(new FingerPanGroup.onAlphaChangedListener() {
            @Override
            public void onAlphaChanged(float alpha) {

            }

            @Override
            public void onTranslationYChanged(float translationY) {
                if (Math.abs(translationY) > 0) {
                    isTranslation = true;
                    if (titleLay != null) {
                        titleLay.setVisibility(View.GONE);
                        bottomLay.setVisibility(View.GONE);
                    }
                } else {
                    isTranslation = false;
                    if (titleLay != null) {
                        titleLay.setVisibility(View.VISIBLE);
                        if (vpImages.getCurrentItem() < listImages.size()) {
                            bottomLay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        if (vReviewView != null) {
            // The server's like flag is 1 for liked; any other value shows the icon as not liked.
            vReviewView.isZan(mStoriesBean.getIsZaned() == 1);
            vReviewView.setllInputBg();
        }
    }

    /**
     * Creates the review list dialog and opens it at once when IS_SHOW_REVIEW was passed. Both
     * reply routes reuse the single input dialog, with onShowOther adding the replied-to user's
     * details.
     */
    private void intFragment() {
        reviewListDialogFragment = new ReviewListDialogFragment(this);
        reviewListDialogFragment.setCallBack(new ReviewListDialogFragment.CallBack() {
            @Override
            public void onShowInput() {
                if (inputDialogFragment != null) {
                    inputDialogFragment.setData(storiesid, 0);
                    inputDialogFragment.show();
                }
            }

            @Override
            public void onShowOther(long user, long id, String name, String content) {
                if (inputDialogFragment != null) {
                    inputDialogFragment.setData(storiesid, 0);
                    inputDialogFragment.setReplyerInfo(user, id, name, content);
                    inputDialogFragment.show();
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        reviewListDialogFragment.setData(mStoriesBean.getStoriesid());
        if (isShowReview)
            reviewListDialogFragment.show();

        Bundle bundle = new Bundle();
        bundle.putString("storiesid", mStoriesBean.getStoriesid());
        inputDialogFragment = new InputDialogFragment(this);
        // After a review is published, the list is refreshed if open, otherwise shown. The count
        // is raised locally, e.g. 5 becomes 6, without asking the server again.
        inputDialogFragment.setOnReviewPublishedListener(() -> {
            if (reviewListDialogFragment != null) {
                if (reviewListDialogFragment.isShowing()) {
                    reviewListDialogFragment.refresh();
                } else {
                    reviewListDialogFragment.show();
                }
            }
            if (mStoriesBean != null) {
                mStoriesBean.setReviewCount(mStoriesBean.getReviewCount() + 1);
                vReviewView.setCommentCount(mStoriesBean.getReviewCount());
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (inputDialogFragment != null && inputDialogFragment.isShowing()) {
            inputDialogFragment.dismiss();
        }


        // If the detail request is still loading, back also closes the screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            finish();
        }

        super.onBackPressed();

    }


    /**
     * Builds one PhotoView page per listImages entry, in the same order, so pager positions match
     * listImages indexes.
     */
    private void initViews() {
        showMore();
        mPagerViews = new ArrayList<View>();
        for (StoriesBean.ContentBean storiesBean : listImages) {
            String mUrl = "";
            if (!StringUtils.isStringNull(storiesBean.getUrl())) {
                mUrl = storiesBean.getUrl().trim();
            }
            // Pages are inflated with the global application context rather than this activity.
            View view = View.inflate(com.selralix.util.Global.CONTEXT, R.layout.item_stories_image, null);
            PhotoView ivImage = (PhotoView) view.findViewById(R.id.ivImage);
            final String url = mUrl;
            String mW_Url = "";
            if (!TextUtils.isEmpty(mUrl)) {
                mW_Url = (mUrl.trim().contains("http") ? "" : "http://images.example/") + mUrl.trim();
                // Example: screenWidth 1080 and "a.jpg" give the host plus
                // "a.jpg?x-oss-process=image/resize,w_1080/format,webp". With screenWidth 0, the
                // resize segment is left out.
                mW_Url = mW_Url + (mUrl.contains("?") ? "&" : "?") + "x-oss-process=image" + (com.selralix.util.Global.screenWidth > 0 ? "/resize,w_" + com.selralix.util.Global.screenWidth : "") + "/format,webp";
            }
            String mWWW_Url = "";
            if (!TextUtils.isEmpty(mUrl)) {
                mWWW_Url = (mUrl.trim().contains("http") ? "" : "http://images.example/") + mUrl.trim();
                // A 100 px wide version is loaded as the thumbnail, shown while the full-width
                // image downloads.
                mWWW_Url = mWWW_Url + (mUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_100/format,webp";
            }
            // The tag keeps the trimmed raw URL, without the host prefix or processing query.
            ivImage.setTag(url);
            Glide.with(ivImage).load(mW_Url).timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                    .thumbnail(Glide.with(ivImage).load(mWWW_Url)).into(ivImage);
            ivImage.setOnPhotoTapListener(new OnPhotoTapListener() {

                @Override
                public void onPhotoTap(android.widget.ImageView view, float x, float y) {
                    // A tap flips bar visibility; setSelPos applies it for the current page.
                    isTranslation = !isTranslation;
                    if (vpImages != null)
                        setSelPos(vpImages.getCurrentItem());

                }
            });

            mPagerViews.add(view);

        }

    }

    /**
     * 初始化Viewpager页
     */
    private void initViewPager(int index) {
        // setCurrentItem runs before the listener is added, so onPageSelected does not fire for
        // the starting page; setSelPos is called directly instead.
        StoriesImagePagerAdapter adapter = new StoriesImagePagerAdapter(mPagerViews);
        vpImages.setAdapter(adapter);// 设置数据源 适配器
        vpImages.setCurrentItem(index);
        mCurrentPosition = index;
        setSelPos(mCurrentPosition);
        if (mPagerViews != null && !mPagerViews.isEmpty()) {
            // The listener is added only when there is at least one page.
            vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {// 页面变化时的监听器

                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;
                    setSelPos(mCurrentPosition);
                    // Every page change resets the catch card pager to its first card.
                    catchViewPager.setCurrentItem(0);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }
    }


    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
     * arrive.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("STORIES_DELETE");
        myIntentFilter.addAction("ZAN_OR_CANCEL");
        myIntentFilter.addAction("STORIES_NO_INTEREST");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Delete and not-interested broadcasts close the screen whatever story they name. Like changes
     * are applied only when the storiesid matches the shown story. "ADD" marks the story liked and
     * adds one; any other action unlikes it and subtracts one, e.g. 3 becomes 4 or 2.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("STORIES_DELETE".equals(action)) {
                finish();
            } else if ("STORIES_NO_INTEREST".equals(action)) {
                finish();
            } else if ("ZAN_OR_CANCEL".equals(action)) {
                Bundle data = intent.getExtras();
                if (data != null) {
                    String mACTION = data.getString("ACTION", null);
                    String storiesid = data.getString("storiesid", null);
                    if (!TextUtils.isEmpty(mACTION) && !TextUtils.isEmpty(storiesid) && mStoriesBean != null) {
                        if (storiesid.equals(mStoriesBean.getStoriesid())) {
                            if ("ADD".equals(mACTION)) {
                                mStoriesBean.setIsZaned(1);
                                vReviewView.isZan(true);
                                mStoriesBean.setZanCount(mStoriesBean.getZanCount() + 1);
                            } else {
                                mStoriesBean.setIsZaned(0);
                                vReviewView.isZan(false);
                                mStoriesBean.setZanCount(mStoriesBean.getZanCount() - 1);
                            }
                            vReviewView.setZanCount(mStoriesBean.getZanCount());
                        }
                    }
                }
            }
        }
    };


    /**
     * Positions inside listImages are picture pages; any position at or past its size is treated
     * as the ad page. The counter shows position + 1 over the size, e.g. position 0 of 3 gives
     * "1/3".
     */
    public void setSelPos(int position) {
        if (listImages != null) {
            if (listImages.size() > position) {
                final StoriesBean.ContentBean storiesBean = listImages.get(position);
                if (!StringUtils.isStringNull(storiesBean.getDescription())) {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(!StringUtils.isStringNull(storiesBean.getDescription()) ? storiesBean.getDescription() : "");
                } else {
                    contentText.setVisibility(View.GONE);
                }

                titlePage.setText((position + 1) + "/" + listImages.size());

                // A picture whose URL is a catch-record logo rebuilds the card pager with that
                // record and shows its catch time in the title, formatted by getTimeStr with 8.0f.
                if (catchMap.containsKey(storiesBean.getUrl())) {
                    //本地中有此数据
                    catchrecordBean = catchMap.get(storiesBean.getUrl());
                    CatchViewPager();
                    mCardAdapter.updata(catchrecordBean,mStoriesBean);
                    DateUtils mDateHelper = new DateUtils();
                    String time = mDateHelper.getTimeStr(catchMap.get(storiesBean.getUrl()).getCatchTime(), 8.0f);
                    titleText.setText(time);
                    catchLay.setVisibility(View.VISIBLE);
                } else {
                    //本地中没有此数据
                    catchrecordBean = null;
                    catchLay.setVisibility(View.GONE);
                    titleText.setText("");

                }


                // While bars are hidden by a drag or tap, moving to another page keeps them
                // hidden.
                if (isTranslation) {
                    titleLay.setVisibility(View.GONE);
                    bottomLay.setVisibility(View.GONE);
                } else {
                    titleLay.setVisibility(View.VISIBLE);
                    titleMore.setVisibility(View.VISIBLE);
                    rlAvatar.setVisibility(View.VISIBLE);
                    bottomLay.setVisibility(View.VISIBLE);
                }

            } else {
                //超出图片数量，显示为广告页
                bottomLay.setVisibility(View.GONE);
                // The ad page shows a label instead of a counter and hides the footer, avatar,
                // more button and catch cards.
                titlePage.setText(StringUtils.getString(R.string.public_General_Ad));
                catchrecordBean = null;
                catchLay.setVisibility(View.GONE);
                rlAvatar.setVisibility(View.GONE);
                titleMore.setVisibility(View.GONE);
                titleText.setText("");
            }


        }

    }

    /**
     * True when the current catch record lists any gear; passed to CardPagerAdapter.
     */
    boolean isShow = false;

    /**
     * Needs a non-null catchrecordBean. isShow is true if any of the six gear fields is non-blank.
     * A new adapter and transformer are made on each call, so the cards always match the record
     * just selected.
     */
    private void CatchViewPager() {
        isShow = !StringUtils.isStringNull(catchrecordBean.getBait()) ||
                !StringUtils.isStringNull(catchrecordBean.getRod()) ||
                !StringUtils.isStringNull(catchrecordBean.getReel()) ||
                !StringUtils.isStringNull(catchrecordBean.getLine()) ||
                !StringUtils.isStringNull(catchrecordBean.getHook()) ||
                !StringUtils.isStringNull(catchrecordBean.getFloats());
        mCardAdapter = new CardPagerAdapter(getSupportFragmentManager(), isShow);

        ShadowTransformer mCardTransformer = new ShadowTransformer(catchViewPager, mCardAdapter);
        mCardTransformer.enableScaling(true);
        catchViewPager.setAdapter(mCardAdapter);
        catchViewPager.setPageTransformer(false, mCardTransformer);
        // Keeps up to three cards on each side of the current one alive.
        catchViewPager.setOffscreenPageLimit(3);

    }

    /**
     * 跳转到个人主页
     */
    private void goToPersonalPage() {
            // Opens the author's profile, passing userno as a string under "id" and, when the
            // story has shop info, the shop number as "ShopNo".
            if (mStoriesBean == null) return;
            Intent intent = new Intent(this, CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(mStoriesBean.getUserno()));
            StoriesBean.ShopInfoBean shopInfo = mStoriesBean.getShopInfo();
            if (shopInfo != null) {
                bundle.putLong("ShopNo", shopInfo.getShopno());
            }
            intent.putExtras(bundle);
            startActivity(intent);
    }

    /**
     * Read from IS_SHOW_REVIEW in init; when true, intFragment opens the review list as soon as
     * data loads.
     */
    public boolean isShowReview;
    /** Whether a saved picture gets the author's watermark. */
    public boolean isNeedWatermark;
    /**
     * True while the bars are hidden by a finger drag or a photo tap.
     */
    boolean isTranslation = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBoradcastReceiver in onCreate; the loading dialog is dismissed too,
        // in case a request is still running.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


    /**
     * Save actions from the share popup go through VideoDownloadUtil with this activity; savePhoto
     * also passes the story id along with the photo URL.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long videoID) {
            VideoDownloadUtil downloadUtil = new VideoDownloadUtil();
            downloadUtil.down(videoID, StoriesNewImageAct.this);
        }

        @Override
        public void savePhoto(String photoUrl, String storiesID) {
            VideoDownloadUtil downloadUtil = new VideoDownloadUtil();
            downloadUtil.downImageBitmap(photoUrl, StoriesNewImageAct.this, storiesID);

        }
    };
}
