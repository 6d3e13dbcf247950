/*
 * Runs the form a merchant uses to create a coupon, collecting every field into one shared
 * CouponBean as the user types, toggles currency or picks dates. Each change calls isSubmit, which
 * turns the title-bar submit button on only while all required fields hold valid values. The usage
 * scope is chosen in UsingRangeAct and comes back through an EventBus ClassCouponEvent, which
 * fills the bean's category ids. Submitting checks that the threshold is not below the discount,
 * asks for confirmation, then sends the bean through CouponsHttpUtil. On success it posts
 * "COUPON_KEY" and closes; the EventBus registration made in init is removed in onDestroy.
 */
package com.selralix.abp.my.merchants.shopRelated.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.selralix.R;
import com.selralix.abp.my.merchants.shopRelated.utils.ClassCouponEvent;
import com.selralix.abp.my.merchants.shopRelated.utils.CouponsHttpUtil;
import com.selralix.abp.my.personal.model.ClassCouponsBean;
import com.selralix.abp.my.personal.model.CouponBean;
import com.selralix.library.flyco.dialog.widget.MaterialDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateCouponAct extends BasicActivity implements OnDateSetListener {
    /**
     * Weighted length cap for the coupon name: a character that StringUtils.isEnglishChar accepts
     * counts 1, any other counts 2, so 40 English letters or 20 Chinese characters fit.
     */
    private static final int NICKNAME_MAX_LENGTH = 40;
    private EditText EtCoupon;
    private EditText etScope;
    private EditText etPreferential;
    private EditText EtCirculation;
    private TextView EtCirculation2;
    private EditText EtRelease;
    private EditText EtRelease2;
    private EditText EtUse;
    private EditText EtUse2;
    private EditText EtConditions;
    private EditText Etlimit;
    private TextView tvMoney;
    private TextView tvMoney2;
    /**
     * Going by the click handlers, true means the currency is USD and false means CNY; it starts
     * false to match the CNY default set in initUi.
     */
    private boolean isRMB;//true美元
    private long mShopno;
    /**
     * Remembers which date field opened the picker, so onDateSet knows which of the four times the
     * chosen date belongs to.
     */
    private int type;//1=发行时间 2=结束发放 3=使用时间 4=结束使用
    /**
     * Chosen issue start in milliseconds; 0 means none has been picked yet, and then the
     * end-of-issue date is refused.
     */
    private long issueTime;//发行时间
    /**
     * Chosen usage start in milliseconds; 0 means none has been picked yet, and then the
     * end-of-use date is refused.
     */
    private long useTimes;//使用时间
    /**
     * The request body built up field by field and sent as-is when the user confirms.
     */
    CouponBean couponbean = new CouponBean();
    /**
     * Category list from the last ClassCouponEvent; it is handed back to UsingRangeAct so that
     * screen can show it.
     */
    private List<ClassCouponsBean.DataBean> mCouponList;
    /**
     * Last parsed discount and issue count; their product is shown in EtCirculation2 whenever
     * either one changes.
     */
    private int mAnInt;
    private int mCircuInt;
    LoadingDialog loading;



    @Override
    protected int getContentView() {
        return R.layout.act_create_coupon;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are bound before anything else, because the listeners set up there write into
        // couponbean.
        initView();
        EventBus.getDefault().register(this);
        loading = new LoadingDialog(this);
        setTitle(StringUtils.getString(R.string.MerchantApplication_Coupon_ACOUPON));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to -1 when the extra is missing; without any extras bundle mShopno stays
            // 0.
            mShopno = bundle.getLong("ShopNo", -1);
        }
        // The submit handler rejects a threshold below the discount, e.g. threshold 50 with
        // discount 100 shows a toast and stops. Otherwise it refreshes the button state and asks
        // for confirmation.
        setRight(StringUtils.getString(R.string.RegisterLogin_Verify_Submit), v -> {

            if (couponbean.getMinAmount()<couponbean.getMinusAmount()){
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_Coupon_ITEML));
                return;
            }
            isSubmit();
            showPromptDialog();

        });
        // Runs after mShopno is read, so the shop list in the bean holds the received shop number.
        initUi();
    }

    private void initView() {
        EtCoupon = (EditText) findViewById(R.id.EtCoupon);
        etScope = (EditText) findViewById(R.id.etScope);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        etPreferential = (EditText) findViewById(R.id.etPreferential);
        EtCirculation = (EditText) findViewById(R.id.EtCirculation);
        EtCirculation2 = (TextView) findViewById(R.id.EtCirculation2);
        EtRelease = (EditText) findViewById(R.id.EtRelease);
        EtRelease2 = (EditText) findViewById(R.id.EtRelease2);
        EtUse = (EditText) findViewById(R.id.EtUse);
        EtUse2 = (EditText) findViewById(R.id.EtUse2);
        EtConditions = (EditText) findViewById(R.id.EtConditions);
        Etlimit = (EditText) findViewById(R.id.Etlimit);
        tvMoney2 = (TextView) findViewById(R.id.tvMoney2);
        //使用范围 点击跳转范围界面
        etScope.setOnClickListener(v -> {
            // Passing the current list lets the range screen start from the last selection; the
            // reply comes back through onEventMainThread.
            Intent intent = new Intent(CreateCouponAct.this, UsingRangeAct.class);
            if (mCouponList != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", (Serializable) mCouponList);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });
        // Both currency symbols toggle the same state and always update both labels, so they never
        // show different currencies.
        tvMoney2.setOnClickListener(v -> {
            if (!isRMB) {
                tvMoney.setText("$");
                tvMoney2.setText("$");
                couponbean.setCurrency("USD");
                isRMB = true;
            } else {
                tvMoney.setText("¥");
                tvMoney2.setText("¥");
                couponbean.setCurrency("CNY");
                isRMB = false;
            }
            isSubmit();
        });
        tvMoney.setOnClickListener(v -> {
            if (!isRMB) {
                tvMoney.setText("$");
                tvMoney2.setText("$");
                couponbean.setCurrency("USD");
                isRMB = true;
            } else {
                tvMoney.setText("¥");
                tvMoney2.setText("¥");
                couponbean.setCurrency("CNY");
                isRMB = false;
            }
            isSubmit();
        });
        //发行时间
        EtRelease.setOnClickListener(v -> {
            // Setting type after opening the dialog still works, because onDateSet only runs
            // later, when the user picks a date.
            TimePickerDialog();
            type = 1;
        });
        //结束发放
        EtRelease2.setOnClickListener(v -> {
            TimePickerDialog();
            type = 2;
        });
        //使用时间->不可选择昨天
        EtUse.setOnClickListener(v -> {
            type = 3;
            TimePickerDialog();
        });
        //结束使用
        EtUse2.setOnClickListener(v -> {
            type = 4;
            TimePickerDialog();
        });
        //限制字数
        EtCoupon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Walks the text adding up the weighted length and stops at the first character
                // that takes it past 40. Example: 39 English letters then one Chinese character
                // give 41, so charIndex points at that character and it is cut off.
                String editable = s.toString();
                int len = 0;
                int charIndex = -1;
                for (int i = 0; i < editable.length(); i++) {
                    charIndex = i;
                    char c = editable.charAt(i);
                    if (StringUtils.isEnglishChar(c)) { // 根据字节长度判断，如果是中文的字就是2
                        len++;
                    } else {
                        len += 2;
                    }

                    if (len > NICKNAME_MAX_LENGTH) {
                        break;
                    }
                }
                if (len > NICKNAME_MAX_LENGTH) {//最多输入20个中文的汉字,40位英文
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_Coupon_ITEMI));
                    // Deleting text makes this watcher run again on the shorter text, which is
                    // then within the limit.
                    s.delete(charIndex, s.length());
                }
                couponbean.setName(s.toString());
                isSubmit();
            }
        });
        //满减金额
        etPreferential.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field resets the discount and the displayed total to 0. A value over
                // 10000 is replaced by "10000", and that setText runs this watcher again inside
                // the call. Example: typing 12000 makes the nested pass set mAnInt and the
                // discount to 10000; the outer pass then stores mAnInt, which is already 10000.
                String amouNum = etPreferential.getText().toString();
                if (!StringUtils.isStringNull(amouNum)) {
                    mAnInt = Integer.parseInt(amouNum);
                 if (mAnInt<=10000){
                     // Total face value shown to the user is discount times count, e.g. 20 × 500 =
                     // 10000.
                     long Long3 = (long) mAnInt * mCircuInt;
                     EtCirculation2.setText("" + Long3);
                 }else {
                     ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_Coupon_ITEMJ));
                     etPreferential.setText("10000");
                     etPreferential.setSelection(etPreferential.getText().length());
                 }
                    couponbean.setMinusAmount(mAnInt);
                } else {
                    mAnInt = 0;
                    EtCirculation2.setText("0");
                    couponbean.setMinusAmount(0);
                }
                isSubmit();
            }
        });
        //发行张数
        EtCirculation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the discount field with a cap of 100000: an over-limit value is
                // replaced, and the nested watcher pass stores the capped count before the outer
                // pass reads mCircuInt.
                String amouNum = EtCirculation.getText().toString();
                if (!StringUtils.isStringNull(amouNum)) {
                    mCircuInt = Integer.parseInt(amouNum);
                    if (mCircuInt<=100000){
                        long Long3 = mAnInt * mCircuInt;
                        EtCirculation2.setText("" + Long3);
                    }else {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_Coupon_ITEMK));
                        EtCirculation.setText("100000");
                        EtCirculation.setSelection(EtCirculation.getText().length());
                    }
                    couponbean.setCounts(mCircuInt);
                } else {
                    mCircuInt = 0;
                    EtCirculation2.setText("0");
                    couponbean.setCounts(0);

                }
                isSubmit();
            }
        });
        //使用条件
        EtConditions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An over-limit threshold is not stored directly here; only the nested watcher
                // pass triggered by setText("100000") stores the capped value and refreshes the
                // button.
                String amouNum = EtConditions.getText().toString();
                if (!StringUtils.isStringNull(amouNum)) {
                    int i = Integer.parseInt(amouNum);
                    if (i<=100000){
                        couponbean.setMinAmount(i);
                        isSubmit();
                    }else {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_Coupon_ITEMN));
                        EtConditions.setText("100000");
                        EtConditions.setSelection(EtConditions.getText().length());
                    }
                } else {
                    couponbean.setMinAmount(0);
                    isSubmit();
                }
            }
        });
        //限领
        Etlimit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Per-user claim limit capped at 10; like the threshold, the capped value is
                // stored by the watcher pass that setText("10") sets off.
                String amouNum = s.toString();
                if (!StringUtils.isStringNull(amouNum)) {
                    int i = Integer.parseInt(amouNum);
                    if (i<=10){
                        couponbean.setUserMaxCounts(i);
                        isSubmit();
                    }else {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_Coupon_ITEMM));
                        Etlimit.setText("10");
                        Etlimit.setSelection(Etlimit.getText().length());
                    }
                } else {
                    couponbean.setUserMaxCounts(0);
                    isSubmit();
                }
            }
        });
    }


    /**
     * Confirmation step: cancel only closes the dialog, while OK shows the loading dialog and
     * sends the request.
     */
    private void showPromptDialog() {
        final MaterialDialog mPromptDialog = new MaterialDialog(this);
        mPromptDialog
                .title(StringUtils.getString(com.luck.picture.lib.R.string.picture_prompt))
                .content(StringUtils.getString(R.string.MerchantApplication_Commodity_POPUPPROMPTS))
                .btnText(StringUtils.getString(com.luck.picture.lib.R.string.picture_cancel), StringUtils.getString(R.string.public_General_OK))
                .show();
        mPromptDialog.setOnBtnClickL(
                mPromptDialog::dismiss,
                () -> {
                    mPromptDialog.dismiss();
                    loading.show();
                    ModifyCoupons();
                });
    }

    //创建优惠券
    private void ModifyCoupons() {
        // On failure only the loading dialog is closed, so the screen stays open with everything
        // the user entered.
        CouponsHttpUtil.getInstance().ModifyCoupons(new CouponsHttpUtil.addCouponCallback() {
            @Override
            public void onSuccess(PublicRetCode data) {
                loading.dismiss();
                // The plain string event tells other subscribers that the coupon list changed
                // before this screen closes.
                EventBus.getDefault().post("COUPON_KEY");
                finishActivty();
            }

            @Override
            public void onFail(String msg) {
                loading.dismiss();
            }
        }, couponbean);
    }

    //初始化默认条件
    private void initUi() {
        //默认人民币
        couponbean.setCurrency("CNY");
        // Fixed defaults sent with every coupon created here; no control on this screen changes
        // them.
        couponbean.setUseType(2);
        couponbean.setOnLine(0);
        List<String> stringList = new ArrayList<>();
        // The shop number goes in as a one-element list of strings.
        stringList.add(mShopno + "");
        couponbean.setCouponShopnos(stringList);
    }

    //判断是否可提交
    public boolean isSubmit() {
        // The button is disabled first, so any early return below leaves it disabled; only passing
        // every check turns it back on.
        ivRight.setTextColor(ContextCompat.getColor(this, R.color.public_text_gray));
        ivRight.setEnabled(false);
        ivRight.setAlpha(0.5f);
        if (StringUtils.isStringNull(couponbean.getName())) {
            return false;
        }
        // Discount, count, threshold and per-user limit must each be nonzero and within the same
        // caps the watchers enforce: 10000, 100000, 100000 and 10.
        if (couponbean.getMinusAmount() == 0 || couponbean.getMinusAmount() >10000) {
            return false;
        }
        if (couponbean.getCounts() == 0 || couponbean.getCounts() > 100000) {
            return false;
        }
        if (couponbean.getMinAmount() == 0 || couponbean.getMinAmount() >100000) {
            return false;
        }
        if (couponbean.getUserMaxCounts() == 0 || couponbean.getUserMaxCounts() >10) {
            return false;
        }
        if (StringUtils.isStringNull(couponbean.getCurrency())) {
            return false;
        }

        // Only the usage start and end are required here; the issue dates are not checked.
        if (StringUtils.isStringNull(couponbean.getStartUseTime())) {
            return false;
        }
        if (StringUtils.isStringNull(couponbean.getEndUseTime())) {
            return false;
        }
        // Categories are only set from a ClassCouponEvent, so the button stays off until a scope
        // has been picked.
        if (couponbean.getCategorys() == null) {
            return false;
        }

        ivRight.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        ivRight.setEnabled(true);
        ivRight.setAlpha(1.0f);
        return true;
    }

    private void TimePickerDialog() {
        // Day-precision picker; its result goes to onDateSet in this class, which reads type to
        // decide which field gets it.
        new TimePickerDialog.Builder(this)
                .setType(Type.YEAR_MONTH_DAY)
                .setThemeColor(0xFF000000)
                .setTitleStringId("")
                .setCallBack(this)
                .build()
                .show(getSupportFragmentManager(), "year_month_day");
    }

    @Subscribe()
    public void onEventMainThread(Object event) {
        if (event instanceof ClassCouponEvent) {
            ClassCouponEvent couPonEvent = (ClassCouponEvent) event;
            mCouponList = couPonEvent.CouponList;
            // pos indexes into the received list and picks the category the user selected.
            int pos = couPonEvent.pos;
            if (mCouponList != null && !mCouponList.isEmpty()) {
                String cateGoryName = mCouponList.get(pos).getText();
                etScope.setText(cateGoryName);
                List<Integer> cateGoryList = new ArrayList<>();
                // Choosing the entry whose text is "全部" stores the id of every entry in the list;
                // any other choice stores just that entry's id.
                if (cateGoryName.equals("全部")) {
                    for (int i = 0; i < mCouponList.size(); i++) {
                        cateGoryList.add(mCouponList.get(i).getId());
                    }
                    couponbean.setCategorys(cateGoryList);
                } else {
                    cateGoryList.add(mCouponList.get(pos).getId());
                    couponbean.setCategorys(cateGoryList);
                }
                isSubmit();
            }
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long l) {
        if (type == 1) {
            // Accepts an issue date no earlier than 24 hours (86,400,000 ms) before now; an
            // earlier date is ignored with no message.
            if (((new Date().getTime()) - (1000 * 60 * 60 * 24)) <= l) {
                String time = DateUtils.formatDateToYyyyMmDd(l);
                EtRelease.setText(time);
                issueTime = l;
                couponbean.setStartGetTime(l + "");
                isSubmit();
            }
        } else if (type == 2) {
            if (issueTime == 0) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_Coupon_TIMEC));
            } else {
                // The end of issue may equal the start but not come before it; a date equal to the
                // start is accepted.
                if (issueTime <= l) {
                    String time = DateUtils.formatDateToYyyyMmDd(l);
                    EtRelease2.setText(time);
                    couponbean.setEndGetTime(l + "");
                    isSubmit();
                } else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_Coupon_ENDTIME));
                }
            }
        } else if (type == 3) {
            // Unlike the issue date, a usage start that is 24 hours or more in the past shows a
            // toast instead of being ignored.
            if (((new Date().getTime()) - (1000 * 60 * 60 * 24)) < l) {
                String time = DateUtils.formatDateToYyyyMmDd(l);
                EtUse.setText(time);
                useTimes = l;
                couponbean.setStartUseTime(l + "");
                isSubmit();
            } else {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_Coupon_TIMEB));
            }

        } else if (type == 4) {
            if (useTimes == 0) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_Coupon_TIMEC));
            } else {
                if (useTimes <= l) {
                    String time = DateUtils.formatDateToYyyyMmDd(l);
                    EtUse2.setText(time);
                    // The end-of-use value stored is the picked timestamp plus the fixed 84960000
                    // ms offset, e.g. picking 1000 stores "84961000". The same value also goes
                    // into the end-of-issue time, and the start-of-issue time is cleared.
                    couponbean.setEndUseTime((l + 84960000L) + "");
                    couponbean.setStartGetTime("");
                    couponbean.setEndGetTime((l + 84960000L) + "");
                    isSubmit();
                } else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_Coupon_ENDTIME));
                }
            }
        }




    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }
}
