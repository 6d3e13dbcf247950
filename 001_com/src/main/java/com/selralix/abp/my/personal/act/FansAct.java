/*
 * Shows a paged list of followers, either for a person or, when a shop number is passed in, for a
 * shop, and on the owner's own shop screen lets the owner activate a follower with one of the
 * shop's activation codes. onCreate reads the intent extras, picks one of two adapters by whether
 * SHOP_NO was given, and loads the first page. Later pages are requested with the creation time of
 * the last row as the cursor. Local broadcasts update the subscribe flag or the activated flag of
 * a row already shown. Every activation, from a row's button or from the dialog's typed or scanned
 * user number, goes through activeRule, which marks the row and lowers the code count held on
 * currentShop.
 */
package com.selralix.abp.my.personal.act;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.adapter.PersonalFansAdapter;
import com.selralix.abp.my.personal.adapter.ShopFansAdapter;
import com.selralix.abp.my.personal.model.Fans;
import com.selralix.abp.my.personal.model.ShopFansBean;
import com.selralix.abp.other.qr.act.SimpleScannerActivity;
import com.selralix.library.flyco.dialog.widget.MaterialDialog;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansAct extends AppCompatActivity {

    private static final String TAG = "FansAct";
    /**
     * Rows asked for per request; a page shorter than this tells the adapter that no more pages
     * follow.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code for the scanner started from the activation dialog; onActivityResult acts only
     * on results carrying this code.
     */
    private static final int GET_USER_OR_SHOP_ID = 101;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rvFans;

    private PersonalFansAdapter personalFansAdapter;
    private ShopFansAdapter shopFansAdapter;

    /**
     * Kept as the string from the intent and sent unchanged as targetUserno when loading personal
     * fans.
     */
    private String mUserno;
    /**
     * Is -1 when no SHOP_NO extra was given, which makes the screen load personal fans instead of
     * shop fans.
     */
    private long mShopno;
    private boolean isMyself;
    private boolean isMerchant;

    private RelativeLayout rlActive;
    private TextView tvActive;
    /**
     * Shop from the saved profile whose number matches the selected shop; it stays null unless
     * this is the owner's own shop screen, and activeRule lowers its code count in place.
     */
    private MyInformation.DataBean.MerchantInfoBean.ShopsBean currentShop;

    /**
     * Both this and the holder are replaced each time showActiveDialog runs, so the holder's
     * buttons act on the dialog opened last.
     */
    private AlertDialog mActiveDialog;
    private ActiveDialogHolder mActiveDialogHolder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fans);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            new SlidingLayout(this).bindActivity(this);
        }
        // The receiver is registered before the adapters exist, which is why onReceive checks each
        // adapter for null.
        registerBoradcastReceiver();
        // init must run before initRecyclerView, because it sets isMerchant and currentShop, and
        // these choose the adapter and whether row activate buttons start enabled.
        init();
        initRecyclerView();
        // The spinner is turned on by hand for the first load; the success and failure callbacks
        // turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        requestFansData(true, 0);
    }

    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        rvFans = findViewById(R.id.rvFans);
        rlActive = findViewById(R.id.rlActive);
        tvActive = findViewById(R.id.tvActive);

        // The button is visible only when init found currentShop, and refreshActiveButton disables
        // it once no codes remain.
        rlActive.setOnClickListener(v -> showActiveDialog());

        findViewById(R.id.rlBack).setOnClickListener(v -> {
            finish();
        });
    }

    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("SUBSCRIBE_OR_CANCEL");
        filter.addAction("ACTIVE_USER");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }


    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("SUBSCRIBE_OR_CANCEL".equals(action)) {
                Bundle bundle = intent.getExtras();
                // Missing extras fall back to null and -1, and either one makes the message be
                // dropped.
                String behavior = bundle.getString("ACTION", null);
                long userNo = bundle.getLong("USER_NO", -1L);
                if (userNo == -1L || behavior == null || personalFansAdapter == null) {
                    return;
                }
                List<Fans> data = personalFansAdapter.getData();
                // Only the first row with a matching follower number changes; ADD sets the flag to
                // 1 and any other action sets it to 0.
                for (Fans fans : data) {
                    if (fans.getFromUserno() == userNo) {
                        fans.setIsSubscribe("ADD".equals(behavior) ? 1 : 0);
                        break;
                    }
                }
                // The whole list is redrawn even when no row matched.
                personalFansAdapter.notifyDataSetChanged();
            } else if ("ACTIVE_USER".equals(action)) {
                // A missing USER_NO reads as 0, so it matches only a row whose user number is 0.
                long userNo = intent.getLongExtra("USER_NO", 0);
                if (shopFansAdapter == null) {
                    return;
                }
                List<ShopFansBean.DataBean> data = shopFansAdapter.getData();
                for (ShopFansBean.DataBean datum : data) {
                    if (userNo == datum.getUserno()) {
                        // Same change that activeRule makes to a row after its own request
                        // succeeds.
                        datum.setIsRuler(1);
                        break;
                    }
                }
                shopFansAdapter.notifyDataSetChanged();
            }

        }
    };

    private void init() {
        Intent intent = getIntent();
        mUserno = intent.getStringExtra("USER_NO");
        mShopno = intent.getLongExtra("SHOP_NO", -1L);
        isMyself = intent.getBooleanExtra("IS_MYSELF", false);
        // A shop number of -1, which is also the value when the extra is absent, means personal
        // fans.
        isMerchant = mShopno != -1L;

        rlActive.setVisibility(View.GONE);
        // The activation feature is offered only when the screen shows the viewer's own shop.
        if (isMerchant && isMyself) {
            // The selected shop number is matched against the shops in the saved profile; the
            // first match wins, and no match leaves currentShop null so the button stays hidden.
            long selectedShopNo = MyPreferences.getSelectedShopNo();
            MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
            if (myInformationData != null) {
                MyInformation.DataBean.MerchantInfoBean merchantInfo = myInformationData.getMerchantInfo();
                if (merchantInfo != null) {
                    List<MyInformation.DataBean.MerchantInfoBean.ShopsBean> shops = merchantInfo.getShops();
                    for (int i = 0; i < shops.size(); i++) {
                        MyInformation.DataBean.MerchantInfoBean.ShopsBean shopsBean = shops.get(i);
                        if (selectedShopNo == shopsBean.getShopno()) {
                            currentShop = shopsBean;
                            break;
                        }
                    }
                }
            }
            if (currentShop != null) {
                rlActive.setVisibility(View.VISIBLE);
                refreshActiveButton();
            }

        }


    }

    private void initRecyclerView() {
        // Pull to refresh reloads from the first page, with no cursor.
        mSwipeRefreshLayout.setOnRefreshListener(() -> requestFansData(true, 0));

        if (!isMerchant) {
            personalFansAdapter = new PersonalFansAdapter(null);
            personalFansAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                List<Fans> data = personalFansAdapter.getData();
                openCenterAct(data.get(position).getFromUserno());
            });
            personalFansAdapter.setOnLoadMoreListener(() -> {
                List<Fans> data = personalFansAdapter.getData();
                // The next page is requested before the creation time of the last row shown; if
                // that row's time is 1700, the request carries before=1700.
                requestFansData(false, data.get(data.size() - 1).getCreatetime());
            }, rvFans);
            rvFans.setLayoutManager(new LinearLayoutManager(this));
            rvFans.setAdapter(personalFansAdapter);
        } else {
            // A shop viewed by someone other than its owner has no currentShop, so the count is 0
            // and the row activate buttons start disabled.
            int ruleActiveCodeCount = currentShop != null ? currentShop.getRuleActiveCodeCount() : 0;
            shopFansAdapter = new ShopFansAdapter(null, isMyself);
            shopFansAdapter.setCanActive(ruleActiveCodeCount > 0);
            shopFansAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // Avatar and name open the follower's profile; the row's activate button asks for
                // confirmation first.
                if (R.id.rlAvatar == view.getId() || R.id.tvName == view.getId()) {
                    openCenterAct(shopFansAdapter.getData().get(position).getUserno());
                } else if (R.id.tvActive == view.getId()) {
                    showActiveUserDialog(shopFansAdapter.getData().get(position));
                }
            });
            shopFansAdapter.setOnLoadMoreListener(() -> {
                List<ShopFansBean.DataBean> data = shopFansAdapter.getData();
                requestFansData(false, data.get(data.size() - 1).getCreatetime());
            }, rvFans);
            rvFans.setLayoutManager(new LinearLayoutManager(this));
            rvFans.setAdapter(shopFansAdapter);
        }
    }

    private void showActiveUserDialog(ShopFansBean.DataBean data) {
        // The follower's nickname is put into the localized activation message.
        String message = String.format(StringUtils.getString(R.string.public_General_activation), data.getNickname());
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.title(StringUtils.getString(R.string.public_General_Notice))
                .content(message)
                .btnText(StringUtils.getString(R.string.public_General_Cancel),
                        StringUtils.getString(R.string.public_General_Active))
        .show();
        // The listener is set after show(); the left button only closes the dialog, and the right
        // one closes it and then activates this follower for mShopno.
        dialog.setOnBtnClickL(dialog::dismiss, () -> {
            dialog.dismiss();
            activeRule(mShopno, data.getUserno());
        });
    }

    private void openCenterAct(long userNo) {
        Intent intent = new Intent(this, CenterAct.class);
        Bundle bundle = new Bundle();
        // CenterAct receives the user number as a string under the key id.
        bundle.putString("id", String.valueOf(userNo));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * before is the last row's creation time for later pages and 0 for the first page.
     */
    private void requestFansData(boolean isInit, long before) {
        if (!isMerchant) {
            requestPersonalFansData(isInit, before);
        } else {
            requestMerchantFansData(isInit, before);
        }
    }

    /**
     * 请求个人粉丝数据
     */
    private void requestPersonalFansData(boolean isInit, long before) {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(PAGE_SIZE));
        params.put("targetUserno", mUserno);
        // A cursor of 0 means the first page, so the parameter is left out.
        if (before != 0) {
            params.put("before", String.valueOf(before));
        }
        MyModule.getInstance().fansUsersList(params, new MyModule.FansUserListCallback() {
            @Override
            public void onSuccess(List<Fans> data) {
                // An empty or null first page clears the rows shown before.
                if (isInit) {
                    personalFansAdapter.setNewData(data);
                } else if (data != null && !data.isEmpty()) {
                    personalFansAdapter.addData(data);
                }
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // A page of fewer than 20 rows, for example 12, ends loading more; a full page of
                // 20 keeps load-more on, so the next scroll asks again.
                if (data == null || data.isEmpty() || data.size() < PAGE_SIZE) {
                    personalFansAdapter.loadMoreEnd(true);
                } else {
                    personalFansAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // On failure the spinner stops and a failed page shows the failure state.
                mSwipeRefreshLayout.setRefreshing(false);
                if (before != 0) {
                    personalFansAdapter.loadMoreFail();
                } else {
                    personalFansAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * 请求商家粉丝数据
     */
    private void requestMerchantFansData(boolean isInit, long before) {
        // Unlike the personal request, the shop number is put in as a number, while limit and
        // before are strings.
        Map<String, Object> params = new HashMap<>();
        params.put("limit", String.valueOf(PAGE_SIZE));
        params.put("shopno", mShopno);
        if (before != 0) {
            params.put("before", String.valueOf(before));
        }
        MyModule.getInstance().shopFans(params, new MyModule.ShopFansCallback() {
            @Override
            public void onSuccess(List<ShopFansBean.DataBean> data) {
                // As with personal fans, an empty or null first page replaces the list, while an
                // empty later page leaves it as it is.
                if (isInit) {
                    shopFansAdapter.setNewData(data);
                } else if (data != null && !data.isEmpty()) {
                    shopFansAdapter.addData(data);
                }
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (data == null || data.isEmpty() || data.size() < PAGE_SIZE) {
                    shopFansAdapter.loadMoreEnd(true);
                } else {
                    shopFansAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // Same failure handling as the personal request: the spinner stops, and only a
                // failed later page marks load-more as failed.
                mSwipeRefreshLayout.setRefreshing(false);
                if (before != 0) {
                    shopFansAdapter.loadMoreFail();
                } else {
                    shopFansAdapter.loadMoreComplete();
                }
            }
        });
    }


    /**
     * Reads currentShop without a null check; it is called from init after the null check and from
     * activeRule's success path.
     */
    private void refreshActiveButton() {
        int ruleActiveCodeCount = currentShop.getRuleActiveCodeCount();
        // The top button and the rows' activate buttons are on only while at least one code
        // remains.
        setActiveButtonEnable(ruleActiveCodeCount > 0);
        if (shopFansAdapter != null) {
            shopFansAdapter.setCanActive(ruleActiveCodeCount > 0);
        }
    }

    private void setActiveButtonEnable(boolean enable) {
        if (enable) {
            rlActive.setEnabled(true);
            tvActive.setTextColor(getResources().getColor(R.color.public_blue));
        } else {
            rlActive.setEnabled(false);
            tvActive.setTextColor(getResources().getColor(R.color.color_CCCCCC));
        }
    }

    private void showActiveDialog() {
        // A new view and holder are built each time, so a typed user number is not kept between
        // openings.
        View view = View.inflate(this, R.layout.dialog_active, null);
        mActiveDialogHolder = new ActiveDialogHolder(view);
        mActiveDialogHolder.init();
        // show() builds and displays the dialog in one step; the reference is kept so the holder's
        // Cancel and Confirm can dismiss it.
        mActiveDialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();
    }

    private void activeRule(long shopNo, long targetUserno) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopno", shopNo);
        params.put("targetUserno", targetUserno);
        MyModule.getInstance().activeRule(params, new MyModule.ActiveRuleCallback() {
            @Override
            public void onSuccess() {
                // The activated follower's row is marked, then the count drops by one, e.g. from 3
                // to 2, and the buttons are re-evaluated; a count of 1 dropping to 0 disables
                // them.
                List<ShopFansBean.DataBean> data = shopFansAdapter.getData();
                for (ShopFansBean.DataBean datum : data) {
                    if (targetUserno == datum.getUserno()) {
                        datum.setIsRuler(1);
                        break;
                    }
                }
                shopFansAdapter.notifyDataSetChanged();
                // 更新船票数量
                int ruleActiveCodeCount = currentShop.getRuleActiveCodeCount();
                currentShop.setRuleActiveCodeCount(ruleActiveCodeCount - 1);
                refreshActiveButton();
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Pocket_BoatTicketDetails_ActiveSucc));
            }

            @Override
            public void onFail(String s) {
                // The failure text from MyModule is shown as it is.
                ToastHelper.getInstance().showToast(s);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with a non-empty number fills the dialog's field; the user still
        // has to press Confirm.
        if (data != null) {
            if (requestCode == GET_USER_OR_SHOP_ID) {
                if (resultCode == RESULT_OK) {
                    String string = data.getStringExtra("USER_OR_SHOP_NO");
                    if (!TextUtils.isEmpty(string)) {
                        // The holder is lost if the screen was recreated while scanning, so the
                        // dialog is shown again first.
                        if (mActiveDialogHolder == null) {
                            showActiveDialog();
                        }
                        mActiveDialogHolder.setUserno(string);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Returns true in this class, so onCreate binds the swipe-to-close layout.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

    /**
     * Views and buttons of the activation dialog; it reads currentShop and mShopno from the
     * activity and takes the user number only from its text field.
     */
    public class ActiveDialogHolder {

        public TextView tvRemainNumber;
        public EditText etUserno;

        public ActiveDialogHolder(View view) {
            tvRemainNumber = view.findViewById(R.id.tvRemainNumber);
            etUserno = view.findViewById(R.id.etUserno);
            // The scanner is started with a flag asking for a user or shop number, and its result
            // returns through onActivityResult under GET_USER_OR_SHOP_ID.
            view.findViewById(R.id.rlQrCode).setOnClickListener(v -> {
                Intent intent = new Intent(FansAct.this, SimpleScannerActivity.class);
                intent.putExtra("IS_FOR_USER_OR_SHOP_ID", true);
                startActivityForResult(intent, GET_USER_OR_SHOP_ID);
            });
            view.findViewById(R.id.tvCancel).setOnClickListener(v -> mActiveDialog.dismiss());
            view.findViewById(R.id.tvConfirm).setOnClickListener(v -> {
                // A blank entry and a non-numeric one such as 12a both show the same prompt and
                // keep the dialog open; a number such as 10025 closes it and activates that user.
                if (!StringUtils.isStringNull(getUserno())) {
                    long userno;
                    try {
                        userno = Long.parseLong(getUserno());
                    } catch (NumberFormatException e) {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_EnterUserID));
                        return;
                    }
                    mActiveDialog.dismiss();
                    activeRule(mShopno, userno);
                } else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_EnterUserID));
                }
            });
        }

        public void init() {
            setRemainNumber();
        }

        private void setRemainNumber() {
            // Puts the codes left on currentShop into the localized remaining-count text.
            String text = String.format(StringUtils.getString(R.string.Pocket_Prop_ConchRemaining), currentShop.getRuleActiveCodeCount());
            tvRemainNumber.setText(text);
        }

        private void setUserno(String s) {
            etUserno.setText(s);
        }

        public String getUserno() {
            // Surrounding spaces are trimmed before the blank check and the parsing.
            return etUserno.getText().toString().trim();
        }
    }
}
