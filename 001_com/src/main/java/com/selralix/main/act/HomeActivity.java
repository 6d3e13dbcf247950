/*
 * Runs the app's main screen: a frame holding five page fragments switched by a bottom tab bar,
 * plus a title bar whose buttons change with the page. On creation it applies the saved language,
 * registers two broadcast receivers, requests ad lists, reads the launch intent for a start page
 * and an ad to open, builds the fragments and shows the chosen page. Tab clicks go through
 * changePageTo, which swaps fragments and then updates the title bar and tab selection.
 * Broadcasts, the posting menu and activity results start other screens for camera, media picking,
 * notes and articles, or update badges. It also counts launches per app version to ask for a store
 * rating, and needs two back presses within one second to exit.
 */
package com.selralix.main.act;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.club.ui.ClubMainFragment;
import com.selralix.abp.find.main.fragment.FindMainFragment;
import com.selralix.abp.message.main.fragment.MessageMainFragment;
import com.selralix.abp.my.account.act.UserTakenOutActivity;
import com.selralix.abp.my.login.act.AccountInfoAct;
import com.selralix.abp.my.login.act.LoginActV2;
import com.selralix.abp.my.main.fragment.MyMainFragment;
import com.selralix.abp.news.addarticle.act.AddArticleAct;
import com.selralix.abp.news.addarticle.model.ArticleModel;
import com.selralix.abp.news.addnotes.act.AddFishCount;
import com.selralix.abp.news.addnotes.act.AddNotes;
import com.selralix.abp.news.main.fragment.HomeMainFragment;
import com.selralix.abp.news.main.interfaces.ScrollToTop;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.ad.act.AdWebViewAct;
import com.selralix.library.ad.model.AdRes;
import com.selralix.library.ad.util.AdUtil;
import com.selralix.main.bean.PatchInfoBean;
import com.selralix.main.manager.UpdatePatchManager;
import com.selralix.main.module.PatchModule;
import com.selralix.main.sync.SyncUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.network.socket.CounectServiceSocket;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.push.BindPushUtil;
import com.selralix.service.LocationService;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.statistics.UmengEventUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.Map;

public class HomeActivity extends BasicActivity {

    /**
     * Filled by HomeActivity$$ViewBinder when ButterKnife.bind runs in init. These fields stay
     * null until then and are nulled again by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.flContainer)
    FrameLayout flContainer;
    @Bind(R.id.rlHome)
    RelativeLayout rlHome;
    @Bind(R.id.rlContact)
    RelativeLayout rlContact;
    @Bind(R.id.rlMessage)
    RelativeLayout rlMessage;
    @Bind(R.id.rlClub)
    RelativeLayout rlClub;
    @Bind(R.id.rlMy)
    RelativeLayout rlMy;
    @Bind(R.id.textNum)
    TextView textNum;
    /**
     * Points at the latest instance once init runs; the version lookup in init and the store link
     * in the rating dialog read it.
     */
    public static Activity homeActivity;
    /**
     * Set true at the end of init() once the fragments are showing, and false again in onDestroy.
     */
    public static boolean homeActivityCreate = false;
    @Bind(R.id.rlClubRed)
    View rlClubRed;
    @Bind(R.id.rlHomeRed)
    View rlHomeRed;


    String tag = "HomeActivity";

    FindMainFragment findMainFragment;

    ClubMainFragment clubMainFragment;

    MessageMainFragment messageFragment;

    private MyMainFragment mMyMainFragment;

    /**
     * Starts at -1 so the first changePageTo call always switches pages and updates the title and
     * tabs, whatever pos it gets.
     */
    private int currentPageIndex = -1;
    private FragmentManager fragmentManager;

    private Fragment currentFragment;
    /**
     * Indexed by tab position: 0 home, 1 find, 2 message, 3 club, 4 my. onViewClicked, setTopView
     * and freshBottomNavigation all use the same numbering.
     */
    private Fragment[] fragments;
    boolean changeLanguage;

