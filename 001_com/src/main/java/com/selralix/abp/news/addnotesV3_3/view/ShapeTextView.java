/*
 * Reads the ShapeLinView styleable in one pass and turns it into a GradientDrawable set as the
 * text view's background, applying gradient colors and angle, stroke, solid fill, gradient type,
 * shape and corner radii in that order. Attribute values stay local to init, and only the finished
 * drawable is kept in a field, so setSolidColor can change the fill after construction. The
 * TypedArray is recycled once the last attribute is read, and the remaining steps use the local
 * copies. Helper methods map integer attribute codes to GradientDrawable constants.
 */
package com.selralix.abp.news.addnotesV3_3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.selralix.R;

public class ShapeTextView extends AppCompatTextView {
    /**
     * Assigned on both branches of init, so it is non-null once the constructor returns; it is the
     * same object installed as background, so later changes to it show on the view.
     */
    GradientDrawable drawable;

    public ShapeTextView(Context context) {
        this(context,null);
    }

    public ShapeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShapeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ShapeLinView,defStyleAttr,0);

        //------------------加载xml属性----------------------------
        int shape = typedArray.getInt(R.styleable.ShapeLinView_shape,0);

        int gradientStartColor = typedArray.getColor(R.styleable.ShapeLinView_gradientStartColor,0);
        int gradientEndColor = typedArray.getColor(R.styleable.ShapeLinView_gradientEndColor,0);
        int gradientCenterColor = typedArray.getColor(R.styleable.ShapeLinView_gradientCenterColor,0);

        // Degrees, resolved to an Orientation by getAngle.
        int gradientAngle = typedArray.getInt(R.styleable.ShapeLinView_gradientAngle,0);

        float cornersRadius = typedArray.getDimension(R.styleable.ShapeLinView_cornersRadius, 0);
        float cornersTopLeftRadius = typedArray.getDimension(R.styleable.ShapeLinView_cornersTopLeftRadius, 0);
        float cornersTopRightRadius = typedArray.getDimension(R.styleable.ShapeLinView_cornersTopRightRadius, 0);
        float cornersBottomLeftRadius = typedArray.getDimension(R.styleable.ShapeLinView_cornersBottomLeftRadius, 0);
        float cornersBottomRightRadius = typedArray.getDimension(R.styleable.ShapeLinView_cornersBottomRightRadius, 0);

        // Pixel values; 0 means unset because hasValue(float) requires a value above zero.
        float strokeWidth = typedArray.getDimension(R.styleable.ShapeLinView_strokeLinWidth, 0);
        int strokeColor = typedArray.getColor(R.styleable.ShapeLinView_strokeLinColor, 0);
        float strokeDashGap = typedArray.getDimension(R.styleable.ShapeLinView_strokeDashGap, 0);
        float strokeDashWidth = typedArray.getDimension(R.styleable.ShapeLinView_strokeDashWidth, 0);
