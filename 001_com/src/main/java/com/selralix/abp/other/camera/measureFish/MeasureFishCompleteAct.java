/*
 * Final screen of fish measuring. It shows the photo passed in, the measured length and the
 * current time, and lets the user set a fishing method, a fish name and a comment before saving a
 * screenshot of the finished card and handing it to CameraCompleteAct. The method and the comment
 * come from SetFishingMethodAct and SetFishingDescribeaAct, started for results with request codes
 * 5000 and 5001 and read back in onActivityResult. The name comes from SetFishNameDialog through
 * send. intExtra and str carry the current comment and name between these steps. The confirm
 * handler refuses to continue while the comment is still the placeholder.
 */
package com.selralix.abp.other.camera.measureFish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.other.camera.act.CameraCompleteAct;
import com.selralix.abp.other.camera.dialog.SetFishNameDialog;
import com.selralix.abp.other.camera.util.CameraType;
import com.selralix.abp.other.weather.tide.view.StrokeTextView;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.AppCache;
import com.selralix.util.BitmapUtils;
import com.selralix.util.DateUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;

public class MeasureFishCompleteAct extends BasicActivity implements SetFishNameDialog.SetFishNameDialogEvent{

    @Override
    protected int getContentView() {
        return R.layout.act_measurefishcompleteact;
    }
    String tag = "MeasureFishCompleteAct";

    @Bind(R.id.rlfoot)
    RelativeLayout rlfoot;
    @Bind(R.id.rlall)
    RelativeLayout rlall;

    @Bind(R.id.rl_head)
    RelativeLayout rlhead;
    @Bind(R.id.rl_head1)
    RelativeLayout rlHead1;

    @Bind(R.id.ivcorrect)
    ImageView ivcorrect;
    @Bind(R.id.iverror)
    ImageView iverror;

    /**
     * Measured length from the "lenght" extra; setFishLength renders it, and it is passed on under
     * the same key.
     */
    private float length;
    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    /**
     * Index of the chosen fishing method. It is sent to the picker as FISH_METHOD_KEY and replaced
     * by the picker's "GENDER" result.
     */
    private  int selected;
    //照片取得
    @Bind(R.id.ivFishPic)
    SimpleDraweeView ivFishPic;
    //鱼名
    @Bind(R.id.tvFishName)
    TextView tvFishName;
    /**
     * Current fish name. It is given to SetFishNameDialog as its starting text and replaced
     * through send.
     */
    private  String str =StringUtils.getString(R.string.NewCamera_Photo_FishName);
    //时间
    @Bind(R.id.timeTv)
    TextView timeTv;
    //厘米值
    @Bind(R.id.fishlength)
    StrokeTextView fishlength;

    @Bind(R.id.tvName)
    TextView tvName;
    //编辑框
    @Bind(R.id.tvCount)
    TextView tvCount;
    /**
     * Current comment. It starts as the placeholder string, which the confirm handler treats as no
     * comment, and is replaced by the text returned from the describe screen.
     */
    private  String intExtra;
    @Bind(R.id.llcontent)
    LinearLayout llcontent;

    /**
     * Path of the image shown in ivFishPic, read from the "object" extra.
     */
    private String originImg;
    /**
     * Path from the "object2" extra, passed on unchanged as "original_img".
     */
    private  String oldPath;
    public Context mContext;
    /**
     * Saved screenshot path. screenshots assigns it only when the capture yields a bitmap.
     */
    private String path;
    private MyInformation mSpInfo;
    private boolean isRequest;

