/*
 * Shows one story in a single-row list. The story comes either from a serialized bean in the
 * launching intent or, when there is none, from a StoriesModule request by story id while the
 * refresh spinner shows. Every load ends in updateUI, which refills the list, sets the title from
 * the story type and, for video stories, calls playVideo. Broadcasts patch the reviews or like
 * counts in place. The volatile flag is shared by the lifecycle callbacks, the refresh listener
 * and background polling threads, and claimAutoplay lets at most one poller start playback each
 * time the flag is set.
 */
package com.selralix.abp.other.stories.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.JCVideoPlayerStories;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoryAct extends BasicActivity {
    private static final String TAG = "StoryAct";
    @Bind(R.id.vAnchor)
    View vAnchor;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rvStory)
    RecyclerView rvStory;

    /**
     * Created while the activity is constructed on the UI thread, so posted runnables run on the
     * main looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Set only in initTitleBar. It stays 0 until a story is shown, so playVideo does nothing
     * before then.
     */
    private int storyType;

    private StoriesAdapterList mStoriesAdapterList;
    /**
     * Holds at most one story: init adds the intent bean once, and updateUI clears it before
     * adding the current one.
     */
    private List<StoriesBean> mList = new ArrayList<>();
    private StoriesBean mStoriesBean;

    /**
     * Sent as the "storiesids" parameter on every request, including pull to refresh of a story
     * that came from the intent.
     */
    private String mStoriesid;

    /**
     * Gates the polling loop in playVideo. It is cleared once the player is found or on pause, and
     * is set back to true on resume and on pull to refresh.
     */
    private volatile boolean flag = true;

    /**
     * Tests and clears the flag as one atomic step. When pollers from both updateUI and
     * onWindowFocusChanged find the player, only the first gets true; the rest see false and exit.
     */
    private synchronized boolean claimAutoplay() {
        if (!flag) return false;
        flag = false;
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_story;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run first, because fixBug and the code below use the bound views.
        ButterKnife.bind(this);

        fixBug();
        initIntent();
        registerBoradcastReceiver();
        // A bean from the intent is shown at once with no request; autoplay for it then comes from
        // onWindowFocusChanged. Without a bean the spinner shows, and the list stays empty until
        // requestData's callback calls updateUI.
        if(mStoriesBean != null){
            initTitleBar();
            mList.add(mStoriesBean);
        }else {
            mSwipeRefreshLayout.setRefreshing(true);
            requestData();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvStory.setLayoutManager(layoutManager);
        mStoriesAdapterList = new StoriesAdapterList(this,rvStory,layoutManager);
        rvStory.setAdapter(mStoriesAdapterList);
        // The adapter gets mList itself, and updateUI later passes the same list again after
        // refilling it.
        mStoriesAdapterList.setNewData(mList);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-arms autoplay, so the reloaded video story can be claimed and played again
                // after a pause cleared the flag.
                flag = true;
                requestData();
            }
        });
    }

    /*************************fix bug start********************************/
    private void fixBug() {
        // Works on the bound anchor view, so it must follow ButterKnife.bind.
        vAnchor.clearFocus();
        vAnchor.requestFocus();
        vAnchor.setFocusableInTouchMode(true);
    }
    /********************************end***************************************/

    /*************************init start********************************/
    private void initIntent() {
        Intent intent = getIntent();
        // Either extra may be absent. A null bean takes the request path in init, and the id is
        // read only by requestData.
        mStoriesBean = (StoriesBean) intent.getSerializableExtra("STORIES_BEAN");
        mStoriesid = intent.getStringExtra("storiesid");
    }
    /********************************end***************************************/

    /*************************registerBoradcastReceiver start********************************/
    //注册广播
    public void registerBoradcastReceiver(){
        // Stays registered until onDestroy, so broadcasts are also handled while the activity is
        // paused.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("REFRESH_STORIES_REVIEW");
        myIntentFilter.addAction("ZAN_OR_CANCEL");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("REFRESH_STORIES_REVIEW")) {
                // Only the reviews are copied from StoriesModule's current review story onto the
                // shown bean. updateUI then rebuilds the row, which for a video story starts
                // another poller.
                StoriesBean refreshStoriesBean = StoriesModule.getInstance().getCurrentReviewStories();
                // Until a story is loaded the refresh is skipped.
                if(mStoriesBean == null) return;
                mStoriesBean.setReviews(refreshStoriesBean.getReviews());
                updateUI();
            }else if(action.equals("ZAN_OR_CANCEL")) {
                //然后重新加载列表
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = intent.getExtras();
						/*点赞或取消点赞ACTION*/
                        if(bundle != null){
                            // This local shadows the broadcast action; the like operation itself
                            // comes from the "ACTION" extra.
                            String action = bundle.getString("ACTION", null);
                            String storiesid = bundle.getString("storiesid", null);
                            // Both extras are required; a broadcast missing either one changes
                            // nothing.
                            if(!TextUtils.isEmpty(action) && !TextUtils.isEmpty(storiesid)) {
                                List<StoriesBean> mList = mStoriesAdapterList.getData();
                                for (StoriesBean b : mList) {
                                    // Only items of type 0 are compared, and the first id match is
                                    // updated. "ADD" turns a count of 5 into 6 with the liked mark
                                    // 1; any other non-empty action turns 5 into 4 with mark 0.
                                    if (b.getItemType() == 0) {
                                        if (b.getStoriesid().equals(storiesid)) {
                                            if ("ADD".equals(action)) {
                                                b.setZanCount(b.getZanCount() + 1);
                                                b.setIsZaned(1);
                                            } else {
                                                b.setZanCount(b.getZanCount() - 1);
                                                b.setIsZaned(0);
                                            }
                                            break;
                                        }
                                    }
                                }

                                //刷新
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mStoriesAdapterList.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    };
    /********************************end***************************************/

    /*************************initTitleBar start********************************/
    private void initTitleBar() {
        String mStr;
        storyType = mStoriesBean.getType();
        // Types 0, 1 and 2 pick separate title strings, and any other value reuses the title of
        // type 2. The stored type also gates autoplay in playVideo.
        switch (storyType) {
            case 0:
                mStr = StringUtils.getString(R.string.TopicsHome_Post_BlogIcon);
                break;
            case 1:
                mStr = StringUtils.getString(R.string.TopicsHome_Post_VideoIcon);
                break;
            case 2:
                mStr = StringUtils.getString(R.string.public_General_Photo);
                break;
            default:
                mStr = StringUtils.getString(R.string.public_General_Photo);
                break;
        }
        setTitle(mStr);
        setLeftDefault();
    }
    /********************************end***************************************/

    /*************************requestData start********************************/
    private void requestData() {
        Map<String,Object> paramMap = new HashMap<>();
        // The single id goes under the plural key and is sent even when it is null.
        paramMap.put("storiesids",mStoriesid);
        StoriesModule.getInstance().storiesList(paramMap,new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> postList, List<StoriesBean> adList) {
                // Only the first post is shown, and adList is ignored. A null or empty result
                // keeps the current story on screen.
                if(postList != null && postList.size() > 0){
                    mStoriesBean = postList.get(0);
                    updateUI();
                }
                // The spinner is stopped whether or not a story came back.
                if(mSwipeRefreshLayout!=null&&mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail() {
                if(mSwipeRefreshLayout!=null&&mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /********************************end************************************/

    /*************************updateUI start********************************/
    private void updateUI() {
        //耗时的操作给个状态判断
        //判断当前页面是否正在结束或者已经结束
        if(!isFinishing()){
            mList.clear();
            mList.add(mStoriesBean);
            initTitleBar();
            mStoriesAdapterList.setNewData(mList);
            // Runs after setNewData, so the poller looks at the row for the new story.
            playVideo();
        }
    }
    /********************************end************************************/

    /*************************playVideo start********************************/
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each gain of focus starts a poller. claimAutoplay keeps overlapping pollers from both
        // playing.
        if (hasFocus) {
            playVideo();
        }
    }

    private void playVideo(){
        // Video stories only (type 1), and only when a row exists.
        if(storyType == 1) {
            if(mList != null && mList.size() > 0) {
                //在子线程找到播放的Item，然后切换到UIThread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Polls the first child of rvStory every 200 ms until its vpVideo player
                        // exists. If the row appears after 450 ms, the checks at 0, 200 and 400 ms
                        // miss it and the one at about 600 ms finds it. The loop also ends once
                        // the flag is cleared by onPause or by another poller's claim.
                        while (flag) {
                            View mView = rvStory.getChildAt(0);
                            if (mView != null) {
                                final JCVideoPlayerStories videoPlayer = (JCVideoPlayerStories) mView.findViewById(R.id.vpVideo);
                                if (videoPlayer != null) {
                                    // If another poller already claimed playback, this one exits
                                    // without playing.
                                    if (claimAutoplay()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mStoriesAdapterList.selectLocalOrServerToPlayVideo(videoPlayer);
                                            }
                                        });
                                    }
                                    // The thread stops once a player is found, whether or not it
                                    // won the claim.
                                    break;
                                }
                            }
                            // While the flag stays set and no player shows, the thread keeps
                            // polling until onPause clears it.
                            SystemClock.sleep(200);
                        }
                    }
                }).start();
            }
        }
    }
    /********************************end **************************************/

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms autoplay without starting a poller; the next window focus gain starts one.
        flag = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the players are released, so running pollers stop and none can claim
        // playback after the pause.
        flag = false;
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in init.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back key first, and the activity handles it only when the
        // player does not consume it.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }
}
