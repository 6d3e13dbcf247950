/*
 * Shows details of a fishing spot in a full-screen dialog anchored to the bottom of the window. A
 * header lists type, depth, water quality, bottom material and description, and below it a
 * two-column staggered grid pages surrounding-environment pictures 20 at a time. Building the
 * dialog runs init, then initUI. initUI fills the header from the FishPointBean in the TideBean,
 * or fetches catch info by geohash and builds one from the reply. catchSomeInformation then
 * requests the first picture page, and load-more asks for later pages by offset. A static field
 * holds the most recent instance, which the cancel button and showDialog act on.
 */
package com.selralix.abp.other.weather.tide.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.personal.act.BigImageAct;
import com.selralix.abp.other.weather.tide.adapter.CatchDetailsDialogAdapter;
import com.selralix.abp.other.weather.tide.model.CatchBean;
import com.selralix.abp.other.weather.tide.model.SurroundBean;
import com.selralix.abp.other.weather.tide.model.TideBean;
import com.selralix.abp.other.weather.tide.util.CatchDetailsUtils;
import com.selralix.abp.other.weather.util.CatchDetailsUtil;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatchDetailsDialog extends Dialog implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener {
    // excellent 优;good 良;average 一般;bad 差;too_bad 极差;unknow 未知
    public static String[] WATER_QUALITY_FIELD = {"excellent", "good", "average", "bad",
            "too_bad", "unknow"};
    // sand 沙底;muddy 泥底;reef 海礁;aquatic 石底;coral 珊瑚;unknow 未知
    public static String[] BOTTOM_MATERIAL_FIELD = {"sand", "muddy", "reef", "aquatic",
            "coral", "unknow"};
    private String tag = getClass().getName();
    /**
     * The context inflates the header, starts BigImageAct and is cast to Activity for the picture
     * picker.
     */
    private Context mContext;
    /**
     * Set by every constructor call and cleared when that dialog stops. showDialog and the cancel
     * button act on this field, so they use the most recently built dialog.
     */
    public static CatchDetailsDialog mCatchDetailsDialog;
    @Bind(R.id.ivCancel)
    ImageView ivCancel;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    private TextView tvName;
    private TextView tvDepth;
    private TextView tvWaterType;
    private TextView tvBottomType;
    private ImageView ivArrow;
    private TextView tvDescribe;
    private TextView tvSurrounding;
    @Bind(R.id.rvPicture)
    RecyclerView rvPicture;
    /**
     * A header placeholder that is shown when a page returns no items and hidden when one returns
     * some.
     */
    private LinearLayout svPicture;
    private CatchDetailsUtils catchDetailsUtils;
    private CatchDetailsDialogAdapter adapter;
    /**
     * Replaced by the list from each first page, and read by onItemClick to find an image URL.
     */
    List<SurroundBean.DataBean> data = new ArrayList<>();
    /**
     * Handed to the picture picker as its image list.
     */
    private List<LocalMedia> imageList = new ArrayList<>();
    /**
     * Indexes that catchSomeInformation finds into the CatchDetailsUtil label arrays.
     */
    private Integer mType;
    private Integer mWaterQuality;
    private Integer mBottomMaterial;
    /**
     * Must not be null: initUI reads it during construction.
     */
    TideBean mTideBean;

    /**
     * fishPointBean is set only when the TideBean carries one, and catchData only from a remote
     * lookup, and load-more uses whichever has a geohash, trying fishPointBean first.
     */
    private FishPointBean fishPointBean;
    private CatchBean.DataBean catchData;

    /**
     * The whole UI is built and the first requests start inside the constructor, before the dialog
     * is shown.
     */
    public CatchDetailsDialog(Context context,TideBean tideBean) {
        super(context, R.style.DialogFullStyle);
        mContext = context;
        mTideBean = tideBean;
        mCatchDetailsDialog = CatchDetailsDialog.this;
        init();
    }

    /**
     * The constructor has already pointed the static reference at the new dialog, and this
     * assignment repeats that.
     */
    public static CatchDetailsDialog newInstance(Context context,TideBean tideBean){
        mCatchDetailsDialog = new CatchDetailsDialog(context,tideBean);
        return mCatchDetailsDialog;
    }

    /**
     * Shows the upload-success toast, then runs init again, which rebuilds the content view and
     * requests the data afresh.
     */
    public void setNotice() {
        Loger.i(tag, "---上传图片成功:");
        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_UploadSuccess));
        init();
    }

    /**
     * The order matters: binding must follow setContentView, the adapter must exist before
     * initHeader adds its header, and catchDetailsUtils must exist before initUI sends requests
     * through it.
     */
    private void init() {
        setContentView(R.layout.dialog_catch_details);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvPicture.setLayoutManager(layoutManager);
        adapter = new CatchDetailsDialogAdapter(data);
        initHeader();
        catchDetailsUtils = new CatchDetailsUtils();
        rvPicture.setAdapter(adapter);
        initUI();
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (fishPointBean != null && fishPointBean.getGeohash() != null) {
                    // The offset is the number of data items already loaded: with 20 shown, the
                    // next request asks from offset 20.
                    requestInterface(fishPointBean.getGeohash(), adapter.getData().size(), false);
                }else{
                    if (catchData != null && catchData.getGeohash() != null) {
                        requestInterface(catchData.getGeohash(), adapter.getData().size(), false);
                    }
                }
            }
        }, rvPicture);

        // Dismisses the static instance, which is the most recently built dialog and not
        // necessarily this one.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCatchDetailsDialog != null) {
                    mCatchDetailsDialog.dismiss();
                }
            }
        });
    }

    /**
     * If showDialog has not already done so, onStart puts this instance back in the static
     * reference once an earlier stop has cleared it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mCatchDetailsDialog == null) {
            mCatchDetailsDialog = this;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCatchDetailsDialog == this) {
            mCatchDetailsDialog = null;
        }
    }

    /**
     * The header is inflated with no parent and its views are found on it directly, because the
     * adapter, not the layout, places it.
     */
    private void initHeader() {
        View header = View.inflate(mContext, R.layout.catchdetails_dialog_header, null);
        tvName = (TextView) header.findViewById(R.id.tvName);
        tvDepth = (TextView) header.findViewById(R.id.tvDepth);
        tvWaterType = (TextView) header.findViewById(R.id.tvWaterType);
        tvBottomType = (TextView) header.findViewById(R.id.tvBottomType);
        tvDescribe = (TextView) header.findViewById(R.id.tvDescribe);
        ivArrow = (ImageView) header.findViewById(R.id.ivArrow);
        tvSurrounding = (TextView) header.findViewById(R.id.tvSurrounding);
        svPicture = (LinearLayout) header.findViewById(R.id.svPicture);
        rvPicture.removeAllViews();
        adapter.removeAllFooterView();
        adapter.addHeaderView(header);
        ivArrow.setOnClickListener(this);
    }

    /**
     * Only ivArrow is registered with this listener, and it opens the picker for one image;
     * mContext must be an Activity or the cast fails.
     */
    @Override
    public void onClick(View v) {
        MediaChooseLocal.pictureSelector((Activity) mContext, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, imageList);
    }

    /**
     * Shows the static instance, then sets its window to sit at the bottom and fill the full width
     * and height.
     */
    public void showDialog() {
        if (mCatchDetailsDialog == null) {
            mCatchDetailsDialog = this;
        }
        mCatchDetailsDialog.show();
        Window dialogWindow = mCatchDetailsDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * The geohash read in the first branch is only logged, and when the TideBean has neither a
     * FishPointBean nor a geohash, the header keeps its layout defaults and no request is sent.
     */
    private void initUI() {
        if (mTideBean.getFishPointBean() != null) {
            String geohash = mTideBean.getGeohash();
            Loger.i(tag, "---geohash:" + geohash);
            fishPointBean = mTideBean.getFishPointBean();
            String hasc = fishPointBean.getGeohash();
            Loger.i(tag, "---hasc:" + hasc);
            catchSomeInformation(fishPointBean);
        } else {
            if(mTideBean.getGeohash() != null) {
                String geohash = mTideBean.getGeohash();
                Map<String, Object> param = new HashMap<>();
                param.put("geohash", geohash);
                catchDetailsUtils.CatchInfo(param, catchInfoBack);
            }
        }
    }

    /**
     * A null reply or one without data sets four header fields to the unknown text.
     */
    CatchDetailsUtils.CatchInfoBack catchInfoBack = new CatchDetailsUtils.CatchInfoBack() {
        @Override
        public void onSuss(Object ob) {
            CatchBean catchBean = (CatchBean) ob;
            if (catchBean != null && catchBean.getData() != null) {
                catchData = catchBean.getData();
                // This local object hides the field of the same name, so the field stays null on
                // this path and load-more uses catchData's geohash instead.
                FishPointBean fishPointBean = new FishPointBean();
                fishPointBean.setType(catchData.getType());
                fishPointBean.setGeology(catchData.getGeology());
                fishPointBean.setWaterQuality(catchData.getWaterQuality());
                fishPointBean.setElevation(catchData.getElevation());
                fishPointBean.setGeohash(catchData.getGeohash());
                catchSomeInformation(fishPointBean);
                requestInterface(catchData.getGeohash(), 0, true);
            } else {
                tvName.setText(R.string.Place_Statistics_Unknown);
                tvDepth.setText(R.string.Place_Statistics_Unknown);
                tvWaterType.setText(R.string.Place_Statistics_Unknown);
                tvBottomType.setText(R.string.Place_Statistics_Unknown);
            }
        }

        @Override
        public void onFail(Object obj) {

        }
    };

    /**
     * Fills the header from the bean, and when it has a geohash it first requests the first
     * picture page.
     */
    private void catchSomeInformation(FishPointBean fishPointBean) {
        String geohash = fishPointBean.getGeohash();
        if (geohash != null) {
            requestInterface(geohash, 0, true);
        }
        mType = fishPointBean.getType();
        if (mType != null) {
            // The type is used directly as an index, so a type of 2 shows TYPES[2].
            tvName.setText(CatchDetailsUtil.TYPES[mType]);
            Loger.i(tag, "类型:" + CatchDetailsUtil.TYPES[mType]);
        } else {
            tvName.setText(R.string.Place_Statistics_Unknown);
        }
        List<String> elevation = fishPointBean.getElevation();
        Integer elevationMin = fishPointBean.getElevationMin();
        Integer elevationMax = fishPointBean.getElevationMax();
        // Depth prefers the min and max values, and otherwise needs a two-item elevation list:
        // ["3","8"] gives 3-8 plus the meter unit.
        if (elevationMin != null && elevationMax != null) {
            setDepthText(elevationMin, elevationMax);
            Loger.i(tag, "水深:" + elevationMin + elevationMax);
        } else {
            if (elevation != null && elevation.size() == 2) {
                int elevationLow = StringUtils.toInt(elevation.get(0));
                int elevationHigh = StringUtils.toInt(elevation.get(1));
                setDepthText(elevationLow, elevationHigh);
                Loger.i(tag, "水深:" + elevationLow + elevationHigh);
            } else {
                tvDepth.setText(R.string.Place_Statistics_Unknown);
            }
        }
        String waterQuality = fishPointBean.getWaterQuality();
        if (!StringUtils.isStringNull(waterQuality)) {
            // The index of the match picks the label, so "good" at index 1 shows WATER_QUALITY[1],
            // and reordering either array changes the label shown.
            for (int i = 0; i < WATER_QUALITY_FIELD.length; i++) {
                if (WATER_QUALITY_FIELD[i].equals(waterQuality)) {
                    mWaterQuality = i;
                    break;
                }
            }
            if (mWaterQuality != null) {
                tvWaterType.setText(CatchDetailsUtil.WATER_QUALITY[mWaterQuality]);
                Loger.i(tag, "水质:" + CatchDetailsUtil.WATER_QUALITY[mWaterQuality]);
            } else {
                tvWaterType.setText(R.string.Place_Statistics_Unknown);
            }
        } else {
            tvWaterType.setText(R.string.Place_Statistics_Unknown);
        }
        String geology = fishPointBean.getGeology();
        if (!StringUtils.isStringNull(geology)) {
            // Matched the same way, so "reef" at index 2 shows BOTTOM_MATERIAL[2].
            for (int i = 0; i < BOTTOM_MATERIAL_FIELD.length; i++) {
                if (BOTTOM_MATERIAL_FIELD[i].equals(geology)) {
                    mBottomMaterial = i;
                    break;
                }
            }
            if (mBottomMaterial != null) {
                tvBottomType.setText(CatchDetailsUtil.BOTTOM_MATERIAL[mBottomMaterial]);
                Loger.i(tag, "底质:" + CatchDetailsUtil.BOTTOM_MATERIAL[mBottomMaterial]);
            } else {
                tvBottomType.setText(R.string.Place_Statistics_Unknown);
            }
        } else {
            tvBottomType.setText(R.string.Place_Statistics_Unknown);
        }
        String title = fishPointBean.getRemark();
        if (!StringUtils.isStringNull(title)) {
            tvDescribe.setText(title);
        } else {
            tvDescribe.setText(R.string.Weather_Details_NoDetails);
        }
    }

    /**
     * Each request asks for 20 items for the geohash, and isFirst tells the callback whether to
     * replace or append.
     */
    private void requestInterface(String geohash, int page, boolean isFirst) {
        Map<String, Object> param = new HashMap<>();
        param.put("geohash", geohash);
        param.put("limit", 20);
        // The first page sends no offset, and later pages send the count already loaded.
        if (page != 0) {
            param.put("offset", page);
        }
        catchDetailsUtils.theSurroundingEnvironment(param, isFirst, CreateOrderBack);
    }

    CatchDetailsUtils.CreateOrderBack CreateOrderBack = new CatchDetailsUtils.CreateOrderBack() {
        @Override
        public void onSuss(Object object, boolean isFirst) {
            SurroundBean surroundBean = (SurroundBean) object;
            if (surroundBean != null && surroundBean.getData() != null) {
                if (surroundBean.getData().size() > 0) {
                    svPicture.setVisibility(View.GONE);
                    // A first page replaces the list, while later pages append through the adapter
                    // without touching the data field.
                    if (isFirst) {
                        data = surroundBean.getData();
                        adapter.setNewData(data);
                    } else {
                        adapter.addData(surroundBean.getData());
                    }
                } else {
                    svPicture.setVisibility(View.VISIBLE);
                }
            }
            // Fewer than 20 items ends paging: 13 items finish the load and stop further requests,
            // while 20 items leave load-more open. An empty or missing reply also ends it.
            if (surroundBean != null && surroundBean.getData() != null) {
                if (surroundBean.getData().size() != 0) {
                    if (surroundBean.getData().size() < 20) {
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd(true);
                }
            } else {
                adapter.loadMoreComplete();
                adapter.loadMoreEnd(true);
            }
        }

        // Paging is ended only when a load-more is in progress, so a failed first page leaves the
        // adapter as it was.
        @Override
        public void onFail(Object obj) {
            if (adapter.isLoading()) {
                adapter.loadMoreEnd(true);
            }
        }
    };

    /**
     * Joins the two values with a hyphen and appends the localized meter string, so 3 and 8 show
     * as "3-8" followed by that unit.
     */
    private void setDepthText(int elevationLow, int elevationHigh) {
        String depthStr = StringUtils.getString(R.string.Settings_UnitSettings_Meter);
        tvDepth.setText(elevationLow + "-" + elevationHigh + depthStr);
    }

    /**
     * Reads the URL from data at the clicked position and opens BigImageAct with it under the
     * "Avatar" extra.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String imageUrl = data.get(position).getImageUrl();

        Intent intent = new Intent(mContext, BigImageAct.class);
        intent.putExtra("Avatar",imageUrl);
        mContext.startActivity(intent);
    }
}