     /*
        0、初始化控件
      */
    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
        initdata();
        // Each of these overlays blinks and then disappears; see startFlick.
        startFlick(rlhead);
        startFlick(rlfoot);
        startFlick(rlHead1);
    }
    private void initdata() {
        setTitleGone();
        Bundle bd = getIntent().getExtras();
        // Without extras the paths stay null and length stays 0, so the length reads "0.0cm".
        if(bd!=null){
            isRequest = bd.getBoolean("flag",false);
            originImg = bd.getString("object");
            oldPath = bd.getString("object2");
            length = bd.getFloat("lenght");
        }
        // Name and comment start as grey placeholders; send and the 5001 result switch them to
        // black once real text is set.
        tvFishName.setText(StringUtils.getString(R.string.NewCamera_Photo_FishName));
        setTextColor(tvFishName,R.color.c4c4c4c);
        intExtra = StringUtils.getString(R.string.NewCamera_Photo_PostComments);
        tvCount.setText(intExtra);
        setTextColor(tvCount,R.color.c4c4c4c);
        setFishLength();
        setFishPic();
        timeTv.setText(DateUtils.getDateTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iverror,R.id.ivcorrect,R.id.llfishName,R.id.ivAvatar,R.id.llCount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAvatar:
                int id = ivAvatar.getId();
                Loger.i(tag,"------------图片ID:"+id);
                // The current choice goes along as FISH_METHOD_KEY; the answer comes back as
                // request 5000.
                Intent intent = new Intent(MeasureFishCompleteAct.this,SetFishingMethodAct.class);
                intent.putExtra("FISH_METHOD_KEY",selected);
                startActivityForResult(intent,5000);
                break;
            case R.id.llCount:
                Intent intentDescribea = new Intent(MeasureFishCompleteAct.this,SetFishingDescribeaAct.class);
                //获取编辑《》文本值
                intentDescribea.putExtra("FISH_DESCRIBEA_KEY",intExtra);
                startActivityForResult(intentDescribea,5001);
                break;
            // Closes the screen without capturing or saving anything.
            case R.id.iverror:
                finish();
                break;
            case R.id.llfishName:
                // The dialog gets this activity as its SetFishNameDialogEvent, so the entered name
                // comes back through send.
                SetFishNameDialog setfishnamedialog = new SetFishNameDialog(mContext,str,this);
                setfishnamedialog.show();
                break;
            case R.id.ivcorrect:
                // An empty or placeholder comment blocks saving and only shows a toast.
                if(StringUtils.isStringNull(intExtra)||intExtra.equals(StringUtils.getString(R.string.NewCamera_Photo_PostComments))){
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.NewCamera_Photo_AddComments));
                }else {
                    // An untouched name placeholder is swapped for the generic catches label
                    // before the capture, so the placeholder text is not drawn into the saved
                    // image.
                    if(tvFishName.getText().toString().trim().equals(StringUtils.getString(R.string.NewCamera_Photo_FishName)))
                        tvFishName.setText(StringUtils.getString(R.string.Home_LocationList_Catches));
                    // The capture must run before the check below, because path is set inside
                    // screenshots.
                    screenshots();
                    if (path != null) {
                        LocalMedia localMedia=new LocalMedia();
                        localMedia.setPath(path);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("object",localMedia);
                        bundle.putString("type", CameraType.measureFish.name());//测量鱼
                        bundle.putString("original_img", oldPath);
                        // Keys mirror what this screen read: length keeps the "lenght" key and
                        // oldPath travels as "original_img".
                        bundle.putFloat("lenght", length);
                        CameraCompleteAct.startAc(this, CameraCompleteAct.class,bundle);
                    }
                }
                // This runs in both branches. The confirm button ignores taps for 1000 ms, so a
                // quick second tap cannot start a second capture.
                ivcorrect.setClickable(false);
                ivcorrect.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivcorrect.setClickable(true);
                    }
                },1000);
                break;
        }
    }
    public void setTextColor(TextView view,int color){
        // The color resource id is resolved to an actual color through Utility.getColor before it
        // is applied.
        view.setTextColor(Utility.getColor(getApplication(),color));
    }

    private void setFishPic() {
        DisplayImage.getInstance().displayLocFileImage(ivFishPic, originImg);
    }
    /**
     * Splits "<length>cm" at text length minus 2. For 12.5 the text "12.5cm" has length 6, so
     * characters 0–4 ("12.5") get catches_fish_lenght and characters 4–6 ("cm") get
     * catches_fish_cm.
     */
    private void setFishLength() {
        SpannableString styledText = new SpannableString(length+"cm");
        styledText.setSpan(new TextAppearanceSpan(this, R.style.catches_fish_lenght), 0, (length+"cm").length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this, R.style.catches_fish_cm), (length+"cm").length() - 2, (length+"cm").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fishlength.setText(styledText);
    }
    /*
       方法区域
     */
    private void screenshots() {
        // Both action buttons are hidden so they are absent from the capture, and shown again
        // afterwards.
        iverror.setVisibility(View.GONE);
        ivcorrect.setVisibility(View.GONE);
        Bitmap bitmap = captureScreen(this);  //整个页面截图
        if (bitmap != null) {
            // The top of the visible frame and rlall's height go to
            // BitmapUtils.getCameraCompleteBitmap, and saveExifBitmap writes the result and
            // returns its path.
            Bitmap bitmap1 = BitmapUtils.getCameraCompleteBitmap(bitmap, getStartH(), rlall.getHeight(), MeasureFishCompleteAct.this);
            Loger.i(tag, "-----bitmap !=null-------");
            path = BitmapUtils.saveExifBitmap(bitmap1, MeasureFishCompleteAct.this, true);
            Loger.i(tag, "-----bitmap path-------:" + path);
            getWindow().getDecorView().setDrawingCacheEnabled(false);
            // Only the derived bitmap is recycled; the drawing-cache bitmap is left to the decor
            // view.
            if (!bitmap1.isRecycled()) {
                bitmap1.recycle();
            }
        }
        iverror.setVisibility(View.VISIBLE);
        ivcorrect.setVisibility(View.VISIBLE);
        // The cache is switched off here as well, so it also happens when captureScreen returned
        // null.
        getWindow().getDecorView().setDrawingCacheEnabled(false);
    }

    /**
     * Returns the top edge, in pixels, of the window's visible display frame.
     */
    public int getStartH() {
        Rect rectangle = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }


    /**
     * Turns on the decor view's drawing cache and returns that cache bitmap, which may be null.
     * The caller must turn the cache off afterwards, as screenshots does.
     */
    public Bitmap captureScreen(Activity activity) {
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        Bitmap cache = activity.getWindow().getDecorView().getDrawingCache();
        return cache;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child screen that finishes without a result intent gives null data, which changes
        // nothing here.
        if(data!=null){
            switch (requestCode){
                case 5000:
                if(resultCode==RESULT_OK){
                    // A missing extra reads as 0. Indexes 0–4 select the matching icon; any other
                    // value is stored but leaves the icon unchanged.
                    this.selected = data.getIntExtra("GENDER",0);
                    switch (this.selected){
                                case 0:
                                    ivAvatar.setImageDrawable(getResources().getDrawable(R.drawable.fishingmethod_ji));
                                    break;
                                case 1:
                                    ivAvatar.setImageDrawable(getResources().getDrawable(R.drawable.fishingmethod_chuan));
                                    break;
                                case 2:
                                    ivAvatar.setImageDrawable(getResources().getDrawable(R.drawable.fishingmethod_fa));
                                    break;
                                case 3:
                                    ivAvatar.setImageDrawable(getResources().getDrawable(R.drawable.fishingmethod_tou));
                                    break;
                                case 4:
                                    ivAvatar.setImageDrawable(getResources().getDrawable(R.drawable.fishingmethod_she));
                                    break;
                    }
                }
                    break;
                case 5001:
                if(resultCode==RESULT_OK){
                    // Shows the cached user's nickname under the comment, prefixed with "-- ".
                    // This is skipped when no profile is cached.
                    mSpInfo = AppCache.getInstance().getMyInformation();
                    if (mSpInfo != null) {
                        tvName.setVisibility(View.VISIBLE);
                        tvName.setText("-- " + mSpInfo.getData().getNickname());
                    }
                    intExtra = data.getStringExtra("DESCRIBEA");
                    tvCount.setText(intExtra.toString().trim());
                    // Black text marks the comment as real text rather than the placeholder.
                    setTextColor(tvCount,R.color.black);
                }
                break;
            }
        }
    }

    /*
      开始闪动
    */
    private void startFlick(final View view) {
        if (null == view) {
            return;
        }
        // Fades from opaque to transparent over 600 ms, repeated twice with REVERSE: out, in, then
        // out again, for 1800 ms in total, ending transparent.
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(600);// 闪烁时间间隔
        alphaAnimation.setInterpolator(new LinearInterpolator());// 匀速
        alphaAnimation.setRepeatCount(2);// 重复次数
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    view.clearAnimation();
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Called by SetFishNameDialog. A name that StringUtils.isStringNull rejects is ignored.
     * Otherwise the name is stored in str, so reopening the dialog starts from it, and shown in
     * black.
     */
    @Override
    public void send(String msg) {
        if (!StringUtils.isStringNull(msg)) {
            str = msg;
            tvFishName.setText(msg.toString().trim());
            setTextColor(tvFishName,R.color.black);
        }
    }
}
