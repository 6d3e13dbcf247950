/*
 * Runs the account settings screen: it builds the rows, wires each row to a dialog, a web page or
 * another screen, and fills the phone and bound-account section from the cached profile. At start
 * it registers with a shared Flux dispatcher and a local broadcast receiver, and onDestroy undoes
 * both. It sends requests through the actions creator, and the store's answers come back as events
 * in onEventMainThread, which refreshes the share-platform labels, updates the cache after an
 * unbind or routes by merchant status. Separate paths log out, clear chat data, wipe all app data,
 * and ask the server which underage-mode screen to open.
 */
package com.selralix.abp.my.setting.act;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.merchants.act.ApplyMerReviewAct;
import com.selralix.abp.my.merchants.act.ApplyMerReviewFailAct;
import com.selralix.abp.my.merchants.model.ApplyMerInfo;
import com.selralix.abp.my.personal.act.MineMobileActivity;
import com.selralix.abp.my.personal.act.PersonalMerchantListAct;
import com.selralix.abp.my.setting.adapter.BindAccountAdapter;
import com.selralix.abp.my.setting.model.SaveShareModel;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.SettingStore;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.library.flyco.dialog.listener.OnBtnClickL;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.network.HttpUtil;
import com.selralix.network.Url;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.ShareType;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.act.AgreeWebActivity;
import com.fenvirio.act.LoginHomeActivity;
import com.fenvirio.act.PermissionCollectionActivity;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.WithdrawPrivacyTipDialog;
import com.fenvirio.event.AgreeToLocationEvent;
import com.fenvirio.event.UnderageModeOpenEvent;
import com.fenvirio.impl.act.UnderageCloseImplActivity;
import com.fenvirio.impl.act.UnderageModeImplActivity;
import com.fenvirio.impl.model.MinorStatData;
import com.fenvirio.impl.model.MinorStatRes;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingAct extends BaseActivity {

    private static final String TAG = "SettingAct";
    /**
     * Dispatcher, actions creator and store are set in initDependencies and used until onDestroy
     * unregisters them, so they must be set before any request is sent.
     */
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private SettingStore store;

    private TextView loginStart;
    private TextView tvPhoneNumber;
    private RelativeLayout rlPhoneAccount;

    private RecyclerView recyclerView;
    /**
     * Holds the bound aliases; the adapter and the swipe-menu listener share this list, so adapter
     * positions index straight into it.
     */
    private List<MyInformation.DataBean.CoreInfoBean.AliasBean> alias;
    /**
     * Cached profile, read in initAccount and read again when a register.or.login broadcast
     * arrives.
     */
    private MyInformation.DataBean userInfo;
    private TextView facebookTx;
    private TextView twitterTx;
    private TextView sinaWeiboTx;
    private LinearLayout layShare;

    /**
     * Last share-platform model from the store; it stays null until the first platform event, and
     * isAuthValid reads it.
     */
    private SaveShareModel saveShareModel;

    /**
     * initView runs before init because getBindAccount, which init reaches, writes into the views
     * that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_setting);
        initView();
        init();
    }

    private void initView() {
        loginStart = findViewById(R.id.loginStart);
        layShare = findViewById(R.id.layShare);
        rlPhoneAccount = findViewById(R.id.rlPhoneAccount);
        tvPhoneNumber = findViewById(R.id.tvPhoneNumber);
        facebookTx = findViewById(R.id.facebookTx);
        twitterTx = findViewById(R.id.twitterTx);
        sinaWeiboTx = findViewById(R.id.sinaWeiboTx);
        recyclerView = findViewById(R.id.recyclerView);

        // The platform row toggles: if any stored authorization has not yet expired it asks to
        // remove the binding, otherwise it calls bind.
        layShare.setOnClickListener(v -> goToShare());
        findViewById(R.id.laySina).setOnClickListener(v -> {
            boolean authValid = isAuthValid();
            if(authValid){
                removeBind();
            }
            else{
                bind();
            }
        });

        findViewById(R.id.layGeneral).setOnClickListener(v -> {
            startActivity(new Intent(this, SettingGeneralAct.class));
        });

        findViewById(R.id.layHelp).setOnClickListener(v -> goToHelpAct());
        findViewById(R.id.layAbout).setOnClickListener(v -> goToAboutAct());
        findViewById(R.id.layChatHistory).setOnClickListener(v -> {
            // Type 1 clears the chat database after confirmation; type 0 below only confirms and
            // shows the toast.
            MaterialDialogDefault(1,StringUtils.getString(R.string.MessagesHome_ChatSettings_ClearNotice));
        });
        findViewById(R.id.layCacheData).setOnClickListener(v -> {
            MaterialDialogDefault(0,StringUtils.getString(R.string.Settings_Clear_ClearFileNotice));
        });
        findViewById(R.id.layLoginOut).setOnClickListener(v -> loginOut());

        findViewById(R.id.llPermissionList).setOnClickListener(v -> PermissionCollectionActivity.start(v.getContext()));
        findViewById(R.id.flBack).setOnClickListener(view -> finish());
        findViewById(R.id.layUnderage).setOnClickListener(v -> {
            requestMinorStat();
        });
        // Each agreement row appends the language suffix from LanguageUtil to its page address and
        // passes the result as the "url" extra to a web view screen.
        findViewById(R.id.llAgree0).setOnClickListener(v -> {
            String webLanguage = LanguageUtil.getInstance().getWebLanguage();
            String url = "https://www.app-site.example/abstract_agreement"+webLanguage;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Intent intent = new Intent(this, PublicWebViewAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        findViewById(R.id.llAgree1).setOnClickListener(v -> {
            String webLanguage = LanguageUtil.getInstance().getWebLanguage();
            String url = "https://www.app-site.example/agreement"+webLanguage;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Intent intent = new Intent(this, PublicWebViewAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        findViewById(R.id.llAgree2).setOnClickListener(v -> {
            String webLanguage = LanguageUtil.getInstance().getWebLanguage();
            String url = "https://static.app-site.example/help/angler/user.html"+webLanguage;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Intent intent = new Intent(this, PublicWebViewAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // This row alone opens AgreeWebActivity instead of PublicWebViewAct, with the same "url"
        // extra.
        findViewById(R.id.llAgree3).setOnClickListener(v -> {
            String webLanguage = LanguageUtil.getInstance().getWebLanguage();
            String url = "https://static.app-site.example/cpii/entry-new"+webLanguage;
            Intent intent = new Intent(this, AgreeWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        findViewById(R.id.llAgree4).setOnClickListener(v -> {
            String webLanguage = LanguageUtil.getInstance().getWebLanguage();
            String url = "https://www.app-site.example/app_sdk"+webLanguage;
            Intent intent = new Intent(this, PublicWebViewAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        findViewById(R.id.llAgree5).setOnClickListener(v -> {
            showTipsDialog();
        });
    }

    /**
     * Confirming the withdrawal calls ActivityManager.clearApplicationUserData, which erases all
     * of the app's stored data and stops the app; finishAffinity then closes this task's
     * activities, while cancel only dismisses.
     */
    private void showTipsDialog(){
        WithdrawPrivacyTipDialog dialog = new WithdrawPrivacyTipDialog(this);
        dialog.setCallBack(new WithdrawPrivacyTipDialog.CallBack() {
            @Override
            public void clickCancel() {
                dialog.dismiss();
            }

            @Override
            public void clickConfirm() {
                dialog.dismiss();
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.clearApplicationUserData();
                finishAffinity();
            }
        });
        dialog.show();
    }

    private void bind(){
    }


    /**
     * Order matters: the dispatcher must be registered before initAccount sends its first request,
     * or the store's answer would not reach this screen.
     */
    private void init() {
        initDependencies();
        registerBroadcastReceiver();
        initAccount();
    }

    private void initAccount(){
        userInfo = MyPreferences.getMyInformationData();
        getBindAccount();
        // Asks the store for the share platforms with no payload; the reply arrives as a
        // getSharePlatforms event and goes to upDataShareUi.
        String eventName = SettingStore.Event.getSharePlatforms.name();
        actionsCreator.sendMessageObjMap(eventName, null, null);


        if(MyPreferences.isLogin()){
            loginStart.setText(getString(R.string.Settings_Homepage_Logout));
        }else{
            loginStart.setText(StringUtils.getString(R.string.RegisterLogin_Login_Title));
        }

    }

    /**
     * Keeps the model for isAuthValid, then sets all three platform labels to the not-linked text
     * whatever the model contains, and invalidates them to redraw.
     */
    private void upDataShareUi(SaveShareModel model) {
        this.saveShareModel = model;

        facebookTx.setText(StringUtils.getString(R.string.MeProfile_ProfileHome_NotLinked));
        twitterTx.setText(StringUtils.getString(R.string.MeProfile_ProfileHome_NotLinked));
        sinaWeiboTx.setText(StringUtils.getString(R.string.MeProfile_ProfileHome_NotLinked));
        facebookTx.invalidate();
        twitterTx.invalidate();
        sinaWeiboTx.invalidate();
    }

    /**
     * Scans the model's entries and returns true at the first one whose expiresTime, compared as
     * milliseconds, is later than now; for example expiresTime = now + 1000 gives true, and a null
     * model, null or empty data, or all expired entries give false.
     */
    private boolean isAuthValid() {
        boolean isAuthValid = false;
        if(saveShareModel!=null&&saveShareModel.getData()!=null&&!saveShareModel.getData().isEmpty()){
            for(int i =0;i<saveShareModel.getData().size();i++){
                SaveShareModel.DataEntity dataEntity = saveShareModel.getData().get(i);
                if(dataEntity != null && dataEntity.getPlatformInfo() != null && dataEntity.getPlatformInfo().getExpiresTime() > System.currentTimeMillis()) {
                   return true;
                }
            }
        }

        return isAuthValid;
    }

    /**
     * Called at start and again on register.or.login, so it rebuilds the phone row and the whole
     * alias list each time.
     */
    private void getBindAccount() {
        if (userInfo != null && !StringUtils.isStringNull(userInfo.getMobile())) {
            String mobile = userInfo.getMobile();
            String maskedPhoneNumber = "+"+mobile;
            // Masking keeps the first five digits, puts six asterisks after them and adds whatever
            // follows index 11; for "1234567890123" this gives "+12345******23", an 8-digit number
            // gives "+12345******" and five digits or fewer are shown in full with a plus sign.
            if(mobile.length()>5){
                maskedPhoneNumber = "+"+mobile.substring(0,5)+"******"+mobile.substring(Math.min(11, mobile.length()));
            }
            final String finalMobile = maskedPhoneNumber;
            tvPhoneNumber.setText(finalMobile);
            rlPhoneAccount.setVisibility(View.VISIBLE);
            rlPhoneAccount.setOnClickListener(v -> {
                Intent intent = new Intent(this, MineMobileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("string", userInfo.getMobile());
                intent.putExtras(bundle);
                // The screen is opened for a result with request code 10016 and receives the
                // unmasked number under the "string" key.
                startActivityForResult(intent, 10016);
            });
        } else {
            rlPhoneAccount.setVisibility(View.GONE);
        }
        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        if (myInformationData != null) {
            MyInformation.DataBean.CoreInfoBean coreInfoBean = myInformationData.getCoreInfo();
            if (coreInfoBean != null) {
                alias = coreInfoBean.getAlias();
            }
        }
        // Replaces a missing or empty list with a new empty list so that the adapter and the swipe
        // listener always have a non-null list.
        if (alias == null || alias.isEmpty()) {
            alias = new ArrayList<>();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        final BindAccountAdapter adapter = new BindAccountAdapter(alias);
        adapter.setSwipeMenuItemClickListener(mListener);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        // Drag movement flags are zero, so rows cannot be reordered by dragging.
        itemDragAndSwipeCallback.setDragMoveFlags(0);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.enableDragItem(itemTouchHelper);
        View footerView = View.inflate(this, R.layout.set_binduser_footer, null);
        // Existing footers are removed before the new one is added so that repeated calls do not
        // stack footers.
        recyclerView.removeAllViews();
        adapter.removeAllFooterView();
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);
        // The footer opens the screen that adds a new bound user.
        footerView.setOnClickListener(v -> {
            startActivity(new Intent(this, AddingNewUsersAct.class));
        });

    }

    /**
     * Builds an app-type Share from two string resources and a fixed logo image, then shows the
     * share popup anchored at the bottom of the screen.
     */
    private void goToShare(){
        String hello_wrold = StringUtils.getString(R.string.public_StartPage_StartFromHere);
        String share_catches = StringUtils.getString(R.string.Home_Homepage_AppDesc);
        String title=hello_wrold;
        String imageUrl="http://img.app-media.example/app_logo.jpg";
        String content=share_catches;
        Share model = new Share(null, ShareType.app, title, imageUrl, content);
        SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(this, model, mShareCall);
        // On devices without a navigation bar, clipping is turned off so the popup can reach the
        // screen edge.
        if(!StatusBarUtils.checkDeviceHasNavigationBar(this)) {
            menuWindow.setClippingEnabled(false);
        }
        menuWindow.showAtLocation(layShare, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }


    private void goToHelpAct() {
        Intent intent = new Intent(SettingAct.this, PublicWebViewAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", StringUtils.getString(R.string.Settings_HelpNFeedback_CommonQues));
        // The help page address is the Url.NOTE_URL base with the help path appended.
        bundle.putString("url", Url.NOTE_URL + "help/angler/help.html");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void goToAboutAct() {
        startActivity(new Intent(SettingAct.this, AboutActivity.class));
    }

    /**
     * Receives every event posted to the bus; Event.valueOf throws IllegalArgumentException if the
     * operation type does not match an enum name, and enum values not listed in the switch are
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(Object event){
        if(event != null){
            if(event instanceof SettingStore.MainStoreEvent){
                SettingStore.MainStoreEvent storeEvent = (SettingStore.MainStoreEvent)event;
                String theEventName = storeEvent.getOperationType();
                SettingStore.Event eventName = SettingStore.Event.valueOf(theEventName);
                switch (eventName){
                    // Both the save and the get share-platform replies refresh the labels through
                    // upDataShareUi.
                    case saveSharePlatforms:
                        upDataShareUi((SaveShareModel)storeEvent.getObject());
                        break;

                    case RemoveBindingAccount:
                        // A successful unbind refreshes the app cache; a failed one shows the
                        // store's object as toast text.
                        AppCache.getInstance().updata();
                        break;

                    case RemoveBindingAccount_Fail:
                        String value = storeEvent.getObject().toString();
                        ToastHelper.getInstance().showToast(value);
                        break;

                    case getSharePlatforms:
                        upDataShareUi((SaveShareModel)storeEvent.getObject());
                        break;

                    case ApplyMerchantInfo:
                        merchantStatus(((ApplyMerInfo.ApplyMerInfoBean)storeEvent.getObject()).getData());
                        break;
                }
            }
            else if(event instanceof UnderageModeOpenEvent){
                finish();
            }
            else if(event instanceof AgreeToLocationEvent){
                finish();
            }
        }
    }

    /**
     * Routes by status: -1 opens the shop agreement page; 0 and any unlisted value open the review
     * screen; 1 and 8 open the merchant list with the user number as "id" and flag true; 2 and 3
     * both open the failure screen with the reason. One bundle is shared, but only one branch
     * fills it.
     */
    private void merchantStatus(ApplyMerInfo applyMerInfo){
        Bundle bundle = new Bundle();
        switch (applyMerInfo.getStatus()){
            case -1:
                Intent intent = new Intent(this,PublicWebViewAct.class);
                bundle.putString("url", Url.NOTE_URL+"html/agreement_mobile.html");
                bundle.putString("title", StringUtils.getString(R.string.Mine_Account_CreateShop));
                intent.putExtras(bundle);
                this.startActivity(intent);
                break;

            case 0:
                startActivity(new Intent(this,ApplyMerReviewAct.class));
                break;

            case 1:
            case 8:
                Intent intent1 = new Intent(this,PersonalMerchantListAct.class);
                bundle.putString("id",""+ MyPreferences.getUserNo());
                bundle.putBoolean("flag",true);
                intent1.putExtras(bundle);
                this.startActivity(intent1);
                break;

            case 2:
                Intent intentOk = new Intent(this,ApplyMerReviewFailAct.class);
                bundle.putString("string",applyMerInfo.getReason());
                intentOk.putExtras(bundle);
                this.startActivity(intentOk);
                break;

            case 3:
                Intent intentNo = new Intent(this,ApplyMerReviewFailAct.class);
                bundle.putString("string",applyMerInfo.getReason());
                intentNo.putExtras(bundle);
                this.startActivity(intentNo);
                break;

            default:
                startActivity(new Intent(this,ApplyMerReviewAct.class));
                break;
        }
    }


    /**
     * Undoes both registrations made in init so that no store event or broadcast reaches the
     * finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new SettingStore();
        dispatcher.register(this, store);
    }

    /**
     * On confirmation it saves the current user number as the last login when it is positive,
     * clears the login, broadcasts exit_app, and then opens the login home; this screen's own
     * receiver also gets exit_app and finishes.
     */
    private void loginOut() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.content(getString(R.string.Settings_Homepage_Logout)+"?")
                .style(1)
                .isTitleShow(false)
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .titleTextColor(Color.parseColor("#0092FF"))
                .btnTextColor(Color.parseColor("#0092FF"), Color.parseColor("#0092FF"))
                .btnPressColor(Color.parseColor("#BABABA"))
                .show();
        dialog.setOnBtnClickL(dialog::dismiss, () -> {
            dialog.dismiss();
            if(MyPreferences.getUserNo()>0){
                MyPreferences.setLastLoginNo(""+MyPreferences.getUserNo());
            }

            MyPreferences.clearLogin();
            Intent intent = new Intent("exit_app");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            LoginHomeActivity.start(this);
            finish();
        });
    }


    /**
     * A swipe-menu tap reads the alias at adapterPosition, lowercases its domain and sends
     * loginname and domain as a RemoveBindingAccount request; the result returns as
     * RemoveBindingAccount or RemoveBindingAccount_Fail.
     */
    OnSwipeMenuItemClickListener mListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {   // Item的Menu点击。
            String loginname = alias.get(adapterPosition).getLoginname();
            String domain = alias.get(adapterPosition).getDomain().toLowerCase();
            Map<String, Object> map = new HashMap<>();
            map.put("loginname", loginname);
            map.put("domain", domain);
            String eventName = SettingStore.Event.RemoveBindingAccount.name();
            actionsCreator.sendMessageObjMap(eventName, map, null);
        }
    };

    /**
     * After confirmation it sends saveSharePlatforms with an empty map; the store's reply comes
     * back as a saveSharePlatforms event and refreshes the labels.
     */
    private void removeBind() {
        final NormalDialog dialog = new NormalDialog(SettingAct.this);
        dialog
                .content(StringUtils.getString(R.string.MeProfile_ProfileHome_LinkCancel))
                .style(1)
                .titleTextSize(23)
                .title(StringUtils.getString(R.string.public_General_Notice))
                .titleTextColor(Color.parseColor("#000000"))
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                .show();
        dialog.setOnBtnClickL(dialog::dismiss, () -> {
            String eventName = SettingStore.Event.saveSharePlatforms.name();
            Map<String, Object> map = new HashMap<>();
            actionsCreator.sendMessageObjMap(eventName, map, null);

            dialog.dismiss();
        });
    }

    /**
     * Save actions from the share popup hand off to VideoDownloadUtil: a video is fetched by
     * content id and a photo by address and name.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long contentId) {
            new VideoDownloadUtil().down(contentId, SettingAct.this);
        }

        @Override
        public void savePhoto(String url,String name) {
            new VideoDownloadUtil().downImageBitmap(url, SettingAct.this, name);
        }
    };

    /**
     * Shared confirm dialog; cancel only dismisses, and OK runs the type-specific step and then
     * always shows the same toast.
     */
    private void MaterialDialogDefault(final int type,String content) {
        final NormalDialog dialog = new NormalDialog(this);
        dialog
                .content(content)
                .style(1)
                .title(StringUtils.getString(R.string.public_General_Notice))
                .isTitleShow(false)
                .titleTextColor(Color.parseColor("#0092FF"))
                .btnTextColor(Color.parseColor("#0092FF"), Color.parseColor("#0092FF"))
                .btnPressColor(Color.parseColor("#BABABA"))

                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .show();
        dialog.setOnBtnClickL(dialog::dismiss, () -> {

            dialog.dismiss();
            switch (type) {
                case 0:
                    break;
                default:
                    // Any type other than 0 deletes all chat records and sessions, then broadcasts
                    // updata_chat_num so that listeners can refresh their counts.
                    DBChatRecordDaoHelper.getInstance().removeAll();
                    DBChatSessionHelper.getInstance().removeAll();

                    Intent intent = new Intent("updata_chat_num");
                    LocalBroadcastManager.getInstance(SettingAct.this).sendBroadcast(intent);
                    break;
            }
            ToastHelper.getInstance().showToast(R.string.Scan_Result_ScanSucTip);

        });
    }
    /**
     * Listens locally for login, language change and app exit; the receiver is removed in
     * onDestroy.
     */
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("register.or.login");
        intentFilter.addAction("change_the_language");
        intentFilter.addAction("exit_app");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e(TAG,"onReceive action: " + action);
            switch (action) {
                case "register.or.login":
                    // After a login the cached profile is read again and the account section is
                    // rebuilt.
                    userInfo = MyPreferences.getMyInformationData();
                    getBindAccount();
                    break;
                // A language change or app exit closes this screen.
                case "change_the_language":
                    finish();
                    break;
                case "exit_app":
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 查询未成年模式状态，并打开对应的开启或关闭页面
     */
    private void requestMinorStat() {
        // The loading dialog is shown before the call and dismissed first in both callbacks, so
        // every outcome closes it.
        showLoadingDialog();
        HttpUtil.getInstance().apiNews().minorStat().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadingDialog();
                String jsonStr = null;
                ResponseBody body = response.body();
                if(null != body) {
                    try {
                        // A read error or a JSON parse error returns without opening any screen
                        // and without a message.
                        jsonStr = body.string();
                    } catch (IOException ignore) {
                        return;
                    }
                    Log.e(TAG,"jsonStr : " + jsonStr);
                    MinorStatRes res;
                    try {
                        res = new Gson().fromJson(jsonStr, MinorStatRes.class);
                    } catch (Exception ignore) {
                        return;
                    }
                    // A null result or null data also opens nothing; only a parsed status chooses
                    // between the two screens.
                    MinorStatData data = res != null ? res.getData() : null;
                    if(null != data) {
                        if(data.getStatus() == 1 || data.getStatus() == 2 || data.getStatus() == 3) { // 已开启
                            UnderageCloseImplActivity.start(SettingAct.this);
                        } else { // 未开启
                            UnderageModeImplActivity.start(SettingAct.this);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On network failure the dialog is closed and the error is only logged.
                dismissLoadingDialog();
                Log.e(TAG,"onFailure t: " + t);
            }
        });
    }
}
