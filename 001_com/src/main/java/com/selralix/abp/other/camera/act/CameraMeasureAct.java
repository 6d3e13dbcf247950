/*
 * Shows a photo at screen width under a measuring overlay (CameraMeasureFishView) and saves a
 * snapshot of the composed layout with a name, time and place watermark. init reads a scale value
 * from the intent, or gets it from BitmapUtil.addOpenCv on the image path, rescales it by image
 * width over screen width, and loads the bitmap directly or through Glide. Both loading routes end
 * in finishImageInitialization, which sizes the views, hands scale and bitmap to the ruler view,
 * plays a one-time guide animation and starts a place lookup whose answer comes back through
 * MHandler. The ruler view reports back through Updata, setViewShow and callBack, and Fish objects
 * posted on EventBus set the name label.
 */
package com.selralix.abp.other.camera.act;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.addarticle.view.ShapeRelView;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.camera.model.MeasureFishModel;
import com.selralix.abp.other.camera.util.AnimatorPath;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.abp.other.camera.util.PathEvaluator;
import com.selralix.abp.other.camera.view.CameraMeasureFishView;
import com.selralix.abp.other.camera.view.PathView;
import com.selralix.abp.other.fishwiki.act.SelectFishTypeAct;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.db.publicDB.model.Region;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.BitmapUtils;
import com.selralix.util.DateUtils;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.statusbar.StatusBarUtil;
import com.selralix.util.system.ToastHelper;
import com.lorvedex.base.DensityUtils;

