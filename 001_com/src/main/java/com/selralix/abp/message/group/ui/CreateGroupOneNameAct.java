package com.selralix.abp.message.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.message.group.bean.CreateGroupBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

/**
 * First step of creating a group: its name. The next step (CreateGroupThreeIntroduceAct) takes
 * the description and sends the request.
 */
public class CreateGroupOneNameAct extends BasicActivity {
    private static final int MAX = 20;
    private EditText etContent;
    private TextView limit;

    @Override
    protected int getContentView() {
        return R.layout.fillgroupintroduction_group;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        etContent = findViewById(R.id.etContent);
        limit = findViewById(R.id.limit);
        setTitle(StringUtils.getString(R.string.MessagesHome_GroupChat_EnterGroupName));
        setRight(StringUtils.getString(R.string.public_General_Next), null);
        limit.setText("0/" + MAX);
        nextEnabled();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > MAX) {
                    s.delete(MAX, s.length());
                }
                limit.setText(s.length() + "/" + MAX);
                nextEnabled();
            }
        });
        ivRight.setOnClickListener(v -> {
            CreateGroupBean createGroupBean = new CreateGroupBean();
            createGroupBean.setGroupName(etContent.getText().toString().trim());
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", createGroupBean);
            Intent intent = new Intent(this, CreateGroupThreeIntroduceAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        });
    }

    private void nextEnabled() {
        boolean enabled = !StringUtils.isStringNull(etContent.getText().toString().trim());
        ivRight.setEnabled(enabled);
        ivRight.setAlpha(enabled ? 1.0f : 0.5f);
    }
}
