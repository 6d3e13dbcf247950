/*
 * Shows a user's profile page, either the signed-in user's own or another user's, chosen by the
 * USER_NO and IS_MYSELF fragment arguments. After the view is created, the arguments are read, the
 * own/other button sets are toggled, and one profile request is sent through MyModule. Its result
 * is stored in myInformation and personalBean, which fill the header, the middle shortcut buttons
 * and a ViewPager of content tabs. Follow state lives in isUserSubscribed and mFansCount, and it
 * is changed by follow-button calls and by a local broadcast. The broadcast receiver and the
 * EventBus registration are set up in onViewCreated and released in onDestroy.
 */
package com.selralix.abp.my.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.chat.model.ChatAbleInfo;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.equipment.ui.MyEquipageAct;
import com.selralix.abp.my.generalize.act.EffectsAnalysisAct;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.main.act.AvatarAct;
import com.selralix.abp.my.merchants.act.StoresListAct;
import com.selralix.abp.my.personal.act.EditPersonalAct;
import com.selralix.abp.my.personal.act.FishAnalysisAct;
import com.selralix.abp.my.personal.act.OthersSettingAct;
import com.selralix.abp.my.personal.act.SubscribeActV2;
import com.selralix.abp.news.main.util.RelationStringUtil;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.eventbus.event.SendStoriesEvent;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.textview.MyColorTransitionPagerTitleView;
import com.fenvirio.act.RecordFishActivity;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.dialog.LoadingDialog;
import com.fenvirio.impl.act.UnderageCloseImplActivity;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

public class PersonalFragment extends BaseFragment {

    private static final String TAG = "PersonalFragment";

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell an avatar
     * result from an edit-info result.
     */
    private static final int REQUEST_CODE_AVATAR = 110;
    private static final int REQUEST_CODE_EDIT_INFO = 111;

    private TextView tvTitle;
    private LinearLayout llMore;
    private TextView tvSubscribeTitle;
    private RelativeLayout rlAnalysis;
    private RelativeLayout rlRetry;
    private CoordinatorLayout mContentView;
    private AppBarLayout mAppBarLayout;
    private ImageView ivAvatar;
    private GifImageView ivVip;
    private TextView tvCount1;
    private TextView tvCount2;
    private TextView tvCount3;
    private LinearLayout llButtonsMyself;
    private TextView tvSubscribe;
    private LinearLayout llButtonsOther;
    private LinearLayout llMiddleButtons;
    private TextView tvNickname;
    private TextView tvNation;
    private LinearLayout llNation;
    private TextView tvDescription;
    private View llDaren;
    private TextView tvSubscribers;
    private MagicIndicator miIndicator;
    private ViewPager vpPersonal;

    /**
     * Created in onViewCreated and used only by gotoChat while it waits for the chatAble request.
     */
    LoadingDialog loading;
    /**
     * Profile payload from the last successful request; it stays null until then, so click
     * handlers that read it return early.
     */
    private MyInformation.DataBean personalBean;
    /**
     * Target user number taken from the arguments. Several places pass it to Long.parseLong, so it
     * must hold a decimal number there.
     */
    private String mUserno;
    /**
     * Chooses between own-profile and other-profile behaviour for the buttons, tabs, avatar
     * updates and the EventBus handler.
     */
    private boolean isMyself;
    private List<String> mTabNames;
    /**
     * Set from the profile's subscribed field (1 means followed), then updated by follow callbacks
     * and broadcasts. The follow buttons read it to decide whether to ask for confirmation first.
     */
    private boolean isUserSubscribed; // 是否已关注该用户

    /**
     * Full response kept so isApplyMerchant can read the merchant shops. It is assigned before
     * initPersonalInfo runs, because that method needs it.
     */
    MyInformation myInformation;


    /* 粉丝数 */
    private int mFansCount = 0;

