package com.selralix.abp.news.magazine.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selralix.abp.news.magazine.model.SlideModel;

import java.util.ArrayList;

/**
 * Slide show of images with the current slide's title on a bar at the bottom. startPlay moves on
 * one slide every few seconds (wrapping round); a tap on a slide reports its index.
 */
public class SlideShowView extends FrameLayout {

    private static final long SLIDE_INTERVAL = 4000;

    private final ViewPager mViewPager;
    private final TextView mTitle;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ArrayList<SlideModel> mSlides = new ArrayList<>();
    private OnClickBack mOnClickBack;
    private boolean mPlaying;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mSlides.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mSlides.size(), true);
            }
            mHandler.postDelayed(this, SLIDE_INTERVAL);
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setBackgroundColor(Color.parseColor("#66000000"));
        mTitle.setPadding(24, 12, 24, 12);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    public void setmOnClickBack(OnClickBack onClickBack) {
        mOnClickBack = onClickBack;
    }

    public void setData(ArrayList<SlideModel> slides) {
        mSlides = slides == null ? new ArrayList<>() : slides;
        mViewPager.setAdapter(new SlideAdapter());
        showTitle(0);
    }

    /**
     * Size of the slide area in px.
     */
    public void setImgW_H(int width, int height) {
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.width = width;
        params.height = height;
        mViewPager.setLayoutParams(params);
    }

    public void setBotBg(int color) {
        mTitle.setBackgroundColor(color);
        mTitle.setTextColor(Color.parseColor("#333333"));
    }

    public void startPlay() {
        if (!mPlaying) {
            mPlaying = true;
            mHandler.postDelayed(mNext, SLIDE_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mNext);
        mPlaying = false;
    }

    private void showTitle(int position) {
        String title = position < mSlides.size() ? mSlides.get(position).getTitle() : null;
        mTitle.setText(title);
        mTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mSlides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(imageView).load(mSlides.get(position).getUrl()).into(imageView);
            imageView.setOnClickListener(v -> {
                if (mOnClickBack != null) mOnClickBack.onClickBack(position);
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnClickBack {
        void onClickBack(int index);
    }
}
