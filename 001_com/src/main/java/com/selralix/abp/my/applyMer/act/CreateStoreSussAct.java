/*
 * Shows the result screen after a shop is created or submitted for authentication, choosing its
 * texts from the "type" extra. Leaving by the back arrow or the back key goes through finishAc,
 * which posts a completion string on the default EventBus, deletes the STORE_DATA entry and
 * closes. Tapping authenticationTv instead opens StoresAttestationAct with the same shop bean and
 * closes without that cleanup.
 */
package com.selralix.abp.my.applyMer.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.abp.my.merchants.model.StroreSussModel;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class CreateStoreSussAct extends BasicActivity {
    @Bind(R.id.authenticationMsgTv)
    TextView authenticationMsgTv;
    @Bind(R.id.validatorSussTv)
    TextView validatorSussTv;
    @Bind(R.id.authenticationTv)
    TextView authenticationTv;
    /**
     * Shop data read from the "data" extra; null when the extra is missing, and forwarded
     * unchanged to StoresAttestationAct.
     */
    StroreSussModel.DataBean mAreaHomeBean;
    int type = 2;
    @Override
    protected int getContentView() {
        return R.layout.act_createstore_suss;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setTitle(R.string.Settings_NewShop_CreateShop);
        setLeft(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAc();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAreaHomeBean = (StroreSussModel.DataBean) bundle.getSerializable("data");
            // getInt gives 0 when the key is absent, which replaces the default 2 and still lands
            // in the authentication-submitted branch; only 1 shows the created-shop message.
            type = bundle.getInt("type");
            if(type== 1) {
                // With type 1 but no shop bean, no text or visibility is changed and the layout's
                // own values stay.
                if (mAreaHomeBean != null) {
                    String str = StringUtils.getString(R.string.Settings_NewShop_SuccessMsg);
                    // Fills the shop name into the format specifiers of the success message.
                    str = String.format(str, mAreaHomeBean.getName());
                    authenticationMsgTv.setText(str);
                    authenticationTv.setVisibility(View.VISIBLE);
                    validatorSussTv.setText(StringUtils.getString(R.string.Settings_NewShop_AddSuccess));
                }
            }else{
                setTitle(R.string.Settings_NewShop_ShopAuthentication);
                authenticationTv.setVisibility(View.GONE);
                validatorSussTv.setText(StringUtils.getString(R.string.Settings_NewShop_SubmitSuccess));
                authenticationMsgTv.setText(StringUtils.getString(R.string.Settings_NewShop_SubmitSuccessMsg));
            }

        }

    }

    @OnClick(R.id.authenticationTv)
    public void onClick(View view) {
        Intent intent = new Intent(this, StoresAttestationAct.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",mAreaHomeBean);
        intent.putExtras(bundle);
        startActivity(intent);
        // Closing here keeps back navigation from returning to this result screen.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAc();
        }
        return super.onKeyDown(keyCode, event);
    }
    void finishAc() {
        EventBus.getDefault().post("CreateOrEditStroeSuss");
        DBCollectionHelper.getInstance().del
                (DBCollectionHelper.CollectionType.STORE_DATA, "STORE_DATA");
        finish();
    }
}
