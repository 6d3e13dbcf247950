/*
 * Adapter for an AdapterView that shows each vote option string as a plain label row, reusing
 * inflated rows through a ViewHolder stored in the view tag.
 */
package com.selralix.abp.news.addarticle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

import java.util.List;

public class VoteItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    List<String> voteOptions;
    public VoteItemAdapter(Context context, List<String> data) {
        mInflater = LayoutInflater.from(context);
        voteOptions=data;
    }

    @Override
    public int getCount() {


        // A null list shows zero rows instead of failing.
        return voteOptions==null?0:voteOptions.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row already carries its ViewHolder in the tag, so findViewById runs only when
        // a row is first inflated.
        VoteItemAdapter.ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.listvew_item_label, null);
            holder = new VoteItemAdapter.ViewHolder();
            holder.ItemTitle = (TextView) view.findViewById(R.id.ItemTitle);
            holder.selectPos=(ImageView) view.findViewById(R.id.selectPos);
            view.setTag(holder);
        } else {
            holder = (VoteItemAdapter.ViewHolder) view.getTag();
        }
        // The option text is shown with two leading spaces at size 13, and the selection icon is
        // hidden because these rows are labels only.
        holder.ItemTitle.setText("  "+voteOptions.get(i));
        holder.ItemTitle.setTextSize(13);
        holder.selectPos.setVisibility(View.GONE);
        return view;
    }
    public final class ViewHolder {
        public TextView ItemTitle;
        public ImageView selectPos;
    }
}
