/*
 * Screen that lists an area's stories from the list kept in StoriesModule, starting at a given
 * position, and loads older pages as the user scrolls. init reads the extras, takes the list from
 * StoriesModule.getAreaHomeList, and sets up the adapter, load-more and a delayed scroll. Each
 * load-more request uses the createtime of the last item as the "before" cursor. addData appends
 * each new page to the same list and stores it back in StoriesModule, so the list there grows with
 * paging. Leaving through the back key or the left image sets result code 6666 with no data.
 */
package com.selralix.abp.find.main.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaNewTopicStoriesListAct extends Activity {
    String tag="AreaNewTopicStoriesListAct";
    @Bind(R.id.ivLeftImgae)
    ImageView ivLeftImgae;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.storiesTitle)
    LinearLayout storiesTitle;
    @Bind(R.id.rvHome)
    RecyclerView rvHome;
    /**
     * Replaced in init by the list from StoriesModule; paging appends to that object.
     */
    List<StoriesBean> postList = new ArrayList<>();
    StoriesAdapterList storiesAdapterVertical;
    int pos;
    /**
     * Total story count from the "maxsize" extra, used only in the title.
     */
    int maxSize;
    boolean isSelected;
    private String hasc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newtopice_stories_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        postList.clear();
        Bundle bundle = this.getIntent().getExtras();
        Loger.i(tag, "--postList:" + postList.size());
        // Assumes the intent has extras; getExtras returns null otherwise, and the next line would
        // then throw.
        pos = bundle.getInt("pos", 0);
        maxSize = bundle.getInt("maxsize", 0);
        hasc=bundle.getString("hasc");
        postList = StoriesModule.getInstance().getAreaHomeList();
        isSelected = bundle.getBoolean("selected", false);
        // With no stories nothing is set up (no adapter, load-more or scroll); only the back image
        // is wired.
        if (postList != null && postList.size() > 0) {
            storiesTitle.setVisibility(View.VISIBLE);
            // The "maxsize" extra fills the Home_Tag_PostNumber format, so 45 fills the
            // placeholder with "45".
            tvTitle.setText(String.format(StringUtils.getString(R.string.Home_Tag_PostNumber), "" + maxSize));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvHome.setLayoutManager(layoutManager);
            storiesAdapterVertical = new StoriesAdapterList(this, rvHome, layoutManager, new StoriesConfig(true));
            rvHome.setAdapter(storiesAdapterVertical);
            storiesAdapterVertical.setNewData(postList);
            storiesAdapterVertical.notifyDataSetChanged();
            //加载更多
            storiesAdapterVertical.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Loger.i(tag, "----onLoadMoreRequested----");
                    // The oldest item loaded so far is taken as the last one in the list, and its
                    // createtime is the cursor for the next page.
                    if (postList != null && postList.size() > 0) {
                        StoriesBean storiesBean = postList.get(postList.size() - 1);
                        requestStoriesData(storiesBean.getCreatetime());

                    } else {

                        storiesAdapterVertical.loadMoreEnd(true);
                        storiesAdapterVertical.loadMoreComplete();
                    }

                }
            }, rvHome);

            // Waits 500 ms on the main thread before scrolling to the "pos" extra instead of
            // scrolling at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvHome.scrollToPosition(pos);
                }
            }, 500);

        }
        ivLeftImgae.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same result code and data as the back key, so both ways out look the same to the
                // caller.
                setResult(6666,null);
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        setResult(6666,null);
        super.onBackPressed();
        finish();
    }

    /**
     * Asks for up to 21 stories in area hasc; a before of 0 leaves out the cursor, which gives an
     * unbounded first request.
     */
    private void requestStoriesData(long before) {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("limit", 21);
        postMap.put("hasc", hasc);
        if (before != 0) {
            postMap.put("before", "" + before);
        }
        StoriesModule.getInstance().storiesList(postMap, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> storiesList, List<StoriesBean> adList) {
                addData(storiesList);

            }

            @Override
            public void onFail() {
                // A failed request ends load-more for good, so the list stops paging until the
                // screen is opened again.
                storiesAdapterVertical.loadMoreEnd(true);
                storiesAdapterVertical.loadMoreComplete();

            }
        });

    }

    /**
     * Pages are 21 long: 15 items returned means the last page and calls loadMoreEnd, while 21
     * calls loadMoreComplete and waits for the next scroll to the end.
     */
    private void addData(List<StoriesBean> storiesList) {
        if (storiesList != null && storiesList.size() > 0) {
            for (StoriesBean bean : storiesList) {
                // New items are set to item type 0 before they are added, so the adapter shows
                // them with its type-0 layout.
                bean.itemType = 0;
            }
            postList.addAll(storiesList);
            // Stores the grown list back in StoriesModule so later screens see the extra pages.
            StoriesModule.getInstance().setAreaHomeList(postList);
            storiesAdapterVertical.notifyDataSetChanged();

        }
        if (storiesList.size() < 21)
            storiesAdapterVertical.loadMoreEnd(true);
        else
            storiesAdapterVertical.loadMoreComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases any video player that the list items started.
        JCVideoPlayer.releaseAllVideos();
    }
}
