/*
 * Shows a dialog for editing a name, prefilled with the current one, and hands the trimmed result
 * back through the OKOnClick callback. onCreateView inflates the layout and finds its views, and
 * setUiBeforeShow then fills the field and wires the buttons, so it needs those views to have been
 * found first. After each text change, a length limit is applied again through
 * Utility.setEditLimitMax.
 */
package com.selralix.abp.message.discugroup.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.library.flyco.dialog.widget.base.BaseDialog;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

public class EditInGroupNameDialog extends BaseDialog<EditInGroupNameDialog>  implements TextWatcher{

    String oldname;
    Context context;
    View inflate;
    OKOnClick onClickListener;
    private TextView ok,cancel;
    private EditText editView;

    /**
     * name must not be null, because setUiBeforeShow calls length() on it to place the cursor at
     * the end of the prefilled text.
     */
    public EditInGroupNameDialog(String name, Context context, OKOnClick onOKClick){
        super(context);
        this.context = context;
        oldname = name;
        onClickListener = onOKClick;
    }
    @Override
    public View onCreateView() {
        widthScale(0.8f);
        inflate = View.inflate(context, R.layout.dialog_ingroupname,null);
        initView(inflate);
        return inflate;
    }

    private void initView(View view){
        editView=view.findViewById(R.id.editView);
        ok=view.findViewById(R.id.ok);
        cancel=view.findViewById(R.id.cancel);
    }


    @Override
    public void setUiBeforeShow() {
        editView.setText(oldname);
        editView.setSelection(oldname.length());
        // The watcher is attached only after setText, so filling in the old name does not run
        // afterTextChanged.
        editView.addTextChangedListener(this);
        ok.setOnClickListener(view -> {
            if(onClickListener != null){
                String name=editView.getText().toString().trim();
                // A blank or all-space entry returns here without calling back or dismissing, so
                // the dialog stays open; with no listener set, OK does nothing at all.
                if(StringUtils.isStringNull(name)){
                    return;
                }
                onClickListener.retNewName(name);
                dismiss();
            }
        });
        cancel.setOnClickListener(view -> {
            dismiss();
        });



    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit and passes 16 as the limit to Utility.setEditLimitMax for this
        // field.
        Utility.setEditLimitMax(editView,16,editView);
    }



    public interface OKOnClick{
        void retNewName(String name);
    }
}
