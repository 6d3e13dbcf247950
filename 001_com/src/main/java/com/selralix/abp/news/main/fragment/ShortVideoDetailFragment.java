/*
 * Shows one short video story inside a paging host. When the view is created it reads the story id
 * from the arguments and fetches the detail through StoriesModule. It then fills in the author,
 * caption, counts and cover, builds the review-list and input dialogs, and starts playback only if
 * the host has marked the page selected. The player's progress callback drives a seek bar that the
 * code treats as a percentage; dragging across the bar's parent row enlarges the bar, hides the
 * overlays and seeks when the finger lifts. The like state lives in the fetched item and is kept
 * in step with other screens through a local "ZAN_OR_CANCEL" broadcast, which this fragment both
 * sends and receives. Most actions read that item, which stays null until the detail request
 * succeeds.
 */
package com.selralix.abp.news.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jzvd.JZMediaManager;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.magazine.model.CodeModel;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.bean.StoriesDetailMoreBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.JZVideoPlayerShortVideo;
import com.selralix.main.MyApplication;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.SharePopupWindowEvent;
import com.selralix.share.ShareUtil;
import com.selralix.util.Global;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.video.VideoUtil;
import com.selralix.widget.lazyViewPager.LazyFragmentPagerAdapter;
import com.fenvirio.view.NoClickAbleSeekBar;
import com.lorvedex.base.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShortVideoDetailFragment extends Fragment implements LazyFragmentPagerAdapter.Laziable, View.OnClickListener {
    private static final String TAG = ShortVideoDetailFragment.class.getSimpleName();
    private View llSeekBarParent;
    /**
     * Gate checked by playVideo. If it is still false when the detail arrives, nothing plays until
     * the host sets it and calls playVideo again.
     */
    private boolean isOnPageSelected;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private NoClickAbleSeekBar seekTime;
    /**
     * Video length in milliseconds, taken from the first progress callback. The seek code uses it
     * to turn percentages into times, so it stays 0, and every computed time is 0, until the
     * player reports a nonzero duration.
     */
    private long mVideoDuration;
    private View llTime;
    private View llUserInfo;
    private View llBotRight;
    private JZVideoPlayerShortVideo vpShortVideo;
    private ImageView ivAvatar;
    private ImageView ivVip;
    private TextView tvNickname;
    private ImageView ivSubscribe;
    private TextView tvDescription;
    private TextView tvTime;
    private LinearLayout llCollect;
    private ImageView ivCollect;
    private TextView tvCollectNum;
    private LinearLayout llComment;
    private TextView tvCommentNum;
    private LinearLayout llShare;
    /**
     * Story id from the arguments. Requests and broadcasts use this value, while the review list
     * is keyed by item.getStoriesid().
     */
    private String storiesid;
    /**
     * Null until requestData succeeds; initOthers, initData and playVideo all read from it.
     */
    private StoriesBean item;
    /**
     * When true, the review list opens as soon as the detail has loaded.
     */
    private boolean isShowReview;
    private InputDialogFragment inputDialogFragment;
    private ReviewListDialogFragment reviewListDialogFragment;

    /**
     * Only stores the flag. It neither starts nor stops playback, so a caller that selects the
     * page must also call playVideo.
     */
    public void setOnPageSelected(boolean onPageSelected) {
        isOnPageSelected = onPageSelected;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_short_video_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound first, because the listeners below and the request callback
        // write to these fields.
        initView(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            storiesid = bundle.getString("storiesid");
            isShowReview = bundle.getBoolean("IS_SHOW_REVIEW", false);
        }
        vpShortVideo.setDoubleClickListener(new JZVideoPlayerShortVideo.DoubleClickListener() {
            @Override
            public void doubleClick() {

            }

            @Override
            public void onProgress(int position, long duration) {
                // The check runs on every tick until a nonzero duration arrives, and each pass
                // also refreshes the end-time label.
                if (mVideoDuration == 0) {
                    mVideoDuration = duration;
                    setVideoMaxViewInfo(duration);
                }
                // The bar follows playback only while the info overlay is visible. On Q and above
                // setMaxSeekBar hides that overlay during a drag, so playback ticks cannot fight
                // the finger; below Q the overlay is never hidden.
                if (llUserInfo.getVisibility() == View.VISIBLE) {
                    seekTime.setProgress(position);
                }
            }
        });
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as this
        // view.
        registerBroadcastReceiver();
        llShare.setOnClickListener((View v) -> showShare());
        llComment.setOnClickListener((View v) -> showReviewList());
        llCollect.setOnClickListener((View v) -> storiesZan());
        ivSubscribe.setOnClickListener((View v) -> subscribeClick());
        // Comes last so every view and click listener exists before the callback fills them in.
        requestData();
    }


    private void initView(View view) {
        llSeekBarParent = view.findViewById(R.id.llSeekBarParent);
        tvStartTime = view.findViewById(R.id.tvStartTime);
        tvEndTime = view.findViewById(R.id.tvEndTime);
        seekTime = view.findViewById(R.id.seekTime);
        llTime = view.findViewById(R.id.llTime);
        llUserInfo = view.findViewById(R.id.llUserInfo);
        llBotRight = view.findViewById(R.id.llBotRight);
        vpShortVideo = view.findViewById(R.id.vpShortVideo);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        ivVip = view.findViewById(R.id.ivVip);
        tvNickname = view.findViewById(R.id.tvNickname);
        ivSubscribe = view.findViewById(R.id.ivSubscribe);
        tvDescription = view.findViewById(R.id.tvDescription);
        tvTime = view.findViewById(R.id.tvTime);
        llCollect = view.findViewById(R.id.llCollect);
        ivCollect = view.findViewById(R.id.ivCollect);
        tvCollectNum = view.findViewById(R.id.tvCollectNum);
        llComment = view.findViewById(R.id.llComment);
        tvCommentNum = view.findViewById(R.id.tvCommentNum);
        llShare = view.findViewById(R.id.llShare);
        // Both the nickname and the avatar container open the same profile screen.
        tvNickname.setOnClickListener(v -> goToPersonalPage());
        view.findViewById(R.id.rlAvatar).setOnClickListener(v -> goToPersonalPage());

        // Returns true for every event, so this row consumes all touches and its children, the
        // seek bar included, never handle them directly.
        llSeekBarParent.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX;//按下的点X位置
            private float mDownY;//按下的Y位置
            private float mProgress;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the progress and raw screen position at touch-down; every move
                        // is measured from these values, not from the previous move.
                        mProgress = (int) seekTime.getProgress();
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // On release the bar shrinks back and playback seeks to the shown
                        // percentage. For example, a 60000 ms video at progress 25 seeks to 15000
                        // ms.
                        setMinSeekBar(seekTime);
                        mProgress   = (int) seekTime.getProgress();
                        JZMediaManager.seekTo((long) (mVideoDuration * mProgress / 100f));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final float rawX          = event.getRawX();
                        final float rawY          = event.getRawY();
                        float       moveX         = rawX - mDownX;
                        final float mMinDistanceY = Math.abs(rawY - mDownY);
                        // Only moves that are more horizontal than vertical scrub; mostly vertical
                        // moves leave the bar as it was.
                        if (Math.abs(moveX) > Math.abs(mMinDistanceY)) {
                            // Turns the starting percentage into pixels, adds the finger's offset
                            // and converts back on the bar's max. With a 1000 px bar, a start of
                            // 40, a move of +150 px and max 100: 400 + 150 = 550 px, so progress
                            // is 55. SeekBar clamps values beyond its range.
                            float numX = seekTime.getWidth() * mProgress / 100f + moveX;
                            seekTime.setProgress((int) (((numX / (float) seekTime.getWidth()) * seekTime.getMax())));
                            // Called on every qualifying move, but it returns at once after the
                            // first call because of mMaxType.
                            setMaxSeekBar(seekTime);
                        }
                        break;
                }
                return true;
            }

        });

        seekTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Turns progress into elapsed milliseconds. Progress 50 of a 90000 ms video gives
                // 45000 ms, shown as "00:45". The pattern has no hour field, so times of an hour
                // or more wrap around.
                long startSecond = mVideoDuration * progress / 100;
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
                // UTC keeps the device's time-zone offset out of a plain duration.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                final String           startTime        = simpleDateFormat.format(new Date(startSecond));
                tvStartTime.setText(startTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ZAN_OR_CANCEL");
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Keeps item's like flag in step with like changes broadcast from any screen, including this
     * fragment's own. It updates only the model; the icon is redrawn elsewhere, by initReviewView
     * on load and by storiesZan.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String ACTION = intent.getAction();
            if (!TextUtils.isEmpty(ACTION) && ACTION.equals("ZAN_OR_CANCEL")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String action_zan = bundle.getString("ACTION", null);
                    // This local hides the field of the same name. The match is checked against
                    // the loaded item's id, so broadcasts that arrive before the detail loads are
                    // ignored.
                    String storiesid = bundle.getString("storiesid", null);
                    if (!TextUtils.isEmpty(action_zan) && !TextUtils.isEmpty(storiesid)) {
                        if (item != null && storiesid.equals(item.getStoriesid())) {
                            // Any ACTION value other than "ADD" counts as not liked.
                            if ("ADD".equals(action_zan)) {
                                item.setIsZaned(1);
                            } else {
                                item.setIsZaned(0);
                            }
                        }
                    }

                }
            }
        }

    };


    /**
     * Public and can run again. Each success calls initOthers, which builds new review and input
     * dialogs and replaces the old ones.
     */
    public void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("storiesid", storiesid);
        StoriesModule.getInstance().storiesDetailMore(params, new StoriesModule.StoriesDetailMoreCallback() {
            @Override
            public void onSuccess(StoriesDetailMoreBean detailMoreBean) {
                // A callback that returns after the activity is finishing or the fragment has been
                // detached must not touch views or call requireActivity.
                if (getActivity() != null && getActivity().isFinishing()) {
                    // 当前 Activity 正在销毁或已经销毁
                    return;
                }
                if (!isAdded()) {
                    return;
                }
                if (detailMoreBean == null) {
                    return;
                }
                // If the detail has no data, initOthers is skipped, but the comment count is still
                // written and playVideo returns early on the null item.
                item = detailMoreBean.getData();
                if (item != null) {
                    initOthers();
                }
                List<StoriesBean.ReviewsBean> reviewsBeans = detailMoreBean.getReview();
                // This overwrites the count initData just set from item with the size of the
                // returned review list; a missing list shows as 0.
                int reviewCount = reviewsBeans == null ? 0 : reviewsBeans.size();
                tvCommentNum.setText(StoriesBean.getReviewCountStr(reviewCount));
                // Runs after the views are filled; it does nothing unless the page is selected.
                playVideo();
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Builds both dialogs, then fills the views. requireActivity would throw if the fragment were
     * detached; the isAdded check in the caller comes first.
     */
    private void initOthers() {
        reviewListDialogFragment = new ReviewListDialogFragment(requireActivity());
        reviewListDialogFragment.setData(item.getStoriesid());
        reviewListDialogFragment.setCallBack(new ReviewListDialogFragment.CallBack() {
            @Override
            public void onDismiss() {
                // Closing the list gives the player back its full height after showReviewList
                // shrank it.
                setVpShortVideoParams(1f);
            }

            @Override
            public void onShowInput() {
                // inputDialogFragment is assigned a few lines below, before this method returns
                // and before showReviewList can open the list.
                inputDialogFragment.setData(storiesid, 0);
                inputDialogFragment.show();
            }

            @Override
            public void onShowOther(long reviewsh, long replyerno, String replyername, String replyerpicture) {
                if (inputDialogFragment != null) {
                    inputDialogFragment.setData(storiesid, 0);
                    inputDialogFragment.setReplyerInfo(reviewsh, replyerno, replyername, replyerpicture);
                    inputDialogFragment.show();
                }
            }
        });
        inputDialogFragment = new InputDialogFragment(requireActivity());
        // After a review is published, the list refreshes if it is open and opens otherwise. The
        // local count then goes up by one, for example from 12 to 13, without asking the server
        // again.
        inputDialogFragment.setOnReviewPublishedListener(() -> {
            if (reviewListDialogFragment != null) {
                if (reviewListDialogFragment.isShowing()) {
                    reviewListDialogFragment.refresh();
                } else {
                    reviewListDialogFragment.show();
                }
            }
            item.setReviewCount(item.getReviewCount() + 1);
            tvCommentNum.setText(item.getReviewCountStr());
        });
        // The dialogs must exist before showReviewList runs, since it does nothing while
        // reviewListDialogFragment is null.
        initData();
        initReviewView();
        if (isShowReview) {
            showReviewList();
        }
    }

    private void initReviewView() {
        // Draws the like icon from the loaded flag; 1 means liked.
        if (item != null) isCollected(item.getIsZaned() == 1);
    }

    private void initData() {
        if (item == null) return;
        // Loads the placeholder first, so the cover still shows the default image when the story
        // has no video or no thumbnail.
        Glide.with(vpShortVideo.thumbImageView).load(R.drawable.picture_no).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(vpShortVideo.thumbImageView);
        // 设置图片
        StoriesBean.VideosBean video = item.getVideos();
        String coverImageUrl = "";
        if(video!=null){
            final String thumb = video.getThumb();
            if (!StringUtils.isStringNull(thumb)) {
                final String LOGO = "http://p.cdn.example/";
                // Builds the cover URL. Relative paths get the host prefix, the image query is
                // joined with "&" if the path already has "?", a width resize is added only when
                // the screen width is known, and webp is requested. For example, "a/b.jpg" at
                // width 1080 becomes prefix +
                // "a/b.jpg?x-oss-process=image/resize,w_1080/format,webp".
                coverImageUrl = TextUtils.isEmpty(thumb) ? "" : (thumb.trim().contains("http") ? "" : LOGO) +
                        thumb.trim() +
                        (thumb.contains("?") ? "&" : "?") +
                        "x-oss-process=image" +
                        (Global.screenWidth > 0 ? "/resize,w_" + Global.screenWidth : "") +
                        "/format,webp";
                Glide.with(vpShortVideo.thumbImageView).load(coverImageUrl).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(vpShortVideo.thumbImageView);
                ViewGroup.LayoutParams layoutParams = vpShortVideo.thumbImageView.getLayoutParams();
                // The height follows the thumbnail's aspect ratio. Dimensions 1920×1080 give a
                // ratio of about 1.78, so a 1080 px screen width gives a height of 607.
                final int[] originalDimensions = ImageSizeUtil.getOriginalDimensions(thumb);
                final float ratio = originalDimensions[0] * 1.0f / originalDimensions[1];
                layoutParams.height = (int) (Global.screenWidth / ratio);
            }
        }
        final StoriesBean.ShopInfoBean shopInfo = item.getShopInfo();
        boolean isShop = shopInfo != null;
        // For a shop story, the viewer owns it when the shop number equals the selected shop.
        // Otherwise the story's user number is compared with the signed-in user.
        boolean isSelf = isShop ? (shopInfo.getShopno() == MyPreferences.getSelectedShopNo()) : (item.getUserno() == MyPreferences.getUserNo());
        tvCommentNum.setText(item.getReviewCountStr());
        tvCollectNum.setText(item.getZanCountStr());
        // Both sides are 40 dp, so the avatar URL always takes the fill-resize branch with width
        // and height; at density 3 that is 120×120.
        int width = DensityUtils.dip2px(getContext(), 40f);
        int height = DensityUtils.dip2px(getContext(), 40f);
        String avatarUrl = "";
        if (shopInfo != null) {
            if (!TextUtils.isEmpty(shopInfo.getLogo())) {
                avatarUrl = (shopInfo.getLogo().trim().contains("http") ? "" : "http://p.cdn.example/") +
                        shopInfo.getLogo().trim() +
                        (shopInfo.getLogo().contains("?") ? "&" : "?") +
                        "x-oss-process=image" +
                        (width > 0 && height > 0 ? "/resize,m_fill,w_" + width + ",h_" + height : width > 0 ? "/resize,w_" + width : height > 0 ? "/resize,h_" + height : "") +
                        "/format,webp";
            }
        } else {
            if (!TextUtils.isEmpty(item.getAvatar())) {
                avatarUrl = (item.getAvatar().trim().contains("http") ? "" : "http://p.cdn.example/") +
                        item.getAvatar().trim() +
                        (item.getAvatar().contains("?") ? "&" : "?") +
                        "x-oss-process=image" +
                        (width > 0 && height > 0 ? "/resize,m_fill,w_" + width + ",h_" + height : width > 0 ? "/resize,w_" + width : height > 0 ? "/resize,h_" + height : "") +
                        "/format,webp";
            }
        }
        Glide.with(ivAvatar).load(avatarUrl).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivAvatar);
        if (isShop) {
            ivVip.setVisibility(View.GONE);
        } else {
            // Shop stories never show the VIP badge; for users, Utility.showVip decides the badge
            // from the avatar value.
            Utility.showVip(ivVip, item.getAvatar());
        }
        tvNickname.setText("@" + (isShop ? shopInfo.getName() : item.getNickname()));
        // The viewer's own story never offers subscribe; for others, setSubscribeStatus decides
        // from the subscribed flag.
        if (isSelf) {
            ivSubscribe.setVisibility(View.INVISIBLE);
        } else {
            setSubscribeStatus();
        }
        String titleStr = item.getTitle();
        if (titleStr != null) {
            tvDescription.setText(titleStr);
        }
        tvTime.setText(item.getCrateTimeStr());

    }

    // 设置关注用户
    private void setSubscribeStatus() {
        // Reads the shop flag for shop stories and the user flag otherwise. When already
        // subscribed the button is hidden but keeps its layout space. The subscribe callbacks call
        // this again after each change.
        StoriesBean.ShopInfoBean shopInfo = item.getShopInfo();
        boolean isShop = shopInfo != null;
        if ((isShop ? item.getSubscribedShop() == 1 : item.getSubscribed() == 1)) {
            ivSubscribe.setVisibility(View.INVISIBLE);
        } else {
            ivSubscribe.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the video id to a URL. A URL that is found is played through the application's
     * proxy; otherwise the player gets no URL and is handed the vid instead. It returns early
     * while item is null or the page is not selected.
     */
    public void playVideo() {
        if (item == null) {
            return;
        }
        if (!isOnPageSelected) return;
        StoriesBean.VideosBean video = item.getVideos();
        if (video != null) {
            long vid = video.getVid();
            final String url = VideoUtil.getInstance().getUrlByVid(vid);
            if (!StringUtils.isStringNull(url)) {
                String proxyUrl = MyApplication.getProxy(Global.CONTEXT).getProxyUrl(url);
                vpShortVideo.setUp(proxyUrl, 1, item);
            } else {
                vpShortVideo.setUp(null, 1, item);
                vpShortVideo.setVid(video.getVid());
            }
            // Starting goes through the thumbnail's click, so the player's own click handling
            // begins playback.
            vpShortVideo.thumbImageView.performClick();//播放视频
        }
    }

    /**
     * Does nothing before the detail loads. Otherwise the list opens and the player shrinks to 30%
     * of the screen height, for example 720 px on a 2400 px screen.
     */
    private void showReviewList() {
        if (reviewListDialogFragment != null) {
            reviewListDialogFragment.show();
            setVpShortVideoParams(0.30f);
        }
    }

    /**
     * Exactly 1 restores full size. Any other ratio sets a fixed height of screenHeight × ratio
     * pixels, with the width still matching the parent.
     */
    private void setVpShortVideoParams(float heightRatioTo1) {
        if (heightRatioTo1 == 1) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            vpShortVideo.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) (Global.screenHeight * heightRatioTo1));
            vpShortVideo.setLayoutParams(layoutParams);
        }
    }

    /**
     * Picks the action from the view id: llInput opens the input dialog with data type 0, rlFace
     * with type 1, rlReview opens the review list and rlShare opens sharing. It reads item first,
     * so it needs the detail to have loaded.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("storiesid", item.getStoriesid());
        if (R.id.llInput == v.getId()) {
            inputDialogFragment.setDataType(0);
            inputDialogFragment.show();
        } else if (R.id.rlFace == v.getId()) {
            inputDialogFragment.setDataType(1);
            inputDialogFragment.show();
        } else if (R.id.rlReview == v.getId()) {
            showReviewList();
        } else if (R.id.rlShare == v.getId()) {
            showShare();
        }
    }

    /**
     * ShareUtil builds the share data from the current item. The popup is anchored to the bottom
     * center of the player view.
     */
    private void showShare() {
        Share share = ShareUtil.getShareBean(item);
        share.setStoriesBean(item);
        SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(getActivity(), share, sharePopupWindowEvent, mShareCall);
        if (getActivity() != null && !StatusBarUtils.checkDeviceHasNavigationBar(getActivity())) {
            // Turning clipping off lets the popup draw past the window bounds on devices without a
            // navigation bar.
            menuWindow.setClippingEnabled(false);
        }
        menuWindow.showAtLocation(vpShortVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void goToPersonalPage() {
        if (item == null) return;
        Intent intent = new Intent(getActivity(), CenterAct.class);
        Bundle bundle = new Bundle();
        // The profile screen always gets the user number as a string under "id", and also the shop
        // number for shop stories.
        bundle.putString("id", String.valueOf(item.getUserno()));
        final StoriesBean.ShopInfoBean shopInfo = item.getShopInfo();
        if (shopInfo != null) {
            bundle.putLong("ShopNo", shopInfo.getShopno());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Whether this subscribes or cancels is reported back through the callbacks, which set the
     * flag to 1 or 0 and redraw the button.
     */
    private void subscribeClick() {
        if (item == null) return;
        final StoriesBean.ShopInfoBean shopInfo = item.getShopInfo();
        boolean isShop = shopInfo != null;
        if ((isShop ? item.getSubscribedShop() == 1 : item.getSubscribed() == 1)) {
            doSubscribe();
        } else {
            doSubscribe();
        }
    }

    /**
     * Shop stories send the shop number as a request parameter; user stories pass the user number
     * directly.
     */
    private void doSubscribe()  {
        final StoriesBean.ShopInfoBean shopInfo = item.getShopInfo();
        if (shopInfo != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("shopno", shopInfo.getShopno());
            MyModule.getInstance().subscribeShop(params,subscribeShopCallBack);
        } else {
            MyModule.getInstance().subscribeUser(item.getUserno(),subscribeUserCallBack);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // Pairs with registerBroadcastReceiver. It is skipped when the fragment has no
            // activity, just as registration is.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        }
    }

    // 点赞
    private void storiesZan() {
        // The request carries only the story id, and the server's answer decides whether the story
        // ends up liked, so the same call serves both liking and unliking.
        Map<String, String> params = new HashMap<>();
        params.put("storiesid", storiesid);
        HttpUtil.getInstance().apiNews().storiesZan(params).enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(@NonNull Call<CodeModel> call, @NonNull Response<CodeModel> response) {
                // The like state changes only on HTTP 200 with code 0 and a data body, once the
                // detail has loaded. A zanid above 0 means the story is now liked, anything else
                // means it is not. Failures leave the icon as it was.
                if (response.code() == 200) {
                    CodeModel codeModel = response.body();
                    if (codeModel != null && codeModel.getCode() == 0) {
                        final CodeModel.DataBean data = codeModel.getData();
                        if (data != null && ShortVideoDetailFragment.this.item != null) {
                            if (data.getZanid() > 0) {
                                ShortVideoDetailFragment.this.item.setIsZaned(1);
                                isCollected(true);
                                collectedAnim(true);
                            } else {
                                ShortVideoDetailFragment.this.item.setIsZaned(0);
                                isCollected(false);
                                collectedAnim(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CodeModel> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Only swaps the icon; the like flag is set by the caller.
     */
    private void isCollected(boolean b) {
        if (b) {
            ivCollect.setImageResource(R.drawable.ic_collect_selected);
        } else {
            ivCollect.setImageResource(R.drawable.ic_collect_normal);
        }
    }

    /**
     * Both branches play the same bounce and differ only in the broadcast action, "ADD" or
     * "DELETE". LocalBroadcastManager keeps one instance per application, so sending through
     * Global.CONTEXT also reaches this fragment's own receiver, which sets the same flag again.
     */
    private void collectedAnim(boolean collect) {
        if (collect) {
            YoYo.with(Techniques.BounceIn)
                    .duration(1000).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new OvershootInterpolator())
                    .playOn(ivCollect);
            Intent mIntent = new Intent("ZAN_OR_CANCEL");
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "ADD");
            bundle.putString("storiesid", storiesid);
            mIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(mIntent);
        } else {
            YoYo.with(Techniques.BounceIn)
                    .duration(1000).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new OvershootInterpolator())
                    .playOn(ivCollect);
            Intent mIntent = new Intent("ZAN_OR_CANCEL");
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "DELETE");
            bundle.putString("storiesid", storiesid);
            mIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(mIntent);
        }
    }


    /**
     * 0 means the small bar with overlays shown and 1 the enlarged bar with the time row. The
     * early returns skip repeated redraws on every move event.
     */
    private int mMaxType;
    private void setMaxSeekBar(SeekBar seekBar) {
        // Limited to Q and above because SeekBar.setMaxHeight needs API 29. On older devices the
        // bar never changes size and the overlays stay put.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            if (mMaxType == 1) return;
            llUserInfo.setVisibility(View.GONE);
            llBotRight.setVisibility(View.GONE);
            llTime.setVisibility(View.VISIBLE);
            mMaxType = 1;
            // The enlarged bar is 10 dp tall and setMinSeekBar returns it to 3 dp, each with its
            // own thumb and track drawables.
            seekBar.setMaxHeight(DensityUtils.dip2px(requireActivity(), 10));
            seekBar.setThumb(AppCompatResources.getDrawable(requireActivity(), R.drawable.seekbar_video_thumb2));
            seekBar.setProgressDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.bg_video_seekbar2));
        }
    }

    private void setMinSeekBar(SeekBar seekBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mMaxType == 0) return;
            llUserInfo.setVisibility(View.VISIBLE);
            llBotRight.setVisibility(View.VISIBLE);
            llTime.setVisibility(View.GONE);
            mMaxType = 0;
            seekBar.setMaxHeight(DensityUtils.dip2px(requireActivity(), 3));
            seekBar.setThumb(AppCompatResources.getDrawable(requireActivity(), R.drawable.seekbar_video_thumb3));
            seekBar.setProgressDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.bg_video_seekbar3));
        }
    }


    /**
     * Formats the duration the same way as the start label; 125000 ms shows as "02:05".
     */
    private void setVideoMaxViewInfo(long videoDuration) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        final String           endTime        = simpleDateFormat.format(new Date(videoDuration));
        tvEndTime.setText(endTime);
    }

    // 点击分享项时的回调
    private final SharePopupWindowEvent sharePopupWindowEvent = new SharePopupWindowEvent() {
        @Override
        public void pass(StoriesBean storiesBean) {

        }

        @Override
        public void refuse(StoriesBean storiesBean) {

        }

        @Override
        public void notInterest(StoriesBean storiesBean) {

        }

        @Override
        public void recommend(StoriesBean storiesBean) {
            // Copies the flag from the bean passed in, so the local item matches what the share
            // menu just changed.
            ShortVideoDetailFragment.this.item.setRecommended(storiesBean.getRecommended());
        }

        @Override
        public void recommendcancel(StoriesBean storiesBean) {
            ShortVideoDetailFragment.this.item.setRecommended(storiesBean.getRecommended());
        }

        @Override
        public void notLookPeople(StoriesBean storiesBean) {

        }

        @Override
        public void recall(StoriesBean storiesBean) {

        }

        @Override
        public void del(StoriesBean storiesBean) {
            // After the story is deleted the host activity closes, taking this page with it.
            if (getActivity()!=null)
                getActivity().finish();
        }

        @Override
        public void featured(StoriesBean storiesBean) {
            ShortVideoDetailFragment.this.item.setShowChannels(storiesBean.getShowChannels());
        }

        @Override
        public void featuredcancel(StoriesBean storiesBean) {
            ShortVideoDetailFragment.this.item.setShowChannels(storiesBean.getShowChannels());
        }
    };

    // 分享视频到相册/相册的回调
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        /**
         * @param vid 视频vid
         */
        @Override
        public void saveVideo(long vid) {
            // 分享保存到相册
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            // Downloads the video by vid; requireContext throws if the fragment has been detached
            // by the time the menu calls back.
            videoDownloadUtil.down(vid, requireContext());
        }

        /**
         * @param photoURL 图片的地址
         * @param Name     图片的文件名
         */
        @Override
        public void savePhoto(String photoURL, String Name) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            // Saves the image from the given address under the given file name, also through
            // requireContext.
            videoDownloadUtil.downImageBitmap(photoURL, requireContext(), Name);
        }
    };

    /**
     * The user subscribe result sets the user flag to 1 or 0 and redraws the button; a failure
     * changes nothing.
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
     * Mirrors the user callback for shop stories using the shop flag; a failure is only logged.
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
            Loger.e(TAG, "subscribeShop fail");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the input dialog is dismissed here, and only when it was created and is still
        // showing.
        if (inputDialogFragment != null && inputDialogFragment.isShowing()) {
            inputDialogFragment.dismiss();
        }
    }
}
