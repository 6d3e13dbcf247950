/*
 * Lets the user fill in one catch record (species, method, bait, length, weight, count, release,
 * catch time, place, map spot, privacy and a photo or video) and passes it on as a
 * CatchRecordModel. Picker screens opened from the rows send their choices back through EventBus
 * to onEventMainThread. That method puts each chosen value into a view's text and its id into the
 * view's tag, and saveFishRecord later reads those tags back. Initial values come from the
 * launching intent on the first onResume, and a photo's EXIF data can fill in the spot and catch
 * time. On Done the record is either posted on the bus or handed to AddNotes, depending on the
 * intent's flags.
 */
package com.selralix.abp.news.addnotes.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.my.equipment.ui.MyEquipageAct;
import com.selralix.abp.my.personal.utils.BaitUtils;
import com.selralix.abp.news.addarticle.act.ArticlePicListAct;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.abp.news.addnotes.model.FishingPlaceModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.abp.news.addnotes.model.PrivacyModel;
import com.selralix.abp.news.addnotes.model.SelectPrivacyModel;
import com.selralix.abp.news.addnotes.util.AddNotesUtil;
import com.selralix.abp.news.addnotes.view.CustomDatePicker;
import com.selralix.abp.news.magazine.util.ObjectUtil;
import com.selralix.abp.other.fishwiki.act.SelectFishTypeAct;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.db.publicDB.model.Name;
import com.selralix.db.publicDB.model.NewResourcesBean;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.BitmapUtils;
import com.selralix.util.DateUtils;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/****
 * 上钩统计
 */
public class AddFishCount extends BasicActivity {
    public static final String TAG = AddFishCount.class.getName();
    private TextView tvFishSpecies, tvMethod, tvBait, tvRelease, tvDate, tvTime, tvFishingPlace, tvFishingSpot, tvPrivacy;
    /**
     * Privacy index used when neither the incoming record nor the privacy screen supplies one. It
     * seeds privacyPos and is the fallback in saveFishRecord when tvPrivacy has no tag.
     */
    public static final int DEFAULT_PRIVACY = 2;
    private int privacyPos = DEFAULT_PRIVACY;
    private EditText edLength, edWeight, edCaptureNumber;
    private RelativeLayout relFishingPlace, addFishPic, relWeixing;
    private ImageView ivWeixing;
    /**
     * Paths of the shown media. setLogoData falls back from originImg to oldPath, and both are
     * copied into the saved record.
     */
    private String oldPath, originImg;
    private String mGeohash;
    /**
     * Length and weight preset through the intent. A non-zero value locks the matching field, and
     * the cursor-placing click handlers act only while the value is zero.
     */
    private float length;
    private int weight;
    /**
     * Set from the "flag2" extra. When true, Done marks the record with request "1" and posts it,
     * whatever mType is.
     */
    private boolean isRequest;
    private CombinationMapFragment mapFragment;
    /**
     * From the "type" extra: 1 posts the record on the bus, 2 opens AddNotes with it. Any other
     * value, outside request mode, just closes the screen without sending anything.
     */
    private int mType;
    private RelativeLayout mapRel;
    private SelectPrivacyModel mSelectPrivacyModel;
    /**
     * Passed as the date picker's start bound, and used in setLogoData as the cutoff below which a
     * photo's time is rejected.
     */
    private static final String BEGIN_TIME = "1970-01-01 00:00";
    /**
     * Catch time in epoch milliseconds. It defaults to when the activity object is created and is
     * replaced by the incoming record, the photo's EXIF time or the date picker.
     */
    long beginTime = System.currentTimeMillis();
    boolean isShowTimeDilog = true;
    boolean isClickFishingSpot = true;
    /**
     * Map layer of the current spot, 0 or 1 as toggled by satelliteClick; it is saved as a string
     * in the record.
     */
    int mapType;
    boolean isSelectSpot = false;

    /**
     * Media passed by the caller under "selected" and handed to the picture picker opened from
     * picSwitch.
     */
    ArrayList<LocalMedia> catchesList;
    /**
     * One-item list holding the current image. setLogoData rebuilds it, and it is sent to
     * ArticlePicListAct when the picture area is tapped.
     */
    ArrayList<LocalMedia> urls = new ArrayList<>();
    //    是否视频
    boolean isVideo;
    /**
     * Read from the "key" extra and written into the record as a string; an absent extra reads as
     * 0 and is saved as "0".
     */
    int key;

