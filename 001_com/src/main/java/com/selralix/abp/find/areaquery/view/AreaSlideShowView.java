/*
 * Shows a list of SlideModel entries as swipeable ViewPager pages with a row of dot indicators and
 * name and title text. setData stores the list and starts GetListTask, whose onPostExecute runs
 * initUI on the main thread to inflate the layout, build one page view and one dot per entry, and
 * attach MyPagerAdapter. The adapter reuses those page views, loading each image with Glide as the
 * page is instantiated and scaling its height to the image's aspect ratio. startPlay runs
 * SlideShowTask on a background executor, which advances currentItem and hands it to the handler;
 * MyPageChangeListener then updates dots, text and the OnClickBack callback.
 */
package com.selralix.abp.find.areaquery.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selralix.R;
import com.selralix.abp.news.magazine.model.SlideModel;
import com.selralix.abp.news.magazine.util.ObjectUtil;
import com.selralix.abp.news.main.view.AdTextView;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

//轮播广告
public class AreaSlideShowView extends FrameLayout {
    /**
     * Read only in initUI, so a change takes effect at the next rebuild after setData.
     */
    private boolean isShowDot=true;
    public boolean isShowDot() {
        return isShowDot;
    }
    public void setShowDot(boolean isShowDot) {
        this.isShowDot = isShowDot;
    }
    private Context context;
    // 轮播间隔时间
    private static final int TIME_INTERVAL = 15;
    // 是否自动轮播
    private static final boolean isAutoPlay = false;
    private List<View> dotViewsList;
    // 图片数量,根据自身需求确定
    private static final int IMAGE_COUNT = 4;

    private ViewPager viewPager;
    private List<View> imageViewsList;
    /**
     * Created once by startPlay; SlideShowTask runs on its single thread, not on the thread that
     * owns the views.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Handles clicks on the last page; the adapter's click listener reads it at click time.
     */
    private View.OnClickListener goListener;
    private LinearLayout dotTitleLin;

    // 当前轮播页
    private int currentItem = 0;
    /**
     * Page image height in pixels, 200dp by default, applied to pages built by the next initUI.
     */
    int ViewHigh;
    /**
     * Page width in pixels, the screen width by default; Glide-loaded images are also scaled to
     * this width.
     */
    int viewWidth;
    /**
     * Background for dotTitleLin: -1 removes it, a positive id sets that resource, and 0, the
     * default, keeps the layout's own background.
     */
    int rid;

    public int getCurrentItem() {
        return currentItem;
    }

    public void setBotBg(int rid) {
        this.rid = rid;
    }

