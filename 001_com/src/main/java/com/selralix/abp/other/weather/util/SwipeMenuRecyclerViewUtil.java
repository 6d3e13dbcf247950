/*
 * Supplies one shared swipe-menu creator that fills each row's right-side menu with three buttons:
 * Edit, Like or Cancel Like, and Delete. The creator is built on first request and reused after
 * that. Each onCreateMenu call builds three fresh items and stores them in fields. The getters
 * therefore return the items from the most recent call and are null before any call.
 */
package com.selralix.abp.other.weather.util;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.util.Global;
import com.lorvedex.base.DensityUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

public class SwipeMenuRecyclerViewUtil {
    /**
     * Button width in dp, converted to pixels for each item through DensityUtils.dip2px.
     */
    public static final int SWIPE_MENU_WIDTH = 70;
    public static final int SWIPE_MENU_TEXT_SIZE = 14;
    private static FishPointSwipeMenuCreator swipeMenuCreator;

    public static FishPointSwipeMenuCreator getSwipeMenuCreator() {
        // Created on the first call, then the same instance is returned on every later call.
        if (swipeMenuCreator == null) {
            swipeMenuCreator = new FishPointSwipeMenuCreator();
        }
        return swipeMenuCreator;
    }

    public static class FishPointSwipeMenuCreator implements SwipeMenuCreator {

        private SwipeMenuItem likeItem, editItem,deleteItem;


        public SwipeMenuItem getLikeItem() {
            return likeItem;
        }

        public SwipeMenuItem getEditItem() {
            return editItem;
        }

        public SwipeMenuItem getDeleteItem() {
            return deleteItem;
        }

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Colour, text and width are all resolved through Global.CONTEXT each time a menu is
            // created.
            editItem = new SwipeMenuItem(Global.CONTEXT)
                    .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_gray))
                    .setText(R.string.public_General_Edit)
                    .setTextColor(Color.WHITE)
                    .setTextSize(SWIPE_MENU_TEXT_SIZE)
                    .setWidth(DensityUtils.dip2px(Global.CONTEXT, SWIPE_MENU_WIDTH))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            likeItem = new SwipeMenuItem(Global.CONTEXT)
                    .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_green))
                    .setText(viewType == 0 ? R.string.Home_Map_Like : R.string.Home_Map_CancelLike)
                    .setTextColor(Color.WHITE)
                    .setTextSize(SWIPE_MENU_TEXT_SIZE)
                    .setWidth(DensityUtils.dip2px(Global.CONTEXT, SWIPE_MENU_WIDTH))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            deleteItem = new SwipeMenuItem(Global.CONTEXT)
                    .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_red))
                    .setText(R.string.public_General_Delete)
                    .setTextColor(Color.WHITE)
                    .setTextSize(SWIPE_MENU_TEXT_SIZE)
                    .setWidth(DensityUtils.dip2px(Global.CONTEXT, SWIPE_MENU_WIDTH))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


            // Insertion order sets the button order in the right menu: edit, like, delete. The
            // left menu receives no items.
            swipeRightMenu.addMenuItem(editItem);
            swipeRightMenu.addMenuItem(likeItem);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    }
}
