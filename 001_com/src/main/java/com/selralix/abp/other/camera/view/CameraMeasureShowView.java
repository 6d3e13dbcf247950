/*
 * Draws a measuring ruler and a rounded length label over a bitmap the size of the view. onMeasure
 * allocates that bitmap, and onWindowFocusChanged builds the RulerCalculator once from the
 * laid-out size. After that, onDraw copies the bitmap to the screen and drawRuler asks the
 * calculator for four corner points between the two endpoint Points. The corners give the edges,
 * end ticks and end dots, and a canvas rotation lays the label band along the ruler. Nothing is
 * drawn until the first focus change has cleared oneflag.
 */
package com.selralix.abp.other.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.abp.other.camera.util.RulerCalculator;
import com.selralix.abp.other.camera.util.Tools;
import com.selralix.util.Loger;
import com.selralix.util.PaintUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

/**
 * 相机测量显示view
 */
public class CameraMeasureShowView extends View {
    private static final String tag = "CameraMeasureShowView";

    /* =================== 以下自定义变量 ======================  */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 绘制线条Paint
    // 以上工具类属性变量

    /* =================== 以下业务变量 ====================== */
    //尺子测量相关
    private float rulerWidth = 0;              // 尺子的宽度（像素）
    private float rulerScaleWidth = 0;         // 尺子刻度的宽度（像素）
    /**
     * Passed to RulerCalculator together with rulerWidth and rulerScaleWidth.
     */
    private float measureIconSize = 0;         // 显示在尺子两端的icon的大小（像素）
    /**
     * The two ruler endpoints: rulerLength is the distance between them, and both are turned into
     * the calculator's input on every drawRuler call.
     */
    private final Point measureBtn1Pos = new Point();                // 尺子左边按钮坐标
    private final Point measureBtn2Pos = new Point();                // 尺子右边按钮坐标
    private RulerCalculator rulerCalculator;   // 尺子计算器

    private Bitmap backGroundBitmap;// 背景图片Bitmap
    private Bitmap resBitmap;// 用于绘制的bitmap
    //测量鱼
    Context context;
    Paint rulerPaint;

    private Canvas canvas;
    /**
     * Stays true until the first window focus change, which builds rulerCalculator; until then
     * onDraw draws nothing.
     */
    boolean oneflag = true;
    /**
     * Shown in the label as "<value> cm" and logged in onDrawBg.
     */
    int fishlength;


    int viewWidth;
    int viewHeight;

    private Paint circleSizePoint = new Paint();
    private Paint textPoint = new Paint();
    /**
     * Overwritten in each constructor with 40dp in pixels, so all instances share the value last
     * set.
     */
    private static int SPACEW=30;
    private final int circleSize;
    private final int textHeight;
    /**
     * Starts at 80dp and is recomputed from the measured label text in every drawRuler, so the
     * next draw tests the ruler length against the latest label width.
     */
    private int textWidth;


    public CameraMeasureShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
            // All sizes are converted from dp to pixels once here, so the drawing code works only
            // in pixels.
            rulerWidth = DensityUtils.dip2px(context,5);              // 尺子的宽度（像素）
            circleSize=DensityUtils.dip2px(context,6);
            rulerScaleWidth = DensityUtils.dip2px(context,10);         // 尺子刻度的宽度（像素）
            measureIconSize = DensityUtils.dip2px(context,10);         // 显示在尺子两端的icon的大小（像素）
            textHeight = DensityUtils.dip2px(context,30);         // 文字背景的高度（像素）
            textWidth = DensityUtils.dip2px(context,80);         // 文字背景的宽度（像素）
            SPACEW=DensityUtils.dip2px(context,40);        // 文字与背景边缘的间距（像素）
            setDrawingCacheEnabled(true);
            buildDrawingCache();
            // Runs after circleSize is assigned, because init uses it as the text size of both
            // text paints.
            init();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A fresh RGB_565 bitmap is made on every measure pass, and any background bitmap is
        // painted into it. A zero width or height from the spec makes Bitmap.createBitmap throw.
        createBitmap(viewWidth,viewHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (oneflag) {
            oneflag = false;
            // Built from getWidth/getHeight here rather than in the constructor, because the view
            // only has a real size after layout. The oneflag guard means later focus changes
            // neither rebuild it nor pick up a new size.
            rulerCalculator = new RulerCalculator(getWidth(), getHeight(), rulerWidth, rulerScaleWidth, measureIconSize);
            invalidate();
        }
        Log.i(tag,"onWindowFocusChanged");
    }

