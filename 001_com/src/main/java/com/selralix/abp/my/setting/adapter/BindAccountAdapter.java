/*
 * Binds each linked-account alias to a draggable row showing a "shares_" icon for its domain, a
 * name, and a swipe menu holding one delete item. The name is the alias's display name when set,
 * otherwise the domain's entry in ArrayUtil.getShareName's map, which is loaded on the first bind.
 * Delete taps go to the OnSwipeMenuItemClickListener given through setSwipeMenuItemClickListener.
 */
package com.selralix.abp.my.setting.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.util.ArrayUtil;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ResourceUtil;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import java.util.List;
import java.util.Map;

public class BindAccountAdapter extends BaseItemDraggableAdapter<MyInformation.DataBean.CoreInfoBean.AliasBean, BaseViewHolder> {

    Map<String, String> mapsNmae;
    OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;
    public BindAccountAdapter( List<MyInformation.DataBean.CoreInfoBean.AliasBean> data) {

        super(R.layout.set_bindaccount_item, data);
    }

    /**
     * Must be called before rows bind, because addSwipeMenu hands the current value to each menu
     * at bind time. Rows bound earlier keep the old listener until they are rebound.
     */
    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener){
        this.mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyInformation.DataBean.CoreInfoBean.AliasBean item) {

        if(mapsNmae==null)
            mapsNmae = ArrayUtil.getShareName(mContext);

        addSwipeMenu(helper);
        helper.setImageResource(R.id.userImage,getImageID(item.getDomain()));
        // getDomain() is lower-cased on every use, so a null domain is not allowed here or in
        // getImageID. Example: domain "Mail" with no display name shows the map's entry for
        // "mail", or "" if there is none.
        String domain = mapsNmae.containsKey(item.getDomain().toLowerCase())?mapsNmae.get(item.getDomain().toLowerCase()): "";
        domain = (StringUtils.isStringNull(item.getDisplayName()))?domain:item.getDisplayName();
        helper.setText(R.id.tvName,domain);



    }

    private int getImageID(String domain){
        domain = "shares_" + domain.toLowerCase();
        int imgId = ResourceUtil.getDrawableId(mContext,domain);
        return imgId>0?imgId:R.drawable.picture_no;
    }

    /**
     * 添加侧滑菜单
     *
     * @param viewHolder
     */


    private void addSwipeMenu(final BaseViewHolder viewHolder) {
        // The menu is rebuilt on each bind, so a recycled row always carries one fresh delete item
        // bound to this holder.
        SwipeMenuLayout contentView = (SwipeMenuLayout) viewHolder.getView(R.id.slRoot);
        SwipeMenu rightMenu = new SwipeMenu(contentView, 1);

        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;

        String name = StringUtils.getString(R.string.public_General_Delete);

        // The spaces around the label widen the WRAP_CONTENT item, and the MATCH_PARENT height
        // makes it fill the row.
        SwipeMenuItem deleteItem = new SwipeMenuItem(Global.CONTEXT)
                .setBackgroundColor(0xFFFA423F)
                .setText("  " + name + "  ")
                .setTextSize(16)
                .setTextColor(0xFFFFFFFF)
                .setWidth(width)
                .setHeight(height);

        rightMenu.addMenuItem(deleteItem);
        SwipeMenuView swipeRight = (SwipeMenuView) contentView.findViewById(R.id.swipe_right);
        swipeRight.setOrientation(rightMenu.getOrientation());
        swipeRight.bindMenu(rightMenu, -1);
        swipeRight.bindMenuItemClickListener(mSwipeMenuItemClickListener, contentView);
        swipeRight.bindAdapterViewHolder(viewHolder);

    }

}
