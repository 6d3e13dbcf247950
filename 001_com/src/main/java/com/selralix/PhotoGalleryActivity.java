/*
 * Shows a swipeable gallery of images passed in the launching intent and lets the user tick each
 * one into a selection list shared with the picker that opened it. The intenter extra chooses the
 * source: "photos" means local file paths and SelectPhotosActivity's list, while "albums" means
 * entries resolved through DisPlayImageOption and SelectAlbumActivity's list. The pager adapter
 * loads each page through ImageLoader, and the page listener keeps the counter and checkbox in
 * step. onClick edits the shared list within the maxNum cap, and onDestroy broadcasts a refresh
 * when anything changed.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.model.ImageModel;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryActivity extends Activity implements OnClickListener {
    private ViewPager mViewPager;
    /**
     * Image paths or URLs from the "data" extra, or an empty list when absent; pager positions
     * index straight into it.
     */
    private ArrayList<String> data;
    /**
     * Precondition: must be "photos" or "albums". A missing value throws at the equals call in
     * onCreate, and any other value leaves allSelectList null, so init throws.
     */
    private String intenter;
    private CheckBox checkBox;
    private TextView checkNum;
    private TextView pageNum;
    private Button sure;
    private ImageLoader mImageLoader;
    private ImageView back;
    private int position;
    /**
     * Same object as the launching picker's static list, so the writes that onClick makes through
     * the static field are seen through this alias.
     */
    private List<ImageModel> allSelectList;
    private String tag = "PhotoGalleryActivity";
    /**
     * Appended to the image URL when building display options, so it changes the disk-cache key
     * that cachedDrawable looks up.
     */
    private String loadsize;
    /**
     * Selection cap; it is 0 when the extra is missing, and then every new tick is reverted.
     */
    private int maxNum;
    /**
     * Set by any tick or untick that changes the shared list and never reset; it decides the
     * refresh broadcast in onDestroy.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_gallery);
        Intent intent = getIntent();
        if (intent.getStringArrayListExtra("data") != null) {
            data = intent.getStringArrayListExtra("data");
        } else {
            data = new ArrayList<String>();
        }
        maxNum = intent.getIntExtra("maxNum", 0);
        loadsize = intent.getStringExtra("loadsize");
        position = intent.getIntExtra("position", 0);
        intenter = intent.getStringExtra("intenter");
        if (intenter.equals("photos")) {
            allSelectList = SelectPhotosActivity.allSelectList;
        } else if (intenter.equals("albums")) {
            allSelectList = SelectAlbumActivity.allSelectList;
        }
        init();
        mImageLoader = ImageLoader.getInstance();

    }

    private void init() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        back = (ImageView) findViewById(R.id.back);
        sure = (Button) findViewById(R.id.sure);
        pageNum = (TextView) findViewById(R.id.texts);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkNum = (TextView) findViewById(R.id.checknum);
        back.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        sure.setOnClickListener(this);
        mViewPager.setAdapter(new SamplePagerAdapter());
        // The counter starts as 1/N. onPageSelected rewrites it as getCurrentItem()+1, so the
        // third of five pages shows 3/5.
        pageNum.setText("1" + "/" + data.size());
        mViewPager.setOnPageChangeListener(pageChange);
        mViewPager.setCurrentItem(position);
        // The checkbox reflects whether the starting page's path is already in the selection.
        boolean f = checkForSelected(position);
        if (f) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // Shows the selected count, a dash and the cap between the two strings; 3 selected with
        // maxNum 9 gives 3-9.
        checkNum.setText(getString(R.string.camera_selected) + allSelectList.size() + "-" + maxNum
                + getString(R.string.camera_pic));
    }

    OnPageChangeListener pageChange = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            pageNum.setText(mViewPager.getCurrentItem() + 1 + "/" + data.size());
            boolean f = checkForSelected(position);
            if (f) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEdit) {
            // Sent only after a change, so the picker listening for this action reloads its
            // selection.
            Intent intent = new Intent("com.selralix.action.refreshphoto");
            sendBroadcast(intent);
        }
        if (data != null) {
            data.clear();
        }
        System.gc();
    }

    private class SamplePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        public SamplePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Each page is inflated without attaching and then added at index 0. The layout view
            // itself is returned as the page key, which isViewFromObject compares by identity.
            View imageLayout = inflater.inflate(R.layout.viewpager_item, view, false);
            assert imageLayout != null;
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            if (data != null) {
                String imgUrl = null;
                if (intenter.equals("photos")) {
                    imgUrl = "file://" + data.get(position);
                } else if (intenter.equals("albums")) {
                    if (!StringUtil.isStringNull(data.get(position))) {
                        imgUrl = DisPlayImageOption.getInstance().getImageWH(data.get(position), 0, 0, false);
                    }
                }
                // All three callbacks edit this one LayoutParams object: 200x200 with the spinner
                // while loading, wrap-content on failure and match-parent once the bitmap arrives.
                final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                mImageLoader.displayImage(imgUrl, imageView, getOptions(imgUrl + loadsize),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                lp.width = 200;
                                lp.height = 200;
                                imageView.setLayoutParams(lp);
                                spinner.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                lp.width = LayoutParams.WRAP_CONTENT;
                                lp.height = LayoutParams.WRAP_CONTENT;
                                imageView.setLayoutParams(lp);
                                spinner.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                lp.width = LayoutParams.MATCH_PARENT;
                                lp.height = LayoutParams.MATCH_PARENT;
                                imageView.setLayoutParams(lp);
                                spinner.setVisibility(View.GONE);
                            }
                        });
            }
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the view added in instantiateItem, so removing it frees the page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.checkbox:
                // The checkbox has already toggled when onClick runs, so unchecked means the user
                // just removed this page. The first entry with the same path is removed from the
                // static list.
                if (checkBox.isChecked() == false) {
                    for (int i = 0; i < allSelectList.size(); i++) {
                        if (allSelectList.get(i).getPath().equals(data.get(mViewPager.getCurrentItem()))) {
                            if (intenter.equals("photos")) {
                                SelectPhotosActivity.allSelectList.remove(i);
                            } else if (intenter.equals("albums")) {
                                SelectAlbumActivity.allSelectList.remove(i);
                            }
                            isEdit = true;
                            break;
                        }
                    }
                } else {// true
                    // At or above the cap the tick is undone. Below it, the page is added once,
                    // keyed "new" for photos or "old" for albums; checkForSelected skips
                    // duplicates.
                    if (allSelectList.size() >= maxNum) {
                        checkBox.setChecked(false);
                    } else {
                        if (!checkForSelected(mViewPager.getCurrentItem())) {
                            ImageModel model = new ImageModel();
                            model.setPath(data.get(mViewPager.getCurrentItem()));
                            if (intenter.equals("photos")) {
                                model.setKey("new");
                                SelectPhotosActivity.allSelectList.add(model);
                            } else if (intenter.equals("albums")) {
                                model.setKey("old");
                                SelectAlbumActivity.allSelectList.add(model);
                            }
                            isEdit = true;
                        }
                    }

                }
                // Refreshes the count whenever isEdit is set, which after the first change
                // includes taps that changed nothing.
                if (isEdit) {
                    checkNum.setText(getString(R.string.camera_selected) + allSelectList.size() + "-" + maxNum
                            + getString(R.string.camera_pic));
                }
                break;
            case R.id.back:
                finish();
                break;
            // Confirm and back both just finish, because selections are already written to the
            // shared list and nothing is returned to the caller.
            case R.id.sure:
                finish();
                break;
        }
    }

    /**
     * Out-of-range positions count as unselected. Otherwise a linear scan compares each stored
     * path with the page's entry using equals.
     */
    private boolean checkForSelected(int position) {
        if (position < 0 || position >= data.size()) {
            return false;
        }
        for (int i = 0; i < allSelectList.size(); i++) {
            if (allSelectList.get(i).getPath().equals(data.get(position))) {
                return true;
            }
        }
        return false;
    }

    /** The image at url as already cached on disk (the small picture shown while the full one loads), else null. */
    private android.graphics.drawable.Drawable cachedDrawable(String url) {
        // Returns null when ImageLoader is not initialised or the URL has no cached file, so no
        // loading image is supplied. Decoding runs on the calling thread.
        java.io.File file = ImageLoader.getInstance().isInited() ? ImageLoader.getInstance().getDiskCache().get(url) : null;
        Bitmap bitmap = file != null && file.exists() ? android.graphics.BitmapFactory.decodeFile(file.getPath()) : null;
        return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(getResources(), bitmap);
    }

    private DisplayImageOptions getOptions(String url) {
        // Built per page: the cached copy as placeholder, fixed drawables for an empty URI and for
        // failure, disk caching and exact scaling. It also uses RGB_565 to halve bitmap memory
        // against ARGB_8888, honours EXIF orientation and fades in over 300 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(cachedDrawable(url)).showImageForEmptyUri(R.drawable.camera_friends_sends_pictures_no)
                .showImageOnFail(R.drawable.community_release_icon_fail).resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        return options;
    }

}
