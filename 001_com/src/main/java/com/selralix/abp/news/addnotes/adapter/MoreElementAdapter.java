/*
 * Shows a list of MoreElementModel entries as icon-and-title rows in a RecyclerView. A tap on a
 * row is reported as that entry's id through an OnitemClickBack. setValue supplies the list and
 * setmOnitemClickBack supplies the callback, and both are read only at bind or click time.
 * setValue only swaps the list reference and does not notify the view, so MoreElementDialog calls
 * it before attaching the adapter.
 */
package com.selralix.abp.news.addnotes.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.news.addnotes.inter.OnitemClickBack;
import com.selralix.abp.news.addnotes.model.MoreElementModel;
import com.selralix.abp.news.magazine.util.ObjectUtil;

import java.util.List;

public class MoreElementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<MoreElementModel> mSubData;
    OnitemClickBack mOnitemClickBack;

    public MoreElementAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        // Every row uses the same layout, so itemViewType is ignored. Passing false for
        // attachToRoot leaves adding the view to RecyclerView.
        return new MoreElementSearch(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_more_element,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MoreElementSearch search = (MoreElementSearch) holder;
        // getRid is used as a drawable resource id, and getTitleStr becomes the row text.
        search.ivIcon.setImageResource(mSubData.get(position).getRid());
        search.tvTitle.setText(mSubData.get(position).getTitleStr());
        // A new listener is set on every bind. It captures this position and reads the list only
        // when tapped, so the id comes from the list held at click time.
        search.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no callback is set, taps are ignored.
                if (mOnitemClickBack != null) {
                    mOnitemClickBack.onClickBack(mSubData.get(position).getId());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reports 0 rows whenever ObjectUtil.isEmpty judges the list empty, so onBindViewHolder is
        // only asked for positions inside a non-empty list.
        if (ObjectUtil.isEmpty(mSubData)) {
            return 0;
        }
        return mSubData.size();
    }

    public void setValue(List<MoreElementModel> list) {
        this.mSubData = list;
    }

    public class MoreElementSearch extends RecyclerView.ViewHolder {

        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.rootLin)
        LinearLayout rootLin;

        public MoreElementSearch(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public OnitemClickBack getmOnitemClickBack() {
        return mOnitemClickBack;
    }

    public void setmOnitemClickBack(OnitemClickBack mOnitemClickBack) {
        this.mOnitemClickBack = mOnitemClickBack;
    }
}
