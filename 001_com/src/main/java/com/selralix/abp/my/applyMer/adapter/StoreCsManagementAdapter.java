/*
 * Binds rows of merchant customer-service users in a draggable list, and each row gets an avatar,
 * a VIP badge, a display name and a right-side swipe menu. convert rebuilds the swipe menu on
 * every bind, because the first button's label depends on the row's isCs value and recycled rows
 * would otherwise keep an old label. Clicks on that menu go to the listener given through
 * setSwipeMenuItemClickListener, so that listener has to be set before rows are bound.
 */
package com.selralix.abp.my.applyMer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.my.merchants.model.MerchantCsUsers;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import java.util.List;

public class StoreCsManagementAdapter extends BaseItemDraggableAdapter<MerchantCsUsers.DataEntity, BaseViewHolder>{
    String tag = "ManagementAdapter";
    public StoreCsManagementAdapter(List<MerchantCsUsers.DataEntity> data) {
        super(R.layout.set_up_management_item, data);
    }
    /**
     * Read during each bind and handed to that row's menu view, so rows bound before the setter is
     * called keep the listener that was current at their bind, which may be null.
     */
    OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;
    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener){
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, MerchantCsUsers.DataEntity item) {
        addSwipeMenu(helper, item);

        SimpleDraweeView image = helper.getView(R.id.userImage);
        ImageView vipIcon = helper.getView(R.id.vipIcon);

        // A null or empty avatar shows the default drawable and hides the badge. Both branches set
        // the badge visibility, so a recycled row never keeps a stale badge.
        String photo = item.getAvatar();
        if(!StringUtils.isStringNull(photo)){

            if (Utility.isVip(photo))
                vipIcon.setVisibility(View.VISIBLE);
            else
                vipIcon.setVisibility(View.GONE);

            // Asks for a 100 by 100 variant of the avatar URL before loading it into the drawee
            // view.
            String url = DisPlayImageOption.getInstance().getImageWH(photo, 100, 100);
            DisplayImage.getInstance().displayAvatarImage(image, url);
        }else{
            DisplayImage.getInstance().displayResImage(image,R.drawable.default_avatar);
            vipIcon.setVisibility(View.GONE);
        }
        helper.setText(R.id.userName, ChatNameUtil.getFriendName(item.getUserno(),item.getNickname()));
    }
    private void addSwipeMenu(BaseViewHolder helper, MerchantCsUsers.DataEntity item) {

        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.slRoot);

        SwipeMenu swipeRightMenu = new SwipeMenu(swipeMenuLayout, 1);

        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;

        String s = "";

        // Any isCs above zero gives the cancel-service label, and zero or below gives the
        // add-service label.
        if(item.getIsCs()>0){
            s = StringUtils.getString(R.string.Settings_NewShop_CancelService);
        }else{
            s = StringUtils.getString(R.string.public_General_AddService);
        }


        // The padding spaces widen the button, since its width is WRAP_CONTENT and takes its size
        // from the label text.
        SwipeMenuItem csItem = new SwipeMenuItem(Global.CONTEXT).setBackgroundColor(0xffcfcfcf)
                .setText(" "+s+" ")
                .setTextSize(16)
                .setTextColor(0xffffffff)
                .setWidth(width)
                .setHeight(height);


        String del = StringUtils.getString(R.string.public_General_Delete);
        SwipeMenuItem delItem = new SwipeMenuItem(Global.CONTEXT).setBackgroundColor(0xfffa423f)
                .setText("  "+del+"  ").setTextSize(16).setTextColor(0xffffffff)
                .setWidth(width)
                .setHeight(height);
        // Order matters here: the service toggle is added first and delete second, so they sit at
        // menu positions 0 and 1.
        swipeRightMenu.addMenuItem(csItem);// 添加菜单到右侧。
        swipeRightMenu.addMenuItem(delItem);// 添加菜单到右侧。

        // The menu is bound into the existing swipe_right view found under slRoot, so the row
        // layout has to contain that view.
        SwipeMenuView swipeRightMenuView = (SwipeMenuView) swipeMenuLayout.findViewById(R.id.swipe_right);
        swipeRightMenuView.setOrientation(swipeRightMenu.getOrientation());
        swipeRightMenuView.bindMenu(swipeRightMenu, -1);
        swipeRightMenuView.bindMenuItemClickListener(mSwipeMenuItemClickListener, swipeMenuLayout);
        swipeRightMenuView.bindAdapterViewHolder(helper);
    }
}
