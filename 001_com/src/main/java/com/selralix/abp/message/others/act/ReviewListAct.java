/*
 * Lists review notifications page by page from subscribeReviewList and opens the related story
 * when a row is tapped. Each request asks for 20 items, with an offset equal to the number of
 * items already held. setAdapter appends each page to datas, which the adapter shares, and the
 * adapter's load-more callback calls requestsData again. When the screen is destroyed,
 * Utility.readNews(null, 1) is called.
 */
package com.selralix.abp.message.others.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.message.club.model.UserActionBean;
import com.selralix.abp.message.others.adapter.ReviewListAdapter;
import com.selralix.network.HttpUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.SlidingLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewListAct extends Activity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the last parsed page. setAdapter reads it, so it must be assigned before that call.
     */
    private UserActionBean info;
    private ReviewListAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Shared with ReviewListAdapter as its data list, so appending here and then notifying the
     * inserted range is what updates the screen.
     */
    private final List<UserActionBean.DataBean> datas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_act);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        initView();
    }

    public void initView() {
        mRecyclerView = findViewById(R.id.fans_recycler);
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());
        this.<TextView>findViewById(R.id.tvTitle).setText(StringUtils.getString(R.string.Home_StoryReview_Comment));

        requestsData();
    }


    private void requestsData() {
        Map<String, Object> param = new HashMap<>();
        param.put("limit", 20);
        // The first request sends no offset; later ones send the current size, so 40 loaded items
        // give offset 40.
        if (!datas.isEmpty()) {
            int offset = datas.size();
            param.put("offset", offset);
        }
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().subscribeReviewList(param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An empty body or a non-200 status leaves the list as it is. An empty page ends
                // the load-more footer, and a non-zero code marks it failed.
                if (response.body() == null) {
                    return;
                }
                try {
                    String body = response.body().string();
                    info = new Gson().fromJson(body, UserActionBean.class);
                    if (info != null && response.code() == 200) {
                        if (info.getCode() == 0) {
                            if (info.getData() != null && !info.getData().isEmpty()) {
                                setAdapter();

                            } else if (adapter != null) {
                                adapter.loadMoreEnd(true);
                            }
                        } else if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure marks the footer failed only once an adapter exists; before
                // the first page nothing is shown.
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
            }
        });
    }


    private void setAdapter() {
        int positionStart = 0;
        if (info != null && info.getData() != null) {
            // positionStart is the size before the append. A second page of 20 after 20 items
            // notifies rows 20 to 39, shifted by any header count.
            positionStart = datas.size();
            datas.addAll(info.getData());
        }
        // The adapter and its listeners are created once, on the first non-empty page; later pages
        // reuse them.
        if (adapter == null) {
            adapter = new ReviewListAdapter(datas);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this::requestsData, mRecyclerView);
            adapter.setOnItemClickListener(this);
        }
        adapter.notifyItemRangeInserted(positionStart + adapter.getHeaderLayoutCount(), info.getData().size());
        // A page shorter than the 20 requested is taken as the last one and ends load-more; a full
        // page allows another request.
        if (info.getData().size() < 20) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The story type comes from the nested stories info when present, and otherwise from the
        // item itself.
        int type= datas.get(position).getStoriesInfo()!=null?datas.get(position).getStoriesInfo().getType():datas.get(position).getType();
        Utility.goToStories(this, datas.get(position).getStoriesid(),type,true);
        // The item is marked read locally, and only that row is redrawn.
        datas.get(position).setIsRead(1);
        this.adapter.notifyItemChanged(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utility.readNews(null, 1);
    }


    protected boolean setSlipRightFinish() {
        return true;
    }
}
