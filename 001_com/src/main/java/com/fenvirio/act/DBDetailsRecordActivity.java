/*
 * Shows one prize's icon, name and a paged list of bet records. start() passes the prize id, image
 * URL and name as extras, and a missing or non-positive id closes the screen. Pull-to-refresh
 * loads offset 0 and resets mOffset, while load-more asks for mOffset + mLimit and advances
 * mOffset only when a page comes back non-empty. The refresh response also fills the first-bet
 * time header.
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
import com.selralix.abp.other.game.gameV2.model.BettingRecordUserModel;
import com.selralix.network.HttpUtil;
import com.selralix.util.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.adapter.DBDetailsRecordAdapter;
import com.fenvirio.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DBDetailsRecordActivity extends BaseActivity {
    private static final String TAG = "DBDetailsRecordActivity";

    private static final String EXTRA_PRIZE_ID = "extra_prize_id";
    private static final String EXTRA_PRIZE_URL = "extra_prize_url";
    private static final String EXTRA_PRIZE_NAME = "extra_prize_name";

    public static void start(Context context, long prizeId, String prizeUrl, String prizeName) {
        Intent intent = new Intent(context, DBDetailsRecordActivity.class);
        intent.putExtra(EXTRA_PRIZE_ID, prizeId);
        intent.putExtra(EXTRA_PRIZE_URL, prizeUrl);
        intent.putExtra(EXTRA_PRIZE_NAME, prizeName);
        context.startActivity(intent);
    }

    /**
     * Page size sent as limit, and the step by which mOffset advances.
     */
    private static final int mLimit = 20;
    /**
     * Offset of the last page loaded: 0 after a refresh, then 20, 40 and so on as load-more pages
     * succeed.
     */
    private int mOffset = 0;

    private ImageView ivBack;
    private ShapeableImageView ivIcon;
    private TextView tvTitle;
    private TextView tvTime;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private long mPrizeId;
    private String mUrl;
    private String mName;
    private DBDetailsRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db_act_details_join_record);
        if (!getIntentInfo()) {
            finish();
            return;
        }

        initView();
        initListener();
        bindDataToView();
        // initAdapter comes last because it calls autoRefresh, which starts the first request and
        // needs the views and adapter in place.
        initAdapter();
    }

    private boolean getIntentInfo() {
        // Defaults to 0 when the extra is absent, which getIntentInfo treats as invalid.
        mPrizeId = getIntent().getLongExtra(EXTRA_PRIZE_ID, 0);
        mUrl = getIntent().getStringExtra(EXTRA_PRIZE_URL);
        mName = getIntent().getStringExtra(EXTRA_PRIZE_NAME);
        return mPrizeId > 0;
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivIcon = findViewById(R.id.ivIcon);
        tvTitle = findViewById(R.id.tvTitle);
        tvTime = findViewById(R.id.tvTime);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> finish());
    }

    private void initAdapter() {
        mAdapter = new DBDetailsRecordAdapter();
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(refreshLayout -> requestPrizeBetList(0, true));
        // Requests the page after the last loaded one: with mOffset 20 this asks for offset 40. A
        // failed load leaves mOffset at 20, so a retry asks for 40 again.
        mAdapter.setOnLoadMoreListener(() -> requestPrizeBetList(mOffset + mLimit, false), recyclerView);
        // Triggers the refresh listener, so the first page loads through the same path as
        // pull-to-refresh.
        refreshLayout.autoRefresh();
    }


    private void bindDataToView() {
        Glide.with(this).load(mUrl).into(ivIcon);
        tvTitle.setText(mName);
    }

    private void requestPrizeBetList(int offset, boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("prizeId", mPrizeId);
        map.put("limit", mLimit);
        map.put("offset", offset);
        HttpUtil.getInstance().apiNews().prizeBetList(map)
                .enqueue(new Callback<BettingRecordUserModel>() {
                    @Override
                    public void onResponse(Call<BettingRecordUserModel> call, Response<BettingRecordUserModel> response) {
                        // The refresh spinner or load-more footer is stopped before any checks, so
                        // it ends even when the HTTP code or the body's code is not a success.
                        if (isRefresh)
                            refreshLayout.finishRefresh();
                        else
                            mAdapter.loadMoreComplete();
                        // Only HTTP 200 with body code 0 and non-null data changes the list;
                        // anything else leaves the current rows and mOffset untouched.
                        if (response.code() == 200) {
                            BettingRecordUserModel respon = response.body();
                            if (respon != null && respon.getCode() == 0) {
                                BettingRecordUserModel.DataBean data = respon.getData();
                                if (data != null) {
                                    // Logs the whole response body re-serialized as JSON.
                                    String json = new Gson().toJson(response.body());
                                    Log.e(TAG, "json: " + json);
                                    if (isRefresh) {
                                        // The first-bet time label is updated only on refresh, not
                                        // for further pages.
                                        String time = getString(R.string.text_db_36) + ": " + DateUtils.longToDateTime(data.getFirstBetTime());
                                        tvTime.setText(time);
                                        mAdapter.setNewData(data.getBetList());
                                        // Re-enables load-more, which loadMoreEnd may have
                                        // switched off for the previous list.
                                        mAdapter.setEnableLoadMore(true);
                                        mOffset = 0;
                                    } else {
                                        // An empty or null page marks the end of data and leaves
                                        // mOffset unchanged.
                                        if (data.getBetList() == null || data.getBetList().isEmpty()) {
                                            mAdapter.loadMoreEnd();
                                        } else {
                                            mAdapter.addData(data.getBetList());
                                            // After a refresh mOffset is 0; the first load-more
                                            // requests offset 20 and, on success, sets mOffset to
                                            // 20.
                                            mOffset += mLimit;
                                        }

                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BettingRecordUserModel> call, Throwable t) {
                        // On failure only the matching indicator is reset and mOffset stays put,
                        // so the next load-more requests the same offset.
                        if (isRefresh)
                            refreshLayout.finishRefresh();
                        else
                            mAdapter.loadMoreFail();
                    }
                });
    }

}