    @Override
    protected int getContentView() {
        return R.layout.act_add_fish_count;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered before any view is set up and unregistered in onDestroy, so the picker
        // screens opened from here can post their results back while this activity lives.
        EventBus.getDefault().register(this);
        initView();
        setLeft(StringUtils.getString(R.string.public_General_Cancel), (View view) -> finish());
        ivLeft.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        ivRight.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        setTitle(StringUtils.getString(R.string.Home_CatchRecord_DisplayShow));
        // saveFishRecord shows a toast and returns null when required data is missing; in that
        // case nothing is sent and the screen stays open.
        setRight(StringUtils.getString(R.string.Home_General_Done), (View view) -> {
            CatchRecordModel fishRecordBean = saveFishRecord();
            if (fishRecordBean != null) {
                // Request mode takes priority over mType.
                if (isRequest) {
                    fishRecordBean.setRequest("1");
                    EventBus.getDefault().post(fishRecordBean);
                } else {
                    if (mType == 1) {
                        EventBus.getDefault().post(fishRecordBean);
                    } else if (mType == 2) {
                        // The media paths go out under "object" and "object2" and the video flag
                        // under "flag", the same keys initFistData reads.
                        Intent intent = new Intent(this, AddNotes.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("object", oldPath);
                        bundle.putString("object2", originImg);
                        bundle.putBoolean("flag", isVideo);
                        bundle.putSerializable("data", fishRecordBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                // Reached only when a record was built, whichever way it was sent.
                finish();
            }
        });
        // The map fragment is created here, but a spot is drawn on it only once initFistData runs
        // on the first onResume.
        initFragment();
        // The window pans instead of resizing when the keyboard opens.
        int flags = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        getWindow().setSoftInputMode(flags);
        // Gaining focus stores the current count in the view's tag and clears the field for fresh
        // typing. Losing focus with nothing typed puts the stored value back, or "1" if there is
        // none. For example, a field showing 3 is emptied on focus and shows 3 again if the user
        // leaves without typing.
        edCaptureNumber.setOnFocusChangeListener((view, hasfocus) -> {
            if (!hasfocus) {
                if (TextUtils.isEmpty(edCaptureNumber.getText())) {
                    if (edCaptureNumber.getTag() != null) {
                        String con = edCaptureNumber.getTag().toString();
                        edCaptureNumber.setText(con);
                    } else {
                        edCaptureNumber.setText("1");
                    }
                }
            } else {
                edCaptureNumber.setTag(edCaptureNumber.getText());
                edCaptureNumber.setText("");
            }
        });
    }

    private void initView() {
        tvFishSpecies = (TextView) findViewById(R.id.tvFishSpecies);
        tvMethod = (TextView) findViewById(R.id.tvMethod);
        tvBait = (TextView) findViewById(R.id.tvBait);
        edLength = (EditText) findViewById(R.id.edLength);
        edWeight = (EditText) findViewById(R.id.edWeight);
        tvRelease = (TextView) findViewById(R.id.tvRelease);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvFishingPlace = (TextView) findViewById(R.id.tvFishingPlace);
        tvFishingSpot = (TextView) findViewById(R.id.tvFishingSpot);
        tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);
        mapRel = (RelativeLayout) findViewById(R.id.mapRel);
        relFishingPlace = (RelativeLayout) findViewById(R.id.relFishingPlace);
        addFishPic = (RelativeLayout) findViewById(R.id.addFishPic);
        ivWeixing = (ImageView) findViewById(R.id.ivWeixing);
        relWeixing = (RelativeLayout) findViewById(R.id.relWeixing);
        edCaptureNumber = (EditText) findViewById(R.id.edCaptureNumber);
        // Opens the image list; urls holds only the single item set in setLogoData.
        addFishPic.setOnClickListener(v -> {
            Intent intent = new Intent(this, ArticlePicListAct.class);
            intent.putExtra("URLS", urls);
            intent.putExtra("tags", false);
            startActivity(intent);
        });
        //调节光标位置
        edLength.setOnClickListener(view -> {
            // Acts only while no preset length has locked the field: it moves the cursor to the
            // end of the text, or to 0 when the field is empty.
            if (length == 0)
                edLength.setSelection(TextUtils.isEmpty(edLength.getText()) ? 0 : edLength.getText().length());
        });
        edWeight.setOnClickListener(view -> {
            if (weight == 0)
                edWeight.setSelection(TextUtils.isEmpty(edWeight.getText()) ? 0 : edWeight.getText().length());
        });
        // The count has no preset, so the cursor is always moved to the end.
        edCaptureNumber.setOnClickListener(view -> {
            edCaptureNumber.setSelection(TextUtils.isEmpty(edCaptureNumber.getText()) ? 0 : edCaptureNumber.getText().length());
        });
        // Each selection row opens its own screen, and that screen's choice comes back through
        // onEventMainThread rather than as an activity result.
        findViewById(R.id.relFishSpecies).setOnClickListener((View view) -> {
            Bundle bundle = new Bundle();
            bundle.putString("searchType", "0");
            Intent intent = new Intent(this, SelectFishTypeAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        findViewById(R.id.relMethod).setOnClickListener((View view) -> {
            startActivity(new Intent(this, SelectMethodAct.class));
        });
        findViewById(R.id.relBait).setOnClickListener((View view) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            Intent intent = new Intent(this, MyEquipageAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Taps on the whole row, not only on the field, place the cursor the same way.
        findViewById(R.id.relLength).setOnClickListener(view -> {
            if (length == 0)
                edLength.setSelection(TextUtils.isEmpty(edLength.getText()) ? 0 : edLength.getText().length());
        });
        findViewById(R.id.relWeight).setOnClickListener(view -> {
            if (weight == 0)
                edWeight.setSelection(TextUtils.isEmpty(edWeight.getText()) ? 0 : edWeight.getText().length());
        });
        findViewById(R.id.RelCaptureNumber).setOnClickListener(view -> {
            edCaptureNumber.setSelection(TextUtils.isEmpty(edCaptureNumber.getText()) ? 0 : edCaptureNumber.getText().length());
        });
        findViewById(R.id.relRelease).setOnClickListener((View view) -> {
            setReleaseDialog();
        });
        // Both rows use the same picker with a different type and update the same beginTime.
        findViewById(R.id.relDate).setOnClickListener((View view) -> {
            showCustomDatePicker(1, StringUtils.getString(R.string.NewCatchRecord_InfoFilling_Date));
        });
        findViewById(R.id.relTime).setOnClickListener((View view) -> {
            showCustomDatePicker(2, StringUtils.getString(R.string.public_General_Time));
        });
        // The last received SelectPrivacyModel is sent along with type 1, the only type
        // onEventMainThread applies when the choice comes back.
        findViewById(R.id.relPrivacy).setOnClickListener(v -> {
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("object", mSelectPrivacyModel);
            bundle1.putInt("type", 1);
            Intent intent = new Intent(this, SelectPrivacyAct.class);
            intent.putExtras(bundle1);
            startActivity(intent);
        });
        // Opens the image picker with catchesList as its current selection; picker results
        // arriving as CHOOSE_REQUEST are handled in onActivityResult.
        findViewById(R.id.picSwitch).setOnClickListener(v -> {
            MediaChooseLocal.pictureSelector(this,
                    MediaChooseLocal.MediaType.TYPE_IMAGE,
                    1,
                    0,
                    catchesList,
                    false,
                    false,
                    3);
        });
    }

    /**
     * Guards onResume so the intent data is loaded once, not again on every return from a picker
     * screen.
     */
    boolean isOne = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isOne) {
            // The callback listener is set again on the fragment created in initFragment before
            // the first load draws a spot on it.
            mapFragment.setEvent(event);
            isOne = false;
            initFistData();
        }
    }

    /**
     * Places the marker, sets the layer and centres the camera only when the geohash is non-empty;
     * an empty one leaves the map as it is. The local mGeohash hides the field of the same name.
     */
    private void initLocation(SelectFishingSpotAct.SpotEvenBus mSpotEvenBus) {
        String mGeohash = mSpotEvenBus.mGeohash;
        if (!StringUtils.isStringNull(mGeohash)) {
            mapFragment.addMyLocationMark(mGeohash, true);
            // 设置地图类型
            mapFragment.setMapLayerType(mSpotEvenBus.mapType);
            //移动摄像头到中心点
            mapFragment.moveToPointCenter(mGeohash);
        }
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(event);
        Bundle bundle = new Bundle();
        // The fragment reads the gesture setting from its arguments, which are attached before the
        // fragment is added.
        bundle.putInt("MAP_GESTURE", isMove ? 17 : 0);
        mapFragment.setArguments(bundle);
        transaction.replace(R.id.flMap, mapFragment);
        transaction.commit();
    }

    /**
     * Builds the record from the form, or returns null after a toast when the species, length or
     * spot is missing. Chosen ids are read from the views' tags and typed values from the fields.
     */
    private CatchRecordModel saveFishRecord() {
        if (checkValue())
            return null;
        // A spot is required; showFishingSpot keeps its geohash in tvFishingSpot's tag.
        String tagSpot = null;
        if (ObjectUtil.isEmpty(tvFishingSpot.getTag()))
            tagSpot = null;
        else
            tagSpot = tvFishingSpot.getTag().toString();
        if (TextUtils.isEmpty(tagSpot)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_CatchRecord_SelectSpotTip));
            return null;
        }
        CatchRecordModel catchRecordModel = new CatchRecordModel();
        catchRecordModel.setKey(key + "");
        // 鱼的拉丁名
        catchRecordModel.setFishLatin(ObjectUtil.isEmpty(tvFishSpecies.getTag()) ? null : tvFishSpecies.getTag().toString());
        // The shown name is always saved as the custom name, so a species picked from the list
        // stores both its Latin tag and its display name.
        catchRecordModel.setCustomFishName(ObjectUtil.isEmpty(tvFishSpecies.getText()) ? null : tvFishSpecies.getText().toString());
        // 钓法
        catchRecordModel.setFishingMethod(ObjectUtil.isEmpty(tvMethod.getTag()) ? null : tvMethod.getTag().toString());
        catchRecordModel.setBait(ObjectUtil.isEmpty(tvBait.getTag()) ? null : tvBait.getTag().toString());
        // Prefixing "0" turns empty text into 0 and ".5" into 0.5, while "12.5" becomes "012.5",
        // which is still 12.5.
        catchRecordModel.setLength(Float.parseFloat("0" + edLength.getText()));
        // An empty weight field saves 0.
        catchRecordModel.setWeight(TextUtils.isEmpty(edWeight.getText()) ? 0.0f : Float.parseFloat(edWeight.getText().toString()));
        catchRecordModel.setIsRelease(ObjectUtil.isEmpty(tvRelease.getTag()) ? 0 : Integer.parseInt(tvRelease.getTag().toString()));
        // An empty field saves 0, though the focus listener normally refills an empty field with
        // its earlier value or "1".
        catchRecordModel.setCounts(ObjectUtil.isEmpty(edCaptureNumber.getText()) ? 0 : Integer.parseInt(edCaptureNumber.getText().toString()));
        catchRecordModel.setCatchTime(beginTime);
        catchRecordModel.setPlaceId(ObjectUtil.isEmpty(tvFishingPlace.getTag()) ? null : tvFishingPlace.getTag().toString().toString());
        catchRecordModel.setPlaceName(TextUtils.isEmpty(tvFishingPlace.getText()) ? null : tvFishingPlace.getText().toString());
        catchRecordModel.setMapType(mapType + "");
        // Geohashes longer than 9 characters are cut to their first 9, so a 12-character hash
        // keeps 9 and a 7-character one is saved whole.
        catchRecordModel.setSpotGeohash(tagSpot.length() > 9 ? tagSpot.substring(0, 9) : tagSpot);
        // Falls back to DEFAULT_PRIVACY (2) when no privacy was chosen or loaded into the tag.
        catchRecordModel.setPrivacySettings(tvPrivacy.getTag() != null ? Integer.parseInt(tvPrivacy.getTag().toString()) : DEFAULT_PRIVACY);
        catchRecordModel.setLogo(oldPath);
        catchRecordModel.setOriginImg(originImg);
        return catchRecordModel;
    }


    /**
     * Returns true when the form is incomplete and shows a toast for the first missing field,
     * checking the species before the length.
     */
    private boolean checkValue() {
        if (TextUtils.isEmpty(tvFishSpecies.getText().toString().trim())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_CatchRecord_SelectSpeciesTip));
            return true;
        }
        if (TextUtils.isEmpty(edLength.getText().toString().trim())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_CatchRecord_SelectLengthTip));
            return true;
        }
        return false;
    }


