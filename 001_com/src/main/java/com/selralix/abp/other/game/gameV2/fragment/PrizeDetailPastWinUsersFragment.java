/*
 * Shows a paged list of past winners for one prize, and opens a winner's personal page when a row
 * is tapped. onViewCreated binds the list, reads the prize id from the arguments and sets up the
 * adapter. It then requests the first page at offset 0. The adapter's load-more callback requests
 * later pages, using the current item count as the offset. Each response either becomes the whole
 * list (first load) or is appended.
 */
package com.selralix.abp.other.game.gameV2.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.game.adapter.PastWinUsersAdapter;
import com.selralix.abp.other.game.gameV2.util.GameV2Api;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.lorvedex.base.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrizeDetailPastWinUsersFragment extends Fragment {
    /**
     * Number of rows asked for per request; a page that returns exactly this many is taken to mean
     * more may follow.
     */
    public static final int PAGE_SIZE = 20;
    private RecyclerView mRecyclerView;

    private PastWinUsersAdapter mAdapter;
    /**
     * Set once in init from the PRIZE_ID argument; it is -1 when the key is absent, and it is sent
     * with every request.
     */
    private long mPrizeId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_prize_detail_past_win_users, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        // Must run before requestData, which reads mPrizeId; initRecyclerView must run before it
        // too, since the response callback writes into mAdapter.
        init();
        initRecyclerView();

        requestData(true, 0);
    }

    private void initView(View v) {
        mRecyclerView = v.findViewById(R.id.mRecyclerView);
    }

    private void init() {
        Bundle arguments = getArguments();
        mPrizeId = arguments.getLong("PRIZE_ID", -1);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        mAdapter = new PastWinUsersAdapter(null);
        mAdapter.setEmptyView(getEmptyView());
        // The offset is the number of rows already held, so after a first page of 20 rows the next
        // request asks for offset 20, limit 20.
        mAdapter.setOnLoadMoreListener(() -> requestData(false, mAdapter.getData().size()), mRecyclerView);
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            // The user number is passed as text under the "id" extra read by the personal page.
            goToPersonalPage(String.valueOf(mAdapter.getData().get(position).getUserno()));
        }));

        mRecyclerView.setAdapter(mAdapter);
    }

    private void goToPersonalPage(String userId) {
        Intent intent = new Intent(requireActivity(), CenterAct.class);
        Bundle data = new Bundle();
        data.putString("id", userId);
        intent.putExtras(data);
        startActivity(intent);
    }

    private View getEmptyView() {
        TextView textView = new TextView(requireContext());
        textView.setText(StringUtils.getString(R.string.Lottery_Homepage_NoWinner));
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The 180 dp top padding is converted to pixels for the current screen density, pushing
        // the text down inside the full-size empty view.
        textView.setPadding(0, DensityUtils.dip2px(requireContext(), 180), 0, 0);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    private void requestData(boolean isInit, long offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("prizeId", mPrizeId);
        params.put("limit", PAGE_SIZE);
        params.put("offset", offset);

        GameV2Api.getInstance().prizePreviousWinList(
                params,
                new GameV2Api.GameV2ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data instanceof List) {
                            List<LotteryUser> results = (List<LotteryUser>) data;
                            // The first load replaces the data and makes no load-more call; only
                            // later pages report completion or end.
                            if (isInit) {
                                mAdapter.setNewData(results);
                            } else {
                                int count = results.size();
                                if (count > 0) {
                                    mAdapter.addData(results);
                                }

                                // A full page of 20 keeps loading enabled; a short page such as 7
                                // rows, or an empty one, ends loading so no further request is
                                // made.
                                if (count == PAGE_SIZE) {
                                    mAdapter.loadMoreComplete();
                                } else {
                                    mAdapter.loadMoreEnd(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Only a paged request has a load-more state to reset; the toast is shown
                        // in both cases.
                        if (!isInit) {
                            mAdapter.loadMoreFail();
                        }
                        ToastHelper.getInstance().showToast(msg);
                    }
                }
        );
    }
}
