/*
 * Builds and sends a single catch post from images the user picks, a species, length, fishing
 * method and optional weight and tackle. Picked images go into the picture adapter; whenever the
 * first image changes, showPhotoInfo runs the on-device model on it to suggest up to three
 * species. It then reads that image's EXIF date and position to fill in time, map, sun, moon and
 * tide fields and to start a weather request. Results from the species, method and tackle screens
 * come back through EventBus into onEventMainThread. The post button checks the inputs, compresses
 * the images with Luban, builds a StoriesModel around one CatchRecordModel, hands it to
 * NewHttpUtilsV3_3 and closes the screen.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.entitys.CategoryRecognition;
import com.camera.entitys.Json;
import com.camera.tffile.JsonMappingKt;
import com.camera.tffile.TfModel;
import com.camera.tffile.TfModelKt;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanCallback;
import com.selralix.abp.my.equipment.ui.EquipageSelAct;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.abp.news.addnotes.act.SelectMethodAct;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.addnotesV3_3.util.NewHttpUtilsV3_3;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.abp.other.fishwiki.act.SelectFishTypeAct;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.db.publicDB.model.Name;
import com.selralix.db.publicDB.model.NewResourcesBean;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.BitmapUtils;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.adapter.SelectAttrAdapter;
import com.fenvirio.adapter.YQAddPictureAdapter;
import com.fenvirio.adapter.YQTackleAdapter;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.YQPicListDialog;
import com.fenvirio.map.CatchesDetailMapManage;
import com.fenvirio.model.SelectAttrModel;
import com.fenvirio.model.SstBean;
import com.fenvirio.model.Units;
import com.fenvirio.model.WaveInfo;
import com.fenvirio.model.WeatherDataAll;
import com.fenvirio.model.WeatherInfoNew;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.CatchesUnitsUtil;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;
import com.fenvirio.utils.YQCalendarUtils;
import com.fenvirio.utils.YQFileUriUtils;
import com.fenvirio.view.InterceptLayout;
import com.lorvedex.base.PermissionDesDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Triple;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class YQFishCatchPostActivity extends BaseActivity {
    private static final String TAG = YQFishCatchPostActivity.class.getSimpleName();
    /**
     * Intent key for the ArrayList of LocalMedia that the list overload of start sends and
     * loadIntentData reads back into the picture adapter.
     */
    private static final String EXTRA_LIST = "extra_list";

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * registerForActivityResult requires. The picker returns one image Uri, or null on cancel, to
     * handleYqImagePickerResult.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> yqImagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::handleYqImagePickerResult);
    /**
     * Set only by showFirstPicInfo when the first photo has a usable EXIF date and position. Read
     * by requestWeatherAll as the query key and by requestPost, which cuts it to 9 characters;
     * otherwise it stays null.
     */
    private String mGeoHash;
    /**
     * Taken from the ACTIVITY_NO extra; requestPost attaches it to the story only when it is not
     * empty.
     */
    private String activityNo;

    private View rlBack;

    private View wrapYqExample;
    private View wrapYqAddPic;
    private RecyclerView recyclerAddPicture;
    private YQAddPictureAdapter mYQAddPictureAdapter;

    private TextView tvOtherFish;
    private View llAnim;
    private GifImageView attrIvAnim;
    private ImageView ivShiBie;
    private RecyclerView recyclerViewAttr;
    private SelectAttrAdapter mSelectAttrAdapter;
    private EditText attrEtLength, attrEtWeight;
    private TextView attrTvHera;
    private ImageView attrIvHearRight;

    private GifDrawable mGifDrawable;
    private TextView attrTvTime;

    private Layer attrLayerTime;

    private ImageView ivOtherFish;
    /**
     * Both model fields stay null if initTfModel hits an IOException, and localRecognition then
     * returns without suggesting anything.
     */
    private TfModel mTfModel;
    private Json mTfJson;


    private RecyclerView recyclerTackle;
    private YQTackleAdapter mYQTackleAdapter;
    private ImageView ivTackleAdd;
    private FrameLayout mWrapMapView;
    private CatchesDetailMapManage mMapManage;
    private ImageView swButton;
    private TextView tvPrivacy;
    private View flPost;

    private TextView tvWeatherStatus;
    private TextView tvWeatherTemp;
    private TextView tvWeatherText1;
    private TextView tvPressure;
    private TextView tvHumidity;
    private TextView tvSunriseSunset;
    private TextView tvTideText;
    private TextView tvPhraseText;
    private TextView tvWaveDir;

    private View weatherWrap;
    private View tideWrap;

    /**
     * Path of the image that recognition last ran on. showPhotoInfo compares the current first
     * image with it so recognition is not repeated; it is set to "" when the list empties.
     */
    private String mFirstPath;
    private View wrapYqPrivacy;
    private InterceptLayout layoutIntercept;
    private ImageView ivWeatherIcon;
    private NewHttpUtilsV3_3 mNewHttpUtils;
    private PermissionDesDialog mPermissionDesDialog;

    public static void start(Context context, CatchRecordModel data) {
        Intent starter = new Intent(context, YQFishCatchPostActivity.class);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }

    /**
     * Used when the post belongs to an activity; getIntentInfo reads this value back into
     * activityNo.
     */
    public static void start(Context context, String activity_no) {
        Intent starter = new Intent(context, YQFishCatchPostActivity.class);
        starter.putExtra("ACTIVITY_NO", activity_no);
        context.startActivity(starter);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, YQFishCatchPostActivity.class);
        context.startActivity(starter);
    }

    /**
     * ArrayList goes through the Serializable putExtra overload, which matches the
     * getSerializableExtra call in loadIntentData.
     */
    public static void start(Context context, ArrayList<LocalMedia> list) {
        Intent starter = new Intent(context, YQFishCatchPostActivity.class);
        starter.putExtra(EXTRA_LIST, list);
        context.startActivity(starter);
    }

    /**
     * The setup order matters. initView must come before initListener, initAdapter and initAnim,
     * which use the looked-up views. initAdapter must come before loadIntentData and
     * showExampleView, which read the adapters. requestMediaPermission comes last so recognition
     * can start on images preloaded from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yq_fish_catch_post);
        EventBus.getDefault().register(this);
        initTfModel();
        getIntentInfo();
        initView();
        initListener();
        initAdapter();
        initAnim();
        initMap(savedInstanceState);
        hideOfPhotoInfoView();
        loadIntentData();
        showExampleView();

        mNewHttpUtils = new NewHttpUtilsV3_3();

        requestMediaPermission();
    }


    /**
     * lastModelPath returns a Triple whose second item is the model path and whose third is the
     * label-mapping JSON path. If reading fails, the error is logged and either field may be left
     * null.
     */
    private void initTfModel() {
        try {
            Triple<String, String, String> lastTfModel = TfModelKt.lastModelPath(this);
            mTfModel = com.camera.tffile.TfModel.Companion.newInstance(lastTfModel.getSecond());
            mTfJson = JsonMappingKt.readMappingJson(lastTfModel.getThird());
        } catch (IOException e) {
            Log.e(TAG, "initTfModel: " + e);
        }

    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        activityNo = intent.getStringExtra("ACTIVITY_NO");
    }

    /**
     * Several sections reuse ids such as R.id.recyclerview, so those views are looked up inside
     * their wrapper (wrapYqAddPic, wrapYqTackle) to get the right instance. The animation area
     * starts hidden until showExampleView or a recognition run shows it.
     */
    private void initView() {
        rlBack = findViewById(R.id.rlBack);

        wrapYqExample = findViewById(R.id.wrapYqExample);
        wrapYqAddPic = findViewById(R.id.wrapYqAddPic);
        recyclerAddPicture = wrapYqAddPic.findViewById(R.id.recyclerview);

        View attrWrap = findViewById(R.id.attrWrapYq);
        tvOtherFish = findViewById(R.id.tvOtherFish);
        ivOtherFish = findViewById(R.id.ivOtherFish);
        llAnim = attrWrap.findViewById(R.id.llAnim);
        llAnim.setVisibility(View.GONE);
        attrIvAnim = attrWrap.findViewById(R.id.attrIvAnim);
        ivShiBie = attrWrap.findViewById(R.id.ivShiBie);
        recyclerViewAttr = attrWrap.findViewById(R.id.recyclerViewAttr);
        attrEtLength = attrWrap.findViewById(R.id.attrEtLength);
        attrEtWeight = attrWrap.findViewById(R.id.attrEtWeight);
        attrTvHera = attrWrap.findViewById(R.id.attrTvHera);
        attrIvHearRight = attrWrap.findViewById(R.id.attrIvHearRight);
        attrTvTime = attrWrap.findViewById(R.id.attrTvTime);
        attrLayerTime = attrWrap.findViewById(R.id.attrLayerTime);

        View wrapTackle = findViewById(R.id.wrapYqTackle);
        ivTackleAdd = wrapTackle.findViewById(R.id.ivTackleAdd);
        recyclerTackle = wrapTackle.findViewById(R.id.recyclerview);


        wrapYqPrivacy = findViewById(R.id.wrapYqPrivacy);
        mWrapMapView = wrapYqPrivacy.findViewById(R.id.mapView);

        swButton = wrapYqPrivacy.findViewById(R.id.swButton);
        tvPrivacy = wrapYqPrivacy.findViewById(R.id.tvPrivacy);

        weatherWrap = findViewById(R.id.weatherWrap);
        ivWeatherIcon = weatherWrap.findViewById(R.id.ivWeatherIcon);
        tvWeatherTemp = weatherWrap.findViewById(R.id.tvWeatherTemp);
        tvWeatherStatus = weatherWrap.findViewById(R.id.tvWeatherStatus);
        tvWeatherText1 = weatherWrap.findViewById(R.id.tvWeatherText1);
        tvPressure = weatherWrap.findViewById(R.id.tvPressure);
        tvHumidity = weatherWrap.findViewById(R.id.tvHumidity);
        tvSunriseSunset = weatherWrap.findViewById(R.id.tvSunriseSunset);

        tideWrap = findViewById(R.id.tideWrap);
        tvTideText = tideWrap.findViewById(R.id.tvTideText);
        tvPhraseText = tideWrap.findViewById(R.id.tvPhraseText);
        tvWaveDir = tideWrap.findViewById(R.id.tvWaveDir);

        flPost = findViewById(R.id.flPost);

        layoutIntercept = findViewById(R.id.layoutIntercept);
    }


    private void initListener() {
        rlBack.setOnClickListener(v -> finish());
        wrapYqExample.setOnClickListener(v -> launchYqImagePicker());
        tvOtherFish.setOnClickListener(v -> SelectFishTypeAct.start(v.getContext()));
        ivOtherFish.setOnClickListener(v -> SelectFishTypeAct.start(v.getContext()));
        // The current method tag is passed to the selection screen. The chosen method comes back
        // as a NewResourcesBean event, which sets both the label and the tag.
        attrTvHera.setOnClickListener(v -> {
            String mothod = (String) attrTvHera.getTag();
            SelectMethodAct.start(v.getContext(),mothod);
        });
        attrIvHearRight.setOnClickListener(v -> {
            String mothod = (String) attrTvHera.getTag();
            SelectMethodAct.start(v.getContext(),mothod);
        });
        // The tackle selection result comes back as an EquipmentBeanCallback event handled in
        // onEventMainThread.
        ivTackleAdd.setOnClickListener(v -> EquipageSelAct.start(v.getContext(), 1));
        // The selected state of the switch stores the privacy choice: selected means public and
        // unselected means private. requestPost maps these to 2 and 0.
        swButton.setOnClickListener(v -> {
            boolean selected = swButton.isSelected();
            if (selected) {
                swButton.setSelected(false);
                swButton.setImageResource(R.drawable.ic_switch_close);
                tvPrivacy.setText(getString(R.string.text_private));
            } else {
                swButton.setSelected(true);
                swButton.setImageResource(R.drawable.ic_switch_open);
                tvPrivacy.setText(getString(R.string.Home_StoryPricacy_Public));
            }
        });

        // The checks run in order: species, then length, then method, then at least one image. The
        // first one that fails shows its toast and stops. Weight, time, tackle and location are
        // optional.
        flPost.setOnClickListener(v -> {
            SelectAttrModel m = mSelectAttrAdapter.getSelectedModel();
            if (m == null) {
                Toast.makeText(v.getContext(),getString(R.string.Home_CatchRecord_SelectSpeciesTip),Toast.LENGTH_SHORT).show();
                return;
            }
            String length = attrEtLength.getText().toString();
            if (TextUtils.isEmpty(length)){
                Toast.makeText(v.getContext(),getString(R.string.Home_CatchRecord_SelectLengthTip),Toast.LENGTH_SHORT).show();
                return;
            }
            String  method = (String) attrTvHera.getTag();
            if (TextUtils.isEmpty(method)){
                Toast.makeText(v.getContext(),getString(R.string.public_SysTip_FishingMethod),Toast.LENGTH_SHORT).show();
                return;
            }
            List<LocalMedia> localMedia = mYQAddPictureAdapter.getData();
            if (localMedia.isEmpty()){
                Toast.makeText(v.getContext(),getString(R.string.text_please_select_image),Toast.LENGTH_SHORT).show();
                return;
            }
            // Compression is asynchronous, and requestPost runs only after every image has been
            // reported compressed.
            compressImage(localMedia,method,length);
        });
    }

    /**
     * The picture adapter callbacks keep the page in step with the image list. Removing an image
     * re-checks the placeholder and calls showPhotoInfo, so removing the first image re-runs
     * recognition on the new first one or clears mFirstPath.
     */
    private void initAdapter() {
        mYQAddPictureAdapter = new YQAddPictureAdapter();
        mYQAddPictureAdapter.setCallBack(new YQAddPictureAdapter.CallBack() {
            @Override
            public void onRemove() {
                showExampleView();
                showPhotoInfo();
            }

            @Override
            public void onClick(int index) {
                // The preview dialog takes plain paths, so the LocalMedia list is mapped to paths
                // in the same order; setData(index) then opens at the tapped image after show.
                List<LocalMedia> lm = mYQAddPictureAdapter.getData();
                List<String> ll = new ArrayList<>();
                for (LocalMedia m : lm) {
                    ll.add(m.getPath());
                }
                YQPicListDialog d = new YQPicListDialog(YQFishCatchPostActivity.this, ll);
                d.show();
                d.setData(index);
            }

            @Override
            public void onAdd() {
                launchYqImagePicker();
            }
        });
        recyclerAddPicture.setAdapter(mYQAddPictureAdapter);

        // 属性
        mSelectAttrAdapter = new SelectAttrAdapter();
        recyclerViewAttr.setAdapter(mSelectAttrAdapter);

        mYQTackleAdapter = new YQTackleAdapter(1);
        recyclerTackle.setAdapter(mYQTackleAdapter);
    }
    /**
     * Plays the recognition GIF at five times normal speed. If loading fails, mGifDrawable stays
     * null and the image view is left without a drawable.
     */
    private void initAnim() {
        try {
            mGifDrawable = new GifDrawable(getResources(), R.drawable.ic_shi_bie);
            mGifDrawable.setSpeed(5f);
            attrIvAnim.setImageDrawable(mGifDrawable);
        } catch (IOException ex) {

        }
    }


    /**
     * The map manager receives the saved state here, and the lifecycle methods below forward
     * resume, pause, save and destroy to it.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapManage = new CatchesDetailMapManage(this, mWrapMapView);
        mMapManage.onCreate(savedInstanceState);
    }

    /**
     * These sections depend on photo EXIF data or on the weather reply. showFirstPicInfo and
     * requestWeatherAll make them visible again.
     */
    private void hideOfPhotoInfoView() {
        attrLayerTime.setVisibility(View.GONE);
        wrapYqPrivacy.setVisibility(View.GONE);

        weatherWrap.setVisibility(View.GONE);
        tideWrap.setVisibility(View.GONE);
    }


    private void loadIntentData() {
        ArrayList<LocalMedia> list = (ArrayList<LocalMedia>) getIntent().getSerializableExtra(EXTRA_LIST);
        if (list != null) {
            mYQAddPictureAdapter.addData(list);
        }
    }
    /**
     * With images, the placeholder is swapped for the picture list. With none, the placeholder and
     * the static recognition icon are shown and the species suggestions are cleared, so a removed
     * photo leaves no stale species.
     */
    private void showExampleView() {
        List<LocalMedia> data = mYQAddPictureAdapter.getData();
        if (!data.isEmpty()) {
            wrapYqExample.setVisibility(View.GONE);
            wrapYqAddPic.setVisibility(View.VISIBLE);
        } else {
            wrapYqExample.setVisibility(View.VISIBLE);
            wrapYqAddPic.setVisibility(View.GONE);
            llAnim.setVisibility(View.VISIBLE);
            ivShiBie.setVisibility(View.VISIBLE);
            attrIvAnim.setVisibility(View.GONE);
            mSelectAttrAdapter.setData(new ArrayList<>());
        }
    }

    /**
     * Only calls showPhotoInfo, so images passed in through the intent start recognition right
     * after setup.
     */
    private void requestMediaPermission() {
        showPhotoInfo();
    }

    /**
     * Example: with images [a, b], the first call sets mFirstPath to a and starts recognition.
     * Adding c keeps a first, so nothing runs. Removing a makes b first, so recognition runs again
     * on b.
     */
    private void showPhotoInfo() {
        List<LocalMedia> list = mYQAddPictureAdapter.getData();
        if (!list.isEmpty()) {
            LocalMedia m = list.get(0);
            if (m.getPath().equals(mFirstPath))
                return;
            mFirstPath = m.getPath();
            requestRecognition();
        }else {
            mFirstPath = "";
        }
    }


    /**
     * Receives every object posted on the default EventBus and acts only on three types. A Fish
     * replaces the species list with that fish. A NewResourcesBean sets the method label and its
     * tag. An EquipmentBeanCallback replaces the tackle list. Other types and null are ignored.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object != null) {
            if (object instanceof Fish) {
                Fish f = (Fish) object;
                setFishName(f.getLatin(), f.getFishName(), "");
            } else if (object instanceof NewResourcesBean) {
                NewResourcesBean bean = (NewResourcesBean) object;
                attrTvHera.setText(Name.getLangKey(bean.getResource()));
                attrTvHera.setTag(bean.getName());
            }else if (object instanceof EquipmentBeanCallback) {
                List<SyncEquipments> bList = ((EquipmentBeanCallback) object).getData();
                // Each item whose class key matches one of the six known kinds gets the localized
                // kind name as its display name. Items with any other key keep the name they
                // already have.
                for (SyncEquipments bean1 : bList) {
                    String key = EquipageUtil.getInstance().getEquipmentClassKey(bean1.getLgClassId());
                    if (EquipageUtil.BAIT.equals(key)) {
                        bean1.setEquipName(getString(R.string.Mine_Equip_Bait));
                    } else if (EquipageUtil.HOOK.equals(key)) {
                        bean1.setEquipName(getString(R.string.Mine_Equip_Hook));
                    } else if (EquipageUtil.LINE.equals(key)) {
                        bean1.setEquipName(getString(R.string.Mine_Equip_Line));
                    } else if (EquipageUtil.ROD.equals(key)) {
                        bean1.setEquipName(getString(R.string.Mine_Equip_Rod));
                    } else if (EquipageUtil.REEL.equals(key)) {
                        bean1.setEquipName(getString(R.string.Mine_Equip_Reel));
                    } else if (EquipageUtil.FLOATS.equals(key)) {
                        bean1.setEquipName(getString(R.string.Mine_Equip_Floats));
                    }
                }
                mYQTackleAdapter.setData(bList);
            }
        }
    }

    /**
     * Replaces all suggestions with one preselected entry, so the post button always has a
     * selected species afterward. With a Latin name, the icon address is built from it unless an
     * image is given; callers here always pass an empty image. Without Latin, the given name is
     * used, and with neither, a help string is used.
     */
    private void setFishName(String latin, String fishName, String image) {
        SelectAttrModel m = new SelectAttrModel();
        m.setSelected(true);
        if (!TextUtils.isEmpty(latin)) {
            m.setLatin(latin);
            m.setName(fishName);
            if (!TextUtils.isEmpty(image)) {
                m.setUrl(image);
            } else {
                m.setUrl(String.format("https://cdn.example/fish/icon/%1$s.png", StringUtils.toHtml(latin)));
            }
        } else if (!TextUtils.isEmpty(fishName)) {
            m.setName(fishName);
        } else {
            m.setName(getString(R.string.public_Catch_Help));
        }
        List<SelectAttrModel> l = new ArrayList<>();
        l.add(m);
        mSelectAttrAdapter.setData(l);
    }


    /**
     * Luban leaves files at or under the 100 size threshold as they are. The filter keeps empty
     * paths and .gif paths out of compression, and each output gets a millisecond-timestamp name
     * ending in .jpg inside the catches_image cache directory.
     */
    public void compressImage(List<LocalMedia> localMedia, String method, String length) {
        List<String> productImages = new ArrayList<>();
        for(LocalMedia m:localMedia){
            productImages.add(m.getPath());
        }
        // Returns before the loading dialog is shown, so there is nothing to dismiss when no cache
        // directory is available.
        File fileCahce = YQFileUriUtils.getCacheFile(this, "catches_image");
        if (fileCahce == null) {
            return;
        }
        String targetDir = fileCahce.getPath();
        showLoadingDialog();
        Luban.with(this)
                .load(productImages)
                .ignoreBy(100)
                .setTargetDir(targetDir)
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    // Collects output paths across callbacks. When its size reaches the input
                    // count, the paths are written back into the LocalMedia items by index and the
                    // post is sent. Example: with three images, the third onSuccess triggers
                    // requestPost.
                    final ArrayList<String> compressList = new ArrayList<>();

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        compressList.add(file.getPath());
                        if (compressList.size() == localMedia.size()) {
                            for (int i = 0; i < compressList.size(); i++) {
                                String path = compressList.get(i);
                                LocalMedia localMedia1 = localMedia.get(i);
                                localMedia1.setPath(path);
                            }
                            requestPost(localMedia,method,length);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a compression error, only the dialog is closed; nothing is posted and
                        // the screen stays open.
                        dismissLoadingDialog();
                    }
                })
                .setRenameListener(filePath -> System.currentTimeMillis() + ".jpg")
                .launch();
    }


    /**
     * The first image becomes both the original and the cropped cover. Any further images go into
     * the select-image list only when there is more than one. Length "35" becomes 35 and "35cm",
     * and weight "1.2" becomes 1.2 and "1.2kg". The catch time is set only when showFirstPicInfo
     * stored one.
     */
    private void requestPost(List<LocalMedia> localMedia, String method, String length) {
        ArrayList<CatchRecordModel> catchrecords = new ArrayList<>();
        SelectAttrModel bean = mSelectAttrAdapter.getSelectedModel();
        CatchRecordModel catchRecordModel = new CatchRecordModel();
        if (localMedia.size()>1){
            List<LocalMedia> selectImagesList = new ArrayList<>(localMedia);
            selectImagesList.remove(0);
            catchRecordModel.setSelectImgList((ArrayList<LocalMedia>) selectImagesList);
        }
        bean.getLabel();
        String imagePath = localMedia.get(0).getPath();
        catchRecordModel.setOriginImg(imagePath);
        catchRecordModel.setCutPreImg(imagePath);
        catchRecordModel.setFishingMethod(method);

        String name = bean.getName();
        catchRecordModel.setCustomFishName(name);
        String fishLatin = bean.getLatin();
        if (!TextUtils.isEmpty(fishLatin)){
            catchRecordModel.setFishLatin(fishLatin);
        }
        // 2 is stored for a public post (switch selected) and 0 for a private one.
        catchRecordModel.setPrivacySettings(swButton.isSelected()?2:0);
        int lengthRes = Integer.parseInt(length);
        catchRecordModel.setLength(lengthRes);
        catchRecordModel.setCurLenght(lengthRes+"cm");
        if (attrTvTime.getTag()!=null){

            catchRecordModel.setCatchTime((Long) attrTvTime.getTag());
        }
        String weightStr = attrEtWeight.getText().toString();
        if (!TextUtils.isEmpty(weightStr)){
            float weight = StringUtils.toFloat(weightStr);
            catchRecordModel.setWeight(weight);
            catchRecordModel.setCurWeight(weight+"kg");
        }

        // The geohash is cut to its first 9 characters and only when it is longer than 9; a
        // shorter or missing hash leaves the spot unset.
        if (!TextUtils.isEmpty(mGeoHash) && mGeoHash.length()>9)
        catchRecordModel.setSpotGeohash(mGeoHash.substring(0,9));
        List<SyncEquipments> equipments = mYQTackleAdapter.getData();
        EquipageUtil.getInstance().setCatchRecordModel(catchRecordModel, equipments);
        catchrecords.add(catchRecordModel);

        StoriesModel model = new StoriesModel();
        model.setType(3);
        model.setCatchrecords(catchrecords);
        model.setmLocalMedias(new ArrayList<>(localMedia));
        ArrayList<String> tagList = new ArrayList<>();
        // The species display name is the post's only tag.
        tagList.add(name);
        model.setTags(tagList);

        model.setUserPoslocation(MyPreferences.getMyLocation());
        if (!TextUtils.isEmpty(activityNo)) {
            model.setActivityno(activityNo);
        }
        // The dialog is closed and the activity finishes as soon as the send is handed to
        // mNewHttpUtils, without waiting for any result here.
        dismissLoadingDialog();
        mNewHttpUtils.sendStories(model);
        finish();
    }



    //--------------------------------------------------------------------------------------------------

    @Override
    protected void onResume() {
        // Map lifecycle calls are forwarded only when the manager exists, which it does from
        // initMap onward.
        super.onResume();
        if (mMapManage != null) {
            mMapManage.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapManage != null) {
            mMapManage.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapManage != null) {
            mMapManage.onSaveInstanceState(outState);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapManage != null) {
            mMapManage.onDestroy();
        }
        // Pairs with the register call in onCreate so no more events are delivered to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        mGifDrawable.stop();
        mNewHttpUtils.onDestroy();
    }

    //--------------------------------------------------------------------------------------------------

    private void requestRecognition() {
        // Shows the animation and blocks touches through layoutIntercept for 2000 ms. The
        // no-argument Handler posts to the calling thread's looper, here the main thread, so the
        // view changes and the model call after the delay also run on the main thread.
        showRecognitionView(true);
        new Handler().postDelayed(() -> {
            showRecognitionView(false);
            localRecognition();
        }, 2000);
    }

    /**
     * Does nothing unless both the model and the mapping loaded and the first image decodes to a
     * bitmap. Each of up to three results has its label parsed as a long id and looked up in the
     * mapping. Results without a taxon are dropped, and each kept entry takes its name from the
     * zh_Hans label and its icon from the Latin name. Only the model's first result can start
     * selected. EXIF details are then shown by showFirstPicInfo.
     */
    private void localRecognition() {
        if (mTfModel == null || mTfJson == null)
            return;

        Bitmap bm = BitmapUtil.getLoacalBitmap(mFirstPath);
        Log.e(TAG, "bm: " + bm);
        if (bm != null) {
            // Only the top three categories are kept.
            List<CategoryRecognition> list = mTfModel.process(bm, 0);
            list = list.subList(0, Math.min(3, list.size()));
            Log.e(TAG, "list: " + new Gson().toJson(list));

            List<SelectAttrModel> l = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CategoryRecognition bean = list.get(i);
                String label = bean.getLabel();
                if (!TextUtils.isEmpty(label)) {
                    // Long.parseLong turns the model label text into the numeric taxon id that
                    // getJsonTaxon matches against.
                    Json.Taxon taxon = getJsonTaxon(Long.parseLong(label));
                    if (taxon != null) {
                        SelectAttrModel m = new SelectAttrModel();
                        String latin = taxon.getLabel().get("latin");
                        String name = taxon.getLabel().get("zh_Hans");
                        if (!TextUtils.isEmpty(latin)) {
                            m.setUrl(String.format("https://cdn.example/fish/icon/%1$s.png", StringUtils.toHtml(latin)));
                        }
                        m.setName(name);
                        m.setLatin(latin);
                        m.setLabel(taxon.getId());
                        if (i == 0) {
                            m.setSelected(true);
                        }
                        l.add(m);
                    }
                }
            }
            mSelectAttrAdapter.setData(l);
            showFirstPicInfo();
        }
    }

    /**
     * In recognition mode, touches are intercepted, the suggestion list is hidden and the GIF
     * replaces the static icon. Leaving it restores touches and the list and hides the whole
     * animation area.
     */
    private void showRecognitionView(boolean recognition) {
        if (recognition) {
            layoutIntercept.setRequestIntercept(true);
            recyclerViewAttr.setVisibility(View.GONE);
            llAnim.setVisibility(View.VISIBLE);
            attrIvAnim.setVisibility(View.VISIBLE);
            ivShiBie.setVisibility(View.GONE);

        } else {
            layoutIntercept.setRequestIntercept(false);
            recyclerViewAttr.setVisibility(View.VISIBLE);
            llAnim.setVisibility(View.GONE);
        }
    }

    private void showFirstPicInfo() {
        ImgInfoBean imgInfoBean = BitmapUtils.readImgInfo(mFirstPath);
        // The EXIF date and both coordinates are required, and each coordinate must be more than
        // 1.0 away from zero. A photo with a latitude or longitude within 1.0 of zero skips
        // location, time, sun, tide and weather.
        if (!TextUtils.isEmpty(imgInfoBean.getDateTime()) && Math.abs(imgInfoBean.getLatitude()) > 1.0d && Math.abs(imgInfoBean.getLongitude()) > 1.0d) {
            // The EXIF date text is parsed with pattern yyyy-MM-dd HH:mm:ss; a null result or a
            // time of 0 skips everything below.
            Date longToDate = com.selralix.util.DateUtils.toDate(imgInfoBean.getDateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
            if (longToDate != null && longToDate.getTime() != 0L) {
                mGeoHash = Geohash.encode(imgInfoBean.getLatitude(), imgInfoBean.getLongitude());
                attrLayerTime.setVisibility(View.VISIBLE);
                // The epoch milliseconds stored in the tag are what requestPost later reads as the
                // catch time.
                attrTvTime.setTag(longToDate.getTime());
                String time1 = DateUtils.formatDateToYyyyMmDdHhMm(longToDate.getTime());
                attrTvTime.setText(time1);
                wrapYqPrivacy.setVisibility(View.VISIBLE);

                if (mMapManage != null) {
                    mMapManage.moveCamera(imgInfoBean.getLatitude(), imgInfoBean.getLongitude(), true);
                }

                // The date is formatted back to year-month-day and split on "-" to get the
                // calendar numbers that the sun and lunar calculations need. Example: "2020-06-15"
                // gives 2020, 6 and 15.
                String date = DateUtils.formatDateToYyyyMmDd(longToDate.getTime());
                String[] datas = date.split("-");
                int year1 = Integer.parseInt(datas[0]);
                int month1 = Integer.parseInt(datas[1]);
                int day1 = Integer.parseInt(datas[2]);

                // Sun times are computed for the photo's position and date in the device's time
                // zone.
                SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(imgInfoBean.getLongitude(), imgInfoBean.getLatitude(), Integer.parseInt(datas[0])
                        , Integer.parseInt(datas[1]), Integer.parseInt(datas[2]), Utility.getTimeZoneD());

                // Index 0 of the rise and set arrays holds a time of day. Each is shown only when
                // it is above 0. Both give "rise/set", and only one gives that single value; with
                // neither, the field shows an empty string.
                if (sunMoonTime != null) {
                    double sunrise = sunMoonTime.getSunRise()[0];
                    double sunset = sunMoonTime.getSunSet()[0];
                    String risetime = "";
                    if (sunrise > 0) {
                        risetime = UtilityDateTime.doubleToHourNoNegative(sunrise);
                    }
                    if (sunset > 0) {
                        if (TextUtils.isEmpty(risetime)) {
                            risetime = UtilityDateTime.doubleToHourNoNegative(sunset);
                        } else
                            risetime += "/" + UtilityDateTime.doubleToHourNoNegative(sunset);
                    }
                    tvSunriseSunset.setText(risetime);
                }
                // The lunar day of the photo date selects both the moon-age phrase and the tide
                // name.
                YQNLModel nlModel = YQCalendarUtils.getNLModel(year1, month1, day1);
                String moonText = TideTextImageUtils.getMoonAgeName(YQFishCatchPostActivity.this, nlModel.chineseDay);
                tvPhraseText.setText(moonText);
                String tideName = TideTextImageUtils.getTideName(YQFishCatchPostActivity.this, nlModel.chineseDay);
                tvTideText.setText(tideName);


                // Weather is requested only on this path, so it needs mGeoHash, which was set just
                // above.
                requestWeatherAll();
            }
        }
    }


    /**
     * The photo's geohash is sent with t=geohash. Retrofit delivers the callback on the main
     * thread, so views are changed directly.
     */
    private void requestWeatherAll() {
        Map<String, Object> param = new HashMap<>();
        param.put("t", "geohash");
        HttpUtil.getInstance().apiWeather().getWeatherAll(mGeoHash, param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // If reading the body fails, the response is dropped and the weather and tide
                // sections stay hidden.
                String result = "";
                try {
                    if (response.body() != null)
                        result = response.body().string();
                } catch (Exception e) {
                    return;
                }

                // Only status 200 shows the weather and tide sections. Each block below fills its
                // fields only when its data and indexes are present.
                if (response.code() == 200) {
                    tideWrap.setVisibility(View.VISIBLE);
                    weatherWrap.setVisibility(View.VISIBLE);
                    WeatherDataAll mWeatherDataAll = new Gson().fromJson(result, WeatherDataAll.class);
                    if (mWeatherDataAll != null) {
                        // Forecast times are matched against the device's current hour and day,
                        // not the photo time. Each forecast time is converted by
                        // TideUtil.getTimesByStrZone0 and formatted the same way before comparing.
                        long currentTimeMillis = new Date().getTime();
                        String curTime = DateUtils.formatDateToYyyyMmDdHh(currentTimeMillis);
                        String curTime2 = DateUtils.formatDateToYyyyMmDd(currentTimeMillis);
                        // 更新波情
                        String wavedirSource = "";
                        WaveInfo wave = mWeatherDataAll.getWave();
                        if (wave != null) {
                            WaveInfo.WaveData data1 = wave.getDataset();
                            if (data1 != null) {
                                List<String> ftime = data1.getFtime();
                                if (ftime != null && !ftime.isEmpty()) {
                                    // The target is the first forecast index whose hour matches
                                    // the current hour; -1 means no match, and the wave fields
                                    // stay unchanged.
                                    int target = -1;
                                    for (int i = 0; i < ftime.size(); i++) {
                                        String er = ftime.get(i);
                                        long times = TideUtil.getTimesByStrZone0(er);
                                        String ymd = DateUtils.formatDateToYyyyMmDdHh(times);
                                        if (ymd.equals(curTime)) {
                                            target = i;
                                            break;
                                        }
                                    }
                                    List<Double> wvhgt = data1.getWvhgt();
                                    List<Double> wvdir = data1.getWvdir();

                                    if (target >= 0 && wvhgt != null && wvdir != null && target < wvhgt.size() && target < wvdir.size()) {
                                        // A null height or direction counts as 0. Example:
                                        // direction 225.6 and height 1.34 give the direction name,
                                        // "225°", and then the high label with "1.3m".
                                        double wave1 = wvhgt.get(target) != null ? wvhgt.get(target) : 0.0;
                                        String wsf = String.format(Locale.ENGLISH, "%.1f", wave1);
                                        double dir9 = wvdir.get(target) != null ? wvdir.get(target) : 0.0;
                                        String waveText = WeatherUtils.getWindDirectionStr(YQFishCatchPostActivity.this, dir9) + " " + ((int) dir9) + "°";
                                        waveText += "  " + getString(R.string.text_high) + " " + wsf + "m";
                                        tvWaveDir.setText(waveText);
                                    }
                                    // The main wave-component direction supplies the direction
                                    // name used later in tvWeatherText1.
                                    List<Double> dirpw = data1.getDirpw();//波浪分量主方向
                                    if (target >= 0 && dirpw != null && target < dirpw.size() && dirpw.get(target) != null) {
                                        double wdir = dirpw.get(target);
                                        wavedirSource = WeatherUtils.getWindDirectionStr2(YQFishCatchPostActivity.this, wdir);
                                    }
                                }
                            }
                        }
                        // 更新风向信息
                        String windSpeed = "", maxTmp = "";
                        WeatherInfoNew atmos = mWeatherDataAll.getAtmos();
                        if (atmos != null) {
                            WeatherInfoNew.DataSet data2 = atmos.getDataset();
                            if (data2 != null) {
                                List<String> ftime = data2.getFtime();
                                if (ftime != null && !ftime.isEmpty()) {
                                    // Unlike the wave loop, curindex keeps the last index matching
                                    // the current hour. maxTmpPos and maxTmpPos1 mark the first
                                    // and last indexes dated today, and they bound the high/low
                                    // scan.
                                    int curindex = -1, maxTmpPos = -1, maxTmpPos1 = -1;
                                    for (int i = 0; i < ftime.size(); i++) {
                                        String er = ftime.get(i);
                                        long times = TideUtil.getTimesByStrZone0(er);
                                        String ymd = DateUtils.formatDateToYyyyMmDd(times);
                                        String ymd2 = DateUtils.formatDateToYyyyMmDdHh(times);
                                        if (ymd2.equals(curTime)) {
                                            curindex = i;
                                        }
                                        if (curTime2.equals(ymd)) {
                                            if (maxTmpPos == -1) {
                                                maxTmpPos = i;
                                            }
                                            maxTmpPos1 = i;
                                        }
                                    }

                                    if (curindex >= 0) {
                                        Units mUnits = UnitsUtil.getUnitsInstance();

                                        List<Double> pres = data2.getPres();
                                        if (pres != null && curindex < pres.size()) {
                                            // The pressure value is divided by 100 and truncated,
                                            // for example 101325 to 1013, then converted to the
                                            // user's units with the unit text appended.
                                            String pd = (int) (pres.get(curindex) / 100) + "";
                                            pd = UnitsUtil.getAirPressure(mUnits, pd) + " " + CatchesUnitsUtil.getAirPressureUnits(mUnits);
                                            tvPressure.setText(pd);
                                        }
                                        List<Double> tmp = data2.getTmp();
                                        if (tmp != null && curindex < tmp.size()) {
                                            // The temperature goes through TideUtil.getTmpByK1 and
                                            // then UnitsUtil.getTemperature before the degree sign
                                            // is added.
                                            String tmpd = UnitsUtil.getTemperature(mUnits, TideUtil.getTmpByK1((float) tmp.get(curindex).doubleValue()) + "") + "°";
                                            tvWeatherTemp.setText(tmpd);

                                            if (maxTmpPos >= 0 && maxTmpPos1 < tmp.size()) {
                                                int lowTmp = 0, highTmp = 0;
                                                // Scans today's indexes for the extremes, with
                                                // lowTmp 0 treated as not yet set. Example: 18, 22
                                                // and 15 give "22°/15°".
                                                for (int j = maxTmpPos; j <= maxTmpPos1; j++) {
                                                    int temperatureStr2 = StringUtils.toInt(UnitsUtil.getTemperature(mUnits, TideUtil.getTmpByK1((float) tmp.get(j).doubleValue()) + ""));
                                                    if (temperatureStr2 > highTmp)
                                                        highTmp = temperatureStr2;
                                                    if (lowTmp == 0 || lowTmp > temperatureStr2)
                                                        lowTmp = temperatureStr2;
                                                }

                                                maxTmp = highTmp + "°/" + lowTmp + "°";
                                            }
                                        }
                                        List<Double> rh = data2.getRh();
                                        if (rh != null && curindex < rh.size()) {
                                            double rhValue = rh.get(curindex);
                                            int rh2 = (int) rhValue;
                                            String s = rh2 + "%";
                                            tvHumidity.setText(s);
                                        }

                                        List<Double> apcp = data2.getApcp();
                                        float apcp0 = 0;
                                        if (apcp != null && curindex < apcp.size()) {
                                            // Precipitation is rounded to one decimal through text
                                            // and cloud cover is truncated to a whole number; both
                                            // default to 0 when missing.
                                            apcp0 = StringUtils.toFloat(String.format(Locale.ENGLISH, "%.1f", apcp.get(curindex)));
                                        }
                                        List<Double> tcdc = data2.getTcdc();
                                        float tcdc0 = 0;
                                        if (tcdc != null && curindex < tcdc.size()) {
                                            tcdc0 = (int) tcdc.get(curindex).doubleValue();
                                        }

                                        float csnow0 = getSnow(data2, curindex);

                                        // The drawable is found by building its resource name from
                                        // the daily weather code and looking it up by name in this
                                        // package.
                                        String weatherStr = "weather_" + TideWeatherUtil.getWeatherImageDaily(apcp0, tcdc0, 0, csnow0);
                                        int resId = ivWeatherIcon.getContext().getResources().getIdentifier(weatherStr, "drawable", ivWeatherIcon.getContext().getPackageName());
                                        ivWeatherIcon.setImageResource(resId);

                                        String weatherName = WeatherUtils.getWeatherName(YQFishCatchPostActivity.this, apcp0, tcdc0, 0, csnow0);
                                        tvWeatherStatus.setText(weatherName);


                                        //风速用单独的wind
                                        List<Double> wind = data2.getWind();
                                        if (wind != null && curindex < wind.size()) {
                                            double aerodrom = wind.get(curindex);
                                            // The wind value is divided by 0.514 and shown with
                                            // one decimal. Example: 5.14 gives 10.0, which is then
                                            // converted to the user's wind units with the unit
                                            // text appended.
                                            double kn_hour = aerodrom / 0.514f;
                                            String kn = String.format(Locale.ENGLISH, "%.1f", kn_hour);
                                            kn = UnitsUtil.getWindSpeed(mUnits, kn) + UnitsUtil.getWindSpeedUnits(mUnits);
                                            windSpeed = kn;
                                        }
                                    }
                                }
                            }
                        }
                        // Always set on a 200 reply, even when parts are empty. Example: "22°/15°
                        // | <direction> 10.0<unit>".
                        String text1 = maxTmp + " | " + wavedirSource + " " + windSpeed;
                        tvWeatherText1.setText(text1);

                        SstBean sst = mWeatherDataAll.getSst();
                        if (sst != null) {
                            SstBean.SstData data0 = sst.getDataset();
                            if (data0 != null) {
                                List<String> ftime = data0.getFtime();
                                if (ftime != null && !ftime.isEmpty()) {
                                    for (int i = 0; i < ftime.size(); i++) {
                                        String er = ftime.get(i);
                                        long times = TideUtil.getTimesByStrZone0(er);
                                        String ymd = DateUtils.formatDateToYyyyMmDdHh(times);
                                        if (ymd.equals(curTime)) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }

            // If the snow-flag list covers the index, the result is 1 for true and 0 otherwise.
            // Only when that list is missing or too short is the snow-depth value used instead.
            private float getSnow(WeatherInfoNew.DataSet data2, int curindex) {
                float csnow0 = 0;
                List<Boolean> csnow = data2.getCsnow();
                if (csnow != null && curindex < csnow.size()) {
                    if (csnow.get(curindex) != null && csnow.get(curindex))
                        csnow0 = 1;
                } else {
                    List<Double> snod = data2.getSnod();
                    if (snod != null && curindex < snod.size()) {
                        csnow0 = (float) snod.get(curindex).doubleValue();
                    }
                }
                return csnow0;
            }

            // On network failure nothing changes, so the weather and tide sections stay hidden.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    //---------------------------------------------------------------------------------------
    private void launchYqImagePicker() {
        // Asks the system photo picker for images only.
        yqImagePickerLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * A null Uri means the user cancelled. A Uri that cannot be turned into a LocalMedia shows a
     * read-failed toast. Otherwise the image is appended. showPhotoInfo starts recognition only if
     * this image became the first, which means the list was empty before.
     */
    private void handleYqImagePickerResult(Uri uri) {
        if (uri == null) {
            return;
        }
        LocalMedia localMedia = YQFileUriUtils.createLocalMediaFromPickerUri(this, uri);
        if (localMedia == null) {
            Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        mediaList.add(localMedia);
        mYQAddPictureAdapter.addData(mediaList);
        showExampleView();
        showPhotoInfo();
    }

    /**
     * Creates the dialog on first request and returns that same instance on every later call.
     */
    private PermissionDesDialog getPermissionDesDialog() {
        if (mPermissionDesDialog == null) {
            mPermissionDesDialog = new PermissionDesDialog(this);
        }
        return mPermissionDesDialog;
    }


    //---------------------------------------------------------------------------------
    private Json.Taxon getJsonTaxon(long label) {
        // Linear search of the mapping entries by taxon id. Returns null when the mapping did not
        // load or no id matches, and localRecognition then drops that result.
        if (mTfJson != null) {
            List<Json.Taxon> data = mTfJson.getData();
            for (Json.Taxon bean : data) {
                if (bean.getId() == label) {
                    return bean;
                }
            }
        }
        return null;
    }
}
