/*
 * A single-field input screen. Done posts the entered text on EventBus as an InputValue, paired
 * with the "type" int from the launching intent, and closes. Cancel closes without posting. With
 * empty text, Done does nothing and the screen stays open.
 */
package com.selralix.abp.news.addnotes.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class EditPutAct extends BasicActivity {


    private EditText editText;
    /**
     * Remains 0 when the intent has no extras; Bundle.getInt also returns 0 when the key is
     * absent.
     */
    int type;

    @Override
    protected int getContentView() {
        return R.layout.act_edit_put;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        ivLeft.setTextColor(ContextCompat.getColor(EditPutAct.this, R.color.color_007AFF));
        ivRight.setTextColor(ContextCompat.getColor(EditPutAct.this, R.color.color_007AFF));
        if(getIntent().getExtras()!=null){
            type=getIntent().getExtras().getInt("type");
        }
        setLeft(StringUtils.getString(R.string.public_General_Cancel),v->{
            finish();
        });
        setRight(StringUtils.getString(R.string.Home_General_Done), v -> {
            // Empty input neither posts nor closes.
            if(!TextUtils.isEmpty(editText.getText())){
                EventBus.getDefault().post(new InputValue(editText.getText().toString(),type));
                finish();
            }
        });

    }

    private void initView() {
        editText=(EditText)this.findViewById(R.id.editText);

    }


    /**
     * The EventBus payload: the typed text together with the type this screen was opened with, so
     * a receiver can match the reply to its request.
     */
    public static class InputValue{

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public InputValue(String value, int type) {
            this.type = type;
            this.value = value;
        }

        int type;
        String value;
    }
}
