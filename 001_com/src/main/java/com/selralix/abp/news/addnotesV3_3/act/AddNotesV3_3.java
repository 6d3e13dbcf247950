/*
 * Runs the screen for composing a post: a text field with @ and # insertion, a grid of up to nine
 * picked images or a single video, an optional place, and a share switch, all packed into a
 * StoriesModel and sent through NewHttpUtilsV3_3.sendStories. init looks up views, registers with
 * EventBus, fills the user header, reads the launching intent and then calls addData, which
 * rebuilds either the image grid or the video view and sizes it with refreshLayout. selectImgList
 * is the shared state. While the grid shows, it ends with one extra LocalMedia whose path is "1",
 * and clearAddlocalMedia strips that entry before anything counts, posts or forwards the list.
 * Results come back in two ways: from other screens through onEventMainThread, and from the system
 * photo picker through launchers registered in field initializers, because AndroidX requires
 * registration before the activity starts.
 */
package com.selralix.abp.news.addnotesV3_3.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.addnotes.act.AitaAct;
import com.selralix.abp.news.addnotes.act.NewSelectPlaceAct;
import com.selralix.abp.news.addnotes.act.WellFraAct;
import com.selralix.abp.news.addnotes.inter.OnVideoDel;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.abp.news.addnotes.model.RelationUserModel;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.addnotes.util.AddNotesUtil;
import com.selralix.abp.news.addnotes.util.SelectPlaceUtil;
import com.selralix.abp.news.addnotesV3_3.adapter.ImgAdapter;
import com.selralix.abp.news.addnotesV3_3.model.NotesInentModel;
import com.selralix.abp.news.addnotesV3_3.model.NotesModel;
import com.selralix.abp.news.addnotesV3_3.util.CatchesUtils;
import com.selralix.abp.news.addnotesV3_3.util.CustomKeyUtils;
import com.selralix.abp.news.addnotesV3_3.util.MyCallBack;
import com.selralix.abp.news.addnotesV3_3.util.NewHttpUtilsV3_3;
import com.selralix.abp.news.addnotesV3_3.util.NotesTextUtils;
import com.selralix.abp.news.addnotesV3_3.util.OnRecyclerItemClickListener;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.abp.news.addnotesV3_3.view.NotesEditText;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.widget.SpacesItemDecoration;
import com.fenvirio.utils.YQFileUriUtils;
import com.lorvedex.base.DensityUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The implemented interfaces bring in the callbacks overridden below, such as callSelectIndex,
 * onAdd, lookMore, onVideoDel and onVideoSwitch, so the editor, grid and video views report back
 * into this activity.
 */
public class AddNotesV3_3 extends BasicActivity implements View.OnTouchListener, NotesTextUtils.OnGridViewItemCallBack, NotesEditText.SelectionChange, OnVideoDel {



    /**
     * Upper bound on selected images. launchAddImagePicker subtracts the current real count from
     * it, it sets the size of the launcher array, and it is passed to ImgAdapter.setMaxRol.
     */
    public static final int maxSelectNum = 9;

    /**
     * Follows switchButton and is copied onto the StoriesModel when the post is sent.
     */
    boolean isShowFaceBook = false;
    public static final int maxMediaNum = 1;
    /**
     * Starts true and is set false in blindUserData when the mobile number begins with "86". It
     * chooses which of the two icon pairs the switch shows.
     */
    boolean isFaceBookInc = true;

    /**
     * Reset to -1 at the start of callSelectIndex and set to the cursor index after AitaAct or
     * WellFraAct is opened. blindIntentData reads it while it still holds its default of 0, so
     * preset text puts the cursor at the end.
     */
    private int edIndex;
    private Context mContext;


    /**
     * Chooses between the grid and the video layout in addData, and between type 2 and type 1 in
     * saveData.
     */
    private NotesInentModel.NoteType mNoteTpye;
    private RelativeLayout addContent;

    private RecyclerView rcvImg;
    private ImgAdapter mImgAdapter = null;
    /**
     * The same list object is handed to ImgAdapter and MyCallBack. Whenever this field is
     * reassigned, as blindIntentData and onEventMainThread do, addData has to run again so that
     * both are rebuilt around the new list.
     */
    private ArrayList<LocalMedia> selectImgList = new ArrayList<>();
    /**
     * A copy of selectImgList, add cell included, given to MyCallBack. addGridView clears and
     * refills it on every rebuild.
     */
    private final ArrayList<LocalMedia> dragImages = new ArrayList<>();
    private ScrollView sroolView;
    private LinearLayout contentBot, addBot;
    private TextView tvAddress;
    private ImageView imPostion, vipIcon;
    private LinearLayout linAdddress;
    private LinearLayout contentTop, customKeyLin;
    private NearAddressBean mNearAddressBean;
    private NewHttpUtilsV3_3 mNewHttpUtils;

