/*
 * Lets the user pick or create a label. Every search change asks NewHttpUtils for up to 20 labels
 * from offset 0, filtered by the typed keyword with its spaces removed. On success or failure, the
 * keyword is placed first as a new label with a story count of -1, ahead of any results. Tapping a
 * row posts that row's DataBean over EventBus and closes; the send button posts the typed keyword
 * as a new label.
 */
package com.selralix.abp.news.addnotes.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selralix.R;
import com.selralix.abp.news.addnotes.adapter.LabelAdapter;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.abp.news.addnotes.util.NewHttpUtils;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.CustomSearchView;

import freemarker.ext.util.IdentityHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WellFraAct extends BasicActivity {

    @Override
    protected int getContentView() {
        return R.layout.act_aita;
    }

    private ListView listView;
    private CustomSearchView customSearchView;

    LabelAdapter mAdapter;
    ArrayList<LabelModel.DataBean> mDataBeans = new ArrayList<>();
    private NewHttpUtils mNewHttpUtils;

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        customSearchView.setEtSearchHint(StringUtils.getString(R.string.public_General_Label));
        mNewHttpUtils = new NewHttpUtils(mHttpCallBack);
        mAdapter = new LabelAdapter(this);
        // Position 0 is the typed keyword's own row whenever a keyword is present.
        listView.setOnItemClickListener((AdapterView.OnItemClickListener) (arg0, arg1, pos, arg3) -> {
            EventBus.getDefault().post(
                    mDataBeans.get(pos));
            finish();
        });
        listView.setAdapter(mAdapter);
        listView.setDividerHeight(0);
        sendHttp();
        customSearchView.backRel.setVisibility(View.VISIBLE);
        customSearchView.setmSearchCallBack(new CustomSearchView.SearchCallBack() {
            @Override
            public void onCancelBack(String searchStr) {
                // An empty keyword just closes the screen and posts nothing.
                if (!TextUtils.isEmpty(searchStr)) {
                    LabelModel.DataBean dataBean = new LabelModel.DataBean(1);
                    dataBean.setTag(searchStr);
                    dataBean.setStoriesCount(-1);
                    EventBus.getDefault().post(dataBean);
                }

                finish();
            }

            @Override
            public void onSearchBack(String searchStr, int editC) {
                // Each change reloads from offset 0, so the list always holds the first page for
                // the current keyword.
                sendHttp();
            }

            @Override
            public void onIvBack() {
                finish();
            }
        });
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        customSearchView = (CustomSearchView) findViewById(R.id.customSearchView);
    }

    private final NewHttpUtils.HttpCallBack mHttpCallBack = new NewHttpUtils.HttpCallBack() {
        @Override
        public void onPress(int page, float percent) {

        }

        @Override
        public void onFail(String msg, Object object) {
            // Falls back to the generic load-failed text when the callback has no message.
            String string = TextUtils.isEmpty(msg) ? StringUtils.getString(R.string.public_SysTip_LoadFailB) : msg;
            runOnUiThread(() -> ToastHelper.getInstance().showToast(string));
            // On failure the keyword row is still offered, so a new label can be created without
            // server results.
            mDataBeans.clear();
            if (!TextUtils.isEmpty(getSearchStr())) {
                LabelModel.DataBean dataBean = new LabelModel.DataBean(1);
                dataBean.setTag(getSearchStr());
                dataBean.setStoriesCount(-1);
                mDataBeans.add(dataBean);
            }
            mAdapter.setmDataBeans(mDataBeans);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onStoriesSuss(String object) {

        }

        @Override
        public void onSuss(ArrayList<?> object) {
            mDataBeans.clear();
            // The typed keyword is offered as a new label ahead of the results
            if (!TextUtils.isEmpty(getSearchStr())) {
                LabelModel.DataBean dataBean = new LabelModel.DataBean(1);
                dataBean.setTag(getSearchStr());
                dataBean.setStoriesCount(-1);
                mDataBeans.add(dataBean);
            }
            // The results are cast unchecked, so they are expected to be LabelModel.DataBean
            // items.
            mDataBeans.addAll((Collection<? extends LabelModel.DataBean>) object);
            mAdapter.setmDataBeans(mDataBeans);
            mAdapter.notifyDataSetChanged();
        }
    };

    private void sendHttp() {
        // With no keyword, the request goes without the keyword parameter.
        Map<String, Object> params = new IdentityHashMap();
        String keyword = getSearchStr();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("limit", 20);
        params.put("offset", 0);
        mNewHttpUtils.searchLabel(params);
    }

    private String getSearchStr() {
        // Strips every space, so "sea bass" searches and creates "seabass".
        return customSearchView.getSearchStr().replaceAll(" ", "");
    }
}
