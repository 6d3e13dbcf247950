/*
 * Searches the stories of one activity by typed text and shows them in a two-column staggered
 * grid. onCreate inflates the layout and binds views in initView, then init reads the activity
 * number and vote flag from the launching Intent, builds the adapter and wires the text field.
 * Pressing the keyboard's search action runs RequestData, which sends the activity number and the
 * current text through ExercieseHttpUtil and replaces the adapter's data with what comes back.
 * mSearchText is the shared state: the text watcher writes it and RequestData reads it.
 */
package com.selralix.abp.other.exercise.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.viewHolder.LoadFinishFooterHolder;
import com.selralix.abp.other.exercise.adapter.ExerciseVoteAdapter;
import com.selralix.abp.other.exercise.bean.ActivitySearchBean;
import com.selralix.abp.other.exercise.util.ExercieseHttpUtil;
import com.selralix.util.ClickUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.widget.SlidingLayout;
import com.selralix.widget.itemDecoration.GridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExercieseSearchAct extends AppCompatActivity {




    /**
     * A response with at least this many items leaves load-more open; fewer items marks the list
     * as finished.
     */
    private static final int STORIES_PAGE_SIZE = 20;
    private RecyclerView recyclerView;
    private ExerciseVoteAdapter mExerciseVoteAdapter;
    private List<StoriesBean> storieslist = new ArrayList<>();
    private View mLoadFinishFooterView;
    /**
     * Holds -1 when the launching Intent has no ACTIVITY_NO extra, and is sent unchanged with
     * every search.
     */
    private long mActivityNo;

    private EditText etSearch;
    private String mSearchText;
    private final Handler mHandler = new Handler();
    /**
     * Kept as one Runnable instance so that removeCallbacks can cancel exactly this task.
     */
    private final Runnable mSearchTask = this::RequestData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_exerciese_search);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        new SlidingLayout(this).bindActivity(this);
        init();
    }

    private void initView() {
        etSearch = findViewById(R.id.etSearch);
        recyclerView = findViewById(R.id.recyclerView);
        // Clearing the text goes through the TextWatcher below like any other edit.
        findViewById(R.id.rlClear).setOnClickListener(v -> {
            etSearch.setText("");
        });
        ((TextView) findViewById(R.id.tvCancel)).setOnClickListener(v -> {
            // The keyboard is hidden before the screen closes so that it does not stay on screen.
            SystemTool.hideKeyboard(etSearch);
            finish();
        });
    }


    protected void init() {

        Intent intent = getIntent();
        boolean isVoted = intent.getBooleanExtra("IS_VOTED", false);
        mActivityNo = intent.getLongExtra("ACTIVITY_NO", -1);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with storieslist, but RequestData later swaps in a new list rather
        // than changing this one.
        mExerciseVoteAdapter = new ExerciseVoteAdapter(isVoted, mActivityNo, storieslist, 3);
        recyclerView.addItemDecoration(new GridItemDecoration(2, 0.5f, 0));
        mLoadFinishFooterView = new LoadFinishFooterHolder().getRootView();
        // The footer is added only once, here; RequestData only changes its visibility.
        mExerciseVoteAdapter.addFooterView(mLoadFinishFooterView);
        recyclerView.setAdapter(mExerciseVoteAdapter);
        mExerciseVoteAdapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            // Only clicks on the avatar or the name open CenterAct, passing that item's user
            // number as a string under "id". The position indexes getData(), which is the list the
            // adapter currently holds.
            if (ClickUtil.isFastClick(view1.getId())) {
                if (R.id.rlAvatar == view1.getId() || R.id.tvName == view1.getId()) {
                    Bundle bundle = new Bundle();
                    Intent cyclerIntent = new Intent(ExercieseSearchAct.this, CenterAct.class);
                    bundle.putString("id", String.valueOf(mExerciseVoteAdapter.getData().get(position).getUserno()));
                    cyclerIntent.putExtras(bundle);
                    startActivity(cyclerIntent);
                }
            }
        });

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
                // When StringUtils judges the text empty, any pending mSearchTask is removed and
                // the grid is emptied. Non-empty text does nothing until the search action is
                // pressed.
                if (StringUtils.isStringNull(mSearchText)){
                    mHandler.removeCallbacks(mSearchTask);
                    mExerciseVoteAdapter.setNewData(null);
                }

            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returns true only for the search action, so all other editor actions keep their
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                RequestData();
                return true;
            }
            return false;
        });
        // The field takes focus and the keyboard opens as soon as the screen starts.
        etSearch.requestFocus();
        SystemTool.showKeyboard(etSearch);
    }

    private void RequestData() {

        // mSearchText is still null if the search action is pressed before any text was typed, and
        // it is sent that way.
        Map<String, Object> map = new HashMap<>();
        map.put("activityno", mActivityNo);
        map.put("activityStoriesCondition", mSearchText);
        ExercieseHttpUtil.getInstance().SearchActiveUsers(map, new ExercieseHttpUtil.ExercieseHttpUtilCallback() {
            @Override
            public void onSuccess(Object result) {
                ActivitySearchBean.DataBean bean = (ActivitySearchBean.DataBean) result;
                // An empty or missing result clears the previous results; otherwise the list is
                // replaced with the items that came back.
                if (bean != null && bean.getSubdata() != null && !bean.getSubdata().isEmpty()) {
                    storieslist = bean.getSubdata();
                    mExerciseVoteAdapter.setNewData(storieslist);
                } else {
                    mExerciseVoteAdapter.setNewData(null);
                }
                // For example, 20 items call loadMoreComplete. A response of 7 items, or a null
                // bean, instead shows the finish footer and ends load-more.
                if (bean != null && bean.getSubdata() != null && bean.getSubdata().size() >= STORIES_PAGE_SIZE) {
                    mExerciseVoteAdapter.loadMoreComplete();
                } else {
                    mLoadFinishFooterView.setVisibility(View.VISIBLE);
                    mExerciseVoteAdapter.loadMoreEnd(true);
                }
                SystemTool.hideKeyboard(etSearch);
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure the previous results stay on screen; only the load-more state is
                // reset and the keyboard hidden.
                mExerciseVoteAdapter.loadMoreComplete();
                SystemTool.hideKeyboard(etSearch);
            }
        });
    }

}