    private ImageView userPortrait,ivFace;
    private TextView userName;
    private View llRoot;
    private NotesEditText etText;
    private SwitchButton switchButton;
    /**
     * Both fields are kept so the next addGridView can remove the old touch listener and detach
     * the old helper. Otherwise each rebuild would stack one more click and drag handler on
     * rcvImg.
     */
    private RecyclerView.OnItemTouchListener imageItemTouchListener;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Taken from the "lotteryNo" extra with "" as the default, and attached to the post only when
     * it is non-empty.
     */
    private String lotteryId;
    /**
     * Slot i holds a multiple-image launcher limited to i picks, for i from 2 to maxSelectNum.
     * Slots 0 and 1 stay null, so one remaining slot goes to addSingleImagePickerLauncher instead.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest>[] addImagePickerLaunchers =
            createAddImagePickerLaunchers();
    /**
     * Used when exactly one image slot is left. Its result goes to
     * handleAddSingleImagePickerResult.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> addSingleImagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::handleAddSingleImagePickerResult);
    /**
     * Set just before a picker launch and cleared in both result handlers, so repeated taps on the
     * add cell cannot open a second picker while one is showing.
     */
    private boolean isAddImagePickerLaunching;
    @Override
    protected int getContentView() {
        return R.layout.act_addnotesv3_3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView has to come first, because blindUserData, blindIntentData and addGridView all
        // read the views it looks up.
        initView();
        EventBus.getDefault().register(this);
        // This has to be set before addBot, blindIntentData and addGridView run, since they pass
        // mContext to SelectPlaceUtil, ImgAdapter and ContextCompat.
        mContext = this;
        llRoot.getRootView().setBackgroundColor(ContextCompat.getColor(this,R.color.white));

        mNoteTpye = NotesInentModel.NoteType.TYPE_PIC;
        setTitle(StringUtils.getString(R.string.Home_Story_NewPost));
        setLeft(StringUtils.getString(R.string.public_General_Cancel), v -> showDialog());
        setRight(StringUtils.getString(R.string.public_General_Post), view -> {
            // With true, saveData strips the add cell and builds the post. It returns null, after
            // showing a snackbar, when no media is selected or the note type is unknown, and in
            // that case nothing is sent and the screen stays open.
            StoriesModel bean = saveData(true);
            if (!StringUtils.isStringNull(lotteryId)&&bean!=null){
                bean.setLotteryId(lotteryId);
            }
            if(!StringUtils.isStringNull(activityno) && bean != null){
                bean.setActivityno(activityno);
            }

            if (bean != null) {
                bean.setShowFaceBook(isShowFaceBook);
                // The post button is disabled before sending, so a second tap during the send
                // cannot submit the same post again before finishActivty closes the screen.
                ivRight.setEnabled(false);
                mNewHttpUtils.sendStories(bean);
                SystemTool.hideKeyboard(this);
                finishActivty();
            }
        });


        // Two dp in pixels. The grid decoration, the grid padding and the cell-width formula in
        // refreshLayout all use it, so it must be set before blindIntentData reaches addData.
        spaces = DensityUtils.dip2px(mContext, 2);

        addBot();

        blindUserData();

        blindIntentData();

        etText.setmSelectionChange(this);

        etText.setOnTouchListener(this);
        // Created here because it is only used by the post button handler, which cannot run before
        // init returns.
        mNewHttpUtils = new NewHttpUtilsV3_3();
        CustomKeyUtils customKeyUtils = new CustomKeyUtils(this);

        // These key views call selectPos with 0 and 1, which insert '@' or '#' at the cursor, but
        // only when ClickUtil.isFastClick returns true.
        View aitaFra = customKeyUtils.findAitaFra();
        aitaFra.setOnClickListener(v -> selectPos(0));
        View wellFra = customKeyUtils.findWellFra();
        wellFra.setOnClickListener(v -> selectPos(1));

        // Installs the layout listener that shows or hides customKeyLin as the soft keyboard
        // changes the visible window height.
        getkeyBoardHeight(this);
    }


    private void initView() {

        llRoot = findViewById(R.id.llRoot);
        userPortrait = (ImageView) findViewById(R.id.userPortrait);
        vipIcon = (ImageView) findViewById(R.id.vipIcon);
        userName = (TextView) findViewById(R.id.userName);
        ivFace = (ImageView) findViewById(R.id.ivFace);
        switchButton = (SwitchButton) findViewById(R.id.switchButton);

        contentTop = (LinearLayout) findViewById(R.id.contentTop);
        etText = (NotesEditText) findViewById(R.id.et_text);
        addContent = (RelativeLayout) findViewById(R.id.addContent);
        rcvImg = (RecyclerView) findViewById(R.id.rcv_img);

        addBot = (LinearLayout) findViewById(R.id.addBot);

        contentBot = (LinearLayout) findViewById(R.id.contentBot);
        sroolView = (ScrollView) findViewById(R.id.sroolView);

        linAdddress = (LinearLayout) findViewById(R.id.linAdddress);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        imPostion = (ImageView) findViewById(R.id.imPostion);
        customKeyLin = (LinearLayout) findViewById(R.id.customKeyLin);


        // Inserts '#' at the cursor by splitting the text at selectionStart. For example, "ab"
        // with the cursor at 2 becomes "ab#", the cursor moves to 3, and callSelectIndex(2, 3)
        // finds '#' before index 3 and opens WellFraAct. Empty text gives "#" at index 0.
        findViewById(R.id.wellFra).setOnClickListener(v -> {
            String leftStr = "", rightStr = "";
            int index = 0;
            if (!TextUtils.isEmpty(etText.getText())) {
                String str = etText.getText().toString();
                index = etText.getSelectionStart();
                leftStr = str.substring(0, index);
                rightStr = str.substring(index, etText.getText().length());
            }
            String text = leftStr + "#" + rightStr;
            etText.setText(text, false, index + 1);
            callSelectIndex(index, index + 1, etText);
        });
        // Same split-and-insert as the '#' key, but inserts '@', so callSelectIndex opens AitaAct
        // to pick users.
        findViewById(R.id.aitaFra).setOnClickListener(v -> {
            String leftStr = "", rightStr = "";
            int index = 0;
            if (!TextUtils.isEmpty(etText.getText())) {
                String str = etText.getText().toString();
                index = etText.getSelectionStart();
                leftStr = str.substring(0, index);
                rightStr = str.substring(index, etText.getText().length());
            }
            String text = leftStr + "@" + rightStr;
            etText.setText(text, false, index + 1);
            callSelectIndex(index, index + 1, etText);
        });
    }

    /**
     * Read from the "ACTIVITY_NO" extra and attached to the post only when it is non-empty.
     */
    private String activityno;

