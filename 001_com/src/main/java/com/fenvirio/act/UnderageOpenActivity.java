/*
 * Collects a four-character password, enabling confirm only when exactly four characters are
 * entered, then asks for confirmation in an UnderagePasswordDialog before acting. The dialog's
 * reset callback clears the input, which through the watcher disables confirm again. Its confirm
 * callback reads the current text and passes it to requestConfirm, an empty protected hook here.
 */
package com.fenvirio.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.fenvirio.base.SDBaseActivity;
import com.fenvirio.dialog.UnderagePasswordDialog;
import com.fenvirio.view.PasswordInputView;

public class UnderageOpenActivity extends SDBaseActivity {
    private View flBack;
    private PasswordInputView piv_pwd;
    private TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_underage_open);
        initView();
        initListener();
    }

    private void initView() {
        flBack = findViewById(R.id.flBack);
        piv_pwd = findViewById(R.id.piv_pwd);
        tvConfirm = findViewById(R.id.tvConfirm);
    }

    private void initListener() {
        flBack.setOnClickListener(v -> finish());
        piv_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 4) {
                    tvConfirm.setClickable(true);
                    tvConfirm.setBackgroundResource(R.drawable.shape_3485ff_r999);
                } else {
                    tvConfirm.setClickable(false);
                    tvConfirm.setBackgroundResource(R.drawable.shape_503485ff_r999);
                }
            }
        });

        tvConfirm.setOnClickListener(v -> {
            // A new dialog is built on each tap; the password is read when the dialog confirms,
            // not when it opens.
            UnderagePasswordDialog underagePasswordDialog = new UnderagePasswordDialog(v.getContext(), new UnderagePasswordDialog.CallBack() {
                @Override
                public void reset() {
                    piv_pwd.setText("");
                }

                @Override
                public void confirm() {
                    String pwd = piv_pwd.getText().toString();
                    requestConfirm(pwd);
                }
            });
            underagePasswordDialog.show();
        });
        //禁用
        tvConfirm.setClickable(false);
        // Must follow setOnClickListener, which makes the view clickable again; the watcher only
        // reacts to later edits.
        tvConfirm.setBackgroundResource(R.drawable.shape_503485ff_r999);
    }

    /**
     * Does nothing unless overridden.
     */
    protected void requestConfirm(String pwd) {

    }
}
