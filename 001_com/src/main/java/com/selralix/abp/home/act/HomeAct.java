/*
 * Runs the app's main screen: four bottom-bar tabs, each a fragment in one container that is shown
 * or hidden instead of replaced, plus a publish button that opens a tool dialog for the posting
 * screens. onCreate registers the media pickers and wires the views, starts the SDKs once the
 * privacy dialog has been accepted, and registers the receivers. It then builds the tabs from any
 * saved state and fires its startup network requests. Underage mode (logged in and a stored minor
 * status above 0) limits navigation to tabs 2 and 3, and a one-minute handler loop re-queries that
 * status while it is non-zero. A revision counter drops minor-status responses that arrive after
 * the mode was toggled, and a one-time tip dialog is posted 60 seconds after resume and cancelled
 * on pause.
 */
package com.selralix.abp.home.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jzvd.JZVideoPlayer;

import com.amap.api.maps.MapsInitializer;
import com.camera.tffile.TfModelKt;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.home.tool.ToolDialog;
import com.selralix.abp.message.push.util.PushSyncUtil;
import com.selralix.abp.my.account.act.UserTakenOutActivity;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.MyLotteryInfo;
import com.selralix.abp.news.addarticle.act.WriteArticleAct;
import com.selralix.abp.news.addnotesV3_3.act.AddNotesV3_3;
import com.selralix.abp.news.addnotesV3_3.model.NotesInentModel;
import com.selralix.abp.news.main.fragment.HomeMainFragment;
import com.selralix.abp.news.main.interfaces.ScrollToTop;
import com.selralix.abp.news.main.util.ChannelUtil;
import com.selralix.abp.news.secondhand.act.SendSecondHandAct;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.abp.other.catchesMap.fragment.CatchesMapFragment;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.ChatMsgStore;
import com.selralix.eventbus.event.SendStoriesEvent;
import com.selralix.library.ad.model.AdRes;
import com.selralix.library.ad.util.AdUtil;
import com.selralix.main.MyApplication;
import com.selralix.main.sync.SyncUtil;
import com.selralix.main.update.UpdateManager;
import com.selralix.main.update.VersionModel;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.NameLimitResModel;
import com.selralix.network.socket.CounectServiceSocket;
import com.selralix.preferences.MyPreferences;
import com.selralix.push.MessageInfo;
import com.selralix.util.Loger;
import com.fenvirio.act.DBLotteryRecordActivity;
import com.fenvirio.act.LoginHomeActivity;
import com.fenvirio.act.VideoCaptureActivity;
import com.fenvirio.act.YQFishCatchPostActivity;
import com.fenvirio.ad.AdSdkHelper;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.com.ComYqHelper;
import com.fenvirio.dialog.DBWinningTipDialog;
import com.fenvirio.dialog.UnderageHomeDialog;
import com.fenvirio.dialog.UnderageTipsStatus2Dialog;
import com.fenvirio.dialog.UnderageTipsStatus3Dialog;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.event.AgreeToLocationEvent;
import com.fenvirio.event.UnderageModeInitEvent;
import com.fenvirio.event.UnderageModeOpenEvent;
import com.fenvirio.fragment.BaiKeFragment;
import com.fenvirio.fragment.CatchesMapLibreFragment;
import com.fenvirio.fragment.MeFragment;
import com.fenvirio.impl.act.UnderageCloseImplActivity;
import com.fenvirio.impl.act.UnderageOpenImplActivity;
import com.fenvirio.impl.model.MinorStatData;
import com.fenvirio.impl.model.MinorStatRes;
import com.fenvirio.model.ConfigValueData;
import com.fenvirio.model.ConfigValueResponse;
import com.fenvirio.model.EncryptDataResponse;
import com.fenvirio.model.UserFishingConfigNumModel;
import com.fenvirio.model.YQFishingIndexModel;
import com.fenvirio.model.YQFWConfigModel;
import com.fenvirio.model.YQSFConfigModel;
import com.fenvirio.utils.YQFileUriUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lifecycle callbacks, the local broadcast receiver, bus events and network callbacks all run on
 * the main thread, so the fields below are read and written without locking.
 */
public class HomeAct extends BaseActivity {
    /**
     * 60 * 1000 = 60000 ms between the tab screen resuming and the underage tip appearing,
     * provided the screen stays resumed that long.
     */
    private static final long UNDERAGE_HOME_TIP_DELAY = 60 * 1000;
    /**
     * Bundle key under which onSaveInstanceState stores currentPageIndex and initMainTabs reads it
     * back.
     */
    private static final String STATE_CURRENT_PAGE = "home_current_page";
    /**
     * Fragments are tagged "home_tab_0" to "home_tab_3" so that after recreation initMainTabs can
     * find the instances the FragmentManager restored, rather than adding a second copy of each
     * tab.
     */
    private static final String FRAGMENT_TAG_PREFIX = "home_tab_";
    private static final String TAG = "HomeAct";
    private Activity mActivity;
    /**
     * Time of the last back press that showed the quit toast; onBackPressed compares against it
     * for the double-press exit.
     */
    private long lastTimeMillis;
    /**
     * Set only by the language-change broadcast; onDestroy reads it to relaunch this screen in a
     * new task.
     */
    private boolean isChangeLanguage;
    /**
     * Bumped on each UnderageModeOpenEvent. Both minor-status requests capture it when sent and
     * ignore their response if it has changed, e.g. a request sent at revision 0 whose response
     * arrives after a toggle moved it to 1 is dropped.
     */
    private int minorStateRevision;
    /**
     * Stays -1 until initMainTabs runs, so changePageTo treats any first selection as a change.
     */
    private int currentPageIndex = -1;
    /**
     * The tab fragment that is visible and allowed to reach RESUMED; every other added tab is
     * hidden and capped at STARTED.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private HomeMainFragment homeMainFragment;
    private CatchesMapFragment catchesMapFragment;
    private CatchesMapLibreFragment catchesMapLibreFragment;
    private MeFragment meFragment;
    private BaiKeFragment baiKeFragment;
    /**
     * Posts to the main looper so the tip dialog is created on the UI thread.
     */
    private final Handler underageHomeTipHandler = new Handler(Looper.getMainLooper());
    /**
     * The flag is cleared before the show attempt so that a later schedule call can post again if
     * this run declines to show the dialog.
     */
    private final Runnable underageHomeTipRunnable = () -> {
        underageHomeTipScheduled = false;
        showUnderageHomeDialogIfNeeded();
    };
    private UnderageHomeDialog underageHomeDialog;
    /**
     * Keeps scheduleUnderageHomeDialogIfNeeded from posting twice, since both onResume and the
     * start-up minor-status response call it.
     */
    private boolean underageHomeTipScheduled;

