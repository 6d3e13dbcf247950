/*
 * Draws a 24-hour dial made of three parts. Fifteen-degree wedges are each coloured by the fish
 * level of their hour, and hour labels appear on every third wedge. An inner disc holds a
 * background image plus a fish image chosen by the selected hour's level, and a triangle points at
 * the selected wedge. onDraw runs initDraw, which calls drawArc for each wedge. drawArc also
 * records the pointer vertices, so the triangle can only be drawn after the wedge loops. The fish
 * level array needs at least 24 entries, and sel must index into it.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.selralix.R;
import com.selralix.model.TidesViewData;
import com.selralix.util.PaintUtils;
import com.selralix.util.UtilityImage;
import com.selralix.util.tool.DensityUtils;
import android.util.Log;

public class NewTidesFishView extends View {

    String tag = "NewTidesFishView";
    Context context;
    int height;
    TidesViewData tidesData;

    Paint paint, paint2, paintMark, paintHight, paintMiddle, paintLow;

    /**
     * There are 24 wedges of 360 / 24 = 15 degrees each.
     */
    int count = 24;//时间
    float childAngle = 360.0f / count;

    int sel;
    float ratioH = 1;

    int drawbg;

    /**
     * arcH is the coloured band's thickness, since the inner disc has radius rectH / 2 - arcH;
     * triangleH is the pointer's radial length.
     */
    int arcH;
    int triangleH;
    Canvas canvas;
    /**
     * These are set by drawArc for the selected wedge and read when the triangle is drawn.
     */
    float rotating;
    float x2, y2;
    float x3, y3;
    float x4, y4;

    int screenW;
    int rectH;

    public NewTidesFishView(Context context, int height, TidesViewData tidesData, int sel, int drawbg) {
        super(context);
        this.context = context;
        this.height = height;
        this.tidesData = tidesData;
        this.sel = sel;
        this.drawbg = drawbg;
        if (drawbg == 0)
            this.drawbg = R.drawable.newtide_fish_waves;

        arcH = DensityUtils.dip2px(context, 20);
        triangleH = DensityUtils.dip2px(context, 15);
        init();
        screenW = DensityUtils.getScreenW(context);
        // The dial's diameter is 70% of the given height, and it is centred on the screen width,
        // not the view width. For example, height 1000 on a 1080 px screen gives a 700 px square
        // from x 190 to x 890.
        rectH = (int) (height * 0.7);
        ratioH = tidesData.getTidesMapHeight() / 640f;
    }

    public void setDrawbg(int drawbg) {
        this.drawbg = drawbg;
        invalidate();
    }

    public void setSel(int sel) {
        this.sel = sel;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        initDraw();

    }

    private void init() {

        paintHight = PaintUtils.getInstance().makeTextPaint(context.getResources().getColor(R.color.newtides_hight_rect), 14);
        paintMiddle = PaintUtils.getInstance().makeTextPaint(context.getResources().getColor(R.color.newtides_middle_rect), 14);
        paintLow = PaintUtils.getInstance().makeTextPaint(context.getResources().getColor(R.color.newtides_low_rect), 14);

        paint = PaintUtils.getInstance().makeTextPaint(Color.WHITE, 16);
        paintMark = PaintUtils.getInstance().makeTextPaint(Color.WHITE, 25);

        paint2 = PaintUtils.getInstance().makeTextPaint(Color.RED, 3);


    }


    private void initDraw() {

        //绘制外层圆
        //绘制圆弧 范围大小
        RectF rect = new RectF(
                (screenW - rectH) / 2,
                (height - rectH) / 2,
                screenW - (screenW - rectH) / 2,
                height - (height - rectH) / 2);

        paint2.setStyle(Paint.Style.FILL);//充满
        paint2.setStrokeWidth(3);
        paint2.setColor(getResources().getColor(R.color.newtides_round_bg));//设置画笔颜色


        // Angles run clockwise from 3 o'clock. Hours 0 to 5 fill 270 to 345 degrees and hours 6 to
        // 23 fill 0 to 255, which puts hour 0 at the top, 6 at the right, 12 at the bottom and 18
        // at the left.
        int num = 0;
        for (int i = 270; i < 360; i += 15) {
            drawArc(num, rect, i);
            num++;
        }

        for (int i = 0; i < 270; i += 15) {
            drawArc(num, rect, i);
            num++;
        }


        //绘制外层圆
        paint2.setAntiAlias(true);// 设置画笔的锯齿效果
        paint2.setStyle(Paint.Style.STROKE);//空心效果
        paint2.setStrokeWidth(3);
        paint2.setColor(getResources().getColor(R.color.newtides_item_bg));//设置画笔颜色

        //绘制圆弧 范围大小
        for (int i = 0; i < 24; i++) {
            canvas.drawArc(rect, 15 * i, 15, true, paint2);//绘制扇形, 画笔为 paint2
        }

        //绘制内层圆
        paint.setStyle(Paint.Style.FILL);  // 充满

        paint.setColor(context.getResources().getColor(R.color.newtides_fish_bg));
        //绘制圆
        canvas.drawCircle(screenW / 2, height / 2, (rectH / 2) - arcH, paint);
        // The image scale is the inner diameter over 306; a 290 px radius gives 580 / 306, about
        // 1.9.
        float ratio = (float) ((rectH / 2) - arcH) * 2 / 306f;
        float ratioV = (float) ((rectH / 2) - arcH) / 161f;

        //绘制图片
        int rank = tidesData.getFishLevel()[sel];

        int fish = 0;
        if (rank > 6) {
            fish = R.drawable.fish_more;
        } else if (rank > 3) {
            fish = R.drawable.more_middle;
        } else {
            fish = R.drawable.fish_little;
        }

        Bitmap bitmap = UtilityImage.getRatioBitmap(drawbg, ratio, context);
        Bitmap bitmapFish = UtilityImage.getRatioBitmap(fish, ratio, context);


        // This is the top-left corner of the inner disc's bounding square; both images are drawn
        // there, with the fish over the background.
        int left = (screenW - ((int) (rectH / 2 - arcH) * 2)) / 2;
        int top = (height - ((int) (rectH / 2 - arcH) * 2)) / 2;
        canvas.drawBitmap(bitmap, left, top, paint);
        canvas.drawBitmap(bitmapFish,
                left,
                top,
                paint);


        //三角形
        paint.setColor(context.getResources().getColor(R.color.newtides_triangle_bg));
        // The vertices come from the drawArc call for sel made earlier in this same pass.
        Path path = new Path();
        path.moveTo(x2, y2); // 此点为多边形的起点
        path.lineTo(x3, y3);
        path.lineTo(x4, y4);
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, paint);

    }


    /**
     * num is the hour index into the fish level array and i is the wedge's start angle in degrees.
     * Levels above 6 use the high colour, levels above 3 the middle colour, and all others the low
     * colour.
     */
    private void drawArc(int num, RectF rect, int i) {
        int rank = tidesData.getFishLevel()[num];
        Paint tempPain = paintLow;
        if (rank > 6) {
            tempPain = paintHight;
        } else if (rank > 3) {
            tempPain = paintMiddle;
        } else {
            tempPain = paintLow;
        }
        canvas.drawArc(rect, i, 15, true, tempPain);//绘制扇形, 画笔为 tempPain

        //记录每个扇形最后的值
        if (num == sel) {
            rotating = i + 7.5f;
            // The tip sits at radius rectH/2 + 0.2 triangleH on the wedge centre, i + 7.5 degrees.
            // The base corners sit at radius rectH/2 + triangleH, at steps 5(i/15) ± 1 of 120 plus
            // the offset, which is the centre angle ± 3 degrees. The triangle therefore points
            // inward; for i = 90 the tip is at 97.5 degrees and the base at 94.5 and 100.5.
            x2 = (float) ((screenW / 2) + getRoundX((int) ((rectH / 2) + (triangleH * 0.2)), (i / 15), count, 0 + (childAngle / 2)));

            y2 = (float) ((height / 2) + getRoundY((int) ((rectH / 2) + (triangleH * 0.2)), (i / 15), count, 0 + (childAngle / 2)));

            x3 = (float) ((screenW / 2) + getRoundX((int) ((rectH / 2) + triangleH), (i / 15 * 5) - 1, count * 5, 0 + (childAngle / 2)));

            y3 = (float) ((height / 2) + getRoundY((int) ((rectH / 2) + triangleH), (i / 15 * 5) - 1, count * 5, 0 + (childAngle / 2)));

            x4 = (float) ((screenW / 2) + getRoundX((int) ((rectH / 2) + triangleH), (i / 15 * 5) + 1, count * 5, 0 + (childAngle / 2)));

            y4 = (float) ((height / 2) + getRoundY((int) ((rectH / 2) + triangleH), (i / 15 * 5) + 1, count * 5, 0 + (childAngle / 2)));

            Log.i(tag, "x2:" + x2 + "y2:" + y2);
        }

        if (num == 0 || (num % 3 == 0)) {//文字


            String str = (num) + "";

            Rect rect2 = UtilityImage.getRect(paintMark, str);
            int strW = rect2.width();
            int strH = rect2.height();

            // fx = (i - 7.5) / 15 cancels the 7.5 degree offset that getRoundX adds. The label
            // therefore sits on the wedge's start edge at radius rectH/2 + 2 triangleH; for i = 90
            // the angle is 90 - 7.5 + 7.5 = 90.
            double fx = (double) (i - 7.5) / (double) 15;
            double fy = (double) (i - 7.5) / (double) 15;

            double x = (double) (screenW / 2) + (double) getRoundX((int) ((rectH / 2) + (triangleH * 2)), (double) (fx), count, 0 + (float) (childAngle / 2));
            double y = (double) (height / 2) + (double) getRoundY((int) ((rectH / 2) + (triangleH * 2)), (double) (fy), count, 0 + (float) (childAngle / 2));

            // The text box starts centred on the point and is then shifted per label to clear the
            // ring; labels 12 and 15 keep the centred position.
            float drawY = (float) y - strH / 2;
            float drawX = (float) x - strW / 2;

            if (num == 0) {
                drawY = (float) y + strH * 1;

            } else if (num == 3) {
                drawY = (float) y + strH * 1;
                drawX = (float) x - strH / 2;

            } else if (num == 6) {
                drawY += strH;
                drawX -= strW * 1;
            } else if (num == 9) {
                drawY = (float) y;
                drawX -= strW * 1;

            } else if (num == 12 || num == 15) {

            } else if (num == 18) {
                drawY += strH;
                drawX = (float) x;

            } else if (num == 21) {
                drawY = (float) y + strH * 1;
            }


            paintMark.setColor(Color.WHITE);

            canvas.drawText(str, drawX, drawY, paintMark);
        }
    }


    //根据圆心，半径，点在圆中位置，算点的Y坐标
    private double getRoundY(float r, double i, int n, float offset_angle) {
        double lx;

        //直角三角形公式
        lx = r * (Math.sin(2 * i * Math.PI / n + (Math.PI / 180) * (offset_angle)));
        return lx;
    }


    //根据圆心，半径，点在圆中位置，算点的X坐标
    private double getRoundX(float r, double i, int n, float offset_angle) {

        double ly;
        //直角三角形公式
        ly = r * (Math.cos(2 * i * Math.PI / n + (Math.PI / 180) * (offset_angle)));

        return ly;
    }

    /**
     * Copies the w by h region at (bx, by) of the bitmap to a same-size rectangle at (x, y), so
     * nothing is scaled.
     */
    public void drawImage(Canvas canvas, Bitmap blt, int x, int y, int w, int h, int bx, int by) {
        Rect src = new Rect();// 图片 >>原矩形
        Rect dst = new Rect();// 屏幕 >>目标矩形
        // src 是对图片进行裁截，若是裁截一部分图片，则定义scr即可
        src.left = bx;
        src.top = by;
        src.right = bx + w;
        src.bottom = by + h;
        // dst 是要将图片画到画面的哪个位置，以及大小的定义
        dst.left = x;
        dst.top = y;
        dst.right = x + w;
        dst.bottom = y + h;

        canvas.drawBitmap(blt, src, dst, null);
    }
}
