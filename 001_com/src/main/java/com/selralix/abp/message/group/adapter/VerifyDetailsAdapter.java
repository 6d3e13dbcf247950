/*
 * Binds each join-group request to a row in a draggable list. A row shows the applicant's avatar
 * with a VIP badge, the name, a line naming the inviter or giving the remark, and accept and
 * refuse buttons whose look follows the request state. Every bind also rebuilds a one-item
 * swipe-out delete menu that reports taps to the listener held in the adapter. Taps on the refuse
 * button, the avatar and the accept button go through the base adapter's child-click mechanism, so
 * the hosting screen handles the actions.
 */
package com.selralix.abp.message.group.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.imDB.model.ApplyJoinGroupInfo;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import java.util.List;

public class VerifyDetailsAdapter extends BaseItemDraggableAdapter<ApplyJoinGroupInfo, BaseViewHolder> {
    /**
     * Each row captures this listener when it is bound, so it must be set before rows bind. Rows
     * bound earlier keep the previous listener until they are rebound.
     */
    OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public VerifyDetailsAdapter(List<ApplyJoinGroupInfo> data) {
        super(R.layout.item_user_verifydetails, data);
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        this.mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyJoinGroupInfo item) {
        addSwipeMenu(helper);
        ImageView avatar = helper.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getApplyPhoto())) {
            if (Utility.isVip(item.getApplyPhoto()))
                helper.setVisible(R.id.ivVip, true);
            else
                helper.setVisible(R.id.ivVip, false);

            String avatarUrl;
            if (TextUtils.isEmpty(item.getApplyPhoto())) {
                avatarUrl = "";
            } else {
                // A relative path gets the image host put in front of it. The resize query joins
                // with '&' if the path already holds a '?', and with '?' otherwise, so 'a/b.jpg'
                // becomes host + 'a/b.jpg?x-oss-process=...'.
                avatarUrl = (item.getApplyPhoto().trim().contains("http") ? "" : "http://p.images.example/") + item.getApplyPhoto().trim() + (item.getApplyPhoto().contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_100,h_100/format,webp";
            }
            // The default picture is both the placeholder and the error image, so a failed or
            // empty load still shows an avatar. The timeout is 30 000 ms.
            Glide.with(avatar).load(avatarUrl).timeout(30 * 1000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(avatar);
        } else {
            Glide.with(avatar).load("").timeout(30 * 1000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(avatar);
            helper.setVisible(R.id.ivVip, false);
        }
        helper.setText(R.id.tvName, item.getApplyName());

        // The text is cleared first because rows are recycled; otherwise a request with neither
        // inviter nor remark would show the previous row's text. An inviter takes priority over
        // the remark.
        helper.setText(R.id.tvintroduce, "");
        if (item.getInviteId() > 0) {
            helper.setText(R.id.tvintroduce, StringUtils.getString(R.string.MessagesHome_ChatPage_InvitePeople) + ":" + item.getInviteName());
        } else if (!StringUtils.isStringNull(item.getApplyRemark())) {
            helper.setText(R.id.tvintroduce, item.getApplyRemark());
        }

        TextView tvActive = helper.getView(R.id.tvActive);
        helper.setText(R.id.tvActive, StringUtils.getString(R.string.Chat_Contact_Accept));
        // Zero or less means the request is not yet handled. 1 means accepted, and any other
        // positive value means refused. Once the request is handled, the accept button is hidden
        // and the refuse button, no longer tappable, shows the result.
        TextView tvRefuse = helper.getView(R.id.refuse);
        // The layout's own refuse label is kept in the view's tag on the first bind. A recycled
        // row that showed an agreed or refused result can then restore it for a pending request.
        if (tvRefuse.getTag(R.id.refuse) == null) {
            tvRefuse.setTag(R.id.refuse, tvRefuse.getText());
        }
        tvRefuse.setEnabled(item.getApproverType() <= 0);
        helper.setVisible(R.id.refuse, true);
        if (item.getApproverType() <= 0) {
            helper.setVisible(R.id.tvActive, true);
            helper.setText(R.id.refuse, (CharSequence) tvRefuse.getTag(R.id.refuse));
            helper.setTextColor(R.id.refuse, Color.BLACK);
            helper.setBackgroundRes(R.id.refuse, R.drawable.public_button_bg_white);
        } else {
            helper.setBackgroundRes(R.id.refuse, R.drawable.public_button_bg_gray);
            helper.setTextColor(R.id.refuse, Color.WHITE);
            helper.setText(R.id.refuse, StringUtils.getString(item.getApproverType() == 1 ? R.string.MessagesHome_ChatPage_AlreadyAgree : R.string.ActivityHome_ActivityDetails_Refused));
            helper.setVisible(R.id.tvActive, false);
        }

        helper.addOnClickListener(R.id.refuse);
        helper.addOnClickListener(R.id.ivAvatar);
        helper.addOnClickListener(R.id.tvActive);
    }

    private void addSwipeMenu(BaseViewHolder helper) {
        SwipeMenuLayout slRoot = helper.getView(R.id.slRoot);
        SwipeMenu swipeRightMenu = new SwipeMenu(slRoot,
                1);
        String title = " " + StringUtils.getString(R.string.Home_LocationList_Delete) + " ";

        SwipeMenuItem deleteItem = new SwipeMenuItem(Global.CONTEXT)
                .setBackgroundColor(0xFFFA423F)
                .setText("  " + title + "  ")
                .setTextSize(16)
                .setTextColor(Color.WHITE)
                .setWidth(-2)
                .setHeight(-1);

        swipeRightMenu.addMenuItem(deleteItem);
        // A new menu object is built on every bind and bound to the row's existing right-side
        // swipe view.
        SwipeMenuView swipeRight = slRoot.findViewById(R.id.swipe_right);
        swipeRight.setOrientation(swipeRightMenu.getOrientation());
        swipeRight.bindMenu(swipeRightMenu, -1);
        swipeRight.bindMenuItemClickListener(mSwipeMenuItemClickListener, slRoot);
        swipeRight.bindAdapterViewHolder(helper);
    }
}
