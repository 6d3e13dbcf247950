/*
 * Centered dialog with a title, an editable text field and OK/Cancel buttons that hands the
 * entered text to an optional callback. The expected order is construct, then init (inflates the
 * layout and binds the views), then optional setType and setOnCallBack, then showDialog. Calling
 * setType before init fails because the fields are still unbound. OK sends only non-empty text and
 * then closes the dialog. Every close goes through dissMissDialog, which hides the soft keyboard
 * first.
 */
package com.selralix.abp.news.addnotesV3_3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selralix.R;
import com.selralix.util.DensityUtils;

public class CustomDialog extends Dialog {
    @Bind(R.id.tvDialogTitle)
    TextView tvDialogTitle;
    @Bind(R.id.etDialogContent)
    EditText etDialogContent;
    @Bind(R.id.tvDialogCancel)
    TextView tvDialogCancel;
    @Bind(R.id.tvDialogOk)
    TextView tvDialogOk;
    @Bind(R.id.line)
    View line;
    /**
     * Kept to look up the input method service and the screen width.
     */
    private Context mContext;
    /**
     * Optional; if unset, OK still closes the dialog but the text goes nowhere.
     */
    CallBack mCallBack;
    public interface CallBack{
        void onCallck(String text);
    }
    public CustomDialog(Context context) {
        super(context, R.style.MyDialog);
        this.mContext=context;
    }
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext=context;
    }
    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext=context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * dissMiss feeds setCancelable. Because that call runs after setCanceledOnTouchOutside(true),
     * passing false blocks both the back key and outside touches.
     */
    public CustomDialog init(String title,String content,boolean dissMiss){
        setContentView(R.layout.public_confirm_edittext_dialog);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        tvDialogTitle.setText(title);
        etDialogContent.setText(content);
        // Routes closes from the back key or an outside touch through dissMissDialog, so the
        // keyboard is hidden however the dialog closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dissMissDialog();
            }
        });

        tvDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty field, OK does nothing and the dialog stays open; for example,
                // "abc" is delivered and the dialog closes, while "" is ignored.
                if(!TextUtils.isEmpty(etDialogContent.getText())){
                    if(mCallBack!=null){
                        mCallBack.onCallck(etDialogContent.getText().toString());
                    }
                    dissMissDialog();
                }
            }
        });
        setCancelable(dissMiss);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMissDialog();
            }
        });
        return this;
    }

    /**
     * Replaces any existing input filters with one length cap; for example, length 11 stops input
     * at 11 characters.
     */
    public CustomDialog setType(int inputType,int length){
        etDialogContent.setInputType(inputType);
        etDialogContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
        return this;
    }
    public CustomDialog setOnCallBack(CallBack mCallBack){
        this.mCallBack=mCallBack;
        return this;
    }
    public void dissMissDialog(){
        // The null check keeps this from failing when the dialog is closed before init has bound
        // the views.
        if(etDialogContent!=null) {
            InputMethodManager imm = (InputMethodManager)  mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etDialogContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS) ;
        }
        dismiss();
    }
    /**
     * Exceptions from window setup or show() are printed and swallowed, and the dialog is returned
     * either way.
     */
    public CustomDialog showDialog(){
        try {
            Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 5;
            // Holds the screen width; 80% of it, truncated, becomes the dialog width, so 1080
            // gives (int)(1080 * 0.8) = 864, with height wrapping the content and a y offset of 5.
            int height = DensityUtils.getScreenW(mContext);
            int width = height;
            width = (int) (width * 0.8);
            lp.width = width;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            show();
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return this;
    }
}
