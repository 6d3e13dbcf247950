/*
 * Lets the user pick a search distance from a fixed list and posts the chosen index over EventBus
 * when Done is tapped. The labels in mList ("5km", "10km", "50km") and the bare numbers in the
 * static mDList share positions, so a posted index means the same entry in mDList. getPos turns a
 * stored distance string back into that index. Tapping a row only moves the highlight, and Cancel
 * finishes without posting anything.
 */
package com.selralix.abp.find.areaquery.act;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.abp.my.personal.adapter.AnalysisSelectTimeAdapter;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NearBySelectDisAct extends BasicActivity {
    /**
     * The list is static, so it is shared by every instance and by getPos. initList fills it once
     * with "5", "10" and "50", in the same order as the labels.
     */
    public static List<String> mDList = new ArrayList<>();
    private ListView classBaitList;
    private View searchTop;

    List<String> mList = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.act_bait_class;
    }

    AnalysisSelectTimeAdapter mClassBaitAdapter;

    int selectPos = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        searchTop.setVisibility(View.GONE);
        if (getIntent().getExtras() != null) {
            // Without a "pos" extra, the default is the last index of mDList: 2 once it holds
            // three entries, or -1 while it is still empty.
            selectPos = getIntent().getExtras().getInt("pos", mDList.size() - 1);
            // A negative index becomes mList.size(), which is 0 at this point because getList has
            // not yet added the labels.
            if (selectPos < 0)
                selectPos = mList.size();
        }
        // getList must run before the adapter is built, since the adapter is handed mList as its
        // data.
        getList();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle(StringUtils.getString(R.string.public_General_DistanceSelection));
        ivRight.setTextColor(ContextCompat.getColor(this,R.color.c454545));
        setLeft(StringUtils.getString(R.string.public_General_Cancel), view -> finish());
        setRight(StringUtils.getString(R.string.Home_General_Done), view -> {
            // The value posted is the boxed Integer row index, not the distance itself.
            EventBus.getDefault().post(selectPos);
            finish();
        });

        mClassBaitAdapter = new AnalysisSelectTimeAdapter(this);
        mClassBaitAdapter.setmDataBeans(mList);
        mClassBaitAdapter.setmSelectPos(selectPos);
        classBaitList.setAdapter(mClassBaitAdapter);
        classBaitList.setOnItemClickListener((parent, view, position, id) -> {
            selectPos = position;
            mClassBaitAdapter.setmSelectPos(position);
            mClassBaitAdapter.notifyDataSetChanged();

        });

    }

    private void initView() {
        classBaitList = (ListView) findViewById(R.id.classBaitList);
        searchTop = findViewById(R.id.searchTop);
    }


    private void getList() {
        mList.add("5km");
        mList.add("10km");
        mList.add("50km");
        initList();

    }

    private static void initList()
    {

        // The emptiness check keeps the static list from gaining duplicates when the screen or
        // getPos runs again.
        if (mDList.isEmpty()) {
            mDList.add("5");
            mDList.add("10");
            mDList.add("50");
        }
    }
    /**
     * indexOf gives -1 for an unknown or null string, and max turns that into 0. For example, "10"
     * gives 1, while "20" gives 0, which is the 5 km row.
     */
    public static int getPos(String pos) {

        initList();
        return Math.max(mDList.indexOf(pos),0);

    }
}
