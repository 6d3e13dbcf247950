/*
 * Shows a contribution ranking list, paged by offset through FishHttpUtils. initView reads the
 * title, registers the callback, wires the RecyclerView and its load-more listener, and requests
 * the first page. While isFrist is still set, the top entry of a non-empty response is taken out
 * of the list and shown in a header view instead. A title matching the localized region string
 * adds the saved nearby hasc as a filter. Tapping an entry or the header opens that user's
 * personal center.
 */
package com.selralix.abp.other.fishwiki.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.fishwiki.adapter.FishRankingAdapter;
import com.selralix.abp.other.fishwiki.model.FishRankModel;
import com.selralix.abp.other.fishwiki.util.FishHttpUtils;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贡献排行榜
 */
public class RankingFrag extends BaseFragment {
    private static final String KEY = "key";

    FishHttpUtils mFishHttpUtils;
    RecyclerView mRecyclerView;
    int limit=20;
    /**
     * Advances by limit on each load-more, giving offsets 0, 20, 40 and so on.
     */
    int offset=0;
    List<FishRankModel.DataBean.DatasBean> mDatas =new ArrayList<>();
    /**
     * Stays true until the first load-more. Until then, each successful non-empty response moves
     * item 0 into a header.
     */
    boolean isFrist=true;
    private FishRankingAdapter mAdapter;
    private String titleStr;

    // headerview

    private TextView mTvNumber;
    private TextView mTvName;
    private TextView mTvSite;
    private TextView mTvType;
    private ImageView mIvAvator;
    TextView noDataTv;
    private LinearLayout mLlimg;
    private TextView tvCountTile;

