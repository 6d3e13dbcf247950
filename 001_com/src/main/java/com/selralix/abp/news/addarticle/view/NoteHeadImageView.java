package com.selralix.abp.news.addarticle.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Cover image at the head of an article: full width, 16:9 high (the cover is cropped 16:9).
 * width/height hold the size it was last measured at.
 */
public class NoteHeadImageView extends SimpleDraweeView {

    public int width;
    public int height;

    public NoteHeadImageView(Context context) {
        super(context);
    }

    public NoteHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = w * 9 / 16;
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }
}
