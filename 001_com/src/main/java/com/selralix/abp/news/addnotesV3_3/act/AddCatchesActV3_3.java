/*
 * Screen for composing a catch-record post. Each catch photo becomes a CatchRecordModel filled in
 * by AddFishActV3_3, and the user also writes text with @-mentions, #-tags and emoji, then picks a
 * place, water type, departure port and companions. Picker results come back either as EventBus
 * events to onEventMainThread or through onActivityResult. Each result updates shared state:
 * mCatchRecordModels and selectImgList (matched by key), allImgList, addFishList, and the chosen
 * place, ground type, harbor and friends. addGridView rebuilds the photo grid after every change
 * and appends a placeholder record whose image and key are "1", which serves as the add tile;
 * clearAddlocalMedia strips it before anything is counted or saved. Post builds a StoriesModel
 * with saveData(true), hands it to NewHttpUtilsV3_3 and finishes, while Cancel or Back asks for
 * confirmation only when something was entered.
 */
package com.selralix.abp.news.addnotesV3_3.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.message.others.act.SelFriendListAct;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.addnotes.act.AitaAct;
import com.selralix.abp.news.addnotes.act.NewSelectPlaceAct;
import com.selralix.abp.news.addnotes.act.WellFraAct;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.abp.news.addnotes.model.RelationUserModel;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.addnotes.util.AddNotesUtil;
import com.selralix.abp.news.addnotes.util.SelectPlaceUtil;
import com.selralix.abp.news.addnotes.view.AddItemView;
import com.selralix.abp.news.addnotesV3_3.adapter.AddCatchesAdapter;
import com.selralix.abp.news.addnotesV3_3.dialog.ChooseLenghtDialog;
import com.selralix.abp.news.addnotesV3_3.model.CatchesIntentModel;
import com.selralix.abp.news.addnotesV3_3.model.GroundTypeModel;
import com.selralix.abp.news.addnotesV3_3.model.HarborModel;
import com.selralix.abp.news.addnotesV3_3.model.NotesModel;
import com.selralix.abp.news.addnotesV3_3.util.CatchesUtils;
import com.selralix.abp.news.addnotesV3_3.util.MyAddCallBack;
import com.selralix.abp.news.addnotesV3_3.util.NewHttpUtilsV3_3;
import com.selralix.abp.news.addnotesV3_3.util.NotesTextUtils;
import com.selralix.abp.news.addnotesV3_3.util.OnRecyclerItemClickListener;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.abp.news.addnotesV3_3.view.NotesEditText;
import com.selralix.abp.other.cameraV3_3.act.ShotPicActV3_3;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.flyco.dialog.listener.OnBtnClickL;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.util.ClickUtil;
import com.selralix.util.DensityUtil;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * PlatformActionListener receives ShareSDK authorisation callbacks. OnTouchListener lets the text
 * box scroll inside the ScrollView. SelectionChange makes NotesEditText report cursor changes to
 * callSelectIndex.
 */
public class AddCatchesActV3_3 extends BasicActivity implements PlatformActionListener, View.OnTouchListener, NotesEditText.SelectionChange {

    @Bind(R.id.userPortrait)
    SimpleDraweeView userPortrait;
    @Bind(R.id.vipIcon)
    ImageView vipIcon;
    @Bind(R.id.userImageLay)
    RelativeLayout userImageLay;
    @Bind(R.id.userName)
    TextView userName;
    @Bind(R.id.ivFace)
    ImageView ivFace;
    @Bind(R.id.switchButton)
    SwitchButton switchButton;
    @Bind(R.id.contentTop)
    LinearLayout contentTop;
    @Bind(R.id.contentBot)
    LinearLayout contentBot;

    @Bind(R.id.et_text)
    NotesEditText etText;

    /**
     * Passed to the adapter together with the column count and the row cap.
     */
    public static final int maxSelectNum = 10;// 最大选图数量
    /**
     * Follows the share switch: true while it is checked, false when it is unchecked.
     */
    boolean isShowFaceBook = false;
    /**
     * True selects Facebook as the share target. blindUserData sets it to false for a mobile
     * number starting with "86", which switches icons and authorisation to Sina Weibo.
     */
    boolean isFaceBookInc = true;

    @Bind(R.id.sroolView)
    ScrollView sroolView;
    @Bind(R.id.rcv_img)
    RecyclerView rcvImg;

    @Bind(R.id.addBot)
    LinearLayout addBot;
    @Bind(R.id.scrollLin)
    LinearLayout scrollLin;

