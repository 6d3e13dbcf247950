/*
 * Groups two RecyclerView holders used by AddFriendsNetworkContentAdapter: one caches a user row's
 * avatar, name and VIP views, and the other caches nothing. Each makes its whole row clickable and
 * forwards the click, with the row's current layout position, to the shared
 * AddFriendsClickListener. Clicks are ignored when that listener is null.
 */
package com.selralix.abp.message.others.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;

public class AddFriendsViewHolder {

    public static class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView ivImage,vipIcon;
        public TextView userName;

        private final AddFriendsNetworkContentAdapter.AddFriendsClickListener mListener;

        public UserViewHolder(View view, AddFriendsNetworkContentAdapter.AddFriendsClickListener mListener) {
            super(view);
            initView(view);
            //给每一个Item绑定一个监听事件
            view.setOnClickListener(this);
            // Assigned after the click hookup, since no click can arrive before the constructor
            // returns.
            this.mListener = mListener;
        }

        private void initView(View view) {
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            userName = (TextView) view.findViewById(R.id.userName);
            vipIcon = (ImageView) view.findViewById(R.id.vipIcon);
        }

        @Override
        public void onClick(View view) {
            //将点击事件的处理交给监听器的实现类
            if (mListener != null) {
                // getLayoutPosition gives the row's position as currently laid out, which can
                // differ from its adapter position while changes are pending.
                mListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private final AddFriendsNetworkContentAdapter.AddFriendsClickListener mListener;

        public GroupViewHolder(View view, AddFriendsNetworkContentAdapter.AddFriendsClickListener mListener) {
            super(view);
            view.setOnClickListener(this);
            this.mListener = mListener;
        }

        @Override
        public void onClick(View view) {
            //将点击事件的处理交给监听器的实现类
            if (mListener != null) {
                mListener.onItemClick(view, getLayoutPosition());
            }
        }
    }
}
