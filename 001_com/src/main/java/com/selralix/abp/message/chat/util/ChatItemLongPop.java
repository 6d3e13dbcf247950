package com.selralix.abp.message.chat.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.util.StringUtils;

/**
 * The menu shown on a long press on a chat message: copy (text messages only), forward and delete.
 */
public class ChatItemLongPop extends PopupWindow {

    public interface ChatItemLongPopClick {
        void delete(ChatRecord chatRecord);

        void relay(ChatRecord chatRecord);

        void copy(ChatRecord chatRecord);

        void translate(ChatRecord chatRecord);
    }

    public ChatItemLongPop(Context context, final ChatRecord chatRecord, final ChatItemLongPopClick click) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        if (chatRecord.getMsgType() == EMMessageEnum.Type.TXT.getIndex()) {
            addItem(context, layout, StringUtils.getString(R.string.public_General_Copy), () -> click.copy(chatRecord));
        }
        addItem(context, layout, StringUtils.getString(R.string.public_General_Send), () -> click.relay(chatRecord));
        addItem(context, layout, StringUtils.getString(R.string.public_General_Delete), () -> click.delete(chatRecord));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addItem(Context context, LinearLayout layout, String text, final Runnable action) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        layout.addView(item);
    }
}
