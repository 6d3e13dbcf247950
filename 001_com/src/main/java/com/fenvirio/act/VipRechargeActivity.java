/*
 * Runs the VIP purchase screen, which shows the signed-in user's VIP state, the 1-, 3- and
 * 12-month plans, a starfish balance with ad rewards and product exchanges, and a payment
 * agreement. On create it builds views, listeners and adapters, then starts three independent
 * requests (user info, VIP commodity, starfish home) whose callbacks fill the adapters and views.
 * Buying runs in a chain: agreement and minor checks, pay-way dialog, /bill/create, /bill/pay,
 * then the WeChat or Alipay SDK. The price from /bill/create is kept in mCnyPrice and reused by
 * /bill/pay, the Alipay order and the payment success screen, so those steps depend on bill
 * creation having run first.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.ScreenUtils;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.generalize.payment.PaymentSuccessAct;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.abp.other.mall.model.BillnoModel;
import com.selralix.abp.other.mall.model.OrderDetails;
import com.selralix.abp.other.mall.model.OrderInfoModel;
import com.selralix.db.imDB.model.ShoppingCart;
import com.selralix.library.payModule.pay.OrderInfo;
import com.selralix.library.payModule.pay.ReAliPay;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.DateUtils;
import com.selralix.util.ErrorUtil;
import com.selralix.util.LanguageUtil;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.ad.AdRewardHelper;
import com.fenvirio.adapter.ReVipAdapter;
import com.fenvirio.adapter.VipRechargeExchangeAdapter;
import com.fenvirio.adapter.VipRechargeRewardAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.ReVipDialog;
import com.fenvirio.dialog.RechargeVipAgreeDialog;
import com.fenvirio.dialog.VipExchangeTipDialog;
import com.fenvirio.dialog.VipRewardTipDialog;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.event.PaySuccessEvent;
import com.fenvirio.impl.act.UnderageCloseImplActivity;
import com.fenvirio.model.EncryptDataResponse;
import com.fenvirio.model.ReBillnoInfo;
import com.fenvirio.model.RePayType;
import com.fenvirio.model.ReProArrayReq;
import com.fenvirio.model.ReProIdReq;
import com.fenvirio.model.ReProductVipData;
import com.fenvirio.model.ReProductVipRes;
import com.fenvirio.model.ReProductsModel;
import com.fenvirio.model.RewardsClaimData;
import com.fenvirio.model.RewardsClaimResponse;
import com.fenvirio.model.StarfishHomeDataModel;
import com.fenvirio.model.StarfishHomeProductModel;
import com.fenvirio.model.StarfishHomeResponse;
import com.fenvirio.model.StarfishHomeRewardsModel;
import com.fenvirio.pay.ReWxPay;
import com.fenvirio.utils.NumberUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipRechargeActivity extends BaseActivity {

    /**
     * Log tag used for the request and response JSON written by the network callbacks below.
     */
    private final static String TAG = VipRechargeActivity.class.getSimpleName();

    private View flBack;

    //user info
    private ShapeableImageView ivAvatar;
    /**
     * Shown only for a VIP whose expiry time is still in the future; hidden at start and on every
     * bind of user info.
     */
    private GifImageView ivUserVip;
    /**
     * Shown only for a VIP whose expiry time has passed; never visible together with ivUserVip,
     * because each bind hides both before choosing one.
     */
    private ImageView ivUserExpiredVip;
    private TextView tvName;
    private TextView tvUserID;
    private TextView tvValidTime;
    /**
     * Opens the ad reward record screen, passing the starfish count as currently displayed in
     * tvUserStarfish.
     */
    private View llAdRecord;

    //vip rewards
    private TextView tvUserStarfish;
    /**
     * Lists the ad rewards from starfish home; a click on any item starts a rewarded ad.
     */
    private RecyclerView recyclerReward;
    /**
     * Lists the starfish exchange products from starfish home; a click asks for confirmation and
     * then exchanges by product id.
     */
    private RecyclerView recyclerExchange;
    private VipRechargeRewardAdapter mVipRewardAdapter;
    private VipRechargeExchangeAdapter mVipRechargeExchangeAdapter;

    //recyclerview
    private TextView tvSpecialTitle;
    private TextView tvTabLeft;
    private TextView tvTabRight;
    /**
     * Container of the plan list and promotion text; it holds recyclerview and tvSpecialContent,
     * which are found inside it, not in the activity root.
     */
    private View viewPriceList;
    private View viewPrivileges;
    private TextView tvSubmit;
    /**
     * Its selected state is the agreement flag checked before paying; the icon is switched in step
     * with it wherever the state changes.
     */
    private ImageView ivAgree;
    private TextView tvAgree;

    //priceList
    private RecyclerView recyclerview;
    private TextView tvSpecialContent;

    /**
     * Holds the plan items; starts with three placeholders and is replaced by the filtered
     * commodity list once it arrives. The selected item decides what is bought.
     */
    private ReVipAdapter mAdapter;
    /**
     * Amount to charge, written from the /bill/create response and read later by /bill/pay, the
     * Alipay order and the payment success screen; it is 0 until the first bill is created.
     */
    private float mCnyPrice;

    /**
     * Opens this screen from any Context with a plain explicit Intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, VipRechargeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vip_recharge);

        // The order matters: views must be found before listeners and adapters use them, and
        // initAdapter must run before the requests, because the commodity and starfish callbacks
        // write into mAdapter and the reward and exchange adapters.
        initView();
        initListener();
        initAdapter();
        initAgreement();
        // The three requests are started at once and are not chained; each callback updates only
        // its own part of the screen, so they may complete in any order.
        requestUserInfo();
        requestGetVipCommodity();
        requestStarfishHome();
    }

    private void initView() {
        flBack = findViewById(R.id.flBack);

        //user info
        ivAvatar = findViewById(R.id.ivAvatar);
        ivUserVip = findViewById(R.id.ivUserVip);
        ivUserExpiredVip = findViewById(R.id.ivUserExpiredVip);
        tvName = findViewById(R.id.tvName);
        tvUserID = findViewById(R.id.tvUserID);
        tvValidTime = findViewById(R.id.tvValidTime);
        llAdRecord = findViewById(R.id.llAdRecord);

        //vip rewards
        tvUserStarfish = findViewById(R.id.tvUserStarfish);
        recyclerReward = findViewById(R.id.recyclerReward);
        recyclerExchange = findViewById(R.id.recyclerExchange);

        //recyclerview
        tvSpecialTitle = findViewById(R.id.tvSpecialTitle);
        tvTabLeft = findViewById(R.id.tvTabLeft);
        tvTabRight = findViewById(R.id.tvTabRight);
        viewPriceList = findViewById(R.id.viewPriceList);
        viewPrivileges = findViewById(R.id.viewPrivileges);
        tvSubmit = findViewById(R.id.tvSubmit);
        ivAgree = findViewById(R.id.ivAgree);
        tvAgree = findViewById(R.id.tvAgree);

        //priceList
        recyclerview = viewPriceList.findViewById(R.id.recyclerview);
        tvSpecialContent = viewPriceList.findViewById(R.id.tvSpecialContent);


        // Both VIP badges and the promotion title stay hidden until the user info and commodity
        // responses decide whether to show them; the price list tab is shown first.
        ivUserExpiredVip.setVisibility(View.GONE);
        ivUserVip.setVisibility(View.GONE);
        tvSpecialTitle.setVisibility(View.GONE);
        viewPriceList.setVisibility(View.VISIBLE);
        viewPrivileges.setVisibility(View.GONE);
    }

    private void initListener() {

        flBack.setOnClickListener(view -> finish());

        // Reads the balance from the view rather than a field, so before starfish home has loaded
        // it passes whatever text the layout holds.
        llAdRecord.setOnClickListener(v->{
            String userStarfish = tvUserStarfish.getText().toString();
            VipRewardAdRecordActivity.start(v.getContext(),userStarfish);
        });

        // The two tabs are exclusive: each shows its own panel, hides the other and swaps the
        // selected and normal styles between the two tab views.
        tvTabLeft.setOnClickListener(v -> {
            viewPriceList.setVisibility(View.VISIBLE);
            viewPrivileges.setVisibility(View.GONE);
            setTabSelected(tvTabLeft);
            setTabNormal(tvTabRight);
        });

        tvTabRight.setOnClickListener(v -> {
            viewPrivileges.setVisibility(View.VISIBLE);
            viewPriceList.setVisibility(View.GONE);
            setTabSelected(tvTabRight);
            setTabNormal(tvTabLeft);
        });

        // Purchase gate. A non-zero minor status sends the user to the underage screen and stops;
        // otherwise payment needs the agreement to be selected.
        tvSubmit.setOnClickListener(v->{
            if (MyPreferences.getMinorStatStatus() != 0) {
                UnderageCloseImplActivity.start(v.getContext());
                return;
            }

            if (ivAgree.isSelected()){
                showPayWayDialog();
            }else {
                // When the agreement is not yet selected, the dialog's callback selects it,
                // updates the icon and continues to the pay-way dialog, so agreeing in the dialog
                // both records consent and proceeds.
                RechargeVipAgreeDialog rechargeVipAgreeDialog = new RechargeVipAgreeDialog(this);
                rechargeVipAgreeDialog.setCallBack(()->{
                    ivAgree.setSelected(true);
                    ivAgree.setImageResource(R.drawable.ic_recharge_agree_selected);
                    showPayWayDialog();
                });
                rechargeVipAgreeDialog.show();
            }
        });

        // Toggles the agreement flag; the drawable is set together with the selected state so the
        // two stay in step.
        ivAgree.setOnClickListener(v->{
            if (ivAgree.isSelected()){
                ivAgree.setImageResource(R.drawable.ic_recharge_agree_normal);
                ivAgree.setSelected(false);
            }else {
                ivAgree.setImageResource(R.drawable.ic_recharge_agree_selected);
                ivAgree.setSelected(true);
            }
        });
    }

    /**
     * Selected tab style: rounded white background, blue bold text at 16sp. setTabNormal reverses
     * each of these four properties.
     */
    private void setTabSelected(TextView textView) {
        textView.setBackgroundResource(R.drawable.shape_white_r999);
        textView.setTextColor(getColor(R.color.color_3AA0FF));
        textView.setTextSize(16);
        textView.setTypeface(null, Typeface.BOLD);
    }

    /**
     * Resource 0 removes the background set by setTabSelected; size drops back to 14sp with a
     * normal typeface.
     */
    private void setTabNormal(TextView textView) {
        textView.setBackgroundResource(0);
        textView.setTextColor(getColor(R.color.color_9EA9B9));
        textView.setTextSize(14);
        textView.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Prepares all three adapters before any request is sent, so a response arriving early always
     * has an adapter to fill.
     */
    private void initAdapter() {

        //priceList
        List<ReProductsModel> newpriceModels = new ArrayList<>();
        // Three placeholder plans with the first selected keep the grid laid out before the
        // commodity response; they have no month, so showPayWayDialog refuses to buy them.
        ReProductsModel model1 = new ReProductsModel();
        model1.setSelected(true);
        ReProductsModel model2 = new ReProductsModel();
        model2.setSelected(false);
        ReProductsModel model3 = new ReProductsModel();
        model3.setSelected(false);
        newpriceModels.add(model1);
        newpriceModels.add(model2);
        newpriceModels.add(model3);

        // Each cell gets a third of the screen width after 16dp and 2dp are taken off. For
        // example, if the screen is 1080px and dip2px returns 48 and 6, each item is (1080 - 48 -
        // 6) / 3 = 342px, with integer division dropping any remainder.
        int itemWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 16) - ScreenUtils.dip2px(this, 2)) / 3;
        mAdapter = new ReVipAdapter(itemWidth);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setNewData(newpriceModels);

        //vipRewardsAdapter
        mVipRewardAdapter = new VipRechargeRewardAdapter();
        // The clicked reward item is ignored; every reward row starts the same rewarded ad flow.
        mVipRewardAdapter.setCallBack(item -> {
            goToWatchRewardAd();
        });
        recyclerReward.setAdapter(mVipRewardAdapter);

        mVipRechargeExchangeAdapter = new VipRechargeExchangeAdapter();
        // Exchange flow: a confirmation dialog is shown with the product title, and only its
        // callback sends the exchange request for that item's id.
        mVipRechargeExchangeAdapter.setCallBack(item->{
            VipExchangeTipDialog exchangeTipDialog = new VipExchangeTipDialog(this);
            exchangeTipDialog.show();
            exchangeTipDialog.setCallBack(()->{
                productExchange(item.getId());
            });
            exchangeTipDialog.setData(item.getTitle());
        });
        recyclerExchange.setAdapter(mVipRechargeExchangeAdapter);

    }

    /**
     * Turns one phrase inside the agreement text into a link to the VIP help page in a web view.
     */
    private void initAgreement(){
        // LinkMovementMethod is what lets the TextView deliver taps to the ClickableSpan; without
        // it the phrase would look like a link but do nothing.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        String content = getString(R.string.text_recharge_vip_agree_1);
        SpannableString spannableString = new SpannableString(content);
        String s_hotline = getString(R.string.text_recharge_vip_agree_3);

        // The link phrase is a separate string looked up inside the full agreement text; if a
        // translation does not contain it, indexOf gives -1 and the text is shown without any
        // link.
        int i_hotline = content.indexOf(s_hotline);
        if (i_hotline >= 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // The help page address gets the current web language appended so the page
                    // opens in the app's language, and is passed to PublicWebViewAct under the
                    // "url" extra.
                    String url = "https://s0.vendor.example/help/angler/vip.html" + LanguageUtil.getInstance().getWebLanguage();
                    Intent wv = new Intent(VipRechargeActivity.this, PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    wv.putExtras(bundle);
                    VipRechargeActivity.this.startActivity(wv);
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getColor(R.color.color_3AA0FF));
                }
            };
            // The span covers exactly the found phrase, from its start index to start plus its
            // length; EXCLUSIVE_EXCLUSIVE keeps it from growing if text is inserted at either
            // edge.
            spannableString.setSpan(clickableSpan, i_hotline, i_hotline + s_hotline.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvAgree.setText(spannableString);
    }

    /**
     * Opens the pay-way dialog for the selected plan, showing its price next to a comparison
     * price, and creates the bill once a pay type is picked.
     */
    private void showPayWayDialog(){
        ReProductsModel item = mAdapter.getSelectedItem();
        if (item == null) return;
        int month = item.getMonth();
        // Placeholders shown before the commodity list loads have no month and cannot be bought.
        if (month <= 0) return;
        // The adapter's first item serves as the per-month reference price used to build the
        // comparison figure for longer plans.
        ReProductsModel standardItem = mAdapter.getFirstItem();
        String inCNY = "";
        // For multi-month plans the comparison is the reference price times the month count. If
        // NumberUtils.getInt gives 30 for the first item and the selected plan has month 12, inCNY
        // is "¥360"; a one-month plan, or no first item, shows its own cny instead.
        if (standardItem != null && month > 1) {
            inCNY = "¥" + NumberUtils.getInt(standardItem.getCny()) * month;
        } else {
            inCNY = "¥" + item.getCny();
        }
        ReVipDialog dialog = new ReVipDialog(this);
        // The dialog is dismissed before the bill request starts; the payType it passes is 0 for
        // WeChat and 1 for Alipay, as requestBillCreate and requestBillPay read it.
        dialog.setCallBack(payType -> {
            dialog.dismiss();
            requestBillCreate(item.getProid(), payType);
        });
        dialog.show();
        // The selected plan's real price is passed together with the comparison text built above.
        dialog.setData(item.getCny(), inCNY);
    }

    // 微信支付
    private void startWxPay(BillnoModel model) {
        // WeChat Pay needs the WeChat app; if its package is not available, a toast asks the user
        // to install it and no payment starts.
        if (!SystemTool.isAvailable(this, "com.tencent.mm")) {
            ToastHelper.getInstance().showToast(R.string.public_General_InstallWechat);
            return;
        }
        // The bill info from /bill/pay is handed to ReWxPay; a missing data block ends the flow
        // silently.
        ReBillnoInfo billnoInfo = model.getData();
        if (billnoInfo == null) return;
        // 调用微信支付
        ReWxPay.pay(this, billnoInfo);
    }

    // 支付宝支付
    private void startAliPay(BillnoModel model, String productName) {
        // The Alipay order is built locally from the /bill/pay bill number, the product name found
        // at bill creation and mCnyPrice; the description is left empty.
        ReBillnoInfo billnoInfo = model.getData();
        if (billnoInfo == null) return;
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderTitle(productName);
        orderInfo.setOrderDesc("");
        orderInfo.setBillno(billnoInfo.getBillno());
        orderInfo.setTotalPrice(mCnyPrice);
        // Results come back through mPayUtilsEvent, so only a successful payment moves on to
        // refreshing user info and the success screen.
        new ReAliPay(mPayUtilsEvent).pay(this, orderInfo);
    }

    //支付回调
    private final ReAliPay.PayUtilsEvent mPayUtilsEvent = new ReAliPay.PayUtilsEvent() {
        // After a successful Alipay payment the user info is fetched again so the VIP badge and
        // expiry reflect the purchase; that request then opens the success screen.
        @Override
        public void paySuccessful(OrderInfo orderInfo) {
            requestUserInfoInfoPay();
        }

        // Cancel and failure have no handling, so the user stays on this screen with nothing
        // changed.
        @Override
        public void cancelPay() {

        }

        @Override
        public void payFail() {

        }
    };

    /**
     * First step of payment: creates an order for one unit of the chosen product, then passes its
     * order number, bill number and price on to requestBillPay.
     */
    private void requestBillCreate(long proid, int payType){

        //准备数据
        ReProIdReq proIdReq = new ReProIdReq();
        // The order always holds exactly one product with a count of 1, wrapped as product -> "1"
        // -> proarray, with currency fixed to CNY.
        proIdReq.setCounts(1);
        proIdReq.setProid(proid);
        ArrayList<ReProIdReq> proarray = new ArrayList<>();
        proarray.add(proIdReq);
        ReProArrayReq reProArrayReq = new ReProArrayReq();
        reProArrayReq.setProarray(proarray);
        Map<String, ReProArrayReq> product = new HashMap<>();
        product.put("1", reProArrayReq);
        Map<String, Object> createParams = new HashMap<>();
        createParams.put("product", product);
        createParams.put("currency", "CNY");

        String json = new Gson().toJson(createParams);
        Log.e(TAG, "json: " + json);

        // The loading dialog stays open through both requests; each failure branch here dismisses
        // it, and on success requestBillPay's callback dismisses it.
        showLoadingDialog();

        HttpUtil.getInstance().apiNews().createBill(createParams).enqueue(new Callback<OrderDetails>() {
            @Override
            public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
                // Each missing level of the response (body, data, orders, first order) ends the
                // flow with a toast naming the missing part and closes the loading dialog.
                OrderDetails orderDetails = response.body();
                if (orderDetails == null) {
                    Toast.makeText(VipRechargeActivity.this, "/bill/create onResponse body == null", Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                    return;
                }
                OrderDetails.DataEntity data = orderDetails.getData();
                if (data == null) {
                    Toast.makeText(VipRechargeActivity.this, "/bill/create data == null", Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                    return;
                }
                List<OrderDetails.DataEntity.OrdersEntity> orders = data.getOrders();
                if (orders == null || orders.isEmpty()) {
                    Toast.makeText(VipRechargeActivity.this, "/bill/create orders == null || orders.size() == 0", Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                    return;
                }
                // Only the first order in the list is used, matching the single product sent.
                OrderInfoModel orderModel = orders.get(0).getOrder();
                if (orderModel == null) {
                    Toast.makeText(VipRechargeActivity.this, "/bill/create orderModel == null", Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                    return;
                }

                String orderNo = orderModel.getOrderno();
                String netpay = "";
                // Maps the pay type to the server's netpay value; a pay type other than 0 or 1
                // leaves netpay empty and no SDK is started after /bill/pay.
                if (payType == 0) {
                    netpay = "wepay";
                } else if (payType == 1) {
                    netpay = "alipay";
                }
                // Stores the amount to charge in the shared field before /bill/pay, which sends it
                // as "amount".
                mCnyPrice = orderModel.getCnyPay();
                String billno = orderModel.getCnyBillno();

                // Product name is taken from the first cart entry when present and stays null
                // otherwise; it feeds both the /bill/pay request and the Alipay order title.
                String productName = null;
                List<ShoppingCart> proinfo = orderModel.getProinfo();
                if (proinfo != null && !proinfo.isEmpty()) {
                    productName = proinfo.get(0).getProname();
                }
                requestBillPay(orderNo, netpay, billno, productName, payType);
            }

            @Override
            public void onFailure(Call<OrderDetails> call, Throwable t) {
                Toast.makeText(VipRechargeActivity.this, "/bill/create onFailure t: " + t, Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Second step of payment: asks the server to prepare a payment for the created order, then
     * starts the SDK matching payType with the returned bill data.
     */
    private void requestBillPay(String orderNo, String netpay, String billno,String productName,int payType){
        Map<String, Object> payParams = new HashMap<>();
        payParams.put("orderno", orderNo);
        payParams.put("netpay", netpay);
        payParams.put("amount", mCnyPrice);
        payParams.put("currency", "CNY");
        payParams.put("billno", billno);
        // product_name is sent only for WeChat payments and only when a name was found; Alipay
        // gets the name through its own order title instead.
        if (!TextUtils.isEmpty(productName) && payType == 0){
            payParams.put("product_name", productName);
        }

        String payjson = new Gson().toJson(payParams);
        Log.e(TAG, "json: " + payjson);

        HttpUtil.getInstance().apiNews().billPay(payParams).enqueue(new Callback<BillnoModel>() {
            @Override
            public void onResponse(Call<BillnoModel> call, Response<BillnoModel> response) {
                // A missing body stops with a toast; any non-null body closes the loading dialog
                // before the SDK is started, so the SDK screen is not covered by it.
                BillnoModel model = response.body();
                if (model == null) {
                    Toast.makeText(VipRechargeActivity.this, "/bill/pay onResponse body == null",
                            Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                    return;
                }
                dismissLoadingDialog();
                if (payType == 0){
                    startWxPay(model);
                }else if (payType == 1){
                    startAliPay(model, productName);
                }
            }

            @Override
            public void onFailure(Call<BillnoModel> call, Throwable t) {
                Toast.makeText(VipRechargeActivity.this, "/bill/pay onFailure t: " + t, Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }
        });
    }

    //获取用户信息
    private void requestUserInfo() {
        // Loads the user's profile with the stored access token and user number; the response
        // holds encrypted data that is decrypted and parsed into MyInformation.
        String access_token = MyPreferences.getAccessToken();
        final long userno = MyPreferences.getUserNo();
        Map<String, String> getParams = new HashMap<>();
        getParams.put("userno", String.valueOf(userno));
        getParams.put("accessToken", access_token);

        HttpUtil.getInstance().apiNews().getUserInformation(getParams).enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<EncryptDataResponse> call, @NonNull Response<EncryptDataResponse> response) {
                // Skips the update if the screen is already closing, since the result would only
                // go to views being torn down.
                if (isFinishing()) return;

                MyInformation myInformation = null;
                try {
                    EncryptDataResponse body = response.body();
                    // A null body gives a null string and a failed decrypt or parse is swallowed;
                    // either way myInformation stays null and nothing is saved or bound.
                    String decryptBody = body == null ? null : HttpEncrypt.decrypt(body.getEncryptdata());
                    myInformation = new Gson().fromJson(decryptBody, MyInformation.class);
                } catch (Exception e) {
                }
                if (myInformation != null) {
                    // The parsed profile is saved back to preferences as JSON before the views are
                    // bound, so other readers of MyPreferences see the same data.
                    MyPreferences.setMyInformation(new Gson().toJson(myInformation));
                    MyInformation.DataBean dataBean = myInformation.getData();
                    bindDataToUserInfoView(dataBean);
                }
            }

            // Network failures are ignored; the user section keeps its layout defaults.
            @Override
            public void onFailure(@NonNull Call<EncryptDataResponse> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Same request and parsing as requestUserInfo, used after an exchange; on a successful parse
     * it also posts a PaySuccessEvent on the default EventBus.
     */
    private void requestUserInfoExchange(){
        String access_token = MyPreferences.getAccessToken();
        final long userno = MyPreferences.getUserNo();
        Map<String, String> getParams = new HashMap<>();
        getParams.put("userno", String.valueOf(userno));
        getParams.put("accessToken", access_token);

        HttpUtil.getInstance().apiNews().getUserInformation(getParams).enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<EncryptDataResponse> call, @NonNull Response<EncryptDataResponse> response) {
                if (isFinishing()) return;

                MyInformation myInformation = null;
                try {
                    EncryptDataResponse body = response.body();
                    String decryptBody = body == null ? null : HttpEncrypt.decrypt(body.getEncryptdata());
                    myInformation = new Gson().fromJson(decryptBody, MyInformation.class);
                } catch (Exception e) {
                }

                if (myInformation != null) {
                    MyPreferences.setMyInformation(new Gson().toJson(myInformation));
                    MyInformation.DataBean dataBean = myInformation.getData();
                    bindDataToUserInfoView(dataBean);
                    // The event is posted only when the profile was parsed, after the views are
                    // updated.
                    PaySuccessEvent event = new PaySuccessEvent();
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFailure(@NonNull Call<EncryptDataResponse> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Same profile request used after an Alipay success; unlike the other two variants it has no
     * isFinishing check and goes to the success screen whether or not the profile loads.
     */
    private void requestUserInfoInfoPay(){
        String access_token = MyPreferences.getAccessToken();
        final long userno = MyPreferences.getUserNo();
        Map<String, String> getParams = new HashMap<>();
        getParams.put("userno", String.valueOf(userno));
        getParams.put("accessToken", access_token);

        HttpUtil.getInstance().apiNews().getUserInformation(getParams).enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<EncryptDataResponse> call, @NonNull Response<EncryptDataResponse> response) {
                MyInformation myInformation = null;
                try {
                    EncryptDataResponse body = response.body();
                    String decryptBody = body == null ? null : HttpEncrypt.decrypt(body.getEncryptdata());
                    myInformation = new Gson().fromJson(decryptBody, MyInformation.class);
                } catch (Exception e) {
                }

                if (myInformation != null) {
                    MyPreferences.setMyInformation(new Gson().toJson(myInformation));
                    MyInformation.DataBean dataBean = myInformation.getData();
                    bindDataToUserInfoView(dataBean);
                }

                // startPayComplete runs on every response, parsed or not, and also on failure, so
                // a successful payment always reaches the success screen.
                startPayComplete();
            }

            @Override
            public void onFailure(@NonNull Call<EncryptDataResponse> call, @NonNull Throwable t) {
                startPayComplete();
            }
        });
    }

    /**
     * Loads the VIP plans and promotion texts and replaces the placeholder plans with the real
     * ones.
     */
    private void requestGetVipCommodity(){
        HttpUtil.getInstance().apiNews().getVipCommodity(1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Only an HTTP 200 response is read; any other status, a null body, or a read or
                // parse exception leaves the placeholders and promotion views as they are.
                if (response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        try {
                            // 获取原始JSON字符串
                            String json = responseBody.string();
                            // json字符串解析到ReProductVipRes
                            Log.e(TAG, "json: " + json);
                            // The body is read once with string(), which consumes it, and then
                            // parsed with Gson into ReProductVipRes.
                            Gson gson = new Gson();
                            ReProductVipRes res = gson.fromJson(json, ReProductVipRes.class);
                            if (res != null) {
                                ReProductVipData data = res.getData();
                                if (data != null) {
                                    // An empty promotion title or description hides its view, so
                                    // stale text never shows beside plans that have none.
                                    if (TextUtils.isEmpty(data.getPromotionTitle())) {
                                        tvSpecialTitle.setVisibility(View.GONE);
                                    } else {
                                        tvSpecialTitle.setVisibility(View.VISIBLE);
                                        tvSpecialTitle.setText(data.getPromotionTitle());
                                    }

                                    if (TextUtils.isEmpty(data.getPromotionDec())) {
                                        tvSpecialContent.setVisibility(View.GONE);
                                    }else {
                                        tvSpecialContent.setVisibility(View.VISIBLE);
                                        tvSpecialContent.setText(data.getPromotionDec());
                                    }

                                    List<ReProductsModel> productsModels = data.getProducts();
                                    // Placeholders are replaced only when the server sends at
                                    // least one product; an empty or missing list keeps them.
                                    if (productsModels != null && !productsModels.isEmpty()) {
                                        // Only 1-, 3- and 12-month plans are kept, in server
                                        // order, and only the 1-month plan is marked selected. For
                                        // example, plans for months 1, 6 and 12 become a list of 1
                                        // and 12 with 1 selected; if none match, the adapter gets
                                        // an empty list.
                                        List<ReProductsModel> newpriceModels = new ArrayList<>();
                                        for (ReProductsModel productsModel : productsModels) {
                                            if (productsModel.getMonth() == 1) {
                                                productsModel.setSelected(true);
                                                newpriceModels.add(productsModel);
                                            } else if (productsModel.getMonth() == 3) {
                                                newpriceModels.add(productsModel);
                                            }else if (productsModel.getMonth() == 12) {
                                                newpriceModels.add(productsModel);
                                            }
                                        }
                                        mAdapter.setNewData(newpriceModels);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

            }
        });
    }


    /**
     * Posts a PaySuccessEvent and opens the payment success screen with the amount from mCnyPrice.
     */
    private void startPayComplete() {
        PaySuccessEvent event = new PaySuccessEvent();
        EventBus.getDefault().post(event);

        Bundle bundle = new Bundle();
        // The extras describe the payment that was made: the CNY amount, isusd false, the Alipay
        // type name, since this is reached only from the Alipay success path, and 0 gold coins.
        bundle.putFloat("Amountofmoney", mCnyPrice);
        bundle.putBoolean("isusd", false);
        bundle.putString("paytype", RePayType.Alipay.name());
        bundle.putFloat("gold_coins", 0);
        Intent wv = new Intent(this, PaymentSuccessAct.class);
        wv.putExtras(bundle);
        startActivity(wv);
    }


    /**
     * Fills the user section from the profile and chooses the submit text and validity line from
     * the VIP flag and expiry time.
     */
    private void bindDataToUserInfoView(MyInformation.DataBean dataBean){
        // A destroyed activity is skipped because Glide cannot start a load for it; a null profile
        // leaves the views unchanged.
        if (isDestroyed() || dataBean == null) return;
        Glide.with(this).load(dataBean.getAvatar()).into(ivAvatar);
        tvName.setText(dataBean.getNickname());
        tvUserID.setText("ID: " + dataBean.getUserno());
        // Both badges are hidden first so each bind shows at most one of them, whatever the
        // previous state was.
        ivUserVip.setVisibility(View.GONE);
        ivUserExpiredVip.setVisibility(View.GONE);
        // A positive isVip counts as VIP, whether current or expired; the submit text then comes
        // from text_act_recharge_vip_19 instead of buy now.
        if (dataBean.getIsVip() > 0){
            tvSubmit.setText(getString(R.string.text_act_recharge_vip_19));
            // Expiry is compared with the device clock in milliseconds; a future time shows the
            // active badge and the formatted expiry date.
            if (dataBean.getVipExpireTime() > System.currentTimeMillis()){
                ivUserVip.setVisibility(View.VISIBLE);
                String vipTime = DateUtils.formatDateToYyyyMmDd(dataBean.getVipExpireTime());
                String validTo = VipRechargeActivity.this.getString(R.string.MeProfile_VIP_ValidTo) + " " + vipTime;
                tvValidTime.setText(validTo);
                tvValidTime.setTextColor(getColor(R.color.color_99FFFFFF));
            }else {
                ivUserExpiredVip.setVisibility(View.VISIBLE);
                // Days since expiry are whole days by integer division by 86,400,000 ms; for
                // example, an expiry 2.5 days ago shows 2, and one less than a day ago shows 0.
                String days = String.valueOf((int) ((System.currentTimeMillis() - dataBean.getVipExpireTime()) / (24 * 60 * 60 * 1000L)));
                String vipExpired = VipRechargeActivity.this.getString(R.string.MeProfile_VIP_Expired) + days + VipRechargeActivity.this.getString(R.string.Home_TideWeather_Day);
                tvValidTime.setText(vipExpired);
                tvValidTime.setTextColor(getColor(R.color.color_99FFFFFF));
            }
        }else {
            // Non-VIP users get the buy-now label and the purchase prompt as the validity line.
            tvSubmit.setText(getString(R.string.Home_Advance_BuyNow));
            String vipBuy = VipRechargeActivity.this.getString(R.string.text_act_recharge_vip_1);
            tvValidTime.setText(vipBuy);
            tvValidTime.setTextColor(getColor(R.color.color_99FFFFFF));
        }
    }

    /**
     * Loads the starfish balance, the ad rewards and the exchange products; it runs on create and
     * again after each reward claim and exchange so the lists and balance stay current.
     */
    private void requestStarfishHome() {
        HttpUtil.getInstance().apiNews().starfishHome().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // A null body, an unreadable body or unparseable JSON ends the callback without
                // touching the adapters or the balance.
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // 获取原始JSON字符串
                    String json;
                    try {
                        json = responseBody.string();
                    } catch (IOException e) {
                        return;
                    }
                    // json字符串解析到StarfishHomeResponse
                    Log.e(TAG, "requestStarfishHome json: " + json);
                    Gson gson = new Gson();
                    StarfishHomeResponse starfishResponse;
                    try {
                        starfishResponse = gson.fromJson(json, StarfishHomeResponse.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (starfishResponse == null) return;
                    StarfishHomeDataModel dataModel = starfishResponse.getData();
                    if (dataModel != null){

                        // Lists are passed on as received, including null, and it is left to the
                        // adapters how they handle that.
                        List<StarfishHomeRewardsModel> rewardsModels = dataModel.getRewards();
                        mVipRewardAdapter.setData(rewardsModels);
                        List<StarfishHomeProductModel> productModels = dataModel.getProduct();
                        mVipRechargeExchangeAdapter.setData(productModels);

                        // The balance shown here is also what the ad record screen receives when
                        // opened.
                        tvUserStarfish.setText(String.valueOf(dataModel.getUserStarfish()));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Claims the reward after a rewarded ad finishes; on success it shows what was granted and
     * reloads starfish home.
     */
    private void requestRewardsClaim() {
        HttpUtil.getInstance().apiNews().rewardsClaim().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // A null body, a read error, a parse error or a null data block ends with no
                // dialog and no refresh.
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // 获取原始JSON字符串
                    String json;
                    try {
                        json = responseBody.string();
                    } catch (IOException e) {
                        return;
                    }
                    // json字符串解析到RewardsClaimResponse
                    Log.e(TAG, "requestRewardsClaim json: " + json);
                    Gson gson = new Gson();
                    RewardsClaimResponse rewardsClaimResponse;
                    try {
                        rewardsClaimResponse = gson.fromJson(json, RewardsClaimResponse.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (rewardsClaimResponse == null) return;
                    RewardsClaimData claimData = rewardsClaimResponse.getData();
                    if (claimData != null){
                        // The dialog is shown first and then given the claimed rewards to display.
                        VipRewardTipDialog rewardTipDialog = new VipRewardTipDialog(VipRechargeActivity.this);
                        rewardTipDialog.show();
                        rewardTipDialog.setData(claimData.getRewards());
                        // Reloads starfish home so the new balance and reward states appear behind
                        // the dialog.
                        requestStarfishHome();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

            }
        });
    }


    /**
     * A readable body whose code is above 0 is a rejection (such as too few starfish) and shows the
     * server's message; any other readable body is a done exchange. Both then run the two refreshes.
     */
    private void productExchange(long productId) {
        // The loading dialog covers the exchange request and is closed on both the response and
        // failure paths before anything else runs.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);

        HttpUtil.getInstance().apiNews().productExchange(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                dismissLoadingDialog();
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    try {
                        // 获取原始JSON字符串
                        String json = responseBody.string();
                        Log.e(TAG, "productExchange json: " + json);
                        if (ErrorUtil.getErrorCode(json) > 0) {
                            Toast.makeText(VipRechargeActivity.this, ErrorUtil.getErrorStringContent(json), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VipRechargeActivity.this, getString(R.string.text_yq_ad_vip_31), Toast.LENGTH_SHORT).show();
                        }
                        // Starfish home is reloaded for the new balance, and user info is reloaded
                        // because an exchange may change VIP status; that reload also posts a
                        // PaySuccessEvent.
                        requestStarfishHome();
                        requestUserInfoExchange();

                    } catch (IOException e) {
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
             dismissLoadingDialog();
            }
        });
    }

    /**
     * Shows the loading dialog while a rewarded ad loads; it closes when the ad is ready or fails,
     * and a granted reward leads to requestRewardsClaim.
     */
    private void goToWatchRewardAd() {
        showLoadingDialog();
        AdRewardHelper adRewardHelper = new AdRewardHelper(this, new AdRewardHelper.CallBack() {
            @Override
            public void onADLoad() {
                dismissLoadingDialog();
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }

            @Override
            public void onReward() {
                // The claim is requested only in onReward, so closing the ad early or a load error
                // never claims anything.
                requestRewardsClaim();
            }
        });
        adRewardHelper.showLoadAd();

    }

    /**
     * Overrides the BaseActivity hook to return true for this screen.
     */
    @Override
    protected boolean isImmerse() {
        return true;
    }

}
