/*
 * Shows one short-video story: onViewCreated reads the story id from the arguments, registers a
 * local broadcast receiver, binds the views and requests the story detail, whose response fills
 * the UI, builds the review and input dialogs and then requests the playable URL. Playback goes
 * through the shared PlayerManager singleton and starts only when a URL has arrived and
 * setOnPageSelected(true) has been called, so either event can come second; removePlayerConfig
 * undoes it. While playing, a handler loop polls the position once a second to move the seek bar,
 * and a touch area around the bar drags it and seeks on release. Collect toggles send a local
 * "ZAN_OR_CANCEL" broadcast that every registered instance uses to keep its mStoriesBean flag in
 * step.
 */
package com.fenvirio.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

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
import com.fenvirio.com.PlayerManager;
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

public class ShortVideoDetailNewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as the log tag for every Log.e and Loger.e call in this class.
     */
    public static final String TAG = "ShortVideoDetailAct";
    private PlayerView playerView;
    private ImageView ivPlay;
    private ImageView thumbImageView;
    private ImageView ivAvatar, ivVip, ivSubscribe;
    private TextView tvDescription, tvTime, tvNickname;
    private ImageView ivCollect;
    private TextView tvCollectNum, tvCommentNum;
    private NoClickAbleSeekBar seekTime;
    private TextView tvStartTime, tvEndTime;
    private View llUserInfo, llTime, llBotRight;
    /**
     * Both dialogs stay null until initFragment runs after the detail response, so clicks that
     * reach them earlier do nothing or return early.
     */
    private ReviewListDialogFragment reviewListDialogFragment;
    private InputDialogFragment inputDialogFragment;
    /**
     * Comes from the "storiesid" argument and is used for the collect request, the broadcasts and
     * the input dialog, so those work before mStoriesBean is loaded.
     */
    private String storiesId;
    /**
     * 0 means the small seek bar with the user info row shown, 1 means the enlarged bar during a
     * drag; setMaxSeekBar and setMinSeekBar check it so each swaps drawables only once per
     * transition.
     */
    private int mMaxType;
    /**
     * Duration in milliseconds, left at 0 until the first frame is rendered; while it is 0 a drag
     * seeks to 0 and the time labels read 00:00.
     */
    private long mVideoDuration;

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment, so the
     * runnable below runs on that thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Polling loop started by mListener when playback begins; it reposts itself every 1000 ms only
     * while the player reports playing, so a pause ends the loop after at most one more run.
     */
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            long currentPosition = PlayerManager.getInstance().getCurrentPosition();
            long duration = PlayerManager.getInstance().getDuration();
            // The division is done in long arithmetic before the float conversion, so the result
            // is a whole percentage: 12345 ms of 60000 gives 1234500 / 60000 = 20.
            float progress = currentPosition * 100 / duration;
            // On API 29 and above setMaxSeekBar hides the user info row during a drag, so polling
            // then stops overwriting the position under the finger.
            if (llUserInfo.getVisibility() == View.VISIBLE) {
                seekTime.setProgress((int) progress);
            }
            if (PlayerManager.getInstance().isPlaying()) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    private boolean isOnPageSelected;
    private StoriesBean mStoriesBean;

    /**
     * Only records the flag; playback starts later, when playMediaItem is called.
     */
    public void setOnPageSelected(boolean onPageSelected) {
        isOnPageSelected = onPageSelected;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_short_video_detail_new, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // initView must run before requestData, because the detail callback writes into the views
        // bound there.
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            storiesId = arguments.getString("storiesid");
            // When true, the review list opens by itself once the detail has loaded.
            isShowReview = arguments.getBoolean("IS_SHOW_REVIEW", false);
        }
        registerBroadcastReceiver();
        initView(view);
        requestData();
    }

    /**
     * Listens for "ZAN_OR_CANCEL" on the app-wide LocalBroadcastManager; onDestroy unregisters it
     * under the same getActivity() null check, so registration and removal stay paired.
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ZAN_OR_CANCEL");
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(
                    getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    private void initView(View view) {
        tvStartTime = view.findViewById(R.id.tvStartTime);
        tvEndTime = view.findViewById(R.id.tvEndTime);
        seekTime = view.findViewById(R.id.seekTime);
        llTime = view.findViewById(R.id.llTime);
        llUserInfo = view.findViewById(R.id.llUserInfo);
        llBotRight = view.findViewById(R.id.llBotRight);
        playerView = view.findViewById(R.id.vpShortVideo);

        ivPlay = view.findViewById(R.id.ivPlay);
        thumbImageView = view.findViewById(R.id.thumbImageView);

        ivAvatar = view.findViewById(R.id.ivAvatar);
        ivVip = view.findViewById(R.id.ivVip);
        tvNickname = view.findViewById(R.id.tvNickname);
        ivSubscribe = view.findViewById(R.id.ivSubscribe);

        tvDescription = view.findViewById(R.id.tvDescription);
        tvTime = view.findViewById(R.id.tvTime);

        ivCollect = view.findViewById(R.id.ivCollect);
        tvCollectNum = view.findViewById(R.id.tvCollectNum);
        tvCommentNum = view.findViewById(R.id.tvCommentNum);

        LinearLayout llComment = view.findViewById(R.id.llComment);
        // Comments, collect, avatar, nickname, share, subscribe and the play area are wired here;
        // the handlers behind them check for a loaded story where they need one.
        llComment.setOnClickListener(v -> showReviewList());
        LinearLayout llCollect = view.findViewById(R.id.llCollect);
        llCollect.setOnClickListener(v -> storiesZan());
        View rlAvatar = view.findViewById(R.id.rlAvatar);
        rlAvatar.setOnClickListener(v -> goToPersonalPage());
        LinearLayout llShare = view.findViewById(R.id.llShare);
        llShare.setOnClickListener(v -> showShare());

        View flPlay = view.findViewById(R.id.flPlay);
        flPlay.setOnClickListener(v -> clickPlayer());
        tvNickname.setOnClickListener(v -> goToPersonalPage());

        ivSubscribe.setOnClickListener(v -> subscribeClick());

        // Dragging is handled on the parent of seekTime rather than by the bar itself, using raw
        // screen coordinates measured from the touch-down point.
        View llSeekBarParent = view.findViewById(R.id.llSeekBarParent);
        llSeekBarParent.setOnTouchListener(new View.OnTouchListener() {

            private float mDownX;
            private float mDownY;
            private float mProgress;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Saves the starting progress and touch position; each later move is
                        // measured from these, not from the previous move.
                        mProgress = seekTime.getProgress();
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX();
                        float y = event.getRawY();
                        float diffX = x - mDownX;
                        float diffY = y - mDownY;
                        // Only a horizontal-dominant move changes progress; a mostly vertical move
                        // leaves the bar where it is but is still consumed.
                        if (Math.abs(diffX) > Math.abs(diffY)) {
                            // 水平方向
                            float cDown = mProgress / 100 * seekTime.getWidth() + diffX;
                            float cTime = cDown / seekTime.getWidth() * seekTime.getMax();
                            seekTime.setProgress((int) cTime);
                            // Enlarges the bar on the first horizontal move; later calls return at
                            // once because mMaxType is already 1.
                            setMaxSeekBar(seekTime);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // Restores the small bar, then reads back the clamped progress and seeks:
                        // progress 55 of a 60000 ms video gives 60000 × 55 / 100 = 33000 ms,
                        // computed in float because mProgress is a float.
                        setMinSeekBar(seekTime);
                        mProgress = seekTime.getProgress();
                        long newPosition = (long) (mVideoDuration * mProgress / 100);
                        PlayerManager.getInstance().seekTo(newPosition);
                        break;
                    }
                }

                // Returning true for ACTION_DOWN is what makes the later MOVE and UP events come
                // to this listener.
                return true; // 表示消费掉触摸事件
            }
        });
        seekTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs for both polling and drag updates and shows the target position as mm:ss; UTC
            // stops the local offset from shifting the value, and minutes wrap at 60, so 3725000
            // ms shows 02:05.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Long integer arithmetic: 60000 × 55 / 100 = 33000 ms.
                long newPosition = mVideoDuration * progress / 100;
                SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                String time = format.format(new Date(newPosition));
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
     * Needs mStoriesBean to bind the review list to the story id; dismissing the list calls
     * setVpShortVideoParams(1f) to give the player its full height back.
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
                setVpShortVideoParams(1f);
            }

            @Override
            public void onShowInput() {
                // inputDialogFragment is created further down in this same method, so it already
                // exists by the time the user can trigger this callback.
                inputDialogFragment.setData(storiesId, 0);
                inputDialogFragment.show();
            }

            @Override
            public void onShowOther(long receiverId, long shopNo, String shopName, String shopLogo) {
                if (inputDialogFragment != null) {
                    inputDialogFragment.setData(storiesId, 0);
                    // Replying to a particular review adds the receiver and shop details on top of
                    // the plain story data.
                    inputDialogFragment.setReplyerInfo(receiverId, shopNo, shopName, shopLogo);
                    inputDialogFragment.show();
                }
            }
        });
        inputDialogFragment = new InputDialogFragment(requireActivity());
        // After a review is published, an open list refreshes and a closed one opens; the local
        // count then goes up by one so the label changes without a new request.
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

    private void initData() {
        if (mStoriesBean == null) {
            return;
        }
        // The placeholder goes in first, so a missing thumbnail URL or a failed load still shows
        // it; Glide replaces it when the load succeeds.
        thumbImageView.setImageResource(R.drawable.picture_no);
        StoriesBean.VideosBean videoBean = mStoriesBean.getVideos();
        if (videoBean != null) {
            String thumbUrl = videoBean.getThumb();
            if (!TextUtils.isEmpty(thumbUrl)) {
                // 使用 Glide 加载图片
                Glide.with(thumbImageView.getContext())
                        .load(thumbUrl)
                        .into(thumbImageView);
            }
        }
        tvCommentNum.setText(mStoriesBean.getReviewCountStr());
        tvCollectNum.setText(mStoriesBean.getZanCountStr());

        StoriesBean.ShopInfoBean shopInfoBean = mStoriesBean.getShopInfo();
        // When shop info is present, the shop logo and name take the place of the user's avatar
        // and nickname.
        String avBean = shopInfoBean != null ? shopInfoBean.getLogo() : mStoriesBean.getAvatar();
        Glide.with(ivAvatar.getContext())
                .load(avBean)
                .into(ivAvatar);
        // A story counts as the viewer's own when its shop number matches the selected shop, or,
        // without shop info, when its user number matches the signed-in user; own stories hide the
        // subscribe button.
        boolean isShop = shopInfoBean != null;
        boolean isSelf;
        if (isShop) {
            isSelf = shopInfoBean.getShopno() == MyPreferences.getSelectedShopNo();
        } else {
            isSelf = mStoriesBean.getUserno() == MyPreferences.getUserNo();
        }
        if (isShop) {
            ivVip.setVisibility(View.GONE);
        } else {
            Utility.showVip(ivVip, mStoriesBean.getAvatar());
        }
        String name = isShop ? shopInfoBean.getName() : mStoriesBean.getNickname();
        String nickName = "@" + name;
        tvNickname.setText(nickName);

        if (isSelf) {
            ivSubscribe.setVisibility(View.INVISIBLE);
        } else {
            setSubscribeStatus();
        }
        String title = mStoriesBean.getTitle();
        if (title != null) {
            tvDescription.setText(title);
        }
        tvTime.setText(mStoriesBean.getCrateTimeStr());
    }

    private void setSubscribeStatus() {
        boolean isShop = mStoriesBean.getShopInfo() != null;
        // Reads the shop flag when shop info is present and the user flag otherwise, the same
        // split doSubscribe uses; a value of 1 means subscribed and hides the button.
        boolean subscribed = isShop ? mStoriesBean.getSubscribedShop() == 1 : mStoriesBean.getSubscribed() == 1;
        if (subscribed) {
            ivSubscribe.setVisibility(View.INVISIBLE);
        } else {
            ivSubscribe.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before the detail has loaded; otherwise the player shrinks to 30% of the screen
     * height while the list is up.
     */
    private void showReviewList() {
        if (reviewListDialogFragment != null) {
            reviewListDialogFragment.show();
            setVpShortVideoParams(0.3f);
        }
    }

    /**
     * h == 1 restores MATCH_PARENT; any other value is a fraction of Global.screenHeight, e.g. 0.3
     * × 2400 = 720 px. A new LayoutParams carrying only width and height replaces the player's
     * current params.
     */
    private void setVpShortVideoParams(float h) {
        ConstraintLayout.LayoutParams params;
        if (h == 1) {
            params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    (int) (Global.screenHeight * h));
        }
        playerView.setLayoutParams(params);
    }

    /**
     * Dispatches by view id; the input dialog gets data type 0 from llInput and 1 from rlFace. It
     * reads mStoriesBean first, so it expects the detail to be loaded.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("storiesid", mStoriesBean.getStoriesid());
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

    private void showShare() {
        // The share popup gets the current bean, the event listener that writes changes back into
        // mStoriesBean, and mShareCall for saving media; it opens at the bottom centre of the
        // player's window.
        Share shareBean = ShareUtil.getShareBean(mStoriesBean);
        shareBean.setStoriesBean(mStoriesBean);
        SelectSharePopupWindow window = new SelectSharePopupWindow(getActivity(), shareBean, sharePopupWindowEvent, mShareCall);
        //没有导航栏时取消裁剪
        if (getActivity() != null && !StatusBarUtils.checkDeviceHasNavigationBar(getActivity())) {
            window.setClippingEnabled(false);
        }
        window.showAtLocation(playerView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void goToPersonalPage() {
        if (mStoriesBean == null) {
            return;
        }
        // The profile page gets the user number as the String extra "id" and, for shop stories,
        // also the shop number as the long extra "ShopNo".
        Intent intent = new Intent(getActivity(), CenterAct.class);
        Bundle bundleCenter = new Bundle();
        bundleCenter.putString("id", String.valueOf(mStoriesBean.getUserno()));
        StoriesBean.ShopInfoBean shopInfoBean = mStoriesBean.getShopInfo();
        if (shopInfoBean != null) {
            bundleCenter.putLong("ShopNo", shopInfoBean.getShopno());
        }
        intent.putExtras(bundleCenter);
        startActivity(intent);
    }

    private void subscribeClick() {
        // Nothing happens before the story detail has loaded.
        if (mStoriesBean == null) {
            return;
        }
        boolean isUserSubscribed;
        if (mStoriesBean.getShopInfo() != null) {
            isUserSubscribed = mStoriesBean.getSubscribedShop() == 1;
        } else {
            isUserSubscribed = mStoriesBean.getSubscribed() == 1;
        }
        if (isUserSubscribed) {
            doSubscribe();
        } else {
            doSubscribe();
        }
    }

    /**
     * Sends the shop number under "shopno" for shop stories and the user number otherwise; the
     * module answers through onSubscribeSuccess or onCancelSuccess, and the matching callback sets
     * the flag.
     */
    private void doSubscribe() {
        StoriesBean.ShopInfoBean shopInfoBean = mStoriesBean.getShopInfo();
        if (shopInfoBean != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("shopno",shopInfoBean.getShopno());
            MyModule.getInstance().subscribeShop(map, subscribeShopCallBack);
        } else {
            MyModule.getInstance().subscribeUser(mStoriesBean.getUserno(), subscribeUserCallBack);
        }
    }

    /**
     * Each success callback stores the new user flag and then calls setSubscribeStatus to show or
     * hide the button; onFail changes nothing.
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
     * Mirrors the user callbacks for the shop flag; a failure is only logged.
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
     * Recommend and featured events copy the changed field from the bean the popup returns into
     * mStoriesBean; del closes the host activity; the other events do nothing here.
     */
    private final SharePopupWindowEvent sharePopupWindowEvent = new SharePopupWindowEvent() {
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
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void notInterest(StoriesBean storiesBean) {

        }

        @Override
        public void notLookPeople(StoriesBean storiesBean) {

        }
    };

    /**
     * Posts the story id; only an HTTP 200 reply with body code 0 and data present changes state.
     * A positive zanid sets the flag to 1 and anything else sets it to 0; then the icon, the
     * animation and the broadcast follow. Other replies and network failures leave the UI
     * unchanged.
     */
    private void storiesZan() {
        Map<String, String> map = new HashMap<>();
        map.put("storiesid", storiesId);
        HttpUtil.getInstance().apiNews().storiesZan(map).enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                if (response.code() == 200) {
                    if (response.body() != null && response.body().getCode() == 0) {
                        CodeModel.DataBean data = response.body().getData();
                        if (data != null) {
                            if (data.getZanid() > 0) {
                                // storiesId comes from the arguments, so the request can finish
                                // before the detail arrives; the bean update is skipped in that
                                // case.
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

    // 收藏状态
    private void isCollected(boolean hasCollected) {
        // Picks the selected or normal icon and does not touch the count label.
        if (hasCollected) {
            ivCollect.setImageResource(R.drawable.ic_collect_selected);
        } else {
            ivCollect.setImageResource(R.drawable.ic_collect_normal);
        }
    }

    /**
     * Both branches play the same bounce animation; they differ only in the "ADD" or "DELETE"
     * extra. LocalBroadcastManager works on the application context, so this broadcast also
     * reaches this fragment's own receiver and those of any other registered instance.
     */
    private void collectedAnim(boolean hasCollected) {
        if (hasCollected) {
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new OvershootInterpolator())
                    .playOn(ivCollect);
            Intent intent = new Intent("ZAN_OR_CANCEL");
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "ADD");
            bundle.putString("storiesid", storiesId);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
        } else {
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new OvershootInterpolator())
                    .playOn(ivCollect);
            Intent intent = new Intent("ZAN_OR_CANCEL");
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "DELETE");
            bundle.putString("storiesid", storiesId);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
        }
    }

    /**
     * setMaxHeight exists only from API 29, so on older devices this does nothing, mMaxType stays
     * 0 and the user info row stays visible during a drag.
     */
    private void setMaxSeekBar(SeekBar seekBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mMaxType == 1) {
                return;
            }
            llUserInfo.setVisibility(View.GONE);
            llBotRight.setVisibility(View.GONE);
            llTime.setVisibility(View.VISIBLE);
            mMaxType = 1;

            // The bar grows to 10 dp, and the thumb and progress drawables switch to the enlarged
            // variants.
            seekBar.setMaxHeight(DensityUtils.dip2px(requireActivity(), 10));
            seekBar.setThumb(AppCompatResources.getDrawable(requireActivity(), R.drawable.seekbar_video_thumb2));
            seekBar.setProgressDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.bg_video_seekbar2));
        }
    }

    /**
     * Reverses setMaxSeekBar: the bar goes back to 3 dp, the user info and right-hand controls
     * return, and the time row hides.
     */
    private void setMinSeekBar(SeekBar seekBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mMaxType == 0) {
                return;
            }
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
     * The parameter shadows the field; the method stores the duration used by the seek math and
     * shows it as mm:ss in UTC in the end label.
     */
    private void setVideoMaxViewInfo(long mVideoDuration) {
        this.mVideoDuration = mVideoDuration;
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = format.format(new Date(mVideoDuration));
        tvEndTime.setText(time);
    }

    /**
     * The play icon is shown while paused and hidden while playing; the icon and the polling loop
     * follow through mListener.onIsPlayingChanged.
     */
    private void clickPlayer() {
        if (PlayerManager.getInstance().isPlaying()) {
            ivPlay.setVisibility(View.VISIBLE);
            PlayerManager.getInstance().playerPause();
        } else {
            ivPlay.setVisibility(View.GONE);
            PlayerManager.getInstance().playerPlay();
        }
    }

    /**
     * Registered with PlayerManager by playMediaItem and removed by removePlayerConfig, so only
     * the page that is playing gets these events.
     */
    private final Player.Listener mListener = new Player.Listener() {
        @Override
        public void onRenderedFirstFrame() {
            Player.Listener.super.onRenderedFirstFrame();
            Log.e(TAG, "storiesId :" + storiesId + " onRenderedFirstFrame");
            // The thumbnail stays up until real video pixels exist; the duration is captured once,
            // on the first frame after it is still 0.
            thumbImageView.setVisibility(View.GONE);
            if (mVideoDuration == 0) {
                setVideoMaxViewInfo(PlayerManager.getInstance().getDuration());
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);
            Log.e(TAG, "storiesId :" + storiesId + " onPlaybackStateChanged: " + playbackState);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.Listener.super.onIsPlayingChanged(isPlaying);
            Log.e(TAG, "storiesId :" + storiesId + " onIsPlayingChanged: " + isPlaying);
            // post rather than postDelayed, so the bar updates at once when playback starts; a
            // stop removes any pending tick.
            if (isPlaying) {
                ivPlay.setVisibility(View.GONE);
                mHandler.post(mRunnable);
            } else {
                mHandler.removeCallbacks(mRunnable);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
            Log.e(TAG, "storiesId :" + storiesId + " error: " + error.errorCode + " error.getMessage(): " + error.getMessage());
        }
    };

    /**
     * Removes the receiver and closes an open input dialog; the player listener is removed by
     * removePlayerConfig, not here.
     */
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
    }

    /**
     * Filled in by requestVideoUrl and empty until that response arrives.
     */
    private String mVideoUrl;

    /**
     * Called both by the URL response and from outside after the page is selected; it only plays
     * when both conditions hold. The MediaItem is built once and reused, so later calls hand the
     * same item, this listener and this view to PlayerManager.
     */
    public void playMediaItem() {
        if (TextUtils.isEmpty(mVideoUrl) || !isOnPageSelected) {
            return;
        }
        Log.e(TAG, "storiesId :" + storiesId + " playVideo mVideoUrl " + mVideoUrl);
        if (mMediaItem == null) {
            mMediaItem = MediaItem.fromUri(mVideoUrl);
        }
        PlayerManager.getInstance().playMediaItem(mMediaItem, mListener, playerView);
    }

    public void removePlayerConfig() {
        // Clearing the flag stops a late URL response from starting playback on a page that has
        // been left.
        isOnPageSelected = false;
        ivPlay.setVisibility(View.GONE);
        thumbImageView.setVisibility(View.VISIBLE);
        // Detaching the player from the view, stopping the poll and removing the listener leave
        // the shared player free for another page.
        playerView.setPlayer(null);
        mHandler.removeCallbacks(mRunnable);
        PlayerManager.getInstance().removeListener(mListener);
    }

    private MediaItem mMediaItem;
    private boolean isShowReview;

    // 数据请求
    private void requestData() {
        // Callbacks check the activity and isAdded first, so a response that arrives after the
        // fragment has gone touches no views.
        Map<String, Object> map = new HashMap<>();
        map.put("storiesid", storiesId);
        StoriesModule.getInstance().storiesDetailMore(map, new StoriesModule.StoriesDetailMoreCallback() {
            @Override
            public void onSuccess(StoriesDetailMoreBean storiesDetailMoreBean) {
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                    return;
                }
                if (storiesDetailMoreBean != null) {
                    List<StoriesBean.ReviewsBean> review = storiesDetailMoreBean.getReview();
                    int total = review == null ? 0 : review.size();
                    // The label first shows the size of the returned review list; initData then
                    // overwrites it with the bean's own count.
                    tvCommentNum.setText(StoriesBean.getReviewCountStr(total));
                    mStoriesBean = storiesDetailMoreBean.getData();
                    // Sets the collect icon from the loaded flag, 1 meaning collected, before the
                    // rest of the UI is filled.
                    isCollected(mStoriesBean.getIsZaned() == 1);
                    // Must run before showReviewList, which does nothing while the dialog is null.
                    initFragment();
                    initData();
                    if (isShowReview) {
                        showReviewList();
                    }
                    StoriesBean.VideosBean videoBean = mStoriesBean.getVideos();
                    if (videoBean != null) {
                                // The video URL is requested only after the UI is filled and only
                                // when the story has a video.
                                requestVideoUrl(videoBean.getVid());
                    }
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Builds the playable URL from the domain, the expiry and the value VideoUtility derives from
     * the model, then tries playback; a failure is only logged and the thumbnail stays.
     */
    private void requestVideoUrl(long vid) {
        HttpUtil.getInstance().apiVideo().getRealUrl(vid).enqueue(new Callback<VideoUrlModel>() {
            @Override
            public void onResponse(@NonNull Call<VideoUrlModel> call, @NonNull Response<VideoUrlModel> response) {
                Log.e(TAG, "storiesId :" + storiesId + " requestVideoUrl onResponse");
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                    return;
                }
                VideoUrlModel model = response.body();
                if (model != null) {
                    String domain = model.getDomain();
                    // Concatenating with an empty string turns the expiry into its decimal text.
                    String expire = model.getExpire() + "";
                    String p = VideoUtility.getVidP(model);
                    mVideoUrl = VideoUtility.convertToRealUrl(domain, expire, p);
                    playMediaItem();
                }
            }

            @Override
            public void onFailure(@NonNull Call<VideoUrlModel> call, @NonNull Throwable throwable) {
                Log.e(TAG, "storiesId :" + storiesId + " requestVideoUrl onFailure");
            }
        });
    }

    /**
     * Both save actions use requireContext, which throws IllegalStateException if the fragment is
     * no longer attached when the popup calls back.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long vid) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.down(vid, requireContext());
        }

        @Override
        public void savePhoto(String photoUrl, String megaLogoUrl) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.downImageBitmap(photoUrl, requireContext(), megaLogoUrl);
        }
    };

    /**
     * Acts only once the detail has loaded and only for a matching story id; "ADD" sets the flag
     * to 1 and any other non-empty action sets it to 0. Only the bean flag changes here, not the
     * icon.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("ZAN_OR_CANCEL")) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        String storiesAction = extras.getString("ACTION", null);
                        // This local storiesId shadows the field and holds the id carried in the
                        // broadcast.
                        String storiesId = extras.getString("storiesid", null);
                        if (!TextUtils.isEmpty(storiesAction) && !TextUtils.isEmpty(storiesId)) {
                            if (mStoriesBean != null) {
                                if (storiesId.equals(mStoriesBean.getStoriesid())) {
                                    if ("ADD".equals(storiesAction)) {
                                        mStoriesBean.setIsZaned(1);
                                    } else {
                                        mStoriesBean.setIsZaned(0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };
}
