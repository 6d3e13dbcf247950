/*
 * Form for submitting a shop name and purchase URL for the equipment passed in the "object" extra.
 * Submit is enabled only while both fields hold non-blank text. On tap the URL is checked with
 * isHttpUrl, throttled by ClickUtil, and sent with the equipment and category ids through
 * postThirdUrl; the screen closes on success.
 */
package com.selralix.abp.my.equipment.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ClickUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * @类描述：输入购买地址页面
 *
 */
public class SubmitBuyUrlAct extends BasicActivity {

    LoadingDialog loadingDialog;
    private EditText etName,etUrl;
    private TextView submit;
     EquipmentBeanV3 mBait;

    @Override
    protected int getContentView() {
        return R.layout.act_bait_buy_url;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        loadingDialog=new LoadingDialog(this);
        setTitle(StringUtils.getString(R.string.public_General_EquipA));

        // Requires extras holding an EquipmentBeanV3 under "object"; submit reads its ids.
        mBait=(EquipmentBeanV3) getIntent().getExtras().getSerializable("object");

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the name at 50 characters, then re-evaluates whether submit may be enabled.
                Utility.setEditLimitMax(etName,50,etName);// 最多输入50个字符
                boolean able = onClickAble();
                setRegisterButtonEnable(able);
            }
        });

        etUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the URL at 1000 characters; like the name watcher, it refreshes the button
                // after each edit.
                Utility.setEditLimitMax(etUrl,1000,etName);// 最多输入1000个字符
                boolean able = onClickAble();
                setRegisterButtonEnable(able);
            }
        });

    }

    private void initView() {
        etName = findViewById(R.id.etName);
        etUrl = findViewById(R.id.etUrl);
        submit = findViewById(R.id.submit);

        submit.setOnClickListener(v->{
            String url = etUrl.getText().toString().trim();
            // Validation comes before the click throttle, so every tap on an invalid URL shows the
            // toast.
            boolean httpUrl = StringUtils.isHttpUrl(url);
            if(!httpUrl){
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Settings_NewShop_InvalidURL));
                return;
            }
            // The loading dialog is shown only when isFastClick returns true, and both request
            // callbacks dismiss it.
            if (ClickUtil.isFastClick()){
                loadingDialog.show();
                submit();
            }

        });

    }

    /**是否点击
     * @return
     */
    private boolean onClickAble() {
        String name = etName.getText().toString().trim();
        String url = etUrl.getText().toString().trim();

        if (StringUtils.isStringNull(name)) {
            return false;
        }

        if (StringUtils.isStringNull(url)) {
            return false;
        }

        return true;
    }

    public void setRegisterButtonEnable(boolean enable) {
        if (enable) {
            submit.setEnabled(true);
            submit.setBackgroundResource(R.drawable.public_button_bg_blue_radius_normal);
        } else {
            submit.setEnabled(false);
            submit.setBackgroundResource(R.drawable.public_button_bg_blue_radius_gray);
        }

    }

    private void submit(){
        String name = etName.getText().toString().trim();
        String url = etUrl.getText().toString().trim();
        if(!url.contains("http://")&&!url.contains("https://")){
            url="http://"+url;
        }

        // Sent keys: shopName, url, equipmentId and bigCategoryId, the last two taken from the
        // passed equipment.
        Map<String, Object> map = new HashMap<>();
        map.put("shopName",name);
        map.put("url",url);
        map.put("equipmentId",mBait.getEquipmentId());
        map.put("bigCategoryId",mBait.getBigCategoryId());
        EquipageUtil.getInstance().postThirdUrl(map, new EquipageUtil.EquipmentsPublicEventV3() {
            @Override
            public void succe(Object data) {
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mall_Comment_SubmitSucc));
                finish();
            }

            @Override
            public void onFail(String errCode) {
                // On failure the form stays open with the input intact, so the user can retry.
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(errCode);
            }
        });
    }
}
