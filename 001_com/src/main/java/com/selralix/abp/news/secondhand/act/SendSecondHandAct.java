/*
 * Screen for creating a second-hand listing, or for editing one when a "key" extra supplies its
 * id. The user fills in a title, up to nine images in a draggable grid, a description, a price and
 * optional start price in CNY or USD, and a category; then the form is checked and handed to
 * NewHttpUtilsV3_3.sendStories. Image state lives in selectImgList, which carries a placeholder
 * entry with path "1" for the add cell while the grid is shown. Every count or submit strips that
 * placeholder first, and addGridView puts it back. Results from other screens return through
 * EventBus, and the location label is filled through a Handler.
 */
package com.selralix.abp.news.secondhand.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.model.BigCategories;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.addnotes.util.AddNotesUtil;
import com.selralix.abp.news.addnotes.view.AddItemView;
import com.selralix.abp.news.addnotesV3_3.act.PicListActV3_3;
import com.selralix.abp.news.addnotesV3_3.adapter.ImgAdapter;
import com.selralix.abp.news.addnotesV3_3.util.CatchesUtils;
import com.selralix.abp.news.addnotesV3_3.util.MyCallBack;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.news.addnotesV3_3.util.NewHttpUtilsV3_3;
import com.selralix.abp.news.addnotesV3_3.util.OnRecyclerItemClickListener;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.abp.news.addnotesV3_3.view.NotesEditText;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.secondhand.util.EditSecondHandUtil;
import com.selralix.abp.news.secondhand.util.KeyboardUtil;
import com.selralix.abp.news.secondhand.view.MyTextWatcher;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Name;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SpacesItemDecoration;
import com.fenvirio.dialog.LoadingDialog;
import com.fenvirio.utils.YQFileUriUtils;
import com.lorvedex.base.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发布二手
 */
public class SendSecondHandAct extends BasicActivity implements View.OnTouchListener {
    public static final String RMB_UNIT = "\u00A5";//人民币符号
    public static final String DOLLAR_UNIT = "$";//美元符号
    /**
     * The ISO 4217 codes are stored as the tag of pirceUintIv. That tag drives the symbol shown in
     * hints and in the price text, and saveData sends it as the currency.
     */
    public static final String DOLLAR_TAG = "USD";//美金 ISO 4217 标准
    public static final String RMB_TAG = "CNY";//人名币 ISO 4217 标准
    private View llRoot;
    private LinearLayout addBot;
    private RecyclerView rcvImg;
    private EditText secondHandTitle, etPrice, etStartPrice;
    private NotesEditText etText;
    private TextView tvAddress;
    private ImageView pirceUintIv;
    private RelativeLayout pirceUintRel;
    private LinearLayout contentTop, contentBot, llPriceSelect;
    private ScrollView sroolView;
    private View view, tvPrice, tvStartPrice;

    /**
     * Selected images in display order. While the grid is built it also holds one trailing
     * placeholder whose path is "1", so clearAddlocalMedia must run before its size is read as an
     * image count.
     */
    private ArrayList<LocalMedia> selectImgList = new ArrayList<>();

    private ItemTouchHelper itemTouchHelper;
    private RecyclerView.OnItemTouchListener imageItemTouchListener;
    private SpacesItemDecoration spacesItemDecoration;
    private ImgAdapter mImgAdapter;
    AddItemView priceView, classifyView;
    NewHttpUtilsV3_3 mNewHttpUtils;
    String storiesid;
    String activityno;
    EquipmentBeanV3 mEquipmentBeanV3;
    EditSecondHandUtil mEditSecondHandUtil;
    LoadingDialog loadingDialog;
    /**
     * -1 means the user's settings were not found in preferences. Any value other than 0,
     * including -1, makes Post show the private-chat dialog before sending.
     */
    int privateChat = -1;
    int spaces;
    /**
     * Upper bound on images. It also sizes the launcher array and is passed to the adapter as 9.
     */
    public static final int maxSelectNum = 9;
    /**
     * Refilled by addGridView with the same entries as selectImgList, placeholder included, and
     * given to MyCallBack along with the live list for drag reordering.
     */
    private final ArrayList<LocalMedia> dragImages = new ArrayList<>();
    /**
     * Registered in a field initializer because an ActivityResult launcher must be registered
     * before the activity is started. Index i holds a picker limited to i images.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest>[] addImagePickerLaunchers = createAddImagePickerLaunchers();
    private final ActivityResultLauncher<PickVisualMediaRequest> addSingleImagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::handleAddSingleImagePickerResult);
    /**
     * Set just before a picker launches and cleared by the result handlers, so repeated taps on
     * the add cell cannot open a second picker.
     */
    private boolean isAddImagePickerLaunching;

