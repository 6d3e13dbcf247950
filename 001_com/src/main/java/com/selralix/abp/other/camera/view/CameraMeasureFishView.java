/*
 * Overlays a two-handle ruler on a still photo and turns the pixel distance between the handle
 * centres into a length shown in a pill-shaped label. setBG supplies the photo, the model and the
 * callback; onMeasure copies the photo into an offscreen bitmap, and the first window-focus event
 * places the handles and builds the RulerCalculator, which drawing waits for. Each draw recomputes
 * the handle points, scales their distance by the value from setOpenCvCallbackValue and reports it
 * through the callback. The touch listener drags whichever handle box was pressed and shows a
 * popup magnifier fed from the view's drawing cache.
 */
package com.selralix.abp.other.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.abp.other.camera.model.MeasureFishModel;
import com.selralix.abp.other.camera.util.RulerCalculator;
import com.selralix.abp.other.camera.util.Tools;
import com.selralix.util.Loger;
import com.selralix.util.PaintUtils;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.math.BigDecimal;
import java.util.List;

public class CameraMeasureFishView extends RelativeLayout {
    private static String tag="CameraMeasureFishView";
    /**
     * Offscreen copy of the background, rebuilt on every measure pass; onDrawBg paints it as the
     * first layer of each frame.
     */
    private Bitmap resBitmap;
    private Bitmap backGroundBitmap;
    /**
     * Canvas over resBitmap; it is reassigned on each onDraw, and drawText writes into it rather
     * than into the view's canvas.
     */
    private Canvas canvas;

    /**
     * Built once the view has a size; drawRuler does nothing while it is null.
     */
    private RulerCalculator rulerCalculator;

    /**
     * Sizes in pixels, converted from dp in the constructor and passed to the RulerCalculator.
     */
    private float rulerWidth=0f;
    private float rulerScaleWidth=0f;
    private float measureIconSize=0f;

    private Paint circleSizePoint=new Paint();
    private Paint textPoint=new Paint();
    //矩形测量区域
    private Rect endArea;
    /**
     * Square hit boxes of half-size areaW whose centres are the ruler end points, so moving a box
     * moves its handle.
     */
    private Rect startArea;
    private Magnifier magnifier;
    /**
     * SIZE and RADIUS are static but overwritten from dp in each constructor, so all instances
     * share the last values; SIZE is the popup side and RADIUS is half the magnified source
     * square.
     */
    private static  int SIZE = 320;
    private static   int RADIUS =80;
    /**
     * Half the side of a handle hit box, 25dp after the constructor.
     */
    int areaW=50;

    private Paint linePaint2=new Paint(Paint.ANTI_ALIAS_FLAG);
    private  Paint linePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Region of the drawing cache shown in the magnifier, 2*RADIUS square, moved by popWindows.
     */
    private Rect srcRect ;
    private Point dstPoint;
    private PopupWindow popup;
    /**
     * Snapshot from getDrawingCache taken during touch handling; Magnifier reads it, so it must be
     * set before the popup draws.
     */
    Bitmap canvasCacheBitmap;
    /**
     * True until the first window-focus event places the handles; onDraw skips the ruler while it
     * is true because startArea and endArea are still null.
     */
    boolean oneflag=true;
    MeasureFishModel measureFishModel;

    CameraMeasureFishViewUpdata updata;
    /**
     * Scale factor multiplied by the pixel distance; it stays 0 until set, which makes every
     * length 0.
     */
    private double openCvCallbackValue;
    /**
     * Sizes are converted from dp before init(), which reads SIZE, RADIUS, circleSize and the
     * context field. listener and showZoom are field initializers, so they already exist when
     * setOnTouchListener runs. The drawing cache is enabled so the touch handler can grab a bitmap
     * of the view for the magnifier.
     */
    public CameraMeasureFishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        areaW= DensityUtils.dip2px(context,25);
        SIZE= DensityUtils.dip2px(context,120);
        RADIUS = DensityUtils.dip2px(context,30);

        rulerScaleWidth= DensityUtils.dip2px(context,10);
        measureIconSize= DensityUtils.dip2px(context,5);
        rulerWidth= DensityUtils.dip2px(context,3);

