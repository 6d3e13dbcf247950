/*
 * Builds a GradientDrawable from XML attributes of the ShapeLinView styleable and installs it as
 * the button's background, so the gradient, stroke, fill, shape and corners all come from layout
 * attributes. Every constructor ends in the three-argument one, which calls initXml to read colors
 * and dimensions into fields and then init to assemble the drawable. The two share the typedArray
 * field, so initXml must run first, and init recycles the array part-way through. The public
 * helpers turn integer attribute codes into GradientDrawable constants.
 */
package com.selralix.abp.news.addnotesV3_3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import com.selralix.R;

public class ShapeButtonView extends AppCompatButton {
    int shape;
    /**
     * Lives only from initXml until the recycle call in init, so nothing may read it after
     * construction.
     */
    TypedArray typedArray;
    int solidColor, strokeColor;//实心色，边线颜色
    int gradientStartColor, gradientEndColor, gradientCenterColor;
    int gradientAngle;
    /**
     * Read with getDimension, so already in pixels; zero means unset because hasValue(float) only
     * accepts values above zero.
     */
    float cornersRadius, cornersTopLeftRadius, cornersTopRightRadius,
            cornersBottomLeftRadius, cornersBottomRightRadius, strokeWidth, strokeDashGap, strokeDashWidth;


    public ShapeButtonView(Context context) {
        this(context,null);
    }

    public ShapeButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShapeButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: init reads the typedArray that initXml obtains and then recycles it.
        initXml(context,attrs,defStyleAttr);
        init();
    }

    private void initXml(Context context,AttributeSet attrs,int defStyleAttr){
        typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ShapeLinView,defStyleAttr,0);
        // Code 0 to 3 as handled by setShape; the default 0 selects a rectangle.
        shape = typedArray.getInt(R.styleable.ShapeLinView_shape,0);

        gradientStartColor = typedArray.getColor(R.styleable.ShapeLinView_gradientStartColor,0);
        gradientEndColor = typedArray.getColor(R.styleable.ShapeLinView_gradientEndColor,0);
        gradientCenterColor = typedArray.getColor(R.styleable.ShapeLinView_gradientCenterColor,0);

        // Degrees; getAngle only recognizes multiples of 45 from 0 to 315.
        gradientAngle = typedArray.getInt(R.styleable.ShapeLinView_gradientAngle,0);

        cornersRadius = typedArray.getDimension(R.styleable.ShapeLinView_cornersRadius, 0);
        cornersTopLeftRadius = typedArray.getDimension(R.styleable.ShapeLinView_cornersTopLeftRadius, 0);
        cornersTopRightRadius= typedArray.getDimension(R.styleable.ShapeLinView_cornersTopRightRadius, 0);
        cornersBottomLeftRadius = typedArray.getDimension(R.styleable.ShapeLinView_cornersBottomLeftRadius, 0);
        cornersBottomRightRadius = typedArray.getDimension(R.styleable.ShapeLinView_cornersBottomRightRadius, 0);

        strokeWidth = typedArray.getDimension(R.styleable.ShapeLinView_strokeLinWidth, 0);
        strokeColor = typedArray.getColor(R.styleable.ShapeLinView_strokeLinColor, 0);
        strokeDashGap = typedArray.getDimension(R.styleable.ShapeLinView_strokeDashGap, 0);
        strokeDashWidth = typedArray.getDimension(R.styleable.ShapeLinView_strokeDashWidth, 0);
    }

    private void init(){
        // Either branch below assigns it: gradient colors when both end colors are declared,
        // otherwise an empty drawable. Presence is tested with TypedArray.hasValue, not by the
        // color value, so a declared transparent color still counts.
        GradientDrawable  drawable = null;

        //渐变
        if (hasValue(typedArray,R.styleable.ShapeLinView_gradientStartColor) && hasValue(typedArray,R.styleable.ShapeLinView_gradientEndColor)){
            int[] colors;
            // The center color is optional; with it the array runs start, center, end.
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
            // Example: gradientAngle 45 maps to BL_TR, so the start color sits at the bottom left.
            drawable = new GradientDrawable(getAngle(gradientAngle), colors);
        }else {
            drawable = new GradientDrawable();
        }

        //边线描边
        if (hasValue(strokeWidth)&&hasValue(typedArray,R.styleable.ShapeLinView_strokeLinColor)){
            // Reached only when the stroke width is above zero and a stroke color is declared. Any
            // dash dimension above zero makes the stroke dashed; if only the gap is given, 0 is
            // passed as the dash width.
            if(hasValue(strokeDashGap) || hasValue(strokeDashWidth)) {
                // The width is rounded to whole pixels, e.g. 1.5px becomes 2.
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
        // The type read above defaults to -1 so an absent attribute fails the later check; the
        // center coordinates are plain floats, while the radius is a dimension in pixels.
        float solidGradientCenterX = typedArray.getFloat(R.styleable.ShapeLinView_gradientCenterX, 0);
        float solidGradientCenterY = typedArray.getFloat(R.styleable.ShapeLinView_gradientCenterY, 0);
        float solidGradientRadius = typedArray.getDimension(R.styleable.ShapeLinView_gradientRadius, 0);
        boolean solidGradientUseLevel = typedArray.getBoolean(R.styleable.ShapeLinView_gradientUseLevel, false);
        solidColor = typedArray.getColor(R.styleable.ShapeLinView_solidColor, 0);
        // setColor switches the drawable to a single color, discarding the gradient colors chosen
        // above.
        if (hasValue(typedArray,R.styleable.ShapeLinView_solidColor)){
            drawable.setColor(solidColor);
        }
        // Every value needed later was copied into locals or fields first, which is why the reads
        // above come before this call.
        typedArray.recycle();

        // The int is widened to call hasValue(float), so only 1 (radial) and 2 (sweep) pass; 0
        // (linear) and the -1 default skip the block, and the drawable keeps its default linear
        // type.
        if(hasValue(solidGradientType)) {
            setGradientType(drawable, solidGradientType);
            // Applied when either coordinate is above zero, e.g. centerX 0.5 with no centerY gives
            // (0.5, 0).
            if(hasValue(solidGradientCenterX) || hasValue(solidGradientCenterY)) {
                drawable.setGradientCenter(
                        solidGradientCenterX,
                        solidGradientCenterY
                );
            }
            if(hasValue(solidGradientRadius)) {
                drawable.setGradientRadius(solidGradientRadius);
            }
            drawable.setUseLevel(solidGradientUseLevel);
        }

        //外形
        setShape(drawable,shape);

        //四角弧度
        if(hasValue(cornersRadius)) {
            // A uniform radius above zero wins; the per-corner values are then ignored.
            drawable.setCornerRadius(cornersRadius);
        } else if(
                hasValue(cornersTopLeftRadius)
                        || hasValue(cornersTopRightRadius)
                        || hasValue(cornersBottomLeftRadius)
                        || hasValue(cornersBottomRightRadius)
        ) {
            // setCornerRadii takes an x and y pair per corner, clockwise from top left, e.g. only
            // topLeft 8 gives {8,8,0,0,0,0,0,0}.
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
     * True when the attribute is declared at all, whatever its value.
     */
    private boolean hasValue(TypedArray ta, int key) {
        return ta.hasValue(key);
    }

    /**
     * Zero and negative values both count as unset.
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
        // Codes outside 0 to 3 leave the drawable's current shape, which is a rectangle by
        // default.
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
        // Any other code, including -1, leaves the gradient type unchanged.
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
        // Angles other than the eight listed, e.g. 30, fall to TOP_BOTTOM, the same result as 270.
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
