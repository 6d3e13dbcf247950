/*
 * Shows a dialog with a title, a message that can render emoji, and OK and Cancel labels, at 90%
 * of the screen width. Cancel closes it on its own. The OK listener comes from the caller, which
 * must dismiss the dialog itself.
 */
package com.selralix.view.window;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.selralix.R;

/**************************************
 * 实现的主要功能：确认操作
 */
public class ConfirmDialog extends Dialog{
    private Context context;
    private TextView titleTv;
    private TextView ok;
    private TextView cancel;
    private EmojiconTextView contetTv;
    private String title;
    private String content;

    /**
     * Leaves the layout unset and the fields null; only the four-argument constructor builds the
     * content.
     */
    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, String title, String content, View.OnClickListener itemsOnClick) {
        // The context is kept because initDialog reads display metrics from it.
        super(context, R.style.MyDialog);
        this.context = context;
        this.title=title;
        this.content=content;
        initDialog(itemsOnClick);

    }

    private void initDialog(View.OnClickListener itemsOnClick) {
        setContentView(R.layout.public_confirm_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();//获取屏幕信息
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 90% of the display: a display 1080 pixels wide gives 972.
        params.width = (int) (dm.widthPixels * 0.9);
        getWindow().setAttributes(params);
        contetTv=(EmojiconTextView)findViewById(R.id.dialogContentTv);
        titleTv=(TextView)findViewById(R.id.dialogTitleTv);
        ok=(TextView)findViewById(R.id.dialogOkTv);
        cancel=(TextView)findViewById(R.id.dialogCancelTv);
        titleTv.setText(title);
        contetTv.setText(content);
        ok.setOnClickListener(itemsOnClick);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }
}