    /**
     * Consumes every touch on the views it is attached to, so they never take focus or pass the
     * event on.
     */
    private final View.OnTouchListener mOnTouchListener = (v, event) -> true;
    private final AddItemView.OnRootClickListener mOnRootClickListener = new AddItemView.OnRootClickListener() {
        @Override
        public void onRootClick(View v) {
            // The tag is the number given to setOnRootClickListener in addBot: 1 is the price row
            // and 2 is the category row.
            int type = (int) v.getTag();
            // The click goes ahead only when ClickUtil.isFastClick returns true for this view id.
            if (!ClickUtil.isFastClick(v.getId())) return;

            switch (type) {
                case 1:
                    mKeyboardUtil.attachTo(etPrice);
                    etPrice.setFocusable(true);
                    etPrice.setFocusableInTouchMode(true);
                    etPrice.requestFocus();
                    llPriceSelect.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Category picking is allowed only for a new listing; in edit mode a warning
                    // toast is shown instead. SelectClassifyAct receives the current category id
                    // under "name", or "" when none is chosen yet.
                    if (TextUtils.isEmpty(storiesid)) {
                        String name = "";
                        if (mEquipmentBeanV3 != null) {
                            name = mEquipmentBeanV3.getBigCategoryId();
                        }
                        Intent intent = new Intent(SendSecondHandAct.this, SelectClassifyAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", name);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        MyToast.warning(StringUtils.getString(R.string.Home_SecondHand_NOEDIT));
                    }

                    break;
            }
        }
    };
    KeyboardUtil mKeyboardUtil;
    boolean isClick = true;
    /**
     * Height of contentBot the first time refreshLayout measures it; -1 means not yet recorded.
     */
    int botFistHeight = -1;
    int gridViewCount = 3;//默认
    int showColNum = 10;//默认

    /**
     * Gets location lookup results from the SyncUtil started in addBot.
     */
    Handler handler = new MHandler(this);

    @Override
    protected int getContentView() {
        return R.layout.act_send_second_hand;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound first, because addBot, addGridView and setRmb below all write to
        // them.
        initView();
        EventBus.getDefault().register(this);
        // Optional activity number that sendSecondHand copies onto the model when present.
        if (getIntent().getExtras() != null)
            activityno = getIntent().getExtras().getString("ACTIVITY_NO");
        llRoot.getRootView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setTitle(StringUtils.getString(R.string.Home_SecondHand_SENDSECOND));
        dissRight();
        addBot();
        addGridView();
        loadingDialog = new LoadingDialog(SendSecondHandAct.this);
        spaces = DensityUtils.dip2px(this, 2f);
        etText.setOnTouchListener(this);
        // Any extras switch the screen to edit mode. The id under "key" is used to fetch the
        // existing listing through EditSecondHandUtil.
        if (getIntent().getExtras() != null) {
            LoadingDialog loadingDialog = new LoadingDialog(SendSecondHandAct.this);
            storiesid = getIntent().getExtras().getString("key");
            mEditSecondHandUtil = new EditSecondHandUtil();
            mEditSecondHandUtil.requestStoriesData(loadingDialog, storiesid, this);

        }
        mNewHttpUtils = new NewHttpUtilsV3_3();
        mKeyboardUtil = new KeyboardUtil(SendSecondHandAct.this);
        // The custom keypad's OK accepts only a non-empty price; otherwise it stays open with a
        // toast. On success it closes the price panel, shows the formatted price on the price row
        // and rechecks whether Post is ready.
        mKeyboardUtil.setOnOkClick(() -> {
            if (TextUtils.isEmpty(etPrice.getText())) {
                mKeyboardUtil.showKeyboard();
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_SecondHand_NONULL));
            } else {
                llPriceSelect.setVisibility(View.GONE);
                mKeyboardUtil.hideKeyboard();
                setPriceText();
                showSendColor();
            }
        });
        mKeyboardUtil.setOnCancelClick(() -> {
            llPriceSelect.setVisibility(View.GONE);
        });
        // Whichever price field is touched becomes the keypad's target. Returning false lets the
        // normal touch handling still place the cursor.
        etPrice.setOnTouchListener((v, event) -> {
            mKeyboardUtil.attachTo(etPrice);
            return false;
        });
        etPrice.addTextChangedListener(new MyTextWatcher(etPrice));
        etStartPrice.addTextChangedListener(new MyTextWatcher(etStartPrice));
        etStartPrice.setOnTouchListener((v, event) -> {
            mKeyboardUtil.attachTo(etStartPrice);
            return false;
        });
        // These labels and the overlay view swallow touches, so taps on them do not reach the
        // fields underneath.
        view.setOnTouchListener(mOnTouchListener);
        tvPrice.setOnTouchListener(mOnTouchListener);
        tvStartPrice.setOnTouchListener(mOnTouchListener);

