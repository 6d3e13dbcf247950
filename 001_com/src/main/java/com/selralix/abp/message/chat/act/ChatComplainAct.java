/*
 * Shows a list of complaint options with a title and a Next button, and lets the user pick one.
 * Tapping a row stores its position as the anchor, passes it to ComplainAdapter and redraws the
 * list. The Next button starts dimmed and disabled and becomes fully visible and enabled once a
 * row has been picked.
 */
package com.selralix.abp.message.chat.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.chat.adapter.ComplainAdapter;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

public class ChatComplainAct extends Activity implements  ComplainAdapter.MyItemClickListener {
    private TextView title;
    private TextView rightText;
    private ComplainAdapter adapter;

    private RecyclerView mRecyclerView;

    /**
     * Selected row position; -1 means nothing picked yet, which keeps Next disabled.
     */
    private int anchor = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_complain);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        initView();
        // setSlipRightFinish() returns true, so swipe-to-close is always bound here unless a
        // subclass overrides it.
        if (setSlipRightFinish()) {
            new SlidingLayout(this).bindActivity(this);
        }
        // init() and initListView() both depend on the views found in initView(), so that call
        // must come first.
        init();
        initListView();
    }

    private void initView(){
        title = (TextView) findViewById(R.id.tvTitle);
        rightText = (TextView) findViewById(R.id.rightText);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        findViewById(R.id.ivBack).setOnClickListener(view -> {
            finish();
        });
    }

    private void init(){
        title.setText(StringUtils.getString(R.string.public_General_Report));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(StringUtils.getString(R.string.public_General_Next));
        rightText.setTextColor(ContextCompat.getColor(this, com.selnoto.ease.R.color.btn_green_pressed));
        // Half alpha together with setEnabled(false) is the "no selection yet" look; onItemClick
        // restores full alpha once a row is chosen.
        rightText.setAlpha(0.5f);
        rightText.setEnabled(false);
    }

    private void initListView() {
        adapter = new ComplainAdapter(ChatComplainAct.this);
        adapter.setOnItemClickListener(ChatComplainAct.this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Called by ComplainAdapter with the tapped row's position. Negative positions are ignored and
     * leave the current anchor unchanged. For example, tapping row 2 sets anchor to 2, the adapter
     * redraws with that row marked, and Next becomes enabled.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position >=0) {
            anchor = position;
            adapter.setAnchor(anchor);
            adapter.notifyDataSetChanged();
        }
        if (anchor != -1){
            rightText.setAlpha(1);
            rightText.setEnabled(true);
        }else{
            rightText.setAlpha(0.5f);
            rightText.setEnabled(false);
        }
    }

    protected boolean setSlipRightFinish() {
        return true;
    }
}
