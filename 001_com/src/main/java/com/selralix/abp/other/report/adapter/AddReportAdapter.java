/*
 * Shows an array of strings as a tappable list in which at most one row, the one at the anchor
 * position, shows a check mark. Each row's holder passes taps to an Event listener with the row's
 * layout position, and the host can then call setAnchor to move the mark.
 */
package com.selralix.abp.other.report.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.util.Global;

public class AddReportAdapter extends RecyclerView.Adapter
{

    public AddReportAdapter(String[] source)
    {
        sourceArray = source;
    }

    private final String[] sourceArray;
    /**
     * Read only in onCreateViewHolder, so a listener set after holders have been created does not
     * reach those holders.
     */
    private Event mItemClickListener;

    public void setOnItemClickListener(Event listener)
    {
        mItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView tvName;
        private ImageView ivCheckMark;
        private final Event mListener;

        public ViewHolder(View view, Event listener)
        {
            super(view);
            initView(view);
            mListener = listener;
            view.setOnClickListener(this);
        }

        private void initView(View v)
        {
            tvName = (TextView) v.findViewById(R.id.tvName);
            ivCheckMark = (ImageView) v.findViewById(R.id.ivCheckMark);

        }

        @Override
        public void onClick(View v)
        {
            if (mListener != null)
            {

                mListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public interface Event
    {
        void onItemClick(View view, int position);
    }

    /**
     * Position of the row that shows the check mark; -1 matches no row, so no mark is shown.
     * setAnchor does not notify the adapter, so the caller must refresh the rows to see the
     * change.
     */
    private int anchor = -1;

    public void setAnchor(int o)
    {
        this.anchor = o;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with no parent, so the layout parameters declared on the item layout's root are
        // not applied.
        return new ViewHolder(View.inflate(Global.CONTEXT, R.layout.chat_complain_item, null), mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tvName.setText(sourceArray[position]);
        }
        if (holder instanceof ViewHolder)
        {
            if (anchor == position)
            {
                ((ViewHolder) holder).ivCheckMark.setVisibility(View.VISIBLE);
            }
            else
                ((ViewHolder) holder).ivCheckMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        return sourceArray.length;
    }
}