    @Override
    protected int getContentView() {
        return R.layout.act_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Loger.i(tag, "------init------");
        // Views must be bound before init() below, which hands textNum to the message fragment and
        // sets the selected state on the tab views.
        ButterKnife.bind(this);
        // Assigned before the version lookup further down, which passes homeActivity rather than
        // this.
        homeActivity = this;
        // Applies the configured language before any page is built; onResume repeats this on every
        // return to the screen.
        LanguageUtil.getInstance().setConfigLanguage(this, LanguageUtil.getInstance().getConfigLanguage(), false);
        // Both receivers registered here are unregistered in onDestroy.
        registerBoradcastReceiver();
        updateStartPageAd();
        init();


        // Registers for push with this activity, and starts location updates only when a location
        // service instance exists.
        com.selralix.service.push.BindPushUtil.getInstance(this).register(this);
        if (this != null && LocationService.getLocationService() != null)
            LocationService.getLocationService().startLocation(this);



        String version = SystemTool.getVersion(homeActivity);

        // The launch counter is kept per app version. When the stored version is missing or
        // differs from the installed one, the count and the rated flag are reset before this
        // launch is recorded. Example: the first launch after an update stores the new version,
        // sets the count to 0, and record() raises it to 1.
        if (!StringUtils.isStringNull(AnglerPreferences.getVersion()) ){
            if  (version.equals(AnglerPreferences.getVersion())) {
                record();
            }else {
                AnglerPreferences.setVersion(version);
                AnglerPreferences.setNumber(0);
                AnglerPreferences.setIsScore(false);
                record();
            }
        }else {
            AnglerPreferences.setVersion(version);
            AnglerPreferences.setNumber(0);
            AnglerPreferences.setIsScore(false);
            record();
        }

    }

    // Counts launches and asks for a store rating every 20th launch until the user has rated.
    private void record(){
        int number = AnglerPreferences.getNumber();
        AnglerPreferences.setNumber(number+1);
        Loger.i(tag, "------提示前往应用市场评分次数------" + AnglerPreferences.getNumber());
        boolean isScore = AnglerPreferences.isIsScore();
        // The check uses the count after the increment, so a fresh counter prompts on the 20th,
        // 40th, 60th launch and so on: 19 % 20 is 19, while 20 % 20 is 0.
        if (!isScore && AnglerPreferences.getNumber() % 20 == 0){
            showScoreDialog();
        }
    }


