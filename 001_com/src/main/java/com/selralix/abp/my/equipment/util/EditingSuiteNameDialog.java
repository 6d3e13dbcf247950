/*
 * A name-entry dialog for an equipment combo. Confirming trims the text and ignores it when empty.
 * It rejects, with a toast, any name for which DBEquipmentsComboHelper.queryName returns a combo.
 * Otherwise it closes the keyboard, hands the name to Event.addOk and dismisses. A TextWatcher
 * caps the field at 16 units. The constructor runs init, which inflates the layout, wires the
 * buttons and, after 300 ms, focuses the field and raises the soft keyboard.
 */
package com.selralix.abp.my.equipment.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selralix.R;
import com.selralix.db.anglerDB.helper.DBEquipmentsComboHelper;
import com.selralix.db.anglerDB.model.EquipmentsCombo;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;

import java.util.List;

public class EditingSuiteNameDialog extends Dialog {
    /**
     * Kept as an Activity because the keyboard helpers and the input method service lookup both
     * take it.
     */
    private final Activity mContext;
    private EditText etDialogContent;
    /**
     * Receives the accepted name and is null-checked before use.
     */
    Event event;

    public EditingSuiteNameDialog(Activity context,Event event) {
        super(context, R.style.DialogFullStyle);
        this.event=event;
        mContext = context;
        init();
    }
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Length is taken from trimmed text by StringUtils.getStringLength. Once it reaches
            // 16, the field is capped at 16 and the word-limit toast shows again on every later
            // change.
            int lenght = StringUtils.getStringLength(etDialogContent.getText().toString()
                    .trim());
            if ( lenght >= 16) {
                Utility.setEditLimitMax(etDialogContent, 16,
                        etDialogContent);
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mine_Settings_FeedbackWordLimit));
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private void initView() {
        etDialogContent = (EditText) findViewById(R.id.etDialogContent);
        findViewById(R.id.tvDialogCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvDialogOk).setOnClickListener(v -> {
            // Trimming stops leading or trailing spaces from counting as content or slipping past
            // the duplicate check.
            String content = etDialogContent.getText().toString().trim();
            if(!StringUtils.isStringNull(content)) {
                // Any combo returned for this name blocks confirmation, and the dialog stays open
                // so another name can be typed.
                List<EquipmentsCombo> list= DBEquipmentsComboHelper.getInstance().queryName(content);
                if(list!=null&&!list.isEmpty()){
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mine_Equip_AlreadyExist));
                    return;
                }

                SystemTool.keyboardClose(mContext);
                SystemTool.hideKeyboard(mContext);
                if(event!=null) {
                    event.addOk(content);
                    dismiss();
                }
            }
        });
    }

    private void init() {
        // The layout must be set before initView, because findViewById resolves against the
        // content view. The watcher is attached only after etDialogContent has been assigned.
        setContentView(R.layout.dialog_editingsuitename);
        initView();
        setCanceledOnTouchOutside(true);
        etDialogContent.addTextChangedListener(mTextWatcher);
        setOnDismissListener(dialog ->   {
            dismiss();
            SystemTool.keyboardClose(mContext);
        } );

        // Focus and the soft keyboard are requested 300 ms later, on the Looper of the thread that
        // builds the dialog.
        new Handler().postDelayed(() -> {
            etDialogContent.setFocusable(true);
            etDialogContent.setFocusableInTouchMode(true);
            etDialogContent.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etDialogContent, 0);
        }, 300);


    }
    /**
     * Implemented by the caller to receive the confirmed, trimmed, non-duplicate name.
     */
    public interface Event{
        public void addOk(String name);
    }
}