    /**
     * Both launchers are registered in onCreate because the Activity Result API requires
     * registration before the activity is started.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> publishImagesPickerLauncher;
    private ActivityResultLauncher<PickVisualMediaRequest> publishYuHuoPickerLauncher;

    /**
     * Starts the screen directly without the local broadcast that start sends.
     */
    public static void start2(Context context) {
        context.startActivity(new Intent(context, HomeAct.class));
    }

    /**
     * Sends the local "EVENT_GO_TO_HOME" broadcast first, so in-process receivers hear it before
     * this screen is brought up; the filter registered by this class does not include that action.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setAction("EVENT_GO_TO_HOME");
        intent.setPackage(context.getPackageName());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        context.startActivity(new Intent(context, HomeAct.class));
    }

    /**
     * Returns whichever map fragment already exists, so a restored instance is reused. Only when
     * neither exists does it pick one: CatchesMapFragment when the preferences report China or map
     * service 1, otherwise CatchesMapLibreFragment. Only that one field is set.
     */
    private Fragment getMapFragment() {
        if (catchesMapFragment != null) {
            return catchesMapFragment;
        } else if (catchesMapLibreFragment != null) {
            return catchesMapLibreFragment;
        } else if (MyPreferences.isInChina() || MyPreferences.getMapService() == 1) {
            catchesMapFragment = new CatchesMapFragment();
            return catchesMapFragment;
        } else {
            catchesMapLibreFragment = new CatchesMapLibreFragment();
            return catchesMapLibreFragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        // The layout must be inflated before registerLauncher's neighbours, initView and
        // initMainTabs, look up their views.
        setContentView(R.layout.activity_home);
        // Registered first so both picker launchers exist before the activity can reach STARTED.
        registerLauncher();
        initView();
        initSDK();
        initDependencies();
        // mActivity is assigned before registerBroadcastReceiver and init because the receivers
        // and AdUtil.gotoAct read it.
        mActivity = this;
        isChangeLanguage = false;
        registerBroadcastReceiver();
        updateStartPageAd();
        // Builds the tabs; it must follow initView because freshBottomNavigation and the red-dot
        // logic use the bottom bar views.
        init(savedInstanceState);


        // The following requests are asynchronous and independent; none of them blocks the first
        // frame, and their callbacks run later on the main thread.
        requestNameLimit();
        checkVersionUpdate();
        requestUserInfo();
        requestGetConfigValue();
        try {
            TfModelKt.releaseAssetsModelFile(this);
        } catch (Exception e) {
            // No recognition model among the assets: local recognition has no model to load.
            Log.e(TAG, "releaseAssetsModelFile: " + e);
        }
        requestDauActivity();
        // The home-page variant of the status query, which also posts the init event, schedules
        // the underage tip and starts the polling loop.
        requestStartMinorStat(true);
    }


    private RelativeLayout rlHome;
    private RelativeLayout rlFind;
    private RelativeLayout rlClub;
    private RelativeLayout rlMy;
    private View rlClubRed;
    private View homeRed;
    private LinearLayout llBottom;
    private ImageView ivNew;

    private TextView tvHome, tvFind, tvClub, tvMy;

    /**
     * Tabs 1 to 3 and the publish button need a non-empty access token; without one the login
     * screen opens and the current tab stays put. Tab 0 needs no token but still goes through
     * changePageTo's underage check.
     */
    private void initView() {
        rlHome = findViewById(R.id.rlHome);
        rlFind = findViewById(R.id.rlFind);
        rlClub = findViewById(R.id.rlClub);
        rlMy = findViewById(R.id.rlMy);
        rlClubRed = findViewById(R.id.rlClubRed);
        homeRed = findViewById(R.id.homeRed);

        llBottom = findViewById(R.id.llBottom);
        ivNew = findViewById(R.id.ivNew);
        ivNew.setVisibility(View.GONE);

        tvHome = findViewById(R.id.tvHome);
        tvFind = findViewById(R.id.tvFind);
        tvClub = findViewById(R.id.tvClub);
        tvMy = findViewById(R.id.tvMy);

        rlHome.setOnClickListener(v -> changePageTo(0));

        rlFind.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(MyPreferences.getAccessToken())){
                changePageTo(1);
            }else {
                LoginHomeActivity.start(v.getContext());
            }
        });

        rlClub.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(MyPreferences.getAccessToken())){
                // The red dot on tab 2 is hidden by the first tap on that tab that passes the
                // token check.
                rlClubRed.setVisibility(View.GONE);
                changePageTo(2);
            }else {
                LoginHomeActivity.start(v.getContext());
            }

        });

        rlMy.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(MyPreferences.getAccessToken())){
                changePageTo(3);
            }else {
                LoginHomeActivity.start(v.getContext());
            }
        });

        findViewById(R.id.rlAdd).setOnClickListener(v -> {
            // In underage mode the publish button opens the close-mode screen and the tool dialog
            // is not shown, even for a logged-in user.
            if (openUnderageCloseIfNeeded()) {
                return;
            }
            if(!TextUtils.isEmpty(MyPreferences.getAccessToken())){
                showToolDialog();
            }else {
                LoginHomeActivity.start(v.getContext());
            }
        });
    }

    /**
     * After a recreation the FragmentManager has already restored the tagged fragments, so each
     * tab is looked up by tag first. Only the home fragment is created eagerly; the map, tab 2 and
     * "me" fragments stay null until getTabFragment needs them.
     */
    private void initMainTabs(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        homeMainFragment = (HomeMainFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_PREFIX + 0);
        if (homeMainFragment == null) {
            homeMainFragment = new HomeMainFragment();
        }
        // Hands the bottom bar's red-dot view to the home fragment.
        homeMainFragment.setMsgRed(homeRed);

        Fragment mapFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_PREFIX + 1);
        if (mapFragment instanceof CatchesMapFragment) {
            catchesMapFragment = (CatchesMapFragment) mapFragment;
        } else if (mapFragment instanceof CatchesMapLibreFragment) {
            catchesMapLibreFragment = (CatchesMapLibreFragment) mapFragment;
        }

        Fragment bikeFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_PREFIX + 2);
        if (bikeFragment instanceof BaiKeFragment) {
            baiKeFragment = (BaiKeFragment) bikeFragment;
        }
        // Cast without a type check because only MeFragment is ever added under the "home_tab_3"
        // tag.
        meFragment = (MeFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_PREFIX + PAGE_ME);

        // A fresh start opens tab 0; a saved index outside 0 to 3 is reset to 0, e.g. a stored 5
        // becomes 0. Underage mode then overrides either to tab 2.
        currentPageIndex = savedInstanceState == null
                ? 0
                : savedInstanceState.getInt(STATE_CURRENT_PAGE, 0);
        if (currentPageIndex < 0 || currentPageIndex > PAGE_ME) {
            currentPageIndex = 0;
        }
        if (isUnderageModeEnabled()) {
            currentPageIndex = PAGE_BAIKE;
        }

        // getTabFragment may create the fragment for the chosen page here; it is not added yet, so
        // restoreTab adds it in the same transaction.
        currentFragment = getTabFragment(currentPageIndex);

        // One transaction adds every non-null tab that is not yet added, shows the current one and
        // hides the rest. commitNowAllowingStateLoss runs it synchronously, so the fragments are
        // attached before any later transaction, and it does not throw if state was already saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        restoreTab(transaction, homeMainFragment, 0);
        restoreTab(transaction, catchesMapFragment, 1);
        restoreTab(transaction, catchesMapLibreFragment, 1);
        restoreTab(transaction, baiKeFragment, 2);
        restoreTab(transaction, meFragment, PAGE_ME);
        transaction.commitNowAllowingStateLoss();

        // The red dot on tab 2 is shown once: the first launch finds the flag unset, sets it and
        // makes the dot visible, and later launches leave it hidden.
        freshBottomNavigation(currentPageIndex);
        rlClubRed.setVisibility(View.GONE);
        if (!MyPreferences.isShowFindNew()){
            MyPreferences.setShowFindNew(true);
            rlClubRed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null tabs are skipped because they have not been created yet. isAdded avoids adding a
     * restored fragment a second time. Capping hidden tabs at STARTED means only the visible tab
     * receives onResume.
     */
    private void restoreTab(FragmentTransaction transaction, Fragment fragment, int pageIndex) {
        if (fragment == null) {
            return;
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.flContainer, fragment, FRAGMENT_TAG_PREFIX + pageIndex);
        }
        if (fragment == currentFragment) {
            transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        } else {
            transaction.hide(fragment).setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }
    }

    /**
     * Creates the tab 2 and "me" fragments lazily and delegates the map tab to getMapFragment. An
     * index outside 0 to 3 throws IllegalArgumentException, so callers must pass a valid page.
     */
    private Fragment getTabFragment(int index) {
        switch (index) {
            case 0:
                return homeMainFragment;
            case 1:
                return getMapFragment();
            case 2:
                if (baiKeFragment != null) {
                    return baiKeFragment;
                }
                baiKeFragment = new BaiKeFragment();
                return baiKeFragment;
            case PAGE_ME:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                return meFragment;
            default:
                throw new IllegalArgumentException("Unknown home tab: " + index);
        }
    }

    /**
     * Moves the bottom bar down by a fraction of its height: 0 leaves it in place, 0.5 with a 120
     * px bar shifts it 60 px, and 1 moves it fully below its position.
     */
    public void setTranslateRatio(float ratio) {
        llBottom.setTranslationY(llBottom.getHeight() * ratio);
    }

    /** Shows the tab of the given page, as a tap on its bottom bar item would. */
    public void setCurrentItem(int page) {
        changePageTo(page);
    }

    /**
     * In underage mode a request for page 0 or 1 opens the close-mode screen and leaves the tab
     * unchanged; pages 2 and 3 skip that check through the short-circuit. Choosing the already
     * shown page scrolls it to the top when the fragment implements ScrollToTop, and it does not
     * switch fragments.
     */
    private void changePageTo(int page) {
        if ((page == PAGE_BAIKE || page == PAGE_ME) || !openUnderageCloseIfNeeded()) {
            // The bottom bar is reset to fully visible on every accepted selection, in case a
            // scrolling tab had moved it.
            setTranslateRatio(0f);
            if (currentPageIndex != page) {
                changeFragmentContainer(page);
                freshBottomNavigation(page);
                // The index is updated only after the container and bar have switched, so
                // changeFragmentContainer still sees the old current fragment.
                currentPageIndex = page;
                // Stops any video player left running in the tab being left.
                JZVideoPlayer.releaseAllVideos();
            } else {
                if (currentFragment instanceof ScrollToTop) {
                    ((ScrollToTop) currentFragment).scrollToTop();
                }
            }
        }
    }

    /**
     * Pages that stay reachable in underage mode; 0 and 1 are the home and map tabs.
     */
    private static final int PAGE_BAIKE = 2;
    private static final int PAGE_ME = 3;

    /**
     * Both conditions are required, so a logged-out user with a stale stored status is not
     * restricted. Status 2 and 3 also select the tip dialogs in showTipsDialog.
     */
    private boolean isUnderageModeEnabled() {
        return MyPreferences.isLogin() && MyPreferences.getMinorStatStatus() > 0;
    }

    /**
     * Has a side effect: when the mode is on it launches the close-mode screen and returns true,
     * telling the caller to abort its action.
     */
    private boolean openUnderageCloseIfNeeded() {
        if (!isUnderageModeEnabled()) {
            return false;
        }
        UnderageCloseImplActivity.start(this);
        return true;
    }

    /**
     * The tip is allowed only for a resumed, live, logged-in screen that is not in underage mode
     * and has not shown the tip before, according to the persisted flag.
     */
    private boolean canShowUnderageHomeDialog() {
        return mIsResumed && !isFinishing() && !isDestroyed()
                && MyPreferences.isLogin()
                && !isUnderageModeEnabled()
                && !MyPreferences.isUnderageHomeTipShown();
    }

    /**
     * Does nothing if the tip is not allowed or already pending, so several calls while resumed
     * leave one post on the handler.
     */
    private void scheduleUnderageHomeDialogIfNeeded() {
        if (!canShowUnderageHomeDialog() || underageHomeTipScheduled) {
            return;
        }
        underageHomeTipScheduled = true;
        underageHomeTipHandler.postDelayed(underageHomeTipRunnable, UNDERAGE_HOME_TIP_DELAY);
    }

    private void cancelUnderageHomeTip() {
        underageHomeTipHandler.removeCallbacks(underageHomeTipRunnable);
        underageHomeTipScheduled = false;
    }

    /**
     * The conditions are checked again when the delay fires because during those 60 seconds the
     * screen may have paused, the mode may have switched on, or the tip may have been shown.
     */
    private void showUnderageHomeDialogIfNeeded() {
        if (!canShowUnderageHomeDialog()) {
            return;
        }
        underageHomeDialog = new UnderageHomeDialog(this, () -> UnderageOpenImplActivity.start(this));
        underageHomeDialog.show();
        // Persisting the flag right after showing keeps canShowUnderageHomeDialog from allowing
        // the tip again on later launches.
        MyPreferences.setUnderageHomeTipShown();
    }

    /**
     * A no-op unless underage mode is on. It then cancels the pending tip and dismisses the tip
     * dialog, because the tip offers to open the mode, and it moves to tab 2 unless tab 2 or 3 is
     * already shown. Called from onResume, the status responses and the open event.
     */
    private void applyUnderageMode() {
        if (!isUnderageModeEnabled()) {
            return;
        }
        cancelUnderageHomeTip();
        if (underageHomeDialog != null) {
            underageHomeDialog.dismiss();
        }
        if (currentPageIndex != PAGE_BAIKE && currentPageIndex != PAGE_ME) {
            changePageTo(PAGE_BAIKE);
        }
        setTranslateRatio(0f);
    }

    /**
     * Requires currentFragment to be set, which initMainTabs guarantees. The old tab is hidden and
     * capped at STARTED, the target is added under its page tag if new, then shown and allowed
     * RESUMED; currentFragment is updated only after the synchronous commit.
     */
    private void changeFragmentContainer(int page) {
        Fragment targetFragment = getTabFragment(page);
        if (currentFragment == targetFragment) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .hide(currentFragment)
                .setMaxLifecycle(currentFragment, Lifecycle.State.STARTED);
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.flContainer, targetFragment, FRAGMENT_TAG_PREFIX + page);
        }
        transaction.show(targetFragment)
                .setMaxLifecycle(targetFragment, Lifecycle.State.RESUMED)
                .commitNowAllowingStateLoss();
        currentFragment = targetFragment;
    }

    /**
     * Resets all four items to unselected grey, then highlights the given page. A page outside 0
     * to 3 leaves every item unselected.
     */
    private void freshBottomNavigation(int page) {
        rlHome.setSelected(false);
        rlFind.setSelected(false);
        rlClub.setSelected(false);
        rlMy.setSelected(false);

        tvHome.setTextColor(tvHome.getContext().getColor(R.color.color_B0B5BC));
        tvFind.setTextColor(tvHome.getContext().getColor(R.color.color_B0B5BC));
        tvClub.setTextColor(tvHome.getContext().getColor(R.color.color_B0B5BC));
        tvMy.setTextColor(tvHome.getContext().getColor(R.color.color_B0B5BC));

        switch (page) {
            case 0:
                rlHome.setSelected(true);
                tvHome.setTextColor(tvHome.getContext().getColor(com.lorvedex.base.R.color.color_333333));
                break;
            case 1:
                rlFind.setSelected(true);
                tvFind.setTextColor(tvHome.getContext().getColor(com.lorvedex.base.R.color.color_333333));
                break;
            case 2:
                rlClub.setSelected(true);
                tvClub.setTextColor(tvHome.getContext().getColor(com.lorvedex.base.R.color.color_333333));
                break;
            case 3:
                rlMy.setSelected(true);
                tvMy.setTextColor(tvHome.getContext().getColor(com.lorvedex.base.R.color.color_333333));
                break;
        }
    }

    /**
     * The dialog reports a type from 0 to 5 and is dismissed before the chosen screen or picker
     * opens; any other type only dismisses it.
     */
    private void showToolDialog() {
        ToolDialog dialog = new ToolDialog(this);
        dialog.setCallBack(type -> {
            dialog.dismiss();
            switch (type) {
                case 0://渔获
                    clickPublishYuHuo();
                    break;
                case 1://小视频
                    clickPublishSmallVideo();
                    break;
                case 2://图片
                    clickPublishImages();
                    break;
                case 3://钓友闲置
                    startActivity(new Intent(this, SendSecondHandAct.class));
                    break;
                case 4://图文帖
                    WriteArticleAct.startActivity(this);
                    break;
                case 5://拍鱼识种
                    Intent intent = new Intent(this, CameraMainAct.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("BOOLEAN",false);
                    startActivity(intent);
                    break;
            }
        });
        dialog.show();
    }

    /**
     * Opens the single-image photo picker; the null check covers a call before registerLauncher
     * has run.
     */
    private void clickPublishYuHuo() {
        if (publishYuHuoPickerLauncher == null) {
            return;
        }
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();
        publishYuHuoPickerLauncher.launch(request);
    }

    /**
     * A null uri means the user closed the picker without choosing. The finishing check avoids
     * starting a screen from an activity that is going away, and a uri that cannot be turned into
     * a LocalMedia produces the read-failed toast.
     */
    private void handlePublishYuHuoPickerResult(Uri uri) {
        if (uri == null || isFinishing() || isDestroyed()) {
            return;
        }
        LocalMedia localMedia = YQFileUriUtils.createLocalMediaFromPickerUri(this, uri);
        if (localMedia == null) {
            Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        selectList.add(localMedia);
        YQFishCatchPostActivity.start(this, selectList);
    }

    /**
     * Opens video capture with an empty string argument.
     */
    private void clickPublishSmallVideo() {
        VideoCaptureActivity.start(this, "");
    }

    /**
     * Opens the multi-image picker, whose contract was registered with a limit of 9.
     */
    private void clickPublishImages() {
        if (publishImagesPickerLauncher == null) {
            return;
        }
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();
        publishImagesPickerLauncher.launch(request);
    }

    /**
     * An empty list means the picker was cancelled. At most 9 uris are converted and unreadable
     * ones are skipped: with 12 uris only the first 9 are read, and if 2 of those fail the note
     * gets 7 images. The toast appears only when none could be read.
     */
    private void handlePublishImagesPickerResult(List<Uri> uris) {
        if (uris.isEmpty() || isFinishing() || isDestroyed()) {
            return;
        }
        ArrayList<LocalMedia> picList = new ArrayList<>();
        int count = Math.min(uris.size(), 9);
        for (int i = 0; i < count; i++) {
            LocalMedia localMedia = YQFileUriUtils.createLocalMediaFromPickerUri(this, uris.get(i));
            if (localMedia != null) {
                picList.add(localMedia);
            }
        }
        if (picList.isEmpty()) {
            Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The note editor receives the images as a serializable model under the "object" key.
        NotesInentModel notesInentModel = new NotesInentModel(NotesInentModel.NoteType.TYPE_PIC, picList);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", notesInentModel);
        Intent intent = new Intent(this, AddNotesV3_3.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Shows the new-item badge for a positive count and hides it for 0 or a negative count; calls
     * after the screen starts finishing are ignored.
     */
    public void showMallNewMsg(int count) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (count > 0) {
            ivNew.setVisibility(View.VISIBLE);
        } else {
            ivNew.setVisibility(View.GONE);
        }
    }

    /**
     * Each launcher's result is routed to its handler method; the 9 given here is the picker's
     * selection limit.
     */
    private void registerLauncher() {
        publishYuHuoPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                this::handlePublishYuHuoPickerResult);
        publishImagesPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.PickMultipleVisualMedia(9),
                this::handlePublishImagesPickerResult);
    }

    /**
     * Called from onDestroy; the null checks cover a destroy before registration completed.
     */
    private void unRegisterLauncher() {
        if (publishYuHuoPickerLauncher != null) {
            publishYuHuoPickerLauncher.unregister();
        }
        if (publishImagesPickerLauncher != null) {
            publishImagesPickerLauncher.unregister();
        }
    }

    /**
     * Sums the counts of all unclaimed prizes, e.g. entries with counts 2 and 1 give 3. A missing
     * lottery info, an empty list or a total of 0 or less shows nothing; otherwise the dialog
     * shows the total and its button opens the lottery record screen.
     */
    private void showLuckyDialog(MyInformation myInformation) {
        if (myInformation == null || myInformation.getData() == null) {
            return;
        }
        MyInformation.DataBean bean = myInformation.getData();
        MyLotteryInfo lotteryInfo = bean.getLotteryInfo();
        if (lotteryInfo == null
                || lotteryInfo.getPrizeToClaimed() == null
                || lotteryInfo.getPrizeToClaimed().isEmpty()) {
            return;
        }
        int num = 0;
        for (int i = 0; i < lotteryInfo.getPrizeToClaimed().size(); i++) {
            num += lotteryInfo.getPrizeToClaimed().get(i).getCount();
        }
        if (num <= 0) {
            return;
        }
        DBWinningTipDialog dbWinningTipDialog = new DBWinningTipDialog(this);
        dbWinningTipDialog.setCallBack(() -> {
            dbWinningTipDialog.dismiss();
            DBLotteryRecordActivity.start(this, 2);
        });
        dbWinningTipDialog.show();
        dbWinningTipDialog.setData(num);
    }


    /**
     * 网络监听
     */
    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Reconnection is skipped when neither network is connected; a missing info (no such
            // radio) counts as not connected.
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                return;
            }
            // When either mobile or Wi-Fi is connected, the chat socket is asked to connect again.
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    };

    /**
     * Two registrations: the app-internal actions go through LocalBroadcastManager, so only
     * senders in this process reach mBroadcastReceiver, while the connectivity action uses a
     * normal context registration. Both are undone in onDestroy.
     */
    public void registerBroadcastReceiver(){
        //广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("socket_success");
        intentFilter.addAction("socket_close");
        intentFilter.addAction("socket_start");
        intentFilter.addAction("POMELOCLIENT_ERROR");
        intentFilter.addAction("push_goto_act");
        intentFilter.addAction("login.out");
        intentFilter.addAction("exit_app");
        intentFilter.addAction("change_the_language");
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction("hide_recommend_key");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, filter);

    }

    /**
     * Dispatches on the action string. The socket, error and screen actions only log, while the
     * push, logout, exit, language and recommend actions navigate or finish this screen.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Loger.i(TAG, "----action---" + action);
            switch (action) {
                case "socket_success":
                    Loger.i(TAG, "---连接聊天成功--");
                    break;
                case "socket_close":
                    Loger.i(TAG, "---聊天链接失败--");
                    break;
                case "socket_start":
                    Loger.i(TAG, "---聊天链接中。。。--");
                    break;
                case "POMELOCLIENT_ERROR":
                    Loger.i(TAG, "---丢失聊天消息。。。--");
                    if (intent.getExtras() != null) {
                        String key = intent.getExtras().getString("key");
                        String json = intent.getExtras().getString("json");
                        Loger.i(TAG, "---------key:" + key + "-----json:" + json);
                    }
                    break;
                // The pushed MessageInfo under "object" is turned into a target intent by
                // PushSyncUtil; when no intent comes back nothing is started.
                case "push_goto_act": {
                        MessageInfo info = (MessageInfo) intent.getExtras().getSerializable("object");
                        if (info != null) {
                            Intent intent1 = PushSyncUtil.getInstance().getIntent(HomeAct.this,info);
                            if (intent1 != null) {
                                startActivity(intent1);
                            }
                        }
                }
                break;
                // On logout the account-removed screen opens and this screen finishes, so the tabs
                // are not left behind it.
                case "login.out": {
                    Intent intent2 = new Intent(mActivity, UserTakenOutActivity.class);
                    startActivity(intent2);
                    finish();
                    Loger.i(TAG, "---mBroadcastReceiver--" + action);
                }
                break;
                case "exit_app":
                    // The chat socket is closed before finishing so it does not keep running after
                    // the exit request.
                    CounectServiceSocket.getInstance().closeSocket();
                    finish();
                    break;
                case "change_the_language":
                    Loger.i(TAG, "----切换语言---");
                    // The channel cache is cleared and the flag set before finish, so onDestroy
                    // knows to relaunch a fresh instance with a new task.
                    ChannelUtil.getInstance().clear();
                    isChangeLanguage = true;
                    finish();
                    Loger.i(TAG, "----切换语言完成---");
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    Loger.i(TAG, "----屏幕灭屏广播---");
                    Loger.i("MyApplication", "----屏幕灭屏广播---");
                    break;
                case Intent.ACTION_SCREEN_ON:
                    Loger.i(TAG, "----屏幕亮屏广播---");
                    Loger.i("MyApplication", "----屏幕亮屏广播---");
                    break;
                case Intent.ACTION_USER_PRESENT:
                    Loger.i(TAG, "----屏幕解锁广播---");
                    Loger.i("MyApplication", "----屏幕解锁广播---");
                    break;
                case "hide_recommend_key":
                    // Restarts this screen with NEW_TASK and CLEAR_TASK, which clears the back
                    // stack and rebuilds the tabs from scratch; the bundle attached is empty.
                    Intent intent1 = new Intent(HomeAct.this, HomeAct.class);
                    Bundle bundle = new Bundle();
                    intent1.putExtras(bundle);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        // The pending tip, its dialog and the status tip dialogs are cleared before
        // super.onDestroy so none outlives the window.
        cancelUnderageHomeTip();
        dismissUnderageTips();
        if (underageHomeDialog != null) {
            underageHomeDialog.dismiss();
            underageHomeDialog = null;
        }
        super.onDestroy();
        Loger.i(TAG, "----onDestroy-0----");
        // Marks the app as not running on the home screen; onResume sets it back to 1.
        MyApplication.appRun = 0;
        // Pairs with the register call in initDependencies.
        dispatcher.unregister(this, store);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(connectionReceiver);
        Loger.i(TAG, "----onDestroy-----");
        // After a language change this screen relaunches itself in a cleared task with a "flag"
        // extra set to true.
        if (isChangeLanguage) {
            Intent intent = new Intent(this, HomeAct.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", true);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Stops minor-status polling so the handler keeps no runnable after the screen is gone.
        endLooper();
        unRegisterLauncher();
    }


    //广告页
    private void init(Bundle saveInstanceState) {
        // When the intent carries an ad bean under "data", AdUtil opens the ad's target before the
        // tabs are built. Login sync then runs on a new background thread, and initMainTabs comes
        // last.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            AdRes.DataBean dataBean = (AdRes.DataBean) bundle.getSerializable("data");
            if (dataBean != null) {
                AdUtil.getInstance().gotoAct(mActivity, dataBean);
            }
        } else {
            Loger.i(TAG, "---pos:0");
        }
        Loger.i(TAG, "---bundle=null");

        if (MyPreferences.isLogin()) {
            // Runs on a plain thread so the sync does not block onCreate.
            new Thread(() -> SyncUtil.getInstance().loginSync()).start();
        }
        initMainTabs(saveInstanceState);
    }

    /**
     * Returns -1 if called before initMainTabs has run.
     */
    public int getCurrentItem() {
        return currentPageIndex;
    }

    /**
     * The index is written before super so it goes into the same bundle that initMainTabs reads
     * back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_PAGE, currentPageIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Requests three ad slots by type name with no callback; what AdUtil does with the results is
     * up to it.
     */
    private void updateStartPageAd() {
        Map<String, Object> map_ad = ParamApi.getInstance().adList(AdUtil.AdType.start_page.name());
        AdUtil.getInstance().adList(map_ad, AdUtil.AdType.start_page, null);

        Map<String, Object> map_ad2 = ParamApi.getInstance().adList(AdUtil.AdType.discover_top.name());
        AdUtil.getInstance().adList(map_ad2, AdUtil.AdType.discover_top, null);

        Map<String, Object> map_ad3 = ParamApi.getInstance().adList(AdUtil.AdType.morePageSmall.name());
        AdUtil.getInstance().adList(map_ad3, AdUtil.AdType.morePageSmall, null);
    }

    /**
     * True until onResume has handled the current intent's push extras once; onNewIntent resets it
     * so a new intent is handled again.
     */
    boolean isOne = true;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the following onResume read the new intent's extras rather than the
        // original ones.
        setIntent(intent);
        isOne = true;
        // A new intent repeats the home-page status query, as onCreate does.
        requestStartMinorStat(true);
    }

    /**
     * Read by the tip checks so dialogs are only shown while the screen is in front.
     */
    private boolean mIsResumed = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics lifecycle calls are made only after the privacy dialog has been shown,
        // matching the condition in initSDK.
        if (MyPreferences.isShowedPrivacyDialog()) {
            MobclickAgent.onResume(this);
        }
        Log.e(TAG, "onResume");
        mIsResumed = true;
        // The mode is applied before the tip is scheduled, so a screen already in underage mode
        // never posts the tip.
        applyUnderageMode();
        scheduleUnderageHomeDialogIfNeeded();
        MyApplication.appRun = 1;
        Bundle bundle = getIntent().getExtras();
        // Handles a push only when the intent's "int" extra is 2 and a MessageInfo is stored under
        // "push", and only on the first resume after the intent arrived.
        if (bundle != null && isOne) {
            if (bundle.getInt("int", 0) == 2) {
                MessageInfo info = (MessageInfo) bundle.getSerializable("push");
                if (info != null) {
                    Intent intent1 = PushSyncUtil.getInstance().getIntent(this, info);
                    if (intent1 != null) {
                        startActivity(intent1);
                    }
                }
            }
        }
        isOne = false;
        // Asks PushSyncUtil for the push list on every resume.
        PushSyncUtil.getInstance().getPushList(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (MyPreferences.isShowedPrivacyDialog()) {
            MobclickAgent.onPause(this);
        }
        Log.e(TAG, "onPause");
        mIsResumed = false;
        // Pausing removes the pending tip; the next onResume schedules a fresh 60-second wait.
        cancelUnderageHomeTip();
    }



    /**
     * A fragment registered through backHandle can take back presses for itself.
     */
    public interface CanBack {
        void goBack();

        boolean canBack();
    }

    private CanBack canBack;

    public void backHandle(CanBack canBack) {
        this.canBack = canBack;
    }

    /**
     * A registered handler that reports canBack gets the press. Otherwise two presses within 1000
     * ms exit: presses at 0 and 700 ms close the screen, while presses at 0 and 1500 ms each just
     * show the quit toast.
     */
    @Override
    public void onBackPressed() {
        if (canBack != null && canBack.canBack()) {
            canBack.goBack();
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTimeMillis > 1000) {
                lastTimeMillis = System.currentTimeMillis();
                Toast.makeText(this, R.string.Android_New_QuitNote, Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        }
    }



    Dispatcher dispatcher;
    /**
     * Static, and replaced each time onCreate runs initDependencies.
     */
    public static PublicActionsCreator actionsCreator;
    ChatMsgStore store;

    /**
     * Must run before onDestroy, which unregisters the same dispatcher and store.
     */
    private void initDependencies() {
        Loger.i(TAG, "--------initDependencies-----------");
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new ChatMsgStore();
        dispatcher.register(this, store);
    }

    /**
     * Runs only when the preferences allow it. A non-empty word list is stored as a JSON array
     * string; a null body, missing data, an empty list or a failed call leaves the stored value
     * unchanged.
     */
    private void requestNameLimit() {
        if (!MyPreferences.isCanSetNameLimit()) return;
        HttpUtil.getInstance().apiNews().nameLimit().enqueue(new Callback<NameLimitResModel>() {
            @Override
            public void onResponse(Call<NameLimitResModel> call, Response<NameLimitResModel> response) {
                NameLimitResModel nameLimitResModel = response.body();
                if (nameLimitResModel == null) return;
                NameLimitResModel.ItemModel data = nameLimitResModel.getData();
                if (data == null) return;
                List<String> wordList = data.getWordList();
                if (wordList == null || wordList.isEmpty()) return;
                Gson gson = new Gson();
                MyPreferences.setNameLimit(gson.toJson(wordList));
            }

            @Override
            public void onFailure(Call<NameLimitResModel> call, Throwable t) {
            }
        });
    }

    /**
     * Nothing is initialised until the privacy dialog has been shown. The analytics SDK, the ad
     * SDK and the map SDK's privacy show and agree flags are then set in this order.
     */
    private void initSDK() {
        if (!MyPreferences.isShowedPrivacyDialog()) return;
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        AdSdkHelper.initSDK(this);
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
    }


    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof SendStoriesEvent) {
            // Status 0 switches to the home tab and then to the home fragment's inner page 1.
            if (((SendStoriesEvent) object).getStatus() == 0) {
                changePageTo(0);
                homeMainFragment.setViewPagerCurrentItem(1);
            }
        } else if (object instanceof String) {
            // The string "completeTask", compared without case, switches to the home tab.
            if (((String) object).equalsIgnoreCase("completeTask")) {
                changePageTo(0);
            }
        } else if (object instanceof AgreeToLocationEvent) {
            changePageTo(1);
        } else if (object instanceof UnderageModeOpenEvent) {
            // The revision bump invalidates status requests still in flight. Opening switches to
            // tab 2 first, which passes the underage guard, then applies the mode and re-queries
            // without the home-page extras; closing stops polling and dismisses the tip dialogs.
            UnderageModeOpenEvent event = (UnderageModeOpenEvent) object;
            Log.e(TAG, "UnderageModeCloseEvent");
            minorStateRevision++;
            if (event.open == 1) {
                changePageTo(PAGE_BAIKE);
                applyUnderageMode();
                requestStartMinorStat(false);
            } else {
                endLooper();
                dismissUnderageTips();
            }
        }
    }

    /**
     * A successful version check hands the model to UpdateManager; a failure is ignored.
     */
    private void checkVersionUpdate() {
        VersionModel.getInstance().getVerSion(new VersionModel.CallBack() {
            @Override
            public void onSuss(VersionModel versionModel) {
                new UpdateManager(HomeAct.this,versionModel,false).checkVerSion(true);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Needs a non-empty access token. The body carries an encrypted payload that HttpEncrypt
     * decrypts before Gson parses it. A null body gives a null string, which Gson turns into a
     * null result, and any decrypt or parse exception also leaves myInformation null, so no dialog
     * is shown.
     */
    private void requestUserInfo() {
        String accessToken = MyPreferences.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        long userNo = MyPreferences.getUserNo();
        Map<String, String> map = new HashMap<>();
        map.put("userno", String.valueOf(userNo));
        map.put("accessToken", accessToken);
        HttpUtil.getInstance().apiNews().getUserInformation(map).enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                MyInformation myInformation = null;
                try {
                    EncryptDataResponse encryptDataResponse = response.body();
                    String result = null;
                    if (encryptDataResponse != null) {
                        result = HttpEncrypt.decrypt(encryptDataResponse.getEncryptdata());
                    }
                    Gson gson = new Gson();
                    myInformation = gson.fromJson(result, MyInformation.class);
                } catch (Exception e) {
                }
                if (myInformation != null) {
                    showLuckyDialog(myInformation);
                }
            }

            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Asks for the "fishing" config. The normal and vip counts are stored whenever data is
     * present. The sea and freshwater lists are each stored both as a helper-built config model
     * and as raw JSON, but only when non-empty, so an empty list keeps the earlier stored values.
     */
    private void requestGetConfigValue() {
        Map<String, Object> map = new HashMap<>();
        map.put("configType", "fishing");

        HttpUtil.getInstance().apiNews().getConfigValue(map).enqueue(new Callback<ConfigValueResponse>() {
            @Override
            public void onResponse(Call<ConfigValueResponse> call, Response<ConfigValueResponse> response) {
                ConfigValueResponse fishingResponse = response.body();
                if (fishingResponse == null) return;
                ConfigValueData data = fishingResponse.getData();
                if (data == null) return;
                UserFishingConfigNumModel myInfoModel = new UserFishingConfigNumModel();
                myInfoModel.setNormal(data.getNormal());
                myInfoModel.setVip(data.getVip());
                MyPreferences.putUserFishingConfigNumModel(myInfoModel);

                List<YQFishingIndexModel> seaData = data.getSea();
                if(seaData!=null&& !seaData.isEmpty()) {
                    saveSeaConfig(seaData);
                    Gson gson = new Gson();
                    MyPreferences.putDefaultSeaConfig(gson.toJson(seaData));
                }

                List<YQFishingIndexModel> freshData = data.getFreshwater();
                if(freshData!=null&& !freshData.isEmpty()) {
                    saveFreshConfig(freshData);
                    Gson gson = new Gson();
                    MyPreferences.putDefaultFreshConfig(gson.toJson(freshData));
                }
            }

            @Override
            public void onFailure(Call<ConfigValueResponse> call, Throwable t) {
                Log.e(TAG, "requestGetConfigValue onFailure t:" + t);

            }
        });
    }

    /**
     * Converts the list through ComYqHelper and stores the result as the SF config.
     */
    private void saveSeaConfig(List<YQFishingIndexModel> list) {
        YQSFConfigModel param = ComYqHelper.getSeaConfig(list);
        MyPreferences.putSFConfig(param);
    }

    /**
     * Converts the list through ComYqHelper and stores the result as the FW config.
     */
    private void saveFreshConfig(List<YQFishingIndexModel> list) {
        YQFWConfigModel param = ComYqHelper.getFreshConfig(list);
        MyPreferences.putFWConfig(param);
    }

    /**
     * Sent once per onCreate; both the response and any failure are ignored.
     */
    private void requestDauActivity() {
        HttpUtil.getInstance().apiNews().dauActivity().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Polls every 60000 ms. The runnable stops itself without reposting once the stored status is
     * 0, otherwise it queries and reposts.
     */
    private final Handler mMinorHandler = new Handler(Looper.getMainLooper());
    private static final int MINOR_DELAY_TIME = 1000 * 60;
    private final Runnable mMinorRunnable = new Runnable() {
        @Override
        public void run() {
            int minorStatus = MyPreferences.getMinorStatStatus();
            if (minorStatus == 0) {
                return;
            }
            requestMinorStat();
            mMinorHandler.postDelayed(this, MINOR_DELAY_TIME);
        }
    };

    /**
     * Starts polling only for a non-zero status. removeCallbacks before postDelayed means repeated
     * calls, such as from several start-up responses, leave exactly one pending runnable.
     */
    private void startLooper(){
        if(mMinorHandler == null) return;
        int minorStatus = MyPreferences.getMinorStatStatus();
        if(minorStatus == 0) return;
        mMinorHandler.removeCallbacks(mMinorRunnable);
        mMinorHandler.postDelayed(mMinorRunnable, MINOR_DELAY_TIME);
    }

    /**
     * Removes the pending poll; a query already sent still completes and its response is checked
     * against the revision.
     */
    private void endLooper(){
        if(mMinorHandler == null) return;
        mMinorHandler.removeCallbacks(mMinorRunnable);
    }

    /**
     * 未成年人状态查询
     */
    private void requestMinorStat() {
        String accessToken = MyPreferences.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        // Captured so a response that arrives after an open or close toggle can be ignored.
        final int revision = minorStateRevision;
        HttpUtil.getInstance().apiNews().minorStat().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Callbacks arrive on the main thread, possibly after the activity is destroyed,
                // so stale or late responses end here before any UI or preference change.
                if (revision != minorStateRevision || isDestroyed()) {
                    return;
                }
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return;
                }
                String jsonStr = null;
                MinorStatRes minorStatRes;
                try {
                    // The body is read once; an I/O error or malformed JSON ends the callback
                    // without changing the stored status.
                    jsonStr = responseBody.string();
                    Log.e(TAG, "requestMinorStat1 jsonStr : " + jsonStr);
                    Gson gson = new Gson();
                    minorStatRes = gson.fromJson(jsonStr, MinorStatRes.class);
                } catch (IOException e) {
                    return;
                } catch (Exception e) {
                    return;
                }
                if (minorStatRes == null) {
                    return;
                }
                MinorStatData minorStatData = minorStatRes.getData();
                // A finishing screen does not store the status or show dialogs.
                if (minorStatData == null || isFinishing()) {
                    return;
                }
                MyPreferences.setMinorStatStatus(minorStatData.getStatus());
                applyUnderageMode();
                showTipsDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "requestMinorStat1 onFailure t: " + t);
            }
        });
    }

    /**
     * Both variants store the status, apply the mode, show any tip dialog and (re)start polling.
     * With isHomePage true it also posts UnderageModeInitEvent after storing the status and
     * schedules the one-time underage tip.
     */
    private void requestStartMinorStat(boolean isHomePage) {
        String accessToken = MyPreferences.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        final int revision = minorStateRevision;
        HttpUtil.getInstance().apiNews().minorStat().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (revision != minorStateRevision || isDestroyed()) {
                    return;
                }
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return;
                }
                String jsonStr;
                MinorStatRes minorStatRes;
                try {
                    jsonStr = responseBody.string();
                    Log.e(TAG, "requestMinorStat jsonStr : " + jsonStr);
                    Gson gson = new Gson();
                    minorStatRes = gson.fromJson(jsonStr, MinorStatRes.class);
                } catch (IOException e) {
                    return;
                } catch (Exception e) {
                    return;
                }
                if (minorStatRes == null) {
                    return;
                }
                MinorStatData minorStatData = minorStatRes.getData();
                if (minorStatData == null || isFinishing()) {
                    return;
                }
                // The status is stored before applyUnderageMode and the event, since both read it
                // from preferences.
                if (isHomePage) {
                    MyPreferences.setMinorStatStatus(minorStatData.getStatus());
                    applyUnderageMode();
                    EventBus.getDefault().post(new UnderageModeInitEvent());
                    scheduleUnderageHomeDialogIfNeeded();
                } else {
                    MyPreferences.setMinorStatStatus(minorStatData.getStatus());
                    applyUnderageMode();
                }
                showTipsDialog();
                startLooper();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "requestMinorStat onFailure t: " + t);
            }
        });
    }

    /**
     * Shows nothing when the status is 0 or the screen is not resumed. Status 2 and 3 pick their
     * dialogs; status 1 or any other positive value shows no dialog, though underage mode still
     * applies.
     */
    private void showTipsDialog() {
        int status = MyPreferences.getMinorStatStatus();
        if (status == 0 || !mIsResumed) {
            return;
        }
        if (status == 2) {
            showUnderageTipsStatus2Dialog();
        } else if (status == 3) {
            showUnderageTipsStatus3Dialog();
        }
    }

    /**
     * Created on first use and reused, so repeated status responses reshow one instance. Confirm
     * finishes this screen and cancel opens the close-mode screen.
     */
    private UnderageTipsStatus2Dialog mStatus2Dialog;
    private void showUnderageTipsStatus2Dialog() {
        if (mStatus2Dialog == null) {
            mStatus2Dialog = new UnderageTipsStatus2Dialog(this);
            mStatus2Dialog.setCallBack(new UnderageTipsStatus2Dialog.CallBack() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {
                    UnderageCloseImplActivity.start(HomeAct.this);
                }
            });
        }
        mStatus2Dialog.show();
    }

    /**
     * Created on first use and reused like the status 2 dialog, with the same confirm and cancel
     * actions.
     */
    private UnderageTipsStatus3Dialog mStatus3Dialog;
    private void showUnderageTipsStatus3Dialog() {
        if (mStatus3Dialog == null) {
            mStatus3Dialog = new UnderageTipsStatus3Dialog(this);
            mStatus3Dialog.setCallBack(new UnderageTipsStatus3Dialog.CallBack() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {
                    UnderageCloseImplActivity.start(HomeAct.this);
                }
            });
        }
        mStatus3Dialog.show();
    }

    /**
     * Dismisses only dialogs that exist and are showing; the instances are kept for reuse.
     */
    private void dismissUnderageTips(){
        if(mStatus2Dialog!=null && mStatus2Dialog.isShowing()){
            mStatus2Dialog.dismiss();
        }
        if(mStatus3Dialog!=null && mStatus3Dialog.isShowing()){
            mStatus3Dialog.dismiss();
        }
    }

}