    /**
     * Pulls the media list, note type and appraise fields from the serialized "object" extra, plus
     * two plain string extras. It then fills in preset text when appraiseStatus is 1 and ends with
     * addData, which builds the grid or the video view from what was read.
     */
    private void blindIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            NotesInentModel notesInentModel = (NotesInentModel) bundle.getSerializable("object");
            if(notesInentModel != null){
                // Replaces the empty list made at field initialization with the caller's list, so
                // any media chosen before this screen opened show up in the grid.
                selectImgList = notesInentModel.medias;
                mNoteTpye = notesInentModel.type;
                appraiseStatus = notesInentModel.appraiseStatus;
                appraiseResult = notesInentModel.appraiseResult;
            }
            activityno = getIntent().getExtras().getString("ACTIVITY_NO");
            lotteryId = bundle.getString("lotteryNo", "");
        }
        // Preset text goes in with the cursor at edIndex plus its length. edIndex is still 0 here,
        // so the cursor lands after the text.
        if(appraiseStatus == 1) {
            String string = StringUtils.getString(R.string.NewCamera_Photo_WhatFish);
            etText.setText(string, false, edIndex + string.length());
        }

        addData();
    }

    /**
     * Switches the visible content between the image grid and the video container. refreshLayout
     * runs here only when contentTop already has a measured height. On the first pass it is 0, and
     * onWindowFocusChanged does the sizing after layout.
     */
    private void addData() {
        switch (mNoteTpye) {
            case TYPE_PIC:
                addContent.setVisibility(View.GONE);
                rcvImg.setVisibility(View.VISIBLE);
                addGridView();
                if (contentTop.getHeight() > 0) {
                    refreshLayout();
                }
                break;
            case TYPE_VEDIO:
                // Refreshes the old grid adapter, if one exists, before the grid is hidden.
                if (mImgAdapter != null)
                    mImgAdapter.notifyDataSetChanged();
                addContent.setVisibility(View.VISIBLE);
                rcvImg.setVisibility(View.GONE);
                // Hands the container, the media list and this activity to CatchesUtils.addVedio
                // to build the video view.
                CatchesUtils.addVedio(addContent,selectImgList,this);

                if (contentTop.getHeight() > 0) {
                    refreshLayout();
                }
                break;
        }
    }

    /**
     * Walks a copy of the list so that removing from the original does not break the iteration. It
     * drops every entry whose path equals "1", ignoring case, which is the add cell appended by
     * addGridView. Callers run it before counting, posting or forwarding the media.
     */
    private void clearAddlocalMedia() {
        if (selectImgList != null) {
            ArrayList<LocalMedia> delImg = new ArrayList<>(selectImgList);
            for (LocalMedia media : delImg) {
                if (media.getPath().equalsIgnoreCase("1"))
                    selectImgList.remove(media);
            }
        }
    }

/**
 * Last visible window height recorded by the keyboard listener. 0 means no height has been
 * recorded yet.
 */
