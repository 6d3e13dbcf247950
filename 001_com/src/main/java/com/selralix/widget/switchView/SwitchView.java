package com.selralix.widget.switchView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selralix.R;

/**
 * Two-way switch with a label on each side (e.g. N / S): unchecked selects the left one, checked
 * the right one; a tap flips it and tells the listener.
 */
public class SwitchView extends View {

    public interface OnCheckChangedListener {
        void onCheckChanged();
    }

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String textLeft;
    private String textRight;
    private int textColor;
    private int textSelectedColor;
    private boolean checked;
    private OnCheckChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        bgPaint.setColor(a.getColor(R.styleable.SwitchView_bgColor, Color.parseColor("#EEEEEE")));
        thumbPaint.setColor(a.getColor(R.styleable.SwitchView_leftColor, Color.parseColor("#0092FF")));
        textLeft = a.getString(R.styleable.SwitchView_textLeft);
        textRight = a.getString(R.styleable.SwitchView_textRight);
        textColor = a.getColor(R.styleable.SwitchView_textLeftColor, Color.DKGRAY);
        textSelectedColor = a.getColor(R.styleable.SwitchView_textLeftClickColor, Color.WHITE);
        checked = a.getBoolean(R.styleable.SwitchView_setChecked, false);
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        checked = !checked;
        invalidate();
        if (listener != null) listener.onCheckChanged();
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        rect.set(checked ? w / 2 : 0, 0, checked ? w : w / 2, h);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
        float baseline = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        if (textLeft != null) {
            textPaint.setColor(checked ? textColor : textSelectedColor);
            canvas.drawText(textLeft, w / 4, baseline, textPaint);
        }
        if (textRight != null) {
            textPaint.setColor(checked ? textSelectedColor : textColor);
            canvas.drawText(textRight, w * 3 / 4, baseline, textPaint);
        }
    }
}
