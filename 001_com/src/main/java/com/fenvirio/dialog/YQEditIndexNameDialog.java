/*
 * A centred rename dialog with an EditText that callers can prefill through setEtName, plus cancel
 * and confirm buttons. show() opens the soft keyboard after a short delay. Cancel hides the
 * keyboard and dismisses. Confirm rejects empty text with a toast; otherwise it hides the
 * keyboard, dismisses, and passes the text to CallBack. Confirm calls the callback without a null
 * check, so setCallBack must be called before a user can confirm a non-empty name.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.R;
import com.lorvedex.base.DensityUtils;

public class YQEditIndexNameDialog extends Dialog {
    public interface CallBack {
        void clickConfirm(String name);
    }

    private EditText etName;
    private TextView tvCancel;
    private TextView tvConfirm;

    private CallBack mCallBack;

    public YQEditIndexNameDialog(Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_yq_edit_index_name);
        initWH();
        initView();
        initListener();
    }

    private void initWH() {
        if (getWindow() == null) return;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Screen width minus 96 dp in total, split between the two sides when centred.
        params.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 96);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private void initView() {
        etName = findViewById(R.id.etName);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
    }

    private void initListener() {
        tvCancel.setOnClickListener(view -> {
            hideInputView();
            dismiss();
        });
        tvConfirm.setOnClickListener(view -> {
            String name = etName.getText().toString();
            // Only an empty string is rejected; text made only of spaces passes through to the
            // callback.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.text_rename_model_hint), Toast.LENGTH_SHORT).show();
                return;
            }
            // The keyboard is hidden while the dialog window still exists, because its window
            // token is needed.
            hideInputView();
            dismiss();
            // Runs after dismiss, so the callback sees the dialog already closed.
            mCallBack.clickConfirm(name);
        });
    }

    public void setEtName(String name) {
        etName.setText(name);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void show() {
        super.show();
        showInputView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void showInputView() {
        // The 100 ms delay gives the freshly shown window time to attach before focus is requested
        // and the keyboard is asked to open.
        etName.postDelayed(() -> {
            etName.setFocusable(true);
            etName.setFocusableInTouchMode(true);
            etName.requestFocus();

            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) manager.showSoftInput(etName, 0);
        }, 100);
    }

    /**
     * Requests focus on the field before hiding the keyboard, then hides it using the field's
     * window token.
     */
    private void hideInputView() {
        etName.setFocusable(true);
        etName.setFocusableInTouchMode(true);
        etName.requestFocus();

        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(etName.getWindowToken(), 0);
    }
}
