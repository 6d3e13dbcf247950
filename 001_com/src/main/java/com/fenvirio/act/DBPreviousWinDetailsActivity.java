/*
 * Shows one prize's header, its image and name taken from the launch intent, above a paged list of
 * its past winners fetched from the server. Pull-to-refresh requests the page at offset 0 and
 * replaces the list. The adapter's load-more callback requests mOffset + mLimit and appends the
 * result. mOffset holds the offset of the last page loaded and is reset on refresh, so successive
 * loads ask for offsets 0, 20, 40 and so on. The screen closes at once when the intent carries no
 * positive prize id.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.other.game.gameV2.model.PreviousWinListBean;
import com.selralix.network.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.adapter.DBPreviousWinDetailsAdapter;
import com.fenvirio.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// win 以获得的奖品
public class DBPreviousWinDetailsActivity extends BaseActivity {
    private static final String TAG = DBPreviousWinDetailsActivity.class.getSimpleName();

    // 入口: 奖品id, 奖品URL, 奖品名称
    public static void start(Context context, long prizeId, String url, String name) {
        // prizeId must be positive or the screen finishes immediately; url and name are only
        // displayed and may be null.
        Intent intent = new Intent(context, DBPreviousWinDetailsActivity.class);
        intent.putExtra(EXTRA_PRIZE_ID, prizeId);
        intent.putExtra(EXTRA_PRIZE_URL, url);
        intent.putExtra(EXTRA_PRIZE_NAME, name);
        context.startActivity(intent);
    }

    private static final String EXTRA_PRIZE_ID = "extra_prize_id";
    private static final String EXTRA_PRIZE_URL = "extra_prize_url";
    private static final String EXTRA_PRIZE_NAME = "extra_prize_name";

    private long mPrizeId;
    private String mUrl;
    private String mName;

    private ImageView ivBack;
    private ShapeableImageView ivIcon;
    private TextView tvTitle;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Page size sent as limit on every request and used as the step between offsets.
     */
    private static final int mLimit = 20;
    /**
     * Offset of the most recently loaded page; it is advanced only after a non-empty load-more
     * page arrives and is reset to 0 by a successful refresh.
     */
    private int mOffset = 0;
    private DBPreviousWinDetailsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db_act_previous_win_details);

        // The return stops onCreate, so no views are wired and no request is sent for a missing
        // prize.
        if (!getIntentInfo()) {
            finish();
            return;
        }

        initView();
        initListener();

        bindDataToView();
        // Runs last because it wires the refresh and load-more callbacks to views from initView
        // and starts the first load at once.
        initAdapter();
    }

    private boolean getIntentInfo() {
        // An absent extra reads as 0, which the > 0 check rejects.
        mPrizeId = getIntent().getLongExtra(EXTRA_PRIZE_ID, 0);
        mUrl = getIntent().getStringExtra(EXTRA_PRIZE_URL);
        mName = getIntent().getStringExtra(EXTRA_PRIZE_NAME);
        return mPrizeId > 0;
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivIcon = findViewById(R.id.ivIcon);
        tvTitle = findViewById(R.id.tvTitle);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> {
            finish();
        });
    }

    private void initAdapter() {
        mAdapter = new DBPreviousWinDetailsAdapter();
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(layout -> {
            requestPrizePreviousWinList(0, true);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // Example: after a refresh mOffset is 0, so the first load-more asks for offset 20; if
            // that page has items mOffset becomes 20 and the next request asks for 40.
            requestPrizePreviousWinList(mOffset + mLimit, false);
        }, recyclerView);

        // Fires the refresh listener, so the first page is fetched through the same path as a
        // manual pull.
        refreshLayout.autoRefresh();
    }

    private void bindDataToView() {
        Glide.with(this).load(mUrl).into(ivIcon);
        tvTitle.setText(mName);
    }

    private void requestPrizePreviousWinList(long offset, boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("prizeId", mPrizeId);
        map.put("limit", mLimit);
        map.put("offset", offset);

        Call<PreviousWinListBean> call = HttpUtil.getInstance().apiNews().prizePreviousWinList(map);
        call.enqueue(new Callback<PreviousWinListBean>() {
            @Override
            public void onResponse(Call<PreviousWinListBean> call, Response<PreviousWinListBean> response) {
                // The indicator is stopped before any status check, so it ends even when the
                // response is an HTTP error or carries a non-zero code.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    mAdapter.loadMoreComplete();
                }
                if (response.code() == 200) {
                    PreviousWinListBean body = response.body();
                    if (body != null && body.getCode() == 0) {
                        // The body is serialised back to JSON only to log it.
                        String json = new Gson().toJson(response.body());
                        Log.e(TAG, "json: " + json);
                        if (isRefresh) {
                            // A refresh replaces the whole list, turns load-more back on and
                            // restarts paging from offset 0.
                            mAdapter.setNewData(body.getData());
                            mAdapter.setEnableLoadMore(true);
                            mOffset = 0;
                        } else {
                            // A null or empty page marks the end of the list, and the offset is
                            // not advanced.
                            if (body.getData() == null
                                    || body.getData().size() == 0) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.addData(body.getData());
                                mOffset += mLimit;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PreviousWinListBean> call, Throwable t) {
                // On network failure a refresh only stops its indicator and keeps the current
                // list, while a load-more is reported to the adapter as failed.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}