    /**
     * 广播
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Handles two local actions. SUBSCRIBE_OR_CANCEL applies only when its USER_NO extra
        // equals this profile's user. CHANGE_AVATAR applies only on the user's own profile.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action))
                return;

            Bundle bundle = intent.getExtras();
            // An intent with no extras is ignored for this action.
            if (action.equals("SUBSCRIBE_OR_CANCEL")) {
                //关注或取消关注动态
                if (bundle != null) {
                    String followAction = bundle.getString("ACTION", null);
                    long userNo = bundle.getLong("USER_NO", -1);

                    // Exits when the user number is missing (-1), belongs to a different profile,
                    // or when there is no ACTION. For example, USER_NO 42 while viewing user 7
                    // changes nothing.
                    if (userNo == -1 || userNo != Long.parseLong(mUserno) || TextUtils.isEmpty(followAction))
                        return;

                    // Each event changes the local fan count by exactly one and redraws it. For
                    // example, 10 fans followed by ADD shows 11, and a later DELETE brings it back
                    // to 10. Any ACTION other than ADD or DELETE is ignored.
                    if ("ADD".equals(followAction)) {
                        //关注
                        refreshSubscribeView(true);
                        mFansCount++;
                        refreshFansAndSubs();
                        isUserSubscribed = true;
                    } else if ("DELETE".equals(followAction)) {
                        //取消
                        refreshSubscribeView(false);
                        mFansCount--;
                        refreshFansAndSubs();
                        isUserSubscribed = false;
                    }
                }
            } else if ("CHANGE_AVATAR".equals(action)) {
                if (!isMyself)
                    return;
                String adress = intent.getStringExtra("Avatar");
                // The cached bean is updated as well, so a later goToAvatarAct opens the new
                // avatar rather than the old one.
                if (personalBean != null)
                    personalBean.setAvatar(adress);
                setAvatar(adress);
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal, container, false);
    }

    /**
     * 注册广播接收器
     */
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SUBSCRIBE_OR_CANCEL");
        intentFilter.addAction("CHANGE_AVATAR");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters here. Views must exist before listeners use them. initIntent must run
        // before initViews and requestData, because both read isMyself and mUserno.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        registerBroadcastReceiver();
        EventBus.getDefault().register(this);
        initIntent();
        initViews();
        requestData();
        loading = new LoadingDialog(getActivity());

        // Shows the compact title bar once the app bar has scrolled more than 120dp. For example,
        // at 3x density the threshold is 360px, so an offset of -400 shows it and -300 hides it.
        // The small follow button appears only on other users' profiles.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (Math.abs(verticalOffset) > DensityUtils.dip2px(requireActivity(), 120)) {
                tvTitle.setVisibility(View.VISIBLE);
                if (!isMyself)
                    tvSubscribeTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
                tvSubscribeTitle.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds every view and attaches the click handlers. All handlers read state that is filled in
     * later by the profile request.
     */
    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvSubscribeTitle = view.findViewById(R.id.tvSubscribeTitle);
        llMore = view.findViewById(R.id.llMore);
        rlAnalysis = view.findViewById(R.id.rlAnalysis);
        rlRetry = view.findViewById(R.id.rlRetry);
        mContentView = view.findViewById(R.id.mContentView);
        mAppBarLayout = view.findViewById(R.id.mAppBarLayout);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        ivVip = view.findViewById(R.id.ivVip);
        tvCount1 = view.findViewById(R.id.tvCount1);
        tvCount2 = view.findViewById(R.id.tvCount2);
        tvCount3 = view.findViewById(R.id.tvCount3);
        llButtonsMyself = view.findViewById(R.id.llButtonsMyself);
        tvSubscribe = view.findViewById(R.id.tvSubscribe);
        llButtonsOther = view.findViewById(R.id.llButtonsOther);
        llMiddleButtons = view.findViewById(R.id.llMiddleButtons);
        tvNickname = view.findViewById(R.id.tvNickname);
        tvNation = view.findViewById(R.id.tvNation);
        llNation = view.findViewById(R.id.llNation);
        tvDescription = view.findViewById(R.id.tvDescription);
        llDaren = view.findViewById(R.id.llDaren);
        tvSubscribers = view.findViewById(R.id.tvSubscribers);
        miIndicator = view.findViewById(R.id.miIndicator);
        vpPersonal = view.findViewById(R.id.vpPersonal);
        //重新加载
        rlRetry.setOnClickListener(v -> requestData());

        //效果分析
        rlAnalysis.setOnClickListener(v -> startActivity(new Intent(requireActivity(), EffectsAnalysisAct.class)));