import java.util.List;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CameraMeasureAct extends BasicActivity implements CameraMeasureFishView.CameraMeasureFishViewUpdata {

    private ImageView topLeftImgae;
    private ImageView topRightImgae;

    private CameraMeasureFishView rulerView;

    private TextView fishNameTv;
    /**
     * Scale value from the "resultPixes" extra or from addOpenCv; zero means nothing was
     * recognised, and init rescales it before blindData passes it to rulerView.
     */
    private double mResultPixes;
    private MeasureFishModel measureFishModel;
    int showType;

    private AnimatorPath path;

    private TextView nameTv;
    private TextView tvAddress;
    private TextView tvTime;
    private LinearLayout linAddress;

    private RelativeLayout topRel;
    private ShapeRelView fishNameRel;
    private PathView pathView;
    private RelativeLayout pathRel;

    private RelativeLayout topTitleRel;
    private RelativeLayout relView;
    int mScreenW;
    int mScreenH;
    /**
     * Last length reported by the ruler view through Updata, truncated to int.
     */
    int mFishLength;
    String requestKey;


    @Override
    protected int getContentView() {
        return R.layout.act_camera_measure;
    }

    /**
     * Reacts only to Fish events; other objects and null are ignored, and an empty fish name shows
     * the help text instead.
     */
    @Subscribe
    public void onEventMainThread(Object meg) {
        if (meg != null) {
            if (meg instanceof Fish) {
                Fish fish = (Fish) meg;
                if (TextUtils.isEmpty(fish.getFishName())) {
                    fishNameTv.setText(StringUtils.getString(R.string.public_Catch_Help));
                } else {
                    fishNameTv.setText(fish.getFishName());
                }
                SystemTool.hideKeyboard(this);
            }
        }
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        EventBus.getDefault().register(this);
        dissTopView();
        mScreenW = DensityUtils.getScreenW(this);
        mScreenH = DensityUtils.getScreenH(this);

        measureFishModel = new MeasureFishModel();
        measureFishModel.setTagH(15);

        if (getIntent().getExtras() != null) {
            requestKey = getIntent().getExtras().getString("request_key");
            String objectPath = getIntent().getExtras().getString("object");
            showType = getIntent().getExtras().getInt("type");
            String resultPixes = getIntent().getExtras().getString("resultPixes");

            // A value passed in the intent takes precedence, and the image is analysed only when
            // that extra is empty; a non-numeric string makes parseDouble throw.
            if (!TextUtils.isEmpty(resultPixes)) {
                mResultPixes = Double.parseDouble(resultPixes);
            } else {
                mResultPixes = BitmapUtil.addOpenCv(objectPath, this);
            }
            // Stops before any image is loaded, so views and listeners set up later never run for
            // an unrecognised photo.
            if (mResultPixes == 0) {
                Toast.makeText(this, R.string.Camera_MeasurePhoto_NotRecogTip, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            int[] bitmapWidthHeight = BitmapUtil.getImageWidthHeight(objectPath);
            // Multiplies by the image width, then divides by the screen width in double
            // arithmetic, so nothing is truncated: a value of 10 on a 3000 px wide image with a
            // 1080 px screen becomes 3000 * 10 / 1080 ≈ 27.78.
            mResultPixes = (bitmapWidthHeight[0] * mResultPixes) / mScreenW;

            // Scales the image to screen width; a null result sends loading down the Glide route
            // below.
            mBitmap = BitmapUtil.zoomImg(objectPath, mScreenW);
            if (mBitmap == null) {
                // Fall back to Glide when the image can't be decoded directly
                Consumer<Bitmap> target = bitmap -> {
                    mBitmap = bitmap;
                    finishImageInitialization();
                };

                RequestManager requests = Glide.with(this);
                requests
                        .asBitmap()
                        .load(objectPath)
                        .timeout(30000)
                        .into(
                                new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(
                                            Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        // The copy is a mutable ARGB_8888 bitmap of our own, so it
                                        // stays usable after the request is cleared; the clear is
                                        // posted to the main looper so it runs only after this
                                        // callback has returned.
                                        target.accept(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                                        new Handler(Looper.getMainLooper()).post(() -> requests.clear(this));
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        target.accept(null);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                    }
                                });
                // Setup continues asynchronously in the Glide target, so nothing after this point
                // may rely on mBitmap.
                return;
            }

            finishImageInitialization();
            return;

        }
        // Without extras there is nothing to measure, so the screen closes.
        finish();
    }

    private void initView() {
        topLeftImgae = findViewById(R.id.topLeftImgae);
        topRightImgae = findViewById(R.id.topRightImgae);
        rulerView = findViewById(R.id.rulerView);
        relView = findViewById(R.id.relView);
        pathView = findViewById(R.id.pathView);
        pathRel = findViewById(R.id.pathRel);
        fishNameTv = findViewById(R.id.fishNameTv);
        fishNameRel = findViewById(R.id.fishNameRel);
        topRel = findViewById(R.id.topRel);
        nameTv = findViewById(R.id.nameTv);
        linAddress = findViewById(R.id.linAddress);
        topTitleRel = findViewById(R.id.topTitleRel);
        tvAddress = findViewById(R.id.tvAddress);
        tvTime = findViewById(R.id.tvTime);
    }

    /**
     * Builds the watermark: app name in bold at 1.1 times size, then "@" and the nickname, plus
     * the current time, then asks SyncUtil to resolve the stored location, which arrives later at
     * MHandler as message 105. With no stored user it returns early, so no lookup runs and the
     * texts stay empty.
     */
    private void setData() {
        MyInformation.DataBean user = MyPreferences.getMyInformationData();
        if (user == null)
            return;
        SpannableStringBuilder spannerName = SpannableStringUtils.getBuilder(StringUtils.getString(R.string.Home_Homepage_AppName))
                .setProportion(1.1f).setBold().append("@")
                .append(user.getNickname()).create();
        nameTv.setText(spannerName);
        DateUtils dateUtils = new DateUtils();
        tvTime.setText(dateUtils.getTimeStr(System.currentTimeMillis(), 8));
        String location = MyPreferences.getMyLocation();
        Log.e("====", "=====+" + location);
        SyncUtil syncUtil = new SyncUtil(handler);
        syncUtil.getHascByGeo(location);

        // Address and title stay hidden on screen; savePic shows them only while the snapshot is
        // taken.
        linAddress.setVisibility(View.INVISIBLE);
        topTitleRel.setVisibility(View.INVISIBLE);
    }


    /**
     * Quadratic Bezier from pathView's first point, controlled by the second, ending at the third
     * moved left by dp_15 and up by half of it, e.g. with dp_15 = 45 px the end is (x - 45, y -
     * 22) after integer division. pathView must hold at least three points.
     */
    public void setPath() {
        int dp_15 = (int) this.getResources().getDimension(R.dimen.dp_15);
        path = new AnimatorPath();
        List<Point> compress = pathView.getPoints();
        path.moveTo(compress.get(0).x, compress.get(0).y);
        int dd = dp_15;
        path.secondBesselCurveTo(compress.get(1).x, compress.get(1).y, compress.get(2).x - dp_15, compress.get(2).y - dd / 2);
    }


    private void startAnimatorPath(AnimatorPath path) {
        // ObjectAnimator sets a property named fabLoc on this activity through its setter,
        // interpolating the path points with PathEvaluator over 1.5 s with deceleration.
        ObjectAnimator anim = ObjectAnimator.ofObject(this, "fabLoc", new PathEvaluator(), path.getPoints().toArray());
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(1500);
        anim.start();
        // Tapping the guide overlay dismisses it.
        pathRel.setOnClickListener(v -> pathRel.setVisibility(View.GONE));
    }

    private void blindData() {
        // Needs a non-null mBitmap; both views take the bitmap's height and the screen width, so
        // the overlay and the snapshot area match the displayed image.
        rulerView.getLayoutParams().height = mBitmap.getHeight();
        relView.getLayoutParams().height = mBitmap.getHeight();
        rulerView.getLayoutParams().width = DensityUtils.getScreenW(this);
        relView.getLayoutParams().width = DensityUtils.getScreenW(this);

        rulerView.setOpenCvCallbackValue(mResultPixes);
        rulerView.setBG(mBitmap, measureFishModel, this);
        rulerView.setShow(true);
        rulerView.setSave(true);
    }

    private Bitmap mBitmap;


    private void finishImageInitialization() {
        if (mBitmap != null) {
            blindData();
            // The guide plays only while the stored count is 0, and setting it to 1 keeps it from
            // playing again.
            if (MyPreferences.getCameraMeasureCount() == 0) {
                pathRel.setVisibility(View.VISIBLE);
                pathView.setInfo(mBitmap.getWidth(), mBitmap.getHeight());
                setPath();
                startAnimatorPath(path);
                MyPreferences.setCameraMeasureCount(1);
            }
            setData();
        } else {
            // A null bitmap after either loading route reports the camera as unsupported and
            // closes.
            ToastHelper.getInstance().showToast("暂不支持该相机");
            finish();
        }
    }


    @Override
    public void Updata(float length) {
        mFishLength = (int) length;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The top buttons get click listeners only when the ruler view is shorter than the screen
        // minus the status bar minus twice (dp_15 + top bar height); otherwise they respond only
        // through callBack's hit tests. This runs on every focus change, so listeners may be set
        // again.
        int toY = (int) (getResources().getDimensionPixelOffset(R.dimen.dp_15) + topRel.getHeight());
        if (rulerView.getHeight() < DensityUtils.getScreenH(this) - StatusBarUtil.getStatusBarHeight(this) -
                toY * 2) {

            topRightImgae.setOnClickListener(v -> savePic());
            topLeftImgae.setOnClickListener(v -> {
                startIntent();
            });
        }
    }

    //保存图片
    private void savePic() {
        // Order matters: the top bar is hidden and the watermark views shown before the drawing
        // cache is read, and the previous visibility is restored after the file is written, so
        // only the saved image carries the watermark.
        relView.setDrawingCacheEnabled(true);
        topRel.setVisibility(View.GONE);
        linAddress.setVisibility(View.VISIBLE);
        topTitleRel.setVisibility(View.VISIBLE);
        nameTv.setVisibility(View.VISIBLE);
        Bitmap screenShoot = relView.getDrawingCache();
        String filePath = BitmapUtils.saveExifBitmap(screenShoot, this, true);
        relView.setDrawingCacheEnabled(false);

        topRel.setVisibility(View.VISIBLE);
        linAddress.setVisibility(View.INVISIBLE);
        topTitleRel.setVisibility(View.INVISIBLE);
        nameTv.setVisibility(View.INVISIBLE);
        // After an 800 ms delay the file is passed to the media scanner, a success toast is shown
        // and the screen closes.
        topTitleRel.postDelayed(() -> {
            SystemTool.scanPhotos(filePath, this);
            MyToast.success(StringUtils.getString(R.string.Camera_Photo_SaveSucc));
            finish();
        }, 800);
    }

    /**
     * Shows or hides the top buttons, the top bar and the fish-name area together.
     */
    @Override
    public void setViewShow(boolean isVisible) {
        if (isVisible) {
            topLeftImgae.setVisibility(View.VISIBLE);
            topRightImgae.setVisibility(View.VISIBLE);
            topRel.setVisibility(View.VISIBLE);
            fishNameRel.setVisibility(View.VISIBLE);
        } else {
            topLeftImgae.setVisibility(View.GONE);
            topRightImgae.setVisibility(View.GONE);
            topRel.setVisibility(View.GONE);
            fishNameRel.setVisibility(View.GONE);
        }
    }

    /**
     * The ruler view reports taps with y relative to itself, so its screen y is added first; e.g.
     * a view at screen y 200 and a tap at y 30 is tested at 230. Bounds are inclusive, and they
     * are checked in the order left button, right button, fish name, with the first match winning.
     */
    @Override
    public void callBack(int x, int y) {

        int[] topLeftImgaeLocation = new int[2];
        topLeftImgae.getLocationOnScreen(topLeftImgaeLocation);
        int[] topRightImgaeLocation = new int[2];
        topRightImgae.getLocationOnScreen(topRightImgaeLocation);
        int[] fishNameRelLocation = new int[2];
        fishNameRel.getLocationOnScreen(fishNameRelLocation);
        int[] rulerViewLocation = new int[2];
        rulerView.getLocationOnScreen(rulerViewLocation);

        y = y + rulerViewLocation[1];
        if (x >= topLeftImgaeLocation[0]
                && x <= topLeftImgaeLocation[0] + topLeftImgae.getWidth()
                && y >= topLeftImgaeLocation[1]
                && y <= (topLeftImgaeLocation[1] + topLeftImgae.getHeight())) {
            startIntent();

        } else if (x >= topRightImgaeLocation[0]
                && x <= topRightImgaeLocation[0] + topRightImgae.getWidth()
                && y >= topRightImgaeLocation[1]
                && y <= (topRightImgaeLocation[1] + topRightImgae.getHeight())) {
            savePic();

        } else if (x >= fishNameRelLocation[0]
                && x <= fishNameRelLocation[0] + fishNameRel.getWidth()
                && y >= fishNameRelLocation[1]
                && y <= (fishNameRelLocation[1] + fishNameRel.getHeight())) {
            // Opens fish selection with an empty bundle, unlike CameraMeasureNextAct, which passes
            // searchType "0".
            Intent intent = new Intent(this, SelectFishTypeAct.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    private void startIntent() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startIntent();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * MHandler holds the activity only weakly, so a pending lookup reply does not keep a closed
     * screen alive, and it ignores messages once the activity has been collected.
     */
    private final Handler handler = new MHandler(this);

    private static class MHandler extends android.os.Handler {
        private final java.lang.ref.WeakReference<CameraMeasureAct> mActivity;

        MHandler(CameraMeasureAct activity) {
            mActivity = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraMeasureAct activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {

                    // 104 carries a message string that is shown as a toast.
                    case 104:
                        String mSg = msg.getData().getString("jsonStr");
                        ToastHelper.getInstance().showToast(mSg);
                        break;
                    case 105:
                        // 105 carries the lookup result; a missing entity or a blank hasc skips
                        // the region query.
                        PublicHasc.DataEntity publicHasc = (PublicHasc.DataEntity) msg.getData().getSerializable("jsonStr");
                        String hasc = null;
                        if (publicHasc != null) {
                            hasc = publicHasc.getHasc();
                        }

                        if (!StringUtils.isStringNull(hasc)) {
                            List<Region> regionList = DBRegionHelper.getInstance().getRegionList(hasc);
                            if (regionList != null && !regionList.isEmpty()) {
                                // The last region in the list supplies the address, and it is
                                // written only while the activity is neither finishing nor
                                // destroyed.
                                Region region = regionList.get(regionList.size() - 1);
                                if (region != null && !TextUtils.isEmpty(region.getLocalName())) {
                                    if (!activity.isDestroyed() && !activity.isFinishing())
                                        activity.tvAddress.setText(region.getLocalName());
                                }
                            }

                        }

                        break;


                }
            }
        }
    }
}
