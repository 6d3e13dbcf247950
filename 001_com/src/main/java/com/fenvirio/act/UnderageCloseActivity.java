/*
 * Collects a four-character password and hands it to requestConfirm when the confirm button is
 * tapped. The button stays unclickable and shows the dimmed background until the input holds
 * exactly four characters. Both requestConfirm and startKf, reached from the confirm and tvKf
 * views, have empty bodies here, so subclasses supply the actual behaviour.
 */
package com.fenvirio.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.fenvirio.base.SDBaseActivity;
import com.fenvirio.view.PasswordInputView;

public class UnderageCloseActivity extends SDBaseActivity {
    private View flBack;
    private PasswordInputView piv_pwd;
    private TextView tvConfirm;
    private TextView tvKf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_underage_close);
        initView();
        initListener();
    }

    private void initView() {
        flBack = findViewById(R.id.flBack);
        piv_pwd = findViewById(R.id.piv_pwd);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvKf = findViewById(R.id.tvKf);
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
                // Re-evaluated on every edit: four characters enables confirm, and any other
                // length, e.g. three after a delete, disables it again.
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
            String pwd = piv_pwd.getText().toString();
            requestConfirm(pwd);
        });
        //禁用
        tvConfirm.setClickable(false);
        // setOnClickListener above makes the view clickable again, so disabling has to follow it;
        // the watcher only runs on later edits, so without this an empty field would start with
        // confirm active.
        tvConfirm.setBackgroundResource(R.drawable.shape_503485ff_r999);
        tvKf.setOnClickListener(v -> startKf());
    }

    /**
     * Receives the entered text; does nothing unless overridden.
     */
    protected void requestConfirm(String pwd) {

    }

    protected void startKf() {
    }
}
