/*
 * Lets the user pick PayPal, Alipay or WeChat Pay, apply a coupon in the matching currency and
 * optionally offset the price with coins, then hands a ShoppingCart to PayUtil. At start it reads
 * the intent's type, registers with the flux Dispatcher and sends a getDiscount request. The reply
 * arrives in onEventMainThread, fills dataBean and drives UpdatePaymentData, which shows the
 * offered methods and picks a default. UpdatePaymentUi and upDataCoupons then recompute coupons,
 * coin allowance and totals through the shared fields selPayType, couponsSel, usdGold and
 * availableList, and paly reads that state when the pay button is pressed.
 */
package com.selralix.abp.my.generalize.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.generalize.bean.CreateGeneralizeBean;
import com.selralix.abp.my.generalize.payment.model.BudgetdiscountBean;
import com.selralix.abp.my.generalize.payment.model.CouponInfo;
import com.selralix.abp.my.generalize.payment.model.DiscountBean;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.mall.util.PayUtil;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.PayMeantMethodStore;
import com.selralix.db.imDB.model.ShoppingCart;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ClickUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.model.RePayType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class PaymentMethodAct extends BasicActivity {


    private LinearLayout layAilpay;
    private ImageView ivCheckAilpay;
    private ImageView ivCheckWechat;
    private LinearLayout laywechat;
    private TextView tvDetails;
    private CreateGeneralizeBean bean;


    private int selPayType ;//0为PayPal,1为支付宝,2为微信
    private PayMeantMethodStore store;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private TextView tvImmediatepromotion;
    private ToggleButton cbGoldexchange;
    private RelativeLayout goldeLay;
    /**
     * Budget and currency are copied from the promotion bean only when type is 0; in the activity
     * flow they stay unset, so the details line is never built.
     */
    private String mCurrentCurrency;
    private float mCurrentBudget;
    private View vAilpay,vApplepay;
    private BudgetdiscountBean dataBean;
    private TextView tvGoldexchange;
    private PayUtil buyVipUtil ;
    private LinearLayout couponsLay;
    /**
     * Coupon chosen in CouponsDialog, or null; it is attached to the cart in paly and cleared on
     * switching between the USD method and the CNY methods, because availableList only holds
     * coupons in the current currency.
     */
    CouponInfo couponsSel=null;
   private TextView couponsInfo;
   private LinearLayout layApplepay;
   /**
    * 0 means a promotion order read from the prodate extra, 1 an activity product read from proid
    * and ACTIVITY_NO; it selects both the discount request and the cart built in paly.
    */
   int type= 0;
 private String proid,activityNo;
    private ImageView ivCheckApplepay;
    @Override
    protected int getContentView() {
        return R.layout.activity_payment_method;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
    }


    private void initView() {
        tvDetails=(TextView)findViewById(R.id.tv_details);
        ivCheckApplepay=findViewById(R.id.ivCheckApplepay);
        layApplepay=findViewById(R.id.layApplepay);
        ivCheckAilpay=findViewById(R.id.ivCheckAilpay);
        layAilpay=findViewById(R.id.layAilpay);
        ivCheckWechat=findViewById(R.id.ivCheckWechat);
        laywechat=findViewById(R.id.laywechat);
        cbGoldexchange=findViewById(R.id.cb_goldexchange);
        tvGoldexchange=findViewById(R.id.tv_goldexchange);
        tvImmediatepromotion=findViewById(R.id.tv_immediatepromotion);
        vAilpay=findViewById(R.id.vAilpay);
        vApplepay=findViewById(R.id.vApplepay);
        goldeLay= findViewById(R.id.goldeLay);
        couponsLay=findViewById(R.id.couponsLay);
        couponsInfo=findViewById(R.id.couponsInfo);


        layApplepay.setOnClickListener(view -> {
            // PayPal is priced in USD, so a coupon chosen under Alipay or WeChat (CNY) no longer
            // applies.
            if(selPayType>0){
                couponsSel=null;
            }

            selPayType=0;
            UpdatePaymentUi();

        });

        layAilpay.setOnClickListener(view -> {
            // Leaving PayPal drops its USD coupon; moving between Alipay and WeChat keeps the
            // coupon since both use CNY.
            if(selPayType==0){
                couponsSel=null;
            }
            selPayType=1;
            UpdatePaymentUi();
        });
        laywechat.setOnClickListener(view -> {
            if (selPayType == 0) {
                couponsSel = null;
            }
            selPayType = 2;
            UpdatePaymentUi();
        });
        tvImmediatepromotion.setOnClickListener(view -> {
            if(ClickUtil.isFastClick(R.id.tv_immediatepromotion)){
                paly();
            }
        });
        couponsLay.setOnClickListener(view -> {
            selDialog();
        });

    }

    private void initData() {
        initDependencies();
        setTitle(StringUtils.getString(R.string.public_General_Payment));



    Intent intent= getIntent();
    // Any value other than 0 or 1 skips both branches, so no discount request is sent.
    type=    intent.getIntExtra("type",0);

    if(type==0) {
        // The bean must carry data here, since its currency and money are read at once.
        this.bean = (CreateGeneralizeBean) intent.getSerializableExtra("prodate");
        this.mCurrentCurrency = bean.getData().getCurrency();
        this.mCurrentBudget = bean.getData().getMoney();
        initOrderpreference();
    }else if(type==1){
        proid= intent.getStringExtra("proid");
        activityNo= intent.getStringExtra("ACTIVITY_NO");
        // The activity flow hides the promotion details line and labels the button as pay now; the
        // price is appended later by UpdatePaymentUi.
        activityOrderpreference();
        tvDetails.setVisibility(View.GONE);
        tvImmediatepromotion.setText(StringUtils.getString(R.string.MyOrder_Pay_PayNow));
    }


        // Toggling coin exchange reruns the full UI pass so the deduction and the total are
        // recomputed.
        cbGoldexchange.setOnClickListener(view -> {
            UpdatePaymentUi();

        });
    }
    /**
     * 选择优惠券
     */
    private void selDialog(){
        // The dialog gets the shared availableList and the current selection; picking a coupon
        // stores it and recomputes coins and total through upDataCoupons.
        CouponsDialog customListDialog=new CouponsDialog(PaymentMethodAct.this,availableList,data -> {
            couponsSel= data;
            upDataCoupons(couponsSel);

        },couponsSel);
        // Anchored to the coupon row at the bottom without dimming; it neither auto-dismisses nor
        // closes on a touch outside.
        customListDialog.anchorView(couponsLay).gravity(Gravity.BOTTOM).offset(0, 0).dimEnabled(false).autoDismiss(false).show();
        customListDialog.setCanceledOnTouchOutside(false);

    }


    private void paly() {
        // Nothing happens until the discount reply has arrived, and for a promotion also until the
        // bean is present.
        if(type==0&&(bean ==null||bean.getData()==null)){
            return;
        }
        if(dataBean ==null||dataBean.getData()==null){
            return;
        }


        ShoppingCart cart =null;
        if(type==0) {
            // Both carts carry the CNY and USD prices from the discount reply; a promotion uses
            // the bean's product id and count with its id as service id, an activity uses count 1
            // and the activity number.
            cart = new ShoppingCart(StringUtils.toLong(bean.getData().getProid()),
                    StringUtils.getString(R.string.Mine_Main_Promote),
                    bean.getData().getCounts(),
                  2,
                    "",
                    dataBean.getData().getCny(),
                    dataBean.getData().getUsd());
            cart.setServiceId(bean.getData().getId());
        }else {
            cart = new ShoppingCart(StringUtils.toLong(proid),
                    StringUtils.getString(R.string.MyOrder_All_BenefitListJoinActivity),
                    1,
                    2,
                    "",
                    dataBean.getData().getCny(),
                    dataBean.getData().getUsd());
            cart.setServiceId(activityNo);
        }

        if(couponsSel!=null){
            cart.setCouponInfo(couponsSel);
        }

        // usdGold holds the value left by the last UI pass, which upDataCoupons may have capped to
        // the coins needed to cover the rest of the price.
        long punStn=0;
        if(usdGold>0&&cbGoldexchange.isChecked()){
            punStn=usdGold;
        }
        // selPayType 1 pays through Alipay and 2 through WeChat; the PayUtil is kept in buyVipUtil
        // because the PAY_KEY event and onActivityResult call back into it.
        if (selPayType == 1) {
            buyVipUtil = new PayUtil(PaymentMethodAct.this, cart ,punStn, RePayType.Alipay);
        } else if(selPayType == 2){
           // WeChat needs the com.tencent.mm package; when SystemTool reports it unavailable the
           // user gets a toast and no PayUtil is created.
           if( !SystemTool.isAvailable(PaymentMethodAct.this,"com.tencent.mm")){
                ToastHelper.getInstance().showToast(R.string.public_General_InstallWechat);
               return;
            }
            buyVipUtil = new PayUtil(PaymentMethodAct.this, cart ,punStn, RePayType.WeChat);
        }



    }



    /**
     * Receives both flux store events and plain strings posted on the bus.
     */
    @Subscribe
    public void onEventMainThread(Object eventbus) {
        if (eventbus instanceof PayMeantMethodStore.MainStoreEvent) {
            PayMeantMethodStore.MainStoreEvent event = (PayMeantMethodStore.MainStoreEvent) eventbus;
            String eventKey = event.getOperationType();
            // Enum.valueOf throws IllegalArgumentException when the operation type names no Event
            // constant.
            switch (PayMeantMethodStore.Event.valueOf(eventKey)){
                case getDiscount:
                    // The discount reply is the source of the prices, payment methods, coupons and
                    // coin rates used by every later UI pass.
                    dataBean= (BudgetdiscountBean) event.getObject();
                    UpdatePaymentData();
                    break;
                case getDiscountFail:
                    String erromail= event.getObject().toString();
                    ToastHelper.getInstance().showToast(erromail);

                    break;
                default:
                    break;

            }

        }else if(eventbus instanceof String) {
            String action = (String) eventbus;
            // The PAY_KEY string marks a finished WeChat payment; the order is confirmed only when
            // PayUtil already holds order details.
            if (action.equals("PAY_KEY")) {
                if ( buyVipUtil.getOrderDetails()!= null) {
                    buyVipUtil.successful(buyVipUtil.getOrderDetails(), RePayType.WeChat);
                }
            }
        }
    }





    private void UpdatePaymentData() {


        // Methods offered for CNY and USD are merged into one set, so a method listed in either
        // currency shows its row.
        Set<String> paltS=new HashSet<>();
        if(dataBean.getData().getNetpayMethodInfo()!=null) {
            List<String> cnyS = dataBean.getData().getNetpayMethodInfo().getCny();
            if (cnyS != null && !cnyS.isEmpty()) {
                paltS.addAll(cnyS);
            }
            List<String> usdS = dataBean.getData().getNetpayMethodInfo().getUsd();
            if (usdS != null && !usdS.isEmpty()) {
                paltS.addAll(usdS);
            }

            // Divider views appear along with the row they belong to: vApplepay with Alipay,
            // vAilpay with WeChat.
            if (paltS.contains("paypal")) {
                layApplepay.setVisibility(View.VISIBLE);
            }
            if (paltS.contains("alipay")) {
                layAilpay.setVisibility(View.VISIBLE);
                vApplepay.setVisibility(View.VISIBLE);
            }
            if (paltS.contains("wepay")) {
                laywechat.setVisibility(View.VISIBLE);
                vAilpay.setVisibility(View.VISIBLE);
            }

            // The default prefers Alipay, then WeChat, then PayPal; with none of them listed, or
            // no method info at all, selPayType keeps its current value, 0 at first.
            if (paltS.contains("alipay")) {
                selPayType = 1;
            } else if (paltS.contains("wepay")) {
                selPayType = 2;
            } else if (paltS.contains("paypal")) {
                selPayType = 0;
            }
        }
        UpdatePaymentUi();
    }
    /**
     * 优惠券刷新
     */

    public void upDataCoupons(CouponInfo data){
        this.couponsSel=data;
        float allAmountofmoney=0;
        if(selPayType==0){
            allAmountofmoney=dataBean.getData().getUsd();
        }else{
            allAmountofmoney=dataBean.getData().getCny();
        }

        if(couponsSel!=null){
            couponsInfo.setText(couponsSel.getName());
            // Example: a CNY price of 30 with a coupon worth 10 leaves 20; a coupon of 30 or more
            // leaves nothing for coins, so the coin row is hidden.
            allAmountofmoney=allAmountofmoney-couponsSel.getMinusAmount();
            if(allAmountofmoney<=0){
                usdGold=0;
                goldeLay.setVisibility(View.INVISIBLE);
            }else {
                if(selPayType>0){
                    usdGold=dataBean.getData().getStnInfo().getCnyAllowStn();
                }else{
                    usdGold=dataBean.getData().getStnInfo().getUsdAllowStn();
                }

                if(usdGold>0){
                    goldeLay.setVisibility(View.VISIBLE);
                    boolean isDolr=selPayType==0;

                    // Coins needed for the remainder are the amount times the coins-per-unit rate,
                    // passed through MallUtil.formatFloat with 0 places and cast to long; 20 at a
                    // rate of 100 needs 2000 coins.
                    long money=(long)MallUtil.formatFloat(allAmountofmoney*(isDolr?  dataBean.getData().getStnInfo().getUsdStnRate(): dataBean.getData().getStnInfo().getCnyStnRate()),0);
                    // When the allowance covers the remainder only the needed coins are used and,
                    // with exchange on, the total drops to 0; an allowance of 3000 against 2000
                    // needed is cut to 2000.
                    if(usdGold>=money){
                        usdGold=money;
                        String strgold=String.format(selPayType>0?StringUtils.getString(R.string.public_General_CoinExchangeRMB):StringUtils.getString(R.string.public_General_CoinExchangeDollar),usdGold, ""+ MallUtil.formatFloat(allAmountofmoney,2));
                        tvGoldexchange.setText(strgold);
                        if(cbGoldexchange.isChecked()) {
                            allAmountofmoney=0;
                        }

                    }else{
                        float chushu=(isDolr?  dataBean.getData().getStnInfo().getUsdStnRate(): dataBean.getData().getStnInfo().getCnyStnRate());

                        // Otherwise every allowed coin is used and converted back to money,
                        // truncated to two places: 250 coins at rate 100 give 2.50, so 20 becomes
                        // 17.50 when exchange is on.
                        float tem = (float) (Math.floor((double) usdGold / chushu * 100.0) / 100.0);
                        if(cbGoldexchange.isChecked()){
                            allAmountofmoney=allAmountofmoney-tem;
                        }
                        String strgold=String.format(selPayType>0?StringUtils.getString(R.string.public_General_CoinExchangeRMB):StringUtils.getString(R.string.public_General_CoinExchangeDollar),usdGold, ""+tem);
                        tvGoldexchange.setText(strgold);

                    }
                }else{
                    goldeLay.setVisibility(View.INVISIBLE);
                }

            }
        }else {
            couponsInfo.setText("");
            if(selPayType>0){
                usdGold=dataBean.getData().getStnInfo().getCnyAllowStn();
            }else{
                usdGold=dataBean.getData().getStnInfo().getUsdAllowStn();
            }

            if(usdGold>0){
                goldeLay.setVisibility(View.VISIBLE);
                // Without a coupon the deduction is the stnToCny or stnToUsd value from the reply,
                // not a figure computed from the rate.
                float tem = selPayType>0? dataBean.getData().getStnInfo().getStnToCny(): dataBean.getData().getStnInfo().getStnToUsd();

                String strgold=String.format(selPayType>0?StringUtils.getString(R.string.public_General_CoinExchangeRMB):StringUtils.getString(R.string.public_General_CoinExchangeDollar),usdGold, ""+tem);
                tvGoldexchange.setText(strgold);
                if(cbGoldexchange.isChecked()){
                    allAmountofmoney=allAmountofmoney-tem;
                }

            }else {
                goldeLay.setVisibility(View.INVISIBLE);
            }
        }

        // Only the activity flow shows the price on the pay button, as label, currency code and
        // the amount passed through formatFloat with two places.
        if (type == 1) {
            allAmountofmoney = MallUtil.formatFloat(allAmountofmoney, 2);
            String goodCurrency = selPayType == 0 ? MallUtil.USD : MallUtil.CNY;
            tvImmediatepromotion.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_ACTIVITYI) + goodCurrency + allAmountofmoney);
        }

    }
    /**
     * Full refresh after a method change, a coin toggle or a new discount reply: refilters coupons
     * for the method's currency, fills the promotion details, moves the check mark, shows the coin
     * row and, for activities, the price less the coin deduction. When coupons exist it ends by
     * calling upDataCoupons, whose coin count and button text then replace the ones set here.
     */
    private void UpdatePaymentUi() {
        float goldDeduction=0;






        // Has to run before the coupon row is decided below, since availableList is rebuilt for
        // the new currency.
        getUpdataCouponInfo();

        if(!StringUtils.isStringNull(mCurrentCurrency)){
            if(type==0) {
                tvDetails.setText(String.format(StringUtils.getString(R.string.Promote_Homepage_CostCoverCount), setBudgetText(), bean.getData().getPeopleRange().getMin() + "-" + bean.getData().getPeopleRange().getMax()));
            }
        }
        // All three marks are hidden first so only the selected method's mark stays visible.
        ivCheckApplepay.setVisibility(View.INVISIBLE);
        ivCheckAilpay.setVisibility(View.INVISIBLE);
        ivCheckWechat.setVisibility(View.INVISIBLE);


        switch (selPayType) {
            case 0:
                ivCheckApplepay.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivCheckAilpay.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivCheckWechat.setVisibility(View.VISIBLE);
                break;
        }

        // Alipay and WeChat use the CNY coin allowance, PayPal the USD one.
        if(selPayType>0){
            usdGold=dataBean.getData().getStnInfo().getCnyAllowStn();
        }else{
            usdGold=dataBean.getData().getStnInfo().getUsdAllowStn();
        }

        if(usdGold>0){
            goldeLay.setVisibility(View.VISIBLE);
            float tem = selPayType>0? dataBean.getData().getStnInfo().getStnToCny(): dataBean.getData().getStnInfo().getStnToUsd();

            String strgold=String.format(selPayType>0?StringUtils.getString(R.string.public_General_CoinExchangeRMB):StringUtils.getString(R.string.public_General_CoinExchangeDollar),usdGold, ""+tem);
            tvGoldexchange.setText(strgold);
            if(cbGoldexchange.isChecked()){
                goldDeduction=tem;
            }

        }else {
            goldeLay.setVisibility(View.INVISIBLE);
        }

        if (type == 1) {
            float allAmountofmoney=selPayType ==0? dataBean.getData().getUsd():dataBean.getData().getCny();
            allAmountofmoney=allAmountofmoney-goldDeduction;
            allAmountofmoney = MallUtil.formatFloat(allAmountofmoney, 2);
            String goodCurrency = selPayType == 0 ? MallUtil.USD : MallUtil.CNY;
            tvImmediatepromotion.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_ACTIVITYI) + goodCurrency + allAmountofmoney);
        }


        // With no coupon for this currency the row is hidden and upDataCoupons is skipped, so the
        // values computed above stay in effect.
        if (availableList != null && !availableList.isEmpty()) {
            couponsLay.setVisibility(View.VISIBLE);
            upDataCoupons(couponsSel);
        } else {
            couponsLay.setVisibility(View.GONE);
        }

    }



    /**
     * Coins offered for the current currency; set by each UI pass, possibly capped in
     * upDataCoupons, and passed to PayUtil as the coin amount when the exchange toggle is on.
     */
    long usdGold;

    /**
     * Rebuilds availableList in place from the reply's coupons, keeping those whose currency is
     * exactly CNY for Alipay or WeChat, or USD for PayPal; coupons without a currency are skipped,
     * and the match is case-sensitive.
     */
    private void getUpdataCouponInfo() {
        availableList.clear();
        String moneType="";
        moneType=selPayType>0?"CNY":"USD";
        List<CouponInfo> listCoupons= dataBean.getData().getCouponInfo();
        for(int i=0;i<listCoupons.size();i++){
            CouponInfo couponsInfo= listCoupons.get(i);
            if(StringUtils.isStringNull(couponsInfo.getCurrency())){
                continue;
            }
            if(couponsInfo.getCurrency().equals(moneType)){
                availableList.add(couponsInfo);
            }
        }
    }



    //优惠券,只保留moneType货币的
    private final List<CouponInfo> availableList =new ArrayList<>();


    private String setBudgetText(){
        // The lowercase currency cny picks the RMB format; any other value uses the dollar format.
        return String.format(mCurrentCurrency.equals("cny")?StringUtils.getString(R.string.Promote_Homepage_RMB):StringUtils.getString(R.string.Promote_Homepage_Dollar),mCurrentBudget);
    }

    /**
     * Asks the store for discounts on the promotion: one entry with the bean's count and product
     * id, sent as a JSON array under proarray with the getDiscount message; the reply returns
     * through onEventMainThread.
     */
    private void initOrderpreference() {
        DiscountBean discountBean=new DiscountBean();
        discountBean.setCounts(this.bean.getData().getCounts());
        discountBean.setProid(this.bean.getData().getProid());
        List<DiscountBean> discountBeanList =new ArrayList<>();
        discountBeanList.add(discountBean);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("proarray",new Gson().toJson(discountBeanList));
        String msg = PayMeantMethodStore.Event.getDiscount.name();
        actionsCreator.sendMessageObjMap(msg, parameters, "");
    }

    /**
     * Same request for an activity product, always with a count of 1.
     */
    private void activityOrderpreference() {
        DiscountBean discountBean=new DiscountBean();
        discountBean.setCounts(1);
        discountBean.setProid(this.proid);
        List<DiscountBean> discountBeanList =new ArrayList<>();
        discountBeanList.add(discountBean);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("proarray",new Gson().toJson(discountBeanList));
        String msg = PayMeantMethodStore.Event.getDiscount.name();
        actionsCreator.sendMessageObjMap(msg, parameters, "");
    }

    /**
     * Runs first in initData because both discount requests go through actionsCreator; the store
     * registered here is removed again in onDestroy.
     */
    private void initDependencies(){
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new PayMeantMethodStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards PayPal results to the PayUtil created by paly.
        buyVipUtil.paypalConfirmResult(requestCode,resultCode);

    }
}
