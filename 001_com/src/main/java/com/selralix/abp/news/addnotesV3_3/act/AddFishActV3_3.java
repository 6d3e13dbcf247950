/*
 * Lets the user build one catch record around a main fish photo, optionally add a gallery of extra
 * photos, and post it as a story. init wires the views, reads any record passed in the intent,
 * builds the detail rows and opens the single-photo picker; picker results come back through
 * onActivityResult, and picks made on other screens come back as EventBus events to
 * onEventMainThread. mCatchRecordModel and selectImgList are the shared state that every step
 * reads and updates, and showSendColor recolours Post after each change. Post checks species,
 * length and method, removes the grid's add-tile entry, wraps the record in a StoriesModel, sends
 * it and closes the screen.
 */
package com.selralix.abp.news.addnotesV3_3.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanCallback;
import com.selralix.abp.my.equipment.ui.EquipageSelAct;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.abp.news.addnotes.act.SelectMethodAct;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.addnotes.util.SelectPlaceUtil;
import com.selralix.abp.news.addnotes.view.AddItemView;
import com.selralix.abp.news.addnotesV3_3.adapter.AddFishImgAdapter;
import com.selralix.abp.news.addnotesV3_3.dialog.ChooseCountDialog;
import com.selralix.abp.news.addnotesV3_3.dialog.ChooseLenghtDialog;
import com.selralix.abp.news.addnotesV3_3.dialog.ChooseWeightDialog;
import com.selralix.abp.news.addnotesV3_3.util.CatchesUtils;
import com.selralix.abp.news.addnotesV3_3.util.MyCallBack;
import com.selralix.abp.news.addnotesV3_3.util.NewHttpUtilsV3_3;
import com.selralix.abp.news.addnotesV3_3.util.OnRecyclerItemClickListener;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.abp.other.fishwiki.act.SelectFishTypeAct;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.db.publicDB.model.Name;
import com.selralix.db.publicDB.model.NewResourcesBean;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.algorithm.Geohash;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.BitmapUtils;
import com.selralix.util.DateUtils;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SpacesItemDecoration;
import com.lorvedex.base.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加渔获带图
 */
public class AddFishActV3_3 extends BasicActivity {

    private static final String TAG = AddFishActV3_3.class.getName();
    /**
     * Upper limit handed to the image adapter through setMaxRol; the gallery picker call in
     * addGridView passes 9 on its own.
     */
    public static final int maxSelectNum = 9;

    /**
     * The record being edited. It comes from the "data" extra, or is created when the first main
     * photo returns from the picker, so it can be null until then; setBaitBeanList and
     * showSendColor check for null.
     */
    CatchRecordModel mCatchRecordModel;
    AddItemView timeView, postionView, fishCountView, fishBaitView, fishWeightView, fishLengthView, fishMethodView;
    private LinearLayout fishNameLin, addCenterLin, addbitLin, contentTop;
    private TextView fishNameTv, fishNameMsg,timeTv;
    private ImageView fishOrgImg, fishImg,fishSwitchIv;
    private ScrollView sroolView;
    private View contentBot;
    private RecyclerView rcvImg;
    private AddFishImgAdapter mImgAdapter;
    /**
     * Gallery photos. While the grid is shown, the list ends with one extra entry whose path is
     * "1", which acts as the add tile; clearAddlocalMedia removes it before the list goes to the
     * picker, the preview screen or the record.
     */
    private ArrayList<LocalMedia> selectImgList = new ArrayList<>();
    /**
     * Copy of selectImgList, add tile included, handed to MyCallBack together with the live list;
     * addGridView clears and refills it on every rebuild.
     */
    private final ArrayList<LocalMedia> dragImages = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;
    private OnRecyclerItemClickListener itemClickListener;
    /**
     * Grid column count, used both by GridLayoutManager and by the width and row maths in
     * refreshLayout.
     */
    int gridViewCount = 3;
    /**
     * Most rows refreshLayout sizes the grid for; with 3 columns and 3 rows, nine tiles fit before
     * the height stops growing.
     */
    int showColNum = 3;
    /**
     * Gap between tiles in pixels, set from 8dp in addGridView and used as padding and spacing in
     * refreshLayout.
     */
    int spaces;
    /**
     * Stops a second tap from opening another preview screen; it is cleared when a preview opens
     * and set again when that screen's EventList arrives.
     */
    boolean isClick = true;

    ArrayList<String> addFishList = new ArrayList<>();
    int type;
    private Context mContext;
    NewHttpUtilsV3_3 mNewHttpUtils;
    /**
     * Taken from the "ACTIVITY_NO" extra and attached to the story only when it is not empty.
     */
    String activityno;
    /**
     * Built with handler, so its replies arrive as messages 104 and 105 on the main looper.
     */
    private SyncUtil syncUtil;
    /**
     * Formatted catch time shown in timeTv; it is kept here so that handler case 105 can append
     * the region name to it later.
     */
    String dateTimeStr;

