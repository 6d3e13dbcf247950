/*
 * Shows a map where the user names a fishing point, either creating one at an incoming geohash or
 * renaming an existing one, depending on the ACTION extra. onCreate binds views, init reads the
 * intent and wires the name field, then initFragment adds the map fragment, whose callbacks center
 * the camera and, on every settled move, overwrite the pin location. The name watcher alone
 * enables the save button. save writes through DBFishPointHelper, posts a RefreshMarkerEvent and a
 * GuideEvent on EventBus, and closes the screen.
 */
package com.selralix.abp.other.weather.act;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.selralix.R;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.db.anglerDB.helper.DBFishPointHelper;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.eventbus.event.GuideEvent;
import com.selralix.eventbus.event.RefreshMarkerEvent;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class CreateOrEditFishPointAct extends AppCompatActivity {

    private String tag = "CreateOrEditFishPointAct";

    @Bind(R.id.flMap)
    FrameLayout flMap;
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.etPointName)
    EditText etPointName;
    @Bind(R.id.btSavePoint)
    TextView btSavePoint;
    @Bind(R.id.llInput)
    LinearLayout llInput;

    /**
     * Read from the ACTION extra, which defaults to 1 when absent, so an intent without it opens
     * in create mode.
     */
    private int mPageAction;  //1: create, otherwise edit

    //create
    private String pinGeohash;
    /**
     * Replaced by onCameraChangeFinish on each settled camera move, so after the map first settles
     * it holds the map center rather than the decoded intent geohash.
     */
    private double[] pinPosition;   // get lat and lon by geohash
    /**
     * Set only in afterTextChanged, so it stays null until the user edits the field; the save
     * button is disabled until then, which keeps save from running with a null name.
     */
    private String mPointName;

    //edit
    private String editGeohash;
    /**
     * Compared against each edit so that restoring the original name disables save again.
     */
    private String mInitEditName;

    /**
     * Zoom passed to each camera move, taken from MAP_ZOOM with 11 as the default.
     */
    private float mZoom;


    private CombinationMapFragment mapFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_create_fish_point);
        // Must run before init, which reads etPointName and btSavePoint.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        SlidingLayout mSlidingLayout = new SlidingLayout(this);
        mSlidingLayout.bindActivity(this);

        // init runs first because initFragment reads mPageAction to choose the gesture setting.
        init();
        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void init(){
        Intent intent = getIntent();
        mPageAction = intent.getIntExtra("ACTION", 1);
        if(mPageAction == 1) {

            pinGeohash = intent.getStringExtra("GEOHASH");
            mZoom = intent.getFloatExtra("MAP_ZOOM", 11F);

        } else {

            editGeohash = intent.getStringExtra("GEOHASH");
            mZoom = intent.getFloatExtra("MAP_ZOOM", 11F);
            mInitEditName = intent.getStringExtra("POINT_NAME");
            // The name is set before the TextWatcher is added at 174, so this prefill does not
            // enable the save button or set mPointName.
            etPointName.setText(mInitEditName);
            // Places the cursor after the prefilled name.
            etPointName.setSelection(mInitEditName.length());

        }

        // In create mode this turns the incoming geohash into the initial pin position that
        // initMap centers on.
        pinPosition = Geohash.decode(pinGeohash);
        // Save starts disabled in both modes.
        setSavePointButtonEnable(false);

        etPointName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPointName = s.toString();
                if(mPageAction == 1) {
                    if(StringUtils.isStringNull(mPointName)) {
                        setSavePointButtonEnable(false);
                    } else {
                        setSavePointButtonEnable(true);
                    }
                } else {
                    // Edit mode needs a non-empty name that differs from the original, e.g.
                    // original "Lake" and typed "Lake" keeps save disabled, while "Lake 2" enables
                    // it.
                    if(StringUtils.isStringNull(mPointName) || mInitEditName.equals(mPointName)) {
                        setSavePointButtonEnable(false);
                    } else {
                        setSavePointButtonEnable(true);
                    }
                }

            }
        });

    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(mapEvent);
        Bundle b = new Bundle();
        b.putInt("MAP_TYPE", AnglerPreferences.getMapLayerType());
        // Create mode passes 17 as MAP_GESTURE and edit mode passes 0; the fragment interprets the
        // value.
        b.putInt("MAP_GESTURE", mPageAction == 1 ? 17 : 0);
        mapFragment.setArguments(b);
        // Replaces whatever fragment is in the flMap container.
        transaction.replace(R.id.flMap, mapFragment);
        transaction.commit();
    }

    /**
     * As an instance field initializer this is built before onCreate runs, so it is non-null when
     * handed to the fragment at 211.
     */
    private CombinationMapFragment.MapCombinationEvent mapEvent = new CombinationMapFragment.MapCombinationEvent() {

        @Override
        public void onMapReady(GoogleMap map) {
            // Both onMapReady and onMapLoaded call initMap, so the camera may be animated to the
            // same point twice.
            initMap();
        }

        @Override
        public void onMapLoaded() {
            initMap();
        }

        @Override
        public void onCameraMoveStart() {

        }

        @Override
        public void onCameraChangeFinish(double[] latLng, float zoom) {
            pinPosition = latLng;
            // Re-encoding here means a create-mode save stores the map center from the last
            // settled camera move, not the original incoming geohash.
            pinGeohash = Geohash.encode(pinPosition[0], pinPosition[1]);
        }


    };

    private void initMap() {
        if(mPageAction == 1) {

            // Nothing is centered when no pin position exists yet.
            if(pinPosition == null)
                return;
            mapFragment.moveToPointCenterWithAnim(pinPosition[0], pinPosition[1], mZoom, null);
        } else {

            // Edit mode centers on the stored point's geohash; pinPosition plays no part in
            // centering here.
            if(StringUtils.isStringNull(editGeohash))
                return;
            double[] position = Geohash.decode(editGeohash);
            mapFragment.moveToPointCenterWithAnim(position[0], position[1], mZoom, null);
        }

    }

    /**
     * Enabled state and background drawable change together, so the blue background always marks a
     * tappable button and gray a disabled one.
     */
    private void setSavePointButtonEnable(boolean isEnable) {
        if (isEnable) {
            btSavePoint.setEnabled(true);
            btSavePoint.setBackgroundResource(R.drawable.rect_solid_btn_blue_normal);
        } else {
            btSavePoint.setEnabled(false);
            btSavePoint.setBackgroundResource(R.drawable.rect_solid_btn_gray_normal);
        }
    }

    @OnClick({R.id.rlBack, R.id.btSavePoint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:

                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                SystemTool.hideKeyboard(etPointName);
                finish();
                break;
            case R.id.btSavePoint:
                save();
                break;
        }
    }

    private void save(){
        if(mPageAction == 1) {

            // When the insert returns null, no marker event, toast or finish happens and the
            // screen stays open.
            FishPointBean fpb = DBFishPointHelper.getInstance().addFishPointBean(mPointName, pinGeohash);
            if(fpb != null) {

                //refresh markers
                RefreshMarkerEvent event = new RefreshMarkerEvent(1);
                // Type 1 event carrying the new point's geohash, with flags asking listeners to
                // clear the temporary pin marker and to act as if the new marker were clicked.
                event.setGeohash(fpb.getGeohash());
                event.setClearPinMarker(true);
                event.setPerformClick(true);
                EventBus.getDefault().post(event);


                SystemTool.hideKeyboard(etPointName);
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Camera_Photo_SaveSucc));
                finish();
            }


        } else {

            // Edit mode looks the point up by its original geohash and changes only its name; the
            // location is unchanged.
            FishPointBean fpb = DBFishPointHelper.getInstance().queryByGeohash(editGeohash);
            fpb.setName(mPointName);
            DBFishPointHelper.getInstance().update(fpb);

            // Type 3 event tells marker listeners which geohash was renamed and to what name.
            RefreshMarkerEvent event = new RefreshMarkerEvent(3);
            event.setGeohash(fpb.getGeohash());
            event.setUpdateName(mPointName);
            EventBus.getDefault().post(event);

            SystemTool.hideKeyboard(etPointName);
            finish();

        }
        // Posted after both branches, including a create attempt whose insert returned null.
        GuideEvent ge = new GuideEvent(3);
        EventBus.getDefault().post(ge);
    }
}
