/*
 * Fills a detached map-marker detail card from a MarkerInfoBean. The bean's integer type decides
 * which sections are visible and how the payload is cast and shown. setData sets visibility,
 * stores the marker's geohash, resets the pending altitude request and refreshes the save button.
 * It then writes the title, center and bottom text and the image, and for most types starts a
 * request whose reply fills a text view with distance and altitude. mGeoHash and mGeBcoCall are
 * shared state: refresh calls for another geohash are ignored, and replies from a request that is
 * no longer current are dropped. Every clickable part forwards to the one listener set through
 * setOnClickListener.
 */
package com.selralix.abp.other.catchesMap.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.other.catchesMap.bean.MapPointBean;
import com.selralix.abp.other.catchesMap.bean.MarkerInfoBean;
import com.selralix.db.anglerDB.model.CatchRecordSync;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.selralix.util.span.CommonImageSpan;
import com.fenvirio.algorithm.UtilityConversion;
import com.fenvirio.base.SDBasePref;
import com.fenvirio.model.GebCoData;
import com.fenvirio.model.GebCoResponse;
import com.fenvirio.model.MapPointsDiveWreckModel;
import com.fenvirio.utils.UnitsUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapPointDetailHolder {

    private TextView tvTitle;
    private TextView tvCenter;
    private TextView tvBottom;
    private ImageView ivImage;
    /**
     * Each click handler reads this field when the click happens, so it can be set or replaced
     * after construction. Clicks are ignored while it is null.
     */
    private View.OnClickListener mOnClickListener;
    private RelativeLayout rlImage;
    private RelativeLayout llWeather;
    private LinearLayout llButton4;
    private ImageView ivButton2;
    private TextView tvButton2;
    /**
     * Geohash of the marker now shown. It starts empty, so before setData a refresh call matches
     * only an empty key.
     */
    private String mGeoHash = "";
    private View rootView;
    /**
     * Latest distance and altitude request; replies from any other call are ignored.
     */
    private Call<GebCoResponse> mGeBcoCall;


    /**
     * Inflates with the global context and no parent; callers add getRootView() to their own
     * layout.
     */
    public MapPointDetailHolder() {
        View view = View.inflate(Global.CONTEXT, R.layout.view_map_point_detail, null);
        initView(view);
    }

    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.rootView);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvCenter = view.findViewById(R.id.tvCenter);
        tvBottom = view.findViewById(R.id.tvBottom);
        ivImage = view.findViewById(R.id.ivImage);
        rlImage = view.findViewById(R.id.rlImage);
        llWeather = view.findViewById(R.id.llCollection);
        ivButton2 = view.findViewById(R.id.ivButton2);
        tvButton2 = view.findViewById(R.id.tvButton2);
        llButton4 = view.findViewById(R.id.llButton4);
        // Every handler passes the clicked view to the same listener, so the listener tells the
        // parts apart by view id.
        rootView.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        rlImage.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        llWeather.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        view.findViewById(R.id.llButton1).setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        view.findViewById(R.id.llButton2).setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        view.findViewById(R.id.llButton3).setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        view.findViewById(R.id.llButton4).setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
    }

    /**
     * The model's geohash must not be null, because refreshCollectedStatus calls equals on
     * mGeoHash.
     */
    public void setData(MarkerInfoBean model) {
        int type = model.getType();
        setViewType(type);
        String geohash = model.getGeohash();
        mGeoHash = geohash;
        // The current call is cleared before any new request. A late reply for the previous marker
        // then no longer matches and is dropped, even for catch types that start no request.
        mGeBcoCall = null;
        // This runs before the switch, so any saved name it writes into the title is replaced by
        // the title each case sets. The save button icon and label it sets are kept.
        refreshCollectedStatus(geohash);
        switch (type) {
            case 199://我的位置
                // Own position: the coordinates go in the center line, the bottom line is cleared
                // and no altitude request is made.
                FishPointBean myFishInfoBean = (FishPointBean) model.getData();
                double[] decode1 = Geohash.decode(myFishInfoBean.getGeohash());
                tvTitle.setText(StringUtils.getString(R.string.Home_LocationList_CurrentLocation));
                setLatLngText(tvCenter, decode1);
                tvBottom.setText("");
                break;
            case 200://标记位置
                FishPointBean markFishInfoBean = (FishPointBean) model.getData();
                double[] decode2 = Geohash.decode(markFishInfoBean.getGeohash());
                tvTitle.setText(StringUtils.getString(R.string.Home_LocationList_MarkedLocation));
                // For marked and saved points the coordinates go in the bottom line, and the
                // center line waits for the distance and altitude reply.
                setLatLngText(tvBottom, decode2);
                requestGeBco(geohash, tvCenter);
                break;
            case 201://收藏鱼点
                FishPointBean fishInfoBean = (FishPointBean) model.getData();
                double[] decode3 = Geohash.decode(fishInfoBean.getGeohash());
                String name = fishInfoBean.getName();
                tvTitle.setText(name);
                setLatLngText(tvBottom, decode3);
                requestGeBco(geohash, tvCenter);
                break;
            case 202://my 渔获点
                CatchRecordSync myCatchRecordBean = (CatchRecordSync) model.getData();
                String myFishLatin = myCatchRecordBean.getFishLatin();
                // The title is the fish name looked up from the Latin name, and the center line
                // shows the Latin name itself.
                tvTitle.setText(StringUtils.getFishNameByFishLatin(myFishLatin));
                tvCenter.setText(myFishLatin);
                setImageUrl(myCatchRecordBean.getLogo());
                setCatcherAndTime(myCatchRecordBean.getCatchTime(), myCatchRecordBean.getNickname());
                break;
            case 203://渔获点
                MapPointBean.DataBean.CatchRecordBean catchRecordBean = (MapPointBean.DataBean.CatchRecordBean) model.getData();
                String fishLatin = catchRecordBean.getFishLatin();
                String customFishName = catchRecordBean.getCustomFishName();
                // When both names are empty, both text views are cleared in this branch.
                if (!StringUtils.isStringNull(fishLatin)) {
                    tvTitle.setText(StringUtils.getFishNameByFishLatin(fishLatin));
                    tvCenter.setText(fishLatin);
                } else if (!StringUtils.isStringNull(customFishName)) {
                    // The custom name is used only when the Latin name is empty. The center line
                    // is cleared because there is no Latin name to show.
                    tvTitle.setText(customFishName);
                    tvCenter.setText("");
                } else {
                    tvTitle.setText("");
                    tvCenter.setText("");
                }
                setImageUrl(catchRecordBean.getLogo());
                setCatcherAndTime(catchRecordBean.getCatchTime(), catchRecordBean.getNickname());
                break;
            case 204:
            case 205://湖泊
                // Types 204 and 205 share this branch and both expect a PlaceBean payload.
                MapPointBean.DataBean.PlaceBean lakeBean = (MapPointBean.DataBean.PlaceBean) model.getData();
                String nameLake = lakeBean.getName();
                tvTitle.setText(nameLake);
                tvBottom.setText("");
                String imageUrlLake = lakeBean.getImageUrl();
                setImageUrl(imageUrlLake);
                requestGeBco(lakeBean.getGeohash(), tvCenter);
                break;
            case 206://港口
                MapPointBean.DataBean.HarborBean portBean = (MapPointBean.DataBean.HarborBean) model.getData();
                String namePort = portBean.getName();
                tvTitle.setText(namePort);
                tvBottom.setText("");
                // Only the first harbor image is shown. A null or empty list falls back to the
                // placeholder through setImageUrl(null).
                List<String> imgs = portBean.getImgs();
                if (imgs != null && !imgs.isEmpty()) {
                    String imgPort = imgs.get(0);
                    setImageUrl(imgPort);
                } else {
                    setImageUrl(null);
                }
                // Harbors pass getPoslocation() as the geohash for the distance and altitude
                // request.
                requestGeBco(portBean.getPoslocation(), tvCenter);
                break;
            case 207://海钓店
            case 208://推荐海钓店
                MapPointBean.DataBean.ShopBean shopBean = (MapPointBean.DataBean.ShopBean) model.getData();
                // The title carries the shop name plus optional badge images, built by
                // getSpannableStringBuilder.
                SpannableStringBuilder spannableStringBuilder = getSpannableStringBuilder(shopBean);
                tvTitle.setText(spannableStringBuilder);
                tvBottom.setText(shopBean.getAddress());
                String imageUrlShop = shopBean.getLogo();
                setImageUrl(imageUrlShop);
                requestGeBco(shopBean.getLocation(), tvCenter);
                break;
            case 209:
                //dive info
                MapPointsDiveWreckModel diveWreckModel = (MapPointsDiveWreckModel) model.getData();
                String nameInfo = diveWreckModel.getName();
                double[] latLngInfo = Geohash.decode(diveWreckModel.getLocation());
                // Without a name the title shows the coordinates, so the title and the bottom line
                // then show the same text.
                if (TextUtils.isEmpty(nameInfo)) {
                    setLatLngText(tvTitle, latLngInfo);
                } else {
                    tvTitle.setText(diveWreckModel.getName());
                }
                setLatLngText(tvBottom, latLngInfo);
                // Dive and wreck markers use a fixed drawable, not a loaded URL.
                ivImage.setImageResource(R.drawable.ic_map_dive_info_img);
                requestGeBco(diveWreckModel.getLocation(), tvCenter);
                break;
            case 210:
                //dive wreck
                MapPointsDiveWreckModel wreckModel = (MapPointsDiveWreckModel) model.getData();
                String nameWreck = wreckModel.getName();
                double[] latLngWreck = Geohash.decode(wreckModel.getLocation());
                if (TextUtils.isEmpty(nameWreck)) {
                    setLatLngText(tvTitle, latLngWreck);
                } else {
                    tvTitle.setText(wreckModel.getName());
                }
                setLatLngText(tvBottom, latLngWreck);
                ivImage.setImageResource(R.drawable.ic_map_wreck_info_img);
                requestGeBco(wreckModel.getLocation(), tvCenter);
                break;
        }
    }

    /**
     * Each badge is a one-character placeholder "1" appended after the name and covered by an
     * image span. Example: for a 4-character name the verified badge spans [4,5) and the coupon
     * badge [5,6). The coupon badge is added only inside the status 1 branch, so a shop with
     * coupons but another status gets no badges.
     */
    private SpannableStringBuilder getSpannableStringBuilder(MapPointBean.DataBean.ShopBean shopBean) {
        String name = shopBean.getName();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(name);
        if (shopBean.getStatus() == 1) {
            sb.append("1");
            sb.setSpan(new CommonImageSpan(Global.CONTEXT, R.drawable.public_recogenize), name.length(), name.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (shopBean.getCouponCount() > 0) {
                sb.append("1");
                sb.setSpan(new CommonImageSpan(Global.CONTEXT, R.drawable.public_coupon), name.length() + 1, name.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    private void setCatcherAndTime(long catchTime, String nickname) {
        // RelativeDateFormat turns catchTime into relative text. The nickname must not be null,
        // because its length sets the black span. That span colors the first nickname.length()
        // characters of the formatted string.
        String time = RelativeDateFormat.format(tvBottom.getContext(), catchTime);
        String s = String.format(StringUtils.getString(R.string.Home_Map_Caught), nickname, time);
        SpannableString sb = new SpannableString(s);
        ForegroundColorSpan fLake = new ForegroundColorSpan(Color.BLACK);
        sb.setSpan(fLake, 0, nickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvBottom.setText(sb);
    }

    /**
     * Acts only when geoKey equals the marker now shown. With no saved spot for the key, the
     * button shows the save icon and label. With a saved spot, the title takes the saved name and
     * the button shows delete.
     */
    public void refreshCollectedStatus(String geoKey) {
        if (!mGeoHash.equals(geoKey)) {
            return;
        }
        FishPointBean fishPointBean = MyPreferences.getCollectSpot(geoKey);
        if (fishPointBean == null) {
            ivButton2.setImageResource(R.drawable.map_collect);
            tvButton2.setText(StringUtils.getString(R.string.public_General_Save));
            return;
        }
        tvTitle.setText(fishPointBean.getName());
        ivButton2.setImageResource(R.drawable.address_delete);
        tvButton2.setText(StringUtils.getString(R.string.Home_LocationList_Delete));
    }

    /**
     * Sets the title only when geoKey matches the marker now shown; other keys are ignored.
     */
    public void refreshCollectedName(String geoKey, String name) {
        if (!mGeoHash.equals(geoKey)) {
            return;
        }
        tvTitle.setText(name);
    }

    /**
     * A null or empty URL shows the placeholder drawable, so the previous marker's image is not
     * left on screen.
     */
    private void setImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(ivImage.getContext()).load(url).into(ivImage);
        } else {
            ivImage.setImageResource(R.drawable.picture_no);
        }
    }

    /**
     * Types 199 to 201 hide the image and the fourth button and show llWeather. Types 202 to 210
     * do the reverse. Any other type leaves visibility as it was.
     */
    private void setViewType(int type) {
        switch (type) {
            case 199://我的位置
            case 200://标记位置
            case 201://收藏鱼点
                rlImage.setVisibility(View.GONE);
                rlImage.setVisibility(View.GONE);
                llWeather.setVisibility(View.VISIBLE);
                llButton4.setVisibility(View.GONE);
                break;
            case 202://my 渔获点
            case 203://渔获点
            case 204:
            case 205://湖泊
            case 206://港口
            case 207://海钓店
            case 208:
            case 209:
            case 210:
                rlImage.setVisibility(View.VISIBLE);
                rlImage.setVisibility(View.VISIBLE);
                llWeather.setVisibility(View.GONE);
                llButton4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public View getRootView() {
        return rootView;
    }

    //Distance,Altitude
    private void requestGeBco(String geoKey, TextView view) {
        // The text is cleared first, so old text does not stay while a reply is pending or when no
        // request is sent. No request is sent without a stored own location or without a geohash.
        view.setText("");
        if (TextUtils.isEmpty(MyPreferences.getMyLocation())) return;
        if (TextUtils.isEmpty(geoKey)) return;
        Call<GebCoResponse> geBcoCall = HttpUtil.getInstance().apiCurrents().geBco(geoKey);
        mGeBcoCall = geBcoCall;
        geBcoCall.enqueue(new Callback<GebCoResponse>() {
            @Override
            public void onResponse(Call<GebCoResponse> call, Response<GebCoResponse> response) {
                // Drops replies from superseded requests. Example: open marker A, then B; A's
                // reply arrives with call != mGeBcoCall and is ignored.
                if (call != mGeBcoCall) return;
                GebCoResponse body = response.body();
                if (body == null) return;
                GebCoData data = body.getData();
                if (data == null) return;
                // Distance runs from the stored own location to geoKey, in the user's units.
                // Altitude is the gebco value followed by the meter label.
                String distanceAndUnitFromGeoStr = LocationUtils.getDistanceAndUnitFromGeoStr(UnitsUtil.getUnitsInstance(), tvCenter.getContext(), geoKey, MyPreferences.getMyLocation());
                String str1 = view.getContext().getString(R.string.Home_Settings_UnitDistance);
                String str2 = view.getContext().getString(R.string.text_altitude);
                String str3 = view.getContext().getString(R.string.Settings_UnitSettings_Meter);
                //海拔值
                String bco = str1 + ": " + distanceAndUnitFromGeoStr + "\n" + str2 + ": " + data.getGebco() + str3;
                view.setText(bco);
            }

            // Failures are ignored, and the view keeps the empty text set before the request.
            @Override
            public void onFailure(Call<GebCoResponse> call, Throwable t) {

            }
        });
    }

    /**
     * The coordinate unit preference "DMS", "DM" or "DD" picks the formatter. Position type 1 puts
     * latitude first; any other value puts longitude first. latLng[0] is the latitude and
     * latLng[1] the longitude. Any other unit leaves the text view unchanged.
     */
    private void setLatLngText(TextView textView, double[] latLng) {
        if (SDBasePref.getCoordinateUnit().equals("DMS")) {
            if (SDBasePref.getLatLngPositionType() == 1) {
                textView.setText(UtilityConversion.getLatDMSString(latLng[0]) + "," + UtilityConversion.getLngDMSString(latLng[1]));
            } else {
                textView.setText(UtilityConversion.getLngDMSString(latLng[1]) + "," + UtilityConversion.getLatDMSString(latLng[0]));
            }
        } else if (SDBasePref.getCoordinateUnit().equals("DM")) {
            if (SDBasePref.getLatLngPositionType() == 1) {
                textView.setText(UtilityConversion.getLatDMString(latLng[0]) + "," + UtilityConversion.getLngDMString(latLng[1]));
            } else {
                textView.setText(UtilityConversion.getLngDMString(latLng[1]) + "," + UtilityConversion.getLatDMString(latLng[0]));
            }
        } else if (SDBasePref.getCoordinateUnit().equals("DD")) {
            if (SDBasePref.getLatLngPositionType() == 1) {
                textView.setText(UtilityConversion.getLatDDString(latLng[0]) + "," + UtilityConversion.getLngDDString(latLng[1]));
            } else {
                textView.setText(UtilityConversion.getLngDDString(latLng[1]) + "," + UtilityConversion.getLatDDString(latLng[0]));
            }
        }
    }

}
