/*
 * Draws text with an outline by pairing this view with a second, private TextView whose paint
 * strokes glyph edges 5 pixels wide in white. Each constructor builds that companion with the same
 * arguments, so it shares the XML attributes, then init() sets its stroke style. Layout
 * parameters, measurement and layout are forwarded to the companion as they reach this view, and
 * onMeasure copies the current text across. onDraw paints the companion first and this view's
 * normal fill on top of it, so only the stroke edge shows around each glyph.
 */
package com.selralix.abp.other.weather.tide.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressLint({"RtlHardcoded", "AppCompatCustomView"})
public class StrokeTextView extends TextView {
    // Companion view that is never added to a parent; it is measured, laid out and drawn by hand
    // from this view's overrides.
    private TextView outlineTextView = null;

    public StrokeTextView(Context context) {
        super(context);
        this.outlineTextView = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.outlineTextView = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.outlineTextView = new TextView(context, attrs, defStyle);
        init();
    }

    public void init() {
        TextPaint paint = this.outlineTextView.getPaint();
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        this.outlineTextView.setTextColor(Color.parseColor("#ffffff"));
        // Gravity is copied only once here, so a later setGravity on this view does not reach the
        // outline.
        this.outlineTextView.setGravity(this.getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        this.outlineTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence t = this.outlineTextView.getText();
        // Text is synced during measurement because setText is not overridden; the redraw is
        // posted so an outline that is still out of date gets repainted.
        if (t == null || !t.equals(this.getText())) {
            this.outlineTextView.setText(this.getText());
            this.postInvalidate();
        }
        this.outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: stroke first, then super draws the fill over the inner half of the
        // stroke.
        this.outlineTextView.draw(canvas);
        super.onDraw(canvas);

    }
}
