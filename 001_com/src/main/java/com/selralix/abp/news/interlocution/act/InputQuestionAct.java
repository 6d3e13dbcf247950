/*
 * A screen for writing a question. The title field drives a debounced search whose matches fill a
 * suggestion list, and tapping the description bar switches to a description mode with a text
 * field and an image grid. Typing in the title again switches back to suggestion mode. Picked
 * images come back through onActivityResult or an EventBus event; either path rebuilds the grid
 * with addGridView, and refreshLayout then sizes the grid around the top and bottom content. Next
 * sends the title, description, images and activity number on to SelectQuestionTypeAct, but only
 * once isNext has been set by the length check.
 */
package com.selralix.abp.news.interlocution.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.my.personal.view.ObservableScrollView;
import com.selralix.abp.news.addnotes.util.AddNotesUtil;
import com.selralix.abp.news.addnotesV3_3.act.PicListActV3_3;
import com.selralix.abp.news.addnotesV3_3.util.CatchesUtils;
import com.selralix.abp.news.addnotesV3_3.util.MyCallBack;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.news.addnotesV3_3.util.OnRecyclerItemClickListener;
import com.selralix.abp.news.addnotesV3_3.view.NotesEditText;
import com.selralix.abp.news.interlocution.adapter.DescriptImgAdapter;
import com.selralix.abp.news.interlocution.adapter.InputQuestAdapter;
import com.selralix.abp.news.interlocution.model.QuestionModel;
import com.selralix.abp.news.interlocution.util.AddLengthFilter;
import com.selralix.abp.news.interlocution.util.KeyBordChageUtil;
import com.selralix.abp.news.interlocution.util.QuestionHttpUtil;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.widget.SpacesItemDecoration;
import com.lorvedex.base.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InputQuestionAct extends BasicActivity implements View.OnTouchListener {
    public static String TAG = InputQuestionAct.class.getSimpleName();
    String activityno;
    //图片最大可选范围
    public static final int maxSelectNum = 3;
    private RelativeLayout llRoot, addContent;
    private RecyclerView rcvImg;
    private NotesEditText edQuestion, etText;

    private LinearLayout contentTop;
    private View contentBot;
    private ObservableScrollView sroolView;
    private LinearLayout customRootLin, customKeyLin;
    private RecyclerView recyclerView;
    private LinearLayout descriptionLin, centerLin;
    private View lineView;
    InputQuestAdapter mInputQuestAdapter;
    long lastEnterTextTime = 0;
    /**
     * Debounce window in milliseconds for the title search; MyHandler runs a search only when this
     * much time has passed since the last edit.
     */
    public static final int SEARCH_TIME = 1000;  //延迟请求时间
    public static final int MSG_EXIT = 256;
    public static final int MSG_SEARCH = 512;//搜索
    public static final int MSG_DESCRTION = 768;//显示描述输入
    public static final int MIN_LENGHT = 10;//输入内容最小限制
    public static final int MAX_LENGHT = 50;//输入内容最大限制
    /**
     * Set by the title length check in afterTextChanged; it gates gotoSelectQuestionTypeAc and
     * picks the right-button colour after a drag.
     */
    boolean isNext = false;
    List<QuestionModel.QuestionBean> questionBeans = new ArrayList<>();
    private DescriptImgAdapter mImgAdapter;

    private ItemTouchHelper itemTouchHelper;
    private OnRecyclerItemClickListener itemClickListener;
    private SpacesItemDecoration spacesDecoration;
    /**
     * A static handler holding the activity weakly, so messages still queued after the screen is
     * gone do not keep it alive.
     */
    private final MyHandler myHandler = new MyHandler(InputQuestionAct.this);
    boolean isEdQuestionFocus = true;
    boolean isInputQuestion = false;//是否在输入描述中
    /**
     * Cleared when an image preview is opened and set again by any EventBus event, so a second tap
     * cannot open another preview before one comes back.
     */
    boolean isClick = true;
    private ArrayList<LocalMedia> selectImgList = new ArrayList<>();
    private final ArrayList<LocalMedia> dragImages = new ArrayList<>();
    /**
     * Set just before the picker opens, so onActivityResult only handles results for a pick
     * started from this screen.
     */
    boolean isAddPic = false;//是否正在选择图片
    int spaces;
    /**
     * Sentinel -1 means the bottom content's height has not been recorded yet; refreshLayout
     * stores the first measured value here.
     */
    int botFistHeight = -1;
    int gridViewCount = 3;//每行显示3个图片
    /**
     * Caps the rows refreshLayout sizes the grid for; with 3 columns, images beyond 9 must be
     * scrolled to.
     */
    int showColNum = 3;//最多显示3行,超出需要拖动显示

    @Override
    protected int getContentView() {
        return R.layout.act_input_question;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        EventBus.getDefault().register(this);
        if (getIntent().getExtras() != null) {
            activityno = getIntent().getExtras().getString("ACTIVITY_NO");
        }
        llRoot.getRootView().setBackgroundColor(ContextCompat.getColor(InputQuestionAct.this, R.color.white));
        // Two dp in pixels, the unit for all grid gaps and paddings used by addGridView and
        // refreshLayout.
        spaces = DensityUtils.dip2px(InputQuestionAct.this, 2);
        ivLeft.setTextColor(ContextCompat.getColor(InputQuestionAct.this, R.color.color_007AFF));
        setLeft(StringUtils.getString(R.string.public_General_Cancel), view -> showExitDialog());
        setTitle(StringUtils.getString(R.string.Questions_Homepage_QUESTION));
        setRight(StringUtils.getString(R.string.public_General_Next), view -> {
            gotoSelectQuestionTypeAc();
        });
        setRigGrayColor();
        etText.setOnTouchListener(InputQuestionAct.this);
        addGridView();

        // On each keyboard change, description mode shows the picture bar. Otherwise requestFocus
        // is called as part of the test, so focus moves to the title, and the description prompt
        // appears only if the title has text.
        KeyBordChageUtil.instance().getkeyBoardHeight(this, (showing, height) -> {
            if (isInputQuestion) {
                showAddPic();
            } else if (edQuestion.requestFocus() && !TextUtils.isEmpty(edQuestion.getText())) {
                showDescription();
            } else {
                dissBottom();
            }
        });

        // A short delay before focusing and opening the keyboard, so it is requested after the
        // window is set up.
        myHandler.postDelayed(() -> {
            edQuestion.requestFocus();
            SystemTool.showKeyboard(edQuestion);
        }, 200);
        // While suggestions are shown, any scroll hides the keyboard so the list can be read.
        sroolView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            if (questionBeans != null && !questionBeans.isEmpty()) {
                SystemTool.hideKeyboard(InputQuestionAct.this);
            }
        });
        addQuestion();
    }


    private void initView() {
        llRoot = findViewById(R.id.llRoot);
        addContent = findViewById(R.id.addContent);
        rcvImg = findViewById(R.id.rcv_img);
        edQuestion = findViewById(R.id.edQuestion);
        etText = findViewById(R.id.et_text);
        contentTop = findViewById(R.id.contentTop);
        contentBot = findViewById(R.id.contentBot);
        sroolView = findViewById(R.id.sroolView);
        customRootLin = findViewById(R.id.customRootLin);
        customKeyLin = findViewById(R.id.customKeyLin);
        recyclerView = findViewById(R.id.recyclerView);
        descriptionLin = findViewById(R.id.descriptionLin);
        centerLin = findViewById(R.id.centerLin);
        lineView = findViewById(R.id.lineView);
        // The switch to description mode is sent through the handler with a 200 ms delay rather
        // than run at once.
        descriptionLin.setOnClickListener(view -> myHandler.sendEmptyMessageDelayed(MSG_DESCRTION, 200));
        findViewById(R.id.addPic).setOnClickListener(v -> {
            isAddPic = true;
            // The current selectImgList is handed to the picker so earlier picks stay selected;
            // the result returns in onActivityResult.
            MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, maxSelectNum, selectImgList, 1, true);
        });
    }

    private void showDescription() {
        customKeyLin.setVisibility(View.VISIBLE);
        descriptionLin.setVisibility(View.VISIBLE);
        customRootLin.setVisibility(View.GONE);
    }

    private void dissBottom() {
        customKeyLin.setVisibility(View.GONE);
        customRootLin.setVisibility(View.GONE);
        descriptionLin.setVisibility(View.GONE);
    }

    /**
     * true enters description mode: it clears the suggestions, hides the list and divider, and
     * shows the description field and image grid. false does the reverse. Both paths set
     * isInputQuestion, which the keyboard callback reads.
     */
    private void isShowIputDescription(boolean isShow) {
        if (isShow) {
            centerLin.setVisibility(View.GONE);
            questionBeans.clear();
            mInputQuestAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            etText.setVisibility(View.VISIBLE);
            rcvImg.setVisibility(View.VISIBLE);
            isInputQuestion = true;
        } else {
            centerLin.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            etText.setVisibility(View.GONE);
            rcvImg.setVisibility(View.GONE);
            isInputQuestion = false;
        }
    }

    private void showAddPic() {
        customKeyLin.setVisibility(View.VISIBLE);
        customRootLin.setVisibility(View.VISIBLE);
        descriptionLin.setVisibility(View.GONE);
    }


    private void addQuestion() {
        edQuestion.setOnFocusChangeListener((v, hasFocus) -> isEdQuestionFocus = hasFocus);
        String error = String.format(StringUtils.getString(R.string.Questions_Homepage_QUESTIONMSG), MAX_LENGHT);
        // Limits the title to MAX_LENGHT and shows a message built from that limit when input
        // would go over it.
        AddLengthFilter.lengthFilter(InputQuestionAct.this, edQuestion, MAX_LENGHT, error);
        edQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit of the title leaves description mode and returns to suggestion mode.
                isShowIputDescription(false);
                // Timestamp for the debounce. If the user types at 0 ms and 400 ms, the message
                // from the first edit fires at 1000 ms, sees only 600 ms elapsed and does nothing.
                // The second fires at 1400 ms, sees 1000 ms and searches.
                lastEnterTextTime = System.currentTimeMillis();
                if (TextUtils.isEmpty(edQuestion.getText())) {
                    setRigGrayColor();
                    isNext = false;
                    dissBottom();
                } else {
                    showDescription();
                    // Length as StringUtils.getTextLength reports it: 9 keeps Next gray and isNext
                    // false, while 10 turns it blue and enables it.
                    if (StringUtils.getTextLength(edQuestion.getText().toString()) >= MIN_LENGHT) {
                        setRigBlueColor();
                        isNext = true;
                    } else {
                        setRigGrayColor();
                        isNext = false;
                    }
                }
                // Queued on every edit without removing earlier messages; the elapsed-time check
                // in MyHandler drops all but the last.
                myHandler.sendEmptyMessageDelayed(MSG_SEARCH, SEARCH_TIME);
            }
        });
        initAdapter();
    }

    /**
     * Reached from the MSG_DESCRTION message: shows the picture bar, switches modes, then focuses
     * the description field.
     */
    public void showIputDescription() {
        showAddPic();
        isShowIputDescription(true);
        etText.requestFocus();
    }

    private void gotoSelectQuestionTypeAc() {
        // Blocks moving on until the title reaches MIN_LENGHT and shows that minimum in the error
        // toast.
        if (!isNext) {
            MyToast.error(String.format(StringUtils.getString(R.string.Questions_Homepage_ERRORMSG), MIN_LENGHT));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", edQuestion.getText().toString());
        // Images and description are added only when present, so the next screen finds "photo" and
        // "data" absent rather than empty.
        if (selectImgList != null && !selectImgList.isEmpty()) {
            bundle.putSerializable("photo", selectImgList);
        }
        if (!TextUtils.isEmpty(etText.getText())) {
            bundle.putString("data", etText.getText().toString());
        }
        if (!StringUtils.isStringNull(activityno))
            bundle.putString("ACTIVITY_NO", activityno);
        SelectQuestionTypeAct.startAc(InputQuestionAct.this, SelectQuestionTypeAct.class, bundle);

    }

    private void showExitDialog() {
        // With no title, no description and no images, the screen closes without asking.
        if ((TextUtils.isEmpty(etText.getText()) && TextUtils.isEmpty(edQuestion.getText()))
                && (selectImgList == null || selectImgList.isEmpty())) {
            finshAc();
            return;
        }
        NormalDialog dialog = new NormalDialog(InputQuestionAct.this);
        dialog.content(StringUtils.getString(R.string.Questions_Homepage_QUITQA))
                .style(1)
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .btnTextColor(Color.parseColor("#959595"), Color.parseColor("#007AFF"))
                .titleTextColor(Color.parseColor("#000000"))
                .title(StringUtils.getString(R.string.public_General_Notice)).show();
        dialog.setCanceledOnTouchOutside(false);
        // The first button only dismisses. The second dismisses and closes the screen, hiding the
        // keyboard first.
        dialog.setOnBtnClickL(dialog::dismiss, () -> {
            dialog.dismiss();
            finshAc();
        });
    }

    public void finshAc() {
        SystemTool.hideKeyboard(etText);
        finishActivty();
    }

    public void lookMore(int position) {
        Intent intent = new Intent(this, PicListActV3_3.class);
        // Opens a preview of the picked images at the tapped position; Type_Addnote is the type
        // onEventMainThread checks when a changed list comes back.
        intent.putExtra("URLS", selectImgList);
        intent.putExtra("TYPE", PicListActV3_3.EventBackType.Type_Addnote.name());
        intent.putExtra("INDEX", position);
        intent.putExtra("tags", true);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty result still clears the picking flag, so a later unrelated result
        // is not handled as a pick.
        if (data == null) {
            isAddPic = false;
            return;
        }
        if (isAddPic) {
            // Only a CHOOSE_REQUEST result replaces the list. The grid is rebuilt either
            // way.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectImgList = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
            }
            addGridView();
        }
        isAddPic = false;

    }


    @Subscribe
    public void onEventMainThread(Object eventList) {
        // Any event re-enables item taps, not only preview events.
        isClick = true;
        if (eventList != null && eventList instanceof PicListActV3_3.EventList) {
            PicListActV3_3.EventList events = (PicListActV3_3.EventList) eventList;
            // Only events of the Type_Addnote kind replace the image list, after which the grid is
            // rebuilt.
            if (events.mType == PicListActV3_3.EventBackType.Type_Addnote) {
                selectImgList = events.mUrls;
                addGridView();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs after the window gains focus, when views have measured heights, so refreshLayout
        // reads real values instead of zeros.
        sroolView.setVisibility(View.VISIBLE);
        refreshLayout();
    }

    /**
     * Rebuilds the image grid from selectImgList. dragImages gets a fresh copy that MyCallBack
     * receives together with the live list. The old touch helper, decoration and click listener
     * are removed before new ones are added, so repeated calls do not stack them.
     */
    private void addGridView() {
        dragImages.clear();
        dragImages.addAll(selectImgList);
        mImgAdapter = new DescriptImgAdapter(InputQuestionAct.this, selectImgList);
        mImgAdapter.setCover(false);
        mImgAdapter.setMaxRol(gridViewCount);
        GridLayoutManager layoutManager = new GridLayoutManager(InputQuestionAct.this, gridViewCount);
        rcvImg.setLayoutManager(layoutManager);
        rcvImg.setAdapter(mImgAdapter);

        MyCallBack myCallBack = new MyCallBack(mImgAdapter, dragImages, selectImgList);
        // Hands MyCallBack the dp_100 dimension in pixels for its drag handling.
        myCallBack.setOnInfo(getResources().getDimensionPixelSize(R.dimen.dp_100));
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);

        SpacesItemDecoration decoration = new SpacesItemDecoration(spaces);
        if (spacesDecoration != null) {
            rcvImg.removeItemDecoration(spacesDecoration);
        }
        spacesDecoration = decoration;
        rcvImg.addItemDecoration(decoration);

        if (itemClickListener != null) {
            rcvImg.removeOnItemTouchListener(itemClickListener);
        }
        rcvImg.addOnItemTouchListener(itemClickListener = new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof DescriptImgAdapter.MyViewHolder) {
                    DescriptImgAdapter.MyViewHolder holder = (DescriptImgAdapter.MyViewHolder) viewHolder;
                    // Opens the preview only when the holder's stored position still equals its
                    // adapter position, and only while isClick allows it.
                    if (holder.getPos() == holder.getAdapterPosition() && isClick) {
                        lookMore(holder.getAdapterPosition());
                        isClick = false;
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                DescriptImgAdapter.MyViewHolder holder = (DescriptImgAdapter.MyViewHolder) viewHolder;
                // A long press starts a drag only for holders that report isMove.
                if (holder.isMove())
                    itemTouchHelper.startDrag(viewHolder);
            }
        });
        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
                if (isDelete) {
                    deleteTopTv.setBackgroundResource(R.color.holo_red_dark);
                    deleteTopTv.setText(InputQuestionAct.this.getResources().getString(R.string.public_General_Release));
                    CatchesUtils.drawableTop(deleteTopTv, R.drawable.ic_pic_delete_up);
                } else {
                    deleteTopTv.setText(InputQuestionAct.this.getResources().getString(R.string.public_General_Drag));
                    deleteTopTv.setBackgroundResource(R.color.holo_red_light);
                    CatchesUtils.drawableTop(deleteTopTv, R.drawable.ic_pic_delete);
                }
            }

            @Override
            public void dragState(boolean isStart) {
                if (isStart) {
                    // During a drag the grid is raised above the top and bottom content so the
                    // dragged image stays visible; the delete bar is shown as a drop target.
                    rcvImg.bringToFront();
                    deleteTopTv.setVisibility(View.VISIBLE);
                } else {
                    contentBot.bringToFront();
                    contentTop.bringToFront();
                    deleteTopTv.setVisibility(View.GONE);
                    // The right-hand text turns gray while the title is not yet valid,
                    // and blue otherwise.
                    if (!isNext) {
                        ivRight.setTextColor(ContextCompat.getColor(InputQuestionAct.this, R.color.public_text_gray));
                    } else {
                        ivRight.setTextColor(ContextCompat.getColor(InputQuestionAct.this, R.color.color_007AFF));
                    }
                }
            }

            @Override
            public void move(int delatePos) {
            }

            @Override
            public void clearView() {
                // When a drag or swipe finishes, the list may have changed size, so the layout is
                // computed again.
                refreshLayout();
            }
        });
        mImgAdapter.notifyDataSetChanged();
    }

    /**
     * The grid's RecyclerView covers the whole content area, and its top and bottom padding equal
     * the heights of contentTop and contentBot, so images sit between them. With no images,
     * addContent gets a fixed height instead.
     */
    private void refreshLayout() {

        int width = DensityUtils.getScreenW(this);
        // Gaps between and around the 3 columns plus 8 more gaps for the side margins, 12 gaps in
        // all. With a 4 px gap on a 1080 px screen this is 48, so each cell is (1080 - 48) / 3 =
        // 344 px wide.
        int spaceWidth = spaces * (gridViewCount + 1) + spaces * 4 * 2;
        int w = (width - spaceWidth) / gridViewCount;
        int topHeight = contentTop.getHeight();
        if (mImgAdapter != null && mImgAdapter.getItemCount() > 0) {
            int recyHeight = contentTop.getHeight();
            int botH = contentBot.getHeight();
            // Later runs set contentBot's height themselves, so the first measured height is kept
            // and reused instead of a value this method already changed.
            if (botFistHeight == -1) {
                botFistHeight = botH;
            }
            if (botFistHeight != botH) {
                botH = botFistHeight;
            }
            // Rows round up. Four images give 4 / 3 = 1 with remainder 1, so 2 rows, and the
            // result is capped at showColNum.
            int rol = mImgAdapter.getItemCount() / gridViewCount;
            int num = mImgAdapter.getItemCount() % gridViewCount != 0 ? rol + 1 : rol;
            num = Math.min(num, showColNum);
            // Square cells of width w, a gap above, between and below the rows, plus the dp_30
            // dimension; then contentTop's height is added.
            int h = w * num + spaces * (num + 1) + getResources().getDimensionPixelSize(R.dimen.dp_30);
            h = h + recyHeight;
            int allHeight = h + botH;
            int topLH = topView.getHeight() + StatusBarUtils.getStatusBarHeight(this);
            // When the content is shorter than the screen minus the title bar and status bar, the
            // total is stretched to fill it, and the extra goes to the bottom part.
            if (allHeight < DensityUtils.getScreenH(this) - topLH) {
                allHeight = DensityUtils.getScreenH(this) - topLH;
                botH = allHeight - h;
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, allHeight);
            // Horizontal padding of six gaps matches the side margins counted in spaceWidth above.
            rcvImg.setPadding(spaces * 6, recyHeight, spaces * 6, botH);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rcvImg.setLayoutParams(lp);

            RelativeLayout.LayoutParams lpBot = (RelativeLayout.LayoutParams) contentBot.getLayoutParams();
            lpBot.topMargin = h;
            contentBot.getLayoutParams().height = botH;
        } else {
            // Without images, addContent is the dp_220 dimension plus contentTop's height, and
            // contentBot starts right below it.
            int heightHeight = (int) addContent.getContext().getResources().getDimension(R.dimen.dp_220) + topHeight;
            addContent.setPadding(0, topHeight, 0, 0);
            addContent.getLayoutParams().height = heightHeight;
            RelativeLayout.LayoutParams lpBot = (RelativeLayout.LayoutParams) contentBot.getLayoutParams();
            lpBot.topMargin = heightHeight;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending handler messages, so no queued search or mode switch runs on a finished
        // screen.
        myHandler.removeMessages(MSG_EXIT);
        myHandler.removeMessages(MSG_SEARCH);
        myHandler.removeMessages(MSG_DESCRTION);
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (v.getId()) {
            case R.id.et_text:
                if (AddNotesUtil.canVerticalScroll(etText)) {
                    // When the description field can scroll, its parent is asked not to intercept
                    // touches so the text scrolls inside the field; this is released on ACTION_UP.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        // Returning false lets the field still get the touch for cursor and selection handling.
        return false;
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mInputQuestAdapter = new InputQuestAdapter(questionBeans);
        // Tapping a suggestion opens that question's details, with its stories id and title as
        // "id" and "title".
        mInputQuestAdapter.setmCallBack(bean -> {
            Intent intent = new Intent(this, QuestionDetailsAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id",bean.getStoriesid());
            bundle.putString("title",bean.getTitle());
            intent.putExtras(bundle);
            startActivity(intent);
        });
        recyclerView.setAdapter(mInputQuestAdapter);
    }

    private void setlineViewBg(int color) {
        // Posted to the UI thread so the divider colour can be set from the search callback
        // whatever thread it arrives on.
        runOnUiThread(() -> lineView.setBackgroundColor(color));
    }

    public void searchQuestList() {
        // An empty title clears the suggestions and whitens the divider without sending a request.
        if (TextUtils.isEmpty(edQuestion.getText())) {
            questionBeans.clear();
            mInputQuestAdapter.notifyDataSetChanged();
            setlineViewBg(ContextCompat.getColor(this, R.color.white));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("query", edQuestion.getText().toString());
        QuestionHttpUtil.instance().faqSearch(params, new QuestionHttpUtil.CallBack() {
            @Override
            public void onSuss(String result) {
                // The response is parsed with Gson. A non-empty data list replaces the suggestions
                // and shows the divider; otherwise the list is cleared and the divider goes white.
                QuestionModel questionModel = new Gson().fromJson(result, QuestionModel.class);
                if (questionModel != null && questionModel.getData() != null && !questionModel.getData().isEmpty()) {
                    setlineViewBg(ContextCompat.getColor(InputQuestionAct.this, R.color.line));
                    questionBeans.clear();
                    questionBeans.addAll(questionModel.getData());
                    mInputQuestAdapter.notifyDataSetChanged();
                } else {
                    setlineViewBg(ContextCompat.getColor(InputQuestionAct.this, R.color.white));
                    questionBeans.clear();
                    mInputQuestAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errMsg) {
                // Shows the server message, or a fixed fallback string when the message is empty.
                MyToast.error(TextUtils.isEmpty(errMsg) ? StringUtils.getString(R.string.MessagesHome_ChatSettings_ModifyFail) : errMsg);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same exit check as the Cancel button and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static class MyHandler extends Handler {
        private final WeakReference<InputQuestionAct> mActivity;

        MyHandler(InputQuestionAct activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InputQuestionAct activity = mActivity.get();
            // The activity may already have been collected when a delayed message arrives; the
            // message is then ignored.
            if (activity == null)
                return;
            switch (msg.what) {
                case MSG_EXIT:
                    activity.finshAc();
                    break;
                case MSG_SEARCH:
                    // Searches only if no edit came within the last SEARCH_TIME milliseconds;
                    // earlier queued messages pass through without effect.
                    if (System.currentTimeMillis() - activity.lastEnterTextTime >= SEARCH_TIME) {
                        activity.searchQuestList();
                    }
                    break;
                case MSG_DESCRTION:
                    activity.showIputDescription();
                    break;
            }
        }
    }
}
