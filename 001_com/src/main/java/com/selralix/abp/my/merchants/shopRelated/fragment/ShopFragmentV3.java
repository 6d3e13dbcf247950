/*
 * Shows one shop's profile page, reached by shop number, with different buttons for the shop's
 * owner and for visitors. onViewCreated binds the views, then shows a loading dialog over hidden
 * content. It reads the arguments, builds the two tabbed pages and the coupon strip, and then asks
 * MyModule.shopDetail for the shop. That call's result fills the header, the coupons and both
 * child pages, and it decides whether the viewer owns the shop. The request runs again after a
 * coupon is claimed or when the event bus posts "SHOP_COUPON_KEY". The app bar's collapse offset
 * switches the toolbar between a clear style and a titled white style.
 */
package com.selralix.abp.my.merchants.shopRelated.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.main.act.AvatarAct;
import com.selralix.abp.my.main.adapter.ShoPageAdapter;
import com.selralix.abp.my.merchants.model.SubmitBean;
import com.selralix.abp.my.merchants.shopRelated.act.ManagementCouponsAct;
import com.selralix.abp.my.merchants.shopRelated.act.ManagementGoodsH5Act;
import com.selralix.abp.my.merchants.shopRelated.act.SubmitMerAct;
import com.selralix.abp.my.merchants.shopRelated.act.ToClaimAct;
import com.selralix.abp.my.merchants.shopRelated.adapter.ShopCouponsAdapter;
import com.selralix.abp.my.merchants.shopRelated.bean.MerchantBean;
import com.selralix.abp.my.merchants.shopRelated.utils.CouponsHttpUtil;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.fishwiki.view.MyLinePagerIndicator;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopFragmentV3 extends Fragment implements AppBarLayout.OnOffsetChangedListener{

    private ImageView ivAvatar;
    private TextView tvShopName;
    private ImageView ivAuth;
    private ImageView ivBack;
    private TextView tvTitles;
    private View fishlineView;
    private Toolbar rlTitle;
    private AppBarLayout appbar;
    private TextView tvIntroduce;
    private TextView tvMes;
    private TextView tvFocus;
    private TextView tvCoupon;
    private MagicIndicator indicator;
    private ViewPager vpSubscribe;
    private RecyclerView recyclerView;
    private CoordinatorLayout isshow;
    /**
     * Tab labels are read once, when the class loads. Their order must match viewPages: the
     * products tab at index 0 feeds GoodsFragment and the merchant tab at index 1 feeds
     * MerchantsFragment.
     */
    private static final String[] TAB_TEXTS = {StringUtils.getString(R.string.Mine_Main_Product), StringUtils.getString(R.string.public_Me_Merchant)};

    private final List<Fragment> viewPages = new ArrayList<>();

    private LoadingDialog loading;
    private MerchantsFragment mMerchantsFragment;
    private GoodsFragment mGoodsFragment;
    private ShopCouponsAdapter mShopCouponsAdapter;
    /**
     * Stays null until the first successful shop request, so every click handler checks it before
     * use.
     */
    private  MerchantBean.DataBean merchantBean;
    /**
     * Set first from the USER_NO argument, then replaced after each load by comparing the shop's
     * applicant user number with the logged-in user.
     */
    private boolean isMyself;
    /**
     * Defaults to -1 when the argument is missing; it is sent as "shopno" by both the detail
     * request and the customer-service lookup.
     */
    private long mShopno;

    public ShopFragmentV3() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_v3, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before anything else here, because every later step reads these
        // fields.
        initView(view);
        EventBus.getDefault().register(this);
        loading = new LoadingDialog(getActivity());
        loading.show();
        // Content stays invisible until a shop detail response with data arrives.
        isshow.setVisibility(View.INVISIBLE);
        // initIntent must run before requestData so that mShopno holds the argument value and not
        // 0.
        initIntent();
        // init creates the coupon adapter and both child fragments, and the request callback
        // writes into them, so it must come before requestData.
        init();
        requestData();

    }

    private void initView(View view) {
        ivAvatar = view.findViewById(R.id.ivAvatar);
        tvShopName = view.findViewById(R.id.tvShopName);
        ivAuth = view.findViewById(R.id.ivAuth);
        ivBack = view.findViewById(R.id.ivBack);
        tvTitles = view.findViewById(R.id.tvTitles);
        fishlineView = view.findViewById(R.id.fishlineView);
        rlTitle = view.findViewById(R.id.rlTitle);
        appbar = view.findViewById(R.id.appbar);
        tvIntroduce = view.findViewById(R.id.tvIntroduce);
        tvMes = view.findViewById(R.id.tvMes);
        tvFocus = view.findViewById(R.id.tvFocus);
        tvCoupon = view.findViewById(R.id.tvCoupon);
        indicator = view.findViewById(R.id.indicator);
        vpSubscribe = view.findViewById(R.id.vpSubscribe);
        recyclerView = view.findViewById(R.id.RecyclerView);
        isshow = view.findViewById(R.id.isshow);

        // The main button has three meanings: claim an unoperated shop, edit the owner's own shop,
        // or message a shop owned by someone else. The status check comes first, so an unoperated
        // shop goes to claiming even for its owner.
        tvMes.setOnClickListener(v -> {
            if (merchantBean != null) {
                if (merchantBean.getStatus() == -1) {//未经营
                    gotoSubmitMer(1);
                } else if (isMyself) {
                    gotoSubmitMer(2);
                    // The host activity is closed right after the edit screen is started, so
                    // returning from editing does not land on this page.
                    requireActivity().finish();
                } else {
                    gotoChat();
                }

            }
        });

        // Opens goods management for the loaded shop. The button is only visible to the owner of
        // an operated shop, as set in initShopInfo.
        tvCoupon.setOnClickListener(v -> {
            if (merchantBean != null) {
                //管理商品
                Intent intent = new Intent(v.getContext(), ManagementGoodsH5Act.class);
                Bundle data = new Bundle();
                data.putLong("ShopNo", merchantBean.getShopno());
                intent.putExtras(data);
                v.getContext().startActivity(intent);
            }
        });

        view.findViewById(R.id.rlBack).setOnClickListener(v -> {
            requireActivity().finish();
        });
        // Shows an error toast for unoperated shops. Otherwise the owner goes to coupon management
        // and a visitor goes to the applicant's personal center, with the user number passed as a
        // string under "id".
        view.findViewById(R.id.tvFocus).setOnClickListener(v -> {
            if (merchantBean != null) {
                if(merchantBean.getStatus() == -1){//未经营

                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Encyclopedia_FishDetails_Error));
                    return;
                }
                Bundle data = new Bundle();
                if (isMyself) {
                    Intent intent = new Intent(v.getContext(), ManagementCouponsAct.class);
                    data.putLong("ShopNo", merchantBean.getShopno());
                    intent.putExtras(data);
                    v.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(v.getContext(), CenterAct.class);
                    data.putString("id", String.valueOf(merchantBean.getApplyUserno()));
                    intent.putExtras(data);
                    v.getContext().startActivity(intent);
                }

            }
        });

    }

    /**
     * Copies the loaded shop's fields into a SubmitBean and sends it as a Serializable under
     * "object". Type 1 opens the claim screen with submittype 1; any other type opens the
     * supplement-details screen with submittype 2. merchantBean must not be null; the callers
     * guarantee this.
     */
    private void gotoSubmitMer(int type) {
        SubmitBean bean = new SubmitBean();
        bean.setType(merchantBean.getType());
        bean.setMobile(merchantBean.getMobile());
        bean.setAddress(merchantBean.getAddress());
        bean.setBusiness(merchantBean.getBusiness());
        bean.setName(merchantBean.getName());
        bean.setUrl(merchantBean.getUrl());
        bean.setEmail(merchantBean.getEmail());
        bean.setImgs(merchantBean.getImgs());
        bean.setLogo(merchantBean.getLogo());
        bean.setCounty(merchantBean.getCounty());
        bean.setIdcardImgs(merchantBean.getIdcardImgs());
        bean.setLocationStr(merchantBean.getLocation());
        bean.setLicenseImgs(merchantBean.getLicenseImgs());
        bean.setShopno(merchantBean.getShopno());
        bean.setBrands(merchantBean.getBrand());
        // The location string is decoded as a geohash, and the two decoded values are stored in
        // reversed order. For example, a decoded {a, b} is stored as {b, a}.
        double[] latlon = Geohash.decode(merchantBean.getLocation());
        bean.setLocation(new double[]{latlon[1], latlon[0]});
        bean.setShopHours(merchantBean.getShopHours());

        if (type == 1) {//未经营
            //去认领
            bean.setSubmittype(1);
            Intent intent = new Intent(requireActivity(), ToClaimAct.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", bean);
            intent.putExtras(bundle);
            requireActivity().startActivity(intent);
        } else { //下一步进行补充
            //去补充资料
            bean.setSubmittype(2);//认证
            Intent intent = new Intent(requireActivity(), SubmitMerAct.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", bean);
            intent.putExtras(bundle);
            requireActivity().startActivity(intent);
        }
    }

    private void init() {
        initIndicator();
        initviewPage();
        appbar.addOnOffsetChangedListener(this);

        // A horizontal list for the shop's coupons. It starts with no data and is filled by
        // setNewData after each load.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        mShopCouponsAdapter = new ShopCouponsAdapter(null);
        recyclerView.setAdapter(mShopCouponsAdapter);

        // An owner tapping one of their own coupons only gets a toast. A visitor claims the tapped
        // coupon, and the shop is reloaded on success.
        mShopCouponsAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isMyself) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_Coupon_STORESA));
            } else {
                userGetCoupons((MerchantBean.DataBean.CouponsBean)mShopCouponsAdapter.getData().get(position));
            }
        });
    }

    private void initviewPage() {
        // The list is cleared first, so calling this again cannot leave stale fragments from an
        // earlier call. The child fragment manager keeps the pages tied to this fragment's
        // lifecycle.
        viewPages.clear();
        mGoodsFragment = new GoodsFragment();
        mMerchantsFragment = new MerchantsFragment();
        viewPages.add(mGoodsFragment);
        viewPages.add(mMerchantsFragment);
        ShoPageAdapter mShoppageAdapter = new ShoPageAdapter(getChildFragmentManager(), viewPages);
        vpSubscribe.setAdapter(mShoppageAdapter);
        vpSubscribe.setCurrentItem(0);//初始第一项
    }

    private void userGetCoupons(MerchantBean.DataBean.CouponsBean couponsBean) {

        Map<String, Object> params = new HashMap<>();
        params.put("couponno", couponsBean.getCouponno());
        // A successful claim reloads the whole shop detail, so the coupon list and counts show the
        // claim. A failure shows the server's error text.
        CouponsHttpUtil.getInstance().userGetCoupons(params, new CouponsHttpUtil.GetCouponsCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_ChatPage_ReceiveSucNote));
                requestData();
            }

            @Override
            public void onFail(String error) {
                ToastHelper.getInstance().showToast(error);

            }
        });
    }

    /**
     * With no arguments, mShopno stays 0 and isMyself stays false until the first response. An
     * empty or missing USER_NO leaves isMyself unchanged.
     */
    private void initIntent() {
        Bundle args = getArguments();
        if (args != null) {
            String userNo = args.getString("USER_NO", "");
            mShopno = args.getLong("SHOP_NO", -1);
            if (!StringUtils.isStringNull(userNo)) {
                isMyself = userNo.equals(String.valueOf(MyPreferences.getUserNo()));
            }
        }
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(requireActivity());
        // Adjust mode spreads the two titles evenly across the indicator width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TEXTS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(TAB_TEXTS[index]);
                titleView.setTextSize(18);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                // Each title jumps the pager to its own index. ViewPagerHelper.bind below keeps
                // the indicator in step when the pager is swiped.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 点击头标切换到相应的ViewPager页
                        vpSubscribe.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyLinePagerIndicator indicator = new MyLinePagerIndicator(context);
                indicator.setMode(3);
                indicator.setColors(Utility.getColor(Global.CONTEXT, R.color.blue_spot));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, vpSubscribe);
    }

    /**
     * The subscriber accepts any event object but only acts on the exact string "SHOP_COUPON_KEY".
     * Registration happens in onViewCreated and unregistration in onDestroy.
     */
    @Subscribe
    public void onEventMainThread(Object message) {
        if (message instanceof String) {
            String receivedMsg = (String) message;
            if (receivedMsg.equals("SHOP_COUPON_KEY")) {
                requestData();
            }
        }
    }


    /**
     * Loads the shop by mShopno. On success with a non-null payload, it hides the loader, shows
     * the content, stores the bean, recomputes ownership, redraws the header and passes the data
     * to the coupon list and both tabs. If the response or its payload is null, nothing on screen
     * changes.
     */
    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("shopno", mShopno);
        MyModule.getInstance().shopDetail(params, new MyModule.ShopDetailCallback() {
            @Override
            public void onSuccess(MerchantBean data) {
                if (data != null && data.getData() != null) {
                    loading.dismiss();
                    isshow.setVisibility(View.VISIBLE);
                    merchantBean = data.getData();
                    // Appending "" turns the numeric user number into text, so it can be compared
                    // with the stored user number as a string.
                    String applyUserno = merchantBean.getApplyUserno() + "";
                    if (!StringUtils.isStringNull(applyUserno)) {
                        isMyself = applyUserno.equals(String.valueOf(MyPreferences.getUserNo()));
                    }
                    // initShopInfo must run after isMyself is recomputed, because it picks the
                    // owner or visitor button labels from that flag.
                    initShopInfo();
                    mShopCouponsAdapter.setNewData(merchantBean.getCoupons());
                    mMerchantsFragment.setData(data);
                    mGoodsFragment.setData(data.getData().getProducts());
                }
            }

            @Override
            public void onFail() {
                loading.dismiss();
            }
        });
    }

    /**
     * status starts at -100 so that, with no shop loaded, it matches neither 1 nor -1.
     */
    private void initShopInfo() {
        int status = -100;
        if (merchantBean != null) {
            String name = merchantBean.getName();
            if (!StringUtils.isStringNull(name)) {
                tvShopName.setText(name);
                tvTitles.setText(name);
            } else {
                tvShopName.setText(String.valueOf(merchantBean.getShopno()));
                tvTitles.setText(name);
            }
            String logo = merchantBean.getLogo();
            if (!StringUtils.isStringNull(logo)) {
                int avatarS = 0;
                // Width and height are the same value, so for a positive size the fill-resize
                // branch is taken. When the size is zero or less, no resize segment is added.
                avatarS = DensityUtils.dip2px(requireActivity(), requireActivity().getResources().getDimension(R.dimen.dp_90));
                int width = avatarS; // 裁剪后的宽
                int height = avatarS; // 裁剪后的高
                String HTTP = "http://p.imagehost.example/";
                if (!TextUtils.isEmpty(logo)) {
                    // Builds an image-processing URL. For example, logo "a/b.png" with a size of
                    // 270 becomes the constant prefix +
                    // "a/b.png?x-oss-process=image/resize,m_fill,w_270,h_270/format,webp". A logo
                    // that already contains "?" gets "&" instead, and a logo containing "http"
                    // gets no prefix.
                    StringBuilder strBuild = new StringBuilder();
                    strBuild.append(logo.trim().contains("http") ? "" : HTTP);
                    strBuild.append(logo.trim());
                    strBuild.append(logo.contains("?") ? "&" : "?")
                            .append("x-oss-process=image");
                    if (width > 0 && height > 0) {
                        strBuild.append("/resize,m_fill,w_").append(width)
                                .append(",h_").append(height);
                    } else if (width > 0) {
                        strBuild.append("/resize,w_").append(width);
                    } else if (height > 0) {
                        strBuild.append("/resize,h_").append(height);
                    }
                    strBuild.append("/format,webp");
                    logo = strBuild.toString();
                }
                // A 30-second timeout applies, and the placeholder picture is shown while loading
                // and on any load error.
                Glide.with(ivAvatar)
                        .load(logo)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivAvatar);
            } else {
                Glide.with(ivAvatar)
                        .load(R.drawable.picture_no)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivAvatar);
            }

            // Opens the raw logo value, not the resized URL, in the avatar viewer, and only when a
            // logo exists.
            ivAvatar.setOnClickListener(v -> {
                if (merchantBean.getLogo() != null) {
                    Intent intent = new Intent(requireActivity(), AvatarAct.class);
                    intent.putExtra("Avatar", merchantBean.getLogo());
                    intent.putExtra("IS_MYSELF", false);
                    intent.putExtra("IS_SHOW_MENU", true);
                    startActivity(intent);
                }
            });

            // Only status 1 shows the certification badge; every other value hides it.
            status = merchantBean.getStatus(); //认证状态
            if(status == 1){
                ivAuth.setVisibility(View.VISIBLE);
                ivAuth.setImageResource(R.drawable.ic_shop_certification);
            }else{
                ivAuth.setVisibility(View.GONE);
            }

            String business = merchantBean.getBusiness();
            if (!StringUtils.isStringNull(business)) {
                tvIntroduce.setText(business);
            }
            // The owner gets edit, coupon-management and goods-management labels. A visitor gets
            // private message and shop homepage, and the goods button is hidden.
            if (isMyself) {
                tvCoupon.setVisibility(View.VISIBLE);
                tvMes.setText(StringUtils.getString(R.string.MerchantApplication_Coupon_EDITDATA));
                tvFocus.setText(StringUtils.getString(R.string.MerchantApplication_Coupon_MANAGEMENTCOUPONS));
                tvCoupon.setText(StringUtils.getString(R.string.MerchantApplication_Coupon_MANAGEMENTGOODS));
            } else {
                tvMes.setText(StringUtils.getString(R.string.Mine_Main_PrivateMessage));
                tvFocus.setVisibility(View.VISIBLE);
                tvFocus.setText(StringUtils.getString(R.string.Promote_Homepage_ShopHomepage));
                tvCoupon.setVisibility(View.GONE);

            }
            // Runs after the owner/visitor labels, so for an unoperated shop it overrides them:
            // only the main button stays, relabeled as claim.
            if (status == -1) {
                tvFocus.setVisibility(View.GONE);
                tvCoupon.setVisibility(View.GONE);
                tvMes.setText(StringUtils.getString(R.string.Settings_NewShop_Claim));
            }
        }
    }

    /**
     * Looks up customer-service info for mShopno and opens a chat of type 2 with it. A null result
     * or a failure shows a toast instead. Both callbacks dismiss the loading dialog.
     */
    private void gotoChat() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopno", mShopno);
        MyModule.getInstance().getCustomerServiceInfo(map, new MyModule.CustomerServiceInfoCallback() {
            @Override
            public void onSuccess(ChatMerchantInfo data) {
                loading.dismiss();
                if (data != null) {
                    Intent intent = new Intent(getActivity(), ChatAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", data);
                    bundle.putInt("chatType", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_NewChat_ToChatFailed));
                }
            }

            @Override
            public void onFail(String error) {
                loading.dismiss();
                ToastHelper.getInstance().showToast(error);
            }
        });
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and equals minus the total scroll range
     * when it is fully collapsed. For example, with a range of 300, an offset of -300 is
     * collapsed, which gives a white toolbar, dark back icon, title and divider. An offset of -150
     * falls in the middle branch, which gives a black_0 toolbar and white back icon with no title
     * or divider.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        // The expanded branch only hides the title. It keeps whatever toolbar style the last
        // intermediate offset applied.
        if (verticalOffset == 0) {//展开
            tvTitles.setVisibility(View.GONE);
        } else if (verticalOffset + scrollRange == 0) {//折叠
            tvTitles.setVisibility(View.VISIBLE);
            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.back));
            rlTitle.setBackgroundResource(R.color.white);
            fishlineView.setVisibility(View.VISIBLE);
        } else {
            tvTitles.setVisibility(View.GONE);
            rlTitle.setBackgroundResource(R.color.black_0);
            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.back_white));
            fishlineView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated, so the event bus stops delivering refresh
        // events once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
