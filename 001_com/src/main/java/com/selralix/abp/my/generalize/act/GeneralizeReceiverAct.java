/*
 * Lets the user create or rename a custom receiver, which is a name plus a list of location codes,
 * and saves it through GeneralizeModule. initData picks create or edit mode from whether a name
 * came in the Intent, and preloads the id and the code array. The location row opens
 * EditReceiverLocationAct with the current codes; its result replaces mHascArr and refreshes the
 * label. The Done button checks both fields, then sends an add or edit request that differs only
 * in the operate value and the audienceId. On success the screen finishes with RESULT_OK so the
 * caller can reload.
 */
package com.selralix.abp.my.generalize.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.generalize.module.GeneralizeModule;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class GeneralizeReceiverAct extends BasicActivity {

    private EditText etName;
    private TextView tvLocation;

    /**
     * Values stored in mCurrentAction; only ACTION_CREATE is compared, so any other value takes
     * the edit path.
     */
    private static final int ACTION_CREATE = 0;//添加
    private static final int ACTION_EDIT = 1;//修改
    /**
     * Width budget for the name, where an English character costs 1 and any other character costs
     * 2, so 32 English or 16 other characters fit.
     */
    private static final int MAX_LENGTH = 32;
    private static final int REQUEST_HASC_ARRAY = 100;

    private int mCurrentAction;
    /**
     * Stays -1 in create mode; in edit mode it is sent as audienceId.
     */
    private long mReceiverId = -1;

    /**
     * Location codes for the receiver, null or empty until set from the Intent or the picker; both
     * the Done check and getHasc read it.
     */
    private String[] mHascArr;

    @Override
    protected int getContentView() {
        return R.layout.act_create_new_receiver;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initTitleBar();
        initData();
        initListener();
    }

    private void initView() {
        etName = findViewById(R.id.etName);
        tvLocation = findViewById(R.id.tvLocation);
        findViewById(R.id.llLocation).setOnClickListener(v -> {
            Intent intent = new Intent(this, EditReceiverLocationAct.class);
            // The current codes are passed so the picker can start from them; the result comes
            // back in onActivityResult under REQUEST_HASC_ARRAY.
            intent.putExtra("HASC_ARR", mHascArr);
            startActivityForResult(intent, REQUEST_HASC_ARRAY);
        });
    }

    private void initTitleBar() {
        //标题
        setTitle(StringUtils.getString(R.string.Promote_Homepage_NewReceiver));

        //右边完成按钮
        setRight(StringUtils.getString(R.string.Home_General_Done), v -> {

            String name = etName.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_EnterName));
                return;
            }

            // This check also guards getHasc, which reads mHascArr without a null check.
            if (mHascArr == null || mHascArr.length == 0) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_EnterName));
                return;
            }

            if (mCurrentAction == ACTION_CREATE) {
                addNewReceiver(name);
            } else {
                editReceiver(name);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();

        String name = intent.getStringExtra("GENERALIZE_RECEIVER_NAME");
        mReceiverId = intent.getLongExtra("GENERALIZE_RECEIVER_ID", -1);

        mHascArr = intent.getStringArrayExtra("HASC_ARR");

        // An empty or missing name means create mode; a caller editing an existing receiver passes
        // its name, id and codes.
        if (TextUtils.isEmpty(name)) {
            mCurrentAction = ACTION_CREATE;
        } else {
            mCurrentAction = ACTION_EDIT;
        }

        etName.setText(name);
        // Shows the preloaded codes, if any, as city names.
        setLocation();
    }

    private void initListener() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int count = 0;
                int selectionEnd = -1;
                //实现限制中英文混合
                String str = editable.toString();

                // Walks the text adding 1 or 2 per character and stops at the first index that
                // pushes the total past MAX_LENGTH. Example: sixteen non-English characters reach
                // 32, a seventeenth makes 34, so selectionEnd is 16.
                for (int i = 0; i < str.length(); i++) {

                    if (StringUtils.isEnglishChar(str.charAt(i))) {
                        count += 1;
                    } else {
                        count += 2;
                    }
                    if (count > MAX_LENGTH) {
                        selectionEnd = i;
                        break;
                    }

                }
                if (count > MAX_LENGTH) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_NameLimit));
                    // Cuts everything from that index on, keeping the longest prefix that fits;
                    // the deletion changes the Editable and runs this watcher again, which then
                    // finds the text within the limit.
                    editable.delete(selectionEnd, editable.length());
                }
            }
        });
    }

    /**
     * 添加一个受众
     *
     * @param name
     */
    private void addNewReceiver(String name) {
        Map<String, Object> param = new HashMap<>();
        param.put("operate", "add");
        param.put("shopno", MyPreferences.getSelectedShopNo());
        param.put("name", name);
        param.put("hasc", getHasc());
        GeneralizeModule.getInstance().editReceiver(param, new GeneralizeModule.EditReceiverCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(String error) {
                ToastHelper.getInstance().showToast(error);
            }
        });
    }

    /**
     * 编辑受众
     *
     * @param name
     */
    private void editReceiver(String name) {
        Map<String, Object> param = new HashMap<>();
        param.put("operate", "edit");
        param.put("audienceId", mReceiverId);
        param.put("shopno", MyPreferences.getSelectedShopNo());
        param.put("name", name);
        param.put("hasc", getHasc());
        GeneralizeModule.getInstance().editReceiver(param, new GeneralizeModule.EditReceiverCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(String error) {
                ToastHelper.getInstance().showToast(error);
            }
        });
    }

    /**
     * Serialises the codes as an array of quoted strings, so codes X and Y become ["X","Y"];
     * values are appended as they are, and mHascArr must be non-null here.
     */
    private String getHasc() {
        StringBuilder builder = new StringBuilder();

        builder.append("[");

        for (int i = 0; i < mHascArr.length; i++) {
            if (i != 0) builder.append(",");

            builder.append("\"");
            builder.append(mHascArr[i]);
            builder.append("\"");
        }

        builder.append("]");
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored, and the old codes stay.
        if (data == null) return;
        switch (requestCode) {
            case REQUEST_HASC_ARRAY:
                if (resultCode == RESULT_OK) {
                    mHascArr = data.getStringArrayExtra("HASC_ARR");
                    setLocation();
                }
                break;
        }
    }

    private void setLocation() {
        // With no codes the label is left as it was; otherwise HascUtil turns each code into a
        // city name, and the names are joined with a comma and a space.
        if (mHascArr != null && mHascArr.length > 0) {

            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < mHascArr.length; i++) {
                if (i != 0) builder.append(", ");
                builder.append(HascUtil.hascToCity(mHascArr[i]));
            }

            tvLocation.setText(builder.toString());
        }
    }
}
