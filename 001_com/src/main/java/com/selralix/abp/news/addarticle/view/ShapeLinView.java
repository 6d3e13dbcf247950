package com.selralix.abp.news.addarticle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selralix.R;

/**
 * LinearLayout whose background is a shape built from the ShapeLinView attributes: solid colour
 * or gradient, stroke (optionally dashed), shape and corner radii.
 */
public class ShapeLinView extends LinearLayout {

    public ShapeLinView(Context context) {
        this(context, null);
    }

    public ShapeLinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeLinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(buildShape(context, attrs, defStyleAttr));
    }

    /**
     * The background described by a view's ShapeLinView attributes.
     */
    static GradientDrawable buildShape(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeLinView, defStyleAttr, 0);
        GradientDrawable drawable;
        if (a.hasValue(R.styleable.ShapeLinView_gradientStartColor) && a.hasValue(R.styleable.ShapeLinView_gradientEndColor)) {
            int start = a.getColor(R.styleable.ShapeLinView_gradientStartColor, 0);
            int end = a.getColor(R.styleable.ShapeLinView_gradientEndColor, 0);
            int[] colors = a.hasValue(R.styleable.ShapeLinView_gradientCenterColor)
                    ? new int[]{start, a.getColor(R.styleable.ShapeLinView_gradientCenterColor, 0), end}
                    : new int[]{start, end};
            drawable = new GradientDrawable(orientation(a.getInt(R.styleable.ShapeLinView_gradientAngle, 0)), colors);
        } else {
            drawable = new GradientDrawable();
        }
        if (a.hasValue(R.styleable.ShapeLinView_solidColor)) {
            drawable.setColor(a.getColor(R.styleable.ShapeLinView_solidColor, 0));
        }
        float strokeWidth = a.getDimension(R.styleable.ShapeLinView_strokeLinWidth, 0);
        if (strokeWidth > 0 && a.hasValue(R.styleable.ShapeLinView_strokeLinColor)) {
            drawable.setStroke(Math.round(strokeWidth), a.getColor(R.styleable.ShapeLinView_strokeLinColor, 0),
                    a.getDimension(R.styleable.ShapeLinView_strokeDashWidth, 0),
                    a.getDimension(R.styleable.ShapeLinView_strokeDashGap, 0));
        }
        drawable.setShape(a.getInt(R.styleable.ShapeLinView_shape, GradientDrawable.RECTANGLE));
        float radius = a.getDimension(R.styleable.ShapeLinView_cornersRadius, 0);
        if (radius > 0) {
            drawable.setCornerRadius(radius);
        } else {
            float tl = a.getDimension(R.styleable.ShapeLinView_cornersTopLeftRadius, 0);
            float tr = a.getDimension(R.styleable.ShapeLinView_cornersTopRightRadius, 0);
            float bl = a.getDimension(R.styleable.ShapeLinView_cornersBottomLeftRadius, 0);
            float br = a.getDimension(R.styleable.ShapeLinView_cornersBottomRightRadius, 0);
            if (tl > 0 || tr > 0 || bl > 0 || br > 0) {
                drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
            }
        }
        a.recycle();
        return drawable;
    }

    private static GradientDrawable.Orientation orientation(int angle) {
        switch (angle) {
            case 0:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.TOP_BOTTOM;
        }
    }
}
