/*
 * Searches magazine articles by free text. Each edit that leaves the box non-empty, each keyboard
 * action and each tap on the search button sends a request with the current text and a limit of
 * 20. querySeq numbers the requests, so only the newest one's reply reaches mHttpCallBack, which
 * closes the loading dialog and replaces the shown results. Replies from older requests that
 * arrive late are dropped. The right-hand button acts as cancel while the box is empty and as
 * search otherwise, and tapping a result opens its detail screen.
 */
package com.selralix.abp.news.magazine.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.news.magazine.adapter.SearchMagazineAdapter;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.abp.news.magazine.util.MagazineHttpUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class MagazineSearchAct extends BasicActivity {
    private ImageView fishBookImg;
    private EditText etSearch;
    private TextView tvCancel;
    private RecyclerView lvMagazine;
    private ImageView cancelImage;

    SearchMagazineAdapter adapter;

    LoadingDialog loadingDialog;
    /**
     * Counts the queries sent. Each request keeps its own number, and its reply is used only if no
     * newer query has started since.
     */
    private int querySeq;


    @Override
    protected int getContentView() {
        return R.layout.activity_magaine_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();

        fishBookImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires afterTextChanged with an empty box, which sends no
                // query.
                etSearch.setText("");
                etSearch.requestFocus();
                cancelImage.setVisibility(View.GONE);
                tvCancel.setText(R.string.public_General_Cancel);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box makes the button close the screen. Otherwise it shows the loading
                // dialog and searches with the current text.
                if (etSearch.getText().length() == 0) {
                    finish();
                } else {
                    loadingDialog.show();
                    queryStoriesList();
                }
            }
        });
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(RecyclerView.VERTICAL);
        lvMagazine.setLayoutManager(layout);
        adapter = new SearchMagazineAdapter(null);
        // Passes the story id and the type, as a string, to the detail screen, in the same way the
        // tag list does.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MagazineModel.DataBean.SubDataBean pDataBean = (MagazineModel.DataBean.SubDataBean) MagazineSearchAct.this.adapter.getData().get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(MagazineSearchAct.this, MagazineDetailAct.class);
                bundle.putString("storiesid", pDataBean.getStoriesid());
                bundle.putString("type", pDataBean.getType() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        lvMagazine.setAdapter(adapter);
        // Created after the listeners are attached, which is fine because they run only on user
        // input, after init returns.
        loadingDialog = new LoadingDialog(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etSearch.getText().length() == 0) {
                    cancelImage.setVisibility(View.GONE);
                    tvCancel.setText(R.string.public_General_Cancel);
                } else {
                    cancelImage.setVisibility(View.VISIBLE);
                    tvCancel.setText(R.string.public_General_Search);
                    // Typing sends a query on every keystroke without the loading dialog. querySeq
                    // keeps only the reply to the latest keystroke.
                    queryStoriesList();

                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                loadingDialog.show();
                queryStoriesList();
                // Returning false lets the editor also apply its default handling of the action.
                return false;
            }
        });


    }

    private void initView() {
        fishBookImg = (ImageView) findViewById(R.id.fishBookImg);
        etSearch = (EditText) findViewById(R.id.etSearch);
        cancelImage = (ImageView) findViewById(R.id.cancelImage);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        lvMagazine = findViewById(R.id.lvMagazine);
    }


    private void queryStoriesList() {
        // Pre-increment gives the first query the number 1. If queries 1 and 2 are both in flight
        // and 1 answers last, 1 != querySeq (2), so that reply is ignored.
        final int seq = ++querySeq;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("limit", "20");
        map.put("query", etSearch.getText().toString());
        // A fresh helper is made for each query so that its callback can capture that query's seq.
        new MagazineHttpUtil(new MagazineHttpUtil.HttpCallBack() {
            @Override
            public void onFail() {
                if (seq == querySeq) mHttpCallBack.onFail();
            }

            @Override
            public void onSuss(MagazineModel.DataBean bean) {
                if (seq == querySeq) mHttpCallBack.onSuss(bean);
            }
        }).magazineList(map);
    }

    private void initAdapter(MagazineModel.DataBean bean) {
        // Replaces the results with the new reply; this screen has no paging.
        adapter.setValue(bean);
        adapter.notifyDataSetChanged();
    }


    private final MagazineHttpUtil.HttpCallBack mHttpCallBack = new MagazineHttpUtil.HttpCallBack() {
        @Override
        public void onFail() {
            // Both outcomes close the loading dialog that the button and keyboard paths open.
            loadingDialog.dismiss();
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_LoadFailB));
        }

        @Override
        public void onSuss(MagazineModel.DataBean bean) {
            loadingDialog.dismiss();
            initAdapter(bean);
        }
    };


}
