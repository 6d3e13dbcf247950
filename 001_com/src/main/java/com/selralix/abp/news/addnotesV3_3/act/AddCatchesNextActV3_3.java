/*
 * Shows the pictures chosen for a catch report in a draggable grid, then posts the report. The
 * grid lets the user add, reorder, drag-to-delete and preview pictures. selectImgList holds the
 * picks plus one trailing placeholder entry with path "1", and clearAddlocalMedia strips that
 * placeholder before the list is sent or passed on. A new list arrives from the picture picker
 * through onActivityResult or from PicListActV3_3 through EventBus. Each time, addGridView
 * rebuilds the adapter, drag helper, decoration and touch listener, and refreshLayout resizes the
 * RecyclerView. Posting finishes the report in the StoriesModel read from the launching intent.
 */
package com.selralix.abp.news.addnotesV3_3.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.my.personal.view.ObservableScrollView;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.addnotesV3_3.adapter.ImgAdapter;
import com.selralix.abp.news.addnotesV3_3.util.MyCallBack;
import com.selralix.abp.news.addnotesV3_3.util.NewHttpUtilsV3_3;
import com.selralix.abp.news.addnotesV3_3.util.NotesTextUtils;
import com.selralix.abp.news.addnotesV3_3.util.OnRecyclerItemClickListener;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.widget.SpacesItemDecoration;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddCatchesNextActV3_3 extends BasicActivity implements NotesTextUtils.OnGridViewItemCallBack {


    /**
     * Shared by reference with ImgAdapter and MyCallBack, so replacing it (onActivityResult,
     * onEventMainThread) only takes effect after addGridView builds new ones around the new list.
     */
    private ArrayList<LocalMedia> selectImgList = new ArrayList<>();

    /**
     * 最大支持选择多少图片
     */
    public static final int maxSelectNum = 50;


    private RecyclerView rcvImg;


    private ImgAdapter mImgAdapter;
    private ItemTouchHelper itemTouchHelper;
    private OnRecyclerItemClickListener itemClickListener;
    /**
     * Snapshot of selectImgList, placeholder included, taken in addGridView and handed to
     * MyCallBack; it is final, so it is cleared and refilled rather than replaced.
     */
    private final ArrayList<LocalMedia> dragImages = new ArrayList<>();


    /**
     * Columns of the grid; showColNum caps the row count used by refreshLayout, so with 3 columns
     * at most 150 tiles are sized for.
     */
    int gridViewCount = 3;
    int showColNum = 50;
    /**
     * Lets only one preview open per resume; onResume sets it back to true.
     */
    boolean isClick = true;

    private TextView msgTv, deleteTv;
    /**
     * Gap in pixels used both by SpacesItemDecoration and by the size arithmetic in refreshLayout,
     * so both must see the same value.
     */
    int spaces;

    /**
     * Read from the "data" extra in blindIntentData and filled with cover and pictures by
     * sendCatches just before posting.
     */
    StoriesModel mStoriesModel;
    private ObservableScrollView sroolView;
    @Override
    protected int getContentView() {
        return R.layout.act_addcatches_nextv3_3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // Paired with the unregister in onDestroy; needed for the list coming back from
        // PicListActV3_3.
        EventBus.getDefault().register(this);
        mNewHttpUtils = new NewHttpUtilsV3_3();
        ivRight.setTextColor(ContextCompat.getColor(this,R.color.color_007AFF));
        setTitle(StringUtils.getString(R.string.public_General_Reports));
        setLeft(StringUtils.getString(R.string.public_General_Back), v -> finish());
        setRight(StringUtils.getString(R.string.public_General_Post), v -> {
            // Disabled before sending so a second tap cannot post the same report twice.
            ivRight.setEnabled(false);
            // Shadows the field, but sendCatches returns that same field object.
            StoriesModel mStoriesModel = sendCatches();
            mNewHttpUtils.sendStories(mStoriesModel);
            finishActivty();
        });

        blindIntentData();
        addGridView();

    }

    private void initView() {
        rcvImg = findViewById(R.id.rcv_img);
        msgTv = findViewById(R.id.msgTv);
        deleteTv = findViewById(R.id.deleteTv);
        sroolView = findViewById(R.id.sroolView);
    }


    /**
     * Sizing waits for window focus because msgTv has a measured height only after layout; the
     * scroll view stays hidden until the first resize.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        refreshLayout();
        sroolView.setVisibility(View.VISIBLE);
    }

    /**
     * Strips the placeholder, makes the first picture the cover and adds the pictures to the
     * model's media list. Because the first goes to index 0 and the rest are appended, existing
     * [A] with picks [p1,p2,p3] becomes [p1,A,p2,p3]. With no picks, the cover comes from the
     * first catch record's original image, so catchrecords must then be non-empty.
     */
    StoriesModel sendCatches() {
        clearAddlocalMedia();
        if (selectImgList != null && !selectImgList.isEmpty()) {
            mStoriesModel.setCover(selectImgList.get(0).getPath());
            if(mStoriesModel.getmLocalMedias()==null){
                mStoriesModel.setmLocalMedias(new ArrayList<>());
            }
            mStoriesModel.getmLocalMedias().add(0,selectImgList.get(0));
            mStoriesModel.getmLocalMedias().addAll(selectImgList.subList(1, selectImgList.size()));
        }
        else {
            mStoriesModel.setCover(((CatchRecordModel) mStoriesModel.getCatchrecords().get(0)).getOriginImg());
        }

        return mStoriesModel;
    }

    // Removes the "add picture" placeholder entry (path "1")
    private void clearAddlocalMedia() {
        if(selectImgList == null){
            return;
        }
        // Removes every entry whose path equals "1" ignoring case, so repeated placeholders all
        // go; every entry needs a non-null path.
        selectImgList.removeIf(localMedia -> localMedia.getPath().equalsIgnoreCase("1"));

    }

    /**
     * Leaves exactly one placeholder at the end of selectImgList, then rebuilds the grid around
     * it. Any previous helper, decorations and touch listener are detached first, so repeated
     * calls do not stack drag handlers or widen gaps.
     */
    private void addGridView() {
        clearAddlocalMedia();
        dragImages.clear();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath("1");
        this.selectImgList.add(localMedia);
        dragImages.addAll(selectImgList);

        mImgAdapter = new ImgAdapter(this, this.selectImgList);
        mImgAdapter.setMaxRol(maxSelectNum, gridViewCount, showColNum);
        GridLayoutManager layoutManager = new GridLayoutManager(this, gridViewCount);
        rcvImg.setLayoutManager(layoutManager);

        rcvImg.setAdapter(mImgAdapter);


        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        // Without this each rebuild would add one more SpacesItemDecoration and the gaps would
        // grow.
        while (rcvImg.getItemDecorationCount() > 0) {
            rcvImg.removeItemDecorationAt(0);
        }
        if (itemClickListener != null) {
            rcvImg.removeOnItemTouchListener(itemClickListener);
        }
        MyCallBack myCallBack = new MyCallBack(mImgAdapter, dragImages, selectImgList);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(spaces);
        rcvImg.addItemDecoration(itemDecoration);
        itemClickListener = new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof ImgAdapter.MyViewHolder) {

                    ImgAdapter.MyViewHolder holder = (ImgAdapter.MyViewHolder) viewHolder;
                    // Type 1 is the add tile. Other tiles open the preview only when the holder's
                    // stored position matches its adapter position. Because of isClick, only the
                    // first such tap opens it until this screen resumes.
                    if (holder.getType() == 1) {
                        onAdd(1);
                    } else {
                        if (holder.getPos() == holder.getAdapterPosition()&&isClick) {
                            lookMore(holder.getAdapterPosition());
                            isClick=false;
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                // A drag starts only for holders that report isMove.
                ImgAdapter.MyViewHolder holder = (ImgAdapter.MyViewHolder) viewHolder;
                if (holder.isMove()) {
                    itemTouchHelper.startDrag(viewHolder);
                }
            }
        };
        rcvImg.addOnItemTouchListener(itemClickListener);
        // Drives the delete strip during a drag: its text and colour switch when a tile is over
        // it, it shows only while dragging, the grid is resized when the drag ends, and the scroll
        // view follows the dragged tile.
        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                if (delete) {
                    deleteTv.setBackgroundResource(R.color.holo_red_dark);
                    deleteTv.setText(getResources().getString(R.string.public_General_Release));
                } else {
                    deleteTv.setText(getResources().getString(R.string.public_General_Drag));
                    deleteTv.setBackgroundResource(R.color.holo_red_light);
                }

            }

            @Override
            public void dragState(boolean start) {
                if (start) {
                    // Raises the grid above msgTv so the dragged tile is drawn on top; the else
                    // branch restores msgTv.
                    rcvImg.bringToFront();
                    deleteTv.setVisibility(View.VISIBLE);
                } else {
                    msgTv.bringToFront();
                    deleteTv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void clearView() {
                refreshLayout();
            }

            @Override
            public void move(int moveType) {
                // 0 scrolls up; any other value scrolls down.
                if (moveType == 0) {
                    sroolView.setScrollUp();
                }
                else {
                    sroolView.setScrollDown();
                }
            }
        });
        mImgAdapter.notifyDataSetChanged();

    }



    /**
     * Height covers every row plus msgTv, stretched to at least the screen. With screen 1080x1920,
     * spaces 10 and 3 columns, w = (1080-40)/3 = 346. For 5 items, 5/3 = 1 and the remainder adds
     * a row, so 2 rows give 2*346+10*3 = 722. Adding a msgTv of 100 makes 822, less than 1920, so
     * the bottom padding is 1098 and the height is 1920.
     */
    private void refreshLayout() {
        int screenW = DensityUtils.getScreenW(this);
        int w = (screenW - spaces * (gridViewCount + 1)) / gridViewCount;
        int addH = msgTv.getHeight();
        int row = mImgAdapter.getItemCount() / gridViewCount;


        row = mImgAdapter.getItemCount() % gridViewCount != 0 ? row + 1 : row;
        row = Math.min(row, showColNum);
        int h_ = row * w + spaces * (row + 1);
        h_ = h_ + addH;
        int padding = 0;
        if (h_ < DensityUtils.getScreenH(this)) {
            padding = DensityUtils.getScreenH(this) - h_;
            h_ = DensityUtils.getScreenH(this);
        }
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h_);
        // Top padding equal to msgTv's height keeps the first row below msgTv.
        rcvImg.setPadding(spaces, addH, spaces, padding);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rcvImg.setLayoutParams(param);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (data != null && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The picker's result replaces the whole list; addGridView then re-adds the
            // placeholder.
            selectImgList = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
            addGridView();
        }
    }

    private void blindIntentData() {
        {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mStoriesModel = (StoriesModel) bundle.getSerializable("data");
            }
        }
    }

    NewHttpUtilsV3_3 mNewHttpUtils;

    /**
     * Only EventList values of type Type_AddCatchesNext are taken; their mUrls becomes the new
     * selection.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event != null && event instanceof PicListActV3_3.EventList) {
            PicListActV3_3.EventList curEvent = (PicListActV3_3.EventList) event;
            if (curEvent.mType == PicListActV3_3.EventBackType.Type_AddCatchesNext) {
                selectImgList = curEvent.mUrls;
                addGridView();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        isClick = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAdd(int key) {
        // The placeholder is removed so the picker gets only real pictures as its preselection (at
        // most 50), then put back so the grid keeps its add entry while the picker is open. key is
        // not used.
        clearAddlocalMedia();
        ArrayList<LocalMedia> selected = new ArrayList<>(selectImgList);
        LocalMedia addTile = new LocalMedia();
        addTile.setPath("1");
        selectImgList.add(addTile);
        MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE,
                maxSelectNum, selected, 1, false);

    }

    @Override
    public void lookMore(int key) {
        // Strips the placeholder so the preview receives only real pictures and key, an adapter
        // position, indexes into them.
        clearAddlocalMedia();
        Intent intent = new Intent(this, PicListActV3_3.class);
        intent.putExtra("URLS", selectImgList);
        intent.putExtra("TYPE", PicListActV3_3.EventBackType.Type_AddCatchesNext.name());
        intent.putExtra("INDEX", key);
        intent.putExtra("tags", true);
        startActivity(intent);
    }
}
