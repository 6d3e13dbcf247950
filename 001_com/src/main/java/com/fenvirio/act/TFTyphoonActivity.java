/*
 * Shows typhoon tracks on a map with a list of typhoons beneath it. onCreate binds the views,
 * listeners, list adapter and map. Once the map has loaded, it enables gestures and draws two
 * fixed reference lines with label markers. It then enables share and refresh and requests the
 * typhoon list. The response is parsed and reversed, and each track's current point is flagged by
 * the current hour. Every typhoon is drawn under a group tag equal to its list index, and the
 * camera is centred on the first one. Share composes a map snapshot with the view hierarchy into
 * one image. Lifecycle events are forwarded to the map manager.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.R;
import com.selralix.network.HttpUtil;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.ShareType;
import com.selralix.util.BitmapUtils;
import com.selralix.util.DateUtils;
import com.selralix.util.VideoDownloadUtil;
import com.fenvirio.adapter.TFTyphoonAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.map.TFMapManage;
import com.fenvirio.model.TFTyphoonResModel;
import com.fenvirio.model.TFTyphoonTrackDataModel;
import com.fenvirio.model.TFTyphoonTrackModel;
import com.lorvedex.base.DensityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TFTyphoonActivity extends BaseActivity {
    private static final String TAG = TFTyphoonActivity.class.getSimpleName();
    /**
     * Height in dp of the area above flContent; share converts it to pixels and uses it as the
     * vertical offset where the content snapshot is pasted onto the root image.
     */
    private static final int TITLE_HEIGHT = 50;

    public static void start(Context context) {
        Intent intent = new Intent(context, TFTyphoonActivity.class);
        context.startActivity(intent);
    }

    /**
     * clParent is the whole screen and flContent the map region; share renders both into bitmaps.
     * llArrowUP and clArrowDown are toggled so that exactly one of them is visible.
     */
    private View clParent, flContent, flBack, llArrowUP, clArrowDown, llArrowDown, ivRefresh;
    private ImageView ivShare;
    private TextView tvNoTyphoon;
    private FrameLayout flMap;
    private RecyclerView recyclerview;
    private TFTyphoonAdapter mTFTyphoonAdapter;
    private TFMapManage mMapManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tf_act_typhoon);
        // Order matters: views must be bound before listeners and the adapter use them. The map is
        // created last, and the typhoon request only starts from its load callback.
        initView();
        initListener();
        initAdapter();
        initMap(savedInstanceState);
    }

    private void initView() {
        clParent = findViewById(R.id.clParent);
        flContent = findViewById(R.id.flContent);
        flBack = findViewById(R.id.flBack);
        ivShare = findViewById(R.id.ivShare);
        flMap = findViewById(R.id.flMap);
        recyclerview = findViewById(R.id.recyclerview);
        tvNoTyphoon = findViewById(R.id.tvNoTyphoon);
        llArrowUP = findViewById(R.id.llArrowUP);
        clArrowDown = findViewById(R.id.clArrowDown);
        llArrowDown = findViewById(R.id.llArrowDown);
        ivRefresh = findViewById(R.id.ivRefresh);

        // Share and refresh call into the map manager, so they stay disabled until the map-loaded
        // callback enables them.
        ivShare.setEnabled(false);
        ivRefresh.setEnabled(false);
        clArrowDown.setVisibility(View.VISIBLE);
        llArrowUP.setVisibility(View.GONE);
        tvNoTyphoon.setVisibility(View.GONE);
    }

    private void initListener() {
        flBack.setOnClickListener(v -> finish());
        // The map snapshot is taken asynchronously; share runs with the bitmap once the map
        // manager delivers it.
        ivShare.setOnClickListener(v -> mMapManage.getMapShot(this::share));
        llArrowUP.setOnClickListener(v -> {
            llArrowUP.setVisibility(View.GONE);
            clArrowDown.setVisibility(View.VISIBLE);
        });
        llArrowDown.setOnClickListener(v -> {
            llArrowUP.setVisibility(View.VISIBLE);
            clArrowDown.setVisibility(View.GONE);
        });
        // clearMap also removes the two reference lines, so they are redrawn before typhoons are
        // requested again.
        ivRefresh.setOnClickListener(view -> {
            mMapManage.clearMap();
            draw24Line();
            draw48Line();
            requestTyphoon();
        });
    }

    private void initAdapter() {
        mTFTyphoonAdapter = new TFTyphoonAdapter();
        // pos is used as the group tag, matching the index-based tags from loadSingleTfData on the
        // same list. Tag "0" opens the info window of that typhoon's main track.
        mTFTyphoonAdapter.setCallBack((pos, data) -> {
            moveMapOfLatLngBounds(data);
            mMapManage.showMarkersInfoWindow(String.valueOf(pos), "0");
        });
        recyclerview.setAdapter(mTFTyphoonAdapter);
    }

    private void initMap(Bundle savedInstanceState) {
        mMapManage = new TFMapManage(this, flMap);
        mMapManage.onCreate(savedInstanceState);
        // Everything that touches map objects waits for this callback. The first camera position
        // is the third vertex of the 24-hour line, latitude 18.0 and longitude 119, at zoom 4.
        mMapManage.setOnMapLoadedListener(() -> {
            mMapManage.setScrollGesturesEnabled(true);
            mMapManage.setZoomGesturesEnabled(true);
            mMapManage.setOnCameraChangeListener();
            mMapManage.setOnMarkerClickListener();
            mMapManage.setInfoWindowAdapter();
            mMapManage.moveCamera(THREE_24[0], THREE_24[1], 4);
            draw24Line();
            draw48Line();
            ivShare.setEnabled(true);
            ivRefresh.setEnabled(true);
            requestTyphoon();
        });
    }

    /**
     * Each array is a {latitude, longitude} pair, the order used by moveCamera(THREE_24[0],
     * THREE_24[1], ...). The _24 and _48 points are polyline vertices, and IMG_24 and IMG_48 place
     * the two line labels.
     */
    private final static double[] ONE_24 = new double[]{34.0, 127}, TWO_24 = new double[]{22.0, 127},
            THREE_24 = new double[]{18.0, 119}, FOUR_24 = new double[]{11.0, 119},
            FIVE_24 = new double[]{4.5, 113}, SIX_24 = new double[]{0, 105},
            ONE_48 = new double[]{34.0, 132}, TWO_48 = new double[]{15.0, 132},
            THREE_48 = new double[]{0.0, 120}, FOUR_48 = new double[]{0.0, 105},
            IMG_24 = new double[]{28.0, 127}, IMG_48 = new double[]{25.0, 132};

    /**
     * Filled once when the class loads and shared by every instance; the same vertex lists are
     * handed to the map each time the lines are drawn.
     */
    private final static ArrayList<double[]> DATA_LIST_24 = new ArrayList<double[]>(),
            DATA_LIST_48 = new ArrayList<double[]>();

    static {
        DATA_LIST_24.add(ONE_24);
        DATA_LIST_24.add(TWO_24);
        DATA_LIST_24.add(THREE_24);
        DATA_LIST_24.add(FOUR_24);
        DATA_LIST_24.add(FIVE_24);
        DATA_LIST_24.add(SIX_24);

        DATA_LIST_48.add(ONE_48);
        DATA_LIST_48.add(TWO_48);
        DATA_LIST_48.add(THREE_48);
        DATA_LIST_48.add(FOUR_48);

    }

    /**
     * The 24-hour line is solid and the 48-hour line below is dotted, each with its own label
     * marker.
     */
    private void draw24Line() {
        mMapManage.addPolyline(DATA_LIST_24, getColor(R.color.color_ec2933));
        mMapManage.add24Marker(IMG_24, R.drawable.tf_ic_hour_line_1);
    }

    private void draw48Line() {
        mMapManage.addPolyDottedLine(DATA_LIST_48, getColor(R.color.color_108719));
        mMapManage.add48Marker(IMG_48, R.drawable.tf_ic_hour_line_2);
    }

    /**
     * Each failure path shows the no-typhoon text instead of the list. A callback that arrives
     * after the activity is finishing or destroyed returns before touching any view.
     */
    private void requestTyphoon() {
        showLoadingDialog();
        HttpUtil.getInstance().apiWeather().typhoon().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
                // Only status 200 is accepted; any other code, including other 2xx codes, counts
                // as no data.
                if (response.code() != 200) {
                    tvNoTyphoon.setVisibility(View.VISIBLE);
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    tvNoTyphoon.setVisibility(View.VISIBLE);
                    return;
                }
                String data;
                try {
                    // string() reads the whole body in one go; an I/O failure while reading takes
                    // the no-data path.
                    data = body.string();
                } catch (IOException e) {
                    tvNoTyphoon.setVisibility(View.VISIBLE);
                    return;
                }
                List<TFTyphoonResModel> list;
                try {
                    // A TypeToken is needed because List<TFTyphoonResModel> cannot be given as a
                    // plain class. A malformed payload throws and is treated as no data.
                    list = new Gson().fromJson(data, new TypeToken<List<TFTyphoonResModel>>() {
                    }.getType());
                } catch (Exception e) {
                    tvNoTyphoon.setVisibility(View.VISIBLE);
                    return;
                }
                // Gson returns null rather than throwing for empty input, so that case is handled
                // here.
                if (list == null) {
                    tvNoTyphoon.setVisibility(View.VISIBLE);
                    return;
                }
                // The list is reversed in place. Group tags, the first-selected typhoon and
                // adapter positions all follow this reversed order; for a server array [A, B, C],
                // A gets index 2.
                Collections.reverse(list);
                // An empty list still falls through: both helpers return early on it and the
                // adapter receives an empty list.
                tvNoTyphoon.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // Must run before drawing, because the line split, the marker subsets and the
                // camera target all depend on the isCurPosition flags set here.
                calculateCurPosition(list);
                toSelectedFirstTF(list);
                mTFTyphoonAdapter.setData(list);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
                tvNoTyphoon.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Formatting now to "yyyy-MM-dd HH" and parsing it back cuts the time to the start of the
     * hour. In each sub-list, the last point whose time is not after that hour is flagged. For
     * points at 08:00, 11:00 and 14:00 and a time of 12:30, nowHH is 12:00; the 11:00 point is
     * flagged and the loop stops at 14:00.
     */
    private void calculateCurPosition(List<TFTyphoonResModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        long nowHH = DateUtils.toTimeStamp("yyyy-MM-dd HH", DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "yyyy-MM-dd HH"));
        for (TFTyphoonResModel tfTyphoonResModel : list) {
            TFTyphoonTrackModel track = tfTyphoonResModel.getTrack();
            if (null == track) {
                continue;
            }
            List<List<TFTyphoonTrackDataModel>> data = track.getData();
            if (data == null || data.isEmpty()) {
                continue;
            }
            // Each sub-list of a track gets its own flag, so the main track and every other track
            // each have at most one current point.
            for (int i = 0; i < data.size(); i++) {
                List<TFTyphoonTrackDataModel> tfTyphoonTrackDataModels = data.get(i);
                if (tfTyphoonTrackDataModels == null || tfTyphoonTrackDataModels.isEmpty()) {
                    continue;
                }

                TFTyphoonTrackDataModel lastModel = null;
                for (int j = 0; j < tfTyphoonTrackDataModels.size(); j++) {
                    TFTyphoonTrackDataModel dataModel = tfTyphoonTrackDataModels.get(j);
                    long time = dataModel.getTimeFormat();
                    // The comparison is strict, so a point at exactly the current hour counts as
                    // reached. If even the first point is later, no point in that sub-list is
                    // flagged; if all are earlier, the last point is flagged.
                    if (nowHH < time) {
                        Log.e(TAG, "中心点位置 j: " + j + " time: " + time + " dataModel.getTime(): " + dataModel.getTime());
                        break;
                    }
                    lastModel = dataModel;
                }
                if (lastModel != null) {
                    lastModel.setIsCurPosition(true);
                }
            }
        }


    }

    /**
     * Every typhoon is drawn under its list index as group tag, and only index 0 is marked
     * selected. The camera and info window then go to typhoon "0", track "0".
     */
    private void toSelectedFirstTF(List<TFTyphoonResModel> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            TFTyphoonResModel typhoonResModel = list.get(i);
            if (i == 0) {
                typhoonResModel.setSelected(true);
            }
            loadSingleTfData(i, typhoonResModel);
        }
        moveMapOfLatLngBounds(list.get(0));
        mMapManage.showMarkersInfoWindow("0", "0");
    }

    /**
     * The camera moves to a point flagged as current, at zoom 4. When several sub-lists have one,
     * the last flagged point met in sub-list order wins. If none is flagged, curLat and curLng
     * stay 0, so the camera goes to 0, 0.
     */
    private void moveMapOfLatLngBounds(TFTyphoonResModel tfTyphoonResModel) {
        TFTyphoonTrackModel track = tfTyphoonResModel.getTrack();
        if (null == track) {
            return;
        }
        List<List<TFTyphoonTrackDataModel>> data = track.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        double left = 0, top = 0, right = 0, bottom = 0;
        double curLat = 0, curLng = 0;
        for (List<TFTyphoonTrackDataModel> tfTyphoonTrackDataModels : data) {
            if (tfTyphoonTrackDataModels == null || tfTyphoonTrackDataModels.isEmpty()) {
                continue;
            }
            for (TFTyphoonTrackDataModel dataModel : tfTyphoonTrackDataModels) {
                if (dataModel.isCurPosition()) {
                    curLat = dataModel.getLat();
                    curLng = dataModel.getLng();
                }

                if (left == 0) {
                    left = dataModel.getLat();
                }
                if (top == 0) {
                    top = dataModel.getLngFormat();
                }
                if (left > dataModel.getLat()) {
                    left = dataModel.getLat();
                }
                if (top > dataModel.getLngFormat()) {
                    top = dataModel.getLngFormat();
                }

                if (right == 0) {
                    right = dataModel.getLat();
                }

                if (bottom == 0) {
                    bottom = dataModel.getLngFormat();
                }
                if (right < dataModel.getLat()) {
                    right = dataModel.getLat();
                }
                if (bottom < dataModel.getLngFormat()) {
                    bottom = dataModel.getLngFormat();
                }
            }
        }
        final double moveCurLat = curLat, moveCurLng = curLng;
        mMapManage.moveCamera(moveCurLat, moveCurLng,4);
    }

    /**
     * Sub-list 0 is the main track, drawn with all its markers and a solid plus dotted line. Each
     * later sub-list is drawn from its current point onward, with its index as tag.
     */
    private void loadSingleTfData(int position, TFTyphoonResModel tfTyphoonResModel) {
        TFTyphoonTrackModel track = tfTyphoonResModel.getTrack();
        if (null == track) {
            return;
        }
        List<List<TFTyphoonTrackDataModel>> data = track.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        {
            List<TFTyphoonTrackDataModel> tfTyphoonTrackDataModels = data.get(0);
            loadTFMarkerLineView(String.valueOf(position), String.valueOf(0), tfTyphoonResModel.getSid(),
                    tfTyphoonResModel.getName(), tfTyphoonTrackDataModels);
        }
        // A track with a single sub-list has only the main track to draw.
        if (data.size() <= 1) {
            return;
        }
        for (int i = 1; i < data.size(); i++) {
            List<TFTyphoonTrackDataModel> tfTyphoonTrackDataModels = data.get(i);
            if (tfTyphoonTrackDataModels == null || tfTyphoonTrackDataModels.isEmpty()) {
                continue;
            }
            // Index 1 uses the same colour as the default. Indices 2 and 3 have their own colours,
            // and index 4 or higher falls back to the default.
            int color = getColor(R.color.color_628f9a);
            if (i == 1) {
                color = getColor(R.color.color_628f9a);
            } else if (i == 2) {
                color = getColor(R.color.color_61609b);
            } else if (i == 3) {
                color = getColor(R.color.color_b05757);
            }
            loadTFOtherMarkerLineView(String.valueOf(position), String.valueOf(i),
                    tfTyphoonResModel.getSid(), tfTyphoonResModel.getName(), tfTyphoonTrackDataModels,
                    color);
        }

    }

    /**
     * The main track passes true to addTyphoonMarkers; other tracks pass false and only a subset
     * of points.
     */
    private void loadTFMarkerLineView(String groupTag, String tag, String id, String name,
                                      List<TFTyphoonTrackDataModel> data) {
        mMapManage.addTyphoonMarkers(groupTag, tag, true, id, name, data);
        // Solid line up to the current position, dotted line from it onwards
        ArrayList<TFTyphoonTrackDataModel> polylines1 = new ArrayList<>();
        ArrayList<TFTyphoonTrackDataModel> polylines2 = new ArrayList<>();
        boolean isFind = false;
        for (int i = 0; i < data.size(); i++) {
            TFTyphoonTrackDataModel dataModel = data.get(i);
            // The current point goes into both lists so that the solid and dotted lines meet
            // there. If no point is flagged, every point lands in the solid line and the dotted
            // line gets an empty list.
            if (!isFind) {
                if (dataModel.isCurPosition()) {
                    isFind = true;
                    polylines2.add(dataModel);
                    polylines1.add(dataModel);
                } else {
                    polylines1.add(dataModel);
                }
            } else {
                polylines2.add(dataModel);
            }
        }
        mMapManage.addTyPolyline(groupTag, tag, getColor(R.color.color_456fc5), polylines1);
        mMapManage.addTyPolyDottedLine(groupTag, tag, getColor(R.color.white), polylines2);
    }

    /**
     * Only points from the flagged current point onward are kept; earlier points are dropped.
     */
    private void loadTFOtherMarkerLineView(String groupTag, String tag, String id, String name,
                                           List<TFTyphoonTrackDataModel> data, int lineColor) {
        ArrayList<TFTyphoonTrackDataModel> polylines = new ArrayList<>();
        boolean isFind = false;
        for (int i = 0; i < data.size(); i++) {
            TFTyphoonTrackDataModel dataModel = data.get(i);
            // If this sub-list has no flagged point, polylines stays empty, so this track gets
            // neither markers nor a line.
            if (!isFind) {
                if (dataModel.isCurPosition()) {
                    isFind = true;
                    polylines.add(dataModel);
                }
            } else {
                polylines.add(dataModel);
            }
        }
        mMapManage.addTyphoonMarkers(groupTag, tag, false, id, name, polylines);
        mMapManage.addTyPolyDottedLine(groupTag, tag, lineColor, polylines);
    }

    /**
     * The map snapshot is drawn first, and flContent.draw then paints its child views over it. The
     * result is pasted into a full-screen rendering of clParent, at TITLE_HEIGHT converted to
     * pixels from the top. This assumes flContent begins that far below the top of clParent.
     */
    private void share(Bitmap bitmap) {
        int headLeft = DensityUtils.dip2px(this, TITLE_HEIGHT);
        Bitmap bitmapSrc = Bitmap.createBitmap(flContent.getWidth(), flContent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasSrc = new Canvas(bitmapSrc);
        canvasSrc.drawBitmap(bitmap, 0, 0, null);
        flContent.draw(canvasSrc);

        Bitmap bitmapRoot = Bitmap.createBitmap(clParent.getWidth(), clParent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasRoot = new Canvas(bitmapRoot);
        clParent.draw(canvasRoot);
        canvasRoot.drawBitmap(bitmapSrc, 0, headLeft, null);

        // The composed screen image is passed through getShareBitmap and saved. The saved file's
        // path becomes an image share offered in a popup anchored at the bottom centre.
        Bitmap extractBitmap = BitmapUtils.getShareBitmap(bitmapRoot, this);

        String pathPhoto = BitmapUtils.saveExifBitmap(extractBitmap, this, false, true);
        Share share = new Share(ShareType.ImgShare, pathPhoto);
        new SelectSharePopupWindow(this, share, mShareCall)
                .showAtLocation(ivShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    /**
     * Passed to the share popup; saving a video or photo from it is delegated to VideoDownloadUtil
     * with this activity as context.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long videoId) {
            VideoDownloadUtil downloader = new VideoDownloadUtil();
            downloader.down(videoId, TFTyphoonActivity.this);
        }

        @Override
        public void savePhoto(String path, String photoId) {
            VideoDownloadUtil downloadUtil = new VideoDownloadUtil();
            downloadUtil.downImageBitmap(path, TFTyphoonActivity.this, photoId);
        }
    };

    /**
     * The map manager takes the activity's lifecycle events one by one, each guarded by a null
     * check on mMapManage.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (null != mMapManage) {
            mMapManage.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mMapManage) {
            mMapManage.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mMapManage) {
            mMapManage.onPause();
        }
    }

    @Override
    protected void onStop() {
        // Here the map is stopped before super.onStop; in the start, resume and pause callbacks
        // the map is called after super.
        if (null != mMapManage) {
            mMapManage.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mMapManage) {
            mMapManage.onDestroy();
        }
    }

    /**
     * The map writes its state into the same bundle that onCreate later passes back through
     * initMap to mMapManage.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mMapManage) {
            mMapManage.onSaveInstanceState(outState);
        }
    }
}