//-------------------------------------------------------------------------------------------

        /**
         * 渐变色：两种或三种（CenterColor 可选一般在两种之间）
         * 边线宽度：0和不填写没有边宽不显示色边
         */
          //渐变
        if (hasValue(typedArray,R.styleable.ShapeLinView_gradientStartColor) && hasValue(typedArray,R.styleable.ShapeLinView_gradientEndColor)){
            // Reached only when start and end colors are both declared; declaration is checked,
            // not the value, so a transparent color still counts.
            int[] colors;
            if(hasValue(typedArray, R.styleable.ShapeLinView_gradientCenterColor)) {
                colors = new int[]{
                        gradientStartColor,
                        gradientCenterColor,
                        gradientEndColor
                };
            }else{
                colors = new int[]{
                        gradientStartColor,
                        gradientEndColor
                };
            }
            // Example: angle 180 gives RIGHT_LEFT, so the start color begins on the right edge.
            drawable = new GradientDrawable(getAngle(gradientAngle), colors);
        }else {
            drawable = new GradientDrawable();
        }

        //边线描边
        if (hasValue(strokeWidth)&&hasValue(typedArray,R.styleable.ShapeLinView_strokeLinColor)){
            // The stroke needs both a width above zero and a declared color; any dash dimension
            // above zero switches to a dashed line, with 0 passed for whichever dash value is
            // unset.
            if(hasValue(strokeDashGap) || hasValue(strokeDashWidth)) {
                // The width is rounded to whole pixels, e.g. 2.6px becomes 3.
                drawable.setStroke(
                        Math.round(strokeWidth),
                        strokeColor,
                        strokeDashWidth,
                        strokeDashGap
                );
            } else {
                drawable.setStroke(Math.round(strokeWidth), strokeColor);
            }
        }

        //实心
        int solidGradientType = typedArray.getInt(R.styleable.ShapeLinView_gradientType, -1);
        // The gradient type defaults to -1 so a missing attribute fails the check below; the
        // center coordinates are plain floats and the radius is a pixel dimension.
        float solidGradientCenterX = typedArray.getFloat(R.styleable.ShapeLinView_gradientCenterX, 0);
        float solidGradientCenterY = typedArray.getFloat(R.styleable.ShapeLinView_gradientCenterY, 0);
        float solidGradientRadius = typedArray.getDimension(R.styleable.ShapeLinView_gradientRadius, 0);
        boolean solidGradientUseLevel = typedArray.getBoolean(R.styleable.ShapeLinView_gradientUseLevel, false);
        int solidColor = typedArray.getColor(R.styleable.ShapeLinView_solidColor, 0);
        if (hasValue(typedArray,R.styleable.ShapeLinView_solidColor)){
            // A declared solid color replaces any gradient colors set earlier, since setColor
            // makes the drawable single-colored.
            drawable.setColor(solidColor);
        }
        // Only the locals read above are used from here on, so all attribute reads must stay
        // before this call.
        typedArray.recycle();

        // The int is widened into hasValue(float), so only types 1 and 2 enter; 0 and the -1
        // default skip the block and the drawable stays linear, its default.
        if(hasValue(solidGradientType)) {
            setGradientType(drawable, solidGradientType);
            // Set when either coordinate is above zero, e.g. centerY 0.3 alone gives (0, 0.3).
            if(hasValue(solidGradientCenterX) || hasValue(solidGradientCenterY)) {
                drawable.setGradientCenter(
                        solidGradientCenterX,
                        solidGradientCenterY
                );
            }
            if(hasValue(solidGradientRadius)) {
                drawable.setGradientRadius(solidGradientRadius);
            }
            // The level flag is applied only together with a gradient type.
            drawable.setUseLevel(solidGradientUseLevel);
        }

        //外形
        setShape(drawable,shape);

        //四角弧度
        if(hasValue(cornersRadius)) {
            // A uniform radius above zero takes precedence over the four per-corner values.
            drawable.setCornerRadius(cornersRadius);
        } else if(
                hasValue(cornersTopLeftRadius)
                        || hasValue(cornersTopRightRadius)
                        || hasValue(cornersBottomLeftRadius)
                        || hasValue(cornersBottomRightRadius)
        ) {
            // Pairs of x and y radii clockwise from top left, e.g. only topRight 12 gives
            // {0,0,12,12,0,0,0,0}.
            drawable.setCornerRadii(new float[]{
                    cornersTopLeftRadius, cornersTopLeftRadius,
                    cornersTopRightRadius, cornersTopRightRadius,
                    cornersBottomRightRadius, cornersBottomRightRadius,
                    cornersBottomLeftRadius, cornersBottomLeftRadius
            });
        }
        //背景加载形状
        ViewCompat.setBackground(this, drawable);
    }
    /**
     * Replaces the fill, and any gradient, with one color on the background drawable; the null
     * check only matters if called before init assigns it.
     */
    public void setSolidColor(int color) {
        if (drawable!= null){
            drawable.setColor(color);
        }
    }

    /**
     * True whenever the attribute is declared, independent of its value.
     */
    private boolean hasValue(TypedArray ta, int key) {
        return ta.hasValue(key);
    }

    /**
     * Treats zero and negative numbers as unset.
     */
    private boolean hasValue(float value) {
        return value > 0;
    }

    /**
     * 外形
     * 设置 shape 形状 ;
     *  （0） rectangle : 矩形
     *  （1）oval : 椭圆
     *  （2）line : 线
     *  （3）ring : 圆环
     * @param gd
     * @param stype
     */
    public void setShape(GradientDrawable gd,int stype) {
        // Codes outside 0 to 3 leave the shape as it was, a rectangle by default.
        switch (stype) {
            case 0:
                gd.setShape(GradientDrawable.RECTANGLE);//矩形
                break;
            case 1:
                gd.setShape(GradientDrawable.OVAL);//椭圆
                break;
            case 2:
                gd.setShape(GradientDrawable.LINE);//线
                break;
            case 3:
                gd.setShape(GradientDrawable.RING);//圆环
                break;
        }
    }

    /**
     * 填充的类型
     *
     *（0）LINEAR：线性渐变  即 流动渐变
     *（1）RADIAL：光线渐变 即 径向渐变
     *（2）SWEEP：扫描渐变  即 梯度渐变
     *@param gd
     * @param gradientType
     */
    public void setGradientType(GradientDrawable gd,int gradientType) {
        // Unlisted codes, such as the -1 default, change nothing.
        switch(gradientType) {
            case GradientDrawable.LINEAR_GRADIENT:
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);//线性渐变
                break;
            case GradientDrawable.RADIAL_GRADIENT:
                gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);//光线渐变
                break;
            case GradientDrawable.SWEEP_GRADIENT:
                gd.setGradientType(GradientDrawable.SWEEP_GRADIENT);//梯度渐变
                break;
        }
    }

    public Orientation getAngle(int angle){
        // Only the eight multiples of 45 from 0 to 315 are mapped; any other angle, e.g. 60, gets
        // TOP_BOTTOM like 270.
        switch (angle){
            case 0:
                return Orientation.LEFT_RIGHT;
            case 45:
                return Orientation.BL_TR;
            case 90:
                return Orientation.BOTTOM_TOP;
            case 135	:
                return Orientation.BR_TL;
            case 180:
                return Orientation.RIGHT_LEFT;
            case 225:
                return Orientation.TR_BL;
            case 270	:
                return Orientation.TOP_BOTTOM;
            case 315:
                return Orientation.TL_BR;
            default:return   Orientation.TOP_BOTTOM;
        }
    };
}
