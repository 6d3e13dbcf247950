/*
 * Shows one shop's profile page: the header with logo, name, counts and contact links, plus a
 * three-page pager of story grid, story list and shop images. onViewCreated reads the shop number
 * and the self/navigation flags from the arguments, binds the views and builds the pager. Only
 * then does it request the shop detail and the first stories page, because both callbacks write
 * into those views and adapters. When the page is not in navigation, the detail response can flip
 * the self flag and relayout the header. Local broadcasts and EventBus events keep the
 * subscription button, fan count, likes and reviews current after loading.
 */
package com.selralix.abp.my.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.home.view.ViewPagerCanUnableScroll;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.my.generalize.act.GeneralizeSelectAct;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.main.adapter.MerchantImagesAdapter;
import com.selralix.abp.my.merchants.act.EditStoreAct;
import com.selralix.abp.my.merchants.act.StoreManagementAct;
import com.selralix.abp.my.merchants.act.StoresAttestationAct;
import com.selralix.abp.my.merchants.model.StroreSussModel;
import com.selralix.abp.my.merchants.shopRelated.bean.MerchantBean;
import com.selralix.abp.my.merchants.utils.BusinessHoursUtil;
import com.selralix.abp.my.personal.act.BackpackAct;
import com.selralix.abp.my.personal.act.BigImageAct;
import com.selralix.abp.my.personal.act.FansAct;
import com.selralix.abp.my.personal.act.OthersSettingAct;
import com.selralix.abp.news.main.act.StoriesImageAct;
import com.selralix.abp.news.main.adapter.StoriesAdapterGrid;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.other.qr.act.MyQrCodeAct;
import com.selralix.abp.other.qr.model.MerQrInfo;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.eventbus.event.PublishReviewEvent;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.flyco.dialog.widget.MaterialDialog;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.itemDecoration.GridItemDecoration;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopFragment extends Fragment {

    private static final String TAG = "ShopFragment";

    private LoadingDialog loading;
    /**
     * Main-thread handler handed to StoriesUtils.handleReviewEvent when a review event arrives.
     */
    private final Handler mHandler = new Handler();
    private View vAnchor;
    /**
     * Parent fragment, cast in onViewCreated; the settings button delegates to it.
     */
    private MyMainFragment mMyMainFragment;
    private RelativeLayout rlTitleLeft;
    private TextView tvTitle;
    private RelativeLayout rlBag;
    private RelativeLayout rlMore;
    private ImageView ivAvatar;
    private ImageView ivVip;
    private TextView tvText1;
    private TextView tvCount1;
    private TextView tvText2;
    private TextView tvCount2;
    private TextView tvText3;
    private TextView tvCount3;
    private LinearLayout llButtonsMyself;
    private TextView tvSubscribe;
    private RelativeLayout rlSubscribe;
    private LinearLayout llButtonsOther;
    private TextView tvId;
    private ImageView ivAuth;
    private RelativeLayout rlQrCode;
    private TextView tvCompany;
    private TextView tvDescription;
    private TextView tvNetPage;
    private TextView tvAddress;
    private TextView tvBusinessTime;
    private TextView tvDial;
    private TextView tvEmail;
    private TextView tvLine;
    private ImageView ivTab0;
    private ImageView ivTab1;
    private ImageView ivTab2;
    private ImageView ivTab3;
    private ImageView ivTab4;
    private ViewPagerCanUnableScroll vpShop;
    private RecyclerView mStoriesListRecyclerView;

    /**
     * Page size sent as "limit"; a load-more page shorter than this is treated as the last page.
     */
    private static final int STORIES_PAGE_SIZE = 20;
    /**
     * Column count shared by the story grid, the image grid and their GridItemDecoration.
     */
    private static final int SPAN_COUNT = 3;

    /**
     * Last known fan count. It is set from the shop detail and then moved up or down by one on
     * each matching SUBSCRIBE_OR_CANCEL broadcast.
     */
    private int mFansCount = 0;
    private boolean isSubscribed;

    private StoriesAdapterGrid mStoriesAdapterGrid;
    private StoriesAdapterList mStoriesAdapterList;
    private MerchantImagesAdapter mShopImagesAdapter;
    /**
     * Null until a shop detail request succeeds with data, so every click handler that reads it
     * checks for null first and does nothing before loading.
     */
    private MerchantBean.DataBean merchantBean;

    /**
     * Shop number from the SHOP_NO argument. It is -1 when the key is missing and stays 0 when
     * there are no arguments at all.
     */
    private long mShopno;
    /**
     * Starts from the IS_MYSELF argument. Outside navigation, initShopInfo replaces it with the
     * server's answer, which changes the labels, the visible buttons and the counter that holds
     * fans.
     */
    private boolean isMyself;
    /**
     * When true, the back button is hidden and the IS_MYSELF argument is kept even after the
     * detail loads.
     */
    private boolean isFragmentInNavi = false;
    /**
     * Display names indexed by shop type minus one, so type 1 maps to index 0 and type 7 to index
     * 6.
     */
    private String[] mShopTypes;
    /**
     * Image URLs for the third pager page. The same list is passed to the image viewer on click
     * and is replaced by the detail's image list once the shop loads.
     */
    private List<String> mShopImages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager adds the returned root itself.
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views are bound before any helper touches them, and mShopTypes plus the
        // adapters exist before requestData, whose callbacks use both.
        initView(view);
        registerBroadcastReceiver();
        EventBus.getDefault().register(this);
        // Assumes the parent is a MyMainFragment; the settings click later calls into it.
        mMyMainFragment = (MyMainFragment) getParentFragment();
        loading = new LoadingDialog(getActivity());
        fixBug();
        initIntent();
        init();
        initViews();
        initViewPager();
        requestData();
    }

    /**
     * Binds every header view and wires the click handlers. Several handlers read merchantBean or
     * isMyself when clicked, so they see the latest loaded values rather than the values at
     * binding time.
     */
    private void initView(final View view) {
        vAnchor = view.findViewById(R.id.vAnchor);
        rlTitleLeft = view.findViewById(R.id.rlTitleLeft);
        tvTitle = view.findViewById(R.id.tvTitle);
        rlBag = view.findViewById(R.id.rlBag);
        rlMore = view.findViewById(R.id.rlMore);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        ivVip = view.findViewById(R.id.ivVip);
        tvText1 = view.findViewById(R.id.tvText1);
        tvCount1 = view.findViewById(R.id.tvCount1);
        tvText2 = view.findViewById(R.id.tvText2);
        tvCount2 = view.findViewById(R.id.tvCount2);
        tvText3 = view.findViewById(R.id.tvText3);
        tvCount3 = view.findViewById(R.id.tvCount3);
        llButtonsMyself = view.findViewById(R.id.llButtonsMyself);
        tvSubscribe = view.findViewById(R.id.tvSubscribe);
        rlSubscribe = view.findViewById(R.id.rlSubscribe);
        llButtonsOther = view.findViewById(R.id.llButtonsOther);
        tvId = view.findViewById(R.id.tvId);
        ivAuth = view.findViewById(R.id.ivAuth);
        rlQrCode = view.findViewById(R.id.rlQrCode);
        tvCompany = view.findViewById(R.id.tvCompany);
        tvDescription = view.findViewById(R.id.tvDescription);
        tvNetPage = view.findViewById(R.id.tvNetPage);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvBusinessTime = view.findViewById(R.id.tvBusinessTime);
        tvDial = view.findViewById(R.id.tvDial);
        tvEmail = view.findViewById(R.id.tvEmail);
        tvLine = view.findViewById(R.id.tvLine);
        ivTab0 = view.findViewById(R.id.ivTab0);
        ivTab1 = view.findViewById(R.id.ivTab1);
        ivTab2 = view.findViewById(R.id.ivTab2);
        ivTab3 = view.findViewById(R.id.ivTab3);
        ivTab4 = view.findViewById(R.id.ivTab4);
        vpShop = view.findViewById(R.id.vpShop);

        // Back closes the hosting activity. The button is hidden when the page sits in navigation.
        rlTitleLeft.setOnClickListener(v -> requireActivity().finish());

        rlBag.setOnClickListener(v -> startActivity(new Intent(v.getContext(), BackpackAct.class)));

        // The overflow menu receives only the shop number, under the key "ShopNo".
        rlMore.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong("ShopNo", mShopno);
            Intent intent = new Intent(v.getContext(), OthersSettingAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        ivAuth.setOnClickListener(v -> goToAuth());

        rlSubscribe.setOnClickListener(v -> subscribeOrCancelMerchant());

        // The QR screen gets a MerQrInfo built from the loaded shop, with the shop number
        // converted to a string. The button is visible only for status 1.
        rlQrCode.setOnClickListener(v -> {
            if (merchantBean != null) {
                MerQrInfo info = new MerQrInfo();
                info.setLogo(merchantBean.getLogo());
                info.setName(merchantBean.getName());
                info.setType(merchantBean.getType());
                info.setReferralCode(merchantBean.getReferralCode());
                info.setShopno(String.valueOf(merchantBean.getShopno()));
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", info);
                Intent intent = new Intent(v.getContext(), MyQrCodeAct.class);
                intent.putExtra("IS_FROM_PERSONAL_PAGE", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        tvNetPage.setOnClickListener(v -> {
            // Whatever text the website field shows is what gets opened, so this matches the url
            // set in initShopInfo.
            String url = tvNetPage.getText().toString().trim();
            if (!url.startsWith("http") && !url.startsWith("https")){
                url = "http://" + url;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        });

        tvDial.setOnClickListener(v -> dialClick());

        tvEmail.setOnClickListener(v -> emailClick());

        tvLine.setOnClickListener(v -> lineClick());

        // The full-size avatar opens only when a logo URL has loaded.
        view.findViewById(R.id.rlAvatar).setOnClickListener(v -> {
            String url = merchantBean != null ? merchantBean.getLogo() : null;
            if (!StringUtils.isStringNull(url)) {
                Intent intent = new Intent(getActivity(), BigImageAct.class);
                intent.putExtra("Avatar", url);
                startActivity(intent);
            }
        });

        // For other shops the second counter holds fans, so tapping it opens the fan list. On your
        // own shop it holds orders and does nothing.
        view.findViewById(R.id.llCount2).setOnClickListener(v -> {
            if (isMyself) {
                return;
            }
            fansClick();
        });

        // On your own shop the third counter holds fans, matching setFansCount.
        view.findViewById(R.id.llCount3).setOnClickListener(v -> {
            if (isMyself) {
                fansClick();
            }
        });

        view.findViewById(R.id.tvGeneralize).setOnClickListener(v -> generalizeClick());

        // If the current user's number equals the shop's applying user, the management screen
        // opens with both shop and merchant numbers. Otherwise the store edit screen opens with
        // the shop number only.
        view.findViewById(R.id.tvEditInfo).setOnClickListener(v -> {
            if (merchantBean == null) {
                return;
            }
            long userNo = MyPreferences.getUserNo();
            if (merchantBean.getApplyUserno() == userNo) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", mShopno);
                bundle.putLong("merchantno", merchantBean.getMerchantno());
                Intent intent = new Intent(getActivity(), StoreManagementAct.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("id", mShopno);
                Intent intent = new Intent(getActivity(), EditStoreAct.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.rlSetting).setOnClickListener(v -> mMyMainFragment.goToSettingAct());

        view.findViewById(R.id.tvSendMessage).setOnClickListener(v -> gotoChat());

        // The pager's own swiping is disabled in initViews, so these tabs are the only way to
        // change page. Each tab selects its icon, clears the other two and moves to pages 0, 1 and
        // 2 in turn.
        view.findViewById(R.id.rlTab0).setOnClickListener(v -> {
            ivTab0.setSelected(true);
            ivTab1.setSelected(false);
            ivTab2.setSelected(false);
            vpShop.setCurrentItem(0);
        });

        view.findViewById(R.id.rlTab1).setOnClickListener(v -> {
            ivTab0.setSelected(false);
            ivTab1.setSelected(true);
            ivTab2.setSelected(false);
            vpShop.setCurrentItem(1);
        });

        view.findViewById(R.id.rlTab2).setOnClickListener(v -> {
            ivTab0.setSelected(false);
            ivTab1.setSelected(false);
            ivTab2.setSelected(true);
            vpShop.setCurrentItem(2);
        });

        // Tabs 3 and 4 have no page; they only show the coming-soon toast and leave the selection
        // as it was.
        view.findViewById(R.id.rlTab3).setOnClickListener(v -> ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_ChatPage_ComingTip)));

        view.findViewById(R.id.rlTab4).setOnClickListener(v -> ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_ChatPage_ComingTip)));
    }

    /**
     * Listens for story refreshes, subscription changes and likes on the activity's
     * LocalBroadcastManager. onDestroy unregisters the same receiver.
     */
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_HOME_STORIES");
        intentFilter.addAction("SUBSCRIBE_OR_CANCEL");
        intentFilter.addAction("ZAN_OR_CANCEL");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void fixBug() {
        vAnchor.clearFocus();
        vAnchor.requestFocus();
        vAnchor.setFocusableInTouchMode(true);
    }

    /**
     * Reads the launch arguments once. Missing booleans default to false.
     */
    private void initIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShopno = bundle.getLong("SHOP_NO", -1);
            isMyself = bundle.getBoolean("IS_MYSELF");
            isFragmentInNavi = bundle.getBoolean("IS_FRAGMENT_IN_NAVI");
        }
    }

    /**
     * The string order must follow the server's shop type codes 1 to 7, because initShopInfo
     * indexes this array with type minus one. Tab 0 starts selected to match the pager's first
     * page.
     */
    private void init() {
        mShopTypes = new String[]{
                StringUtils.getString(R.string.SpotHome_Search_FishingShop),
                StringUtils.getString(R.string.public_General_FishingPark),
                StringUtils.getString(R.string.public_General_Boatman),
                StringUtils.getString(R.string.SpotHome_Search_Association),
                StringUtils.getString(R.string.SpotHome_Search_Enterprise),
                StringUtils.getString(R.string.SpotHome_Search_Club),
                StringUtils.getString(R.string.SpotHome_Search_BrandMerc),
        };
        ivTab0.setSelected(true);
    }

    /**
     * Runs once with the argument flags and again from initShopInfo after the server sets
     * isMyself. It switches which button row, back arrow and overflow menu are visible. It also
     * relabels the three counters: product, order and fans for your own shop, or post, fans and
     * product for others.
     */
    private void initViews() {
        vpShop.setCanScroll(false);
        if (isFragmentInNavi) {
            rlTitleLeft.setVisibility(View.GONE);
        } else {
            rlTitleLeft.setVisibility(View.VISIBLE);
        }
        if (isMyself) {
            rlBag.setVisibility(View.VISIBLE);
            rlMore.setVisibility(View.GONE);
            llButtonsMyself.setVisibility(View.VISIBLE);
            llButtonsOther.setVisibility(View.GONE);
            tvText1.setText(StringUtils.getString(R.string.Mine_Main_Product));
            tvText2.setText(StringUtils.getString(R.string.public_General_Order));
            tvText3.setText(StringUtils.getString(R.string.public_Me_Fans));
        } else {
            rlBag.setVisibility(View.GONE);
            rlMore.setVisibility(View.VISIBLE);
            llButtonsMyself.setVisibility(View.GONE);
            llButtonsOther.setVisibility(View.VISIBLE);
            tvText1.setText(StringUtils.getString(R.string.Focus_Main_Post));
            tvText2.setText(StringUtils.getString(R.string.public_Me_Fans));
            tvText3.setText(StringUtils.getString(R.string.Mine_Main_Product));
        }
    }

    /**
     * Builds three RecyclerViews in code: the story grid (page 0), the story list (page 1) and the
     * shop image grid (page 2). Both story adapters start empty and are filled by
     * requestStoriesData.
     */
    private void initViewPager() {
        List<View> list = new ArrayList<>();

        // 动态生成的页面不需要通过inflater来生成
        View pageView1 = new RecyclerView(requireActivity());
        ((RecyclerView) pageView1).setLayoutManager(new GridLayoutManager(requireActivity(), SPAN_COUNT));

        mStoriesAdapterGrid = new StoriesAdapterGrid(null);
        ((RecyclerView) pageView1).addItemDecoration(new GridItemDecoration(SPAN_COUNT, 0.5f, mStoriesAdapterGrid.getHeaderLayoutCount()));
        ((RecyclerView) pageView1).setAdapter(mStoriesAdapterGrid);
        pageView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.add(pageView1);

        View pageView2 = new RecyclerView(requireActivity());
        // Kept in a field because like broadcasts need both the list adapter and its RecyclerView.
        mStoriesListRecyclerView = (RecyclerView) pageView2;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        mStoriesListRecyclerView.setLayoutManager(linearLayoutManager);

        // The share callback lets list items trigger video and photo downloads through mShareCall.
        mStoriesAdapterList = new StoriesAdapterList(requireActivity(), mStoriesListRecyclerView, linearLayoutManager, mShareCall);
        mStoriesListRecyclerView.setAdapter(mStoriesAdapterList);
        pageView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.add(pageView2);

        View pageView3 = new RecyclerView(requireActivity());
        ((RecyclerView) pageView3).setLayoutManager(new GridLayoutManager(requireActivity(), SPAN_COUNT));
        mShopImagesAdapter = new MerchantImagesAdapter(mShopImages);
        // Opens the image viewer at the tapped position with the whole URL list. A watermark is
        // requested only when viewing another user's shop.
        mShopImagesAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(requireActivity(), StoriesImageAct.class);
            intent.putStringArrayListExtra("URLS", (ArrayList<String>) mShopImages);
            intent.putExtra("INDEX", position);
            intent.putExtra("IS_NEED_WATERMARK", !isMyself);
            requireActivity().startActivity(intent);
        });
        ((RecyclerView) pageView3).addItemDecoration(new GridItemDecoration(SPAN_COUNT, 0.5f, mShopImagesAdapter.getHeaderLayoutCount()));
        ((RecyclerView) pageView3).setAdapter(mShopImagesAdapter);
        list.add(pageView3);

        ShopPagerAdapter shopPagerAdapter = new ShopPagerAdapter(list);

        vpShop.setAdapter(shopPagerAdapter);
    }

    /**
     * Serves a fixed list of prebuilt page views. Each view is also its own key object, so
     * isViewFromObject compares by identity.
     */
    static class ShopPagerAdapter extends PagerAdapter {

        List<View> list;

        public ShopPagerAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView(list.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException thrown by the base finishUpdate is caught and dropped here.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                // ignored
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Sends the two requests independently; neither waits for the other, and they may complete in
     * either order.
     */
    private void requestData() {
        requestMerchantData();
        requestStoriesData(true, 0);
    }

    private void requestMerchantData() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopno", mShopno);
        // The request body carries only the shop number.
        MyModule.getInstance().shopDetail(map, new MyModule.ShopDetailCallback() {
            @Override
            public void onSuccess(MerchantBean merchantBean) {
                // A success without data leaves the page untouched. A failure still calls
                // initShopInfo, which shows the fallback header when no shop has loaded yet.
                if (merchantBean != null && merchantBean.getData() != null) {
                    ShopFragment.this.merchantBean = merchantBean.getData();
                    initShopInfo();
                }
            }

            @Override
            public void onFail() {
                initShopInfo();
            }
        });
    }

    private void initShopInfo() {
        // A shop that arrives after the user has left the page is not shown.
        if (!isAdded()) return;
        if (merchantBean != null) {
            // Outside navigation the server decides ownership: isCurrentShopUser above 0 makes
            // this your own shop, and initViews runs again to relabel the header.
            if (!isFragmentInNavi) {
                isMyself = merchantBean.getIsCurrentShopUser() > 0;
                initViews();
            }
            // Without a name, both title and id show the numeric shop number.
            String name = merchantBean.getName();
            if (!StringUtils.isStringNull(name)) {
                tvTitle.setText(name);
                tvId.setText(name);
            } else {
                tvTitle.setText(String.valueOf(merchantBean.getShopno()));
                tvId.setText(String.valueOf(merchantBean.getShopno()));
            }
            String avatarUrl = merchantBean.getLogo();
            if (!StringUtils.isStringNull(avatarUrl)) {
                // Target edge length for the resize parameters added to the avatar URL.
                int avatarSize = DensityUtils.dip2px(requireActivity(), requireActivity().getResources().getDimension(R.dimen.dp_80));
                String avatar = "";
                if (!TextUtils.isEmpty(avatarUrl)) {
                    StringBuilder sb = new StringBuilder();
                    // A logo path without "http" gets the fixed image host prepended. The
                    // separator is "&" if the URL already has a query and "?" otherwise, and a
                    // WebP format step is appended last.
                    sb.append(avatarUrl.trim().contains("http") ? "" : "http://img.example/");
                    sb.append(avatarUrl.trim());
                    sb.append(avatarUrl.contains("?") ? "&" : "?");
                    sb.append("x-oss-process=image");
                    String sizeRules = (avatarSize <= 0 || avatarSize <= 0) ? (avatarSize > 0 ? "/resize,w_" + avatarSize : (avatarSize > 0 ? "/resize,h_" + avatarSize : "")) : "/resize,m_fill,w_" + avatarSize + ",h_" + avatarSize;
                    sb.append(sizeRules);
                    String formatRules = "/format,webp";
                    sb.append(formatRules);
                    avatar = sb.toString();
                }
                // A 30-second timeout applies; the default account drawable covers both loading
                // and failure.
                Glide.with(ivAvatar).load(avatar).timeout(30000)
                        .placeholder(R.drawable.default_account)
                        .error(R.drawable.default_account).into(ivAvatar);
            } else {
                Glide.with(ivAvatar).load(R.drawable.ic_add_avatar).timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no).into(ivAvatar);
            }

            ivVip.setVisibility(View.GONE);

            // Status 1 counts as authenticated. It shows the QR button and the authenticated
            // badge, while any other status hides the QR button.
            if (merchantBean.getStatus() == 1) {
                rlQrCode.setVisibility(View.VISIBLE);
                ivAuth.setImageResource(R.drawable.center_authentication);
            } else {
                rlQrCode.setVisibility(View.GONE);
                ivAuth.setImageResource(R.drawable.center_not_authentication);
            }

            int type = merchantBean.getType();
            // Types outside 1..7 leave the company text unchanged instead of indexing past the
            // array. For example, type 3 shows mShopTypes[2].
            if (type > 0 && type < 8) {
                tvCompany.setText(mShopTypes[type - 1]);
            }

            String business = merchantBean.getBusiness();
            if (!StringUtils.isStringNull(business)) {
                tvDescription.setText(business);
            }

            String url = merchantBean.getUrl();
            if (!StringUtils.isStringNull(url)) {
                tvNetPage.setVisibility(View.VISIBLE);
                tvNetPage.setText(url);
            } else {
                tvNetPage.setVisibility(View.GONE);
            }

            String address = merchantBean.getAddress();
            if (!StringUtils.isStringNull(address)) {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(address);
            } else {
                tvAddress.setVisibility(View.GONE);
            }

            BusinessHoursUtil businessHoursUtil = new BusinessHoursUtil();
            // Hour entries are joined with newlines, so ["a", "b"] becomes "a\nb". A null or empty
            // list hides the field.
            List<String> list = businessHoursUtil.getEditUiListStr(merchantBean.getShopHours());
            String strBusiness = "";
            if (list != null) {
                for (String str : list) {
                    strBusiness = StringUtils.isStringNull(strBusiness) ? str : strBusiness + "\n" + str;
                }
            }
            if (!StringUtils.isStringNull(strBusiness)) {
                tvBusinessTime.setVisibility(View.VISIBLE);
                tvBusinessTime.setText(strBusiness);
            } else {
                tvBusinessTime.setVisibility(View.GONE);
            }

            // Counters follow the labels from initViews. Your own shop shows 0 products and 0
            // orders, with fans in the third counter. Other shops show a formatted story count,
            // fans in the second counter and 0 products. A negative fan count keeps the previous
            // value.
            if (isMyself) {
                tvCount1.setText("0");
                tvCount2.setText("0");
                int fansCount = merchantBean.getFansCount();
                if (fansCount >= 0) {
                    mFansCount = fansCount;
                    setFansCount(fansCount);
                }
            } else {
                int storiesCount = merchantBean.getStoriesCount();
                tvCount1.setText(StringUtils.getFormatCount(storiesCount));
                int fansCount = merchantBean.getFansCount();
                if (fansCount >= 0) {
                    mFansCount = fansCount;
                    setFansCount(fansCount);
                }
                tvCount3.setText("0");

                // Only the value 1 counts as subscribed; any other value shows the follow button.
                isSubscribed = merchantBean.getSubscribed() == 1;
                refreshSubscribeView(isSubscribed);

                // Contact links turn blue when the matching field exists and grey otherwise. Their
                // click handlers also do nothing for empty fields.
                if (!StringUtils.isStringNull(merchantBean.getMobile())){
                    tvDial.setTextColor(requireActivity().getResources().getColor(R.color.color_007AFF));
                } else {
                    tvDial.setTextColor(requireActivity().getResources().getColor(R.color.color_BBBBBB));
                }
                if (!StringUtils.isStringNull(merchantBean.getEmail())){
                    tvEmail.setTextColor(requireActivity().getResources().getColor(R.color.color_007AFF));
                } else {
                    tvEmail.setTextColor(requireActivity().getResources().getColor(R.color.color_BBBBBB));
                }
                if (!StringUtils.isStringNull(merchantBean.getLocation())){
                    tvLine.setTextColor(requireActivity().getResources().getColor(R.color.color_007AFF));
                } else {
                    tvLine.setTextColor(requireActivity().getResources().getColor(R.color.color_BBBBBB));
                }
            }

            // The field now points at the detail's list, so later image clicks pass this list to
            // the viewer.
            mShopImages = merchantBean.getImgs();
            mShopImagesAdapter.setNewData(mShopImages);

        } else {
            // Used when no shop has loaded: the shop number becomes the title and all counters
            // read 0.
            tvTitle.setText(String.valueOf(mShopno));
            tvId.setText(String.valueOf(mShopno));
            tvCount1.setText("0");
            tvCount2.setText("0");
            tvCount3.setText("0");
        }
    }

    /**
     * Followed shows the white button with black text; not followed shows the blue button with
     * white text.
     */
    private void refreshSubscribeView(boolean isSubscribed) {
        if (isSubscribed) {
            tvSubscribe.setText(tvSubscribe.getContext().getString(R.string.Mine_Fans_AlreadyConcerned));
            tvSubscribe.setTextColor(Color.BLACK);
            rlSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
        } else {
            tvSubscribe.setText(tvSubscribe.getContext().getString(R.string.Mine_Focus_Concern));
            tvSubscribe.setTextColor(Color.WHITE);
            rlSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
        }
    }

    /**
     * Writes into whichever counter initViews labelled as fans: the third one for your own shop,
     * the second one otherwise.
     */
    private void setFansCount(int fansCount) {
        if (isMyself) {
            tvCount3.setText(StringUtils.getFormatCount(fansCount));
        } else {
            tvCount2.setText(StringUtils.getFormatCount(fansCount));
        }
    }

    /**
     * Requests up to STORIES_PAGE_SIZE stories for this shop. A nonzero lastStoriesId is sent as
     * "before" to page backwards. Within this class every call passes (true, 0), which always
     * reloads the first page.
     */
    private void requestStoriesData(boolean isRefresh, long lastStoriesId) {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", String.valueOf(STORIES_PAGE_SIZE));
        map.put("shopno", mShopno);
        if (lastStoriesId != 0) {
            map.put("before", String.valueOf(lastStoriesId));
        }
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> storiesBeans, List<StoriesBean> otherStoriesBeans) {
                // Each returned story is marked with view type 0 before both adapters receive it.
                if (storiesBeans != null && !storiesBeans.isEmpty()) {
                    for (StoriesBean bean : storiesBeans) {
                        bean.setViewType(0);
                    }
                }
                // A refresh replaces both adapters' data even when the result is empty. Appending
                // happens only for a non-empty page.
                if (isRefresh) {
                    mStoriesAdapterGrid.setNewData(storiesBeans);
                    mStoriesAdapterList.setNewData(storiesBeans);
                } else if (storiesBeans != null && !storiesBeans.isEmpty()) {
                    mStoriesAdapterGrid.addData(storiesBeans);
                    mStoriesAdapterList.addData(storiesBeans);
                }
                // Load-more state is touched only for paged requests. With a page size of 20, a
                // page of 20 keeps loading enabled, while 7 items or none ends it.
                if (lastStoriesId != 0) {
                    if (storiesBeans != null && !storiesBeans.isEmpty() && storiesBeans.size() >= STORIES_PAGE_SIZE) {
                        mStoriesAdapterGrid.loadMoreComplete();
                        mStoriesAdapterList.loadMoreComplete();
                    } else {
                        mStoriesAdapterGrid.loadMoreEnd(true);
                        mStoriesAdapterList.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void onFail() {
                // A failed refresh leaves the current stories in place. A failed page only clears
                // the load-more spinner.
                if (mStoriesAdapterGrid != null && lastStoriesId != 0) {
                    mStoriesAdapterGrid.loadMoreComplete();
                }
                if (mStoriesAdapterList != null && lastStoriesId != 0) {
                    mStoriesAdapterList.loadMoreComplete();
                }
            }
        });
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                Bundle bundle = intent.getExtras();
                // Only type 2 triggers a reload of this shop's first stories page; other types are
                // ignored.
                if (action.equals("REFRESH_HOME_STORIES")) {
                    if (bundle != null) {
                        int type = bundle.getInt("type", -1);
                        if (type == 2) {
                            requestStoriesData(true, 0);
                        }
                    }
                } else if (action.equals("SUBSCRIBE_OR_CANCEL")) {
                    if (bundle != null) {
                        String switchAction = bundle.getString("ACTION", null);
                        long shopno = bundle.getLong("SHOP_NO", -1);
                        // Applies only to this shop's number with a non-empty action. For example,
                        // "ADD" with 41 fans shows followed and 42, while "DELETE" shows follow
                        // and 40.
                        if (shopno != -1 && shopno == mShopno && !TextUtils.isEmpty(switchAction)) {
                            if ("ADD".equals(switchAction)) {
                                refreshSubscribeView(true);
                                mFansCount++;
                                setFansCount(mFansCount);
                                isSubscribed = true;
                            } else if ("DELETE".equals(switchAction)) {
                                refreshSubscribeView(false);
                                mFansCount--;
                                setFansCount(mFansCount);
                                isSubscribed = false;
                            }
                        }
                    }
                } else if (action.equals("ZAN_OR_CANCEL")) {
                    // Like changes are applied to the list adapter only, using its RecyclerView to
                    // find the item.
                    StoriesUtils.handleZanEvent(intent, mStoriesAdapterList, mStoriesListRecyclerView);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onViewCreated.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof PublishReviewEvent) {
            StoriesUtils.handleReviewEvent((PublishReviewEvent) event, mStoriesAdapterList, mHandler);
        }
    }

    /**
     * Download actions triggered from the story list. Each call starts a fresh VideoDownloadUtil
     * with this fragment's context.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long loadingItem) {
            new VideoDownloadUtil().down(loadingItem, requireContext());
        }

        @Override
        public void savePhoto(String loadingItem, String url) {
            new VideoDownloadUtil().downImageBitmap(loadingItem, requireContext(), url);
        }
    };

    /**
     * 发送email到商家
     */
    private void emailClick() {
        if (merchantBean != null) {
            String email = merchantBean.getEmail();
            if (!StringUtils.isStringNull(email)) {
                // ACTION_SENDTO with a mailto: URI lets the system offer only mail apps.
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:" + email));
                startActivity(data);
            }
        }
    }

    private void dialClick() {
        if (merchantBean != null) {
            String mobile = merchantBean.getMobile();
            if (!StringUtils.isStringNull(mobile)) {
                // The stored mobile number is dialled with a "+" prefix, so "8613800000000" opens
                // the dialer with "+8613800000000". Nothing is called until the user confirms.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "+" + mobile)));
            }
        }
    }

    /**
     * 开启第三地图。
     */
    private void lineClick() {
        if (merchantBean != null) {
            String locations = merchantBean.getLocation();
            if (!StringUtils.isStringNull(locations)) {
                // The stored geohash is decoded to two coordinates, placed in that order in a geo:
                // URI with the shop name as the query.
                double[] latLng = Geohash.decode(locations);
                String uri = "geo:" + latLng[0] + "," + latLng[1] + "?q=" + merchantBean.getName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            }
        }
    }

    /**
     * 关注或取消
     */
    private void subscribeOrCancelMerchant() {
        // The request carries only the shop number, and the module's callback reports whether it
        // subscribed or cancelled. Here only the isSubscribed flag changes; in this class the
        // button and fan count change only through the SUBSCRIBE_OR_CANCEL broadcast handler.
        Map<String, Object> params = new HashMap<>();
        params.put("shopno", mShopno);
        MyModule.getInstance().subscribeShop(params, new MyModule.SubscribeShopCallBack() {
            @Override
            public void onSubscribeSuccess() {
                isSubscribed = true;
            }

            @Override
            public void onCancelSuccess() {
                isSubscribed = false;
            }

            @Override
            public void onFail() {
                // A failure is only logged, so the flag and the button stay as they were.
                Loger.i(TAG, "subscribeOrCancelMerchant fail.");
            }
        });
    }

    /**
     * 进入商家对话详情页面
     */
    private void gotoChat() {
        // The loading dialog is dismissed in both callbacks before anything else happens.
        loading.show();
        Map<String, Object> map = new HashMap<>();
        map.put("shopno", mShopno);
        MyModule.getInstance().getCustomerServiceInfo(map, new MyModule.CustomerServiceInfoCallback() {
            @Override
            public void onSuccess(ChatMerchantInfo chatMerchantInfo) {
                loading.dismiss();
                if (chatMerchantInfo != null) {
                    Intent intent = new Intent(getActivity(), ChatAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", chatMerchantInfo);
                    // Chat type 2 is passed along with the merchant info for a merchant
                    // conversation.
                    bundle.putInt("chatType", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // A success without merchant info shows the generic chat-failed toast.
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_NewChat_ToChatFailed));
                }
            }

            @Override
            public void onFail(String error) {
                loading.dismiss();
                // On failure the module's error text is shown as is.
                ToastHelper.getInstance().showToast(error);
            }
        });
    }

    private void generalizeClick() {
        // Promotion needs an authenticated shop. Any other status offers a dialog whose second
        // button leads to goToAuth(). Before the shop has loaded nothing happens.
        if (merchantBean == null) {
            return;
        }
        if (merchantBean.getStatus() != 1) {
            final MaterialDialog dialog = new MaterialDialog(requireActivity());
            dialog.title(StringUtils.getString(R.string.public_General_Notice))
                    .content(StringUtils.getString(R.string.Promote_Homepage_UnauthShopTip))
                    .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.Promote_Homepage_ToCertify))
                    .show();

            // The first button only closes the dialog; the second closes it and opens
            // authentication.
            dialog.setOnBtnClickL(() -> dialog.dismiss(), () -> {
                dialog.dismiss();
                goToAuth();
            });
        } else {
            Intent intent = new Intent(requireActivity(), GeneralizeSelectAct.class);
            startActivity(intent);
        }

    }

    /**
     * 去认证
     */
    private void goToAuth() {
        // Only the shop number, name, address, mobile and status are copied into the
        // authentication screen's model. Before the shop has loaded nothing happens.
        if (merchantBean == null) {
            return;
        }
        Intent intent = new Intent(requireActivity(), StoresAttestationAct.class);
        Bundle bundle = new Bundle();
        StroreSussModel.DataBean dataBean = new StroreSussModel.DataBean();
        dataBean.setShopno(merchantBean.getShopno());
        dataBean.setName(merchantBean.getName());
        dataBean.setAddress(merchantBean.getAddress());
        dataBean.setMobile(merchantBean.getMobile());
        dataBean.setStatus(merchantBean.getStatus());
        bundle.putSerializable("data", dataBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 查看粉丝列表
     */
    private void fansClick() {
        // The fan list receives the shop number and the current ownership flag, which may already
        // have been replaced by the server's value.
        Intent intent = new Intent(getActivity(), FansAct.class);
        Bundle bundle = new Bundle();
        bundle.putLong("SHOP_NO", mShopno);
        bundle.putBoolean("IS_MYSELF", isMyself);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
