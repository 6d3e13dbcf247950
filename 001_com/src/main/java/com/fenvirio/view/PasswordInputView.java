/*
 * Draws an EditText as four rounded boxes side by side, showing each entered character in its own
 * box in black. onDraw replaces the EditText's drawing instead of adding to it: it does not call
 * super, so the widget's usual text never appears. init also removes the background and hides the
 * cursor.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.selralix.R;

/**
 * 自定义的密码输入框
 */
public class PasswordInputView extends EditText {
    private Paint passwordPaint,bgPaint;
    private static final int PASSWORD_COUNT = 4;
    private static final float CORNER_RADIUS = 12; // 圆角半径

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 初始化画笔
        passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(
                ContextCompat.getColor(getContext(), android.R.color.black));
        passwordPaint.setTextSize(getTextSize());

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_218B96A8));

        setBackground(null);
        // 隐藏光标
        setCursorVisible(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int totalWidth = getWidth();
        int height = getHeight();

        // 计算间距
        int spacing = dip2px(20);
        // 计算每个小框的宽度
        int width = (totalWidth - (PASSWORD_COUNT - 1) * spacing) / PASSWORD_COUNT;

        String text = getText().toString();

        // 绘制每个小框和数字
        for (int i = 0; i < PASSWORD_COUNT; i++) {
            float startX = i * (width + spacing);

            // 绘制小框
            RectF rect = new RectF(startX, 0, startX + width, height);
            canvas.drawRoundRect(rect,dip2px(CORNER_RADIUS), dip2px(CORNER_RADIUS), bgPaint);

            // 如果有输入，绘制数字
            if (i < text.length()) {
                String dots = text.substring(i, i + 1);

                // 测量文字尺寸以居中放置
                Rect textBounds = new Rect();
                passwordPaint.getTextBounds(dots, 0, 1, textBounds);
                // Subtracting the glyph bounds' left and bottom offsets centres the visible glyph
                // itself, not its advance box, in the slot.
                float textX = startX + (width - textBounds.width()) / 2f - textBounds.left;
                float textY = height / 2f + textBounds.height() / 2f - textBounds.bottom;

                // 绘制输入的字符
                canvas.drawText(dots, textX, textY, passwordPaint);
            }
        }
    }

    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }
}
