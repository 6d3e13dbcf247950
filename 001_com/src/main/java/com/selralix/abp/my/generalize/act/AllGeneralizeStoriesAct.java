/*
 * Lists stories in a three-column grid, sorted by one of five metrics and fetched from
 * StoriesModule in pages of 20. currentSortType chooses both the sort key sent, by indexing SORT,
 * and the sort type given to the adapter. The config icon opens StoriesMoreConfigAct for a result.
 * A changed sort type read in onActivityResult reloads from the first page. A first-page reply
 * creates or resets the adapter and updates the sort label; later replies are appended.
 */
package com.selralix.abp.my.generalize.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.generalize.adapter.StoriesMoreAdapter;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllGeneralizeStoriesAct extends BasicActivity {

    private TextView tvSort;
    private RecyclerView rvStories;

    private StoriesMoreAdapter mAdapter;

    /** 排序类型 0 浏览量；1 点赞量；2 评论量；3 收藏量；4 链接跳转数量 */
    public static final int SORT_TYPE_VIEW = 0;
    public static final int SORT_TYPE_ZAN = 1;
    public static final int SORT_TYPE_REVIEW = 2;
    public static final int SORT_TYPE_COLLECTION = 3;
    public static final int SORT_TYPE_HREF = 4;
    /**
     * Indexed by the SORT_TYPE_* values, so the two orders must match: SORT_TYPE_COLLECTION (3)
     * maps to "collection". currentSortType must stay within 0–4.
     */
    private static final String[] SORT = {"view", "zan", "review", "collection", "href"};

    private static final int PAGE_SIZE = 20;
    private int currentSortType = SORT_TYPE_VIEW;

    private static final int REQUEST_CODE_SORT_TYPE = 100;

    @Override
    protected int getContentView() {
        return R.layout.act_all_generalize_stories;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initTitleBar();
        // Passing 0 requests the first page, with no offset.
        requestData(0);
    }

    private void initView() {
        tvSort = findViewById(R.id.tvSort);
        rvStories = findViewById(R.id.rvStories);
    }

    private void initTitleBar() {
        setTitle(StringUtils.getString(R.string.Promote_Homepage_Post));
        setRight(R.drawable.public_config, v -> {
            Intent intent = new Intent(this, StoriesMoreConfigAct.class);
            intent.putExtra("SORT_TYPE", currentSortType);
            startActivityForResult(intent, REQUEST_CODE_SORT_TYPE);
        });
    }

    /**
     * Passing 0 sends no offset and replaces the adapter data. Any other value is sent as "offset"
     * and the reply is appended. Load-more passes the number of loaded items, so after two full
     * pages the offset is 40.
     */
    private void requestData(long lastCreatetime) {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", PAGE_SIZE);
        map.put("sort", SORT[currentSortType]);
        map.put("shopno", MyPreferences.getSelectedShopNo());
        if (lastCreatetime != 0) {
            map.put("offset", lastCreatetime);
        }
        StoriesModule.getInstance().storeisExtend(map, new StoriesModule.StoreisExtendCallback() {
            @Override
            public void onSuccess(List<StoriesBean> list) {
                setStoriesData(list, lastCreatetime == 0);
                // A null reply, or one shorter than 20, ends load-more. A full page of 20 allows
                // another request.
                if (list == null || list.size() < PAGE_SIZE) {
                    if (mAdapter != null) {
                        mAdapter.loadMoreEnd(true);
                    }
                } else {
                    if (mAdapter != null) {
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFail() {
                // Marks load-more as failed. A failure on the very first request finds no adapter,
                // so nothing changes on screen.
                if (mAdapter != null) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void setStoriesData(List<StoriesBean> list, boolean isRefresh) {
        if (isRefresh) {
            setSortTypeText();
            // The adapter and its listeners are created only once. Later refreshes, such as after
            // a sort change, swap in the list and sort type through setDataAndType.
            if (mAdapter == null) {
                mAdapter = new StoriesMoreAdapter(list, currentSortType);
                mAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // 跳转故事详情
                    Utility.goToStories(AllGeneralizeStoriesAct.this, mAdapter.getData().get(position), false);
                });
                mAdapter.setOnLoadMoreListener(() -> {
                    requestData(mAdapter.getData().size());
                }, rvStories);
                rvStories.setLayoutManager(new GridLayoutManager(this, 3));
                rvStories.setAdapter(mAdapter);
            } else {
                mAdapter.setDataAndType(list, currentSortType);
            }
        } else {
            // Only load-more reaches this branch, and that listener exists only after the adapter
            // was built, so mAdapter is set here. Null or empty pages are skipped.
            if (list != null && !list.isEmpty()) {
                mAdapter.addData(list);
            }
        }
    }

    private void setSortTypeText() {
        String sortType;
        // An unknown sort type formats the label with an empty metric name.
        switch (currentSortType) {
            case SORT_TYPE_VIEW:
                sortType = StringUtils.getString(R.string.Promote_Homepage_ShowCount);
                break;
            case SORT_TYPE_ZAN:
                sortType = StringUtils.getString(R.string.public_General_Follow);
                break;
            case SORT_TYPE_REVIEW:
                sortType = StringUtils.getString(R.string.Home_StoryReview_Comment);
                break;
            case SORT_TYPE_COLLECTION:
                sortType = StringUtils.getString(R.string.public_General_Favorite);
                break;
            case SORT_TYPE_HREF:
                sortType = StringUtils.getString(R.string.Promote_Homepage_LinkRedirectTimes);
                break;
            default:
                sortType = "";
                break;
        }
        String text = String.format(StringUtils.getString(R.string.Promote_Homepage_Sort), sortType);
        tvSort.setText(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result that carries data. A missing extra falls back to 0 (views),
        // and an unchanged sort type does not reload.
        if (data != null && requestCode == REQUEST_CODE_SORT_TYPE && resultCode == Activity.RESULT_OK) {
            // 来自故事更多配置页的结果
            int sortType = data.getIntExtra("SORT_TYPE", 0);
            if (currentSortType != sortType) {
                currentSortType = sortType;
                requestData(0);
            }
        }
    }
}
