/*
 * Shows a payment receipt built from the intent extras: the method, the amount paid and optional
 * coin and coupon deductions, each with a dollar or yuan sign chosen by the isusd flag. initView
 * binds the views and makes the success button close the screen; initData labels the rows, then
 * reads the extras and fills them in.
 */
package com.selralix.abp.my.generalize.payment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.generalize.payment.model.CouponInfo;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

public class PaymentSuccessAct extends BasicActivity {

    String tag="PaymentSuccessAct";

    private boolean isusd;
    private float amountofmoney,allAmountofmoney;
    private String paytype;
    private float gold;
    private TextView tvtype,tvmoney,tvGold,tvPayGold,tvCoupon,tvCouponTitle;
    private TextView tvpaymethod,tvpaymoney;
    private LinearLayout couponLay;
    private LinearLayout payGoldLay;
    @Override
    protected int getContentView() {
        return R.layout.act_paymentsuccess;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        Log.i(tag,"------支付成功之后的回调3--------");
        initData();
    }

    CouponInfo couponInfo;
    private void initView() {
        tvtype =  (TextView)findViewById(R.id.tvtype);
        tvmoney = (TextView)findViewById(R.id.tvmoney);

        tvpaymethod=(TextView)findViewById(R.id.tvpaymethod);
        tvpaymoney=(TextView)findViewById(R.id.tvpaymoney);
        tvGold=(TextView)findViewById(R.id.tvGold);

        tvPayGold =(TextView) findViewById(R.id.tvPayGold);
        tvCoupon=(TextView)findViewById(R.id.tvCoupon);
        tvCouponTitle=(TextView)findViewById(R.id.tvCouponTitle);
        couponLay=(LinearLayout)findViewById(R.id.couponLay);
        payGoldLay=(LinearLayout)findViewById(R.id.payGoldLay);

        findViewById(R.id.tvsuccess).setOnClickListener(v -> {
            finish();
        });


    }
    private void initData() {
        setTitle(StringUtils.getString(R.string.public_General_OrderPaySuccess));
        String s1= StringUtils.getString(R.string.Mall_Payment_Amount);
        String s2= StringUtils.getString(R.string.public_General_Payment);
        String s3= StringUtils.getString(R.string.public_General_CoinPayment);
        tvpaymethod.setText(s2+":");
        tvpaymoney.setText(s1+":");
        tvPayGold.setText(s3+":");
        tvCouponTitle.setText(StringUtils.getString(R.string.Promote_Homepage_CouponPayment)+":");



        Bundle b =this.getIntent().getExtras();
        if (b != null) {
            paytype = b.getString("paytype");
            isusd = b.getBoolean("isusd");
            amountofmoney =b.getFloat("Amountofmoney");
            // The full amount is only used to cap the coupon figure shown below.
            allAmountofmoney=b.getFloat("AllAMOUNTOFMONEY");
            gold =b.getFloat("gold_coins");

            couponInfo= (CouponInfo) b.getSerializable("object");
        }

        // Alipay and WeChat are matched as exact strings; any other value is shown as PayPal.
        if(paytype.equals("Alipay")){
            tvtype.setText(R.string.MyOrder_OrderDetails_AliPay);
        }else if(paytype.equals("WeChat")){
            tvtype.setText(R.string.public_General_WeChat);
        }else{
            tvtype.setText(R.string.MyOrder_OrderDetails_PayPalPay);
        }


        // The amount is printed as Java's default float text, so 12.5 appears as 12.5 rather than
        // 12.50.
        if(isusd){
            tvmoney.setText("$"+amountofmoney);

        }else{
            tvmoney.setText("¥"+amountofmoney);
        }

        // The coin row appears only for a positive coin amount, shown as a negative value in the
        // chosen currency.
        if(gold>0){
            if(isusd){
                payGoldLay.setVisibility(View.VISIBLE);
                tvGold.setText("- $"+gold);
            }else{
                payGoldLay.setVisibility(View.VISIBLE);
                tvGold.setText("- ¥"+gold);
            }

        }else{
            payGoldLay.setVisibility(View.GONE);
        }

        if (couponInfo != null) {
            couponLay.setVisibility(View.VISIBLE);

            // The coupon line never shows more than the full amount: a coupon worth 20 on a total
            // of 15 shows - 15.
            float couponsAllAmountofmoney = Math.min(couponInfo.getMinusAmount(), allAmountofmoney);
            if (isusd) {
                tvCoupon.setText("- $" + couponsAllAmountofmoney);
            } else {
                tvCoupon.setText("- ¥" + couponsAllAmountofmoney);
            }
        }else{
            couponLay.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i(tag,"------支付成功之后的回调3--------");
    }
}
