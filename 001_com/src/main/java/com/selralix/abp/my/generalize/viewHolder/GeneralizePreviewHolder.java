/*
 * Shows a preview list of story items, with a footer button that hands control back to the owning
 * activity to start creation. The constructor inflates the layout and finds the list and root
 * views. setData builds the adapter on the first non-empty list and then replaces its data.
 * refresh redraws only once that adapter exists.
 */
package com.selralix.abp.my.generalize.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.generalize.act.GeneralizeCreateAct;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.share.ShareMoreUtil;

import java.util.List;

public class GeneralizePreviewHolder {
    private final GeneralizeCreateAct mActivity;
    private View rootView;
    private StoriesAdapterList mAdapter;
    private RecyclerView rvPreview;
    private final ShareMoreUtil.CallBack mShareCallBack;

    public GeneralizePreviewHolder(GeneralizeCreateAct activity, ShareMoreUtil.CallBack shareCallBack) {
        mActivity = activity;
        mShareCallBack = shareCallBack;
        initView(View.inflate(activity, R.layout.view_generalize_preview, null));
    }
    private void initView(View view) {
        rvPreview = view.findViewById(R.id.rvPreview);

        rootView = view.findViewById(R.id.rootView);
    }
    public View getRootView() {
        return rootView;
    }
    /**
     * Null or empty input is ignored and leaves the previous list on screen. The layout manager,
     * preview-mode adapter and footer are built once, so later calls only swap the data.
     */
    public void setData(List<StoriesBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            StoriesConfig config = new StoriesConfig().setPreview(true);
            mAdapter = new StoriesAdapterList(mActivity, rvPreview, linearLayoutManager, config, mShareCallBack);
            mAdapter.addFooterView(getFooterView());
            rvPreview.setLayoutManager(linearLayoutManager);
            rvPreview.setAdapter(mAdapter);
        }
        mAdapter.setNewData(data);
    }
    private View getFooterView() {
        View footer = View.inflate(mActivity, R.layout.generalize_create_footer_view
                , null);
        TextView tvCreate = footer.findViewById(R.id.tvCreate);
        // The footer's create button calls the activity, which owns the creation flow.
        tvCreate.setOnClickListener(v -> mActivity.createGeneralize());
        return footer;
    }

    public void refresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }
}
