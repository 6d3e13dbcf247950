/*
 * Shows a paged list of the user's collected stories, requested with listType 2 and 20 items per
 * page, through StoriesModule into a StoriesAdapterList. onViewCreated finds the views, registers
 * a local broadcast receiver, builds the RecyclerView and loads offset 0. The adapter's load-more
 * listener fetches each later page, with the number of rows already loaded as the offset.
 * Broadcasts update rows when a like changes and drop a row when its collection is deleted. Saving
 * shared videos and photos goes through VideoDownloadUtil.
 */
package com.selralix.abp.my.collection.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.VideoDownloadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionStoriesFragment extends Fragment {

  /**
   * Used as the request limit; any page that returns fewer items marks the end of the list.
   */
  private static final int PAGE_SIZE = 20;

  /**
   * The view that fixBug moves focus onto.
   */
  private View vAnchor;
  private RecyclerView rvCollectionStories;

  /**
   * Built in initRecyclerView and shared by the receiver and the paging callbacks.
   */
  private StoriesAdapterList mAdapter;

  private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action)) {
        return;
      }
      if ("ZAN_OR_CANCEL".equals(action)) {
        // StoriesUtils applies the like change using the adapter and the list view.
        StoriesUtils.handleZanEvent(intent, mAdapter, rvCollectionStories);
      } else if ("COLLECT_OR_CANCEL".equals(action)) {
        String extra = intent.getStringExtra("ACTION");
        // Only a DELETE action removes anything; other collect broadcasts leave the list
        // unchanged.
        if (!TextUtils.isEmpty(extra) && extra.equals("DELETE")) {
          StoriesBean storiesBean = (StoriesBean) intent.getSerializableExtra("STORIES_BEAN");
          List<StoriesBean> datas = mAdapter.getData();
          // Removes the first row whose storiesid matches the broadcast bean, then stops scanning.
          for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getStoriesid().equals(storiesBean.getStoriesid())) {
              mAdapter.remove(i);
              return;
            }
          }
        }
      }
    }
  };

  private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
    @Override
    public void saveVideo(long videoId) {
      // requireContext() throws when the fragment has been detached.
      new VideoDownloadUtil().down(videoId, requireContext());
    }

    @Override
    public void savePhoto(String photoPath, String photoName) {
      new VideoDownloadUtil().downImageBitmap(photoPath, requireContext(), photoName);
    }
  };

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_collection_stories, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    // Registration comes before the adapter is created; data is requested only once the list is
    // set up.
    registerBroadcastReceiver();
    fixBug();
    initRecyclerView();
    requestData(0);
  }

  private void initView(@NonNull View root) {
    vAnchor = root.findViewById(R.id.vAnchor);
    rvCollectionStories = root.findViewById(R.id.rvCollectionStories);
  }

  private void registerBroadcastReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("ZAN_OR_CANCEL");
    intentFilter.addAction("COLLECT_OR_CANCEL");
    // Dropping any earlier registration first means a recreated view does not receive each
    // broadcast twice.
    LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
    LocalBroadcastManager.getInstance(requireActivity())
        .registerReceiver(mBroadcastReceiver, intentFilter);
  }

  /**
   * Clears the anchor's focus, requests it back and lets it take focus in touch mode.
   */
  private void fixBug() {
    vAnchor.clearFocus();
    vAnchor.requestFocus();
    vAnchor.setFocusableInTouchMode(true);
  }

  private void initRecyclerView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    rvCollectionStories.setLayoutManager(linearLayoutManager);

    mAdapter = new StoriesAdapterList(getActivity(), rvCollectionStories, linearLayoutManager,
        mShareCall);
    // The offset is the current row count; with 20 rows loaded, the next request uses offset 20.
    mAdapter.setOnLoadMoreListener(() -> {
      requestData(mAdapter.getData().size());
    }, rvCollectionStories);
    rvCollectionStories.setAdapter(mAdapter);
  }

  private void requestData(int offset) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("limit", PAGE_SIZE);
    paramMap.put("offset", offset);
    paramMap.put("listType", 2);

    StoriesModule.getInstance()
        .storiesCollectionList(paramMap, new StoriesModule.StoriesCollectionListCallback() {
          @Override public void onSuccess(List<StoriesBean> data) {
            // The first page replaces all rows, even when data is null; later pages are appended
            // only when non-null.
            if (offset == 0) {
              mAdapter.setNewData(data);
            } else if (data != null) {
              mAdapter.addData(data);
            }
            // Loading stops on null, an empty list or fewer than 20 items; a full page of 20
            // leaves load-more enabled.
            if (data == null || data.isEmpty() || data.size() < PAGE_SIZE) {
              mAdapter.loadMoreEnd(true);
            } else {
              mAdapter.loadMoreComplete();
            }
          }

          // On failure the list stays as it was and the footer offers a retry.
          @Override public void onFail() {
            mAdapter.loadMoreFail();
          }
        });
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Removes the receiver added in onViewCreated.
    LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
  }
}
