/*
 * Edits a friend's alias. The current value comes in under the string extra and is shown in the
 * text field with the caret at the end. When the save text is tapped, the trimmed new text goes
 * back under the same key with result code SET_FRIENDALIAS. Save stays disabled and half
 * transparent while the trimmed text equals the value it started with.
 */
package com.selralix.abp.my.personal.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.Global;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;
import com.selralix.widget.editText.EditTextAutoClear;

/**
 * 设置备注名界面
 */
public class OthersDetailsSetAliasAct extends Activity{

	private ImageView back;
    private TextView title, rightText;
    private EditTextAutoClear etName;
    String selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_personal_nickname);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        //是否允许滑动关闭
        if (setSlipRightFinish())
            new SlidingLayout(this).bindActivity(this);

        // The intent must carry extras here, since the bundle is read without a null check.
        Bundle bundle = getIntent().getExtras();

        selected = bundle.getString("string");
        etName.setText(selected);
        Editable text = etName.getText();
        // Moves the caret to the end of the prefilled text.
        Selection.setSelection(text, text.length());

        init();

    }

    protected boolean setSlipRightFinish(){
        return true;
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.ivBack);
        title = (TextView) findViewById(R.id.tvTitle);
        rightText = (TextView) findViewById(R.id.rightText);
        etName = findViewById(R.id.etName);

        back.setOnClickListener(v -> finish());

        rightText.setOnClickListener(v -> {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            // The text is trimmed, so leading or trailing spaces are not saved.
            bundle.putString("string", etName.getText().toString().trim());
            intent.putExtras(bundle);
            setResult(Global.REQUESRCODE.SET_FRIENDALIAS, intent);

            finish();
        });

    }

    private void init() {
        back.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        rightText.setText(StringUtils.getString(R.string.public_General_Save));
        isSaveEnable();
        // watcher is a field set up when the activity is constructed, so it already exists when
        // init attaches it.
        etName.addTextChangedListener(watcher);
    }


    //判断save是否可用
    private void isSaveEnable(){
        // Compares the trimmed input with the original value. If the original is Tom, typing "Tom
        // " still counts as unchanged and keeps save disabled.
        if(etName.getText().toString().trim().equals(selected)){
            rightText.setEnabled(false);
            rightText.setAlpha(.5f);
        }else {
            rightText.setEnabled(true);
            rightText.setAlpha(1.f);
        }
    }


    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isSaveEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {
            isSaveEnable();
        }
    };

}
