/*
 * Lets the user pick one of the shop's posts to promote. A horizontal list shows the posts, and a
 * vertical list below previews the selected one through StoriesAdapterList in preview mode. The
 * first page loads on start with the first post selected and previewed; an empty result hides the
 * content and adds an empty-state view that links to AddNotes. Next asks StoriesModule whether the
 * selected post has passed review, and only on success opens GeneralizeCreateAct with that post
 * and closes this screen. Videos are released when the preview changes and when the screen pauses.
 */
package com.selralix.abp.my.generalize.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.selralix.R;
import com.selralix.abp.my.generalize.adapter.StoriesListAdapter;
import com.selralix.abp.my.generalize.viewHolder.EmptyViewHolder;
import com.selralix.abp.news.addnotes.act.AddNotes;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Comment：选择需要推广的贴子
 */
public class GeneralizeSelectAct extends BasicActivity {

    private FrameLayout rootView;

    private LinearLayout llContentView;

    private RecyclerView rvStoriesList;

    private RecyclerView rvStoriesPreview;

    /**
     * 我的作品列表
     **/
    private StoriesListAdapter mListAdapter;
    /**
     * 贴子预览
     **/
    private StoriesAdapterList mPreviewAdapter;

    /**
     * Single-element list reused for the preview; setPreviewData clears it and puts the selected
     * post in it.
     */
    private List<StoriesBean> previewList;

    /**
     * Sent as limit; only the first page is requested in this class.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected int getContentView() {
        return R.layout.act_generalize_select;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initTitle();
        initRecyclerView();
        requestData(0);
    }

    private void initView() {
        rootView = findViewById(R.id.rootView);
        llContentView = findViewById(R.id.llContentView);
        rvStoriesList = findViewById(R.id.rvStoriesList);
        rvStoriesPreview = findViewById(R.id.rvStoriesPreview);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        setTitle(StringUtils.getString(R.string.Mine_Main_Promote));
        setRight(StringUtils.getString(R.string.public_General_Next), v -> {

            // -1 means nothing is selected, and Next then does nothing.
            int selectedIndex = mListAdapter.getSelectedIndex();

            if (selectedIndex != -1) {

                StoriesBean storiesBean = mListAdapter.getData().get(selectedIndex);

                /**
                 * 先验证贴子是否审核通过
                 */
                Map<String, Object> param = new HashMap<>();
                param.put("shopno", MyPreferences.getSelectedShopNo());
                param.put("storiesid", storiesBean.getStoriesid());
                // On failure the error is shown and the user stays on this screen.
                StoriesModule.getInstance().checkAudit(param, new StoriesModule.CheckAuditCallback() {
                    @Override
                    public void onSuccess() {

                        Intent intent = new Intent(GeneralizeSelectAct.this, GeneralizeCreateAct.class);
                        intent.putExtra("STORIES_BEAN", storiesBean);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        ToastHelper.getInstance().showToast(error);
                    }
                });
            }
        });
        setRightColor(R.color.black);
    }

    /**
     * 初始化两个列表
     */
    private void initRecyclerView() {

        /** 初始化贴子列表 **/
        rvStoriesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Created without data; requestData fills it.
        mListAdapter = new StoriesListAdapter(null);
        mListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Stops any video playing in the preview before it is replaced.
            JZVideoPlayer.releaseAllVideos();
            setPreviewData(position);
        });
        rvStoriesList.setAdapter(mListAdapter);

        /** 初始化贴子预览**/
        //预览视频需要添加的两个
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvStoriesPreview.setLayoutManager(layoutManager);
        // mShareCall is already set here because field initialisers run when the object is
        // constructed, before init.
        StoriesConfig config = new StoriesConfig().setPreview(true);
        mPreviewAdapter = new StoriesAdapterList(this, rvStoriesPreview, layoutManager, config, mShareCall);
        rvStoriesPreview.setAdapter(mPreviewAdapter);
    }

    /**
     * 请求列表，默认设置第一个数据的预览
     *
     * @param preId
     */
    private void requestData(long preId) {
        Map<String, Object> param = new HashMap<>();
        param.put("limit", PAGE_SIZE);
        param.put("shopno", MyPreferences.getSelectedShopNo());
        // 0 means the first page; any other value is sent under before as a paging anchor.
        if (preId != 0) {
            param.put("before", preId);
        }
        StoriesModule.getInstance().storeisExtend(param, new StoriesModule.StoreisExtendCallback() {
            @Override
            public void onSuccess(List<StoriesBean> data) {
                // Selecting and previewing index 0 keeps both lists on the first post.
                if (data != null && !data.isEmpty()) {
                    llContentView.setVisibility(View.VISIBLE);
                    mListAdapter.setNewData(data);
                    mListAdapter.setSelectedIndex(0);
                    setPreviewData(0);
                } else {
                    // The empty state is built in code and added to the root FrameLayout, full
                    // width and vertically centred.
                    llContentView.setVisibility(View.GONE);

                    EmptyViewHolder emptyViewHolder =new EmptyViewHolder();
                    emptyViewHolder.init(R.drawable.empty_view_stories_myself, StringUtils.getString(R.string.Promote_Homepage_NoPromotionPost),StringUtils.getString(R.string.Promote_Homepage_ReleasePost),v -> {
                        Intent intent = new Intent(GeneralizeSelectAct.this, AddNotes.class);
                        Bundle bundle = new Bundle();
                        // Extras read by AddNotes when it opens.
                        bundle.putInt("mMediaType", 0);
                        bundle.putString("request_key", "AddNotes");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    });
                    View rootView = emptyViewHolder.getRootView();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    rootView.setLayoutParams(layoutParams);
                    GeneralizeSelectAct.this.rootView.addView(rootView);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 设置贴子预览
     *
     * @param position
     */
    private void setPreviewData(int position) {
        // Marks the tapped post as selected so Next uses it.
        mListAdapter.setSelectedIndex(position);
        if (previewList == null) {
            previewList = new ArrayList<>();
        } else {
            previewList.clear();
        }
        // The preview adapter always receives this one list, holding exactly the selected post.
        previewList.add(mListAdapter.getData().get(position));
        mPreviewAdapter.setNewData(previewList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases videos so playback stops once the screen is no longer in front.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Handlers for the preview's share actions: saving a video by its id, or a photo from its URL
     * under the given name.
     */
    private final ShareMoreUtil.CallBack mShareCall =
            new ShareMoreUtil.CallBack() {
                @Override
                public void saveVideo(long videoId) {
                    new VideoDownloadUtil().down(videoId, GeneralizeSelectAct.this);
                }

                @Override
                public void savePhoto(String url, String name) {
                    new VideoDownloadUtil().downImageBitmap(url, GeneralizeSelectAct.this, name);
                }
            };
}