        //添加关注/取消关注
        tvSubscribe.setOnClickListener(v -> {

            // Stopping a follow needs a confirmation dialog, whose OK button runs the same call.
            // Starting a follow runs it directly.
            if (isUserSubscribed) {
                NormalDialog normalDialog = new NormalDialog(view.getContext());
                normalDialog.content(requireActivity().getString(R.string.Focus_Main_CancelConfirm))//
                        .style(1)
                        .titleTextSize(23)
                        .isTitleShow(false)
                        .btnText(requireActivity().getString(R.string.public_General_Cancel), requireActivity().getString(R.string.public_General_OK));
                normalDialog.show();
                normalDialog.setOnBtnClickL(
                        normalDialog::dismiss,
                        () -> {
                            normalDialog.dismiss();
                            /* 取消关注 */
                            subscribeOrCancelPersonal();
                        });
                return;
            }
            subscribeOrCancelPersonal();
        });
        // The compact follow button in the collapsed title bar behaves exactly like tvSubscribe.
        tvSubscribeTitle.setOnClickListener(v -> {
            if (isUserSubscribed) {
                NormalDialog normalDialog = new NormalDialog(view.getContext());
                normalDialog.content(requireActivity().getString(R.string.Focus_Main_CancelConfirm))//
                        .style(1)
                        .titleTextSize(23)
                        .isTitleShow(false)
                        .btnText(requireActivity().getString(R.string.public_General_Cancel), requireActivity().getString(R.string.public_General_OK));
                normalDialog.show();
                normalDialog.setOnBtnClickL(
                        normalDialog::dismiss,
                        () -> {
                            normalDialog.dismiss();
                            /* 取消关注 */
                            subscribeOrCancelPersonal();
                        });
                return;
            }
            subscribeOrCancelPersonal();
        });

