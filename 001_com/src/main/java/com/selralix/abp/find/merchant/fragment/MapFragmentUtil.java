/*
 * Shows a list of nearby shops in a draggable bottom sheet over a map and switches the sheet to a
 * details panel for the chosen shop. merchantList fetches the shops, replaces sourceList and calls
 * setAdapter, which fills the list and redraws every shop as a map marker through mapFragment.
 * Tapping a row calls moveToMark, which centres the map, opens the sheet and fills the details
 * panel from selOtherShop. The sheet's scroll listener and the isMove flag decide which of the
 * exit bar, list or details panel is visible, so initView and init must run, and mapFragment must
 * be set, before any data arrives.
 */
package com.selralix.abp.find.merchant.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.find.merchant.adapter.NewMerchantListAdapter;
import com.selralix.abp.find.merchant.model.Merchant;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.abp.find.merchant.view.scrolllayout.ScrollLayout;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.selralix.util.system.ToastHelper;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses supply the layout and call initView before init, since init and every later method
 * use the views found there.
 */
public class MapFragmentUtil extends Fragment {
    protected RelativeLayout layDetails;
    /**
     * Shown whenever the sheet settles in its list states and hidden when it collapses to the exit
     * bar.
     */
    private View ivMul;
    private RelativeLayout layContent;
    private LinearLayout layExit;
    private RecyclerView mRecyclerView;
    protected ScrollLayout mScrollLayout;
    private RelativeLayout rootRel;
    private ImageView detailsMerchant;

    private TextView detailsName;
    private RatingBar detailsRatingbar;
    private TextView detailsType;
    private TextView detailsDistance;

    private TextView detailsAddress;

    private LinearLayout layPreferential;
    private LinearLayout laySailing;
    private TextView tvSailing;

    private View lineSailing,linePreferential;
    private LinearLayout searchLay;
    private ImageView ivSailing,icon;
    String tag = "MapFragmentUtil";

    /**
     * Receives all marker and camera calls; it must be assigned before setAdapter, showMark or
     * moveToMark run.
     */
    public CombinationMapFragment mapFragment;
    /**
     * Each successful response replaces this list with a new object rather than editing it, and
     * the adapter is rebuilt around the new one.
     */
    public List<OtherShop> sourceList = new ArrayList<>();
    NewMerchantListAdapter adapter;
    /**
     * The shop whose data showDetailsUi draws; it is set both by a row tap and by moveToMark.
     */
    OtherShop selOtherShop;
    /**
     * False while a jump to a shop is animating, so the OPENED callback leaves the details panel
     * up; it turns true again after 1500 ms or when showList runs.
     */
    boolean isMove = true;

    protected void initView(View view) {
        mScrollLayout = view.findViewById(R.id.scroll_down_layout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        rootRel = view.findViewById(R.id.root);

        layExit = view.findViewById(R.id.layExit);
        layDetails = view.findViewById(R.id.layDetails);
        layContent = view.findViewById(R.id.layContent);
        searchLay = view.findViewById(R.id.searchLay);
        ivMul = view.findViewById(R.id.ivMul);


        detailsMerchant = view.findViewById(R.id.detailsMerchant);
        detailsName = view.findViewById(R.id.detailsName);
        detailsRatingbar =  view.findViewById(R.id.detailsRatingbar);
        detailsType = view.findViewById(R.id.detailsType);
        detailsAddress = view.findViewById(R.id.detailsAddress);
        detailsDistance = view.findViewById(R.id.detailsDistance);

        linePreferential = view.findViewById(R.id.linePreferential);
        icon = view.findViewById(R.id.icon);
        layPreferential = view.findViewById(R.id.layPreferential);

        lineSailing = view.findViewById(R.id.lineSailing);
        ivSailing = view.findViewById(R.id.ivSailing);
        tvSailing = view.findViewById(R.id.tvSailing);
        laySailing = view.findViewById(R.id.laySailing);
    }

    /**
     * Needs views from initView and an attached activity, because requireActivity throws once the
     * fragment is detached.
     */
    public void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Linking the list to the sheet lets a drag on the list move the sheet.
        mScrollLayout.setAssociatedListView(mRecyclerView);
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);

