/*
 * Lets the user search a paged list of harbors for the geohash passed under "data" and pick one.
 * Requests go through CatchesHttpUtils.harborList with limit, offset and an optional name.
 * mHttpCallBack either replaces or extends the shared data list, depending on isLoadingMore, and
 * sets isHaveMoreData from the size of the page. Refresh and new searches restart at offset 0,
 * while load-more continues from the current list size. Picking a row posts it on EventBus; an
 * empty search offers a link to AddHorbarActV3_3, and any HarborModel.DataBean posted while this
 * screen is registered is appended.
 */
package com.selralix.abp.news.addnotesV3_3.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.adapter.AddHorbarAdapter;
import com.selralix.abp.news.addnotesV3_3.model.HarborModel;
import com.selralix.abp.news.addnotesV3_3.util.CatchesHttpUtils;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.widget.CustomSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectHorbarActV3_3 extends BasicActivity {

    private CustomSearchView customSearchView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    AddHorbarAdapter mAddHorbarAdapter;
    CatchesHttpUtils mCatchesHttpUtils;
    /**
     * This is the page size: a response with fewer than 20 items is treated as the last page.
     */
    private final int limit=20;
    /**
     * Set to data.size() for load-more, so after two full pages the next request asks from offset
     * 40.
     */
    int offset=0;
    /**
     * Stays null when there are no extras, and is still put into the request and forwarded to the
     * add screen.
     */
    private String geohash;
    ArrayList<HarborModel.DataBean> data = new ArrayList<>();
    /**
     * When true, the callback appends results and reports failures to the adapter; when false, a
     * success replaces the list.
     */
    boolean isLoadingMore = false;
    /**
     * Checked before each load-more request; it is cleared once a short or empty page arrives.
     */
    boolean isHaveMoreData = true;
    private TextView horbarTv;
    private TextView tvMsg;
    @Override
    protected int getContentView() {
        return R.layout.act_selecthorbarv3_3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        EventBus.getDefault().register(this);
        dissTopView();
        if (getIntent().getExtras() != null) {
            geohash = getIntent().getExtras().getString("data");
        }

        customSearchView.setEtSearchHint(StringUtils.getString(R.string.public_Catch_PortName));
        customSearchView.settvCancelText(StringUtils.getString(R.string.public_General_Cancel));
        customSearchView.setmSearchCallBack(new CustomSearchView.SearchCallBack() {
            @Override
            public void onCancelBack(String searchStr) {
                finish();
            }

            @Override
            public void onSearchBack(String searchStr, int countCharacter) {
                // A new search resets paging so its results replace the list from the first page.
                isLoadingMore = false;
                isHaveMoreData = true;
                offset = 0;
                // The harbor label is shown only while the search text is empty.
                if(!TextUtils.isEmpty(searchStr)){
                    horbarTv.setVisibility(View.GONE);
                }else {
                    horbarTv.setVisibility(View.VISIBLE);
                }
                initData();
            }

            @Override
            public void onIvBack() {

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(Global.CONTEXT);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAddHorbarAdapter = new AddHorbarAdapter(data, geohash);
        recyclerView.setAdapter(mAddHorbarAdapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isLoadingMore=false;
            isHaveMoreData =true;
            offset=0;
            initData();
            // The spinner is stopped as soon as the request is issued, not when the response
            // arrives.
            refreshLayout.finishRefresh();
        });
        refreshLayout.autoRefresh();
        // When isHaveMoreData is false, no request is sent and the adapter is left as it was.
        mAddHorbarAdapter.setOnLoadMoreListener(() -> {
            isLoadingMore = true;
            if (isHaveMoreData) {
                offset=data.size();
                initData();
            }
            refreshLayout.finishRefresh();
        }, recyclerView);
        mCatchesHttpUtils = new CatchesHttpUtils(mHttpCallBack);
        mAddHorbarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped DataBean is posted to whoever subscribes, and the picker then closes.
                EventBus.getDefault().post(data.get(position));
                finish();
            }
        });
    }

    private void initView() {
        customSearchView = findViewById(R.id.customSearchView);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        horbarTv = findViewById(R.id.horbarTv);
        tvMsg=findViewById(R.id.tvMsg);
    }

    /**
     * Appends any posted DataBean, for example one from the add screen, and switches back from the
     * message view to the list.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof HarborModel.DataBean) {
            HarborModel.DataBean harborModel = (HarborModel.DataBean) object;
            data.add(harborModel);
            mAddHorbarAdapter.notifyDataSetChanged();
            horbarTv.setVisibility(View.GONE);
            tvMsg.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The search text is read when each request is sent, so load-more pages keep the current
        // filter.
        String name = customSearchView.getSearchStr();
        Map<String, Object> param = new HashMap();
        param.put("limit", limit);
        param.put("offset", offset);
        param.put("sort", "0");
        param.put("geohash", geohash);
        // The name is sent only when it is non-empty, so an empty search returns the unfiltered
        // list.
        if (!TextUtils.isEmpty(name)) {
            param.put("name", name);
        }
        mCatchesHttpUtils.harborList(param);
    }



    private final CatchesHttpUtils.HttpCallBack mHttpCallBack = new CatchesHttpUtils.HttpCallBack() {
        @Override
        public void onFail(String msg) {
            // Falls back to a generic load-failed string when the server message is empty.
            String strMsg = msg;
            if (TextUtils.isEmpty(msg)) {
                strMsg = StringUtils.getString(R.string.public_SysTip_LoadFailB);
            }
            SnackbarUtil.error(ivRight, strMsg);
            // Only a load-more failure is reported to the adapter; refresh and search failures
            // leave the current list in place.
            if (isLoadingMore) {
                mAddHorbarAdapter.loadMoreFail();
            }
        }

        @Override
        public void onSuss(Object object, CatchesHttpUtils.Type type) {
            // The response is turned into a string and parsed as HarborModel JSON.
            if (!TextUtils.isEmpty(object + "")) {
                HarborModel mHarborModel = new Gson().fromJson(object + "", HarborModel.class);
                if (mHarborModel != null) {
                    if(!isLoadingMore){
                        data.clear();
                        mAddHorbarAdapter.notifyDataSetChanged();
                    }
                    tvMsg.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    if (mHarborModel.getData() != null && !mHarborModel.getData().isEmpty()){
                        data.addAll(mHarborModel.getData());
                        mAddHorbarAdapter.notifyDataSetChanged();
                        // A full page, for example 20 items, keeps paging open; 13 items ends it
                        // with loadMoreEnd(true).
                        if (mHarborModel.getData() != null && mHarborModel.getData().size() >= limit) {
                            mAddHorbarAdapter.loadMoreComplete();
                            isHaveMoreData = true;
                        } else {
                            mAddHorbarAdapter.loadMoreEnd(true);
                            isHaveMoreData = false;
                            mAddHorbarAdapter.loadMoreComplete();
                        }
                    }else {
                        mAddHorbarAdapter.loadMoreEnd(true);
                        isHaveMoreData = false;
                        mAddHorbarAdapter.loadMoreComplete();
                        if(!TextUtils.isEmpty(customSearchView.getSearchStr())){
                            tvMsg.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            SpannableString spannableString = new SpannableString(StringUtils.getString(R.string.public_Catch_NewPort));
                            NoLineClickSpan noLineClickSpan = new NoLineClickSpan(ContextCompat.getColor(SelectHorbarActV3_3.this,R.color.color_007AFF));
                            // The span covers the last four characters of the resource string; the
                            // end index is exclusive.
                            spannableString.setSpan(noLineClickSpan, spannableString.length()-4,spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置部分文字点击事件
                            tvMsg.setMovementMethod(LinkMovementMethod.getInstance()); //开始响应点击事件
                            tvMsg.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明，否则会一直出现高亮
                            tvMsg.setText(spannableString);
                        }
                    }
                }
            }
        }
    };

    /**
     * Draws its text in the given color with underline turned on. A click opens AddHorbarActV3_3,
     * passing the same geohash under "data".
     */
    private class  NoLineClickSpan extends ClickableSpan {
        int color;

        public NoLineClickSpan(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent=new Intent(SelectHorbarActV3_3.this,AddHorbarActV3_3.class);
            Bundle bundle=new Bundle();
            bundle.putString("data", geohash);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
