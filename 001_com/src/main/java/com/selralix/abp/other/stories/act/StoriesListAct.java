package com.selralix.abp.other.stories.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.selralix.R;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.bean.StoriesDetailMoreBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.VideoDownloadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stories named by "STORIES_ID_LIST" as one list, opened at "POSITION". Each story is loaded
 * by id, in list order. On leaving, the position of the first story shown goes back as "POSITION".
 */
public class StoriesListAct extends FragmentActivity {

    private RecyclerView rvHome;
    private LinearLayoutManager mLayoutManager;
    private StoriesAdapterList mAdapter;
    private List<String> mStoriesIds;
    private int mPosition;
    private final List<StoriesBean> mStories = new ArrayList<>();
    private final List<Integer> mStoryIndexes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stories_list);
        rvHome = findViewById(R.id.rvHome);
        TextView tvTitle = findViewById(R.id.tvTitle);
        findViewById(R.id.ivLeftImgae).setOnClickListener(v -> finish());

        mStoriesIds = getIntent().getStringArrayListExtra("STORIES_ID_LIST");
        mPosition = getIntent().getIntExtra("POSITION", 0);
        if (mStoriesIds == null) {
            mStoriesIds = new ArrayList<>();
        }
        findViewById(R.id.storiesTitle).setVisibility(View.VISIBLE);
        tvTitle.setText(String.format(StringUtils.getString(R.string.Home_Tag_PostNumber), "" + mStoriesIds.size()));

        mLayoutManager = new LinearLayoutManager(this);
        rvHome.setLayoutManager(mLayoutManager);
        mAdapter = new StoriesAdapterList(this, rvHome, mLayoutManager, new StoriesConfig(true), mShareCall);
        rvHome.setAdapter(mAdapter);
        loadStories(0);
    }

    /**
     * Loads the story at index, then the next one; a story that fails to load is left out.
     */
    private void loadStories(int index) {
        if (index >= mStoriesIds.size() || isFinishing()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storiesid", mStoriesIds.get(index));
        StoriesModule.getInstance().storiesDetailMore(params, new StoriesModule.StoriesDetailMoreCallback() {
            @Override
            public void onSuccess(StoriesDetailMoreBean bean) {
                if (bean != null && bean.getData() != null) {
                    StoriesBean storiesBean = bean.getData();
                    storiesBean.setViewType(0);
                    mStories.add(storiesBean);
                    mStoryIndexes.add(index);
                    mAdapter.setNewData(new ArrayList<>(mStories));
                    if (index == mPosition) {
                        rvHome.scrollToPosition(mStories.size() - 1);
                    }
                }
                loadStories(index + 1);
            }

            @Override
            public void onFail(String msg) {
                loadStories(index + 1);
            }
        });
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        int first = mLayoutManager == null ? mPosition : Math.max(mLayoutManager.findFirstVisibleItemPosition(), 0);
        data.putExtra("POSITION", mLayoutManager == null || first >= mStoryIndexes.size() ? first : mStoryIndexes.get(first));
        setResult(RESULT_OK, data);
        super.finish();
    }

    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long extendId) {
            new VideoDownloadUtil().down(extendId, StoriesListAct.this);
        }

        @Override
        public void savePhoto(String url, String nickName) {
            new VideoDownloadUtil().downImageBitmap(url, StoriesListAct.this, nickName);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZVideoPlayer.releaseAllVideos();
    }
}