        initScrollLayoutView();
    }


    /**
     * A new adapter is built on every call, so the item click listener is attached again each
     * time.
     */
    public void setAdapter() {
        adapter = new NewMerchantListAdapter(sourceList);
        mRecyclerView.setAdapter(adapter);
        // With no shops the list is hidden and the search layout is shown in its place.
        if (!sourceList.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            searchLay.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            searchLay.setVisibility(View.VISIBLE);
        }

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The bounds check skips taps whose position falls outside the adapter's current data,
            // for example when a click arrives after the data changed.
            if (adapter.getData().size() > position) {
                selOtherShop = (OtherShop) adapter.getData().get(position);
                moveToMark(selOtherShop);
            }

        });

        showMark();

    }

    /**
     * Posted to the UI thread because map markers must be changed there; clearing first stops
     * markers from earlier results being duplicated.
     */
    public void showMark(){
        requireActivity().runOnUiThread(() -> {
            mapFragment.clearShops();
            for (int i = 0; i < sourceList.size(); i++) {
                mapFragment.addShopsMarker(sourceList.get(i), getActivity());
            }
        });
    }

    /**
     * Selects a shop from outside the list as well, for example from a marker, and drives the map,
     * the sheet and the details panel together.
     */
    public void moveToMark(OtherShop selOtherShop){
        // Cleared before setToOpen so the OPENED callback that follows does not switch the sheet
        // back to the list.
        isMove = false;
        // A shop with no marker yet is not highlighted on the map, but the camera still moves to
        // it.
        if (selOtherShop.getMarker() != null){
            mapFragment.onMarkerClick(selOtherShop);
        }
        // The shop's geohash is decoded into two coordinates, passed in that order to the map's
        // camera call.
        double dlocations[] = Geohash.decode(selOtherShop.getLocation());
        mapFragment.moveToPointCenterWithAnim(dlocations[0],dlocations[1]);
        this.selOtherShop = selOtherShop;
        mScrollLayout.setToOpen();
        showDetails();
        // A Handler with no arguments runs on the calling thread's looper; after 1500 ms later
        // OPENED events return to the list again.
        new Handler().postDelayed(() -> isMove = true, 1500);
    }

    /**
     * Hides both the exit bar and the list before drawing the selected shop.
     */
    public void showDetails(){
        layExit.setVisibility(View.GONE);
        layContent.setVisibility(View.GONE);
        layDetails.setVisibility(View.VISIBLE);

        showDetailsUi();
    }

    /**
     * Resets isMove so that a later OPENED callback is not blocked by a jump that was cut short.
     */
    public void showList(){
        isMove = true;
        layExit.setVisibility(View.GONE);
        layContent.setVisibility(View.VISIBLE);
        layDetails.setVisibility(View.GONE);
    }


    /**
     * The request runs asynchronously and its callbacks arrive on the main thread, where the views
     * are touched.
     */
    public void merchantList(Map<String, Object> requestParams) {
        HttpUtil.getInstance().apiNews().getMerchantList(requestParams).enqueue(new Callback<Merchant>() {
            @Override
            public void onResponse(Call<Merchant> call, Response<Merchant> response) {
                Log.i(tag, "merchantList:" + response.code());
                // A page the user has already left is not redrawn.
                if (!isAdded()) return;
                Merchant body = response.body();
                // Only HTTP 200 with code 0 in the body and non-null data counts as success;
                // anything else shows an error toast.
                if (response.code() == 200 && body.getCode() == 0 && body.getData() != null) {
                    sourceList = body.getData();
                    setAdapter();
                } else {
                    // Only the field is reset here; the adapter and markers from the last success
                    // stay until setAdapter runs again.
                    sourceList = new ArrayList<>();
                    ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<Merchant> call, Throwable t) {
                // A network failure is only reported; the list and markers keep their previous
                // state.
                ErrorUtil.error(ErrorUtil.getErrorStr(t));
            }
        });

    }

    /**
     * Offsets follow screen height: on a 2000 px screen the minimum offset is 300 px and the
     * maximum 800 px, and 45 dp is left when collapsed to the exit bar.
     */
    private void initScrollLayoutView() {
        mScrollLayout.setMinOffset((int) (DensityUtils.getScreenH(requireActivity()) * 0.15));
        mScrollLayout.setMaxOffset((int) (DensityUtils.getScreenH(requireActivity()) * 0.40));
        mScrollLayout.setExitOffset(DensityUtils.dip2px(requireActivity(), 45));
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(false);
        mScrollLayout.setToOpen();
        // Sets the sheet background fully transparent, so the map shows through around the panel.
        mScrollLayout.getBackground().setAlpha(0);
        // A tap on the root view collapses the sheet to its exit state.
        rootRel.setOnClickListener(view -> mScrollLayout.scrollToExit());
    }

    //---动画滑动监听---//
    private final ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress) {

        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {

            // A finished scroll hides the details panel; OPENED and CLOSED both return to the list,
            // except that OPENED keeps the details while a jump to a shop is in progress (isMove
            // false), and only EXIT shows the collapsed bar without ivMul.
            switch (currentStatus) {
                case EXIT:
                    layExit.setVisibility(View.VISIBLE);
                    layDetails.setVisibility(View.GONE);
                    layContent.setVisibility(View.GONE);
                    ivMul.setVisibility(View.GONE);
                    break;
                case CLOSED:
                    layExit.setVisibility(View.GONE);
                    layDetails.setVisibility(View.GONE);
                    layContent.setVisibility(View.VISIBLE);
                    ivMul.setVisibility(View.VISIBLE);
                    break;
                case OPENED:
                    if (!isMove) break;
                    layExit.setVisibility(View.GONE);
                    layDetails.setVisibility(View.GONE);
                    layContent.setVisibility(View.VISIBLE);
                    ivMul.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onChildScroll(int top) {

        }
    };


    /**
     * Fields the shop lacks, such as a null name, address or an unknown type, leave the text of
     * the previously shown shop in place.
     */
    private void showDetailsUi(){
        if (selOtherShop != null) {
            if (!StringUtils.isStringNull(selOtherShop.getName())) {
                detailsName.setText(selOtherShop.getName());
            }
            if (!StringUtils.isStringNull(selOtherShop.getAddress())) {
                detailsAddress.setText(selOtherShop.getAddress());
            }
            // Since && binds tighter than ||, the offers row shows when the shop has a non-empty
            // coupon list or at least one activity.
            if (selOtherShop.getCoupon() != null && !selOtherShop.getCoupon().isEmpty() || selOtherShop.getActivityCount() > 0) {
                if (selOtherShop.getActivityCount() > 0) {
                    icon.setImageResource(R.drawable.mer_fish_icon);
                }
                // Checked second, so a shop with both coupons and activities ends up with the
                // coupon icon.
                if (selOtherShop.getCoupon() != null && !selOtherShop.getCoupon().isEmpty()) {
                    icon.setImageResource(R.drawable.mer_coupons_icon);
                }
                linePreferential.setVisibility(View.VISIBLE);
                layPreferential.setVisibility(View.VISIBLE);
            } else {
                linePreferential.setVisibility(View.GONE);
                layPreferential.setVisibility(View.GONE);
            }

            if (selOtherShop.getSailingsCount() > 0 ) {
                lineSailing.setVisibility(View.VISIBLE);
                laySailing.setVisibility(View.VISIBLE);
                ivSailing.setImageResource(R.drawable.mer_ship_icon);
                // The on-sale sailing count is inserted into a localized format string, for
                // example a count of 3 fills its number placeholder.
                String advancedBooking = String.format(StringUtils.getString(R.string.Merchant_Home_SailingOnSell), selOtherShop.getSailingsCount());
                String txtSailing = "";
                if (!StringUtils.isStringNull(txtSailing)) {
                    txtSailing += ("," + advancedBooking);
                }else {
                    txtSailing = advancedBooking;
                }

                tvSailing.setText(txtSailing);
            } else {
                lineSailing.setVisibility(View.GONE);
                laySailing.setVisibility(View.GONE);
            }

            // Both values come from the image view's current width and height; before layout they
            // are 0, and then the resize clause below is left out.
            int imgPx_W = DensityUtils.dip2px(requireActivity(), detailsMerchant.getWidth());
            int imgPx_H = DensityUtils.dip2px(requireActivity(), detailsMerchant.getHeight());
            // True when the shop has no logo, which sends the code to the shop image instead.
            boolean isLogo = StringUtils.isStringNull(selOtherShop.getLogo());

            if (!isLogo) {
                String url = "";
                if (!TextUtils.isEmpty(selOtherShop.getLogo())) {
                    url = selOtherShop.getLogo().trim();
                    // Any path without "http" in it is treated as relative and gets the fixed
                    // image host prefixed.
                    if (!url.contains("http")){
                        url = "http://img.example/" + url;
                    }

                    StringBuilder urlBuilder = new StringBuilder(url);
                    // The separator is chosen from the raw logo string: "a.png" gets "?", while
                    // "a.png?v=1" gets "&".
                    urlBuilder.append(selOtherShop.getLogo().contains("?") ? "&" : "?")
                            .append("x-oss-process=image");

                    // 裁剪逻辑
                    if (imgPx_W > 0 && imgPx_H > 0) {
                        urlBuilder.append("/resize,m_fill,w_").append(imgPx_W)
                                .append(",h_").append(imgPx_H);
                    } else if (imgPx_W > 0) {
                        urlBuilder.append("/resize,w_").append(imgPx_W);
                    } else if (imgPx_H > 0) {
                        urlBuilder.append("/resize,h_").append(imgPx_H);
                    }

                    // 格式转换
                    urlBuilder.append("/format,webp");
                    url = urlBuilder.toString();
                }
                // Loads the built URL with a 30 s timeout and shows the same placeholder while
                // loading and after an error.
                Glide.with(detailsMerchant)
                        .load(url)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(detailsMerchant);
            } else if (!StringUtils.isStringNull(selOtherShop.getImg())) {
                String url = "";
                if (!TextUtils.isEmpty(selOtherShop.getImg())) {
                    url = selOtherShop.getImg().trim();
                    if (!url.contains("http")){
                        url = "http://img.example/" + url;
                    }

                    StringBuilder urlBuilder = new StringBuilder(url);
                    urlBuilder.append(selOtherShop.getImg().contains("?") ? "&" : "?")
                            .append("x-oss-process=image");

                    // 裁剪逻辑
                    if (imgPx_W > 0 && imgPx_H > 0) {
                        urlBuilder.append("/resize,m_fill,w_").append(imgPx_W)
                                .append(",h_").append(imgPx_H);
                    } else if (imgPx_W > 0) {
                        urlBuilder.append("/resize,w_").append(imgPx_W);
                    } else if (imgPx_H > 0) {
                        urlBuilder.append("/resize,h_").append(imgPx_H);
                    }

                    // 格式转换
                    urlBuilder.append("/format,webp");
                    url = urlBuilder.toString();
                }
                Glide.with(detailsMerchant)
                        .load(url)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(detailsMerchant);
            }

            // Types 1 to 7 each map to a label; zero, negative or larger values leave the label
            // unchanged.
            if (selOtherShop.getType() > 0) {
                switch (selOtherShop.getType()) {
                    case 1:
                        detailsType.setText(StringUtils.getString(R.string.SpotHome_Search_FishingShop));
                        break;
                    case 2:
                        detailsType.setText(StringUtils.getString(R.string.public_General_FishingPlace));
                        break;
                    case 3:
                        detailsType.setText(StringUtils.getString(R.string.public_General_Boatman));
                        break;
                    case 4:
                        detailsType.setText(StringUtils.getString(R.string.SpotHome_Search_Association));
                        break;
                    case 5:
                        detailsType.setText(StringUtils.getString(R.string.SpotHome_Search_Enterprise));
                        break;
                    case 6:
                        detailsType.setText(StringUtils.getString(R.string.SpotHome_Search_Club));
                        break;
                    case 7:
                        detailsType.setText(StringUtils.getString(R.string.SpotHome_Search_BrandMerc));
                        break;
                }
            }

            // The score arrives as a string and is converted to a float for the rating bar.
            detailsRatingbar.setRating(StringUtils.toFloat(selOtherShop.getScore()));

            // The user's saved location is a geohash like the shop's; the distance is drawn only
            // when both exist.
            String strLoc = MyPreferences.getMyLocation();// 经纬度
            if (!StringUtils.isStringNull(selOtherShop.getLocation()) && !StringUtils.isStringNull(strLoc)) {
                double dLoc[] = Geohash.decode(strLoc);
                double dLocations[] = Geohash.decode(selOtherShop.getLocation());

                // The two decoded coordinate pairs are passed in the same order the map uses, and
                // the helper returns text ready to display.
                String itemDistance = LocationUtils.GetStrDistance(dLoc[0], dLoc[1], dLocations[0], dLocations[1]);
                detailsDistance.setText(itemDistance);
            }

        }
    }
}
