package com.fenvirio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.selralix.R;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.fenvirio.view.MsgMainHeaderView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The message page's list: position 0 is the notification header (MsgMainHeaderView, whose
 * ChatSession is an empty placeholder), the other rows are chat sessions with their name, avatar,
 * last message, time and unread count.
 */
public class MsgMainAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SESSION = 1;

    private final List<ChatSession> mDataList = new ArrayList<>();
    private CallBack mCallBack;
    private MsgMainHeaderView mHeaderView;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /** Replaces the rows; item 0 must be the header placeholder. */
    public void setData(List<ChatSession> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Re-reads the header's counts (no-op until the header row has been created). */
    public void refreshHeaderData() {
        if (mHeaderView != null) {
            mHeaderView.refreshData();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_SESSION;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            mHeaderView = new MsgMainHeaderView(parent.getContext());
            mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return mHeaderView;
        }
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_main_session, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(realContentView) {
            };
        }
        return new SessionViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof SessionViewHolder)) {
            return;
        }
        SessionViewHolder vh = (SessionViewHolder) holder;
        ChatSession session = mDataList.get(position);
        vh.userName.setText(session.getFromName());
        String photo = session.getFromPhoto();
        if (!TextUtils.isEmpty(photo)) {
            Glide.with(vh.userAvatar).load(photo.trim()).placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account).into(vh.userAvatar);
        } else {
            vh.userAvatar.setImageResource(R.drawable.default_account);
        }
        vh.msg.setText(session.getMsgText());
        long time = session.getMsgTime() > 0 ? session.getMsgTime()
                : (session.getCreateTime() == null ? 0 : session.getCreateTime());
        vh.tvTime.setText(time > 0 ? RelativeDateFormat.format(vh.tvTime.getContext(), time) : "");
        int count = session.getMsgCount() == null ? 0 : session.getMsgCount();
        if (count > 0) {
            vh.ivImageCircle.setVisibility(View.VISIBLE);
            vh.ivImageCircle.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            vh.ivImageCircle.setVisibility(View.GONE);
        }
        vh.itemView.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onItemClick(v, holder.getAdapterPosition(), session);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class SessionViewHolder extends RecyclerView.ViewHolder {
        final ShapeableImageView userAvatar;
        final TextView userName;
        final TextView msg;
        final TextView tvTime;
        final TextView ivImageCircle;

        SessionViewHolder(@NonNull View itemView) {
            super(itemView);
            userAvatar = itemView.findViewById(R.id.userAvatar);
            userName = itemView.findViewById(R.id.userName);
            msg = itemView.findViewById(R.id.msg);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivImageCircle = itemView.findViewById(R.id.ivImageCircle);
        }
    }

    public interface CallBack {
        void onItemClick(View view, int position, ChatSession chatSession);
    }
}
