/*
 * Shows the professional-version membership purchase screen, where the user reviews their
 * membership state, picks a 1, 3 or 12 month product and pays with WeChat Pay or Alipay. onCreate
 * binds the views and listeners, seeds the product grid with placeholders, then fires two
 * independent requests: one for the user profile and one for the product list. Paying is a fixed
 * chain: the agreement check, the pay-way dialog, requestBillCreate, requestBillPay, then the
 * payment SDK. Success returns through either the Alipay callback or the "PAY_KEY" EventBus event
 * into refreshUserInfo, which re-reads the profile and opens the payment success page. mCnyPrice
 * carries the order amount between these asynchronous steps.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.selralix.network.Url;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.DateUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.adapter.ReVipAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.ReVipDialog;
import com.fenvirio.dialog.RechargeVipAgreeDialog;
import com.fenvirio.help.YQRewardVideoHelper;
import com.fenvirio.model.ReBillnoInfo;
import com.fenvirio.model.RePayType;
import com.fenvirio.model.ReProArrayReq;
import com.fenvirio.model.ReProIdReq;
import com.fenvirio.model.ReProductVipData;
import com.fenvirio.model.ReProductVipRes;
import com.fenvirio.model.ReProductsModel;
import com.fenvirio.pay.ReWxPay;
import com.fenvirio.utils.NumberUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 专业版充值
 * {@link ReVipActivity#start(Context)}
 */
public class ReVipActivity extends BaseActivity {

    /**
     * Log tag for the request and response JSON logged below.
     */
    private static final String TAG = "ReVipActivity";

    private ImageView ivBack;
    private ShapeableImageView ivAvatar;
    private GifImageView ivUserVip;
    private ImageView ivUserExpiredVip;
    private TextView tvName;
    private TextView tvValidTime;

    private TextView tvSpecialTitle;
    private TextView tvSpecialContent;

    /**
     * Indicator views for the five tabs. Each clickTabN shows exactly one of them and hides the
     * other four.
     */
    private View include_selected_1;
    private View include_selected_2;
    private View include_selected_3;
    private View include_selected_4;
    private View include_selected_5;
    private View llTab1;

    private TextView tvTab1;
    private View llTab2;
    private TextView tvTab2;
    private View llTab3;
    private TextView tvTab3;
    private View llTab4;
    private TextView tvTab4;
    private View llTab5;
    private TextView tvTab5;

    private RecyclerView recyclerview;

    private TextView tvSubmit;
    private View llExperienceTime;
    private TextView tvExperienceTime;

    private ImageView ivAgree;
    private TextView tvAgree;
    private TextView tvEn1;

    /**
     * Created in initAdapter. The placeholder items are replaced when the product list arrives,
     * and its selected item drives showPayWayDialog.
     */
    private ReVipAdapter mAdapter;
    /**
     * Created lazily on the first tap of the experience-time row and reused for later taps.
     */
    private YQRewardVideoHelper mYQRewardVideoHelper;

    /**
     * CNY amount of the order just created. requestBillCreate sets it from the server order, and
     * requestBillPay, startAliPay and the success page read it, so it is only meaningful after a
     * bill has been created.
     */
    private float mCnyPrice;

    /**
     * Entry point for opening this screen; no extras are needed.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ReVipActivity.class);
        context.startActivity(starter);
    }

    /**
     * The order matters: the views must exist before the agreement text and listeners use them,
     * and mAdapter must exist before the product request's callback calls setNewData on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recharge_vip);
        // Registration is paired with the unregister in onDestroy; onEvent receives the
        // payment-completion signal only while this screen is alive.
        EventBus.getDefault().register(this);


        initView();
        initAgreement();
        initListener();
        initAdapter();
        setExperienceTimeView();

        // Both requests run in parallel and update separate parts of the screen, so neither
        // depends on the other finishing.
        requestUserInfo();
        requestGetVipCommodity();

    }

    /**
     * Both membership badges and both promotion texts start hidden; bindDataToUserInfoView and the
     * product response reveal them only when the data supports it.
     */
    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivAvatar = findViewById(R.id.ivAvatar);
        ivUserVip = findViewById(R.id.ivUserVip);
        ivUserVip.setVisibility(View.GONE);
        ivUserExpiredVip = findViewById(R.id.ivUserExpiredVip);
        ivUserExpiredVip.setVisibility(View.GONE);
        tvName = findViewById(R.id.tvName);
        tvValidTime = findViewById(R.id.tvValidTime);