    /**
     * Starts the screen with no extras, so there is no record yet; init then opens the photo
     * picker, and cancelling it closes the screen again in onActivityResult.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddFishActV3_3.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_add_fishv3_3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be looked up first, because every later step in init writes to them.
        initView();
        EventBus.getDefault().register(this);
        mContext = this;
        if (getIntent().getExtras() != null)
            activityno = getIntent().getExtras().getString("ACTIVITY_NO");
        // Must exist before blindIntentData, since blindData calls syncUtil.getHascByGeo when the
        // photo has a location.
        syncUtil = new SyncUtil(handler);
        setTitle(StringUtils.getString(R.string.Home_StoryReview_CatchesRecord));
        setLeft(StringUtils.getString(R.string.public_General_Cancel), v -> finish());
        setRight(StringUtils.getString(R.string.public_General_Post), v -> {

            // The same three checks as showSendColor, in the same order, so a grey Post button
            // means one of these messages will show.
            if (TextUtils.isEmpty(mCatchRecordModel.getFishLatin()) && TextUtils.isEmpty(mCatchRecordModel.getCustomFishName())) {
                SnackbarUtil.error(v, StringUtils.getString(R.string.Home_CatchRecord_SelectSpeciesTip));
                return;
            }
            if (mCatchRecordModel.getLength() == 0) {
                SnackbarUtil.error(v, StringUtils.getString(R.string.Home_CatchRecord_SelectLengthTip));
                return;
            }
            if (TextUtils.isEmpty(mCatchRecordModel.getFishingMethod())) {
                SnackbarUtil.error(v, StringUtils.getString(R.string.public_SysTip_FishingMethod));
                return;
            }
            // Removes the add-tile entry so that only real photos are stored on the record and
            // sent with the story.
            clearAddlocalMedia();
            mCatchRecordModel.setSelectImgList(selectImgList);
            StoriesModel model = saveData();
            if(!StringUtils.isStringNull(activityno)){
                model.setActivityno(activityno);
            }
            // Blocks a second tap from sending the story twice before finish takes effect.
            ivRight.setEnabled(false);
            Log.e("json", "json: "+new Gson().toJson(model));
            mNewHttpUtils.sendStories(model);
            finish();
        });
        // Order matters: the rows must exist before blindIntentData, because blindData writes into
        // timeView, postionView and the other rows; setBaitBeanList runs after it so it can read
        // the loaded record.
        addCenterLin();
        blindIntentData();
        setBaitBeanList();
        addGridView();
        showSendColor();
        addFishPic();
        mNewHttpUtils = new NewHttpUtilsV3_3();

        // Lets the user replace the main fish photo by reopening the single-photo picker.
        fishSwitchIv.setOnClickListener(v->{
            select(8);
        });


    }

    private void initView() {
        fishOrgImg = (ImageView) findViewById(R.id.fishOrgImg);
        fishNameTv = (TextView) findViewById(R.id.fishNameTv);
        fishNameMsg = (TextView) findViewById(R.id.fishNameMsg);
        fishImg = (ImageView) findViewById(R.id.fishImg);
        fishNameLin = (LinearLayout) findViewById(R.id.fishNameLin);
        addCenterLin = (LinearLayout) findViewById(R.id.addCenterLin);
        addbitLin = (LinearLayout) findViewById(R.id.addbitLin);
        contentTop = (LinearLayout) findViewById(R.id.contentTop);
        rcvImg = (RecyclerView) findViewById(R.id.rcv_img);
        sroolView = (ScrollView) findViewById(R.id.sroolView);
        contentBot = findViewById(R.id.contentBot);
        timeTv=(TextView)findViewById(R.id.timeTv);
        fishSwitchIv=(ImageView)findViewById(R.id.fishSwitchIv);
    }

    /**
     * Wraps the single record in a one-item list and marks the story as type 3. Its media list
     * carries just the record's original image and key; gallery photos travel inside the record
     * through setSelectImgList. Tags start empty, the user's stored location is attached and there
     * is no shop number.
     */
    private StoriesModel saveData(){
        StoriesModel mStoriesModel = new StoriesModel();
        ArrayList<CatchRecordModel> catchRecords = new ArrayList<>();
        catchRecords.add(mCatchRecordModel);
        mStoriesModel.setType(3);
        mStoriesModel.setCatchrecords(catchRecords);
        mStoriesModel.setmLocalMedias(addLocalMedias(catchRecords));
        mStoriesModel.setTags(new ArrayList<>());
        mStoriesModel.setUserPoslocation(MyPreferences.getMyLocation());
        mStoriesModel.setShopno(null);
        return mStoriesModel;
    }