    /**
     * The left button keeps the rated flag false, so the prompt comes back 20 launches later. The
     * right button marks the user as rated and opens the store page for this package.
     */
    private void showScoreDialog(){
        final NormalDialog dialog = new NormalDialog(this);
        dialog.content(StringUtils.getString(R.string.public_General_Feedbacks))
                .style(1)
                .title(StringUtils.getString(R.string.public_General_Notice))
                .btnText(StringUtils.getString(R.string.picture_cancel), StringUtils.getString(R.string.Home_Story_Sure))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                .titleTextSize(23)
                .titleTextColor(Color.parseColor("#000000"))
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
             @Override
            public void onBtnClick() {
                 AnglerPreferences.setIsScore(false);
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                AnglerPreferences.setIsScore(true);
                // A market URI only resolves when an app store is installed. Without one,
                // startActivity throws ActivityNotFoundException, which becomes a toast, and the
                // rated flag stays true either way.
                Uri uri =  Uri.parse("market://details?id="+ HomeActivity.homeActivity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException anfe){
                    ToastHelper.getInstance().showToast(R.string.Android_New_MallStartFailed);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Requests the ad lists for two slots, start_page and discover_top, each with ParamApi
     * parameters built from the slot name and with no callback, so nothing here waits on the
     * result.
     */
    private void updateStartPageAd() {
        Map<String, Object> map = ParamApi.getInstance().adList(AdUtil.AdType.start_page.name());
        AdUtil.getInstance().adList(map, AdUtil.AdType.start_page, null);
        Map<String, Object> discoverMap = ParamApi.getInstance().adList(AdUtil.AdType.discover_top.name());
        AdUtil.getInstance().adList(discoverMap, AdUtil.AdType.discover_top, null);
    }

    /**
     * Reads the launch extras. 'int' selects the starting tab and is 0 when missing. 'data' may
     * carry an ad to open at once: an in-app story by id and type, or, when no story id is set but
     * a url is, a web page with that url and the ad number.
     */
    private void init() {
        int pos = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pos = bundle.getInt("int", 0);
            AdRes.DataBean adInfo = (AdRes.DataBean) bundle.getSerializable("data");
            if (adInfo != null) {
                if (adInfo.getParas() != null && !StringUtils.isStringNull(adInfo.getParas().getStoriesId())) {
                    AdUtil.getInstance().gotoAct(HomeActivity.this, adInfo.getParas().getStoriesId(), adInfo.getParas().getStoriesType());
                    Loger.i(tag, "-广告--adInfo.getParas():" + adInfo.getParas());
                } else if (!StringUtils.isStringNull(adInfo.getUrl())) {
                    Intent intent = new Intent(this, AdWebViewAct.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url", adInfo.getUrl());
                    mBundle.putString("id", adInfo.getAdno() + "");
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }

            }

        } else
            Loger.i(tag, "---pos:" + pos);
        Loger.i(tag, "---bundle=null");
        // A logged-in user who arrives with pos 2 and whose name is not usable is sent to
        // AccountInfoAct, with the saved country code when there is one, and this activity
        // finishes. Any other logged-in start runs loginSync. Logged-out users go on, and onResume
        // then opens the login screen.
        if (AppCache.getInstance().islogin()) {
            if (pos == 2 && !AppCache.getInstance().isNameHascUsable()) {
                CountryCode countryCode = CatchesPreferences.getCountry();
                Intent intent = new Intent(this, AccountInfoAct.class);
                if (countryCode != null)
                    intent.putExtra("COUNTRY_CODE", countryCode);
                startActivity(intent);
                finish();
            } else
                SyncUtil.getInstance().loginSync();
        }

        leftNumber = getLeftNumber();
        initFragment();
        // Adds the message fragment to the container first, so it is attached whatever page is
        // chosen. Example: with pos 0, the message fragment is added, then changePageTo(0) hides
        // it and adds home. With pos 2, changePageTo finds message already current, so only the
        // title and tabs change.
        changeFragmentContainer(fragments[2]);
        changePageTo(pos);
        leftNumber.setVisibility(View.GONE);
        homeActivityCreate = true;


    }


    /**
     * Runs on every return to the screen: the language is applied again, and when no user is
     * logged in the login screen is started on top without finishing this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LanguageUtil.getInstance().setConfigLanguage(this, LanguageUtil.getInstance().getConfigLanguage(), false);
        if (!AppCache.getInstance().islogin()) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActV2.class);
            startActivity(intent);
        }
        Loger.i(tag, "----onResume-----");
    }

    /**
     * Creates all five page fragments at once but adds none to the container; that happens in
     * changeFragmentContainer on first use. The message fragment gets the textNum view before it
     * is ever shown. The My page always gets a flag marking it as hosted in the navigation, and
     * gets the user and shop numbers only when a user is logged in.
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        messageFragment = new MessageMainFragment();
        messageFragment.setTextNumView(textNum);
        findMainFragment = new FindMainFragment();

        clubMainFragment = new ClubMainFragment();

        mMyMainFragment = new MyMainFragment();
        mMyMainFragment.setMyself(true);
        Bundle mBundle = new Bundle();
        if (AppCache.getInstance().islogin()) {
            mBundle.putString("USER_NO", String.valueOf(AppCache.getInstance().getUserno()));
            mBundle.putLong("SHOP_NO", AnglerPreferences.getSelectedShopNo());
        }
        mBundle.putBoolean("IS_FRAGMENT_IN_NAVI", true);

        mMyMainFragment.setArguments(mBundle);
        // The array order sets the tab positions used everywhere else in this class, and
        // HomeMainFragment is reachable only through this array.
        fragments = new Fragment[]{new HomeMainFragment(), findMainFragment, messageFragment, clubMainFragment, mMyMainFragment};
    }


    /**
     * pos must be 0 to 4, since it indexes fragments directly. A new page is swapped in first,
     * then the title bar and tab selection follow it. A tap on the page already showing instead
     * asks it to scroll to the top, but only when it implements ScrollToTop.
     */
    private void changePageTo(int pos) {
        if (currentPageIndex != pos) {
            changeFragmentContainer(fragments[pos]);

            setTopView(pos);
            freshBottomNavigation(pos);


            // Recorded last, so the next tap on this same tab takes the scroll-to-top branch.
            currentPageIndex = pos;
        } else {
            if (fragments[pos] instanceof ScrollToTop) {
                ((ScrollToTop) fragments[pos]).scrollToTop();
            }
        }
    }

    /**
     * Only the home page (0) shows the title bar, with a camera shortcut on the left and the
     * posting menu on the right; every other page hides it. Selecting the message page also
     * refreshes that fragment's header each time.
     */
    private void setTopView(int pos) {
        switch (pos) {
            case 0:
                setTitleRid(R.drawable.public_titlebar_title);
                setLeft(R.drawable.ic_camear_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengEventUtils.onEvent("HOME_CAMERA");
                        Intent intent = new Intent(HomeActivity.this, CameraMainAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("camera_type", 3);
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                setRight(R.drawable.public_titlebar_posting, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengEventUtils.onEvent("HOME_PUBLISH");
                        showNotesDialog();
                    }
                });
                break;
            case 1:
                setTitleGone();
                break;
            case 2:
                setTitleGone();
                messageFragment.setUpdatahead();
                break;
            case 3:
                setTitleGone();
                break;
            case 4:
                setTitleGone();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches patch info and shows the update dialog only when the server MD5 is non-empty and
     * equals the local MD5 from SystemTool. Every other outcome, including a null result or a
     * failed request, ends in requestPatchInfoFinish, which only logs; so do both results of the
     * dialog.
     */
    private void requestPatchInfo() {
        Loger.i(tag, "requestPatchInfo");
        PatchModule.getInstance().requestPatchInfo(new PatchModule.PatchInfoCallBack() {
            @Override
            public void onSuccess(PatchInfoBean patchInfoBean) {
                if (patchInfoBean != null) {
                    String patchMd5 = patchInfoBean.getMd5();
                    Loger.i(tag, "patchMd5 : " + patchMd5);
                    String localMd5 = SystemTool.getMd5(HomeActivity.this);
                    Loger.i(tag, "localMd5 : " + localMd5);

                    if (!TextUtils.isEmpty(patchMd5) && patchMd5.equals(localMd5)) {
                        UpdatePatchManager updatePatchManager = UpdatePatchManager.getInstance();
                        updatePatchManager.setActivity(HomeActivity.this);
                        updatePatchManager.setUpdatePatchCallback(new UpdatePatchManager.UpdatePatchCallback() {
                            @Override
                            public void onSuccess() {
                                requestPatchInfoFinish();
                            }

                            @Override
                            public void onFail() {
                                requestPatchInfoFinish();
                            }
                        });
                        updatePatchManager.showUpdateDialog(patchInfoBean);
                    } else {
                        requestPatchInfoFinish();
                    }
                } else {
                    requestPatchInfoFinish();
                }
            }

            @Override
            public void onFail() {
                requestPatchInfoFinish();
            }
        });
    }

    private void requestPatchInfoFinish() {
        Loger.i(tag, "requestPatchInfoFinish");
    }

    /**
     * Releases the view bindings and both receivers registered in init, and clears
     * homeActivityCreate so other code can tell the main screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        unregisterReceiver(mBroadcastReceiver);
        homeActivityCreate = false;
        if (connectionReceiver != null)
            unregisterReceiver(connectionReceiver);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Maps each tab view id to its page position, and any other id falls back to 0. The club tab
     * asks its fragment to refresh on every tap, even when club is already the current page.
     */
    @OnClick({R.id.rlHome, R.id.rlContact, R.id.rlMessage, R.id.rlClub, R.id.rlMy})
    public void onViewClicked(View view) {
        int pos = 0;
        switch (view.getId()) {
            case R.id.rlHome:
                pos = 0;
                break;
            case R.id.rlContact:
                pos = 1;
                break;
            case R.id.rlMessage:
                pos = 2;
                break;
            case R.id.rlClub:
                pos = 3;
                clubMainFragment.updata();
                break;
            case R.id.rlMy:
                pos = 4;
                break;
            default:
                break;
        }

        changePageTo(pos);
    }

    /**
     * Clears the selected state on every tab and then selects only the one at pos, so exactly one
     * tab looks active. A pos outside 0 to 4 leaves none selected.
     */
    private void freshBottomNavigation(int pos) {
        rlHome.setSelected(false);
        rlContact.setSelected(false);
        rlMessage.setSelected(false);
        rlClub.setSelected(false);
        rlMy.setSelected(false);

        switch (pos) {
            case 0:
                rlHome.setSelected(true);

                break;
            case 1:
                rlContact.setSelected(true);

                break;
            case 2:
                rlMessage.setSelected(true);

                break;
            case 3:
                rlClub.setSelected(true);

                break;
            case 4:
                rlMy.setSelected(true);

                break;

            default:
                break;
        }

    }

    /**
     * Hides the current page and shows the target instead of replacing it, so each fragment keeps
     * its views and state after its first visit. An already added fragment is just shown; a new
     * one is added into flContainer, after hiding the previous page if there is one. onPause and
     * onResume are called by hand because hide and show leave lifecycle state unchanged.
     * commitAllowingStateLoss allows a switch even after state was saved, but that switch is lost
     * if the activity is recreated. Switching to the fragment already current does nothing.
     */
    private void changeFragmentContainer(Fragment to) {
        Loger.i("HomeActivity", "-----------changeFragmentContainer----------" + to.toString());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment != to) {
            if (to.isAdded()) {
                fragmentTransaction.hide(currentFragment).show(to).commitAllowingStateLoss();
                currentFragment.onPause();
                to.onResume();
            } else {
                if (currentFragment != null) {
                    fragmentTransaction.hide(currentFragment);
                    currentFragment.onPause();
                }
                fragmentTransaction.add(R.id.flContainer, to).commitAllowingStateLoss();
            }
            currentFragment = to;
        }
    }

    /**
     * Registered in registerBoradcastReceiver for eleven actions and unregistered in onDestroy.
     */
    private MyBroadcastReceiver mBroadcastReceiver = new MyBroadcastReceiver();

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Actions with no branch below, such as to.go.fishing and fish_circle, are only
            // logged, as are the three screen actions.
            String action = intent.getAction();
            Loger.i(tag, "----action---" + action);
            // A forced logout opens UserTakenOutActivity and closes the main screen.
            if (action.equals("login.out")) {

                Intent intentlogin = new Intent(HomeActivity.this, UserTakenOutActivity.class);
                startActivity(intentlogin);
                finish();

            } else if (action.equals("exit_app")) {
                // exit_app closes the IM socket before finishing.
                CounectServiceSocket.getInstance().closeSocket();
                finish();
            } else if (action.equals("change_the_language")) {
                // Restarts the main screen in a new, cleared task so every page is rebuilt. The
                // new intent carries no 'int' extra, so init() reads 0 and the restarted screen
                // opens on the home tab.
                fragments = null;
                changeLanguage = true;
                Intent mainIntent = new Intent(HomeActivity.this, HomeActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putBoolean("flag", true);
                mainIntent.putExtras(mbundle);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                finish();
            } else if (action.equals("subscribeUsersActions")) {
                int num = AnglerPreferences.getsubscribeUsersActions();
                // The club and home tab dots follow counters kept in AnglerPreferences: a count
                // above 0 shows the dot, and 0 or less hides it.
                rlClubRed.setVisibility(num > 0 ? View.VISIBLE : View.GONE);

            } else if (action.equals("AreaHomeHasc")) {
                // Only the find page is told to refresh its nearby data, and only once it has been
                // created.
                if (findMainFragment != null)
                    findMainFragment.updataNear();

            } else if (action.equals("updata_Topic")) {
                int num = AnglerPreferences.getUpdataTopic();
                rlHomeRed.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {

                Loger.i(tag, "----屏幕灭屏广播---");
                Loger.i("MyApplication", "----屏幕灭屏广播---");


            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Loger.i(tag, "----屏幕亮屏广播---");
                Loger.i("MyApplication", "----屏幕亮屏广播---");

            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                Loger.i(tag, "----屏幕解锁广播---");
                Loger.i("MyApplication", "----屏幕解锁广播---");
            }

        }

    }

    /**
     * On each connectivity change, this reconnects the IM socket unless both the mobile and the
     * Wi-Fi network info exist and neither is connected. A device that lacks either network type
     * therefore reconnects on every change.
     */
    BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mobNetInfo == null || mobNetInfo.isConnected() || wifiNetInfo == null || wifiNetInfo.isConnected())
                CounectServiceSocket.getInstance().CounectServiceIM();
        }
    };

    /**
     * Called from init; onDestroy unregisters both receivers, so each must be registered exactly
     * once per instance.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("login.out");
        myIntentFilter.addAction("to.go.fishing");
        myIntentFilter.addAction("fish_circle");
        myIntentFilter.addAction("exit_app");
        myIntentFilter.addAction("change_the_language");
        myIntentFilter.addAction("subscribeUsersActions");
        myIntentFilter.addAction("AreaHomeHasc");
        myIntentFilter.addAction("updata_Topic");
        myIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        myIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        myIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mBroadcastReceiver, myIntentFilter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, intentFilter);
    }

    /**
     * The posting menu. Item 0 opens the camera for a note, items 1 and 2 open the local image or
     * video picker, and item 3 starts a long article. noteType is set before a picker opens, so
     * onActivityResult can pass the picked media to AddNotes with the right media type.
     */
    private void showNotesDialog() {

        final String[] stringItems = {getString(R.string.MessagesHome_ChatPage_Camera), getString(R.string.public_General_PhoneAlbum)
                , getString(R.string.public_General_ShortVideo), getString(R.string.public_General_LongArticle)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                Bundle mBundle;
                switch (position) {
                    case 0:
                        intent = new Intent(HomeActivity.this, CameraMainAct.class);
                        mBundle = new Bundle();

                        mBundle.putInt("camera_type", 1);
                        mBundle.putInt("type", 3);
                        mBundle.putString("request_key", "AddNotes");
                        intent.putExtras(mBundle);
                        startActivity(intent);

                        break;
                    case 1:
                        noteType = 1;
                        MediaChooseLocal.pictureSelector(HomeActivity.this, MediaChooseLocal.MediaType.TYPE_IMAGE, 50, new ArrayList(), 1, false);
                        break;
                    case 2:
                        noteType = 2;

                        MediaChooseLocal.pictureSelector(HomeActivity.this, MediaChooseLocal.MediaType.TYPE_VIDEO, 1, new ArrayList(), 6000, 2, false);

                        break;
                    case 3:
                        boolean isShow = false;
                        ArticleModel mStoriesModel;
                        // A stored draft counts only when its JSON parses to a non-null
                        // ArticleModel. In that case the user is asked whether to continue it;
                        // otherwise the editor opens with key true.
                        Collection mCollection = DBCollectionHelper.getInstance().loadCollectionByKey(DBCollectionHelper.CollectionType.article, "article");
                        if (mCollection != null) {
                            String json = mCollection.getContent();
                            if (json != null) {
                                mStoriesModel = new Gson().fromJson(json, ArticleModel.class);
                                if (mStoriesModel != null) {
                                    isShow = true;
                                }
                            }
                        }
                        if (isShow) {
                            showEditDialog();
                        } else {
                            intent = new Intent(HomeActivity.this, AddArticleAct.class);
                            mBundle = new Bundle();
                            mBundle.putBoolean("key", true);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        }

                        break;

                    default:
                        break;
                }
                // The sheet is dismissed after any choice, including positions outside 0 to 3.
                dialog.dismiss();
            }
        });
    }

    /**
     * The left button (No) deletes the stored draft and opens the editor with key false. The right
     * button (Yes) keeps the draft and opens the editor with key true. Tapping outside the dialog
     * does not close it.
     */
    void showEditDialog() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.content(StringUtils.getString(R.string.Home_Story_WhetherEditDraft))
                .style(1)
                .title(StringUtils.getString(R.string.public_General_Notice))
                .btnText(StringUtils.getString(R.string.NewCatchRecord_Release_No), StringUtils.getString(R.string.NewCatchRecord_Release_Yes))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                .titleTextSize(23)
                .titleTextColor(Color.parseColor("#000000"))
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.article, "article");
                Intent intent = new Intent(HomeActivity.this, AddArticleAct.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("key", false);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {

                dialog.dismiss();
                Intent intent = new Intent(HomeActivity.this, AddArticleAct.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("key", true);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        dialog.setCanceledOnTouchOutside(false);

    }


    /**
     * 1 for an image pick and 2 for a video pick from the posting menu, otherwise 0. It is reset
     * to 0 after the notes editor is started.
     */
    private int noteType;
    private long lastTimeMillis;

    @Override
    public void onBackPressed() {
        // Two presses within one second exit. Example: with lastTimeMillis at 0, a press at 5000
        // ms shows the hint and stores 5000. A second press at 5600 ms gives 600, which is not
        // above 1000, so the activity finishes; a press at 6200 ms instead would show the hint
        // again.
        if (System.currentTimeMillis() - lastTimeMillis > 1000) {
            lastTimeMillis = System.currentTimeMillis();
            Toast.makeText(this, R.string.Android_New_QuitNote, Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. While the My page is showing, every result goes to
        // that fragment and nothing else here runs.
        if (data != null) {
            if (currentPageIndex == 4) {
                mMyMainFragment.onActivityResult(requestCode, resultCode, data);
                return;
            }
            // mCallType 1, 2 and 3 each open the camera with their own camera_type, type and
            // request_key extras. Any other value treats the result as picked media.
            if (requestCode == 0xbc) {
                int mtype = data.getIntExtra("mCallType", 0);
                if (mtype == 3) {

                    Intent intent = new Intent(HomeActivity.this, CameraMainAct.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("camera_type", 1);
                    mBundle.putInt("type", 0);
                    mBundle.putString("request_key", "AddFishCount");
                    intent.putExtras(mBundle);
                    startActivity(intent);


                } else if (mtype == 1) {

                    Intent intent = new Intent(HomeActivity.this, CameraMainAct.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("camera_type", 1);
                    mBundle.putInt("type", 3);
                    mBundle.putString("request_key", "AddNotes");
                    intent.putExtras(mBundle);
                    startActivity(intent);


                } else if (mtype == 2) {


                    Intent intent = new Intent(HomeActivity.this, CameraMainAct.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("camera_type", 0);
                    mBundle.putInt("type", 2);
                    mBundle.putString("request_key", "AddNotes");
                    intent.putExtras(mBundle);
                    startActivity(intent);


                } else {

                    // With noteType 0, only the first picked item goes to AddFishCount. Its flag
                    // is false when PictureMimeType.isPictureType returns 1 for its type and true
                    // otherwise. An empty or missing list sends neither object nor flag. A pick
                    // from the posting menu (noteType 1 or 2) passes the whole list to AddNotes
                    // instead.
                    ArrayList<LocalMedia> imageModels = (ArrayList) data.getSerializableExtra("extra_result_media");
                    if (noteType == 0) {
                        Intent intent = new Intent(this, AddFishCount.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("type", 2);
                        if (imageModels != null && imageModels.size() > 0) {
                            mBundle.putString("object", imageModels.get(0).getPath());

                            if (!TextUtils.isEmpty(imageModels.get(0).getPictureType()) && PictureMimeType.isPictureType(imageModels.get(0).getPictureType()) == 1) {
                                mBundle.putBoolean("flag", false);
                            } else
                                mBundle.putBoolean("flag", true);
                        }

                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, AddNotes.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("mMediaType", noteType);
                        mBundle.putSerializable("object", imageModels);
                        mBundle.putString("request_key", "AddNotes");
                        intent.putExtras(mBundle);
                        startActivity(intent);
                        // Reset so a later result with no menu pick takes the AddFishCount branch.
                        noteType = 0;
                    }
                }

            }
        }
    }
}
