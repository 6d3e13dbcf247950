/*
 * Shows one story's short video full-screen with its author, like, comment, share and subscribe
 * controls. onViewCreated registers a local broadcast receiver, binds the views, and adds a
 * surface callback that creates a MediaPlayer once the surface exists. It then fetches the story
 * detail; the detail fills the views and builds the comment dialogs, then fetches the playable
 * URL. Playback starts only when playVideo finds a player, a URL and the page-selected flag set
 * together, so the surface, the URL reply and setOnPageSelected plus playVideo from the host can
 * arrive in any order. A Handler runnable syncs the seek bar with playback, and a custom touch
 * handler drags it to seek.
 */
package com.fenvirio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.magazine.model.CodeModel;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.bean.StoriesDetailMoreBean;
import com.selralix.abp.news.main.fragment.InputDialogFragment;
import com.selralix.abp.news.main.fragment.ReviewListDialogFragment;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.VideoUtility;
import com.selralix.library.Media.model.VideoUrlModel;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.SharePopupWindowEvent;
import com.selralix.share.ShareUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.Utility;
import com.selralix.util.VideoDownloadUtil;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.view.NoClickAbleSeekBar;
import com.lorvedex.base.DensityUtils;

import java.io.IOException;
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

/**
 * Also acts as a click listener: onClick picks its action by view id and expects the story and
 * both dialogs to be loaded already.
 */
public class ShortVideoDetailMediaFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "ShortVideoDetailNewFragment";
    /**
     * Null until surfaceCreated runs and again after playerRelease. clickPlayer, playVideo,
     * playerPause and the seek touch handler check it for null before use.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * mMaxType 0为非精确进度  1为精确进度（用于进度占满的时候 滑动操作）
     */
    private long mVideoDuration;
    /**
     * Changed only by setMaxSeekBar and setMinSeekBar, each of which restyles the bar only when
     * the value actually flips, so repeated move events do not reload drawables.
     */
    private int mMaxType;

    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * Its progress is read as a percentage of mVideoDuration: the runnable writes percent values,
     * and both the seek and the start-time label divide by 100.
     */
    private NoClickAbleSeekBar seekTime;
    /**
     * Shown while dragging, with llUserInfo and llBotRight hidden; the runnable checks llUserInfo
     * to tell whether a drag is in progress.
     */
    private View llTime;
    private View llUserInfo;
    private View llBotRight;

    private SurfaceView surfaceView;
    private ImageView ivPlay;
    private ImageView thumbImageView;
    private ImageView ivAvatar;
    private ImageView ivVip;
    private TextView tvNickname;
    private ImageView ivSubscribe;
    private TextView tvDescription;
    private TextView tvTime;
    private ImageView ivCollect;
    private TextView tvCollectNum;
    private TextView tvCommentNum;

    /**
     * Read from the arguments; when true, the comment list opens as soon as the detail data
     * arrives.
     */
    private boolean isShowReview;
    /**
     * Both dialogs stay null until initFragment runs after the detail request succeeds, so
     * showReviewList does nothing before then.
     */
    private ReviewListDialogFragment reviewListDialogFragment;
    private InputDialogFragment inputDialogFragment;
    /**
     * Null until the detail request succeeds; goToPersonalPage, subscribeClick and initData return
     * early while it is null.
     */
    private StoriesBean mStoriesBean;
    /**
     * Comes from the "storiesid" argument and is the key for the detail request, the like request
     * and the like broadcasts.
     */
    private String storiesId;
    private String mVideoUrl;
    /**
     * Set from outside through setOnPageSelected; playVideo loads nothing while it is false.
     */
    private boolean isOnPageSelected;

    private final Handler mHandler = new Handler();
    /**
     * Ticks once a second while playing. Each tick computes position*100/duration, so 15000 ms
     * into a 60000 ms clip gives 25. It schedules itself again only if the player is still
     * playing, so a pause ends the loop and clickPlayer or the prepared listener restart it.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The 100L makes the product a long, so a position such as 30,000,000 ms times 100
            // does not overflow int.
            long progress = mMediaPlayer.getCurrentPosition() * 100L / mMediaPlayer.getDuration();
            // While a drag is in progress llUserInfo is hidden, so the tick leaves the bar alone
            // and does not overwrite the position the finger set.
            if (llUserInfo.getVisibility() == View.VISIBLE) {
                seekTime.setProgress((int) progress);
            }
            if (mMediaPlayer.isPlaying()) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Only stores the flag; it starts nothing, so the host must call playVideo afterwards to begin
     * playback.
     */
    public void setOnPageSelected(boolean onPageSelected) {
        isOnPageSelected = onPageSelected;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_short_video_detail_media, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: views must be bound before initPlayer reads surfaceView, and before
        // requestData's callback writes to them.
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            storiesId = bundle.getString("storiesid");
            isShowReview = bundle.getBoolean("IS_SHOW_REVIEW", false);
        }
        // Paired with the unregister in onDestroy, not onDestroyView.
        registerBroadcastReceiver();
        initView(view);
        initPlayer();

        requestData();
    }

    /**
     * Listens for "ZAN_OR_CANCEL", which collectedAnim also sends, so this fragment hears its own
     * like changes as well as those made for the same story elsewhere.
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ZAN_OR_CANCEL");
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                    mBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Binds every view and wires the click and drag handlers; it must run before any data callback
     * touches the fields.
     */
    private void initView(View view) {
        this.tvStartTime = view.findViewById(R.id.tvStartTime);
        this.tvEndTime = view.findViewById(R.id.tvEndTime);
        this.seekTime = view.findViewById(R.id.seekTime);
        this.llTime = view.findViewById(R.id.llTime);
        this.llUserInfo = view.findViewById(R.id.llUserInfo);
        this.llBotRight = view.findViewById(R.id.llBotRight);

        this.surfaceView = view.findViewById(R.id.vpShortVideo);
        this.ivPlay = view.findViewById(R.id.ivPlay);
        this.thumbImageView = view.findViewById(R.id.thumbImageView);
        this.ivAvatar = view.findViewById(R.id.ivAvatar);
        this.ivVip = view.findViewById(R.id.ivVip);
        this.tvNickname = view.findViewById(R.id.tvNickname);
        this.ivSubscribe = view.findViewById(R.id.ivSubscribe);
        this.tvDescription = view.findViewById(R.id.tvDescription);
        this.tvTime = view.findViewById(R.id.tvTime);
        this.ivCollect = view.findViewById(R.id.ivCollect);
        this.tvCollectNum = view.findViewById(R.id.tvCollectNum);
        this.tvCommentNum = view.findViewById(R.id.tvCommentNum);

        LinearLayout llComment = view.findViewById(R.id.llComment);
        llComment.setOnClickListener(v -> showReviewList());

        LinearLayout llCollect = view.findViewById(R.id.llCollect);
        llCollect.setOnClickListener(v -> storiesZan());

        // The avatar and the nickname both open the same personal page.
        view.findViewById(R.id.rlAvatar).setOnClickListener(v -> goToPersonalPage());

        LinearLayout llShare = view.findViewById(R.id.llShare);
        llShare.setOnClickListener(v -> showShare());

        // Tapping the video area toggles pause and play through clickPlayer.
        View.OnClickListener onClickListener = v -> clickPlayer();
        view.findViewById(R.id.flPlay).setOnClickListener(onClickListener);

        tvNickname.setOnClickListener(v -> goToPersonalPage());
        ivSubscribe.setOnClickListener(v -> subscribeClick());

        // Dragging is handled on the bar's parent rather than the bar itself. Each gesture
        // measures from where the finger went down, not from the previous move event.
        view.findViewById(R.id.llSeekBarParent).setOnTouchListener(new View.OnTouchListener() {
            private float mDownY;
            private float mDownX;
            private float mProgress;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Always returns true, so this view consumes every event of the gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The starting progress and raw screen coordinates are the reference for
                        // every later move event.
                        mProgress = seekTime.getProgress();
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // On release the bar is first returned to its slim style, then the final
                        // percentage is turned into milliseconds and sought: at 60000 ms and
                        // progress 40 this seeks to 24000. Before the first prepare mVideoDuration
                        // is 0, so any drag seeks to 0.
                        setMinSeekBar(seekTime);
                        mProgress = seekTime.getProgress();// 保存UP松开滑动停止后的时间
                        if (mMediaPlayer != null) {
                            mMediaPlayer.seekTo((int) (mVideoDuration * mProgress / 100));
                        }
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();

                        float disX = moveX - mDownX;
                        float disY = moveY - mDownY;

                        // Only moves that are more horizontal than vertical change progress;
                        // mostly vertical moves are ignored.
                        if (Math.abs(disX) > Math.abs(disY)) {
                            // 左右滑动时  快进
                            float currentPx = disX + mProgress / 100 * seekTime.getWidth();
                            // Offset plus start position in pixels, scaled to the bar. With a 1000
                            // px bar, a start at 20 and a 300 px drag: 300 + 0.2*1000 = 500 px,
                            // which is 50 when max is 100. A result past either end is clamped by
                            // setProgress to 0 or max.
                            float currentProgress = currentPx / seekTime.getWidth() * seekTime.getMax();
                            seekTime.setProgress((int) currentProgress);

                            // 进度占满的时候提供精确滑动
                            setMaxSeekBar(seekTime);
                        }
                        break;
                    }
                }
                return true;
            }
        });

        // Fires for both runnable updates and drags, so the start-time label follows the bar in
        // both cases.
        seekTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Percent back to milliseconds, e.g. 60000 ms at 25 gives 15000.
                long firstTime = mVideoDuration * progress / 100;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
                // Formatting in UTC keeps the local offset out of the elapsed time: 95000 ms shows
                // as "01:35". Only minutes and seconds are shown, so 3,700,000 ms shows "01:40".
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String time = simpleDateFormat.format(new Date(firstTime));
                tvStartTime.setText(time);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Ties the player's life to the surface: each surfaceCreated makes a fresh player with no data
     * source, and surfaceDestroyed releases it. After the surface is recreated, playVideo has to
     * run again before anything plays.
     */
    private void initPlayer() {
        try {
            SurfaceHolder holder = surfaceView.getHolder();
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setDisplay(holder);
                    // Runs once prepareAsync in playVideo completes; playback starts at once and
                    // loops.
                    mMediaPlayer.setOnPreparedListener((MediaPlayer.OnPreparedListener) mediaPlayer -> {
                        mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                        mediaPlayer.start();
                        mediaPlayer.setLooping(true);
                        // The duration and end-time label are taken only on the first prepare,
                        // while mVideoDuration is still 0.
                        if (mVideoDuration == 0) {
                            setVideoMaxViewInfo(mediaPlayer.getDuration());
                            thumbImageView.setVisibility(View.GONE);
                        }
                        // The progress loop starts and the thumbnail and play icon hide only if
                        // start actually left the player playing; otherwise any pending tick is
                        // removed.
                        if (mMediaPlayer.isPlaying()) {
                            mHandler.post(mRunnable);
                            thumbImageView.setVisibility(View.GONE);
                            ivPlay.setVisibility(View.GONE);
                        } else {
                            mHandler.removeCallbacks(mRunnable);
                        }
                    });
                    // Zero sizes are skipped, since they would divide by zero. The view is made
                    // screen-wide and its height follows the video's aspect: a 720x1280 video on a
                    // 1080 px wide screen gives 1080 / 0.5625 = 1920.
                    mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                        if (width != 0 && height != 0) {
                            holder.setFixedSize(width, height);
                            ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
                            lp.width = getResources().getDisplayMetrics().widthPixels;
                            lp.height = (int) (lp.width / ((float) width / height));
                            surfaceView.setLayoutParams(lp);
                        }
                    });
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Releases and nulls the player, so later calls find it null until the surface
                    // is created again.
                    playerRelease();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the comment list and input dialogs for the loaded story; requireActivity throws if
     * the fragment is detached, which requestData checks before calling this.
     */
    private void initFragment() {
        if (mStoriesBean == null) {
            return;
        }
        reviewListDialogFragment = new ReviewListDialogFragment(requireActivity());
        reviewListDialogFragment.setData(mStoriesBean.getStoriesid());
        reviewListDialogFragment.setCallBack(new ReviewListDialogFragment.CallBack() {
            @Override
            public void onDismiss() {
                // Closing the comment list gives the video its full height back.
                setVpShortVideoParams(1.0f);
            }

            @Override
            public void onShowInput() {
                // inputDialogFragment is assigned further down in this same method, before any
                // dialog can be shown, so it exists by the time this callback runs.
                inputDialogFragment.setData(ShortVideoDetailMediaFragment.this.storiesId, 0);
                inputDialogFragment.show();
            }

            @Override
            public void onShowOther(long replyerId, long replyId, String replyerName, String replyContent) {
                if (inputDialogFragment != null) {
                    inputDialogFragment.setData(ShortVideoDetailMediaFragment.this.storiesId, 0);
                    inputDialogFragment.setReplyerInfo(replyerId, replyId, replyerName, replyContent);
                    inputDialogFragment.show();
                }
            }
        });

        inputDialogFragment = new InputDialogFragment(requireActivity());
        // After a comment is posted, the list refreshes if it is open or opens otherwise, and the
        // shown count is raised locally, e.g. 12 to 13, without a new request.
        inputDialogFragment.setOnReviewPublishedListener(() -> {
            if (reviewListDialogFragment != null) {
                if (reviewListDialogFragment.isShowing()) {
                    reviewListDialogFragment.refresh();
                } else {
                    reviewListDialogFragment.show();
                }
            }
            mStoriesBean.setReviewCount(mStoriesBean.getReviewCount() + 1);
            tvCommentNum.setText(mStoriesBean.getReviewCountStr());
        });
    }

    /**
     * Fills the header from the loaded story; a story with shop info shows the shop's logo and
     * name, and one without shows the user's avatar and nickname.
     */
    private void initData() {
        if (mStoriesBean == null) {
            return;
        }
        // The placeholder shows until Glide loads the thumbnail, and stays when no thumbnail URL
        // is present.
        thumbImageView.setImageResource(R.drawable.picture_no);
        StoriesBean.VideosBean videosBean = mStoriesBean.getVideos();
        if (videosBean != null) {
            String firstFrameUrl = videosBean.getThumb();
            if (!TextUtils.isEmpty(firstFrameUrl)) {
                Glide.with(thumbImageView.getContext())
                        .load(firstFrameUrl)
                        .into(thumbImageView);
            }
        }

        tvCommentNum.setText(mStoriesBean.getReviewCountStr());
        tvCollectNum.setText(mStoriesBean.getZanCountStr());

        StoriesBean.ShopInfoBean shopInfoBean = mStoriesBean.getShopInfo();
        String logoUrl = shopInfoBean != null ? shopInfoBean.getLogo() : mStoriesBean.getAvatar();
        Glide.with(ivAvatar.getContext())
                .load(logoUrl)
                .into(ivAvatar);

        boolean isShop = shopInfoBean != null;
        // A shop story is the viewer's own when its shop number matches the selected shop; a user
        // story when its user number matches. The subscribe button is hidden for the viewer's own
        // stories.
        boolean isMine = isShop ? (shopInfoBean.getShopno() == MyPreferences.getSelectedShopNo()) :
                (mStoriesBean.getUserno() == MyPreferences.getUserNo());
        if (isShop) {
            // The VIP badge is only considered for user stories.
            ivVip.setVisibility(View.GONE);
        } else {
            Utility.showVip(ivVip, mStoriesBean.getAvatar());
        }

        String nickname = isShop ? shopInfoBean.getName() : mStoriesBean.getNickname();
        tvNickname.setText("@" + nickname);

        if (isMine) {
            ivSubscribe.setVisibility(View.INVISIBLE);
        } else {
            setSubscribeStatus();
        }

        String description = mStoriesBean.getTitle();
        if (description != null) {
            tvDescription.setText(description);
        }

        tvTime.setText(mStoriesBean.getCrateTimeStr());
    }

    /**
     * Uses the shop flag for shop stories and the user flag otherwise; a value of 1 hides the
     * subscribe button.
     */
    private void setSubscribeStatus() {
        boolean isSub;
        if (mStoriesBean.getShopInfo() != null) {
            isSub = mStoriesBean.getSubscribedShop() == 1;
        } else {
            isSub = mStoriesBean.getSubscribed() == 1;
        }

        if (isSub) {
            ivSubscribe.setVisibility(View.INVISIBLE);
        } else {
            ivSubscribe.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the comment list and shrinks the video to 30% of the screen height so the list fits
     * beneath it.
     */
    private void showReviewList() {
        if (reviewListDialogFragment != null) {
            reviewListDialogFragment.show();
            setVpShortVideoParams(0.3f);
        }
    }

    /**
     * An exact 1.0 restores match-parent in both directions; any other ratio sets height = screen
     * height * ratio, e.g. 2400 * 0.3 = 720 px. Fresh params replace the current ones, including
     * the size set by the video-size listener.
     */
    private void setVpShortVideoParams(float ratio) {
        ConstraintLayout.LayoutParams layoutParams;
        if (ratio == 1.0f) {
            layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    (int) (Global.screenHeight * ratio));
        }
        surfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Only reached after the detail has loaded, since mStoriesBean and inputDialogFragment are
        // read directly.
        Bundle data = new Bundle();
        data.putString("storiesid", mStoriesBean.getStoriesid());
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
     * Builds the share data from the current story and opens the share menu at the bottom, with
     * sharePopupWindowEvent and mShareCall as its callbacks.
     */
    private void showShare() {
        Share shareBean = ShareUtil.getShareBean(mStoriesBean);
        shareBean.setStoriesBean(mStoriesBean);
        SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(getActivity(),
                shareBean, sharePopupWindowEvent, mShareCall);
        if (getActivity() != null) {
            // Without a navigation bar, clipping is turned off so the popup may extend beyond the
            // screen bounds.
            if (!StatusBarUtils.checkDeviceHasNavigationBar(getActivity())) {
                menuWindow.setClippingEnabled(false);
            }
        }
        menuWindow.showAtLocation(this.surfaceView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The user number is always passed as "id"; "ShopNo" is added only for shop stories.
     */
    private void goToPersonalPage() {
        if (mStoriesBean == null) {
            return;
        }
        Intent it = new Intent(getActivity(), CenterAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(mStoriesBean.getUserno()));
        StoriesBean.ShopInfoBean shopInfoBean = mStoriesBean.getShopInfo();
        if (shopInfoBean != null) {
            bundle.putLong("ShopNo", shopInfoBean.getShopno());
        }
        it.putExtras(bundle);
        startActivity(it);
    }

    /**
     * Returns while the story is unloaded; otherwise it hands off to doSubscribe.
     */
    private void subscribeClick() {
        if (mStoriesBean == null) {
            return;
        }
        boolean subscribed;
        if (mStoriesBean.getShopInfo() != null) {
            subscribed = (mStoriesBean.getSubscribedShop() == 1);
        } else {
            subscribed = (mStoriesBean.getSubscribed() == 1);
        }

        doSubscribe();
    }

    /**
     * Shop stories subscribe by shop number and user stories by user number; results arrive in the
     * matching callback, which updates the flag and the button.
     */
    private void doSubscribe() {
        StoriesBean.ShopInfoBean shopInfoBean = mStoriesBean.getShopInfo();
        if (shopInfoBean != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("shopno", shopInfoBean.getShopno());
            MyModule.getInstance().subscribeShop(map, subscribeShopCallBack);
        } else {
            MyModule.getInstance().subscribeUser(mStoriesBean.getUserno(), subscribeUserCallBack);
        }
    }

    /**
     * Keeps the local story in step with actions taken in the share menu: recommend and featured
     * state are copied back, and del closes the hosting activity.
     */
    private final SharePopupWindowEvent sharePopupWindowEvent = new SharePopupWindowEvent() {
        @Override
        public void recommend(StoriesBean bean) {
            mStoriesBean.setRecommended(bean.getRecommended());
        }

        @Override
        public void recommendcancel(StoriesBean bean) {
            mStoriesBean.setRecommended(bean.getRecommended());
        }

        @Override
        public void pass(StoriesBean bean) {

        }

        @Override
        public void refuse(StoriesBean bean) {

        }

        @Override
        public void recall(StoriesBean bean) {

        }

        @Override
        public void featured(StoriesBean bean) {
            mStoriesBean.setShowChannels(bean.getShowChannels());
        }

        @Override
        public void featuredcancel(StoriesBean bean) {
            mStoriesBean.setShowChannels(bean.getShowChannels());
        }

        @Override
        public void notInterest(StoriesBean bean) {

        }

        @Override
        public void notLookPeople(StoriesBean bean) {

        }

        @Override
        public void del(StoriesBean bean) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    /**
     * Sends a like toggle to the server; a zanid above 0 in the reply means the story is now
     * liked, and anything else means it is not. A non-200 status, an empty body, a non-zero code
     * or a network failure leaves the icon and flag unchanged.
     */
    private void storiesZan() {
        Map<String, String> map = new HashMap<>();
        map.put("storiesid", storiesId);
        Call<CodeModel> call = HttpUtil.getInstance().apiNews()
                .storiesZan(map);
        call.enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call,
                                   Response<CodeModel> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 0) {
                        CodeModel.DataBean response1 = response.body().getData();
                        if (response1 != null) {
                            if (response1.getZanid() > 0) {
                                if (mStoriesBean != null) {
                                    mStoriesBean.setIsZaned(1);
                                }
                                isCollected(true);
                                collectedAnim(true);
                            } else {
                                if (mStoriesBean != null) {
                                    mStoriesBean.setIsZaned(0);
                                }
                                isCollected(false);
                                collectedAnim(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeModel> call, Throwable t) {
            }
        });
    }

    /**
     * Changes only the icon; the liked flag on the story is set by the callers.
     */
    private void isCollected(boolean isCollected) {
        if (isCollected) {
            ivCollect.setImageResource(R.drawable.ic_collect_selected);
        } else {
            ivCollect.setImageResource(R.drawable.ic_collect_normal);
        }
    }

    /**
     * Both branches play the same bounce and differ only in the broadcast action, "ADD" or
     * "DELETE", which lets other listeners showing the same story update their liked flag.
     */
    private void collectedAnim(final boolean collect) {
        if (collect) {
            YoYo.with(Techniques.BounceIn).duration(1000).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new OvershootInterpolator()).playOn(ivCollect);
            Intent intent = new Intent("ZAN_OR_CANCEL");
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "ADD");
            bundle.putString("storiesid", storiesId);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
        } else {
            YoYo.with(Techniques.BounceIn).duration(1000).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new OvershootInterpolator()).playOn(ivCollect);
            Intent intent = new Intent("ZAN_OR_CANCEL");
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "DELETE");
            bundle.putString("storiesid", storiesId);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
        }
    }

    /**
     * Switches to the tall, precise drag style. It only works on Android Q and later, where
     * setMaxHeight exists; on older versions nothing changes, mMaxType stays 0 and llUserInfo
     * stays visible, so the runnable keeps writing progress during drags.
     */
    private void setMaxSeekBar(SeekBar seekTime) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mMaxType != 1) {
                llUserInfo.setVisibility(View.GONE);
                llBotRight.setVisibility(View.GONE);
                llTime.setVisibility(View.VISIBLE);
                mMaxType = 1;

                // 设置Seek样式
                seekTime.setMaxHeight(DensityUtils.dip2px(requireActivity(), 10));
                seekTime.setThumb(AppCompatResources.getDrawable(requireActivity(), R.drawable.seekbar_video_thumb2));
                seekTime.setProgressDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.bg_video_seekbar2));
            }
        }
    }

    /**
     * Returns the bar to the slim 3 dp style and shows the author and side controls again; like
     * setMaxSeekBar it only acts on Android Q and later.
     */
    private void setMinSeekBar(SeekBar seekTime) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mMaxType != 0) {
                llUserInfo.setVisibility(View.VISIBLE);
                llBotRight.setVisibility(View.VISIBLE);
                llTime.setVisibility(View.GONE);
                mMaxType = 0;

                // 设置Seek样式
                seekTime.setMaxHeight(DensityUtils.dip2px(requireActivity(), 3));
                seekTime.setThumb(AppCompatResources.getDrawable(requireActivity(), R.drawable.seekbar_video_thumb3));
                seekTime.setProgressDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.bg_video_seekbar3));
            }
        }
    }

    /**
     * Saves the duration that the seek code relies on and shows it, formatted in UTC as mm:ss, in
     * the end-time label.
     */
    private void setVideoMaxViewInfo(long duration) {
        this.mVideoDuration = duration;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = simpleDateFormat.format(new Date(duration));
        tvEndTime.setText(time);
    }

    /**
     * Updates the user-subscribed flag and redraws the button; a failure changes nothing.
     */
    private final MyModule.SubscribeUserCallBack subscribeUserCallBack = new MyModule.SubscribeUserCallBack() {

        @Override
        public void onSubscribeSuccess() {
            mStoriesBean.setSubscribed(1);
            setSubscribeStatus();
        }

        @Override
        public void onCancelSuccess() {
            mStoriesBean.setSubscribed(0);
            setSubscribeStatus();
        }

        @Override
        public void onFail() {
        }
    };

    /**
     * Same as the user callback but for the shop flag; a failure is only logged.
     */
    private final MyModule.SubscribeShopCallBack subscribeShopCallBack = new MyModule.SubscribeShopCallBack() {

        @Override
        public void onSubscribeSuccess() {
            mStoriesBean.setSubscribedShop(1);
            setSubscribeStatus();
        }

        @Override
        public void onCancelSuccess() {
            mStoriesBean.setSubscribedShop(0);
            setSubscribeStatus();
        }

        @Override
        public void onFail() {
            Loger.e(TAG, "subscribeShop fail");
        }
    };

    /**
     * Ignores broadcasts with no action or story id, and ones for other stories. Any action other
     * than "ADD" counts as removal. It only sets the flag on the story; the icon is not redrawn
     * here.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionName = intent.getAction();
            if (!TextUtils.isEmpty(actionName) && actionName.equals("ZAN_OR_CANCEL")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String action = bundle.getString("ACTION", null);
                    String id = bundle.getString("storiesid", null);
                    if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(id) && mStoriesBean != null && id.equals(mStoriesBean.getStoriesid())) {
                        if ("ADD".equals(action)) {
                            mStoriesBean.setIsZaned(1);
                        } else {
                            mStoriesBean.setIsZaned(0);
                        }
                    }
                }
            }
        }
    };


    /**
     * 保存视频  保存封面
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        // Both downloads use requireContext, which throws if the fragment is no longer attached.
        @Override
        public void saveVideo(long vid) {
            new VideoDownloadUtil().down(vid, requireContext());
        }

        @Override
        public void savePhoto(String url, String story_id) {
            new VideoDownloadUtil().downImageBitmap(url, requireContext(), story_id);
        }
    };

    /**
     * A pause shows the play icon and lets the runnable stop itself on its next tick. Resuming
     * removes any pending tick before posting a new one, so two loops never run at once.
     */
    private void clickPlayer() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            mMediaPlayer.start();
            ivPlay.setVisibility(View.GONE);
            mHandler.removeCallbacks(mRunnable);
            mHandler.post(mRunnable);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "storiesId :" + storiesId + " onPause");
        playerPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "storiesId :" + storiesId + " onDestroy");
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        }
        if (inputDialogFragment != null && inputDialogFragment.isShowing()) {
            inputDialogFragment.dismiss();
        }
        playerRelease();
    }

    /**
     * Called after the URL arrives and from the host; it loads only when all four conditions hold.
     * Preparing is asynchronous, and playback itself starts in the prepared listener.
     */
    public void playVideo() {
        if (mMediaPlayer != null &&
                !TextUtils.isEmpty(mVideoUrl) &&
                !mMediaPlayer.isPlaying() &&
                isOnPageSelected) {
            Log.e(TAG, "storiesId :" + storiesId + " playVideo mVideoUrl " +mVideoUrl);
            try {
                mMediaPlayer.setDataSource(mVideoUrl);
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                // the source could not be set; playback is skipped
            }

        }
    }

    /**
     * Nulling the field keeps later calls off the released player, and removing the runnable stops
     * a pending tick from reading it.
     */
    private void playerRelease() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Acts only while playing, so a paused or missing player is left alone.
     */
    public void playerPause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Loads the story detail and drives the rest of the setup from its result; replies that arrive
     * after the activity is finishing or the fragment is detached are dropped.
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("storiesid", storiesId);
        StoriesModule.getInstance().storiesDetailMore(map, new StoriesModule.StoriesDetailMoreCallback() {
            @Override
            public void onSuccess(StoriesDetailMoreBean storiesDetailMoreBean) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (!isAdded()) {
                    return;
                }

                if (storiesDetailMoreBean != null) {
                    List<StoriesBean.ReviewsBean> reviewsBeans = storiesDetailMoreBean.getReview();
                    int reviewNum = reviewsBeans == null ? 0 : reviewsBeans.size();
                    // Shows the number of reviews returned with the detail; initData then sets
                    // this text again from the story's own review count.
                    tvCommentNum.setText(StoriesBean.getReviewCountStr(reviewNum));

                    mStoriesBean = storiesDetailMoreBean.getData();
                    // Sets the like icon from the loaded flag before the header is filled.
                    isCollected(mStoriesBean.getIsZaned() == 1);

                    // initFragment has to come before showReviewList, which does nothing without
                    // the dialog.
                    initFragment();
                    initData();
                    if (isShowReview) {
                        showReviewList();
                    }

                    StoriesBean.VideosBean videosBean = mStoriesBean.getVideos();
                    if (videosBean != null) {
                        // The video URL is fetched only after the detail, because the video id
                        // comes from it.
                        requestVideoUrl(videosBean.getVid());
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Builds the playable URL from the reply's domain, expiry and the value VideoUtility derives
     * from it, then tries to play. An empty body or a failure leaves mVideoUrl unset, so playVideo
     * keeps doing nothing.
     */
    private void requestVideoUrl(long vid) {
        HttpUtil.getInstance().apiVideo().getRealUrl(vid)
                .enqueue(new Callback<VideoUrlModel>() {
                    @Override
                    public void onResponse(Call<VideoUrlModel> call, Response<VideoUrlModel> response) {
                        Log.e(TAG, "storiesId :" + storiesId + " requestVideoUrl onResponse");
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (!isAdded()) {
                            return;
                        }
                        VideoUrlModel result = response.body();
                        if (result != null) {
                            String domain = result.getDomain();
                            String expire = result.getExpire() + "";
                            String p = VideoUtility.getVidP(result);
                            mVideoUrl = VideoUtility.convertToRealUrl(domain, expire, p);
                            playVideo();
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoUrlModel> call, Throwable t) {
                        Log.e(TAG, "storiesId :" + storiesId + " requestVideoUrl onFailure");
                    }
                });
    }
}
