/*
 * Holds the row view holders for a message list adapter: a header row with three shortcut buttons,
 * a header row with one shortcut, and friend, group and public conversation rows. Each holder
 * looks up its child views by id once, in its constructor, and exposes them as public fields to be
 * filled during binding. Taps are forwarded to a
 * MsgFragmentNewAdapter.MsgFragmentItemClickListener passed to each constructor. Every forward
 * checks that listener for null, so a holder built without one ignores taps.
 */
package com.selralix.abp.message.others.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.widget.GroupImage;

public class MsgFragmentAdapterViewHolder {
    //-------ViewHolder对象实体-------

    public static class HeadViewHolder extends BaseViewHolder {
        public LinearLayout msgGroup, msgAddressBook, msgSearch;
        public ImageView numView,attentionNum;
        MsgFragmentNewAdapter.MsgFragmentItemClickListener mListener;

        public HeadViewHolder(View itemView, final MsgFragmentNewAdapter.MsgFragmentItemClickListener mListener) {
            super(itemView);
            initView(itemView);
            this.mListener=mListener;
            // The click lambdas are attached after initView because the three layout fields are
            // null until it runs; they capture the constructor argument, which is the same
            // listener later stored in the field.
            msgAddressBook.setOnClickListener(v -> {
                if(mListener!=null)
                    mListener.onAddressBookClick();
            });
            msgGroup.setOnClickListener(v -> {
                if(mListener!=null)
                    mListener.onGroupsListClick();
            });
            msgSearch.setOnClickListener(v -> {
                if(mListener!=null)
                    mListener.onSearchClick();
            });
        }
        /**
         * Any id missing from the inflated layout leaves its field null, and the listener setup in
         * the constructor would then fail for the three shortcut layouts.
         */
        private void initView(View itemView){
            msgGroup=itemView.findViewById(R.id.msgGroup);
            msgAddressBook=itemView.findViewById(R.id.msgAddressBook);
            msgSearch=itemView.findViewById(R.id.msgSearch);
            numView=itemView.findViewById(R.id.numView);
            attentionNum=itemView.findViewById(R.id.attentionNum);
        }
    }

    /**
     * Unlike the other holders, this one extends RecyclerView.ViewHolder directly rather than
     * BaseViewHolder.
     */
    public static class ShareHeadViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layTrends;
        MsgFragmentNewAdapter.MsgFragmentItemClickListener mListener;

        public ShareHeadViewHolder(View itemView, final MsgFragmentNewAdapter.MsgFragmentItemClickListener mListener) {
            super(itemView);
            initView(itemView);
            this.mListener=mListener;
        }
        private void initView(View itemView){
            layTrends=itemView.findViewById(R.id.layTrends);
            // The lambda reads the mListener field at tap time rather than when it is attached, so
            // the listener assigned after initView returns is still the one called.
            layTrends.setOnClickListener(v -> {
                if(mListener!=null)
                    mListener.onFriendsListClick();
            });
        }
    }

    /**
     * Conversation row for a single friend; the whole row, not any child view, is the click
     * target.
     */
    public static class FriendViewHolder extends BaseViewHolder implements View.OnClickListener {
        public ImageView userAvatar;
        public TextView timeTx, userName, msg, ivImageCircle,ivImageCircle2;
        public LinearLayout lay;
        public ImageView vipIcon;
        public TextView csIcon;
        MsgFragmentNewAdapter.MsgFragmentItemClickListener mListener;

        public FriendViewHolder(View itemView, final MsgFragmentNewAdapter.MsgFragmentItemClickListener mListener) {
            super(itemView);
            initView(itemView);
            // Registering before mListener is assigned is harmless, since onClick reads the field
            // when tapped and a null listener just drops the tap.
            itemView.setOnClickListener(this);
            this.mListener = mListener;
        }

        private void initView(View itemView) {
            userAvatar = itemView.findViewById(R.id.userAvatar);
            timeTx = itemView.findViewById(R.id.timeTx);
            userName = itemView.findViewById(R.id.userName);
            msg = itemView.findViewById(R.id.msg);
            ivImageCircle = itemView.findViewById(R.id.ivImageCircle);
            ivImageCircle2 = itemView.findViewById(R.id.ivImageCircle2);

            lay = itemView.findViewById(R.id.lay);
            vipIcon = itemView.findViewById(R.id.vipIcon);
            csIcon = itemView.findViewById(R.id.csIcon);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's place in the current layout, which can briefly
            // differ from its adapter position while list updates are pending; that value goes to
            // the listener along with the tapped view, here the item view.
            if (mListener != null)
                mListener.onItemClick(v, getLayoutPosition());
        }
    }

    /**
     * Group conversation row; besides its text fields it carries both a GroupImage composite and a
     * single groupPhoto image, and clicks work as in the friend row.
     */
    public static class GroupViewHolder extends BaseViewHolder implements View.OnClickListener {
        public TextView txTime, userName, msg, atText, ivImageCircle;
        public GroupImage groupImages;
        public ImageView groupPhoto;
        public RelativeLayout lay;
        public FrameLayout ivImageRel;
        public LinearLayout timeLay;
        MsgFragmentNewAdapter.MsgFragmentItemClickListener mListener;

        public GroupViewHolder(View itemView, final MsgFragmentNewAdapter.MsgFragmentItemClickListener mListener) {
            super(itemView);
            initView(itemView);
            itemView.setOnClickListener(this);
            this.mListener = mListener;
        }

        private void initView(View itemView) {
            txTime = itemView.findViewById(R.id.txTime);
            userName = itemView.findViewById(R.id.userName);
            lay = itemView.findViewById(R.id.lay);
            groupImages = itemView.findViewById(R.id.groupImages);
            msg = itemView.findViewById(R.id.msg);
            atText = itemView.findViewById(R.id.atText);
            ivImageCircle = itemView.findViewById(R.id.ivImageCircle);
            groupPhoto = itemView.findViewById(R.id.groupPhoto);
            ivImageRel = itemView.findViewById(R.id.ivImageRel);
            timeLay = itemView.findViewById(R.id.timeLay);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null)
                mListener.onItemClick(v, getLayoutPosition());
        }
    }

    /**
     * Public conversation row with the same whole-row click forwarding as the friend row.
     */
    public static class PublicViewHolder extends BaseViewHolder implements View.OnClickListener {
        public ImageView userAvatar;
        public TextView  tvTime, userName, msg, ivImageCircle;
        public LinearLayout lay;
        MsgFragmentNewAdapter.MsgFragmentItemClickListener mListener;

        public PublicViewHolder(View itemView, final MsgFragmentNewAdapter.MsgFragmentItemClickListener mListener) {
            super(itemView);
            initView(itemView);
            this.mListener = mListener;
            // Here the listener is stored before registration, the reverse of the friend row;
            // either order works because onClick reads the field only when tapped.
            itemView.setOnClickListener(this);
        }

        private void initView(View itemView) {
            lay = itemView.findViewById(R.id.lay);
            userAvatar = itemView.findViewById(R.id.userAvatar);
            ivImageCircle = itemView.findViewById(R.id.ivImageCircle);
            userName = itemView.findViewById(R.id.userName);
            msg = itemView.findViewById(R.id.msg);
            tvTime = itemView.findViewById(R.id.tvTime);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null)
                mListener.onItemClick(v, getLayoutPosition());
        }

    }

}
