/*
 * Shows a single story as a one-row list. The story comes from the STORIES_BEAN extra or, failing
 * that, is fetched from StoriesModule with the storiesid and optional extendId extras;
 * pull-to-refresh fetches it again. Local broadcasts keep the row in step: a review refresh copies
 * reviews from the module's current review story, and a like toggle changes the count and state of
 * the matching row. updateUI rebuilds the list and the title. For video stories it starts a
 * background poll that waits for the first row's player and starts it at most once per visible
 * session, gated by flag.
 */
package com.selralix.abp.news.main.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selralix.R;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.JCVideoPlayerStories;
import com.selralix.main.act.BasicActivity;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.VideoDownloadUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoryAct extends BasicActivity {

    private View vAnchor;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rvStory;

    private StoriesBean mStoriesBean;
    private String mStoriesid;
    /**
     * Set in initTitleBar from the story: 1 is video, 0 is blog, any other value is photo. Only 1
     * triggers autoplay.
     */
    private int storyType;
    private long extendId;

    /**
     * Created with the activity on the main thread, so posted work runs there.
     */
    private final Handler mHandler = new Handler();
    private StoriesAdapterList mStoriesAdapterList;
    /**
     * Holds at most one story and is the same list instance handed to the adapter.
     */
    private final List<StoriesBean> mList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.act_story;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must come first because fixBug uses vAnchor, and initIntent must run before the
        // bean check below.
        initView();
        fixBug();
        initIntent();
        registerBoradcastReceiver();

        // A story passed in is shown at once; without one, the spinner is shown and the story is
        // requested by id.
        if (mStoriesBean != null) {
            initTitleBar();
            mList.add(mStoriesBean);
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
            requestData();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvStory.setLayoutManager(layoutManager);
        mStoriesAdapterList = new StoriesAdapterList(this, rvStory, layoutManager, mShareCall);
        rvStory.setAdapter(mStoriesAdapterList);
        mStoriesAdapterList.setNewData(mList);

        // Pull-to-refresh repeats the same request with the ids from the intent.
        mSwipeRefreshLayout.setOnRefreshListener(this::requestData);
    }

    private void initView() {
        vAnchor = findViewById(R.id.vAnchor);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        rvStory = (RecyclerView) findViewById(R.id.rvStory);
    }

    private void fixBug() {
        vAnchor.clearFocus();
        vAnchor.requestFocus();
        vAnchor.setFocusableInTouchMode(true);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("REFRESH_STORIES_REVIEW".equals(action)) {
                // The review list is copied onto the displayed story, not swapped for the module's
                // object.
                StoriesBean storiesBean = StoriesModule.getInstance().getCurrentReviewStories();
                // This needs a loaded story. Until one is loaded the refresh is skipped.
                if (mStoriesBean == null) return;
                mStoriesBean.setReviews(storiesBean.getReviews());
                updateUI();
            } else if ("ZAN_OR_CANCEL".equals(action)) {
                // The match runs on the main thread. Only viewType 0 rows are checked and only the
                // first match is changed. Any ACTION other than "ADD" is treated as a removal
                // (count − 1).
                mHandler.post(() -> {
                    Bundle bundle = intent.getExtras();
                    if (bundle == null) return;

                    // Both extras must be present and non-empty, or nothing changes. For example,
                    // ADD on a row with count 7 gives 8 and isZaned 1.
                    String action1 = bundle.getString("ACTION", null);
                    String storiesId = bundle.getString("storiesid", null);
                    if (TextUtils.isEmpty(action1) || TextUtils.isEmpty(storiesId)) return;

                    for (StoriesBean bean : mStoriesAdapterList.getData()) {
                        if (bean.getViewType() == 0 && bean.getStoriesid().equals(storiesId)) {
                            if ("ADD".equals(action1)) {
                                bean.setZanCount(bean.getZanCount() + 1);
                                bean.setIsZaned(1);
                            } else {
                                bean.setZanCount(bean.getZanCount() - 1);
                                bean.setIsZaned(0);
                            }
                            break;
                        }
                    }
                    // The list is always refreshed, even when no row matched.
                    mStoriesAdapterList.notifyDataSetChanged();
                });
            }
        }
    };

    /**
     * Registered during init and unregistered in onDestroy, so broadcasts are handled for the
     * activity's whole life.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("REFRESH_STORIES_REVIEW");
        myIntentFilter.addAction("ZAN_OR_CANCEL");
        // 注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void initIntent() {
        Intent intent = getIntent();
        mStoriesBean = (StoriesBean) intent.getSerializableExtra("STORIES_BEAN");
        mStoriesid = intent.getStringExtra("storiesid");
        extendId = intent.getLongExtra("extendId",0);
    }

    private void initTitleBar() {
        storyType = mStoriesBean.getType();
        String title;
        // The screen title follows the story type; unknown types fall back to the photo title.
        switch (storyType) {
            case 1:
                title = StringUtils.getString(R.string.TopicsHome_Post_VideoIcon);
                break;
            case 0:
                title = StringUtils.getString(R.string.TopicsHome_Post_BlogIcon);
                break;
            default:
                title = StringUtils.getString(R.string.public_General_Photo);
                break;
        }
        setTitle(title);
        setLeftDefault();
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        // The single id from the intent goes under "storiesids". extendId is sent only when
        // positive, so the default of 0 leaves it out.
        map.put("storiesids", mStoriesid);
        if (extendId>0)
            map.put("extendId", extendId);
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> list, List<StoriesBean> list1) {
                // Only the first returned story is shown. A null or empty result leaves the
                // current row as it was but still stops the spinner.
                if (list != null && !list.isEmpty()) {
                    mStoriesBean = list.get(0);
                    updateUI();
                }
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail() {
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void updateUI() {
        // The fetch callback can arrive after the user has left, so a finishing activity is not
        // updated.
        if (isFinishing()) return;

        // mList is refilled in place with the one new story before it goes back to the adapter.
        mList.clear();
        mList.add(mStoriesBean);
        initTitleBar();
        mStoriesAdapterList.setNewData(mList);
        playVideo();
    }

    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long extendId) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.down(extendId, StoryAct.this);
        }

        @Override
        public void savePhoto(String url, String nickName) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.downImageBitmap(url, StoryAct.this, nickName);
        }
    };

    /**
     * The flag is set to false once the player is found, or in onPause, and back to true in
     * onResume, so autoplay starts at most once each time the screen is shown.
     */
    private volatile boolean flag = true;

    /**
     * Synchronized test-and-clear: updateUI and focus changes can start several poll threads, and
     * only the first to claim may start playback.
     */
    private synchronized boolean claimAutoplay() {
        if (!flag) return false;
        flag = false;
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            playVideo();
        }
    }

    private void playVideo() {
        // Runs only for video stories. A background thread checks the first visible row every 200
        // ms until flag turns false or a player view is found.
        if (storyType == 1 && mList != null && !mList.isEmpty()) {
            new Thread(() -> {
                while (flag) {
                    View holder = rvStory.getChildAt(0);
                    if (holder != null) {
                        JCVideoPlayerStories videoPlayerStories = holder.findViewById(R.id.vpVideo);
                        if (videoPlayerStories != null) {
                            // The thread stops once a player is found, even when another thread
                            // has already claimed autoplay.
                            if (claimAutoplay()) {
                                // Playback is started on the UI thread because it touches views.
                                runOnUiThread(() -> mStoriesAdapterList.selectLocalOrServerToPlayVideo(videoPlayerStories));
                            }
                            break;
                        }
                    }
                    SystemClock.sleep(200);
                }
            }).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allows one new autoplay for this visible session.
        flag = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any poll thread and releases players while the screen is hidden.
        flag = false;
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