    private void createBitmap(int viewWidth,int viewHeight){
        resBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        Log.i(tag,"resBitmap W:"+resBitmap.getWidth()+" H:"+resBitmap.getHeight());
        canvas = new Canvas(resBitmap);
        if (backGroundBitmap != null) {
            canvas.drawBitmap(backGroundBitmap,0,0,null);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Points the field canvas at the current resBitmap; drawing below uses the parameter
        // canvas, not this field.
        this.canvas=new Canvas(resBitmap);
        //先绘制背景图片
        if (!oneflag)
            onDrawBg(canvas);
        canvas.save();
        // ================ 绘制结束还原
        canvas.restore();
    }

    /**
     * 绘制背景位图和尺子
     * @param canvas 画布
     */
    private void onDrawBg(Canvas canvas) {
        canvas.drawBitmap(resBitmap, 0f, 0f, null);
        // The distance is only logged. A NaN result is written as 0 first, so the log shows a
        // number.
        float distancePoint = (float) rulerLength();
        if ("NaN".equals(distancePoint+""))
            distancePoint=0;

        Log.i(tag, "distancePoint:" + distancePoint+"  fishlength:"+fishlength);

        drawRuler(canvas);

    }


    int curLeft;
    int curTop;
    int curRight;
    int curBot;
    //绘制尺子
    private void drawRuler(Canvas canvas) {
        if (rulerCalculator != null) {
            // The calculator is updated from the current endpoints on every draw before its corner
            // points are read.
            rulerCalculator.calculate(Tools.point2PointO(measureBtn1Pos), Tools.point2PointO(measureBtn2Pos));
            double rulerLength=rulerLength();
            // The ruler is hidden when it cannot fit the label plus a margin. For example, at
            // density 2, with textWidth 160 and SPACEW 80, a 200 px ruler gives 200 - 160 = 40 ≤
            // 80, so no edges, ticks or dots are drawn. The white band and label below are still
            // drawn.
            boolean ifDraw=rulerLength-textWidth<=SPACEW? false:true;
            List<Point> points = Tools.pointfs2Points(rulerCalculator.getRulerPoints());
            // Corners 0 and 1 form one end tick and corners 2 and 3 the other, so 0–2 and 1–3 are
            // the long edges.
            if (points != null && points.size() == 4) {
                // 画尺子的4条边
                // 下面的注释请参考rulerCalculator.rulerPoint的注释理解
                // 画上面的线
                Path p = new Path();
                p.moveTo(points.get(0).x, points.get(0).y);
                p.lineTo(points.get(2).x, points.get(2).y);
                if(ifDraw) {
                    canvas.drawPath(p, linePaint);
                }
                // 画下面的线
                p = new Path();
                p.moveTo(points.get(1).x, points.get(1).y);
                p.lineTo(points.get(3).x, points.get(3).y);
                if(ifDraw)
                    canvas.drawPath(p, linePaint);
                // 画第1根刻度线
                p = new Path();
                p.moveTo(points.get(0).x, points.get(0).y);
                p.lineTo(points.get(1).x, points.get(1).y);
                if(ifDraw)
                    canvas.drawPath(p, linePaint);
                // 画第2根刻度线
                p = new Path();
                p.moveTo(points.get(2).x, points.get(2).y);
                p.lineTo(points.get(3).x, points.get(3).y);
                if(ifDraw)
                    canvas.drawPath(p, linePaint);
                // 画两端的圆点
                if(ifDraw) {
                    // Each dot sits at the midpoint of one end tick, using integer division.
                    int x1 = (points.get(0).x + points.get(1).x) / 2;
                    int y1 = (points.get(0).y + points.get(1).y) / 2;

                    int x2 = (points.get(2).x + points.get(3).x) / 2;
                    int y2 = (points.get(2).y + points.get(3).y) / 2;


                    canvas.drawCircle(x1, y1, circleSize, circleSizePoint);
                    canvas.drawCircle(x2, y2, circleSize, circleSizePoint);
                }


                PaintUtils paintUtils = PaintUtils.getInstance();
                // This local white fill paint hides the linePaint field for the rest of the block.
                Paint linePaint = paintUtils.makelinePaint(ContextCompat.getColor(getContext(),R.color.white), 1);
                linePaint.setStyle(Paint.Style.FILL);//设置填充样式
                //矩形
                float middleLR = (points.get(0).x + points.get(1).x) / 2;
                float MiddleTB = (points.get(0).y + points.get(1).y) / 2;

                float middleLR2 = (points.get(2).x + points.get(3).x) / 2;
                float MiddleTB2 = (points.get(2).y + points.get(3).y) / 2;

                // Subtracting 90 makes a left-to-right horizontal ruler give 0. For example, start
                // (0,0) and end (100,-100) give 45 - 90 = -45, a counter-clockwise turn up to the
                // right.
                float rotation = getRotationBetweenLines((int) middleLR,(int)MiddleTB, (int) middleLR2, (int) MiddleTB2)-90f;

                float centerX = middleLR;
                float centerY = MiddleTB;


                 // The band is first laid out as if horizontal: it starts at endpoint 1, is
                 // rulerLength long and rulerWidth high. The rotation around the first tick's
                 // midpoint then turns it onto the ruler.
                 curLeft = measureBtn1Pos.x;
                 curTop = (int) (measureBtn1Pos.y-(rulerWidth/2));
                 curRight=(int) (measureBtn1Pos.x+rulerLength);
                 curBot=(int) (measureBtn1Pos.y+(rulerWidth/2));

                canvas.save();
                // rotate the location
                canvas.rotate(rotation, centerX, centerY);
                Rect rect = new Rect(curLeft,curTop,curRight,curBot);
                canvas.drawRect(rect, linePaint);
                String content=fishlength+" cm";
                int textSize = (int) textPoint.measureText(content);
                // The label is the text width plus 1.5 × SPACEW of padding; the text starts
                // SPACEW/3 in from the left.
                textWidth=textSize+(SPACEW*3/2);

                Log.i(tag,"textSize["+textSize+"]textWidth["+textWidth+"]");
                // Centres the label along the band: (rulerLength - textWidth) / 2 is the gap on
                // each side.
                int textLeft = (int) (curLeft+(rulerLength-textWidth)/2);
                int textTop = (int) ((curTop+(rulerWidth/2))-(textHeight/2));
                int textBot = textTop +textHeight;
                RectF rectFString = new RectF(textLeft,textTop,textLeft+textWidth,textBot);
                textPoint.setColor(ContextCompat.getColor(getContext(),R.color.white));
                canvas.drawRoundRect(rectFString,textHeight/2,textHeight/2,textPoint);
                //画鱼的长度
                Paint.FontMetricsInt fontMetricsInt = textPoint.getFontMetricsInt();
                int centerY2 = textBot + fontMetricsInt.top;
                // centerY1 works out to bottom - top, the full font height. The baseline below is
                // textBot minus half the spare height, which centres the text vertically in the
                // label.
                int centerY1 = textBot + fontMetricsInt.bottom - centerY2;

                textPoint.setTextSize(getResources().getDimensionPixelSize(R.dimen.size_17));
                textPoint.setColor(ContextCompat.getColor(getContext(),R.color.black));
                Rect mRect = new Rect();
                textPoint.getTextBounds(content,0,content.length(),mRect);
                canvas.drawText(content,textLeft+(SPACEW/3),textBot-((textHeight-centerY1)/2),textPoint);
                canvas.restore();
            }
        }
    }




    /**
     * 得到尺子的长度（像素）
     *
     * @return 尺子的长度（像素）
     */
    public double rulerLength() {
        // Returns the Euclidean pixel distance between the two endpoints. Coincident endpoints
        // give 0.
        return distance(measureBtn1Pos, measureBtn2Pos);
    }

    /**
     * 计算两个坐标的距离
     *
     * @param point1 坐标1
     * @param point2 坐标2
     * @return 距离（像素）
     */
    private double distance(Point point1, Point point2) {
        return Math.sqrt(Math.pow((point1.x - point2.x), 2) + Math.pow((point1.y - point2.y), 2));
    }



    /**
     * 初始化内部变量
     */
    private void init(){
        rulerPaint = new Paint();
        rulerPaint.setAntiAlias(true);              // 消除锯齿
        rulerPaint.setStyle(Paint.Style.FILL_AND_STROKE);   // 实心方式
        // rulerPaint is set up here, but the drawing shown uses linePaint, circleSizePoint and the
        // local fill paint.
        rulerPaint.setColor(Utility.getColor(context,R.color.camera_text));
        rulerPaint.setAlpha(178);

        linePaint.setColor(getContext().getResources().getColor(R.color.white60));
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);

        PaintUtils paintUtils = PaintUtils.getInstance();
        circleSizePoint = paintUtils.makeTextPaint(ContextCompat.getColor(getContext(), R.color.white), circleSize);
        textPoint = paintUtils.makeTextPaint(ContextCompat.getColor(getContext(), R.color.white), circleSize);

    }