        tvSpecialTitle = findViewById(R.id.tvSpecialTitle);
        tvSpecialContent = findViewById(R.id.tvSpecialContent);

        include_selected_1 = findViewById(R.id.include_selected_1);
        include_selected_2 = findViewById(R.id.include_selected_2);
        include_selected_3 = findViewById(R.id.include_selected_3);
        include_selected_4 = findViewById(R.id.include_selected_4);
        include_selected_5 = findViewById(R.id.include_selected_5);
        llTab1 = findViewById(R.id.llTab1);
        tvTab1 = findViewById(R.id.tvTab1);
        llTab2 = findViewById(R.id.llTab2);
        tvTab2 = findViewById(R.id.tvTab2);
        llTab3 = findViewById(R.id.llTab3);
        tvTab3 = findViewById(R.id.tvTab3);
        llTab4 = findViewById(R.id.llTab4);
        tvTab4 = findViewById(R.id.tvTab4);
        llTab5 = findViewById(R.id.llTab5);
        tvTab5 = findViewById(R.id.tvTab5);
        recyclerview = findViewById(R.id.recyclerview);

        tvSubmit = findViewById(R.id.tvSubmit);
        llExperienceTime = findViewById(R.id.llExperienceTime);
        tvExperienceTime = findViewById(R.id.tvExperienceTime);
        ivAgree = findViewById(R.id.ivAgree);
        tvAgree = findViewById(R.id.tvAgree);
        tvEn1 = findViewById(R.id.tvEn1);

        tvSpecialTitle.setVisibility(View.GONE);
        tvSpecialContent.setVisibility(View.GONE);

        // tvEn1 is hidden when the app language is English.
        if (LanguageUtil.getInstance().isEnSetting()) {
            tvEn1.setVisibility(View.GONE);
        }

