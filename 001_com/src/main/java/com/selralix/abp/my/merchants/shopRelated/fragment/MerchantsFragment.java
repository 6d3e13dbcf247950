/*
 * Shows a merchant's home information: address, phone, website, email, business hours, a picture
 * grid, a scrolling brand strip and a map. onViewCreated finds the views and builds the lists and
 * the map fragment. setData fills them later from MerchantBean.DataBean, which the click handlers
 * and map callbacks also read through mMerchantBean. Taps open a browser, mail app, dialer,
 * navigation sheet, picture viewer or location page. While more than three brands are shown, a
 * Handler-driven Runnable scrolls the brand strip sideways every 15 ms until onDestroyView stops
 * it.
 */
package com.selralix.abp.my.merchants.shopRelated.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatLocShareAct;
import com.selralix.abp.message.chat.model.EMLocation;
import com.selralix.abp.my.main.adapter.ShopSponsorAdapter;
import com.selralix.abp.my.main.adapter.ShopV3Adapter;
import com.selralix.abp.my.merchants.shopRelated.bean.MerchantBean;
import com.selralix.abp.my.merchants.utils.BusinessHoursUtil;
import com.selralix.abp.news.addnotes.act.PicListAct;
import com.selralix.abp.other.catchesMap.bean.MarkerInfoBean;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.PhoneFormatUtil;
import com.selralix.util.StringUtils;
import com.selralix.widget.ShopSpaceItemDecoration;
import com.selralix.widget.window.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：首页信息布局
 */
public class MerchantsFragment extends Fragment {

    private TextView tvBrand;
    private RecyclerView sponsorRv;

    private TextView tvSite;
    private TextView tvPhone;
    private TextView tvWeb;
    private TextView tvEmail;

    private TextView tvBusiness;

    private FrameLayout flMap;
    private Button flMapBtn;


    /**
     * Holds the last view built by generateInfoWindow; onCreateView uses its own local variable
     * instead.
     */
    View view;
    private RecyclerView recyclerview;
    private ShopV3Adapter mAdapter;

