/*
 * Lists a store's customer-service members as draggable rows, each with an avatar, an optional VIP
 * badge, a display name and a right-swipe menu. The menu is rebuilt on every bind. Its first item
 * toggles customer-service status and its second deletes. Menu clicks go to a listener the owner
 * sets beforehand.
 */
package com.selralix.abp.my.merchants.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.my.merchants.model.MerchantCsUsers;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import java.util.List;

public class StoreCsManagementAdapter extends BaseItemDraggableAdapter<MerchantCsUsers.DataEntity, BaseViewHolder> {

    /**
     * Passed to each row's swipe menu when it is bound. Setting it after rows are drawn affects
     * only rows bound later.
     */
    OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;


    public StoreCsManagementAdapter(@Nullable List<MerchantCsUsers.DataEntity> data) {
        super(R.layout.set_up_management_item, data);
    }

    /**
     * Call this before the data is shown so every bound row's menu reports clicks.
     */
    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantCsUsers.DataEntity item) {
        // The menu is built first because its wording depends on this member's current status.
        addSwipeMenu(helper, item);
        ImageView view = (ImageView) helper.getView(R.id.userImage);
        ImageView vipView = helper.getView(R.id.vipIcon);

        String url = item.getAvatar();
        // Blank avatars fall to the else branch, which shows the default account image with no
        // badge.
        if (!StringUtils.isStringNull(url)) {
            // The VIP badge depends only on Utility.isVip applied to the avatar string.
            if (Utility.isVip(url)) {
                vipView.setVisibility(View.VISIBLE);
            } else {
                vipView.setVisibility(View.GONE);
            }
            // A relative path gets the image host as a prefix. A path containing "http" anywhere
            // is used as is. A processing query that fills a 100×100 square and converts to webp
            // is then added, with "&" if a "?" is already present and "?" otherwise. For example,
            // "a/b.jpg" becomes the host plus "a/b.jpg?x-oss-process=…".
            Glide.with(view)
                    .load(TextUtils.isEmpty(url) ? "" : (url.trim().contains("http") ? ""
                            : "http://img.cdn.example/") +
                            url.trim() + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_100,h_100/format,webp")
                    .timeout(30000).placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account).into(view);
        } else {
            Glide.with(view)
                    .load(R.drawable.default_account)
                    .timeout(30000).placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(view);
            vipView.setVisibility(View.GONE);
        }

        // The shown name comes from ChatNameUtil, given the user number and the nickname.
        String name = ChatNameUtil.getFriendName(item.getUserno(), item.getNickname());
        helper.setText(R.id.userName, name);
    }

    /**
     * Builds a one-sided swipe menu for this row and binds it to the row's menu view, listener and
     * holder.
     */
    private void addSwipeMenu(BaseViewHolder helper, MerchantCsUsers.DataEntity item) {
        SwipeMenuLayout mSlRoot = helper.getView(R.id.slRoot);
        SwipeMenu swipeRightMenu = new SwipeMenu(mSlRoot, 1);
        // A member whose isCs is above 0 gets "cancel service". Others get "add service".
        String icDelete = item.getIsCs() > 0 ?
                StringUtils.getString(R.string.Settings_NewShop_CancelService) :
                StringUtils.getString(R.string.public_General_AddService);
        SwipeMenuItem deleteItem = new SwipeMenuItem(Global.CONTEXT)
                .setBackgroundColor(0xFFCFCFCF)
                .setText(" " + icDelete + " ")
                .setTextSize(16)
                .setTextColor(0xffffffff)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The same variable is reused for the delete label. The first menu item already holds its
        // own text, so this does not change it.
        icDelete = StringUtils.getString(R.string.public_General_Delete);
        SwipeMenuItem icDeleteItem = new SwipeMenuItem(Global.CONTEXT)
                .setBackgroundColor(0xFFFA423F)
                .setText("  " + icDelete + "  ")
                .setTextSize(16)
                .setTextColor(0xffffffff)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The order of adding sets item positions: the service toggle is first and delete is
        // second.
        swipeRightMenu.addMenuItem(deleteItem);
        swipeRightMenu.addMenuItem(icDeleteItem);
        SwipeMenuView mSwipeRecyclerViewRight = (SwipeMenuView) mSlRoot.findViewById(R.id.swipe_right);
        mSwipeRecyclerViewRight.setOrientation(swipeRightMenu.getOrientation());
        mSwipeRecyclerViewRight.bindMenu(swipeRightMenu, -1);
        mSwipeRecyclerViewRight.bindMenuItemClickListener(mSwipeMenuItemClickListener, mSlRoot);
        mSwipeRecyclerViewRight.bindAdapterViewHolder(helper);
    }


}
