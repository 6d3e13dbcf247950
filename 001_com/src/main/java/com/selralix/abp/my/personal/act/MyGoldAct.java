/*
 * Shows the user's gold trade records in a paged list under a header that displays an amount, and
 * recolours the title bar as the header scrolls away. onCreate looks up the views, then init sets
 * up the adapter and asks for the first page with a cursor of 0. Later pages are requested by the
 * adapter's load-more callback, which passes the trade time of the last loaded row as the cursor.
 * Replies come back through MyModule's trade callback, which either replaces the list and the
 * header amount or appends a page and tells the adapter whether more can follow.
 */
package com.selralix.abp.my.personal.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.adapter.MyGoldAdapter;
import com.selralix.abp.my.personal.model.MyGoldBean;
import com.selralix.util.StatusBarUtils;
import com.selralix.widget.SlidingLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGoldAct extends AppCompatActivity {

    private static final String TAG = "MyGoldAct";

    private RecyclerView rvMyGold;
    private MyGoldAdapter mAdapter;
    /**
     * Rows asked for per request. A load-more reply shorter than this is taken as the last page:
     * 13 rows ends paging, while 20 rows keeps it open.
     */
    private static final int PAGE_SIZE = 20;
    private TextView tvTitle;
    private ImageView ivBack;
    private RelativeLayout rlTitleBar;
    TextView tvCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_gold);
        StatusBarUtils.setStatusBarColor(this, R.color.public_button_bg);
        initView();
        //是否允许滑动关闭
        if (setSlipRightFinish())
            new SlidingLayout(this).bindActivity(this);
        // Runs after initView because the scroll listener and the reply callbacks use the
        // title-bar views that initView looks up.
        init();
    }

    private void initView(){
        rlTitleBar = findViewById(R.id.rlTitleBar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        rvMyGold = findViewById(R.id.rvMyGold);

        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
    }

    private void init(){
        initRecyclerView();
        requestData(0);
    }

    private void initRecyclerView(){
        // The header is inflated without a parent, and tvCount is kept as a field so the
        // first-page reply can write the amount into it.
        View headView = View.inflate(this, R.layout.header_my_gold, null);
        tvCount = headView.findViewById(R.id.tvCount);

        // Starts with no data; the reply to requestData(0) fills it through setNewData.
        mAdapter = new MyGoldAdapter(null);
        mAdapter.addHeaderView(headView);
        // The cursor for the next page is the tradetime of the last row currently held, so each
        // page continues after the oldest row loaded so far.
        mAdapter.setOnLoadMoreListener(() -> requestData(mAdapter.getData().get(mAdapter.getData().size() - 1).getTradetime()), rvMyGold);

        rvMyGold.setLayoutManager(new LinearLayoutManager(this));
        rvMyGold.setAdapter(mAdapter);

        // Sticky section headers are drawn from this same adapter, so it must implement the
        // library's sticky-header adapter interface.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        rvMyGold.addItemDecoration(headersDecoration);

        rvMyGold.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager) {
                    // Position 0 is the added header view. Any value above 0 means the header is
                    // off screen, so the bar turns white with dark text; at 0 it switches back to
                    // white text.
                    int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (firstCompletelyVisibleItemPosition > 0) {
                        // The colour check makes each switch happen once per crossing rather than
                        // on every scroll event.
                        if (tvTitle.getCurrentTextColor() != Color.BLACK) {
                            tvTitle.setTextColor(Color.BLACK);
                            ivBack.setImageResource(R.drawable.back);
                            rlTitleBar.setBackgroundColor(Color.WHITE);
                        }
                    } else {
                        if (tvTitle.getCurrentTextColor() != Color.WHITE) {
                            tvTitle.setTextColor(Color.WHITE);
                            ivBack.setImageResource(R.drawable.back_white);
                            rlTitleBar.setBackgroundColor(0xFF5D98EE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取数据
     * @param before 大于0是加载更多的数据否则是刷新数据
     */
    private void requestData(long before){
        Map<String, Object> params = new HashMap<>();
        params.put("limit", PAGE_SIZE);
        // A cursor of 0 means a first load, so no before value is sent.
        if(before != 0){
            params.put("before", before);
        }
        MyModule.getInstance().trade(params, new MyModule.TradeCallback() {
            @Override
            public void onSuccess(List<MyGoldBean.DataBean> list) {
                if(before == 0){
                    if(list != null && !list.isEmpty()){
                        // The header amount is taken from the first row of a fresh load. An empty
                        // or null reply leaves the previous value on screen.
                        int dstAmount = list.get(0).getDstAmount();
                        tvCount.setText(String.valueOf(dstAmount));
                    }
                    mAdapter.setNewData(list);
                }else {
                    if(list != null){
                        mAdapter.addData(list);
                    }
                    // A null reply ends paging in the same way as a short page.
                    if(list == null || list.size() < PAGE_SIZE){
                        mAdapter.loadMoreEnd(true);
                    }else{
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFail() {
                // A failed load-more shows the failure state, and the rows already shown are kept.
                if(before != 0){
                    mAdapter.loadMoreFail();
                }else{
                    // A failed first load only resets the load-more state; the list and the header
                    // keep whatever they already showed.
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Returning true makes onCreate attach a SlidingLayout for swipe-to-close. A subclass may
     * override it to turn that off.
     */
    protected boolean setSlipRightFinish(){
        return true;
    }

}
