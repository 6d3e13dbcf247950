/*
 * Lets the user create a harbor by choosing a point on a map and typing a name. The map centre is
 * tracked as a geohash, starting from the "data" extra or else the saved location, and updated
 * whenever the camera stops. Confirming reverse-looks-up that point through SelectPlaceUtil to get
 * an address, then sends name, geohash and address with CatchesHttpUtils.addEditHarbor. On success
 * the parsed HarborModel.DataBean is posted on EventBus and the screen closes.
 */
package com.selralix.abp.news.addnotesV3_3.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.news.addnotes.util.SelectPlaceUtil;
import com.selralix.abp.news.addnotesV3_3.model.HarborModel;
import com.selralix.abp.news.addnotesV3_3.util.CatchesHttpUtils;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.library.algorithm.Geohash;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.fenvirio.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddHorbarActV3_3 extends BasicActivity {
    /**
     * Makes the marker and centring in onResume run once, not on every return to the screen.
     */
    boolean isOne=true;
    private ImageView backImg;
    private EditText etSearch;
    private TextView tvOk;
    private CombinationMapFragment mapFragment;
    /**
     * Current chosen position; it is what gets decoded for the address and sent as "geohash".
     */
    private String geohash;
    CatchesHttpUtils mCatchesHttpUtils;
    LoadingDialog mLoadingDialog;

    private final CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onMapLoaded() {

        }



        @Override
        public void onCameraMoveStart() {

        }

        @Override
        public void onCameraChangeFinish(double[] latLng, float zoom) {

            // Encodes the camera's final centre with the array's two elements in order; zoom is
            // ignored.
            geohash = Geohash.encode(latLng[0], latLng[1]);
        }
    };
    @Override
    protected int getContentView() {
        return R.layout.act_addhorbarv3_3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        mCatchesHttpUtils = new CatchesHttpUtils(mHttpCallBack);
        backImg.setOnClickListener(v -> {
            finish();
        });
        mLoadingDialog=new LoadingDialog(this);
        if(getIntent().getExtras()!=null){
            geohash = getIntent().getExtras().getString("data");
        }
        // An empty or missing extra falls back to the saved location.
        if(TextUtils.isEmpty(geohash)){
            geohash= MyPreferences.getMyLocation();
        }

        initFragment();

        tvOk.setOnClickListener(v -> {
            // An empty name sends nothing and shows no dialog; otherwise the dialog stays until
            // onFail or onSuss dismisses it.
            if(TextUtils.isEmpty(etSearch.getText())){
                return;
            }
            mLoadingDialog.show();
            getAddress();
        });

    }
    private void initView() {
        backImg=findViewById(R.id.backImg);
        etSearch=findViewById(R.id.etSearch);
        tvOk=findViewById(R.id.tvOk);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isOne) {
            mapFragment.setEvent(event);
            isOne = false;
            initLocation();
        }
    }

    private void initLocation() {
        // The location marker is added only for a non-empty geohash, but centring is requested
        // either way.
        if (!(StringUtils.isStringNull(geohash))) {
            mapFragment.addMyLocationMark(geohash, true);

        }
        mapFragment.moveToPointCenter(geohash);
    }

    private void getAddress() {
        // Decodes the stored geohash back into two coordinates passed to postPalce in the same
        // order they were encoded.
        double[] doubles = Geohash.decode(geohash);
        SelectPlaceUtil util = new SelectPlaceUtil(this, nearAddressBean -> {
            // Falls back from the place title to its address, and to an empty string when no place
            // is returned, so the request is still sent.
            String title = "";

            if (nearAddressBean != null) {
                title = nearAddressBean.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = nearAddressBean.getAddress();
                }
            }
            initData(title);
        });
        util.postPalce(doubles[0], doubles[1]);
    }
    private void initData(String address) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", etSearch.getText().toString());
        map.put("geohash", geohash);
        map.put("address", address);
        mCatchesHttpUtils.addEditHarbor(map);
    }
    private final CatchesHttpUtils.HttpCallBack mHttpCallBack =new CatchesHttpUtils.HttpCallBack() {
        @Override
        public void onFail(String error) {
            mLoadingDialog.dismiss();
        }

        @Override
        public void onSuss(Object object, CatchesHttpUtils.Type type) {
            mLoadingDialog.dismiss();
            // A null object becomes "null", which passes the empty check; Gson turns it into a
            // null model, so nothing is posted and the screen stays open.
            String dataStr = "" + object;
            if (TextUtils.isEmpty(dataStr)) return;
            HarborModel.DataBean model = new Gson().fromJson(dataStr, HarborModel.DataBean.class);
            if (model != null) {
                EventBus.getDefault().post(model);
                finish();
            }
        }
    };

    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        mapFragment = new CombinationMapFragment();
        // The listener is set before the fragment is attached so camera events are caught from the
        // start.
        mapFragment.setEvent(event);
        Bundle bundle = new Bundle();
        bundle.putInt("MAP_GESTURE", 17);
        mapFragment.setArguments(bundle);
        transaction.replace(R.id.flMap, mapFragment);
        transaction.commit();
    }


}
