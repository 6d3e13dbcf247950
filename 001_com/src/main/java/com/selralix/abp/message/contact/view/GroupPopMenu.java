package com.selralix.abp.message.contact.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.message.discugroup.act.DiscuGroupCreateChatAct;
import com.selralix.abp.message.group.ui.CreateGroupOneNameAct;
import com.selralix.library.flyco.dialog.widget.popup.base.BasePopup;
import com.selralix.preferences.AppCache;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;

/**
 * The menu of the group list: create a group or start a group chat.
 */
public class GroupPopMenu extends BasePopup<GroupPopMenu> {
    private float offsetX, offsetY;
    private boolean dimEnabled = true;

    public GroupPopMenu(Context context) {
        super(context);
    }

    public GroupPopMenu offset(float xOffsetDp, float yOffsetDp) {
        offsetX = xOffsetDp;
        offsetY = yOffsetDp;
        return this;
    }

    public GroupPopMenu dimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return this;
    }

    @Override
    public View onCreatePopupView() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        addItem(layout, StringUtils.getString(R.string.public_General_CreateGroup), v -> {
            // Creating a group is allowed only when the server's settings say so (AppCache).
            if (AppCache.getInstance().isCreateGroup()) {
                mContext.startActivity(new Intent(mContext, CreateGroupOneNameAct.class));
            } else {
                ErrorUtil.error("{code:403116}");
            }
            dismiss();
        });
        addItem(layout, StringUtils.getString(R.string.msg_pop_group_chat), v -> {
            mContext.startActivity(new Intent(mContext, DiscuGroupCreateChatAct.class));
            dismiss();
        });
        return layout;
    }

    private void addItem(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setTextColor(Color.BLACK);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp(12);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setOnClickListener(listener);
        layout.addView(item);
    }

    @Override
    public void setUiBeforeShow() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x += dp(offsetX);
            lp.y += dp(offsetY);
            lp.dimAmount = dimEnabled ? 0.5f : 0f;
            window.setAttributes(lp);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
