/*
 * Centered, full-width dialog for entering a name. Confirm refuses empty text with a toast and
 * stays open; otherwise it closes and passes the text to the callback. setData pre-fills the
 * field.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selralix.R;

public class CollectEditDialog extends Dialog {
    private CallBack mCallBack;
    /**
     * Set during construction, so setData can be called any time after the constructor returns.
     */
    private EditText etName;
    public CollectEditDialog(@NonNull Context context) {
        super(context, com.lorvedex.base.R.style.BaseDialog);
        setContentView(R.layout.dialog_collect_edit);
        initParams();
        initView();
    }

    private void initParams() {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutParams);
        }
    }

    private void initView() {
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        etName = findViewById(R.id.etName);
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            String content = etName.getText().toString();
            // Only a zero-length value is refused; text made only of spaces passes and is sent as
            // it is.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getContext(),getContext().getString(R.string.Moments_PostDesc_ContentCantEmpty),Toast.LENGTH_SHORT).show();
                return;
            }
            // Closes before the callback runs, matching the delete dialog.
            dismiss();
            if(mCallBack != null){
                mCallBack.toSave(content);
            }
         });
    }

    /**
     * Replaces the current text of the field; a null name leaves it empty.
     */
    public void setData(String name){
        etName.setText(name);
    }

    public void setCallBack(CallBack callBack){
        this.mCallBack = callBack;
    }

    public interface CallBack{
         void toSave(String name);
    }
}