    /**
     * Builds one LocalMedia per record, holding the record's original image path and key; with the
     * single record built in saveData, the result has exactly one entry.
     */
    private ArrayList<LocalMedia> addLocalMedias(ArrayList<CatchRecordModel> catchRecords) {
        ArrayList<LocalMedia> mLocalMedias = new ArrayList<>();
        for (CatchRecordModel c : catchRecords) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(c.getOriginImg());
            localMedia.setKey(c.getKey());
            mLocalMedias.add(localMedia);
        }
        return mLocalMedias;
    }


    /**
     * Grey unless a species is set, either Latin or custom, the length index is not zero and a
     * fishing method is chosen. The checks run in order and the first one that fails returns, so a
     * record with a species but length 0 stays grey; blue only when all three pass.
     */
    private void showSendColor(){
        if(mCatchRecordModel == null){
            ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
            return;
        }
        if (TextUtils.isEmpty(mCatchRecordModel.getFishLatin()) && TextUtils.isEmpty(mCatchRecordModel.getCustomFishName())) {
            ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
            return;
        }

        if (mCatchRecordModel.getLength() == 0) {
            ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
            return;
        }

        if (TextUtils.isEmpty(mCatchRecordModel.getFishingMethod())) {
            ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
            return;
        }
        ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.color_007AFF));
    }

    /**
     * Rebuilds the centre rows from nothing. The number given to setOnRootClickListener is read
     * back as the view tag by mOnRootClickListener and passed to select, so 3 to 6 open the count,
     * length, weight and method pickers. The time and position rows get a null listener and are
     * hidden, but blindData still writes text into them. Rows are added in this order: time,
     * position, count, method, length, weight.
     */
    private void addCenterLin() {
        addCenterLin.removeAllViews();

        timeView=new AddItemView(this).initMine(R.drawable.ic_calendar_time,StringUtils.getString(R.string.General_Location_CurrentLocation),"",false)
                .setOnRootClickListener(null,1)
                .setRootPaddingTopBottom(12,12)
                .setDividerBottomMarginLeft(15);
        // Hidden; the visible catch time is shown in timeTv instead.
        timeView.setVisibility(View.GONE);
        addCenterLin.addView(timeView);

        postionView=new AddItemView(this).initMine(R.drawable.ic_postion_nar,StringUtils.getString(R.string.General_Location_CurrentLocation),"",false)
                .setOnRootClickListener(null,2)
                .setRootPaddingTopBottom(12,12)
                .setDividerBottomHigiht(10)
                .setDividerBottomColor(R.color.public_button_stroke);
        postionView.setVisibility(View.GONE);
        addCenterLin.addView(postionView);

        fishCountView=new AddItemView(this).initMine(R.drawable.ic_note_pos,StringUtils.getString(R.string.Place_PlaceList_Quantity),"",true).showLeftIcon(false)
                .setOnRootClickListener(mOnRootClickListener,3)
                .setRootPaddingTopBottom(12,12)
                .setDividerBottomMarginLeft(15);
        // Hidden, although select still handles action 3 and blindData still fills in its text.
        fishCountView.setVisibility(View.GONE);
        addCenterLin.addView(fishCountView);

        // Fishing method row, action 6; it shows the Required hint because Post refuses an empty
        // method.
        fishMethodView=new AddItemView(this).initMine(R.drawable.ic_note_pos,StringUtils.getString(R.string.Home_CatchRecord_Hera),"",true).showLeftIcon(false)
                .setHintText(StringUtils.getString(R.string.Promote_Homepage_Required)).setRightHintColor(R.color.color_999999)
                .setOnRootClickListener(mOnRootClickListener,6)
                .setRootPaddingTopBottom(12,12)
                .setDividerBottomMarginLeft(15);
        addCenterLin.addView(fishMethodView);

        // Length row, action 4; also required, because Post rejects a length index of 0.
        fishLengthView=new AddItemView(this).initMine(R.drawable.ic_note_pos,StringUtils.getString(R.string.Home_Settings_UnitHeight),"",true).showLeftIcon(false)
                .setHintText(StringUtils.getString(R.string.Promote_Homepage_Required)).setRightHintColor(R.color.color_999999)
                .setOnRootClickListener(mOnRootClickListener,4)
                .setRootPaddingTopBottom(12,12)
                .setDividerBottomMarginLeft(15);
        addCenterLin.addView(fishLengthView);
        // Weight row, action 5; optional, so it is not part of the Post checks.
        fishWeightView= new AddItemView(this).initMine(R.drawable.ic_note_pos,StringUtils.getString(R.string.Home_CatchRecord_Weight),"",true).showLeftIcon(false)
                .setHintText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_Optional)).setRightHintColor(R.color.login_line)
                .setOnRootClickListener(mOnRootClickListener,5)
                .setRootPaddingTopBottom(12,12)
                .setDividerBottomMarginLeft(15);
        addCenterLin.addView(fishWeightView);

        // Tapping the species block goes through action 0, which opens the species search screen.
        fishNameLin.setOnClickListener(v->select(0));
    }


    /**
     * Reads the view's tag as an int action code; a tag that is not an Integer would throw at the
     * cast.
     */
    private final AddItemView.OnRootClickListener mOnRootClickListener = v -> {
        int action = (int) v.getTag();
        select(action);
    };

    /**
     * Sends each action code to its picker. Codes 3, 4 and 5 open wheel dialogs whose Done
     * callbacks write straight into the record; codes 0, 6 and 7 start screens whose choices come
     * back later as EventBus events; code 8 reopens the photo picker. Codes 1 and 2 match no case
     * and do nothing.
     */
    private void select(int action){
        switch (action) {
            case 0:
                Intent intent = new Intent(mContext, SelectFishTypeAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("searchType", "0");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 3:
                ChooseCountDialog mChooseCountDialog = ChooseCountDialog.newInstance(mContext);
                mChooseCountDialog.setTitle(StringUtils.getString(R.string.public_Catch_CatchesNum));
                // Preselects the current count as text; a record with no count starts the wheel at
                // "0".
                mChooseCountDialog.blindWheelData(mCatchRecordModel.getCounts()+"");
                // The positive slot carries the Cancel label and only dismisses; the negative slot
                // is Done, which saves the choice.
                mChooseCountDialog.setPositiveButton(StringUtils.getString(R.string.public_General_Cancel), (view, selectPos, value) -> view.dissmissDialog());
                mChooseCountDialog.setNegativeButton(StringUtils.getString(R.string.Home_General_Done), (view, selectPos, value) -> {
                    // The wheel position is the count itself, so picking 3 stores 3 and shows 3
                    // followed by the tail suffix.
                    fishCountView.setRightText(selectPos+StringUtils.getString(R.string.public_Catch_Tails));
                    mCatchRecordModel.setCounts(selectPos);
                    view.dissmissDialog();
                    showSendColor();
                });
                mChooseCountDialog.showDialog(5);
                break;
            case 4:
                ChooseLenghtDialog mChooseLenghtDialog = ChooseLenghtDialog.newInstance(mContext);
                mChooseLenghtDialog.setTitle(StringUtils.getString(R.string.public_Catch_Tail));
                // Preselects the last chosen length text, or nothing when no length has been
                // picked yet.
                mChooseLenghtDialog.blindWheelData(!TextUtils.isEmpty(mCatchRecordModel.getCurLenght()) ? mCatchRecordModel.getCurLenght() : "");
                mChooseLenghtDialog.setPositiveButton(StringUtils.getString(R.string.public_General_Cancel), (view, selectPos, value) -> view.dissmissDialog());
                mChooseLenghtDialog.setNegativeButton(StringUtils.getString(R.string.Home_General_Done), (view, selectPos, value) -> {
                    fishLengthView.setRightText(value);
                    // The wheel index is stored as the length and the shown text as curLenght;
                    // Post and showSendColor treat index 0 as unset.
                    mCatchRecordModel.setLength(selectPos);
                    mCatchRecordModel.setCurLenght(value);
                    view.dissmissDialog();
                    showSendColor();
                });
                mChooseLenghtDialog.showDialog(5);
                break;
            case 5:
                ChooseWeightDialog mChooseWeightDialog = ChooseWeightDialog.newInstance(mContext);
                mChooseWeightDialog.setTitle(StringUtils.getString(R.string.Home_CatchRecord_Weight));
                // Preselects the last weight text the dialog returned.
                mChooseWeightDialog.blindWheelData(mCatchRecordModel.getCurWeight());
                mChooseWeightDialog.setPositiveButton(StringUtils.getString(R.string.public_General_Cancel), (view, selectPos, value) -> view.dissmissDialog());
                mChooseWeightDialog.setNegativeButton(StringUtils.getString(R.string.Home_General_Done), (view, selectPos, value) -> {
                    fishWeightView.setRightText(value);
                    // Stores the wheel index as the weight and the dialog text separately; when
                    // the record is loaded again, blindData shows getWeight followed by "kg".
                    mCatchRecordModel.setWeight(selectPos);
                    mCatchRecordModel.setCurWeight(value);
                    view.dissmissDialog();
                    showSendColor();
                });
                mChooseWeightDialog.showDialog(5);
                break;
            case 6:
                // Passes the current method so the method screen can show it; the choice comes
                // back as a NewResourcesBean event.
                Intent i = new Intent(mContext, SelectMethodAct.class);
                Bundle b = new Bundle();
                b.putString("name", mCatchRecordModel.getFishingMethod());
                i.putExtras(b);
                startActivity(i);
                break;
            case 7:
                // Ignores taps that come less than 1500 ms after the last accepted one. For
                // example, an accepted tap at 10000 ms followed by a tap at 11000 ms gives a
                // difference of 1000, so the second tap is dropped.
                if (System.currentTimeMillis()-time<1500)  return;
                time = System.currentTimeMillis();
                Intent intent2 = new Intent(mContext, EquipageSelAct.class);
                Bundle bundle2 = new Bundle();
                // The equipment screen's choice comes back as an EquipmentBeanCallback event.
                bundle2.putInt("type", 1);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case 8:
                addFishPic();
                break;
        }
    }

    /**
     * Time of the last accepted rig-row tap in milliseconds; it starts at 0, so the first tap
     * always passes.
     */
    long time;

    private void addFishPic() {
        // Marks the pending picker result as the main photo, so onActivityResult sends it to the
        // record rather than to the gallery.
        selectPicType = 1;
        MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, selectImgList, 1, true, true);
    }

    /**
     * Reads the record from "data", a list from "selected" and an int from "type", then fills the
     * screen. Without extras nothing happens and the record stays null.
     */
    private void blindIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCatchRecordModel = (CatchRecordModel) bundle.getSerializable("data");
            addFishList = (ArrayList<String>) bundle.getSerializable("selected");
            type = bundle.getInt("type");
            blindData();
        }
    }


    /**
     * Fills the screen from the record. The photo's metadata supplies the catch time and location;
     * the location supplies a geohash, a region lookup and, when no address is stored, an address
     * lookup. The species block, detail rows and gallery list are then set from the record's
     * fields.
     */
    private void blindData(){
        if(mCatchRecordModel != null){
            Glide.with(fishImg).load(mCatchRecordModel.getOriginImg()).timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(fishImg);


            String path = mCatchRecordModel.getCutPreImg();
            // Prefers the cropped preview's metadata and falls back to the original image when no
            // crop path is set.
            ImgInfoBean imgInfoBean = BitmapUtils.readImgInfo(TextUtils.isEmpty(path) ? mCatchRecordModel.getOriginImg() : path);

            // This local variable hides the debounce field of the same name; only the catch time
            // is held here.
            long time;
            if(TextUtils.isEmpty(imgInfoBean.getDateTime())){
                time = System.currentTimeMillis();
            }else{
                // Parses the metadata date as "yyyy-MM-dd HH:mm:ss"; a missing date, a parse
                // failure or a time of 0 or less falls back to the current time.
                Date dateTime = DateUtils.toDate(imgInfoBean.getDateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
                if(dateTime != null && dateTime.getTime() > 0){
                    time = dateTime.getTime();
                }else{
                    time = System.currentTimeMillis();
                }

            }
            timeView.setTextContent(DateUtils.dateLongToStr2(time));
            // The catch time is stored in milliseconds, whatever source it came from.
            mCatchRecordModel.setCatchTime(time);

            // Kept in dateTimeStr so that handler case 105 can append the region name without
            // formatting again.
            dateTimeStr=new DateUtils().getTimeStr(time,8);
            timeTv.setText(dateTimeStr);


            String geohash = "";
            // A latitude and longitude that are both 0 count as no location, which leaves the
            // geohash empty and skips the region lookup and the spot.
            if(imgInfoBean.getLatitude() != 0 || imgInfoBean.getLongitude() != 0){
                geohash = Geohash.encode(imgInfoBean.getLatitude(), imgInfoBean.getLongitude());
            }
            if(!TextUtils.isEmpty(geohash)) {
                // syncUtil was built with handler, whose case 105 adds the region name to timeTv.
                syncUtil.getHascByGeo(geohash);
                // Only the first 9 characters are stored as the spot; a 12-character hash keeps
                // its first 9.
                if (geohash.length() > 9) {
                    geohash = geohash.substring(0, 9);
                }
                mCatchRecordModel.setSpotGeohash(geohash);
            }

            // Looks up an address only when the record has none. The callback prefers the place
            // title, falls back to its address, and ignores a null result.
            if(TextUtils.isEmpty(mCatchRecordModel.getAddress())){
                SelectPlaceUtil selectPlaceUtil=new SelectPlaceUtil(mContext, addressBean -> {
                    if(addressBean != null){
                        String address = addressBean.getTitle();
                        if(TextUtils.isEmpty(address)) address = addressBean.getAddress();
                        postionView.setTextContent(address);
                        mCatchRecordModel.setAddress(address);
                    }
                });
                selectPlaceUtil.postPalce(imgInfoBean.getLatitude(), imgInfoBean.getLongitude());
            }else{
                postionView.setTextContent(mCatchRecordModel.getAddress());
            }


            // A Latin name wins over a custom name. The display name comes from the local fish
            // database, and the icon URL is built from the escaped Latin name.
            if(!TextUtils.isEmpty(mCatchRecordModel.getFishLatin())) {
                Fish data = FishDBHelper.getInstance().queryFishByLatin(mCatchRecordModel.getFishLatin());
                fishNameTv.setText(data.getFishName());
                fishNameMsg.setText(mCatchRecordModel.getFishLatin());
                // Target icon width in pixels; the height is derived from this in onResourceReady.
                int w = (int) getResources().getDimension(R.dimen.dp_60);
                ImageView imageView = fishOrgImg;
                Glide.with(imageView)
                        .load(String.format("https://fish-icons.example/fish/icon/%1$s.png", StringUtils.toHtml(mCatchRecordModel.getFishLatin())))
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide show the error drawable as usual.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Fits the icon to width w and keeps its aspect ratio. With w =
                                // 180 and a 200×100 icon, the height is round(180 × 100 / 200) =
                                // 90. Icons whose size is not known yet are left as they are.
                                int intrinsicWidth = resource.getIntrinsicWidth();
                                int intrinsicHeight = resource.getIntrinsicHeight();
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                if (intrinsicWidth > 0 && intrinsicHeight > 0 && layoutParams != null) {
                                    if (w > 0) {
                                        layoutParams.width = w;
                                        //计算图片显示的高度
                                        layoutParams.height = Math.round((float) w * intrinsicHeight / intrinsicWidth);
                                    }
                                    imageView.setLayoutParams(layoutParams);
                                }
                                // Returning false lets Glide still put the drawable into the view.
                                return false;
                            }
                        }).into(imageView);
            }else if(!TextUtils.isEmpty(mCatchRecordModel.getCustomFishName())){
                fishNameTv.setText(mCatchRecordModel.getCustomFishName());
                fishOrgImg.setImageResource(R.drawable.place_holder);
                fishNameMsg.setText(StringUtils.getString(R.string.Place_Statistics_Unknown));
            }else{
                fishNameTv.setText(StringUtils.getString(R.string.public_Catch_Help));
                fishNameMsg.setText(StringUtils.getString(R.string.public_Catch_RecognitionImproving));
                fishOrgImg.setBackground(null);
                fishOrgImg.setImageResource(R.drawable.ic_fish_help);
            }
            // Zero values are skipped, so those rows keep their hint text.
            if(mCatchRecordModel.getCounts() > 0){
                fishCountView.setRightText(mCatchRecordModel.getCounts()+StringUtils.getString(R.string.public_Catch_Tails));
            }
            if(mCatchRecordModel.getLength() > 0){
                fishLengthView.setRightText(mCatchRecordModel.getCurLenght());
            }
            if(mCatchRecordModel.getWeight() > 0){
                fishWeightView.setRightText(mCatchRecordModel.getWeight()+"kg");
            }
            if(!TextUtils.isEmpty(mCatchRecordModel.getFishingMethod())){
                // The record stores the method key; Utility.putFishFly maps it to the text shown
                // in the row.
                String fishingMethod = Utility.putFishFly().get(mCatchRecordModel.getFishingMethod());
                fishMethodView.setRightText(fishingMethod);
            }
            if(mCatchRecordModel.getSelectImgList() != null){
                // From here on, the field and the record refer to the same list object.
                this.selectImgList = mCatchRecordModel.getSelectImgList();
            }
        }
    }


    @Subscribe
    public void onEventMainThread(Object event) {
        if (event != null) {
            if (event instanceof Fish) {
                Fish fish = (Fish) event;
                // The Latin name is stored even when empty. A non-empty Latin name clears the
                // custom name, and a custom name is set only when the Latin name is empty, so
                // after this branch at most one of the two is non-empty.
                mCatchRecordModel.setFishLatin(fish.getLatin());
                if(!TextUtils.isEmpty(fish.getLatin())){
                    fishNameMsg.setText(mCatchRecordModel.getFishLatin());
                    fishNameTv.setText(fish.getFishName());
                    int w = (int) getResources().getDimension(R.dimen.dp_60);
                    ImageView imageView = fishOrgImg;
                    Glide.with(imageView)
                            .load(String.format("https://fish-icons.example/fish/icon/%1$s.png", StringUtils.toHtml(fish.getLatin())))
                            .timeout(30000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    int intrinsicWidth = resource.getIntrinsicWidth();
                                    int intrinsicHeight = resource.getIntrinsicHeight();
                                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                    if (intrinsicWidth > 0 && intrinsicHeight > 0 && layoutParams != null) {
                                        if (w > 0) {
                                            layoutParams.width = w;
                                            //计算图片显示的高度
                                            layoutParams.height = Math.round((float) w * intrinsicHeight / intrinsicWidth);
                                        }
                                        imageView.setLayoutParams(layoutParams);
                                    }
                                    return false;
                                }
                            }).into(imageView);
                    mCatchRecordModel.setCustomFishName("");
                }else{
                    fishOrgImg.setImageResource(R.drawable.ic_fish_help);
                    fishNameTv.setText(StringUtils.getString(R.string.public_Catch_Help));
                    fishNameMsg.setText(StringUtils.getString(R.string.public_Catch_RecognitionImproving));
                    // A species without a Latin name but with a typed name is kept as a custom
                    // species.
                    if(!TextUtils.isEmpty(fish.getFishName())){
                        fishNameTv.setText(fish.getFishName());
                        fishNameMsg.setText(StringUtils.getString(R.string.public_General_CUSTOMNAME));
                        fishOrgImg.setImageResource(R.drawable.ic_fish_defualt);
                        mCatchRecordModel.setCustomFishName(fish.getFishName());
                    }
                }
                // Hides the soft keyboard, then refreshes the Post colour, since the species may
                // now meet the first check.
                SystemTool.hideKeyboard(this);
                showSendColor();
            } else if (event instanceof NewResourcesBean){
                NewResourcesBean item = (NewResourcesBean) event;
                // Stores the item's name as the method key and shows the text localised from its
                // resource.
                mCatchRecordModel.setFishingMethod(item.getName());
                fishMethodView.setRightText(Name.getLangKey(item.getResource()));
                showSendColor();
            }else if (event instanceof EquipmentBeanCallback) {
                equipmentBeanCode = (EquipmentBeanCallback) event;
                List<SyncEquipments>datas=  equipmentBeanCode.getData();
                // EquipageUtil merges the chosen equipment into the record and returns the record
                // to keep; the callback is also stored in AppCache.
                mCatchRecordModel = EquipageUtil.getInstance().setCatchRecordModel(mCatchRecordModel, datas);
                AppCache.getInstance().setEquipmentBeanCode(equipmentBeanCode);
                setBaitBeanList();
            } else if (event instanceof PicListActV3_3.EventList) {
                // The preview screen has returned, so previews may open again; only lists of type
                // Type_AddFish replace the gallery, which is then rebuilt with a fresh add tile.
                isClick = true;
                PicListActV3_3.EventList eventList = (PicListActV3_3.EventList) event;
                if (eventList.mType == PicListActV3_3.EventBackType.Type_AddFish) {
                    selectImgList = eventList.mUrls;
                    addGridView();
                }
            }
        }
    }

    /**
     * Last equipment selection received; it is also stored in AppCache.
     */
    EquipmentBeanCallback equipmentBeanCode;

    /**
     * Rebuilds the rig row, action 7. It is created before the null check, so the row exists even
     * with no record. It shows only the first item set, checking bait, hook, line, rod, reel,
     * tippet and floats in that order, and prefers each item's custom text over the name resolved
     * by Utility.getInfoName; for example, no bait and a hook with custom text shows that text.
     */
    private void setBaitBeanList() {
        addbitLin.removeAllViews();
        fishBaitView=new AddItemView(this).initMine(R.drawable.ic_note_pos,StringUtils.getString(R.string.public_Catch_Rig),"",true).showLeftIcon(false)
                .setOnRootClickListener(mOnRootClickListener,7)
                .setRootPaddingTopBottom(12,12)
                .setDividerBottomHigiht(0)
                .setHintText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_Optional))
                .setRightHintColor(R.color.login_line)
                .setDividerBottomMarginLeft(15);
        addbitLin.addView(fishBaitView);


        if (mCatchRecordModel == null) return;
        if (mCatchRecordModel.getBait() != null){
            fishBaitView.setRightText(StringUtils.isStringNull(mCatchRecordModel.getBaitCustom())? Utility.getInfoName(mCatchRecordModel.getBaitName()):mCatchRecordModel.getBaitCustom());

        }else if(mCatchRecordModel.getHook() != null){
            fishBaitView.setRightText(StringUtils.isStringNull(mCatchRecordModel.getHookCustom())? Utility.getInfoName(mCatchRecordModel.getHookName()):mCatchRecordModel.getHookCustom());
        }else if(mCatchRecordModel.getLine() != null){
            fishBaitView.setRightText(StringUtils.isStringNull(mCatchRecordModel.getLineCustom())? Utility.getInfoName(mCatchRecordModel.getLineName()):mCatchRecordModel.getLineCustom());
        }else if(mCatchRecordModel.getRod() != null){
            fishBaitView.setRightText(StringUtils.isStringNull(mCatchRecordModel.getRodCustom())? Utility.getInfoName(mCatchRecordModel.getRodName()):mCatchRecordModel.getRodCustom());
        }else if(mCatchRecordModel.getReel() != null){
            fishBaitView.setRightText(StringUtils.isStringNull(mCatchRecordModel.getReelCustom())? Utility.getInfoName(mCatchRecordModel.getReelName()):mCatchRecordModel.getReelCustom());
        }else if(mCatchRecordModel.getTippet() != null){
            fishBaitView.setRightText(StringUtils.isStringNull(mCatchRecordModel.getTippetCustom())? Utility.getInfoName(mCatchRecordModel.getTippetName()):mCatchRecordModel.getTippetCustom());
        }else if(mCatchRecordModel.getFloats() != null){
            fishBaitView.setRightText(StringUtils.isStringNull(mCatchRecordModel.getFloatsCustom())? Utility.getInfoName(mCatchRecordModel.getFloatsName()):mCatchRecordModel.getFloatsCustom());
        }

    }

    /**
     * Removes every add-tile entry, meaning every path equal to "1" ignoring case. It loops over a
     * clone because removing from the list it is iterating over would throw
     * ConcurrentModificationException.
     */
    private void clearAddlocalMedia() {
        if(selectImgList != null){
            ArrayList<LocalMedia> clone = (ArrayList<LocalMedia>) selectImgList.clone();
            for(LocalMedia localMedia : clone){
                if(localMedia.getPath().equalsIgnoreCase("1"))
                    selectImgList.remove(localMedia);
            }
        }
    }
    /**
     * 图片网格（末尾为添加按钮）
     */
    private void addGridView() {
        // Removes any old add tile first, so calling this again never leaves two tiles.
        clearAddlocalMedia();
        spaces = DensityUtils.dip2px(mContext, 8);
        // dragImages is refilled from the list with the add tile already appended, so both lists
        // handed to MyCallBack match.
        dragImages.clear();
        LocalMedia addImg = new LocalMedia();
        addImg.setPath("1");
        selectImgList.add(addImg);
        dragImages.addAll(selectImgList);
        mImgAdapter = new AddFishImgAdapter(mContext, selectImgList);
        mImgAdapter.setMaxRol(maxSelectNum, gridViewCount, showColNum);
        GridLayoutManager gm = new GridLayoutManager(this, gridViewCount);
        rcvImg.setLayoutManager(gm);
        rcvImg.setAdapter(mImgAdapter);
        MyCallBack callback = new MyCallBack(mImgAdapter, dragImages, selectImgList);
        callback.setOnInfo(getResources().getDimensionPixelSize(R.dimen.dp_100));
        // Detaches the previous touch helper and removes all decorations, so repeated rebuilds do
        // not stack drag handlers or add the spacing twice.
        if (itemTouchHelper != null) itemTouchHelper.attachToRecyclerView(null);
        while (rcvImg.getItemDecorationCount() > 0) rcvImg.removeItemDecorationAt(0);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcvImg);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(spaces);
        rcvImg.addItemDecoration(spacesItemDecoration);
        // Removes the old click listener first; otherwise each rebuild would add one more and a
        // single tap would fire several times.
        if (itemClickListener != null) rcvImg.removeOnItemTouchListener(itemClickListener);
        rcvImg.addOnItemTouchListener(itemClickListener = new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (vh instanceof AddFishImgAdapter.MyViewHolder) {
                    AddFishImgAdapter.MyViewHolder holder = (AddFishImgAdapter.MyViewHolder) vh;
                    // Holder type 1 opens the gallery picker with a limit of 9, after removing the
                    // add tile so the picker gets only real photos; selectPicType 2 sends the
                    // result to the gallery.
                    if (holder.getType() == 1) {
                        clearAddlocalMedia();
                        selectPicType = 2;
                        MediaChooseLocal.pictureSelector(AddFishActV3_3.this, MediaChooseLocal.MediaType.TYPE_IMAGE, 9, selectImgList, 1, true);
                    } else {
                        // The position check skips holders whose adapter position has changed. The
                        // preview gets the list with the add tile removed and the tapped index,
                        // and isClick blocks another preview until the EventList comes back.
                        if (holder.getPos() == holder.getAdapterPosition() && isClick) {
                            clearAddlocalMedia();
                            Intent intent = new Intent(mContext, PicListActV3_3.class);
                            intent.putExtra("URLS", selectImgList);
                            intent.putExtra("TYPE", PicListActV3_3.EventBackType.Type_AddFish.name());
                            intent.putExtra("INDEX", holder.getAdapterPosition());
                            intent.putExtra("tags", true);
                            startActivity(intent);

                            isClick = false;
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
                // A long press starts a drag only for holders that report isMove.
                AddFishImgAdapter.MyViewHolder vh = (AddFishImgAdapter.MyViewHolder) holder;
                // 开始拖拽
                if (vh.isMove())
                    itemTouchHelper.startDrag(holder);
            }
        });
        callback.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // While a tile is over the delete area, the bar turns dark red and asks the user
                // to release; otherwise it is light red and asks the user to drag.
                if (delete) {
                    deleteTopTv.setBackgroundResource(R.color.holo_red_dark);
                    deleteTopTv.setText(getResources().getString(R.string.public_General_Release));
                    CatchesUtils.drawableTop(deleteTopTv, R.drawable.ic_pic_delete_up);
                } else {
                    deleteTopTv.setText(getResources().getString(R.string.public_General_Drag));
                    deleteTopTv.setBackgroundResource(R.color.holo_red_light);
                    CatchesUtils.drawableTop(deleteTopTv, R.drawable.ic_pic_delete);
                }
            }

            @Override
            public void move(int pos) {

            }

            @Override
            public void clearView() {
                // Called when a drag ends; the tile count may have changed, so the grid and footer
                // heights are calculated again.
                refreshLayout();
            }

            @Override
            public void dragState(boolean isDrag) {
                // During a drag, the grid is brought in front of the header so the tile stays
                // visible, and the delete bar is shown; afterwards the header is brought back to
                // the front.
                if (isDrag) {
                    rcvImg.bringToFront();
                    deleteTopTv.setVisibility(View.VISIBLE);
                } else {
                    contentTop.bringToFront();
                    deleteTopTv.setVisibility(View.GONE);
                }
            }
        });
        mImgAdapter.notifyDataSetChanged();

    }

    /**
     * Sizes the grid so the header, the tiles and the footer all scroll as one list. Tile width is
     * (screen width − gap × (columns + 1)) / columns; with 1080 px, a 24 px gap and 3 columns that
     * is (1080 − 96) / 3 = 328. Rows are the item count divided by the columns, rounded up and
     * capped at showColNum, so 5 items give 2 rows and a height of 328 × 2 + 24 × 3 plus the
     * header height.
     */
    private void refreshLayout() {
        int itemW = (DensityUtils.getScreenW(this) - spaces * (gridViewCount + 1)) / gridViewCount;
        contentTop.getHeight();
        int topH = contentTop.getHeight();
        int botH = contentBot.getHeight();
        // The footer height is measured once. Later calls would otherwise read the height this
        // method sets at its end and keep growing or shrinking.
        if (botFistHeight == -1) {
            botFistHeight = botH;
        }
        if(botFistHeight != botH){
            botH = botFistHeight;
        }
        int row = mImgAdapter.getItemCount() / gridViewCount;
        if (mImgAdapter.getItemCount() % gridViewCount != 0){
            row += 1;
        }
        row = Math.min(row, showColNum);
        int height = itemW * row + spaces * (row + 1) + topH;
        int rcvHeight =  height+ botH;
        int headerHeight = StatusBarUtils.getStatusBarHeight(this) + topView.getHeight();
        // When the content is shorter than the screen minus the status bar and title bar, the grid
        // is stretched to fill that space and the footer takes up the rest.
        if(rcvHeight < DensityUtils.getScreenH(this) - headerHeight) {
            rcvHeight = DensityUtils.getScreenH(this) - headerHeight;
            botH = rcvHeight - height;
        }
        RelativeLayout.LayoutParams layoutParamsMargin = (RelativeLayout.LayoutParams) contentBot.getLayoutParams();
        layoutParamsMargin.topMargin = height;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rcvHeight);
        // The top and bottom padding let the grid scroll behind the header and footer, which are
        // placed with contentBot's top margin.
        rcvImg.setPadding(spaces, topH, spaces, botH);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rcvImg.setLayoutParams(layoutParams);
        contentBot.getLayoutParams().height = botH;
    }

    /**
     * -1 means the footer has not been measured yet.
     */
    int botFistHeight = -1;

    /**
     * Runs after layout, so the view heights are real. It runs on every focus change, including
     * each return from a picker or preview, which keeps the grid size up to date.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sroolView.setVisibility(View.VISIBLE);
        refreshLayout();
    }

    /**
     * 0 means no pick is pending, 1 means the main photo and 2 means the gallery.
     */
    private int selectPicType = 0;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled picker returns no data. If no record exists yet, the first photo pick was
        // cancelled and there is nothing to edit, so the screen closes.
        if(result == null) {
            selectPicType = 0;
            if(mCatchRecordModel == null)
                finish();
            return;
        }
        // CHOOSE_REQUEST is the picker's code. selectPicType tells which picker call this result
        // belongs to and is reset after handling it.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (selectPicType == 1) {
                // The first main-photo pick creates the record. The chosen path is used as both
                // the original and the cropped preview image, and then the screen is filled again
                // from the record.
                if(mCatchRecordModel == null)
                    mCatchRecordModel = new CatchRecordModel();
                ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) result.getSerializableExtra("extra_result_media");
                mCatchRecordModel.setOriginImg(selectList.get(0).getPath());
                mCatchRecordModel.setCutPreImg(selectList.get(0).getPath());
                blindData();
                selectPicType = 0;
            } else if (selectPicType == 2) {
                // The picker's list replaces the whole gallery, and the grid is rebuilt with a new
                // add tile.
                selectImgList = (ArrayList<LocalMedia>) result.getSerializableExtra("extra_result_media");
                addGridView();
                selectPicType = 0;
            }
        }
    }

    /**
     * Runs on the main looper, so both cases may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 105: {
                    Bundle b = msg.getData();
                    PublicHasc.DataEntity data = (PublicHasc.DataEntity) b.getSerializable("jsonStr");
                    if(data != null && !StringUtils.isStringNull(data.getHasc())){
                        List<Region> datas = DBRegionHelper.getInstance().getRegionList(data.getHasc());
                        if(datas != null && !datas.isEmpty()) {
                            // Uses the last region in the list returned by DBRegionHelper, and
                            // only if it has a local name.
                            Region region = datas.get(datas.size() - 1);
                            if (!TextUtils.isEmpty(region.getLocalName())){
                               timeTv.setText(dateTimeStr+"・"+region.getLocalName());
                            }
                        }
                    }
                }
                break;
                // Case 104 carries an error message under "jsonStr" and shows it as a toast.
                case 104:{
                    Bundle b = msg.getData();
                    String errMsg = b.getString("jsonStr");
                    ToastHelper.getInstance().showToast(errMsg);
                }
                break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that events stop reaching this screen after it is destroyed; register is
        // called in init.
        EventBus.getDefault().unregister(this);
        mNewHttpUtils.onDestroy();
    }

    /**
     * Public, mutable event holding a type code and a catch record.
     */
    public static class AddFishEvent {
        public int type;
        public CatchRecordModel mCatchRecordModel;

        public AddFishEvent(int type, CatchRecordModel mCatchRecordModel) {
            this.type = type;
            this.mCatchRecordModel = mCatchRecordModel;
        }
    }

}
