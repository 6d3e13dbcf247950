/*
 * Shows one user's posts tagged SecondHand in a paged vertical list, passing the own-page flag to
 * the adapter and letting items be edited or deleted. Loading works like the other personal tabs:
 * the first reply builds the adapter, and later pages use the last item's creation time as the
 * cursor. Deleting takes three steps that share selectPosition and selectBean. A child click on
 * the delete control records the item, a confirm dialog asks, then deleteStories calls the server,
 * removes the row on success and sends a STORIES_DELETE local broadcast. onDestroyView unregisters
 * the receiver and drops the adapter and list view.
 */
package com.selralix.abp.my.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.main.adapter.SecondHandPersonalAdapter;
import com.selralix.abp.my.main.util.EmptyViewUtil;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.news.secondhand.act.SendSecondHandAct;
import com.selralix.library.flyco.dialog.widget.MaterialDialog;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPersonalSecondHand extends Fragment {
    private static final int STORIES_PAGE_SIZE = 20;
    private final Handler mHandler = new Handler();
    private RecyclerView rvPersonal;
    private SecondHandPersonalAdapter mAdapter;
    private boolean isMyself;
    private String mUserno;
    /**
     * Adapter position of the row whose edit or delete control was tapped, headers included;
     * mAdapter.remove uses it after a successful delete.
     */
    private int selectPosition;
    /**
     * The item behind that row, kept so the dialog and the asynchronous delete callback can read
     * its id later. Only the child-click listener sets it, so a child click must come before
     * deleteStories.
     */
    private StoriesBean selectBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_dynamic, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        registerBroadcastReceiver();
        initIntent();
        requestData(true, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        // Nulling both makes a reply that arrives after the view is gone harmless:
        // initRecyclerView returns early on the null list view, and every adapter call is guarded.
        mAdapter = null;
        rvPersonal = null;
    }

    private void initView(View view) {
        rvPersonal = view.findViewById(R.id.rvPersonal);
    }

    private void registerBroadcastReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("STORIES_DELETE");
        // There is no prior unregister here because onDestroyView removes the registration, so
        // each created view adds one.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, filter);
    }

    private void initIntent() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mUserno = bundle.getString("USER_NO", "");
            isMyself = bundle.getBoolean("IS_MYSELF", false);
        }
    }

    private void initRecyclerView(final List<StoriesBean> data) {
        final Activity currentActivity = getActivity();
        if (null == rvPersonal || null == currentActivity) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(currentActivity);
        rvPersonal.setLayoutManager(linearLayoutManager);
        mAdapter = new SecondHandPersonalAdapter(data, isMyself);
        // Tapping an item opens the second-hand detail screen for that item's stories id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            StoriesBean bean = mAdapter.getData().get(position);
            Utility.goToSecondHandAct(currentActivity,bean.getStoriesid());
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            selectPosition = position;
            // Child clicks report adapter positions, so the header count is subtracted to index
            // the data list: with one header, position 3 reads data item 2.
            selectBean = mAdapter.getData().get(selectPosition - mAdapter.getHeaderLayoutCount());
            if (R.id.llEdit == view.getId()) {
                goToEditSecondHand(selectBean.getStoriesid());
            } else if (R.id.llDelete == view.getId()) {
                showDeleteStoriesDialog();
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> data1 = mAdapter.getData();
            // Same createtime cursor as the other tabs; no request is sent while the list is
            // empty.
            if (!data1.isEmpty()) {
                requestData(false, data1.get(data1.size() - 1).getCreatetime());
            }
        }, rvPersonal);
        if (data == null || data.isEmpty()) {
            mAdapter.setEmptyView(EmptyViewUtil.getPersonalPageEmptyView(isMyself, currentActivity));
        }
        rvPersonal.setAdapter(mAdapter);
    }

    private void goToEditSecondHand(String key){
        Intent intent=new Intent(requireActivity(), SendSecondHandAct.class);
        Bundle bundle=new Bundle();
        // The edit screen receives the stories id under the "key" extra.
        bundle.putString("key",key);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showDeleteStoriesDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(requireActivity());
        mMaterialDialog.title(StringUtils.getString(com.luck.picture.lib.R.string.picture_prompt))
                .content(StringUtils.getString( R.string.Home_Homepage_PostDeleteConfirm))
                .btnText(StringUtils.getString( com.luck.picture.lib.R.string.picture_cancel), StringUtils.getString(R.string.public_General_OK))
                .show();
        // Cancel only dismisses the dialog; OK dismisses it first and then starts the delete.
        mMaterialDialog.setOnBtnClickL(mMaterialDialog::dismiss, () -> {
            mMaterialDialog.dismiss();
            deleteStories();
        });
    }

    private void deleteStories() {
        Map<String, Object> params = new HashMap<>();
        // The server takes an array of ids under storiesids; a single-element array deletes only
        // the selected item.
        String[] list = new String[]{selectBean.getStoriesid()};
        // Taken before the request so the callback does not need the activity, since
        // requireActivity throws once the fragment is detached.
        final Context appContext = requireActivity().getApplicationContext();
        params.put("storiesids", list);
        StoriesModule.getInstance().editStoriesStatus(params, new StoriesModule.EditStoriesStatusCallBack() {
            @Override
            public void onSuccess() {
                // Broadcasts the deletion so other screens showing the same item, such as the
                // question-answer and short-video tabs, can drop it.
                Intent intent = new Intent("STORIES_DELETE");
                intent.putExtra("storiesid", selectBean.getStoriesid());
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                // The adapter is null once the view has been destroyed, and then the row removal
                // is skipped.
                if (null != mAdapter) {
                    mAdapter.remove(selectPosition);
                }
            }

            // A failed delete leaves the list and the selection unchanged.
            @Override
            public void onFail() {
            }
        });
    }
    /**
     * Same contract as the other tabs: isInit replaces the list, and before is the paging cursor,
     * with 0 leaving the parameter out.
     */
    private void requestData(boolean isInit, long before) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", STORIES_PAGE_SIZE);
        params.put("targetUserno", mUserno);
        params.put("tagKey", "SecondHand");
        if (before != 0) {
            params.put("before", String.valueOf(before));
        }
        StoriesModule.getInstance().storiesList(params, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> imRecord, List<StoriesBean> user) {
                if (imRecord != null && !imRecord.isEmpty()) {
                    for (StoriesBean bean : imRecord) {
                        // Every returned item is tagged with view type 6 for the adapter.
                        bean.setViewType(6);
                    }
                }
                if (isInit) {
                    if (null == mAdapter) {
                        initRecyclerView(imRecord);
                    }
                    if (null != mAdapter) {
                        mAdapter.setNewData(imRecord);
                    }
                } else {
                    if (imRecord != null && !imRecord.isEmpty() && null != mAdapter) {
                        mAdapter.addData(imRecord);
                    }
                }
                // Only cursor requests settle load-more: a page of 20 keeps it open, and a
                // shorter, empty or null reply ends it.
                if (before != 0) {
                    if (imRecord != null && !imRecord.isEmpty() && imRecord.size() >= STORIES_PAGE_SIZE) {
                        if (null != mAdapter) {
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        if (null != mAdapter) {
                            mAdapter.loadMoreEnd(true);
                        }
                    }
                }
            }

            @Override
            public void onFail() {
                // A failed request ends load-more, so the list stops asking for more pages.
                if (null != mAdapter) {
                    mAdapter.loadMoreEnd(true);
                }
            }
        });
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            //删除动态
            if ("STORIES_DELETE".equals(action)) {
                // Passes the id and the current adapter to StoriesUtils; the adapter is only
                // cleared in onDestroyView, which also unregisters this receiver.
                String storiesId = intent.getStringExtra("storiesid");
                StoriesUtils.deleteStories(mAdapter, storiesId, mHandler);
            }
        }
    };
}
