/*
 * Binds group members into draggable rows, each carrying a swipe menu with one item labeled by the
 * MessagesHome_GroupChat_CancelGroupAdmin string. convert rebuilds that menu on every bind, then
 * loads the avatar and VIP badge and sets the member name. Clicks on the menu item go to the
 * listener given through setSwipeMenuItemClickListener, and avatar taps are reported as item child
 * clicks.
 */
package com.selralix.abp.message.group.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import java.util.List;

/**
 * 设置管理
 */

public class ManagementAdapter extends BaseItemDraggableAdapter<GroupMemberInfo,BaseViewHolder>{
    public ManagementAdapter(List<GroupMemberInfo> data){
        super(R.layout.set_up_management_item,data);
    }
    /**
     * Set this before rows are bound, because addSwipeMenu passes the current value to each menu
     * as it is built; a later change reaches only rows bound afterwards.
     */
    OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;
    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener mSwipeMenuItemClickListener) {
        this.mSwipeMenuItemClickListener = mSwipeMenuItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
        // The menu is built first on every bind, so a recycled holder always gets a fresh menu
        // tied to it.
        addSwipeMenu(helper);
        ImageView userImage=helper.getView(R.id.userImage);
        // Registers the avatar for item child clicks, which the owning list handles by view id.
        helper.addOnClickListener(R.id.userImage);
        ImageView vipIcon=helper.getView(R.id.vipIcon);
        String avatar=item.getPhoto();
        // The badge and image are set in both branches because recycled holders keep their
        // previous state.
        if(!StringUtils.isStringNull(avatar)){
            if(Utility.isVip(avatar)){
                vipIcon.setVisibility(View.VISIBLE);
            }else{
                vipIcon.setVisibility(View.GONE);
            }
            String photo="";
            if(!TextUtils.isEmpty(avatar)){
                // Relative photos get the image host prefix and a fixed 100 by 100 fill resize; a
                // photo that already has '?' joins the parameters with '&'.
                photo += (avatar.trim().contains("http")?"":"http://p.lorvedex.com/");
                photo += avatar.trim();
                photo += (avatar.contains("?")?"&":"?");
                photo += "x-oss-process=image";
                photo += "/resize,m_fill,w_100,h_100";
                photo += "/format,webp";
            }
            Glide.with(userImage).load(photo).timeout(30*1000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(userImage);

        }else{
            Glide.with(userImage).load(R.drawable.default_account)
                    .timeout(30*1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(userImage);
            vipIcon.setVisibility(View.GONE);
        }
        helper.setText(R.id.userName, ChatNameUtil.getGroupMerberName(item));
    }



    private void addSwipeMenu(BaseViewHolder helper){
      SwipeMenuLayout swipeMenuLayout= helper.getView(R.id.slRoot);
        SwipeMenu swipeRightMenu = new SwipeMenu(swipeMenuLayout, 1);
        String contentText= StringUtils.getString(R.string.MessagesHome_GroupChat_CancelGroupAdmin);
        // The label is padded with two spaces on each side and the item uses wrap-content width,
        // so its width follows the label length while its height fills the row.
        SwipeMenuItem  mSelImage = new SwipeMenuItem(Global.CONTEXT)
                    .setBackgroundColor(0xFFFA423F)
                    .setText("  "+contentText+"  ")
                    .setTextSize(16)
                    .setTextColor(Color.WHITE)
                    .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(mSelImage);
        // The new menu is bound into the view with id swipe_right, after first copying the menu's
        // orientation; -1 is passed as the second bindMenu argument.
        SwipeMenuView rightMenu= (SwipeMenuView)swipeMenuLayout.findViewById(R.id.swipe_right);
        rightMenu.setOrientation(swipeRightMenu.getOrientation());
        rightMenu.bindMenu(swipeRightMenu, -1);

        // The listener and holder are bound after the menu, so clicks on its item reach
        // mSwipeMenuItemClickListener together with this row's swipe layout.
        rightMenu.bindMenuItemClickListener(mSwipeMenuItemClickListener,swipeMenuLayout);
        rightMenu.bindAdapterViewHolder(helper);
    }
}
