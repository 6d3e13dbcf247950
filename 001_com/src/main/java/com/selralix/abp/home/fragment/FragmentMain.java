/*
 * Hosts a four-page bottom-tab screen plus a left drawer inside one fragment, switching pages by
 * hiding and showing child fragments rather than replacing them. Once the activity exists, it
 * registers for EventBus and local broadcasts, clears any restored children, adds the drawer page
 * and attaches all four pages with only page 0 visible. Tab taps go through onViewClicked to
 * changePageTo, which either switches pages or scrolls the current one to the top. EventBus events
 * and the guide overlays can also call changePageTo. onDestroyView undoes the view binding and
 * both registrations.
 */
package com.selralix.abp.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.selralix.R;
import com.selralix.abp.find.mainv3.ui.FindMainV3Fragment;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.home.tool.ToolDialog;
import com.selralix.abp.my.equipment.ui.EquipageMainV3Fragment;
import com.selralix.abp.my.main.fragment.MineFragment;
import com.selralix.abp.news.main.fragment.HomeMainFragment;
import com.selralix.abp.news.main.interfaces.ScrollToTop;
import com.selralix.abp.other.catchesMap.fragment.CatchesMapFragment;
import com.selralix.abp.other.game.gameV2.ui.GameMainV2Act;
import com.selralix.eventbus.event.ChangeMapServiceEvent;
import com.selralix.eventbus.event.SendStoriesEvent;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.util.ClickUtil;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.statistics.UmengEventUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentMain extends Fragment {

    private static final String TAG = "FragmentMain";
    private Handler mHandler = new Handler();
    private HomeMainFragment homeMainFragment;
    private CatchesMapFragment catchesMapFragment;
    private EquipageMainV3Fragment equipmentFragment;
    private FindMainV3Fragment findMainV3;
    /**
     * Index order is the tab order used everywhere: 0 rlHome, 1 rlFind, 2 rlClub, 3 rlMy.
     */
    private Fragment[] fragments;
    private FragmentManager fragmentManager;
    /**
     * The child fragment currently shown in flContainer; it is null until the first page is added.
     */
    private Fragment currentFragment;
    /**
     * -1 means no page is selected yet, so the first changePageTo call always takes the switching
     * branch.
     */
    private int currentPageIndex = -1;
    private HomeAct mActivity;
    private Context mContext;
    private MineFragment mineFragment;
    private Guide mGuideGame;
    private Guide mGuideMapNavi;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_new, null);
        // Binding must happen here, before onActivityCreated, because init reads the bound views
        // directly.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Assumes the host activity is a HomeAct; any other host fails this cast.
        mActivity = (HomeAct) getActivity();
        // Paired with the unregister in onDestroyView, so events stop arriving once the bound
        // views are cleared.
        EventBus.getDefault().register(this);
        registerBroadcastReceiver();
        init();
    }


    /**
     * Registers on the activity's local broadcast manager for three actions, all delivered to
     * mBroadcastReceiver; onDestroyView unregisters it.
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("subscribeUsersActions");
        myIntentFilter.addAction("AreaHomeHasc");
        myIntentFilter.addAction("updata_Topic");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }


    /**
     * Runs once per onActivityCreated, after binding. The order matters: children are cleared, the
     * drawer is added, the page array is built and then the pages are attached.
     */
    private void init() {
        // Drop any fragments the child manager restored, so only the new instances are attached.
        FragmentTransaction restoredTran = getChildFragmentManager().beginTransaction();
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            restoredTran.remove(restored);
        }
        restoredTran.commit();
        // The removal transaction was committed before this, and it only removed the fragments
        // listed at that moment, so the new drawer page is not affected.
        initDrawer();
        initFragment();
        currentPageIndex = -1;
        // Attaches the pages before showing page 0. Page 1 is added, page 2 is added while page 1
        // is hidden, and page 3 is added while page 2 is hidden. changePageTo(0) then hides page 3
        // and adds page 0, so all four end up attached with only page 0 visible.
        changeFragmentContainer(fragments[1]);
        changeFragmentContainer(fragments[2]);
        changeFragmentContainer(fragments[3]);
        changePageTo(0);
        // The club badge starts hidden. It is shown only when the preference flag is still false,
        // and that flag is set at once, so later launches keep it hidden.
        rlClubRed.setVisibility(View.GONE);
        if(!AnglerPreferences.isShowFindNew()){
            AnglerPreferences.setShowFindNew(true);
            rlClubRed.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Puts MineFragment in flDrawer. As the drawer slides, rlMain moves right by offset times that
     * page's root width; for example, an offset of 0.5 with a 600px root moves the content 300px,
     * so it travels with the drawer.
     */
    private void initDrawer() {
        FragmentTransaction tran = getChildFragmentManager().beginTransaction();
        mineFragment = new MineFragment();
        tran.add(R.id.flDrawer, mineFragment);
        tran.commit();
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                rlMain.setTranslationX(slideOffset * mineFragment.getRootView().getWidth());
            }
        });
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED closes the drawer and keeps swipes from opening it; changePageTo
     * unlocks it only on page 0.
     */
    public void setDrawerEnable(boolean isEnable) {
        mDrawerLayout.setDrawerLockMode(isEnable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Filled by ButterKnife.bind in onCreateView and nulled by ButterKnife.unbind in
     * onDestroyView; reading these outside that window gives null.
     */
    @Bind(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.rlMain)
    RelativeLayout rlMain;
    @Bind(R.id.flContainer)
    FrameLayout flContainer;
    @Bind(R.id.rlHome)
    RelativeLayout rlHome;
    @Bind(R.id.rlFind)
    RelativeLayout rlFind;
    @Bind(R.id.rlClub)
    RelativeLayout rlClub;
    @Bind(R.id.rlMy)
    RelativeLayout rlMy;

    @Bind(R.id.rlClubRed)
    View rlClubRed;
    @Bind(R.id.homeRed)
    View homeRed;

    @Bind(R.id.llBottom)
    LinearLayout llBottom;

    /**
     * Public, unlike the other bound views, so code holding this fragment can toggle the message
     * badge.
     */
    @Bind(R.id.msgRed)
    public View msgRed;

    @Bind(R.id.ivFindImg)
    ImageView ivFindImg;

    @Bind(R.id.vShowGame)
    View vShowGame;
    @Bind(R.id.vShowMap)
    View vShowMap;
    @Bind(R.id.ivNew)
    ImageView ivNew;

    /**
     * Builds the four pages without attaching them. homeRed is handed to the home page so that
     * page can drive the badge. The equipment page always gets type 2, and it gets USER_NO and
     * SHOP_NO only when a user is logged in.
     */
    private void initFragment() {
        fragmentManager = getChildFragmentManager();
        homeMainFragment = new HomeMainFragment();
        homeMainFragment.setMsgRed(homeRed);
        catchesMapFragment = new CatchesMapFragment();
        findMainV3 = new FindMainV3Fragment();
        equipmentFragment = new EquipageMainV3Fragment();
        Bundle bundle = new Bundle();
        if (AppCache.getInstance().islogin()) {
            bundle.putString("USER_NO", String.valueOf(AppCache.getInstance().getUserno()));
            bundle.putLong("SHOP_NO", AnglerPreferences.getSelectedShopNo());
        }
        bundle.putInt("type", 2);
        equipmentFragment.setArguments(bundle);
        fragments = new Fragment[]{homeMainFragment, catchesMapFragment, findMainV3, equipmentFragment};
    }

    /**
     * Shows an overlay that highlights vShowGame. Auto-dismiss and outside touches are off, so it
     * closes only through tvKnow or vGame in the guide layout. vGame also starts GameMainV2Act.
     * Any dismissal triggers onDismiss, which chains to the map guide.
     */
    private void showGuideGame(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(vShowGame)
                .setHighTargetGraphStyle(0)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setOverlayTarget(false)
                .setAutoDismiss(false)
                .setOutsideTouchable(false)
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        showGuideMapNavi();

                    }
                });
        builder.addComponent(new Component() {
            @Override
            public View getView(LayoutInflater inflater) {
                View view = View.inflate(mContext, R.layout.guide_game, null);
                view.findViewById(R.id.tvKnow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mGuideGame.dismiss();
                    }
                });

                view.findViewById(R.id.vGame).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mGuideGame.dismiss();
                        Intent intent = new Intent(mContext, GameMainV2Act.class);
                        mActivity.startActivity(intent);
                    }
                });
                return view;
            }

            @Override
            public int getAnchor() {
                return 4;
            }

            @Override
            public int getFitPosition() {
                return 16;
            }

            @Override
            public int getXOffset() {
                return 0;
            }

            @Override
            public int getYOffset() {
                return -50;
            }
        });
        // The guide must be stored here because the click listeners inside the component call
        // mGuideGame.dismiss().
        mGuideGame = builder.createGuide();
        mGuideGame.setShouldCheckLocInWindow(true);
        mGuideGame.show(mActivity);
    }

    /**
     * Highlights vShowMap the same way. Tapping the guide layout's own vShowMap closes the overlay
     * and switches to page 1. There is no visibility listener, so the chain of guides ends here.
     */
    public void showGuideMapNavi(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(vShowMap)
                .setHighTargetGraphStyle(0)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setAutoDismiss(false)
                .setOutsideTouchable(false);
        builder.addComponent(new Component() {
            @Override
            public View getView(LayoutInflater inflater) {
                View view = View.inflate(mContext, R.layout.guide_map_navi, null);
                view.findViewById(R.id.tvKnow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Loger.i(TAG,"----点击消失---");
                        mGuideMapNavi.dismiss();
                    }
                });

                view.findViewById(R.id.vShowMap).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mGuideMapNavi.dismiss();
                        changePageTo(1);
                    }
                });
                return view;
            }

            @Override
            public int getAnchor() {
                return 2;
            }

            @Override
            public int getFitPosition() {
                return 16;
            }

            @Override
            public int getXOffset() {
                return 0;
            }

            @Override
            public int getYOffset() {
                return 50;
            }
        });
        mGuideMapNavi = builder.createGuide();
        mGuideMapNavi.setShouldCheckLocInWindow(true);
        mGuideMapNavi.show(mActivity);
    }

    /**
     * Moves the bottom bar down by ratio times its height: 0 leaves it in place and 1 puts it
     * fully below. For example, a 150px bar at 0.4 moves 60px.
     */
    public void setTranslateRatio(float ratio) {
        llBottom.setTranslationY(llBottom.getHeight() * ratio);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so the EventBus and broadcast registrations are removed
        // alongside it to keep callbacks from reaching a fragment without views.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mBroadcastReceiver);
    }

    @OnClick({R.id.rlAdd, R.id.rlFind, R.id.rlHome, R.id.rlClub, R.id.rlMy})
    public void onViewClicked(View view) {
        int pos = 0;
        switch (view.getId()) {
            case R.id.rlAdd:
                if (ClickUtil.isFastClick(view.getId())) {
                    UmengEventUtils.onEvent("Home_Toolbar");
                    ToolDialog dialog = new ToolDialog(getActivity());
                    dialog.show();
                }
                return;
            case R.id.rlHome:
                UmengEventUtils.onEvent("Home_Homepage");
                break;
            case R.id.rlFind:
                UmengEventUtils.onEvent("Home_Weather");
                pos = 1;
                break;
            case R.id.rlClub:
                UmengEventUtils.onEvent("Home_Follow");
                rlClubRed.setVisibility(View.GONE);
                pos = 2;
                break;
            case R.id.rlMy:
                UmengEventUtils.onEvent("Home_Tackle");
                pos = 3;
                break;
        }
        changePageTo(pos);
    }

    /**
     * Every call puts the bottom bar back in place and allows the drawer only on page 0. A new
     * page is shown, selected in the bar and recorded, and all video players are released so
     * playback from the old page stops. Picking the current page again scrolls it to the top if it
     * implements ScrollToTop; for example, tapping rlHome while on home does this.
     */
    private void changePageTo(int position) {
        Loger.i(TAG, "changePageTo currentPageIndex : " + currentPageIndex + ", pos : " + position);
        setTranslateRatio(0);
        setDrawerEnable(position == 0);
        if (currentPageIndex != position) {
            changeFragmentContainer(fragments[position]);

            freshBottomNavigation(position);

            currentPageIndex = position;

            JZVideoPlayer.releaseAllVideos();
        } else if (fragments[position] instanceof ScrollToTop) {
            ((ScrollToTop) fragments[position]).scrollToTop();
        }
    }

    /**
     * Does nothing when the target is already current. An added target is swapped in by hide/show,
     * with onPause and onResume called by hand because hiding does not run those callbacks. A new
     * target is added to flContainer while any current page is hidden and paused.
     * commitAllowingStateLoss keeps a switch after the state is saved from throwing.
     */
    private void changeFragmentContainer(Fragment targetFragment) {
        Loger.i(TAG, "-----------changeFragmentContainer----------" + targetFragment.toString());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment == targetFragment) {
            return;
        }
        if (targetFragment.isAdded()) {
            fragmentTransaction.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
            currentFragment.onPause();
            targetFragment.onResume();
        } else {
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
                currentFragment.onPause();
            }
            fragmentTransaction.add(R.id.flContainer, targetFragment).commitAllowingStateLoss();
        }
        currentFragment = targetFragment;
    }

    /**
     * Clears all four tabs, then selects the one matching position; a position outside 0–3 leaves
     * no tab selected.
     */
    private void freshBottomNavigation(int position) {
        rlHome.setSelected(false);
        rlFind.setSelected(false);
        rlClub.setSelected(false);
        rlMy.setSelected(false);
        switch (position) {
            case 0:
                rlHome.setSelected(true);
                break;
            case 1:
                rlFind.setSelected(true);
                break;
            case 2:
                rlClub.setSelected(true);
                break;
            case 3:
                rlMy.setSelected(true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are dropped. Only request code 2000 is passed on, and only to the
        // equipment page.
        if (data == null) {
            return;
        }

        if (requestCode == 2000) {
            equipmentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Gets the three actions added in registerBroadcastReceiver and logs each one.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Loger.i(TAG, "----action---" + action);
            if (action.equals("subscribeUsersActions")) {

            } else if (action.equals("AreaHomeHasc")) {

            } else if (action.equals("updata_Topic")){

            }
        }
    };

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof SendStoriesEvent) {
            int status = ((SendStoriesEvent) event).getStatus();
            if (status == 0) {
                changePageTo(0);
                homeMainFragment.setViewPagerCurrentItem(1);
            }
        } else if (event instanceof ChangeMapServiceEvent) {
            catchesMapFragment.refreshMapService();
        } else if (event instanceof String) {
            if (((String) event).equalsIgnoreCase("completeTask")) {
                Loger.i(TAG, "-----------completeTask跳转----------");
                changePageTo(0);
            }
        }
    }


    /**
     * Shows the game guide once; the flag is set before showing, so later calls skip it.
     */
    private void showGuide(){
        if(!AnglerPreferences.isShowGameGuide()){
            AnglerPreferences.setShowGameGuide(true);
            showGuideGame();
        }
    }



}