    /**
     *
     * 获取从起点水平线到起点-终点连线的旋转角度
     * @param startX 起点x
     * @param startY 起点y
     * @param endX 终点x
     * @param endY 终点y
     * @return 角度
     */
    public static float getRotationBetweenLines(float startX, float startY, float endX, float endY) {
        double rotation = 0.0;
        // k1 is 0, so the next line reduces to atan(|k2|), the acute angle to the horizontal in
        // degrees.
        double k1 = startX == 0 ? 0.0 : 0.0 / (startX * 2 - startX);

        // A vertical line (endX == startX) divides by zero. The result is then infinite or NaN,
        // but the endX == startX branches below do not use tmpDegree.
        double k2 = ((double) (endY - startY)) / (endX - startX);
        double tmpDegree = Math.atan(Math.abs(k1-k2)/(k1*k2+1))/ Math.PI * 180;

        // Angles are measured clockwise from straight up in screen coordinates, where y grows
        // downward. For example, an end up and to the right of the start with slope -1 gives 90 -
        // 45 = 45, and an end straight to the right falls into the final else and gives 90.
        if ((endX > startX) && (endY < startY)) {
            rotation = 90 - tmpDegree;
        } else if (endX > startX && endY > startY) {
            rotation = 90 + tmpDegree;
        } else if (endX < startX && endY > startY) {
            rotation = 270 - tmpDegree;
            if (rotation == 0) {
                rotation = 90;
            }
        } else if (endX < startX && endY < startY) {
            rotation = 270 + tmpDegree;
        } else if (endX == startX && endY < startY) {
            rotation = 0;
        } else if (endX == startX && endY > startY) {
            rotation = 180;
        } else {
            rotation = 90;
        }

        Loger.e(tag, "====rotation:" + rotation);
        return (float) rotation;
    }
}
