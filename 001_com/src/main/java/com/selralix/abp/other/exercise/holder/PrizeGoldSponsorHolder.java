/*
 * Inflates one sponsor row and fills its name and count text; PrizeGoldHolder creates one for each
 * prize and adds its view to its list.
 */
package com.selralix.abp.other.exercise.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.Global;

public class PrizeGoldSponsorHolder {
    private TextView tvName;
    private TextView tvCount;
    private LinearLayout rootView;

    public PrizeGoldSponsorHolder() {
        View view = View.inflate(Global.CONTEXT, R.layout.item_prize_gold_sponsor, null);
        initView(view);
    }

    private void initView(View view) {
        tvName = view.findViewById(R.id.tvName);
        tvCount = view.findViewById(R.id.tvCount);
        rootView = view.findViewById(R.id.rootView);
    }

    /**
     * Both values are shown as given, so the caller formats the count.
     */
    public void initInfo(String name, String count) {
        tvName.setText(name);
        tvCount.setText(count);
    }

    public View getView() {
        return rootView;
    }
}
