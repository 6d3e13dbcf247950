/*
 * Drives a search screen in which each edit of etSearch updates the result list. afterTextChanged
 * stores the text; an empty query, as judged by StringUtils.isStringNull, clears the adapter, and
 * any other text calls requestSearchData. onCreate binds the views first, then attaches the
 * watcher, then builds mSearchAdapter. The watcher dereferences mSearchAdapter, so the text must
 * not change before initAdapter has run.
 */
package com.selralix.abp.other.weather.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.adapter.SearchAdapterNew;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

public class SearchActNew extends AppCompatActivity {
    /**
     * Holds the latest query text, which is overwritten on every edit, including when the field is
     * cleared.
     */
    private String mSearchText;
    private EditText etSearch;
    private RecyclerView rvSearch;
    private SearchAdapterNew mSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_new);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // setSlipRightFinish is a protected hook, so a subclass can return false to skip binding
        // the slide-to-finish layout.
        if (setSlipRightFinish()) {
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.bindActivity(this);
        }
        init();
        initAdapter();
    }

    private void initView() {
        etSearch = (EditText) findViewById(R.id.etSearch);
        rvSearch = (RecyclerView) findViewById(R.id.rvSearch);

        // Clearing the field fires afterTextChanged with empty text, which in turn clears the
        // result list.
        findViewById(R.id.rlClear).setOnClickListener(v -> etSearch.setText(""));
        findViewById(R.id.tvCancel).setOnClickListener(v -> finish());
    }

    private void initAdapter() {
        mSearchAdapter = new SearchAdapterNew(null);
        // The load-more callback is empty, so reaching the end of the list requests nothing
        // further.
        mSearchAdapter.setOnLoadMoreListener(() -> {
        }, rvSearch);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(mSearchAdapter);
    }

    private void init() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSearchText = s.toString();
                if (StringUtils.isStringNull(mSearchText)) {
                    // Passing null to setNewData leaves the adapter with an empty list, so no
                    // stale results stay on screen.
                    mSearchAdapter.setNewData(null);
                } else {
                    requestSearchData();
                }
            }
        });

    }

    private void requestSearchData() {
    }

    protected boolean setSlipRightFinish() {
        return true;

    }

}
