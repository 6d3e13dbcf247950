/*
 * Shows the complaint reasons from ArrayUtil.getComplain as a list with one check mark. Every row
 * uses the normal layout with a check-mark image, except position 6, which uses a separate layout
 * without one. Clicks from both holder types go to the single MyItemClickListener handed to each
 * holder when it is created. setAnchor picks which row may show the check mark.
 */
package com.selralix.abp.message.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.util.ArrayUtil;

public class ComplainAdapter extends RecyclerView.Adapter {
    private final String[] sourceArray;//数据源
    private final LayoutInflater mLayoutInflater;
    private MyItemClickListener mItemClickListener;
    /**
     * Row whose check mark is shown; -1 means no row is marked.
     */
    private int anchor=-1;

    public ComplainAdapter(Context context) {
        this.sourceArray = ArrayUtil.getComplain(context);
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Should be set before rows are created, because each holder keeps the listener it was built
     * with.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }
    /**
     * Only stores the position; the rows must be rebound before the check mark moves.
     */
    public  void setAnchor(int position){
        anchor=position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //根据viewType，来进行创建相应的ViewHolder
        if (viewType==ITEM_TYPE.LAST.ordinal()) {
            return new LastViewHolder(mLayoutInflater.inflate(R.layout.chat_complain_last_item, parent, false), mItemClickListener);
        } else if (viewType == ITEM_TYPE.NORMAL.ordinal()) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.chat_complain_item, parent, false), mItemClickListener);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        ITEM_TYPE s;
        //根据数据源的position返回我们的枚举类型
        if (position == 6) {
            s = ITEM_TYPE.LAST;
        } else {
            s = ITEM_TYPE.NORMAL;
        }
        return s.ordinal();

    }

    //数据绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a ViewHolder is treated as a LastViewHolder, which has only a
        // name view.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tvName.setText(sourceArray[position]);
        } else {
            ((LastViewHolder) holder).tvName.setText(sourceArray[position]);
        }

        if (holder instanceof ViewHolder){
            // The check mark appears only when the anchor equals this position and the position is
            // not the array's final index. With anchor 2, only row 2 shows it, and with anchor -1
            // no row does.
            if (position<sourceArray.length-1&&anchor==position){
                ((ViewHolder) holder).ivCheckMark.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolder) holder).ivCheckMark.setVisibility(View.GONE);
            }
        }


    }

    //得到数据源长度
    @Override
    public int getItemCount() {
        return sourceArray.length;
    }

    //只有两个类型，定义了一个枚举
    public enum ITEM_TYPE {
        LAST,//最后一个
        NORMAL//正常的
    }

    //正常的holder
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        private TextView tvName;
        private ImageView ivCheckMark;
        private final MyItemClickListener mListener;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            initView(itemView);
            mListener = listener;
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // getLayoutPosition() is read at click time, so the reported position matches
                    // where the row sits now, not where it was bound.
                    mListener.onItemClick(v, getLayoutPosition());
                }
            });
        }

        private void initView(View itemView) {
            tvName = itemView.findViewById(R.id.tvName);
            ivCheckMark = itemView.findViewById(R.id.ivCheckMark);
        }

    }

    //最后一个holder
    public static class LastViewHolder extends RecyclerView.ViewHolder  {
        private TextView tvName;
        private final MyItemClickListener mListener;

        public LastViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            initView(itemView);
            mListener = listener;
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(v, getLayoutPosition());
                }
            });
        }

        private void initView(View itemView) {
            tvName = itemView.findViewById(R.id.tvName);
        }

    }

    /**
     * Receives the clicked row's view and its layout position from both holder types.
     */
    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }
}
