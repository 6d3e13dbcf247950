/*
 * Binds finished requests to swipeable rows; each RequestObj wraps either a friend request
 * (OfflineMod, item type 0) or a group invitation (InviteJoinGroup, any other type). Both kinds
 * fill the same name, avatar and reason views and give a status flag, which is mapped to an Added
 * or Refused label. Every bind also attaches a one-item delete menu on the right side, whose
 * clicks go to the listener passed to setSwipeMenuItemClickListener.
 */
package com.selralix.abp.message.contact.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.message.contact.bean.RequestObj;
import com.selralix.db.imDB.model.InviteJoinGroup;
import com.selralix.db.imDB.model.OfflineMod;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import java.util.List;

/**
 * 完成
 */

public class CompleteAdapter extends BaseItemDraggableAdapter<RequestObj, BaseViewHolder> {
    String tag = "CompleteAdapter";

    public CompleteAdapter(List<RequestObj> data) {
        super(R.layout.item_complete, data);
        // Logs the list size, so data must not be null here.
        Loger.i(tag,"----list:"+data.size());
    }

    /**
     * Read in addSwipeMenu on each bind, so it must be set before rows are bound; rows already
     * bound keep the listener they were given.
     */
    OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.mSwipeMenuItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RequestObj item) {
        // Rebuilt on every bind so that a reused holder gets a fresh menu bound to itself and to
        // the current listener.
        addSwipeMenu(helper);

        ImageView ivHeader = helper.getView(R.id.ivHeader);


        // The status comes from whichever object the row wraps: getFlag for a friend request,
        // getState for an invitation.
        int flag;

        // Type 0 is treated as an OfflineMod and every other type is cast to InviteJoinGroup, so a
        // mismatched object throws ClassCastException.
        if (item.getItemType() ==0) {
            OfflineMod offlineMod = (OfflineMod) item.getObject();
            helper.setText(R.id.tvName, offlineMod.getFromNickname());
            if (!StringUtils.isStringNull(offlineMod.getFromPhoto())) {
                if (Utility.isVip(offlineMod.getFromPhoto())){
                    helper.setVisible(R.id.vipIcon, true);
                }else {
                    helper.setVisible(R.id.vipIcon, false);
                }
                String url = "";
                if (!TextUtils.isEmpty(offlineMod.getFromPhoto())) {
                    String deashing = "?";
                    if (offlineMod.getFromPhoto().contains("?")) {
                        deashing = "&";
                    }
                    // Uses the same URL rule as the friend list but at 100x100: a path without
                    // "http" gets the image host as a prefix, and the resize query joins with "&"
                    // when the path already holds "?".
                    url = (offlineMod.getFromPhoto().trim().contains("http") ? "" : "http://p.images.example/") + offlineMod.getFromPhoto().trim()
                            + deashing
                            + "x-oss-process=image/resize,m_fill,w_100,h_100/format,webp";
                }

                Glide.with(ivHeader)
                        .load(url)
                        .timeout(30000)
                        .placeholder(R.drawable.default_account)
                        .error(R.drawable.default_account)
                        .into(ivHeader);
            } else {
                helper.setVisible(R.id.vipIcon, false);
                Glide.with(ivHeader)
                        .load(R.drawable.default_account)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivHeader);
            }


            if (!StringUtils.isStringNull(offlineMod.getReason())) {
                helper.setText(R.id.reason, offlineMod.getReason());
            } else {
                helper.setText(R.id.reason, "");

            }
            flag= offlineMod.getFlag();
        }else{
            InviteJoinGroup invite = (InviteJoinGroup) item.getObject();

            ImageView ivAvatar= helper.getView(R.id.ivHeader);

            helper.setText(R.id.tvName, invite.getGroupName());
            // Group rows never show the VIP badge; it is hidden explicitly because the holder may
            // last have shown a friend row.
            helper.setVisible(R.id.vipIcon, false);
            if (!StringUtils.isStringNull(invite.getGroupPhoto())) {

                String url = "";
                if (!TextUtils.isEmpty(invite.getGroupPhoto())) {
                    String deashing = "?";
                    if (invite.getGroupPhoto().contains("?")) {
                        deashing = "&";

                    }
                    url = (invite.getGroupPhoto().trim().contains("http") ? "" : "http://p.images.example/") + invite.getGroupPhoto().trim()
                            + deashing
                            + "x-oss-process=image/resize,m_fill,w_100,h_100/format,webp";
                }

                Glide.with(ivAvatar)
                        .load(url)
                        .timeout(30000)
                        .placeholder(R.drawable.default_account)
                        .error(R.drawable.default_account)
                        .into(ivAvatar);

            } else {
                Glide.with(ivAvatar)
                        .load(R.drawable.default_account)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivAvatar);
            }

            if (!StringUtils.isStringNull(invite.getFromNickname())) {

                // The reason line reads as the invite label, a colon, then the inviter's nickname.
                helper.setText(R.id.reason, StringUtils.getString(R.string.MessagesHome_ChatPage_InvitePeople) +":"+ invite.getFromNickname());
            } else {
                helper.setText(R.id.reason, "");
            }
            flag =invite.getState();
        }

        // A flag of 1 shows Added, 2 shows Refused, and any other value clears the label; for
        // example, an invitation with state 2 reads Refused.
        if (flag==1){
            helper.setText(R.id.stateText,StringUtils.getString(R.string.MessagesHome_NewFriends_Added));
        }else if(flag==2){
            helper.setText(R.id.stateText,StringUtils.getString(R.string.ActivityHome_ActivityDetails_Refused));
        }else {
            helper.setText(R.id.stateText, "");
        }



        // Only the avatar is registered for child clicks; delete taps go through the swipe menu
        // listener instead.
        helper.addOnClickListener( R.id.ivHeader);

    }

    /**
     * Builds a vertical SwipeMenu with a single delete item and binds it into the row's
     * swipe_right view, together with the adapter's listener and this holder.
     */
    private void addSwipeMenu(BaseViewHolder holder) {
        SwipeMenuLayout itemView = holder.getView(R.id.slRoot);
        SwipeMenu rightViewMenu = new SwipeMenu(itemView, SwipeMenu.VERTICAL);

        String deleteContent = " " + StringUtils.getString(R.string.Home_LocationList_Delete) + " ";
        // The label is padded with spaces on both sides; because the item width is WRAP_CONTENT,
        // this widens the button around the text.
        String titles = "  " + deleteContent + "  ";
        SwipeMenuItem pinItem = new SwipeMenuItem(Global.CONTEXT)
                .setBackgroundColor(0xFFFA423F)
                .setText(titles)
                .setTextSize(16)
                .setTextColor(0xFFFFFFFF)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightViewMenu.addMenuItem(pinItem); // 添加菜单到侧滑菜单。
        SwipeMenuView rightMenuView = (SwipeMenuView) itemView.findViewById(R.id.swipe_right);
        rightMenuView.setOrientation(rightViewMenu.getOrientation());
        rightMenuView.bindMenu(rightViewMenu, -1);
        // Passes the current mSwipeMenuItemClickListener, which is still null if no listener has
        // been set.
        rightMenuView.bindMenuItemClickListener(mSwipeMenuItemClickListener, itemView);
        rightMenuView.bindAdapterViewHolder(holder);
    }
}