    public static RankingFrag newInstance(String title) {
        RankingFrag frag = new RankingFrag();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, title);
        frag.setArguments(bundle);
        return frag;
    }
    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null){
            titleStr = bundle.getString(KEY);
        }
        mFishHttpUtils=new FishHttpUtils();
        mFishHttpUtils.setmCallBack(new FishHttpUtils.CallBack() {
            @Override
            public void onSuss(Object jsonObject) {
                mAdapter.loadMoreComplete();
                List<FishRankModel.DataBean.DatasBean>datas=new ArrayList<>();

                // The result is cast to FishRankModel.DataBean. Null datas leave mDatas unchanged.
                if(jsonObject!=null){
                    FishRankModel.DataBean model=(FishRankModel.DataBean) jsonObject;
                    datas=model.getDatas();
                    if(datas!=null) {
                        mDatas.addAll(datas);
                    }
                }
                if(mDatas.isEmpty()){
                    noDataTv.setVisibility(View.VISIBLE);
                }else{
                    noDataTv.setVisibility(View.GONE);
                    // Moving the first entry out means the adapter's list starts at the
                    // second-ranked user.
                    if(isFrist) {
                        FishRankModel.DataBean.DatasBean model = mDatas.get(0);
                        addHeaderView(model);
                        mDatas.remove(0);
                    }
                }

                // Only an empty page ends paging. A short page such as 7 of 20 still allows one
                // more request, and null datas do not end it either.
                if(datas!=null&&datas.isEmpty()) {
                    mAdapter.loadMoreEnd();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFial(final String message) {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        String msg=StringUtils.getString(R.string.public_SysTip_NoteRequestFail)+
                                "("+message+")";
                        MyToast.custom(activity, msg,  0, Gravity.CENTER);
                    });
                }

                // A failure ends paging for the rest of this fragment's life.
                mAdapter.loadMoreEnd(true);
            }
        });
        mRecyclerView=view.findViewById(R.id.recyclerView);
        noDataTv=view.findViewById(R.id.noDataTv);
        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter=new FishRankingAdapter(mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // isFrist is cleared before the request, so later pages never produce a header. offset
        // then moves forward by one page.
        mAdapter.setOnLoadMoreListener(() -> {
            isFrist=false;
            offset=offset+limit;
            requestStoriesData();
        }, mRecyclerView);

        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (ClickUtil.isFastClick(view1.getId())) {
                switch (view1.getId()) {
                    case R.id.llinfo:
                    case R.id.rlAvatar:
                        List<FishRankModel.DataBean.DatasBean> information = mAdapter.getData();
                        Bundle userBundle = new Bundle();
                        Intent itCen = new Intent(getActivity(), CenterAct.class);
                        userBundle.putString("id", String.valueOf(information.get(position).getUserno()));
                        itCen.putExtras(userBundle);
                        startActivity(itCen);
                        break;
                }
            }
        });
        // The first page is requested only after both listeners are in place.
        requestStoriesData();
    }


    private void requestStoriesData() {
        Map<String,Object> map=new HashMap<>();
        map.put("limit",limit);
        map.put("offset",offset);
        String nearHasc= MyPreferences.getNearHasc();
        // The region filter applies only when the title equals the localized region string,
        // ignoring case. This requires the arguments to carry a title.
        if (titleStr.equalsIgnoreCase(StringUtils.getString(R.string.public_General_Region))) {
            map.put("hasc", nearHasc);
        }
        mFishHttpUtils.fishRankingList(map);
    }

    /**
     * add header  view
     */
    private void addHeaderView(FishRankModel.DataBean.DatasBean model) {
        // initHeadUI must run before initHeadDate, because initHeadDate writes into the fields it
        // binds.
        View headview = View.inflate(getActivity(), R.layout.contributionfragemnt_header, null);
        initHeadUI(headview);
        mAdapter.addHeaderView(headview);
        initHeadDate(model);
    }

    private void initHeadUI(View headview) {

        mTvNumber = (TextView) headview.findViewById(R.id.tvNumber);
        mTvName = (TextView) headview.findViewById(R.id.tvName);
        mTvSite = (TextView) headview.findViewById(R.id.tvSite);
        mTvType = (TextView) headview.findViewById(R.id.tvType);
        mIvAvator = (ImageView) headview.findViewById(R.id.ivAvator);
        mLlimg = (LinearLayout) headview.findViewById(R.id.llimg);
        tvCountTile=headview.findViewById(R.id.tvCountTile);

    }

    private void initHeadDate(FishRankModel.DataBean.DatasBean model) {
        tvCountTile.setText(StringUtils.getString(R.string.Encyclopedia_FishDetails_PicturesNumber));
        // Concatenation with "" turns the image count into text.
        mTvNumber.setText(""+model.getImageCount());
        mTvName.setText(model.getNickname());
        // The level name is turned into display text through getFishTypeRes with the
        // "contribution_points_title" prefix. The type text is left unset when the level name is
        // empty.
        if (!StringUtils.isStringNull(model.getContributiveLevel().getLevelName())) {
            String str = StringUtils.getFishTypeRes(model.getContributiveLevel().getLevelName(), "contribution_points_title");
            mTvType.setText(str);
        }
        if (!StringUtils.isStringNull(model.getHasc())) {
            // HascUtil turns the region code into a place name.
            mTvSite.setText(HascUtil.hascToStrAllSPC(model.getHasc()));
        }
        if (!StringUtils.isStringNull(model.getAvatar())) {
            // Loads the avatar with a 30000 ms timeout, using default_account while loading and on
            // error.
            Glide.with(mIvAvator).load(model.getAvatar()).timeout(30000)
                    .placeholder(R.drawable.default_account).error(R.drawable.default_account).into(mIvAvator);
        } else {
            // Without an avatar, ic_add_avatar is shown, falling back to picture_no.
            Glide.with(mIvAvator).load(R.drawable.ic_add_avatar).timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(mIvAvator);
        }
        // The listener captures model, so the header always opens the top-ranked user's center.
        mLlimg.setOnClickListener(view -> {
            if (ClickUtil.isFastClick(view.getId())) {
                Bundle bundle = new Bundle();
                Intent itCen = new Intent(getActivity(), CenterAct.class);
                bundle.putString("id", String.valueOf(model.getUserno()));
                itCen.putExtras(bundle);
                startActivity(itCen);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_new;
    }

    /**
     * Left empty; all loading starts from initView.
     */
    @Override
    public void fetchData() {

    }
}
