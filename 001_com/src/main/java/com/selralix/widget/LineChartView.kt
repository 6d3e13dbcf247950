/*
 * Draws a fixed set of sample values as a smooth blue curve and shades the area under it with a
 * blue-to-transparent gradient. onDraw maps each value to screen y with getTransformY, strokes one
 * cubic Path, then paints a gradient rectangle in an offscreen layer and erases everything above
 * the curve before merging the layer back.
 */
package com.selralix.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class LineChartView :View {
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes)

    private val paint = Paint().apply {
        strokeWidth = 2f
        style = Paint.Style.STROKE
        isAntiAlias = true
        color= Color.parseColor("#FF5798F6")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Reset needed because the previous onDraw left this shared paint in FILL and CLEAR mode.
        paint.style = Paint.Style.STROKE
        paint.xfermode = null

        val zeroY = 0.getTransformY()
        val maxX = width.toFloat()
        val listOfPoints = mutableListOf(
            PointF(100f,400f),
            PointF(200f,0f),
            PointF(300f,600f),
            PointF(400f,0f),
            PointF(500f,300f),
            PointF(600f,0f),
            PointF(700f,200f),
            PointF(800f,0f),
            PointF(900f,400f),
        )
        // Pins the last point to the right edge at value 0, so the curve ends on the baseline.
        listOfPoints.add(PointF(maxX,0f))
        val zipped = listOfPoints.map { PointF(it.x,it.y.getTransformY()) }
        val path = Path()
        path.moveTo(0f, zeroY)
        // 相邻两点之间用控制点在中点处的三次贝塞尔曲线连接
        (listOf(PointF(0f, zeroY)) + zipped).zipWithNext().forEach {
            // Both control points take the midpoint x, giving flat tangents at each point; from
            // (100,400) to (200,0) both sit at x 150.
            val x = (it.first.x + it.second.x)/2

            val P1 = PointF()
            val P2 = PointF()
            P1.y = it.first.y
            P1.x = x
            P2.y = it.second.y
            P2.x = x
            path.cubicTo( P1.x, P1.y, P2.x, P2.y, it.second.x, it.second.y)
        }
        canvas.drawPath(path,paint)

        // The layer keeps the CLEAR erase from wiping the stroke already drawn beneath it.
        val saveLayer = canvas.saveLayer(0f,0f, maxX, zeroY, paint)

        // The transform inverts y, so the largest value gives the top edge; with height 1000, 600
        // maps to 250.
        val maxY = listOfPoints.maxOf { it.y }.getTransformY()

        val newRect = RectF(0f, maxY, maxX, zeroY)
        // The colour reaches fully transparent 90% of the way down, and CLAMP keeps it transparent
        // below that.
        val gradient = LinearGradient(0f, maxY, 0f,
            maxY+(zeroY-maxY)*0.9f,
            Color.parseColor("#FF5798F6"), Color.parseColor("#005798F6"), Shader.TileMode.CLAMP);
        val gradientPaint = Paint()
        gradientPaint.isAntiAlias = true
        gradientPaint.style = Paint.Style.FILL
        gradientPaint.shader = gradient

        canvas.drawRect(0f,maxY,maxX,zeroY, gradientPaint)

        // 清除曲线上方的渐变，只保留曲线下方的区域
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.style = Paint.Style.FILL
        path.close()
        // Closing from the right baseline back to the start bounds the area under the curve, and
        // the inverse fill selects the rest of the layer above it.
        path.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.drawPath(path,paint)

        canvas.restoreToCount(saveLayer)
    }

    /**
     * Value 0 sits 150 px above the bottom edge; with height 1000, 0 maps to 850 and 400 to 450.
     */
    private fun Float.getTransformY() = height - 150 - this
    private fun Int.getTransformY() = toFloat().getTransformY()
}
