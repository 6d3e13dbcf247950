/*
 * Confirms a merchant action from a scanned QR code: merchant login or registration for type ml,
 * and a bind request for mbu and mbs. The intent supplies the scanned URL under "string" and the
 * QR type name under "type". init picks the prompt from the type and the stored user's usertype.
 * The OK button sends a request built from that URL, and a reply code of 0 switches the screen to
 * its success state. A right swipe also closes the activity.
 */
package com.selralix.abp.other.qr.act;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.other.qr.util.QrUtil;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantsLoginAct extends Activity {
    private final String tag="MerchantsLoginAct";
    private LinearLayout layBtn;
    private TextView title;
    private TextView text;
    private ImageView image;
    String url;
    String type;
    /**
     * Set only for type ml in init, then read in successful to choose between the login and
     * registration success texts.
     */
    boolean isLogin;
    LoadingDialog loadingDialog;// Progress

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchants_login);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // With setSlipRightFinish returning true, a SlidingLayout is bound so that a swipe closes
        // the activity.
        if( setSlipRightFinish() ){
            new SlidingLayout(this).bindActivity(this);
        }
        init();
    }

    private void initView()
    {
        title=(TextView)findViewById(R.id.tvTitle);
        image=(ImageView)findViewById(R.id.image);
        text=(TextView)findViewById(R.id.text);
        layBtn=(LinearLayout)findViewById(R.id.layBtn);

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.cancel2).setOnClickListener(v -> finish());
        // Uses url as normalised in init, including the trailing slash.
        findViewById(R.id.ok).setOnClickListener(v -> httpUrl(url));
    }

    private void init(){
        loadingDialog = new LoadingDialog(this);
        title.setText(StringUtils.getString(R.string.public_Scan_MerchantTitle));
        // The extras must be present, and "string" must be non-empty, because substring(length -
        // 1) throws on an empty string.
        Bundle bundle = getIntent().getExtras();
        url= bundle.getString("string");
        type= bundle.getString("type");
        url = url.trim();
        // A URL ending in "abc" becomes "abc/"; one that already ends in "/" is left unchanged.
        if (!url.substring(url.length() - 1).equals("/")) {
            url+="/";
        }
        // Without a stored profile, no prompt is chosen and the layout's default text stays.
        MyInformation.DataBean dataBean= MyPreferences.getMyInformationData();
        if(dataBean!=null){
            int resId=0;
            // valueOf throws IllegalArgumentException for a name that is not a qrType constant;
            // constants other than ml, mbu and mbs leave resId at 0, so the text is not changed.
            QrUtil.qrType Type = QrUtil.qrType.valueOf(type);
            switch (Type) {
                case ml:
                    // A usertype of "M" gets the login prompt; any other value gets the
                    // registration prompt.
                    if(dataBean.getUsertype().equals("M")){
                        isLogin=true;
                        resId= R.string.public_Scan_MerchantLoginConfirm;
                    }else {
                        isLogin=false;
                        resId=R.string.public_Scan_MerchantRegisterConfirm;
                    }
                    break;
                case mbu:
                    resId=R.string.public_Scan_MerchantBind;
                    break;
                case mbs:
                    resId=R.string.public_Scan_MerchantBind;
                    break;
            }
            if(resId>0){
                text.setText(StringUtils.getString(resId));
            }
        }
    }


    /**
     * Hides the buttons, shows the success image and picks the success text with the same type
     * switch as init.
     */
    private void successful(){
        layBtn.setVisibility(View.GONE);
        image.setImageResource(R.drawable.scan_merlogin_ok);
        int resId=0;
        QrUtil.qrType Type = QrUtil.qrType.valueOf(type);
        switch (Type) {
            case ml:
                if(isLogin){
                    resId= R.string.public_Scan_MerchantLoginSucc;
                }else {
                    resId=R.string.public_Scan_MerchantRegisterSucc;
                }
                break;
            case mbu:
                resId=R.string.public_Scan_MerchantApplySucc;
                break;
            case mbs:
                resId=R.string.public_Scan_MerchantApplySucc;
                break;
        }
        if(resId>0){
            text.setText(StringUtils.getString(resId));
        }
    }

    private void httpUrl(String url) {
        // The normalised scanned URL goes to HttpUtil.apiQr, and qr is called with an empty
        // string.
        Call<PublicRetCode> call = HttpUtil.getInstance().apiQr(url).qr("");
        call.enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Log.i(tag,"response.code():"+response.code());
                // A null body or a non-200 status, and likewise a nonzero reply code, show
                // ErrorUtil's message and leave the buttons in place for a retry.
                if (response.body() != null && response.code() == 200) {
                    PublicRetCode model = response.body();
                    if (model.getCode() == 0) {
                        successful();
                    } else {
                        Toast.makeText(MerchantsLoginAct.this, ErrorUtil.getErrorStr(response), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MerchantsLoginAct.this, ErrorUtil.getErrorStr(response), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                Toast.makeText(MerchantsLoginAct.this, ErrorUtil.getErrorStr(t), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Returns true here, so swipe-to-close is always bound; a subclass can override it to turn
     * this off.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
