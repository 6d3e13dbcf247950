/*
 * Shows a full-screen, swipeable viewer for image paths passed in the intent. Each image can carry
 * a catch record, and the record map is keyed by that image's path. init reads the extras and
 * builds one PhotoView page per path. The page listener keeps mCurrentPosition current, and
 * setCatchRecordModel redraws the catch bar for that page. Deletions run through mCallBack, which
 * drops the path and rebuilds the adapter. Catch edits arrive as EventBus events in
 * onEventMainThread. On leaving, finshAc posts the edited list, plus the record map when mType is
 * 0.
 */
package com.selralix.abp.news.addnotes.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.abp.news.addnotes.model.PicListEvent;
import com.selralix.abp.news.addnotes.util.AddNotesUtil;
import com.selralix.abp.news.addnotes.view.PhotoViewPager;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.util.Global;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.StringUtils;
import com.selralix.widget.FingerPanGroup;
import com.selralix.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PicListAct extends FragmentActivity {


    private TextView tvImagesIndex
            , tvAddCatche;
    private ImageView ivPicBack;
    private ImageView ivPicDel;
    private RelativeLayout titleLay;
    private LinearLayout linAddCatche;
    private ImageView ivDelCatche;
    private FingerPanGroup fingerGroup;
    private PhotoViewPager vpImages;

    private Context mContext;

    /**
     * Images shown, in page order; the current path is always read as mUrls.get(mCurrentPosition),
     * so this list and the pager's pages must stay the same length and order.
     */
    private ArrayList<LocalMedia> mUrls;

    /**
     * Index into mUrls of the page on screen. It is set by hand at start and after deletions, and
     * by onPageSelected while swiping.
     */
    private int mCurrentPosition;

    /**
     * Mode from the "TYPE" extra, default 0. Mode 1 turns tvAddCatche into a plain "n/total"
     * counter with no icon and deletes without confirmation. Mode 0 enables catch tagging and
     * posts a PicListEvent on exit.
     */
    private int mType;

    /**
     * Page views in the same order as mUrls; getViews replaces this list each time it runs.
     */
    private ArrayList<View> mPagerViews;


    /**
     * Maps an image path to the catch record attached to that image. init replaces it with the
     * intent's "data" map, or with an empty map when that extra is absent.
     */
    private Map<String, CatchRecordModel> catchRecordModels = new HashMap<String, CatchRecordModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pic_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        new SlidingLayout(this).bindActivity(this);
        // Registration lets onEventMainThread receive the CatchRecordModel posted back from
        // AddFishCount; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mContext = this;
        init();
        ivPicBack.setOnClickListener(view -> finshAc());
        // Opens AddFishCount for the current image. It passes the path twice, the existing record
        // when there is one, and a catch list built from all records and paths, so the next screen
        // sees what is already chosen.
        tvAddCatche.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, AddFishCount.class);
            Bundle b = new Bundle();
            b.putInt("type", 1);
            b.putInt("key", 1);
            String logo = mUrls.get(mCurrentPosition).getPath();
            b.putString("object", logo);
            b.putString("object2", logo);
            CatchRecordModel catchRecordModel = catchRecordModels.get(logo);
            if (catchRecordModel != null)
                b.putSerializable("data", catchRecordModel);
            b.putSerializable("selected", AddNotesUtil.getCatchesList(catchRecordModels, mUrls));
            intent.putExtras(b);
            startActivity(intent);
        });
    }

    private void initView() {
        vpImages = (PhotoViewPager) findViewById(R.id.vpImages);
        tvImagesIndex = (TextView) findViewById(R.id.tvImagesIndex);
        ivPicDel = (ImageView) findViewById(R.id.ivPicDel);
        ivPicBack = (ImageView) findViewById(R.id.ivPicBack);
        tvAddCatche = (TextView) findViewById(R.id.tvAddCatche);
        ivDelCatche = (ImageView) findViewById(R.id.ivDelCatche);
        linAddCatche = (LinearLayout) findViewById(R.id.linAddCatche);
        titleLay = (RelativeLayout) findViewById(R.id.titleLay);
        fingerGroup = (FingerPanGroup) findViewById(R.id.fingerGroup);
    }

    private void init() {
        Intent intent = getIntent();
        // Extras read: TYPE is the mode, INDEX is the starting page, tags controls whether the
        // delete button shows (default true), URLS is the image list and data is the
        // path-to-record map.
        mType = intent.getIntExtra("TYPE", 0);
        int currentItem = intent.getIntExtra("INDEX", 0);
        boolean isDel = intent.getBooleanExtra("tags", true);
        mUrls = (ArrayList<LocalMedia>) intent.getSerializableExtra("URLS");
        catchRecordModels = (HashMap<String, CatchRecordModel>) intent.getSerializableExtra("data");
        if (catchRecordModels == null) catchRecordModels = new HashMap<>();
        vpImages.setAdapter(new StoriesImagePagerAdapter(getViews(mUrls)));
        // The listener is added after this call, so onPageSelected does not fire for the starting
        // page; the position and counter are therefore set by hand here.
        vpImages.setCurrentItem(currentItem);
        mCurrentPosition = currentItem;
        // The counter and page listener are only needed with two or more images. With one image
        // the position cannot change.
        if (mUrls != null && mUrls.size() > 1) {
            showImagesIndex(currentItem + 1);

            vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;
                    showImagesIndex(position + 1);
                    setCatchRecordModel();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            tvImagesIndex.setVisibility(View.GONE);
            // In mode 1 tvAddCatche only serves as the counter, so with a single image it is
            // hidden.
            if (mType == 1) {
                tvAddCatche.setVisibility(View.GONE);
            }
        }
        if (isDel) {
            ivPicDel.setVisibility(View.VISIBLE);
            ivPicDel.setOnClickListener(view -> {
                String logo = mUrls.get(mCurrentPosition).getPath();
                // Mode 1 deletes at once. Otherwise a confirmation appears only when the image has
                // a catch record, because deleting the image also drops its record.
                if (mType == 1) {
                    mCallBack.onDel();
                } else {
                    CatchRecordModel catchRecordModel = catchRecordModels.get(logo);
                    if (catchRecordModel == null) {
                        mCallBack.onDel();
                    } else {
                        showDelPicDialog(logo);
                    }
                }
            });
        } else {
            ivPicDel.setVisibility(View.GONE);
        }
        setCatchRecordModel();
        fingerGroup.setOnAlphaChangeListener(new FingerPanGroup.onAlphaChangedListener() {
            @Override
            public void onTranslationYChanged(float transY) {
                // Any vertical drag of the image hides the title bar and catch bar, and both
                // return once the offset is back to zero; isTranslation records which state
                // applies.
                if (Math.abs(transY) > 0) {
                    isTranslation = true;
                    titleLay.setVisibility(View.GONE);
                    linAddCatche.setVisibility(View.GONE);
                } else {
                    isTranslation = false;
                    titleLay.setVisibility(View.VISIBLE);
                    linAddCatche.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAlphaChanged(float alpha) {

            }
        });
    }

    boolean isTranslation = false;

    /**
     * Redraws the catch bar for the current page. Mode 1 strips the icon and background so only
     * the counter text remains. Otherwise a recorded image shows its fish name and the
     * delete-catch icon. The name is the custom name when the Latin name is empty, else the name
     * looked up in FishDBHelper. An unrecorded image shows the fish icon and the add-catches
     * label.
     */
    void setCatchRecordModel() {
        if (mType == 1) {
            tvAddCatche.setCompoundDrawables(null, null, null, null);
            tvImagesIndex.setVisibility(View.GONE);
            linAddCatche.setBackground(null);
        } else {
            if (catchRecordModels == null) return;
            if (mUrls == null) {
                catchRecordModels = null;
                return;
            }
            String logo = mUrls.get(mCurrentPosition).getPath();
            CatchRecordModel catchRecordModel = catchRecordModels.get(logo);
            if (catchRecordModel != null) {
                if (TextUtils.isEmpty(catchRecordModel.getFishLatin())) {
                    tvAddCatche.setText("" + catchRecordModel.getCustomFishName());
                } else {
                    Fish fish = FishDBHelper.getInstance().queryFishByLatin(catchRecordModel.getFishLatin());
                    tvAddCatche.setText(fish.getFishName());
                }
                tvAddCatche.setCompoundDrawables(null, null, null, null);
                ivDelCatche.setVisibility(View.VISIBLE);
            } else {
                Drawable drawable2 = getResources().getDrawable(R.drawable.fish_white);
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum width and height.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvAddCatche.setCompoundDrawables(drawable2, null, null, null);
                tvAddCatche.setText(StringUtils.getString(R.string.Home_StoryReview_AddCatches));
                ivDelCatche.setVisibility(View.GONE);
            }
            // The delete-catch listener is rebound on every call so that it captures the path of
            // the page now shown.
            ivDelCatche.setOnClickListener(view -> showDelCatcheDialog(logo));
        }
    }

    /**
     * Asks before detaching the catch record from url. Confirming removes only the record and
     * keeps the image, then redraws the bar. Outside touches are disabled, so the user must pick a
     * button.
     */
    void showDelCatcheDialog(String url) {
        NormalDialog dialog = new NormalDialog(this);
        dialog.content(StringUtils.getString(R.string.Home_Story_CancelDisplayShow))//
                .style(1)
                .title(StringUtils.getString(R.string.public_General_Notice))
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))//
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))//
                .titleTextSize(23)
                .titleTextColor(Color.parseColor("#000000"))
                .show();
        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    dialog.dismiss();
                    catchRecordModels.remove(url);
                    setCatchRecordModel();
                });
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Asks before deleting an image that has a catch record. Confirming removes the record first,
     * then deletes the image through onDel.
     */
    void showDelPicDialog(String url) {
        NormalDialog dialog = new NormalDialog(this);
        dialog.content(StringUtils.getString(R.string.Home_General_CatchPhotoDeleteTip))//
                .style(1)
                .title(StringUtils.getString(R.string.public_General_Notice))
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))//
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))//
                .titleTextSize(23)
                .titleTextColor(Color.parseColor("#000000"))
                .show();
        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    dialog.dismiss();
                    catchRecordModels.remove(url);
                    mCallBack.onDel();
                });
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Removes the current image and gives the pager a fresh adapter over the rebuilt pages. The
     * screen closes when no image is left. When the last page was removed the index steps back
     * one. For example, with 3 images at position 2, the size drops to 2, position equals size,
     * and it becomes 1, showing "2/2".
     */
    CallBack mCallBack = new CallBack() {
        @Override
        public void onDel() {
            mUrls.remove(mCurrentPosition);
            mPagerViews.remove(mCurrentPosition);
            vpImages.setAdapter(new StoriesImagePagerAdapter(getViews(mUrls)));
            if (mUrls.isEmpty()) {
                finshAc();
            } else {
                if (mCurrentPosition == mUrls.size()) {
                    mCurrentPosition--;
                }
                vpImages.setCurrentItem(mCurrentPosition);
                setCatchRecordModel();
                showImagesIndex(mCurrentPosition + 1);

            }
        }
    };

    public interface CallBack {
        void onDel();
    }

    /**
     * Takes a 1-based index, so position 0 of 3 images shows "1/3". In mode 1 the same text goes
     * to tvAddCatche and tvImagesIndex stays hidden.
     */
    void showImagesIndex(int thisImageIndex) {
        tvImagesIndex.setText(thisImageIndex + "/" + mUrls.size());
        if (mType == 1) {
            tvAddCatche.setText(thisImageIndex + "/" + mUrls.size());
            tvImagesIndex.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts any posted object. Only a CatchRecordModel whose key is "1" is applied. The record
     * under the current path is dropped and the new record is stored under its own logo. The
     * current item's path becomes that logo, so the list and map stay keyed alike. The pager is
     * then rebuilt and returned to the same page without animation. The bar redraw runs for every
     * non-null event.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event == null) return;
        if (event instanceof CatchRecordModel) {
            CatchRecordModel catchRecordModel = (CatchRecordModel) event;
            if (!TextUtils.isEmpty(catchRecordModel.getKey()) && catchRecordModel.getKey().equals("1")) {
                String logo = mUrls.get(mCurrentPosition).getPath();
                if (catchRecordModels == null) {
                    catchRecordModels = new HashMap<>();
                }
                CatchRecordModel catchRecordModel1 = catchRecordModels.get(logo);
                if (catchRecordModel1 != null)
                    catchRecordModels.remove(logo);
                catchRecordModels.put(catchRecordModel.getLogo(), catchRecordModel);
                mUrls.get(mCurrentPosition).setPath(catchRecordModel.getLogo());
                vpImages.setAdapter(new StoriesImagePagerAdapter(getViews(mUrls)));
                vpImages.setCurrentItem(mCurrentPosition, false);
            }
        }
        setCatchRecordModel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts the result through finshAc before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finshAc();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mode 0 sends the paths together with the record map. Any other mode posts the bare list.
     */
    private void finshAc() {
        if (mType == 0) {
            EventBus.getDefault().post(new PicListEvent(mUrls, catchRecordModels));
        } else {
            EventBus.getDefault().post(mUrls);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private ArrayList<View> getViews(ArrayList<LocalMedia> mUrls) {
        mPagerViews = new ArrayList<>();
        PhotoView iv;
        View v;
        String logo;
        String url;
        for (LocalMedia localMedia : mUrls) {
            logo = localMedia.getPath();
            if (!StringUtils.isStringNull(logo))
                logo = logo.trim();
            v = View.inflate(Global.CONTEXT, R.layout.item_stories_image, null);
            iv = (PhotoView) v.findViewById(R.id.ivImage);
            url = ImageSizeUtil.getImageUrl(logo);
            if (logo.contains("http://") || logo.contains("https://")) {
                // remote image: a small webp thumbnail is loaded first
                if (!TextUtils.isEmpty(logo))
                    logo = (logo.trim().contains("http") ? "" : "http://p.lorvedex.com/") + logo.trim() + (logo.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_100/format,webp";
            } else {
                url = "file://" + logo;
                logo = "";
            }
            Glide.with(iv)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .thumbnail(Glide.with(iv).load(logo))
                    .into(iv);


            mPagerViews.add(v);
        }

        return mPagerViews;
    }


    /**
     * Pages over a prebuilt view list. The page object is the view itself, so isViewFromObject
     * compares identity, and a list of null gives zero pages.
     */
    private static class StoriesImagePagerAdapter extends PagerAdapter {

        private final List<View> pagerViews;

        StoriesImagePagerAdapter(List<View> pagerViews) {
            this.pagerViews = pagerViews;
        }

        @Override
        public int getCount() {
            if (pagerViews == null) {
                return 0;
            }
            return pagerViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * The stored view is added and returned as-is. destroyItem only detaches it, so the same
         * instance is added again when the user pages back.
         */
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

    }
}