    /**
     * Sets defaults and then fills the form from the intent. It reads an optional CatchRecordModel
     * under "data", then the preset length and weight, the media paths and the video flag, and
     * finally shows the photo through setLogoData.
     */
    void initFistData() {
        // Defaults are not released (tag 0) and the privacy from privacyPos, which is 2 unless a
        // loaded record overrides it below.
        tvRelease.setText(getString(R.string.NewCatchRecord_Release_No));
        tvRelease.setTag(0);
        tvPrivacy.setText(PrivacyModel.getItem(1, true, privacyPos).getTitle());
        Bundle loadBundle = getIntent().getExtras();
        if (loadBundle != null) {
            key = loadBundle.getInt("key");
            // "flag" tells a video, as every caller and this screen (to AddNotes) send it; a
            // request comes under "flag2".
            isRequest = loadBundle.getBoolean("flag2", false);
            catchesList = (ArrayList<LocalMedia>) loadBundle.getSerializable("selected");
            CatchRecordModel dataBean = (CatchRecordModel) loadBundle.getSerializable("data");
            if (dataBean != null) {
                if (!TextUtils.isEmpty(dataBean.getFishLatin())) {
                    // A Latin name is looked up in the local fish table for its display name;
                    // otherwise the custom name is shown without a tag.
                    Fish f = FishDBHelper.getInstance().queryFishByLatin(dataBean.getFishLatin());
                    tvFishSpecies.setText(f.getFishName());
                    tvFishSpecies.setTag(f.getLatin());
                } else if (!TextUtils.isEmpty(dataBean.getCustomFishName()))
                    tvFishSpecies.setText(dataBean.getCustomFishName());
                edCaptureNumber.setText(dataBean.getCounts() + "");
                if (!TextUtils.isEmpty(dataBean.getFishingMethod())) {
                    tvMethod.setTag(dataBean.getFishingMethod());
                    // The method id is kept as the tag, and its title comes from the map returned
                    // by Utility.putFishFly.
                    String title = (String) Utility.putFishFly().get(dataBean.getFishingMethod());
                    tvMethod.setText(title);
                }
                if (!TextUtils.isEmpty(dataBean.getBait())) {
                    // The bait id stays in the tag even when it resolves to no equipment. The
                    // two-line label (name, then brand_class in a second colour) is set only when
                    // the equipment and its name exist.
                    EquipmentBean equipmentBean = BaitUtils.getBaitBeanById(dataBean.getBait());
                    if (equipmentBean != null) {
                        String name1 = Utility.getInfoName(equipmentBean.getName());
                        String brandName1 = Utility.getInfoName(equipmentBean.getBrandName());
                        String className1 = Utility.getInfoName(equipmentBean.getClassName());
                        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(name1)
                                .setForegroundColor(ContextCompat.getColor(this, R.color.contact_navi_text_normal))
                                .append("\n" + brandName1 + "_" + className1)
                                .setForegroundColor(ContextCompat.getColor(this, R.color.c9c9c9c))
                                .create();
                        if (!StringUtils.isStringNull(name1))
                            tvBait.setText(builder);
                    }
                    tvBait.setTag(dataBean.getBait());
                }
                // These values are replaced below if the intent also carries a non-zero preset
                // length or weight.
                edLength.setText(dataBean.getLength() + "");
                edWeight.setText(dataBean.getWeight() + "");
                int isRelease = dataBean.getIsRelease();
                tvRelease.setTag(isRelease);
                if (isRelease == 0)
                    tvRelease.setText(StringUtils.getString(R.string.NewCatchRecord_Release_No));
                else
                    tvRelease.setText(StringUtils.getString(R.string.NewCatchRecord_Release_Yes));
                beginTime = dataBean.getCatchTime();
                tvFishingPlace.setTag(dataBean.getPlaceId());
                if (!TextUtils.isEmpty(dataBean.getPlaceName()))
                    tvFishingPlace.setText(dataBean.getPlaceName());
                tvPrivacy.setTag(dataBean.getPrivacySettings());
                // privacyPos follows the saved setting so the label and later privacy choices
                // agree.
                privacyPos = dataBean.getPrivacySettings();
                tvPrivacy.setText(PrivacyModel.getItem(1, true, privacyPos).getTitle());
                mGeohash = dataBean.getSpotGeohash();
                // A missing map type means layer 0.
                int mapType = TextUtils.isEmpty(dataBean.getMapType()) ? 0 : Integer.parseInt(dataBean.getMapType());
                SelectFishingSpotAct.SpotEvenBus mEvenBus = new SelectFishingSpotAct.SpotEvenBus(mGeohash, mapType);
                // The spot and map appear only when the record has a geohash.
                if (!TextUtils.isEmpty(mGeohash))
                    showFishingSpot(mEvenBus);
                oldPath = dataBean.getLogo();
                originImg = dataBean.getOriginImg();
            }
            mType = loadBundle.getInt("type");
            // A non-zero preset fills the field and sets TYPE_NULL so it is not typed into; a
            // missing extra reads as 0 and leaves the field editable.
            length = loadBundle.getFloat("lenght");
            if (length != 0) {
                edLength.setText(length + "");
                edLength.setInputType(InputType.TYPE_NULL);
            }
            // Weight arrives as an int, so a preset of 3 shows as "3", not "3.0".
            weight = loadBundle.getInt("weight");
            if (weight != 0) {
                edWeight.setText(weight + "");
                edWeight.setInputType(InputType.TYPE_NULL);
            }
            // These extras are read after the record, so they replace the media paths the record
            // set.
            originImg = getIntent().getExtras().getString("object");
            oldPath = getIntent().getExtras().getString("object2");
            isVideo = getIntent().getExtras().getBoolean("flag");
            setLogoData();
        }
    }

