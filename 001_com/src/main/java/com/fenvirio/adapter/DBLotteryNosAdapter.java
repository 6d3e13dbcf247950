/*
 * Lists lottery numbers with their times, plus footer rows that say there is no more data. Each
 * model's type doubles as its view type and picks the layout and holder. Footer text is forced to
 * the pixel width given at construction. setData swaps in a whole new list and refreshes
 * everything. compareTo lets callers sort models newest-first before passing them in.
 */
package com.fenvirio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DBLotteryNosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sorting with this ordering puts later times first. For example, times 5, 9, 7 sort to 9, 7,
     * 5. time is a boxed Long, so a null time throws when it is unboxed during comparison.
     */
    public static class DBLotteryNosAdapterModel implements Comparable<DBLotteryNosAdapterModel>{
        private Long time;
        private String no;
        private int type;   // 0:item  1:没有更多

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Long getTime() {
            return time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        @Override
        public int compareTo(@NonNull DBLotteryNosAdapterModel model) {
            // The other model's time is passed first, which reverses the natural order into
            // descending.
            return Long.compare(model.time, time);
        }
    }

    private final List<DBLotteryNosAdapterModel> mDataList = new ArrayList<>();
    /**
     * Width in pixels applied to the footer text's layout params.
     */
    private final int mWidth;

    public DBLotteryNosAdapter(int width){
        mWidth = width;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 builds a footer; any other value builds a number row.
        if (viewType == 1){
            // Inflating with a null parent drops the root's XML layout params. The footer width is
            // therefore set explicitly when bound.
            View view = View.inflate(parent.getContext(), R.layout.db_item_no_more_data, null);
            return new DBNoMoreDataViewHolder(view);
        }

        View view = View.inflate(parent.getContext(),R.layout.db_item_lottery_nos,null);
        return new DBLotteryNosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DBNoMoreDataViewHolder){
            DBNoMoreDataViewHolder holder1 = (DBNoMoreDataViewHolder)holder;
            //  设置宽度
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder1.tvNoMore.getLayoutParams();
            // Only the width is fixed to mWidth.
            params.width = mWidth;
            // Height follows the text, while the width stays pinned.
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            holder1.tvNoMore.setLayoutParams(params);
        }else if (holder instanceof DBLotteryNosViewHolder){
            DBLotteryNosViewHolder holder1 = (DBLotteryNosViewHolder)holder;
            // Only number rows read the model. Footer rows ignore their number and time.
            DBLotteryNosAdapterModel model = mDataList.get(position);

            // The text is the label, a colon and space, then the number, for example "label: 123".
            String lotteryId = holder1.tvLotteryNos.getContext().getString(R.string.text_db_34)+": "+model.getNo();
            holder1.tvLotteryNos.setText(lotteryId);

            String time = DateUtils.longToDateTime(model.getTime());
            holder1.tvTime.setText(time);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * A null list is ignored and keeps the current rows. An empty list clears them.
     */
    public void setData(List<DBLotteryNosAdapterModel> list){
        if (list == null){
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the model's type unchanged. Values other than 1 become number rows in
        // onCreateViewHolder.
        return mDataList.get(position).getType();
    }



    /**
     * Footer holder; only its text view's width is adjusted on bind.
     */
    public static class DBNoMoreDataViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvNoMore;

        public DBNoMoreDataViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNoMore = itemView.findViewById(R.id.tvNoMore);
        }
    }

    /**
     * Number-row holder with the number text and its time text.
     */
    public static class DBLotteryNosViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvLotteryNos;
        private final TextView tvTime;

        public DBLotteryNosViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLotteryNos = itemView.findViewById(R.id.tvLotteryNos);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
