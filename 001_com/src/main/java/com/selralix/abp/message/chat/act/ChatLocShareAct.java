/*
 * Shows one location shared in a chat on an embedded map, with its address, its distance from the
 * user's stored position and actions to navigate, switch map layers, recenter on the user or save
 * the point. onCreate builds the views, adds the map fragment, then reads the location from the
 * launching intent, so the intent must carry it before any handler runs. The chat marker is placed
 * in onResume. Live positioning starts only from the recenter button and rewrites the distance
 * text when a fix arrives. The position stored in MyPreferences is shared by navigation, the
 * distance text and the user marker.
 */
package com.selralix.abp.message.chat.act;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.selralix.abp.message.chat.model.EMLocation;
import com.selralix.abp.message.chat.util.MapTypes;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.abp.other.weather.tide.view.StrokeTextView;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.flyco.animation.BounceEnter.BounceTopEnter;
import com.selralix.library.flyco.animation.SlideExit.SlideBottomExit;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.map.NaviUtil;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.com.ComCollectRequest;
import com.fenvirio.location.LocationManage;
import com.fenvirio.utils.UnitsUtil;

import java.io.InputStream;

public class ChatLocShareAct extends FragmentActivity {

    private ImageView ivGps;
    private TextView tvLoc;
    private TextView addRess;
    private StrokeTextView DistanceNum;
    private LocationManage mLocationManage;
    private CombinationMapFragment mapFragment;
    /**
     * True until the first onResume places the chat marker. The recenter button sets it back to
     * true, so the next onResume adds the marker again.
     */
    private boolean isOne = true;
    private LinearLayout llSatelliteLocation;

