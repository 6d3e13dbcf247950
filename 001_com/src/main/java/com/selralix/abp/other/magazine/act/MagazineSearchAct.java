/*
 * Search screen for magazines. A query is sent through a new MagazineHttpUtil on each text change
 * that leaves the box non-empty, on each editor action, and on a tap of the search label. querySeq
 * numbers the requests so that only the newest one's callback reaches mHttpCallBack; older
 * responses are dropped. mHttpCallBack dismisses the loading dialog and hands the result to the
 * adapter. tvCancel reads Cancel while the box is empty, where a tap closes the screen, and Search
 * once text is present. The clear icon is visible only while the box holds text.
 */
package com.selralix.abp.other.magazine.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.other.magazine.adapter.SearchMagazineAdapter;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.abp.other.magazine.util.MagazineHttpUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.window.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class MagazineSearchAct extends BasicActivity {
    private static final String TAG = MagazineSearchAct.class.getName();

    @Bind(R.id.fishBookImg)
    ImageView fishBookImg;
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.cancelImage)
    ImageView cancelImage;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.titleLay)
    LinearLayout titleLay;
    @Bind(R.id.lvMagazine)
    RecyclerView lvMagazine;

    private Context mContext;
    LoadingDialog loadingDialog;
    SearchMagazineAdapter adapter;
    /**
     * Counter raised once per request. Each callback compares the number it captured against the
     * current value.
     */
    private int querySeq;

    @Override
    protected int getContentView() {
        return R.layout.activity_magaine_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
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
                // Clearing the text also fires afterTextChanged, which repeats the hiding and
                // label reset and sends no query because the box is empty.
                etSearch.setText("");
                etSearch.requestFocus();
                cancelImage.setVisibility(View.GONE);
                tvCancel.setText(R.string.public_General_Cancel);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box makes this act as Cancel and close the screen. Otherwise it shows
                // the dialog and searches.
                if (etSearch.getText().length() == 0)
                    finish();
                else {
                    loadingDialog.show();
                    queryStoriesList();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvMagazine.setLayoutManager(layoutManager);
        adapter = new SearchMagazineAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MagazineModel.DataBean.SubDataBean subdataEntity = MagazineSearchAct.this.adapter.getData().get(position);
                Loger.e(TAG, "======点击杂志" + subdataEntity.toString());
                Intent intent = new Intent();
                Bundle mB = new Bundle();
                intent.setClass(mContext, MagazineDetailAct.class);
                mB.putString("storiesid", subdataEntity.getStoriesid());
                mB.putString("type", subdataEntity.getType() + "");
                intent.putExtras(mB);
                startActivity(intent);
            }
        });
        lvMagazine.setAdapter(adapter);


        // The tvCancel and editor-action listeners use loadingDialog, so it must exist before the
        // user can trigger them; it is created here in init.
        loadingDialog = new LoadingDialog(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing searches on every change without showing the dialog. Typing "abc" sends
                // three queries numbered 1, 2 and 3, and only the response to 3 is applied.
                if (etSearch.getText().length() == 0) {
                    cancelImage.setVisibility(View.GONE);
                    tvCancel.setText(R.string.public_General_Cancel);
                } else {
                    cancelImage.setVisibility(View.VISIBLE);
                    tvCancel.setText(R.string.public_General_Search);
                    queryStoriesList();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Runs for any action id. Returning false leaves the action unconsumed, so the
                // editor's default handling still runs.
                loadingDialog.show();
                queryStoriesList();
                return false;
            }
        });
    }


    void queryStoriesList() {
        // Pre-increment, so the first request is numbered 1, and any later call makes earlier
        // numbers stale.
        final int seq = ++querySeq;
        Map<String, Object> map = new HashMap<>();
        // Only a fixed limit of "20" and the query text are sent, with no paging cursor, so just
        // one page of results is asked for.
        map.put("limit", "20");
        map.put("query", etSearch.getText().toString());
        new MagazineHttpUtil(new MagazineHttpUtil.HttpCallBack() {
            @Override
            public void onFail() {
                // A stale failure is ignored as well, so it neither toasts nor dismisses the
                // dialog while a newer request is pending.
                if (seq == querySeq) mHttpCallBack.onFail();
            }

            @Override
            public void onSuss(MagazineModel.DataBean bean) {
                if (seq == querySeq) mHttpCallBack.onSuss(bean);
            }
        }).magazineList(map);
    }

    private MagazineHttpUtil.HttpCallBack mHttpCallBack = new MagazineHttpUtil.HttpCallBack() {
        @Override
        public void onFail() {
            // The dialog is dismissed even when a typing-triggered query never showed it.
            loadingDialog.dismiss();
            Loger.e(TAG, "======数据加载失败");
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_LoadFailB));
        }

        @Override
        public void onSuss(MagazineModel.DataBean dataBean) {
            loadingDialog.dismiss();
            initAdapter(dataBean);

        }
    };

    private void initAdapter(MagazineModel.DataBean dataBean) {
        // Each response is handed to the adapter as a whole. This screen has no append or
        // load-more path.
        adapter.setValue(dataBean);
        adapter.notifyDataSetChanged();
    }
}
