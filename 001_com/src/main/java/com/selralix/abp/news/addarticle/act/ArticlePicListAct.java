/*
 * Shows a swipeable, full-screen gallery of the images passed in the intent, with a "n/total"
 * counter and the caption of the current image, and can save the current image to the public
 * Downloads folder. All page views are built up front by getViews and kept in mPagerViews; the
 * adapter only adds and removes these same views. The page listener keeps mCurrentPosition in step
 * with the pager, and downImage uses it to pick the view whose tag holds the image address. That
 * address is loaded again as a bitmap, optionally watermarked with the shop name, written as a
 * JPEG, and announced to the media scanner.
 */
package com.selralix.abp.news.addarticle.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotes.view.PhotoViewPager;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.abp.news.magazine.model.StoriesDetailModel;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.WatermarkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ArticlePicListAct extends BasicActivity {
    private ArrayList<LocalMedia> mUrls;
    private RelativeLayout rootRel;
    private PhotoViewPager vpImages;
    private TextView tvImagesIndex;
    private ImageView ivPicBack;
    private RelativeLayout rlDownload;
    private TextView tvAddCatche;
    /**
     * Index of the page on screen; it starts at the INDEX extra and is changed only by the page
     * listener, so with one image it keeps the starting value.
     */
    private int mCurrentPosition;
    /**
     * Pre-inflated page views, one per entry of mUrls and in the same order, so a pager position
     * is also an index into this list.
     */
    private ArrayList<View> mPagerViews;
    /**
     * Read from IS_NEED_WATERMARK, which defaults to true when the extra is absent.
     */
    private boolean isNeedWatermark;
    /**
     * Shop whose name is stamped on saved images; when the DATA extra is absent this stays null
     * and no watermark is drawn.
     */
    StoriesDetailModel.DataBean.ShopInfo shopInfo;

    @Override
    protected int getContentView() {
        return R.layout.act_articlepic_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // initView must run before init(), because init() sets the adapter on vpImages and may
        // hide rlDownload.
        initView();
        dissTopView();
        init();
        ivPicBack.setOnClickListener(view -> finshAc());
        // Tapping the back icon or the root layout closes the gallery, and getViews adds the same
        // behaviour for a tap on a photo.
        rootRel.setOnClickListener(view -> finshAc());
    }

    private void initView(){
        rootRel=findViewById(R.id.rootRel);
        vpImages=findViewById(R.id.vpImages);
        tvImagesIndex=findViewById(R.id.tvImagesIndex);
        ivPicBack=findViewById(R.id.ivPicBack);
        tvAddCatche=findViewById(R.id.tvAddCatche);
        rlDownload=findViewById(R.id.rlDownload);
        rlDownload.setOnClickListener(view->{
                downImage();
        });
    }

    private void init() {
        Intent intent = getIntent();
        int index = intent.getIntExtra("INDEX", 0);
        mUrls = (ArrayList<LocalMedia>) intent.getSerializableExtra("URLS");
        // tags defaults to true, so the download button is hidden only when a caller explicitly
        // passes false.
        isNeedWatermark=intent.getBooleanExtra("IS_NEED_WATERMARK",true);
        boolean tags=intent.getBooleanExtra("tags",true);
        this.shopInfo=(StoriesDetailModel.DataBean.ShopInfo) intent.getSerializableExtra("DATA");
        if(!tags){
            rlDownload.setVisibility(View.GONE);
        }
        vpImages.setAdapter(new StoriesImagePagerAdapter(getViews(mUrls)));
        // The pager is moved to the starting index before mCurrentPosition is set, and both must
        // agree for downImage to save the image that is on screen.
        vpImages.setCurrentItem(index);
        mCurrentPosition=index;
        // With no list or only one image, the counter is hidden, the caption is left unset and no
        // page listener is added.
        if (mUrls == null || mUrls.size() <= 1) {
            tvImagesIndex.setVisibility(View.GONE);
        } else {
            tvImagesIndex.setVisibility(View.VISIBLE);
            // The sum is evaluated before the string join, so index 0 of 3 images shows "1/3"
            // rather than "01/3".
            tvImagesIndex.setText(index + 1 + "/" + mUrls.size());
            tvAddCatche.setText(mUrls.get(index).getDescription());
            vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition=position;
                    tvImagesIndex.setText(position + 1 + "/" + mUrls.size());
                    tvAddCatche.setText(mUrls.get(position).getDescription());
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
    }
    private void finshAc(){
        finish();
    }
    private void downImage(){
        // The view at mCurrentPosition is the page on screen; its PhotoView tag holds the address
        // that getViews normalised, and that address is loaded again here.
        PhotoView image =mPagerViews.get(mCurrentPosition).findViewById(R.id.ivImage);
        Consumer<Bitmap> imageResult=this::saveImageBitmap;
        RequestManager imageRequests = Glide.with(this);
        // The request has a 30000 ms timeout, and the result arrives through the CustomTarget
        // below rather than in an ImageView.
        imageRequests.asBitmap()
                .load(image.getTag())
                .timeout(30000)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A mutable ARGB_8888 copy is passed on, and only then is the request
                        // cleared on the main thread, so the copy stays usable after Glide takes
                        // back its own bitmap.
                        imageResult.accept(resource.copy(Bitmap.Config.ARGB_8888, true));
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // cancel our image requests to free up resources.
                            imageRequests.clear(this);
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load passes null, which saveImageBitmap treats as nothing to
                        // save and shows no message for.
                        imageResult.accept(null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
    private void saveImageBitmap(Bitmap bitmap){
        if(bitmap==null){
            return;
        }
        try {
            Bitmap TextBitmap;
            // A watermark is drawn only when it is wanted and a shop is known. The text is the
            // shop name with a fixed suffix, drawn at the bottom left with the size, colour and
            // offsets passed here.
            if(isNeedWatermark&&shopInfo!=null){
                 TextBitmap = WatermarkUtil.drawTextToLeftBottom(this, bitmap,
                        shopInfo.getName()+"@anglerhub.example", 8, Color.WHITE, 5, 5);//左下
            }else {
                 TextBitmap=bitmap;
            }
            // 首先保存图片
            String fileName= System.currentTimeMillis()+".jpg";
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            FileOutputStream outputStream = new FileOutputStream(file);
            // JPEG quality 100 means the least compression; the scan broadcast is sent only after
            // a successful compress, so the gallery lists only files that were written in full.
            if (TextBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                // 发送广播，通知刷新图库的显示
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
                SnackbarUtil.success(ivRight,StringUtils.getString(R.string.Camera_Photo_SaveSucc));
            }else {
                SnackbarUtil.error(ivRight,StringUtils.getString(R.string.public_General_SaveFail));
            }
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            SnackbarUtil.error(ivRight,StringUtils.getString(R.string.public_General_SaveFail));
        }
    }
    private ArrayList<View> getViews(ArrayList<LocalMedia> urls) {
        mPagerViews = new ArrayList<View>();
        for (LocalMedia media : urls) {
            String strUrl=media.getPath();
            if (!StringUtils.isStringNull(strUrl)) {
                strUrl = strUrl.trim();
            }
            View photoView = View.inflate(Global.CONTEXT, R.layout.item_stories_image, null);
            PhotoView image = photoView.findViewById(R.id.ivImage);
            if(!(strUrl.contains("http://")||strUrl.contains("https://"))){
                strUrl="file://"+strUrl;
            }
            image.setTag(strUrl);
            Glide.with(image)
                    .load(strUrl)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(image);
            image.setOnPhotoTapListener((view, x, y) -> finish());
            mPagerViews.add(photoView);
        }
        return mPagerViews;
    }
    /**
     * Serves the pre-built page views; instantiateItem returns the view itself as the page key,
     * which is why isViewFromObject can compare by identity.
     */
    private static class StoriesImagePagerAdapter extends PagerAdapter {
        private final List<View> pagerViews;

        StoriesImagePagerAdapter(List<View> pagerViews) {
            super();
            this.pagerViews = pagerViews;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pagerViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return pagerViews == null ? 0 : pagerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
