/*
 * Shows incoming friend requests (OfflineMod rows) in friends_list_item rows through
 * BaseQuickAdapter: sender name, avatar, VIP badge, reason and request state. Rows are read by
 * adapter position from the list given to the constructor, and getItemCount also counts that list.
 * Pending rows show an add button that reports the row position to the listener's onAddFriend.
 * After the caller accepts a request, updata sets that row's flag to 1 so it redraws with the
 * added label. A tap on a whole row goes to onItemClick with the layout position.
 */
package com.selralix.abp.message.others.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.imDB.model.OfflineMod;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class NewFriendsAdapter extends BaseQuickAdapter<OfflineMod, NewFriendsAdapter.NewFriendsViewHolder> {
    /**
     * The list passed to the constructor, which is also handed to super; convert, updata and
     * getItemCount all read rows through this reference.
     */
    List<OfflineMod> objects;
    Context context;
    /**
     * Receives add-button and row taps; when it is null, both taps are ignored.
     */
    NewFriendsAdapterClickListener mListener;

    public NewFriendsAdapter(List<OfflineMod> list, Context context, NewFriendsAdapterClickListener mListener) {
        super(R.layout.friends_list_item, list);
        this.objects = list;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    protected void convert(NewFriendsViewHolder helper, OfflineMod item) {
        // The row is looked up by this bind-time index, and the add-button listener below captures
        // the same value.
        int position = helper.getAdapterPosition();
        OfflineMod info = objects.get(position);
        helper.userName.setText(info.getFromNickname());
        // A non-null photo decides the VIP badge through Utility.isVip and builds an avatar URL.
        // Otherwise the badge is hidden and the default avatar resource is loaded directly.
        if (!StringUtils.isStringNull(info.getFromPhoto())) {
            if (Utility.isVip(info.getFromPhoto())) {
                helper.vipIcon.setVisibility(View.VISIBLE);
            } else {
                helper.vipIcon.setVisibility(View.GONE);
            }
            String url = "";
            if (!TextUtils.isEmpty(info.getFromPhoto())) {
                url = (info.getFromPhoto().trim().contains("http") ? "" : "http://p.images.example/")
                        + info.getFromPhoto().trim() + (info.getFromPhoto().contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_50,h_50/format,webp";
            }
            Glide.with(helper.userImage)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(helper.userImage);
        } else {
            helper.vipIcon.setVisibility(View.GONE);
            Glide.with(helper.userImage)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(helper.userImage);
        }
        // The reason text is set on every bind, with empty text for a null reason, so a recycled
        // holder never keeps another row's reason.
        helper.reason.setVisibility(View.VISIBLE);
        if (!StringUtils.isStringNull(info.getReason())) {
            helper.reason.setText(info.getReason());
        } else {
            helper.reason.setText("");
        }

        // Flag 1 shows the added label and any other positive flag shows the refused label, both
        // with the add button hidden. A flag of 0 or below shows the add button instead.
        if (info.getFlag() > 0) {
            if (info.getFlag() == 1) {
                helper.add2.setText(StringUtils.getString(R.string.MessagesHome_NewFriends_Added));
            } else {
                helper.add2.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_Refused));
            }
            helper.add2.setVisibility(View.VISIBLE);
            helper.add.setVisibility(View.GONE);
        } else {
            helper.add.setVisibility(View.VISIBLE);
            helper.add2.setVisibility(View.GONE);
            helper.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAddFriend(position);
                    }
                }
            });
        }
    }

    /**
     * Sets flag 1 on the row at postion in the shared list and redraws, so the next bind hides its
     * add button. A position outside the list throws IndexOutOfBoundsException.
     */
    public void updata(int postion) {
        OfflineMod data = objects.get(postion);
        data.setFlag(1);
        notifyDataSetChanged();
        notifyItemChanged(postion);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * Looks up its child views once at creation, always hides the catalog header of the shared
     * layout, and makes the whole row its own click listener.
     */
    public class NewFriendsViewHolder extends BaseViewHolder implements View.OnClickListener {
        private TextView textCatalog;
        private TextView add;
        private TextView add2;
        private ImageView userImage;
        private TextView userName;
        private TextView reason;
        private ImageView vipIcon;

        public NewFriendsViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
            textCatalog.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        private void initView(View convertView){
            textCatalog = (TextView) convertView.findViewById(R.id.textCatalog);
            add = (TextView) convertView.findViewById(R.id.add);
            add2 = (TextView) convertView.findViewById(R.id.add2);
            userImage = (ImageView) convertView.findViewById(R.id.userImage);
            userName = (TextView) convertView.findViewById(R.id.userName);
            reason = (TextView) convertView.findViewById(R.id.reason);
            vipIcon = (ImageView) convertView.findViewById(R.id.vipIcon);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Both callbacks get row positions, not OfflineMod objects; the caller maps a position back to
     * the list.
     */
    public interface NewFriendsAdapterClickListener {
        void onAddFriend(int postion);
        void onItemClick(View view, int postion);
    }
}
