/*
 * A place picker that builds a list of candidate places around the user and posts the chosen
 * NearAddressBean on EventBus when the screen closes. If location permission is already granted,
 * LocationManage runs, and both its success and its failure ask SyncUtil for a hasc from the
 * stored geohash. Message 105 on the handler then builds two fixed rows and starts a NearAddress
 * query. The query's callback appends the titled results and rebuilds the adapter, preselecting
 * the row whose title matches the bean passed in. Without permission, tvLocation lets the user ask
 * for it, and a refused request still runs the hasc lookup.
 */
package com.selralix.abp.news.addnotes.act;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.abp.news.addnotes.adapter.NewSelectPlaceAdapter;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.nearlist.model.Location;
import com.selralix.library.nearlist.model.NearAddress;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.LoadingDialog;
import com.fenvirio.location.LocationManage;
import com.fenvirio.model.EventReqPermissionLocSuccess;
import com.lorvedex.base.PermissionDesDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewSelectPlaceAct extends BaseActivity {


    private TextView tvCenter;
    private ListView listView;
    private LoadingDialog mLoadingDialog;
    private NearAddress mNearAddress;
    private NearAddressBean mNearAddressBean;
    /**
     * The highlighted row in mLists; the back icon, the back view and the back key all return this
     * row.
     */
    private int selectPos;
    /**
     * Set from preferences or the "geohash" extra, but the handler reloads it from MyPreferences,
     * so an extra's value is replaced once message 105 arrives.
     */
    private String mGeoHash;

    private PermissionDesDialog mPermissionDesDialog;
    private LocationManage mLocationManage;

    /**
     * Bound to the main looper, so SyncUtil's replies run on the UI thread and can touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message m) {
            switch (m.what) {
                // Shows the string stored under "jsonStr" as a toast.
                case 104:
                    String data = m.getData().getString("jsonStr");
                    ToastHelper.getInstance().showToast(data);
                    break;
                case 105:
                    PublicHasc.DataEntity entity = (PublicHasc.DataEntity) m.getData().getSerializable("jsonStr");
                    // A null entity, an empty hasc or a reply after the screen is destroyed leaves
                    // the list untouched and starts no address query.
                    if(entity==null|| StringUtils.isStringNull(entity.getHasc()) || isDestroyed()) return;
                        List<Region> listRegion = DBRegionHelper.getInstance().getRegionList(entity.getHasc());
                        // Starts a fresh list, dropping rows from any earlier round.
                        mLists = new ArrayList<>();
                        mGeoHash = MyPreferences.getMyLocation();
                        // The first two decoded values become the coordinates of the area row.
                        double latlng[] = Geohash.decode(mGeoHash);
                        String name = "";
                        if (listRegion != null && !listRegion.isEmpty()) {
                            // The last region's local name becomes the area row's title and is
                            // kept in areaName for fishAct.
                            name = listRegion.get(listRegion.size() - 1).getLocalName();
                            areaName=name;
                        }
                        // Row 0 is the fixed location-hidden entry with an empty address.
                        NearAddressBean bean = new NearAddressBean();
                        bean.setAddress("");
                        bean.setTitle(StringUtils.getString(R.string.public_General_LocationHidden));
                        mLists.add(bean);
                        // Row 1 is the area entry; its title is empty when no region was found.
                        bean = new NearAddressBean();
                        bean.setAddress("");
                        bean.setTitle(name);
                        bean.setLocation(new Location(latlng[0], latlng[1]));
                        mLists.add(bean);
                        // The query is asynchronous; the loading dialog stays up until
                        // mNearAddressRet receives the results.
                        mNearAddress.getAddress(mGeoHash);
                        mLoadingDialog.show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Field initializers run in order, so mHandler already exists when it is handed to SyncUtil.
     */
    private final SyncUtil mSyncUtil  = new SyncUtil(mHandler);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_fishing_new_place);
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Shows the list as it stands (empty) before any place data arrives.
        initAdapter(null);
        if (hasLocationPermission()) {
            tvLocation.setVisibility(View.GONE);
            startToLocation();
        }else {
            tvLocation.setVisibility(View.VISIBLE);
        }

    }

    private View tvLocation;
    private void initView() {
        tvCenter = (TextView) findViewById(R.id.tvCenter);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener((parent, view, position, id) -> fishAct(position));
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(v->fishAct(selectPos));
        findViewById(R.id.backView).setOnClickListener(v->fishAct(selectPos));
        tvLocation = findViewById(R.id.tvLocation);
        tvLocation.setOnClickListener(v -> {
            // The explanation dialog is shown beside the system permission prompt and dismissed in
            // the launcher's result callback.
            getPermissionDesDialog().show();
            getPermissionDesDialog().setContent(getString(R.string.text_used_provide_you));
            mLauncher.launch(new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION});
        });
    }

    private void initData() {
        tvCenter.setText(StringUtils.getString(R.string.public_General_SelectLocation));
        mGeoHash=MyPreferences.getMyLocation();
        mNearAddress=new NearAddress(mNearAddressRet);
        mLoadingDialog=new LoadingDialog(this);
        if(getIntent().getExtras()!=null){
            // The previously chosen place, used only to decide which row starts selected.
            mNearAddressBean= (NearAddressBean) getIntent().getExtras().getSerializable("object");
            String geo=getIntent().getExtras().getString("geohash");
            if(!TextUtils.isEmpty(geo))
                mGeoHash=geo;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fishAct(selectPos);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * With an empty list this closes without posting anything. Otherwise row 0 has its title
     * cleared, row 1 is posted unchanged, and rows after 1 get areaName as their city name.
     * Example: tapping row 3 posts that nearby result with cityName set to the area's name. Each
     * change is made to the list's own bean, not a copy.
     */
    public void fishAct(int pos){
       if(!mLists.isEmpty()){
           if(pos==0){
               mLists.get(pos).setTitle("");
           }else if(pos>1){
               mLists.get(pos).setCityName(areaName);
           }
           EventBus.getDefault().post(mLists.get(pos));
       }
        finish();
    }
    /**
     * Row order is the hidden entry, then the area entry, then the nearby results.
     */
    List<NearAddressBean> mLists=new ArrayList<>();
    private String areaName;


    private final NearAddress.NearAddressRet mNearAddressRet = new NearAddress.NearAddressRet() {
        @Override
        public void nearAddressRet(List<NearAddressBean> beans) {
            // Results have arrived, so the permission prompt row is no longer shown.
            tvLocation.setVisibility(View.GONE);
            mLoadingDialog.dismiss();
                    // Appends to the two fixed rows already in mLists and attaches a new adapter.
                    initAdapter(beans);
        }
    };

    private void initAdapter(List<NearAddressBean> beans) {
        if(beans!=null){
            for (NearAddressBean bean:beans){
                // Results with an empty title are skipped.
                if(!TextUtils.isEmpty(bean.getTitle()))
                mLists.add(bean);
            }
        }
        NewSelectPlaceAdapter mNearAddressAdapter = new NewSelectPlaceAdapter(this, mLists);
        // Recomputed on each rebuild, so a match found among newly arrived results becomes the
        // selection.
        selectPos=getSelectPos();
        mNearAddressAdapter.setSelectPos(selectPos);
        listView.setAdapter(mNearAddressAdapter);
    }


    /**
     * Returns the index of the first row whose non-empty title equals the passed-in bean's title,
     * or 0 when there is no bean or no match. Example: with titles [hidden, "Lake", "Pier"] and a
     * passed-in title "Pier", it returns 2.
     */
    private int getSelectPos(){
        if(mNearAddressBean==null)
            return 0;
      if(mLists!=null&&!mLists.isEmpty()){
          int pos=0;
          for (NearAddressBean bean:mLists){
              if(!TextUtils.isEmpty(bean.getTitle())&&bean.getTitle().equals(mNearAddressBean.getTitle()))
                  return pos;
              pos++;
          }
      }
        return 0;
    }

    @Subscribe
    public void onEventMainThread(Object event) {

    }

    /**
     * Registered as a field initializer, which places it before the activity starts, as
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<String[]> mLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> isGranted) -> {
                        getPermissionDesDialog().dismiss();
                        Boolean coarseLocationGranted = isGranted.get(Manifest.permission.ACCESS_COARSE_LOCATION);
                        Boolean fineLocationGranted = isGranted.get(Manifest.permission.ACCESS_FINE_LOCATION);
                        // Location starts only when both permissions are present in the result and
                        // both are true; any other case falls through to the lookup from the
                        // stored location.
                        if (coarseLocationGranted != null && fineLocationGranted != null) {
                            if (coarseLocationGranted.equals(true) && fineLocationGranted.equals(true)) {
                                // Marks that location is starting right after a fresh grant, so a
                                // successful fix also posts EventReqPermissionLocSuccess.
                                mRequestLocPermission = true;
                                startToLocation();
                                return;
                            }
                        }
                        mSyncUtil.getHascByGeo(MyPreferences.getMyLocation());
                    });

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean mRequestLocPermission;
    private void startToLocation() {
        // The manager is created once and reused by later calls.
        if (null == mLocationManage) {
            mLocationManage = new LocationManage(this, new LocationManage.CallBack() {
                @Override
                public void onLocationSuccess(double lat, double lon, String locality) {
                    if (mRequestLocPermission) {
                        EventBus.getDefault().post(new EventReqPermissionLocSuccess());
                    }
                    // The lookup reads the stored geohash from MyPreferences rather than the lat
                    // and lon passed to this callback.
                    mSyncUtil.getHascByGeo(MyPreferences.getMyLocation());
                }
                @Override
                public void onLocationFail() {
                    mSyncUtil.getHascByGeo(MyPreferences.getMyLocation());
                }

                @Override
                public void onLocationChange(double v, double v1, String s) {

                }
            });
        }
        mLocationManage.startLocation();
    }


    /**
     * Created on first use and reused for both showing and dismissing.
     */
    private PermissionDesDialog getPermissionDesDialog() {
        if (mPermissionDesDialog == null) {
            mPermissionDesDialog = new PermissionDesDialog(this);
        }
        return mPermissionDesDialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops location updates and drops the manager so no callback runs after the screen is
        // gone.
        if (null != mLocationManage) {
            mLocationManage.stopLocation();
            mLocationManage = null;
        }
    }

}
