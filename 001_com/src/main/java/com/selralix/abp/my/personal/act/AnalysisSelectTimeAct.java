/*
 * Shows a list of time labels passed in the intent, with an "all time" entry appended as the last
 * row, and marks the row at the given position as selected. Tapping a row posts that row's index
 * on the default EventBus and closes the screen.
 */
package com.selralix.abp.my.personal.act;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.selralix.R;
import com.selralix.abp.my.personal.adapter.AnalysisSelectTimeAdapter;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnalysisSelectTimeAct extends BasicActivity {

    List<String> mList = new ArrayList<>();

    private ListView classBaitList;
    int selectPos = 0;
    AnalysisSelectTimeAdapter mClassBaitAdapter;
    private View searchTop;

    @Override
    protected int getContentView() {
        return R.layout.act_bait_class;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        searchTop.setVisibility(View.GONE);
        if(getIntent().getExtras()!=null){
            mList = getIntent().getExtras().getStringArrayList("object");
            // The default of mList.size() is read before the append below, so it equals the index
            // the "all time" row will get. For example, three labels give 3, which is the fourth
            // row. A negative position falls back to that same row.
            selectPos = getIntent().getExtras().getInt("pos",mList.size());
            selectPos = selectPos < 0 ? mList.size() : selectPos;
        }
        mList.add(StringUtils.getString(R.string.Mine_CatchAnalysis_AllTime));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);



        setTitle(StringUtils.getString(R.string.Mine_CatchAnalysis_SelectTime));

        mClassBaitAdapter = new AnalysisSelectTimeAdapter(this);
        mClassBaitAdapter.setmDataBeans(mList);
        mClassBaitAdapter.setmSelectPos(selectPos);
        classBaitList.setAdapter(mClassBaitAdapter);
        classBaitList.setOnItemClickListener((parent, view, position, id) -> {
            selectPos =  position;
            // The index is posted as a boxed Integer. The last index means the appended "all time"
            // row rather than one of the passed labels.
            EventBus.getDefault().post(selectPos);
            finish();

        });
    }

    private void initView() {
        classBaitList = (ListView) findViewById(R.id.classBaitList);
        searchTop = (View) findViewById(R.id.searchTop);
    }
}