    /**
     * Only pages built after this call use the new size, so call it before setData.
     */
    public void setImgW_H(int w, int h) {
        this.viewWidth = w;
        ViewHigh = h;
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the view; SlideShowTask posts here because view changes belong on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bound check skips an index past the end of the current list.
            if (currentItem < mSlideModelList.size())
                viewPager.setCurrentItem(currentItem);
        }
    };

    public AreaSlideShowView(Context context) {
        this(context, null);
    }

    public AreaSlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaSlideShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor nothing is set up and the page lists stay null.
        if (isInEditMode()) {
            return;
        }
        this.context=context;
        // These defaults hold unless setImgW_H overrides them.
        ViewHigh =  DensityUtils.dip2px(context,200);
        this.viewWidth = DensityUtils.getScreenW(context);
        initData();

    }

    /**
     * The first advance fires after 8 seconds, then every 7; repeated calls do nothing once the
     * field is set.
     */
    public void startPlay() {
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 8, 7, TimeUnit.SECONDS);
        }
    }

    /**
     * Does nothing before startPlay, which creates the executor. The field stays set after shutdown,
     * so a later startPlay does not schedule again.
     */
    public void stopPlay() {
        if (scheduledExecutorService != null)
            scheduledExecutorService.shutdown();
    }

    /**
     * 初始化相关Data
     */
    private void initData() {
        imageViewsList = new ArrayList<>();
        dotViewsList = new ArrayList<>();
    }

    /**
     * 初始化Views等UI
     */
    private void initUI(Context context) {

        // With a null or empty list, any earlier pages stay as they are.
        if (mSlideModelList == null || mSlideModelList.size() == 0)
            return;


        // Each call clears this view, imageViewsList and dotViewsList before inflating again.
        removeAllViews();
        imageViewsList.clear();
        dotViewsList.clear();
        // attachToRoot true adds the inflated layout as this view's child, so the findViewById
        // calls below search it.
        LayoutInflater.from(context).inflate(
                R.layout.layout_area_slideshow, this, true);
        nameTv = (AdTextView) findViewById(R.id.nameTv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        dotTitleLin = (LinearLayout) findViewById(R.id.dotTitleLin);
        if (rid == -1)
            dotTitleLin.setBackground(null);
        else if (rid > 0)
            dotTitleLin.setBackgroundResource(rid);
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        dotLayout.removeAllViews();

        for (int i = 0; i < mSlideModelList.size(); i++) {
            // Inflated without a parent so the adapter can add it to the ViewPager later; the
            // ImageView's tag carries its SlideModel.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_fish_pic_item,
                    null, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.ivOnePic);
            imageView.setTag(mSlideModelList.get(i));

            FrameLayout.LayoutParams laparams = new LayoutParams(viewWidth, ViewHigh);
            laparams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(laparams);

            imageViewsList.add(view);

            // 创建圆点
            View dotView = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context,6), DensityUtils.dip2px(context,6));
            // These margins are raw pixels, unlike the 6dp dot size.
            lp.leftMargin = 8;
            lp.rightMargin = 8;
            lp.gravity = Gravity.BOTTOM;
            dotLayout.addView(dotView, lp);
            dotViewsList.add(dotView);
            if (isShowDot)
                dotLayout.setVisibility(VISIBLE);
            else
                dotLayout.setVisibility(GONE);
        }

        // With one entry nameTv stays INVISIBLE; with two or more, each later pass sets it
        // VISIBLE, so it ends visible. In every case dot 0 is white and the rest are dark.
        for (int i = 0; i < dotViewsList.size(); i++) {
            if (i == 0) {
                nameTv.setVisibility(View.INVISIBLE);
                // The first entry's name is shown, while titleTv is only cleared or stripped of
                // its background, never given the model title.
                if (!TextUtils.isEmpty(mSlideModelList.get(0).getName())){
                    nameTv.setText(mSlideModelList.get(0).getName());
                    titleTv.setText("");}
                else {
                    nameTv.setBackground(null);
                }
                if (!TextUtils.isEmpty(mSlideModelList.get(0).getTitle())){
                    titleTv.setText("");}
                else {
                    titleTv.setBackground(null);
                }
                dotViewsList.get(0).setBackgroundResource(R.drawable.shape_oval_dot_white);
            } else {
                nameTv.setVisibility(View.VISIBLE);
                dotViewsList.get(i).setBackgroundResource(R.drawable.shape_oval_dot_313131);
            }
        }
        // Only the last page gets goListener. instantiateItem later sets its own click listener on
        // every page, which passes the last page's clicks on to goListener.
        if (imageViewsList.size() > 0&&goListener!=null)
            imageViewsList.get(imageViewsList.size()-1).setOnClickListener(goListener);
        // Each rebuild attaches a new adapter and page listener, replacing the previous ones.
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // 设置可焦点
        viewPager.setFocusable(true);
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }
    AdTextView nameTv;
    private TextView titleTv;
    public void setOnGolistener(View.OnClickListener goListener) {
        this.goListener = goListener;
    }

    /**
     * Visits at most IMAGE_COUNT pages, checking the list size first so a shorter list does not go
     * out of range; clearing the callback detaches each drawable from its view.
     */
    private void destoryBitmaps() {
        for (int i = 0; i < IMAGE_COUNT; i++) {
            if (imageViewsList.size()>i){
                View vPicLayout = imageViewsList.get(i);
                ImageView ivPic = (ImageView) vPicLayout.findViewById(R.id.ivOnePic);
                Drawable d = ivPic.getDrawable();
                if (d != null) {
                    d.setCallback(null);
                }
            }
        }
    }

    /**
     * Stops autoplay first, then detaches page drawables.
     */
    public void destory() {
        stopPlay();
        destoryBitmaps();
    }

    /**
     * A drag that ends without a settling phase wraps the pager to the opposite end.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Shadows the outer isAutoPlay constant; here it records whether settling was seen since
         * the last drag.
         */
        boolean isAutoPlay = false;

        @Override
        public void onPageScrollStateChanged(int arg0) {
            switch (arg0) {
                case 1:// 手势滑动
                    isAutoPlay = false;
                    break;
                case 2:// 界面切换中
                    isAutoPlay = true;
                    break;
                case 0:// 滑动结束，即切换完毕或者加载完毕
                    // 当前为最后一张，此时从右向左滑，则切换到第一张
                    if (!isAutoPlay) {
                        // Example with 4 pages: reaching idle on index 3 jumps to 0, and idle on
                        // index 0 jumps to 3.
                        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                            viewPager.setCurrentItem(0);
                        }
                        // 当前为第一张，此时从左向右滑，则切换到最后一张
                        else if (viewPager.getCurrentItem() == 0) {
                            viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {

            // The callback runs before currentItem is updated and before the dots change.
            if (mOnClickBack != null)
                mOnClickBack.onPageSelected(pos);
            // Same lock as SlideShowTask, so a manual swipe resets where autoplay continues from.
            synchronized (AreaSlideShowView.this) {
                currentItem = pos;
            }
            for (int i = 0; i < dotViewsList.size(); i++) {
                if (i == pos) {
                    // The dot at pos turns white and all others dark; nameTv gets the entry's
                    // name, which may be empty.
                    nameTv.setText(mSlideModelList.get(pos).getName());
                    if (!TextUtils.isEmpty(mSlideModelList.get(pos).getTitle())) {
                        titleTv.setBackground(null);
                    }
                    else {
                        titleTv.setBackground(null);
                    }

                    dotViewsList.get(pos).setBackgroundResource(R.drawable.shape_oval_dot_white);
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.drawable.shape_oval_dot_313131);
                }
            }
        }
    }

    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Only detaches the view; it stays in imageViewsList and is added again by the next
         * instantiateItem for that position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return imageViewsList.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Returns the prebuilt page rather than inflating one, but the image request is issued
            // again on every instantiation.
            View view = imageViewsList.get(position);
            final ImageView imageTarget = view.findViewById(R.id.ivOnePic);


            // An index past the end of the model list loads no image but still gets a click
            // listener.
            if (!ObjectUtil.isEmpty(mSlideModelList)&&position<mSlideModelList.size()) {
                final int imageWidth=viewWidth;

                Glide.with(imageTarget).load(mSlideModelList.get(position).getUrl()).timeout(30000)
                        .placeholder(com.selralix.R.drawable.picture_no).error(com.selralix.R.drawable.picture_no)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide show the error drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                //此处都有imgv的getWidth或getHeight为0的情况，所以都从resource读取
                                int wi = resource.getIntrinsicWidth();
                                int hi = resource.getIntrinsicHeight();
                                ViewGroup.LayoutParams para = imageTarget.getLayoutParams();
                                // Non-positive intrinsic sizes or missing params leave the layout
                                // unchanged. Example: imageWidth 1080 and an 800×600 image give
                                // height round(1080*600/800) = 810.
                                if (wi > 0 && hi > 0 && para != null) {
                                    if (imageWidth > 0) {
                                        para.width = imageWidth;
                                        para.height = Math.round((float) imageWidth * hi / wi);
                                    }
                                    imageTarget.setLayoutParams(para);
                                }
                                // Returning false lets Glide still set the drawable into the
                                // target.
                                return false;
                            }
                        }).into(imageTarget);
            }


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example with 4 pages and goListener set: a click on position 3 goes to
                    // goListener, positions 0–2 to mOnClickBack; without goListener every position
                    // goes to mOnClickBack.
                    if (goListener != null && position == imageViewsList.size() - 1)
                        goListener.onClick(view);
                    else if (mOnClickBack!=null)
                        mOnClickBack.onClickBack(position);
                }
            });

            container.addView(view);
            return view;

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // An identity match works because instantiateItem returns the page view itself as the
            // key.
            return arg0 == arg1;
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to restore.
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException from the base finishUpdate is dropped and the update ends
            // normally.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
            }
        }
    }

    /**
     * 执行轮播图切换任务
     */
    private class SlideShowTask implements Runnable {
        @Override
        public void run() {
            // Nothing happens while imageViewsList is empty, since the modulo would throw
            // ArithmeticException. With 3 pages, index 2 wraps to 0.
            synchronized (AreaSlideShowView.this) {
                if (imageViewsList.size() == 0)
                    return;
                currentItem = (currentItem + 1) % imageViewsList.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    class GetListTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Does no background work and always returns true, so onPostExecute always rebuilds the
         * UI.
         */
        protected Boolean doInBackground(String... params) {
            try {

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // Runs on the main thread, where initUI may touch views.
                initUI(context);
            }

        }
    }

    public interface OnClickBack {
        void onClickBack(int position);
        void onPageSelected(int position);

    }
    private ArrayList<SlideModel> mSlideModelList;
    /**
     * initUI reads the list later, on the main thread after the task completes, not during this
     * call.
     */
    public void setData( ArrayList<SlideModel> t){
        mSlideModelList=t;
        new GetListTask().execute("");
    }

    /**
     * Receives every page selection, and clicks on every page except the last when goListener is
     * set.
     */
    public OnClickBack mOnClickBack;

    public void setmOnClickBack(OnClickBack mOnClickBack) {
        this.mOnClickBack = mOnClickBack;
    }

}
