/*
 * Shows each string in item_textview with horizontal padding of the dp_8 dimension and vertical
 * padding cleared. Clicks are reported for the whole row, not only the text.
 */
package com.selralix.abp.other.goship.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;

import java.util.ArrayList;

public class SearchItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchItemAdapter(@Nullable ArrayList<String> data) {
        super(R.layout.item_textview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textView, item);
        TextView textView = helper.getView(R.id.textView);
        // The click target is rootView, so the host's item child click listener receives the row
        // position wherever the row is tapped.
        helper.addOnClickListener(R.id.rootView);
        int paddingR = textView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
        textView.setPadding(paddingR,0,paddingR,0);
    }
}
