/*
 * Shows a small undimmed dialog menu with a transparent background and six entries, each of which
 * starts an activity and then closes the dialog. The constructor inflates the layout and wires the
 * entries through the window's decor view. showAtAnchor then shows the dialog and moves its window
 * so its top-right corner sits under the anchor's bottom-right corner. The Context passed in is
 * kept and used for every startActivity call.
 */
package com.selralix.abp.message.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selralix.abp.message.contact.act.ContactMainAct;
import com.selralix.abp.message.discugroup.act.DiscuGroupCreateChatAct;
import com.selralix.abp.message.group.ui.CreateGroupOneNameAct;
import com.selralix.abp.message.others.act.AddFriendsFindAct;
import com.selralix.abp.other.qr.act.MyQrCodeAct;
import com.selralix.abp.other.qr.act.SimpleScannerActivity;
import com.selralix.preferences.AppCache;
import com.selralix.util.ErrorUtil;
import com.selralix.R;

public class MessageFragmentPopMenu extends Dialog {

    private final Context context;

    public MessageFragmentPopMenu(Context context) {
        super(context, com.lorvedex.base.R.style.BaseDialog);
        this.context = context;
        setContentView(R.layout.fragment_message_popmenu);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        if (window != null) {
            // 取消全屏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 透明背景，避免出现灰幕
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // 不对背景变暗
            window.setDimAmount(0f);
        }

        // 直接在 Dialog 窗口装饰视图上查找子视图
        View decor = (getWindow() == null) ? null : getWindow().getDecorView();

        // The decor view only holds the menu once setContentView has run, so the wiring must
        // follow it. With no window, initView returns and no entry responds to clicks.
        initView(decor);
    }

    private void initView(View view) {
        if (view == null) return;
        // 通信录入口
        view.findViewById(R.id.LayPopAddressbook).setOnClickListener(v ->
        {

            Bundle bundle = new Bundle();
            // Passes the ordinal of ContactEnum.Friend under the key "pos", so reordering that
            // enum changes the value sent.
            bundle.putInt("pos", ContactMainAct.ContactEnum.Friend.ordinal());
            Intent intent = new Intent(context,ContactMainAct.class).putExtras(bundle);
            context.startActivity(intent);
            dismiss();
        });

        // 发起群聊
        view.findViewById(R.id.LayPopChat).setOnClickListener(v ->
        {
            Intent intent = new Intent(context, DiscuGroupCreateChatAct.class);
            context.startActivity(intent);
            dismiss();
        });

        // 添加朋友
        view.findViewById(R.id.LayPopAddfriends).setOnClickListener(v ->
        {
            Intent intent = new Intent(context, AddFriendsFindAct.class);
            context.startActivity(intent);
            dismiss();
        });

        // 创建群聊
        view.findViewById(R.id.LayCreateGroup).setOnClickListener(v ->
        {
            // Only users that the AppCache flag permits reach group creation. Others get the error
            // path with code 403116, and the dialog closes either way.
            if (AppCache.getInstance().isCreateGroup()) {
                Intent intent = new Intent(context, CreateGroupOneNameAct.class);
                context.startActivity(intent);
            }else {
                ErrorUtil.error("{code:403116}");
            }
            dismiss();
        });

        // 我的二维码
        view.findViewById(R.id.LayPopQr).setOnClickListener(v ->
        {
            Intent intent = new Intent(context, MyQrCodeAct.class);
            context.startActivity(intent);
            dismiss();
        });

        // 扫一扫
        view.findViewById(R.id.LayPopScanQr).setOnClickListener(v ->
        {
            Intent intent = new Intent(context, SimpleScannerActivity.class);
            context.startActivity(intent);
            dismiss();
        });
    }

    /**
     * 在 anchorView 右下角弹出（右边对齐）
     */
    public void showAtAnchor(View anchorView) {

        // Without an attached anchor there are no screen coordinates to use, so the dialog keeps
        // its default placement.
        if (anchorView == null || !anchorView.isAttachedToWindow()) {
            show();
            return;
        }
        // Shown before the attributes are changed; setAttributes at the end repositions the
        // already visible window.
        show();
        Window window = getWindow();
        if (window == null) return;

        Rect visibleFrame = new Rect();
        anchorView.getWindowVisibleDisplayFrame(visibleFrame);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With TOP|RIGHT gravity, params.x counts leftward from the right edge and params.y counts
        // downward from the top.
        params.gravity = Gravity.TOP | Gravity.RIGHT; // 基于右上角定位

        // 计算“anchor 右下角”的屏幕坐标
        // x：从屏幕右边到“anchor 的右边缘”的偏移
        int anchorRight = location[0] + anchorView.getWidth();
        // Example: a visible frame with right 1080 and top 72, and an anchor at (900, 100) of size
        // 120×80. anchorRight is 1020, which gives x 60, and anchorBottom is 180, which gives y
        // 108.
        int xFromRight = visibleFrame.right - anchorRight;
        // Clamped at 0 so an anchor that extends past the frame edge never yields a negative
        // offset.
        params.x = Math.max(0, xFromRight);

        // y：从屏幕顶部到“anchor 的底边缘”的偏移
        int anchorBottom = location[1] + anchorView.getHeight();
        int yFromTop = anchorBottom - visibleFrame.top;
        params.y = Math.max(0, yFromTop);

        // 透明遮罩
        params.dimAmount = 0f;
        window.setDimAmount(0f);

        window.setAttributes(params);
    }
}
