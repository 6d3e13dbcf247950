/*
 * Shows a vertical list of five fishing methods built from string resources, highlights one row,
 * and returns the tapped row's position to the calling activity. init binds the views before
 * initData runs, so recyclerView is set when the layout manager and adapter are attached. The
 * highlight starts at index 0 and is then replaced by the caller's FISH_METHOD_KEY extra. A tap
 * updates the highlight through selectPosition, puts the position in the result under GENDER and
 * closes the screen with RESULT_OK.
 */
package com.selralix.abp.other.camera.measureFish;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.other.camera.adapter.SetFishingMethodAdapter;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;

public class SetFishingMethodAct extends BasicActivity {

    String tag = "SetFishingMethodAct";

    private SetFishingMethodAdapter adapter;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Highlighted row index, where -1 means none; initData sets it to 0, and later taps change
     * only the adapter's index, because selectPosition's parameter shadows this field.
     */
    private int selectedIndex = -1;

    @Override
    protected int getContentView() {
        return R.layout.act_setfishingmethod;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        setTitle(StringUtils.getString(R.string.Catch_MyCatchAnalysis_Method));
        initData();
    }


    private void initData() {


        ArrayList<String> mList = new ArrayList<>();

        mList.add(StringUtils.getString(R.string.NewCamera_Photo_FloatFishing));
        mList.add( StringUtils.getString(R.string.NewCamera_Photo_BoatFishing));
        mList.add(StringUtils.getString(R.string.NewCamera_Photo_IkadaFishing));
        mList.add(StringUtils.getString(R.string.NewCamera_Photo_ShotFishing));
        mList.add(StringUtils.getString(R.string.NewCamera_Photo_BowFishing));

        LinearLayoutManager layoutManager = new LinearLayoutManager(Global.CONTEXT);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SetFishingMethodAdapter(mList);
        recyclerView.setAdapter(adapter);

        if (mList != null && mList.size() > 0) {
            selectedIndex = 0;
            adapter.setSelectedIndex(selectedIndex);
        }

        // The method passed in by the caller overrides the default first entry
        int fish_method = getIntent().getIntExtra("FISH_METHOD_KEY", 0);
        // When the extra is absent, the default 0 keeps the first row highlighted.
        adapter.setSelectedIndex(fish_method);

        Loger.i(tag, "------------SetFishingMethodAct:" + fish_method);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                selectPosition(i, false);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The result holds the zero-based position, so tapping the third row returns 2
                // under the key GENDER.
                bundle.putInt("GENDER", i);
                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);
                finish();
            }

        });


    }

    /**
     * Changes the adapter's highlight only when isNeedRefresh forces it or the index differs from
     * the current one; passing -1 clears the highlight.
     */
    public void selectPosition(int selectedIndex, boolean isNeedRefresh) {
        if (isNeedRefresh || adapter.getSelectedIndex() != selectedIndex) {
            if (selectedIndex == -1) {
                adapter.setSelectedIndex(-1);
            } else {
                adapter.setSelectedIndex(selectedIndex);
            }
        }
    }



}
