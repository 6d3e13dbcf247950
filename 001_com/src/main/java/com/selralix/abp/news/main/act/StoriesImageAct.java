/*
 * Shows a full-screen, swipeable gallery of images and lets the user save the image on screen to
 * the public Downloads folder. The images come either from a serialized story in the intent or
 * from a plain URL list. onCreate binds the views, then reads the intent in init. initViews builds
 * one zoomable page per URL, and initViewPager hands those pages to the pager and the index label.
 * The download button fetches the current page's URL again as a bitmap, can stamp it with a QR
 * code, a centred logo and the poster's nickname, and writes it as a JPEG.
 */
package com.selralix.abp.news.main.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.selralix.R;
import com.selralix.abp.news.addnotes.view.PhotoViewPager;
import com.selralix.abp.news.main.adapter.StoriesImagePagerAdapter;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.abp.other.qr.util.QRCode;
import com.selralix.abp.other.qr.util.QrUtil;
import com.selralix.util.Global;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.WatermarkUtil;
import com.selralix.util.bitmap.UtilityImage;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.lorvedex.base.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class StoriesImageAct extends AppCompatActivity {

    private PhotoViewPager vpImages;
    private TextView tvImagesIndex;

    /**
     * Image URLs in page order, taken from the story or from the URLS extra; they drive both the
     * page list and the n/total label.
     */
    private List<String> mUrls;
    /**
     * One inflated page per URL, at the same index as mUrls; downImage reaches the current
     * PhotoView through this list.
     */
    private List<View> mPagerViews;
    /**
     * Starts at the INDEX extra and follows the page listener, so downImage saves the image the
     * user is looking at.
     */
    private int mCurrentPosition;
    private RelativeLayout rlDownload;
    private StoriesBean mStoriesBean;

    /**
     * Read from IS_NEED_WATERMARK with a default of true; when set, saveImageBitmap stamps the
     * image before writing it.
     */
    private boolean isNeedWatermark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_stories_image);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // setSlipRightFinish returns true here, so the swipe-to-close layout is always bound
        // unless a subclass overrides the hook.
        if (setSlipRightFinish()) {
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.bindActivity(this);
        }
        // The order matters: init sets mUrls, which initViews loops over, and initViewPager needs
        // the pages that initViews builds.
        init();
        initViews();
        initViewPager(mCurrentPosition);
    }

    private void initView() {
        vpImages = (PhotoViewPager) findViewById(R.id.vpImages);
        tvImagesIndex = (TextView) findViewById(R.id.tvImagesIndex);
        rlDownload = (RelativeLayout) findViewById(R.id.rlDownload);
        rlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downImage();
            }
        });
    }

    private void init() {
        Intent intent = getIntent();
        mStoriesBean = (StoriesBean) intent.getSerializableExtra("STORIES_BEAN");
        mCurrentPosition = intent.getIntExtra("INDEX", 0);
        isNeedWatermark = intent.getBooleanExtra("IS_NEED_WATERMARK", true);
        boolean tags = intent.getBooleanExtra("tags", true);//是否显示下载按钮
        // A story bean takes priority over the URLS list, and only the story path shows the
        // download button. A tags value of false hides it in either case, so a bean with tags
        // false still gives no button.
        if (mStoriesBean != null) {
            mUrls = mStoriesBean.getImages();
            rlDownload.setVisibility(View.VISIBLE);
        } else {
            mUrls = intent.getStringArrayListExtra("URLS");
            rlDownload.setVisibility(View.GONE);
        }
        if (!tags) {
            rlDownload.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        mPagerViews = new ArrayList<>();
        // A URL is trimmed only when StringUtils reports it non-empty; any other value is stored
        // and loaded as is.
        for (String url : mUrls) {
            if (!StringUtils.isStringNull(url))
                url = url.trim();
            View itemView = View.inflate(Global.CONTEXT, R.layout.item_stories_image, null);
            PhotoView photoView = itemView.findViewById(R.id.ivImage);
            // The tag keeps the trimmed URL so that downImage can load the same source again.
            photoView.setTag(url);
            // Both the placeholder and a failed load use the same picture_no drawable, with a
            // 30-second timeout.
            Glide.with(photoView)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(photoView);

            // A single tap anywhere on the photo closes the gallery.
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });
            mPagerViews.add(itemView);
        }
    }

    private void initViewPager(int currentPosition) {
        StoriesImagePagerAdapter adapter = new StoriesImagePagerAdapter(mPagerViews);
        vpImages.setAdapter(adapter);
        // The listener is added only after this call, so the starting label is set by hand below.
        vpImages.setCurrentItem(currentPosition);
        mCurrentPosition = currentPosition;
        // With zero or one URL the label is hidden and no listener is added; for example, INDEX 2
        // with 5 URLs shows "3/5".
        if (mUrls != null && mUrls.size() > 1) {
            tvImagesIndex.setVisibility(View.VISIBLE);
            tvImagesIndex.setText((currentPosition + 1) + "/" + mUrls.size());
            vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps mCurrentPosition in step with the pager so that a later download
                    // targets this page.
                    mCurrentPosition = position;
                    tvImagesIndex.setText((position + 1) + "/" + mUrls.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            tvImagesIndex.setVisibility(View.GONE);
        }
    }

    private void downImage() {
        // The URL comes from the page's tag rather than from the shown drawable, so the image is
        // fetched again as a Bitmap. The no-argument CustomTarget asks Glide for the original
        // size.
        PhotoView imageView = mPagerViews.get(mCurrentPosition).findViewById(R.id.ivImage);
        Consumer<Bitmap> imageResult = this::saveImageBitmap;
        final RequestManager imageRequests = Glide.with(this);
        final RequestBuilder<Bitmap> requestBuilder = imageRequests.asBitmap()
                .load(imageView.getTag()).timeout(30000);
        requestBuilder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The bitmap is copied to a mutable ARGB_8888 bitmap before the request is
                // cleared. Clearing gives Glide's bitmap back to it, and the watermark steps draw
                // on the copy.
                imageResult.accept(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                new Handler(Looper.getMainLooper()).post(() -> imageRequests.clear(this));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A null bitmap tells saveImageBitmap to show the save-error toast and stop.
                imageResult.accept(null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private void saveImageBitmap(Bitmap image) {
        try {
            if (image == null) {
                ToastHelper.getInstance().showToast(StringUtils.getString(com.luck.picture.lib.R.string.picture_save_error));
                return;
            }
            // Each watermark step takes the previous step's output. The QR code encodes the
            // story's userno and is scaled to one sixth of the image width. The logo is scaled to
            // one half; for a 1200 px wide image that gives 200 and 600 px.
            if (isNeedWatermark) {
                Bitmap userQr = QRCode.createQRCodeWithLogo2(QrUtil.encodeQrStr(QrUtil.qrType.af.name(), new HashMap<String, Object>() {{
                    put("userno", mStoriesBean.getUserno());
                }}), DensityUtils.dip2px(this, 60), BitmapFactory.decodeResource(getResources(), com.selralix.R.drawable.logo));
                userQr = BitmapUtil.zoomImg(userQr, image.getWidth() / 6);
                Bitmap saltchuckLogo = UtilityImage.decodeBitmapFromResource(R.drawable.public_watermark, Global.screenWidth);
                saltchuckLogo = BitmapUtil.zoomImg(saltchuckLogo, image.getWidth() / 2);

                // The logo goes in the centre, then the QR code at the bottom left with offsets 5
                // and 15. Last comes "@nickname" in opaque white, size 8, at 5 and 5.
                Bitmap centerImg = WatermarkUtil.createWaterMaskCenter(image, saltchuckLogo);
                Bitmap bottomImg = WatermarkUtil.createWaterMaskLeftBottom(this, centerImg, userQr, 5, 15);
                String account = "@" + mStoriesBean.getNickname();
                image = WatermarkUtil.drawTextToLeftBottom(this, bottomImg, account, 8, 0xffffffff, 5, 5);
            }

            // The file name is the current time in milliseconds plus ".jpg", written to the public
            // Downloads directory.
            String picName = System.currentTimeMillis() + ".jpg";
            File picFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), picName);
            FileOutputStream outputStream = new FileOutputStream(picFile);
            // The JPEG is written at quality 100. On success a media-scan broadcast lets gallery
            // apps list the new file.
            if (image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(picFile));
                sendBroadcast(intent);
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Camera_Photo_SaveSucc));
            } else {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_SaveFail));
            }
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_SaveFail));
        }
    }

    /**
     * Hook that subclasses can override to turn off the swipe-right close bound in onCreate.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

}
