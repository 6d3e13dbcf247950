/*
 * Shows the preset button texts from GeneralizeTextData.TEXTS as a vertical list and highlights
 * the one the caller passed in under "GENERALIZE_BUTTON_TEXT". Tapping a row sends that text back
 * under the same key with RESULT_OK and closes the screen. initIntent has to run before
 * initRecyclerView, because the preselection compares each row against mButtonText.
 */
package com.selralix.abp.my.generalize.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.generalize.adapter.GeneralizeTextAdapter;
import com.selralix.abp.my.generalize.util.GeneralizeTextData;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.Arrays;
import java.util.List;

public class GeneralizeTextAct extends BasicActivity {

    /**
     * Comes from the caller's intent. If the extra is missing it is null, equals never matches,
     * and no row is preselected.
     */
    private String mButtonText;

    private RecyclerView rvGeneralizeText;
    private GeneralizeTextAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.act_generalize_text;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setRightColor(R.color.black);
        initIntent();
        initTitleBar();
        initRecyclerView();

    }

    private void initView(){
        rvGeneralizeText = (RecyclerView) findViewById(R.id.rvGeneralizeText);

    }

    private void initIntent() {
        mButtonText = getIntent().getStringExtra("GENERALIZE_BUTTON_TEXT");
    }

    private void initTitleBar(){
        setTitle(StringUtils.getString(R.string.Promote_Homepage_CreateButton));
    }

    private void initRecyclerView() {
        List<String> data = Arrays.asList(GeneralizeTextData.TEXTS);
        mAdapter = new GeneralizeTextAdapter(data);
        // The loop does not break, so if a text occurs twice in TEXTS, the last matching index is
        // the one that stays selected.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(mButtonText)) {
                mAdapter.setSelectedIndex(i);
            }
        }

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setSelectedIndex(position);
            int selectedIndex = mAdapter.getSelectedIndex();
            Intent data1 = new Intent();
            // The text is looked up in TEXTS by index, so the adapter rows must keep the array's
            // order. For example, tapping row 2 returns TEXTS[2].
            data1.putExtra("GENERALIZE_BUTTON_TEXT", GeneralizeTextData.TEXTS[selectedIndex]);
            setResult(RESULT_OK, data1);
            finish();
        });

        rvGeneralizeText.setLayoutManager(new LinearLayoutManager(this));
        rvGeneralizeText.setAdapter(mAdapter);
    }

}
