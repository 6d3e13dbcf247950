/*
 * Shows the user's submitted wiki photos in a three-column staggered grid under a header of record
 * counts, loading them 20 at a time through FishHttpUtils.ParticipateDetails. initHeaderView
 * builds the adapter, header and end footer, and must run before RequestData, whose callback
 * writes into all three. Each load-more sends the number of images already in the adapter as the
 * offset. Tapping an image opens a preview of every loaded image.
 */
package com.selralix.abp.other.fishwiki.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.main.viewHolder.LoadFinishFooterHolder;
import com.selralix.abp.other.fishwiki.adapter.ParticipateAdapter;
import com.selralix.abp.other.fishwiki.model.ParticipateBean;
import com.selralix.abp.other.fishwiki.util.FishHttpUtils;
import com.selralix.library.Media.MediaPreview;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.widget.ParticipateItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParticipateAct extends BasicActivity {
    private RecyclerView recyclerView;
    private ParticipateAdapter mParticipateAdapter;
    private TextView mTvDescribe;
    private View mLoadFinishFooterView;
    /**
     * Latest page received; the adapter starts with this empty list and then gets each page
     * through setNewData or addData.
     */
    private List<ParticipateBean.DataBean.ImagesBean> mImages = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.act_participate;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setTitle(StringUtils.getString(R.string.Encyclopedia_Homepage_MyActivities));

        initHeaderView();
        // First load: no offset is sent and the header counts get filled.
        RequestData(true,0);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    //请求数据
    private void RequestData(boolean isInit, int offset){
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 20);
        // Offset 0 is left out, so the first request carries only the limit of 20.
        if (offset!=0){
            map.put("offset", offset);
        }
        FishHttpUtils fishHttpUtils = new FishHttpUtils();

        fishHttpUtils.ParticipateDetails(map);
        fishHttpUtils.setmCallBack(new FishHttpUtils.CallBack() {
            @Override
            public void onSuss(Object object) {
                ParticipateBean.DataBean data = (ParticipateBean.DataBean) object;
                if (data!=null){
                    if (data.getImages()!=null&&!data.getImages().isEmpty()) {
                        mImages = data.getImages();
                        // A first load replaces the grid contents and fills the header; later
                        // pages are appended.
                        if(isInit){
                            mParticipateAdapter.setNewData(mImages);
                            Showdata(data);
                        }else {
                            mParticipateAdapter.addData(mImages);
                        }
                        // A full page of 20 may be followed by more; a shorter page shows the end
                        // footer and stops paging. Example: pages of 20, 20 and 7 images use
                        // offsets 0, 20 and 40, and the footer then appears.
                        if (mImages!=null&&!mImages.isEmpty()&&mImages.size()>=20){
                            mParticipateAdapter.loadMoreComplete();
                        }else {
                            mLoadFinishFooterView.setVisibility(View.VISIBLE);
                            mParticipateAdapter.loadMoreEnd(true);
                        }


                    }else {
                        // An empty page still fills the header counts on a first load, and paging
                        // then stops.
                        if(isInit){
                            Showdata(data);
                        }
                        mParticipateAdapter.loadMoreEnd(true);
                        mParticipateAdapter.loadMoreComplete();
                    }
                }else {
                    mParticipateAdapter.loadMoreEnd(true);
                    mParticipateAdapter.loadMoreComplete();
                }


            }

            @Override
            public void onFial(String msg) {
                // A failed load-more shows the failure row, so a tap on it retries the same
                // offset.
                if(isInit){
                    mParticipateAdapter.loadMoreComplete();
                }else {
                    mParticipateAdapter.loadMoreFail();
                }
            }
        });

    }

    //展示
    private void Showdata(ParticipateBean.DataBean data){
        // Fills the header with the total, not-passed and in-review counts, in that order of
        // format arguments.
        String text=String.format(StringUtils.getString(R.string.Encyclopedia_Homepage_PhotoeRecords),
                data.getTotalCounts(),data.getNotPassCounts(),data.getInReviewCounts());
        mTvDescribe.setText(text);

    }

    //头部初始化View
    private void initHeaderView(){
        View inflate = View.inflate(ParticipateAct.this, R.layout.head_participate, null);
        StaggeredGridLayoutManager mLayoutManager =
                new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new ParticipateItemDecoration(10));

        mParticipateAdapter=new ParticipateAdapter(mImages);
        mParticipateAdapter.addHeaderView(inflate);
        // The description view lives inside the inflated header, so it is looked up there rather
        // than in the activity layout.
        mTvDescribe = inflate.findViewById(R.id.tvDescribe);
        LoadFinishFooterHolder loadFinishFooterHolder = new LoadFinishFooterHolder();
        mLoadFinishFooterView = loadFinishFooterHolder.getRootView();
        // The end footer is made visible in RequestData once a page shorter than 20 arrives.
        mParticipateAdapter.addFooterView(mLoadFinishFooterView);
        recyclerView.setAdapter(mParticipateAdapter);

        // The offset is the adapter's data size, which counts images only, not the header or
        // footer.
        mParticipateAdapter.setOnLoadMoreListener(() -> RequestData(false,mParticipateAdapter.getData().size()), recyclerView);
        // The preview receives every loaded image together with the tapped position.
        mParticipateAdapter.setOnItemClickListener((adapter, view, position) -> MediaPreview.previewLocalPicture(ParticipateAct.this, imageToImageModel(mParticipateAdapter.getData()), position));

    }
    //数据转换
    private ArrayList<LocalMedia> imageToImageModel(List<ParticipateBean.DataBean.ImagesBean> imageModels) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < imageModels.size(); i++) {
            LocalMedia imageModel = new LocalMedia();
            imageModel.setPath(imageModels.get(i).getImage());
            imageModel.setLocal(false);
            list.add(imageModel);
        }
        return list;
    }

}
