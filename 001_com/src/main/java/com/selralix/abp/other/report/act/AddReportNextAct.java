/*
 * Collects a report's text and up to five pictures, uploads the pictures, then sends the report
 * through the flux dispatcher and closes with RESULT_OK once the store reports success.
 * LocalMedias backs the picture grid, and an extra entry whose path is "1" serves as the add tile;
 * it is stripped before any upload, preview or selector call. On confirm, validate passes, the
 * loading dialog shows and the confirm button is disabled, then uploadMorePictures runs,
 * retUpLoadMoreImages fills images and addReport dispatches. onEventMainThread ends the flow, and
 * refreshLayout resizes the page after focus changes and drags.
 */
package com.selralix.abp.other.report.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.act.PicListActV3_3;
import com.selralix.abp.news.addnotesV3_3.util.CatchesUtils;
import com.selralix.abp.news.addnotesV3_3.util.MyCallBack;
import com.selralix.abp.news.addnotesV3_3.util.OnRecyclerItemClickListener;
import com.selralix.abp.other.report.adapter.ReportImgAdapter;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.AddReportStore;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.api.ParamApi;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SpacesItemDecoration;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class AddReportNextAct extends BasicActivity implements TextWatcher, AdapterView.OnItemClickListener, UpLoadImage.UploadImageListen {


    private EditText etReportContent;
    private String reportType;
    private String rtype;
    private String rid;
    private RecyclerView rcvImg;
    private ReportImgAdapter mImgAdapter;
    /**
     * Shared with the adapter and the drag callback, so it is edited in place and never replaced;
     * normally its last entry is the add tile.
     */
    private final ArrayList<LocalMedia> LocalMedias = new ArrayList<>();
    /**
     * Upload URLs filled by retUpLoadMoreImages and read by addReport; it stays empty when the
     * report has no pictures.
     */
    private   final List<String> images = new ArrayList<>();
    private UpLoadImage upload;
    private LoadingDialog loading;
    private final int maxCount = 5;
    /**
     * Snapshot of LocalMedias handed to the drag callback, refilled each time addGridView runs.
     */
    private final ArrayList<LocalMedia> dragImages = new ArrayList<>();
    int spaces;
    /**
     * gridViewCount is the grid's column count; showColNum caps how many rows refreshLayout sizes
     * the page for.
     */
    int gridViewCount = 3;
    int showColNum = 3;
    /**
     * Blocks a second preview launch from rapid taps until onResume sets it back to true.
     */
    boolean isClick = true;
    private ItemTouchHelper itemTouchHelper;
    private SpacesItemDecoration itemDecoration;
    private OnRecyclerItemClickListener itemClickListener;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private AddReportStore store;

    private LinearLayout contentTop;
    private View contentBot;
    private ScrollView sroolView;

    @Override
    protected int getContentView() {
        return R.layout.add_report_pic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound first, because init attaches the text watcher to etReportContent.
        initView();

        StatusBarUtils.setStatusBarColor(this, R.color.white);

        // Registers with the dispatcher before the confirm button is wired, so a store event can
        // never arrive unheard.
        initDependencies();
        init();
    }


    private void initView() {
        etReportContent = findViewById(R.id.etReportContent);

        contentTop = findViewById(R.id.contentTop);
        rcvImg = findViewById(R.id.rcv_img);
        sroolView = findViewById(R.id.sroolView);
        contentBot = findViewById(R.id.contentBot);

    }

    private void init() {
        etReportContent.addTextChangedListener(this);
        upload = new UpLoadImage(this);
        loading = new LoadingDialog(this);


        setLeft(R.drawable.back, v->{
            // With pictures or text present, back asks before discarding; otherwise it closes at
            // once.
            if (!isClear()) {
                try {
                    dialogExit(StringUtils.getString(R.string.public_General_GiveUpEditConfirm));
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                finish();
            }
        });

        setRight(StringUtils.getString(R.string.public_General_OK), v ->{
            if (validate()) {
                loading.show();
                // Drops the add tile so only real pictures are uploaded; if only the tile was
                // there the list ends up empty and the report is sent without images.
                clearAddlocalMedia();
                // Prevents double submits; the button is enabled again on upload failure or when
                // the store answers.
                ivRight.setEnabled(false);
                if (!LocalMedias.isEmpty()) {
                    upload.uploadMorePictures(LocalMedias, "");
                } else {
                    addReport();
                }
            }
        });

        // The extras type, id and mark fill rtype, rid and reportType, and validate refuses to
        // submit while any of them is null.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            rtype = bundle.getString("type");
            rid = bundle.getString("id");
            reportType = bundle.getString("mark");
        }
        addGridView();


    }

    private void clearAddlocalMedia() {
        if (LocalMedias != null) {
            // Iterates over a copy so entries can be removed from LocalMedias during the loop.
            for (LocalMedia localMedia : new ArrayList<>(LocalMedias)) {
                if (localMedia.getPath().equalsIgnoreCase("1")) {
                    LocalMedias.remove(localMedia);
                }
            }
        }
    }

    private void addGridView() {
        // Removing any old tile first keeps exactly one add tile, appended last, so real pictures
        // keep their indices.
        clearAddlocalMedia();
        spaces = DensityUtils.dip2px(this, 8);
        dragImages.clear();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath("1");
        LocalMedias.add(localMedia);
        dragImages.addAll(LocalMedias);
        mImgAdapter = new ReportImgAdapter(this, LocalMedias);
        mImgAdapter.setMaxRol(maxCount, gridViewCount, showColNum);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, gridViewCount);
        rcvImg.setLayoutManager(gridLayoutManager);
        rcvImg.setAdapter(mImgAdapter);
        // The callback reorders or deletes entries in LocalMedias and dragImages directly when the
        // user drags.
        MyCallBack callback = new MyCallBack(mImgAdapter, dragImages, LocalMedias);
        callback.setOnInfo(getResources().getDimensionPixelSize(R.dimen.dp_100));
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcvImg);
        // addGridView runs again after every selection, so the previous decoration and click
        // listener are removed to stop spacing and clicks from stacking.
        if (itemDecoration != null) {
            rcvImg.removeItemDecoration(itemDecoration);
            rcvImg.removeOnItemTouchListener(itemClickListener);
        }
        itemDecoration = new SpacesItemDecoration(spaces);
        rcvImg.addItemDecoration(itemDecoration);

        itemClickListener = new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (vh instanceof ReportImgAdapter.MyViewHolder) {
                    ReportImgAdapter.MyViewHolder myViewHolder = (ReportImgAdapter.MyViewHolder) vh;
                    int type = myViewHolder.getType();
                    // Type 1 is the add tile: the selector receives the real pictures as its
                    // preselection, while the tile is put back so the grid still shows it.
                    if (type == 1) {
                        clearAddlocalMedia();
                        ArrayList<LocalMedia> selected = new ArrayList<>(LocalMedias);
                        LocalMedia addTile = new LocalMedia();
                        addTile.setPath("1");
                        LocalMedias.add(addTile);
                        MediaChooseLocal.pictureSelector(AddReportNextAct.this, MediaChooseLocal.MediaType.TYPE_IMAGE, maxCount, selected, 1, false, false, false);
                    } else {
                        // The preview opens only when the holder's stored position still matches
                        // its adapter position and no preview is already pending.
                        if (myViewHolder.getPos() == myViewHolder.getAdapterPosition() && isClick) {
                            // The preview receives only real pictures; INDEX matches their order
                            // because the tile sits last.
                            clearAddlocalMedia();
                            Intent intent = new Intent(AddReportNextAct.this, PicListActV3_3.class);
                            intent.putExtra("URLS", LocalMedias);
                            intent.putExtra("TYPE", PicListActV3_3.EventBackType.Type_AddFish.name());
                            intent.putExtra("INDEX", myViewHolder.getAdapterPosition());
                            intent.putExtra("tags", true);
                            startActivity(intent);
                            isClick = false;
                        }

                    }

                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Only holders that report isMove start a drag, so the add tile cannot be dragged.
                if (((ReportImgAdapter.MyViewHolder) vh).isMove()) {
                    itemTouchHelper.startDrag(vh);
                }

            }
        };
        rcvImg.addOnItemTouchListener(itemClickListener);
        callback.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // While a dragged picture is over the delete area, the bar turns dark red and
                // prompts release; otherwise it shows the drag hint in light red.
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
            public void dragState(boolean drag) {
                if (drag) {
                    // Brings the grid in front of the header so the dragged picture is drawn above
                    // it, then hands the front back to contentTop when the drag ends.
                    rcvImg.bringToFront();
                    deleteTopTv.setVisibility(View.VISIBLE);

                } else {
                    contentTop.bringToFront();
                    deleteTopTv.setVisibility(View.GONE);

                }
            }

            @Override
            public void clearView() {
                // After a drag ends the item count may have changed, so heights are recomputed.
                refreshLayout();
            }

            @Override
            public void move(int i) {

            }
        });

        mImgAdapter.notifyDataSetChanged();
    }

    /**
     * 动态修改布局
     */
    private void refreshLayout() {


        // Cell width from screen width minus gaps: a 1080 px screen with 24 px spacing gives (1080
        // - 24 * 4) / 3 = 328.
        int itemWidth = (DensityUtils.getScreenW(this) - spaces * (gridViewCount + 1)) / gridViewCount;
        int topHeight=contentTop.getHeight();

        int contentBotHeight=0;
        contentBotHeight = contentBot.getHeight();
        // The first measured bottom height is cached, so later heights that this method itself
        // stretched do not feed back into it.
        if (botFistHeight==-1){
            botFistHeight=contentBotHeight;
        }
        if (botFistHeight!=contentBotHeight){
            contentBotHeight=botFistHeight;
        }
        // Rows are rounded up and capped at showColNum: 4 items give 4 / 3 = 1 with a remainder,
        // so 2 rows; 6 items give exactly 2.
        int itemCount = mImgAdapter.getItemCount();
        int countHeight = (itemCount / gridViewCount);
        int countLineNum = itemCount % gridViewCount == 0 ? countHeight : countHeight + 1;
        int visualNum = Math.min(countLineNum, showColNum);
        // Grid height is rows of cells plus gaps plus the header; 2 rows of 328 with 24 px spacing
        // give 656 + 72 + topHeight.
        int contentTopHeight = visualNum * itemWidth + spaces * (visualNum + 1)+topHeight;
        int downHeight=contentTopHeight+contentBotHeight;//需要的下方布局的高度（包含top）

        // The visible area lies below the status bar and the title bar.
        int scrollHeight=StatusBarUtils.getStatusBarHeight(this)+topView.getHeight();

        // When the content is shorter than the visible area, the bottom part grows so the page
        // fills the screen.
        if (downHeight<DensityUtils.getScreenH(this)-scrollHeight){
            downHeight=DensityUtils.getScreenH(this)-scrollHeight;
            contentBotHeight=downHeight-contentTopHeight;
        }


        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) contentBot.getLayoutParams();
        // Places the bottom part right below the grid.
        linearParams.topMargin = contentTopHeight;


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                downHeight);
        // The grid spans the whole page height, and padding holds its cells between the header and
        // the bottom part.
        rcvImg.setPadding(spaces,topHeight,spaces,contentBotHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rcvImg.setLayoutParams(params);
        contentBot.getLayoutParams().height=contentBotHeight;
    }
    /**
     * -1 means the bottom part has not been measured yet.
     */
    int botFistHeight=-1;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have real sizes once the window has focus, so the page is shown and laid out only
        // then.
        sroolView.setVisibility(View.VISIBLE);
        refreshLayout();
    }

    private void addReport() {
        String content = etReportContent.getText().toString().trim();
        // The event name tells the store which request this is; the outcome returns as a
        // MainStoreEvent carrying the same kind of name.
        String actionType = AddReportStore.Event.AddReport.name();
        Map<String, Object> param = ParamApi.getInstance().addReport(rtype, reportType, images, content, rid);
        actionsCreator.sendMessageObjMap(actionType, param, null);


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Recolors the confirm button after each edit.
        validate();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Opens the selector for position 0 or for the position just past the last picture.
        if (i == 0 || (!LocalMedias.isEmpty() && LocalMedias.size() == i)) {
            MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, maxCount, LocalMedias);
        }
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof AddReportStore.MainStoreEvent) {
            AddReportStore.MainStoreEvent storeEvent = (AddReportStore.MainStoreEvent) event;
            String operationType = storeEvent.getOperationType();
            // valueOf throws IllegalArgumentException if the operation type names no Event
            // constant.
            AddReportStore.Event type = AddReportStore.Event.valueOf(operationType);
            switch (type) {
                // Success closes the screen with RESULT_OK and an empty intent.
                case AddReport:
                    loading.dismiss();
                    ivRight.setEnabled(true);
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
                case AddReport_Fail:
                    loading.dismiss();
                    ivRight.setEnabled(true);
                    // The failure payload is cast to String and shown as a toast, and the screen
                    // stays open for a retry.
                    String fail = (String) storeEvent.getObject();
                    ToastHelper.getInstance().showToast(fail);
                    break;

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST: picture selector request code
        if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            // A non-empty selection replaces the whole list and addGridView appends a fresh tile;
            // an empty or null result leaves the grid unchanged.
            List<LocalMedia> lists = PictureSelector.obtainMultipleResult(data);

            if (lists != null && !lists.isEmpty()) {
                LocalMedias.clear();
                LocalMedias.addAll(lists);
                addGridView();
                validate();
            }
        }
    }

    @Override
    public void retUpLoadOneImage(LocalMedia url, String key, boolean isIndex) {

    }

    @Override
    public void retUpLoadMoreImages(List<LocalMedia> url, String key, int success, int falied) {
        // Any failed picture aborts the submit, so no report is sent and the button is enabled
        // again for another try.
        if (falied > 0) {
            loading.dismiss();
            ivRight.setEnabled(true);
            return;
        }

        // Cleared first so a retry does not keep URLs from an earlier attempt; the order follows
        // the uploaded list.
        images.clear();
        for (LocalMedia localMedia : url) {
            images.add(localMedia.getRetimageUrl());
        }
        addReport();
    }

    @Override
    public void retUpPress(float percentage) {

    }

    private void dialogExit(String message) {
        NormalDialog dialog = new NormalDialog(this);
        dialog.content(message).style(1)
                .isTitleShow(false)
                .titleTextColor(Color.parseColor("#0092FF"))
                .btnTextColor(Color.parseColor("#0092FF"), Color.parseColor("#0092FF"))
                .btnPressColor(Color.parseColor("#BABABA"))
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK)).show();
        // Cancel only closes the dialog; OK closes it and finishes the activity 300 ms later.
        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    dialog.dismiss();
                    new Handler().postDelayed(AddReportNextAct.this::finish, 300);
                });
    }

    /**
     * True only when there are no pictures besides the add tile and the trimmed text is empty. Only
     * then does back exit without asking.
     */
    private boolean isClear() {
        boolean key = true;
        for (LocalMedia localMedia : LocalMedias) {
            if (!localMedia.getPath().equalsIgnoreCase("1")) {
                key = false;
                break;
            }
        }
        String editRecord = etReportContent.getText().toString().trim();
        if (!editRecord.isEmpty()) {
            return false;
        }
        return key;
    }

    /**
     * Checks run in order and the first missing value fails validation; a missing rid returns
     * false and leaves the button color unchanged.
     */
    private boolean validate() {
        if (StringUtils.isStringNull(rtype)) {
            ivRight.setTextColor(ContextCompat.getColor(this, R.color.public_text_gray));
            return false;
        }else if(StringUtils.isStringNull(reportType)){
            ivRight.setTextColor(ContextCompat.getColor(this, R.color.public_text_gray));
            return false;
        }else if (StringUtils.isStringNull(rid)) {
            return false;
        }else if (TextUtils.isEmpty(etReportContent.getText())) {
            ivRight.setTextColor(ContextCompat.getColor(this, R.color.public_text_gray));
            return false;
        }
        ivRight.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the preview permits the next picture tap to open it again.
        isClick = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initDependencies, so the store stops posting to this
        // finished activity.
        dispatcher.unregister(this, store);
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new AddReportStore();
        dispatcher.register(this, store);
    }
}