        //返回
        view.findViewById(R.id.rlTitleLeft).setOnClickListener(v -> requireActivity().finish());
        //更多个人设置
        view.findViewById(R.id.rlMore).setOnClickListener(v -> {
            // The settings page for another user needs the loaded nickname and IsRuler flag, so it
            // does nothing on the user's own profile or before data has arrived.
            if (isMyself || personalBean == null) {
                return;
            }
            Intent intent = new Intent(requireActivity(), OthersSettingAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("userno", mUserno);
            bundle.putString("Nickname", personalBean.getNickname());
            bundle.putInt("IsRuler", personalBean.getIsRuler());
            intent.putExtras(bundle);
            startActivity(intent);
        });

        //查看个人头像
        view.findViewById(R.id.rlAvatar).setOnClickListener(v -> {
            if (personalBean == null) {
                return;
            }
            goToAvatarAct();
        });

        //粉丝列表
        view.findViewById(R.id.llCount3).setOnClickListener(v -> {
            // Opens the fan list of this profile's user. isshop is fixed at 0 here.
            Intent intent = new Intent(getActivity(), SubscribeActV2.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", mUserno);
            bundle.putInt("isshop", 0);
            intent.putExtras(bundle);
            startActivity(intent);

        });

        //编辑个人信息
        view.findViewById(R.id.tvEditInfo).setOnClickListener(v -> goToEditPersonalAct());

        //聊天
        view.findViewById(R.id.tvSendMessage).setOnClickListener(v -> {
            // A non-zero minor status sends the user to UnderageCloseImplActivity, and the chat is
            // not opened.
            if (MyPreferences.getMinorStatStatus() != 0) {
                UnderageCloseImplActivity.start(v.getContext());
                return;
            }
            if (personalBean == null)
                return;
            gotoChat();
        });
    }

    /**
     * Defaults when arguments exist but keys are missing: an empty user number and an other-user
     * profile. When there are no arguments at all, both fields keep their defaults, null and
     * false.
     */
    private void initIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserno = bundle.getString("USER_NO", "");
            isMyself = bundle.getBoolean("IS_MYSELF", false);
        }
    }

    /**
     * Middle buttons start hidden. handleMiddleButtons shows them later if the profile has
     * anything to offer.
     */
    private void initViews() {
        llMiddleButtons.setVisibility(View.GONE);
        if (isMyself) {
            llMore.setVisibility(View.GONE);
            rlAnalysis.setVisibility(View.VISIBLE);
            llButtonsMyself.setVisibility(View.VISIBLE);
            llButtonsOther.setVisibility(View.GONE);
        } else {
            llMore.setVisibility(View.VISIBLE);
            rlAnalysis.setVisibility(View.GONE);
            llButtonsMyself.setVisibility(View.GONE);
            llButtonsOther.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the tab fragments and titles in a fixed order that does not depend on the order of
     * getStoriesTypes. For example, types [2, 3] give the tabs dynamics, catches and album. Every
     * child fragment shares one Bundle holding USER_NO and IS_MYSELF.
     */
    private void initViewPager() {

        mTabNames = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putString("USER_NO", mUserno);
        bundle.putBoolean("IS_MYSELF", isMyself);

        //动态
        if (isMyself) {
            FragmentPersonalDynamicMy fragment1 = new FragmentPersonalDynamicMy();
            fragment1.setArguments(bundle);
            fragments.add(fragment1);
            mTabNames.add(requireActivity().getString(R.string.MessagesHome_SystemNotice_FriendMoment));
        } else {
            FragmentPersonalDynamicOthers fragment1 = new FragmentPersonalDynamicOthers();
            fragment1.setArguments(bundle);
            fragments.add(fragment1);
            mTabNames.add(requireActivity().getString(R.string.MessagesHome_SystemNotice_FriendMoment));
        }

        // A null or empty type list leaves only the dynamics tab.
        List<Integer> list = personalBean.getStoriesTypes();
        if (list != null && !list.isEmpty()) {

            //渔获
            if (list.contains(3)) {
                FragmentPersonalCatches fragment2 = new FragmentPersonalCatches();
                fragment2.setArguments(bundle);
                fragments.add(fragment2);
                mTabNames.add(requireActivity().getString(R.string.Home_LocationList_Catches));
            }

            //微视
            if (list.contains(1)) {
                FragmentPersonalShortVideo fragment3 = new FragmentPersonalShortVideo();
                fragment3.setArguments(bundle);
                fragments.add(fragment3);
                mTabNames.add(requireActivity().getString(R.string.Moments_MomentsHome_Sight));
            }

            //图集(动态)
            if (list.contains(2)) {
                FragmentPersonalImages fragment4 = new FragmentPersonalImages();
                fragment4.setArguments(bundle);
                fragments.add(fragment4);
                mTabNames.add(requireActivity().getString(R.string.public_General_Album));
            }

            //视频
            if (list.contains(4)) {
                FragmentPersonalLongVideo fragment5 = new FragmentPersonalLongVideo();
                fragment5.setArguments(bundle);
                fragments.add(fragment5);
                mTabNames.add(requireActivity().getString(R.string.public_Topics_VideoTitle));
            }


            //文章
            if (list.contains(0) || list.contains(10)) {
                FragmentPersonalArticle fragmentPersonalArticle = new FragmentPersonalArticle();
                fragmentPersonalArticle.setArguments(bundle);
                fragments.add(fragmentPersonalArticle);
                mTabNames.add(requireActivity().getString(R.string.public_General_LongArticles));
            }


            //二手
            if (list.contains(5)) {
                FragmentPersonalSecondHand fragmentPersonalSecondHand = new FragmentPersonalSecondHand();
                fragmentPersonalSecondHand.setArguments(bundle);
                fragments.add(fragmentPersonalSecondHand);
                mTabNames.add(requireActivity().getString(R.string.public_General_TagSecondhand));
            }


            //问答
            if (list.contains(6)) {
                FragmentPersonalQuestionAnswer fragmentPersonalQuestionAnswer = new FragmentPersonalQuestionAnswer();
                fragmentPersonalQuestionAnswer.setArguments(bundle);
                fragments.add(fragmentPersonalQuestionAnswer);
                mTabNames.add(requireActivity().getString(R.string.Questions_Homepage_QUESTIONY));
            }
        }

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns the number of tab titles, or 0 while mTabNames is null, so the navigator
                // shows one title per fragment built above.
                return mTabNames == null ? 0 : mTabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new MyColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(mTabNames.get(index));
                // Tapping a title jumps to its page without the swipe animation. The index matches
                // because titles and fragments are added in pairs.
                colorTransitionPagerTitleView.setOnClickListener(v -> vpPersonal.setCurrentItem(index, false));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.BLACK);
                return indicator;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that swipes move the underline and the selected
        // title.
        ViewPagerHelper.bind(miIndicator, vpPersonal);


        PersonalPagerAdapter pagerAdapter = new PersonalPagerAdapter(getChildFragmentManager(), fragments);
        // The offscreen limit equals the page count, so every tab fragment stays alive once
        // created and is not rebuilt when the user swipes back.
        vpPersonal.setOffscreenPageLimit(fragments.size());
        vpPersonal.setAdapter(pagerAdapter);
    }

    private void requestData() {
        // The request is skipped when the fragment is not attached, for example when the retry
        // view is tapped during teardown.
        if (isAdded()) {
            //获取个人信息
            requestUserInfoData();
        }
    }

    private void requestUserInfoData() {
        Map<String, String> map = new HashMap<>();
        map.put("targetUserNo", mUserno);
        // Sends targetUserNo as the only parameter. Both callbacks check the fragment's or the
        // activity's state before touching views, because the reply can arrive after the screen
        // has closed.
        MyModule.getInstance().userInfo(map, new MyModule.UserInfoCallback() {
            @Override
            public void onSuccess(MyInformation myInformation) {
                if (!isAdded())
                    return;
                // A reply with no data changes nothing. The retry view stays hidden, and the
                // content view keeps whatever state it already had.
                if (myInformation == null || myInformation.getData() == null)
                    return;
                PersonalFragment.this.myInformation = myInformation;

                if (mContentView != null) {
                    mContentView.setVisibility(View.VISIBLE);
                    rlRetry.setVisibility(View.GONE);
                    personalBean = myInformation.getData();

                    // initPersonalInfo must run before initViewPager, because the pager reads the
                    // story types from personalBean.
                    initPersonalInfo();
                    initViewPager();
                }

            }

            @Override
            public void onFail() {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed())
                    return;
                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                    rlRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills the header from personalBean. When the bean is null it only shows the user number and
     * zero counts, and it returns before the middle buttons or the follow state are set up.
     */
    private void initPersonalInfo() {
        if (personalBean == null) {
            tvTitle.setText(mUserno);
            tvNickname.setVisibility(View.GONE);
            tvCount1.setText("0");
            tvCount2.setText("0");
            return;
        }
        //设置中间几个按钮
        handleMiddleButtons();
        // The display name comes from ChatNameUtil using the user number and nickname. When it is
        // empty, the title shows the user number instead and the nickname view is left unchanged.
        String name = ChatNameUtil.getFriendName(personalBean.getUserno(), personalBean.getNickname());
        if (tvTitle != null){
            if (! StringUtils.isStringNull(name)){
                tvTitle.setText(name);
                tvNickname.setText(name);
            } else {
                tvTitle.setText(String.valueOf(personalBean.getUserno()));
            }
        }
        //设置头像
        String avatar = personalBean.getAvatar();
        setAvatar(avatar);
        //设置vip
        Utility.showVip(ivVip, avatar);

        //设置信息
        tvCount1.setText(StringUtils.getFormatCount(Math.max(personalBean.getStoriesCount(), 0)));//动态
        tvCount2.setText(StringUtils.getFormatCount(Math.max(personalBean.getFishSpecies(), 0)));//鱼种
        setNation(personalBean.getHasc());// 国籍

        //是否为认证达人
        MyInformation.DataBean.AuthenticateInfoBean authenticateInfoBean = personalBean.getAuthenticateInfo();
        // The badge shows only when caStatus is exactly 2. Any other status, or a missing
        // authenticate info, hides it.
        if (authenticateInfoBean != null && authenticateInfoBean.getCaStatus() == 2) {
            llDaren.setVisibility(View.VISIBLE);
        } else {
            llDaren.setVisibility(View.GONE);
        }

        //显示签名
        if (isVip(personalBean.getIsVip(), personalBean.getVipExpireTime())){
            String sign = personalBean.getSign();
            if (!StringUtils.isStringNull(sign)){
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(sign);
            } else {
                tvDescription.setVisibility(View.GONE);
            }
        } else {
            tvDescription.setVisibility(View.GONE);
        }

        //显示粉丝数
        mFansCount = personalBean.getFansCount();
        refreshFansAndSubs();

        //显示粉丝等
        List<MyInformation.DataBean.LastTwoFansBean> fanses = personalBean.getLastTwoFans();
        // Shows at most the first two recent fans. One fan uses the single-name format and two or
        // more use the two-name format. A blank nickname falls back to that fan's user number.
        if (fanses == null || fanses.isEmpty()) {
            tvSubscribers.setVisibility(View.GONE);
        } else {
            //大于1个粉丝，显示多个字符串
            if (fanses.size() == 1) {
                String fansName = fanses.get(0).getNickname();
                String str = String.format(requireActivity().getString(R.string.Mine_Main_Atttetion), StringUtils.isStringNull(fansName) ? String.valueOf(fanses.get(0).getUserno()) : fansName); //格式化字符串
                tvSubscribers.setText(RelationStringUtil.getInstance().getRelatioinString(requireActivity(), str, fanses.get(0)));
            } else {
                String fansName1 = fanses.get(0).getNickname();
                String fansName2 = fanses.get(1).getNickname();
                String str = String.format(requireActivity().getString(R.string.Mine_Main_AtttetionAnd),
                        StringUtils.isStringNull(fansName1) ? String.valueOf(fanses.get(0).getUserno()) : fansName1,
                        StringUtils.isStringNull(fansName2) ? String.valueOf(fanses.get(1).getUserno()) : fansName2);

                tvSubscribers.setText(RelationStringUtil.getInstance().getRelatioinString(requireActivity(), str, fanses.get(0), fanses.get(1)));
            }
        }
        //让TextView中的链接可点击
        tvSubscribers.setMovementMethod(LinkMovementMethod.getInstance());

        // Follow state applies only to other users, so on the user's own profile isUserSubscribed
        // stays false.
        if (!isMyself) {
            // 是否关注了该用户
            isUserSubscribed =  personalBean.getSubscribed() == 1;
            refreshSubscribeView(isUserSubscribed);
        }
    }

    /**
     * Adds up to four shortcut buttons to llMiddleButtons in the order record, tackle, analysis,
     * store. Types 1 and 3 both depend on the fish species count, so they appear together. With
     * zero species, zero equipment and no merchant shop, the whole row stays hidden.
     */
    private void handleMiddleButtons() {

        int fishNumber = personalBean.getFishSpecies();
        int eqNumer = personalBean.getEquipmentCount();
        boolean isMerchant = isApplyMerchant();

        if (fishNumber == 0 && eqNumer == 0 && !isMerchant) {
            llMiddleButtons.setVisibility(View.GONE);
            return;
        }

        llMiddleButtons.setVisibility(View.VISIBLE);
        //显示冠军鱼
        if (fishNumber > 0) {
            View view1 = generateMiddleButton(1);
            llMiddleButtons.addView(view1);
        }
        if (eqNumer > 0) {
            View view2 = generateMiddleButton(2);
            llMiddleButtons.addView(view2);
        }
        if (fishNumber > 0) {
            View view3 = generateMiddleButton(3);
            llMiddleButtons.addView(view3);
        }
        if (isMerchant) {
            View view4 = generateMiddleButton(4);
            llMiddleButtons.addView(view4);
        }
    }

    /**
     * Returns true when at least one shop in the merchant info was applied for by this profile's
     * user and has status 1. It returns false for any missing level of the response, or for an
     * empty shop list.
     */
    public boolean isApplyMerchant() {
        if (myInformation != null){
            if (myInformation.getData() != null){
                if (myInformation.getData().getMerchantInfo() != null) {
                    List<MyInformation.DataBean.MerchantInfoBean.ShopsBean> list = myInformation.getData().getMerchantInfo().getShops();
                    if (list != null && ! list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getApplyUserno() == Long.parseLong(mUserno)) {
                                if (list.get(i).getStatus() == 1) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Inflates one shortcut button sized to a fifth of the screen width minus 30dp. For example, a
     * 1080px screen at 3x density gives (1080 - 90) / 5 = 198px. itemType selects the icon, the
     * label and the target page.
     */
    private View generateMiddleButton(int itemType) {
        View viewMiddle = View.inflate(requireActivity(), R.layout.item_middle_button, null);
        ImageView ivImage = viewMiddle.findViewById(R.id.ivImage);
        TextView tvName = viewMiddle.findViewById(R.id.tvName);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (Global.screenWidth - DensityUtils.dip2px(requireActivity(), 30)) / 5;
        viewMiddle.setLayoutParams(layoutParams);

        // An itemType outside 1 to 4 keeps icon 0 and an empty label, and its click does nothing.
        int icon = 0;
        String name = "";
        switch (itemType) {
            case 1:
                icon = R.drawable.mine_record_fish;
                name = requireActivity().getString(R.string.Home_General_NewRecord);
                break;
            case 2:
                icon = R.drawable.mine_equipment;
                name = requireActivity().getString(R.string.public_General_TagTackle);
                break;
            case 3:
                icon = R.drawable.mine_analysis;
                name = requireActivity().getString(R.string.public_General_Analysis);
                break;
            case 4:
                icon = R.drawable.mine_shop;
                name = requireActivity().getString(R.string.SpotHome_Search_Store);
                break;
        }
        ivImage.setImageResource(icon);
        tvName.setText(name);

        viewMiddle.setOnClickListener(v -> {
            // Navigation happens only when ClickUtil.isFastClick returns true for this view's id.
            if (ClickUtil.isFastClick(v.getId())) {
                switch (itemType) {
                    case 1:
                        //冠军鱼
                        goToChampionFishAct();
                        break;
                    case 2:
                        //鱼具
                        goToEquipmentAct();
                        break;
                    case 3:
                        //渔分析
                        goToFishAnalysisAct();
                        break;
                    case 4:
                        //商户
                        goToShopList();
                        break;
                }
            }
        });

        return viewMiddle;
    }

    /**
     * Builds a resized thumbnail URL when an address is given. A value without "http" gets the
     * fixed host prefix, and the processing parameter is joined with "&" when the address already
     * has a query. For example, at 2x density the size is 160 and the URL ends in
     * "/resize,m_fill,w_160,h_160/format,webp". A blank address shows the add-avatar drawable
     * instead.
     */
    private void setAvatar(String adress) {
        if (!StringUtils.isStringNull(adress)) {

            int width = DensityUtils.dip2px(requireActivity(), 80);
            int height = width;

            // 拼接缩略图地址
            String url = "";
            if (!TextUtils.isEmpty(adress)) {
                StringBuilder builder = new StringBuilder()
                        .append(adress.trim().contains("http") ? "" : "http://p.avatar-host.example/").append(adress.trim())
                        .append(adress.contains("?") ? "&" : "?").append("x-oss-process=image");
                String resize = "";
                if (width > 0 && height > 0) {
                    resize = "/resize,m_fill,w_" + width + ",h_" + height;
                } else if (width > 0) {
                    resize = "/resize,w_" + width;
                } else if (height > 0) {
                    resize = "/resize,h_" + height;
                }
                url = builder.append(resize).append("/format,webp").toString();
            }

            // Both the placeholder and the error image use default_account. The load times out
            // after 30 seconds.
            Glide.with(ivAvatar).load(url).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(ivAvatar);
        } else {
            Glide.with(ivAvatar).load(R.drawable.ic_add_avatar).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivAvatar);
        }
    }

    /**
     * Redraws the fan count from mFansCount. It is called both after a profile load and after each
     * follow broadcast.
     */
    private void refreshFansAndSubs() {
        tvCount3.setText(StringUtils.getFormatCount(mFansCount));
    }

    /**
     * Styles the main follow button and the collapsed-title button together, so they always show
     * the same followed or not-followed look.
     */
    private void refreshSubscribeView(boolean isSubscribe) {
        if (isSubscribe) {
            tvSubscribe.setText(requireActivity().getString(R.string.Mine_Fans_AlreadyConcerned));
            tvSubscribe.setTextColor(getResources().getColor(R.color.subscribe_gray));
            tvSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
            tvSubscribeTitle.setText(requireActivity().getString(R.string.Mine_Fans_AlreadyConcerned));
            tvSubscribeTitle.setTextColor(getResources().getColor(R.color.subscribe_gray));
            tvSubscribeTitle.setBackgroundResource(R.drawable.public_button_bg_white);
        } else {
            tvSubscribe.setText(requireActivity().getString(R.string.Mine_Focus_Concern));
            tvSubscribe.setTextColor(Color.WHITE);
            tvSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
            tvSubscribeTitle.setText(requireActivity().getString(R.string.Mine_Focus_Concern));
            tvSubscribeTitle.setTextColor(Color.WHITE);
            tvSubscribeTitle.setBackgroundResource(R.drawable.public_button_bg_blue);
        }
    }

    /**
     * The region row shows only when a HASC code is present. HascUtil turns the code into display
     * text.
     */
    private void setNation(String hasc) {
        if (!StringUtils.isStringNull(hasc)) {
            llNation.setVisibility(View.VISIBLE);
            tvNation.setText(HascUtil.hascToStrAllSPC(hasc));
        } else {
            llNation.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes both registrations made in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 前往编辑个人信息
     */
    private void goToEditPersonalAct() {
        Intent intent = new Intent(requireActivity(), EditPersonalAct.class);
        // The result comes back in onActivityResult under REQUEST_CODE_EDIT_INFO with Nickname and
        // Description extras.
        startActivityForResult(intent, REQUEST_CODE_EDIT_INFO);
    }

    /**
     * 前往头像页面
     */
    private void goToAvatarAct() {
        // Passes the current avatar and the own-profile flag. The result for REQUEST_CODE_AVATAR
        // is applied only when isMyself is true.
        Intent intent = new Intent(requireActivity(), AvatarAct.class);
        intent.putExtra("Avatar", personalBean.getAvatar());
        intent.putExtra("IS_MYSELF", isMyself);
        intent.putExtra("IS_SHOW_MENU", true);
        startActivityForResult(intent, REQUEST_CODE_AVATAR);
    }

    /**
     * 前往钓鱼记录列表
     */
    private void goToChampionFishAct() {
        // Called from middle button type 1. It relies on personalBean, which is non-null whenever
        // middle buttons exist.
        RecordFishActivity.start(requireActivity(), personalBean.getNickname(), personalBean.getAvatar(), personalBean.getUserno(), isMyself);
    }

    /**
     * 前往鱼具页面
     */
    private void goToEquipmentAct() {
        Intent intent = new Intent(requireActivity(), MyEquipageAct.class);
        Bundle bundle = new Bundle();
        // The equipment page always receives the user id. The nickname is added only for another
        // user's profile.
        bundle.putString("id", String.valueOf(personalBean.getUserno()));
        if (!isMyself)
            bundle.putString("name", personalBean.getNickname());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 前往渔获分析页面
     */
    private void goToFishAnalysisAct() {
        Intent intent = new Intent(getActivity(), FishAnalysisAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("userno", mUserno);
        bundle.putBoolean("BOOLEAN", isMyself);
        // Passes the title as currently shown, which may be the display name, the user number or
        // an edited nickname. An empty title becomes "".
        bundle.putString("title", TextUtils.isEmpty(tvTitle.getText()) ? "" : tvTitle.getText().toString());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 前往商店列表
     */
    private void goToShopList() {
        Intent intent = new Intent(requireActivity(), StoresListAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(personalBean.getUserno()));
        intent.putExtras(bundle);
        // Starts the store list from the host activity instead of from the fragment.
        requireActivity().startActivity(intent);
    }


    /**
     * Sends the follow request for this profile's user. The callbacks only flip isUserSubscribed;
     * the button text and the fan count change only through the SUBSCRIBE_OR_CANCEL broadcast
     * handler. A failure changes nothing.
     */
    private void subscribeOrCancelPersonal() {

        MyModule.getInstance().subscribeUser(Long.parseLong(mUserno), new MyModule.SubscribeUserCallBack() {
            @Override
            public void onSubscribeSuccess() {
                isUserSubscribed = true;
            }

            @Override
            public void onCancelSuccess() {
                isUserSubscribed = false;
            }

            @Override
            public void onFail() {

            }
        });
    }


    /**
     * Opens a one-to-one chat (chatType 0). A friend record found in the local database is used
     * directly; otherwise the server is asked through chatAble while the loading dialog is shown.
     */
    private void gotoChat() {
        FriendInfo friendInfo = DBFriendInfoHelper.getInstance().getNewFriendInfo(personalBean.getUserno());
        if (friendInfo != null) {
            Intent intent = new Intent(getActivity(), ChatAct.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", friendInfo);
            bundle.putInt("chatType", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            loading.show();
            MyModule.getInstance().chatAble(personalBean.getUserno(), new MyModule.ChatAbleCallback() {
                @Override
                public void onSuccess(ChatAbleInfo chatAbleInfo) {
                    loading.dismiss();
                    FriendInfo chatFriendInfo = null;
                    // Picks the returned entry whose user number matches this profile. If several
                    // match, the last one wins; if none match, the extra holds null.
                    for (int index = 0; index < chatAbleInfo.getData().size(); index++) {
                        if (chatAbleInfo.getData().get(index).getUserno() == personalBean.getUserno()) {
                            chatFriendInfo = chatAbleInfo.getData().get(index);
                        }
                    }
                    Intent intent = new Intent(getActivity(), ChatAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", chatFriendInfo);
                    bundle.putInt("chatType", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onFail(String msg) {
                    loading.dismiss();
                    // The loading dialog is closed on both paths before the failure message is
                    // shown.
                    ToastHelper.getInstance().showToast(msg);
                }
            });

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without an Intent is ignored, even RESULT_OK.
        if (data == null){
            return;
        }
        // An avatar change is written to both personalBean and the image, and only for the user's
        // own profile.
        if (requestCode == REQUEST_CODE_AVATAR) {
            if (isMyself) {
                //修改头像
                if (resultCode == Activity.RESULT_OK) {
                    String adress = data.getStringExtra("Avatar");
                    personalBean.setAvatar(adress);
                    setAvatar(adress);
                }
            }
        } else if (requestCode == REQUEST_CODE_EDIT_INFO) {
            if (resultCode == Activity.RESULT_OK) {
                String nickname = data.getStringExtra("Nickname");
                // A blank nickname keeps the current title. A blank description hides the
                // signature view.
                if (!StringUtils.isStringNull(nickname)) {
                    tvTitle.setText(nickname);
                    tvNickname.setText(nickname);
                }
                String description = data.getStringExtra("Description");
                if (!StringUtils.isStringNull(description)) {
                    tvDescription.setVisibility(View.VISIBLE);
                    tvDescription.setText(description);
                } else {
                    tvDescription.setVisibility(View.GONE);
                }
            }
        }
    }


    @Subscribe
    public void onEventMainThread(Object event) {
        // Other event types are ignored. A SendStoriesEvent with status 0 closes the host
        // activity, but only on the user's own profile.
        if (event instanceof SendStoriesEvent) {
            SendStoriesEvent storiesEvent = (SendStoriesEvent) event;
            if (storiesEvent.getStatus() == 0) {
                if (isMyself) {
                    requireActivity().finish();
                }
            }
        }
    }

    /**
     * 判断是否为VIP
     */
    private boolean isVip(int isVip, long vipExpireTime) {
        //现在时间<到期时间
        if (isVip > 0 && (vipExpireTime > System.currentTimeMillis())) {
            return true;
        }
        return false;
    }


    /**
     * Serves the fragments built in initViewPager by position. Its page count matches the
     * navigator's title count, because both lists are filled in pairs.
     */
    private static class PersonalPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;

        PersonalPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
