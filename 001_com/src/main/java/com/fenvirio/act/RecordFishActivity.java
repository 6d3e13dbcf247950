/*
 * Shows a paged list of a user's champion-fish records, chosen by the user number from the launch
 * Intent. The list can appear as a single column or a three-column grid. onCreate must read the
 * extras before building the adapter, because the adapter takes the nickname and avatar.
 * Pull-to-refresh is disabled. The first request replaces the adapter data and later load-more
 * requests append, with mOffset holding the offset of the last appended page.
 */
package com.fenvirio.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.personal.model.ChampionFishBean;
import com.selralix.network.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.adapter.RecordFishAdapter;
import com.fenvirio.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordFishActivity extends BaseActivity {

    private static final String TAG = "RecordFishActivity";
    /**
     * Page size used both as the request limit and as the step between offsets.
     */
    private static final int LIMIT_NUM = 21;
    private static final String EXTRA_NICK_NAME = "EXTRA_NICK_NAME";
    private static final String EXTRA_AVATAR = "EXTRA_AVATAR";
    private static final String EXTRA_USER_NO = "EXTRA_USER_NO";
    private static final String EXTRA_IS_MYSELF = "EXTRA_IS_MYSELF";
    private View flBack;
    private View flListType;
    private ImageView ivListType;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Offset of the last page loaded, reset to 0 when the first page arrives. It only advances
     * after a load-more page with data, so a failed or empty load leaves it unchanged.
     */
    private int mOffset = 0;
    private String mNickName;
    private String mAvatar;
    private long mUserNo;
    private boolean mIsMyself;
    private RecordFishAdapter mAdapter;
    private View llNoData;

    /**
     * isMyself controls whether the empty-state view, which links to posting a catch, stays
     * visible to this user.
     */
    public static void start(Activity context, String nickName, String avatar, long userNo, boolean isMyself) {
        Intent intent = new Intent(context, RecordFishActivity.class);
        intent.putExtra(EXTRA_NICK_NAME, nickName);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_USER_NO, userNo);
        intent.putExtra(EXTRA_IS_MYSELF, isMyself);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_record_fish);
        initView();
        initListener();
        getIntentInfo();
        initAdapter();
        setRecyclerMode();
        requestData(true, 0);
    }


    private void initView() {
        flBack = findViewById(R.id.flBack);
        flListType = findViewById(R.id.flListType);
        ivListType = findViewById(R.id.ivListType);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        llNoData = findViewById(R.id.llNoData);
    }

    private void initListener() {
        flBack.setOnClickListener(view -> finish());
        // The icon's selected state is the single record of the current mode. It is toggled with
        // the matching image, then setRecyclerMode rebuilds the layout from it.
        flListType.setOnClickListener(view -> {
            if (ivListType.isSelected()) {
                ivListType.setSelected(false);
                ivListType.setImageResource(R.drawable.ic_list_mode_1);
            } else {
                ivListType.setSelected(true);
                ivListType.setImageResource(R.drawable.ic_list_mode_2);
            }
            setRecyclerMode();
        });
        llNoData.setOnClickListener(view -> {
            YQFishCatchPostActivity.start(RecordFishActivity.this);
        });
        refreshLayout.setEnableRefresh(false);
        // Requests the page after the last one loaded. Example: after the first page, mOffset 0
        // asks for offset 21. Once that succeeds mOffset becomes 21, and the next load asks for
        // 42.
        refreshLayout.setOnLoadmoreListener(refreshLayout -> requestData(false, mOffset + LIMIT_NUM));
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RecordFishAdapter(mNickName, mAvatar);
        recyclerView.setAdapter(mAdapter);
    }

    private void getIntentInfo() {
        mNickName = getIntent().getStringExtra(EXTRA_NICK_NAME);
        mAvatar = getIntent().getStringExtra(EXTRA_AVATAR);
        mUserNo = getIntent().getLongExtra(EXTRA_USER_NO, 0);
        mIsMyself = getIntent().getBooleanExtra(EXTRA_IS_MYSELF, false);
        // For another user's records the empty-state prompt is hidden from the start. For one's
        // own records it is hidden once a non-empty first page arrives.
        if (!mIsMyself) {
            llNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Selected means a three-column grid with adapter type 1, otherwise a linear list with type 0.
     * A new layout manager is set each time, and a full data refresh follows so rows rebind for
     * the new type.
     */
    private void setRecyclerMode() {
        if (ivListType.isSelected()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(RecordFishActivity.this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            mAdapter.setType(1);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            mAdapter.setType(0);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void requestData(boolean isRefresh, int offset) {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", LIMIT_NUM);
        map.put("targetUserNo", mUserNo);
        map.put("offset", offset);
        HttpUtil.getInstance().apiNews().championFishData(map).enqueue(new Callback<ChampionFishBean>() {
            @Override
            public void onResponse(@NonNull Call<ChampionFishBean> call, @NonNull Response<ChampionFishBean> response) {
                // The loading indicator matching the request kind is closed on success and on
                // failure alike, before the response is checked.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
                // Only HTTP 200 with a body whose code is 0 changes data. Any other response just
                // ends the indicator.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    ChampionFishBean data = response.body();
                    if (data == null) {
                        return;
                    }
                    ChampionFishBean.DataBean dataBean = data.getData();
                    if (dataBean == null) {
                        return;
                    }
                    List<ChampionFishBean.DataBean.SubDataBean> subData = dataBean.getSubData();
                    if (subData != null && !subData.isEmpty()) {
                        if (isRefresh) {
                            mAdapter.setData(subData);
                            mOffset = 0;
                            llNoData.setVisibility(View.GONE);
                        } else {
                            mAdapter.addData(subData);
                            mOffset += LIMIT_NUM;
                        }
                    }
                    // Paging stops when a page is empty, or when it is short. Example: 15 items,
                    // fewer than 21, means no further page is requested.
                    if (subData == null || subData.isEmpty()) {
                        refreshLayout.setLoadmoreFinished(true);
                    } else if (subData.size() < LIMIT_NUM) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ChampionFishBean> call, @NonNull Throwable t) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

}