        // Flips the currency between USD and CNY based on the current tag.
        pirceUintRel.setOnClickListener(view -> {
            if (pirceUintIv.getTag().equals(DOLLAR_TAG)) {
                setRmb();
            } else {
                setDollar();
            }
        });
        setRight(StringUtils.getString(R.string.public_General_Post), view -> {
            // Users whose private chat setting is not 0 are first asked about enabling it;
            // otherwise the listing is sent straight away.
            if (privateChat != 0) {
                showPrivateChatDialog();
            } else {
                sendSecondHand();
            }
        });

        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        if (myInformationData != null) {
            privateChat = myInformationData.getMySettings().getPrivacy().getPrivateChat();
        }

        secondHandTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showSendColor();
                // The warning fires once the title reaches 30 characters; the same number fills
                // the formatted message.
                if (!TextUtils.isEmpty(secondHandTitle.getText()) && secondHandTitle.getText().length() >= 30) {
                    MyToast.error(String.format(StringUtils.getString(R.string.public_General_NOTEXCEED), 30));
                }
            }
        });
    }

    private void initView() {
        llRoot = findViewById(R.id.llRoot);
        rcvImg = findViewById(R.id.rcv_img);

        addBot = findViewById(R.id.addBot);
        sroolView = findViewById(R.id.sroolView);
        secondHandTitle = findViewById(R.id.secondHandTitle);
        etText = findViewById(R.id.et_text);
        tvAddress = findViewById(R.id.tvAddress);
        contentTop = findViewById(R.id.contentTop);
        contentBot = findViewById(R.id.contentBot);
        etPrice = findViewById(R.id.etPrice);
        etStartPrice = findViewById(R.id.etStartPrice);
        pirceUintIv = findViewById(R.id.pirceUintIv);
        pirceUintRel = findViewById(R.id.pirceUintRel);
        llPriceSelect = findViewById(R.id.ll_price_select);
        view = findViewById(R.id.view1);
        tvStartPrice = findViewById(R.id.tvStartPrice);
        tvPrice = findViewById(R.id.tvPrice);
    }

    /**
     * Turns the Post button blue only when all four required inputs exist: title, at least one
     * real image, price and category. Otherwise it stays gray.
     */
    private void showSendColor() {
        if (TextUtils.isEmpty(secondHandTitle.getText())) {
            setRigGrayColor();
            return;
        }
        // A list holding only the add-cell placeholder counts as having no images.
        if (selectImgList == null || selectImgList.isEmpty()
                || (selectImgList.size() == 1 && "1".equalsIgnoreCase(selectImgList.get(0).getPath()))) {
            setRigGrayColor();
        } else if (TextUtils.isEmpty(etPrice.getText())) {
            setRigGrayColor();
        } else if (mEquipmentBeanV3 == null) {
            setRigGrayColor();
        } else {
            setRigBlueColor();
        }
    }

    /**
     * Sends nothing when validation fails. On success the button is disabled before sending, so a
     * second tap cannot post twice, and the screen is then closed.
     */
    private void sendSecondHand() {
        StoriesModel storiesModel = saveData();
        if (storiesModel != null) {
            if (!StringUtils.isStringNull(activityno))
                storiesModel.setActivityno(activityno);
            ivRight.setEnabled(false);
            mNewHttpUtils.sendStories(storiesModel);
            SystemTool.hideKeyboard(this);
            finishActivty();
        }
    }

    /**
     * 隐私聊天弹框
     */
    private void showPrivateChatDialog() {
        // Offers two choices: post now, or turn on private chat first.
        NormalDialog dialog = new NormalDialog(SendSecondHandAct.this);
        dialog.content(StringUtils.getString(R.string.Home_SecondHand_PRIVATECHATMSG))
                .style(1)
                .btnText(StringUtils.getString(R.string.Home_SecondHand_SETUPMSG),
                        StringUtils.getString(R.string.Home_SecondHand_ONCEMSG))
                .btnTextColor(Color.parseColor("#959595"), Color.parseColor("#007AFF"))
                .titleTextColor(Color.parseColor("#000000"))
                .title(StringUtils.getString(R.string.public_General_Notice))
                .show();
        dialog.setCanceledOnTouchOutside(false);
        // The left button posts as is; the right one updates the setting and posts afterwards.
        dialog.setOnBtnClickL(() -> {
            //左
            dialog.dismiss();
            sendSecondHand();
        }, () -> {
            //右
            dialog.dismiss();
            setPrivateChat();
        });
    }

    /**
     * 设置隐私聊天
     */
    private void setPrivateChat() {
        // Sets privateChat to 0 on the server. On success the cached settings are updated as well,
        // so later posts skip the dialog.
        loadingDialog.show();
        Map<String, Object> Parame = new HashMap<>();
        Parame.put("privateChat", 0);
        MyModule.getInstance().updateMySetting(Parame, new MyModule.UpdateMySettingCallback() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
                if (myInformationData != null) {
                    myInformationData.getMySettings().getPrivacy().setPrivateChat(0);
                }
                sendSecondHand();
            }

            @Override
            public void onFail(String error) {
                loadingDialog.dismiss();
                String errorText;
                if (!TextUtils.isEmpty(error)) {
                    errorText = StringUtils.getString(R.string.Home_SecondHand_ERRORMSG) + "(" + error + ")";
                } else {
                    errorText = StringUtils.getString(R.string.Home_SecondHand_ERRORMSG);
                }
                MyToast.error(errorText);
                // A failed settings update still posts the listing, after showing the error toast.
                sendSecondHand();
            }
        });
    }


    /**
     * 设置用户定价文本样式
     */
    private void setPriceText() {
        // Builds "symbol price", adding the start price in gray at 0.8 scale when one is entered.
        // For example, tag USD, price 120 and start price 80 gives "$ 120" plus " <start-price
        // label> $ 80".
        if (pirceUintIv.getTag().equals(DOLLAR_TAG)) {
            SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(DOLLAR_UNIT).append(" " + etPrice.getText().toString());
            if (!TextUtils.isEmpty(etStartPrice.getText())) {
                String startPrieceStr = " " + StringUtils.getString(R.string.Home_SecondHand_STARTPRICE) + " " + DOLLAR_UNIT + " " + etStartPrice.getText().toString();
                builder.append(startPrieceStr).setForegroundColor(ContextCompat.getColor(this, R.color.public_text_gray)).setProportion(0.8f);

            }
            SpannableStringBuilder spannableStringBuilder = builder.create();
            priceView.setTextContent(spannableStringBuilder);
        } else {
            SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(RMB_UNIT).append(" " + etPrice.getText().toString());
            if (!TextUtils.isEmpty(etStartPrice.getText())) {
                String startPrieceStr = " " + StringUtils.getString(R.string.Home_SecondHand_STARTPRICE) + " " + RMB_UNIT + " " + etStartPrice.getText().toString();
                builder.append(startPrieceStr).setForegroundColor(ContextCompat.getColor(this, R.color.public_text_gray)).setProportion(0.8f);
            }
            SpannableStringBuilder spannableStringBuilder = builder.create();
            priceView.setTextContent(spannableStringBuilder);
        }
    }

    /**
     * 检查数据
     */
    private StoriesModel saveData() {
        // The placeholder must go before validating, or the image check and the cover would see it
        // as a real image.
        clearAddlocalMedia();
        StoriesModel storiesModel = new StoriesModel();
        if (TextUtils.isEmpty(secondHandTitle.getText())) {
            SnackbarUtil.warning(ivRight, StringUtils.getString(R.string.TopicsHome_Post_TitleCantEmpty));
            return null;
        } else if (selectImgList == null || selectImgList.isEmpty()) {
            SnackbarUtil.warning(ivRight, StringUtils.getString(R.string.TopicsHome_PhotoDetails_PhotoLess));
            return null;
        } else if (TextUtils.isEmpty(etPrice.getText())) {
            SnackbarUtil.warning(ivRight, StringUtils.getString(R.string.Home_SecondHand_NONULL));
            return null;
        } else if (mEquipmentBeanV3 == null) {
            SnackbarUtil.warning(ivRight, StringUtils.getString(R.string.Home_SecondHand_SELECTCLASSIFICATION));
            return null;
        }

        storiesModel.setStoriesid(storiesid);
        // Only in edit mode is the status kept from the loaded listing, read back from the title's
        // tag where blindHeadView stored it.
        if (!TextUtils.isEmpty(storiesid))
            storiesModel.setSecondHandStatus(secondHandTitle.getTag() + "");
        storiesModel.setTitle(secondHandTitle.getText().toString());
        storiesModel.setType(5);
        storiesModel.setmLocalMedias(selectImgList);
        // After the checks above the list is non-empty, so the first image is always available as
        // the cover.
        storiesModel.setCover(selectImgList.get(0).getPath());
        // The description, when present, is sent as a single content block of type "t".
        if (!TextUtils.isEmpty(etText.getText())) {
            List<StoriesModel.ContentModel> contentModelList = new ArrayList<>();
            StoriesModel.ContentModel contentModel = new StoriesModel.ContentModel();
            contentModel.setType("t");
            contentModel.setText(etText.getText().toString());
            contentModelList.add(contentModel);
            storiesModel.setContent(contentModelList);
        }
        storiesModel.setTags(null);
        storiesModel.setRelationUsers(null);
        storiesModel.setUserPoslocation(MyPreferences.getMyLocation());
        storiesModel.setShopno(null);
        storiesModel.setBigCategoryId(mEquipmentBeanV3.getBigCategoryId());
        // Sends the ISO code held in the unit icon's tag, either CNY or USD.
        storiesModel.setCurrency(pirceUintIv.getTag() + "");
        storiesModel.setPrice(etPrice.getText().toString());
        // The buying price is sent only when the start price field has text.
        if (!TextUtils.isEmpty(etStartPrice.getText()))
            storiesModel.setBuyingPrice(TextUtils.isEmpty(etStartPrice.getText()) ? "" : etStartPrice.getText().toString());
        return storiesModel;
    }

    @Subscribe
    public void onEventMainThread(Object EventBusModel) {
        // Any event, even null, re-enables image preview. This ends the single-open lock that
        // lookMore's caller sets.
        isClick = true;
        if (EventBusModel == null) return;

        if (EventBusModel instanceof SelectClassifyAct.ClassifyEvent) {
            //分类
            SelectClassifyAct.ClassifyEvent classifyEvent = (SelectClassifyAct.ClassifyEvent) EventBusModel;
            classifyView.setTextContent(classifyEvent.mEquipmentBeanV3.getName());
            mEquipmentBeanV3 = classifyEvent.mEquipmentBeanV3;
        } else if (EventBusModel instanceof PicListActV3_3.EventList) {
            //原图返回
            PicListActV3_3.EventList picEvent = (PicListActV3_3.EventList) EventBusModel;
            // Only picture-list results sent back for this screen's type replace the image list.
            // The grid is then rebuilt, which re-adds the placeholder.
            if (picEvent.mType == PicListActV3_3.EventBackType.Type_Addnote) {
                selectImgList = picEvent.mUrls;
                addGridView();
            }
        }
        showSendColor();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once view heights exist, so refreshLayout measures the header and footer correctly.
        sroolView.setVisibility(View.VISIBLE);
        refreshLayout();
    }

    /**
     * 动态布局
     */
    private void addBot() {
        addBot.removeAllViews();
        String myLocation = MyPreferences.getMyLocation();

        // Starts a lookup of a region code for the saved location; MHandler gets the result as
        // message 105.
        SyncUtil syncUtil = new SyncUtil(handler);
        syncUtil.getHascByGeo(myLocation);

        int pixel = DensityUtils.px2dip(this, 8);
        // Price row; tag 1 sends its clicks to the price keypad branch of mOnRootClickListener.
        priceView = new AddItemView(this)
                .initMine(R.drawable.ic_note_pos,
                        StringUtils.getString(R.string.Boat_Homepage_FilterPriceTitle),
                        "",true)
                .setOnRootClickListener(mOnRootClickListener, 1)
                .setTextContentSize(14)
                .setTextContentColor(R.color.black)
                .setRightTextColor(R.color.color_666666)
                .setRightTextSize(14)
                .setRightLines(1)
                .setRootPadding(0, pixel, 0, pixel).setRootHeight(50)
                .showLeftIcon(false)
                .setDividerBottomMarginLeft(15)
        ;
        addBot.addView(priceView);


        // Category row; tag 2 opens category selection.
        classifyView = new AddItemView(this)
                .initMine(R.drawable.ic_note_pos,
                        StringUtils.getString(R.string.Mine_Equip_classification),
                        "",true)
                .setOnRootClickListener(mOnRootClickListener, 2)
                .setTextContentSize(14)
                .setTextContentColor(R.color.black)
                .setRightTextColor(R.color.color_666666)
                .setRightTextSize(14)
                .setRightLines(1)
                .setRootPadding(0, pixel, 0, pixel).setRootHeight(50)
                .showLeftIcon(false)
                .setDividerBottomMarginLeft(15)
        ;
        addBot.addView(classifyView);
        // New listings default to CNY.
        setRmb();
    }

    /**
     * Sets the CNY tag and the ¥ hints on both price fields.
     */
    private void setRmb() {
        pirceUintIv.setImageResource(R.drawable.ic_dollar_uint);
        pirceUintIv.setTag(RMB_TAG);
        etPrice.setHint(RMB_UNIT + "0.00");
        etStartPrice.setHint(RMB_UNIT + "0.00");
    }

    /**
     * Sets the USD tag and the $ hints on both price fields.
     */
    private void setDollar() {
        pirceUintIv.setImageResource(R.drawable.ic_rmb_uint);
        pirceUintIv.setTag(DOLLAR_TAG);
        etPrice.setHint(DOLLAR_UNIT + "0.00");
        etStartPrice.setHint(DOLLAR_UNIT + "0.00");
    }

    /**
     * 图片VIew
     */
    private void addGridView() {
        // Rebuilds the whole image grid from selectImgList. It strips any placeholder, rechecks
        // the Post button, then appends one fresh placeholder so the add cell is always last.
        clearAddlocalMedia();
        showSendColor();

        // 重置拖拽图片列表
        dragImages.clear();
        // 添加添加按钮
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath("1");
        selectImgList.add(localMedia);
        dragImages.addAll(selectImgList);

        // A new adapter, touch helper and callback are made on every rebuild. They all share the
        // same selectImgList.
        mImgAdapter = new ImgAdapter(this, selectImgList);
        mImgAdapter.setMaxRol(9, gridViewCount, showColNum);

        GridLayoutManager manager = new GridLayoutManager(this, gridViewCount);
        rcvImg.setLayoutManager(manager);
        rcvImg.setAdapter(mImgAdapter);

        MyCallBack myCallBack = new MyCallBack(mImgAdapter, dragImages, selectImgList);
        myCallBack.setOnInfo(this.getResources().getDimensionPixelSize(R.dimen.dp_100));
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);

        // The old decoration and touch listener are removed before new ones are added. Without
        // this, repeated rebuilds would stack spacing and fire clicks more than once.
        if (spacesItemDecoration != null) {
            rcvImg.removeItemDecoration(spacesItemDecoration);
        }
        spacesItemDecoration = new SpacesItemDecoration(spaces);
        rcvImg.addItemDecoration(spacesItemDecoration);

        if (imageItemTouchListener != null) {
            rcvImg.removeOnItemTouchListener(imageItemTouchListener);
        }

        imageItemTouchListener = new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (vh instanceof ImgAdapter.MyViewHolder) {
                    ImgAdapter.MyViewHolder myViewHolder = (ImgAdapter.MyViewHolder) vh;

                    // Holder type 1 is the add cell.
                    if (myViewHolder.getType() == 1) {
                        onAdd();
                    } else {
                        // Preview opens only when the holder's stored position still matches its
                        // adapter position, and only once until an EventBus event sets isClick
                        // back to true.
                        if (myViewHolder.getPos() == myViewHolder.getAdapterPosition() && isClick) {
                            lookMore(myViewHolder.getAdapterPosition());
                            isClick = false;
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Long-press starts a drag only for holders that report they can move.
                if (((ImgAdapter.MyViewHolder) vh).isMove())
                    itemTouchHelper.startDrag(vh);
            }
        };
        rcvImg.addOnItemTouchListener(imageItemTouchListener);
        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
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
            public void dragState(boolean showDeleteState) {
                // While dragging, the grid is raised above the header and footer and the delete
                // bar appears. On release the header and footer are raised again, and Post is
                // grayed if only the placeholder remains.
                if (showDeleteState) {
                    rcvImg.bringToFront();
                    deleteTopTv.setVisibility(View.VISIBLE);
                } else {
                    contentBot.bringToFront();
                    contentTop.bringToFront();
                    deleteTopTv.setVisibility(View.GONE);
                    if (selectImgList.size() == 1) {
                        ivRight.setTextColor(ContextCompat.getColor(SendSecondHandAct.this, R.color.public_text_gray));
                    } else {
                        ivRight.setTextColor(ContextCompat.getColor(SendSecondHandAct.this, R.color.color_007AFF));
                    }
                }
            }

            @Override
            public void move(int typeBut) {

            }

            @Override
            public void clearView() {
                // The grid is re-measured after a drag ends.
                refreshLayout();
            }
        });
        mImgAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新布局
     */
    private void refreshLayout() {
        // Cell size is (screen width − 2·4·spaces − (columns+1)·spaces) / columns. For example, a
        // 1080 px screen with spaces 6 gives (1080 − 48 − 24) / 3 = 336.
        int screenW = DensityUtils.getScreenW(this);
        int addMargin = screenW;
        int padding = spaces * 4;
        addMargin = addMargin - padding * 2;
        int spacesItem = spaces * (gridViewCount + 1);
        addMargin = addMargin - spacesItem;
        addMargin = addMargin / gridViewCount;
        int topMargin = contentTop.getHeight();
        int padBotH = contentBot.getHeight();
        // Uses the first measured footer height from then on. This keeps the value steady after
        // this method changes contentBot's height.
        if (botFistHeight == -1) {
            botFistHeight = padBotH;
        }
        if (botFistHeight != padBotH) {
            padBotH = botFistHeight;
        }
        // Rows are the item count divided by three, rounded up and capped at showColNum. For
        // example, three images plus the add cell make 4 items, so 2 rows.
        int rowIndex = mImgAdapter.getItemCount() / gridViewCount;
        rowIndex = mImgAdapter.getItemCount() % gridViewCount == 0 ? rowIndex : rowIndex + 1;
        rowIndex = Math.min(rowIndex, showColNum);

        // Grid block height is rows of cells plus row gaps plus the header height. With 336 px
        // cells, spaces 6 and 2 rows this is 672 + 18 + header.
        int size = addMargin * rowIndex + spaces * (rowIndex + 1) + topMargin;
        int fH = size + padBotH;

        // 内容不足一屏时撑满可见区域
        int titleH = StatusBarUtils.getStatusBarHeight(this) + topView.getHeight();
        // When the content is shorter than the screen minus the status bar and title bar, the
        // footer padding grows so the grid fills the visible area.
        if (fH < DensityUtils.getScreenH(this) - titleH) {
            fH = DensityUtils.getScreenH(this) - titleH;
            padBotH = fH - size;
        }

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fH);
        // The grid's top and bottom padding reserve room for the header and footer. Those are
        // drawn over it, and contentBot is placed at size below the top.
        rcvImg.setPadding(spaces * 6, topMargin, spaces * 6, padBotH);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rcvImg.setLayoutParams(param);

        RelativeLayout.LayoutParams botlayoutParams = (RelativeLayout.LayoutParams) contentBot.getLayoutParams();
        botlayoutParams.topMargin = size;
        contentBot.getLayoutParams().height = padBotH;
    }


    /**
     * Removes the placeholder so that the picker limit counts only real images.
     */
    public void onAdd() {
        clearAddlocalMedia();
        launchAddImagePicker();
    }

    private void launchAddImagePicker() {
        if (isAddImagePickerLaunching) {
            return;
        }
        if (selectImgList == null) {
            selectImgList = new ArrayList<>();
        }
        // Remaining slots: for example, 4 images leave 9 − 4 = 5, so the launcher limited to 5 is
        // used. A full list opens nothing.
        int maxImages = maxSelectNum - selectImgList.size();
        if (maxImages <= 0) {
            return;
        }
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();
        isAddImagePickerLaunching = true;
        // A limit of 1 uses the single picker, because the multiple picker was registered only for
        // limits 2 to 9.
        if (maxImages == 1) {
            addSingleImagePickerLauncher.launch(request);
        } else {
            addImagePickerLaunchers[maxImages].launch(request);
        }
    }

    private ActivityResultLauncher<PickVisualMediaRequest>[] createAddImagePickerLaunchers() {
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<PickVisualMediaRequest>[] launchers = new ActivityResultLauncher[maxSelectNum + 1];
        for (int i = 2; i <= maxSelectNum; i++) {
            launchers[i] = registerForActivityResult(
                    new ActivityResultContracts.PickMultipleVisualMedia(i),
                    this::handleAddImagePickerResult);
        }
        return launchers;
    }

    private void handleAddSingleImagePickerResult(Uri uri) {
        // A cancelled single pick clears the flag and rebuilds the grid to restore the placeholder
        // that onAdd removed.
        if (uri == null) {
            isAddImagePickerLaunching = false;
            addGridView();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(uri);
        handleAddImagePickerResult(uris);
    }

    private void handleAddImagePickerResult(List<Uri> uris) {
        isAddImagePickerLaunching = false;
        // An empty multi-pick result is a cancel: the grid is rebuilt and nothing is added.
        if (uris.isEmpty()) {
            addGridView();
            return;
        }
        clearAddlocalMedia();
        if (selectImgList == null) {
            selectImgList = new ArrayList<>();
        }
        // Free slots are counted again at delivery, and the list is trimmed to them.
        int maxImages = maxSelectNum - selectImgList.size();
        if (maxImages <= 0) {
            return;
        }
        int count = Math.min(maxImages, uris.size());
        int addedCount = 0;
        for (int i = 0; i < count; i++) {
            // URIs that cannot be turned into media are skipped; only successes count.
            LocalMedia media = YQFileUriUtils.createLocalMediaFromPickerUri(this, uris.get(i));
            if (media != null) {
                selectImgList.add(media);
                addedCount++;
            }
        }
        // When nothing could be read, a toast is shown and the grid is restored without change.
        if (addedCount == 0) {
            Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
            addGridView();
            return;
        }
        addGridView();
        // 选中后刷新布局
        refreshLayout();
    }

    /**
     * 查看更多事件
     */
    public void lookMore(int index) {
        // Opens the full-screen list at the tapped index with the real images only. Edits made
        // there come back as a PicListActV3_3.EventList.
        clearAddlocalMedia();
        Intent intent = new Intent(this, PicListActV3_3.class);
        intent.putExtra("URLS", selectImgList);
        intent.putExtra("TYPE", PicListActV3_3.EventBackType.Type_Addnote.name());
        intent.putExtra("INDEX", index);
        intent.putExtra("tags", true);
        startActivity(intent);
    }

    /**
     * 清除添加按钮占位图
     */
    private void clearAddlocalMedia() {
        // Removes every entry whose path equals "1", ignoring case. It works on a copy, so
        // removing items does not disturb the loop.
        if (selectImgList != null) {
            List<LocalMedia> localMediaList = new ArrayList<>(selectImgList);
            for (LocalMedia localMedia : localMediaList) {
                if (localMedia.getPath().equalsIgnoreCase("1"))
                    selectImgList.remove(localMedia);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mNewHttpUtils.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lets the description field scroll on its own: while it can scroll vertically the parent
        // is asked not to intercept, and that is released on ACTION_UP.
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
     * 数据进来了。
     */
    public void blindHeadView(StoriesBean item) {
        // Fills the form from an existing listing. Every "t" content block is joined into the
        // description, and images are added as non-local media.
        secondHandTitle.setText(item.getTitle());
        List<StoriesBean.ContentBean> content = item.getContent();
        StringBuilder stringBuilder = new StringBuilder();
        if (content != null) {
            for (StoriesBean.ContentBean entity : content) {
                if (entity.getType().equalsIgnoreCase("t")) {
                    stringBuilder.append(entity.getText());
                }
            }
        }
        etText.setText(stringBuilder.toString());
        if (item.getImages() != null)
            selectImgList.addAll(imageToImageModel(item.getImages()));
        // Any currency other than CNY is shown as USD.
        if (item.getCurrency().equalsIgnoreCase(RMB_TAG)) {
            setRmb();
        } else {
            setDollar();
        }
        etPrice.setText(item.getPrice() + "");
        etPrice.setSelection((item.getPrice() + "").length());
        etStartPrice.setText(item.getBuyingPrice());
        setPriceText();
        // The category label uses the cached category name when one is found and the raw id
        // otherwise. The arrow is hidden because edit mode does not allow changing it.
        BigCategories bigCategories = MyPreferences.getBigCategories(item.getBigCategoryId());
        mEquipmentBeanV3 = new EquipmentBeanV3();
        mEquipmentBeanV3.setBigCategoryId(item.getBigCategoryId());
        if (bigCategories != null) {
            classifyView.setTextContent(Name.getLangKey(bigCategories.getName()));
        } else {
            classifyView.setTextContent(item.getBigCategoryId());
        }
        classifyView.showArrow(false);
        // The listing's status is kept on the title's tag so that saveData can send it back
        // unchanged.
        secondHandTitle.setTag(item.getSecondHandStatus());
        // Rebuilds the grid with the loaded images plus the add cell.
        addGridView();
    }

    /**
     * 转换
     */
    private ArrayList<LocalMedia> imageToImageModel(List<String> image) {
        // Wraps each image path in a LocalMedia marked as not local, keeping the order.
        ArrayList<LocalMedia> mLocalMedias = new ArrayList<>();
        for (int i = 0; i < image.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(image.get(i));
            localMedia.setLocal(false);
            mLocalMedias.add(localMedia);
        }
        return mLocalMedias;
    }


    /**
     * Holds the activity through a WeakReference, so pending messages do not keep a finished
     * screen alive. Messages are ignored once it is gone.
     */
    private static class MHandler extends Handler {
        private final WeakReference<SendSecondHandAct> mActivity;


        MHandler(SendSecondHandAct mActivity) {
            this.mActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            SendSecondHandAct act = mActivity.get();
            if (act == null) return;
            PublicHasc.DataEntity dataEntity = null;
            switch (msg.what) {
                // Message 104 carries text under "jsonStr", which is shown as a toast.
                case 104:
                    Bundle bundle1 = msg.getData();
                    String jsonStr = bundle1.getString("jsonStr");
                    ToastHelper.getInstance().showToast(jsonStr);
                    break;
                // Message 105 carries a PublicHasc.DataEntity. Its region code is looked up in the
                // region database, and the names fill the address label.
                case 105:
                    Bundle bundle = msg.getData();
                    dataEntity = (PublicHasc.DataEntity) bundle.getSerializable("jsonStr");
                    if (dataEntity != null && !StringUtils.isStringNull(dataEntity.getHasc())) {
                        List<Region> findName = DBRegionHelper.getInstance().getRegionList(dataEntity.getHasc());
                        if (findName != null && !findName.isEmpty()) {
                            StringBuilder builder = getStringBuilder(findName);
                            act.tvAddress.setText(builder.toString());
                        }
                    }
                    break;
            }
        }

        /**
         * Keeps at most the last two regions, each prefixed with a space. For example, regions [A,
         * B, C] give " B C", and a single region A gives " A".
         */
        private StringBuilder getStringBuilder(List<Region> findName) {
            StringBuilder builder = new StringBuilder();
            int size = findName.size();
            int iMin = 0;
            if (size > 2) {
                iMin = size - 2;
            }
            for (int i = iMin; i < size; i++) {
                Region region = findName.get(i);
                builder.append(" ").append(region.getLocalName());
            }
            return builder;
        }
    }
}
