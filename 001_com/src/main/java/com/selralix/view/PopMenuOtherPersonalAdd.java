/*
 * Builds a drop-down popup menu from an inflated layout whose entries all send their clicks to one
 * caller-supplied listener, which tells them apart by view id. The constructor stores the relation
 * code before inflating, because the layout setup reads it to decide whether the remark entry and
 * its divider appear. showAsDropDown anchors the window below a view using offsets from dimension
 * resources, then makes it focusable and closable by touches outside it.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selralix.R;

import java.util.ArrayList;

/**
 * Discription: 其它用户详情页面添加弹出菜单
 */
public class PopMenuOtherPersonalAdd {

    private String tag = "PopMenuOtherPersonalAdd";
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> itemList;
    private PopupWindow popupWindow;
    private int relationCode;

    /**
     * Constructor
     *
     * @param context
     * @param itemClick
     */
    public PopMenuOtherPersonalAdd(Context context, View.OnClickListener itemClick, int relationCode) {
        this.context = context;
        // relationCode must be assigned before init runs on the popup construction below, since
        // init reads it; if the order were swapped it would still be 0 and the remark entry would
        // be hidden.
        this.relationCode = relationCode;
        itemList = new ArrayList<String>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Width is fixed by a dimension resource while height wraps the inflated content.
        popupWindow = new PopupWindow(init(itemClick),
                context.getResources().getDimensionPixelSize(R.dimen.otherpersonal_popmenu_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background (ARGB 0) is set because a popup with a null background does not
        // respond to outside touches or the back key on some platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }


    private View init(View.OnClickListener itemClick) {
        View view = inflater.inflate(R.layout.pop_otherpersonal_add, null);
        view.findViewById(R.id.back).setOnClickListener(itemClick);
        view.findViewById(R.id.cancel_attention).setOnClickListener(itemClick);
        TextView editRemark = ((TextView) view.findViewById(R.id.edit_remark));
        editRemark.setOnClickListener(itemClick);
        View editRemarkLine = view.findViewById(R.id.edit_remark_line);
        // Only a relation code of exactly 3 shows the remark entry and its divider; for any other
        // value both are GONE and take no layout space.
        if (relationCode == 3) {
            editRemark.setVisibility(View.VISIBLE);
            editRemarkLine.setVisibility(View.VISIBLE);
        } else {
            editRemark.setVisibility(View.GONE);
            editRemarkLine.setVisibility(View.GONE);
        }
        view.findViewById(R.id.report).setOnClickListener(itemClick);
        view.findViewById(R.id.add_blacklist).setOnClickListener(itemClick);
        return view;
    }

    /**
     * Function: 显示菜单
     */
    public void showAsDropDown(View view) {
        // Focusable and outside-touchable are set after the window is already showing, so the
        // update() call is what applies them to the visible popup.
        popupWindow.showAsDropDown(view,
                context.getResources().getDimensionPixelSize(R.dimen.popmenu_xoff),
                context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
        //使其聚集
        popupWindow.setFocusable(true);
        //设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //刷新状态
        popupWindow.update();
    }

    /**
     * Function: 关闭弹出框
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Description: 添加菜单项，数组
     *
     * @param items
     */
    public void addItems(String[] items) {
        // Items are appended in array order and duplicates are kept; a null array throws
        // NullPointerException.
        for (String s : items)
            itemList.add(s);
    }

    /**
     * Description: 添加菜单项
     *
     * @param item
     */
    public void addItem(String item) {
        itemList.add(item);
    }

}
