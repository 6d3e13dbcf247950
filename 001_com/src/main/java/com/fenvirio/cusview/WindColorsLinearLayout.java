/*
 * Layout that fills its background with a horizontal gradient built from a list of colors.
 * calcParams expands the list, adding the blend between each pair of neighbours, spaces the stops
 * evenly from 0 to 1 and publishes both arrays together before asking for a redraw. onDraw reads
 * the pair under the same lock and draws nothing until calcParams has run once with a non-empty
 * list.
 */
package com.fenvirio.cusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class WindColorsLinearLayout extends LinearLayout {

    private final Paint paint;
    private final RectF rectF;
    /**
     * Colors and positions are always written and read together under the lock on colorsRef, so a
     * draw never gets colors from one call and positions from another.
     */
    private final AtomicReference<int[]> colorsRef =new AtomicReference<>();
    private final AtomicReference<float[]> positionsRef =new AtomicReference<>();

    public WindColorsLinearLayout(Context context) {
        this(context, null);
    }

    public WindColorsLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindColorsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint =new Paint(Paint.ANTI_ALIAS_FLAG);
        rectF =new RectF();
        // Required for onDraw to run at all, because a LinearLayout is by default marked as a view
        // that does not draw.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] colors;
        float[] positions;
        // Takes a local copy of the pair so that the rest of the draw works on one consistent set.
        synchronized (colorsRef) {
            colors = colorsRef.get();
            positions = positionsRef.get();
        }
        // Before the first call to calcParams the layout shows only its normal background and
        // children.
        if(colors == null || positions == null){
            return;
        }
        float with = getMeasuredWidth();
        float height = getMeasuredHeight();
        rectF.set(0f, 0f, with, height);
        // A new shader is built on each draw from the current measured size; CLAMP repeats the end
        // colors beyond the first and last stops.
        LinearGradient linearGradient =new LinearGradient(0f, 0f, with, 0f, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRect(rectF, paint);
    }

    /**
     * Expands the given colors and stores them with matching stop positions. Example with three
     * colors A, B, C: the list becomes A, A, mid(A,B), B, mid(B,C), C, C, seven entries; range is
     * 6, step is 1/6, and the stops are 0, 1/6, 2/6, 3/6, 4/6, 5/6, 1. A null or empty list leaves
     * the previous gradient unchanged.
     */
    public void calcParams(List<Integer> colors){
        if(colors == null || colors.isEmpty()){
            return;
        }
        List<Integer> colorsTemp =new ArrayList<>();
        // The first color appears twice because the first pass of the loop adds it again.
        colorsTemp.add(colors.get(0));
        for(int i = 0; i< colors.size()-1; i++){
            int colorI = colors.get(i);
            int colorJ = colors.get(i + 1);
            int color = ColorUtils.blendARGB(colorI, colorJ, 0.5f);
            // The first pair adds both ends plus the blend; later pairs add only the blend and the
            // right color, since their left color is already in the list.
            if(i == 0){
                colorsTemp.add(colorI);
                colorsTemp.add(color);
                colorsTemp.add(colorJ);
            }else {
                colorsTemp.add(color);
                colorsTemp.add(colorJ);
            }
        }
        // The last color is also repeated, so with one color the list is A, A and the stops are 0
        // and 1.
        colorsTemp.add(colors.get(colors.size() - 1));
        int[] colorsNew =new int[colorsTemp.size()];
        for(int i = 0; i< colorsTemp.size(); i++){
            colorsNew[i] = colorsTemp.get(i);
        }
        final int range = colorsNew.length - 1;
        // The guard against a zero divisor never comes into play here, since the list always has
        // at least two entries.
        final float step = 1.0f / (range > 0 ? range : 1);
        float[] positionsNew =new float[colorsNew.length];
        for(int i = 0; i<= range; i++){
            if(i == 0){
                positionsNew[i] = 0f;
            }else if(i == range){
                positionsNew[i] = 1f;
            }else {
                positionsNew[i] = i * step;
            }
        }
        // The same lock that onDraw takes, so a draw sees both new arrays or neither.
        synchronized (colorsRef) {
            colorsRef.set(colorsNew);
            positionsRef.set(positionsNew);
        }
        // postInvalidate can be called from any thread, so calcParams does not need to run on the
        // UI thread.
        postInvalidate();
    }
}
