/*
 * Lets the user send feedback text with up to five images, either as a general report with a
 * chosen type or, when launched with a category other than "0", as an error report tied to an id.
 * Picked images live in imageList, shown in a draggable three-column grid that always ends with an
 * add tile whose path is "1". On submit, images are uploaded first, and the upload callback then
 * sends the post. Submitting strips the add tile; submitFailed rebuilds the grid, which restores
 * it. The grid's rows, set by refreshLayout, decide where the text area sits.
 */
package com.selralix.abp.my.setting.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.setting.adapter.FeedImgAdapter;
import com.selralix.abp.my.setting.model.FeedBack;
import com.selralix.abp.news.addnotesV3_3.act.PicListActV3_3;
import com.selralix.abp.news.addnotesV3_3.util.CatchesUtils;
import com.selralix.abp.news.addnotesV3_3.util.MyCallBack;
import com.selralix.abp.news.addnotesV3_3.util.OnRecyclerItemClickListener;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.flyco.dialog.widget.MaterialDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SpacesItemDecoration;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackAct extends BasicActivity implements TextWatcher, UpLoadImage.UploadImageListen {
    /**
     * Limit for both the picker and the adapter.
     */
    public static final int maxSelectNum = 5;
    private final int maxCount = 5;
    private EditText etContent;
    private TextView limit;
    private int contentType = 0;
    private LoadingDialog loading;
    /**
     * Drives the countdown label, which starts at "255/255".
     */
    private final int MAX = 255;//最大字数
    private Context mContext;
    private UpLoadImage upload;
    private RecyclerView rcvImg;
    /**
     * While the grid is shown, the last entry is a placeholder add tile with path "1", so one real
     * image gives a size of 2.
     */
    private ArrayList<LocalMedia> imageList = new ArrayList<>();
    private FeedImgAdapter mImgAdapter;
    private LinearLayout contentTop;
    private TextView tvTypeSelected;//反馈类型
    private LinearLayout layFeedbackType;//反馈类型选择
    private View contentBot;
    private ScrollView sroolView;
    private ItemTouchHelper itemTouchHelper;
    private SpacesItemDecoration spacesItemDecoration;
    private OnRecyclerItemClickListener itemClickListener;
    /**
     * Uploaded image URLs in list order, filled by retUpLoadMoreImages before send reads them.
     */
    private String[] imgs;
    private String category = "0"; //0意见反馈页面，其他为鱼种库页面错误反馈
    private String relationId;
    /**
     * Copy of imageList, placeholder included, handed to the drag callback.
     */
    private final ArrayList<LocalMedia> dragImages = new ArrayList<>();
    int spaces;
    /**
     * Three columns per row; showColNum caps how many rows refreshLayout makes room for.
     */
    int gridViewCount = 3, showColNum = 3;
    /**
     * Blocks a second preview launch until onResume sets it back.
     */
    boolean isClick = true;
    /**
     * -1 means the bottom block has not been measured yet.
     */
    int botFistHeight = -1;

    @Override
    protected int getContentView() {
        return R.layout.act_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before the category branch and addGridView touch them.
        initView();
        EventBus.getDefault().register(this);
        mContext = this;
        upload = new UpLoadImage(this);
        loading = new LoadingDialog(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // "string" carries the category and "string2" the relation id; with no extras the page
            // stays a general report.
            category = bundle.getString("string", "0");
            relationId = bundle.getString("string2");
        }
        if (StringUtils.isStringNull(category) || category.equals("0"))//非鱼种库界面
        {
            tvTitle.setText(StringUtils.getString(R.string.Mine_Account_ReportIssues));
            layFeedbackType.setVisibility(View.VISIBLE);
        } else //鱼种库界面
        {
            tvTitle.setText(StringUtils.getString(R.string.Encyclopedia_FishDetails_Error));
            layFeedbackType.setVisibility(View.GONE);
        }

        addGridView();

        ivRight.setTextColor(ContextCompat.getColor(this, R.color.public_text_gray));
        setRight(StringUtils.getString(R.string.RegisterLogin_Verify_Submit), view -> {
            // validate runs before the add tile is stripped, so its size check still counts the
            // placeholder.
            if (ivRight.isEnabled() && validate()) {
                //去掉添加按钮占位
                clearAddlocalMedia();
                loading.show();
                // Disabling submit here stops repeat taps while the upload or request is in
                // flight.
                clearEnable();
                if (!imageList.isEmpty())
                    upload.uploadMorePictures(imageList, "ddd");
                else
                    send(etContent.getText().toString().trim());
            }
        });

        etContent.addTextChangedListener(this);
        limit.setText("255/255");
    }

    private void initView() {
        tvTypeSelected = findViewById(R.id.tvTypeSelected);
        layFeedbackType = findViewById(R.id.layFeedbackType);
        etContent = findViewById(R.id.etContent);
        limit = findViewById(R.id.limit);
        contentTop = findViewById(R.id.contentTop);
        rcvImg = findViewById(R.id.rcv_img);
        sroolView = findViewById(R.id.sroolView);
        contentBot = findViewById(R.id.contentBot);
        layFeedbackType.setOnClickListener(v -> {
            ArrayList<String> data = new ArrayList<>();
            data.add(StringUtils.getString(R.string.Mine_Settings_FeedbackInnormalCrash));
            data.add(StringUtils.getString(R.string.Mine_Settings_FeedbackExperience));
            data.add(StringUtils.getString(R.string.Mine_Settings_FeedbackSuggest));
            data.add(StringUtils.getString(R.string.Mine_Settings_FeedbackOthers));
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("data", data);
            bundle.putString("title", StringUtils.getString(R.string.Mine_Account_ReportIssues));
            // contentType is 0 until a type is chosen, so the picker gets -1 meaning no
            // preselection.
            bundle.putInt("position", contentType - 1);
            Intent intent = new Intent(FeedBackAct.this, FeedbackTypeActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 8014);
        });
    }

    private boolean validate() {
        // With only the add tile, imageList has size 1 and the result depends on the text alone; a
        // second entry means at least one real image.
        boolean textValid = !StringUtils.isStringNull(etContent.getText().toString().trim());
        if (imageList != null && imageList.size() > 1)
            return true;
        return textValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result with no data Intent is ignored for every request code.
        if (data == null)
            return;
        Bundle extras = data.getExtras();
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // mCallType 1 means the picker asked for the camera instead, so a capture screen is
            // opened with request code 512 and the selection is left unchanged.
            if (data.getIntExtra("mCallType", 0) == 1) {
                Intent intent = new Intent(FeedBackAct.this, CameraMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("camera_type", 1);
                bundle.putInt("type", 3);
                bundle.putBoolean("flag", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 512);
                return;
            }
            // The picker's result replaces the whole list; addGridView then appends a fresh add
            // tile.
            imageList = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
            addGridView();

        } else if (requestCode == 512) {
            LocalMedia localMedia = (LocalMedia) data.getSerializableExtra("request_data");
            if (localMedia != null) {
                imageList.add(localMedia);
                addGridView();
            }

        } else if (requestCode == 8014) {//反馈类型选择回调
            if (resultCode == RESULT_OK) {
                String feedbackType = extras.getString("string");
                int position = extras.getInt("position");
                // Stored one-based so 0 can mean no type; position 2 is sent as type 3.
                contentType = position + 1;
                tvTypeSelected.setText(feedbackType);
            }
        }
    }

    /**
     * Strips every add tile, iterating over a copy so removal does not disturb the loop.
     */
    void clearAddlocalMedia() {
        if (imageList != null) {
            ArrayList<LocalMedia> tem = new ArrayList<>(imageList);
            for (LocalMedia localMedia : tem) {
                if (localMedia.getPath().equalsIgnoreCase("1")) {
                    imageList.remove(localMedia);
                }
            }
        }
    }

    /**
     * Rebuilds the grid from imageList: strips any old add tile, appends one new one, and creates
     * a fresh adapter and drag callback each time. The old touch helper, decoration and click
     * listener are detached first, since calling this repeatedly would otherwise stack them on the
     * RecyclerView.
     */
    private void addGridView() {
        clearAddlocalMedia();
        // Gap of 8 dp in pixels, reused by refreshLayout for its width and height sums.
        spaces = DensityUtils.dip2px(mContext, 8);
        dragImages.clear();
        //添加button
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath("1");
        imageList.add(localMedia);
        dragImages.addAll(imageList);
        mImgAdapter = new FeedImgAdapter(mContext, imageList);
        mImgAdapter.setMaxRol(maxSelectNum, gridViewCount, showColNum);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, gridViewCount);
        rcvImg.setLayoutManager(gridLayoutManager);
        rcvImg.setAdapter(mImgAdapter);
        MyCallBack myCallBack = new MyCallBack(mImgAdapter, dragImages, imageList);
        int bottomViewHeight = getResources().getDimensionPixelSize(R.dimen.dp_100);
        myCallBack.setOnInfo(bottomViewHeight);
        if (itemTouchHelper != null)
            itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);

        if (spacesItemDecoration != null)
            rcvImg.removeItemDecoration(spacesItemDecoration);
        spacesItemDecoration =
                new SpacesItemDecoration(spaces);
        rcvImg.addItemDecoration(spacesItemDecoration);
        if (itemClickListener != null)
            rcvImg.removeOnItemTouchListener(itemClickListener);
        itemClickListener = new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (vh instanceof FeedImgAdapter.MyViewHolder) {
                    FeedImgAdapter.MyViewHolder holder = (FeedImgAdapter.MyViewHolder) vh;
                    int type = holder.getType();
                    // Type 1 is the add tile: the picker receives the real images as its
                    // preselection, while a new add tile is put back so the grid stays complete.
                    if (type == 1) {
                        clearAddlocalMedia();
                        ArrayList<LocalMedia> selected = new ArrayList<>(imageList);
                        LocalMedia addTile = new LocalMedia();
                        addTile.setPath("1");
                        imageList.add(addTile);
                        MediaChooseLocal.pictureSelector(FeedBackAct.this, MediaChooseLocal.MediaType.TYPE_IMAGE, maxSelectNum, selected, 1, false, false, false);
                    } else {
                        int pp = holder.getPos();
                        // Preview opens only when the holder's stored position still matches its
                        // adapter position and no preview was launched since the last resume.
                        if (pp == holder.getAdapterPosition() && isClick) {
                            clearAddlocalMedia();
                            //点击图片预览
                            Intent intentDetail = new Intent(mContext, PicListActV3_3.class);
                            intentDetail.putExtra("URLS", imageList);
                            intentDetail.putExtra("TYPE", PicListActV3_3.EventBackType.Type_AddFish.name());
                            intentDetail.putExtra("INDEX", holder.getAdapterPosition());
                            intentDetail.putExtra("tags", true);
                            startActivity(intentDetail);
                            isClick = false;
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                FeedImgAdapter.MyViewHolder holder = (FeedImgAdapter.MyViewHolder) vh;
                // Only holders that report isMove can be dragged.
                if (holder.isMove()) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        };
        rcvImg.addOnItemTouchListener(itemClickListener);
        //拖拽的回调监听
        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // Over the delete zone the bar turns dark red and asks for a release; otherwise it
                // shows the lighter drag prompt.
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
                // While dragging, the grid is raised above the top content so the tile draws over
                // it; contentTop is raised again afterward.
                if (start) {
                    rcvImg.bringToFront();
                    deleteTopTv.setVisibility(View.VISIBLE);
                } else {
                    contentTop.bringToFront();
                    deleteTopTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {
                // A drag can change the item count, so the rows and padding are measured again.
                refreshLayout();
            }

            @Override
            public void move(int position) {//不需要真的删除图片

            }
        });
        mImgAdapter.notifyDataSetChanged();

    }

    /**
     * Sizes the grid and the bottom block from the item count. With a 1080 px screen and 24 px
     * gaps, each tile is (1080 - 24 × 4) / 3 = 328 px; four items give 4 / 3 = 1 row plus 1 for
     * the remainder, so 2 rows, capped at 3. The top then needs 328 × 2 + 24 × 3 + contentTop
     * height, and contentBot is placed at that margin.
     */
    private void refreshLayout() {
        int imgSpaceW = DensityUtils.getScreenW(this) - spaces * (gridViewCount + 1);
        int wJ = imgSpaceW / gridViewCount;
        int height = contentTop.getHeight();
        int botHeight = contentBot.getHeight();
        // The first measured bottom height is kept because later passes set contentBot's height
        // themselves and would feed back into the next measure.
        if (botFistHeight == -1)
            botFistHeight = botHeight;
        if (botFistHeight != botHeight)
            botHeight = botFistHeight;
        int ratio = mImgAdapter.getItemCount() / gridViewCount;
        if (mImgAdapter.getItemCount() % gridViewCount != 0)
            ratio++;
        ratio = Math.min(ratio, showColNum);//控制展示行数
        //获得顶部实际高度
        int totalHight = wJ * ratio + spaces * (ratio + 1) + height;
        int realHeight = totalHight + botHeight;

        int statusTopHeight = StatusBarUtils.getStatusBarHeight(this) + topView.getHeight();
        // When the content is shorter than the screen below the status bar and top view, the
        // bottom block grows to fill the gap.
        if (realHeight < DensityUtils.getScreenH(this) - statusTopHeight) {
            realHeight = DensityUtils.getScreenH(this) - statusTopHeight;
            botHeight = realHeight - totalHight;
        }
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) contentBot.getLayoutParams();
        relativeParams.topMargin = totalHight;
        RelativeLayout.LayoutParams rcvPm = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, realHeight);
        // The top and bottom padding let the grid sit under contentTop and above contentBot inside
        // one full-height RecyclerView.
        rcvImg.setPadding(spaces, height, spaces, botHeight);
        rcvPm.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rcvImg.setLayoutParams(rcvPm);
        contentBot.getLayoutParams().height = botHeight;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sroolView.setVisibility(View.VISIBLE);
        // Runs after layout, when contentTop and contentBot have real heights; it also runs on
        // each later focus change.
        refreshLayout();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Counts what is left, so 10 typed characters show "245/255" in grey, and 0 or less turns
        // red.
        int cunrrunt = MAX - charSequence.toString().length();
        limit.setText(cunrrunt + "/" + MAX);
        limit.setTextColor(cunrrunt > 0 ? 0xffCFCFCF : 0xffFF0000);

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Submit stays off only when the text is empty and the list holds at most the add tile.
        if (editable.length() == 0 && (imageList == null || imageList.size() <= 1)) {
            clearEnable();
        } else {
            reEnable();
        }
    }

    private void clearEnable() {
        ivRight.setTextColor(ContextCompat.getColor(this, R.color.public_text_gray));
        ivRight.setAlpha(0.5f);
        ivRight.setEnabled(false);
    }

    private void reEnable() {
        ivRight.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        ivRight.setAlpha(1f);
        ivRight.setEnabled(true);
    }

    @Override
    public void retUpPress(float bfb) {
    }

    @Override
    public void retUpLoadOneImage(LocalMedia localMedia, String path, boolean flag) {

    }

    @Subscribe
    public void onEventMainThread(Object object) {
        // Any LocalMedia posted on the default bus is appended to the grid; registration happens
        // in init and ends in onDestroy.
        if (object != null && object instanceof LocalMedia) {
            LocalMedia chooseLocalMedia = (LocalMedia) object;
            imageList.add(chooseLocalMedia);
            addGridView();
        }
    }

    /**
     * The inner call builds the request map and the outer one posts it. The creation time set here
     * is not copied into that map.
     */
    private void send(String content) {
        FeedBack feedBack = new FeedBack();
        feedBack.setCreatetime(System.currentTimeMillis());// 创建时间
        feedBack.setContent(content);// 意见
        feedBack.setType(contentType);  // 反馈类型
        // imgs is set only after a successful multi-image upload, so a text-only submit sends no
        // image list.
        if (!StringUtils.isArrayStringNull(imgs)) {
            feedBack.setImages(imgs);// 图片url列表
        }
        feedback(feedback(feedBack));
    }

    @Override
    public void retUpLoadMoreImages(List<LocalMedia> localMedias, String path, int b, int c) {
        // Nothing is sent while c is above zero; the failure is shown once and submit is
        // offered again. Otherwise imgs is filled with the returned URLs in list order.
        if (c > 0) {
            runOnUiThread(() -> {
                if (loading.isShowing()) {
                    loading.dismiss();
                    submitFailed();
                }
            });
            return;
        }
        // The list is expected without the add tile, which was stripped before the upload began.
        imgs = new String[localMedias.size()];
        for (int i = 0; i < localMedias.size(); i++) {
            String url = localMedias.get(i).getRetimageUrl();
            imgs[i] = url;
        }
        send(etContent.getText().toString().trim());
    }

    /**
     * On success, OK or Back both dismiss the notice and close the page; touching outside does
     * nothing.
     */
    private void materialDialogOneBtn() {
        MaterialDialog materialDialog = new MaterialDialog(this);
        String message = StringUtils.getString(R.string.Mine_Settings_FeedbackSubmitNotice);
        materialDialog
                .btnNum(1)
                .content(message)
                .btnText(StringUtils.getString(R.string.public_General_OK))
                .show();

        materialDialog.setOnBtnClickL(() -> {
            materialDialog.dismiss();
            finish();
        });
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                finish();
                return true;
            }
            return false;
        });
    }


    /**
     * Builds the post fields, skipping empty content and empty image lists. For URLs a and b the
     * loop writes "a","b" with no trailing comma before the brackets are added.
     */
    public Map<String, Object> feedback(FeedBack feedBack) {
        HashMap<String, Object> json = new HashMap<>();

        if (!StringUtils.isStringNull(feedBack.getContent())) {
            // 内容
            json.put("content", feedBack.getContent());
        }
        if (!StringUtils.isArrayStringNull(feedBack.getImages())) {
            // 图片列表，格式["URLa","URLb","URLc"]
            StringBuilder images = new StringBuilder();
            for (int i = 0; i < feedBack.getImages().length; i++) {
                if (i == feedBack.getImages().length - 1) {
                    images.append("\"").append(feedBack.getImages()[i]).append("\"");
                } else {
                    images.append("\"").append(feedBack.getImages()[i]).append("\",");
                }
            }

            images = new StringBuilder("[" + images + "]");

            json.put("images", images.toString());
        }

        // A relation id forces type 10, replacing any chosen feedback type.
        if (!StringUtils.isStringNull(relationId)) {
            feedBack.setType(10);
            json.put("relationId", relationId);
        }
        json.put("type", feedBack.getType());
        // The push token and its type come from preferences and are always sent.
        json.put("appToken", MyPreferences.getPushToken());
        json.put("tokenType", MyPreferences.getPushType());
        return json;

    }

    private void feedback(final Map<String, Object> map) {
        HttpUtil.getInstance().apiAd().feedbackNew(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The loading dialog is dismissed before either outcome is shown.
                        loading.dismiss();
                        // Success needs HTTP 200 and a non-empty body. An empty body or an
                        // IOException while reading shows the failure toast.
                        if (response.code() == 200) {
                            try {
                                String body = response.body().string();
                                if (!StringUtils.isStringNull(body)) {
                                    materialDialogOneBtn();
                                } else {
                                    submitFailed();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                submitFailed();
                            }
                        } else {

                            submitFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        loading.dismiss();
                        submitFailed();
                    }
                });
    }

    /**
     * Restores the add tile removed at submit and re-enables the button so the user can retry.
     */
    private void submitFailed() {
        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_SubmitFail));
        addGridView();
        reEnable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allows an image preview again after returning from the previous one.
        isClick = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

}