    private EMLocation nearAddress;
    /**
     * Type value of a shop location. Such a location shows its name instead of coordinates and has
     * its save and satellite buttons hidden.
     */
    final String shopType = "SHOP";
    /**
     * Whether the save button and satellite switch stay visible. It is read from the intent extra
     * "flag", which defaults to true when absent.
     */
    private boolean showSave =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_loc_share);
        initView();

        {
                    StatusBarUtils.setStatusBarColor(this, R.color.white);
        }


        if (setSlipRightFinish()) {
            SlidingLayout mSlidingLayout = new SlidingLayout(this);
            mSlidingLayout.bindActivity(this);
        }

        init();
        initData();

        // Must come after init, which makes ivGps visible, and after initData, which sets
        // showSave; earlier, the buttons would be shown again or the flag would still hold false.
        if (!showSave) {
            ivGps.setVisibility(View.GONE);
            llSatelliteLocation.setVisibility(View.GONE);
        }
    }


    private void initView() {
        ivGps = (ImageView)findViewById(R.id.ivGps);
        ivGps.setOnClickListener(v -> {
            showDialog();
                });

        tvLoc = (TextView)findViewById(R.id.tvLoc);
        addRess = (TextView)findViewById(R.id.addRess);
        DistanceNum = (StrokeTextView) findViewById(R.id.DistanceNum);
        llSatelliteLocation = (LinearLayout)findViewById(R.id.llSatelliteLocation);

        findViewById(R.id.ivBack).setOnClickListener(v -> {
            finish();
                });

        findViewById(R.id.ivNavi).setOnClickListener(v -> {

            // NaviUtil takes the destination first, so the shared point goes first and the stored
            // user location second. If no location is stored, the tap does nothing.
            double[] start = Geohash.decode(nearAddress.getGeo());
            String myLocation = MyPreferences.getMyLocation();
            if(TextUtils.isEmpty(myLocation)){
                return;
            }
            double[] end = Geohash.decode(myLocation);
            NaviUtil.showNavigationDialog(ChatLocShareAct.this,start,end);
        });


        findViewById(R.id.ivSatellite).setOnClickListener(v -> satelliteClick());


        // Recenters on the stored position at once if there is one, then asks for a fresh fix only
        // when both location permissions are already granted. Permissions are never requested
        // here, so without them only the stored position is used.
        findViewById(R.id.ivLocation).setOnClickListener(v -> {
            isOne = true;
            String myLocation = MyPreferences.getMyLocation();//位置
            if (!StringUtils.isStringNull(myLocation)) {
                mapFragment.addMyLocationMark(myLocation,true);
                mapFragment.moveToPointCenter( myLocation);
            }
            if(hasLocationPermission()) {
                startToLocation();
            }
        });
    }

    /**
     * Creates the LocationManage on the first tap and reuses it on later taps; onDestroy stops it.
     * Only a successful fix has any effect.
     */
    private void startToLocation() {
        if(mLocationManage == null){
            mLocationManage = new LocationManage(this, new LocationManage.CallBack() {
                @Override
                public void onLocationChange(double lat, double lng, String address) {

                }

                @Override
                public void onLocationSuccess(double lat, double lng, String address) {
                    String myLocation = MyPreferences.getMyLocation();//位置
                    if (!StringUtils.isStringNull(myLocation)) {
                        mapFragment.addMyLocationMark(myLocation,true);
                    }
                    // The distance is measured between the shared point and the stored preference
                    // value, not the coordinates passed to this callback, and is put into the
                    // Home_StoryReview_DistanceNum format string.
                    String format = String.format(getString(R.string.Home_StoryReview_DistanceNum), LocationUtils.getDistanceAndUnitFromGeoStr( UnitsUtil.getUnitsInstance(), ChatLocShareAct.this,nearAddress.getGeo(),MyPreferences.getMyLocation()));
                    DistanceNum.setText(format);
                }

                @Override
                public void onLocationFail() {

                }
            });
        }
        mLocationManage.startLocation();
    }

    private void init() {
        ivGps.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mapFragment = new CombinationMapFragment();

        Bundle bundle = new Bundle();

        bundle.putInt("MAP_GESTURE", 17);

        mapFragment.setArguments(bundle);
        transaction.replace(R.id.flMap, mapFragment);
        transaction.commit();
        mapFragment.setEvent(event);
    }

    /**
     * Map events are received but ignored: each callback body is empty.
     */
    private final CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onCameraChangeFinish(double[] latLng, float zoom) {
        }

        @Override
        public void onCameraMoveStart() {
        }

        @Override
        public void onMapLoaded() {

        }

    };

    private void initData() {

        // Precondition: the intent needs extras holding an EMLocation under "object". Without
        // extras getExtras() returns null and this line throws.
        nearAddress = (EMLocation) getIntent().getExtras().get("object");
        showSave = getIntent().getExtras().getBoolean("flag",true);

        // Coordinate text formatted from the geohash. It is shown only for non-shop locations.
        String lngStr = LocationUtils.getLatLngDFM2(nearAddress.getGeo());
        String distance = LocationUtils.getDistanceAndUnitFromGeoStr(UnitsUtil.getUnitsInstance(), this,nearAddress.getGeo(), MyPreferences.getMyLocation());

        // Shops show their name and the bare distance, and hide the save and satellite buttons.
        // Other points show their address when it is present (otherwise the layout text stays) and
        // a combined line, so coordinates C and distance D give "C | D".
        if (nearAddress.getType().equals(shopType)) {
            ivGps.setVisibility(View.GONE);
            llSatelliteLocation.setVisibility(View.GONE);
            tvLoc.setText(nearAddress.getName());
            addRess.setText(distance);
        } else {
            if (!StringUtils.isStringNull(nearAddress.getAddr())) {
                tvLoc.setText(nearAddress.getAddr());
            }
            distance  = lngStr + " | " +distance;
            addRess.setText(distance);
        }
    }


    /**
     * Loads an image from the app assets and returns null if the file cannot be opened or decoded,
     * after printing the stack trace. try-with-resources closes the stream.
     */
    private Bitmap getBitmap(String fileNmae) {
        Bitmap image = null;
        AssetManager am = getAssets();
        try (InputStream is = am.open(fileNmae)) {
            image = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }





    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume only, or again after the recenter button, so coming back from
        // another screen does not add a second chat marker. The marker is skipped when the geohash
        // is empty.
        if (isOne) {
            if (!StringUtils.isStringNull(nearAddress.getGeo())) {
                String ssss = "chat_loc/location.png";
                if (nearAddress.isFishPoint()) {
                    // Fish points use a per-type icon named after the MapTypes constant, so type
                    // ABC gives chat_loc/ABC_max.png. valueOf throws IllegalArgumentException when
                    // the type is not a MapTypes constant. Other points keep the default icon.
                    String enumName = MapTypes.valueOf(nearAddress.getType()).name();
                    ssss = "chat_loc/" + enumName + "_max.png";
                }
                mapFragment.addChatLoc(nearAddress.getGeo(),getBitmap(ssss));

            }
            isOne = false;
        }
    }

    /**
     * 卫星定位
     */
    private void satelliteClick() {
        // Toggles between layer 0 and layer 1. Any value other than 0 switches back to 0.
        if (mapFragment.getMapLayerType() == 0) {
            mapFragment.setMapLayerType(1);
            llSatelliteLocation.setBackgroundResource(R.drawable.d2_location);
        } else {
            mapFragment.setMapLayerType(0);
            llSatelliteLocation.setBackgroundResource(R.drawable.satellite_location);
        }
    }


    public void showDialog() {
        final String content = StringUtils.getString(R.string.public_General_SaveWeatherLlist);
        BounceTopEnter bas_in = new BounceTopEnter();
        SlideBottomExit bas_out = new SlideBottomExit();
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .btnNum(2)
                .content(content)//
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_Save))
                .showAnim(bas_in)//
                .dismissAnim(bas_out)
                .btnTextColor(Color.parseColor("#000000"),Color.parseColor("#0092FF"))
                .show();
        // The callbacks follow the order of the btnText labels. Cancel only dismisses. Save
        // dismisses, sends the point through doAdd and then shows the success toast.
        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    dialog.dismiss();
                    doAdd();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.General_ImageSave_SaveSucc));
                }
        );
    }

    private void doAdd() {
        // Decodes the geohash to latitude and longitude and encodes it again with Geohash.encode
        // before sending. The label is the address, or the geohash itself when the address is
        // empty.
        double[] locLatLng = Geohash.decode(nearAddress.getGeo());
        ComCollectRequest.addFishPoint(Geohash.encode(locLatLng[0], locLatLng[1]), TextUtils.isEmpty(nearAddress.getAddr()) ? nearAddress.getGeo() : nearAddress.getAddr(), 0, null);
    }


    private boolean hasLocationPermission() {
        // Both coarse and fine location must be granted. Either one alone returns false.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager exists only if the recenter button started positioning. Here its updates are
        // stopped and the reference is released.
        if (mLocationManage != null) {
            mLocationManage.stopLocation();
            mLocationManage = null;
        }
    }


    /**
     * Always true, so the swipe-right-to-close layout is always bound in onCreate. A subclass may
     * override it to opt out.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
