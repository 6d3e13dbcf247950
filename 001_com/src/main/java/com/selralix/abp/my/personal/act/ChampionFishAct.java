/*
 * Lists a user's catch records in pages of 20, fetched by offset through ChampionFishHttpUtil. The
 * first request replaces the adapter data, and each load-more request appends to it, using the
 * adapter's current item count as the offset. A short or empty page ends paging. The empty view
 * depends on whether the records belong to the current user: on their own records it opens the
 * catch-post screen. Tapping a row that has a story id opens that story, starting at the row's
 * logo image.
 */
package com.selralix.abp.my.personal.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.personal.adapter.ChampionFishAdapter;
import com.selralix.abp.my.personal.model.ChampionFishBean;
import com.selralix.abp.my.personal.utils.ChampionFishHttpUtil;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ClickUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.fenvirio.act.YQFishCatchPostActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChampionFishAct extends BasicActivity implements BaseQuickAdapter.OnItemClickListener{
    private RecyclerView mRecyclerView;
    private ChampionFishAdapter fishAdapter;
    /**
     * Holds only the most recent page from the server; each response overwrites it. It is not the
     * adapter's full data.
     */
    private List<ChampionFishBean.DataBean.SubDataBean> list;
    private String mNickname;
    private long userNo;
    private boolean mIsMyself;
    @Override
    protected int getContentView() {
        return R.layout.act_champion_fish;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mNickname = mBundle.getString("name", "");
            // Missing extras leave userNo at 0 and mIsMyself false, so the title uses the
            // other-user form.
            userNo = mBundle.getLong("userno", 0);
            mIsMyself = mBundle.getBoolean("BOOLEAN");
        }
        if (mIsMyself) {
            setTitle(StringUtils.getString(R.string.Mine_Main_MYRECORD));
        } else {
            setTitle(mNickname + StringUtils.getString(R.string.Mine_Main_Records));
        }
        update(true,0);
        setLeft(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        fishAdapter = new ChampionFishAdapter(list);
        mRecyclerView.setAdapter(fishAdapter);
        fishAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset equals the number of items already shown. For example, after two full
                // pages the next request asks for offset 40.
                update(false,fishAdapter.getData().size());
            }
        }, mRecyclerView);
        fishAdapter.setOnItemClickListener(this);

    }



    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The story opens only when ClickUtil.isFastClick returns true for this view id.
        if (ClickUtil.isFastClick(view.getId())){
            ChampionFishBean.DataBean.SubDataBean subDataBean = fishAdapter.getData().get(position);
            StoriesBean mStoriesBean = new StoriesBean();
            mStoriesBean.setType(3);
            // Rows without a story id do nothing on tap.
            if(!TextUtils.isEmpty(subDataBean.getStoriesid())) {
                List<String> images = subDataBean.getImages();
                if(images != null) {
                    // Finds the position of the logo among the images, and the last match wins.
                    // For example, images [a, b, c] with logo b set the image count to 1. If
                    // nothing matches, the count is not set.
                    for (int i = 0; i < images.size(); i++) {
                        if (subDataBean.getLogo().equals(images.get(i))) {
                            mStoriesBean.setImageCount(i);
                        }
                    }
                }
                mStoriesBean.setStoriesid(subDataBean.getStoriesid());
                Utility.goToStories(this, mStoriesBean, false);
            }
        }
    }

    private void update(boolean first,int offSet) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit",20);
        params.put("targetUserNo", userNo);
        // The offset is left out when it is 0, so the first page is requested with only limit and
        // targetUserNo.
        if(offSet!=0){
            params.put("offset", offSet);
        }
        ChampionFishHttpUtil.getInstance().ChampionFishData(params, new ChampionFishHttpUtil.ChampionFishCallback() {
            @Override
            public void onSuccess(ChampionFishBean.DataBean dataBean) {
                // A null response is handled the same way as an empty page.
                list = dataBean != null ? dataBean.getSubData() : null;
                // An empty page sets the empty view and leaves the existing data untouched, even
                // during load more.
                if (list == null || list.isEmpty())
                    fishAdapter.setEmptyView(getEmptyView());
                else {
                    if(first) {
                        fishAdapter.setNewData(list);
                    } else {
                        fishAdapter.addData(list);
                    }
                }
                // Fewer than 20 rows means the last page. For example, 35 records give one full
                // page (loadMoreComplete) and then 15 rows (loadMoreEnd). Exactly 40 records need
                // a third request, which comes back empty and ends paging.
                if(list == null || list.isEmpty() || list.size()<20){
                    fishAdapter.loadMoreEnd(true);
                } else {
                    fishAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // A failed request also ends paging, so scrolling does not retry it.
                fishAdapter.loadMoreEnd(true);
            }
        });
    }

    /**
     * The user's own empty view is clickable and starts the catch-post screen; other users get a
     * plain, non-interactive layout.
     */
    private View getEmptyView() {
        if (mIsMyself) {
            View view = View.inflate(this, R.layout.public_no_data, null);
            RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.noDataLay);
            mRelativeLayout.setVisibility(View.VISIBLE);
            mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YQFishCatchPostActivity.start(ChampionFishAct.this);
                }
            });
            return view;
        } else {
            return View.inflate(this, R.layout.empty_view_others, null);
        }
    }
}
