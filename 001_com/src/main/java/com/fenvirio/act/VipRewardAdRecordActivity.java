/*
 * Shows a paged list of reward records fetched from the starfishLogs endpoint, with a count passed
 * in by the launcher shown in the header. onCreate reads the count, binds views, turns off
 * pull-to-refresh and issues the first request at offset 0, and each load-more gesture requests
 * the next page of LIMIT_NUM rows. The Retrofit callback parses the body with Gson, replaces or
 * appends the adapter data, advances mOffset and switches load-more off once a short page arrives.
 * An empty first page shows the no-record view instead.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.network.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.adapter.VipRewardAdRecordAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.model.StarfishLogsData;
import com.fenvirio.model.StarfishLogsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipRewardAdRecordActivity extends BaseActivity{
    private static final String TAG = "VipRewardAdRecordActivity";
    private static final String EXTRA_NUM = "extra_num";
    private static final int LIMIT_NUM = 20;

    private View flBack;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View noRecordView;

    private VipRewardAdRecordAdapter mAdapter;
    /**
     * Offset of the last page loaded successfully; the next load-more asks for mOffset +
     * LIMIT_NUM.
     */
    private String mNum = "0";
    private int mOffset = 0;

    public static void start(Context context, String num) {
        Intent intent = new Intent(context, VipRewardAdRecordActivity.class);
        intent.putExtra(EXTRA_NUM, num);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vip_reward_ad_record);
        getIntentInfo();
        // getIntentInfo must run first because initView writes mNum into the header.
        initView();
        initListener();
        initAdapter();
        requestStarfishLogs(true, 0);
    }

    private void getIntentInfo() {
        mNum = getIntent().getStringExtra(EXTRA_NUM);
    }

    private void initView() {
        flBack =  findViewById(R.id.flBack);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        noRecordView = findViewById(R.id.noRecordView);
        noRecordView.setVisibility(View.GONE);

        View headerView = findViewById(R.id.header);
        TextView tvNum = headerView.findViewById(R.id.tvNum);
        tvNum.setText(mNum);
    }

    private void initListener() {
        flBack.setOnClickListener((v -> finish()));
        // With refresh off, the only request made with isRefresh true is the first one from
        // onCreate.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // Example: after the first page mOffset is 0, so this asks for offset 20; on success
            // mOffset becomes 20 and the next gesture asks for 40. A failed request leaves mOffset
            // unchanged, so the next gesture retries the same offset.
            requestStarfishLogs(false, mOffset + LIMIT_NUM);
        });
    }

    private void initAdapter() {
        mAdapter = new VipRewardAdRecordAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private void requestStarfishLogs(boolean isRefresh, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", LIMIT_NUM);
        params.put("offset", offset);
        HttpUtil.getInstance().apiNews().starfishLogs(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The indicator is stopped before any parsing, so every early return below still
                // leaves the layout idle.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
                ResponseBody body = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, so those leave the
                // list unchanged.
                if (body != null) {
                    String json;
                    try {
                        json = body.string();
                    } catch (IOException e) {
                        return;
                    }
                    Log.e(TAG, "requestStarfishLogs json: " + json);
                    StarfishLogsResponse starfishLogsResponse = new Gson().fromJson(json, StarfishLogsResponse.class);
                    if (starfishLogsResponse == null) {
                        return;
                    }
                    StarfishLogsData data = starfishLogsResponse.getData();
                    if (data == null) {
                        return;
                    }
                    List list = data.getList();
                    if (list != null && !list.isEmpty()) {
                        if (isRefresh) {
                            // The first page replaces the adapter contents and resets the offset
                            // to 0.
                            ArrayList dataList = new ArrayList<>(list);
                            mAdapter.setData(dataList);
                            mOffset = 0;
                        } else {
                            mAdapter.addData(list);
                            mOffset += LIMIT_NUM;
                        }
                    } else {
                        // Only the first request shows the empty view; an empty later page just
                        // ends load-more.
                        if (isRefresh) {
                            noRecordView.setVisibility(View.VISIBLE);
                        }
                    }
                    // A page shorter than LIMIT_NUM, e.g. 13 rows, means no more data, so
                    // load-more is switched off.
                    if ((list == null || list.isEmpty()) ||
                            (list.size() < LIMIT_NUM)) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure only the indicator is stopped; data and offset stay as they were.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected boolean isImmerse() {
        return true;
    }
}