    @Bind(R.id.wellFra)
    FrameLayout wellFra;
    @Bind(R.id.aitaFra)
    FrameLayout aitaFra;
    @Bind(R.id.expressionIM)
    ImageView expressionIM;
    @Bind(R.id.expressionFra)
    FrameLayout expressionFra;
    @Bind(R.id.customKeyLin)
    LinearLayout customKeyLin;
    @Bind(R.id.tvMsg)
    TextView tvMsg;
    @Bind(R.id.tvFishMsg)
    TextView tvFishMsg;
    @Bind(R.id.linAdddress)
    LinearLayout linAdddress;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.imPostion)
    ImageView imPostion;


    /**
     * Set either by the automatic SelectPlaceUtil lookup or by a NearAddressBean event. It is null
     * when no titled place is chosen, and the post then carries isShowAddress "0".
     */
    private NearAddressBean mNearAddressBean;
    AddCatchesAdapter mAddCatchesAdapter;
    private Context mContext;
    NewHttpUtilsV3_3 mNewHttpUtils;

    private ArrayList<LocalMedia> allImgList = new ArrayList<>();// 保存所有新加渔获图片，包括裁剪的每张图片
    private ArrayList<LocalMedia> selectImgList = new ArrayList<>();// 保存新加的渔获拼图图片
    /**
     * Companions returned from SelFriendListAct. They are sent back to that picker when it is
     * reopened, and their user numbers are posted as together users.
     */
    private ArrayList<FriendInfo> mFriendInfos = new ArrayList<>();
    /**
     * One record per catch photo in grid order. While the grid is shown, the "1" placeholder is
     * last. The adapter, the drag callback and saveData all read this list directly.
     */
    private ArrayList<CatchRecordModel> mCatchRecordModels = new ArrayList<>();
    private ArrayList<String> addFishList = new ArrayList<>();// 保存新加鱼类

    /**
     * The three row views are created in addBot. Event results write their chosen names into the
     * right-hand text of these rows.
     */
    AddItemView fishGroundTypeView;
    AddItemView departPortView;
    AddItemView peerFriendView;
    /**
     * Chosen departure port; its harborId is posted.
     */
    HarborModel.DataBean dataBean;

    /**
     * Chosen water type; its id is posted as placeType.
     */
    GroundTypeModel mGroundTypeModel;

    /**
     * Recreated by every addGridView call, with the previous helper detached first.
     */
    ItemTouchHelper itemTouchHelper;
    private OnRecyclerItemClickListener mItemClickListener;

    /**
     * Number of grid columns. showColNum caps how many rows refreshLayout counts when sizing the
     * grid.
     */
    int gridViewCount = 3;
    int showColNum = 10;


    private static final String TAG = AddCatchesActV3_3.class.getCanonicalName();

    /**
     * Guards against opening AddFishActV3_3 twice for an existing tile. It is cleared when the
     * screen opens and set again when any event reaches onEventMainThread.
     */
    boolean isClick = true;
    /**
     * Screen width in px. Twice this value is the crop output size requested from the picture
     * picker.
     */
    int screenW;

    @Override
    protected int getContentView() {
        return R.layout.act_addcatchesv3_3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before any field below is touched. Registering for events here pairs
        // with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext = this;
        screenW = DensityUtil.getScreenW(this);
        mNewHttpUtils = new NewHttpUtilsV3_3();
        // A 2dp gap in px, used by refreshLayout for the spacing between tiles and around them.
        spaces = DensityUtil.dip2px(mContext, 2);
        setTitle(StringUtils.getString(R.string.public_SysTip_CatchRecord));
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(StringUtils.getString(R.string.public_Catch_CatchesRecording)).setUnderline().create();
        tvMsg.setText(builder);
        setLeft(StringUtils.getString(R.string.public_General_Cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        setRight(StringUtils.getString(R.string.public_General_Post), new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Returns null when there are no catch records; saveData then shows a warning and
                // the screen stays open.
                StoriesModel mStoriesModel = saveData(true);
                if (mStoriesModel != null) {
                    // Disabled so a second tap cannot send the story again before finish takes
                    // effect.
                    ivRight.setEnabled(false);
                    mNewHttpUtils.sendStories(mStoriesModel);
                    SystemTool.hideKeyboard(AddCatchesActV3_3.this);
                    finish();
                }
            }
        });
        // Builds the bottom rows that later events write into, and starts the automatic place
        // lookup.
        addBot();
        blindUserData();
        // Also builds the first grid, so the add tile exists even when the intent carries no
        // extras.
        blindIntentData();

        // Cursor changes in the text box are reported to callSelectIndex. The touch listener
        // handles nested scrolling.
        etText.setmSelectionChange(this);
        etText.setOnTouchListener(this);
        getkeyBoardHeight(this);
    }


    /**
     * Back behaves the same as the Cancel button.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * addGridView runs first so the grid and its add tile exist. An intent object with isAddFish
     * then goes straight to AddFishActV3_3 with the given media and length.
     */
    private void blindIntentData() {


        addGridView();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            CatchesIntentModel object = (CatchesIntentModel) extras.getSerializable("object");
            if (object != null) {
                if (object.isAddFish) {
                    startFishAc(object.media, object.lenght);
                }
            }
        }
    }


    /**
     * Dispatches on the event's type, and every branch returns after handling its type. isClick is
     * reset for any event, including null, so an existing tile can be opened again.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        isClick = true;
        if (object == null) {
            return;
        }
        if (object instanceof NearAddressBean) {
            showPlace((NearAddressBean) object);
            return;

        } else if (object instanceof AitaAct.AitaModel) {
            // Toggles the soft keyboard and refocuses the text so typing continues after the
            // mention picker.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            etText.requestFocus();
            AitaAct.AitaModel mAitaModel = (AitaAct.AitaModel) object;
            if (mAitaModel == null || mAitaModel.mDataBeans == null) {
                return;
            }
            if (mAitaModel.mDataBeans.size() == 0) {
                return;
            }
            // Hyphens are stripped from nicknames before they are inserted into the text.
            for (RelationUserModel relationUserModel : mAitaModel.mDataBeans) {
                String nickName = relationUserModel.getNickname();
                relationUserModel.setNickname(nickName.replaceAll("-", ""));
            }
            // findAite inserts the chosen users at the model's current index. The rebuilt model is
            // then written back into the text box.
            NotesModel mNotesModel = NotesTextUtils.findAite(etText.getmNotesModel(), mAitaModel.mDataBeans, etText.getmNotesModel().getCurIndex(), false);
            etText.setText(mNotesModel, false);
            return;
        } else if (object instanceof LabelModel.DataBean) {
            LabelModel.DataBean mDataBean = (LabelModel.DataBean) object;
            String tag = mDataBean.getTag();
            mDataBean.setTag(tag.replaceAll("-", ""));
            // The label gets an id taken from the current time before it is inserted at the
            // current index.
            mDataBean.setId(System.currentTimeMillis());
            NotesModel mNotesModel = NotesTextUtils.findLabel(etText.getmNotesModel(), mDataBean, etText.getmNotesModel().getCurIndex(), false);
            etText.setText(mNotesModel, false);
            return;

        } else if (object instanceof AddFishActV3_3.AddFishEvent) {
            isClick = true;

            AddFishActV3_3.AddFishEvent eventModel = (AddFishActV3_3.AddFishEvent) object;
            // Type 2 deletes a catch. The first selectImgList entry and the first record whose key
            // matches are removed. The break right after each remove is required, because
            // continuing a for-each loop over a list just modified would throw
            // ConcurrentModificationException.
            if (eventModel.type == 2) {
                for (LocalMedia localMedia : selectImgList) {
                    if (localMedia.getKey().equalsIgnoreCase(eventModel.mCatchRecordModel.getKey())) {
                        selectImgList.remove(localMedia);
                        break;
                    }
                }
                for (CatchRecordModel catchRecordModel : mCatchRecordModels) {
                    if (catchRecordModel.getKey().equalsIgnoreCase(eventModel.mCatchRecordModel.getKey())) {
                        mCatchRecordModels.remove(catchRecordModel);

                        if (!TextUtils.isEmpty(catchRecordModel.getFishName())) {
                            // Takes one occurrence of the deleted record's fish name off
                            // addFishList.
                            addFishList.remove(catchRecordModel.getFishName());
                        }
                        break;
                    }
                }
                if (eventModel.mCatchRecordModel.getSelectImgList() != null) {
                    // Drops the deleted record's extra photos from the pool passed to
                    // AddFishActV3_3.
                    allImgList.removeAll(eventModel.mCatchRecordModel.getSelectImgList());
                }

            } else if (eventModel.type == 0) {// 新增
                if (mCatchRecordModels == null) {
                    mCatchRecordModels = new ArrayList<>();
                }
                if (selectImgList == null) {
                    selectImgList = new ArrayList<>();
                }
                if (allImgList == null) {
                    allImgList = new ArrayList<>();
                }
                if (eventModel.mCatchRecordModel.getSelectImgList() != null) {

                    for (LocalMedia localMedia : eventModel.mCatchRecordModel.getSelectImgList()) {
                        localMedia.setKey("" + System.currentTimeMillis());
                        allImgList.add(localMedia);
                    }
                }

                LocalMedia mLocalMedia = new LocalMedia();
                // path holds the cut preview and cutPath holds the original image, with the media
                // marked as cut.
                mLocalMedia.setPath(eventModel.mCatchRecordModel.getCutPreImg());
                mLocalMedia.setCutPath(eventModel.mCatchRecordModel.getOriginImg());
                mLocalMedia.setCut(true);
                mLocalMedia.setKey(eventModel.mCatchRecordModel.getKey());
                selectImgList.add(mLocalMedia);

                addFishList.add(eventModel.mCatchRecordModel.getFishName());

                mCatchRecordModels.add(eventModel.mCatchRecordModel);
            } else {
                // Any other type updates a catch. Every record with a matching key is replaced in
                // place by index, and the old fish name gives way to the new one in addFishList.
                int index = 0;
                for (CatchRecordModel catchRecordModel : mCatchRecordModels) {
                    if (catchRecordModel.getKey().equalsIgnoreCase(eventModel.mCatchRecordModel.getKey())) {
                        mCatchRecordModels.set(index, eventModel.mCatchRecordModel);
                        if (!TextUtils.isEmpty(catchRecordModel.getFishName())) {
                            addFishList.remove(catchRecordModel.getFishName());
                        }
                    }
                    index++;
                }
                addFishList.add(eventModel.mCatchRecordModel.getFishName());
            }

            if (allImgList == null) {// 保存上一层选中的图片url
                allImgList = new ArrayList<>();
            }

            // Only for updates: the record's photos go back into allImgList with fresh keys. They
            // were taken out when the tile was opened for editing.
            if (eventModel.type != 0 && eventModel.type != 2 && eventModel.mCatchRecordModel.getSelectImgList() != null) {

                for (LocalMedia localMedia : eventModel.mCatchRecordModel.getSelectImgList()) {
                    localMedia.setKey("" + System.currentTimeMillis());
                    allImgList.add(localMedia);
                }
            }

            // Rebuilds the grid so the tiles match the changed lists and the placeholder is
            // restored.
            addGridView();

            return;
        } else if (object instanceof GroundTypeModel) {
            mGroundTypeModel = (GroundTypeModel) object;
            fishGroundTypeView.setRightText(mGroundTypeModel.getName());
            return;
        } else if (object instanceof HarborModel.DataBean) {
            dataBean = (HarborModel.DataBean) object;
            departPortView.setRightText(dataBean.getName());
            return;
        } else if (object instanceof PicListActV3_3.EventList) {
            PicListActV3_3.EventList eventList = (PicListActV3_3.EventList) object;

            // Only a Type_AddCatchesNext result replaces selectImgList, and it replaces it as a
            // whole.
            if (eventList.mType == PicListActV3_3.EventBackType.Type_AddCatchesNext) {
                selectImgList = eventList.mUrls;
                addGridView();
                return;
            }
        }
    }

    /**
     * The address row opens the place picker through selectPos(0). SelectPlaceUtil looks up a
     * place and reports it to showPlace through its callback. The numbers 1 to 3 given to
     * setOnRootClickListener come back as view tags and pick the selectPos branch.
     */
    private void addBot() {
        addBot.removeAllViews();
        linAdddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos(0, v);
            }
        });
        new SelectPlaceUtil(mContext, new SelectPlaceUtil.CallBack() {
            @Override
            public void callBack(NearAddressBean mNearAddressBean) {
                showPlace(mNearAddressBean);
            }
        }).postPalce();
        int px8 = DensityUtils.px2dip(this, 8);
        fishGroundTypeView = new AddItemView(this).initMine(R.drawable.ic_note_pos, StringUtils.getString(R.string.public_Catch_FWater), "", true)
                .setOnRootClickListener(mOnRootClickListener, 1).setTextContentSize(14).setTextContentColor(R.color.black).setRightTextColor(R.color.months_tide_text).setRightTextSize(14).setRightLines(1)
                .setRootPadding(0, px8, 0, px8).setRootHeight(50).showLeftIcon(false).setDividerBottomMarginLeft(15);
        addBot.addView(fishGroundTypeView);
        departPortView = new AddItemView(this).initMine(R.drawable.ic_note_pos, StringUtils.getString(R.string.Boat_Homepage_FilterDepartPortTitle), "", true)
                .setOnRootClickListener(mOnRootClickListener, 2).setTextContentSize(14).setTextContentColor(R.color.black).setRightTextColor(R.color.months_tide_text).setRightTextSize(14).setRightLines(1)
                .setRootPadding(0, px8, 0, px8).setRootHeight(50).showLeftIcon(false).setDividerBottomMarginLeft(15);
        addBot.addView(departPortView);
        peerFriendView = new AddItemView(this).initMine(R.drawable.ic_note_pos, StringUtils.getString(R.string.public_Catch_Accompanier), "", true)
                .setTextContentSize(14).setRightTextSize(14).setRightLines(1).setTextContentColor(R.color.black).setRightTextColor(R.color.months_tide_text).setOnRootClickListener(mOnRootClickListener, 3)
                .setRootPadding(0, px8, 0, px8).setRootHeight(50).showLeftIcon(false).setDividerBottomHigiht(0).setDividerBottomMarginLeft(15);
        addBot.addView(peerFriendView);
    }

    /**
     * Reads the Integer tag set with setOnRootClickListener and uses it as the selectPos branch.
     */
    AddItemView.OnRootClickListener mOnRootClickListener = new AddItemView.OnRootClickListener() {
        @Override
        public void onRootClick(View view) {
            selectPos((Integer) view.getTag(), view);
        }
    };

    /**
     * Removes the placeholder tile from selectImgList (path "1") and the placeholder record from
     * mCatchRecordModels (originImg "1"). Each loop walks a copy, so removing from the real list
     * does not disturb its own iteration. Records with an empty originImg are skipped before
     * equalsIgnoreCase is called.
     */
    void clearAddlocalMedia() {
        if (selectImgList == null) {
            return;
        }

        List<LocalMedia> mLocalMedia = new ArrayList<>();
        mLocalMedia.addAll(selectImgList);
        for (LocalMedia localMedia : mLocalMedia) {
            if (localMedia.getPath().equalsIgnoreCase("1")) {
                selectImgList.remove(localMedia);
            }
        }
        List<CatchRecordModel> catchRecordModels = new ArrayList<>();
        catchRecordModels.addAll(mCatchRecordModels);
        for (CatchRecordModel catchRecordModel : catchRecordModels) {
            if (TextUtils.isEmpty(catchRecordModel.getOriginImg())) {
                continue;
            }
            if (catchRecordModel.getOriginImg().equalsIgnoreCase("1")) {
                mCatchRecordModels.remove(catchRecordModel);
            }
        }
    }

    /**
     * Rebuilds the whole grid from the current lists. Placeholders are cleared first, so the send
     * colour reflects only real records and exactly one placeholder is appended. Example: two
     * catches give three tiles, the last being the add tile.
     */
    private void addGridView() {

        clearAddlocalMedia();
        showSendColor();
        LocalMedia mLocalMedia = new LocalMedia();
        mLocalMedia.setPath("1");
        selectImgList.add(mLocalMedia);


        CatchRecordModel mCatchRecordModel = new CatchRecordModel();
        mCatchRecordModel.setOriginImg("1");
        mCatchRecordModel.setKey("1");
        mCatchRecordModels.add(mCatchRecordModel);

        // A new adapter is created on every call, and it reads mCatchRecordModels directly.
        mAddCatchesAdapter = new AddCatchesAdapter(mContext, mCatchRecordModels);
        mAddCatchesAdapter.setMaxRol(maxSelectNum, gridViewCount, showColNum);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, gridViewCount);
        rcvImg.setLayoutManager(mLayoutManager);
        rcvImg.setAdapter(mAddCatchesAdapter);
        // The drag callback receives the same list objects, so its reordering and deletion act on
        // the activity's state.
        MyAddCallBack mAddCallBack = new MyAddCallBack(mAddCatchesAdapter, mCatchRecordModels, selectImgList);
        mAddCallBack.setOnInfo(getResources().getDimensionPixelSize(R.dimen.dp_100));
        // Detaches the previous helper and item listener so repeated rebuilds do not stack
        // handlers on rcvImg.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        if (mItemClickListener != null) {
            rcvImg.removeOnItemTouchListener(mItemClickListener);
        }
        itemTouchHelper = new ItemTouchHelper(mAddCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);

        rcvImg.addOnItemTouchListener(mItemClickListener = new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (vh instanceof AddCatchesAdapter.MyViewHolder) {

                    AddCatchesAdapter.MyViewHolder mViewHolder = (AddCatchesAdapter.MyViewHolder) vh;

                    if (mViewHolder.getType() == 1) {// 增加图片
                        // Opens the cropping picker at twice the screen width in both dimensions.
                        // Its result arrives in onActivityResult under CHOOSE_REQUEST.
                        MediaChooseLocal.pictureCrop(AddCatchesActV3_3.this, false, selectImgList, screenW * 2, screenW * 2, true, true, true);

                    } else {
                        if (isClick) {
                            // The adapter position indexes mCatchRecordModels directly, because
                            // the adapter was built on that list.
                            int adapterPosition = mViewHolder.getAdapterPosition();
                            CatchRecordModel mCatchRecordModel = mCatchRecordModels.get(adapterPosition);
                            if (mCatchRecordModel.getSelectImgList() != null) {
                                // The tile's own photos are taken out of the pool before editing,
                                // and the update event adds them back.
                                allImgList.removeAll(mCatchRecordModel.getSelectImgList());
                            }
                            Intent mIntent = new Intent(AddCatchesActV3_3.this, AddFishActV3_3.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("data", mCatchRecordModel);
                            // Type 1 marks this as an edit of an existing record rather than a new
                            // one.
                            mBundle.putInt("type", 1);
                            mBundle.putSerializable("selected", addFishList);
                            mBundle.putSerializable("photo", allImgList);
                            mIntent.putExtras(mBundle);
                            startActivity(mIntent);
                            // Blocks further tile taps until the next event resets it.
                            isClick = false;
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                AddCatchesAdapter.MyViewHolder mViewHolder = (AddCatchesAdapter.MyViewHolder) vh;
                // Only tiles that report isMove start a drag on long press.
                if (mViewHolder.isMove()) {
                    itemTouchHelper.startDrag(vh);
                }
            }

        });

        mAddCallBack.setDragListener(new MyAddCallBack.DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
                // Switches the banner text, colour and icon depending on whether the dragged tile
                // is over the delete area.
                if (isDelete) {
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
            public void dragState(boolean isStart) {
                if (isStart) {
                    // The grid is brought to the front while dragging so the tile can move over
                    // the surrounding content. After the drag, the bottom and top blocks are
                    // brought back over it.
                    rcvImg.bringToFront();
                    deleteTopTv.setVisibility(View.VISIBLE);
                } else {

                    contentBot.bringToFront();
                    contentTop.bringToFront();
                    deleteTopTv.setVisibility(View.GONE);
                }
                // A size of 1 means only the placeholder remains, so the post button turns grey.
                if (mCatchRecordModels.size() == 1) {
                    ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
                } else {
                    ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                }

            }

            @Override
            public void clearView() {//结束动画
                // The tile count may have changed after a drop or a delete, so the grid height is
                // recomputed.
                refreshLayout();
            }
        });

        mAddCatchesAdapter.notifyDataSetChanged();
    }

    /**
     * Tile gap in px, set in init.
     */
    int spaces;
    /**
     * Last visible window height seen by the keyboard watcher. It is 0 until the first layout
     * pass.
     */
    int rootViewVisibleHeight;

    /**
     * Sizes the grid and moves contentBot below it. Example: width 1080 and spaces 4 give a tile
     * size of (1080 - 16 - 32) / 3 = 344. Four items give 2 rows, so the grid height is 4 * 3 +
     * 344 * 2 = 700, and contentBot's top margin is 700 plus the contentTop height.
     */
    private void refreshLayout() {
        int totalW = (DensityUtils.getScreenW(this) - spaces * (gridViewCount + 1) - spaces * 8) / gridViewCount;
        int contentTopH = contentTop.getHeight();
        int contentBotH = contentBot.getHeight();
        // The first measured bottom height is remembered. Later calls reuse it, so a height
        // stretched by an earlier call does not feed back into the next calculation.
        if (botFistHeight == -1) {
            botFistHeight = contentBotH;
        }
        if (botFistHeight != contentBotH) {
            contentBotH = botFistHeight;
        }

        // The row count is the ceiling of items divided by columns, capped at showColNum. Example:
        // 7 items give 3 rows.
        int rols = (mAddCatchesAdapter.getItemCount() / gridViewCount);
        if (mAddCatchesAdapter.getItemCount() % gridViewCount != 0) {
            rols += 1;
        }
        if (rols > showColNum) {
            rols = showColNum;
        }
        int height = spaces * (rols + 1) + (totalW * rols);
        int botTop = height + contentTopH;
        int totalH = height + contentTopH + contentBotH;
        int topH = StatusBarUtils.getStatusBarHeight(this) + topView.getHeight();
        // When the content is shorter than the space below the status bar and title, the total is
        // stretched to fill it, and the extra height goes to contentBot.
        if (totalH < DensityUtils.getScreenH(this) - topH) {
            totalH = DensityUtils.getScreenH(this) - topH;
            contentBotH = totalH - botTop;
        }
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalH);
        int topBl = spaces * 6;
        // The grid spans the full height. Its top and bottom padding leave room for contentTop
        // above the tiles and contentBot below them.
        rcvImg.setPadding(topBl, contentTopH, topBl, contentBotH);
        rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rcvImg.setLayoutParams(rootParams);
        ((RelativeLayout.LayoutParams) contentBot.getLayoutParams()).topMargin = botTop;
        ((RelativeLayout.LayoutParams) contentBot.getLayoutParams()).height = contentBotH;
    }

    /**
     * -1 means not yet measured.
     */
    int botFistHeight = -1;


    void selectPos(int pos, View view) {
        // The tap is ignored when ClickUtil.isFastClick returns false for this view id.
        if (!ClickUtil.isFastClick(view.getId())) {
            return;
        }
        Intent mIntent;
        switch (pos) {
            case 0://地点
                // Passes the current place, which may be null, to the place picker. The picked
                // place comes back as a NearAddressBean event.
                mIntent = new Intent(mContext, NewSelectPlaceAct.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("object", mNearAddressBean);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case 1:// 水域类型
                mIntent = new Intent(this, SelectGroundTypeAct.class);
                startActivity(mIntent);
                return;
            case 2://港口列表
                // The harbor search centres on the first record's spot geohash when it has one,
                // and on the stored own location otherwise.
                String postion = AnglerPreferences.getMyLocation();

                if (mCatchRecordModels != null && mCatchRecordModels.size() > 0) {
                    CatchRecordModel mCatchRecordModel = mCatchRecordModels.get(0);
                    if (!TextUtils.isEmpty(mCatchRecordModel.getSpotGeohash())) {
                        postion = mCatchRecordModel.getSpotGeohash();
                    }
                }
                mIntent = new Intent(this, SelectHorbarActV3_3.class);
                Bundle mBundle2 = new Bundle();
                mBundle2.putString("data", postion);
                mIntent.putExtras(mBundle2);
                startActivity(mIntent);
                return;
            case 3://好友
                // This is the only picker opened for a result. Its reply is handled in
                // onActivityResult under SEL_FRIENDS.
                mIntent = new Intent(mContext, SelFriendListAct.class);

                Bundle mBundle3 = new Bundle();
                mBundle3.putSerializable("liststring", mFriendInfos);
                // At most 5 companions can be chosen. The result comes back under request code
                // SEL_FRIENDS.
                mBundle3.putInt("maxsize", 5);
                mIntent.putExtras(mBundle3);
                startActivityForResult(mIntent, Global.REQUESRCODE.SEL_FRIENDS);
                return;

        }

    }

    /**
     * With no city name, the title alone is shown. If the title is also empty, the place is
     * cleared and the default current-location text and icon are shown. When a city name is
     * present, the title is shown with the selected icon.
     */
    private void showPlace(NearAddressBean mNearAddressBean) {
        this.mNearAddressBean = mNearAddressBean;
        if (TextUtils.isEmpty(mNearAddressBean.getCityName())) {
            if (tvAddress != null) {
                tvAddress.setText(mNearAddressBean.getTitle());
            }
            imPostion.setImageResource(R.drawable.ic_catches_postion_select);
            if (TextUtils.isEmpty(mNearAddressBean.getTitle())) {
                this.mNearAddressBean = null;
                imPostion.setImageResource(R.drawable.ic_catches_postion_nor);
                if (tvAddress != null) {
                    imPostion.setImageResource(R.drawable.ic_catches_postion_nor);
                    tvAddress.setText(StringUtils.getString(R.string.General_Location_CurrentLocation));
                }
            }
        } else if (tvAddress != null) {
            tvAddress.setText(mNearAddressBean.getTitle());
            imPostion.setImageResource(R.drawable.ic_catches_postion_select);
        }
    }

    /**
     * View heights are zero until layout, so the scroll view is revealed and the layout recomputed
     * once the window has focus and the views are measured.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        sroolView.setVisibility(View.VISIBLE);
        refreshLayout();
    }

    /**
     * Fills the header with the poster's identity. When a shop is selected and its info exists,
     * the shop logo and name are used and the VIP icon is hidden. Otherwise, or when the shop
     * yields no avatar, the user's own avatar and nickname are used.
     */
    private void blindUserData() {


        MyInformation myInformation = AppCache.getInstance().getMyInformation();
        if (myInformation == null) {
            return;
        }
        if (myInformation.getData() == null) {
            return;
        }
        String avatar = "", username = "", mVipUrl = "";
        if (AppCache.getInstance().isSelectedShopNo()) {
            ChatMerchantInfo mChatMerchantInfo = AppCache.getInstance().getCustomServiceInfo(AnglerPreferences.getSelectedShopNo());
            if (mChatMerchantInfo != null) {
                int avatarSize = DensityUtil.dip2px(this, 60);
                mVipUrl = mChatMerchantInfo.getShopLogo();
                // The avatar image is requested at 60dp square.
                avatar = DisPlayImageOption.getInstance().getImageWH(mVipUrl, avatarSize, avatarSize);

                username = mChatMerchantInfo.getShopName();
            }
        }
        if (TextUtils.isEmpty(avatar)) {
            mVipUrl = myInformation.getData().getAvatar();

            if (!StringUtils.isStringNull(mVipUrl)) {
                int avatarSize = DensityUtil.dip2px(this, 60);
                avatar = DisPlayImageOption.getInstance().getImageWH(mVipUrl, avatarSize, avatarSize);
            }
            username = myInformation.getData().getNickname();
        }

        DisplayImage.getInstance().displayAvatarImage(userPortrait, avatar);
        if (AppCache.getInstance().isSelectedShopNo()) {
            vipIcon.setVisibility(View.GONE);
        } else {
            Utility.showVip(vipIcon, mVipUrl);
        }
        userName.setText(username);

        // A mobile number starting with "86" switches the share target to Sina Weibo. Any other
        // number, or none, keeps Facebook.
        if (!StringUtils.isStringNull(myInformation.getData().getMobile()) && myInformation.getData().getMobile().substring(0, 2).equals("86")) {
            ivFace.setImageResource(R.drawable.ic_sina_nor);
            isFaceBookInc = false;
        } else {
            ivFace.setImageResource(R.drawable.facebook_nor);
        }


        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on starts ShareSDK authorisation for the current target when
                // its stored authorisation is not valid. Results arrive in onComplete, onError or
                // onCancel on this activity.
                if (isChecked) {
                    isShowFaceBook = true;
                    if (isFaceBookInc) {
                        ivFace.setImageResource(R.drawable.facebook_select);
                        if (!ShareSDK.getPlatform(Facebook.NAME).isAuthValid()) {
                            Platform plat = ShareSDK.getPlatform(Facebook.NAME);
                            plat.SSOSetting(false);
                            plat.setPlatformActionListener(AddCatchesActV3_3.this);
                            plat.authorize();
                        }
                    } else {
                        ivFace.setImageResource(R.drawable.ic_sina_select);
                        if (!ShareSDK.getPlatform(SinaWeibo.NAME).isAuthValid()) {
                            Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                            plat.SSOSetting(false);
                            plat.setPlatformActionListener(AddCatchesActV3_3.this);
                            plat.authorize();
                        }
                    }

                } else {
                    isShowFaceBook = false;
                    if (isFaceBookInc) {
                        ivFace.setImageResource(R.drawable.facebook_nor);
                    } else {
                        ivFace.setImageResource(R.drawable.ic_sina_nor);
                    }
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Releases the event registration and view bindings made in init, and the HTTP helper.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        mNewHttpUtils.onDestroy();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Reads the stored account for the same target the switch chose.
        PlatformDb db = (isFaceBookInc) ? ShareSDK.getPlatform(Facebook.NAME).getDb() : ShareSDK.getPlatform(SinaWeibo.NAME).getDb();
        db.getUserName();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }


    /**
     * Inserts "#", "@" or an emoji at the cursor and moves the cursor past it. callSelectIndex
     * then reparses the text. For "#" and "@", the inserted character sits just left of the new
     * cursor, so the matching picker opens.
     */
    @OnClick({R.id.wellFra, R.id.aitaFra, R.id.expressionFra})
    public void onClick(View view) {
        String curText = "";
        String atLeftStr = "";
        String atRightStr = "";
        int curCursor = 0;
        int lastCursor;
        // With empty text, the cursor stays 0 and both halves stay empty, so the insert becomes
        // the whole text.
        if (!TextUtils.isEmpty(etText.getText())) {
            curText = etText.getText().toString();
            curCursor = etText.getSelectionStart();
            atLeftStr = curText.substring(0, curCursor);// 光标左
            atRightStr = curText.substring(curCursor, etText.getText().length());// 光标右
        }
        switch (view.getId()) {
            case R.id.wellFra:
                lastCursor = curCursor + 1;
                etText.setText(atLeftStr + "#" + atRightStr, false, lastCursor);
                callSelectIndex(curCursor, lastCursor, etText);
                break;
            case R.id.aitaFra:
                lastCursor = curCursor + 1;
                etText.setText(atLeftStr + "@" + atRightStr, false, lastCursor);
                callSelectIndex(curCursor, lastCursor, etText);
                break;
            case R.id.expressionFra:
                // The cursor advances by the emoji string's char length, so a surrogate pair moves
                // it two places.
                String emoji = AddNotesUtil.getEmojiStringByUnicode(0x1F602);
                lastCursor = curCursor + emoji.length();
                etText.setText(atLeftStr + emoji + atRightStr, false, lastCursor);
                callSelectIndex(curCursor, lastCursor, etText);
                break;
        }
    }

    /**
     * Builds one LocalMedia per record from its original image and key. saveData calls
     * clearAddlocalMedia first, so the placeholder is not included.
     */
    ArrayList<LocalMedia> addLocalMedias() {
        ArrayList<LocalMedia> mLocalMedias = new ArrayList<>();
        for (CatchRecordModel catchRecordModel : mCatchRecordModels) {
            LocalMedia mLocalMedia = new LocalMedia();
            mLocalMedia.setPath(catchRecordModel.getOriginImg());
            mLocalMedia.setKey(catchRecordModel.getKey());
            mLocalMedias.add(mLocalMedia);
        }
        return mLocalMedias;
    }


    /**
     * Blue when at least one record exists, grey otherwise. Callers clear the placeholder first so
     * it is not counted.
     */
    void showSendColor() {
        if (mCatchRecordModels != null && mCatchRecordModels.size() != 0) {
            ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.blue));

        } else {

            ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
        }
    }

    /**
     * Set by saveData(false) and read by showDialog.
     */
    boolean isShowExitDialog;

    /**
     * With isPost false, it only records whether text or catch records exist and returns null.
     * With isPost true, it builds the story or returns null when there are no records. Both paths
     * strip the placeholder first, so callers must rebuild the grid if the screen stays open.
     */
    StoriesModel saveData(boolean isPost) {
        clearAddlocalMedia();
        if (!isPost) {
            isShowExitDialog = false;
            if (etText.getmNotesModel() != null && !TextUtils.isEmpty(etText.getmNotesModel().getTextStr())) {
                isShowExitDialog = true;
            } else if (mCatchRecordModels != null && mCatchRecordModels.size() > 0) {
                isShowExitDialog = true;
            }
        } else {
            StoriesModel mStoriesModel = new StoriesModel();
            if (mCatchRecordModels == null || mCatchRecordModels.size() == 0) {
                SnackbarUtil.warning(ivRight, StringUtils.getString(R.string.public_SysTip_AddRecord));
                // Restores the placeholder that clearAddlocalMedia removed, because the screen
                // stays open.
                addGridView();
                return null;
            }
            mStoriesModel.setType(3);
            mStoriesModel.setmLocalMedias(addLocalMedias());

            mStoriesModel.setCatchrecords(mCatchRecordModels);
            //文字
            if (!TextUtils.isEmpty(etText.getmNotesModel().getTextStr())) {
                ArrayList<StoriesModel.ContentModel> mContentModels = new ArrayList<>();
                StoriesModel.ContentModel mContentModel = new StoriesModel.ContentModel();
                mContentModel.setType("t");
                mContentModel.setText(etText.getmNotesModel().getTextStr());
                mContentModels.add(mContentModel);
                mStoriesModel.setContent(mContentModels);
            }
            //tag总数
            ArrayList<String> tagStrings = new ArrayList<>();
            if (etText.getmNotesModel() != null &&etText.getmNotesModel().getmLabelModels() != null) {
                for (LabelModel.DataBean dataBean : etText.getmNotesModel().getmLabelModels()) {
                    tagStrings.add(dataBean.getTag());
                }
            }


            for (CatchRecordModel catchRecordModel : mCatchRecordModels) {
                tagStrings.add(catchRecordModel.getFishName());
            }
            mStoriesModel.setTags(tagStrings);


            //@的用户
            mStoriesModel.setRelationUsers(getFriendInfos());
            //地点
            String catchRecordModelsIsShowAddress = "0";
            if (mNearAddressBean != null) {
                isShowExitDialog = true;
                // A place with an empty title is treated as none. The geohash is encoded from the
                // place's latitude and longitude, and the address text is sent only when a city
                // name exists.
                if (!TextUtils.isEmpty(mNearAddressBean.getTitle())) {
                    mStoriesModel.setUserPoslocation(Geohash.encode(mNearAddressBean.getLocation().getLat(), mNearAddressBean.getLocation().getLng()));
                    if (!TextUtils.isEmpty(mNearAddressBean.getCityName())) {
                        mStoriesModel.setAddress(mNearAddressBean.getTitle());
                    }
                    catchRecordModelsIsShowAddress = "1";
                }

            }
            mStoriesModel.setIsShowAddress(catchRecordModelsIsShowAddress);
            //水域类型
            if (mGroundTypeModel != null) {
                mStoriesModel.setPlaceType(mGroundTypeModel.getId() + "");
            }
            //港口
            if (dataBean != null) {
                mStoriesModel.setHarborId(dataBean.getHarborId() + "");
            }
            //同行好友
            if (mFriendInfos != null) {
                // Sends the companions' user numbers. The list is empty, not null, when none were
                // picked.
                ArrayList<Long> tagsLong = new ArrayList<>();
                for (FriendInfo friendInfo : mFriendInfos) {
                    tagsLong.add(friendInfo.getUserno());
                }
                mStoriesModel.setTogetherUsers(tagsLong);
            }
            mStoriesModel.setShopno(null);
            return mStoriesModel;
        }
        return null;
    }


    /**
     * saveData(false) only decides whether to confirm, but it strips the placeholder, so
     * addGridView runs before the dialog. Confirming with the second button finishes the activity,
     * and the first button only closes the dialog.
     */
    void showDialog() {
        saveData(false);
        addGridView();
        if (isShowExitDialog) {

            final NormalDialog dialog = new NormalDialog(this);
            dialog.content(StringUtils.getString(R.string.public_SysTip_Cancel)) .style(1).title(StringUtils.getString(R.string.public_General_Notice)) .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK)) .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF")) .titleTextSize(23)  .titleTextColor(Color.parseColor("#000000"));
            dialog.show();
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            finish();
                        }
                    });
            dialog.setCanceledOnTouchOutside(false);
        } else {
            finish();
        }

    }


    /**
     * Collects the user numbers of users mentioned in the text. It returns null when there is no
     * model or no mention list, and an empty list when the mention list is empty.
     */
    private ArrayList<Long> getFriendInfos() {
        NotesModel mNotesModel = etText.getmNotesModel();
        ArrayList<Long> tagsLong = null;
        if (mNotesModel != null) {
            if (etText.getmNotesModel().getmRelationUserModels() != null) {
                tagsLong = new ArrayList<>();
                for (RelationUserModel model : etText.getmNotesModel().getmRelationUserModels()) {
                    tagsLong.add(model.getUserno());
                }
            }
        }
        return tagsLong;
    }

    private int edIndex;//@或#的下标

    /**
     * Called on every cursor change and after each button insert. It reparses the text into the
     * NotesModel and writes it back. If the character just left of the cursor is "@", the mention
     * picker opens with the current mentions. If it is "#", the tag picker opens.
     */
    @Override
    public void callSelectIndex(int curLeftCursor, int curCursor, EditText view) {
        // Reset to -1 on every call. It keeps the cursor position only when a picker is opened.
        edIndex = -1;
        // Empty text starts a fresh NotesModel, which drops all earlier mentions and labels.
        if (TextUtils.isEmpty(etText.getText())) {
            etText.setmNotesModel(new NotesModel());
            return;
        }
        int cursor = curCursor;
        String curContent = "";
        if (!TextUtils.isEmpty(view.getText())) {
            curContent = view.getText().toString();
        }
        NotesModel mNotesModel = NotesTextUtils.getNotesModel(etText.getmNotesModel(), curContent, etText.getmNotesModel().getCurIndex(), cursor, 0, false);
        etText.setText(mNotesModel, false);
        if (cursor > 0) {
            if (etText.getText().toString().substring(cursor - 1, cursor).equals("@")) {
                Intent mIntent = new Intent(mContext, AitaAct.class);
                Bundle mBundle = new Bundle();
                ArrayList<FriendInfo> mList = new ArrayList<>();
                mBundle.putSerializable("data", getFriendInfos());
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                edIndex = cursor;
            } else if (etText.getText().toString().substring(cursor - 1, cursor).equals("#")) {
                startActivity(new Intent(mContext, WellFraAct.class));
                edIndex = cursor;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply with no data, such as a cancelled picker, changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            Intent mIntent;
            // A call type of 1 opens the camera screen instead of using the picked media.
            int mCallType = data.getIntExtra("mCallType", 0);
            if (mCallType == 1) {
                mIntent = new Intent(mContext, ShotPicActV3_3.class);
                Bundle mBundle = new Bundle();
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                return;
            }

            ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
            if (selectList != null) {
                if (selectList.size() == 0) {
                    return;
                }
                if (selectImgList == null) {
                    selectImgList = new ArrayList<>();
                }
                // Only the first picked item is used. It starts AddFishActV3_3 with length 0, and
                // the new record comes back as a type 0 event.
                startFishAc(selectList.get(0), 0);
            }
        } else if (requestCode == Global.REQUESRCODE.SEL_FRIENDS) {

            // The list is replaced by the picker's reply. When non-empty, the companions are drawn
            // in the peer row; otherwise the row's users are cleared.
            mFriendInfos = (ArrayList<FriendInfo>) data.getSerializableExtra("object");
            ArrayList<FriendInfo> tagsFriend = new ArrayList<>();
            if (mFriendInfos != null) {
                tagsFriend.addAll(mFriendInfos);
            }

            if (mFriendInfos != null && mFriendInfos.size() > 0) {
                AddNotesUtil.addUserList(mFriendInfos, peerFriendView);
            } else {
                peerFriendView.llRightUser.removeAllViews();
            }

        }
    }

    /**
     * Builds a new record with a key from the current time and opens AddFishActV3_3 with the
     * current fish names and photo pool. The original image is the cut path when present, else the
     * path. Example: a length of 30 gives a curLenght of "30.0" followed by CM_UNIT.
     */
    void startFishAc(LocalMedia localMedia, float lenght) {
        String key = "" + System.currentTimeMillis();
        CatchRecordModel mCatchRecordModel = new CatchRecordModel();

        String originImg = localMedia.getCutPath();
        mCatchRecordModel.setCutPreImg(localMedia.getPath());
        mCatchRecordModel.setOriginImg(TextUtils.isEmpty(originImg) ? localMedia.getPath() : originImg);
        mCatchRecordModel.setLength(lenght);
        mCatchRecordModel.setCurLenght(lenght + ChooseLenghtDialog.CM_UNIT);
        mCatchRecordModel.setKey(key);
        Intent mIntent = new Intent(this, AddFishActV3_3.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("data", mCatchRecordModel);
        mBundle.putSerializable("selected", addFishList);
        mBundle.putSerializable("photo", allImgList);
        mIntent.putExtras(mBundle);

        startActivity(mIntent);
    }

    /**
     * While the text box can scroll vertically, the parent is stopped from intercepting the
     * gesture until ACTION_UP. Returning false lets the EditText still handle the touch itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.et_text:
                if (AddNotesUtil.canVerticalScroll(etText)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        return false;
    }


    /**
     * Detects the soft keyboard from changes in the visible window height. Example: 2000 dropping
     * to 1200 is a drop of 800, more than 200, so customKeyLin is shown and 1200 becomes the
     * baseline. Going back to 2000 hides it again. Changes of 200 or less leave the baseline
     * unchanged.
     */
    void getkeyBoardHeight(Activity activity) {

        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                rootView.getWindowVisibleDisplayFrame(r);
                int h = r.height();
                if (rootViewVisibleHeight == 0) {
                    // The first layout only records the baseline height.
                    rootViewVisibleHeight = h;
                    return;
                }
                //高度没有变化
                if (rootViewVisibleHeight == h) {
                    return;
                }

                //将当前的可见区域的高度赋给上一次高度判断的变量
                if (rootViewVisibleHeight - h > 200) {
                    Loger.e("TestAct", "keyBoardHeightVisible[" + (rootViewVisibleHeight - h) + "]");
                    rootViewVisibleHeight = h;
                    customKeyLin.setVisibility(View.VISIBLE);
                } else if (h - rootViewVisibleHeight > 200) {
                    Loger.e("TestAct", "keyBoardHeight[" + (h - rootViewVisibleHeight) + "]");
                    rootViewVisibleHeight = h;
                    customKeyLin.setVisibility(View.GONE);
                }

            }
        });
    }
}
