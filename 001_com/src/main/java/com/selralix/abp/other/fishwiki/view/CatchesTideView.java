/*
 * Draws a fixed 11-column line chart of tide values: a vertical guide line per column, a bold path
 * joining each column's height, and labels beneath. The low-tide text sits at column 0, the
 * high-tide text at column 10, and the digits 1–9 between them. setTidesMap supplies values keyed
 * by column index and triggers a redraw, after which onDraw scales them against the largest value
 * seen. Dimensions come from the screen width and fixed dp sizes set in init, not from the
 * measured view size.
 */
package com.selralix.abp.other.fishwiki.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selralix.R;
import com.selralix.util.Loger;
import com.selralix.util.PaintUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class CatchesTideView extends View {
    String tag="CatchesTideView";
    Context context;
    Paint paintLine;
    Paint paintText;
    Paint paintboldLine;
    int viewW;
    int viewH;
    /**
     * maxH and ratio are never reset, so after a smaller map is set, the largest value ever drawn
     * still governs the scale.
     */
    int maxH;
    int viewEvH;
    float ratio=1;
    Map<Integer,Integer> tidesMap=new HashMap<>();

    public CatchesTideView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public CatchesTideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public CatchesTideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initDraw(canvas);
    }

    /**
     * The map is kept by reference and must be non-null. Keys outside 0–10 are never drawn.
     */
    public void setTidesMap(Map<Integer,Integer> tidesMap){
        this.tidesMap=tidesMap;
        invalidate();
    }

    private void initDraw(Canvas canvas){
        String MonthTide_LowTide=StringUtils.getString(R.string.Weather_MonthTide_LowTide);
        String MonthTide_HighTide=StringUtils.getString(R.string.Weather_MonthTide_HighTide);
        float ven=viewW/10f;
        Rect rect = PaintUtils.getInstance().getRect(paintText, MonthTide_LowTide);
        // The baseline leaves 2.5 label heights at the bottom. Labels are drawn with their
        // baseline one label height above the bottom edge.
        int startH= (int) (viewH-rect.height()*2.5f);
        float startY=viewH-rect.height();

        int x=rect.width()/2;
        // One unit is 18dp. When maxH exceeds 10, ratio caps the peak at ten units; for example,
        // maxH 20 gives ratio 0.5, so the value 20 sits 180dp above the baseline.
        viewEvH= (int) (DensityUtils.dip2px(context,180)/10f);
        for(Map.Entry<Integer,Integer> entry:tidesMap.entrySet()){
            Loger.i(tag, "KEY:" + entry.getKey() + " value:" + entry.getValue());
            if(entry.getValue()>maxH){
                maxH=entry.getValue();
            }
        }
        if(maxH>10){
            ratio=10f/maxH;
        }
        Path path=new Path();
        for(int i=0;i<11;i++){
            float v = x + i * ven;
            float startY2=startH;
            // Columns missing from the map fall to the baseline, pulling the path down there.
            if(tidesMap.containsKey(i)){
               startY2=startH-tidesMap.get(i)*viewEvH*ratio;
            }
            canvas.drawLine(v,0,v,startH,paintLine);
            if(i==0){
                path.moveTo(v,startY2);
                canvas.drawText(MonthTide_LowTide,v-rect.width()/2f,startY,paintText);
            }else if(i==10){
                path.lineTo(v,startY2);
                rect = PaintUtils.getInstance().getRect(paintText, MonthTide_HighTide);
                canvas.drawText(MonthTide_HighTide,v-rect.width()/2f,startY,paintText);
            }else{
                path.lineTo(v,startY2);
                rect = PaintUtils.getInstance().getRect(paintText, i+"");
                float rw=v-rect.width()/2f;
                canvas.drawText(i+"",rw,startY,paintText);
            }
        }

        canvas.drawPath(path,paintboldLine);
    }

    private void init(){
        // Column spacing is a tenth of this width, and the first column is offset by half the
        // low-tide label's width.
        viewW= DensityUtils.getScreenW(context)-DensityUtils.dip2px(context,60);
        viewH=DensityUtils.dip2px(context,195);
        int strock= DensityUtils.dip2px(context,1);
        paintLine= PaintUtils.getInstance().makelinePaint(R.color.blue_line,strock);
        paintLine.setColor(Utility.getColor(context,R.color.blue_line));
        paintboldLine= PaintUtils.getInstance().makelinePaint(R.color.blue_spot,strock*2);
        paintboldLine.setColor(Utility.getColor(context,R.color.blue_spot));
        paintText=PaintUtils.getInstance().makeTextPaint(R.color.public_text_gray,strock*10);
        paintText.setColor(Utility.getColor(context,R.color.public_text_gray));


    }

}
