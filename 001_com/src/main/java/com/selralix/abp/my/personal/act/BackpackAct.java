/*
 * Wallet screen: it shows counts and opens related screens from each row. Counts come from three
 * sources: the local collection table, cached profile data in preferences, and a network request
 * whose result is kept in mBackpackInfo. The activation row opens a dialog built through
 * ActiveDialogHolder. Its QR button starts a scanner for a result, and onActivityResult writes the
 * scanned number back into the dialog. Confirming parses the typed number and sends it to
 * MyModule.activeRule. The dialog's remaining-count text reads mBackpackInfo, so it only shows a
 * value if the request has already returned.
 */
package com.selralix.abp.my.personal.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.MyLotteryInfo;
import com.selralix.abp.my.collection.act.MyCollectionAct;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.model.BackpackBean;
import com.selralix.abp.my.personal.utils.BackpackHttputil;
import com.selralix.abp.other.qr.act.SimpleScannerActivity;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.act.DBHomeActivity;
import com.fenvirio.act.VipRechargeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackpackAct extends BasicActivity {

    private TextView tvGoodsNum;
    private TextView tvFlightNum;
    private TextView tvStoreNum;
    private TextView tvCollectionNum;

    private String mUserno;
    /**
     * Request code shared by the holder's startActivityForResult call and the check in
     * onActivityResult.
     */
    private static final int GET_USER_OR_SHOP_ID = 101;
    /**
     * Stays null until requestData succeeds; setRemainNumber skips its text while it is null.
     */
    private BackpackBean.DataBean mBackpackInfo;
    private AlertDialog mActiveDialog;
    private ActiveDialogHolder mActiveDialogHolder;
    private TextView textNum;

    @Override
    protected int getContentView() {
        return R.layout.act_backpack;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run first, because the lines below write into the TextViews it looks up.
        initView();
        initIntent();
        requestData();
        setTitle(StringUtils.getString(R.string.Mine_Main_MYWALLET));
        setLeft(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null or empty result from the stories collection table shows 0.
        List inSaveLoad = DBCollectionHelper.getInstance().loadAll(DBCollectionHelper.CollectionType.stories);
        if (inSaveLoad != null && !inSaveLoad.isEmpty()){
            tvCollectionNum.setText("" + inSaveLoad.size());
        }else{
            tvCollectionNum.setText("0");
        }
        
        // Goods and flight counts are always set to 0 here; nothing in this class updates them
        // later.
        tvGoodsNum.setText("0");
        tvFlightNum.setText("0");
        MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
        if(dataBean != null){
            MyLotteryInfo myLotteryInfo = dataBean.getLotteryInfo();
            // When there is no lottery info, textNum keeps whatever visibility the layout gives
            // it.
            if(myLotteryInfo!=null){
                int notBettingCounts = myLotteryInfo.getNotBettingCounts();
                if(notBettingCounts>0){
                    textNum.setVisibility(View.VISIBLE);
                    textNum.setText(notBettingCounts+"");
                }else{
                    textNum.setVisibility(View.GONE);
                }
            }
            
            
        }
    }

    private void initView() {
        tvGoodsNum = (TextView) findViewById(R.id.tvGoodsNum);
        tvFlightNum = (TextView) findViewById(R.id.tvFlightNum);
        tvStoreNum = (TextView) findViewById(R.id.tvStoreNum);
        tvCollectionNum = (TextView) findViewById(R.id.tvCollectionNum);
        textNum = findViewById(R.id.textNum);

        findViewById(R.id.GoodsNum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row only shows a toast; it opens no screen.
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_ChatPage_ComingTip));
            }
        });
        //我的店铺
        findViewById(R.id.llStoreNum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mUserno comes from the "id" extra and is null if the activity was started
                // without extras.
                Bundle bundle = new Bundle();
                bundle.putString("id", mUserno);
                Intent intent = new Intent(BackpackAct.this, FocusBusinessAct.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //我的收藏
        findViewById(R.id.llCollectionNum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BackpackAct.this, MyCollectionAct.class));

            }
        });

        //我的金贝
        findViewById(R.id.llGold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BackpackAct.this, MyGoldAct.class));
            }
        });

        //价格监控
        findViewById(R.id.llPrice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBHomeActivity.start(BackpackAct.this);
            }
        });

        // Each tap builds a new activation dialog through showActiveDialog.
        findViewById(R.id.llAmount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActiveDialog();
            }
        });

        findViewById(R.id.llCoupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BackpackAct.this, MyCouponAct.class));
            }
        });

        findViewById(R.id.llMember).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToVipAct();
            }
        });
    }

    private void requestData() {
        // The request is sent with an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();
        BackpackHttputil.getInstance().BackpackData(params, new BackpackHttputil.BackpackCallback() {
            @Override
            public void onSuccess(BackpackBean.DataBean dataBean) {
                if (dataBean != null) {
                    mBackpackInfo = dataBean;
                    tvStoreNum.setText(mBackpackInfo.getSubscribeShopCount()+"");
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void initIntent() {
        if (getIntent().getExtras() != null) {
            mUserno = getIntent().getExtras().getString("id");

        }
    }

    private void goToVipAct() {
        VipRechargeActivity.start(this);
    }

    /**
     * Each call inflates a fresh view and replaces mActiveDialogHolder and mActiveDialog. A
     * previously shown dialog is not dismissed here.
     */
    private void showActiveDialog() {
        View view = View.inflate(this, R.layout.dialog_active, null);
        mActiveDialogHolder = new ActiveDialogHolder();
        mActiveDialogHolder.etUserno = view.findViewById(R.id.etUserno);
        mActiveDialogHolder.rlQrCode = view.findViewById(R.id.rlQrCode);
        mActiveDialogHolder.tvCancel = view.findViewById(R.id.tvCancel);
        mActiveDialogHolder.tvConfirm = view.findViewById(R.id.tvConfirm);
        mActiveDialogHolder.tvRemainNumber = view.findViewById(R.id.tvRemainNumber);
        mActiveDialogHolder.init();
        // show() returns the dialog, which is kept so the holder's cancel and confirm buttons can
        // dismiss it.
        mActiveDialog = new AlertDialog.Builder(this).setView(view).show();
    }

    /**
     * The target number is sent as a long under "targetUserno". The outcome is only shown as a
     * toast, and no counts on this screen are refreshed.
     */
    private void activeRule(long userNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetUserno", userNo);
        MyModule.getInstance().activeRule(params, new MyModule.ActiveRuleCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Pocket_BoatTicketDetails_ActiveSucc));
            }

            @Override
            public void onFail(String errorMsg) {
                ToastHelper.getInstance().showToast(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent returns before the request code is checked, so a scan with no data
        // leaves the dialog unchanged.
        if (data == null) return;
        if (requestCode == GET_USER_OR_SHOP_ID && resultCode == RESULT_OK) {
            String userno = data.getStringExtra("USER_OR_SHOP_NO");
            if (!TextUtils.isEmpty(userno)) {
                // The scanner is only started from a holder's QR button, but the holder is gone if
                // the activity was recreated while the scanner was open, so the dialog is shown
                // again first.
                if (mActiveDialogHolder == null) {
                    showActiveDialog();
                }
                mActiveDialogHolder.setUserno(userno);
            }
        }
    }

    /**
     * An inner (non-static) class, so it can reach the activity's mActiveDialog, mBackpackInfo and
     * startActivityForResult. init must be called after all five view fields are assigned.
     */
    public class ActiveDialogHolder {
        EditText etUserno;
        RelativeLayout rlQrCode;
        TextView tvCancel, tvConfirm, tvRemainNumber;

        public void init() {
            // The remaining count is filled once, when the dialog is built, and is not updated
            // afterwards.
            setRemainNumber();
            rlQrCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BackpackAct.this, SimpleScannerActivity.class);
                    // This flag is passed to the scanner; its reply is read in onActivityResult
                    // under "USER_OR_SHOP_NO".
                    intent.putExtra("IS_FOR_USER_OR_SHOP_ID", true);
                    startActivityForResult(intent, GET_USER_OR_SHOP_ID);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActiveDialog.dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty input and input that does not parse as a long both show the same
                    // prompt toast and leave the dialog open. For example, "12a" or a number too
                    // large for a long hits the catch, while "123" closes the dialog and sends
                    // 123.
                    if (!StringUtils.isStringNull(getUserno())) {
                        long targetUserno;
                        try {
                            targetUserno = Long.parseLong(getUserno());
                        } catch (NumberFormatException e) {
                            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_EnterUserID));
                            return;
                        }
                        mActiveDialog.dismiss();
                        activeRule(targetUserno);
                    } else
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_EnterUserID));
                }
            });
        }

        private void setRemainNumber() {
            if (mBackpackInfo != null) {
                // The remaining activation-code count is inserted into the resource format string
                // with String.format.
                String remainNumber = String.format(StringUtils.getString(R.string.Pocket_Prop_ConchRemaining), mBackpackInfo.getRuleActiveCodeCount());
                tvRemainNumber.setText(remainNumber);
            }
        }

        private void setUserno(String userno) {
            etUserno.setText(userno);
        }

        /**
         * The text is trimmed, so " 42 " is checked and parsed as "42".
         */
        public String getUserno() {
            return etUserno.getText().toString().trim();
        }
    }
}