        circleSize=DensityUtils.dip2px(context,4);
        textHeight=DensityUtils.dip2px(context,25);
        textWidth=DensityUtils.dip2px(context,80);
        SPACEW=DensityUtils.dip2px(context,40);
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        ScreenH= DensityUtils.getScreenH(context);
        setOnTouchListener(listener);
        init();
    }

    /**
     * Returns the live Point objects, refreshed on every onDrawBg from the area centres.
     */
    public Point getMeasureBtn1Pos() {
        return measureBtn1Pos;
    }

    public Point getMeasureBtn2Pos() {
        return measureBtn2Pos;
    }

    private Point measureBtn1Pos = new Point();
    private Point measureBtn2Pos = new Point();




    /**
     * Takes effect on the next draw only, since nothing here invalidates the view.
     */
    public void setOpenCvCallbackValue(double openCvCallbackValue) {
        this.openCvCallbackValue = openCvCallbackValue;
    }

    /**
     * Measured size, later replaced by the background size in setBG; drawText places its box from
     * viewHeight.
     */
    int viewWidth;
    int viewHeight;


    int topH;
    /**
     * Down time and position, kept for the tap test on ACTION_UP.
     */
    private long lastTime=0;
    private float downX, downY;
    private boolean isMeasureBtn1CanMove=false;

    /**
     * Rebuilds resBitmap at the measured size on every pass; createBitmap paints backGroundBitmap
     * into it, so setBG must have run before the first measure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        createBitmap(viewWidth, viewHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
    /**
     * Bounds of the unrotated label bar, recomputed in drawRuler.
     */
    int curLeft,curRight,curTop,curBot;
    /**
     * Its setup runs only on the first call, once getWidth and getHeight are real. Example: a
     * 1080x1920 view with areaW 75 puts the start centre at (360, 960) and the end centre at (720,
     * 960).
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (oneflag) {
            //开始测量
            int width=getWidth();
            int height=getHeight();
            startArea = new Rect(width/3-areaW, height/2-areaW, width/3+ areaW, height/2+areaW);
            endArea = new Rect(width*2/3-areaW, height/2-areaW, width*2/3+ areaW, height/2+areaW);
            Log.e(tag,"======="+startArea.centerX()+"|||"+startArea.centerY()+"|||"+endArea.centerX()+"|||"+endArea.centerY());
            oneflag=false;
            rulerCalculator=new RulerCalculator(getWidth(),getHeight(),rulerWidth,rulerScaleWidth,measureIconSize);
            invalidate();
        }
        Log.i(tag,"onWindowFocusChanged");
    }

    boolean isSave;
    boolean isShow;

    /**
     * textWidth is recomputed per draw from the label text; textHeight stays at 25dp.
     */
    private int textWidth=0;
    private int textHeight=0;
    String fishName;
    /**
     * updataCallback must implement CameraMeasureFishViewUpdata or the cast throws; null keeps any
     * earlier callback. viewWidth and viewHeight switch to the bitmap size, which drawText uses.
     * The bitmap reaches resBitmap only when onMeasure runs createBitmap again; invalidate alone
     * redraws the old copy.
     */
    public void setBG(Bitmap backBitmap, MeasureFishModel measureFishModel, Object updataCallback){
        this.backGroundBitmap=backBitmap;
        this.measureFishModel=measureFishModel;
        if(updataCallback!=null){
            updata= (CameraMeasureFishViewUpdata) updataCallback;
        }
        viewWidth=backBitmap.getWidth();
        viewHeight=backBitmap.getHeight();

        invalidate();
        Log.i(tag,"cameraRet:"+measureFishModel.toString());
    }
    /**
     * RGB_565 stores no alpha. The background is drawn unscaled at the top-left, so a larger
     * bitmap is cropped at the right and bottom edges.
     */
    private void createBitmap(int w, int h) {
        resBitmap = Bitmap.createBitmap(w, h,  Bitmap.Config.RGB_565);
        Log.i(tag,"resBitmap W:"+resBitmap.getWidth()+" H:"+resBitmap.getHeight());
        canvas = new Canvas(resBitmap);
        canvas.drawBitmap(backGroundBitmap,0,0, null);
    }

    /**
     * Only onDrawBg depends on the condition; the save and restore run on every draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = new Canvas(resBitmap);
        if(!oneflag)
            onDrawBg(canvas);
            canvas.save();
            canvas.restore();
    }
    public void setSave(boolean save) {
        isSave = save;
        invalidate();
    }

    public void setShow(boolean show) {
        isShow = show;
        invalidate();
    }

    public void setFishName(String fishName) {
        this.fishName = fishName;
        invalidate();
    }

    boolean isShowPop;
    /**
     * Handle points come from the area centres each frame; the end point gets one extra pixel of
     * y, so two boxes at the same height still differ by one pixel. The string check turns a NaN
     * distance into 0. Example: 237 px times a factor of 0.105 gives 24.885, kept to one decimal
     * as 24.9.
     */
    private void onDrawBg(Canvas mcanvas) {
        mcanvas.drawBitmap(resBitmap ,0,0, null);
        Log.e("","======2="+startArea.centerX()+"|||"+startArea.centerY()+"|||"+endArea.centerX()+"|||"+endArea.centerY());
        measureBtn1Pos.x=startArea.centerX();
        measureBtn1Pos.y=startArea.centerY();
        measureBtn2Pos.x=endArea.centerX();
        measureBtn2Pos.y=endArea.centerY()+1;
        float distancePoint= (float) rulerLength();
        distancePoint="NaN".equals(distancePoint+"")?0:distancePoint;


        fishlength=(float) (distancePoint*openCvCallbackValue);
        fishlength= retainDecimal(fishlength, 1);

        Log.i(tag,"distancePoint:"+distancePoint+ "  fishlength:"+fishlength);
        //介绍线和字
        drawRuler(mcanvas);


        if(updata!=null){
            // This runs after drawRuler, and the callback gets the centimetre value.
            updata.Updata(fishlength);
        }

    }
    /**
     * Needs exactly four points from the calculator: 0–2 and 1–3 are drawn as the long sides, 0–1
     * and 2–3 as the ends, with a dot at each end's midpoint. The label is drawn as an unrotated
     * bar of length rulerLength and height rulerWidth, then turned onto the ruler by rotating the
     * canvas about an end midpoint; save and restore keep that rotation off later drawing.
     */
    private void drawRuler(Canvas canvas) {
        if (rulerCalculator==null) return;
        rulerCalculator.calculate(Tools.point2PointO(measureBtn1Pos), Tools.point2PointO(measureBtn2Pos));
        double rulerLength= rulerLength();

        //得出标尺现有4个点

         List<Point> pointList = Tools.pointfs2Points(rulerCalculator.getRulerPoints());
        if(pointList==null) return;
        if(pointList.size()!=4) return;
        //测量线 长
        Path linePath1 = new Path();
        linePath1.moveTo(pointList.get(0).x, pointList.get(0).y);
        linePath1.lineTo(pointList.get(2).x, pointList.get(2).y);
        canvas.drawPath(linePath1, linePaint);

        // 测量线 宽
        Path linePath2 = new Path();
        linePath2.moveTo(pointList.get(1).x, pointList.get(1).y);
        linePath2.lineTo(pointList.get(3).x, pointList.get(3).y);
        canvas.drawPath(linePath2,linePaint);

        // 测量线 头
        Path linePathOne = new Path();
        linePathOne.moveTo(pointList.get(0).x, pointList.get(0).y);
        linePathOne.lineTo(pointList.get(1).x, pointList.get(1).y);
        canvas.drawPath(linePathOne, linePaint);

        //测量线 尾
        Path linePathTwo = new Path();
        linePathTwo.moveTo(pointList.get(2).x,pointList.get(2).y);
        linePathTwo.lineTo(pointList.get(3).x, pointList.get(3).y);
        canvas.drawPath(linePathTwo,linePaint);

        int x1=(pointList.get(0).x+pointList.get(1).x)/2;
        int y1=(pointList.get(0).y+pointList.get(1).y)/2;
        int x2=(pointList.get(2).x+pointList.get(3).x)/2;
        int y2=(pointList.get(2).y+pointList.get(3).y)/2;
        canvas.drawCircle(x1,y1,circleSize,circleSizePoint);
        canvas.drawCircle(x2,y2,circleSize,circleSizePoint);

        Paint textPaintNew = PaintUtils.getInstance().makelinePaint(ContextCompat.getColor(getContext(), R.color.white), 1);
        textPaintNew.setStyle(Paint.Style.FILL);

        // Subtracting 90 turns the heading from getRotationBetweenLines into a rotation of the x
        // axis: a ruler pointing right (90) gives 0, and one pointing down-right (135) gives 45.
        float rotation = getRotationBetweenLines((pointList.get(0).x+pointList.get(1).x)/2, (pointList.get(0).y+pointList.get(1).y)/2,
                (pointList.get(2).x+pointList.get(3).x)/2, (pointList.get(2).y+pointList.get(3).y)/2)-90;

        float px=(pointList.get(0).x+pointList.get(1).x)/2;
        float py=(pointList.get(0).y+pointList.get(1).y)/2;

        curLeft= (int) measureBtn1Pos.x;
        curTop= (int) (measureBtn1Pos.y- (float) rulerWidth/2);
        curRight=(int) (measureBtn1Pos.x +rulerLength);
        curBot=(int) (measureBtn1Pos.y+(float)rulerWidth/2);

        // The flag is set only on a down inside the start box and cleared at the start of every
        // touch event, so this branch covers frames drawn after such a down until the next event.
        // The bar is anchored at the end handle and extends left; for a down-right ruler the
        // reversed heading is 315, and minus 270 gives the same 45.
        if(isMeasureBtn1CanMove){
            //反了
            rotation = getRotationBetweenLines((pointList.get(2).x+pointList.get(3).x)/2, (pointList.get(2).y+pointList.get(3).y)/2,
                    (pointList.get(0).x+pointList.get(1).x)/2, (pointList.get(0).y+pointList.get(1).y)/2)-270;


            px=(pointList.get(2).x+pointList.get(3).x)/2;
            py=(pointList.get(2).y+pointList.get(3).y)/2;

            curLeft= (int) (measureBtn2Pos.x-rulerLength);
            curTop= (int) (measureBtn2Pos.y-(float) rulerWidth/2) ;
            curRight=(int) (measureBtn2Pos.x);
            curBot=(int) (measureBtn2Pos.y+(float)rulerWidth/2);
        }
        canvas.save();
        canvas.rotate(rotation,px,py);
        canvas.drawRect(new Rect(curLeft, curTop, curRight, curBot),textPaintNew);
        //画鱼尺寸
        Paint textPaintNew2 =PaintUtils.getInstance().makeTextPaint(ContextCompat.getColor(getContext(), R.color.black), circleSize);
        textPaintNew2.setTextSize(getResources().getDimensionPixelSize(R.dimen.size_17));
        textPaintNew2.setTypeface(Typeface.SERIF);
        String fishNameTemp=" cm";
        // Lengths under 100 are truncated to whole centimetres, so 57.8 shows "57 cm".
        if(fishlength<100){
            fishNameTemp=((int)fishlength)+" cm";
        }else{
            // The value is divided and then rounded: 123.4 gives 1.234, then 1.2, shown as
            // "1.2 m". The fishlength field keeps the centimetre figure.
            fishNameTemp=retainDecimal(fishlength/100d, 1)+" m";
        }


        // The pill is SPACEW*3/2 wider than the text and centred along the bar: an 80 px SPACEW
        // and 100 px of text give 220 px, starting (rulerLength-220)/2 from the bar's left. Its
        // corner radius is half its height, which rounds the ends fully.
        int textSize= (int) textPaintNew2.measureText(fishNameTemp);
        textWidth=SPACEW*3/2+textSize;
        Log.i(tag,"textSize["+textSize+"]textWidth["+textWidth+"]");
        RectF textRoudBg=new RectF((int) (curLeft+(rulerLength-textWidth)/2),(int) (curTop+ (float) rulerWidth/2-textHeight/2)
                ,(int) (curLeft+(rulerLength-textWidth)/2)+textWidth,(int) (curTop+ (float) rulerWidth/2-textHeight/2)+textHeight);
        canvas.drawRoundRect(textRoudBg,textHeight/2,textHeight/2,textPoint);
        // 得到文本的测量
        Paint.FontMetricsInt metrics = textPaintNew2.getFontMetricsInt();
        // 文本整体高度
        int totalHeight = metrics.bottom - metrics.top;

        textPaintNew2.setColor(ContextCompat.getColor(getContext(),R.color.black));
        Rect bounds=new Rect();
        textPaintNew2.getTextBounds(fishNameTemp, 0, fishNameTemp.length(), bounds);

        // Text starts SPACEW/3 inside the pill; the baseline sits a third of the spare height
        // (textHeight minus the font height) above the pill bottom.
        canvas.drawText(fishNameTemp,textRoudBg.left+SPACEW/3,textRoudBg.bottom-(textHeight-totalHeight)/3,textPaintNew2);

        canvas.restore();

    }

    /**
     * Draws a name-and-length box into resBitmap's canvas near the bottom-left. Each Rect is
     * measured at the size later used to draw it (35 name, 55 number, 25 unit), which is why the
     * size is set again before each drawText call.
     */
    private void drawText(){
        //绘制鱼的尺寸
        textPaint.setTextSize(35);
        Rect nameRect=null;
        if(!TextUtils.isEmpty(fishName)) {
            nameRect = PaintUtils.getInstance().getRect(textPaint, fishName);
        }
        textPaint.setTextSize(55);
        Rect lengthRect=PaintUtils.getInstance().getRect(textPaint, fishlength+"");
        textPaint.setTextSize(25);
        Rect cmRect=PaintUtils.getInstance().getRect(textPaint, "cm");

        // Height is the name and number heights plus 30 of padding; without a name only the number
        // line counts. Width is the wider of the name or the number plus unit.
        int h=nameRect!=null?nameRect.height()+lengthRect.height():lengthRect.height();
        h+=30;
        int w=nameRect!=null?nameRect.width()>lengthRect.width()+cmRect.width()?nameRect.width():lengthRect.width()+cmRect.width():lengthRect.width()+cmRect.width();
        RectF rectF=new RectF();//以宽高展示
        // The box sits 20 px from the left and bottom, is w+30 wide and h+20 tall.
        rectF.left=20;
        rectF.top= viewHeight -h-40;
        rectF.right=w+50;
        rectF.bottom= viewHeight-20;
        // calibrationPaint is transparent black with its alpha then set to 204, so the box is a
        // translucent dark panel.
        canvas.drawRoundRect(rectF,10,10,calibrationPaint);

        int nameTop;
        if(nameRect!=null){
            textPaint.setTextSize(35);
            nameTop = (int) (rectF.top+20 + nameRect.height() / 2);
            canvas.drawText(fishName, rectF.left+10, nameTop, textPaint);
        }else{
            // Without a name, nameTop is set near the vertical middle so the single number line is
            // centred in the box.
            int totalHeight = (int) ((rectF.bottom - rectF.top)/2f);
            nameTop= (int) (rectF.top+totalHeight-lengthRect.height()/2);
        }

        int startDrawLenTop = nameTop+(nameRect!=null?nameRect.height():lengthRect.height()/2);
        textPaint.setTextSize(55);
        startDrawLenTop+=20;
        canvas.drawText(fishlength+"", rectF.left+10, startDrawLenTop, textPaint);
        textPaint.setTextSize(25);
        canvas.drawText("cm", rectF.left+20+lengthRect.width(), startDrawLenTop, textPaint);

    }

    /**
     * Last computed length in centimetres, rounded to one decimal.
     */
    float fishlength;
    private int circleSize;
    private static int SPACEW = 30;
    /**
     * 两个测量点之间的距离
     * @return
     */
    public double rulerLength(){

        // Pixel distance between the handle centres, as read by onDrawBg and drawRuler.
        return distance(measureBtn1Pos, measureBtn2Pos);
    }
    /**
     * Euclidean distance; for example (100, 200) to (400, 600) gives 500.
     */
    private double distance(Point p1, Point p2) {
        return Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }

    /**
     * Centres the 2*RADIUS source square on the touch box, then slides it back inside the bounds:
     * the screen size, or the background bitmap size once set. A square whose top is above the
     * status-bar height is shifted so its top is 0. Example: centre x 20 with RADIUS 60 gives left
     * -40, shifted right by 40 to left 0. isShowPop then tells the touch handler to place and
     * redraw the magnifier.
     */
    private void popWindows(Rect arearect){

        int Wx= DensityUtils.getScreenW(this.getContext());
        int Hx= DensityUtils.getScreenH(this.getContext());
        int statusBarH=StatusBarUtils.getStatusBarHeight(this.getContext());
        if(backGroundBitmap!=null){
            Wx=backGroundBitmap.getWidth();
            Hx= backGroundBitmap.getHeight();
        }
        Loger.e(tag,"====Height["+this.getHeight()+"]Top["+this.getTop()+"]Bot["+this.getBottom()+"]");

        srcRect.offsetTo(arearect.centerX() - RADIUS, arearect.centerY() - RADIUS);
        dstPoint.set(arearect.centerX(), arearect.centerY());

        if(srcRect.left<0){
            srcRect.offset(-srcRect.left,0);
        }else if(srcRect.right>Wx){
            srcRect.offset(Wx-srcRect.right,0);
        }
        if(srcRect.top<statusBarH){
            srcRect.offset(0,-srcRect.top);
        }else if(srcRect.bottom>Hx){
            srcRect.offset(0,Hx-srcRect.bottom);
        }

        this.isShowPop=true;
    }
    Context context;
    /**
     * topH is the popup's upper y position and part of the threshold for choosing top or bottom
     * placement. PaintUtils paints are created from resource ids and then recoloured with resolved
     * colours; the popup is SIZE square and holds the Magnifier.
     */
    private void init(){
        topH=DensityUtils.dip2px(context,80);

        dottedPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setColor(Utility.getColor(context, R.color.white));
        dottedPaint.setStrokeWidth(1.5f);
        mearPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mearPaint.setStyle(Paint.Style.STROKE);
        mearPaint.setColor(Utility.getColor(context, R.color.red));
        mearPaint.setStrokeWidth(1.5f);
        // Dash pattern of 6 px on and 6 px off, applied only to dottedPaint.
        PathEffect pathEffect=new DashPathEffect(new float[]{6,6},0);
        dottedPaint.setPathEffect(pathEffect);

        rulerPaint=new Paint();
        rulerPaint.setAntiAlias(true);
        rulerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rulerPaint.setColor(Utility.getColor(context,R.color.camera_text));
        rulerPaint.setAlpha(178);

        textPaint= PaintUtils.getInstance().makeTextPaint(R.color.camera_text,20);
        textPaint.setColor(Utility.getColor(context,R.color.camera_text));
        calibrationPaint =PaintUtils.getInstance().makeTextPaint(R.color.red,2);
        calibrationPaint.setColor(Utility.getColor(context,android.R.color.transparent));
        calibrationPaint.setAlpha(204);

        calibrationCoarsePaint =PaintUtils.getInstance().makelinePaint(R.color.red,5);

        //-------------------红线---------------------------------------
        linePaint2.setColor(getContext().getResources().getColor(R.color.red_a80d0c));
        linePaint2.setStrokeWidth(3);
        linePaint2.setStyle(Paint.Style.STROKE);

        linePaint.setColor(getContext().getResources().getColor(R.color.white60));
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        //-------------------标尺效果---------------------------------------
        circleSizePoint = PaintUtils.getInstance().makeTextPaint(ContextCompat.getColor(getContext(), R.color.white), circleSize);
        textPoint = PaintUtils.getInstance().makeTextPaint(ContextCompat.getColor(getContext(), R.color.white), circleSize);

        //放大镜 自定义放大镜类
        magnifier = new Magnifier(context);
        popup = new PopupWindow(magnifier, SIZE, SIZE);
        srcRect = new Rect(0, 0, RADIUS * 2, RADIUS * 2);
        dstPoint = new Point(0, 0);
    }
    Paint dottedPaint;
    Paint mearPaint;

    Paint rulerPaint;
    Paint textPaint;
    Paint calibrationPaint;
    Paint calibrationCoarsePaint;
    /**
     * 放大镜
     */
    class Magnifier extends View {
        private Paint mPaint;
        private Path clip ;
        private Rect rect;

        /**
         * The target rect is 3*RADIUS square while srcRect is 2*RADIUS, so the image is enlarged
         * 1.5 times. The clip circle is one pixel larger than the outline circle so the 2 px
         * outline stroke is not cut off.
         */
        public Magnifier(Context context) {
            super(context);
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(2);
            mPaint.setAlpha(150);
            rect = new Rect(0, 0, RADIUS * 3, RADIUS * 3);
            clip = new Path();
            clip.addCircle(RADIUS * 1.5f, RADIUS * 1.5f, RADIUS * 1.5f + 1, Path.Direction.CW);
        }

        /**
         * Reads canvasCacheBitmap, which the touch handler sets before the popup shows; a recycled
         * snapshot draws nothing.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            Log.i(tag,"Magnifier:onDraw");
            if(!canvasCacheBitmap.isRecycled()){
                canvas.clipPath(clip);
                canvas.drawBitmap(canvasCacheBitmap, srcRect, rect, null);
                canvas.drawCircle(RADIUS * 1.5f, RADIUS * 1.5f, RADIUS * 1.5f , mPaint);
            }
        }
    }

    /**
     * Returns the heading from the first point to the second in degrees clockwise from straight up
     * on screen, where y grows downward. k1 is always 0 because its numerator is centerY minus
     * itself, so tmpDegree is the line's angle from horizontal. Example: (0,0) to (10,-10) gives
     * 45; to (10,10) gives 135. An exactly horizontal direction either way, or equal points,
     * matches no branch and returns 90.
     */
    public static float getRotationBetweenLines(float centerX, float centerY, float xInView, float yInView) {
        double k1 = centerX == 0 ? 0.0 : (double) (centerY - centerY) / (centerX * 2 - centerX);
        double k2 = (double) (yInView - centerY) / (xInView - centerX);
        double tmpDegree = Math.atan(Math.abs(k1 - k2) / (1 + k1 * k2)) / Math.PI * 180;

        float rotation = 90;
        if (xInView > centerX && yInView < centerY) {  //第一象限
            rotation = (float) (90 - tmpDegree);
        } else if (xInView > centerX && yInView > centerY) { //第二象限
            rotation = (float) (90 + tmpDegree);
        } else if (xInView < centerX && yInView > centerY) { //第三象限
            rotation = (float) (270 - tmpDegree);
            if (rotation == 0){
                rotation = 90;
            }
        } else if (xInView < centerX && yInView < centerY) { //第四象限
            rotation = (float) (270 + tmpDegree);
        } else if (xInView == centerX && yInView < centerY) {
            rotation = 0;
        } else if (xInView == centerX && yInView > centerY) {
            rotation = 180;
        }
        Loger.e(tag,"====rotation:"+rotation);
        return rotation;


    }

    /**
     * Stroke paint with round joins and caps; color is a resolved ARGB value, not a resource id.
     */
    public Paint makelinePaint( int color,float size){
        Paint paint=new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(size);

        return paint;
    }

    /**
     * destroyDrawingCache at the start of each event makes the later getDrawingCache call rebuild
     * the snapshot with current content.
     */
    public View.OnTouchListener listener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.destroyDrawingCache();
            isMeasureBtn1CanMove=false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTime=System.currentTimeMillis();
                    downX=event.getX();
                    downY=event.getY();
                    int cX  = (int) event.getX();
                    int cY = (int) event.getY();
                    Log.i(tag,"---cX:"+cX+"cy:"+cY);

                    // The start box is tested first, so where the boxes overlap the start handle
                    // wins. Outside both, the position goes to callBack and false is returned,
                    // leaving the down unconsumed.
                    if (startArea.contains(cX, cY)) {
                        isMeasureBtn1CanMove=true;
                        flag=1;//在开始范围
                        canvasCacheBitmap=v.getDrawingCache();
                        //放大镜开始 弹出式窗口似的控件
                        showZoom.run();
                        Rect arearect = new Rect(cX - areaW, cY - areaW, cX + areaW, cY + areaW);
                        popWindows(arearect);

                        Log.i(tag,"\u5728\u5f00\u59cb\u8303\u56f4");
                        if(updata!=null){
                            updata.setViewShow(false);
                        }
                    }else if (endArea.contains(cX, cY)) {
                        flag=2;//在结束范围
                        canvasCacheBitmap=v.getDrawingCache();
                        //放大镜开始
                        showZoom.run();
                        Rect arearect = new Rect(cX - areaW, cY - areaW, cX + areaW, cY + areaW);
                        popWindows(arearect);
                        Log.i(tag,"\u5728\u7ed3\u675f\u8303\u56f4");
                        if(updata!=null){
                            updata.setViewShow(false);
                        }
                    }else{
                        flag = 0;//不在范围内
                        if(updata!=null)
                            updata.callBack((int) event.getX(), (int) event.getY());

                        return false;
                    }
                    invalidate();

                    ///放大镜
                    canvasCacheBitmap=v.getDrawingCache();

                    if(isShowPop){
                        //当popwindow已关闭，则弹出
                        if(!popup.isShowing()){
                            showZoom.run();
                        }
                        // If the handle centre is lower than SIZE+topH the magnifier goes to the
                        // top at y topH, otherwise near the bottom. Example at density 2: SIZE 240
                        // and topH 160, so a centre at y 500 (above 400) puts it at 160, while one
                        // at y 300 puts it at ScreenH-240-90.
                        int showPopH = (int) (ScreenH-SIZE-RADIUS*1.5);
                        /**
                         * 是否移动
                         */
                        if(flag==1){
                            if(startArea.centerY()>SIZE+ topH){
                                popup.update(10, topH,-1,-1);
                            }else{
                                popup.update(10, showPopH,-1,-1);
                            }
                        }else if(flag==2){
                            if(endArea.centerY()>SIZE+ topH){
                                popup.update(10, topH,-1,-1);
                            }else{
                                popup.update(10, showPopH,-1,-1);
                            }
                        }



                        magnifier.invalidate();
                    }

                    break;
                case MotionEvent.ACTION_MOVE:

                    int cX2 = (int) event.getX();
                    int cY2 = (int) event.getY();
                    Log.i(tag,"---ACTION_MOVE cX2:"+cX2+"cY2:"+cY2);
                    // Each move rebuilds the pressed box centred on the finger, so the handle
                    // jumps to the finger rather than keeping its offset from the down point.
                    if (flag > 0) {
                        if(flag==1){
                            if(updata!=null)
                                updata.setViewShow(false);
                            //当flag为1或2时才发生图像的移动
                            startArea = new Rect(cX2 - areaW, cY2 - areaW , cX2 + areaW, cY2 + areaW);
                            Rect arearect = new Rect(cX2 - areaW, cY2 - areaW, cX2 + areaW, cY2 + areaW);
                            popWindows(arearect);

                        }

                        else if(flag==2){
                            if(updata!=null)
                                updata.setViewShow(false);
                            endArea = new Rect(cX2 - areaW, cY2 - areaW, cX2 + areaW, cY2 + areaW);
                            Rect arearect = new Rect(cX2 - areaW, cY2 - areaW, cX2 + areaW, cY2 + areaW);
                            popWindows(arearect);
                        }
                    }

                    invalidate();

                    ///放大镜
                    canvasCacheBitmap=v.getDrawingCache();
                    if(isShowPop){
                        //当popwindow已关闭，则弹出
                        if(!popup.isShowing()){
                            showZoom.run();
                        }

                        int showPopH = (int) (ScreenH-SIZE-RADIUS*1.5);
                        if(flag==1){
                            if(startArea.centerY()>SIZE+ topH){
                                popup.update(10, topH,-1,-1);
                            }else{
                                popup.update(10, showPopH,-1,-1);
                            }
                        }else if(flag==2){
                            if(endArea.centerY()>SIZE+ topH){
                                popup.update(10, topH,-1,-1);
                            }else{
                                popup.update(10, showPopH,-1,-1);
                            }
                        }



                        magnifier.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap is under 1000 ms and no farther than the touch slop from the down
                    // point; taps inside a handle box also reach callBack.
                    long currentTime=System.currentTimeMillis();
                    // 短按时回调点击位置
                    if(currentTime-lastTime<1000 && Math.hypot(event.getX()-downX, event.getY()-downY)<=ViewConfiguration.get(getContext()).getScaledTouchSlop()){
                        if(updata!=null){
                            updata.callBack((int) event.getX(), (int) event.getY());
                        }
                    }
                    popup.dismiss();
                    invalidate();
                    ///放大镜
                    canvasCacheBitmap=v.getDrawingCache();
                    isShowPop =false;
                    if(updata!=null)
                        updata.setViewShow(true);
                    break;
                // Hides the magnifier and restores the view as on release, without the tap check.
                case MotionEvent.ACTION_CANCEL:
                    popup.dismiss();
                    invalidate();
                    isShowPop =false;
                    if(updata!=null)
                        updata.setViewShow(true);
                    break;
            }
            return true;
        }
    };


    /**
     * Shows the popup 50 px in from the view's left and top; the touch handler then moves it with
     * update.
     */
    Runnable showZoom=new Runnable() {
        @Override
        public void run() {
            popup.showAtLocation(CameraMeasureFishView.this, Gravity.NO_GRAVITY, getLeft() + 50,
                    getTop() + 50);
        }
    };
    /**
     * 0 means no handle, 1 the start box, 2 the end box; set on down and read on move.
     */
    int flag = 0;
    int ScreenH;

    /**
     * Updata gets the centimetre length after every ruler draw, setViewShow gets false during a
     * drag and true on up or cancel, and callBack gets tap coordinates.
     */
    public interface CameraMeasureFishViewUpdata{
        //测量长度的更新
        void Updata(float Measure_Radius);
        //是否显示
        void setViewShow(boolean isshow);
        //点击事件
        void callBack(int cX,int cY);
    }

    /**
     * Builds a BigDecimal from the double's exact binary value, rounds HALF_UP to the given scale
     * and returns a float; for example 24.96 gives 25.0.
     */
    public float retainDecimal(double data, int decimalNum) {

        BigDecimal bigDecimal = new BigDecimal(data);
        return bigDecimal.setScale(decimalNum , BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
