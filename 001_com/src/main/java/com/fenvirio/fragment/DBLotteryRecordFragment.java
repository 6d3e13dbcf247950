/*
 * Lists the user's lottery records in pages of 20 with pull-to-refresh and load-more, optionally
 * filtered by a status passed through newInstance. Every onResume reloads the first page through
 * refreshData. A refresh replaces the adapter data and resets mOffset to 0, and each non-empty
 * load-more page is appended and advances mOffset by mLimit. Tapping a record acts on its
 * lotteryStatus: 1 sends a bet request for its prize id, 3 opens the prize collection screen, and
 * 4 opens the prize list. The bet request shows a loading view and ends in a dialog or toast on
 * errors, or a local "updata_luckyDraw" broadcast on success.
 */
package com.fenvirio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.other.game.gameV2.model.BetLotteryPrize;
import com.selralix.abp.other.game.gameV2.model.MyLotteryRecordsBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.act.DBHomeActivity;
import com.fenvirio.act.DBPrizeCollectionActivity;
import com.fenvirio.act.DBShowPrizeListActivity;
import com.fenvirio.adapter.DBLotteryRecordAdapter;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.dialog.DBLotteryFailedDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DBLotteryRecordFragment extends BaseFragment {
    private static final String TAG = DBLotteryRecordFragment.class.getSimpleName();

    private static final String EXTRA_LOTTERY_STATUS = "extra_lotteryStatus";

    public static DBLotteryRecordFragment newInstance(int lotteryStatus) {
        DBLotteryRecordFragment fragment = new DBLotteryRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_LOTTERY_STATUS, lotteryStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    private View viewNoMore;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private DBLotteryRecordAdapter mAdapter;
    /**
     * Stays 0 when no arguments were set, which requestMyLotteryRecords treats as no status
     * filter.
     */
    private int mLotteryStatus;
    /**
     * Offset of the last page that loaded successfully. Example: after a refresh it is 0 and
     * load-more asks for 20; a non-empty reply makes it 20, so the next request asks for 40.
     */
    private int mOffset = 0;
    private static final int mLimit = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.db_frag_lottery_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mLotteryStatus = arguments.getInt(EXTRA_LOTTERY_STATUS);
        }
        viewNoMore = view.findViewById(R.id.viewNoMore);
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        viewNoMore.setVisibility(View.GONE);

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new DBLotteryRecordAdapter();
        // Records with any other status do nothing when tapped.
        mAdapter.setCallBack(records -> {
            if (records.getLotteryStatus() == 1) {
                requestBetLotteryPrizeV2(records.getBetPrizeId());
            } else if (records.getLotteryStatus() == 3) {
                // winLotteryId arrives as a string and is parsed to a long here, so a non-numeric
                // value throws NumberFormatException.
                DBPrizeCollectionActivity.start(requireContext(), records.getBetPrizeId(), Long.parseLong(records.getWinLotteryId()));
            } else if (records.getLotteryStatus() == 4) {
                DBShowPrizeListActivity.start(requireContext());
            }
        });
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            // The next page is requested one page past the stored offset, and mOffset only moves
            // when that page's data arrives.
            requestMyLotteryRecords(mOffset + mLimit, false);
        }, recyclerview);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestMyLotteryRecords(0, true);
        });
    }

    private void requestMyLotteryRecords(int newOffset, final boolean refreshing) {
        Map<String, Object> map = new HashMap<>();
        // A status of 0 or less sends no lotteryStatus, so the server is asked for records of
        // every status.
        if (mLotteryStatus > 0) {
            map.put("lotteryStatus", mLotteryStatus);
        }
        map.put("limit", mLimit);
        map.put("offset", newOffset);
        HttpUtil.getInstance()
                .apiNews()
                .myLotteryRecords(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.e(TAG, "refreshing: " + refreshing);
                        // The spinner or load-more row is closed before the status and body are
                        // checked, so it also stops on a non-200 reply or a body that cannot be
                        // parsed.
                        if (refreshing) {
                            refreshLayout.finishRefresh();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        // Any other status code leaves the list and offset unchanged.
                        if (response.code() == 200) {
                            ResponseBody responseBody = response.body();
                            if (null != responseBody) {
                                MyLotteryRecordsBean result;
                                try {
                                    String jsonData = responseBody.string();
                                    Log.e(TAG, "json: " + jsonData);
                                    result = new Gson().fromJson(jsonData, MyLotteryRecordsBean.class);
                                } catch (Exception e) {
                                    // unreadable or malformed body is ignored
                                    return;
                                }
                                if (null == result) {
                                    return;
                                }
                                if (refreshing) {
                                    // An empty first page shows the no-more view in place of the
                                    // list content.
                                    if (result.getData() == null || result.getData().size() == 0) {
                                        viewNoMore.setVisibility(View.VISIBLE);
                                    } else {
                                        viewNoMore.setVisibility(View.GONE);
                                    }
                                    mAdapter.setNewData(result.getData());
                                    mAdapter.setEnableLoadMore(true);
                                    // The list now holds only the first page, so the offset
                                    // returns to 0 and load-more is turned back on.
                                    mOffset = 0;
                                } else {
                                    if (result.getData() == null || result.getData().size() == 0) {
                                        // An empty page ends load-more and leaves the offset where
                                        // it was.
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.addData(result.getData());
                                        mOffset += mLimit;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failure stops the refresh or shows the load-more failure row, and
                        // the data and offset stay as they were.
                        if (refreshing) {
                            refreshLayout.finishRefresh();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Shows the loading view, which each callback dismisses first, whatever the outcome.
     */
    private void requestBetLotteryPrizeV2(long prizeId) {
        getLoading().show();
        Map<String, Object> map = new HashMap<>();
        map.put("prizeId", prizeId);
        HttpUtil.getInstance()
                .apiNews()
                .betLotteryPrizeV2(map)
                .enqueue(new Callback<BetLotteryPrize>() {
                    @Override
                    public void onResponse(Call<BetLotteryPrize> call, Response<BetLotteryPrize> response) {
                        getLoading().dismiss();
                        // A non-null error body marks a non-2xx reply, and the server's error JSON
                        // is read from it.
                        ResponseBody error = response.errorBody();
                        if (null != error) {
                            String errorStr;
                            try {
                                errorStr = error.string();
                            } catch (IOException e) {
                                return;
                            }
                            // Checked after reading the body because both the dialog and the toast
                            // need the fragment's activity or context.
                            if (!isAdded()) {
                                return;
                            }
                            long errorCode = ErrorUtil.getErrorCode(errorStr);
                            // Error code 403097 gets a dialog whose callback closes it and opens
                            // DBHomeActivity with 1; every other code shows the server's message
                            // as a toast.
                            if (errorCode == 403097) {
                                DBLotteryFailedDialog dialog = new DBLotteryFailedDialog(requireActivity());
                                dialog.setCallBack(() -> {
                                    dialog.dismiss();
                                    DBHomeActivity.start(requireActivity(), 1);
                                });
                                dialog.show();
                            } else {
                                Toast.makeText(requireContext(), ErrorUtil.getErrorStringContent(errorStr), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (response.code() == 200) {
                                BetLotteryPrize responseBody = response.body();
                                // Success needs HTTP 200, a parsed body with code 0, and data with
                                // a non-null prize detail; any other case ends silently.
                                if (responseBody != null && responseBody.getCode() == 0) {
                                    BetLotteryPrize.DataEntity data = responseBody.getData();
                                    if (data != null) {
                                        if (data.getPrizeDetail() != null) {
                                            if (isAdded()) {
                                                Toast.makeText(requireContext(), getString(R.string.Lottery_Homepage_RULEL), Toast.LENGTH_SHORT).show();
                                            }
                                            Intent updata_luckyDraw = new Intent("updata_luckyDraw");
                                            // The broadcast goes through Global.CONTEXT rather
                                            // than the fragment, so it is sent even when the toast
                                            // is skipped because the fragment is no longer added.
                                            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(updata_luckyDraw);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BetLotteryPrize> call, Throwable t) {
                        // A network failure only hides the loading view and shows no message.
                        getLoading().dismiss();
                    }
                });
    }

    /**
     * Public entry point that reloads from the first page; it does nothing once the fragment is
     * detached.
     */
    public void refreshData() {
        if (!isAdded()) {
            return;
        }
        requestMyLotteryRecords(0, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to the fragment, so status changes made on other screens show up
        // in the list.
        refreshData();
    }
}
