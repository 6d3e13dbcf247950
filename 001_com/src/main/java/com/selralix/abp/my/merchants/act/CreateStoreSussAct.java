/*
 * Shows a result screen after a store is created or submitted, and picks its texts from the "type"
 * extra. With type 1 and a non-null "data" model, it puts the store name into the message and
 * shows a link to StoresAttestationAct that forwards the same model. Any other type hides that
 * link and shows the submitted texts instead. The title-bar back button and the back key both go
 * through finishAc, which posts the "CreateOrEditStroeSuss" event and deletes the STORE_DATA entry
 * before closing.
 */
package com.selralix.abp.my.merchants.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.merchants.model.StroreSussModel;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class CreateStoreSussAct extends BasicActivity {
	private TextView authenticationMsgTv;
	private TextView validatorSussTv;
	private TextView authenticationTv;

	StroreSussModel.DataBean mAreaHomeBean;
	/**
	 * Starts at 2 but is overwritten whenever the extras Bundle exists; getInt returns 0 if "type"
	 * is missing, and 0 takes the non-1 branch.
	 */
	int type=2;
	@Override
	protected int getContentView() {
		return R.layout.act_createstore_suss;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		initView();
		setTitle(R.string.Settings_NewShop_CreateShop);
		setLeft(R.drawable.back, view->finishAc());
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			mAreaHomeBean= (StroreSussModel.DataBean) bundle.getSerializable("data");
			type=bundle.getInt("type");
			if(type==1){
				// With type 1 but no model, none of the views are changed and the layout's own
				// texts stay.
				if(mAreaHomeBean!=null){
					String  text = String.format(StringUtils.getString(R.string.Settings_NewShop_SuccessMsg), mAreaHomeBean.getName());
					authenticationMsgTv.setText(text);
					authenticationTv.setVisibility(View.VISIBLE);
					validatorSussTv.setText(StringUtils.getString(R.string.Settings_NewShop_AddSuccess));
				}
			}else {
				setTitle(R.string.Settings_NewShop_ShopAuthentication);
				authenticationTv.setVisibility(View.GONE);
				validatorSussTv.setText(StringUtils.getString(R.string.Settings_NewShop_SubmitSuccess));
				authenticationMsgTv.setText(StringUtils.getString(R.string.Settings_NewShop_SubmitSuccessMsg));
			}
		}
	}





	private void initView(){
		authenticationMsgTv=(TextView)findViewById(R.id.authenticationMsgTv);
		validatorSussTv=(TextView)findViewById(R.id.validatorSussTv);
		authenticationTv=(TextView)findViewById(R.id.authenticationTv);
		authenticationTv.setOnClickListener(view->{
			// This path closes with finish() rather than finishAc, so it neither posts the event
			// nor deletes the STORE_DATA entry.
			Intent intent = new Intent(this, StoresAttestationAct.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("data",mAreaHomeBean);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		});
	}

	/**
	 * 按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs finishAc and then still passes the event on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishAc();
		}
		return super.onKeyDown(keyCode, event);
	}

	void finishAc(){
		EventBus.getDefault().post("CreateOrEditStroeSuss");
		DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.STORE_DATA,"STORE_DATA");
		finish();
	}
}