    /***
     * 图片
     */
    void setLogoData() {
        // With no original path, the shown path is used for all steps below.
        if (TextUtils.isEmpty(originImg))
            originImg = this.oldPath;
        // Without any image the EXIF step is skipped, and beginTime keeps its loaded value.
        if (!TextUtils.isEmpty(originImg)) {
            //设置获取图片Exif信息
            ImgInfoBean imgInfo = BitmapUtils.readImgInfo(originImg);
            // A position of 0,0 is taken as no location in the photo. Otherwise the position
            // becomes the spot, on layer 0, and counts as a chosen spot.
            if (imgInfo.getLatitude() == 0 && imgInfo.getLongitude() == 0)
                isClickFishingSpot = true;
            else {
                mGeohash = Geohash.encode(imgInfo.getLatitude(), imgInfo.getLongitude());
                SelectFishingSpotAct.SpotEvenBus mEvenBus = new SelectFishingSpotAct.SpotEvenBus(mGeohash, 0);
                showFishingSpot(mEvenBus);
                isSelectSpot = true;
            }
            String dateTime = BitmapUtils.readImgInfo(originImg).getDateTime();
            if (!StringUtils.isStringNull(dateTime)) {
                // EXIF separates the date with colons, so only the date part is rewritten, turning
                // yyyy:MM:dd HH:mm:ss into yyyy-MM-dd HH:mm:ss for the parser.
                String times = dateTime.split(" ")[0].replace(":", "-") + " " + dateTime.split(" ")[1];
                beginTime = DateUtils.toDate(times, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)).getTime();
                isShowTimeDilog = false;
            }
        }
        // urls is rebuilt to hold just the current image, even when its path is empty.
        urls.clear();
        // A video or picture thumbnail is drawn into the add-picture area.
        if (isVideo)
            AddNotesUtil.addVedio(this, addFishPic, originImg);
        else
            AddNotesUtil.addOnePic(this, addFishPic, originImg);
        LocalMedia m = new LocalMedia();
        m.setPath(originImg);
        urls.add(m);
        // Appending ":00" supplies the seconds the pattern needs, and the text is parsed in the
        // device's default time zone.
        long startTime = DateUtils.toDate(BEGIN_TIME + ":00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)).getTime();
        // An earlier time only shows a toast: beginTime keeps the early value, but the date and
        // time labels are not updated.
        if (beginTime < startTime) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_StoryReview_PhotoTimeliness));
        } else {
            tvDate.setText(DateUtils.formatDateToYyyyMmDd(beginTime));
            tvTime.setText(DateUtils.dateLongToTimeStr(beginTime));
        }
    }


    /**
     * Subscribed to Object, so every event posted on the default bus while this screen is
     * registered arrives here and is sorted by type. Unmatched types, including the
     * CatchRecordModel this screen posts on Done, are ignored.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object != null) {
            if (object instanceof Fish) {
                Fish f = (Fish) object;
                tvFishSpecies.setText(f.getFishName());
                tvFishSpecies.setTag(f.getLatin());
                // The keyboard is hidden after a species comes back.
                hindSoft();
            } else if (object instanceof NewResourcesBean) {
                NewResourcesBean mResourcesBean = (NewResourcesBean) object;
                // The text comes from Name.getLangKey of the resource, while the tag keeps the
                // name that saveFishRecord stores as the method.
                tvMethod.setText(Name.getLangKey(mResourcesBean.getResource()));
                tvMethod.setTag(mResourcesBean.getName());
            } else if (object instanceof SelectPrivacyModel) {
                mSelectPrivacyModel = (SelectPrivacyModel) object;
                // The model is stored either way for the next opening of the privacy screen, but
                // only type 1 changes the privacy shown here.
                if (mSelectPrivacyModel.type == 1) {
                    privacyPos = mSelectPrivacyModel.selectIndex;
                    tvPrivacy.setText(PrivacyModel.getItem(1, true, privacyPos).getTitle());
                    tvPrivacy.setTag(privacyPos);
                }
            } else if (object instanceof FishingPlaceModel.DataBean) {
                FishingPlaceModel.DataBean mDataBean = (FishingPlaceModel.DataBean) object;
                // Position 0 clears the place and hides its row. Any other position shows a label
                // that falls back from the English name to the name and then to the id.
                if (mDataBean.getSelectPos() == 0) {
                    tvFishingPlace.setText("");
                    tvFishingPlace.setTag(null);
                    relFishingPlace.setVisibility(View.GONE);

                } else {
                    relFishingPlace.setVisibility(View.VISIBLE);
                    String enname = mDataBean.getEnname();
                    if (TextUtils.isEmpty(enname))
                        enname = mDataBean.getName();
                    if (TextUtils.isEmpty(enname))
                        enname = mDataBean.getId() + "";
                    tvFishingPlace.setText("" + enname);
                    tvFishingPlace.setTag(mDataBean.getId());
                }
                // In both cases the place's geohash and map type replace the current spot.
                SelectFishingSpotAct.SpotEvenBus mSpotEvenBus = new SelectFishingSpotAct.SpotEvenBus(mDataBean.getCurGeohash(), mDataBean.getMapType());
                isSelectSpot = true;
                showFishingSpot(mSpotEvenBus);
            } else if (object instanceof SelectFishingSpotAct.SpotEvenBus) {
                SelectFishingSpotAct.SpotEvenBus mSpotEvenBus = (SelectFishingSpotAct.SpotEvenBus) object;
                isSelectSpot = true;
                showFishingSpot(mSpotEvenBus);
            }else if (object instanceof EquipmentBean) {
                EquipmentBean equipmentBean= (EquipmentBean) object;
                // Same label as in initFistData; the tag gets the equipment id, which
                // saveFishRecord saves as the bait.
                String name1 = Utility.getInfoName(equipmentBean.getName());
                String brandName1 = Utility.getInfoName(equipmentBean.getBrandName());
                String className1 = Utility.getInfoName(equipmentBean.getClassName());
                SpannableStringBuilder builder = SpannableStringUtils.getBuilder(name1)
                        .setForegroundColor(ContextCompat.getColor(this, R.color.contact_navi_text_normal))
                        .append("\n" + brandName1 + "_" + className1)
                        .setForegroundColor(ContextCompat.getColor(this, R.color.c9c9c9c))
                        .create();
                if (!StringUtils.isStringNull(name1))
                    tvBait.setText(builder);
                tvBait.setTag(equipmentBean.getId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Makes a spot current: it stores the layer, sets the layer button's icon and attaches its
     * click handler. It also keeps the geohash in tvFishingSpot's tag for saveFishRecord, moves
     * the map and reveals the map area.
     */
    private void showFishingSpot(SelectFishingSpotAct.SpotEvenBus mSpotEvenBus) {
        String mGeohash = mSpotEvenBus.mGeohash;
        mapType = mSpotEvenBus.mapType;
        if (mapType == 0)
            ivWeixing.setImageResource(R.drawable.selector_map_weixing);
        else
            ivWeixing.setImageResource(R.drawable.map_2d);
        relWeixing.setOnClickListener(v -> satelliteClick());
        tvFishingSpot.setTag(mGeohash);
        initLocation(mSpotEvenBus);
        mapRel.setVisibility(View.VISIBLE);
    }

    /**
     * Switches between layers 0 and 1 based on the fragment's current layer, and keeps mapType in
     * step so the saved record holds the layer last shown.
     */
    private void satelliteClick() {
        if (mapFragment.getMapLayerType() == 0) {
            mapType = 1;
            mapFragment.setMapLayerType(1);
            ivWeixing.setImageResource(R.drawable.map_2d);
        } else {
            mapType = 0;
            mapFragment.setMapLayerType(0);
            ivWeixing.setImageResource(R.drawable.selector_map_weixing);
        }
    }

    /**
     * All three map callbacks are left empty.
     */
    private final CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onCameraMoveStart() {

        }


        @Override
        public void onCameraChangeFinish(double[] latLng, float zoom) {

        }

        @Override
        public void onMapLoaded() {

        }
    };


    /**
     * Shows a picker bounded by BEGIN_TIME and the current moment and opened at beginTime.
     * Whichever part is picked, the callback replaces the whole timestamp and refreshes both
     * labels.
     */
    private void showCustomDatePicker(final int type, String title) {
        CustomDatePicker customDatePicker1 = new CustomDatePicker(this, (long timestamp) -> {
            beginTime = timestamp;
            tvDate.setText(DateUtils.formatDateToYyyyMmDd(beginTime));
            tvTime.setText(DateUtils.dateLongToTimeStr(beginTime));
        }, BEGIN_TIME, DateUtils.dateLongToStr9(System.currentTimeMillis()), title);
        customDatePicker1.showSpecificTime(type);
        customDatePicker1.setIsLoop(true);
        customDatePicker1.show(DateUtils.dateLongToStr9(beginTime));
    }


    /**
     * Item 0 is Yes and stores tag 1; item 1 is No and stores tag 0. saveFishRecord parses this
     * tag as the release flag, and cancelling leaves it unchanged.
     */
    private void setReleaseDialog() {
        String[] apps = new String[]{getString(R.string.NewCatchRecord_Release_Yes), getString(R.string.NewCatchRecord_Release_No)};
        ActionSheetDialog dialog = new ActionSheetDialog(this, apps, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((AdapterView<?> parent, View view, int position, long id) -> {
            switch (position) {
                case 0:
                    tvRelease.setText(getString(R.string.NewCatchRecord_Release_Yes));
                    tvRelease.setTag(1);
                    break;
                case 1:
                    tvRelease.setText(getString(R.string.NewCatchRecord_Release_No));
                    tvRelease.setTag(0);
                    break;
            }
            dialog.dismiss();
        });
    }

    /****
     隐藏软键盘
     * */
    public void hindSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // This hides the keyboard if it is shown and does nothing otherwise.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Uses the first chosen item's path for both media paths and reruns setLogoData, which may
     * replace the spot and catch time from the new photo's EXIF. A missing or empty list changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                ArrayList<LocalMedia> mPicList = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
                if (mPicList != null && !mPicList.isEmpty()) {
                    originImg = mPicList.get(0).getPath();
                    oldPath = mPicList.get(0).getPath();
                    setLogoData();
                }
            }
        }
    }


    /**
     * Read only by initFragment to choose the MAP_GESTURE argument.
     */
    boolean isMove;


}
