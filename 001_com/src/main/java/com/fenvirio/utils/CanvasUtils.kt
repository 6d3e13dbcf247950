/*
 * Fills a rectangle with a top-to-bottom linear gradient, then erases everything outside the given
 * path, so the gradient shows only inside the path. The work happens in an offscreen layer, which
 * is merged back onto the canvas at the end.
 */
package com.fenvirio.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader

fun drawGradientPaintTopToBot(canvas: Canvas,paint: Paint, path: Path, startX:Float, startY:Float, endX:Float, endY:Float){
    // The layer keeps the CLEAR step below from erasing pixels the canvas already held.
    val  layerId = canvas.saveLayer(startX, startY, endX, endY, paint);
    val oldXfermode = paint.xfermode
    val blueShader = LinearGradient(startX,
                                    startY,
                                    startX,
                                    endY,
                                    Color.parseColor("#FF5798F6"),
                                    Color.parseColor("#005798F6"),
                                    Shader.TileMode.CLAMP)
    val bluePaint = Paint();
    bluePaint.isAntiAlias = true;
    bluePaint.style = Paint.Style.FILL;
    bluePaint.setShader(blueShader);
    canvas.drawRect(startX, startY, endX, endY,bluePaint);
    // The caller's paint keeps this FILL style, and the path stays closed.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    paint.style = Paint.Style.FILL
    path.close()
    //你重点需要看这个设置
    path.fillType = Path.FillType.INVERSE_EVEN_ODD
    canvas.drawPath(path, paint);
    // The caller's transfer mode is restored, but the path's fill type is left inverted.
    paint.xfermode = oldXfermode
    canvas.restoreToCount(layerId);
}
