/*
 * Receives WeChat payment results through the WeChat SDK and turns them into EventBus string
 * events. onCreate creates and registers an API handle. Both the launch intent and any later
 * intent go to handleIntent, which calls back onReq or onResp. onReq and the three handled result
 * codes each finish the activity.
 */
package com.selralix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selralix.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	private String appID= "YOUR_WX_APP_ID";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
    	api = WXAPIFactory.createWXAPI(this, appID);

        api.registerApp(appID);
        
        api.handleIntent(getIntent(), this);
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent when the existing activity is
		// reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Toast.makeText(this, "openid = " + req.openId, Toast.LENGTH_SHORT).show();
		WXPayEntryActivity.this.finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 0 posts PAY_KEY, -1 posts PAY_FAILURE and -2 posts WX_PAY_CANCEL. Subscribers must match
		// these exact strings. Any other code matches no case, so nothing is posted and finish is
		// not called.
		switch (resp.errCode){
			case 0:
				EventBus.getDefault().post("PAY_KEY");
				WXPayEntryActivity.this.finish();
				break;
			case -1:
				Toast.makeText(this, getString(R.string.public_General_PayFail), Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post("PAY_FAILURE");
				WXPayEntryActivity.this.finish();
				break;
			case -2:

				Toast.makeText(this, getString(R.string.public_General_PaymentCanceled), Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post("WX_PAY_CANCEL");
				WXPayEntryActivity.this.finish();
				break;
		}
	}
}
