/*
 * Lets the user buy a licence. When the views bind, it loads the product list, shows the current
 * expiry date and listens for a broadcast that carries a new expiry. When the list arrives, the
 * first product becomes mer with CNY pricing, and the two payment toggles then rewrite mer's
 * currency, method and amount. Tapping pay builds an order from mer, posts it, and hands the
 * returned order with both toggle flags to PayUtils; PayPal results come back through
 * onActivityResult. The receiver registered in init is unregistered in onDestroy, which also stops
 * the PayPal service.
 */
package com.selralix.act.user.licence;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.selralix.R;
import com.selralix.adapter.LicencePayAdapter;
import com.selralix.model.Merchandise;
import com.selralix.model.ServicesAll;
import com.selralix.model.UserInfo;
import com.selralix.pay.OrderInfo;
import com.selralix.pay.PayUtils;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityDateTime;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

@EActivity(R.layout.licence_pay)
public class LicencePayActivity extends Activity {

    @ViewById
    TextView titleText, titleRightText, payAmount, licenceDate;

    @ViewById
    LinearLayout payMethodGrp, tideexpireGrp;

    @ViewById
    Button licencePay;
    @ViewById
    ImageView zhifubaoSel, paypalSel;
    @ViewById
    ListView proLv;
    private String tag = "LicencePayActivity";
    /**
     * Selecting one method clears the other, and tapping the selected one clears it, so both can
     * be false. zhifubaoPay starts true to match the CNY defaults that addAdapter writes into mer.
     */
    public boolean zhifubaoPay = true, paypalPay = false;
    private ProgressDialog loadingDialog;
    /**
     * The product being bought; it stays null until the list loads, and the toggle handlers and
     * the pay click all read it.
     */
    private Merchandise mer;
    /**
     * Click-throttle timestamps in milliseconds: t1 is the current tap and t2 the last accepted
     * one, starting at 0 so the first tap passes when the network is up.
     */
    private long t1, t2;
    /**
     * Replaced wholesale by the parsed server list rather than filled in place.
     */
    private List<Merchandise> data = new ArrayList<>();
    private LicencePayAdapter mAdapter;