        // Starts with the first tab highlighted, since no listener has run yet.
        clickTab1();
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());

        llTab1.setOnClickListener(v -> clickTab1());
        llTab2.setOnClickListener(v -> clickTab2());
        llTab3.setOnClickListener(v -> clickTab3());
        llTab4.setOnClickListener(v -> clickTab4());
        llTab5.setOnClickListener(v -> clickTab5());

        // Tapping the experience row starts a reward video; a completed view updates the
        // experience time through the helper callback.
        llExperienceTime.setOnClickListener(v -> {
            goToWatchRewardAd();
        });

        tvSubmit.setOnClickListener(v -> {

            // The selected state of ivAgree is the only record of agreement. Without it, the
            // agreement dialog is shown first, and accepting it both ticks the box and continues
            // straight to payment, so the user does not need to tap again.
            if (ivAgree.isSelected()) {
                showPayWayDialog();
            } else {
                RechargeVipAgreeDialog dialog = new RechargeVipAgreeDialog(this);
                dialog.setCallBack(() -> {
                    ivAgree.setSelected(true);
                    ivAgree.setImageResource(R.drawable.ic_recharge_agree_selected);
                    showPayWayDialog();
                });
                dialog.show();
            }
        });
        // Toggles the agreement flag and swaps the icon so the picture always matches
        // isSelected().
        ivAgree.setOnClickListener(v -> {
            if (ivAgree.isSelected()) {
                ivAgree.setImageResource(R.drawable.ic_recharge_agree_normal);
                ivAgree.setSelected(false);
            } else {
                ivAgree.setImageResource(R.drawable.ic_recharge_agree_selected);
                ivAgree.setSelected(true);
            }
        });
    }

    /**
     * Shows the pay-way dialog for the selected product with two price strings: its own CNY price,
     * and the first product's price multiplied by the selected month count.
     */
    private void showPayWayDialog() {
        ReProductsModel selectedItem = mAdapter.getSelectedItem();
        // Nothing happens if no product is selected.
        if (selectedItem == null) return;

        int month = selectedItem.getMonth();
        ReProductsModel firstItem = mAdapter.getFirstItem();

        String reCurrentPriceCny;
        // For a one-month product, or when there is no first item, the comparison price is the
        // product's own price. Otherwise the first item's price is scaled. For example, first item
        // cny "30" and a 3-month selection gives "¥90", while the real price comes from getCny().
        if (firstItem == null || month <= 1) {
            reCurrentPriceCny = "¥" + selectedItem.getCny();
        } else {
            int firstPrice = NumberUtils.getInt(firstItem.getCny());
            reCurrentPriceCny = "¥" + (firstPrice * month);
        }


        ReVipDialog dialog = new ReVipDialog(this);
        // The dialog returns the chosen pay type as id. requestBillPay treats 0 as WeChat Pay and
        // 1 as Alipay.
        dialog.setCallBack(id -> {
            dialog.dismiss();

            requestBillCreate(selectedItem.getProid(), id);
        });
        dialog.show();
        dialog.setData(selectedItem.getCny(), reCurrentPriceCny);
    }

    /**
     * Turns the part of the agreement sentence that matches text_recharge_vip_agree_3 into a link
     * to the VIP agreement web page.
     */
    private void initAgreement() {
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());

        String string = getString(R.string.text_recharge_vip_agree_1);
        SpannableString sb = new SpannableString(string);
        String string1 = getString(R.string.text_recharge_vip_agree_3);

        // If the link text does not occur in the sentence, for example because of a translation
        // mismatch, the sentence is shown as plain text with no link.
        int index = string.indexOf(string1);
        if (index >= 0) {
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The web URL is the agreement base URL with the current web language code
                    // appended.
                    String url = Url.URL_VIP_AGREE + LanguageUtil.getInstance().getWebLanguage();
                    Intent intent = new Intent(ReVipActivity.this, PublicWebViewAct.class);
                    Bundle b = new Bundle();
                    b.putString("url", url);
                    intent.putExtras(b);
                    startActivity(intent);
                }

                // Drops the default link underline and colors the link to match the highlighted
                // tab color.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getColor(R.color.color_DCB563));
                }
            }, index, index + string1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        tvAgree.setText(sb);
    }

    /**
     * Fills the grid with three empty placeholder products, the first one selected, so the layout
     * has its shape before the product request returns.
     */
    private void initAdapter() {
        List<ReProductsModel> list = new ArrayList<>();

        ReProductsModel model1 = new ReProductsModel();
        model1.setSelected(true);
        ReProductsModel model2 = new ReProductsModel();
        model2.setSelected(false);
        ReProductsModel model3 = new ReProductsModel();
        model3.setSelected(false);

        list.add(model1);
        list.add(model2);
        list.add(model3);
        // Each cell gets a third of the screen width minus 16dp. For example, 1080px wide at
        // density 3 gives (1080 - 48) / 3 = 344px.
        int widthView = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 16)) / 3;

        mAdapter = new ReVipAdapter(widthView);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setNewData(list);
    }

    /**
     * The five clickTab methods differ only in which tab gets the highlight color and the visible
     * indicator; all other tabs are reset to the normal color and hidden.
     */
    private void clickTab1() {
        tvTab1.setTextColor(getColor(R.color.color_DCB563));
        tvTab2.setTextColor(getColor(R.color.color_333333));
        tvTab3.setTextColor(getColor(R.color.color_333333));
        tvTab4.setTextColor(getColor(R.color.color_333333));
        tvTab5.setTextColor(getColor(R.color.color_333333));

        include_selected_1.setVisibility(View.VISIBLE);
        include_selected_2.setVisibility(View.GONE);
        include_selected_3.setVisibility(View.GONE);
        include_selected_4.setVisibility(View.GONE);
        include_selected_5.setVisibility(View.GONE);
    }

    private void clickTab2() {
        tvTab1.setTextColor(getColor(R.color.color_333333));
        tvTab2.setTextColor(getColor(R.color.color_DCB563));
        tvTab3.setTextColor(getColor(R.color.color_333333));
        tvTab4.setTextColor(getColor(R.color.color_333333));
        tvTab5.setTextColor(getColor(R.color.color_333333));

        include_selected_1.setVisibility(View.GONE);
        include_selected_2.setVisibility(View.VISIBLE);
        include_selected_3.setVisibility(View.GONE);
        include_selected_4.setVisibility(View.GONE);
        include_selected_5.setVisibility(View.GONE);
    }

    private void clickTab3() {
        tvTab1.setTextColor(getColor(R.color.color_333333));
        tvTab2.setTextColor(getColor(R.color.color_333333));
        tvTab3.setTextColor(getColor(R.color.color_DCB563));
        tvTab4.setTextColor(getColor(R.color.color_333333));
        tvTab5.setTextColor(getColor(R.color.color_333333));

        include_selected_1.setVisibility(View.GONE);
        include_selected_2.setVisibility(View.GONE);
        include_selected_3.setVisibility(View.VISIBLE);
        include_selected_4.setVisibility(View.GONE);
        include_selected_5.setVisibility(View.GONE);
    }

    private void clickTab4() {
        tvTab1.setTextColor(getColor(R.color.color_333333));
        tvTab2.setTextColor(getColor(R.color.color_333333));
        tvTab3.setTextColor(getColor(R.color.color_333333));
        tvTab4.setTextColor(getColor(R.color.color_DCB563));
        tvTab5.setTextColor(getColor(R.color.color_333333));

        include_selected_1.setVisibility(View.GONE);
        include_selected_2.setVisibility(View.GONE);
        include_selected_3.setVisibility(View.GONE);
        include_selected_4.setVisibility(View.VISIBLE);
        include_selected_5.setVisibility(View.GONE);
    }

    private void clickTab5() {
        tvTab1.setTextColor(getColor(R.color.color_333333));
        tvTab2.setTextColor(getColor(R.color.color_333333));
        tvTab3.setTextColor(getColor(R.color.color_333333));
        tvTab4.setTextColor(getColor(R.color.color_333333));
        tvTab5.setTextColor(getColor(R.color.color_DCB563));

        include_selected_1.setVisibility(View.GONE);
        include_selected_2.setVisibility(View.GONE);
        include_selected_3.setVisibility(View.GONE);
        include_selected_4.setVisibility(View.GONE);
        include_selected_5.setVisibility(View.VISIBLE);
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        String token = MyPreferences.getAccessToken();
        long userNo = MyPreferences.getUserNo();
        Map<String, String> map = new HashMap<>();
        map.put("userno", String.valueOf(userNo));
        map.put("accessToken", token);
        // Loads the profile for the stored user number and token. Only a 200 response with code 0
        // and non-null data is used; any other result and network failures leave the header
        // unchanged.
        HttpUtil.getInstance().apiUser().getUserInformation(map).enqueue(new Callback<MyInformation>() {
            @Override
            public void onResponse(@NotNull Call<MyInformation> call, @NotNull Response<MyInformation> response) {
                // The response can arrive after the screen is closing; it is skipped then so no
                // finishing views are updated.
                if (isFinishing()) return;

                MyInformation mine = response.body();
                if (response.code() == 200 && mine != null
                        && mine.getCode() == 0 && mine.getData() != null) {

                    // The fresh profile is cached before binding, so later reads such as the
                    // reward-video callback see the same data.
                    MyPreferences.upDataMyInformation(mine);
                    MyInformation.DataBean data = mine.getData();
                    bindDataToUserInfoView(data);
                }
            }

            @Override
            public void onFailure(@NotNull Call<MyInformation> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * Fills the header from a profile. This runs on the first load, after payment and after a
     * reward video, so it must fully reset the badges each time.
     */
    private void bindDataToUserInfoView(MyInformation.DataBean data) {
        Glide.with(this)
                .load(data.getAvatar())
                .into(ivAvatar);
        tvName.setText(data.getNickname());
        // Both badges are hidden first so a repeated call never leaves a stale badge from an
        // earlier state.
        ivUserVip.setVisibility(View.GONE);
        ivUserExpiredVip.setVisibility(View.GONE);

        // A VIP whose expiry is still ahead gets the active badge and a "valid to" date. A VIP
        // whose expiry has passed gets the expired badge and the number of whole days since
        // expiry.
        if (data.getIsVip() > 0) {
            tvSubmit.setText(getString(R.string.text_act_recharge_vip_19));

            long currentExpireTime = data.getVipExpireTime();
            if (currentExpireTime > System.currentTimeMillis()) {
                ivUserVip.setVisibility(View.VISIBLE);
                String date = DateUtils.formatDateToYyyyMmDd(data.getVipExpireTime());
                String resultText = getString(R.string.MeProfile_VIP_ValidTo) + " " + date;
                tvValidTime.setText(resultText);
                tvValidTime.setTextColor(getColor(R.color.color_D9C380));
            } else {
                ivUserExpiredVip.setVisibility(View.VISIBLE);
                // The day count uses integer division and truncates. For example, 3 days and 5
                // hours past expiry is 277,200,000 ms, which divides down to 3.
                long diff = System.currentTimeMillis() - data.getVipExpireTime();
                int day = (int) (diff / 24 / 3600 / 1000);
                String string = getString(R.string.MeProfile_VIP_Expired) + day + getString(R.string.Home_TideWeather_Day);
                tvValidTime.setText(string);
                tvValidTime.setTextColor(getColor(R.color.color_92908B));
            }


        } else {
            // A non-VIP user on a trial sees its end time from preferences, including hours and
            // minutes. Any other non-VIP user sees the plain text_act_recharge_vip_1 prompt.
            if (MyPreferences.isExperienceVip()) {
                tvSubmit.setText(getString(R.string.layout_user_text_2));
                String string1 = DateUtils.formatDateToYyyyMmDdHhMm(MyPreferences.getExperienceVip());
                String desc = getString(R.string.MeProfile_VIP_ValidTo) + " " + string1;
                tvValidTime.setText(desc);
            } else {
                tvSubmit.setText(getString(R.string.layout_user_text_2));
                String desc = getString(R.string.text_act_recharge_vip_1);
                tvValidTime.setText(desc);
                tvValidTime.setTextColor(getColor(R.color.color_92908B));
            }
        }
    }

    private void requestGetVipCommodity() {
        // The body is read as raw JSON and parsed with Gson, so a wrong shape yields nulls and
        // leaves the placeholders in place instead of crashing the callback.
        HttpUtil.getInstance().apiUser().getVipCommodity(1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {

                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body == null) return;

                    String json;
                    try {
                        // A failed body read ends the callback quietly; the screen keeps its
                        // placeholder products.
                        json = body.string();
                    } catch (IOException e) {
                        return;
                    }
                    Log.e(TAG, "json: " + json);
                    ReProductVipRes reProductVipRes = new Gson().fromJson(json, ReProductVipRes.class);
                    if (reProductVipRes == null) return;

                    ReProductVipData data = reProductVipRes.getData();
                    if (data == null) return;
                    // Each promotion text is shown only when the server sends a non-empty value;
                    // otherwise its view stays hidden.
                    if (TextUtils.isEmpty(data.getPromotionTitle())) {
                        tvSpecialTitle.setVisibility(View.GONE);
                    } else {
                        tvSpecialTitle.setVisibility(View.VISIBLE);
                        tvSpecialTitle.setText(data.getPromotionTitle());
                    }

                    if (TextUtils.isEmpty(data.getPromotionDec())) {
                        tvSpecialContent.setVisibility(View.GONE);
                    } else {
                        tvSpecialContent.setVisibility(View.VISIBLE);
                        tvSpecialContent.setText(data.getPromotionDec());
                    }

                    // With no products returned, the placeholders from initAdapter remain.
                    List<ReProductsModel> products = data.getProducts();
                    if (products == null || products.size() == 0) return;

                    List<ReProductsModel> list = new ArrayList<>();
                    // Only 1, 3 and 12 month products are kept, in server order, and the 1-month
                    // product is preselected. If none of these month counts is present, the grid
                    // is emptied, and every 1-month entry would be marked selected.
                    for (ReProductsModel model : products) {
                        if (model.getMonth() == 1) {
                            model.setSelected(true);
                            list.add(model);
                        } else if (model.getMonth() == 3) {
                            list.add(model);
                        } else if (model.getMonth() == 12) {
                            list.add(model);
                        }
                    }

                    mAdapter.setNewData(list);
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {

            }
        });
    }


    /**
     * 创建订单
     *
     * @param proId 商品的ID参数
     */
    private void requestBillCreate(long proId, int payType) {
        // The bill request carries exactly one product with a count of 1, nested in a proarray
        // under the key "1" of the product map and priced in CNY.
        ReProIdReq proIdReq = new ReProIdReq();
        proIdReq.setCounts(1);
        proIdReq.setProid(proId);
        List<ReProIdReq> list = new ArrayList<>();
        list.add(proIdReq);


        ReProArrayReq proArrayReq = new ReProArrayReq();
        proArrayReq.setProarray(list);

        Map<String, ReProArrayReq> product = new HashMap<>();
        product.put("1", proArrayReq);

        Map<String, Object> params = new HashMap<>();
        params.put("product", product);
        params.put("currency", "CNY");

        String json = new Gson().toJson(params);
        Log.e(TAG, "json: " + json);

        // The loading dialog stays up across both the create and pay requests. It is dismissed on
        // each failure path and after the pay response, but not on a successful create.
        getLoading().show();


        HttpUtil.getInstance().apiUser().createBill(params).enqueue(new Callback<OrderDetails>() {
            @Override
            public void onResponse(@NotNull Call<OrderDetails> call, @NotNull Response<OrderDetails> response) {
                OrderDetails orderDetails = response.body();
                // Each missing level of the create response shows a toast naming the missing part,
                // dismisses loading and stops. Only the first order of the first entry is used.
                if (orderDetails == null) {
                    Toast.makeText(ReVipActivity.this, "/bill/create onResponse body == null", Toast.LENGTH_SHORT).show();
                    getLoading().dismiss();
                    return;
                }

                OrderDetails.DataEntity data = orderDetails.getData();
                if (data == null) {
                    Toast.makeText(ReVipActivity.this, "/bill/create data == null", Toast.LENGTH_SHORT).show();
                    getLoading().dismiss();
                    return;
                }

                List<OrderDetails.DataEntity.OrdersEntity> orders = data.getOrders();
                if (orders == null || orders.size() == 0) {
                    Toast.makeText(ReVipActivity.this, "/bill/create orders == null || orders.size() == 0", Toast.LENGTH_SHORT).show();
                    getLoading().dismiss();
                    return;
                }
                OrderInfoModel orderModel = orders.get(0).getOrder();
                if (orderModel == null) {
                    Toast.makeText(ReVipActivity.this, "/bill/create orderModel == null", Toast.LENGTH_SHORT).show();
                    getLoading().dismiss();
                    return;
                }
                String orderNo = orderModel.getOrderno();
                // A pay type other than 0 or 1 leaves netpay empty, and requestBillPay then starts
                // neither SDK.
                String netPay = "";
                if (payType == 0) {
                    netPay = "wepay";
                } else if (payType == 1) {
                    netPay = "alipay";
                }
                // The server's CNY amount for the order is stored here rather than the price shown
                // in the grid, so the pay request and success page use the billed amount.
                mCnyPrice = orderModel.getCnyPay();
                String billno = orderModel.getCnyBillno();

                // The first product name is passed on as the Alipay title and, for WeChat Pay, as
                // product_name. It stays null when the order has no product info.
                List<ShoppingCart> proinfo = orderModel.getProinfo();
                String proName = null;
                if (proinfo != null && proinfo.size() > 0) {
                    ShoppingCart shoppingCart = proinfo.get(0);
                    proName = shoppingCart.getProname();
                }

                requestBillPay(orderNo, netPay, billno, proName, payType);
            }

            @Override
            public void onFailure(@NotNull Call<OrderDetails> call, @NotNull Throwable t) {
                Toast.makeText(ReVipActivity.this, "/bill/create onFailure t: " + t, Toast.LENGTH_SHORT).show();
                getLoading().dismiss();
            }
        });
    }

    /**
     * 支付订单
     *
     * @param orderNo 订单号
     * @param netPay  支付方式
     * @param billno  单据号
     * @param proName 商品名称
     * @param payType 0:wePay，1:alPay
     */
    private void requestBillPay(String orderNo, String netPay, String billno, String proName, int payType) {
        // The pay request reuses the order number and bill number from the create response, with
        // the amount taken from mCnyPrice.
        Map<String, Object> map = new HashMap<>();
        map.put("orderno", orderNo);
        map.put("netpay", netPay);
        map.put("amount", mCnyPrice);
        map.put("currency", "CNY");
        map.put("billno", billno);
        // product_name is sent only for WeChat Pay and only when a name is known.
        if (!TextUtils.isEmpty(proName) && payType == 0) {
            map.put("product_name", proName);
        }
        String json = new Gson().toJson(map);
        Log.e(TAG, "json: " + json);

        HttpUtil.getInstance().apiUser().billPay(map).enqueue(new Callback<BillnoModel>() {
            @Override
            public void onResponse(@NotNull Call<BillnoModel> call, @NotNull Response<BillnoModel> response) {
                BillnoModel model = response.body();
                if (model == null) {
                    Toast.makeText(ReVipActivity.this, "/bill/pay onResponse body == null", Toast.LENGTH_SHORT).show();
                    getLoading().dismiss();
                    return;
                }

                // Loading is dismissed before the payment SDK opens its own screen.
                getLoading().dismiss();

                //微信支付
                if (payType == 0) {
                    startWxPay(model);
                } else if (payType == 1) {
                    startAliPay(model, proName);
                }
            }

            @Override
            public void onFailure(@NotNull Call<BillnoModel> call, @NotNull Throwable t) {
                Toast.makeText(ReVipActivity.this, "/bill/pay onFailure t: " + t, Toast.LENGTH_SHORT).show();
                getLoading().dismiss();
            }
        });


    }

    /**
     * Builds the Alipay order from the pay response's bill number and the stored CNY amount. A
     * response without data returns silently, leaving the user on this screen.
     */
    private void startAliPay(BillnoModel model, String proName) {
        ReBillnoInfo data = model.getData();
        if (data == null) return;

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderTitle(proName);
        orderInfo.setOrderDesc("");
        orderInfo.setBillno(data.getBillno());
        orderInfo.setTotalPrice(mCnyPrice);

        new ReAliPay(mPayUtilsEvent)
                .pay(this, orderInfo);
    }

    /**
     * Stops with a toast when the app checked by SystemTool.isAvailable is not installed, before
     * reading the pay data.
     */
    private void startWxPay(BillnoModel model) {
        if (!SystemTool.isAvailable(this, "com.tencent.mm")) {
            ToastHelper.getInstance().showToast(R.string.public_General_InstallWechat);
            return;
        }

        ReBillnoInfo data = model.getData();
        if (data == null) return;

        ReWxPay.pay(this, data);
    }

    /**
     * The Alipay result listener. Only success has an effect, starting the profile refresh and
     * success-page flow; cancel and failure leave the screen as it is.
     */
    private final ReAliPay.PayUtilsEvent mPayUtilsEvent = new ReAliPay.PayUtilsEvent() {
        @Override
        public void paySuccessful(OrderInfo orderInfo) {
            refreshUserInfo();
        }

        @Override
        public void cancelPay() {

        }

        @Override
        public void payFail() {

        }
    };

    /**
     * 充值后重新刷新用户信息,一般是专业版充值成功后收到回调
     */
    private void refreshUserInfo() {
        String token = MyPreferences.getAccessToken();
        long userNo = MyPreferences.getUserNo();
        Map<String, String> map = new HashMap<>();
        map.put("userno", String.valueOf(userNo));
        map.put("accessToken", token);
        // Unlike requestUserInfo, both outcomes continue to requestUserInfoEndToNext, so the
        // success page opens even when the profile reload fails.
        HttpUtil.getInstance().apiUser().getUserInformation(map).enqueue(new Callback<MyInformation>() {
            @Override
            public void onResponse(@NotNull Call<MyInformation> call, @NotNull Response<MyInformation> response) {
                MyInformation mine = response.body();
                if (response.code() == 200 && mine != null
                        && mine.getCode() == 0 && mine.getData() != null) {

                    MyPreferences.upDataMyInformation(mine);
                    MyInformation.DataBean data = mine.getData();
                    bindDataToUserInfoView(data);


                }

                requestUserInfoEndToNext();
            }

            @Override
            public void onFailure(@NotNull Call<MyInformation> call, @NotNull Throwable t) {
                requestUserInfoEndToNext();
            }
        });
    }

    /**
     * Announces the completed payment to local receivers through the "pay_complete" action, then
     * opens the success page with the stored CNY amount, no coins and the non-USD flag.
     */
    private void requestUserInfoEndToNext() {
        // 广播支付完成
        Intent payCompleteIntent = new Intent("pay_complete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(payCompleteIntent);

        //跳转到支付成功页
        Intent successIntent = new Intent(ReVipActivity.this, PaymentSuccessAct.class);
        Bundle successBundle = new Bundle();
        successBundle.putFloat("Amountofmoney", mCnyPrice);
        successBundle.putBoolean("isusd", false);
        successBundle.putString("paytype", RePayType.Alipay.name());
        successBundle.putFloat("gold_coins", 0f);

        successIntent.putExtras(successBundle);
        startActivity(successIntent);
    }

    /**
     * 支付完成后回调走的 EventBus
     */
    @Subscribe
    public void onEvent(Object obj) {
        // Any posted object reaches this subscriber, but only the exact string "PAY_KEY" triggers
        // the refresh; everything else is ignored.
        if (obj instanceof String) {
            String str = (String) obj;
            if ("PAY_KEY".equals(str)) {
                refreshUserInfo();
            }
        }
    }

    /**
     * Unregistering stops EventBus from holding and calling into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 领取体验时间
     */
    private void goToWatchRewardAd() {
        // The callback tied to this activity is created once; later taps reuse the same helper.
        if (mYQRewardVideoHelper == null) {
            mYQRewardVideoHelper = new YQRewardVideoHelper(this, new YQRewardVideoHelper.CallBack() {
                @Override
                public void onADLoad() {
                    getLoading().dismiss();
                }

                @Override
                public void onError() {
                    getLoading().dismiss();
                }

                @Override
                public void onReward() {
                    // After a reward, the experience row and the header are recomputed from
                    // preferences. If no profile has been cached yet, only the row is updated.
                    setExperienceTimeView();
                    MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
                    if (dataBean == null) return;
                    bindDataToUserInfoView(dataBean);

                }
            });
        }


        // Loading stays up until the ad either loads or fails, as both callbacks dismiss it.
        getLoading().show();
        mYQRewardVideoHelper.showLoadAd();
    }

    /**
     * The experience row is offered only to users who are neither VIP nor on a trial.
     */
    private void setExperienceTimeView() {
        if (!MyPreferences.isExperienceVip() && !MyPreferences.isVip()) {
            llExperienceTime.setVisibility(View.VISIBLE);
        } else {
            llExperienceTime.setVisibility(View.GONE);
        }
        // Values below 3600 are divided by 60 and shown with text_vip_to_buy_dialog_8; larger
        // values are divided by 3600 and shown with text_vip_to_buy_dialog_7. English adds spaces
        // between the parts. Division truncates, so 5400 is shown as 1.
        if (MyPreferences.getExperienceLimitVipTime() < 3600) {
            long mins = MyPreferences.getExperienceLimitVipTime() / 60;
            if (LanguageUtil.getInstance().isEnSetting()) {
                tvExperienceTime.setText(getString(R.string.text_vip_to_buy_dialog_4) + " " + mins + " "
                        + getString(R.string.text_vip_to_buy_dialog_8) + " " + getString(R.string.text_vip_to_buy_dialog_5));
            } else {
                tvExperienceTime.setText(getString(R.string.text_vip_to_buy_dialog_4) + mins
                        + getString(R.string.text_vip_to_buy_dialog_8) + getString(R.string.text_vip_to_buy_dialog_5));
            }
        } else {
            long time = MyPreferences.getExperienceLimitVipTime() / 3600;
            if (LanguageUtil.getInstance().isEnSetting()) {
                tvExperienceTime.setText(getString(R.string.text_vip_to_buy_dialog_4) + " " + time + " "
                        + getString(R.string.text_vip_to_buy_dialog_7) + " " + getString(R.string.text_vip_to_buy_dialog_5));
            } else {
                tvExperienceTime.setText(getString(R.string.text_vip_to_buy_dialog_4) + time
                        + getString(R.string.text_vip_to_buy_dialog_7) + getString(R.string.text_vip_to_buy_dialog_5));
            }

        }
    }
}
