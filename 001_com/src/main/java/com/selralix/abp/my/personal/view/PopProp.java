/*
 * A popup window describing one prop, with "use" and "given" buttons that report to a click
 * listener supplied by the caller. The constructor inflates popup_prop_description, connects the
 * two buttons to that listener and sets a wrap-content, focusable window with a bottom animation
 * and a translucent background. It then calls init, which fills the title and description by
 * looking up strings for the prop's type. The use button is shown only when the prop's isUse is 1.
 * Callers still have to show the window themselves.
 */
package com.selralix.abp.my.personal.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.personal.model.Prop;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

public class PopProp extends PopupWindow {
    private String tag = this.getClass().getName();

    private View mMenuView;

    private Prop.DataBean prop;


    private TextView tvTitle;
    private TextView tvTip;
    private TextView tvUse;
    private TextView tvGiven;


    /**
     * itemsOnClick receives clicks from both tvGiven and tvUse, so it has to tell them apart by
     * the clicked view.
     */
    public PopProp(Context context, Prop.DataBean prop, View.OnClickListener itemsOnClick) {
        super(context);

        this.prop = prop;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so its root layout params are dropped; the window
        // size is set explicitly below instead.
        mMenuView = inflater.inflate(R.layout.popup_prop_description, null);

        tvTitle = (TextView) mMenuView.findViewById(R.id.tvTitle);
        tvTip = (TextView) mMenuView.findViewById(R.id.tvTip);
        tvGiven = (TextView) mMenuView.findViewById(R.id.tvGiven);
        tvUse = (TextView) mMenuView.findViewById(R.id.tvUse);

        tvGiven.setOnClickListener(itemsOnClick);
        tvUse.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x88000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // init runs last, after all TextViews have been found.
        init(context);
    }


    /**
     * A null prop, or one with a blank type, leaves the layout's default texts and button
     * visibility as they are.
     */
    private void init(Context context) {

        if (prop != null) {
            Loger.i(tag, "prop!=null");
            if (!StringUtils.isStringNull(prop.getType())){
                if (prop.getIsUse() == 1){
                    tvUse.setVisibility(View.VISIBLE);
                }else{
                    tvUse.setVisibility(View.GONE);
                }

                // Title and description are looked up from the prop type and a key. A blank result
                // keeps the layout's default text instead of clearing it.
                String title = StringUtils.getFishTypeRes(prop.getType(), "prop_service_name");
                if (!StringUtils.isStringNull(title)) {
                    tvTitle.setText(title);
                }
                String description = StringUtils.getFishTypeRes(prop.getType(), "prop_service_description");
                if (!StringUtils.isStringNull(description)) {
                    tvTip.setText(description);
                }
            }
        } else {
            Loger.i(tag, "prop==null");
        }

    }

}