    @AfterViews
    void init() {
        titleText.setText(StringUtil.getString(R.string.licence_buy));
        titleRightText.setVisibility(View.GONE);
        loadingDialog = new ProgressDialog(this, "");
        getProList(this);
        Utility.updateShowTideDate(LicencePayActivity.this,licenceDate);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // unregisterReceiver throws for a receiver that is not registered.
        registerBoradcastReceiver();
    }
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selralix.tide.expire");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.selralix.tide.expire")) {
                // The new expiry arrives as a Serializable ServicesAll under the key "object";
                // when it is absent, the shown date stays as it was.
                ServicesAll services = (ServicesAll) intent.getExtras().getSerializable("object");
                if(services!=null){
                    // getTideexpire is a timestamp, converted to date text for display.
                    licenceDate.setText(UtilityDateTime.getInstance().timestampToDate(services.getTideexpire()));
                }
            }
        }
    };

    @Click({R.id.back, R.id.licencePay, R.id.zhifubaoSel, R.id.paypalSel})
    void onClick(View view) {
        Loger.i(tag, "onClick");
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.licencePay:
                t1 = System.currentTimeMillis();
                // A tap is accepted only when the network is up and more than 5000 ms have passed
                // since the last accepted tap. With t2 = 10000, a tap at 14000 is ignored, and one
                // at 15001 goes through and sets t2 to 15001.
                if (SystemTool.isNetworkOpen(this) && t1 - t2 > 5 * 1000) {
                    t2 = t1;
                    // t2 is updated before this check, so a tap while the list is still empty also
                    // starts the 5-second window.
                    if (data.size() > 0)
                        createOderInfo(mer);
                }
                break;
            case R.id.zhifubaoSel:
                // Toggles this method and clears the other; mer's price fields switch to CNY only
                // when the method ends up selected.
                zhifubaoPay = !zhifubaoPay;
                paypalPay = false;
                if (zhifubaoPay) {
                    payAmount.setText("￥" + String.valueOf(mer.getCny()));
                    mer.setCurrency("CNY");
                    mer.setNetpay("alipay");
                    mer.setAmount(String.valueOf(mer.getCny()));
                    zhifubaoSel.setImageResource(R.drawable.payment_sel);
                } else {
                    zhifubaoSel.setImageResource(R.drawable.payment);
                }
                paypalSel.setImageResource(R.drawable.payment);
                break;
            case R.id.paypalSel:
                // Same toggle as above, but switching mer to the USD price and the paypal method.
                paypalPay = !paypalPay;
                zhifubaoPay = false;
                if (paypalPay) {
                    paypalSel.setImageResource(R.drawable.payment_sel);
                    payAmount.setText("$" + String.valueOf(mer.getUsd()));
                    mer.setCurrency("USD");
                    mer.setNetpay("paypal");
                    mer.setAmount(String.valueOf(mer.getUsd()));
                } else {
                    paypalSel.setImageResource(R.drawable.payment);
                }
                zhifubaoSel.setImageResource(R.drawable.payment);
                if (paypalPay) {
                    // The PayPal service is started each time PayPal becomes selected; onDestroy
                    // stops it.
                    PayUtils.getInstance(this).startService();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the service started on PayPal selection, and unregisters the receiver before
        // calling super.onDestroy.
        Intent intent = new Intent(this, PayPalService.class);
        stopService(intent);
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; on RESULT_OK the confirmation extra is passed to
        // PayUtils.paypalSuc.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                PaymentConfirmation confirm = data
                        .getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                PayUtils.getInstance(this).paypalSuc(confirm);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                ToastUtli.getInstance().showToast(R.string.pay_cancel);
            } else if (resultCode == 2) {
                // PayPal reports invalid payment extras with result code 2
                ToastUtli.getInstance().showToast(R.string.pay_result);
            }
        }
    }

    private void createOderInfo(Merchandise mer) {
        // Product is an inner class, so it is created through the mer instance.
        Merchandise.Product pro = mer.new Product();
        pro.setProid(mer.getProid());
        pro.setImgurl("test.jpg");
        pro.setCount("1");
        Gson gs = new Gson();
        String listStr = gs.toJson(pro);
        // One product with count "1" is serialized and wrapped in brackets, giving a one-element
        // JSON array string for proarray.
        mer.setProarray("[" + listStr.toString() + "]");
        mer.setRemark(mer.getProname());
        UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(this);
        // The request combines the stored user info with mer as prepared above and by the payment
        // toggles.
        RequestParams params = UrlMakerParameter.getInstance().createOrderParams(userInfo, mer);
        HttpHelper.getInstance().post(this, "https://api.shop.example/bill/createOrder", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    if (StringUtil.jsonObjNotEmpty(response)) {
                        Log.i(tag, response.toString());
                        OrderInfo order = (OrderInfo) JsonParserHelper.gsonObj(response.toString(), OrderInfo.class);
                        // Payment starts only for a parsed order with a non-empty bill number;
                        // otherwise nothing happens.
                        if (order != null && !StringUtil.isStringNull(order.getBillno())) {
                            order.setOrderDesc(mer.getRemark());
                            // The price is mer's amount string for the currently selected
                            // currency, not a value from the server response.
                            order.setPrice(mer.getAmount());
                            order.setOrderTitle(mer.getProname());
                            // The order is stored in PayUtils before pay is called with both
                            // method flags.
                            PayUtils.getInstance(LicencePayActivity.this).setOrder(order);
                            PayUtils.getInstance(LicencePayActivity.this).pay(LicencePayActivity.this, order, zhifubaoPay, paypalPay);
                        }
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }
        });
    }

    private void getProList(Context mContext) {
        // The dialog is dismissed only on a 200 response with a non-empty array, or by the failure
        // overload that takes a JSONObject.
        loadingDialog.show();
        HttpHelper.getInstance().get(mContext, "https://api.shop.example/prolist", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    if (StringUtil.jsonNotEmpty(response)) {
                        Log.i(tag, response.toString());
                        // The pay button and payment groups become visible only after products
                        // arrive.
                        licencePay.setVisibility(View.VISIBLE);
                        payMethodGrp.setVisibility(View.VISIBLE);
                        tideexpireGrp.setVisibility(View.VISIBLE);
                        loadingDialog.dismiss();
                        // The anonymous TypeToken subclass keeps the generic
                        // ArrayList<Merchandise> type for Gson.
                        Type listType = new TypeToken<ArrayList<Merchandise>>() {
                        }.getType();
                        data = JsonParserHelper.gsonList(response.toString(), listType);
                        addAdapter();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadingDialog.dismiss();
            }
        });
    }

    protected void addAdapter() {
        // On the first load, the first product becomes mer with CNY defaults. Later loads only
        // pass the new list to the existing adapter and leave mer unchanged.
        if (mAdapter == null) {
            if (data.size() > 0) {
                mer = data.get(0);
                payAmount.setText("￥" + String.valueOf(mer.getCny()));
                mer.setCurrency("CNY");
                mer.setNetpay("alipay");//ZHIFUBAO默认
                mer.setAmount(String.valueOf(mer.getCny()));
            }
            mAdapter = new LicencePayAdapter(this, data);
            proLv.setAdapter(mAdapter);
        } else {
            mAdapter.setValue(data);
        }
    }

    @Override
    protected void onResume() {
        // Reads the expiry date again each time the screen returns to the foreground.
        Utility.updateShowTideDate(LicencePayActivity.this,licenceDate);
        super.onResume();
    }
}