int rootViewVisibleHeight;
    int spaces;

    /**
     * By the time the window gains focus the views have been measured, so refreshLayout gets real
     * heights here. It also runs each time focus comes back, for example after returning from a
     * picker.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sroolView.setVisibility(View.VISIBLE);
        refreshLayout();

    }

    /**
     * Takes every object posted on the default EventBus and acts only on the four types below.
     * Anything else, or null, is ignored.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object == null)
            return;
        if (object instanceof NearAddressBean) {
            NearAddressBean bean = (NearAddressBean) object;
            showPlace(bean);
        }else if (object instanceof AitaAct.AitaModel) {
            // Toggles the soft keyboard and refocuses the editor before merging the picked users.
            // The focus change happens even when the pick is empty and the method returns early.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            etText.requestFocus();
            AitaAct.AitaModel aitaModel = (AitaAct.AitaModel) object;
            if (aitaModel.mDataBeans == null || aitaModel.mDataBeans.isEmpty())
                return;

            // Merges the chosen users into the editor model at its current cursor index and
            // redraws the text from that model.
            NotesModel notesModel = NotesTextUtils.findAite(etText.getmNotesModel(), aitaModel.mDataBeans, etText.getmNotesModel().getCurIndex(), false);
            etText.setText(notesModel, false);

        } else if (object instanceof LabelModel.DataBean) {
            LabelModel.DataBean labelModel = (LabelModel.DataBean) object;
            // Stamps the label with the current time in milliseconds, so labels picked one after
            // another get different ids before findLabel merges them.
            labelModel.setId(System.currentTimeMillis());
            NotesModel notesModel = NotesTextUtils.findLabel(etText.getmNotesModel(), labelModel, etText.getmNotesModel().getCurIndex(), false);
            etText.setText(notesModel, false);
        } else if (object instanceof PicListActV3_3.EventList) {
            // Lets the grid open the viewer again. isClick was cleared when lookMore was last
            // called from a tap.
            isClick = true;
            PicListActV3_3.EventList eventImage = (PicListActV3_3.EventList) object;
            if (eventImage.mType == PicListActV3_3.EventBackType.Type_Addnote) {
                // Takes the list returned from PicListActV3_3. An empty or null result switches
                // back to picture mode, so addData shows the grid with only its add cell.
                selectImgList = eventImage.mUrls;
                if (selectImgList == null || selectImgList.size() == 0) {
                    mNoteTpye = NotesInentModel.NoteType.TYPE_PIC;
                }
                addData();
            }
        }
    }

    /**
     * Starts two SelectPlaceUtil lookups whose callbacks feed showPlace. Tapping linAdddress opens
     * the place picker through selectPos(3), passing the current place.
     */
    private void addBot() {
        addBot.removeAllViews();
        SelectPlaceUtil selectPlaceUtil = new SelectPlaceUtil(mContext, messageEvent -> showPlace(messageEvent));
        selectPlaceUtil.postPalce();
        linAdddress.setOnClickListener(v -> {
            selectPos(3);
        });
        selectPlaceUtil = new SelectPlaceUtil(mContext, messageEvent -> showPlace(messageEvent));
        selectPlaceUtil.postPalce();
    }

    /**
     * Rebuilds the whole grid. It strips any old add cell, sets the post button colour from the
     * real media count, appends one add cell and creates a fresh adapter, drag callback,
     * decoration and touch listener around selectImgList.
     */
    private void addGridView() {

        clearAddlocalMedia();
        // Runs before the add cell is appended, so an empty selection still shows the post button
        // as grey.
        showSendColor();

        dragImages.clear();
        // placeholder item that acts as the "add image" cell
        LocalMedia addLocalMedia = new LocalMedia();
        addLocalMedia.setPath("1");
        selectImgList.add(addLocalMedia);
        dragImages.addAll(selectImgList);

        mImgAdapter = new ImgAdapter(mContext, selectImgList);
        // Passes the image cap of 9, 3 grid columns and showColNum to the adapter.
        mImgAdapter.setMaxRol(maxSelectNum, gridViewCount, showColNum);
        GridLayoutManager mGridManager = new GridLayoutManager(this, gridViewCount);
        rcvImg.setLayoutManager(mGridManager);
        rcvImg.setAdapter(mImgAdapter);

        MyCallBack myCallBack = new MyCallBack(mImgAdapter, dragImages, selectImgList);
        myCallBack.setOnInfo(getResources().getDimensionPixelSize(R.dimen.dp_100));
        // Detaches the previous helper and removes all decorations first. Without this, each
        // rebuild would add another drag handler and widen the spacing again.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        while (rcvImg.getItemDecorationCount() > 0) {
            rcvImg.removeItemDecorationAt(0);
        }
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(spaces);
        rcvImg.addItemDecoration(spacesItemDecoration);

        if (imageItemTouchListener != null) {
            rcvImg.removeOnItemTouchListener(imageItemTouchListener);
        }

        imageItemTouchListener = new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (vh instanceof ImgAdapter.MyViewHolder) {
                    ImgAdapter.MyViewHolder myViewHolder = (ImgAdapter.MyViewHolder) vh;
                    // A holder of type 1 is the add cell: tapping it goes to onAdd instead of the
                    // viewer.
                    if (myViewHolder.getType() == 1) {
                        onAdd(1);
                        return;
                    }

                    // The viewer opens only when the holder's stored position still matches its
                    // adapter position and isClick is true. isClick then stays false until
                    // PicListActV3_3 reports back, which blocks a second viewer on a double tap.
                    if (myViewHolder.getPos() == myViewHolder.getAdapterPosition() && isClick) {
                        lookMore(myViewHolder.getAdapterPosition());
                        isClick = false;
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                ImgAdapter.MyViewHolder holder = (ImgAdapter.MyViewHolder) vh;
                // Only holders that report isMove start a drag.
                if (holder.isMove()) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        };

        rcvImg.addOnItemTouchListener(imageItemTouchListener);

        myCallBack.setDragListener(new MyCallBack.DragListener() {


            @Override
            public void deleteState(boolean delete) {
                // While an item is dragged over the delete area, deleteTopTv switches to dark red
                // with the release text and icon. Otherwise it shows light red with the drag text.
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
            public void dragState(boolean start) {
                if (start) {
                    rcvImg.bringToFront();
                    deleteTopTv.setVisibility(View.VISIBLE);
                } else {
                    contentBot.bringToFront();
                    contentTop.bringToFront();
                    deleteTopTv.setVisibility(View.GONE);
                    // When the drag ends, a list of size 1 holds only the add cell, so the mode
                    // returns to pictures and the post button turns grey.
                    if (selectImgList.size() == 1)
                        mNoteTpye = NotesInentModel.NoteType.TYPE_PIC;


                    if(selectImgList.size() == 1) {
                        ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
                    }else {
                        ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.color_007AFF));
                    }

                }
            }

            @Override
            public void clearView() {
                // Re-measures the layout once a drag settles, because the row count may have
                // changed.
                refreshLayout();
            }

            @Override
            public void move(int pos) {

            }
        });
        mImgAdapter.notifyDataSetChanged();
    }

    /**
     * Number of grid columns, used by GridLayoutManager and as the divisor for cell width and row
     * count in refreshLayout.
     */
    int gridViewCount = 3;
    //显示的列数
    int showColNum = 3;

    /**
     * Sizes the grid and places contentBot beneath it. Cell width is the screen width minus 12
     * spaces, divided by 3. With a 1080 px screen and spaces 4, that gives (1080 - 16 - 32) / 3 =
     * 344. Five items make 2 rows, capped at showColNum, so the grid part is 2*344 + 3*4 + dp_30 +
     * contentTop height. When the grid plus bottom is shorter than the screen minus the status bar
     * and topView, the bottom part is stretched to fill the gap.
     */
    private void refreshLayout() {



        int w = (DensityUtils.getScreenW(this) - (gridViewCount + 1) * spaces - 4*2 * spaces) / gridViewCount;
        int topH = contentTop.getHeight();

        if (mImgAdapter != null && mImgAdapter.getItemCount() > 0) {
            int contentTopHeight = contentTop.getHeight();
            int contentBotHeight = contentBot.getHeight();

            // The first measured bottom height is kept. Later passes reuse it, so a bottom area
            // stretched by an earlier pass is not counted again and does not keep growing.
            if(botFistHeight == -1)
                botFistHeight = contentBotHeight;

            if(botFistHeight != contentBotHeight)
                contentBotHeight = botFistHeight;
            // Rounds up, so a partly filled last row still counts as one row.
            int num = mImgAdapter.getItemCount() / gridViewCount;
            if (mImgAdapter.getItemCount() % gridViewCount != 0) {
                num = num + 1;
            }
            num = Math.min(num, showColNum);

            int dataHeight = (int) (num * w + (num + 1) * spaces + getResources().getDimensionPixelSize(R.dimen.dp_30) + contentTopHeight);
            int realHeight = dataHeight + contentBotHeight;
            int h = StatusBarUtils.getStatusBarHeight(this) + topView.getHeight();
            if (realHeight < DensityUtils.getScreenH(this) - h) {
                realHeight = DensityUtils.getScreenH(this) - h;
                contentBotHeight = realHeight - dataHeight;
            }
            RelativeLayout.LayoutParams rec = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight);
            // The top padding equals the contentTop height, so grid cells start below the header
            // and text area. The bottom padding reserves space for contentBot.
            rcvImg.setPadding(spaces * 6, contentTopHeight, spaces * 6, contentBotHeight);
            rec.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rcvImg.setLayoutParams(rec);

            ((RelativeLayout.LayoutParams) contentBot.getLayoutParams()).topMargin = dataHeight;
            contentBot.getLayoutParams().height = contentBotHeight;
        } else {
            // Without grid items, the content area is dp_220 plus the top height, and contentBot
            // is pushed down by that same total.
            int topHeight = (int) addContent.getContext().getResources().getDimension(R.dimen.dp_220) + topH;
            addContent.setPadding(0, topH, 0, 0);
            addContent.getLayoutParams().height = topHeight;
            ((RelativeLayout.LayoutParams) contentBot.getLayoutParams()).topMargin = topHeight;
        }

    }
    /**
     * -1 means refreshLayout has not yet recorded the first bottom height.
     */
    int botFistHeight = -1;

    /**
     * Acts only when ClickUtil.isFastClick returns true. Position 0 inserts '@', 1 inserts '#',
     * and 3 opens NewSelectPlaceAct with the current place, which may be null. Any other value
     * does nothing.
     */
    private void selectPos(int position) {
        if (ClickUtil.isFastClick()) {
            switch (position) {
                case 0: {
                    String leftStr = "", rightStr = "";
                    int index = 0;
                    if (!TextUtils.isEmpty(etText.getText())) {
                        String str = etText.getText().toString();
                        index = etText.getSelectionStart();
                        leftStr = str.substring(0, index);
                        rightStr = str.substring(index, etText.getText().length());
                    }
                    String text = leftStr + "@" + rightStr;
                    etText.setText(text, false, index + 1);
                    callSelectIndex(index, index + 1, etText);
                }
                break;
                case 1: {
                    String leftStr = "", rightStr = "";
                    int index = 0;
                    if (!TextUtils.isEmpty(etText.getText())) {
                        String str = etText.getText().toString();
                        index = etText.getSelectionStart();
                        leftStr = str.substring(0, index);
                        rightStr = str.substring(index, etText.getText().length());
                    }
                    String text = leftStr + "#" + rightStr;
                    etText.setText(text, false, index + 1);
                    callSelectIndex(index, index + 1, etText);
                }
                break;
                case 3: {
                    Intent intent = new Intent(mContext, NewSelectPlaceAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", mNearAddressBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
        }
    }


    /**
     * With no city name, the title is shown, and an empty title as well clears the chosen place
     * and restores the current-location label and icon. With a city name, the label changes only
     * for a non-empty title, and the bean is stored either way.
     */
    private void showPlace(NearAddressBean bean) {
        mNearAddressBean = bean;

        if(TextUtils.isEmpty(bean.getCityName())){

            tvAddress.setText(bean.getTitle());
            imPostion.setImageResource(R.drawable.ic_catches_postion_select);
            if(TextUtils.isEmpty(bean.getTitle())){
                mNearAddressBean = null;
                tvAddress.setText(StringUtils.getString(R.string.General_Location_CurrentLocation));
                imPostion.setImageResource(R.drawable.ic_catches_postion_nor);
            }
        } else {
            if (!StringUtils.isStringNull(bean.getTitle()) && tvAddress !=null){
                tvAddress.setText(bean.getTitle());
                imPostion.setImageResource(R.drawable.ic_catches_postion_select);
            }
        }


    }

    /**
     * Fills the header avatar, name, vip badge and share icon. The selected shop's logo and name
     * are used when a shop is selected and its info exists. Otherwise, or when that logo is empty,
     * the user's own avatar and nickname are used. Either image path is turned into a resized webp
     * URL the same way.
     */
    private void blindUserData(){

        MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
        if (null != dataBean) {
            String avatar = "";
            String nickName = "";
            String mShopLogo = "";
            if (MyPreferences.getSelectedShopNo() >= 0) {
                // 展示我的商家头像
                ChatMerchantInfo mMyMerchantInfo = MyPreferences.getCustomServiceInfo(MyPreferences.getSelectedShopNo());

                if (null != mMyMerchantInfo) {
                    int w = 60;
                    int h = 60;
                    // The avatar is requested as a square 60 dp in pixels, for example 180 px at
                    // three times density.
                    int me_view_item_head_img_size = DensityUtils.dip2px(this, 60);
                    w = h = me_view_item_head_img_size;
                    mShopLogo = mMyMerchantInfo.getShopLogo();

                    String sAvartUrl = "";
                    if (!TextUtils.isEmpty(mShopLogo)) {
                        // The fixed prefix is added only when the logo does not already contain
                        // "http". The query joiner becomes "&" when the logo already has a "?".
                        // For example, "a/b.jpg" at 180 px becomes the prefix plus
                        // "a/b.jpg?x-oss-process=image/resize,m_fill,w_180,h_180/format,webp".
                        String srcHttp = "http://p.media-host.example/";
                        if (mShopLogo.trim().contains("http"))
                            srcHttp = "";
                        String src = mShopLogo.trim();
                        String srcQuery = "?";
                        if (mShopLogo.contains(srcQuery))
                            srcQuery = "&";

                        String srcWandH = "";
                        if (w > 0 && w > 0) {
                            srcWandH = "/resize,m_fill,w_" + w + ",h_" + h;
                        } else if (w > 0) {
                            srcWandH = "/resize,w_" + w;
                        } else if (w > 0) {
                            srcWandH = "/resize,h_" + h;
                        }
                        String srcPic = "/format,webp";
                        sAvartUrl = srcHttp + src + srcQuery + "x-oss-process=image" + srcWandH + srcPic;
                    }

                    avatar = sAvartUrl;
                    nickName = mMyMerchantInfo.getShopName();
                }
            }

            if (TextUtils.isEmpty(avatar)) {
                // no shop logo: fall back to the user's own avatar and nickname
                mShopLogo = dataBean.getAvatar();
                if (!StringUtils.isStringNull(mShopLogo)){
                    int w = 60;
                    int h = 60;
                    int me_view_item_head_img_size = DensityUtils.dip2px(this, 60);
                    w = h = me_view_item_head_img_size;
                    String sAvartUrl = "";
                    if (!TextUtils.isEmpty(mShopLogo)) {
                        String srcHttp = "http://p.media-host.example/";
                        if (mShopLogo.trim().contains("http"))
                            srcHttp = "";
                        String src = mShopLogo.trim();
                        String srcQuery = "?";
                        if (mShopLogo.contains(srcQuery))
                            srcQuery = "&";

                        String srcWandH = "";
                        if (w > 0 && w > 0) {
                            srcWandH = "/resize,m_fill,w_" + w + ",h_" + h;
                        } else if (w > 0) {
                            srcWandH = "/resize,w_" + w;
                        } else if (w > 0) {
                            srcWandH = "/resize,h_" + h;
                        }
                        String srcPic = "/format,webp";
                        sAvartUrl = srcHttp + src + srcQuery + "x-oss-process=image" + srcWandH + srcPic;
                    }
                    avatar = sAvartUrl;
                }


                nickName = dataBean.getNickname();

            }

            // The 30 second timeout and the default_account placeholder and error image apply to
            // both the shop and the user avatar.
            Glide.with(userPortrait).load(avatar).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(userPortrait);

            if (MyPreferences.getSelectedShopNo() >= 0) {
                vipIcon.setVisibility(View.GONE);
            } else {

                Utility.showVip(vipIcon, mShopLogo);

            }

            userName.setText(nickName);
            // A mobile number starting with "86" switches the share icons to the ic_sina set and
            // makes the switch listener use that set too.
            if (!StringUtils.isStringNull(dataBean.getMobile()) && dataBean.getMobile().substring(0, 2).equals("86")) {
                ivFace.setImageResource(R.drawable.ic_sina_nor);
                isFaceBookInc = false;
            } else {
                ivFace.setImageResource(R.drawable.facebook_nor);
            }

            switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    isShowFaceBook = true;
                    if (isFaceBookInc) {
                        ivFace.setImageResource(R.drawable.facebook_select);
                    } else {
                        ivFace.setImageResource(R.drawable.ic_sina_select);
                    }
                } else {
                    isShowFaceBook = false;
                    if (isFaceBookInc) {
                        ivFace.setImageResource(R.drawable.facebook_nor);
                    } else {
                        ivFace.setImageResource(R.drawable.ic_sina_nor);
                    }
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the register call in init, and releases any JCVideoPlayer playback
        // started for the video view.
        EventBus.getDefault().unregister(this);
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same confirmation path as the Cancel button.
        showDialog();
    }

    /**
     * Callers strip the add cell first, so an empty selection shows grey and any real media shows
     * blue.
     */
    private void showSendColor() {
        //发送按钮是否亮起
        if (selectImgList == null || selectImgList.isEmpty()){
            ivRight.setTextColor(ContextCompat.getColor(mContext,R.color.public_text_gray));
        } else
            ivRight.setTextColor(ContextCompat.getColor(mContext,R.color.color_007AFF));
    }

    /**
     * With true, builds the post model. Type 1 is video and type 2 is pictures, the cover is the
     * first path, the text becomes a single "t" content entry, the labels become tags and the
     * mentioned users become relation users. With false, it only decides whether leaving needs a
     * confirmation. Both modes strip the add cell from selectImgList.
     */
    private StoriesModel saveData(boolean isDelLocaPath){
        clearAddlocalMedia();
        if (isDelLocaPath) {
            StoriesModel model = new StoriesModel();
            if (selectImgList == null||selectImgList.isEmpty()) {
                SnackbarUtil.warning(ivRight, StringUtils.getString(R.string.TopicsHome_PhotoDetails_PhotoLess));
                return null;
            }
            switch (mNoteTpye) {

                case TYPE_VEDIO:
                    model.setType(1);
                    break;
                case TYPE_PIC:
                    model.setType(2);
                    break;
                default:
                    SnackbarUtil.warning(ivRight, StringUtils.getString(R.string.public_SysTip_Error));
                    return null;
            }
            model.setmLocalMedias(selectImgList);

            model.setCover(selectImgList.get(0).getPath());


            if (!TextUtils.isEmpty(etText.getmNotesModel().getTextStr())) {
                ArrayList<StoriesModel.ContentModel> contentModels = new ArrayList<>();
                StoriesModel.ContentModel contentModel = new StoriesModel.ContentModel();
                contentModel.setType("t");
                contentModel.setText(etText.getmNotesModel().getTextStr());
                contentModels.add(contentModel);
                model.setContent(contentModels);
            }

            ArrayList<String> tags = new ArrayList<>();
            if(etText.getmNotesModel() != null && etText.getmNotesModel().getmLabelModels() != null) {
                for (LabelModel.DataBean object : etText.getmNotesModel().getmLabelModels()) {
                    tags.add(object.getTag());
                }
            }
            model.setTags(tags);
            // This can be null when the editor has no mentioned-user list.
            model.setRelationUsers(getFriendInfos());

            if (mNearAddressBean != null) {
                isShowExitDialog = true;
                if (!TextUtils.isEmpty(mNearAddressBean.getTitle())) {


                    // The place is geohashed from its lat and lng only when it has a title. The
                    // address text is set only when a city name is also present, and IsShowAddress
                    // is "1" only in this branch.
                    model.setUserPoslocation(Geohash.encode(mNearAddressBean.getLocation().getLat(), mNearAddressBean.getLocation().getLng()));
                    if (!TextUtils.isEmpty(mNearAddressBean.getCityName()))
                        model.setAddress(mNearAddressBean.getTitle());

                    model.setIsShowAddress("1");
                } else
                    model.setIsShowAddress("0");
            } else
                model.setIsShowAddress("0");

            model.setShopno(null);

            model.setAppraiseStatus(appraiseStatus);
            // The appraise result is sent only when appraiseStatus is 1.
            if(appraiseStatus == 1){
                model.setAppraiseResult(appraiseResult);
            }
            return model;
        } else {

            isShowExitDialog =false;
            // Any typed text, or any selected media, or a null list, means leaving must be
            // confirmed.
            if (etText.getmNotesModel() != null&&!TextUtils.isEmpty(etText.getmNotesModel().getTextStr())){
                isShowExitDialog = true;
                return null;
            }

            if (selectImgList == null || !selectImgList.isEmpty()){
                isShowExitDialog = true;
            }
            return null;
        }


    }
    /**
     * Written by saveData(false) and read by showDialog right after.
     */
    boolean isShowExitDialog;
    private void showDialog() {
        // saveData strips the add cell, so in picture mode addData rebuilds the grid with it
        // before the dialog shows.
        saveData(false);
        if (mNoteTpye == NotesInentModel.NoteType.TYPE_PIC) {
            addData();
        }

        if (isShowExitDialog) {
            final NormalDialog dialog = new NormalDialog(AddNotesV3_3.this);
            dialog.content(StringUtils.getString(R.string.Home_Story_SureCancel))
                    .style(1)
                    .title(StringUtils.getString(R.string.public_General_Notice))
                    .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                    .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                    .titleTextSize(23)
                    .titleTextColor(Color.parseColor("#000000"))
                    .show();
            // The first button only dismisses the dialog. The second dismisses it and finishes the
            // activity without sending. Tapping outside does not cancel it.
            dialog.setOnBtnClickL(
                    dialog::dismiss,
                    () -> {
                        dialog.dismiss();
                        finish();
                    });

            dialog.setCanceledOnTouchOutside(false);
        } else
            finish();
    }

    /**
     * Read from the intent. A value of 1 presets the text in blindIntentData and sends
     * appraiseResult with the post.
     */
    private int appraiseStatus;
    private ArrayList<String> appraiseResult;

    /**
     * Collects the user numbers of the users mentioned in the editor model, or returns null when
     * the model or its list is missing. The same list goes into the post and into AitaAct as
     * "data".
     */
    private ArrayList<Long> getFriendInfos(){
        if (etText.getmNotesModel() != null && etText.getmNotesModel().getmRelationUserModels()!= null) {
            ArrayList<Long> mRelationUserModelsList = new ArrayList<>();
            for (RelationUserModel model : etText.getmNotesModel().getmRelationUserModels()) {
                mRelationUserModelsList.add(model.getUserno());
            }
            return mRelationUserModelsList;
        }
        return null;
    }

    /**
     * Called after every '@' or '#' insertion and on editor selection changes. Empty text resets
     * the editor to a new NotesModel. Otherwise the model is rebuilt from the current text between
     * the old cursor index and the new index. If the character just before index is '@', AitaAct
     * opens, and if it is '#', WellFraAct opens. For example, "hi @" with index 4 has '@' at
     * position 3.
     */
    @Override
    public void callSelectIndex(int start, int index, EditText editText) {
        edIndex = -1;
        if (TextUtils.isEmpty(etText.getText())) {
            etText.setmNotesModel(new NotesModel());
            return;
        }
        NotesModel model = NotesTextUtils.getNotesModel(etText.getmNotesModel(),
                TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString(),
                etText.getmNotesModel().getCurIndex(), index, 0, false);
        etText.setText(model, false);
        if (index > 0 && etText.getText().toString().charAt(index - 1) == '@') {
            Intent intent = new Intent(mContext, AitaAct.class);
            Bundle bundle = new Bundle();
            ArrayList<RelationUserModel> arrayList = new ArrayList<>();
            bundle.putSerializable("data", getFriendInfos());
            intent.putExtras(bundle);
            startActivity(intent);
            this.edIndex = index;
        } else if (index > 0 && etText.getText().toString().charAt(index - 1) == '#') {
            Intent intent = new Intent(mContext, WellFraAct.class);
            startActivity(intent);
            edIndex = index;
        }
    }

    /**
     * When the text field can scroll, the parent is told not to intercept, so the field scrolls
     * inside the ScrollView, and interception is allowed again on ACTION_UP. Returning false
     * leaves normal handling, such as cursor moves, to the EditText.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_text) {
            if (AddNotesUtil.canVerticalScroll(etText)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * Starts the image picker only in picture mode. The number argument is not read, and video
     * mode does nothing.
     */
    @Override
    public void onAdd(int number) {
        clearAddlocalMedia();
        switch (mNoteTpye) {

            case TYPE_VEDIO: {


                break;
            }
            case TYPE_PIC: {
                launchAddImagePicker();
                break;
            }
        }
    }

    /**
     * Computes the remaining slots after the add cell has been stripped. For example, 4 images
     * leave 5, which uses launchers[5] limited to 5 picks, and 8 images leave 1, which uses the
     * single picker. A full list or a picker already open returns without launching.
     */
    private void launchAddImagePicker() {
        if (isAddImagePickerLaunching) {
            return;
        }
        if (selectImgList == null) {
            selectImgList = new ArrayList<>();
        }
        int maxSelect = maxSelectNum - selectImgList.size();
        if (maxSelect <= 0) {
            return;
        }

        PickVisualMediaRequest.Builder builder = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE);
        isAddImagePickerLaunching = true;

        if (maxSelect == 1) {
            addSingleImagePickerLauncher.launch(builder.build());
        } else {
            addImagePickerLaunchers[maxSelect].launch(builder.build());
        }

    }

    /**
     * Runs during field initialization, before onCreate, which is where AndroidX accepts
     * registerForActivityResult. Each launcher fixes its own maximum, so one is built per possible
     * remaining count.
     */
    private ActivityResultLauncher<PickVisualMediaRequest>[] createAddImagePickerLaunchers() {
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<PickVisualMediaRequest>[] launchers = new ActivityResultLauncher[maxSelectNum + 1];
        for (int i = 2; i <= maxSelectNum; i++) {
            launchers[i] = registerForActivityResult(
                    new ActivityResultContracts.PickMultipleVisualMedia(i),
                    this::handleAddImagePickerResult
            );
        }
        return launchers;
    }

    /**
     * A null Uri means the single picker was dismissed with no choice. The launching flag is reset
     * and the grid is rebuilt with its add cell.
     */
    private void handleAddSingleImagePickerResult(@Nullable Uri uri) {
        if (uri == null) {
            isAddImagePickerLaunching = false;
            addData();
            return;
        }
        // Wraps the single Uri in a list so both pickers share one result path.
        java.util.ArrayList<Uri> uris = new java.util.ArrayList<>();
        uris.add(uri);
        handleAddImagePickerResult(uris);
    }

    /**
     * An empty result just rebuilds the grid to bring back the add cell that onAdd stripped.
     * Remaining slots are computed again because the list may have changed, and only the first
     * handled count of URIs is read. For example, 5 slots and 7 picks keep the first 5.
     */
    private void handleAddImagePickerResult(@NonNull List<Uri> uris) {
        isAddImagePickerLaunching = false;
        if (uris.isEmpty()) {
            addData();
            return;
        }

        clearAddlocalMedia();

        if (selectImgList == null) {
            selectImgList = new ArrayList<>();
        }
        int maxSelect = maxSelectNum - selectImgList.size();
        if (maxSelect <= 0) {
            return;
        }

        int handledCount = Math.min(maxSelect, uris.size());
        int addedCount = 0;
        for (int i = 0; i < handledCount; i++) {
            LocalMedia media = YQFileUriUtils.createLocalMediaFromPickerUri(this, uris.get(i));
            // A URI that YQFileUriUtils cannot turn into a LocalMedia is skipped. The toast below
            // shows only when none of them worked, and the grid is left as it is.
            if (media == null) {
                continue;
            }
            selectImgList.add(media);
            addedCount++;
        }

        if (addedCount == 0) {
            Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        // Any added image forces picture mode before the grid is rebuilt.
        mNoteTpye = NotesInentModel.NoteType.TYPE_PIC;
        addData();
    }


    /**
     * Gates grid taps that open the viewer. It is cleared on open and set again when
     * PicListActV3_3.EventList arrives.
     */
    boolean isClick = true;

    @Override
    public void lookMore(int position) {//查看更多
        clearAddlocalMedia();
        Intent intent = new Intent(mContext, PicListActV3_3.class);
        intent.putExtra("URLS", selectImgList);
        intent.putExtra("TYPE", PicListActV3_3.EventBackType.Type_Addnote.name());
        intent.putExtra("INDEX", position);
        intent.putExtra("tags", true);
        startActivity(intent);
    }

    @Override
    public void onVideoDel() {
        if (selectImgList != null)
            selectImgList.clear();
        mNoteTpye = NotesInentModel.NoteType.TYPE_PIC;
        addData();
    }

    @Override
    public void onVideoSwitch() {//编辑视频
        // Opens MediaChooseLocal's video selector with a limit of 1, passing the current list with
        // the add cell stripped.
        clearAddlocalMedia();
        MediaChooseLocal.pictureSelector(AddNotesV3_3.this, MediaChooseLocal.MediaType.TYPE_VIDEO, 1, selectImgList,
                60, 2, false);
    }
    /**
     * Compares each visible window height with the last recorded one. The first call only records
     * a baseline. A shrink of more than 200 px shows customKeyLin and a growth of more than 200 px
     * hides it, each time updating the baseline; smaller changes are ignored and leave the
     * baseline alone. For example, 2000 to 1200 px shows the bar.
     */
    private void getkeyBoardHeight(final Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int rootViewNowHeight = rect.height();
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = rootViewNowHeight;
                return;
            }
            if (rootViewVisibleHeight == rootViewNowHeight)
                return;

            if (rootViewVisibleHeight - rootViewNowHeight > 200) {
                rootViewVisibleHeight = rootViewNowHeight;
                 customKeyLin.setVisibility(View.VISIBLE);
                return;
            }
            if (rootViewNowHeight - rootViewVisibleHeight > 200) {
                rootViewVisibleHeight = rootViewNowHeight;
                customKeyLin.setVisibility(View.GONE);
                return;
            }
        });
    }

}
