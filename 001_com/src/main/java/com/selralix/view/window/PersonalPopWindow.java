/*
 * Full-screen popup menu for a user profile whose rows (back, cancel, edit remark, report,
 * blacklist) all report to one caller-supplied click listener. The constructor stores context and
 * relationCode before calling init, because initViews inflates the layout with context and uses
 * relationCode to choose which rows and divider lines are shown.
 */
package com.selralix.view.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.NewPersonalAcitivityUtil;
import com.selralix.util.tool.StringUtil;

public class PersonalPopWindow extends PopupWindow {
    private String tag = "PersonalPopWindow";

    private View view;

    private LinearLayout layoutReport, layoutBlackList, layoutCancel, layoutEditRemark, layoutBack;

    private Context context;
    NewPersonalAcitivityUtil actUtil;

    private int relationCode;
    private TextView tvEditRemark;
    private View lineCancel, lineEditRemark, lineReport;

    private void init(View.OnClickListener itemClick) {
        initViews(itemClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 0xb0000000 is ARGB: black with alpha 0xb0, that is 176 of 255, so the screen behind
        // stays partly visible.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }

    private void initViews(View.OnClickListener itemClick) {
        view = LayoutInflater.from(context).inflate(R.layout.personal_pop, null);
        layoutBack = (LinearLayout) view.findViewById(R.id.layoutBack);
        layoutCancel = (LinearLayout) view.findViewById(R.id.layoutCancel);
        layoutEditRemark = (LinearLayout) view.findViewById(R.id.layoutEditRemark);
        layoutReport = (LinearLayout) view.findViewById(R.id.layoutReport);
        layoutBlackList = (LinearLayout) view.findViewById(R.id.layoutBlackList);
        // The same listener is set on all five rows, so it tells them apart by the View passed to
        // onClick.
        layoutBack.setOnClickListener(itemClick);
        layoutCancel.setOnClickListener(itemClick);
        layoutEditRemark.setOnClickListener(itemClick);
        layoutReport.setOnClickListener(itemClick);
        layoutBlackList.setOnClickListener(itemClick);
        lineCancel = view.findViewById(R.id.lineCancel);
        lineEditRemark = view.findViewById(R.id.edit_remark_line);
        lineReport = view.findViewById(R.id.lineReport);
        tvEditRemark = (TextView) view.findViewById(R.id.edit_remark);
        // relationCode 3 shows the edit-remark row and its divider; every other code hides them
        // here.
        if (relationCode == 3) {
            layoutEditRemark.setVisibility(View.VISIBLE);
            lineEditRemark.setVisibility(View.VISIBLE);
        } else {
            layoutEditRemark.setVisibility(View.GONE);
            lineEditRemark.setVisibility(View.GONE);
        }

        // Code 4 runs after the block above and overrides it. With 4, the edit-remark row is first
        // hidden, then shown again here and relabelled with edit_my_info, while report, blacklist,
        // cancel and their dividers are hidden. Other codes leave those rows as the layout sets
        // them.
        if (relationCode == 4) {
            Log.i("personal","看的是自己"+relationCode);
            layoutBlackList.setVisibility(View.GONE);
            layoutCancel.setVisibility(View.GONE);
            layoutReport.setVisibility(View.GONE);
            layoutEditRemark.setVisibility(View.VISIBLE);
            tvEditRemark.setText(StringUtil.getString(R.string.edit_my_info));
            lineEditRemark.setVisibility(View.GONE);
            lineReport.setVisibility(View.GONE);
            lineCancel.setVisibility(View.GONE);
        }

        // Touches that reach the root view outside any row close the popup and are consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

    }


    /**
     * Instantiates a new personal pop window.
     *
     * @param context    the context
     * @param itemClick  the item click
     * @param relationCode the relation to the viewed user; 4 means the user's own profile
     */
    public PersonalPopWindow(Context context, View.OnClickListener itemClick, int relationCode) {
        super();
        this.context = context;
        this.relationCode = relationCode;
        init(itemClick);
    }


}
