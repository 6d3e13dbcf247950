/*
 * A full-width popup that offers copy, translate and cancel for a piece of text. The constructor
 * inflates the layout and captures content, id and type in the button listeners. Copy puts the
 * trimmed text on the clipboard, shows a toast and dismisses. Translate starts TranslateActivity
 * with the text, id and type as extras. The background is a translucent black, and releasing a
 * touch above the content closes the popup.
 */
package com.selralix.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.TranslateActivity;
import com.selralix.util.tool.ToastUtli;

@SuppressLint("ViewConstructor")
public class CopyPopupWindow extends PopupWindow {
    Context context;
    private View mMenuView;
    public Button copy;
    public Button popCancel;
    public Button pop_translate;


    /**
     * content must not be null, because the copy handler calls trim on it.
     */
    public CopyPopupWindow(final Context context, final String content,final String id,final int type) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert7_dialog, null);
        copy = (Button) mMenuView.findViewById(R.id.pop_copy);
        popCancel = (Button) mMenuView.findViewById(R.id.pop_cancel);
        pop_translate= (Button) mMenuView.findViewById(R.id.pop_translate);

        popCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                CopyPopupWindow.this.dismiss();
            }
        });

        pop_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent=new Intent();
                intent.setClass(context,TranslateActivity.class);
                intent.putExtra("translate",content);
                intent.putExtra("topic",id);
                intent.putExtra("type",type);
                // NEW_TASK lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                CopyPopupWindow.this.dismiss();

            }
        });

        copy.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onClick(View arg0) {

                // The comparison is strict, so only API levels above Honeycomb use the ClipData
                // clipboard, while Honeycomb itself takes the legacy text clipboard.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, content.trim()));
                } else {
                    android.text.ClipboardManager clipboard =
                            (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(content.trim());
                }
                ToastUtli.getInstance().showToast(context.getResources()
                        .getString(R.string.copy_successful), Toast.LENGTH_SHORT);
                CopyPopupWindow.this.dismiss();
            }
        });

        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable makes the popup take touches and key events while it is shown.
        setFocusable(true);

        setAnimationStyle(R.style.AnimBottom);

        // ARGB value: black at alpha 0xb0 (176 of 255), which dims whatever is behind the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        setBackgroundDrawable(dw);

        // Dismiss when the touch is released above the popup content
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Both pop_layout's top and the touch y are relative to mMenuView, so the
                // comparison finds touches above the visible content.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        CopyPopupWindow.this.dismiss();
                    }
                }
                // Every touch is consumed, whether or not it dismissed the popup.
                return true;

            }

        });


    }


}
