/*
 * Shows a paged three-column grid of extra pictures for one fish passed in the launching intent,
 * with its name, kind, subject and aliases above the grid. The pull-to-refresh listener and the
 * load-more listener both call initData, which asks MatchFishHttpUtils for a page of URLs by limit
 * and offset. The callback's onSuss hands the list to initAdapter, which rebuilds picList on
 * refresh and appends otherwise. The shared fields isRefresh, moreStop and offset decide which
 * path each response takes. Tapping a picture opens ArticlePicListAct, and the fish button opens
 * CameraCompleteAct with the fish's Latin name.
 */
package com.selralix.abp.other.camera.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addarticle.act.ArticlePicListAct;
import com.selralix.abp.other.camera.adapter.FishMoreAdpter;
import com.selralix.abp.other.camera.util.CameraType;
import com.selralix.abp.other.camera.util.MatchFishHttpUtils;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchFishMorePicAct extends BasicActivity{
    private RecyclerView lvMagazine;
    private SmartRefreshLayout refreshLayout;
    private TextView fishTv, fishTv1, fishTv2;
    Bundle mBundle;
    Fish mFish;
    LocalMedia mLocalMedia;
    FishMoreAdpter mFishMoreAdpter;
    MatchFishHttpUtils matchFishHttpUtils;
    /**
     * Set by whichever listener started the request; the callback reads it to choose between
     * rebuilding and appending, and onFail rolls offset back only when it is false.
     */
    boolean isRefresh = false;
    /**
     * Offset of the page being requested, stepping by limit: 0, 20, 40. A failed load-more at 40
     * returns it to 20, so the next attempt asks for the same page.
     */
    int offset = 0;
    int limit = 20;
    ArrayList<String> picList = new ArrayList<>();
    /**
     * Set once a page shorter than limit arrives; the load-more listener then ends loading without
     * a request until a refresh clears it.
     */
    boolean moreStop = false;

    @Override
    protected int getContentView() {
        return R.layout.act_match_fish_more_pic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // The tap hands the viewer every URL in picList, each wrapped as a LocalMedia, with the
        // tapped position as the start index.
        mFishMoreAdpter = new FishMoreAdpter(picList, position -> {
            Intent intent = new Intent(MatchFishMorePicAct.this, ArticlePicListAct.class);
            intent.putExtra("URLS", (Serializable) getLocalMedias(picList));
            intent.putExtra("INDEX", position);
            intent.putExtra("tags", false);
            intent.putExtra("IS_NEED_WATERMARK", false);
            startActivity(intent);
        });
        setLeftDefault();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        lvMagazine.setLayoutManager(gridLayoutManager);
        // Refresh restarts at offset 0 and re-enables load-more before requesting.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            isRefresh = true;
            moreStop = false;
            offset = 0;
            initData();
            if (lvMagazine != null) {
                refreshLayout.finishRefresh();
            }
        });

        mFishMoreAdpter.setOnLoadMoreListener(() -> {
            if (moreStop) {
                mFishMoreAdpter.loadMoreEnd(true);
                return;
            }
            isRefresh = false;
            offset = offset + limit;
            initData();
        }, lvMagazine);

        lvMagazine.setAdapter(mFishMoreAdpter);

        Bundle bundle = getIntent().getExtras();

        mBundle = bundle;
        // Without extras the method stops here, so no fish header is filled and no automatic
        // refresh starts.
        if (mBundle == null) return;
        mFish = (Fish) bundle.getSerializable("data");
        mLocalMedia = (LocalMedia) mBundle.getSerializable("object");

        fishTv.setText(mFish.getFishName());
        // The kind label takes two database lookups, going through the family's oid, while the
        // subject is queried from the fish directly.
        String oid = FishDBHelper.getInstance().queryOidByFid(mFish.getFamilyId());
        String kind = FishDBHelper.getInstance().queryKindByFish(oid);
        String subject = FishDBHelper.getInstance().querySubjectByFish(mFish);
        // Built before autoRefresh below, because the refresh listener calls initData, which uses
        // this helper.
        matchFishHttpUtils = new MatchFishHttpUtils(new MatchFishHttpUtils.HttpCallBack() {
            @Override
            public void onFail(String message) {
                // Falls back to the generic load-failed text when no message is given.
                if (TextUtils.isEmpty(message)) {
                    message = StringUtils.getString(R.string.public_SysTip_LoadFailB);
                }
                ToastHelper.getInstance().showToast(message);
                if (!isRefresh) {
                    offset = offset - limit;
                    mFishMoreAdpter.loadMoreFail();
                }
            }

            @Override
            public void onSuss(Object data) {
                // Only a list result is shown; any other payload is dropped without touching the
                // adapter.
                if (data instanceof ArrayList) {
                    initAdapter((ArrayList<String>) data);
                }
            }
        });
        refreshLayout.autoRefresh();

        fishTv1.setText("(" + kind + " - " + subject + ")");
        String fishTags = "";
        if (StringUtils.isStringNull(mFish.getAlias())) {
            fishTags = StringUtils.getString(R.string.Catch_TemporaryList_NoData);
        } else {
            fishTags = mFish.getAlias();
        }
        // Show at most the first three aliases
        String[] info = fishTags.split(",");
        // For example, the aliases "a,b,c,d" are shown as "a,b,c...".
        if (info.length < 3) {
            fishTv2.setText(fishTags);
        } else {
            fishTags = info[0] + "," + info[1] + "," + info[2] + "...";
            fishTv2.setText(fishTags);
        }

        fishTv2.setOnClickListener(v -> {
        });
    }

    private void initView() {
        lvMagazine = findViewById(R.id.lvMagazine);
        refreshLayout = findViewById(R.id.refreshLayout);
        fishTv = findViewById(R.id.fishTv);
        fishTv1 = findViewById(R.id.fishTv1);
        fishTv2 = findViewById(R.id.fishTv2);
        findViewById(R.id.fishButon).setOnClickListener(v -> {
            selectFish();
        });
    }

    private void selectFish() {
        Intent intent = new Intent(this, CameraCompleteAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", mLocalMedia);
        bundle.putString("type", CameraType.matchFish.name());
        bundle.putString("fishlatin", mFish.getLatin());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private List<LocalMedia> getLocalMedias(List<String> urls) {
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(urls.get(i));
            list.add(localMedia);
        }
        return list;
    }

    private void initAdapter(ArrayList<String> listdata) {
        // On refresh the fish's main image and detail image come first, then each non-empty entry
        // of its comma-separated imgs, all deduplicated through addList. The server page follows
        // without that check.
        if (isRefresh) {
            picList.clear();
            if (!TextUtils.isEmpty(mFish.getImg())) {
                addList(mFish.getImg());
            }
            if (!TextUtils.isEmpty(mFish.getDetailImg())) {
                addList(mFish.getDetailImg());
            }
            if ((mFish.getImgs() != null)) {
                String[] img = mFish.getImgs().split(",");
                for (String a : img) {
                    if (!TextUtils.isEmpty(a)) {
                        addList(a);
                    }
                }
            }
            picList.addAll(listdata);
            mFishMoreAdpter.setNewData(picList);
        } else {
            mFishMoreAdpter.addData(listdata);
        }

        if (picList == null || picList.isEmpty()) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
        }

        mFishMoreAdpter.notifyDataSetChanged();
        // A short page marks the end: with limit 20, a page of 12 URLs or a null list stops
        // further load-more.
        if (listdata == null || listdata.size() < limit) {
            mFishMoreAdpter.loadMoreEnd();
            moreStop = true;
        }
        mFishMoreAdpter.loadMoreComplete();
    }

    /**
     * Adds a URL only if picList lacks it, so a picture listed as both main and detail image
     * appears once.
     */
    private void addList(String url) {
        if (!picList.contains(url)) {
            picList.add(url);
        }
    }

    /**
     * Sends the current limit, offset and the fish's Latin name; the result comes back through the
     * callback built in init.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("offset", offset);
        map.put("fishLatin", mFish.getLatin());
        matchFishHttpUtils.fishMoreImages(map);

    }

    protected boolean setSlipRightFinish() {
        return false;
    }
}
