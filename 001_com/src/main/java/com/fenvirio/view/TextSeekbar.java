/*
 * A seek bar that draws a fixed string resource centred over itself in 14 dp grey text. The text
 * is painted after the bar, so it sits on top of it.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.selralix.R;
import com.lorvedex.base.DensityUtils;

public class TextSeekbar extends AppCompatSeekBar {

    private Paint textPaint;

    // 第一个构造方法用于在代码中创建这个控件
    public TextSeekbar(Context context) {
        super(context);
        initTextPaint(context);
    }

    // 第二个构造用于在布局XML中定义了这个控件
    public TextSeekbar(Context context, AttributeSet attrs) {
        // Passing seekBarStyle keeps the platform seek bar look for bars inflated from XML.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    // 第三个构造函数用准备定义自己的默认样式
    public TextSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextPaint(context);
    }

    private void initTextPaint(Context context) {
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.dip2px(context, 14));

        textPaint.setAntiAlias(true);

        //设置提示信息文字的颜色
        textPaint.setColor(Color.parseColor("#545454"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float top = fm.top; // is a negative value.
        float bottom = fm.bottom;

        // Subtracting half of top plus bottom centres the font's full height on the middle. Height
        // 40, top -20 and bottom 5 give 20 + 10 - 2.5 = 27.5, which the int cast cuts to 27.
        int y = (int)(getHeight() / 2f - top/2 - bottom/2);
        canvas.drawText(this.getContext().getString(R.string.hk_verify_text_1),getWidth() / 2f, y, textPaint);
    }
}
