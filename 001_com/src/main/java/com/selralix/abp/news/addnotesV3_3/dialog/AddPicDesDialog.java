/*
 * Edits one piece of text in a dialog pinned to the bottom of the screen at full screen width, and
 * hands the final text to a CallBack when the dialog closes. Callers chain init, which inflates
 * the layout, wires the listeners and pre-fills the text, and then showDialog, which sizes the
 * window and shows it. setOnCallBack may come before or after init, because the callback field is
 * read only at dismissal. Both the Done button and the dismiss listener go through dissMissDialog,
 * which hides the soft keyboard before dismissing.
 */
package com.selralix.abp.news.addnotesV3_3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.lorvedex.base.DensityUtils;

public class AddPicDesDialog extends Dialog {
    private final Context mContext;
    CallBack mCallBack;
    private EditText etText;
    private Button etDone;

    public AddPicDesDialog(Context context) {
        super(context, R.style.MyDialog1);
        this.mContext = context;
    }

    /**
     * isDiss goes to setCancelable, which decides whether the back key may close the dialog; it is
     * applied after the outside-touch setting.
     */
    public AddPicDesDialog init(String text,boolean isDiss) {
        setContentView(R.layout.dialog_add_picdes);
        initView();
        setCanceledOnTouchOutside(true);
        // Any dismissal reports the current text, so closing by outside touch or back keeps the
        // edit. Done also ends in dismiss(), so on that path the text is reported here as well.
        setOnDismissListener(dialogInterface -> {
            if (mCallBack != null) {
                mCallBack.onCallck(etText.getText().toString());
            }
            dissMissDialog();
        });
        etDone.setOnClickListener(v -> dissMissDialog());
        setCancelable(isDiss);
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // At 150 characters or more, each further edit only shows a warning snackbar; the
                // input is not cut or blocked here.
                if(!TextUtils.isEmpty(etText.getText())&&etText.getText().toString().length()>=150){
                    SnackbarUtil.warning(etText, StringUtils.getString(R.string.public_SysTip_ContentExceed));
                }
            }
        });
        // Posted to run 400 ms later instead of immediately, so it runs after the init and
        // showDialog chain has returned.
        etText.postDelayed(()->
            SystemTool.showKeyboard(etText), 400);
        etText.setText(text);
        etText.requestFocus();
        // Puts the cursor after the pre-filled text, e.g. "abc" gives position 3; null or empty
        // text gives 0.
        etText.setSelection(!TextUtils.isEmpty(text)?text.length():0);
        return this;
    }

    private void initView() {
        etText = (EditText) findViewById(R.id.etText);
        etDone = (Button) findViewById(R.id.etDone);

    }

    /* 强制关闭软件盘 */
    public void KeyBoardCancle(Dialog dialog) {
        // peekDecorView returns null before the window's decor exists; in that case there is no
        // window token and nothing is hidden.
        View view = dialog.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public AddPicDesDialog setOnCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
        return this;
    }

    public void dissMissDialog() {
        KeyBoardCancle(this);
        dismiss();
    }

    public AddPicDesDialog showDialog() {
        // Any failure while sizing or showing the window is printed and swallowed, and the dialog
        // is still returned for chaining.
        try {

            Window window = this.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.y = 0;
            layoutParams.width = DensityUtils.getScreenW(mContext);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public interface CallBack {
        void onCallck(String text);
    }
}