    /**
     * Null until setData runs; every click handler and map callback reads it, and most check it
     * for null first.
     */
    private MerchantBean.DataBean mMerchantBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchants, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
    }

    private void initView(View view) {
        tvBrand = view.findViewById(R.id.tvBrand);
        sponsorRv = view.findViewById(R.id.sponsorRv);

        flMap = view.findViewById(R.id.flMap);
        flMapBtn = view.findViewById(R.id.flMapBtn);

        tvSite = view.findViewById(R.id.tvSite);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvWeb = view.findViewById(R.id.tvWeb);
        tvEmail = view.findViewById(R.id.tvEmail);
        tvBusiness = view.findViewById(R.id.tvBusiness);

        recyclerview = view.findViewById(R.id.recyclerview);


        // Reads the shown text rather than the bean, so the link does anything only once setData
        // has put a non-empty URL there.
        tvWeb.setOnClickListener(v -> {
            String s = tvWeb.getText().toString().trim();
            if (!StringUtils.isStringNull(s)) {
                String httpUrl = "";
                if (!s.startsWith("http") && !s.startsWith("https")) {
                    httpUrl = "http://" + s;
                } else {
                    httpUrl = s;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(httpUrl));
                startActivity(intent);
            }
        });

        tvEmail.setOnClickListener(v -> emailClick());

        view.findViewById(R.id.ivPhone).setOnClickListener(v -> dialClick());

        view.findViewById(R.id.ivSite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lineClick();
            }
        });
    }

    private LinearLayoutManager mLayoutManager;

    private Handler mHandler;

    protected void init() {
        // A Handler made with no Looper uses the creating thread's, here the main thread, and
        // drives the brand auto-scroll.
        mHandler = new Handler();
        mLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        sponsorRv.setLayoutManager(mLayoutManager);


        // The merchant pictures go in a two-column staggered grid; nested scrolling is off so the
        // outer scrolling view handles the scroll.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new ShopV3Adapter(requireActivity());
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.addItemDecoration(new ShopSpaceItemDecoration(10));
        recyclerview.setAdapter(mAdapter);
        // Opens the picture viewer at the tapped index over suppleImages, the same list the grid
        // shows.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent in = new Intent(requireActivity(), PicListAct.class);
            in.putExtra("URLS", suppleImages);
            in.putExtra("TYPE", 1);
            in.putExtra("INDEX", position);
            in.putExtra("tags", false);
            startActivity(in);
        });
        initMap();
    }

    private void initMap() {
        int type = MyPreferences.getMapLayerType();
        // The map goes in through the activity's fragment manager rather than the child one,
        // replacing whatever fragment sits in flMap's container.
        FragmentManager manager = requireActivity().getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(event);
        mapFragment.setInfoWindowGenerator(infoWindowGenerator);
        Bundle args = new Bundle();
        args.putInt("MAP_GESTURE", 18);
        args.putInt("MAP_TYPE", type);
        args.putInt("MAP_GESTURE", 0);
        mapFragment.setArguments(args);
        ft.replace(flMap.getId(), mapFragment);
        ft.commit();

        // Does nothing until setData has delivered the merchant.
        flMapBtn.setOnClickListener(v -> {
            if (mMerchantBean == null) return;
            // Packs the shop's address, geo string and name as a SHOP-type location for
            // ChatLocShareAct.
            EMLocation model = new EMLocation();
            model.setAddr(mMerchantBean.getAddress());
            model.setGeo(mMerchantBean.getLocation());
            model.setName(mMerchantBean.getName());
            model.setType("SHOP");
            Intent intent = new Intent(requireActivity(), ChatLocShareAct.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", model);
            intent.putExtras(bundle);
            requireActivity().startActivity(intent);
        });
    }


    public void setData(MerchantBean merchantBean) {
        // merchantBean itself must be non-null; a null getData leaves every view as it was.
        mMerchantBean = merchantBean.getData();
        if (mMerchantBean != null) {

            String address = mMerchantBean.getAddress();
            if (!StringUtils.isStringNull(address)) {
                tvSite.setText(address);
            }

            // A fixed-line phone is shown as is; otherwise the mobile is shown after the country
            // IDD is stripped and the number is formatted for dialogs.
            if (!StringUtils.isStringNull(mMerchantBean.getPhone())) {
                if (PhoneFormatUtil.isFixedPhone(mMerchantBean.getPhone())) {
                    tvPhone.setText(mMerchantBean.getPhone());
                } else {
                    String mobile = mMerchantBean.getMobile();
                    if (!StringUtils.isStringNull(mobile)) {
                        CountryCode mCountryCode = MyPreferences.getCountry();
                        // replaceFirst treats the IDD as a regex and removes its first match
                        // anywhere in the number, not only at the start.
                        if (!StringUtils.isStringNull(mCountryCode.getIdd())) {
                            mobile = mobile.replaceFirst(mCountryCode.getIdd(), "");
                        }
                        mobile = PhoneFormatUtil.getDialogPhoneNumberFormat(mobile);
                        tvPhone.setText(mobile);
                    }
                }

            } else {
                // With no phone at all, the mobile is handled the same way as in the non-fixed
                // branch above.
                String mobile = mMerchantBean.getMobile();
                if (!StringUtils.isStringNull(mobile)) {
                    CountryCode mCountryCode = MyPreferences.getCountry();
                    if (!StringUtils.isStringNull(mCountryCode.getIdd())) {
                        mobile = mobile.replaceFirst(mCountryCode.getIdd(), "");
                    }
                    mobile = PhoneFormatUtil.getDialogPhoneNumberFormat(mobile);
                    tvPhone.setText(mobile);
                }
            }


            String web = mMerchantBean.getUrl();
            if (!StringUtils.isStringNull(web)) {
                tvWeb.setText(web);
            }


            String email = mMerchantBean.getEmail();
            if (!StringUtils.isStringNull(email)) {
                tvEmail.setText(email);
            }

            // Hours lines are joined with newlines, e.g. ["Mon 9-5", "Tue 9-5"] gives two lines;
            // an empty result leaves tvBusiness unchanged.
            String str = "";

            BusinessHoursUtil mBusinessHoursUtil = new BusinessHoursUtil();
            List<String> stringList = mBusinessHoursUtil.getEditUiListStr(mMerchantBean.getShopHours());
            if (stringList != null) {
                for (String s : stringList) {
                    if (StringUtils.isStringNull(str)) {
                        str = s;
                    } else {
                        str += "\n" + s;
                    }
                }
            }

            if (!StringUtils.isStringNull(str)) {
                tvBusiness.setText(str);
            }

            // suppleImages is cleared and refilled, then handed to the adapter, so the grid and
            // the picture viewer share one list; a null getImgs would throw here.
            suppleImages.clear();
            List<String> imgList = mMerchantBean.getImgs();
            for (String img : imgList) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(img);
                suppleImages.add(localMedia);
            }
            mAdapter.setNewData(suppleImages);


            // A null or empty brand list hides the brand heading; otherwise a new
            // ShopSponsorAdapter replaces any earlier one.
            if (mMerchantBean.getBrand() == null || mMerchantBean.getBrand().isEmpty()) {
                tvBrand.setVisibility(View.GONE);
            } else {
                tvBrand.setVisibility(View.VISIBLE);
                ShopSponsorAdapter mAdapter = new ShopSponsorAdapter(mMerchantBean.getBrand(), requireActivity());

                sponsorRv.setAdapter(mAdapter);
                // Auto-scroll starts only past three brands; removing pending callbacks first
                // stops repeated setData calls from stacking a second loop.
                if (mMerchantBean.getBrand().size() > 3) {
                    mHandler.removeCallbacks(scrollRunnable);
                    mHandler.postDelayed(scrollRunnable, 15);
                }
            }
        }
    }

    /**
     * Shared by the picture grid and the viewer intent; setData fills it.
     */
    ArrayList<LocalMedia> suppleImages = new ArrayList<>();

    private void lineClick() {
        if (mMerchantBean != null) {
            String location = mMerchantBean.getLocation();
            if (!StringUtils.isStringNull(location)) {
                ActionSheetDialog mActionSheetDialog = new ActionSheetDialog();
                mActionSheetDialog.navigateClick(requireActivity(), location);
            }
        }

    }

    /**
     * Dials the bean's phone if set, else its mobile, with a + prepended, but only while tvPhone
     * shows text; the raw bean value goes in the tel URI, not the formatted text.
     */
    private void dialClick() {
        if (mMerchantBean != null) {
            String phone="";
            if (!StringUtils.isStringNull(mMerchantBean.getPhone())){
                phone=mMerchantBean.getPhone();
            }else {
                phone=mMerchantBean.getMobile();
            }
          String pNum=  tvPhone.getText().toString().trim();

            if (!StringUtils.isStringNull(phone)&&!StringUtils.isStringNull(pNum)){
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + phone));
                startActivity(intent);
            }
        }

    }

    private void emailClick() {
        if (mMerchantBean != null) {
            String email = mMerchantBean.getEmail();
            if (!StringUtils.isStringNull(email)) {
                // ACTION_SENDTO with a mailto URI offers only apps that handle email addresses.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + email));
                startActivity(intent);
            }
        }
    }

    private int oldItem = 0;


    /**
     * Each run scrolls the brand strip 2 px horizontally and posts itself again after 15 ms, so it
     * loops until its callbacks are removed.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            sponsorRv.scrollBy(2, 0);
            int finallyItem = mLayoutManager.findFirstVisibleItemPosition();

            if (finallyItem != oldItem && finallyItem > 0) {
                oldItem = finallyItem;
            }
            mHandler.postDelayed(scrollRunnable, 15);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callbacks ends the loop so it no longer touches sponsorRv after the view is
        // destroyed.
        if (scrollRunnable != null) {
            mHandler.removeCallbacks(scrollRunnable);
        }
    }


    CombinationMapFragment mapFragment;
    /**
     * Only onMapLoaded acts; camera start and change events are ignored.
     */
    private final CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {

        @Override
        public void onCameraMoveStart() {

        }

        @Override
        public void onCameraChangeFinish(double[] center, float zoom) {

        }

        @Override
        public void onMapLoaded() {
            addMare();
        }

    };


    private void addMare() {
        // A shop without a location, or not in yet when the map loads, gets no camera move.
        if (mMerchantBean == null || StringUtils.isStringNull(mMerchantBean.getLocation())) return;
        MarkerInfoBean markerInfoBean = new MarkerInfoBean();
        markerInfoBean.setType(103);
        markerInfoBean.setData(mMerchantBean.getLocation());
        // Centres the map on the shop's location string at zoom level 18.
        mapFragment.moveToPointCenter2(mMerchantBean.getLocation(), 18);
    }

    /**
     * Builds the map popup with navigation and distance hidden and the shop name as its title; it
     * expects setData to have run, since it reads mMerchantBean's name.
     */
    private final CombinationMapFragment.InfoWindowGenerator infoWindowGenerator = new CombinationMapFragment.InfoWindowGenerator() {

        @Override
        public View generateInfoWindow(Object object) {
            view = View.inflate(Global.CONTEXT, R.layout.info_window_point_loc, null);
            view.findViewById(R.id.llNavigate).setVisibility(View.GONE);
            view.findViewById(R.id.tvDistance).setVisibility(View.GONE);
            TextView tvName = view.findViewById(R.id.tvObservation);
            tvName.setText(mMerchantBean.getName());
            return view;
        }

    };


}
